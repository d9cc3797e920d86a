/*
 * An animated messages button in the top-right corner, just below the top UI band. It shows the
 * number of unread messages from the shared messages screen in large red text.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;

public class PulsanteMessaggi extends Animazione {

	public PulsanteMessaggi() {
		super(
			Assets.pulsante_messaggi_letti, 
			Assets.pulsante_messaggi_letti,
			Costanti.lunghezza_schermo - Assets.pulsante_messaggi_letti.getKeyFrame(0).getRegionWidth(),
			Costanti.altezza_schermo - Costanti.altezza_ui_sup - Assets.pulsante_messaggi_letti.getKeyFrame(0).getRegionHeight());
		setFont(Assets.font_grande_capitale);
		setFontColor(Color.RED);
	}
	
	/**
	 * The label is refreshed before every draw so it follows the messages screen; a count of zero
	 * shows an empty label, not "0".
	 */
	@Override
	public void draw(Batch batcher, float stateTime) {
		
		/**
		 * mostro il numero di messaggi non letti corretto
		 */
		if (GalveVio.screenMessaggi.getNumeroMessaggiNonLetti() > 0) {
			setTesto(GalveVio.screenMessaggi.getNumeroMessaggiNonLetti() + "");
		} else {
			setTesto("");
		}
		
		super.draw(batcher, stateTime);
	}
	
	
}
