/*
 * Lazily created singleton that keeps one Statistica per TipoStatistica, so get, increase and set
 * can look up any type without a null check. Saves merge in through putAll, and a prestige reset
 * replaces the instance while carrying over only the seconds of play.
 */
package com.galvevio.helper.statistica;

import com.utility.salvataggio.Salvataggio;

import java.util.HashMap;

public class StatisticheBusiness {

	private static StatisticheBusiness instance;
	
	/**
	 * Static, yet rebuilt by each constructor call, so creating a new instance swaps the map that
	 * every reference reads through.
	 */
	private static HashMap<TipoStatistica, Statistica> statistiche;
	
	private StatisticheBusiness() {
		statistiche = new HashMap<TipoStatistica, Statistica>();
		for (TipoStatistica statistica : TipoStatistica.values()) {
			statistiche.put(statistica,  new Statistica());
		}
	}
	
	public static StatisticheBusiness getInstance() {
		if (instance == null) {
			instance = new StatisticheBusiness();
		}
		return instance;
	}
	
	public void resettaPerNuovoAnno() {
		for (TipoStatistica statistica : TipoStatistica.values()) {
			statistiche.get(statistica).resettaPerNuovoAnno();
		}
	}
	
	public double getStatistica(TipoStatistica tipo) {
		return statistiche.get(tipo).getValore();
	}
	
	public double getStatisticaAnnuale(TipoStatistica tipo) {
		return statistiche.get(tipo).getValoreAnnuale();
	}
	
	public void aumentaStatistica(TipoStatistica tipo, double aumento) {
		statistiche.get(tipo).aumentaValore(aumento);
	}
	
	public void setStatistica(TipoStatistica tipo, double valore) {
		// Gives the total and the yearly value the same number.
		statistiche.get(tipo).setStatistica(valore, valore);
	}

	public HashMap<TipoStatistica, Statistica> getStatistiche() {
		return statistiche;
	}
	
	public void load(Salvataggio salvataggio) {
		// putAll overwrites only the keys the save holds; types missing from the save keep their
		// fresh zeroed Statistica.
		statistiche.putAll(salvataggio.getStatistiche());
	}
	
	public synchronized static void resetInstanceForPrestige() {
		// The seconds are read before the instance is replaced, because the new constructor swaps
		// in a zeroed map.
		double secondi = getInstance().getStatistica(TipoStatistica.secondiDiGioco);
		instance = new StatisticheBusiness();
		getInstance().setStatistica(TipoStatistica.secondiDiGioco, secondi);
	}
	
}
