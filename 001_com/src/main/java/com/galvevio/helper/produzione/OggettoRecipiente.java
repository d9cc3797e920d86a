/*
 * Draws the container as a shop object: the idle animation from Assets loops with elapsed time and
 * is drawn at the isometric screen coordinates derived from the object's position.
 */
package com.galvevio.helper.produzione;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.oggetti.Oggetto;

public class OggettoRecipiente extends Oggetto{
	
	private Animation<TextureRegion> animazione;
	
	public OggettoRecipiente(int x, int y) {
		super(x, y);
		
		animazione = Assets.recipiente_idle;
		
	}
	
	public void draw(SpriteBatch batch, float tempo)
	{
		batch.draw(animazione.getKeyFrame(tempo, true), Coordinate.isoX(getPosizione()), Coordinate.isoY(getPosizione()));
	}

}
