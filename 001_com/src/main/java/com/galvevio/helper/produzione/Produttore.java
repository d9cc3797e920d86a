/*
 * Turns the producer upgrade level into per-tap mana and into the gain shown for the next level.
 * ManaBusiness keeps this level in sync with the stored PRODUTTORE entry.
 */
package com.galvevio.helper.produzione;

import com.galvevio.Assets;
import com.galvevio.Costanti;

public class Produttore extends Potenziamento{

	public Produttore() 
	{
		super(TipiPotenziamentoMana.PRODUTTORE);
	}
	
	private long getProduzione(int livello)
	{
		double moltiplicatore = 2.2;
		// Output is the base plus level² × 2.2, truncated to a long, so level 3 adds 19.8 before
		// truncation. At the maximum level the formula is replaced by a flat 1000.
		long tot = (long)( Costanti.produzione_base_produttore + (livello * livello * moltiplicatore));
			
		if(livello == this.getMaxLiv()) tot = 1000;
		
		return tot;
	}
	
	public long getProduzioneAttuale()
	{
		return getProduzione(getLivello());
	}
	
	private long getAumentoProduzione(){
		// At the maximum level there is no next step, so the displayed gain is 0.
		return (getLivello() == getMaxLiv() ) ? 0 : (getProduzione(getLivello()+1)-getProduzione(getLivello() ) ) ;
	}

	@Override
	public String getDescrizione() {
		
		return Costanti.getDatoStringaPotenziamentiMana(this.getTipo(), Costanti.CampiDatiPotenziamentiMana.DESCRIZIONE);
	}

	@Override
	public String getDescrizionePotenziamento() {
		
		return Assets.testi_generali.get("potenziamento_tap") + this.getAumentoProduzione();
	}
}
