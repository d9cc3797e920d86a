/*
 * Builds a scrolling manual menu: a title, then 5 light-blue mana entries and 11 light-yellow shop
 * entries stacked downward. Their labels are read from testi_manuale keys "mana_i" and
 * "negozio_i". Tapping an entry opens its description through ManualeAperto, and tapping the same
 * entry again closes it; only one description is open at a time. The scroll limit grows by 800
 * while a description is open. Each tapped index is recorded, and once all 16 distinct entries
 * have been seen, the manual achievement fires.
 */
package com.galvevio.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ImmagineAllungabile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ScreenManuale extends ScreenAbstract {

	private Immagine titolo;
	
	private ArrayList<Immagine> manualiMana = new ArrayList<Immagine>();
	private ArrayList<Immagine> manualiNegozio = new ArrayList<Immagine>();
	
	private static final int NUM_MANUALI_MANA = 5;
	private static final int NUM_MANUALI_NEGOZIO = 11;
	
	/**
	 * Holds the y of the last entry when it falls below 0; otherwise it stays 0. Closing a
	 * description restores maxScrollDown to this value.
	 */
	private int maxScrollDownIniziale;
	
	private ManualeAperto manualeAperto;
	
	/**
	 * Sets ignore repeated taps on the same index, so re-reading an entry does not advance the
	 * achievement count.
	 */
	private Set<Integer> manualiManaVisti = new HashSet<Integer>(), manualiNegozioVisti = new HashSet<Integer>();
	
	public ScreenManuale(final GalveVio gioco) {
		super(gioco, UiManager.getInstance().uiVuota);
		
		// y starts at the screen top and drops by the button height plus 5 for each entry, with an
		// extra 10 after the title.
		int x = 0, y = Costanti.altezza_schermo;
		y -= Assets.pulsante_lungo_generico.getHeight() +5;
		titolo = new Immagine(Assets.pulsante_lungo_generico, Assets.pulsante_lungo_generico_premuto, x, y);
		titolo.setFont(Assets.font_grande_capitale);
		titolo.setTesto(Assets.testi_generali.get("manuale"));
		
		y -=10;
		
		for(int i = 0; i < NUM_MANUALI_MANA; i++) {
			y -= Assets.pulsante_lungo_generico.getHeight() + 5;
			Immagine manuale = new Immagine(Assets.pulsante_lungo_generico, Assets.pulsante_lungo_generico_premuto, x, y);
			manuale.setLarghezzaBordi(30);
			manuale.setFont(Assets.font_grande);
			manuale.setTesto(Assets.testi_manuale.get("mana_" + i));
			manuale.setColor(Costanti.colore_light_blue);
			manuale.setOffsetWhenPressed(3);
			
			manualiMana.add(manuale);
		}
		
		for(int i = 0; i < NUM_MANUALI_NEGOZIO; i++) {
			y -= Assets.pulsante_lungo_generico.getHeight() + 5;
			Immagine manuale = new Immagine(Assets.pulsante_lungo_generico, Assets.pulsante_lungo_generico_premuto, x, y);
			manuale.setLarghezzaBordi(30);
			manuale.setFont(Assets.font_grande);
			manuale.setTesto(Assets.testi_manuale.get("negozio_" + i));
			manuale.setColor(Costanti.colore_light_yellow);
			manuale.setOffsetWhenPressed(3);
			
			manualiNegozio.add(manuale);
		}
		
		// Only a list that runs below the screen bottom sets a scroll limit; otherwise
		// maxScrollDown is left as the superclass has it.
		if(y < 0) {
			maxScrollDownIniziale = y;
			maxScrollDown = maxScrollDownIniziale;
		}
	}
	
	@Override
	protected void disegniGenerali() {
		super.disegniGenerali();

		titolo.draw(batch);
		
		for(Immagine manuale: manualiMana)
			manuale.draw(batch);
		
		for(Immagine manuale: manualiNegozio)
			manuale.draw(batch);
		
		// The open description is drawn last, so it covers the buttons beneath it.
		if(manualeAperto != null)
			manualeAperto.draw(batch, getDelta());
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		//translate da coordinate schermo a coordinate mondo
		Vector3 touch = camera.unproject(new Vector3(x, y, 0));
		
		boolean ret = true;
		
		// The superclass gets the touch first. After that, the first entry that reports a touch
		// ends the search with true, and false means nothing was hit.
		if(!super.touchDown(x, y, pointer, button)) {
			for(Immagine manuale: manualiMana) {
				if(manuale.isTouchDown((int)touch.x, (int)touch.y)) { //controlla abbia toccato
					return ret;
				} 
			}
			for(Immagine manuale: manualiNegozio) {
				if(manuale.isTouchDown((int)touch.x, (int)touch.y)) { //controlla abbia toccato
					return ret;
				} 
			}
		} else {
			return ret;
		}
		
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		//translate da coordinate schermo a coordinate mondo
		Vector3 touch = camera.unproject(new Vector3(x, y, 0));
		// Every entry receives the release, not only the touched one, and the method returns false
		// whatever happens.
		super.touchUp(x, y, pointer, button);
		
		for(Immagine manuale: manualiMana)
			manuale.isTouchUp((int)touch.x, (int)touch.y);
		for(Immagine manuale: manualiNegozio)
			manuale.isTouchUp((int)touch.x, (int)touch.y);
		
		return false;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		//translate da coordinate schermo a coordinate mondo
		Vector3 touch = camera.unproject(new Vector3(x, y, 0));
		boolean ret = false;
		
		if(super.tap(x, y, count, button))
			ret = true;
		
		// The loops do not stop at the first hit, so every entry that reports the tap is opened
		// and recorded.
		for(int i = 0; i < manualiMana.size(); i++) {
			if(manualiMana.get(i).isTapped((int)touch.x, (int)touch.y)) { 
				mostraManualeMana(i);
				manualiManaVisti.add(i);
				ret = true;
				
			} 
		}
		for(int i = 0; i < manualiNegozio.size(); i++) {
			if(manualiNegozio.get(i).isTapped((int)touch.x, (int)touch.y)) {
				mostraManualeNegozio(i);
				manualiNegozioVisti.add(i);
				ret = true;
			} 
		}
		
		// With all 5 mana and 11 shop entries seen, 5 + 11 = 16 matches. The condition then stays
		// true, so the call repeats on every later tap.
		if((manualiManaVisti.size() + manualiNegozioVisti.size()) == NUM_MANUALI_NEGOZIO + NUM_MANUALI_MANA)
			Achievements.LettoTuttoIlManuale();
		
		return ret;
	}

	private void mostraManualeNegozio(int i) {
		// The toggle compares the button instance with ==: the same entry closes its description,
		// and a different entry replaces the open one.
		if(manualeAperto != null && manualeAperto.getManualeAperto() == manualiNegozio.get(i)) {
			manualeAperto = null;
			maxScrollDown = maxScrollDownIniziale;
		} else {
			manualeAperto = new ManualeAperto(
					manualiNegozio.get(i), 
					Assets.testi_manuale.get("negozio_" + i + "_descrizione"),
					manualiNegozio.get(i).getX(),
					manualiNegozio.get(i).getY());
			// The limit is 800 past the initial one, so a list that never left the screen (initial
			// 0) still scrolls to -800.
			maxScrollDown = maxScrollDownIniziale -800;
		}		
	}
	
	private void mostraManualeMana(int i) {
		if(manualeAperto != null && manualeAperto.getManualeAperto() == manualiMana.get(i)) {
			manualeAperto = null;
			maxScrollDown = maxScrollDownIniziale;
		} else {
			manualeAperto = new ManualeAperto(
					manualiMana.get(i), 
					Assets.testi_manuale.get("mana_" + i + "_descrizione"),
					manualiMana.get(i).getX(),
					manualiMana.get(i).getY());
			maxScrollDown = maxScrollDownIniziale - 800;
		}	
	}
	
	/**
	 * Pairs a stretchable description image with the button that opened it; the button is kept
	 * only for the identity check in the toggle.
	 */
	private class ManualeAperto {
		private Immagine manualeAperto;
		
		ImmagineAllungabile descrizione;
		
		ManualeAperto(Immagine manualeAperto, String testo, int x, int y) {
			descrizione = new ImmagineAllungabile(testo, x, y);
			descrizione.setLarghezzaBordi(35);
			descrizione.setFont(Assets.font_medio);
			
			this.manualeAperto = manualeAperto;
		}
		
		public void draw(SpriteBatch batch, float delta) {
			descrizione.draw(batch, delta);
		}

		public Immagine getManualeAperto() {
			return manualeAperto;
		}
	}
}
