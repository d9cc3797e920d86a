/*
 * A minigame character that jumps under simple gravity: salta starts a jump only from IDLE, update
 * moves it each frame until it lands back on its starting height, draw picks the jump animation
 * while airborne, and collisions use rectangle overlap.
 */
package com.utility.minigiochi;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.ui.generale.Animazione;

public class PgMinigioco extends Animazione {

	// Fisica pg
	private static final int FORZA_SALTO_PG = 850;
	private static final float FORZA_GRAVITA = 2000;
	private StatoPG statoPG = StatoPG.IDLE;
	private float velocitaSaltoPG = 0;
	private float yRealePG = getY();
	private float posizioneTerreno;
	
	private Animation<TextureRegion> animazione_pg_salto;

	public PgMinigioco(Animation<TextureRegion> animazione_pg, Animation<TextureRegion> animazione_pg_salto, int x, int y) {
		super(animazione_pg, animazione_pg, x, y);
		// The starting y is the ground the jump lands back on.
		posizioneTerreno = y; // da dove parte non è in aria
		this.animazione_pg_salto = animazione_pg_salto;
	}

	public void update(float delta) {
		if (statoPG == StatoPG.SALTO) {
			// The position uses the velocity from before gravity is applied; with 850 up and 2000
			// down, the climb stops after about 0.425 s.
			yRealePG = getY() + velocitaSaltoPG * delta;
			velocitaSaltoPG -= FORZA_GRAVITA * delta;

			if (yRealePG <= posizioneTerreno) {// controllo che non scenda sotto il terreno
				velocitaSaltoPG = 0;
				yRealePG = posizioneTerreno;
				statoPG = StatoPG.IDLE;
			}

			// setY takes an int, and the next step starts from getY(), so the fractional part is
			// dropped every frame.
			setY((int) yRealePG);
		}
	}
	
	public void draw(SpriteBatch batcher, float stateTime) {
		TextureRegion text;
		if (statoPG == StatoPG.SALTO) {
			text = animazione_pg_salto.getKeyFrame(stateTime, true);
		} else {
			text = animazione_up.getKeyFrame(stateTime, true);
		}
		batcher.draw(text, getX(), getY(), getWidth(), getHeight());
	}
	
	public void salta(){
		if (statoPG == StatoPG.IDLE) {
			statoPG = StatoPG.SALTO;
			velocitaSaltoPG = FORZA_SALTO_PG;
		}
	}
	
	public boolean toccatoOggetto(Animazione ostacolo) {
		return rettangolo.overlaps(ostacolo.getRectangle());
	}

	private enum StatoPG {
		SALTO, IDLE
	}
}
