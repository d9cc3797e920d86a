/*
 * Home menu UI. It builds the play, rules, achievements, optional gems, options, info and title
 * images, draws them, passes presses and releases to them, and maps taps to actions. It holds one
 * pop-up of its own; a tap that an open pop-up takes is not passed on to the buttons. crea must
 * run before drawing or input, because it creates the images and resets the pop-up. The hand and
 * mana-effect hooks do nothing here.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.ListenerConferma;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.PopUpConferma;
import com.galvevio.ui.popup.speciali.PopUpAutore;
import com.galvevio.ui.popup.speciali.PopUpGoogleGames;
import com.galvevio.ui.popup.speciali.PopUpInfo;
import com.galvevio.ui.popup.speciali.PopUpOpzioni;

public class UiHomepage implements Ui  {
	private Immagine play;
	private Immagine info;
	private Immagine opzioni;
	private Immagine regole;
	private Immagine achievements;
	private Immagine gemme;
	private Immagine nome;
	
	private PopUp pop_up;
	

	@Override
	public void crea() {
		// Offset da tutti i bordi
		int offsetBordi = 11;
		
		// Offset bordo pulsante nome
		int offsetBordoNome = 22;
		
		pop_up = null;		
		
		// Play is centred on both axes, and each later button's y steps down from it: with centre
		// Y 400 and play height 100, y = 350.
		int y = Costanti.centro_schermo_Y-Assets.play.getHeight()/2;
		play = new Immagine(Assets.play, Assets.play, Costanti.centro_schermo_X-Assets.play.getWidth()/2, y);
		play.setSuonoPremuto(Suoni.pulsante);
		
		// Leaves a gap of a quarter of the rules height below play: with height 80, y = 350 - 80 -
		// 20 = 250.
		y = y-Assets.pulsante_regole.getHeight()-Assets.pulsante_regole.getHeight()/4;
		// Every column button uses play's width for x, so their left edges line up with play.
		regole = new Immagine(Assets.pulsante_regole, Assets.pulsante_regole, Costanti.centro_schermo_X-Assets.play.getWidth()/2, y);
		regole.setSuonoPremuto(Suoni.pulsante);
		
		y = y-Assets.pulsante_achievement.getHeight();
		achievements = new Immagine(Assets.pulsante_achievement, Assets.pulsante_achievement, Costanti.centro_schermo_X-Assets.play.getWidth()/2, y);
		achievements.setSuonoPremuto(Suoni.pulsante);
		
		// gemme is created only when isAmazon is set, and every later use checks the same flag, so
		// it is never touched while null.
		if(GalveVio.isAmazon){
			y = y-Assets.pulsante_gemme.getHeight();
			gemme = new Immagine(Assets.pulsante_gemme, Assets.pulsante_gemme, Costanti.centro_schermo_X-Assets.play.getWidth()/2, y);
			gemme.setSuonoPremuto(Suoni.pulsante);
		}
		
		// Options sits in the bottom-right corner and info in the bottom-left, each 11 pixels in
		// from the edges.
		opzioni = new Immagine(Assets.opzioni, Assets.opzioni, Costanti.lunghezza_schermo-Assets.opzioni.getWidth()-offsetBordi, offsetBordi);
		opzioni.setSuonoPremuto(Suoni.pulsante);
	
		info = new Immagine(Assets.info, Assets.info, offsetBordi, offsetBordi);
		info.setSuonoPremuto(Suoni.pulsante);
		
		// The title is centred horizontally, 22 pixels below the top edge.
		nome = new Immagine(Assets.nome, Assets.nome, Costanti.centro_schermo_X-Assets.nome.getWidth()/2, Costanti.altezza_schermo-Assets.nome.getHeight()-offsetBordoNome);
		nome.setSuonoPremuto(Suoni.pulsante);
		
	}

	@Override
	public void disegna(SpriteBatch batch, float stateTime) {
		opzioni.draw(batch);
		info.draw(batch);
		play.draw(batch);
		
		if(GalveVio.isAmazon)
			gemme.draw(batch);
		
		regole.draw(batch);
		achievements.draw(batch);
		
		nome.draw(batch);
		
		// Pop up
		if(pop_up != null)
			pop_up.draw(batch, stateTime);
		
	}

	@Override
	public boolean touchDown(int x, int y) {
		opzioni.isTouchDown(x, y);
		info.isTouchDown(x, y);
		play.isTouchDown(x, y);
		
		if(GalveVio.isAmazon)
			gemme.isTouchDown(x, y);
			
		regole.isTouchDown(x, y);
		achievements.isTouchDown(x, y);
	
		// Always false, so presses here are never reported as consumed.
		return false;
	}


	@Override
	public void touchUp(int x, int y) {
		opzioni.isTouchUp(x, y);
		info.isTouchUp(x, y);
		play.isTouchUp(x, y);

		if(GalveVio.isAmazon)
			gemme.isTouchUp(x, y);
			
		regole.isTouchUp(x, y);
		achievements.isTouchUp(x, y);
	}

	@Override
	public boolean tap(int x, int y) {
		
		// C'è un pop up aperto
		if(pop_up != null && pop_up.isTapped(x, y)){
			// Chiede se deve essere chiuso
			if(pop_up.isDaChiudere())
				pop_up = null;
		}else if(play.isTapped(x, y)){
			// Passes false to pausaTutto before switching to production.
			GalveVio.pausaTutto(false);
			GalveVio.gioco.setScreen(GalveVio.screenManaProduzione);
		}else if(info.isTapped(x, y)){			
			PopUp popup = new PopUpAutore(Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			mostraPopUp(popup);
		} else if(opzioni.isTapped(x, y)){			
			PopUp popup = new PopUpOpzioni(Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			mostraPopUp(popup);
		}else if(GalveVio.isAmazon && gemme.isTapped(x, y))
			GalveVio.compraManaSecondoAppChiusa();
		else if(regole.isTapped(x, y))
			GalveVio.gioco.setScreen(GalveVio.screenManuale);
		else if(achievements.isTapped(x, y)){
			PopUp popup = new PopUpGoogleGames(Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			mostraPopUp(popup);
		}
		// Returns true for every tap, even one that hit nothing.
		return true;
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

	@Override
	public void aggiungiNuovoMessaggio(String testo) {
		// Unlike UiAbstract, messages appear here as a pop-up that replaces the current one.
		PopUp nuovoPopUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		
		if(pop_up != null)
			pop_up.annulla();
		
		pop_up = nuovoPopUp;
	}

	@Override
	public void mostraPopUpInfo(TipoInfo tipoInfo) {
		PopUpInfo nuovoPopUp = new PopUpInfo(tipoInfo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		
		if(pop_up != null)
			pop_up.annulla();
		
		pop_up = nuovoPopUp;					
	}

	/**
	 * Does nothing: the home menu has no tutorial hand.
	 */
	@Override
	public void setArrivoMano(float xArrivo, float yArrivo) {
		
	}

	@Override
	public void nascondiMano() {
		
	}

	@Override
	public void mostraEffettoAumentoManaSec() {
		
	}

	
	
}
