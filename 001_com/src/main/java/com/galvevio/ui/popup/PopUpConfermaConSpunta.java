package com.galvevio.ui.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.ui.generale.Switch;

/**
 * PopUpConferma with a switch labelled testoSpunta above the yes/no buttons. The switch starts
 * off and tells its listener at once whenever it is toggled, whatever the answer.
 */
public class PopUpConfermaConSpunta extends PopUpConferma {

	private Switch spunta;
	
	public PopUpConfermaConSpunta(ListenerConferma listener, Switch.ListenerSwitch listenerSpunta,
			String testo, String testoSpunta, int x, int y) {
		super(listener, testo, x, y);
		
		// The switch is centred on the pop-up, 12 px above the buttons, with its label above it.
		int xx = getX() + getWidth() / 2;
		int yy = getY() + 12 + Assets.spunta.getHeight() + 12;
		spunta = new Switch(testoSpunta, listenerSpunta, xx, yy);
		spunta.setON(false);
		spunta.setSuonoPremuto(Suoni.pulsante);
		
		// The text stays above the switch and its label.
		setOffsetYTesto(Costanti.offsetYSuperioreTestoPopUp, yy - getY() + spunta.getHeight() + 60);
	}
	
	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {
		super.draw(batcher, statoTempo);
		spunta.draw(batcher);
	}
	
	@Override
	public boolean isTapped(int x, int y) {
		if (spunta.isTapped(x, y))
			return true;
		return super.isTapped(x, y);
	}
}
