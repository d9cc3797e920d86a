package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener: told on the main looper when an ad loads, fails to load or is
 * closed. Each answer does nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int codiceErrore) {
	}

	public void onAdClosed() {
	}
}
