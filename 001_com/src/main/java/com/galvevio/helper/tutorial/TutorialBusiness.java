/*
 * Shows each tutorial as a popup that pauses the game until the player answers, and records it as
 * seen so callers can skip it later. The seen flags live in a map keyed by every TipoTutorial,
 * seeded false and merged from saves with putAll. playTutorialDipendente checks that map before
 * showing a workbench tutorial. The public mostrareMano flags are plain fields with no logic here.
 */
package com.galvevio.helper.tutorial;

import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.popup.ListenerComunicazione;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.utility.salvataggio.Salvataggio;

import java.util.HashMap;
import java.util.Locale;

public class TutorialBusiness {

	private static final float TEMPO_MINIMO_VISUALIZZAZIONE_TUTORIAL = 4f;

	private static TutorialBusiness instance;
	
	public boolean mostrareManoPerNegozio = false;
	public boolean mostrareManoPerCostruzioni = false;
	public boolean mostrareManoPerLivellatore = false;
	public boolean mostrareManoPerPotenziamentoProduttore = false;
	public boolean mostrareManoPerPotenziamentoRecipiente = false;

	/**
	 * Seeded with false for every type, so giaVisto can unbox the result of get for any type.
	 */
	private HashMap<TipoTutorial, Boolean> tutorialVisionati;

	private TutorialBusiness() {
		tutorialVisionati = new HashMap<TipoTutorial, Boolean>();
		for (TipoTutorial tipo : TipoTutorial.values()) {
			tutorialVisionati.put(tipo, false);
		}
	}

	public synchronized static TutorialBusiness getInstance() {
		if (instance == null) {
			instance = new TutorialBusiness();
		}
		return instance;
	}
	
	public void playTutorial(TipoTutorial tipo) {
		// The text key is the enum name lowercased with the English locale, so the lookup key does
		// not change with the device language.
		String testo = Assets.testi_tutorial.get(tipo.toString().toLowerCase(Locale.ENGLISH));
		PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		// Both answers unpause, undoing the pausaTutto(true) at the end of the method.
		popUp.setListener(new ListenerComunicazione() {
			
			@Override
			public void yes() {
				GalveVio.pausaTutto(false);
			}
		
			@Override
			public void annulla() {
				GalveVio.pausaTutto(false);
			}
		});
		popUp.setTemporizzazione(TEMPO_MINIMO_VISUALIZZAZIONE_TUTORIAL);
		UiManager.getInstance().getUi().mostraPopUp(popUp);
		UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		// Marked as seen as soon as the popup is shown, before the player answers.
		tutorialVisionati.put(tipo, true);
		GalveVio.pausaTutto(true);
	}
	
	/**
	 * Variant that fills the text's format placeholders with parametri; unlike the plain version
	 * it sets no timing and adds no message.
	 */
	public void playTutorial(TipoTutorial tipo, Object ... parametri) {
		String testo = String.format(Assets.testi_tutorial.get(tipo.toString().toLowerCase(Locale.ENGLISH)), parametri);
		PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		popUp.setListener(new ListenerComunicazione() {
			
			@Override
			public void yes() {
				GalveVio.pausaTutto(false);
			}
		
			@Override
			public void annulla() {
				GalveVio.pausaTutto(false);
			}
		});
		UiManager.getInstance().getUi().mostraPopUp(popUp);
		tutorialVisionati.put(tipo, true);
		GalveVio.pausaTutto(true);
	}
	
	public boolean giaVisto(TipoTutorial tipo) {
		// Every type has an entry from the constructor, so this returns false until playTutorial
		// or setGiaVisto marks that type.
		return tutorialVisionati.get(tipo);
	}
	
	public void setGiaVisto(TipoTutorial tipo) {
		tutorialVisionati.put(tipo, true);
	}
	
	public void playTutorialDipendente(TipiTile tipo) {
		// Only the four workbench tile types have a tutorial here; any other tile shows nothing.
		if (tipo == TipiTile.BANCO_LAVORO_LIVELLATORE) {
			if (!giaVisto(TipoTutorial.LIVELLATORE)) {
				playTutorial(
						TipoTutorial.LIVELLATORE);
			}
		} else if (tipo == TipiTile.BANCO_LAVORO_RIEMPITORE) {
			if (!giaVisto(TipoTutorial.RIEMPITORE)) {
				playTutorial(
						TipoTutorial.RIEMPITORE);
			}
		} else if (tipo == TipiTile.BANCO_LAVORO_RIPARATORE) {
			if (!giaVisto(TipoTutorial.RIPARATORE)) {
				playTutorial(
						TipoTutorial.RIPARATORE);
			}
		} else if (tipo == TipiTile.BANCO_LAVORO_GUARDIA) {
			if (!giaVisto(TipoTutorial.GUARDIA)) {
				playTutorial(
						TipoTutorial.GUARDIA);
			}
		} 
	}
	
	/**
	 * Same flow as the plain playTutorial for ADS, except that both answers also request an ad
	 * after unpausing.
	 */
	public void playTutorialADS() {
		String testo = Assets.testi_tutorial.get(TipoTutorial.ADS.toString().toLowerCase(Locale.ENGLISH));
		PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		popUp.setListener(new ListenerComunicazione() {
			
			@Override
			public void yes() {
				GalveVio.pausaTutto(false);
				GalveVio.getCallbacks().mostraAd();
			}
		
			@Override
			public void annulla() {
				GalveVio.pausaTutto(false);
				GalveVio.getCallbacks().mostraAd();
			}
		});
		popUp.setTemporizzazione(TEMPO_MINIMO_VISUALIZZAZIONE_TUTORIAL);
		UiManager.getInstance().getUi().mostraPopUp(popUp);
		UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		tutorialVisionati.put(TipoTutorial.ADS, true);
		GalveVio.pausaTutto(true);
	}

	public HashMap<TipoTutorial, Boolean> getTutorialVisionati() {
		return tutorialVisionati;
	}
	
	public void load(Salvataggio salvataggio) {
		// Entries from the save overwrite the defaults; types the save lacks stay false.
		tutorialVisionati.putAll(salvataggio.getTutorialVisionati());
	}
	
}
