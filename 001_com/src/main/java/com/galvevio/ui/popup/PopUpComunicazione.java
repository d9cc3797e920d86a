package com.galvevio.ui.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.generale.Immagine;

/**
 * Message pop-up centred on (x, y). The check button answers yes and the close icon annulla, and
 * both close it. The listener is optional and hears one answer at most, so a pop-up that has
 * answered yes does not also answer annulla when it is replaced.
 * The constructor creates no GL objects, because it may run on a background thread.
 */
public class PopUpComunicazione extends Immagine implements PopUp {

	private boolean daChiudere = false;
	private boolean risposto = false;
	private ListenerComunicazione listener;
	
	private Immagine parteSuperiore;
	private Immagine chiudi;
	private Immagine spunta;
	private boolean spuntaAttiva = true;
	
	// Tempo minimo di visualizzazione: fino ad allora i pulsanti sono inattivi
	private float tempoMinimo = 0;
	private float tempoCreazione;
	
	public PopUpComunicazione(String testo, int x, int y) {
		super(testo, Assets.pop_up_comunicazione, Assets.pop_up_comunicazione,
				x - Assets.pop_up_comunicazione.getWidth() / 2,
				y - Assets.pop_up_comunicazione.getHeight() / 2);
		
		tempoCreazione = ScreenAbstract.getStatoTempo();
		
		// Check button at the bottom centre.
		spunta = new Immagine(Assets.spunta, Assets.spunta_premuto,
				getX() + getWidth() / 2 - Assets.spunta.getWidth() / 2,
				getY() + 12);
		spunta.setSuonoPremuto(Suoni.pulsante);
		
		// Header and close icon sit on the top edge; draw moves them up if the text makes the
		// panel taller.
		parteSuperiore = new Immagine(Assets.pop_up_parte_superiore, Assets.pop_up_parte_superiore,
				getX(), getY() + getHeight());
		chiudi = new Immagine(Assets.icona_chiudi, Assets.icona_chiudi, getX(), getY() + getHeight());
		chiudi.setSuonoPremuto(Suoni.pulsante);
		
		// The text stays above the check button.
		setOffsetYTesto(Costanti.offsetYSuperioreTestoPopUp, spunta.getHeight() + 36);
	}
	
	public void setListener(ListenerComunicazione listener) {
		this.listener = listener;
	}
	
	/**
	 * @param secondi minimum display time, in the unit of ScreenAbstract.getStatoTempo()
	 */
	public void setTemporizzazione(float secondi) {
		this.tempoMinimo = secondi;
	}
	
	/**
	 * @param b false hides the check button, leaving only the close icon
	 */
	public void attivaSpunta(boolean b) {
		this.spuntaAttiva = b;
	}
	
	private void aggiornaPulsanti() {
		boolean pronto = ScreenAbstract.getStatoTempo() - tempoCreazione >= tempoMinimo;
		spunta.setAttivo(pronto);
		chiudi.setAttivo(pronto);
	}
	
	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {
		aggiornaPulsanti();
		super.draw(batcher);
		
		parteSuperiore.setY(getY() + getHeight());
		chiudi.setY(getY() + getHeight());
		parteSuperiore.draw(batcher);
		chiudi.draw(batcher);
		
		if (spuntaAttiva)
			spunta.draw(batcher);
	}
	
	@Override
	public boolean isTouchDown(int x, int y) {
		return chiudi.isTouchDown(x, y) || (spuntaAttiva && spunta.isTouchDown(x, y))
				|| parteSuperiore.isTouchDown(x, y) || super.isTouchDown(x, y);
	}
	
	@Override
	public boolean isTouchUp(int x, int y) {
		return chiudi.isTouchUp(x, y) || (spuntaAttiva && spunta.isTouchUp(x, y))
				|| parteSuperiore.isTouchUp(x, y) || super.isTouchUp(x, y);
	}
	
	/**
	 * Any tap on the pop-up is taken; only the two buttons close it.
	 */
	@Override
	public boolean isTapped(int x, int y) {
		aggiornaPulsanti();
		
		if (chiudi.isTapped(x, y)) {
			daChiudere = true;
			annulla();
		} else if (spuntaAttiva && spunta.isTapped(x, y)) {
			daChiudere = true;
			if (!risposto) {
				risposto = true;
				if (listener != null)
					listener.yes();
			}
		} else
			return parteSuperiore.isTapped(x, y) || super.isTapped(x, y);
		
		return true;
	}
	
	@Override
	public boolean isDaChiudere() {
		return daChiudere;
	}
	
	@Override
	public void annulla() {
		if (!risposto) {
			risposto = true;
			if (listener != null)
				listener.annulla();
		}
	}
}
