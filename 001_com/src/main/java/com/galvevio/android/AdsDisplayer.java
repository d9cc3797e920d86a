/*
 * Shows a full-screen interstitial ad in its own activity and reports the outcome to the caller
 * through the activity result. onCreate shows an indeterminate spinner, then creates the ad,
 * attaches the listener and starts loading it with gender and keyword targeting. The listener
 * shows the ad as soon as it loads. It finishes with RESULT_CANCELED if loading fails, and with
 * RESULT_OK after the user closes the ad.
 */
package com.galvevio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galvevio.Impostazioni;

public class AdsDisplayer extends Activity {	
	/**
	 * Static so the inner listener reaches the current ad; each onCreate replaces it with a new
	 * instance.
	 */
	private static InterstitialAd interstitialAdMob;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    /*Setta un semplice layout di attesa */
	    ProgressBar spinner = new ProgressBar(this);
		spinner.setIndeterminate(true);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		spinner.setLayoutParams(params);
		RelativeLayout myLayout = new RelativeLayout(this);
		myLayout.addView(spinner);
		setContentView(myLayout);
		
		interstitialAdMob = new InterstitialAd(this);
		interstitialAdMob.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAdMob.setAdListener(new AdMobAdListener());
		int gender = Impostazioni.isMaschio() ? AdRequest.GENDER_MALE :  AdRequest.GENDER_FEMALE;
		interstitialAdMob.loadAd(new AdRequest.Builder().setGender(gender).addKeyword("game").build());
	 }
	
	 public class AdMobAdListener extends AdListener {
		 @Override
		 public void onAdLoaded() {
		 	interstitialAdMob.show();
		 }
		
		 @Override
		 public void onAdFailedToLoad(int codiceErrore) {
			 setResult(RESULT_CANCELED);
			 finish();
		 }
		 
		 @Override
		 public void onAdClosed() {
			 setResult(RESULT_OK);
		     finish();
		 }
	 }
}
