package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's InterstitialAd: a full-screen ad. loadAd answers later on the main looper:
 * onAdLoaded when the device has a network, else onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR).
 * show() on a loaded ad stands for the user watching it and closing it: onAdClosed follows on the
 * main looper. With no ad server here, the ad unit id has no effect.
 */
public class InterstitialAd {

	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean caricato;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String idUnita) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest richiesta) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo rete = cm.getActiveNetworkInfo();
				if (rete != null && rete.isConnected()) {
					caricato = true;
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public void show() {
		if (caricato) {
			caricato = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onAdClosed();
				}
			});
		}
	}
}
