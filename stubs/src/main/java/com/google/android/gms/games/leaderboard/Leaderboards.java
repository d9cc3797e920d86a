package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games services' Leaderboards: keeps each board's best score for the
 * run and answers a board's screen as an Intent with its own action and the board id.
 */
public class Leaderboards {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	private final Map<String, Long> punteggi = new HashMap<String, Long>();

	public synchronized void submitScore(GoogleApiClient client, String idClassifica, long punteggio) {
		Long migliore = punteggi.get(idClassifica);
		if (migliore == null || punteggio > migliore)
			punteggi.put(idClassifica, punteggio);
	}

	/** The best score sent to this board so far, -1 if none. */
	public synchronized long getScore(String idClassifica) {
		Long migliore = punteggi.get(idClassifica);
		return migliore == null ? -1 : migliore;
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String idClassifica) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, idClassifica);
	}
}
