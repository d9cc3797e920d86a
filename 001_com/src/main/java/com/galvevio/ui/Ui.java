/*
 * Contract for each screen's UI. It covers setup through crea and per-frame drawing. It has touch
 * handling in which touchDown and tap report whether the input was used. It also has hooks for
 * pop-ups, messages, info panels, the tutorial hand and the mana-per-second effect.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.ui.popup.ListenerConferma;
import com.galvevio.ui.popup.PopUp;

public abstract interface Ui {

	// TIPI
	public static enum TipoInfo{MANA, GOLD, TEMPO};
	
	// METODI
	public abstract void crea();
	public abstract void disegna(SpriteBatch batch, float stateTime);
	public abstract boolean touchDown(int x, int y);
	public abstract void touchUp(int x, int y);
	public abstract boolean tap(int x, int y);
	public abstract void mostraPopUp(PopUp pop_up);
	public abstract void mostraPopUpConferma(String testo, ListenerConferma listener);
	public abstract void aggiungiNuovoMessaggio(String messaggio);
	public abstract void mostraPopUpInfo(TipoInfo tipoInfo);
	public abstract void setArrivoMano(float xArrivo, float yArrivo);
	public abstract void nascondiMano();
	public abstract void mostraEffettoAumentoManaSec();
	
}
