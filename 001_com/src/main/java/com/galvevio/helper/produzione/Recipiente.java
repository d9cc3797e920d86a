/*
 * Models the mana container upgrade: capacity grows with the cube of the level, and the upgrade
 * text reports how much capacity the next level adds.
 */
package com.galvevio.helper.produzione;

import com.galvevio.Assets;
import com.galvevio.Costanti;

public class Recipiente extends Potenziamento {

	public Recipiente() {
		super(TipiPotenziamentoMana.RECIPIENTE);
	}

	/**
	 * Capacity is base plus level cubed times base over two; with a base of 100, level 2 gives
	 * 8*100/2+100 = 500.
	 */
	public long getCapacita() {
		long capacita_base = Costanti.capacita_base_recipiente;

		return getLivello() * getLivello() * getLivello() * capacita_base / 2
				+ capacita_base;
	}

	/**
	 * Applies the same formula at level+1 and subtracts the current capacity; with base 100 at
	 * level 2 that is 1450-500 = 950.
	 */
	private long getAumentoCapacita() {
		long capacita_base = Costanti.capacita_base_recipiente;
		long capacita = capacita_base + (getLivello()+1)
				* (getLivello()+1) * (getLivello()+1) * capacita_base / 2; 
		return capacita - getCapacita();
	}

	@Override
	public String getDescrizione() {
		return Costanti.getDatoStringaPotenziamentiMana(getTipo(),
				Costanti.CampiDatiPotenziamentiMana.DESCRIZIONE);
	}

	@Override
	public String getDescrizionePotenziamento() {
		return Assets.testi_generali.get("potenziamento_capacita")
				+ getAumentoCapacita();
	}

}
