/*
 * Shows a language-choice pop-up: a close icon and four language buttons stacked down the centre
 * of the frame. Each button's click listener stores a language code in Impostazioni.lingua and
 * asks the current Ui to show a PopUpComunicazione with the reload message. isTapped tries the
 * language buttons first, then the close icon, and only then the frame's own hit test. The
 * daChiudere flag set by the close icon is what isDaChiudere reports to the caller.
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
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpComunicazione;

public class PopUpLingue extends Immagine implements PopUp {

	private boolean daChiudere = false;
	private Immagine chiudi;
	private Immagine italiano;
	private Immagine inglese;
	private Immagine portoghese;
	private Immagine spagnolo;

	public PopUpLingue(int x, int y) {
		super(Assets.pop_up_info, Assets.pop_up_info,
				x - Costanti.lunghezzaPopUpInfo/2,
				y - Costanti.altezzaPopUpInfo/2);

		///Initialize the Close button
		int xx = getX();
		// The close icon sits at the frame's left edge with its top flush with the frame's top.
		// This yy is also the starting point for the button column below.
		int yy = getY()+getHeight()-Assets.icona_chiudi.getHeight();
		chiudi = new Immagine(
				Assets.icona_chiudi,
				Assets.icona_chiudi,
				xx,
				yy);
		chiudi.setSuonoPremuto(Suoni.pulsante);

		///Initialize the italian button
		xx = getX() +getWidth()/2-Assets.pulsante_corto_generico.getWidth()/2;
		// Each button steps down a fifth of the frame height from the previous one. With a frame
		// 500 high, the four buttons sit 100, 200, 300 and 400 below the close icon's y. All four
		// share the same xx, so they are centred on the frame.
		yy -= getHeight() / 5;
		italiano = new Immagine("Italiano",
				Assets.pulsante_corto_generico,
				Assets.pulsante_corto_generico_premuto,
				xx,
				yy);
		italiano.setListenerOnClick(new ListenerClick() {
			public void onClick() {
				// Only the setting changes here. The message comes from Assets.testi_generali as
				// currently loaded, and it is the same message for all four languages.
				Impostazioni.lingua = "it";
				PopUpComunicazione popUp = new PopUpComunicazione(
						Assets.testi_generali.get("messaggio_comunicazione_ricarica_gioco"),
						Costanti.centro_schermo_X,
						Costanti.centro_schermo_Y);
				// The message is shown through the Ui held by UiManager, as a separate pop-up;
				// this pop-up is not closed.
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}});
		italiano.setColor(Costanti.colore_light_yellow);

		///Inizializiamo il pulsante english
		yy -= getHeight() / 5;
		inglese = new Immagine("English",
				Assets.pulsante_corto_generico,
				Assets.pulsante_corto_generico_premuto,
				xx,
				yy);
		inglese.setListenerOnClick(new ListenerClick() {
			public void onClick() {
				Impostazioni.lingua = "en";
				PopUpComunicazione popUp = new PopUpComunicazione(
						Assets.testi_generali.get("messaggio_comunicazione_ricarica_gioco"),
						Costanti.centro_schermo_X,
						Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		});
		inglese.setColor(Costanti.colore_light_yellow);

		///Inizializiamo il pulsante portoghese
		yy -= getHeight() / 5;
		portoghese = new Immagine("Português",
				Assets.pulsante_corto_generico,
				Assets.pulsante_corto_generico_premuto,
				xx,
				yy);
		portoghese.setListenerOnClick(new ListenerClick() {
			public void onClick() {
				Impostazioni.lingua = "pt";
				PopUpComunicazione popUp = new PopUpComunicazione(
						Assets.testi_generali.get("messaggio_comunicazione_ricarica_gioco"),
						Costanti.centro_schermo_X,
						Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		});
		portoghese.setColor(Costanti.colore_light_yellow);

		// The Spanish button is the fourth step down, 4/5 of the frame height below the close
		// icon's y.
		yy -= getHeight() / 5;
		spagnolo = new Immagine("Español",
				Assets.pulsante_corto_generico,
				Assets.pulsante_corto_generico_premuto,
				xx,
				yy);
		spagnolo.setListenerOnClick(new ListenerClick() {
			public void onClick() {
				Impostazioni.lingua = "es";
				PopUpComunicazione popUp = new PopUpComunicazione(
						Assets.testi_generali.get("messaggio_comunicazione_ricarica_gioco"),
						Costanti.centro_schermo_X,
						Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		});
		spagnolo.setColor(Costanti.colore_light_yellow);
	}

	@Override
	public void draw(SpriteBatch batcher, float tempo) {

		/** Draw the skeleton */
		super.draw(batcher);

		/** We print the title of the PopUp */
		String nome = Assets.testi_generali.get("scelta_lingua");
		// The title starts just right of the close icon. It is centred and wrapped within the
		// frame width minus both borders and the icon width.
		float x = getX() + chiudi.getWidth();
		float y = getY() + getHeight() - 12;
		Assets.font_grande_capitale.draw(batcher, nome, x, y, getWidth() - larghezzaBordi * 2 - chiudi.getWidth(), Align.center, true);

		///Lets draw the different elements
		chiudi.draw(batcher);
		italiano.draw(batcher);
		inglese.draw(batcher);
		portoghese.draw(batcher);
		spagnolo.draw(batcher);
	}

	@Override	
	public boolean isTapped(int x, int y) {
		boolean consumato = false;

		/** We check if we have tapped on one of the language buttons */
		if (italiano.isTapped(x, y)) {
			consumato = true;
		} else if (inglese.isTapped(x, y)) {
			consumato = true;
		} else if (portoghese.isTapped(x, y)) {
			consumato = true;
		} else if (spagnolo.isTapped(x, y)) {
			consumato = true;
		} else if (chiudi.isTapped(x, y)) {
			daChiudere = true;
			consumato = true;
		} else {
			// A tap on no button falls back to the frame's own hit test, which decides whether the
			// tap is consumed.
			consumato = super.isTapped(x, y);
		}
		return consumato;
	}

	@Override
	public boolean isDaChiudere() {
		return daChiudere;
	}

	/**
	 * There is no state to undo, since a language is only stored when a button is clicked.
	 */
	@Override
	public void annulla() {
	}

}
