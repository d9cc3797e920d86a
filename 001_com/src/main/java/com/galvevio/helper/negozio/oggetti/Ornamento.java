/*
 * Watchable object that skips mana and wear: iniziaUsoOggetto always succeeds, sets IN_USO and
 * adds experience, while mana, wear and earnings read as zero. The viewing spot is the tile its
 * facing points to, or else a free neighbour reachable from the entrance; getDirezioneFrontale
 * turns that spot into the direction a viewer faces.
 */
package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.personaggi.UnitMover;

/**
 * Oggetto che i personaggi possono guardare, senza consumo di mana né usura
 */
public class Ornamento extends OggettoUsabile {

	public Ornamento(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
	}

	@Override
	public boolean iniziaUsoOggetto() {
		// Unlike the base method, nothing is checked or spent, and no floating earnings text or
		// sound is played.
		this.stato = StatoOggetto.IN_USO;
		this.aumentaEsperienza(getAumentoEsperienza());
		return true;
	}

	/**
	 * @return la posizione dalla quale un personaggio può guardare l'ornamento, null se non è possibile
	 */
	@Override
	public Coordinate getPosizionePerUsareOggetto() {
		MappaGioco mappa = NegozioBusiness.getInstance().getMappaNegozio();

		int x = 0;
		int y = 0;
		if (direzione == Direzioni.SE) {
			x = posizione.getX() + 1;
			y = posizione.getY();
		} else if (direzione == Direzioni.SO) {
			x = posizione.getX();
			y = posizione.getY() + 1;
		} else if (direzione == Direzioni.NE) {
			x = posizione.getX();
			y = posizione.getY() - 1;
		} else if (direzione == Direzioni.NO) {
			x = posizione.getX() - 1;
			y = posizione.getY();
		}

		// Unlike the base version, a blocked front tile always falls back, whether or not the
		// object is sedibile; the result is null when no neighbour is free and reachable.
		return mappa.blocked(new UnitMover(), x, y) ? getPosizioneFrontaleLibera() : new Coordinate(x, y);
	}

	public Direzioni getDirezioneFrontale() {
		Direzioni dir = Direzioni.SE;

		// Needs a viewing spot to exist; it is recomputed on every call, so it follows map
		// changes.
		Coordinate pos_frontale_libera = getPosizionePerUsareOggetto();
		Coordinate pos_oggetto = posizione;

		// Example: object at (3,3) with spot (3,4) gives NE, spot (4,3) gives NO, spot (2,3) gives
		// SE.
		if (pos_frontale_libera.getX() == pos_oggetto.getX()) {
			if (pos_frontale_libera.getY() > pos_oggetto.getY()) {
				dir = Direzioni.NE;
			} else {
				dir = Direzioni.SO;
			}
		} else {
			if (pos_frontale_libera.getY() == pos_oggetto.getY()) {
				if (pos_frontale_libera.getX() > pos_oggetto.getX()) {
					dir = Direzioni.NO;
				} else {
					dir = Direzioni.SE;
				}
			}
		}

		return dir;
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

}
