/*
 * Runs the shop ranking scene: a grass map, trophy props, the judges animation and a monitor whose
 * text shows either a ranking position or a score. On each show() the timers and classificaFinita
 * are reset and a popup announcing the judges' vote opens. For the first three seconds
 * updateGenerali fills the monitor with random seven-digit numbers. It then reads the real
 * position and score from NegozioBusiness, shows the result popup and sets classificaFinita.
 * Impostazioni.raggiuntaClassificaGooglePlay chooses between the local-ranking path (position,
 * possible move up to the next ranking) and the global-leaderboard path (score sent through
 * GalveVio). Once the result is out, the monitor text flashes and Escape or Back close the popup,
 * while both popup answers return to the shop screen and unpause the game.
 */
package com.galvevio.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.MappaEsterno;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Animazione;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.ListenerComunicazione;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.utility.Utility;

import java.util.ArrayList;
import java.util.Random;

public class ScreenClassificaNegozio extends ScreenAbstract {

    /**
     * Used only for the fake numbers shown on the monitor while the real result is pending.
     */
    private Random rand = new Random();

    /**
     * Seconds between colour swaps of the monitor text after the result is shown.
     */
    private static final float TEMPO_FLASHING_SCRITTA = 0.2f;
    private static final Color VERDE = Color.GREEN;
    private static final Color GIALLO = Color.YELLOW;
    /**
     * Seconds from show() to the real result.
     */
    private static final float TEMPO_PRIMA_DEL_POP_UP = 3f;

    // ***** specifiche
    private boolean classificaFinita = false;
    /**
     * Both are getStatoTempo() values taken in show(), so each new showing restarts the countdown
     * and the flashing from the same clock.
     */
    private float tempoAperturaScreen;
    private float tempoUltimoFlashScritta;

    private Immagine monitor;
    /**
     * Only its tile matrix is used, in disegnaSfondo.
     */
    private MappaEsterno prato;
    private ArrayList<Oggetto> oggettiScenici;

    /**
     * Centred horizontally and placed flush with the top edge, using the size of the animation's
     * first frame.
     */
    private Animazione giudici;

    public ScreenClassificaNegozio(GalveVio gioco) {
        super(gioco, UiManager.getInstance().uiVuota);

        coloreSfondo = Costanti.colore_cielo;

        // ***** specifiche
        monitor = new Immagine(Assets.monitor, Assets.monitor, Costanti.centro_schermo_X - Assets.monitor.getWidth() / 2, 17);

        // Starts green; disegniGenerali swaps it between green and yellow once classificaFinita is
        // true.
        monitor.setFont(Assets.font_molto_grande_capitale);
        monitor.setFontColor(VERDE);

        // ***** prato
        prato = new MappaEsterno();

        // ***** oggetti scenici
        oggettiScenici = new ArrayList<Oggetto>();

        // Trophy positions use the same isometric grid as the grass in disegnaSfondo; for example
        // the gold cup at (-3, -2) sits where map cell (2, 2) is drawn, because cells are shifted
        // by (-5, -4).
        oggettiScenici.add(new Oggetto(-3, -2, TipiTile.COPPA_DEL_MONDO_ORO));
        oggettiScenici.add(new Oggetto(-3, 2, TipiTile.COPPA_DEL_MONDO_ARGENTO));
        oggettiScenici.add(new Oggetto(1, -2, TipiTile.COPPA_DEL_MONDO_ARGENTO));
        oggettiScenici.add(new Oggetto(-3, 3, TipiTile.COPPA_DEL_MONDO_BRONZO));
        oggettiScenici.add(new Oggetto(2, -2, TipiTile.COPPA_DEL_MONDO_BRONZO));

        giudici = new Animazione(Assets.giudici, Assets.giudici, Costanti.centro_schermo_X - Assets.giudici.getKeyFrame(0).getRegionWidth() / 2, Costanti.altezza_schermo - Assets.giudici.getKeyFrame(0).getRegionHeight());

    }

