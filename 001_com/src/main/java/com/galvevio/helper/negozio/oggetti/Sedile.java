package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.TipiTile;

/**
 * Oggetto sul quale i personaggi si possono sedere: si usura ma non consuma mana
 */
public class Sedile extends OggettoUsabile {

	public Sedile(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
		// A seat whose front tile is blocked can be used from any free reachable neighbour.
		this.sedibile = true;
	}

	@Override
	public long getGuadagno() {
		// non guadagno denaro usandolo
		return 0;
	}

	@Override
	public boolean iniziaUsoOggetto() {
		boolean usato;

		// Only wear is checked and spent. No mana is used, and no sound or floating text appears.
		if (this.usuraSufficiente()) {
			this.diminuisciUsura();
			this.stato = StatoOggetto.IN_USO;
			this.aumentaEsperienza(getAumentoEsperienza());
			usato = true;
		} else {
			usato = false;
		}

		return usato;
	}

	@Override
	public long getCapacitaManaPool() {
		return 0;
	}

	@Override
	public long getManaPool() {
		return 0;
	}
}
