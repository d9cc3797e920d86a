/*
 * Producer button drawn as a looping, bobbing animation whose press area spans the screen width at
 * its row. The touch handlers set and clear isPressed, and draw picks the pressed or idle
 * animation from it.
 */
package com.galvevio.ui.produzione;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.ui.generale.Animazione;

public class AnimazioneProduttore extends Animazione {

	private Rectangle rettangoloDaPremere;
	
	public AnimazioneProduttore(int x, int y) {
		super(Assets.produttore_idle, Assets.produttore_premuto, x, y);
		
		// The area starts at y, covers the full screen width, and is as tall as the first idle
		// frame; the bobbing offset is not applied to it.
		rettangoloDaPremere = new Rectangle(0, y, Costanti.lunghezza_schermo, animazione_up.getKeyFrames()[0].getRegionHeight());
	}
	
	public void draw (SpriteBatch batcher, float stateTime) {
		
		// The offset runs from 0 to altezzaTile/3 with a period of pi seconds; with altezzaTile 60
		// it swings between 0 and 20.
		float seno = (Costanti.altezzaTile / 6.0f) + (float) Math.sin(2 * stateTime) * Costanti.altezzaTile / 6.0f;
		if(isPressed) {			
			batcher.draw(animazione_down.getKeyFrame(stateTime, true), rettangolo.x, rettangolo.y + seno);
		} else {
			batcher.draw(animazione_up.getKeyFrame(stateTime, true), rettangolo.x, rettangolo.y + seno);
		}
	}

	
	
	@Override
	public boolean isTouchDown(int screenX, int screenY) {
		
		
		boolean risultato = true;
		
		if(rettangoloDaPremere.contains(screenX, screenY)) {
			isPressed = true;
		} else {
			risultato = false;
		}
		
		return risultato;
	}

	@Override
	public boolean isTouchUp(int screenX, int screenY) {
		
		boolean risultato = false;
		
		// Returns true only for a release inside the area after a press; isPressed is cleared
		// either way.
		if(rettangoloDaPremere.contains(screenX, screenY) && isPressed) {
			isPressed = false;
			risultato = true;
		} else {
			isPressed = false;
		}
		
		return risultato;
	}
	
	@Override
	public boolean isTapped(int screenX, int screenY) {
		
		boolean risultato = false;
		
		if(rettangoloDaPremere.contains(screenX, screenY)) {
			isPressed = false;
			risultato = true;
		}
		
		return risultato;
	}
	
}
