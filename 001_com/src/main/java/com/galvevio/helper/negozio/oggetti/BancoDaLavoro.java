package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.tempo.TempoBusiness;

/**
 * Scrivania sedibile che sale di livello appena raggiunge l'esperienza massima
 */
public class BancoDaLavoro extends OggettoUsabile {

	/**
	 * Set to the number of days elapsed when the desk is built.
	 */
	protected long giornoUltimaVacanza;

	public BancoDaLavoro(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
		this.sedibile = true;
		this.giornoUltimaVacanza = TempoBusiness.getInstance().getGiorniTrascorsi();
	}

	@Override
	public boolean aumentaEsperienza(int aumento) {
		// Experience is capped at 100. It returns true every time the sum reaches 100, so the desk
		// levels up at once and experience goes back to 0. At level 4 the level stays put and
		// experience stays at 100.
		boolean ret = super.aumentaEsperienza(aumento);

		if (ret) {
			this.aumentaLivello();
		}

		return ret;
	}

	@Override
	public boolean isMaxLiv() {
		// The desk stops at level 4, one below MAX_LIV.
		return getLivello() >= 4;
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
		// non serve riparare
		return 0;
	}

	@Override
	public int getCapacitaUsura() {
		// non serve riparare
		return 0;
	}

	@Override
	public long getGuadagno() {
		// la scrivania non genera guadagno ad ogni uso
		return 0;
	}

	public long getGiornoUltimaVacanza() {
		return giornoUltimaVacanza;
	}

	public void setGiornoUltimaVacanza(long giornoUltimaVacanza) {
		this.giornoUltimaVacanza = giornoUltimaVacanza;
	}

}
