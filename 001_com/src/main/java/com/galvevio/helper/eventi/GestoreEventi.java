/*
 * Reacts to game-time ticks by sending each new day, week, month, season or year to its own
 * handler that runs shop events: a ranking announcement or rare disaster on weeks, a wholesale
 * mana-for-gold sale on months, a tax reminder or a paid random event on seasons, and tax
 * collection on years. When the player answers a seasonal event popup, an EsitoEvento is stored in
 * a single field, and later day ticks count it down until its gold outcome is rolled and applied.
 * Several popups pause the game with GalveVio.pausaTutto(true), and their confirm listeners resume
 * it once any button is pressed.
 */
package com.galvevio.helper.eventi;

import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.NuovoTempo;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Switch;
import com.galvevio.ui.popup.ListenerComunicazione;
import com.galvevio.ui.popup.ListenerConferma;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.PopUpConferma;
import com.galvevio.ui.popup.PopUpConfermaConSpunta;
import com.galvevio.ui.popup.speciali.PopUpMemoVotaEMiPiace;
import com.galvevio.ui.popup.speciali.PopUpRiepilogoAnno;
import com.utility.Utility;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * la classe che gestisce alcuni tipi di evento
 */
public class GestoreEventi {
	
	/**
	 * Bound for rand.nextInt, so event ids are 0 to 2; they build the text keys "mensile_N" and
	 * the outcome keys in EsitoEvento.
	 */
	private static final int NUMERO_EVENTI_MENSILI = 3;
	/**
	 * Seasonal event cost is 5% of total gold plus 15, e.g. 1000 gold gives 65.
	 */
	private static final float PERCENTUALE_PAGAMENTO_MENSILE = 0.05f;
	private static final float PERCENTUALE_VENDITA_INGROSSO = 2.2f;
	private static final float PERCENTUALE_RICAVO_INGROSSO = 1.8f;
	private static final long LIVELLO_NEGOZIO_PER_CLASSIFICA = 6;
	
	/**
	 * Shared static generator, also used by the inner EsitoEvento to roll outcomes.
	 */
	private static Random rand = new Random();
	
