/*
 * Models one kind of mana building and how many the player owns, reading its data from Costanti by
 * type. Cost grows with the square of the owned count. Production adds the current bonus of the
 * paired upgrade, looked up through ManaBusiness. The shop level needed for the next purchase
 * rises by one for every block of owned buildings.
 */
package com.galvevio.helper.produzione;

import com.galvevio.Costanti;
import com.galvevio.helper.negozio.NegozioBusiness;

public class Costruzione {

	
	
	private TipiCostruzioniMana tipo_costruzione;
	private TipiPotenziamentoMana tipo_potenziamento; //dato per scontato che questo potenziamento ha sempre lo stesso nome
													  // della costruzione e solo lei incrementa di produzione dall'identificativo
	private int numero;
	
	
	public Costruzione ( TipiCostruzioniMana tipoC , TipiPotenziamentoMana tipoP )
	{
		numero = 0;
		tipo_costruzione = tipoC;
		tipo_potenziamento = tipoP;
	}
		
	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}
	
	public long getCosto()
	{
		long costo_base = (long)Costanti.getDatoCostruzioniMana(tipo_costruzione, Costanti.CampiDatiCostruzioniMana.COSTO);
		// Integer math runs left to right: with costo_base 100 and numero 2 it is 100 + 4*100*3/8
		// = 100 + 150 = 250, and numero 0 gives the base cost.
		return (costo_base + ( (getNumero() * getNumero()) * costo_base * 3/8 ));  
	}
	
	public float getProduzione()
	{
		float prod_base = (float)Costanti.getDatoCostruzioniMana(tipo_costruzione, Costanti.CampiDatiCostruzioniMana.PRODUZIONE);
		return ( prod_base + ManaBusiness.getInstance().getPotenziamento(tipo_potenziamento).getAumentoProduzioneAttuale() );
		
	}
	
	public String getNome()
	{
		return Costanti.getDatoStringaCostruzioniMana(tipo_costruzione, Costanti.CampiDatiCostruzioniMana.NOME);		
	}
	
	public String getDescrizione()
	{
		return Costanti.getDatoStringaCostruzioniMana(tipo_costruzione, Costanti.CampiDatiCostruzioniMana.DESCRIZIONE);		
	}
	
	public long getLivelloNegozioPerProssimoAcquisto()
	{
		// At the maximum shop level this returns the current level, so the check in
		// ManaBusiness.compraCostruzione always passes; otherwise, with 10 per level and 25 owned,
		// the next purchase needs level 25/10+1 = 3.
		return (NegozioBusiness.getInstance().getLivelloNegozio() >= NegozioBusiness.MAX_LIVELLO_NEGOZIO) ? NegozioBusiness.getInstance().getLivelloNegozio() : (  (getNumero() / getCostruzioniPerLivelloNegozio()) + 1 );
	}
	
	public int getCostruzioniPerLivelloNegozio()
	{
		return (int)Costanti.getDatoCostruzioniMana(tipo_costruzione, Costanti.CampiDatiCostruzioniMana.COSTRUZIONI_PER_LIV_NEGOZIO);		
	}
	
}
