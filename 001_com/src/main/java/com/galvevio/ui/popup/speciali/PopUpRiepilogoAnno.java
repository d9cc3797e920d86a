/*
 * Year-end summary popup centred on the screen. When the popup is built, it turns the annual
 * statistics into coloured text and puts the yearly tax amount in a highlighted frame. Both are
 * worked out only then and are not refreshed later. The drawing order is background, close icon,
 * title, summary text and tax frame. The close icon is the only control. Touch-down and touch-up
 * anywhere on the popup are consumed, but a tap counts only when it hits the close icon.
 */
package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.ui.generale.CorniceImportante;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUp;
import com.utility.Utility;

import java.util.ArrayList;

public class PopUpRiepilogoAnno extends Immagine implements PopUp
{
    /**
     * This holds a snapshot taken in the constructor, so statistics that change while the popup is
     * open are not shown.
     */
    String riepilogo;
	
    private boolean daChiudere;
    private Immagine chiudi;
    private CorniceImportante tasse;
	
    public PopUpRiepilogoAnno()
    {
        // Half the texture size is taken off the screen centre so the popup is centred.
        super(Assets.pop_up_info, Assets.pop_up_info, Costanti.centro_schermo_X - Assets.pop_up_info.getWidth() / 2, Costanti.centro_schermo_Y - Assets.pop_up_info.getHeight() / 2);

        riepilogo="";
        daChiudere=false;

        int xx, yy;

        xx=getX();
        yy=getY()+getHeight()-Assets.icona_chiudi.getHeight();

        chiudi=new Immagine(Assets.icona_chiudi,Assets.icona_chiudi, xx, yy);

        riepilogo=getTestoRiepilogoAnno();

        xx=getX()+getWidth()/2;
        // The tax frame sits at the horizontal midpoint, 7.5 px above the bottom edge. The int
        // cast drops the half pixel.
        yy=(int)(getY()+7.5f);

        tasse=new CorniceImportante(Assets.testi_generali.get("tassa_annua"), Costanti.colore_light_orange, xx, yy);

        ArrayList<String> testi=new ArrayList<String>();
        // The tax is turned into a string by concatenation and given as a one-line list.
        testi.add(""+NegozioBusiness.getInstance().calcolaTasseDellAnno());
        tasse.setTesti(testi);
        tasse.setFontInterno(Assets.font_molto_grande_capitale);
    }
    
    /**
     * Builds eleven lines, each starting with a newline, so the text opens with an empty line. The
     * first four values are wrapped in blue, the next four in gold and the last three in green.
     * Each value is cast to long, which drops any fraction; for example, 1234.9 shows as "1234".
     */
    public static String getTestoRiepilogoAnno()
    {
        StatisticheBusiness statistiche=StatisticheBusiness.getInstance();

        String riepilogo="\n"+Assets.testi_generali.get("mana_prodotto")+Utility.wrapInBlue(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.manaProdotto));
        riepilogo+="\n"+Assets.testi_generali.get("mana_speso")+Utility.wrapInBlue(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.manaSpeso));
        riepilogo+="\n"+Assets.testi_generali.get("mana_da_tap")+Utility.wrapInBlue(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.manaTap));
        riepilogo+="\n"+Assets.testi_generali.get("numero_tap")+Utility.wrapInBlue(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.numeroTap));

        riepilogo+="\n"+Assets.testi_generali.get("gold_guadagnati")+Utility.wrapInGold(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.goldGuadagnato));
        riepilogo+="\n"+Assets.testi_generali.get("gold_speso")+Utility.wrapInGold(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.goldSpeso));
        riepilogo+="\n"+Assets.testi_generali.get("oro_rubato")+Utility.wrapInGold(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.oroRubato));
        riepilogo+="\n"+Assets.testi_generali.get("oro_recuperato")+Utility.wrapInGold(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.oroRecuperato));

        riepilogo+="\n"+Assets.testi_generali.get("oggetti_comprati")+Utility.wrapInGreen(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.numeroOggettiComprati));
        riepilogo+="\n"+Assets.testi_generali.get("clienti_entrati")+Utility.wrapInGreen(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.clientiEntrati));
        riepilogo+="\n"+Assets.testi_generali.get("criminali_arrestati")+Utility.wrapInGreen(""+(long)statistiche.getStatisticaAnnuale(TipoStatistica.criminaliArrestati));

        return riepilogo;
    }
	
	@Override
	public void draw(SpriteBatch batcher, float statoTemp)
	{
        super.draw(batcher);

        chiudi.draw(batcher);

        float x,y;

        String testo=Assets.testi_generali.get("riepilogo_annuale");

        x=getX()+chiudi.getWidth();
        y=getY()+getHeight()-12;

        Assets.font_grande_capitale.draw(batcher, testo, x, y, getWidth() - larghezzaBordi * 2 - chiudi.getWidth(), Align.center, true);

        x = getX()+Costanti.offsetXTestiPopUpInfo;
        // The summary starts 10 px below the bottom of the close icon, at a constant left offset,
        // and wraps at a constant width.
        y = getY() + getHeight() - chiudi.getHeight() - 10;

        Assets.font_medio_capitale.draw(batcher, riepilogo, x, y, Costanti.wrapping_testo_popup_info, Align.left, true);

        tasse.draw(batcher);
	}
	
    @Override
    public boolean isTouchDown(int x, int y)
    {
        boolean res=true;

        // A touch on the close icon counts as handled. Any other touch returns the background's
        // result.
        if (chiudi.isTouchDown(x, y)) {}
        else res=super.isTouchDown(x, y);

        return res;
    }

    @Override
    public boolean isTouchUp(int x, int y)
    {
        boolean res=true;

        if (chiudi.isTouchUp(x, y)) {}
        else res=super.isTouchUp(x, y);

        return res;
    }

    @Override
    public boolean isTapped(int x, int y)
    {
        boolean res=true;

        // Unlike touch-down and touch-up, a tap anywhere except the close icon returns false, even
        // on the background.
        if (chiudi.isTapped(x, y)) daChiudere=true;
        else res=false;
        
        return res;
    }

    @Override
    public void translate(float dx, float dy)
    {
        // The close icon and the tax frame are moved together with the background; the close icon
        // is hit-tested against its own position.
        super.translate(dx, dy);
        chiudi.translate(dx, dy);
        tasse.translate(dx, dy);
    }
    
    @Override
    public boolean isDaChiudere()
    {
    	return daChiudere;
    }
	
	@Override
	public void annulla() {}
}
