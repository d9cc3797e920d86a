/*
 * UI for the mana production screen. On top of the shared layer it adds a bottom frame with four
 * buttons, a messages button and a balloon showing the mana still missing. crea wires the buttons.
 * Two of them switch screens. The gem button plays the ADS tutorial until it counts as seen, then
 * shows an ad. The last button opens the shop when allowed, asking for a shop name first if it is
 * empty; otherwise it plays a tutorial with the missing mana. Input goes to the shared layer
 * first, then the bottom frame, then messages.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.generale.BottoneGemmeMana;
import com.galvevio.ui.generale.CorniceInferiore;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ListenerClick;
import com.galvevio.ui.generale.PulsanteMessaggi;
import com.galvevio.ui.popup.speciali.PopUpRichiestaNomeNegozio;

public class UiManaProduzione extends UiAbstract {

	// BOTTONI AGGIUNTIVI
	protected Immagine bottoneAltraSchermata;
	/**
	 * Repositioned each frame so it sits on top of bottoneAltraSchermata.
	 */
	protected Immagine baloonManaRimanente;
	
	// MESSAGGI	
	protected PulsanteMessaggi messaggi;

	
	// DECORAZIONI GENERALI
	private CorniceInferiore corniceInf;

	@Override
	public void crea() {
		// Pulsante per la schermata di visualizzazione messaggi
		messaggi = new PulsanteMessaggi();
		
		// Cornice inferiore
		corniceInf = new CorniceInferiore(0,0);
		
		// Costruzioni
		corniceInf.addButton(Assets.pulsante_costruzioni, Assets.pulsante_costruzioni_premuto,
				new ListenerClick(){
					@Override
					public void onClick() {
						GalveVio.gioco.setScreen(GalveVio.screenManaCostruzioni);
					}
				});
		
		// Potenziamenti
		corniceInf.addButton(Assets.pulsante_potenziamenti, Assets.pulsante_potenziamenti_premuto,
				new ListenerClick(){
					@Override
					public void onClick() {
						GalveVio.gioco.setScreen(GalveVio.screenManaPotenziamenti);
					}
				});
		
		// Emblema ads
		corniceInf.addButton(new BottoneGemmeMana(0, 0), 
				new ListenerClick(){
					@Override
					public void onClick() {
						if(!TutorialBusiness.getInstance().giaVisto(TipoTutorial.ADS))
							TutorialBusiness.getInstance().playTutorialADS();
						else
							GalveVio.mostraAd();
					}
				});
		
		// Altra schermata
		bottoneAltraSchermata = new Immagine(Assets.pulsante_altra_schermata, Assets.pulsante_altra_schermata_premuto,
			0, 0
		);
		
		corniceInf.addButton(bottoneAltraSchermata,
				new ListenerClick(){
					@Override
					public void onClick() {
						
						// If the shop can't be opened yet, nothing changes screen and only the
						// tutorial below plays.
						if(ManaBusiness.getInstance().negozioApribile()){
							if(NegozioBusiness.getInstance().getNomeNegozio().isEmpty())
								UiManager.getInstance().getUi().mostraPopUp(new PopUpRichiestaNomeNegozio());
							else
								GalveVio.gioco.setScreen(GalveVio.screenNegozio);
						}else{
							// Avvisa il giocatore del mana mancante per sbloccare questa schermata
							TutorialBusiness.getInstance().playTutorial(TipoTutorial.ALTRA_SCHERMATA_MANA,
									(long) (1001.0-StatisticheBusiness.getInstance().getStatistica(TipoStatistica.manaProdotto))
							);
						}
					}
				});
		
		// Baloon mana rimanente
		baloonManaRimanente = new Immagine(Assets.baloon, Assets.baloon, Costanti.lunghezza_schermo-Assets.baloon.getWidth(), corniceInf.getHeight());
		baloonManaRimanente.setFont(Assets.font_grande_capitale);
	}

	/**
	 * Disegna tutta la scena
	 */
	@Override
	public void disegna(SpriteBatch batch, float stateTime) {
		// Disegna la cornice inferiore
		corniceInf.draw(batch);
		
		// Disegna i messaggi
		messaggi.draw(batch, stateTime);
		
		
		// Disegna il baloon mana rimanente
		if(StatisticheBusiness.getInstance().getStatistica(TipoStatistica.manaProdotto) < 1000){
			// With 999.5 produced, 1001 - 999.5 = 1.5 becomes 1; with 0 produced it shows 1001.
			int manaMancante = (int)(1001.0-StatisticheBusiness.getInstance().getStatistica(TipoStatistica.manaProdotto));
			
			baloonManaRimanente.setTesto(""+manaMancante);
			
			// Centres the balloon over the button: with button x 200 and width 80, and balloon
			// width 60, x = 200 + 40 - 30 = 210; y puts it on the button's top edge.
			baloonManaRimanente.setX(bottoneAltraSchermata.getX()+bottoneAltraSchermata.getWidth()/2-baloonManaRimanente.getWidth()/2);
			baloonManaRimanente.setY(bottoneAltraSchermata.getY()+bottoneAltraSchermata.getHeight());
			baloonManaRimanente.draw(batch);
		}
		
		// Disegna bottoni UI
		super.disegna(batch, stateTime);	
	}
	
	@Override
	public boolean touchDown(int x, int y) {
		
		// Short-circuits: once the shared layer or the bottom frame takes the press, the later
		// elements are not asked.
		return super.touchDown(x, y) || corniceInf.isTouchDown(x,y) || messaggi.isTouchDown(x, y);
	}
	
	@Override
	public void touchUp(int x, int y) {
		// Releases go to all three, so each can reset its pressed state.
		super.touchUp(x, y); 
		corniceInf.isTouchUp(x, y);
		messaggi.isTouchUp(x, y);

	}
	
	@Override
	public boolean tap(int x, int y) {
		boolean gestito = true;
		
		// Prima la UI comune e la cornice inferiore, poi i messaggi
		if(super.tap(x, y) || corniceInf.isTapped(x, y));
		else if(messaggi.isTapped(x, y)){
			
			// Switches to the messages screen, passes true to pausaTutto, and stores this screen
			// in that screen's ultimoScreen field.
			GalveVio.gioco.setScreen(GalveVio.screenMessaggi);
			
			GalveVio.pausaTutto(true);
			
			GalveVio.screenMessaggi.ultimoScreen = GalveVio.screenManaProduzione; 
			
		}else
			gestito = false;
		
		return gestito;
	}
		
	/** Nasconde la cornice inferiore sotto la schermata */
	public void nascondiCorniceInfSotto() {
		// Delegates to the bottom frame's nascondiSotto.
		corniceInf.nascondiSotto();		
	}
}
