/*
 * Shop card for special items. It runs the parent's construction, then keeps its own type, icon,
 * Comprabile and category, which its getters return. It sets special backgrounds: one for
 * ornaments and seats, another for every other category. Its draw follows the parent's layout but
 * has no gold row, shows the mana cost as a gem price and never shows a purchase-state label.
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
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.Comprabile;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.produzione.ManaBusiness;

public class SchedaComprabileSpeciale extends SchedaComprabile {

	/**
	 * These fields hide the parent's private fields with the same names. The overridden getters
	 * below return these, so callers see the values built in this constructor.
	 */
	private TipiTile tipo;
	private Animation<TextureRegion> animazione_icona;
	private Comprabile comprabile;
	private CategorieComprabili categoria;

	public SchedaComprabileSpeciale(TipiTile tipo, int x, int y) {
		super(tipo, x, y);
		this.tipo = tipo;
		animazione_icona = Assets.getIconaComprabile(tipo);
		comprabile = new Comprabile(tipo);
		categoria = NegozioBusiness.getInstance().getCategoriaOggetto(tipo);
		// Unlike the parent, every category other than ornament or seat gets the special
		// background, including floors and wall coverings.
		if(categoria == CategorieComprabili.ORNAMENTO
				|| categoria == CategorieComprabili.SEDILE){ //sfondo ornamento 
			texture_up = Assets.scheda_comprabile_ornamento_speciale;
			texture_down = Assets.scheda_comprabile_ornamento_speciale_premuto;
		} else {//sfondo speciale
			texture_up = Assets.scheda_comprabile_speciale;
			texture_down = Assets.scheda_comprabile_speciale_premuto;
		}
		setSuonoPremuto(Suoni.pulsante);
	}

	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {
		int offsetPremuto = 0;
		// The 15-pixel pressed offset matches the standard card.
		if(pressed){
			offsetPremuto = 15;
			batcher.draw(texture_down, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		} else{
			batcher.draw(texture_up, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		}

		//disegna nome
		String testo = comprabile.getNome();
		float x = getX();
		float y = getY() + getHeight() - 12 -offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, getWidth(), Align.center, true);

		//disegna icona
		x = Costanti.offsetXIconaSchedaComprabili;
		y = getY() + Costanti.offsetYIconaSchedaComprabili-offsetPremuto;
		if(NegozioBusiness.getInstance().getCategoriaOggetto(tipo) == CategorieComprabili.TAPPEZZERIE){
			y = getY() + Costanti.offsetYIconaMuriSchedaComprabili-offsetPremuto;
		}
		if(NegozioBusiness.getInstance().getCategoriaOggetto(tipo) != CategorieComprabili.PAVIMENTI){
			//disegna pavimento
			batcher.draw(Assets.getOggetto(NegozioBusiness.getInstance().getTipoPavimento()), x, y);
		}
		//disegna oggetto
		batcher.draw(animazione_icona.getKeyFrame(statoTempo, true), x, y);

		//disegna livello
		testo = "" + comprabile.getLivelloNegozioNecessario();
		x = Costanti.offsetXCampiComprabili;
		// The level row is 10 pixels lower than on a standard card, and each later row is a fixed
		// 55 pixels below the one before it.
		y = getY() + Costanti.offsetYPrimoCampoComprabili -10-offsetPremuto;
		if(comprabile.getLivelloNegozioNecessario() > NegozioBusiness.getInstance().getLivelloNegozio()){
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		Assets.font_grande_capitale.setColor(Color.BLACK);

		//disegna prezzo in mana
		testo = "" + (-comprabile.getCostoMana());
		x = Costanti.offsetXCampiComprabili;
		y -= 55;
		// The mana cost is negated both for display and for the check: a cost of -20 shows 20 and
		// asks gemmeManaSufficienti about 20, turning the value red if that check fails.
		if(!ManaBusiness.getInstance().gemmeManaSufficienti(-comprabile.getCostoMana())){
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		// The colour is reset to black because the font is shared with all other text.
		Assets.font_grande_capitale.setColor(Color.BLACK);

		//disegna guadagno
		x = Costanti.offsetXCampiComprabili;
		y -= 55;
		// Ornaments and seats show beauty and every other category shows income; there is no
		// purchase-state branch here.
		if(categoria == CategorieComprabili.ORNAMENTO
		|| categoria == CategorieComprabili.SEDILE){ //bellezza
			testo = "+" + comprabile.getBellezza();
			Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		} else {
			testo = "+" + comprabile.getGuadagno();
			Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		}

		//disegna descrizione 
		testo = comprabile.getDescrizione();
		x = getX() + Costanti.offsetXDescrizioneComprabili;
		y = getY() + Costanti.offsetYDescrizioneComprabili -offsetPremuto;
		Assets.font_piccolo.draw(batcher, testo, x, y, Costanti.wrapping_descrizione_scheda_comprabile, Align.left, true);

	}

	@Override
	public Animation<TextureRegion> getAnimazioneIcona() {
		return animazione_icona;
	}

	@Override
	public Comprabile getComprabile() {
		return comprabile;
	}

	@Override
	public TipiTile getTipo() {
		return tipo;
	}
	
}
