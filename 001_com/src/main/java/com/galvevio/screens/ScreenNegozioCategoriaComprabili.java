/*
 * Shows the purchasable items of one shop category as a vertical column of cards and turns a tap
 * on a card into a purchase attempt. The constructor builds a card list and a scroll limit for
 * every category up front. After that, setCategoria only swaps which list is drawn and touched and
 * which scroll limit applies, so it has to run before the screen is shown. Taps go through several
 * checks in turn: the shop is closed and empty, the special-purchase check, and the shop level. A
 * tap then either buys a floor or wallpaper at once, hands the item to the shop screen's placement
 * mode, or shows an error popup. The tutorial flag in TutorialBusiness is read in show and cleared
 * when the workbench-leveller card is tapped.
 */
package com.galvevio.screens;

import com.badlogic.gdx.math.Vector3;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.Comprabile;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.negozio.SchedaComprabile;
import com.galvevio.ui.negozio.SchedaComprabileSpeciale;
import com.galvevio.ui.popup.PopUpComunicazione;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenNegozioCategoriaComprabili extends ScreenAbstract {

    //DATI SCREEN
    //----------------------------------------------------------------
    private HashMap<CategorieComprabili, Integer> maxScollDowns = new HashMap<>();

    //DATI PER FUNZIONALITA'
    //--------------------------------
    private HashMap<CategorieComprabili, ArrayList<SchedaComprabile>> categorie = new HashMap<>();
    /**
     * Category whose cards are drawn and receive input. It starts as CIBO and is changed only
     * through setCategoria.
     */
    private CategorieComprabili categoria;

    //METODI
    //--------------------------------


    public ScreenNegozioCategoriaComprabili(GalveVio gioco) {
        super(gioco, UiManager.getInstance().categoriaComprabiliNegozio);

        for(CategorieComprabili categoria : CategorieComprabili.values()){
            ArrayList<TipiTile> listaTipiTile = NegozioBusiness.getInstance().getTipiTilePerCategoria(categoria);

            ArrayList<SchedaComprabile> lista = new ArrayList<>();
            int x = 0;
            // Cards stack downward from just under the top UI, one card height plus a 10 px gap
            // apart. For example, with screen 800, UI 100 and card 150, the cards sit at y = 540,
            // 380, 220.
            int y = Costanti.altezza_schermo - Costanti.altezza_ui_sup - Costanti.altezza_scheda_categoria - 10;

            for(TipiTile tipo : listaTipiTile){

                // A negative mana cost marks a special item: it gets the special card here and is
                // later paid with mana gems for the negated amount.
                if(Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.COSTO_MANA) < 0){
                    lista.add(new SchedaComprabileSpeciale(tipo, x, y));
                }
                else {
                    lista.add(new SchedaComprabile(tipo, x, y));
                }
                y = y - Costanti.altezza_scheda_categoria - 10;
            }
            this.categorie.put(categoria, lista);
            // After the loop y is one step below the last card, so adding the step back gives the
            // last card's y. In the example, 60 + 160 = 220. An empty category yields the starting
            // y.
            this.maxScollDowns.put(categoria, y + Costanti.altezza_scheda_categoria + 10);
        }

        this.categoria = CategorieComprabili.CIBO;
        // Keeps the scroll limit consistent with the default CIBO list when setCategoria is never
        // called.
        maxScrollDown = this.maxScollDowns.get(CategorieComprabili.CIBO);
    }

    //---------------------
    //Getter e Setter
    //---------------------

    public void setCategoria(CategorieComprabili categoria) {
        this.categoria = categoria;
        this.maxScrollDown = maxScollDowns.get(categoria);
    }

    //---------------------
    //Metodi
    //---------------------

    @Override
    public void show() {
        super.show();
        camera.setToOrtho(false, Costanti.lunghezza_schermo, Costanti.altezza_schermo);

        // In the tutorial the hand points at the centre of the first card. Its x is half the card
        // width because the cards sit at x = 0. Its y is the first card's y plus half its height,
        // which simplifies to this expression.
        if(this.categoria == CategorieComprabili.DIPENDENTI
                && TutorialBusiness.getInstance().mostrareManoPerLivellatore){

            int x = Costanti.lunghezza_scheda_categoria / 2;
            int y = Costanti.altezza_schermo - Costanti.altezza_ui_sup - 10 - Costanti.altezza_scheda_categoria / 2;

            setArrivoMano(x, y, 4);
        }
    }

    @Override
    protected void disegniGenerali() {
        super.disegniGenerali();

        // Only the selected category's cards are drawn; the other lists stay built but idle.
        ArrayList<SchedaComprabile> comprabili = this.categorie.get(this.categoria);

        for(SchedaComprabile comprabile : comprabili){
            comprabile.draw(batch, getStatoTempo());
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Converts the screen touch into camera coordinates, the space in which the card positions
        // were laid out.
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        // Cards see the press only when the base screen did not handle it. Even then the method
        // reports false.
        if(!super.touchDown(x, y, pointer, button)){
            ArrayList<SchedaComprabile> comprabili = this.categorie.get(this.categoria);
            for(SchedaComprabile comprabile : comprabili){
                comprabile.isTouchDown((int) touch.x, (int) touch.y);
            }
            return false;
        }
        else
            return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        // Release is forwarded to every card whatever the base class does, so a card pressed
        // earlier always gets its touch-up.
        super.touchUp(x, y, pointer, button);

        ArrayList<SchedaComprabile> comprabili = this.categorie.get(this.categoria);
        for (SchedaComprabile comprabile : comprabili) {
            comprabile.isTouchUp((int) touch.x, (int) touch.y);
        }
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        if(super.tap(x, y, count, button))
            return true;

        ArrayList<SchedaComprabile> comprabili = this.categorie.get(this.categoria);

        Comprabile comprabile;
        // Purchases are possible only while the shop is closed and empty. Otherwise the tap falls
        // through and false is returned.
        if(NegozioBusiness.getInstance().isChiusoEVuoto()){

            for(SchedaComprabile schedaComprabile : comprabili){
                if(schedaComprabile.isTapped((int) touch.x, (int) touch.y)){

                    comprabile = schedaComprabile.getComprabile();

                    // If this check fails nothing is bought, yet the tap is still consumed and the
                    // tutorial check below still runs.
                    if(NegozioBusiness.getInstance().checkComperaSpeciale(comprabile.getTipo())) {
                        if(comprabile.getLivelloNegozioNecessario() <= NegozioBusiness.getInstance().getLivelloNegozio()) {
                            if (comprabile.getCostoMana() >= 0) {
                                compraComprabile(comprabile);
                            }
                            else {
                                compraComprabileSpeciale(comprabile);
                            }
                        }
                        else{ // rullino messaggio
                            Suoni.playSound(Suoni.errore);

                            // The required shop level is appended to the localized message, so the
                            // text ends with the number.
                            String testo = Assets.testi_generali.get("messaggio_comunicazione_necessario_livello_del_negozio") + comprabile.getLivelloNegozioNecessario();
                            PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
                            UiManager.getInstance().getUi().mostraPopUp(popUp);
                        }
                    }

                    // Tapping the leveller card ends that tutorial hint whether or not the
                    // purchase went ahead.
                    if(comprabile.getTipo() == TipiTile.BANCO_LAVORO_LIVELLATORE){
                        TutorialBusiness.getInstance().mostrareManoPerLivellatore = false;
                        nascondiMano();
                    }

                    // The first tapped card ends the search, so at most one purchase happens per
                    // tap.
                    return true;
                }
            }
        }

        return false;
    }

    private void compraComprabile(Comprabile comprabile) {

        // Floors and wallpapers are bought immediately by NegozioBusiness and need no placement.
        // On success the shop screen is shown again.
        if(categoria == CategorieComprabili.PAVIMENTI || categoria == CategorieComprabili.TAPPEZZERIE){ // compra direttamente
            if(NegozioBusiness.getInstance().compraPavimentoTappezzeria(comprabile.getTipo(),comprabile.getCostoGold(), comprabile.getCostoMana())){
                gioco.setScreen(GalveVio.screenNegozio);
            }
            else{ // rullino messaggio
                Suoni.playSound(Suoni.errore);
                PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
                UiManager.getInstance().getUi().mostraPopUp(popUp);
            }
        }

        else {
            // For other items this only checks that gold and mana suffice, then passes the type to
            // the shop screen's placement mode.
            if (GoldBusiness.getInstance().goldSufficienti(comprabile.getCostoGold()) && ManaBusiness.getInstance().manaSufficiente(comprabile.getCostoMana())) {
                GalveVio.screenNegozio.iniziaPosizionaOggetto(comprabile.getTipo());
                gioco.setScreen(GalveVio.screenNegozio);
            }
            else { // rullino messaggio
                Suoni.playSound(Suoni.errore);

                PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
                UiManager.getInstance().getUi().mostraPopUp(popUp);
            }
        }
    }

    private void compraComprabileSpeciale(Comprabile comprabile) {
        // Negating turns the special item's negative mana cost into the gem amount required; for
        // example, a cost of -5 checks for 5 gems.
        if(ManaBusiness.getInstance().gemmeManaSufficienti(-comprabile.getCostoMana())){
            GalveVio.screenNegozio.iniziaPosizionaOggetto(comprabile.getTipo());
            gioco.setScreen(GalveVio.screenNegozio);
        }
        else { // rullino messaggio
            Suoni.playSound(Suoni.errore);

            PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
            UiManager.getInstance().getUi().mostraPopUp(popUp);
        }
    }
}
