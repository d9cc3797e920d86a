/*
 * Usable object keeping all OggettoUsabile mana, wear and experience rules unchanged.
 */
package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.TipiTile;

public class Gioco extends OggettoUsabile {

	public Gioco(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
	}

}
