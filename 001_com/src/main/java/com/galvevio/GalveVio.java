package com.galvevio;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.screens.ScreenCaricamento;
import com.galvevio.screens.ScreenClassificaNegozio;
import com.galvevio.screens.ScreenHomepage;
import com.galvevio.screens.ScreenManaCostruzioni;
import com.galvevio.screens.ScreenManaPotenziamenti;
import com.galvevio.screens.ScreenManaProduzione;
import com.galvevio.screens.ScreenManuale;
import com.galvevio.screens.ScreenMessaggi;
import com.galvevio.screens.ScreenMinigioco;
import com.galvevio.screens.ScreenNegozio;
import com.galvevio.screens.ScreenNegozioCategoriaComprabili;
import com.galvevio.screens.ScreenNegozioCategorieComprabili;
import com.galvevio.screens.ScreenNegozioPotenziamenti;
import com.galvevio.screens.ScreenPersonalizzazionePG;
import com.galvevio.screens.ScreenSceltaSesso;
import com.galvevio.screens.tutorials.ScreenTutorial1Inizio;
import com.galvevio.ui.UiManaProduzione;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.UiNegozio;
import com.galvevio.ui.popup.ListenerConferma;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.PopUpConferma;
import com.utility.Utility;
import com.utility.salvataggio.SalvataggioBusiness;

import java.util.Random;

/**
 * Classe principale. Viene inizializzata al caricamento del gioco
 * e contiene le istanze delle varie screen
 *
 */
public class GalveVio extends Game {
	
	/**
	 * Event ids passed to inviaEvento; they are used as given and sent as they stand.
	 */
	public final static String EVENTO_AD = "CgkI683M2NMREAIQHA";
	public final static String EVENTO_APERTURA_GIOCO = "CgkI683M2NMREAIQHQ";
	public final static String EVENTO_MINUTI_DI_GIOCO = "CgkI683M2NMREAIQHg";
	
	/** Oggetto che contiene le chiamate alla piattaforma mobile. In base a quest'oggetto saranno
	 *  eseguite le chiamate alle API delle librerie Android, iOS, ... */
	private static Callback callbacks;
	
	/**
	 * Set in create() before the loading screen starts, because load() and the screen constructors
	 * use it.
	 */
	public static GalveVio gioco;
	private static boolean caricamentoFinito;
	public static boolean isAmazon = false;
	/**
	 * Set only by attivaManaSecondoAppChiusa; while false, no mana is credited for time spent with
	 * the app closed.
	 */
	public static boolean manaAlSecondoConAppChiusa = false;
	
	/** Istanze delle screen*/
	public static ScreenHomepage screenHomepage; //1
	public static ScreenManuale screenManuale; // 2
	public static ScreenManaProduzione screenManaProduzione; // 3
	public static ScreenManaCostruzioni screenManaCostruzioni; // 4
	public static ScreenManaPotenziamenti screenManaPotenziamenti; // 5
	public static ScreenNegozio screenNegozio; // 6
	public static ScreenNegozioCategorieComprabili screenNegozioCategorieComprabili; // 7
	public static ScreenNegozioCategoriaComprabili screenNegozioCategoriaComprabili; // 8
	public static ScreenNegozioPotenziamenti screenNegozioPotenziamenti; // 9
	public static ScreenClassificaNegozio screenClassificaNegozio; // 10
	public static ScreenMessaggi screenMessaggi; // 11
	public static ScreenMinigioco screenMinigioco; // 12
	public static ScreenPersonalizzazionePG screenPersonalizzazionePG; // 13

	/** Numero minimo di gemme di mana che l'utente riceve guardando un AD.
	 *  Per un videomessaggio il premio viene moltiplicato x 1.7 */
	private static final int GEMME_MANA_GUADAGNATE_BASE = 2000;
	
	/**
	 * Width of the random range added to the base reward, so a normal reward is between 2000 and
	 * 4999.
	 */
	private static final int GEMME_MANA_GUADAGNATE_IN_PIU = 3000;
	
	/**
	 * Minimum gap between two ads, in the same unit as ScreenAbstract.getStatoTempo().
	 */
	private static final int TEMPO_TRA_AD = 90;
	private static float tempoUltimaRichiestaAds;
	
	
	/**
	 * Callback di tutte le piattaforme per chiamare del native code
	 */
    public interface Callback
    { 
  		public void apriFacebook();
  		public void apriPaypal();
  		public void apriGooglePlay();
  		/**
  		 * Mostra la pubblicità.
  		 */
  		public void  mostraAd();
  		/**
  		 * Aggiorna la classifica globale (google play, web) con il nuovo punteggio
  		 * @return true se lo aggiorna con successo
  		 */
  		public boolean aggiornaClassificaGlobale(String leaderboard, int punteggio);
  		/**
  		 * Sblocca gli achievements nel suo servizio di gamecenter
  		 */
  		public void sbloccaAchievement(String achievement);
  		/**
  		 * Mostra schermata delgli achievements su gamecenter
  		 */
  		public void mostraAchievements();
  		/**
  		 * Mostra schermata della classifica dati su gamecenter
  		 */
  		public void mostraClassifica(String id);
  		
