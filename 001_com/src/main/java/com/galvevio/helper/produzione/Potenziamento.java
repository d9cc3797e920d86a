/*
 * Represents one mana upgrade whose level starts at 0, reading base cost, production bonus, name,
 * description and maximum level from Costanti by type. Cost grows with the cube of the level and
 * the bonus grows linearly. aumentaLivello stops at the maximum, and the shop level needed for the
 * next purchase equals the current level.
 */
package com.galvevio.helper.produzione;

import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.utility.Utility;

public class Potenziamento {

	private TipiPotenziamentoMana tipo;
	protected int livello; 
	
	public Potenziamento (TipiPotenziamentoMana tipo_potenziamento)
	{
		this.tipo = tipo_potenziamento;
		livello = 0;
	}
	
	public long getCosto()
	{
		long costo_base = (long)Costanti.getDatoPotenziamentiMana(tipo, Costanti.CampiDatiPotenziamentiMana.COSTO);
		// Integer math: with base 100 at level 2 the cost is 100 + 8*100/2 = 500, and level 0
		// costs the base.
		return costo_base+(getLivello() * getLivello() * getLivello() * costo_base / 2 );
	}
	
	public TipiPotenziamentoMana getTipo()
	{
		return tipo;
	}
	
	public String getDescrizione()
	{
		return Costanti.getDatoStringaPotenziamentiMana(tipo, Costanti.CampiDatiPotenziamentiMana.DESCRIZIONE);
	}
	
	public String getDescrizionePotenziamento() {
		
		return Assets.testi_generali.get("potenziamento_aumento_produzione") + Utility.oneDecimal(getAumentoProduzioneSuccessivo());		
	}
	
	public String getNome()
	{
		return Costanti.getDatoStringaPotenziamentiMana(tipo, Costanti.CampiDatiPotenziamentiMana.NOME);
	}
	
	public int getLivello() {
		return livello;
	}
	public void setLivello(int livello) {
		this.livello = livello;
	}
	private float getAumentoProduzioneBase()
	{
		return (float)Costanti.getDatoPotenziamentiMana(tipo, Costanti.CampiDatiPotenziamentiMana.AUMENTO_PRODUZIONE);
	}
	public float getAumentoProduzioneAttuale()
	{
		// The bonus is base times level, so a 0.5 base gives 1.5 at level 3 and nothing at level
		// 0.
		return getAumentoProduzioneBase()*livello;
	}
	public float getAumentoProduzioneSuccessivo()
	{
		return getAumentoProduzioneBase()*(livello+1);
	}
	
	public boolean isMaxLiv()
	{
		return (livello >= getMaxLiv());
	}
	
	protected int getMaxLiv(){
		// In prestige mode the container's maximum is 0, so it already counts as maxed and cannot
		// be bought.
		return (tipo == TipiPotenziamentoMana.RECIPIENTE && Impostazioni.prestigioAttivato) ? 0 : (int)Costanti.getDatoPotenziamentiMana(tipo, Costanti.CampiDatiPotenziamentiMana.MAX_LIV);
	}
	
	public int getLivelloNegozioPerProssimoAcquisto()
	{
		return this.livello;
	}
	
	public boolean aumentaLivello()
	{
		boolean risultato;
		if(!isMaxLiv()){
			livello++;
			risultato = true;
		}else{
			risultato = false;
		}
		return risultato;
	}
}
