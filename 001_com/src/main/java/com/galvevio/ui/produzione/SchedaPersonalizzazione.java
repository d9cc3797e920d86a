/*
 * Customisation card: a SchedaPotenziamento fixed to the PERSONALIZZAZIONE type with its own
 * textures. Its draw shows only the name, icon and description, leaving out the level, cost and
 * next-bonus fields.
 */
package com.galvevio.ui.produzione;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.Potenziamento;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;

public class SchedaPersonalizzazione extends SchedaPotenziamento {
	
	public SchedaPersonalizzazione(int x, int y) {
		super(TipiPotenziamentoMana.PERSONALIZZAZIONE, x, y);
		
		setTextureUp(Assets.scheda_potenziamento_personalizzazione);
		// The textures set by the parent constructor are replaced here with the customisation
		// ones.
		setTextureDown(Assets.scheda_potenziamento_personalizzazione_premuto);
	}

	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {

		// Swaps in the max-level icon first, as the parent does.
		aggiornaIcona();
		
		
		int offsetPremuto = 0;
		
		if(pressed) {
			offsetPremuto = Costanti.offsetYSchedaPremutaPotenziamenti;
			batcher.draw(texture_down, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		} else {			
			batcher.draw(texture_up, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		}
		
		Potenziamento potenziamento = ManaBusiness.getInstance().getPotenziamento(tipo);
		
		String testo = potenziamento.getNome();
		float x = getX();
		float y = getY() + getHeight() - 12 - offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, getWidth(), Align.center, true);
		

		x = getX() + getWidth() - Costanti.offsetXIconaSchedaPotenziamenti;
		// The icon and description use fixed tweaks instead of the parent's offsets: the icon sits
		// 30 up, and the description moves 10 right and 5 up, centred in a width of 180.
		y = getY() + 30 - offsetPremuto;
		batcher.draw(animazione_icona.getKeyFrame(statoTempo, true), x, y);
		
		testo = potenziamento.getDescrizione();
		x = getX() + Costanti.offsetXDescrizioneSchedaPotenziamenti + 10;
		y = getY() + Costanti.offsetYDescrizioneSchedaPotenziamenti + 5 - offsetPremuto;
		Assets.font_piccolo.draw(batcher, testo, x, y, 180, Align.center, true);		
	}

}