  		/** Collegati a google play game */
  		public void connettiGoogleGames();
  		
  		/** Verifica se sei connesso */
  		public boolean isConnessoGoogleGames();
  		
  		/**
  		 * Invia un evento ai giochi di google play
  		 * @param id : l'id dell'evento
  		 * @param incremento : il numero di eventi da incrementare
  		 */
  		public void inviaEvento(String id, int incremento);

  		/** Salva in cloud il salvataggio in giochi di google */
		public void salvaInGoogleGames(String salvataggio, long tempoDiGiocoMillisecondi);
		
		/** Carica dal cloud il salvataggio in giochi di google */
		public void caricaDaGoogleGames(boolean mostraMessaggiUtente);

		public void shareScreenshot(String path);
    }	

    public interface CallbackBuy{
    	public void buyIAP();
    }
    
    private static CallbackBuy callbackBuy;
   
    /**
     * The platform callback is kept in a static field, so the static helpers below use whichever
     * callback the last constructed instance received.
     */
    public GalveVio(Callback callback) {
    	callbacks = callback;
    	caricamentoFinito = false;
    }
    
    
	@Override
	public void create () {
		gioco = this;
		this.setScreen(new ScreenCaricamento());
	}

	/**
	 * Carica il gioco in tutte le sue parti. In particolare inizializza:
	 * - Il salvataggio delle variabili
	 * - Le business
	 * - Le screen
	 * - La screen iniziale: può essere quella di scelta del sesso, del tutorial o la homepage
	 */
	public static void load(int numerFrameCaricati, float tempoTrascorso){
		
		Assets.load(numerFrameCaricati);
		
		// Se il gioco ha impiegato più di tot frame o qualche tot secondo dall'avvio per caricare
		// le assets, faccio partire la fase di caricamento dell'app, discretamente lunga!
		if (numerFrameCaricati >= 7 && tempoTrascorso > 4.0f){
			
			// Crea le istanze
			ManaBusiness.getInstance();
			UiManager.getInstance();
			NegozioBusiness.getInstance();
			GoldBusiness.getInstance();
			TempoBusiness.getInstance();
			StatisticheBusiness.getInstance();
			// The business singletons already exist when the saved data is loaded.
			SalvataggioBusiness.caricaTutto();
			
			inizializzaScreen();
			
			// Runs after loading, so the saved last-access time and mana per second are available,
			// and after the UI exists, because it posts a message.
			calcolaGuadagnoManaConAppChiusa();
			
			// No sex chosen leads to sex selection. Otherwise the first start shows the tutorial,
			// and every later start shows the homepage.
			if (Impostazioni.sesso == null)
				gioco.setScreen(new ScreenSceltaSesso(gioco));
			else
			if (Impostazioni.primoStartGioco)
				gioco.setScreen(new ScreenTutorial1Inizio(gioco));					
			else
				gioco.setScreen(screenHomepage);
			
			Suoni.playSoundtrack(Suoni.soundtrack);
			// Set only after the screens exist and the start screen is set.
			caricamentoFinito = true;
			// azzero tempo per la richiesta di pubblicità
			tempoUltimaRichiestaAds = -TEMPO_TRA_AD;
			
			// Both branches send the opening event. Achievements are checked only when already
			// connected; otherwise only a connection is requested.
			if (!callbacks.isConnessoGoogleGames()){
				callbacks.connettiGoogleGames();
				inviaEvento(EVENTO_APERTURA_GIOCO, 1);
			}
			else
			{
				Achievements.ControllaTutti();
				inviaEvento(EVENTO_APERTURA_GIOCO, 1);
			}
		}
	}
	
	public static boolean isAllLoaded() {
		// True once the game instance, the texts and the screens are all set.
		return (gioco != null && Assets.testi_generali != null && screenHomepage != null);
	}
	
	
	/**
	 * Inizializza tutte le screen dell'app
	 */
	private static void inizializzaScreen() {
		screenHomepage = new ScreenHomepage(gioco);
		screenManuale = new ScreenManuale(gioco);
		screenManaProduzione = new ScreenManaProduzione(gioco);
		screenManaCostruzioni = new ScreenManaCostruzioni(gioco);
		screenManaPotenziamenti = new ScreenManaPotenziamenti(gioco);
		screenNegozio = new ScreenNegozio(gioco);
		
		screenNegozioCategorieComprabili = new ScreenNegozioCategorieComprabili(gioco);
		screenNegozioCategoriaComprabili = new ScreenNegozioCategoriaComprabili(gioco);
		screenNegozioPotenziamenti = new ScreenNegozioPotenziamenti(gioco);
		screenClassificaNegozio = new ScreenClassificaNegozio(gioco);
		screenMessaggi = new ScreenMessaggi(gioco);
		screenMinigioco = new ScreenMinigioco(gioco);
		
		screenPersonalizzazionePG = new ScreenPersonalizzazionePG(gioco); 
	}