    /**
     * Runs every frame but does nothing once classificaFinita is true, so the result popup and any
     * ranking advance happen at most once per show().
     */
    @Override
    protected void updateGenerali(float delta) {

        super.updateGenerali(delta);

        if (!classificaFinita) {

            // For example, with show() at time 10.0, frames up to 12.99 show random numbers and
            // the first frame at 13.0 or later shows the result.
            if (getStatoTempo() - tempoAperturaScreen >= TEMPO_PRIMA_DEL_POP_UP) {

                // calcolo la posizione nella classifica
                int posizioneClassifica = NegozioBusiness.getInstance().getPosizioneClassifica();
                // Both values are read before any popup method runs, so the monitor shows the
                // position computed before mostraPopUpClassifica can advance the ranking.
                int punteggioClassifica = NegozioBusiness.getInstance().getPunteggioClassifica();

                // The flag is read before mostraPopUpClassifica can set it, so a switch to
                // leaderboard mode only takes effect at the next show().
                if (!Impostazioni.raggiuntaClassificaGooglePlay) {

                    mostraPopUpClassifica(posizioneClassifica);
                    monitor.setTesto(Assets.testi_generali.get("posizione") + "\n" + posizioneClassifica);

                } else {

                    mostraPopUpClassificaGooglePlay(punteggioClassifica);
                    monitor.setTesto(Assets.testi_generali.get("punteggio") + "\n" + punteggioClassifica);

                }

                // From here on the countdown branch stops, and keyUp and the flashing in
                // disegniGenerali become active.
                classificaFinita = true;

            } else {

                // continuo ad far scendere i numeri
                int numRand = rand.nextInt(9999999 - 1000000) + 1000000;

                // The random value runs from 1,000,000 to 9,999,998, because nextInt(8,999,999)
                // returns 0 to 8,999,998. The label matches the one the final result will use.
                if (!Impostazioni.raggiuntaClassificaGooglePlay) {

                    monitor.setTesto(Assets.testi_generali.get("posizione") + "\n" + numRand);

                } else {

                    monitor.setTesto(Assets.testi_generali.get("punteggio") + "\n" + numRand);

                }

            }

        }

    }

    /**
     * Sends the score to the global leaderboard and uses the call's boolean to pick between the
     * normal and the offline message. The same text is also added to the UI message list.
     */
    private void mostraPopUpClassificaGooglePlay(int punteggioClassifica) {

        boolean aggiornato = GalveVio.aggiornaClassificaGlobale("YOUR_LEADERBOARD_ID", punteggioClassifica);

        String nomeNegozio = Utility.wrapInGreen(" " + NegozioBusiness.getInstance().getNomeNegozio());

        String chiaveMessaggio = aggiornato ? "messaggio_comunicazione_classifica_google_play_negozio" :
                "messaggio_comunicazione_classifica_google_play_negozio_offline";

        String testoTemp = Assets.testi_generali.get(chiaveMessaggio);

        // The arguments are the score first, then the shop name, so both message keys must expect
        // that order.
        String text = String.format(testoTemp, Utility.wrapInGold(" " + punteggioClassifica), nomeNegozio);

        // ***** lancio il pop up
        PopUpComunicazione popUp = new PopUpComunicazione(text, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);

        // Both buttons go back to the shop and resume the game; yes then opens the leaderboard, so
        // a request to sign in shows in the shop.
        popUp.setListener(new ListenerComunicazione() {

            @Override
            public void yes() {

                GalveVio.gioco.setScreen(GalveVio.screenNegozio);
                GalveVio.pausaTutto(false);

                GalveVio.mostraClassifica("YOUR_LEADERBOARD_ID");

            }

            @Override
            public void annulla() {

                GalveVio.gioco.setScreen(GalveVio.screenNegozio);
                GalveVio.pausaTutto(false);

            }

        });

        // Shown through whichever UI UiManager currently holds.
        UiManager.getInstance().getUi().mostraPopUp(popUp);

        // ***** anche nei messaggi
        UiManager.getInstance().getUi().aggiungiNuovoMessaggio(text);

    }

    /**
     * Composes the local-ranking message from the shop name, the position and the current ranking
     * name. At position 1 it appends either a note about the next ranking or, at the last ranking,
     * the final message, and then advances the ranking.
     */
    private void mostraPopUpClassifica(int posizioneClassifica) {

        // classificaAttuale
        String classificaAttuale = Utility.wrapInGreen(" " + Assets.testi_generali.get("classifica_" + NegozioBusiness.getInstance().getClassificaAttuale()));
        String nomeNegozio = Utility.wrapInGreen(" " + NegozioBusiness.getInstance().getNomeNegozio());

        // compongo il testo
        String testoTemp = Assets.testi_generali.get("messaggio_comunicazione_classifica_negozio");

        // The argument order for this key is shop name, position, then ranking name.
        String text = String.format(testoTemp, nomeNegozio, Utility.wrapInGold(" " + posizioneClassifica), classificaAttuale);

        if (posizioneClassifica == 1) {

            // Ranking names are looked up as "classifica_" plus the index, so the next one's key
            // uses index + 1; this branch runs only while a higher ranking exists.
            if (NegozioBusiness.getInstance().getClassificaAttuale() < NegozioBusiness.NUMERO_CLASSIFICHE_NEGOZIO) {

                // aggiungo anche il testo sulla prossima classifica
                text += "\n\n" +
                        String.format(Assets.testi_generali.get("messaggio_comunicazione_prossima_classifica"),
                                nomeNegozio,
                                classificaAttuale,
                                Assets.testi_generali.get("classifica_" + (NegozioBusiness.getInstance().getClassificaAttuale() + 1)));

            } else {

                text += "\n\n" +
                        String.format(Assets.testi_generali.get("messaggio_comunicazione_ultima_classifica"),
                                nomeNegozio);

                // From the next show() on, this screen uses the leaderboard texts and the score
                // instead of the position.
                Impostazioni.raggiuntaClassificaGooglePlay = true;

            }

            // Called after the text is built, so the message names the ranking just won rather
            // than the new one.
            NegozioBusiness.getInstance().avanzaClassifica();

        }

        // ***** lancio il pop up
        PopUpComunicazione popUp = new PopUpComunicazione(text, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);

        // Here both answers do the same thing: go back to the shop and unpause.
        popUp.setListener(new ListenerComunicazione() {

            @Override
            public void yes() {

                GalveVio.gioco.setScreen(GalveVio.screenNegozio);
                GalveVio.pausaTutto(false);

            }

            @Override
            public void annulla() {

                GalveVio.gioco.setScreen(GalveVio.screenNegozio);
                GalveVio.pausaTutto(false);

            }

        });

        UiManager.getInstance().getUi().mostraPopUp(popUp);

        // ***** anche nei messaggi
        UiManager.getInstance().getUi().aggiungiNuovoMessaggio(text);

    }

