/*
 * Food stall keeping every OggettoUsabile rule, so each started use spends mana and wear.
 */
package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.TipiTile;

/**
 * Banchetto che vende cibo
 */
public class VenditoreCibo extends OggettoUsabile {

	public VenditoreCibo(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
	}

}
