/*
 * Shows a pop-up with a message, a title bar above the frame, a close icon and Google Play and
 * Facebook buttons along the bottom. The constructor pauses the game through
 * GalveVio.pausaTutto(true). Each closing path calls pausaTutto(false): either store button, the
 * close icon, or annulla. Both store buttons also open their page through GalveVio's callbacks and
 * call Achievements.LikeFacebook.
 */
package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUp;

public class PopUpMemoVotaEMiPiace extends Immagine implements PopUp {

	protected final String titolo = Assets.testi_generali.get("info");
	private boolean daChiudere = false;
	/**
	 * This initializer runs after the super constructor, so getX and getWidth already reflect the
	 * frame. The button's right edge ends at a third of the width, 12 above the frame bottom.
	 */
	protected Immagine googlePlayButton = new Immagine(
			Assets.google_play,
			Assets.google_play,
			this.getX() + this.getWidth() / 3 - Assets.google_play.getWidth(),
			this.getY() + 12);
	/**
	 * Placed in the constructor at two thirds of the frame width, on the same row as the Google
	 * Play button.
	 */
	protected Immagine facebookButton;
	private Immagine chiudi;
	protected Immagine parteSuperiore;


	public PopUpMemoVotaEMiPiace() 
	{
		super(Assets.testi_generali.get("messaggio_comunicazione_memo_vota_e_mi_piace"), Assets.pop_up, Assets.pop_up, Costanti.centro_schermo_X - Assets.pop_up_comunicazione.getWidth() / 2, Costanti.centro_schermo_Y - Assets.pop_up_comunicazione.getHeight() / 2);

		///Setting the sound of the rate button
		googlePlayButton.setSuonoPremuto(Suoni.pulsante);

		///Initialize the facebook button
		facebookButton = new Immagine(
				Assets.facebook,
				Assets.facebook,
				this.getX() + this.getWidth() - this.getWidth() / 3,
				this.getY() + 12);
		facebookButton.setSuonoPremuto(Suoni.pulsante);

		int x = getX();
		int y = getY()+getHeight()-Assets.icona_chiudi.getHeight();
		chiudi = new Immagine(
				Assets.icona_chiudi,
				Assets.icona_chiudi,
				x,
				y);
		chiudi.setSuonoPremuto(Suoni.pulsante);

		x = getX();
		// The title bar's bottom sits on the frame's top edge.
		y = getY()+getHeight();
		parteSuperiore = new Immagine(titolo, Assets.pop_up_parte_superiore, Assets.pop_up_parte_superiore, x, y);
		parteSuperiore.setFont(Assets.font_grande_capitale);
		// The bottom text offset keeps the message clear of the button row: button height plus 36.
		this.setOffsetYTesto(Costanti.offsetYSuperioreTestoPopUp, googlePlayButton.getHeight()+36);

		GalveVio.pausaTutto(true);
	}

	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {
		super.draw(batcher);
		// Each frame, the title bar and close icon take their y from the frame's top again. So
		// after a vertical move they stay attached.
		parteSuperiore.setY(this.getY()+this.getHeight());
		chiudi.setY(this.getY()+this.getHeight());
		parteSuperiore.draw(batcher);
		chiudi.draw(batcher);
		this.googlePlayButton.draw(batcher);
		this.facebookButton.draw(batcher);

	}

	@Override
	public boolean isTouchDown(int screenX, int screenY) {
		// Short-circuit: the first control that reports the touch stops the checks.
		return this.googlePlayButton.isTouchDown(screenX, screenY) || this.facebookButton.isTouchDown(screenX, screenY)
				|| super.isTouchDown(screenX, screenY);
	}

	@Override
	public boolean isTouchUp(int screenX, int screenY) {
		return this.googlePlayButton.isTouchUp(screenX, screenY) || this.facebookButton.isTouchUp(screenX, screenY)
				|| super.isTouchUp(screenX, screenY);
	}

	@Override	
	public boolean isTapped(int screenX, int screenY) {
		boolean consumato = false;

		/** We check if we have tapped on the Google Play button */
		if (googlePlayButton.isTapped(screenX, screenY)) {
			daChiudere = true;
			consumato = true;
			
			GalveVio.getCallbacks().apriGooglePlay();
			// Both store buttons record the same achievement.
			Achievements.LikeFacebook();
			GalveVio.pausaTutto(false);

		} else if (facebookButton.isTapped(screenX, screenY)) {
			daChiudere = true;
			consumato = true;

			GalveVio.getCallbacks().apriFacebook();
			Achievements.LikeFacebook();
			GalveVio.pausaTutto(false);

		} else if (chiudi.isTapped(screenX, screenY)) {
			daChiudere = true;
			consumato = true;
			GalveVio.pausaTutto(false);
		} else {
			consumato = super.isTapped(screenX, screenY);
		}

		return consumato;
	}

	@Override
	public void translate(float xTraslato, float yTraslato) {
		super.translate(xTraslato, yTraslato);
		// The title bar isn't translated here; only its y is reset from the frame in draw.
		this.googlePlayButton.translate(xTraslato, yTraslato);
		this.facebookButton.translate(xTraslato, yTraslato);
		chiudi.translate(xTraslato, yTraslato);
	}

	@Override
	public boolean isDaChiudere() {
		return daChiudere;
	}

	@Override
	public void annulla() {
		// Resumes the game when the pop-up is dismissed without a tap.
		GalveVio.pausaTutto(false);

	}

}
