package com.galvevio.helper.produzione;

import com.galvevio.Assets;
import com.galvevio.Costanti;

/**
 * Tank upgrade whose capacity grows with the cube of its level.
 */
public class Recipiente extends Potenziamento {

	public Recipiente() {
		super(TipiPotenziamentoMana.RECIPIENTE);
	}

	public long getCapacita() {
		long capacita = 1000;

		// 1000 + level³ × 500. Level 0 gives 1000, level 2 gives 8 × 500 + 1000 = 5000.
		return getLivello() * getLivello() * getLivello() * capacita / 2
				+ capacita;
	}

	/**
	 * Capacity gained by the next level. From level 2: 14500 − 5000 = 9500.
	 */
	private long getAumentoCapacita() {
		long capacita_base = 1000;
		long capacita = capacita_base + (getLivello()+1)
				* (getLivello()+1) * (getLivello()+1) * capacita_base / 2; 
		return capacita - getCapacita();
	}

	@Override
	public String getDescrizione() {
		String descrizione = Costanti.getDatoStringaPotenziamentiMana(getTipo(),
				Costanti.CampiDatiPotenziamentiMana.DESCRIZIONE);
		return descrizione;
	}

	@Override
	public String getDescrizionePotenziamento() {
		String stringa = Assets.testi_generali.get("potenziamento_capacita")
				+ getAumentoCapacita();
		return stringa;
	}

}
