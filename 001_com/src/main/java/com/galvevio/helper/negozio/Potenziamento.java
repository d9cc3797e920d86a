/*
 * Tracks the level of one shop upgrade, starting at 0, and reads its cost, name, description and
 * level cap by type from the shop data in Costanti. Gold and mana costs grow with the cube of the
 * level, and aumentaLivello raises the level one step at a time until the cap.
 */
package com.galvevio.helper.negozio;

import com.galvevio.Costanti;
import com.galvevio.Impostazioni;

public class Potenziamento {
    
    protected final TipiPotenziamentoNegozio tipo;
    protected int livello;
    
    public Potenziamento(TipiPotenziamentoNegozio tipo){
        this.tipo = tipo;
        livello = 0;
    }
    
    /**
     * Cost is base + level³ × base / 2 in integer arithmetic. With base 100, level 0 costs 100 and
     * level 2 costs 100 + 8*100/2 = 500; getCostoMana uses the same formula.
     */
    public long getCostoGold(){
        long costo_base = Costanti.getDatoNegozio(tipo, Costanti.CampiDatiPotenziamenti.COSTO_GOLD);
        return costo_base + getLivello() * getLivello() * getLivello() * costo_base / 2;
    }
    
    public long getCostoMana(){
        long costo_base = Costanti.getDatoNegozio(tipo, Costanti.CampiDatiPotenziamenti.COSTO_MANA);
        return costo_base + getLivello() * getLivello() * getLivello() * costo_base / 2;
    }
    
    public String getDescrizione(){
        return Costanti.getDatoStringaNegozio(tipo, Costanti.CampiDatiPotenziamenti.DESCRIZIONE);
    }
    
    public String getNome(){
        return Costanti.getDatoStringaNegozio(tipo, Costanti.CampiDatiPotenziamenti.NOME);
    }
    
    public int getLivello(){
        return livello;
    }

    public boolean isMaxLiv(){
        return livello >= getMaxLiv();
    }
    
    /**
     * With prestigio active the cassaforte upgrade is capped at 0, so isMaxLiv is already true and
     * the level cannot be raised.
     */
    public int getMaxLiv(){
        return tipo == TipiPotenziamentoNegozio.POTENZIA_CASSAFORTE && Impostazioni.prestigioAttivato == true ? 0 : (int) Costanti.getDatoNegozio(tipo, Costanti.CampiDatiPotenziamenti.MAX_LIV);
    }

    /**
     * Returns true only when the level rose by one; at the cap nothing changes.
     */
    public boolean aumentaLivello(){
        boolean aumentato = false;
        if(!isMaxLiv()){
            aumentato = true;
            livello ++;
        }
        return aumentato;
    }
    
    public TipiPotenziamentoNegozio getTipo(){
        return this.tipo;
    }
    
}
