package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games services' Events: counts each event's increments for the run.
 */
public class Events {

	private final Map<String, Integer> conteggi = new HashMap<String, Integer>();

	public synchronized void increment(GoogleApiClient client, String idEvento, int incremento) {
		Integer conteggio = conteggi.get(idEvento);
		conteggi.put(idEvento, (conteggio == null ? 0 : conteggio) + incremento);
	}

	/** The sum of the increments sent for this event so far, 0 if none. */
	public synchronized int getCount(String idEvento) {
		Integer conteggio = conteggi.get(idEvento);
		return conteggio == null ? 0 : conteggio;
	}
}
