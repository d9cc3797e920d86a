/*
 * Turns frame time into an in-game calendar: update accumulates seconds, advances one day every
 * three seconds and reports the largest boundary crossed. The day count is the only value loaded
 * from saves. Day, week, month, year and season are all derived from it, using 7-day weeks, 4-week
 * months and 12-month years.
 */
package com.galvevio.helper.tempo;

import com.galvevio.Assets;
import com.utility.salvataggio.Salvataggio;

public class TempoBusiness {

	private static final int GIORNI_IN_SETTIMANA = 7;
	private static final int SETTIMANE_IN_MESE = 4;
	private static final int MESI_IN_ANNO = 12;
	private static final int GIORNI_IN_MESE = GIORNI_IN_SETTIMANA * SETTIMANE_IN_MESE;
	private static final int GIORNI_IN_ANNO = GIORNI_IN_MESE * MESI_IN_ANNO;
	/**
	 * 84 days: the 336 days of a year divided by four.
	 */
	private static final int GIORNI_IN_STAGIONE = GIORNI_IN_ANNO / 4;
	
	public static final float SECONDI_PER_GIORNI = 3.0f;
	
	private static TempoBusiness instance;

	private float tempo;
	private float tempoPrec;
 
	private long giorniTrascorsi = 0;

	private TempoBusiness() {
	}

	public static TempoBusiness getInstance() {
		if (instance == null) {
			instance = new TempoBusiness();
		}
		return instance;
	}

	public NuovoTempo update(float deltaTempo) {
		this.tempo += deltaTempo;
		NuovoTempo nuovoTempo;
		
		// At most one day per call: a 7-second delta still adds one day, and tempoPrec jumps to
		// the current time, so the extra 4 seconds are dropped.
		if (this.tempo - tempoPrec >= SECONDI_PER_GIORNI) {
			tempoPrec = this.tempo;
			giorniTrascorsi++;
			// Checked from the largest period down, since a year end is also a season, month and
			// week end; day 336 gives NUOVO_ANNO, day 84 NUOVA_STAGIONE, day 28 NUOVO_MESE.
			if (giorniTrascorsi % GIORNI_IN_ANNO == 0)
				nuovoTempo = NuovoTempo.NUOVO_ANNO;
			else if (giorniTrascorsi % GIORNI_IN_STAGIONE == 0)
				nuovoTempo = NuovoTempo.NUOVA_STAGIONE;
			else if (giorniTrascorsi % GIORNI_IN_MESE == 0)
				nuovoTempo = NuovoTempo.NUOVO_MESE;
			else if (giorniTrascorsi % GIORNI_IN_SETTIMANA == 0)
				nuovoTempo = NuovoTempo.NUOVA_SETTIMANA;
			else
				nuovoTempo = NuovoTempo.NUOVO_GIORNO;
		} else
			nuovoTempo = NuovoTempo.NIENTE;
		return nuovoTempo;
	}

	public long getGiorniTrascorsi() {
		return giorniTrascorsi;
	}

	public long getGiorno() {
		// Day of month runs 1 to 28; with giorniTrascorsi at 30 it gives 3.
		return 1 + (giorniTrascorsi % GIORNI_IN_MESE);
	}

	public long getSettimana() {
		return 1 + (giorniTrascorsi / GIORNI_IN_SETTIMANA) % SETTIMANE_IN_MESE;
	}

	public long getMese() {
		return 1 + (giorniTrascorsi / GIORNI_IN_MESE) % MESI_IN_ANNO;
	}

	public long getAnno() {
		return 1 + (giorniTrascorsi / GIORNI_IN_ANNO);
	}
	
	public Stagioni getStagione() {
		long mese = getMese();
		// Three months per season, starting with ESTATE: months 1-3 ESTATE, 4-6 AUTUNNO, 7-9
		// INVERNO, 10-12 PRIMAVERA.
		if (mese <= MESI_IN_ANNO/4)
			return Stagioni.ESTATE;
		else if (mese <= MESI_IN_ANNO/4 * 2)
			return Stagioni.AUTUNNO;
		else if (mese <= MESI_IN_ANNO/4 * 3)
			return Stagioni.INVERNO;
		return Stagioni.PRIMAVERA;
	}

	public void load(Salvataggio salvataggio) {
		// Only the day count is restored; tempo and tempoPrec restart from zero.
		giorniTrascorsi = salvataggio.getGiorniTrascorsi();
	}
	
	public String getMeseTesto() {
		return Assets.testi_generali.get("mese_" + getMese());
	}

	public String getMeseTestoEsteso() {
		return Assets.testi_generali.get("mese_esteso_" + getMese());
	}
	
	public static void resetInstanceForPrestige() {
		instance = new TempoBusiness();
	}
	
	public static String getTempoDiGioco(long totale_secondi){
		// 3725 seconds splits into 1 hour, 2 minutes and 5 seconds for the localized format
		// string.
		int secondi = (int) totale_secondi % 60;
		int minuti = (int) ((totale_secondi / 60) % 60);
		int ore = (int) (totale_secondi / 3600);
		return String.format(Assets.testi_generali.get("tempo_di_gioco"), ore, minuti, secondi);
	}

}
