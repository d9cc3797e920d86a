package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Stand-in for Google Play Games services' SnapshotContents: the bytes of a saved game.
 */
public class SnapshotContents {

	private byte[] dati;

	SnapshotContents(byte[] dati) {
		this.dati = dati.clone();
	}

	public boolean writeBytes(byte[] nuoviDati) {
		dati = nuoviDati.clone();
		return true;
	}

	public byte[] readFully() throws IOException {
		return dati.clone();
	}

	byte[] getBytes() {
		return dati;
	}
}
