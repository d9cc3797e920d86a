/*
 * Draws a text string that rises steadily from its start point while swaying from side to side, as
 * a timed scenic effect. Each draw call advances the inherited timers by the frame delta, so it
 * has to run once per frame, and inizializzaEffetto resets the rise when the effect is reused.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.screens.ScreenAbstract;

public class AnimazioneScrittaGalleggiante extends EffettoScenico{
	private static final float velocitaGalleggiamentoScritta = 50f;
	private String scrittaGalleggiante;
	private float spostamentoGalleggiamento;
	private float startX;
	private float startY;
	public AnimazioneScrittaGalleggiante(String scritta,float vitaAnimazione, Color colore,int x, int y){
		super(Assets.animazione_acqua, vitaAnimazione,x,y);
		scrittaGalleggiante = scritta;
		spostamentoGalleggiamento = 0f;
		setFontColor(colore);
		setFont(Assets.font_medio_capitale);
		startX = x;
		startY = y;
	}

	@Override
	public void draw(Batch batch, float tempo) {
		this.tempoRimanente -= ScreenAbstract.getDelta();
		this.vita += ScreenAbstract.getDelta();
		
		// The rise builds up across frames at 50 units per second, so after 0.5 s of deltas the
		// text sits 25 units above startY.
		float offsetY = (spostamentoGalleggiamento += velocitaGalleggiamentoScritta*ScreenAbstract.getDelta());
		// The sway uses the tempo argument, not the accumulated rise, and peaks at lunghezzaTile/8
		// on either side.
		float offsetX = (float) Math.sin(tempo*4) * Costanti.lunghezzaTile / 8f;
		float x = startX+ offsetX;
		float y = startY+ offsetY;
		getFont().setColor(getFontColor());
		getFont().draw(batch, scrittaGalleggiante, x, y, 0, Align.center, true);
		getFont().setColor(Color.BLACK);
	}
	public void setPosizioneIniziale(float x, float y){
		startX = x;
		startY = y;
	}

	public String getScrittaGalleggiante() {
		return scrittaGalleggiante;
	}

	public void setScrittaGalleggiante(String scrittaGalleggiante) {
		this.scrittaGalleggiante = scrittaGalleggiante;
	}
	
	@Override
	public void inizializzaEffetto(float vitaAnimazione) {
		super.inizializzaEffetto(vitaAnimazione);
		// Without this reset, a reused effect would start from where its previous rise ended.
		spostamentoGalleggiamento = 0;
	}
}
