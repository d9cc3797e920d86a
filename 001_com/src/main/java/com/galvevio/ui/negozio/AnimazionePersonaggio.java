/*
 * Draws a character from per-state, per-direction skin animations supplied at construction. The
 * implicit default AnimazioneOggetto constructor loads only object idle animations and leaves
 * animCorrente unset, so cambiaAnimazione must run before the first draw. draw lays down the skin,
 * gives subclasses a clothing slot through drawVestiti, then adds floating text and the level-up
 * effect.
 */
package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;

import java.util.HashMap;

public class AnimazionePersonaggio extends AnimazioneOggetto {

	/**
	 * Five states; NUM_TIPI_ANIMAZIONE is derived from this array's length.
	 */
	public static final StatoPersonaggio[] STATI_PG_IN_ORDINE = { StatoPersonaggio.IDLE, StatoPersonaggio.CAMMINA,
			StatoPersonaggio.SEDUTO, StatoPersonaggio.USANDO_OGGETTO, StatoPersonaggio.CASTING };

	/**
	 * @uml.property  name="statoPersonaggio"
	 * @uml.associationEnd  
	 */
	protected StatoPersonaggio statoPersonaggio;

	/**
	 * @uml.property  name="tipiAnimazioniSkin"
	 * @uml.associationEnd  qualifier="statoPers:com.galvevio.helper.negozio.personaggi.StatoPersonaggio java.util.HashMap"
	 */
	protected transient HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniSkin;

	/**
	 * @uml.property  name="num_tipi_animazione"
	 */
	protected static final int NUM_TIPI_ANIMAZIONE = STATI_PG_IN_ORDINE.length;

	/**
	 * @uml.property  name="fumetto_pensieri"
	 * @uml.associationEnd  
	 */
	protected FumettoPensieriPG fumettoPensieri;

	/**
	 * @param animazioniPersonaggio
	 */
	public AnimazionePersonaggio(HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> animazioniPersonaggio) {
		// Starts at tile (1,1) so getPosizione returns a usable coordinate before the first draw
		// replaces it.
		this.posizione = new Coordinate(0, 0);
		this.posizione.y = 1;
		this.posizione.x = 1;
		tipiAnimazioniSkin = new HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>();
		this.tipiAnimazioniSkin = animazioniPersonaggio;
	}

	/**
	 * Overloads, rather than overrides, the StatoOggetto version. A state missing from the skin
	 * map makes the next lookup throw NullPointerException, and a missing direction makes the next
	 * draw throw.
	 */
	public void cambiaAnimazione(Direzioni direzione, StatoPersonaggio stato) {
		statoPersonaggio = stato;
		this.direzione = direzione;
		tipoAnimazioneCorrente = tipiAnimazioniSkin.get(stato);
		this.animCorrente = tipoAnimazioneCorrente.get(direzione);
	}

	/*
	 * disegna il personaggio a schermo
	 */
	@Override
	public void draw(Batch batch, float tempo, Coordinate pos) {
		if (isVisible) {
			// The first frame yields delta 0; afterwards tempo 3.0 then 3.02 gives delta 0.02,
			// which drawLevelUp adds to the level-up clock.
			if (tempoPrec == 0) {
				tempoPrec = tempo;
			}
			delta = tempo - tempoPrec;
			tempoPrec = tempo;
			
			this.posizione = pos;
			this.posizione = pos;

			// Unlike the parent, this draws no placement bob and no state icon.
			batch.draw(animCorrente.getKeyFrame(tempo, true), Coordinate.isoX(posizione), Coordinate.isoY(posizione));
			// Clothing goes between the skin and the overlays, so the overlays stay on top.
			drawVestiti(batch, tempo, pos);

			if (testoGalleggiante != null) {
				drawTestoGalleggiante(batch, tempo);
			}

			if (level_up) {
				drawLevelUp(batch);
			}
		}
	}
	
	/**
	 * A plain character wears nothing; AnimazionePersonaggioVestito draws its layers here.
	 */
	protected void drawVestiti(Batch batch, float tempo, Coordinate pos) {
	}

	public Coordinate getPosizione() {
		return posizione;
	}
	
	public void setFumettoPensieri(FumettoPensieriPG fumettoPensieri) {
		this.fumettoPensieri = fumettoPensieri;
	}

}
