package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;

public class ManoTutorial {
	private Texture idle;
	private Texture click;
	private float width;
	private float LARGHEZZA;
	private float height;
	private float ALTEZZA;
	private float xArrivo;
	private float yArrivo;
	private float tempo;
	private static final float FERMA_MANO_PER_CLICK = 1.5f;
	private static final int VELOCITA_MANO = 1;
	
	public ManoTutorial(float xClick, float yClick) {
		// The default scale is 4.
		this(xClick, yClick, 4);
	}

	public ManoTutorial(float xClick, float yClick, float scala) {
		idle = Assets.mano_tutorial_idle;
		click = Assets.mano_tutorial_click;
		width = idle.getWidth() * scala;
		LARGHEZZA = width * 1.5f;
		height = (float) (idle.getHeight() * scala);
		ALTEZZA = height * 5.0f;
		// These offsets place the click point a sixth of the way into the sprite's width and
		// halfway up its height.
		xArrivo = xClick - width / 6f;
		yArrivo = yClick - height / 2f;
		tempo = 0.0f;
	}
	
	public void draw(SpriteBatch batcher, float delta) {
		tempo += delta;
		float x = xArrivo;
		float y = yArrivo;
		// For the first second the idle hand moves straight to the target. It starts below when
		// yArrivo is above 320, and to the left when xArrivo is above 180.
		if (tempo < VELOCITA_MANO) {
			if (yArrivo > 320.0f) {
				y = (yArrivo - ALTEZZA) + (tempo / VELOCITA_MANO) * ALTEZZA;
			} else {
				y = (yArrivo + ALTEZZA) - (tempo / VELOCITA_MANO) * ALTEZZA;
			}
			if (xArrivo > 180.0f) {
				x = (xArrivo - LARGHEZZA) + (tempo / VELOCITA_MANO) * LARGHEZZA;
			} else {
				x = (xArrivo + LARGHEZZA) - (tempo / VELOCITA_MANO) * LARGHEZZA;
			}
			batcher.draw(idle, x, y, width, height);
		} else if (tempo < VELOCITA_MANO + FERMA_MANO_PER_CLICK) {
			batcher.draw(click, x, y, width, height);
		} else {
			/**
			 * fa click e ricomincia
			 */
			batcher.draw(click, x, y, width, height);
			tempo = 0.0f;
		}
	}
}
