/*
 * Shared UI layer for game screens: a top frame, two pop-up slots, a list of global scene effects
 * and an optional tutorial hand. The frame, the pop-ups and the effects are static, so every
 * instance sees the same ones, while the hand belongs to each instance. Drawing goes frame, hand,
 * normal pop-up, high-priority pop-up, then effects, so later items appear on top. Input asks the
 * frame first, then the high-priority pop-up, then the normal one. Opening a new pop-up calls
 * annulla on the current normal one before replacing it.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.generale.CorniceSuperiore;
import com.galvevio.ui.generale.EffettoScenico;
import com.galvevio.ui.generale.ManoTutorial;
import com.galvevio.ui.popup.ListenerConferma;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpConferma;
import com.galvevio.ui.popup.speciali.PopUpInfo;

import java.util.ArrayList;

public class UiAbstract implements Ui  {
	
	// COMUNI
	protected static PopUp pop_up;
	/**
	 * Drawn above pop_up and asked for input before it; within this class it is only cleared,
	 * after a tap leaves it isDaChiudere.
	 */
	protected static PopUp pop_up_priorita_elevata;	
	
	protected static CorniceSuperiore corniceSup = new CorniceSuperiore();
	
	/**
	 * Static, so effects added from anywhere are drawn by whichever UiAbstract is drawing, until
	 * their remaining time reaches zero.
	 */
	private static ArrayList<EffettoScenico> effettiSceniciGlobali = new ArrayList<EffettoScenico>();
	
	// MANO
	protected ManoTutorial mano;
	
	public void crea() {


	}
	
	public void disegna(SpriteBatch batch, float stateTime) {
		
		// Disegna la cornice superiore
		corniceSup.draw(batch, stateTime);

		// Mano
		if(mano != null)
			mano.draw(batch, ScreenAbstract.getDelta());
		
		// Disegna il pop_up
		if(pop_up != null)
			pop_up.draw(batch, stateTime);
			
		// Pop_up con priorita elevate
		if(pop_up_priorita_elevata != null)
			pop_up_priorita_elevata.draw(batch, stateTime);
			
		// Disegna effetti scenici gobali
		disegnaEffettiSceniciGlobali(batch, stateTime);
	}
		
	
	private void disegnaEffettiSceniciGlobali(SpriteBatch batch,
			float stateTime) {
		for(int i=0; i<effettiSceniciGlobali.size(); i++){
			EffettoScenico effetto = effettiSceniciGlobali.get(i);
			
			if(effetto.getTempoRimanente() > 0)
				effetto.draw(batch, stateTime);
			else{
				// Rimuove l'effetto finito
				effettiSceniciGlobali.remove(i);
				// Removing shifts the next effect into slot i, so i is stepped back to avoid
				// skipping it: with [A, B] and A finished, A is removed, B moves to 0, and i goes
				// -1 then 0, so B is drawn.
				i--;
			}
		}
	}

	public static void disegnaEffettoScenicoGlobale(EffettoScenico effetto) {
		effettiSceniciGlobali.add(effetto);
	}


	public boolean touchDown(int x, int y) {

		// Short-circuits, so the first element that reports the press consumes it and the later
		// ones are not asked.
		if(corniceSup.isTouchDown(x, y)  || (pop_up_priorita_elevata != null && pop_up_priorita_elevata.isTouchDown(x,y)) || (pop_up != null && pop_up.isTouchDown(x, y)))
			return true;
		else
			return false;
	}
		
		
	public void touchUp(int x, int y) {
		
		// Releases go to every element, hit or not, so each one can clear its pressed state.
		corniceSup.isTouchUp(x, y);
		if(pop_up_priorita_elevata != null) pop_up_priorita_elevata.isTouchUp(x, y);
		if(pop_up != null) pop_up.isTouchUp(x, y);
	}
	
	public boolean tap(int x, int y) {
		boolean gestito = true;

		// Controlla la cornice e poi i pop up aperti
		if(corniceSup.isTapped(x, y));
		else if(pop_up_priorita_elevata != null && pop_up_priorita_elevata.isTapped(x, y)){
			// Chiede se deve essere chiuso
			if(pop_up_priorita_elevata.isDaChiudere())
				pop_up_priorita_elevata = null;
		}else if(pop_up != null && pop_up.isTapped(x, y)){
			// Chiede se deve essere chiuso
			if(pop_up.isDaChiudere())
				pop_up = null;
		}else
			gestito = false;
		
		// false only when neither the frame nor an open pop-up took the tap.
		return gestito;
	}
	
	@Override
	public void mostraPopUp(PopUp nuovoPopUp) {
		if(pop_up != null)
			pop_up.annulla();
		
		pop_up = nuovoPopUp;
	}
	
	@Override
	public void mostraPopUpConferma(String testo, ListenerConferma listener) {		
		PopUp nuovoPopUp = new PopUpConferma(listener, testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		
		if(pop_up != null)
			pop_up.annulla();
		
		pop_up = nuovoPopUp;
	}
	
	public void aggiungiNuovoMessaggio(String testo) {
		// Messages are handed to the messages screen instead of a pop-up.
		GalveVio.screenMessaggi.aggiungiMessaggio(testo);
	}

	@Override
	public void mostraPopUpInfo(TipoInfo tipoInfo) {
		PopUpInfo nuovoPopUp = new PopUpInfo(tipoInfo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		
		if(pop_up != null)
			pop_up.annulla();
		
		pop_up = nuovoPopUp;			
	}

	@Override
	public void setArrivoMano(float xArrivo, float yArrivo) {
		// Each call builds a new hand, replacing any current one.
		mano = new ManoTutorial(xArrivo, yArrivo);
	}

	@Override
	public void nascondiMano() {
		// With mano null, disegna stops drawing the hand.
		mano = null;
	}

	@Override
	public void mostraEffettoAumentoManaSec() {
		corniceSup.mostraEffettoAumentoManaSec();
	}	
}
