/*
 * Basic UI with no content of its own: it holds at most one pop-up and an optional tutorial hand.
 * Touch and tap events reach the pop-up only. Every way of showing a pop-up first cancels the
 * current one, so at most one is active at any time.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.generale.ManoTutorial;
import com.galvevio.ui.popup.ListenerConferma;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpConferma;
import com.galvevio.ui.popup.speciali.PopUpInfo;

/**
 * Metodi basici di un qualsiasi modo dell'interfaccia.
 * Da qui oggetti di tipo UiTutorial.
 */

public class UiVuota implements Ui {

	private ManoTutorial mano;

	protected PopUp pop_up;

	@Override
	public void disegna(SpriteBatch batch, float statoTempo) {
		// The pop-up is drawn before the hand, so the hand stays visible on top.
		if (pop_up != null) pop_up.draw(batch, statoTempo);
		if (mano != null) mano.draw(batch, ScreenAbstract.getDelta());
	}

	@Override
	public boolean touchDown(int x, int y) {
		// Returns false when no pop-up is open, so the caller knows the touch was not used.
		return pop_up != null && pop_up.isTouchDown(x, y);
	}

	@Override
	public void touchUp(int x, int y) {
		if (pop_up != null) pop_up.isTouchUp(x, y);
	}

	@Override
	public boolean tap(int x, int y) {
		// p_u sopra l'Ui
		if (pop_up != null && pop_up.isTapped(x, y)) {
			// The pop-up is dropped only after a tap that it both accepts and marks as to be
			// closed, while other accepted taps keep it open.
			if (pop_up.isDaChiudere()) pop_up = null;
			return true;
		}
		return false;
	}

	@Override
	public void mostraPopUp(PopUp nuovoPopUp) {
		// Calling annulla on the old pop-up before replacing it lets it wind down; passing null
		// just closes the current one.
		if (pop_up != null) pop_up.annulla();
		pop_up = nuovoPopUp;
	}

	@Override
	public void mostraPopUpConferma(String testo, ListenerConferma listener) {
		PopUp nuovoPopUp = new PopUpConferma(listener, testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		if (pop_up != null) pop_up.annulla();
		pop_up = nuovoPopUp;
	}

	@Override
	public void mostraEffettoAumentoManaSec() {

	}

	@Override
	public void aggiungiNuovoMessaggio(String testo) {
        // Forwards the text to the messages screen rather than showing it here.
        GalveVio.screenMessaggi.aggiungiMessaggio(testo);
	}

	@Override
	public void mostraPopUpInfo(TipoInfo tipoInfo) {
		PopUp nuovoPopUp = new PopUpInfo(tipoInfo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		if (pop_up != null) pop_up.annulla();
		pop_up = nuovoPopUp;
	}

	@Override
	public void crea() {}

	@Override
	public void setArrivoMano(float xArrivo, float yArrivo) {
		// Each call builds a new hand aimed at the given point, and it replaces any earlier one.
		mano = new ManoTutorial(xArrivo, yArrivo);
	}

	@Override
	public void nascondiMano() {
		mano = null;
	}
}
