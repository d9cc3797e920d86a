/*
 * Shows an options popup centred on the given point, with a close icon at its top-left, three
 * on/off switches for improved graphics, sound effects and music, and a button that opens the
 * language popup. Each switch writes its new value straight into the static Impostazioni settings,
 * and the music switch also starts or stops the soundtrack. isTapped sends a tap to the controls.
 * The close icon only raises a flag, which the code holding the popup reads through isDaChiudere.
 */
package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.Suoni;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ListenerClick;
import com.galvevio.ui.generale.Switch;
import com.galvevio.ui.popup.PopUp;

public class PopUpOpzioni extends Immagine implements PopUp
{
	
    private boolean daChiudere=false;
	private Immagine chiudi;

	private Switch switchGraficaMigliorata;
	private Switch switchSuono;
	private Switch switchMusica;
	private Immagine sceltaLingua;
	
	public PopUpOpzioni(int x, int y)
	{
		// The point passed in is the centre, so half the constant popup size is taken off. For
		// example, a width of 400 at x=240 puts the left edge at 40.
		super(Assets.pop_up_info, Assets.pop_up_info, x-Costanti.lunghezzaPopUpInfo/2,y-Costanti.altezzaPopUpInfo/2);

		int xx, yy;

		xx=getX();
		// The close icon sits in the top-left corner, one icon height below the top edge.
		yy=getY()+getHeight()-Assets.icona_chiudi.getHeight();

		chiudi=new Immagine(Assets.icona_chiudi,Assets.icona_chiudi, xx, yy);
		chiudi.setSuonoPremuto(Suoni.pulsante);

		xx=getX()+getWidth()/2;
		// Each row is a fifth of the popup height below the one above it, starting from the close
		// icon's y. A height of 500 gives rows 100 px apart.
		yy-=getHeight()/5;
		Switch.ListenerSwitch listenerGrafica=new Switch.ListenerSwitch()
{
	
			@Override
			public void onON()
			{
				Impostazioni.graficaMigliorata=true;
			}

			@Override
			public void onOFF()
{
				Impostazioni.graficaMigliorata=false;
			}
		};
		switchGraficaMigliorata=new Switch(Assets.testi_generali.get("opzione_grafica"),listenerGrafica,xx,yy);
		// The initial state comes from the current static setting, so a reopened popup matches the
		// stored value.
		switchGraficaMigliorata.setON(Impostazioni.graficaMigliorata);
        switchGraficaMigliorata.setSuonoPremuto(Suoni.pulsante);
		
		xx=getX()+getWidth()/2;
		yy-=getHeight()/5;
		Switch.ListenerSwitch listenerSuono=new Switch.ListenerSwitch()
		{
			@Override
			public void onON()
			{
				Impostazioni.suono=true;
			}

			@Override
			public void onOFF()
			{
				Impostazioni.suono=false;
			}
		};
		switchSuono=new Switch(Assets.testi_generali.get("opzione_suono"),listenerSuono,xx,yy);
        switchSuono.setON(Impostazioni.suono);
        switchSuono.setSuonoPremuto(Suoni.pulsante);
		
		xx=getX()+getWidth()/2;
		yy-=getHeight()/5;
		Switch.ListenerSwitch listenerMusica=new Switch.ListenerSwitch()
		{
			@Override
			public void onON()
			{
				Impostazioni.musica=true;
				// Turning music on also starts the soundtrack, and turning it off stops the
				// current one, so the change is heard at once.
				Suoni.playSoundtrack(Suoni.soundtrack);
			}

			@Override
			public void onOFF()
			{
				Impostazioni.musica=false;
				Suoni.stopCurrentSoundtrack();
			}
		};
		switchMusica=new Switch(Assets.testi_generali.get("opzione_musica"),listenerMusica,xx,yy);
        switchMusica.setON(Impostazioni.musica);
        switchMusica.setSuonoPremuto(Suoni.pulsante);

		// Half the button texture width is taken off so the language button is centred
		// horizontally.
		xx=getX()+getWidth()/2-Assets.pulsante_corto_generico.getWidth()/2;
		yy-=getHeight()/5;
		sceltaLingua=new Immagine(Assets.testi_generali.get("scelta_lingua"),Assets.pulsante_corto_generico,Assets.pulsante_corto_generico_premuto,xx,yy);
		sceltaLingua.setListenerOnClick(new ListenerClick()
		{
			
			@Override
			public void onClick()
			{
				// The language popup is opened on top through the current UI, and this popup is
				// not flagged for closing.
				PopUp popUp=new PopUpLingue(Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		});
		sceltaLingua.setColor(Costanti.colore_light_yellow);
	}
	
	@Override
	public void draw(SpriteBatch batcher, float tempo)
	{
		// The background is drawn first, then the title and the controls on top of it.
		super.draw(batcher);

		int x,y;

		x=getX()+chiudi.getWidth();
		// The title line starts 12 px below the top edge, to the right of the close icon. It is
		// centred in the width left after both borders and the icon.
		y=getY()+getHeight()-12;

		Assets.font_grande_capitale.draw(batcher, Assets.testi_generali.get("impostazioni"), x, y, getWidth() - larghezzaBordi * 2 - chiudi.getWidth(), Align.center, true);
		chiudi.draw(batcher);
		switchGraficaMigliorata.draw(batcher);
		switchSuono.draw(batcher);
		switchMusica.draw(batcher);
		sceltaLingua.draw(batcher);
	}

	@Override
	public void annulla() {}
	
    @Override
    public boolean isDaChiudere()
    {
    	return daChiudere;
    }
    
    @Override
    public boolean isTapped(int x, int y)
    {
        // The && chain stops at the first control that reports a tap, so the controls after it are
        // not tested for that tap.
        if (!switchGraficaMigliorata.isTapped(x, y) && !switchSuono.isTapped(x, y) && !switchMusica.isTapped(x, y)  && !sceltaLingua.isTapped(x, y))
        {
            if (chiudi.isTapped(x, y))
            {
                // The popup is not removed here. The method returns true, and its holder sees the
                // flag through isDaChiudere.
                daChiudere=true;
            }
            else
            {
                // A tap outside every control returns the background's own hit test, so a tap
                // outside the popup can return false.
                return super.isTapped(x, y);
            }
        }
        
        return true;
    }
}
