/*
 * Static helpers with no shared state: capping a float from above, testing whether a tile-sized or
 * given rectangle is inside a camera frustum, formatting numbers with a dot decimal separator,
 * saving the current frame as a PNG on external storage, wrapping text in colour markup tags, and
 * building a square object map whose first row and first column hold wallpaper.
 */
package com.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;
import com.galvevio.Costanti;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.Tappezzeria;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

	/**
	 * Tronca o porta a max un numero ad essere uguale al limite, ma mai superiore.
	 * @param numero
	 * @param limite
	 * @return numero, o limite se il numero lo supera
	 */
	public static float limit(float numero, float limite){
		// Caps only from above, with no lower bound: limit(5, 3) gives 3 and limit(-2, 3) gives
		// -2.
		return numero < limite? numero : limite;
	}
	
	public static boolean isInFrustum(Camera cam, float x,float y){
		// The box is centred on the tile's middle, with half-extents of half a tile, so any
		// overlap with the view counts.
		return cam.frustum.boundsInFrustum(x+Costanti.lunghezzaTile/2, y+Costanti.altezzaTile/2, 1, Costanti.lunghezzaTile/2, Costanti.altezzaTile/2, 1);
	}
	
	public static boolean isInFrustum(Camera cam, float x,float y,float width, float height){
		return cam.frustum.boundsInFrustum(x+width/2, y+height/2, 1, width/2, height/2, 1);
	}
	
	public static String oneDecimal(float f){
		// Locale.ENGLISH keeps the dot as the separator on every device: 3.14159 becomes "3.1".
		return String.format(Locale.ENGLISH,"%.1f", f);
	}
	public static String twoDecimals(float f){
		return String.format(Locale.ENGLISH,"%.2f", f);
	}
	
	public static String saveScreenshot(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
		Date date = new Date();
		String path = "";
		String nomeFoto = "Screenshot_" + dateFormat.format(date) + ".png";
		String nomeCartella ="GalveVio";
		path = nomeCartella + "/" + nomeFoto;
		
		FileHandle dir = Gdx.files.external(nomeCartella);
		if (!dir.exists())
			dir.mkdirs();

		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// The initial buffer holds 1.5 bytes per captured pixel.
		PixmapIO.PNG png = new PixmapIO.PNG((int) (pixmap.getWidth() * pixmap.getHeight() * 1.5f));
		try {
			// Framebuffer rows are read bottom-up, so flipping writes an upright image.
			png.setFlipY(true);
			
			png.write(Gdx.files.external(path), pixmap);
			Gdx.app.log("GalveVio", "Screenshot taken");
			return Gdx.files.external(path).file().getAbsolutePath();
		} catch (IOException e) {
			Gdx.app.log("GalveVio", "Error while taking Screenshot");
		} finally {
			// Freed whether or not the file could be written.
			png.dispose();
			pixmap.dispose();
		}
		// Reached only when writing fails, so callers get an empty path instead of an exception.
		return "";
	}
	

	public static String wrapInRed(String nomeIstanzaOTesto) {
		return wrapTextInColor(nomeIstanzaOTesto, Costanti.colore_rosso);
	}

	public static String wrapInGold(String nomeIstanzaOTesto) {
		return wrapTextInColor(nomeIstanzaOTesto, Costanti.colore_arancione);
	}

	public static String wrapInBlue(String nomeIstanzaOTesto) {
		return wrapTextInColor(nomeIstanzaOTesto, Costanti.colore_blu);
	}

	public static String wrapInGreen(String nomeIstanzaOTesto) {
		return wrapTextInColor(nomeIstanzaOTesto, Costanti.colore_verde);
	}
	
	public static String wrapTextInColor(String nomeIstanzaOTesto,
			Color colore) {
		// Produces libGDX colour markup, "[#RRGGBBAA]text[]", where the closing "[]" restores the
		// previous colour.
		return "[#" + colore.toString() + "]" + nomeIstanzaOTesto + "[]";
	}
	
	// crea la mappa vuota con la tappezzeria lungo la prima riga e la prima colonna
	public static Oggetto[][] creaMappa(int grandezza) {
		Oggetto[][] mappaOggetti = new Oggetto[grandezza][grandezza];
		for (int i = 0; i < grandezza; i++) {
			for (int j = 0; j < grandezza; j++) {
				mappaOggetti[i][j] = null;
			}
		}
		
		for (int i = 0; i < grandezza; i++) {
			mappaOggetti[0][i] = new Tappezzeria(0, i, NegozioBusiness.getInstance().getTipoTappezzeria());
		}
		for (int i = 0; i < grandezza; i++) {
			// Cell [0][0] is written by both loops, so it ends up holding the object from this
			// second loop.
			mappaOggetti[i][0] = new Tappezzeria(i, 0, NegozioBusiness.getInstance().getTipoTappezzeria());
		}
		return mappaOggetti;
	}
}
