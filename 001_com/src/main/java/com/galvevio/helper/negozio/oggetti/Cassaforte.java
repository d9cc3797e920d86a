package com.galvevio.helper.negozio.oggetti;

import com.galvevio.Costanti;
import com.galvevio.helper.negozio.TipiTile;

public class Cassaforte extends OggettoUsabile {

	private static final long CAPACITA_BASE = Costanti.capacita_base_cassaforte;

	public Cassaforte(int x, int y) {
		super(x, y, TipiTile.CASSAFORTE);
	}

	public long getCapacita() {
		// Capacity is livello³ × 1000 / 2 + 1000. Level 0 gives 1000, level 1 gives 1500 and level
		// 2 gives 8×1000/2+1000 = 5000.
		return getLivello() * getLivello() * getLivello() * CAPACITA_BASE / 2 + CAPACITA_BASE;
	}

	@Override
	public long getCapacitaManaPool() {
		// non serve mana
		return 0;
	}

	@Override
	public long getManaPool() {
		// non serve mana
		return 0;
	}

	@Override
	public int getUsura() {
		// non si usura
		return 0;
	}

	@Override
	public int getCapacitaUsura() {
		// non si usura
		return 0;
	}

	@Override
	public long getGuadagno() {
		// non genera guadagno
		return 0;
	}

	/**
	 * There is no isMaxLiv check, so this always levels up and returns true.
	 */
	@Override
	public boolean aumentaLivello() {
		// la cassaforte non ha un livello massimo
		esperienza = 0;
		livello++;
		animazione.disegnaLevelUp();
		return true;
	}

}
