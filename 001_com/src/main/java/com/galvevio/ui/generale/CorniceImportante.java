package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;

import java.util.ArrayList;

/**
 * 
 * La cornice è composta da un titolo e da una serie di testi affiancati.
 *
 */
public class CorniceImportante extends Immagine{
	private ArrayList<String> testi;
	private BitmapFont fontInterno;
	private Color coloreCornice;
	private String nome;
	
	/**
	 * Questo pannello vuole comunicare importanza e giusto risalto alla
	 * progressione del giocatore (una novità, un risultato, ecc,...) può
	 * contenere molti contenuti interni inseriti in alcuni differenti punti.
	 * @param nome titolo della cornice
	 * @param coloreCornice colore con cui disegnare la cornice
	 * @param x posizione del centro orizzontale
	 * @param y posizione in basso
	 */
	public CorniceImportante(
			String nome, 
			Color coloreCornice, 
			int x, int y) { 
		
		// x is the horizontal centre, so the frame is shifted left by half the texture width.
		super(
			Assets.cornice_importante,
			Assets.cornice_importante,
			x-Assets.cornice_importante.getWidth()/2,
			y);
		this.nome = nome;
		this.coloreCornice = coloreCornice;
		setFontInterno(Assets.font_medio_capitale);
		
	}
	public void setTesti(ArrayList<String> testi){
		this.testi = testi;
	}

	/**
	 * setTesti must have been called with at least one element. A null list throws, and an empty
	 * one divides by zero in the integer division below.
	 */
	public void draw(SpriteBatch batcher) {
		Texture textura;
		//c'è però la possibilità che risulti premuto
		if(pressed){
			textura = texture_down;
		}else{
			textura = texture_up;
		}
		
		//coloriamo la cornice salvando e poi ripristinando il colore del batch
		Color colorTemp = batcher.getColor().cpy();

		batcher.setColor(coloreCornice);
		//disegno da posizione inferiore in basso a sx
		batcher.draw(textura, getX(), getY());
		batcher.setColor(colorTemp);
		float x = getX();
		float y = getY()+getHeight()-7.5f;
		
		//scritte sopra
		Assets.font_grande_capitale.draw(batcher, nome, x, y, getWidth(), Align.center, true);
		int size = testi.size();
		// Texts share the width in equal integer columns. Width 300 with 3 texts gives columns of
		// 100, with text i starting at getX()+100*i.
		int wrap = getWidth()/testi.size();
		// The texts start 22 units below the title line.
		y-=Costanti.altezza_font_grande;
		y-=Costanti.offsetYCorniceImportante;
		for (int i = 0; i < size; i++) {
			x = (getX()+getWidth()/size*i);
			
			
		
			fontInterno.draw(batcher,testi.get(i), x, y, wrap, Align.center, true);
		}
	}

	public BitmapFont getFontInterno() {
		return fontInterno;
	}

	public void setFontInterno(BitmapFont fontInterno) {
		this.fontInterno = fontInterno;
	}
	
	
	
	
	
}
