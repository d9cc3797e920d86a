/*
 * Decorative tile outside the usable hierarchy: it always reports level zero and zero beauty, and
 * ignores updates.
 */
package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.TipiTile;

public class Tappezzeria extends Oggetto {

	public Tappezzeria(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
	}

	@Override
	public double getBellezza() {
		return 0;
	}

	@Override
	public int getLivello() {
		return 0;
	}

	@Override
	public void update(float time) {
	}

}
