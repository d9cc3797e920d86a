package com.galvevio.ui.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.ui.generale.Immagine;

/**
 * Yes/no pop-up centred on (x, y). The check button answers yes, the cross no, and the close icon
 * annulla; each closes it. annulla is also the answer when the pop-up is replaced before an
 * answer. The listener hears one answer at most.
 * The constructor creates no GL objects, because it may run on a background thread.
 */
public class PopUpConferma extends Immagine implements PopUp {

	private boolean daChiudere = false;
	private boolean risposto = false;
	private ListenerConferma listener;
	
	private Immagine parteSuperiore;
	private Immagine chiudi;
	private Immagine spunta;
	private Immagine croce;
	
	public PopUpConferma(ListenerConferma listener, String testo, int x, int y) {
		super(testo, Assets.pop_up, Assets.pop_up,
				x - Costanti.lunghezza_pop_up_conferma / 2,
				y - Costanti.altezza_pop_up_conferma / 2);
		
		this.listener = listener;
		
		// Yes ends at one third of the width and no starts at two thirds, 12 px above the bottom.
		spunta = new Immagine(Assets.spunta, Assets.spunta_premuto,
				getX() + getWidth() / 3 - Costanti.lunghezzaPulsantiInferiori,
				getY() + 12);
		spunta.setSuonoPremuto(Suoni.pulsante);
		croce = new Immagine(Assets.croce, Assets.croce_premuto,
				getX() + getWidth() - getWidth() / 3,
				getY() + 12);
		croce.setSuonoPremuto(Suoni.pulsante);
		
		// Header and close icon sit on the top edge; draw moves them up if the text makes the
		// panel taller.
		parteSuperiore = new Immagine(Assets.pop_up_parte_superiore, Assets.pop_up_parte_superiore,
				getX(), getY() + getHeight());
		chiudi = new Immagine(Assets.icona_chiudi, Assets.icona_chiudi, getX(), getY() + getHeight());
		chiudi.setSuonoPremuto(Suoni.pulsante);
		
		// The text stays above the buttons.
		setOffsetYTesto(Costanti.offsetYSuperioreTestoPopUp, Math.max(spunta.getHeight(), croce.getHeight()) + 36);
	}
	
	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {
		super.draw(batcher);
		
		parteSuperiore.setY(getY() + getHeight());
		chiudi.setY(getY() + getHeight());
		parteSuperiore.draw(batcher);
		chiudi.draw(batcher);
		
		spunta.draw(batcher);
		croce.draw(batcher);
	}
	
	@Override
	public boolean isTouchDown(int x, int y) {
		return chiudi.isTouchDown(x, y) || spunta.isTouchDown(x, y) || croce.isTouchDown(x, y)
				|| parteSuperiore.isTouchDown(x, y) || super.isTouchDown(x, y);
	}
	
	@Override
	public boolean isTouchUp(int x, int y) {
		return chiudi.isTouchUp(x, y) || spunta.isTouchUp(x, y) || croce.isTouchUp(x, y)
				|| parteSuperiore.isTouchUp(x, y) || super.isTouchUp(x, y);
	}
	
	/**
	 * Any tap on the pop-up is taken; only the three buttons close it.
	 */
	@Override
	public boolean isTapped(int x, int y) {
		if (chiudi.isTapped(x, y)) {
			daChiudere = true;
			annulla();
		} else if (spunta.isTapped(x, y)) {
			daChiudere = true;
			if (!risposto) {
				risposto = true;
				listener.yes();
			}
		} else if (croce.isTapped(x, y)) {
			daChiudere = true;
			if (!risposto) {
				risposto = true;
				listener.no();
			}
		} else
			return parteSuperiore.isTapped(x, y) || super.isTapped(x, y);
		
		return true;
	}
	
	@Override
	public boolean isDaChiudere() {
		return daChiudere;
	}
	
	@Override
	public void annulla() {
		if (!risposto) {
			risposto = true;
			listener.annulla();
		}
	}
}
