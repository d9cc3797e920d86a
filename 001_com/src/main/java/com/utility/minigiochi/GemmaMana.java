/*
 * Draws a mana gem animation, then draws a glow texture over it whose alpha pulses with stateTime,
 * and restores the batch colour afterwards.
 */
package com.utility.minigiochi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.ui.generale.Animazione;

public class GemmaMana extends Animazione {

	private Texture illuminazione = Assets.minigioco_gemma_mana_illuminazione;
	private Color colorIllum = new Color(1,1,1,1);

	public GemmaMana(int x, int y) {
		super(Assets.minigioco_gemma_mana , Assets.minigioco_gemma_mana, x, y);
	}

	@Override
	public void draw(Batch batcher, float stateTime) {
		batcher.draw(animazione_up.getKeyFrame(stateTime, true),
				rettangolo.x, rettangolo.y,
				getWidth(), getHeight());

		// Disegno il glow
		Color colorePrecedente = batcher.getColor().cpy();
		// Alpha is 0.6·cos(4t): it peaks at 0.6 when t is 0 and repeats about every 1.57 s;
		// clamping the negative half keeps the glow off for half of each cycle.
		colorIllum.a = ((float) Math.cos(4.0f * stateTime)) * 0.6f;
		if (colorIllum.a < 0){colorIllum.a = 0;} // lo setto a 0 quando il coseno è negativo
		batcher.setColor(colorIllum);
		batcher.draw(illuminazione, rettangolo.x, rettangolo.y, getWidth(),
				getHeight());
		// Later draws on this batch keep their own tint.
		batcher.setColor(colorePrecedente);
	}
}
