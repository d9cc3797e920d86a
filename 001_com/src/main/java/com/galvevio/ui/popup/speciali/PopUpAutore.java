package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ListenerClick;
import com.galvevio.ui.popup.PopUp;

/**
 * Author pop-up: the credits, a donation link and the game's store page, where the player can
 * rate it. It stays open until the close icon is tapped.
 */
public class PopUpAutore extends Immagine implements PopUp {

	private boolean daChiudere = false;
	private Immagine chiudi;
	private Immagine dona;
	private Immagine vota;
	
	public PopUpAutore(int x, int y) {
		super(Assets.pop_up_info, Assets.pop_up_info, x - Costanti.lunghezzaPopUpInfo / 2, y - Costanti.altezzaPopUpInfo / 2);
		
		int xx = getX();
		int yy = getY() + getHeight() - Assets.icona_chiudi.getHeight();
		chiudi = new Immagine(Assets.icona_chiudi, Assets.icona_chiudi, xx, yy);
		chiudi.setSuonoPremuto(Suoni.pulsante);
		
		// Rows are one fifth of the height apart below the close icon: the credits take the
		// first two, the buttons the last two.
		xx = getX() + getWidth() / 2 - Assets.pulsante_corto_generico.getWidth() / 2;
		yy -= 3 * (getHeight() / 5);
		dona = new Immagine(Assets.testi_generali.get("dona"), Assets.pulsante_corto_generico, Assets.pulsante_corto_generico_premuto, xx, yy);
		dona.setListenerOnClick(new ListenerClick() {
			@Override
			public void onClick() {
				GalveVio.getCallbacks().apriPaypal();
			}
		});
		dona.setColor(Costanti.colore_light_yellow);
		dona.setSuonoPremuto(Suoni.pulsante);
		
		yy -= getHeight() / 5;
		vota = new Immagine(Assets.testi_generali.get("vota_gioco"), Assets.pulsante_corto_generico, Assets.pulsante_corto_generico_premuto, xx, yy);
		vota.setListenerOnClick(new ListenerClick() {
			@Override
			public void onClick() {
				GalveVio.getCallbacks().apriGooglePlay();
				Achievements.LikeGooglePlay();
			}
		});
		vota.setColor(Costanti.colore_light_yellow);
		vota.setSuonoPremuto(Suoni.pulsante);
	}
	
	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {
		super.draw(batcher);
		
		int x = getX() + chiudi.getWidth();
		int y = getY() + getHeight() - 12;
		Assets.font_grande_capitale.draw(batcher, Assets.testi_generali.get("info"), x, y, getWidth() - larghezzaBordi * 2 - chiudi.getWidth(), Align.center, true);
		
		// Credits laid out like the PopUpInfo body text.
		x = getX() + Costanti.offsetXTestiPopUpInfo;
		y = getY() + getHeight() - chiudi.getHeight() - 10;
		Assets.font_medio_capitale.draw(batcher, Assets.testi_generali.get("autore_crediti"), x, y, Costanti.wrapping_testo_popup_info, Align.left, true);
		
		chiudi.draw(batcher);
		dona.draw(batcher);
		vota.draw(batcher);
	}
	
	@Override
	public boolean isTapped(int x, int y) {
		// A button runs its action through its click listener; any tap on the panel is taken.
		if (chiudi.isTapped(x, y)) {
			daChiudere = true;
			return true;
		}
		return dona.isTapped(x, y) || vota.isTapped(x, y) || super.isTapped(x, y);
	}
	
	@Override
	public boolean isDaChiudere() {
		return daChiudere;
	}
	
	@Override
	public void annulla() {
	}
}
