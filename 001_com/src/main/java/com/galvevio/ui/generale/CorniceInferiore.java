/*
 * Bottom frame bar that spaces two rows of buttons evenly across its width and toggles a lower
 * panel that holds the second row. When super.isTapped accepts a tap on the bar, sottoAttivo
 * flips: the lower row is drawn and gets touches, the bar switches texture, and the bar and the
 * top-row buttons move on y by the panel's height. Touch handlers try the top row first, then the
 * lower row while it is shown, and the bar last.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.speciali.PopUpAutore;
import com.galvevio.ui.popup.speciali.PopUpGoogleGames;

import java.util.ArrayList;

public class CorniceInferiore extends Immagine{
	/**
	 * Margin that extends the layout span past each end of the bar.
	 */
	private static final int DISTANZA_TRA_PULSANTI = 30;
	private Immagine sotto;
	/**
	 * Contiene i bottoni sopra
	 */
	private ArrayList<Immagine> listaBottoni;
	private ArrayList<Immagine> listaBottoniSotto;
	private boolean sottoAttivo;

	public CorniceInferiore(int x, int y){
		super(
				Assets.cornice_inf,
				Assets.cornice_inf,
				x,y);
		sotto = new Immagine(
				Assets.cornice_inf_sotto,
				Assets.cornice_inf_sotto,
				x,y);
		listaBottoni = new ArrayList<>();
		sottoAttivo = false;
		
		
		// The lower row holds three fixed buttons: manual, Google Games popup and author popup.
		inizializzaBottoniSotto();
	
	}
	
	
	
	private void inizializzaBottoniSotto() {
		listaBottoniSotto = new ArrayList<>();
		
		//aggiunta manuale
		addButton(
				new Immagine(
						Assets.pulsante_manuale,
						Assets.pulsante_manuale_premuto,
						0,0),
				new ListenerClick() {
					@Override
					public void onClick() {
						// Everything is paused before the screen switch.
						GalveVio.pausaTutto(true);
						GalveVio.gioco.setScreen(GalveVio.screenManuale);					
					}
				},
				listaBottoniSotto
				);
		//classifica
		addButton(
				new Immagine(
						Assets.pulsante_achievements,
						Assets.pulsante_achievements_premuto,
						0,0),
				new ListenerClick() {
					
					@Override
					public void onClick() {
						
						PopUp popup = new PopUpGoogleGames(Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
						UiManager.getInstance().getUi().mostraPopUp(popup);

					}
				},
				listaBottoniSotto
				);
		
		//info
		addButton(
				new Immagine(
						Assets.pulsante_info,
						Assets.pulsante_info_premuto,
						0,0),
				new ListenerClick() {
					
					@Override
					public void onClick() {
						UiManager.getInstance().getUi().mostraPopUp(
								new PopUpAutore(Costanti.centro_schermo_X, Costanti.centro_schermo_Y));
					}
				},
				listaBottoniSotto
				);		

		// Each addButton call has already placed this row at offsetYCorniceInferiore, so this
		// final pass moves it to its own y.
		ricalcolaPosizioniBottoni(listaBottoniSotto, Costanti.offsetYCorniceInferioreSotto);
	}



	/**
	 * The position given here does not matter, because the layout pass that follows overwrites it.
	 */
	public void addButton(Texture texture, Texture texture_down, ListenerClick listener){
		addButton(new Immagine(texture, texture_down, getX(),getY()), listener,listaBottoni);
		
	}
	public void addButton(Immagine bottone, ListenerClick listener){
		addButton(bottone,listener, listaBottoni);
	}
	
	private void addButton(Immagine bottone, ListenerClick listener, ArrayList<Immagine> lista){
		bottone.setListenerOnClick(listener);
		bottone.setSuonoPremuto(Suoni.pulsante);
		lista.add(bottone);
		// Every addition repositions the whole list, so the buttons already there slide to keep
		// even spacing.
		ricalcolaPosizioniBottoni(lista,Costanti.offsetYCorniceInferiore);
	}
		
	private void ricalcolaPosizioniBottoni(ArrayList<Immagine> lista, float y){
		//sistemo tutti i bottoni per farli uniformemente spaziati,
		//per avere sempre lo stesso spazio da ogni estremità della cornice
		for(int i = 0; i<lista.size(); i++){
			Immagine bottone = lista.get(i);
			// Example: getX 0, width 300 and two buttons give a span of 360 split into 120-unit
			// steps, so the centres fall at 90 and 210, and half of each button's width is then
			// subtracted.
			float x = 
					//fino all'estrema sx della cornice tolgo lo spazio
					getX()-DISTANZA_TRA_PULSANTI +
					//dallo spazio a disposizione (tutta la larghezza)
					(getWidth()+2*DISTANZA_TRA_PULSANTI)
					//lo divido per quanti bottoni ci sono
					/(lista.size()+1)
					//me lo moltiplico per quanto sono arrivato (+1 per distanziarli dall'estremità)
					*(i+1)
					//allineo essendo che è una posizione dal bordo sx
					-bottone.getWidth()/2;
			
			bottone.setY(y);

			bottone.setX(x);
		}
	}
	/**
	 * The list is emptied before the panel is hidden, so only the bar moves back, not the
	 * discarded buttons.
	 */
	public void clearButtons() {
		listaBottoni = new ArrayList<>();
		if(sottoAttivo)mostraNascondiSotto();
	}

	@Override
	public void draw(Batch batcher) {
		
		// The panel is drawn first so that the bar and the buttons paint over it.
		sotto.draw(batcher);
		
		//la cornice stessa la disegno da super, come fosse un bottone
		super.draw(batcher);
		for(Immagine bottone: listaBottoni){
			bottone.draw(batcher);
		}
		if(sottoAttivo){
			for(Immagine bottone: listaBottoniSotto){
				bottone.draw(batcher);
			}
			
		}
	}

	@Override
	public boolean isTouchDown(int x, int y) {
		for(Immagine bottone: listaBottoni){
			if(bottone.isTouchDown(x, y))return true;
		}
		if(sottoAttivo){
			for(Immagine bottone: listaBottoniSotto){
				if(bottone.isTouchDown(x, y))return true;
			}
			return super.isTouchDown(x, y);
			
		}else{
			return super.isTouchDown(x, y);
		}
	}

	@Override
	public boolean isTouchUp(int x, int y) {
		for(Immagine bottone: listaBottoni){
			if(bottone.isTouchUp(x, y))return true;
		}
		if(sottoAttivo){
			for(Immagine bottone: listaBottoniSotto){
				if(bottone.isTouchUp(x, y))return true;
			}
			return super.isTouchUp(x, y);
			
		}else{
			return super.isTouchUp(x, y);
		}
	}

	@Override
	public boolean isTapped(int screenX, int screenY) {
		for (Immagine bottone : listaBottoni) {
			if(bottone.isTapped(screenX, screenY)) return true;
		}
		if(sottoAttivo){
			for (Immagine bottone : listaBottoniSotto) {
				if(bottone.isTapped(screenX, screenY)) return true;
			}
			
		}
		boolean esito = false;
		// The toggle runs on this first hit test. The result is true if either the bar or the
		// panel contains the point.
		if(super.isTapped(screenX, screenY)) mostraNascondiSotto();
		
		if(super.isTapped(screenX, screenY)||sotto.isTapped(screenX, screenY)){
			esito = true;
		}
		return esito;
	}
	

	/**
	 * Does nothing when the panel is already hidden.
	 */
	public void nascondiSotto() {
		if(sottoAttivo)mostraNascondiSotto();
		
	}
	private void mostraNascondiSotto() {
		int shift = 0;
		if(!sottoAttivo){
			sottoAttivo = true;
			// Example: a panel height of 40 moves the bar and the top row by +40 on y, and the
			// next toggle moves them by -40.
			shift = sotto.getHeight();
			
			//stato premuto da grafica
			texture_up = texture_down = Assets.cornice_inf_premuto;
			
			
		}else{
			sottoAttivo = false;
			shift = -sotto.getHeight();
			
			//stato default
			texture_up = texture_down = Assets.cornice_inf;
		}
		
		this.translate(0, shift);
		// The lower-row buttons and the panel itself are not moved, since they keep their own
		// fixed positions.
		for(Immagine bottone: listaBottoni){
			bottone.translate(0, shift);
		}
		
	}
	

}
