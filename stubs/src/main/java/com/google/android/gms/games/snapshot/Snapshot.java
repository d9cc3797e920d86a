package com.google.android.gms.games.snapshot;

/**
 * Stand-in for Google Play Games services' Snapshot: one saved game, its metadata and contents.
 */
public class Snapshot {

	private final String nome;
	private final SnapshotMetadata metadata;
	private final SnapshotContents contenuto;

	Snapshot(String nome, SnapshotMetadata metadata, SnapshotContents contenuto) {
		this.nome = nome;
		this.metadata = metadata;
		this.contenuto = contenuto;
	}

	String getNome() {
		return nome;
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	public SnapshotContents getSnapshotContents() {
		return contenuto;
	}

	Snapshot copia() {
		return new Snapshot(nome, metadata, new SnapshotContents(contenuto.getBytes()));
	}
}
