/*
 * Container animation drawn at its fixed position; the same idle animation is passed for both
 * states, so pressed and released frames look identical.
 */
package com.galvevio.ui.produzione;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.ui.generale.Animazione;

public class AnimazioneRecipiente extends Animazione {

	public AnimazioneRecipiente(int x, int y) {
		super(Assets.recipiente_idle, Assets.recipiente_idle, x, y);
	}
	
	public void draw (SpriteBatch batcher, float stateTime) {
		if(isPressed) {
			batcher.draw(animazione_down.getKeyFrame(stateTime, true), rettangolo.x, rettangolo.y);
		} else {
			batcher.draw(animazione_up.getKeyFrame(stateTime, true), rettangolo.x, rettangolo.y);
		}
	}

}
