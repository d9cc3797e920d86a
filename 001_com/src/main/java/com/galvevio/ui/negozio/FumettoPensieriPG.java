/*
 * Shows a two-part thought bubble above a shop character: the lower part holds the character's
 * thoughts and the upper part its name. The constructor registers the bubble on the character.
 * Each draw call either repositions and paints both parts, or unregisters the bubble and sets
 * finito, which isFinito reports.
 */
package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.personaggi.Personaggio;
import com.galvevio.ui.generale.Immagine;

public class FumettoPensieriPG extends Immagine {

	private static final float TEMPO_PENSIERI = 3f;

	private Personaggio pg;
	private Immagine parteSuperiore;
	private boolean finito;
	private float tempoIniziale;
	
	public FumettoPensieriPG(Personaggio pg, float tempoIniziale) {
		super(pg.getPensieri(), Assets.fumetto_pensieri_sotto, Assets.fumetto_pensieri_sotto, 0, 0);
		parteSuperiore = new Immagine(pg.getNomePG(), 
				Assets.fumetto_pensieri_sopra, Assets.fumetto_pensieri_sopra, getX(), getY() + getHeight());
		parteSuperiore.setFont(Assets.font_molto_piccolo_capitale);
		setOffsetYTesto(3f, 12f);
		setFont(Assets.font_molto_piccolo);
		finito = false;
		this.tempoIniziale =  tempoIniziale;
		this.pg = pg;
		this.pg.setFumettoPensieri(this);
	}

	public boolean isFinito() {
		return finito;
	}

	public void draw(SpriteBatch batcher, float tempo) {
		// The bubble stays while fewer than TEMPO_PENSIERI seconds have passed and the character
		// is inside the shop. With tempoIniziale 10, tempo 12.5 draws it; at 13 it ends.
		if(tempo - tempoIniziale < TEMPO_PENSIERI && pg.isDentroNegozio()){
			setX(Coordinate.isoX(pg.getPosizione()) + 16 - Assets.fumetto_pensieri_sotto.getWidth()/2);
			setY(Coordinate.isoY(pg.getPosizione()) + Costanti.offsetYFumettoPersonaggio);
			parteSuperiore.setX(getX());
			parteSuperiore.setY(getY() + getHeight());
			parteSuperiore.draw(batcher);
			setTesto(pg.getPensieri());
			super.draw(batcher);
		} else{
			pg.setFumettoPensieri(null);
			finito = true;
		}
	}
}