	/**
	 * Rinizializza le screen del gioco per il Prestigio
	 * e torna alla homepage.
	 */
	public static void resetInstanceForPrestige() {
		// Replaces every screen with a new instance. The shop camera is then reset on the new shop
		// screen.
		inizializzaScreen();
		screenNegozio.resetCamera();
		gioco.setScreen(screenHomepage);
	}
	
	/**
	 * Calcola il guadagno di mana nel caso in cui il gioco sia stato chiuso
	 */
	private static void calcolaGuadagnoManaConAppChiusa() {
		long ultimoAcc = SalvataggioBusiness.caricaUltimoAccesso();
		// Needs the feature bought and a saved last access greater than 0; otherwise nothing is
		// credited.
		if (manaAlSecondoConAppChiusa && ultimoAcc > 0){
			long currTime = System.currentTimeMillis();
			// Whole seconds offline times mana per second, divided by 10. Example: 3,600,500 ms
			// gives 3600 s; at 5 mana/s that is 3600 * 5 / 10 = 1800 mana.
			double mana = (currTime - ultimoAcc)/1000L * ManaBusiness.getInstance().getManaAlSecondo() / 10.0;
			// Aggiungo 
			ManaBusiness.getInstance().aumentaMana(mana);
			// Avvisa utente del mana prodotto mentre il gioco era chiuso
			String msg = String.format(Assets.testi_generali.get(
					"messaggio_comunicazione_mana_prodotto_quando_offline"), (long)mana);
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(msg);
			
			System.out.println("Mana When Logged Out: " + mana);
		}
	}
	
	/**
	 * Mette in pausa alcune business (il business principale: ManaBusiness, GoldBusiness e NegozioBusiness ).
	 */
	public static void pausaTutto(boolean pausa) {
		ManaBusiness.getInstance().setPausa(pausa);
		GoldBusiness.getInstance().setPausa(pausa);
		NegozioBusiness.getInstance().setPausa(pausa);
		
	}

	public static void mostraAd() {
		if (isAdGuardabile()){						
			callbacks.mostraAd();
			// aggiorno tempo ultima richiesta annunci
			tempoUltimaRichiestaAds = ScreenAbstract.getStatoTempo();
		}
		else
		{
			// utente ha cliccato troppo spesso sull'Ad
			float tempoPassato = ScreenAbstract.getStatoTempo() - tempoUltimaRichiestaAds;
			// The +1 keeps the countdown above zero while still blocked. Example: 89.5 elapsed
			// gives 1.5, shown as 1 instead of 0.
			float tempoMancante = TEMPO_TRA_AD + 1 - tempoPassato;
			String msg = String.format(Assets.testi_generali.get("messaggio_comunicazione_timeout_ad"), 
					Utility.wrapInRed(" " + (int)tempoMancante));
			PopUpComunicazione popup = new PopUpComunicazione(msg
					, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popup);
		}
		// Sent on every request, including refused ones.
		GalveVio.inviaEvento(EVENTO_AD, 1);
	}
	
	/** @return true se può guardare Ad */
	public static boolean isAdGuardabile(){
		// Right after load this holds as soon as the time is 0 or more, since the last request was
		// set to -90. Example: 0 - (-90) = 90 >= 90.
		return (ScreenAbstract.getStatoTempo() - tempoUltimaRichiestaAds >= TEMPO_TRA_AD);
	}

	public static void sbloccaAchievement(String achievement) {
			callbacks.sbloccaAchievement(achievement);
	}
	
	public static boolean aggiornaClassificaGlobale(String leaderboard, int punteggio) {
		return callbacks.aggiornaClassificaGlobale(leaderboard, punteggio);
	}
	
	public static void mostraAchievements() {
		callbacks.mostraAchievements();
	}
	
	public static void mostraClassifica(String id) {
		callbacks.mostraClassifica(id);
	}
	
	public static void connettiGoogleGames() {
		callbacks.connettiGoogleGames();
	}
	
	public static boolean isConnessoGoogleGames() {
		return callbacks.isConnessoGoogleGames();
	}

