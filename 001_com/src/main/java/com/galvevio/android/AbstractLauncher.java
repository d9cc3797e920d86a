package com.galvevio.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of the Android start: a libGDX application that keeps the Google Play Games sign-in. When a
 * sign-in ends, the launcher hears it through onSignInSucceeded or onSignInFailed, on the main
 * thread.
 */
public abstract class AbstractLauncher extends AndroidApplication {
	
	private GoogleApiClient apiClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient(this, new GoogleApiClient.ConnectionCallbacks() {
			@Override
			public void onConnected() {
				onSignInSucceeded();
			}
			
			@Override
			public void onConnectionFailed() {
				onSignInFailed();
			}
		});
	}
	
	public abstract void onSignInFailed();
	
	public abstract void onSignInSucceeded();
	
	protected boolean isSignedIn() {
		return apiClient.isConnected();
	}
	
	protected GoogleApiClient getApiClient() {
		return apiClient;
	}
	
	protected void signOut() {
		apiClient.disconnect();
	}
	
	/** Returns at once: the sign-in ends later, on the main thread. */
	protected void beginUserInitiatedSignIn() {
		apiClient.connect();
	}
}
