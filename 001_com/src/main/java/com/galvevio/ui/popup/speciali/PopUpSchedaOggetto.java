/*
 * Detail card for one shop object, centred on the given point. It has close, repair, refill-mana,
 * move and sell icons and an experience bar. Some icons are switched off in the constructor
 * depending on the object's tile type and category. draw reads live values from the object on
 * every frame: experience, level, beauty, mana, wear, earnings and costs. A cost is drawn in red
 * when the mana or gold is not enough. isTapped acts on the first icon hit. Close, move and sell
 * flag the card for closing, while repair and refill leave it open.
 */
package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ProgressBar;
import com.galvevio.ui.popup.PopUp;
import com.utility.Utility;

public class PopUpSchedaOggetto extends Immagine implements PopUp
{
    private boolean daChiudere;
    private Oggetto oggetto;
    private CategorieComprabili categoriaOggetto;
    private Immagine chiudi;
    private Immagine aggiusta;
    private Immagine riempi_mana;
    private ProgressBar barraEsperienza;
    private Immagine muovi;
    private Immagine elimina;
	
    public PopUpSchedaOggetto(Oggetto oggetto, int x, int y)
    {
        super(Assets.scheda_oggetto_negozio,Assets.scheda_oggetto_negozio, x-Assets.scheda_oggetto_negozio.getWidth()/2,y-Assets.scheda_oggetto_negozio.getHeight()/2);
        daChiudere=false;

        this.oggetto=oggetto;
        // The category is looked up once from the tile type and is used only to switch icons off.
        categoriaOggetto=NegozioBusiness.getInstance().getCategoriaOggetto(oggetto.getTipo());

        int xx,yy;

        xx=getX();
        // The close icon's y uses the constant card height instead of the texture height, placing
        // it in the top-left corner.
        yy=getY()+Costanti.altezzaSchedaOggettoNegozio-Assets.icona_chiudi.getHeight();

        chiudi=new Immagine(Assets.icona_chiudi,Assets.icona_chiudi,xx,yy);
        chiudi.setSuonoPremuto(Suoni.pulsante);

        xx=getX()+Costanti.lunghezzaSchedaOggettoNegozio-Costanti.lunghezzaIconaSchedaOggettoNegozio-Costanti.offsetXIconeSchedaOggetto;
        // Repair sits 55 px below the close icon and refill 55 px below repair. Both are inset
        // from the right edge by one icon width plus an offset.
        yy-=55;

        aggiusta=new Immagine(Assets.icona_aggiusta,Assets.icona_aggiusta,xx,yy);
        aggiusta.setSuonoPremuto(Suoni.pulsante);

        yy-=55;

        riempi_mana=new Immagine(Assets.icona_riempi_mana,Assets.icona_riempi_mana,xx,yy);
        riempi_mana.setSuonoPremuto(Suoni.pulsante);

        xx=getX()+Costanti.lunghezzaSchedaOggettoNegozio/2-Costanti.lunghezzaProgressBar/2;
        yy=getY()+Costanti.offsetYBarraEsperienzaSchedaOggettoNegozio;

        // The bar range is 0 to 100, and draw sets its progress from getEsperienza on every frame.
        barraEsperienza=new ProgressBar(Assets.testi_generali.get("scheda_oggetto_esperienza"), xx, yy, 0, 100);

        xx=getX()+Costanti.offsetXIcone2SchedaOggettoNegozio;
        yy=getY()+Costanti.offsetYIcone2SchedaOggettoNegozio;

        muovi=new Immagine(Assets.icona_sposta, Assets.icona_sposta, xx, yy);
        muovi.setSuonoPremuto(Suoni.pulsante);

        // Sell mirrors move: its offset from the right edge equals move's offset from the left
        // edge, once the icon width is allowed for.
        xx=getX()+Costanti.lunghezzaSchedaOggettoNegozio-Costanti.lunghezzaIconaSchedaOggettoNegozio-Costanti.offsetXIcone2SchedaOggettoNegozio;
        yy=getY()+Costanti.offsetYIcone2SchedaOggettoNegozio;

        elimina=new Immagine(Assets.icona_elimina, Assets.icona_elimina, xx, yy);
        elimina.setSuonoPremuto(Suoni.pulsante);

        // These checks are not exclusive and add up. A safe loses repair, refill, the bar and
        // sell. Staff lose sell, repair and refill. Ornaments lose repair and refill. Seats lose
        // refill. Move is never switched off here.
        if (oggetto.getTipo()== TipiTile.CASSAFORTE)
        {
            aggiusta.setAttivo(false);
            riempi_mana.setAttivo(false);
            barraEsperienza.setAttivo(false);
            elimina.setAttivo(false);
        }
        if (categoriaOggetto== CategorieComprabili.DIPENDENTI)
        {
            elimina.setAttivo(false);
            aggiusta.setAttivo(false);
            riempi_mana.setAttivo(false);
        }
        if (categoriaOggetto== CategorieComprabili.ORNAMENTO)
        {
            aggiusta.setAttivo(false);
            riempi_mana.setAttivo(false);
        }
        if (categoriaOggetto== CategorieComprabili.SEDILE) riempi_mana.setAttivo(false);
    }
	