	/**
	 * Metodo che serve per indicare se l'utente ha guardato o no (tutto o no) il videomessaggio richiesto.
	 * Attribuisce un premio randomico nel primo caso o un messaggio di errore nel secondo caso
	 * @param bruciaAds un booleano per indicare se l'utente ha vsto o no il videomessaggio richiesto
	 */
	public static void adGuardato(boolean bruciaAds) {
		adGuardato(bruciaAds, false);
	}
	public static void adGuardato(boolean bruciaAds, boolean isVideoMessaggio) {
		if (bruciaAds){
			// Premio casuale di gemme di mana
			int premio = new Random().nextInt(GEMME_MANA_GUADAGNATE_IN_PIU) + GEMME_MANA_GUADAGNATE_BASE;
			if (isVideoMessaggio)
				premio *= 1.7;
			ManaBusiness.getInstance().aumentaGemmeMana(premio);
			// imposto che l'utente ha guardato almeno una pubblicità
			Impostazioni.pubblicitaGuardata = true;
			
			// Mostro messaggio con la ricompensa
			String msg = String.format(Assets.testi_generali.get(
					"messaggio_comunicazione_ricompensa_ad"), Utility.wrapInBlue(" " + premio));
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(msg);
		}
		else{
			// Avvisa utente che l'ad non si è ben caricata
			String msg = Assets.testi_generali.get(
					"messaggio_comunicazione_errore_caricamento_ad");
				UiManager.getInstance().getUi().aggiungiNuovoMessaggio(msg);
		}
			
	}
	
	/**
	 * This is the only place callbackBuy is assigned; compraManaSecondoAppChiusa relies on it
	 * having been called.
	 */
	public void setIsAmazon(CallbackBuy cb) {
		isAmazon = true;
		callbackBuy = cb;
	}
	
	public static void compraManaSecondoAppChiusa() {
		callbackBuy.buyIAP();
	}
	
	public static void attivaManaSecondoAppChiusa(){
		manaAlSecondoConAppChiusa = true;
	}
	
	public static Callback getCallbacks(){
		return callbacks;
	}
	
	public static void inviaEvento(String id , int incremento) {
		callbacks.inviaEvento(id, incremento);
	}
	/**
	 * Salva in cloud il salvataggio in giochi di google
	 * @param tempoDiGiocoMillisecondi Il tempo di gioco
	 */
	public static void salvaInGoogleGames(String salvataggio, long tempoDiGiocoMillisecondi) {
		callbacks.salvaInGoogleGames(salvataggio, tempoDiGiocoMillisecondi);
	}
	

	/**
	 * Carica dal cloud il salvataggio in giochi di google.
	 * Se l'utente non è connesso può mostrare la richiesta di collegarsi.
	 * @param mostraMessaggiUtente mostra le comunicazioni nell'ui, se è utile per l'utente
	 */
	public static void caricaDaGoogleGames(boolean mostraMessaggiUtente) {
		// Se è connesso a google game
		if (GalveVio.isConnessoGoogleGames()){
			// The download popup appears only when messages are wanted. Without a connection
			// nothing is loaded, and the user is asked to connect only in that case.
			if (mostraMessaggiUtente)
				UiManager.getInstance().getUi().mostraPopUp(new PopUpComunicazione(Assets.testi_generali.get("scaricamento"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y));
			callbacks.caricaDaGoogleGames(mostraMessaggiUtente);
		}
		else
		{
			if (mostraMessaggiUtente)
				mostraPopUpCollegarsiGooglePlay();
		}
	}

	public static void mostraPopUpCollegarsiGooglePlay() {
		UiManager
		.getInstance()
		.getUi()
		.mostraPopUpConferma(
				Assets.testi_generali.get("messaggio_comunicazione_collegamento_google_giochi"),
				new ListenerConferma() {
					
					@Override
					public void yes() {
						// Checked again on confirmation, since the connection may have been made
						// while the dialog was open.
						if (!GalveVio.isConnessoGoogleGames()){
							GalveVio.connettiGoogleGames();
						}
					}
					
					@Override
					public void no() {
					}

					@Override
					public void annulla() {}
					
				});
	}

	public static boolean isCaricamentoFinito() {
		return caricamentoFinito;
	}

	public static void chiudiGioco() {
		ListenerConferma listener = new ListenerConferma(){
			@Override
			public void yes(){
				// Only the yes answer closes the app; no and cancel just dismiss the dialog.
				Gdx.app.exit();
			}
			@Override
			public void annulla() {}

			@Override
			public void no() {}};
		
			PopUp popup = new PopUpConferma(listener, 
					Assets.testi_generali.get("messaggio_conferma_chiusura")
					, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popup);
	}	
	
	/**
	 * The lower frames of the shop and production UIs are hidden before the capture, so they do
	 * not appear in the shared image.
	 */
	public static void takeScreenshot() {
		((UiNegozio) UiManager.getInstance().negozio).nascondiCorniceInfSotto();
		((UiManaProduzione) UiManager.getInstance().produzioneMana).nascondiCorniceInfSotto();
		String path = Utility.saveScreenshot();
		callbacks.shareScreenshot(path);
	}
	
	
    
}
