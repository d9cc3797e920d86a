/*
 * Asks the player to pick a gender with two tinted buttons, each with a fixed-colour character
 * figure drawn above it. A tap on either button stores the choice in Impostazioni, reloads the
 * player's animation and sets the matching base hair. It then opens the first tutorial on the
 * first start of the game, or the homepage otherwise. The camera is zoomed to 0.35 and panning is
 * ignored.
 */
package com.galvevio.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.personaggi.Personaggio;
import com.galvevio.helper.negozio.personaggi.PersonaggioGiocatore;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.personalizzazione.TipiCapelli;
import com.galvevio.screens.tutorials.ScreenTutorial1Inizio;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.negozio.AnimazionePersonaggioVestito;

public class ScreenSceltaSesso extends ScreenAbstract {
    
    /**
     * Used both as the camera zoom and to work out the visible area when placing the prompt text.
     */
    private static final float ZOOM = 0.35f;
    private Immagine pulsanteMaschio, pulsanteFemmina;
    private Personaggio animazioneMaschio, animazioneFemmina;
    
    public ScreenSceltaSesso(GalveVio gioco) {
        super(gioco, UiManager.getInstance().uiVuota);
                
        camera.zoom = ZOOM;
        
        // The buttons share one y centred on the camera and sit on either side of its x, 20 px
        // apart.
        int y = (int) (camera.position.y-Assets.pulsanteSceltaSesso.getHeight()/2);
        pulsanteMaschio = new Immagine(Assets.pulsanteSceltaSesso, Assets.pulsanteSceltaSesso, (int)(camera.position.x-Assets.pulsanteSceltaSesso.getWidth()-10), y);
        pulsanteMaschio.setColor(Costanti.colore_light_blue);
        pulsanteFemmina = new Immagine(Assets.pulsanteSceltaSesso, Assets.pulsanteSceltaSesso, (int)(camera.position.x+10), y);
        pulsanteFemmina.setColor(Costanti.colore_rosa);
        
        // Centres the figure over its button by subtracting half a tile, then converts the screen
        // point to cartesian coordinates, which the character constructor takes. Both figures use
        // y = 320.
        int x = pulsanteMaschio.getX()+pulsanteMaschio.getWidth()/2-Costanti.lunghezzaTile/2;
        y = 320;
        animazioneMaschio = new PersonaggioIntroduttivo((int)(Coordinate.cartX(x, y)), (int)(Coordinate.cartY(x, y)), true);
        
        x = pulsanteFemmina.getX()+pulsanteFemmina.getWidth()/2-Costanti.lunghezzaTile/2;
        animazioneFemmina = new PersonaggioIntroduttivo((int)(Coordinate.cartX(x, y)), (int)(Coordinate.cartY(x, y)), false);
        // The male figure keeps the SE facing set in the constructor, and the female turns to SO.
        animazioneFemmina.setDirezione(Direzioni.SO);
    }
    
    @Override
    protected void disegniGenerali() {
        super.disegniGenerali();
        
        // disegna i testi
        int y = (int)(camera.position.y+camera.viewportHeight/2f*ZOOM-17);
        int x = (int)(camera.position.x-camera.viewportWidth/2f*ZOOM);
        
        String testo = Assets.testi_generali.get("richiesta_genere");
        // The text is wrapped and centred across the visible width plus 5 px.
        Assets.font_medio_capitale.draw(batch, testo, x, y, camera.viewportWidth*ZOOM+5, Align.center, true);
        
        pulsanteMaschio.draw(batch);
        pulsanteFemmina.draw(batch);        
        animazioneMaschio.draw(batch, getStatoTempo());        
        animazioneFemmina.draw(batch, getStatoTempo());
    }
    
    @Override
    public boolean tap(float x, float y, int count, int button) {
        Vector3 punto = new Vector3();
        punto.set(x, y, 0);
        camera.unproject(punto);

        if(pulsanteMaschio.isTapped((int)punto.x, (int)punto.y)){
            // sesso is set before the animation reload and the isMaschio() check, so both use the
            // new choice.
            Impostazioni.sesso="M";
            PersonaggioGiocatore.getInstance().ricaricaAnimazione();
            PersonalizzazioneBusiness.getInstance().setCapelliCorrenti(Impostazioni.isMaschio() ? TipiCapelli.CAPELLI_MASCHIO_BASE : TipiCapelli.CAPELLI_FEMMINA_BASE);
            if(Impostazioni.primoStartGioco)
                gioco.setScreen(new ScreenTutorial1Inizio(gioco));
            else
                gioco.setScreen(GalveVio.screenHomepage);
        }else if(pulsanteFemmina.isTapped((int)punto.x, (int)punto.y)){
            Impostazioni.sesso="F";
            PersonaggioGiocatore.getInstance().ricaricaAnimazione();
            PersonalizzazioneBusiness.getInstance().setCapelliCorrenti(Impostazioni.isMaschio() ? TipiCapelli.CAPELLI_MASCHIO_BASE : TipiCapelli.CAPELLI_FEMMINA_BASE);
            if(Impostazioni.primoStartGioco)
                gioco.setScreen(new ScreenTutorial1Inizio(gioco));
            else
                gioco.setScreen(GalveVio.screenHomepage);
	    }
        // Always returns false, even after a screen change.
        return false;
    }
   
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Ignoring pans keeps the camera fixed where the layout was computed.
        return false;
    }
    
    /**
     * A display-only character built with no first constructor argument, standing idle facing SE
     * and dressed through its own animation.
     */
    private class PersonaggioIntroduttivo extends Personaggio{

        protected boolean maschio;
        
        public PersonaggioIntroduttivo(int cartX, int cartY, boolean maschio) {
            super(null, cartX, cartY);
            this.maschio = maschio;
            this.animazione = new AnimazioneGiocatore();
            this.direzione = Direzioni.SE;
            this.statoPG = StatoPersonaggio.IDLE;
        }
        
        private class AnimazioneGiocatore extends AnimazionePersonaggioVestito{
            public AnimazioneGiocatore(){
                super(maschio);
                // Fixed colours, independent of the player's saved customisation, so both figures
                // always look the same.
                coloreCapelli = Color.ORANGE;
                coloreVeste = Costanti.colore_arancione;
                colorePantaloni = Color.NAVY;
                coloreScarpe = Color.DARK_GRAY;
            }
        }
        
    }
    
}
