/*
 * Message inbox screen. It keeps a list of message images, starting with a welcome text, and draws
 * them newest first under a title. aggiungiMessaggio prefixes a day/month/year stamp from
 * TempoBusiness, counts the message as unread and plays a sound. Pressing back greys every
 * message, clears the unread count, unpauses the game and returns to ultimoScreen.
 */
package com.galvevio.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ImmagineMessaggio;

import java.util.ArrayList;
import java.util.Locale;

public class ScreenMessaggi extends ScreenAbstract {

	private Immagine titolo;
	
	/**
	 * Must be set before back is pressed, because backPremuto passes it straight to setScreen.
	 */
	public Screen ultimoScreen;	
	
	private int numeroMessaggiNonLetti = 0;
	
	private ArrayList<ImmagineMessaggio> listaMessaggi = new ArrayList<ImmagineMessaggio>();
	
	public ScreenMessaggi(final GalveVio gioco) {
		super(gioco, UiManager.getInstance().uiVuota);
		
		ImmagineMessaggio messaggio = new ImmagineMessaggio(Assets.testi_generali.get("primo_messaggio"));
		messaggio.setFont(Assets.font_grande);
		this.listaMessaggi.add(messaggio);
		
		titolo = new Immagine(Assets.pulsante_lungo_generico, Assets.pulsante_lungo_generico_premuto, 0, Costanti.altezza_schermo - Assets.pulsante_lungo_generico.getHeight() - 10);
		titolo.setFont(Assets.font_grande_capitale);
		titolo.setTesto(Assets.testi_generali.get("messaggi"));
		titolo.setColor(Costanti.colore_light_yellow);
	}
	
	@Override
	protected void disegniGenerali() {
		super.disegniGenerali();
		
		titolo.draw(batch);
		
		// Positions are recomputed every frame from the top, and each message's Y is reset before
		// drawing, so newly added messages shift the older ones down.
		int y = Costanti.altezza_schermo - titolo.getHeight() - 10;
		
		//messaggi dal più recente al più vecchio
		for(int i = this.listaMessaggi.size() - 1; i >= 0; i--) {
			ImmagineMessaggio messaggio = this.listaMessaggi.get(i);
			y -= messaggio.getHeight() + 10;
			messaggio.setY(y);
			messaggio.draw(batch, getStatoTempo());	
		}
		
		// The scroll limit only ever moves down; it is set when the lowest message lies below 0.
		if(y < 0) {
			maxScrollDown = y;
		}
	}
	
	public void aggiungiMessaggio(String testo) {
		String timeStamp = TempoBusiness.getInstance().getGiorno() + "/" 
				+ TempoBusiness.getInstance().getMeseTestoEsteso() + "/"
				+ TempoBusiness.getInstance().getAnno();
		// The stamp is day/month name/year, upper-cased with the English locale and separated from
		// the text by a blank line. Added messages keep their default font, while the first one
		// uses font_grande.
		ImmagineMessaggio messaggio = new ImmagineMessaggio(timeStamp.toUpperCase(Locale.ENGLISH) + "\n\n" + testo);
		this.listaMessaggi.add(messaggio);
		
		numeroMessaggiNonLetti ++;
		Suoni.playSound(Suoni.messaggio);
	}

	@Override
	protected void backPremuto() {
		for(ImmagineMessaggio messaggio: listaMessaggi) messaggio.setFontColor(Color.GRAY);
		numeroMessaggiNonLetti = 0;
		
		GalveVio.pausaTutto(false);
		gioco.setScreen(ultimoScreen);
	}

	public int getNumeroMessaggiNonLetti() {
		return numeroMessaggiNonLetti;
	}
	
	@Override
    public void show() {
		super.show();
		// The camera is reset to the full screen size on every show, which discards any earlier
		// scroll.
		camera.setToOrtho(false, Costanti.lunghezza_schermo, Costanti.altezza_schermo);
    }
}
