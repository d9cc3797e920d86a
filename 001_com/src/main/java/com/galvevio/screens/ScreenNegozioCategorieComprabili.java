/*
 * Lays out the shop's category cards in a two-column grid and opens the item screen for whichever
 * category is tapped. The constructor fixes the card positions once and sets the scroll limit from
 * the lowest row. Touch down and up are forwarded to every card so they can track their pressed
 * state. A tap hands the chosen category to the shared item screen before switching to it. While
 * the tutorial flag is set, show points the hand at the DIPENDENTI card.
 */
package com.galvevio.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.negozio.SchedaCategoria;

import java.util.ArrayList;

public class ScreenNegozioCategorieComprabili extends ScreenAbstract {

    //DATI PER FUNZIONALITA'
    //--------------------------------
    private ArrayList<SchedaCategoria> categorie = new ArrayList<>();
    /**
     * Kept separately so show can aim the tutorial hand at the centre of this card.
     */
    private Immagine categoriaDipendenti;

    //METODI
    //--------------------------------

    public ScreenNegozioCategorieComprabili(GalveVio gioco) {
        super(gioco, UiManager.getInstance().categorieComprabiliNegozio);

        int x = 15;
        // The left column sits at x = 15 and the right column at screen width minus card width
        // minus 15, giving equal side margins. Each new row moves down by the card height plus 10.
        // The nine categories fill five rows, with LETTERE alone on the left of the last one.
        int y = Costanti.altezza_schermo - Costanti.altezza_ui_sup - Costanti.altezza_scheda_categorie - 10;

        SchedaCategoria scheda;
        // MANA
        scheda = new SchedaCategoria(CategorieComprabili.MANA, x, y);
        this.categorie.add(scheda);
        // CIBO
        x = Costanti.lunghezza_schermo - Costanti.lunghezza_scheda_categorie - 15;
        scheda = new SchedaCategoria(CategorieComprabili.CIBO, x, y);
        this.categorie.add(scheda);
        // GIOCO
        x = 15;
        y = y - Costanti.altezza_scheda_categorie - 10;
        scheda = new SchedaCategoria(CategorieComprabili.GIOCO, x, y);
        this.categorie.add(scheda);
        // SEDILE
        x = Costanti.lunghezza_schermo - Costanti.lunghezza_scheda_categorie - 15;
        scheda = new SchedaCategoria(CategorieComprabili.SEDILE, x, y);
        this.categorie.add(scheda);
        // ORNAMENTO
        x = 15;
        y = y - Costanti.altezza_scheda_categorie - 10;
        scheda = new SchedaCategoria(CategorieComprabili.ORNAMENTO, x, y);
        this.categorie.add(scheda);
        // DIPENDENTI
        x = Costanti.lunghezza_schermo - Costanti.lunghezza_scheda_categorie - 15;
        scheda = new SchedaCategoria(CategorieComprabili.DIPENDENTI, x, y);
        this.categorie.add(scheda);
        this.categoriaDipendenti = scheda;
        // PAVIMENTI
        x = 15;
        y = y - Costanti.altezza_scheda_categorie - 10;
        scheda = new SchedaCategoria(CategorieComprabili.PAVIMENTI, x, y);
        this.categorie.add(scheda);
        // TAPPEZZERIE
        x = Costanti.lunghezza_schermo - Costanti.lunghezza_scheda_categorie - 15;
        scheda = new SchedaCategoria(CategorieComprabili.TAPPEZZERIE, x, y);
        this.categorie.add(scheda);
        // LETTERE
        x = 15;
        y = y - Costanti.altezza_scheda_categorie - 10;
        scheda = new SchedaCategoria(CategorieComprabili.LETTERE, x, y);
        this.categorie.add(scheda);

        // The last row's y is the lowest card, and it becomes the scroll limit.
        maxScrollDown = y;
    }

    //---------------------
    //Metodi
    //---------------------


    @Override
    protected void disegniGenerali() {
        super.disegniGenerali();

        for(SchedaCategoria comprabile : this.categorie){
            comprabile.draw(batch);
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        if(!super.touchDown(x, y, pointer, button)){
            for(SchedaCategoria comprabile : this.categorie){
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
        super.touchUp(x, y, pointer, button);

        for (SchedaCategoria scheda : this.categorie) {
            scheda.isTouchUp((int) touch.x, (int) touch.y);
        }
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        Vector3 touch = camera.unproject(new Vector3(x, y, 0));
        if(super.tap(x, y, count, button))
            return true;

        // Assumes the running application listener is GalveVio.
        GalveVio gioco = (GalveVio) Gdx.app.getApplicationListener();

        SchedaCategoria categoria = null;

        // The loop does not stop at the first hit, so if cards overlapped, the last matching one
        // would win.
        for(SchedaCategoria scheda : this.categorie){
            if(scheda.isTapped((int) touch.x, (int) touch.y)){
                categoria = scheda;
            }
        }


        if(categoria != null){
            ScreenNegozioCategoriaComprabili screen = GalveVio.screenNegozioCategoriaComprabili;
            // The category is set before setScreen because the target screen's show reads it, for
            // example to decide whether the tutorial hand appears for DIPENDENTI.
            screen.setCategoria(categoria.getCategoria());
            gioco.setScreen(screen);
            return true;
        }

        return false;
    }

    @Override
    public void show() {
        super.show();

        if(TutorialBusiness.getInstance().mostrareManoPerLivellatore){

            // The hand aims at the centre of the DIPENDENTI card, computed from its position plus
            // half its size.
            int x = this.categoriaDipendenti.getX() + this.categoriaDipendenti.getWidth() / 2;
            int y = this.categoriaDipendenti.getY() + this.categoriaDipendenti.getHeight() / 2;

            setArrivoMano(x, y, 4);
        }
    }
}