    @Override
    public void draw(SpriteBatch batcher, float tempo)
    {
        // altro modo per disegnare immagine di sfondo
        batcher.draw(texture_down,rettangolo.x,rettangolo.y,rettangolo.width,rettangolo.height);

        String testo=oggetto.getNome();

        float x,y;

        x=getX()+chiudi.getWidth();
        y=getY()+getHeight()-12;

        float wrap=getWidth()-chiudi.getWidth()-15;

        Assets.font_grande_capitale.draw(batcher,testo,x,y,wrap,Align.center,true);

        chiudi.draw(batcher);
        muovi.draw(batcher);
        elimina.draw(batcher);
        riempi_mana.draw(batcher);
        aggiusta.draw(batcher);

        // Progress is refreshed just before drawing, so experience gained while the card is open
        // shows at once.
        barraEsperienza.setProgresso(oggetto.getEsperienza());
        barraEsperienza.draw(batcher, tempo);

        // At maximum level the localized "max" text replaces the number.
        String livello=(oggetto.isMaxLiv())?Assets.testi_generali.get("max"):""+oggetto.getLivello();

        testo=Assets.testi_generali.get("scheda_oggetto_livello")+Utility.wrapInGold(" "+livello);

        x=getX()+chiudi.getWidth();
        y=getY()+getHeight()-Costanti.offsetInizialeYTestiSchedaOggettoNegozio;

        Assets.font_medio_piccolo_capitale.draw(batcher,testo,x,y);

        // Beauty is cast to long, so any fraction is dropped.
        testo=Assets.testi_generali.get("scheda_oggetto_bellezza")+Utility.wrapInGold(" "+(long)oggetto.getBellezza());
        y-=Costanti.offsetYTestiSchedaOggettoNegozio;
        Assets.font_medio_piccolo_capitale.draw(batcher,testo,x,y);

        // This line and the ones below cast to OggettoUsabile, so every object shown on this card
        // must be one.
        testo=Assets.testi_generali.get("scheda_oggetto_mana")+Utility.wrapInGold(" "+((OggettoUsabile)oggetto).getManaPool()+"/"+((OggettoUsabile)oggetto).getCapacitaManaPool());
        y-=Costanti.offsetYTestiSchedaOggettoNegozio;
        Assets.font_medio_piccolo_capitale.draw(batcher,testo,x,y);

        testo=Assets.testi_generali.get("scheda_oggetto_usura")+Utility.wrapInGold(" "+((OggettoUsabile)oggetto).getUsura()+"/"+((OggettoUsabile)oggetto).getCapacitaUsura());
        y-=Costanti.offsetYTestiSchedaOggettoNegozio;
        Assets.font_medio_piccolo_capitale.draw(batcher,testo,x,y);

        testo=Assets.testi_generali.get("scheda_oggetto_guadagno")+Utility.wrapInGold(" +"+((OggettoUsabile)oggetto).getGuadagno());
        y-=Costanti.offsetYTestiSchedaOggettoNegozio;
        Assets.font_medio_piccolo_capitale.draw(batcher,testo,x,y);

        testo=Assets.testi_generali.get("scheda_oggetto_costo_mana")+((OggettoUsabile)oggetto).getCostoRiempimentoMana();
        // The label is centred under the icon by estimating 6 px per character. For example, 20
        // characters count as 120 px, so the text starts 60 px left of the icon centre.
        x=riempi_mana.getX()+riempi_mana.getWidth()/2-(testo.length()*6)/2;
        y=riempi_mana.getY()-Costanti.offsetYTestiIconeSchedaOggetto;

        // The font is a shared asset, so the colour is turned red only when the mana is not
        // enough. It is then set back to black so later text drawn with the same font stays black.
        if (!ManaBusiness.getInstance().manaSufficiente(((OggettoUsabile)oggetto).getCostoRiempimentoMana())) Assets.font_medio_piccolo_capitale.setColor(Color.RED);
        Assets.font_medio_piccolo_capitale.draw(batcher,testo,x,y);
        Assets.font_medio_piccolo_capitale.setColor(Color.BLACK);

        testo=Assets.testi_generali.get("scheda_oggetto_costo_riparazione")+((OggettoUsabile)oggetto).getCostoRiparazione();
        x=aggiusta.getX()+aggiusta.getWidth()/2-(testo.length()*6)/2;
        y=aggiusta.getY()-Costanti.offsetYTestiIconeSchedaOggetto;

        if (!GoldBusiness.getInstance().goldSufficienti(((OggettoUsabile)oggetto).getCostoRiparazione())) Assets.font_medio_piccolo_capitale.setColor(Color.RED);
        Assets.font_medio_piccolo_capitale.draw(batcher,testo,x,y);
        Assets.font_medio_piccolo_capitale.setColor(Color.BLACK);
    }
	
