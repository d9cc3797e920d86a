/*
 * Yes/no message popup that asks the player to choose a shop name. Answering yes opens the
 * platform text-input dialog. The entered text goes to NegozioBusiness.setNomeNegozio. If it is
 * accepted, the game switches to the shop screen. If it is rejected, an error sound plays and a
 * message popup explains the error.
 */
package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.popup.ListenerComunicazione;
import com.galvevio.ui.popup.PopUpComunicazione;

public class PopUpRichiestaNomeNegozio extends PopUpComunicazione
{
    public PopUpRichiestaNomeNegozio()
    {
        super(Assets.testi_generali.get("messaggio_comunicazione_scelta_nome_negozio"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
        
        ListenerComunicazione controller=new ListenerComunicazione()
        {
            @Override
            public void yes()
            {
                Input.TextInputListener inputListener=new Input.TextInputListener()
                {
                    @Override
                    public void input(String text)
                    {
                        // This runs later, when the dialog returns. The boolean from
                        // setNomeNegozio decides whether to move on or report an error.
                        if (NegozioBusiness.getInstance().setNomeNegozio(text)) GalveVio.gioco.setScreen(GalveVio.screenNegozio);
                        else
                        {
                            Suoni.playSound(Suoni.errore);
                            
                            PopUpComunicazione popUp=new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_nome_errato"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
                            UiManager.getInstance().getUi().mostraPopUp(popUp);
                        }
                    }

                    @Override
                    public void canceled() {}
                };

                // The arguments are the listener, a localized title, an empty starting text and a
                // fixed hint.
                Gdx.input.getTextInput(inputListener, Assets.testi_generali.get("nome_negozio"), "", "ManaStore");
            }

            @Override
            public void annulla() {}
        };
        
        setListener(controller);
    }
}
