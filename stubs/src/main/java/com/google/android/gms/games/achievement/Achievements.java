package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play Games services' Achievements: keeps the unlocked ids for the run and
 * answers the achievements screen as an Intent with its own action.
 */
public class Achievements {

	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	private final Set<String> sbloccati = new HashSet<String>();

	public synchronized void unlock(GoogleApiClient client, String id) {
		sbloccati.add(id);
	}

	public synchronized boolean isUnlocked(String id) {
		return sbloccati.contains(id);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}
}
