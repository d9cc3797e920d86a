/*
 * Wraps a tile type and reads each of its shop attributes (gold and mana cost, name, description,
 * earnings, beauty and required shop level) from the Costanti shop tables on every call. No
 * attribute value is cached or copied into the object.
 */
package com.galvevio.helper.negozio;

import com.galvevio.Costanti;

public class Comprabile{

	/**
	 * The only state here, and the lookup key that every getter passes to Costanti.
	 */
	private TipiTile tipo;

	public Comprabile(TipiTile tipo){
		this.tipo = tipo;
	}

	public long getCostoGold(){
		return Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.COSTO_GOLD);
	}
	
	public long getCostoMana(){
		return Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.COSTO_MANA);
	}

	public String getNome(){
		return Costanti.getDatoStringaNegozio(tipo, Costanti.CampiDatiOggetti.NOME);
	}

	public TipiTile getTipo(){
		return tipo;
	}

	public long getGuadagno(){
		return Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.GUADAGNO);
	}

	public long getBellezza(){
		return Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.BELLEZZA);
	}
	
	public long getLivelloNegozioNecessario(){
		return Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.LIVELLO_NEGOZIO_NECESSARIO);
	}
	
	public String getDescrizione(){
		return Costanti.getDatoStringaNegozio(tipo, Costanti.CampiDatiOggetti.DESCRIZIONE);
	}
}
