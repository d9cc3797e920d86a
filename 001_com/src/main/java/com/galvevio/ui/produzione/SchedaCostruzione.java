/*
 * Card for one building type: draw paints the card background, then reads the current Costruzione
 * from the ManaBusiness singleton each frame and writes its name, icon, count, cost, production
 * and description onto it. When the card is pressed, the down texture is used and every content
 * item is lowered by the same offset, so the content moves with the card. getTipo exposes which
 * type the card stands for.
 */
package com.galvevio.ui.produzione;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.helper.produzione.Costruzione;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.ui.generale.Immagine;
import com.utility.Utility;

public class SchedaCostruzione extends Immagine {

	private TipiCostruzioniMana tipo;
	private Animation<TextureRegion> animazione_icona;
	
	public SchedaCostruzione(TipiCostruzioniMana tipo, int x, int y) {
		super(Assets.scheda_costruzione, Assets.scheda_costruzione_premuto, x, y);
		
		this.tipo = tipo;
		
		// The icon animation is chosen once here from the type and is not refreshed later.
		animazione_icona = Assets.getCostruzioneMana(tipo);
		
		setSuonoPremuto(Suoni.pulsante);
	}

	public void draw(SpriteBatch batcher, float statoTempo) {
		
		int offsetPremuto = 0;
		
		if(pressed) {
			offsetPremuto = Costanti.offsetYSchedaPremutaCostruzioni;
			batcher.draw(texture_down, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		} else {			
			batcher.draw(texture_up, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		}
		
		// Fetched every frame, so changes to count and cost show without rebuilding the card.
		Costruzione costruzione = ManaBusiness.getInstance().getCostruzione(tipo);
		
		String testo = costruzione.getNome();
		float x = getX() + Costanti.offsetXNomeSchedaCostruzioni;
		float y = getY() + Costanti.offsetYNomeSchedaCostruzioni - offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_testo_scheda_costruzioni_mana, Align.left, true);
		
		x = getX() + Costanti.offsetXIconaSchedaCostruzioni;
		y = getY() + Costanti.offsetYIconaSchedaCostruzioni - offsetPremuto;
		batcher.draw(animazione_icona.getKeyFrame(statoTempo, true), x, y);
		
		testo = "" + costruzione.getNumero();
		x = getX() + Costanti.offsetXCampiCostruzioni;
		y = getY()+ Costanti.offsetYCampiCostruzioni - offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_costruzioni_mana, Align.center, true);
		
		testo = "" + costruzione.getCosto();
		x = getX() + Costanti.offsetXCampiCostruzioni;
		// Cost and production sit below the count, each one offsetYTraCampiCostruzioni step lower
		// than the previous y.
		y -= Costanti.offsetYTraCampiCostruzioni;
		// The cost turns red when it exceeds the current total mana; an equal cost stays black.
		if(costruzione.getCosto() > ManaBusiness.getInstance().getManaTotale()) {
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_costruzioni_mana, Align.center, true);
		// The font is a shared static, so the colour is reset to black here; otherwise the
		// production line and any later text using this font would be red.
		Assets.font_grande_capitale.setColor(Color.BLACK);
		
		// Production is prefixed with + and shown with one decimal via Utility.oneDecimal.
		testo = "+" + Utility.oneDecimal(costruzione.getProduzione());
		x = getX() + Costanti.offsetXCampiCostruzioni;
		y -= Costanti.offsetYTraCampiCostruzioni;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_costruzioni_mana, Align.center, true);
		
		
		testo = costruzione.getDescrizione();
		x = getX() + Costanti.offsetXDescrizioneSchedaCostruzioni;
		y = getY() + Costanti.offsetYDescrizioneSchedaCostruzioni - offsetPremuto;
		Assets.font_piccolo.draw(batcher, testo, x, y, 315, Align.left, true);		
		
	}

	public TipiCostruzioniMana getTipo() {
		return tipo;
	}


}
