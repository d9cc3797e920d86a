package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;

public class RuotaColori extends Immagine {
	
	private Immagine chiudi;

	public RuotaColori() {
		// Centred on x 180 with its bottom at 320. The close icon sits in the top-left corner.
		super(Assets.ruota_colori, Assets.ruota_colori, Costanti.centro_schermo_X - Assets.ruota_colori.getWidth() / 2, Costanti.centro_schermo_Y);
		int xx = getX();
		int yy = getY() + getHeight() - Assets.icona_chiudi.getHeight();
		chiudi = new Immagine(Assets.icona_chiudi, Assets.icona_chiudi, xx, yy);
		
		/**
		 * per il suono della pressione
		 */
		chiudi.setSuonoPremuto(Suoni.pulsante);
	}
	
	public Color prendiColore(int x, int y) {
		Texture texture = getTextureUp();
		int spriteLocalX = x - getX();
		int spriteLocalY = y - getY();
		
		/**
		 * leggo il pixel da una texture richiede che questa prima sia preparata
		 * vedi descrizione PixMap
		 * 
		 */
		if(!texture.getTextureData().isPrepared()) {
			texture.getTextureData().prepare();
		}
		Pixmap pixmap = texture.getTextureData().consumePixmap();
		
		/**
		 * ritorno il colore del pixel che mi interessa
		 * nota il meccanismo della y
		 * con gli sprite viene caricata la texture dal basso (0, 0), invece qui il pixmap lo riempie "dall'alto"
		 */
		Color color = new Color(pixmap.getPixel(spriteLocalX, pixmap.getHeight() - 1 - spriteLocalY));
		// A pixmap decoded for this call is the caller's to free.
		if (texture.getTextureData().disposePixmap()) {
			pixmap.dispose();
		}
		System.out.println(color.toString());
		return color;
	}
	
	@Override
	public void draw(Batch batcher){
		super.draw(batcher);
		chiudi.draw(batcher);
	}
	
	@Override
	public void setNascosto(boolean nascosto){
		super.setNascosto(nascosto);
		// Hiding the wheel also hides its close icon.
		chiudi.setNascosto(nascosto);
	}
	
	@Override
	public void setY(float y) {
		super.setY(y);
		// This keeps the close icon pinned to the top edge whenever the wheel moves.
		chiudi.setY(getY() + getHeight() - Assets.icona_chiudi.getHeight());
	}
	
	/**
	 * tappa la ruota
	 */
	@Override
	public boolean isTapped(int x, int y){
		return super.isTapped(x, y);
	}
	
	/**
	 * True when the tap hits the close icon.
	 */
	public boolean isDaChiudere(int x, int y) {
		return chiudi.isTapped(x, y);
	}
}
