/*
 * Plays an animation for a set number of seconds, tracking its own age from the frame delta rather
 * than the shared clock. getTempoRimanente tells callers how much time is left, and
 * inizializzaEffetto restarts the effect.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.screens.ScreenAbstract;

/**
 * Effetti visivi per la scena.
 * Animazione con una durata, che avanza col proprio tempo di vita.
 */
public class EffettoScenico extends Animazione {

	protected float tempoRimanente;
	protected float vita;
	
	
	public EffettoScenico(Animation<TextureRegion> animazione, float secondi, int x, int y) {
		super(animazione, animazione, x, y);
		inizializzaEffetto(secondi);
	}
	
	@Override
	public void draw(Batch batch, float statoTempo) {
		// Each draw counts down by the frame delta, which can go below zero. It passes the age
		// instead of statoTempo, so the animation always starts at its first frame.
		tempoRimanente -= ScreenAbstract.getDelta();
		vita += ScreenAbstract.getDelta();
		super.draw(batch, vita);
	}
	
	public float getTempoRimanente() {
		return this.tempoRimanente;
	}

	public void inizializzaEffetto(float secondi) {
		this.tempoRimanente = secondi;
		this.vita = 0.0f;
	}
	
}
