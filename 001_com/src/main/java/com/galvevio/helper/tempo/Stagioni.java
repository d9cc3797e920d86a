package com.galvevio.helper.tempo;

import java.util.Random;

public enum Stagioni {
	PRIMAVERA, ESTATE, AUTUNNO, INVERNO;
	
	/**
	 * Each comparison makes its own random draw. INVERNO comes back when none of the three
	 * matches.
	 */
	public static Stagioni getRandom() {
		Random rand = new Random();
		return rand.nextInt(Stagioni.values().length) == 0 ? PRIMAVERA : rand
				.nextInt(Stagioni.values().length) == 1 ? ESTATE : rand
				.nextInt(Stagioni.values().length) == 1 ? AUTUNNO : INVERNO;
	}

}
