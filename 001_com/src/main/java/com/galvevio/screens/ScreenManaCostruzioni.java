/*
 * Shows the four mana-building cards as a vertical column and buys a building when its card is
 * tapped. The constructor stacks the cards from the top down and hands the lowest card's y to the
 * base class as maxScrollDown. Each input handler unprojects the touch with the camera and offers
 * the event to the base class first, reaching the cards only when the base class declines. A
 * purchase that goes through ManaBusiness triggers the mana-per-second effect in the UI. show()
 * plays the construction tutorial the first time and can point the tutorial hand at the top card.
 */
package com.galvevio.screens;

import com.badlogic.gdx.math.Vector3;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.produzione.SchedaCostruzione;

import java.util.ArrayList;

public class ScreenManaCostruzioni extends ScreenAbstract {

    /**
     * Kept in top-to-bottom order, which is the same order used for drawing and hit-testing.
     */
    private ArrayList<SchedaCostruzione> costruzioniGeneriche;

    public ScreenManaCostruzioni(GalveVio gioco) {

        super(gioco, UiManager.getInstance().costruzioniMana);

        costruzioniGeneriche = new ArrayList<SchedaCostruzione>();

        int currentX = 0, currentY;

        // The top card's y is the screen height minus the top bar, a 10-pixel margin and one card
        // height.
        currentY = Costanti.altezza_schermo - Costanti.altezza_ui_sup - 10 - Costanti.altezza_scheda_costruzioni;

        SchedaCostruzione scheda = new SchedaCostruzione(TipiCostruzioniMana.CERCATORE, currentX, currentY);
        costruzioniGeneriche.add(scheda);

        // Each next card goes down by one card height plus a 10-pixel gap.
        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        scheda = new SchedaCostruzione(TipiCostruzioniMana.FONTANA, currentX, currentY);
        costruzioniGeneriche.add(scheda);

        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        scheda = new SchedaCostruzione(TipiCostruzioniMana.ESTRATTORE, currentX, currentY);
        costruzioniGeneriche.add(scheda);

        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        scheda = new SchedaCostruzione(TipiCostruzioniMana.SINTETIZZATORE, currentX, currentY);
        costruzioniGeneriche.add(scheda);

        // The bottom card's y, given to the base class as maxScrollDown.
        maxScrollDown = currentY;

    }

    @Override
    protected void disegniGenerali() {

        super.disegniGenerali();

        for (SchedaCostruzione scheda : costruzioniGeneriche) {

            scheda.draw(batch, getStatoTempo());

        }

    }

    /*
     * ***** input handling
     */

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        // Returns true when the base class handled the press or a card took it; the search stops
        // at the first card that reports a press.
        boolean abilitato = false;

        Vector3 touch = new Vector3(x, y, 0);

        // Converts screen pixels into world coordinates so they match the cards' positions.
        camera.unproject(touch);

        if (!super.touchDown(x, y, pointer, button)) {

            for (SchedaCostruzione scheda : costruzioniGeneriche) {

                if (scheda.isTouchDown((int) touch.x, (int) touch.y)) {

                    abilitato = true;

                    break;

                }

            }

        } else {

            abilitato = true;

        }

        return abilitato;

    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        Vector3 touch = new Vector3(x, y, 0);

        camera.unproject(touch);

        // Every card is told about the release whatever the base class did.
        super.touchUp(x, y, pointer, button);

        for (SchedaCostruzione scheda : costruzioniGeneriche) {

            scheda.isTouchUp((int) touch.x, (int) touch.y);

        }

        // The release is always reported as not handled.
        return false;

    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        boolean abilitato = false;

        Vector3 touch = new Vector3(x, y, 0);

        camera.unproject(touch);

        if (!super.tap(x, y, count, button)) {

            SchedaCostruzione costruzione = null;

            // There is no break here, so if several cards report the tap, the last one in the list
            // is bought.
            for (SchedaCostruzione scheda : costruzioniGeneriche) {

                if (scheda.isTapped((int) touch.x, (int) touch.y)) {

                    costruzione = scheda;

                }

            }

            if (costruzione != null) {

                // Only a completed purchase shows the effect, but the tap counts as handled either
                // way.
                boolean buonFine = ManaBusiness.getInstance().compraCostruzione(costruzione.getTipo());

                if (buonFine) {

                    UiManager.getInstance().getUi().mostraEffettoAumentoManaSec();

                }

                abilitato = true;

            } else {

                abilitato = false;

            }

        } else {

            abilitato = true;

        }

        return abilitato;

    }

    @Override
    public void show() {

        super.show();

        // The construction tutorial plays only until giaVisto reports it as seen.
        if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.COSTRUZIONE)) {

            TutorialBusiness.getInstance().playTutorial(TipoTutorial.COSTRUZIONE);

        }

        // ***** eventuali tutorial
        if (TutorialBusiness.getInstance().mostrareManoPerCostruzioni) {

            int x, y;

            // The hand target is the centre of the top card: half its width, since cards start at
            // x 0, and its y plus half its height.
            x = Costanti.lunghezza_scheda_costruzioni / 2;

            y = Costanti.altezza_schermo - Costanti.altezza_ui_sup - 10 - (Costanti.altezza_scheda_costruzioni / 2);

            setArrivoMano(x, y, 4f);

        }

    }

}
