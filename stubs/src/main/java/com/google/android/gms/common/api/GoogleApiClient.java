package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' GoogleApiClient: the player's connection to Play Games. A
 * connection ends later on the main looper, as the real one reports back: it succeeds when the
 * device has a network, and disconnect() ends it.
 */
public class GoogleApiClient {

	/** Told on the main looper how a connect() ended. */
	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionFailed();
	}

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean connected;

	public GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo rete = cm.getActiveNetworkInfo();
				if (rete != null && rete.isConnected()) {
					connected = true;
					callbacks.onConnected();
				} else {
					callbacks.onConnectionFailed();
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}
}
