/*
 * Empty UI with a tutorial hand, built on UiVuota's pop-up handling.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.generale.ManoTutorial;

/**
 * E' l'UI impostata dal tutorial.
 * Ha il puntamento con la mano.
 */

public class UiTutorial extends UiVuota implements Ui {

	/**
	 * Hides UiVuota's private hand. The overrides below set only this field, so the parent's hand
	 * stays null and only one hand is drawn.
	 */
	private ManoTutorial mano;

	@Override
	public void disegna(SpriteBatch batch, float statoTempo) {
        // Draws the pop-up first, so the hand appears above it.
        super.disegna(batch, statoTempo);
		if (mano != null) mano.draw(batch, ScreenAbstract.getDelta());
	}

	@Override
	public void setArrivoMano(float xArrivo, float yArrivo) {
		mano = new ManoTutorial(xArrivo, yArrivo);
	}

	@Override
	public void nascondiMano() {
		mano = null;
	}
}
