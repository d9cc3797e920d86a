/*
 * Falling drop effect: each draw first lowers its rectangle, then lets EffettoScenico render it
 * for a 0.7 lifetime.
 */
package com.galvevio.ui.produzione;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.ui.generale.EffettoScenico;

public class AnimazioneGoccia extends EffettoScenico {

	public static final int VELOCITA_CADUTA = 3;
	public static final float VITA_GOCCIA = 0.7f;

	public AnimazioneGoccia(int x, int y) {
		super(Assets.goccia, VITA_GOCCIA, x, y);
	}
	
	
	@Override
	public void draw(Batch batcher, float stateTime) {
		calcolaSpostamento(stateTime);
		super.draw(batcher, stateTime);
	}
	
	
	private void calcolaSpostamento(float stateTime) {
		// Each step is VELOCITA_CADUTA times the inherited vita; stateTime plays no part.
		rettangolo.y -= VELOCITA_CADUTA * vita;
	}

}
