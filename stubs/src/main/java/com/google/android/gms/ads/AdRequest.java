package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest: a request for one ad. With no ad server here, its targeting
 * (gender, keywords) is accepted and has no effect.
 */
public class AdRequest {

	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;

	private AdRequest() {
	}

	public static class Builder {

		public Builder setGender(int genere) {
			return this;
		}

		public Builder addKeyword(String parolaChiave) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
