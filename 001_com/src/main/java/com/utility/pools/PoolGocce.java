package com.utility.pools;

import com.galvevio.ui.generale.EffettoScenico;
import com.galvevio.ui.produzione.AnimazioneGoccia;

/**
 *	contenitore e controllore con "pool" di gocce
 *
 */
public class PoolGocce extends PoolEffettiScenici {
	
	/**
	 * Controlla se tra le gocce ce ne sia una disponibile da essere usata, in caso no ne crea una nuova.
	 * La aggiunge a quelle in uso
	 * @param x la x nel quale far comparire la goccia
	 * @param y la y nel quale far comparire la goccia
	 */
	
	public synchronized void aggiungiNuovoEffetto(int x, int y){
		EffettoScenico goccia;
		//prendo la prima disponibile, e la tolgo dalla lista non in uso
		if(effettiNonInUso.isEmpty()){
			// Every effect here is created as AnimazioneGoccia.
			goccia = new AnimazioneGoccia(x, y); //;se non ce ne sono di disponibili ne creo di nuove
		}
		else{
			goccia = effettiNonInUso.get(0);
			goccia.setX(x);
			goccia.setY(y);
			effettiNonInUso.remove(0);
		}
		//una volta preparata, la aggiungo alle liste delle gocce in uso
		goccia.inizializzaEffetto(AnimazioneGoccia.VITA_GOCCIA);
		effettiInUso.add(goccia);
	}
}
