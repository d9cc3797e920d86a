/*
 * Shop card for one buyable tile type. The constructor resolves the type's animated icon, a
 * Comprabile holding its data, and its category, then picks the background by category: one for
 * ornaments and seats, another for floors and wall coverings, and the default for the rest. draw
 * paints the background, name, icon, required level, gold and mana cost, a category-specific gain
 * row and the description. Any value the player cannot yet meet is shown in red.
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
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.ui.generale.Immagine;

import java.util.Locale;

public class SchedaComprabile extends Immagine {
	
	private TipiTile tipo;
	private Animation<TextureRegion> animazione_icona;
	private Comprabile comprabile;
	private CategorieComprabili categoria;

	public SchedaComprabile(TipiTile tipo, int x, int y) {
		super(Assets.scheda_comprabile, Assets.scheda_comprabile_premuto, x, y);
		this.tipo = tipo;
		animazione_icona = Assets.getIconaComprabile(tipo);
		comprabile = new Comprabile(tipo);
		// The category decides both the background and the gain row in draw. Categories outside
		// the four listed keep the default background passed to super.
		categoria = NegozioBusiness.getInstance().getCategoriaOggetto(tipo);
		if(categoria == CategorieComprabili.ORNAMENTO
		|| categoria == CategorieComprabili.SEDILE){ //sfondo ornamento 
			texture_up = Assets.scheda_comprabile_ornamento;
			texture_down = Assets.scheda_comprabile_ornamento_premuto;
		} else if(categoria == CategorieComprabili.PAVIMENTI
				|| categoria == CategorieComprabili.TAPPEZZERIE){//sfondo permanente
			texture_up = Assets.scheda_comprabile_permanente;
			texture_down = Assets.scheda_comprabile_permanente_premuto;
		}
		setSuonoPremuto(Suoni.pulsante);
	}
	

	//cloning
	public SchedaComprabile(SchedaComprabile scheda) {
		// Builds a separate card at the same position for the same type. The icon, Comprabile and
		// background are computed again from the type instead of being taken from the source card.
		super(Assets.scheda_comprabile, Assets.scheda_comprabile_premuto, scheda.getX(), scheda.getY());
		this.tipo = scheda.getTipo();
		animazione_icona = Assets.getIconaComprabile(tipo);
		comprabile = new Comprabile(tipo);
		categoria = NegozioBusiness.getInstance().getCategoriaOggetto(tipo);
		if(categoria == CategorieComprabili.ORNAMENTO
		|| categoria == CategorieComprabili.SEDILE){ //sfondo ornamento 
			texture_up = Assets.scheda_comprabile_ornamento;
			texture_down = Assets.scheda_comprabile_ornamento_premuto;
		} else if(categoria == CategorieComprabili.PAVIMENTI
				|| categoria == CategorieComprabili.TAPPEZZERIE){//sfondo permanente
			texture_up = Assets.scheda_comprabile_permanente;
			texture_down = Assets.scheda_comprabile_permanente_premuto;
		}
		setSuonoPremuto(Suoni.pulsante);
	}

	public void draw(SpriteBatch batcher, float statoTempo) {
		int offsetPremuto = 0;
		// When pressed, all content moves down 15 pixels along with the pressed background. The
		// background is stretched to fill rettangolo.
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
		// The icon's x is an absolute offset, not relative to getX(), so only its y follows the
		// card. Wall coverings use their own y offset.
		y = getY() + Costanti.offsetYIconaSchedaComprabili-offsetPremuto;
		if(NegozioBusiness.getInstance().getCategoriaOggetto(tipo) == CategorieComprabili.TAPPEZZERIE){
			y = getY() + Costanti.offsetYIconaMuriSchedaComprabili-offsetPremuto;
		}
		// Items that are not floors are drawn on top of the shop's current floor tile, which is
		// drawn first. Floor cards show only their own tile.
		if(NegozioBusiness.getInstance().getCategoriaOggetto(tipo) != CategorieComprabili.PAVIMENTI){
			//disegna pavimento
			batcher.draw(Assets.getOggetto(NegozioBusiness.getInstance().getTipoPavimento()), x, y);
		}
		//disegna oggetto
		batcher.draw(animazione_icona.getKeyFrame(statoTempo, true), x, y);

		//disegna livello
		testo = "" + comprabile.getLivelloNegozioNecessario();
		x = Costanti.offsetXCampiComprabili;
		y = getY() + Costanti.offsetYPrimoCampoComprabili-offsetPremuto;
		// The level turns red only when it is above the shop's level. For example, 4 needed with
		// the shop at 3 is red; 3 with 3 stays black.
		if(comprabile.getLivelloNegozioNecessario() > NegozioBusiness.getInstance().getLivelloNegozio()){
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		// The font is shared by all text, so its colour goes back to black after each field;
		// otherwise the red would carry over to the next text drawn.
		Assets.font_grande_capitale.setColor(Color.BLACK);

		//disegna prezzo in gold
		testo = "" + comprabile.getCostoGold();
		x = Costanti.offsetXCampiComprabili;
		// Each later row sits offsetYTraCampiComprabili below the previous one, counting from the
		// level row.
		y -= Costanti.offsetYTraCampiComprabili;
		if(!GoldBusiness.getInstance().goldSufficienti(comprabile.getCostoGold())){
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		Assets.font_grande_capitale.setColor(Color.BLACK);

		//disegna prezzo in mana
		testo = "" + comprabile.getCostoMana();
		x = Costanti.offsetXCampiComprabili;
		y -= Costanti.offsetYTraCampiComprabili;
		if(!ManaBusiness.getInstance().manaSufficiente(comprabile.getCostoMana())){
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		Assets.font_grande_capitale.setColor(Color.BLACK);
		
		//disegna guadagno
		x = Costanti.offsetXCampiComprabili;
		y -= Costanti.offsetYTraCampiComprabili;
		// The last row depends on the category: beauty for ornaments and seats, a localised
		// purchase-state label for floors and wall coverings, and income for everything else.
		if(categoria == CategorieComprabili.ORNAMENTO
		|| categoria == CategorieComprabili.SEDILE){ //bellezza
			testo = "+" + comprabile.getBellezza();
			Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
		} else if (categoria == CategorieComprabili.PAVIMENTI
				|| categoria == CategorieComprabili.TAPPEZZERIE){ //permanente
			// The state's enum name, lowercased with Locale.ENGLISH so the key does not depend on
			// the device locale, is used as the key into testi_generali.
			String testo1 = "" + Assets.testi_generali.get(NegozioBusiness.getInstance().getStatoComperaOggetto(tipo).toString().toLowerCase(Locale.ENGLISH));
			Assets.font_medio_capitale.draw(batcher, testo1, x, y, Costanti.wrapping_campi_scheda_comprabile, Align.center, true);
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

	public Animation<TextureRegion> getAnimazioneIcona() {
		return animazione_icona;
	}

	public Comprabile getComprabile() {
		return comprabile;
	}

	public TipiTile getTipo() {
		return tipo;
	}
	
	
}
