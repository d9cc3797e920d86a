package com.google.android.gms.games.snapshot;

/**
 * Stand-in for Google Play Games services' SnapshotMetadata: a saved game's played time and
 * description.
 */
public class SnapshotMetadata {

	private final long tempoDiGioco;
	private final String descrizione;

	SnapshotMetadata(long tempoDiGioco, String descrizione) {
		this.tempoDiGioco = tempoDiGioco;
		this.descrizione = descrizione;
	}

	public long getPlayedTime() {
		return tempoDiGioco;
	}

	public String getDescription() {
		return descrizione;
	}
}
