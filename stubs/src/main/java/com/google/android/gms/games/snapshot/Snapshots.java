package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games services' Snapshots (saved games): keeps the committed snapshots
 * by name for the run, so a save can be opened and read back. Every open hands out a working copy
 * that counts only once committed; with one device there are no conflicts, so the conflict policy
 * has no effect.
 */
public class Snapshots {

	public static class OpenSnapshotResult {
		private final Snapshot snapshot;

		OpenSnapshotResult(Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		/** Null when no snapshot has that name and none was to be created. */
		public Snapshot getSnapshot() {
			return snapshot;
		}
	}

	private final Map<String, Snapshot> salvati = new HashMap<String, Snapshot>();

	/** A new snapshot has no description and no played time (-1) until it is committed. */
	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String nome, boolean creaSeMancante,
			int politicaConflitti) {
		Snapshot salvato = salvati.get(nome);
		if (salvato == null && creaSeMancante) {
			salvato = new Snapshot(nome, new SnapshotMetadata(-1, ""), new SnapshotContents(new byte[0]));
			salvati.put(nome, salvato);
		}
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(salvato == null ? null : salvato.copia()));
	}

	/** Closes a snapshot without keeping any change: only a commit counts, so nothing is stored. */
	public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
	}

	/** Stores the snapshot's contents with its metadata changed as asked. */
	public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange modifica) {
		SnapshotMetadata metadata = snapshot.getMetadata();
		long tempoDiGioco = modifica.getPlayedTimeMillis() != null ? modifica.getPlayedTimeMillis() : metadata.getPlayedTime();
		String descrizione = modifica.getDescription() != null ? modifica.getDescription() : metadata.getDescription();
		salvati.put(snapshot.getNome(), new Snapshot(snapshot.getNome(), new SnapshotMetadata(tempoDiGioco, descrizione),
				new SnapshotContents(snapshot.getSnapshotContents().getBytes())));
	}
}
