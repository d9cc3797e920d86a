/*
 * Draws a stretchable framed panel: the Immagine base draws the middle piece, then a bottom cap
 * and an optional top cap are drawn over it, tinted by the active state. Built with the first
 * constructor, the panel slides down from its starting y to that y minus its height across frames.
 * The second constructor turns sliding off. Callers must use draw(batcher, delta) every frame so
 * that the slide advances.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.Costanti;

public class ImmagineAllungabile extends Immagine {
	
	/**
	 * Slide speed in pixels per second; at a delta of 0.016 the panel moves 8 pixels per frame.
	 */
	private static final float VELOCITA_INTERPOLAZIONE = 500f;
	/**
	 * Starting y of the slide; Integer.MAX_VALUE marks a panel that never slides.
	 */
	private int yIniziale;	
	/**
	 * Drawn at the panel's own y, over the bottom of the middle piece.
	 */
	private Texture textureSotto;
	/**
	 * Stays null with the first constructor, so only the bottom cap is drawn there.
	 */
	private Texture textureSopra;

	public ImmagineAllungabile(String testo, int x, int y) {
		super(testo, Assets.cornice_allungabile, Assets.cornice_allungabile, x, y);
		textureSotto = Assets.cornice_allungabile_inferiore;
		setOffsetYTesto(5.0f, 15.0f);
		setFont(Assets.font_grande_capitale);
		yIniziale = y;
	}
	
	public ImmagineAllungabile(String testo, Texture textureSopra, Texture texturePezzo, Texture textureSotto, int x, int y) {
		super(testo, texturePezzo, texturePezzo, x, y);
		this.textureSopra = textureSopra;
		this.textureSotto = textureSotto;
		setOffsetYTesto(5.0f, 15.0f);
		setFont(Assets.font_grande_capitale);
		// The sentinel disables the slide in draw.
		yIniziale = Integer.MAX_VALUE;
	}

	@Override
	public void draw(Batch batcher) {
		System.out.println("Usare l'altro draw!");
	}
	
	/**
	 * Example: yIniziale 400 and height 100 give a target of 300, reached after 0.2 s at 500 px/s.
	 */
	public void draw(Batch batcher, float delta) {
		
		/**
		 * scende gradualmente fino a yIniziale - altezza
		 */
		if (yIniziale != Integer.MAX_VALUE) {
			if (getY() > yIniziale - getHeight()) {
				// Never past the final y, even on the last step of the slide.
				setY(Math.max(getY() - VELOCITA_INTERPOLAZIONE * delta, yIniziale - getHeight()));
			} else {
				// Holds the final y of yIniziale - height.
				setY(yIniziale - getHeight());
			}
		}
			
		super.draw(batcher);

		// setColor changes the batch tint, so the tint is copied here and restored at the end;
		// later draws are then untinted.
		Color originale = batcher.getColor().cpy();
		
		if (attivo) {
			if (color != null) {
				batcher.setColor(color);
			}
			// The top cap sits just above the base image's top edge, at y + height.
			if (textureSopra != null) {
				batcher.draw(textureSopra, getX(), getY() + getHeight());
			}
			
			batcher.draw(textureSotto, getX(), getY());
		} else {
			batcher.setColor(Costanti.colore_pulsante_inattivo);
			if (textureSopra != null) {
				batcher.draw(textureSopra, getX(), getY() + getHeight());
			}
			
			batcher.draw(textureSotto, getX(), getY());
		}
		batcher.setColor(originale);
	}
}
