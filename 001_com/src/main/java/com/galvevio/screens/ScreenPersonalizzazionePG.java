/*
 * Shows the player's character in a small isometric room and lets the player buy customisations
 * for it and colour it. The constructor builds a 10x10 object grid, a zoomed preview camera with
 * its own batch, and one vertical column of purchasable cards per category with a scroll limit for
 * each. Each frame, render draws the preview through the preview batch, then the cards and
 * controls through the main batch, then the UI. Input handlers test elements in a fixed priority
 * order and return true to stop the event at the first element that handles it. Every five seconds
 * render moves the player to the next animation state.
 */
package com.galvevio.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.Tappezzeria;
import com.galvevio.helper.negozio.personaggi.PersonaggioGiocatore;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.personalizzazione.CampiDatiPersonalizzazione;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.RuotaColori;
import com.galvevio.ui.generale.SchedaPersonalizzazionePG;
import com.galvevio.ui.negozio.AnimazionePersonaggio;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScreenPersonalizzazionePG extends ScreenAbstract {
    
    /**
     * Seconds left before render advances to the next animation state; it counts down by delta and
     * is reset to 5.
     */
    private float timer;
    /**
     * Index of the current animation state, wrapped modulo the length of
     * AnimazionePersonaggio.STATI_PG_IN_ORDINE in render.
     */
    private int animazioneCorrente;
    
    /**
     * Chooses which card column is drawn and hit-tested, and which scroll limit is copied into
     * maxScrollDown.
     */
    private CategoriaPersonalizzazione categoriaCorrente;
    
    // mappa posizioni tile personaggi e oggetti 
    private Oggetto[][] mappaOggetti;
    /**
     * Drawn with the preview batch after the grid objects, so its position (160, 500) is in
     * preview-camera coordinates and it appears on top.
     */
    private Immagine quadro;
        
    // telecamera dedicata al preview del PG
    protected OrthographicCamera cameraPreviewPG;
    /**
     * A separate batch, so the preview keeps its own projection; it is begun and ended before the
     * main batch begins, so the two are never open together.
     */
    protected SpriteBatch batchPreviewPG;
    
    // schede
    private Map<CategoriaPersonalizzazione, List<SchedaPersonalizzazionePG>> mappa_schede_comprabili;
    /**
     * Scroll limit per category, always 0 or negative, copied into the inherited maxScrollDown
     * whenever the category changes.
     */
    private Map<CategoriaPersonalizzazione, Integer> maxScollDowns;
    
    // elementi grafici nella UI
    private Immagine riquadroNomeCategoria, pulsanteSceltaColore, frecciaSinistra, frecciaDestra;
    private RuotaColori ruotaColori;
    
    public ScreenPersonalizzazionePG(final GalveVio gioco) {
        super(gioco, UiManager.getInstance().personalizzazionePG);
        
        // Also puts the player singleton into its first animation state and starts the five-second
        // timer.
        creaMappa();
        
        quadro = new Immagine(Assets.quadro, Assets.quadro, 160, 500);
        
        cameraPreviewPG = new OrthographicCamera();
        // zoom is set before setToOrtho, which places the camera at zoom times half the screen
        // size; translate then shifts the view by (95, 370) to frame the room.
        cameraPreviewPG.zoom = 0.35f;
        cameraPreviewPG.setToOrtho(false, Costanti.lunghezza_schermo, Costanti.altezza_schermo);
        cameraPreviewPG.translate(95, 370);
        batchPreviewPG = new SpriteBatch();
        batchPreviewPG.setProjectionMatrix(cameraPreviewPG.combined);
                
        mappa_schede_comprabili = new HashMap<>();
        maxScollDowns = new HashMap<>();
        for(CategoriaPersonalizzazione categ : CategoriaPersonalizzazione.values()){
            ArrayList<SchedaPersonalizzazionePG> schedeComprabili = new ArrayList<>();
            int x = 0;
            // The first card sits below the top UI with a 10 px gap, and each later card is one
            // card height plus 10 lower.
            int y = Costanti.altezza_schermo-Costanti.altezza_ui_sup-Costanti.altezza_scheda_personalizzazione-10;
            for(Object tipo : CategoriaPersonalizzazione.getTipi(categ)) {
                schedeComprabili.add(new SchedaPersonalizzazionePG(categ, tipo.toString(), x, y));
                y = y-Costanti.altezza_scheda_personalizzazione-10;
            }    
            mappa_schede_comprabili.put(categ, schedeComprabili);
            // After the loop, y is one step below the last card, so adding a card height plus 10
            // gives the last card's own y. For example, with a start of 500 and a card height of
            // 90, eight cards end at -200, which becomes the limit. Three cards end at 300, which
            // is positive and is clamped to 0 below.
            maxScollDowns.put(categ, Costanti.altezza_scheda_personalizzazione+y+10);
            // When every card fits above the bottom edge, the limit is 0, so this category cannot
            // scroll.
            if(maxScollDowns.get(categ) > 0){
                maxScollDowns.put(categ, 0);
            }
        }
        
        // The initial positions come from the camera centre at build time; disegniGenerali sets
        // the y values again every frame.
        float y = camera.position.y;
        
        riquadroNomeCategoria = new Immagine(Assets.riquadro_scelta_personalizzazione, Assets.riquadro_scelta_personalizzazione, Costanti.lunghezza_scheda_personalizzazione+45, (int)(y-310));
        
        pulsanteSceltaColore = new Immagine(Assets.pulsanteSceltaColore, Assets.pulsanteSceltaColore, riquadroNomeCategoria.getX()+riquadroNomeCategoria.getWidth() / 2 - Assets.pulsanteSceltaColore.getWidth(), riquadroNomeCategoria.getY()+riquadroNomeCategoria.getHeight()+10);
        pulsanteSceltaColore.setScale(2f);
        
        frecciaSinistra = new Immagine(Assets.frecciaSinistra, Assets.frecciaSinistra, riquadroNomeCategoria.getX()-Assets.frecciaSinistra.getWidth()-10, riquadroNomeCategoria.getY()-10);
        frecciaDestra = new Immagine(Assets.frecciaDestra, Assets.frecciaDestra, riquadroNomeCategoria.getX()+riquadroNomeCategoria.getWidth()+10, riquadroNomeCategoria.getY()-10);
        
        ruotaColori = new RuotaColori();
        // The wheel starts hidden; only a tap on the colour button shows it.
        ruotaColori.setNascosto(true);

        riquadroNomeCategoria.setFont(Assets.font_grande_capitale);   
        
        // This must come after the scroll-limit map and the title box are built, because it reads
        // the one and sets text on the other.
        aggiornaCategoriaCorrente(CategoriaPersonalizzazione.CAPELLI);
    }
    
    private void aggiornaCategoriaCorrente(CategoriaPersonalizzazione nuovaCateg){
        categoriaCorrente = nuovaCateg;
        // The text key is the enum name in lower case, using Locale.ENGLISH so the key does not
        // change with the device language.
        String nome = Assets.testi_generali.get(categoriaCorrente.toString().toLowerCase(Locale.ENGLISH));
        riquadroNomeCategoria.setTesto(nome);
        maxScrollDown = maxScollDowns.get(categoriaCorrente);
    }
    
    private void creaMappa() {
        // The walls fill row 0 and column 0. Cell [0][0] is written by both loops, and the second
        // write is kept.
        mappaOggetti = new Oggetto[10][10];
        
        // inizializza tutto a null
        for(int i=0; i<10; i++){
            for(int j=0; j<10; j++) {
                mappaOggetti[i][j] = null;
            }
        }
        
        // crea i muri
        for(int i=0; i<10; i++) {
            mappaOggetti[0][i] = new Tappezzeria(0,i,NegozioBusiness.getInstance().getTipoTappezzeria());            
        }
        for(int i=0; i<10; i++) {
            mappaOggetti[i][0] = new Tappezzeria(i,0,NegozioBusiness.getInstance().getTipoTappezzeria());            
        }
        
        // crea il personaggio
        mappaOggetti[1][2] = PersonaggioGiocatore.getInstance();        
        // The player sits at cell [1][2]. It is a shared singleton, so its animation state is
        // changed here for every screen that uses it.
        animazioneCorrente = 0;
        PersonaggioGiocatore.getInstance().setStatoPG(StatoPersonaggio.values()[animazioneCorrente]);
        timer = 5f;
        
    }
    
    @Override
    public void render(float delta) {
        // Order matters: clear, update the camera, draw the preview, then the main batch, then the
        // UI, so each layer draws over the one before.
        updateTempo(delta);
        
        Gdx.gl.glClearColor(coloreSfondo.r,coloreSfondo.g,coloreSfondo.b, coloreSfondo.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        interpolateCamera();
        
        camera.update();
		updateGenerali(delta);
        
        // Runs before batch.begin so the two batches never overlap, and the cards and controls
        // draw over the preview.
        disegnaPreviewPG();
        
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        {
            disegnaSfondo();
            disegniGenerali();
            disegnaManoTutorial();
        }
        batch.end();

		UiManager.getInstance().disegna(getStatoTempo());
        
        // animazione
        timer -= delta;
        // Every five seconds the index steps forward and wraps. With four states it goes 0, 1, 2,
        // 3, 0. Leftover negative time is dropped rather than carried over.
        if(timer<=0) {
            timer = 5f;
            animazioneCorrente = (animazioneCorrente+1)%AnimazionePersonaggio.STATI_PG_IN_ORDINE.length;
            PersonaggioGiocatore.getInstance().setStatoPG(AnimazionePersonaggio.STATI_PG_IN_ORDINE[animazioneCorrente]);            
        }
    }
    
    @Override
    public void disegniGenerali() {
        // The controls are placed again relative to the camera each frame, so they stay at fixed
        // screen offsets while the cards, which are not moved, scroll with the camera.
        float y = camera.position.y;
        riquadroNomeCategoria.setY(y-305);
        frecciaDestra.setY(y-300);
        frecciaSinistra.setY(y-300);
        pulsanteSceltaColore.setY(y-250);
        // Centres the colour wheel vertically on the camera.
        ruotaColori.setY(y-Assets.ruota_colori.getHeight()/2);
        
        for(SchedaPersonalizzazionePG scheda : mappa_schede_comprabili.get(categoriaCorrente)){
            scheda.draw(batch, getStatoTempo());
        }
        frecciaDestra.draw(batch);
        frecciaSinistra.draw(batch);
        riquadroNomeCategoria.draw(batch);
        pulsanteSceltaColore.draw(batch);
        ruotaColori.draw(batch);
    }
    
    private void disegnaPreviewPG(){
        cameraPreviewPG.update();
        // Sets the default shader before drawing the preview.
        batchPreviewPG.setShader(null);
        batchPreviewPG.setProjectionMatrix(cameraPreviewPG.combined);
        batchPreviewPG.begin();
        {
            // disegna pavimento
            disegnaPavimento();
            
            // disegna oggetti
            disegnaOggetti();
        }
        batchPreviewPG.end();
    }
    
    // disegna il pavimento del negozio.
    private void disegnaPavimento() {
        // prende la mappa dall'oggetto NegozioBusiness
        TipiTile[][] mappa = NegozioBusiness.getInstance().getPavimentoNegozio();
        
        // Uses mappa.length for both indices, so the floor is read as a square grid.
        for(int i=0; i<mappa.length; i++) {
            for(int j=0; j<mappa.length; j++) {
                float x = Coordinate.isoX(i, j);
                float y = Coordinate.isoY(i, j);
                
                // Cells outside the preview camera's frustum are skipped.
                if(Utility.isInFrustum(cameraPreviewPG, x, y)) {
                    batchPreviewPG.draw(Assets.getOggetto(mappa[i][j]), x, y);
                }
            }
        }
        
    }
    
    // disegna tutti gli oggetti nella mappaOggetti (comprendenti i muri, il personaggio ed il resto)
    private void disegnaOggetti() {
        // Cells are drawn in row-major order, so objects in later rows are drawn over those in
        // earlier rows.
        for(int i=0; i<mappaOggetti.length; i++) {
            for(int j=0; j<mappaOggetti.length; j++) {
                if(mappaOggetti[i][j] != null) {
                    // The screen position comes from the object's own position, not from its array
                    // indices.
                    float x = Coordinate.isoX(mappaOggetti[i][j].getPosizione());
                    float y = Coordinate.isoY(mappaOggetti[i][j].getPosizione());
                    
                    if(Utility.isInFrustum(cameraPreviewPG, x, y)) {
                        mappaOggetti[i][j].draw(batchPreviewPG, getStatoTempo());
                    }
                }
            }
        }
        quadro.draw(batchPreviewPG);
    }
    
    //quando restituisce true l'evento non è continuato da altri elementi che possono fare la stessa cosa.
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer,
            int button) {
        // Priority: the base screen first, then the wheel only while it is visible, then the
        // arrows, the colour button and the current cards. The first hit returns true.
        Vector3 punto = camera.unproject(new Vector3(screenX, screenY, 0));
        
        if(super.touchDown(screenX, screenY, pointer, button))
            return true;
        else if(ruotaColori.isTouchDown((int)punto.x, (int)punto.y) && !ruotaColori.isNascosto())
            return true;
        else if(frecciaDestra.isTouchDown((int)punto.x, (int)punto.y))
            return true;
        else if(frecciaSinistra.isTouchDown((int)punto.x, (int)punto.y))
            return true;
        else if(pulsanteSceltaColore.isTouchDown((int)punto.x, (int)punto.y))
            return true;
        else {
            // Only the current category's cards are tested, and the first card that reports a
            // press ends the search.
            for(SchedaPersonalizzazionePG personalizzazione : mappa_schede_comprabili.get(categoriaCorrente)){
                if(personalizzazione.isTouchDown((int)punto.x, (int)punto.y))
                    return true;
            }                
        }
        
        return false;
    }
    
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer,
            int button) {
        
        Vector3 punto = camera.unproject(new Vector3(screenX, screenY, 0));
        
        // The result of the base call is ignored, and every card in the column receives the
        // release, not only the card under the pointer. This method always returns false.
        super.touchUp(screenX, screenY, pointer, button);
        
        for(SchedaPersonalizzazionePG scheda : mappa_schede_comprabili.get(categoriaCorrente)){
            scheda.isTouchUp((int)punto.x, (int)punto.y);
        }
        
        return false;
    }

    //quando restituisce true l'evento non è continuato da altri elementi che possono fare la stessa cosa.
    @Override
    public boolean tap(float x, float y, int count, int button) {        
        // Checks run in order: the base screen, the arrows (cycle the category), the colour
        // button, and the visible wheel.
        Vector3 punto = camera.unproject(new Vector3(x, y, 0));
        boolean gestito = false;
        
        if(super.tap(x, y, count, button))
            gestito = true;
        else if(frecciaDestra.isTapped((int)punto.x, (int)punto.y)){
            aggiornaCategoriaCorrente(CategoriaPersonalizzazione.getSuccessiva(categoriaCorrente));
            gestito = true;
        }
        else if(frecciaSinistra.isTapped((int)punto.x, (int)punto.y)){
            aggiornaCategoriaCorrente(CategoriaPersonalizzazione.getPrecedente(categoriaCorrente));
            gestito = true;
        }
        else if(pulsanteSceltaColore.isTapped((int)punto.x, (int)punto.y)){
            // mostra la ruota dei colori e termina subito
            ruotaColori.setNascosto(false);
            // Returns before the wheel is hidden below, so this is the one branch that leaves the
            // wheel on screen.
            return true;
        }
        else if(ruotaColori.isTapped((int)punto.x, (int)punto.y) && !ruotaColori.isNascosto()) {
            // A tap on the wheel's close area picks no colour but still counts as handled, so the
            // card check below is skipped.
            if(!ruotaColori.isDaChiudere((int)punto.x, (int)punto.y)){
                Color col = ruotaColori.prendiColore((int)punto.x, (int)punto.y);
                // When setColore returns false for this category and colour, an error sound plays
                // and a pop-up says the item cannot be coloured.
                if(!PersonalizzazioneBusiness.getInstance().setColore(categoriaCorrente, col)){
                    Suoni.playSound(Suoni.errore);
                    String testoPopUp = Assets.testi_generali.get("messaggio_non_colorabile");
                    PopUpComunicazione popUpComunicazione = new PopUpComunicazione(testoPopUp, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
                    UiManager.getInstance().getUi().mostraPopUp(popUpComunicazione);
                }     
            }
            gestito = true;
        }
        
        // dalla ruota dei colori se fuori la fa sparire
        ruotaColori.setNascosto(true);
        
        // By this point the wheel has been hidden for every branch except the colour button,
        // including after a colour pick. For an unhandled tap, the last card hit is bought, or
        // else the player turns clockwise. A purchase attempt still returns false.
        if(!gestito){
            SchedaPersonalizzazionePG personalizzazione = null;
            for(SchedaPersonalizzazionePG scheda : mappa_schede_comprabili.get(categoriaCorrente)){
                if(scheda.isTapped((int)punto.x, (int)punto.y)){
                    personalizzazione = scheda;
                }
            }
            if(personalizzazione != null){
                compraPersonalizzazione(personalizzazione);
            }
            else{
                PersonaggioGiocatore.getInstance().ruotaOrario();
            }
        }
        
        return gestito;
    }
    
    private void compraPersonalizzazione(SchedaPersonalizzazionePG personalizzazione) {
        String tipo = personalizzazione.getNomeTipo();
        CategoriaPersonalizzazione categoria = personalizzazione.getCategoria();
        // The shop level is checked before buying. For example, if 3 is needed and the shop is at
        // level 2, the purchase is not tried and a pop-up shows the required level in green.
        long livNegNecessario = PersonalizzazioneBusiness.getInstance().getDato(tipo, CampiDatiPersonalizzazione.LIVELLO_NEGOZIO_NECESSARIO);
        if(livNegNecessario <= NegozioBusiness.getInstance().getLivelloNegozio()) {
            // A false result from the purchase means not enough resources, which is reported with
            // an error sound and a pop-up.
            if(!PersonalizzazioneBusiness.getInstance().compraPersonalizzazione(categoria, tipo)) {
                Suoni.playSound(Suoni.errore);
                String testoPopUp = Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti");
                PopUpComunicazione popUpComunicazione = new PopUpComunicazione(testoPopUp, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
                UiManager.getInstance().getUi().mostraPopUp(popUpComunicazione); 
            }
        } else {
            Suoni.playSound(Suoni.errore);
            String testoPopUp = Assets.testi_generali.get("messaggio_comunicazione_necessario_livello_del_negozio");
            testoPopUp+=Utility.wrapInGreen(livNegNecessario+"");
            PopUpComunicazione popUpComunicazione = new PopUpComunicazione(testoPopUp, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
            UiManager.getInstance().getUi().mostraPopUp(popUpComunicazione); 
        }
    }
    
    @Override
    protected void backPremuto() {
        // On leaving, switches from the customisation music back to the main soundtrack.
        super.backPremuto();
        Suoni.playSoundtrack(Suoni.soundtrack);
                
    } 
    
    @Override
    public void show() {
        // The constructor runs creaMappa only once, so the animation index and state are reset
        // here on every entry. The timer is not reset.
        super.show();
        animazioneCorrente = 0;
        PersonaggioGiocatore.getInstance().setStatoPG(StatoPersonaggio.IDLE);
        PersonaggioGiocatore.getInstance().ricaricaAnimazione();
        Suoni.playSoundtrack(Suoni.soundtrack_personalizzazione);
    }
}
