/*
 * Shop card for one shop upgrade type. Each draw first swaps in the max-level icon once the
 * upgrade is at its maximum level, then paints the background. It then reads the current
 * Potenziamento from NegozioBusiness to paint the name, icon, level, gold and mana cost and
 * description, so the card always shows current values. Costs above the player's totals appear in
 * red.
 */
package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.Potenziamento;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.ui.generale.Immagine;

public class SchedaPotenziamento extends Immagine {

	private Animation<TextureRegion> animazione_icona;
	private TipiPotenziamentoNegozio tipo;
	
	public SchedaPotenziamento(TipiPotenziamentoNegozio tipo, int x, int y) {
		super(Assets.scheda_potenziamento_negozio, Assets.scheda_potenziamento_negozio_premuto, x, y);
		this.animazione_icona = Assets.getIconaPotenziamento(tipo);
		this.tipo = tipo;
		setSuonoPremuto(Suoni.pulsante);
	}

	public void draw(SpriteBatch batcher, float statoTempo) {
		// This runs before drawing, so the max-level icon appears on the same frame the upgrade
		// reaches that level.
		aggiornaIcona();
		int offsetPremuto = 0;
		if(pressed){
			// Pressed content moves down by offsetYSchedaPremutaPotenziamenti so it follows the
			// pressed background.
			offsetPremuto = Costanti.offsetYSchedaPremutaPotenziamenti;
			batcher.draw(texture_down, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		} else{
			batcher.draw(texture_up, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		}
		
		// The upgrade is read again every frame, so the level and costs update after a purchase
		// without rebuilding the card.
		Potenziamento potenziamento = NegozioBusiness.getInstance().getPotenziamento(tipo);

		//disegna nome
		String testo = potenziamento.getNome();
		float x = getX();
		float y = getY() + getHeight() - Costanti.offsetYNomeSchedaPotenziamentiNegozio -offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, getWidth(), Align.center, true);

		//disegna icona
		x = getX() + getWidth() - Costanti.offsetXIconaSchedaPotenziamentiNegozio;
		y = getY() + Costanti.offsetYIconaSchedaPotenziamentiNegozio-offsetPremuto;
		// The icon is placed from the card's right edge: its x is getX() + getWidth() minus
		// offsetXIconaSchedaPotenziamentiNegozio.
		batcher.draw(animazione_icona.getKeyFrame(statoTempo, true), x, y);

		//disegna livello
		testo = "" + potenziamento.getLivello();
		x = getX() + Costanti.offsetXCampiSchedaPotenziamentiNegozio;
		y = getY() + Costanti.offsetYLivelloSchedaPotenziamentiNegozio-offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_potenziamento_negozio, Align.center, true);
		
		//disegna prezzo in gold
		testo = "" + potenziamento.getCostoGold();
		x = getX() + Costanti.offsetXCampiSchedaPotenziamentiNegozio;
		y = getY() + Costanti.offsetYCostoGoldSchedaPotenziamentiNegozio-offsetPremuto;
		// The cost turns red only when it is strictly greater than the gold total: a cost of 100
		// stays black with 100 gold and turns red with 99.
		if(potenziamento.getCostoGold() > GoldBusiness.getInstance().getGoldTotali()){
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_potenziamento_negozio, Align.center, true);
		// The colour goes back to black because the font is shared and would otherwise stay red
		// for later text.
		Assets.font_grande_capitale.setColor(Color.BLACK);
		
		//disegna prezzo in mana
		testo = "" + potenziamento.getCostoMana();
		x = getX() + Costanti.offsetXCampiSchedaPotenziamentiNegozio;
		y = getY() + Costanti.offsetYCostoManaSchedaPotenziamentiNegozio-offsetPremuto;
		// Mana uses the same strict comparison, against the total mana.
		if(potenziamento.getCostoMana() > ManaBusiness.getInstance().getManaTotale()){
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_potenziamento_negozio, Align.center, true);
		Assets.font_grande_capitale.setColor(Color.BLACK);
		
		//disegna descrizione
		testo = potenziamento.getDescrizione();
		x = getX()+Costanti.offsetXDescrizioneSchedaPotenziamentiNegozio;
		y = getY()+Costanti.offsetYDescrizioneSchedaPotenziamentiNegozio-offsetPremuto;
		Assets.font_piccolo.draw(batcher, testo, x, y, Costanti.wrapping_testo_scheda_potenziamento_negozio, Align.left, true);

	}


	private void aggiornaIcona() {
		Potenziamento potenziamento = NegozioBusiness.getInstance().getPotenziamento(tipo);
		// Once replaced, the icon field keeps the max-level animation; nothing here switches it
		// back.
		if(potenziamento.isMaxLiv()){
			animazione_icona = Assets.maxLiv;
		} 
	}


	public TipiPotenziamentoNegozio getTipo() {
		return tipo;
	}

}
