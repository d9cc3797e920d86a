/*
 * Usable shop object that adds nothing of its own, forwarding position and tile type.
 */
package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.TipiTile;

public class VenditoreMana extends OggettoUsabile {

	
	
	public VenditoreMana(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
	}
	

}
