/*
 * Shop UI with a bottom button bar whose buttons change with the shop's mode, plus a messages
 * button and pop-ups inherited from UiAbstract. crea sets the mode to NORMALE and fills the bar,
 * and cambiaStato later swaps the button set. Touch and tap events go first to the base class,
 * then to the bar, then to the messages button. Most of the buttons call into GalveVio screens
 * such as screenNegozio, which carries out the object placing.
 */
package com.galvevio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.Porta;
import com.galvevio.helper.negozio.oggetti.Tappezzeria;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.generale.CorniceInferiore;
import com.galvevio.ui.generale.ListenerClick;
import com.galvevio.ui.generale.PulsanteMessaggi;
import com.galvevio.ui.negozio.PulsanteChiusuraNegozio;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.speciali.PopUpSchedaOggetto;

/**
 * E' l'ui nel negozio, in tutte le sue modalita'
 */

public class UiNegozio extends UiAbstract {

    public enum StatoUiNegozio {
        NORMALE,
        CHIUSURA,
        POSIZIONA_OGGETTO
    }

    /**
     * Static, so the mode is shared by every UiNegozio instance and is reset to NORMALE by each
     * call to crea.
     */
    private static StatoUiNegozio stato;

    private CorniceInferiore corniceInf;

    protected PulsanteMessaggi messaggi;

    private int maxScrollDown = 0;

	@Override
	public void crea() {
        stato = StatoUiNegozio.NORMALE;

        corniceInf = new CorniceInferiore(0, 0);
        messaggi = new PulsanteMessaggi();
        impostaPulsantiNormali();
	}

    /**
     * imposta i pulsanti in modalita' normale
     */
    private void impostaPulsantiNormali() {
        // Clears the bar first so that switching modes replaces the buttons rather than adding
        // more.
        corniceInf.clearButtons();
        corniceInf.addButton(Assets.pulsante_costruzioni, Assets.pulsante_costruzioni_premuto, new ListenerClick() {
            @Override
            public void onClick() {
                // The tutorial for a section is played only the first time that section is opened.
                GalveVio.gioco.setScreen(GalveVio.screenNegozioCategorieComprabili);
                if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.COMPRABILE))
                    TutorialBusiness.getInstance().playTutorial(TipoTutorial.COMPRABILE);
            }
        });
        corniceInf.addButton(Assets.pulsante_potenziamenti, Assets.pulsante_potenziamenti_premuto, new ListenerClick() {
            @Override
            public void onClick() {
                GalveVio.gioco.setScreen(GalveVio.screenNegozioPotenziamenti);
                if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.POTENZIAMENTO_NEGOZIO))
                    TutorialBusiness.getInstance().playTutorial(TipoTutorial.POTENZIAMENTO_NEGOZIO);
            }
        });
        // This button only triggers the closing tutorial on its first use and changes no screen
        // itself.
        corniceInf.addButton(new PulsanteChiusuraNegozio(0, 0), new ListenerClick() {
            @Override
            public void onClick() {
                if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.CHIUSURA_NEGOZIO))
                    TutorialBusiness.getInstance().playTutorial(TipoTutorial.CHIUSURA_NEGOZIO);
            }
        });
        corniceInf.addButton(Assets.pulsante_altra_schermata, Assets.pulsante_altra_schermata_premuto, new ListenerClick() {
            @Override
            public void onClick() {
                GalveVio.gioco.setScreen(GalveVio.screenManaProduzione);
            }
        });
    }

    /**
     * imposta i pulsanti nella modalita' di posizionamento dell'oggetto
     */
    private void impostaPulsantiPosizionaOggetto() {
        corniceInf.clearButtons();
        corniceInf.addButton(Assets.spunta, Assets.spunta_premuto, new ListenerClick() {
            @Override
            public void onClick() {
                // Confirming the placement also makes the shop check again whether its objects can
                // be reached.
                GalveVio.screenNegozio.finePosizionaOggetto(true);
                NegozioBusiness.getInstance().controllaAccessibilitaOggetti();
            }
        });
        corniceInf.addButton(Assets.ruota_antiorario, Assets.ruota_antiorario_premuto, new ListenerClick() {
            @Override
            public void onClick() {
                GalveVio.screenNegozio.ruotaOggetto(false);
            }
        });
        corniceInf.addButton(Assets.ruota_orario, Assets.ruota_orario_premuto, new ListenerClick() {
            @Override
            public void onClick() {
                GalveVio.screenNegozio.ruotaOggetto(true);
            }
        });
        corniceInf.addButton(Assets.croce, Assets.croce_premuto, new ListenerClick() {
            @Override
            public void onClick() {
                // Passing false cancels the placement, while the tick button passes true to
                // confirm it.
                GalveVio.screenNegozio.finePosizionaOggetto(false);
            }
        });
    }

    @Override
	public void disegna(SpriteBatch batch, float statoTempo) {
        corniceInf.draw(batch);
        messaggi.draw(batch, statoTempo);

        // The base class is drawn after the bar and the messages button, so its content appears
        // over them.
        super.disegna(batch, statoTempo);

        // The tutorial hand, when present, is drawn last so it sits on top of everything.
        if (mano != null) mano.draw(batch, ScreenAbstract.getDelta());
	}

    @Override
    public boolean touchDown(int x, int y) {
        // Short-circuits: if the base class takes the touch, the bar and the messages button are
        // not pressed.
        return super.touchDown(x, y) || corniceInf.isTouchDown(x, y) || messaggi.isTouchDown(x, y);
    }

    @Override
    public void touchUp(int x, int y) {
        // All three are called with no short-circuit, so any element that was pressed gets
        // released.
        super.touchUp(x, y);
        corniceInf.isTouchUp(x, y);
        messaggi.isTouchUp(x, y);
    }

	@Override
	public boolean tap(int x, int y) {
		if (super.tap(x, y) || corniceInf.isTapped(x, y)) return true;

		// apre i messaggi ricordando di tornare al negozio
		if (messaggi.isTapped(x, y)) {
			GalveVio.gioco.setScreen(GalveVio.screenMessaggi);
			GalveVio.pausaTutto(true);
			// Records the shop as the screen to return to, so leaving the messages screen brings
			// the player back here.
			GalveVio.screenMessaggi.ultimoScreen = GalveVio.screenNegozio;
			return true;
		}
		return false;
	}

    public void nascondiCorniceInfSotto() {
        corniceInf.nascondiSotto();
    }

    /**
     * Nothing shown here ever changes this value, so it stays 0.
     */
    public int maxScrollDown() { return maxScrollDown; }

    /**
     * CHIUSURA changes only the stored mode and leaves the current buttons as they are.
     */
    public void cambiaStato(StatoUiNegozio s) {
        stato = s;

        // imposto i pulsanti a seconda delle modalita'
        if (stato == StatoUiNegozio.NORMALE) {
            impostaPulsantiNormali();
        }
        else if (stato == StatoUiNegozio.POSIZIONA_OGGETTO) {
            impostaPulsantiPosizionaOggetto();
        }
    }

    public void mostraSchedaOggetto(Oggetto ogg) {
        // For tapestries and doors this stays null, so the call clears any open pop-up without
        // showing a new one.
        PopUp nuovoPopUp = null;

        // tappezzerie e porte non hanno una scheda
        if (!(ogg instanceof Tappezzeria) && !(ogg instanceof Porta)) {
            nuovoPopUp = new PopUpSchedaOggetto(ogg, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
        }

        if (pop_up != null) pop_up.annulla();
        pop_up = nuovoPopUp;
    }
}
