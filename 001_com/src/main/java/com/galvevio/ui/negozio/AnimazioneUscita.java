/*
 * Draws a two-state tile from one texture split into a top row for the closed frame and a bottom
 * row for the open one. The open frame shows only while stato is IN_USO. stato starts as IDLE from
 * the parent's default constructor and changes through the inherited cambiaAnimazione.
 */
package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.Assets;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.StatoOggetto;

public class AnimazioneUscita extends AnimazioneOggetto {
	
	private transient Animation<TextureRegion> animazioneAperta;
	private transient Animation<TextureRegion> animazioneChiusa;
	
	public AnimazioneUscita(TipiTile tipo) {
		this.posizione = new Coordinate(0, 0);
		this.posizione.y = 1;
		this.posizione.x = 1;
		caricaAnimazioni(tipo);
	}

	private void caricaAnimazioni(TipiTile tipo) {
		Texture img = Assets.getOggetto(tipo);
		// Full width, half height: a 64x128 image gives two 64x64 regions, in row 0 and row 1.
		TextureRegion righe[][] = TextureRegion.split(img, img.getWidth(), img.getHeight() / 2);
		animazioneChiusa = new Animation(10f, righe[0][0]);
		animazioneAperta = new Animation(10f, righe[1][0]);
	}	
	
	@Override
	public void draw(Batch batch, float tempo, Coordinate pos) {
		if (isVisible ) {
			Animation<TextureRegion> anim = animazioneChiusa;
			if (stato == StatoOggetto.IN_USO) {
				anim = animazioneAperta;
			}
			batch.draw(anim.getKeyFrame(tempo, true), Coordinate.isoX(pos), Coordinate.isoY(pos));
		}
	}
}
