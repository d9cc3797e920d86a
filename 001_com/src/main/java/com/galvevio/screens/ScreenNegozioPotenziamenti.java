/*
 * Lists the shop's upgrade cards in a single column and tries to buy the upgrade on a tapped card
 * through NegozioBusiness, playing an error sound when the purchase is refused. The constructor
 * reads the prestige setting once: when prestige is active, the safe and prestige cards are left
 * out and the remaining cards close the gap. Touch down and up only update the cards' pressed
 * state. tap is the only path that changes game state.
 */
package com.galvevio.screens;

import com.badlogic.gdx.math.Vector3;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.negozio.SchedaPotenziamento;

import java.util.ArrayList;

public class ScreenNegozioPotenziamenti extends ScreenAbstract {

    //DATI E METODI PER FUNZIONALITA'
    //--------------------------------
    private ArrayList<SchedaPotenziamento> potenziamenti_generici = new ArrayList<>();

    //--------------------------------

    public ScreenNegozioPotenziamenti(GalveVio gioco) {
        super(gioco, UiManager.getInstance().potenziamentiNegozio);

        int x = 0;
        // The first card starts just under the top UI with a 10 px gap, and each added card moves
        // y down by card height plus 10.
        int y = Costanti.altezza_schermo - Costanti.altezza_ui_sup - Costanti.altezza_scheda_potenziamento_negozio - 10;

        ////////////////////////////////////////////////
        TipiPotenziamentoNegozio tipo;

        // ALLARGA NEGOZIO
        tipo = TipiPotenziamentoNegozio.ALLARGA_NEGOZIO;
        this.potenziamenti_generici.add(new SchedaPotenziamento(tipo, x, y));

        // The prestige setting is read only here, so changing it later does not rebuild this list.
        if(!Impostazioni.prestigioAttivato){
            // POTENZIA CASSAFORTE
            y = y - Costanti.altezza_scheda_potenziamento_negozio - 10;
            tipo = TipiPotenziamentoNegozio.POTENZIA_CASSAFORTE;
            this.potenziamenti_generici.add(new SchedaPotenziamento(tipo, x, y));
        }

        // POTENZIA INGROSSO
        y = y - Costanti.altezza_scheda_potenziamento_negozio - 10;
        tipo = TipiPotenziamentoNegozio.POTENZIA_INGROSSO;
        this.potenziamenti_generici.add(new SchedaPotenziamento(tipo, x, y));

        // MIGLIORA ESTERNO
        y = y - Costanti.altezza_scheda_potenziamento_negozio - 10;
        tipo = TipiPotenziamentoNegozio.MIGLIORA_ESTERNO;
        this.potenziamenti_generici.add(new SchedaPotenziamento(tipo, x, y));

        if(!Impostazioni.prestigioAttivato) {
            // PRESTIGIO
            y = y - Costanti.altezza_scheda_potenziamento_negozio - 10;
            tipo = TipiPotenziamentoNegozio.PRESTIGIO;
            this.potenziamenti_generici.add(new SchedaPotenziamento(tipo, x, y));
        }

        // The scroll limit is the y of the last card added, which sits three rows deep with
        // prestige active and five without.
        maxScrollDown = y;
    }

    //---------------------
    //Metodi
    //---------------------

    @Override
    protected void disegniGenerali() {
        super.disegniGenerali();

        for(SchedaPotenziamento scheda : this.potenziamenti_generici){
            scheda.draw(batch, getStatoTempo());
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        if(!super.touchDown(x, y, pointer, button)){
            for(SchedaPotenziamento scheda : this.potenziamenti_generici){
                scheda.isTouchDown((int) touch.x, (int) touch.y);
            }
            return false;
        }
        else
            return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        super.touchUp(x, y, pointer, button);

        for (SchedaPotenziamento scheda : this.potenziamenti_generici) {
            scheda.isTouchUp((int) touch.x, (int) touch.y);
        }
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        if(super.tap(x, y, count, button))
            return true;

        SchedaPotenziamento scheda_potenziamento = null;
        // Without a break, the last card whose bounds contain the tap is chosen.
        for(SchedaPotenziamento scheda : this.potenziamenti_generici){
            if(scheda.isTapped((int) touch.x, (int) touch.y)){
                scheda_potenziamento = scheda;
            }
        }

        if(scheda_potenziamento != null){
            // A successful purchase gives no feedback here, and the screen stays open either way.
            if(!NegozioBusiness.getInstance().compraPotenziamento(scheda_potenziamento.getTipo())){
                Suoni.playSound(Suoni.errore);
            }
            // The tap counts as handled even when the purchase failed.
            return true;
        }

        return false;
    }
}
