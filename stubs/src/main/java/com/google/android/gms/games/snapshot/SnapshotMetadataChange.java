package com.google.android.gms.games.snapshot;

/**
 * Stand-in for Google Play Games services' SnapshotMetadataChange: the played time and
 * description to set when a snapshot is committed; what is not set stays as it was.
 */
public class SnapshotMetadataChange {

	private final Long tempoDiGioco;
	private final String descrizione;

	private SnapshotMetadataChange(Long tempoDiGioco, String descrizione) {
		this.tempoDiGioco = tempoDiGioco;
		this.descrizione = descrizione;
	}

	Long getPlayedTimeMillis() {
		return tempoDiGioco;
	}

	String getDescription() {
		return descrizione;
	}

	public static class Builder {
		private Long tempoDiGioco;
		private String descrizione;

		public Builder setPlayedTimeMillis(long tempoDiGioco) {
			this.tempoDiGioco = tempoDiGioco;
			return this;
		}

		public Builder setDescription(String descrizione) {
			this.descrizione = descrizione;
			return this;
		}

		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange(tempoDiGioco, descrizione);
		}
	}
}
