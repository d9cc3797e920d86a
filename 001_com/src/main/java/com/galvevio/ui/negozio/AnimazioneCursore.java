package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.helper.negozio.Coordinate;

/**
 * Classe che gestisce l'animazione del cursore sulla mappa, il tutto in
 * base alla classe Assets
 */
public class AnimazioneCursore {

	private Coordinate posizione;

	public AnimazioneCursore(Coordinate coord) {
		posizione = coord;
	}

	/**
	 * Loops the cursor animation over tempo and draws it at the isometric screen point of the
	 * stored tile.
	 */
	public void draw(Batch batch, float tempo) {
		batch.draw(Assets.cursore.getKeyFrame(tempo, true), Coordinate.isoX(posizione), Coordinate.isoY(posizione));
	}

}