	/**
	 * Holds at most one pending outcome; a newer answer overwrites one still waiting.
	 */
	private EsitoEvento esito_evento_da_mostrare = null;
	/**
	 * Exactly one handler runs per call; tick values not listed here do nothing.
	 */
	public void nuovoTempo(NuovoTempo nuovoTempo) {
		if(nuovoTempo == NuovoTempo.NUOVO_GIORNO) nuovoGiorno();
		else if(nuovoTempo == NuovoTempo.NUOVA_SETTIMANA) nuovaSettimana();
		else if(nuovoTempo == NuovoTempo.NUOVO_MESE) nuovoMese();
		else if(nuovoTempo == NuovoTempo.NUOVA_STAGIONE) nuovaStagione();
		else if(nuovoTempo == NuovoTempo.NUOVO_ANNO) nuovoAnno();
	}
	private void nuovoGiorno() {
		// The counter starts at 3, so the outcome appears on the third day tick after the answer
		// (3 to 2, 2 to 1, 1 to 0 returns true); clearing the field stops it from being shown
		// twice.
		if(esito_evento_da_mostrare != null && esito_evento_da_mostrare.scalaGiorno()) {
			esito_evento_da_mostrare.mostraEsitoEvento();
			esito_evento_da_mostrare = null;
		}
	}
	private void nuovaSettimana() {
		//inizio classifica negozio se livello >=6
		if(TempoBusiness.getInstance().getMese() == 6 && TempoBusiness.getInstance().getSettimana() == 2 && NegozioBusiness.getInstance().getLivelloNegozio() >= LIVELLO_NEGOZIO_PER_CLASSIFICA) {
			// Both popup buttons switch to the ranking screen, and nothing in this class resumes
			// the pause.
			GalveVio.pausaTutto(true);
			String testo = null;
			if(!Impostazioni.raggiuntaClassificaGooglePlay) testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_inizio_classifica_negozio"), Assets.testi_generali.get("classifica_"+NegozioBusiness.getInstance().getClassificaAttuale()));
			else testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_inizio_classifica_negozio_google_play"), Utility.wrapInGreen(" "+NegozioBusiness.getInstance().getNomeNegozio()));
			PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			popUp.setListener(new ListenerComunicazione() {
				@Override
				public void yes() { GalveVio.gioco.setScreen(GalveVio.screenClassificaNegozio); }
				@Override
				public void annulla() { GalveVio.gioco.setScreen(GalveVio.screenClassificaNegozio); }
			});
			UiManager.getInstance().getUi().mostraPopUp(popUp);			
		}
		// evento terremoto o perdita mana dagli oggetti
		else if(NegozioBusiness.getInstance().getLivelloNegozio() > 5 && rand.nextFloat() >= 0.98f) {
			ArrayList<OggettoUsabile> oggetti = NegozioBusiness.getInstance().getListaOggettiUsabili();
			String evento;
			// A coin flip picks the disaster: an earthquake empties the wear of every usable
			// object, otherwise every object's mana pool is drained.
			if(rand.nextBoolean()){
				evento = "terremoto";
				for(OggettoUsabile oggetto : oggetti) oggetto.svuotaUsura();
			}
			else {
				evento = "perdita_mana";
				for(OggettoUsabile oggetto : oggetti) oggetto.svuotaManaPool(); 
			}
			String testo = String.format(Assets.testi_eventi.get(evento), Utility.wrapInGreen(" "+NegozioBusiness.getInstance().getNomeNegozio()));
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		}
		Achievements.CheckAchievementsTempoDiGioco();
		// Integer division by 3600 means at least one full hour of play; the settings flag makes
		// the reminder popup appear only once.
		if((int)((long) StatisticheBusiness.getInstance().getStatistica(TipoStatistica.secondiDiGioco) / 3600) >= 1)
			if(!Impostazioni.memoVotaEMiPiace) {
				Impostazioni.memoVotaEMiPiace = true;
				UiManager.getInstance().getUi().mostraPopUp(new PopUpMemoVotaEMiPiace());
			}
	}
	private void nuovoMese() {
		//vendi ingrosso
		int livello_potenziamento_ingrosso = NegozioBusiness.getInstance().getPotenziamento(TipiPotenziamentoNegozio.POTENZIA_INGROSSO).getLivello();
		// The cast truncates before multiplying by 1000: level 3 gives 3*2.2=6.6, truncated to 6,
		// so the cost is 1000+6000=7000 mana; level 0 costs 1000.
		long costo = 1000 + (long) (livello_potenziamento_ingrosso*PERCENTUALE_VENDITA_INGROSSO) * 1000;
		// Level 3 gives 3*1.8=5.4, truncated to 5, so the gain is 40+150=190 gold; level 0 gains
		// 40.
		long guadagno = 40 + 30 * (long) (livello_potenziamento_ingrosso*PERCENTUALE_RICAVO_INGROSSO);
		
		// In automatic mode, a month without enough mana passes silently, with no sale, message or
		// popup.
		if(Impostazioni.vendiIngrossoAutomaticamente) {
			if(ManaBusiness.getInstance().manaSufficiente(costo)) {
				ManaBusiness.getInstance().decrementaMana(costo);
				GoldBusiness.getInstance().aumentaGold(guadagno);
				String testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_vendita_automatica_ingrosso"), Utility.wrapInBlue(" "+costo), Utility.wrapInGold(" "+guadagno));
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
			}
		}
		else chiediVenditaIngrosso(costo,guadagno);
	}	
	private void nuovaStagione() {
		//promemoria tasse al mese 10
		if(TempoBusiness.getInstance().getMese() == 10) {
			long tasse = NegozioBusiness.getInstance().calcolaTasseDellAnno();
			// Shows tax plus 15%, truncated to int, e.g. 1000 becomes " 1150".
			String tasse_bello = " "+(int)(tasse + tasse*0.15f);
			String testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_memo_tasse"), Utility.wrapInGold(tasse_bello));
			PopUp popup = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popup);
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		}
		else {
			// The game stays paused until a listener from getListenerEvento handles the answer.
			GalveVio.pausaTutto(true);
			int num_evento = rand.nextInt(NUMERO_EVENTI_MENSILI);
			// Truncated to long, e.g. 1000 gold gives 0.05*1000+15 = 65.
			long pagamento = (long) (PERCENTUALE_PAGAMENTO_MENSILE*GoldBusiness.getInstance().getGoldTotali()+15);
			String testo = String.format(Assets.testi_eventi.get("mensile_"+num_evento),Utility.wrapInGreen(" "+NegozioBusiness.getInstance().getNomeNegozio()));
			testo += "\n"+String.format(Assets.testi_generali.get("pagamento"), Utility.wrapInGold(" "+pagamento));	
			
			//listener evento
			ListenerConferma listener = getListenerEvento(num_evento, pagamento);
			
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
			// The same text is logged to the message list and shown in the confirm popup.
			UiManager.getInstance().getUi().mostraPopUpConferma(testo, listener);
		}
	}
	private void nuovoAnno() {
		// The shop is closed before the summary and the tax charge are shown.
		NegozioBusiness.getInstance().chiudiNegozio();
		
		//riepilogo anno e tasse
		PopUpRiepilogoAnno popUp = new PopUpRiepilogoAnno();
		UiManager.getInstance().getUi().mostraPopUp(popUp);

		String riepilogo = Assets.testi_generali.get("riepilogo_annuale")+"\n";
		riepilogo = riepilogo + PopUpRiepilogoAnno.getTestoRiepilogoAnno();
		riepilogo = riepilogo + "\n\n" + Assets.testi_generali.get("tassa_annua")+": "+Utility.wrapInGold(""+NegozioBusiness.getInstance().calcolaTasseDellAnno());
		UiManager.getInstance().getUi().aggiungiNuovoMessaggio(riepilogo);
			
		//tassa annua + confisco oggetto
		if(!GoldBusiness.getInstance().decrementaGold(NegozioBusiness.getInstance().calcolaTasseDellAnno())) {
			if(GoldBusiness.getInstance().isPrimaVoltaSottoZero()) {
				String testo = Assets.testi_generali.get("messaggio_comunicazione_pagamento_tasse_annullato");
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
				GoldBusiness.getInstance().setPrimaVoltaSottoZero(false);
			}
			else if(!NegozioBusiness.getInstance().getListaOggettiUsabili().isEmpty()) {
				// Shortfall passed to confiscaOggetto, e.g. tax 500 with 200 gold gives 300;
				// calcolaTasseDellAnno is called again here and must return the same value as
				// above.
				int differenza = (int) (NegozioBusiness.getInstance().calcolaTasseDellAnno() - GoldBusiness.getInstance().getGoldTotali());
				OggettoUsabile confiscato = NegozioBusiness.getInstance().confiscaOggetto(differenza);
				// Removes an amount equal to the current gold total after the confiscation.
				GoldBusiness.getInstance().decrementaGold(GoldBusiness.getInstance().getGoldTotali());
				String testo = Assets.testi_generali.get("messaggio_comunicazione_confisca_per_tasse");
				testo += "\n\n"+Utility.wrapInRed(confiscato.getNome())+"\n"+Utility.wrapInRed(Assets.testi_generali.get("scheda_oggetto_livello")+confiscato.getLivello());
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
			}
		}
		// Runs after the summary text and the tax charge have used this year's data.
		StatisticheBusiness.getInstance().resettaPerNuovoAnno();
	}

	/**
	 * The first time, a plain confirm popup shows the tutorial text before the offer. Later, the
	 * popup adds a switch that sets the automatic-sale setting, so from the next month nuovoMese
	 * sells without asking.
	 */
	private void chiediVenditaIngrosso(long costo, long guadagno) {
		PopUp pop_up;
		ListenerConferma listener_si_no = getListenerVenditaIngrosso(costo,guadagno);
		String testo = String.format(Assets.testi_generali.get("vendi_ingrosso"), Utility.wrapInBlue(" "+costo),Utility.wrapInGold(" "+guadagno) );
		
		// se non l'ho mai visto
		if(!TutorialBusiness.getInstance().giaVisto(TipoTutorial.VENDITA_INGROSSO_SETTIMANALE)) {
			TutorialBusiness.getInstance().setGiaVisto(TipoTutorial.VENDITA_INGROSSO_SETTIMANALE);
			// The tutorial key is the enum name lowercased with Locale.ENGLISH, so the key does
			// not depend on the device language.
			testo = Assets.testi_tutorial.get(TipoTutorial.VENDITA_INGROSSO_SETTIMANALE.toString().toLowerCase(Locale.ENGLISH))+"\n\n"+testo;
			pop_up = new PopUpConferma(listener_si_no, testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		}
		// se l'ho già visto
		else {
			Switch.ListenerSwitch listenerSwitch = new Switch.ListenerSwitch() {
				@Override
				public void onON() { Impostazioni.vendiIngrossoAutomaticamente = true; }
				@Override
				public void onOFF() { Impostazioni.vendiIngrossoAutomaticamente = false; }
			};
			pop_up = new PopUpConfermaConSpunta(listener_si_no,listenerSwitch,testo, Assets.testi_generali.get("vendita_ingrosso_automatica"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		}
		
		UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		UiManager.getInstance().getUi().mostraPopUp(pop_up);
		// The listener built above resumes the game for yes, no and cancel.
		GalveVio.pausaTutto(true);		
	}
	/**
	 * Mana is checked when the player answers, not when the offer was made, so a shortfall at that
	 * moment plays the error sound and nothing is exchanged.
	 */
	private ListenerConferma getListenerVenditaIngrosso(final long costo, final long guadagno) {
		return new ListenerConferma() {			
			@Override
			public void yes() {
				if(ManaBusiness.getInstance().manaSufficiente(costo)) {
					ManaBusiness.getInstance().decrementaMana(costo);
					GoldBusiness.getInstance().aumentaGold(guadagno);
					UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_accettato"));
				}
				else{
					Suoni.playSound(Suoni.errore);
					UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_non_pagato"));
				}
				GalveVio.pausaTutto(false);
			}			
			@Override
			public void no() {
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_non_accettato"));
				GalveVio.pausaTutto(false);
			}			
			@Override
			public void annulla() {
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_non_accettato"));
				GalveVio.pausaTutto(false);
			}
		};
	}	
	/**
	 * Every answer stores an outcome; only yes with a successful gold payment records it as
	 * accepted, while a failed payment counts the same as a refusal.
	 */
	private ListenerConferma getListenerEvento(final int numero_evento, final long pagamento) {
		return new ListenerConferma() {			
			@Override
			public void yes() {
				if(GoldBusiness.getInstance().decrementaGold(pagamento)) {
					UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_accettato"));
					esito_evento_da_mostrare = new EsitoEvento("mensile", numero_evento,true, pagamento);
				}
				else { 
					Suoni.playSound(Suoni.errore);
					UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_non_pagato"));
					esito_evento_da_mostrare = new EsitoEvento("mensile", numero_evento,false,pagamento);
				}
				GalveVio.pausaTutto(false);
			}			
			@Override
			public void no() {
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_non_accettato"));
				esito_evento_da_mostrare = new EsitoEvento("mensile", numero_evento,false, pagamento);
				GalveVio.pausaTutto(false);
			}			
			@Override
			public void annulla() {
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(Assets.testi_generali.get("messaggio_comunicazione_non_accettato"));
				esito_evento_da_mostrare = new EsitoEvento("mensile", numero_evento,false, pagamento);
				GalveVio.pausaTutto(false);
			}
		};
	}
	

	/**
	 * One answered seasonal event waiting its delay, then rolling and applying a gold reward or
	 * loss.
	 */
	private class EsitoEvento {
		
		private String tipo_evento;
		private int numero_evento;
		private boolean accettazione_evento;
		private long pagamento;
		/**
		 * Counted down by scalaGiorno; set to 3 on creation.
		 */
		private int giorni_prima_di_mostrare_esito;
		
		public EsitoEvento(String tipo_ev, int numero_ev, boolean accettazione_ev, long pagamento) {
			this.tipo_evento = tipo_ev;
			this.numero_evento = numero_ev;
			this.accettazione_evento = accettazione_ev;
			this.pagamento = pagamento;
			giorni_prima_di_mostrare_esito = 3;
		}
		
		/**
		 * Returns true once the counter reaches zero or below.
		 */
		public boolean scalaGiorno() {
			giorni_prima_di_mostrare_esito--;
			return giorni_prima_di_mostrare_esito <= 0;
		}
		
		public void mostraEsitoEvento() {
			boolean boolEsito = true;
			
			//calcolo esito
			if(accettazione_evento) { 
				// Accepted events are positive with 80% probability (nextFloat < 0.8). Refused
				// ones are positive only when nextFloat >= 0.8, about 20%.
				if(!(rand.nextFloat() < 0.8f)) boolEsito = false;
			}
			else if(!(rand.nextFloat() >= 0.8f)) boolEsito = false;
			
			//testo
			String accettato;
			if(accettazione_evento) accettato = "si";
			else accettato = "no";
			String esito;
			if(boolEsito) esito = "positivo";
			else esito = "negativo";
			
			// The key combines type, answer, result and id, e.g. "mensile_si_positivo_1".
			String testo = Assets.testi_eventi.get(tipo_evento+"_"+accettato+"_"+esito+"_"+numero_evento);
			
			//aumento/decremento gold
			if(boolEsito) {
				// Win is the payment times 2.2, truncated, e.g. 65 gives 143.
				long vincita = (long) (pagamento * 2.2);
				GoldBusiness.getInstance().aumentaGold(vincita);
				testo += "\n"+Assets.testi_generali.get("guadagnati") + "\n+"+Utility.wrapInGold(""+vincita);
			}
			else {
				// Loss is the payment divided by 2.2, truncated, e.g. 65 gives 29, and it applies
				// even if the event was refused without paying.
				long perdita = (long) (pagamento / 2.2);
				GoldBusiness.getInstance().decrementaGold(perdita);
				testo += "\n"+Assets.testi_generali.get("persi") + "\n"+Utility.wrapInGold("-"+perdita);
			}
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		}
	}
	
}
