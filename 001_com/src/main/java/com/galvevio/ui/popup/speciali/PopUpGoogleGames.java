package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ListenerClick;
import com.galvevio.ui.popup.PopUp;

/**
 * Google Play Games pop-up: sign in or out, achievements, leaderboard and loading the cloud save.
 * It stays open until the close icon is tapped; an action that shows another pop-up replaces it.
 */
public class PopUpGoogleGames extends Immagine implements PopUp {

	// Same leaderboard the shop ranking sends its score to (ScreenClassificaNegozio).
	private static final String ID_CLASSIFICA = "YOUR_LEADERBOARD_ID";
	
	private boolean daChiudere = false;
	private Immagine chiudi;
	private Immagine connessione;
	private Immagine achievements;
	private Immagine classifica;
	private Immagine caricaSalvataggio;
	
	public PopUpGoogleGames(int x, int y) {
		super(Assets.pop_up_info, Assets.pop_up_info, x - Costanti.lunghezzaPopUpInfo / 2, y - Costanti.altezzaPopUpInfo / 2);
		
		int xx = getX();
		int yy = getY() + getHeight() - Assets.icona_chiudi.getHeight();
		chiudi = new Immagine(Assets.icona_chiudi, Assets.icona_chiudi, xx, yy);
		chiudi.setSuonoPremuto(Suoni.pulsante);
		
		// Four rows, one fifth of the height apart, below the close icon.
		xx = getX() + getWidth() / 2 - Assets.pulsante_corto_generico.getWidth() / 2;
		yy -= getHeight() / 5;
		connessione = creaPulsante(testoConnessione(), xx, yy, new ListenerClick() {
			@Override
			public void onClick() {
				// Signs out if connected, otherwise starts the sign-in.
				GalveVio.connettiGoogleGames();
			}
		});
		
		yy -= getHeight() / 5;
		achievements = creaPulsante(Assets.testi_generali.get("achievements"), xx, yy, new ListenerClick() {
			@Override
			public void onClick() {
				GalveVio.mostraAchievements();
			}
		});
		
		yy -= getHeight() / 5;
		classifica = creaPulsante(Assets.testi_generali.get("classifica_globale"), xx, yy, new ListenerClick() {
			@Override
			public void onClick() {
				GalveVio.mostraClassifica(ID_CLASSIFICA);
			}
		});
		
		yy -= getHeight() / 5;
		caricaSalvataggio = creaPulsante(Assets.testi_generali.get("carica_salvataggio_cloud"), xx, yy, new ListenerClick() {
			@Override
			public void onClick() {
				// Shows the download message, or asks to connect first.
				GalveVio.caricaDaGoogleGames(true);
			}
		});
	}
	
	private Immagine creaPulsante(String testo, int x, int y, ListenerClick listener) {
		Immagine pulsante = new Immagine(testo, Assets.pulsante_corto_generico, Assets.pulsante_corto_generico_premuto, x, y);
		pulsante.setListenerOnClick(listener);
		pulsante.setColor(Costanti.colore_light_yellow);
		pulsante.setSuonoPremuto(Suoni.pulsante);
		return pulsante;
	}
	
	private String testoConnessione() {
		return Assets.testi_generali.get(GalveVio.isConnessoGoogleGames() ? "disconnetti_google_giochi" : "connetti_google_giochi");
	}
	
	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {
		super.draw(batcher);
		
		int x = getX() + chiudi.getWidth();
		int y = getY() + getHeight() - 12;
		Assets.font_grande_capitale.draw(batcher, Assets.testi_generali.get("google_giochi"), x, y, getWidth() - larghezzaBordi * 2 - chiudi.getWidth(), Align.center, true);
		
		// The sign-in can end while the pop-up is open.
		connessione.setTesto(testoConnessione());
		
		chiudi.draw(batcher);
		connessione.draw(batcher);
		achievements.draw(batcher);
		classifica.draw(batcher);
		caricaSalvataggio.draw(batcher);
	}
	
	@Override
	public boolean isTapped(int x, int y) {
		// A button runs its action through its click listener; any tap on the panel is taken.
		if (chiudi.isTapped(x, y)) {
			daChiudere = true;
			return true;
		}
		return connessione.isTapped(x, y) || achievements.isTapped(x, y) || classifica.isTapped(x, y)
				|| caricaSalvataggio.isTapped(x, y) || super.isTapped(x, y);
	}
	
	@Override
	public boolean isDaChiudere() {
		return daChiudere;
	}
	
	@Override
	public void annulla() {
	}
}
