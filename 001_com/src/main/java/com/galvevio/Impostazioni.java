package com.galvevio;

import com.utility.salvataggio.Salvataggio;

/**
 * Rappresenta le impostazioni di gioco.
 */
public class Impostazioni {
	
	// MARK: PUBLIC ATTRIBUTES
	
	/**
	 * True se si vuole attivare la grafica migliorata, false per quella standard.
	 */
	public static boolean graficaMigliorata = false;
	
	
	/**
	 * Indica se in gioco è attivo anche al suono.
	 */
	public static boolean suono = true;
	
	
	/**
	 * Indica se è il primo start del gioco, se è true il giocatore deve seguire un tutorial.
	 */
	public static boolean primoStartGioco = true;
	
	
	/**
	 * Indica se è il primo start del negozio, se è true il giocatore deve seguire un tutorial.
	 */
	public static boolean primoStartNegozio = true;
	
	
	/**
	 * Indica se il gioco deve riprodurre la musica.
	 */
	public static boolean musica = true;
	
	/**
	 * Indica la lingua del gioco (en, it, etc).
	 */
	public static String lingua = "";
	
	
	/**
	 * Indica se si deve fare automaticamente la vendita all'ingrosso quando è possibile.
	 */
	public static boolean vendiIngrossoAutomaticamente = false;
	
	
	/**
	 * Se true il giocatore potrà accedere alle schermate del voto dell'app e del mi piace.
	 */
	public static boolean memoVotaEMiPiace = false;

	
	/**
	 * Indica se il personaggio del gioco è maschio o femmina. Default maschio.
	 */
	public static String sesso = null;

	
	/**
	 * Indica se è già stata guardata la pubblicità.
	 */
	public static boolean pubblicitaGuardata = false;
	
	
	/**
	 * Indica se è stato fatto almeno un prestigio
	 */
	public static boolean prestigioAttivato = false;
	
	
	/**
	 * Indica se è stata raggiunta la classifica globale su Google Play.
	 */
	public static boolean raggiuntaClassificaGooglePlay = false;
	
	
	// MARK: PUBLIC METHODS
	
	/**
	 * Carica le impostazioni dal salvataggio.
	 *
	 * @param salvataggio		Salvataggio da cui leggere le impostazioni.
	 */
	public static void load(Salvataggio salvataggio) {
		// Every value read from the save replaces the in-memory one. The language setting is not
		// touched here and keeps its current value.
		graficaMigliorata = salvataggio.isGraficaMigliorata();
		suono = salvataggio.isSuono();
		musica = salvataggio.isMusica();
		primoStartGioco = salvataggio.isPrimoStartGioco();
		primoStartNegozio = salvataggio.isPrimoStartNegozio();
		prestigioAttivato = salvataggio.isPrestigioAttivato();
		pubblicitaGuardata = salvataggio.isPubblicitaGuardata();
		raggiuntaClassificaGooglePlay = salvataggio.isRaggiuntaClassificaGlobale();
		vendiIngrossoAutomaticamente = salvataggio.isVendiIngrossoAutomaticamente();
		memoVotaEMiPiace = salvataggio.isMemoVotaEMiPiace();
		// The stored value is kept as returned, and isMaschio below decides how it is read.
		sesso = salvataggio.isMaschio();
	}
	
	
	/**
	 * Resetta per il nuovo prestigio solo alcune impostazioni.
	 */
	public static void resetInstanceForPrestige() {
		// Only these three settings restart with a new prestige. Sound, music, graphics, gender
		// and prestigioAttivato are kept.
		raggiuntaClassificaGooglePlay = false;
		vendiIngrossoAutomaticamente = false;
		primoStartNegozio = true;
	}


	/**
	 * Restituisce true se il sesso del protagonista è maschio.
	 */
	public static boolean isMaschio() {
		// A null value counts as male, as does "M" in either case. Any other string, such as "F",
		// gives false.
		return (sesso == null) ? true : sesso.equalsIgnoreCase("M");
	}
	
}
