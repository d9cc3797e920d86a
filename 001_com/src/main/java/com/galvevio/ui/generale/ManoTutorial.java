/*
 * Animates a tutorial hand pointing at a spot. For one second the idle hand glides in a straight
 * line toward the target, coming from the side nearer the screen centre. It then shows the click
 * pose for 1.5 seconds and starts again. The elapsed time in tempo is advanced only by the delta
 * passed to each draw call.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;

public class ManoTutorial {
	private Texture idle;
	private Texture click;
	private float width;
	private float distanzaX;
	private float height;
	private float distanzaY;
	private float xArrivo;
	private float yArrivo;
	private float tempo;
	private static final float FERMA_MANO_PER_CLICK = 1.5f;
	private static final int DURATA_MOVIMENTO_MANO = 1;
	
	public ManoTutorial(float xClick, float yClick) {
		this(xClick, yClick, 4);
	}

	/**
	 * The texture size is multiplied by scala, which defaults to 4. A 10x10 texture at scale 4 is
	 * 40x40 and lands 6.67 px left of the click, centred vertically on it.
	 */
	public ManoTutorial(float xClick, float yClick, float scala) {
		idle = Assets.mano_tutorial_idle;
		click = Assets.mano_tutorial_click;
		width = idle.getWidth() * scala;
		// The glide starts 1.5 widths and 5 heights away from the arrival point.
		distanzaX = width * 1.5f;
		height = idle.getHeight() * scala;
		distanzaY = height * 5.0f;
		xArrivo = xClick - width / 6f;
		yArrivo = yClick - height / 2f;
		tempo = 0.0f;
	}
	
	public void draw(SpriteBatch batcher, float delta) {
		tempo += delta;
		float x = xArrivo;
		float y = yArrivo;
		// DURATA_MOVIMENTO_MANO is an int, so the glide always lasts whole seconds.
		if (tempo < DURATA_MOVIMENTO_MANO) {
			if (yArrivo > Costanti.centro_schermo_Y) {
				// Linear glide: with distanzaY 200 and tempo 0.5, the hand is still 100 px short
				// of the target.
				y = (yArrivo - distanzaY) + (tempo / DURATA_MOVIMENTO_MANO) * distanzaY;
			} else {
				y = (yArrivo + distanzaY) - (tempo / DURATA_MOVIMENTO_MANO) * distanzaY;
			}
			if (xArrivo > Costanti.centro_schermo_X) {
				x = (xArrivo - distanzaX) + (tempo / DURATA_MOVIMENTO_MANO) * distanzaX;
			} else {
				x = (xArrivo + distanzaX) - (tempo / DURATA_MOVIMENTO_MANO) * distanzaX;
			}
			batcher.draw(idle, x, y, width, height);
		} else if (tempo < DURATA_MOVIMENTO_MANO + FERMA_MANO_PER_CLICK) {
			batcher.draw(click, x, y, width, height);
		} else {
			/**
			 * fa click e ricomincia
			 */
			batcher.draw(click, x, y, width, height);
			// A frame with tempo at 2.5 or more draws the click once more, then resets; any time
			// past the limit is dropped.
			tempo = 0.0f;
		}
	}
}
