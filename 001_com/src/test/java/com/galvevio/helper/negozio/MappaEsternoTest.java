/*
 * Checks MappaEsterno's outside map in three ways. Upgrading level by level must give the same map
 * as loading that level directly, and each upgrade must change the map. An upgrade past
 * MAX_LIVELLO must be refused. At the top level the grid must be square, with no null cells, and
 * with grass where the shop stands.
 */
package com.galvevio.helper.negozio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class MappaEsternoTest {

	@Test
	public void caricareUnLivelloDaLoStessoEsternoDeiPotenziamenti() {
		MappaEsterno potenziata = new MappaEsterno();
		for (int livello = 1; livello <= MappaEsterno.MAX_LIVELLO; livello++) {
			TipiTile[][] prima = potenziata.getMappa();
			assertTrue(potenziata.miglioraEsterno(livello));
			// A new map set straight to the level, as loading does, must match the one upgraded
			// step by step.
			MappaEsterno caricata = new MappaEsterno();
			caricata.setLivello(livello);
			assertArrayEquals(potenziata.getMappa(), caricata.getMappa());
			assertFalse(Arrays.deepEquals(prima, potenziata.getMappa()));
		}
	}

	@Test
	public void oltreIlMassimoNienteCambia() {
		MappaEsterno esterno = new MappaEsterno();
		esterno.setLivello(MappaEsterno.MAX_LIVELLO);
		TipiTile[][] massimo = esterno.getMappa();
		assertFalse(esterno.miglioraEsterno(MappaEsterno.MAX_LIVELLO + 1));
		// assertSame asks for the very same array object, not only equal contents.
		assertSame(massimo, esterno.getMappa());
	}

	@Test
	public void grigliaQuadrataSenzaBuchiEPavimentoLibero() {
		MappaEsterno esterno = new MappaEsterno();
		esterno.setLivello(MappaEsterno.MAX_LIVELLO);
		TipiTile[][] mappa = esterno.getMappa();
		// Cells 8 to 23 lie under the floor of a 16x16 shop: only grass there.
		for (int i = 0; i < mappa.length; i++) {
			// The lower bound of 24 keeps the grass check's indices 8 to 23 inside the grid.
			assertTrue(mappa[i].length == mappa.length && mappa.length >= 24);
			for (int j = 0; j < mappa.length; j++) {
				assertNotNull(mappa[i][j]);
				if (i >= 8 && i < 24 && j >= 8 && j < 24)
					assertTrue(mappa[i][j] == TipiTile.ERBA_1 || mappa[i][j] == TipiTile.ERBA_2);
			}
		}
	}
}
