/*
 * Draws a horizontal bar with its name centred above it and its min and max values at its two
 * ends. From the left, an animated strip fills the bar in proportion to the current progress, and
 * a knob image caps each end. Nothing is drawn while the bar is inactive. The tempo argument is
 * the state time of the looping fill animation.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.Assets;
import com.galvevio.Costanti;

public class ProgressBar extends Immagine {

	private float min;
	private float max;
	private int progresso;
	private String nomeBarra;
	private Immagine knob_inizio;
	private Immagine knob_fine;
	
	public ProgressBar(String nomeBarra, int x, int y, int min, int max) {
		super(Assets.barra, Assets.barra, x, y);
		this.min = min;
		this.max = max;
		this.nomeBarra = nomeBarra;
		// The bar starts empty.
		progresso = min;
		knob_inizio = new Immagine(Assets.knob_inizio, Assets.knob_inizio, getX(), getY());
		// The end knob is right-aligned to the bar's right edge; both knobs keep the positions set
		// at construction.
		knob_fine = new Immagine(Assets.knob_fine, Assets.knob_fine, getX() + getWidth() - Assets.knob_fine.getWidth(), getY());
	}
	
	public void draw(SpriteBatch batch, float tempo) {
		if (isAttivo()) {
			super.draw(batch);

			glyphLayout.setText(Assets.font_medio_capitale, nomeBarra);
			Assets.font_medio_capitale.draw(batch, nomeBarra, getX() + getWidth() / 2 - glyphLayout.width / 2, getY() + getHeight() + Costanti.altezza_font_medio);
			// The min value sits at the left edge, one pixel below the bar; the max value is
			// right-aligned by measuring its width with glyphLayout.
			Assets.font_medio_piccolo_capitale.draw(batch, +(int) min + "", getX(), getY() - 1);
			glyphLayout.setText(Assets.font_medio_piccolo_capitale, +(int) max + "");
			Assets.font_medio_piccolo_capitale.draw(batch, +(int) max + "", getX() + getWidth() - glyphLayout.width, getY() - 1);
			
			// Example: min 0, max 200, progresso 50 and width 400 give a fill 100 px long.
			float lunghezza_progresso  = (progresso - min) / (max - min)  * getWidth();
			TextureRegion frame = Assets.progresso.getKeyFrame(tempo, true);
			batch.draw(frame, getX(), getY(), lunghezza_progresso, frame.getRegionHeight());
			
			// Knobs are drawn after the fill so they cover its ends.
			knob_inizio.draw(batch);
			knob_fine.draw(batch);
		}
	}

	public void setProgresso(int progresso) {
		this.progresso = progresso;
	}
}
