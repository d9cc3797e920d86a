package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

/**
 * Stand-in for Google Play Games services' Games: the entry point to events, achievements,
 * leaderboards and saved games, each kept in memory for the run.
 */
public final class Games {

	public static final Events Events = new Events();
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Snapshots Snapshots = new Snapshots();

	private Games() {
	}
}