    @Override
    public boolean isTapped(int x, int y)
    {
        boolean res=true;

        // Only the first icon hit acts, tested in the order close, move, sell, repair, refill. The
        // result is true unless no icon matches.
        if (chiudi.isTapped(x, y))
        {
            UiManager.getInstance().negozio.nascondiMano();
            daChiudere=true;
        }
        else if (muovi.isTapped(x, y))
        {
            UiManager.getInstance().negozio.nascondiMano();
            daChiudere=true;
            // The card is flagged for closing before the object is moved, so the move goes on
            // without it.
            NegozioBusiness.getInstance().spostaOggetto(oggetto);
        }
        else if (elimina.isTapped(x, y))
        {
            UiManager.getInstance().negozio.nascondiMano();
            daChiudere=true;
            NegozioBusiness.getInstance().vendiOggetto(oggetto);
        }
        else if (aggiusta.isTapped(x, y))
        {
            UiManager.getInstance().negozio.nascondiMano();
            // Repair does not close the card, so the new wear and cost show on the next frame.
            // Passing null clears the wear tutorial hand.
            GalveVio.screenNegozio.setManoTutorialUsura(null);
            NegozioBusiness.getInstance().aggiustaOggetto((OggettoUsabile)oggetto);
        }
        else if (riempi_mana.isTapped(x, y))
        {
            UiManager.getInstance().negozio.nascondiMano();
            // Refilling also keeps the card open, and it clears the refill tutorial hand.
            GalveVio.screenNegozio.setManoTutorialRiempimentoMana(null);
            NegozioBusiness.getInstance().riempiManaOggetto((OggettoUsabile)oggetto);
        }
        else res=super.isTapped(x, y);

        return res;
    }
    
    @Override
    public boolean isDaChiudere()
    {
    	return daChiudere;
    }
    
    @Override
    public void annulla()
    {
        // Cancelling only hides the hand and does not set the closing flag.
        UiManager.getInstance().negozio.nascondiMano();
    }
    
    public Coordinate getCoordinateIconaAggiusta()
    {
        // Returns the repair icon's position, taken from that icon when it is asked for.
        return aggiusta.getCoordinate();
    }
    
    public Coordinate getCoordinateIconaRiempiMana()
    {
        return riempi_mana.getCoordinate();
    }
}
