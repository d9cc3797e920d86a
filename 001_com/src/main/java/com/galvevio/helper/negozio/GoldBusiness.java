/*
 * Keeps the player's gold balance in a lazily created singleton whose counters live in static
 * fields. Gold added through aumentaGold is clamped to the current capacity. That capacity is a
 * fixed constant while prestige is active, and otherwise the shop safe's capacity. Earned gold
 * also feeds the statistics and the gold achievements. update accumulates elapsed time and, unless
 * paused, publishes the gold added during the last window of at least 60 time units as the
 * per-minute rate. load restores the balance from a save, and resetInstanceForPrestige swaps in a
 * fresh instance.
 */
package com.galvevio.helper.negozio;

import com.galvevio.Achievements;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.utility.salvataggio.Salvataggio;

public class GoldBusiness {

	private static float tempoPrec = 0;
	private static float tempo = 0;
	private static long goldAlminuto = 0;
	private static long goldAlminutoAttuale = 0;
	private static long goldTotali = 0;
	private boolean primaVoltaSottoZero = true;
	private boolean pausa;
	
	private static GoldBusiness instance;

	// ogni nuova istanza azzera anche i contatori statici
	private GoldBusiness() {
		tempoPrec = 0;
		tempo = 0;
		goldAlminuto = 0;
		goldAlminutoAttuale = 0;
		goldTotali = 0;
		primaVoltaSottoZero = true;
	}
	
	public static GoldBusiness getInstance(){
		if(instance == null){
			instance = new GoldBusiness();
		}
		return instance;
	}

	public void update(float deltaTempo) {
		tempo += deltaTempo;
		// Example: with tempoPrec at 0, deltas summing to 60.5 close the window. Because tempo
		// keeps growing while paused, the first unpaused call after a long pause closes the window
		// at once.
		if (!pausa && tempo-tempoPrec >= 60) {
			goldAlminuto = goldAlminutoAttuale;
			goldAlminutoAttuale = 0;
			tempoPrec = tempo;
		}
	}
	
	public void aumentaGold(long incremento){
		aumentaGold(incremento, true);
	}
	
	public void aumentaGold(long incremento, boolean guadagnati) {
		//non posso andare oltre la capacita della cassaforte
		goldAlminutoAttuale += incremento;
		long nuoviGoldTotali = goldTotali + incremento;
		if(nuoviGoldTotali <= getCapacita()){
			goldTotali = nuoviGoldTotali;
		}
		else{
			goldTotali = getCapacita();
		}
		
		if(guadagnati){
			StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
			statistiche.aumentaStatistica(TipoStatistica.goldGuadagnato, incremento);
			long goldTotaliMax = (long) statistiche.getStatistica(TipoStatistica.goldMaxRaggiunto);
			if(goldTotali > goldTotaliMax){
				statistiche.setStatistica(TipoStatistica.goldMaxRaggiunto, goldTotali);
			}

			long goldGuadagnato = (long) statistiche.getStatistica(TipoStatistica.goldGuadagnato);
			// Achievements are checked against the cumulative earned total, which is read back
			// after this increment has been added.
			Achievements.CheckAchievementsGold(goldGuadagnato);
		}
	}

	public boolean decrementaGold(long costo) {
		if (goldSufficienti(costo)) {
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.goldSpeso, costo);
			goldTotali -= costo;
			return true;
		}
		return false;
	}

	public boolean goldSufficienti(long costo) {
		// An exact balance passes: 100 gold against a cost of 100 leaves 0, which is allowed.
		if (goldTotali - costo >= 0) { 
			return true;
		}
		else {
			return false;
		}
	}

	public long getCapacita() {
		return Impostazioni.prestigioAttivato ? Costanti.capacita_in_prestigio : NegozioBusiness.getInstance().getCassaforte().getCapacita();
	}

	public boolean raggiuntaCapacitaMassima(){
		return goldTotali == getCapacita();
	}

	public long getGoldTotali() {
		return goldTotali;
	}

	public long getGoldAlminuto() {
		return goldAlminuto;
	}

	public boolean isPrimaVoltaSottoZero(){
		return primaVoltaSottoZero;
	}
	
	public void setPrimaVoltaSottoZero(boolean b) {
		this.primaVoltaSottoZero = b;
	}
	
	
	public void setPausa(boolean b){
		pausa = b;
	}

	
	public void load(Salvataggio salvataggio){
		goldTotali = salvataggio.getGoldTotali();
		primaVoltaSottoZero = salvataggio.isPrimaVoltaSottoZero();

	}
	
	public static synchronized void resetInstanceForPrestige(){
		instance = new GoldBusiness();
	}
}
