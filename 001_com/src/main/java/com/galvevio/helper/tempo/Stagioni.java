package com.galvevio.helper.tempo;

import java.util.Random;

public enum Stagioni {
	PRIMAVERA, ESTATE, AUTUNNO, INVERNO;
	
	/**
	 * One random draw, so each season comes back a quarter of the time.
	 */
	public static Stagioni getRandom() {
		Random rand = new Random();
		int estratto = rand.nextInt(Stagioni.values().length);
		return estratto == 0 ? PRIMAVERA : estratto == 1 ? ESTATE : estratto == 2 ? AUTUNNO : INVERNO;
	}

}