    /**
     * Draws the base background, then the grass tiles in isometric projection, then the trophies,
     * so the trophies always cover the grass.
     */
    @Override
    protected void disegnaSfondo() {

        super.disegnaSfondo();

        // ***** disegno il prato
        TipiTile[][] mappa = prato.getMappa();

        for (int i = 2; i < mappa.length; i++) {
            for (int j = 2; j < mappa.length; j++) {

                Texture texture = Assets.getOggetto(mappa[i][j]);

                // Cells whose tile type has no texture are left empty.
                if (texture != null) {

                    // Map cell (i, j) becomes grid cell (i - 5, j - 4) before projection; for
                    // example, cell (5, 4) lands on the grid origin.
                    Coordinate posizione = new Coordinate(i - 5, j - 4);

                    float x = Coordinate.isoX(posizione);
                    float y = Coordinate.isoY(posizione);

                    // Tiles outside the camera view are skipped.
                    if (Utility.isInFrustum(camera, x, y)) {

                        batch.draw(texture, x, y);

                    }

                }

            }
        }

        // ***** disegno gli oggetti scenici
        for (Oggetto oggetto : oggettiScenici) {

            oggetto.draw(batch, getStatoTempo());

        }

    }

    /**
     * The monitor and the judges are drawn after the base class. The colour swap only runs after
     * the result.
     */
    @Override
    protected void disegniGenerali() {

        super.disegniGenerali();

        // flasho la scritta
        if (classificaFinita && getStatoTempo() - tempoUltimoFlashScritta >= TEMPO_FLASHING_SCRITTA) {

            // There is one swap per interval, measured from the last swap, so a slow frame delays
            // the next swap rather than causing several at once.
            monitor.setFontColor(monitor.getFontColor() == GIALLO ? VERDE : GIALLO);

            tempoUltimoFlashScritta = getStatoTempo();

        }

        monitor.draw(batch);

        giudici.draw(batch, getStatoTempo());

    }

    /*
     * ***** keyboard
     */

    @Override
    public boolean keyUp(int keycode) {

        // Returns true only when the key was consumed; before the result, Escape and Back are left
        // unhandled.
        boolean abilitato = false;

        if (classificaFinita) {

            if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {

                // Closing the result pop-up answers annulla, which returns to the shop and unpauses.
                UiManager.getInstance().getUi().mostraPopUp(null);

                abilitato = true;

            }

        }

        return abilitato;

    }

    /**
     * Resets the state on every showing, so the countdown, the random numbers and the result popup
     * all repeat.
     */
    @Override
    public void show() {

        super.show();

        // ***** punteggio o classifica
        classificaFinita = false;

        // Because the flash timer also starts here, the first colour swap comes on the first frame
        // after the result, since three seconds is more than the 0.2-second interval.
        tempoAperturaScreen = tempoUltimoFlashScritta = getStatoTempo();

        // ***** pop up
        String testo;

        // In local mode the text names the current ranking; in leaderboard mode it names the shop.
        if (!Impostazioni.raggiuntaClassificaGooglePlay) {

            testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_votazione_giudici"),
                    Assets.testi_generali.get("classifica_" + NegozioBusiness.getInstance().getClassificaAttuale()));

        } else {

            testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_votazione_giudici_google_play"),
                    Utility.wrapInGreen(" " + NegozioBusiness.getInstance().getNomeNegozio()));

        }

        PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
        // niente spunta
        popUp.attivaSpunta(false);

        UiManager.getInstance().getUi().mostraPopUp(popUp);

    }

}
