/*
 * Lists the mana upgrades as a column of cards: personalization at the top, then the producer, an
 * optional container, and four building upgrades. The layout depends on
 * Impostazioni.prestigioAttivato, which leaves out the container card and closes its gap. Each
 * touch is unprojected and offered to the base class first. A tap on the personalization card
 * switches to the character personalization screen, and a tap on any other card buys that upgrade
 * through ManaBusiness. show() can point the tutorial hand at the centre of the producer or the
 * container card.
 */
package com.galvevio.screens;

import com.badlogic.gdx.math.Vector3;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.produzione.SchedaPersonalizzazione;
import com.galvevio.ui.produzione.SchedaPotenziamento;

import java.util.ArrayList;

public class ScreenManaPotenziamenti extends ScreenAbstract {

    /**
     * Holds every card, including the two kept separately below, in top-to-bottom order; drawing
     * and hit-testing both go through this list.
     */
    private ArrayList<SchedaPotenziamento> potenziamenti_generici;

    /**
     * Kept separately so that show() can aim the tutorial hand at these cards.
     */
    private SchedaPotenziamento schedaPotenziamentoProduttore;
    private SchedaPotenziamento schedaPotenziamentoRecipiente;

    public ScreenManaPotenziamenti(GalveVio gioco) {

        super(gioco, UiManager.getInstance().potenziamentiMana);

        potenziamenti_generici = new ArrayList<SchedaPotenziamento>();

        int currentX, currentY;

        currentX = 0;
        // The top card's y uses the height of the personalization image, while every later step
        // uses altezza_scheda_costruzioni plus a 10-pixel gap.
        currentY = Costanti.altezza_schermo - Costanti.altezza_ui_sup - 10 - Assets.scheda_potenziamento_personalizzazione.getHeight();

        SchedaPotenziamento scheda = new SchedaPersonalizzazione(currentX, currentY);
        potenziamenti_generici.add(scheda);

        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        schedaPotenziamentoProduttore = new SchedaPotenziamento(TipiPotenziamentoMana.PRODUTTORE, currentX, currentY);
        potenziamenti_generici.add(schedaPotenziamentoProduttore);

        // With prestige on, the container card is not built, its field stays null, and the cards
        // below move up one slot.
        if (!Impostazioni.prestigioAttivato) {

            currentY -= Costanti.altezza_scheda_costruzioni + 10;

            schedaPotenziamentoRecipiente = new SchedaPotenziamento(TipiPotenziamentoMana.RECIPIENTE, currentX, currentY);
            potenziamenti_generici.add(schedaPotenziamentoRecipiente);

        }

        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        scheda = new SchedaPotenziamento(TipiPotenziamentoMana.CERCATORE, currentX, currentY);
        potenziamenti_generici.add(scheda);

        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        scheda = new SchedaPotenziamento(TipiPotenziamentoMana.FONTANA, currentX, currentY);
        potenziamenti_generici.add(scheda);

        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        scheda = new SchedaPotenziamento(TipiPotenziamentoMana.ESTRATTORE, currentX, currentY);
        potenziamenti_generici.add(scheda);

        currentY -= Costanti.altezza_scheda_costruzioni + 10;

        scheda = new SchedaPotenziamento(TipiPotenziamentoMana.SINTETIZZATORE, currentX, currentY);
        potenziamenti_generici.add(scheda);

        // The bottom card's y, given to the base class as maxScrollDown.
        maxScrollDown = currentY;

    }

    /**
     * Draws only the cards, in list order.
     */
    @Override
    public void disegniGenerali() {

        for (SchedaPotenziamento scheda : potenziamenti_generici) {

            scheda.draw(batch, getStatoTempo());

        }

    }

    /*
     * ***** input
     */

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        // Every card sees the press, but the result is true only when the base class handled it.
        boolean abilitato = false;

        Vector3 touch = new Vector3(x, y, 0);

        camera.unproject(touch);

        if (!super.touchDown(x, y, pointer, button)) {

            for (SchedaPotenziamento scheda : potenziamenti_generici) {

                scheda.isTouchDown((int) touch.x, (int) touch.y);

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

        super.touchUp(x, y, pointer, button);

        for (SchedaPotenziamento scheda : potenziamenti_generici) {

            scheda.isTouchUp((int) touch.x, (int) touch.y);

        }

        // Releases go to every card, and the result is always false.
        return false;

    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        boolean abilitato = false;

        Vector3 touch = new Vector3(x, y, 0);

        camera.unproject(touch);

        if (!super.tap(x, y, count, button)) {

            SchedaPotenziamento potenziamento = null;

            // There is no break here, so the last card in the list that reports the tap wins.
            for (SchedaPotenziamento scheda : potenziamenti_generici) {

                if (scheda.isTapped((int) touch.x, (int) touch.y)) {

                    potenziamento = scheda;

                }

            }

            if (potenziamento != null) {

                // The personalization card opens the personalization screen instead of making a
                // purchase.
                if (potenziamento.getTipo() == TipiPotenziamentoMana.PERSONALIZZAZIONE) {

                    GalveVio.gioco.setScreen(GalveVio.screenPersonalizzazionePG);

                    abilitato = true;

                } else {

                    // The purchase result is not checked, and the tap counts as handled either
                    // way.
                    ManaBusiness.getInstance().compraPotenziamento(potenziamento.getTipo());

                    abilitato = true;

                }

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

        // ***** eventuali tutorial
        if (TutorialBusiness.getInstance().mostrareManoPerPotenziamentoProduttore) {

            int x, y;

            // The target is the card's centre: its x plus half its width, and its y plus half its
            // height.
            x = schedaPotenziamentoProduttore.getX() + schedaPotenziamentoProduttore.getWidth() / 2;
            y = schedaPotenziamentoProduttore.getY() + schedaPotenziamentoProduttore.getHeight() / 2;

            setArrivoMano(x, y, 4f);

        } else if (TutorialBusiness.getInstance().mostrareManoPerPotenziamentoRecipiente) {

            int x, y;

            x = schedaPotenziamentoRecipiente.getX() + schedaPotenziamentoRecipiente.getWidth() / 2;
            y = schedaPotenziamentoRecipiente.getY() + schedaPotenziamentoRecipiente.getHeight() / 2;

            setArrivoMano(x, y, 4f);

        }

    }

}
