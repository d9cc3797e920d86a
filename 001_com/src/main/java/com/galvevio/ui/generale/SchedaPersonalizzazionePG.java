/*
 * Draws a card for one customisation item of a category. The card shows the base character with
 * the item's icon over it, the item's purchase state, its cost in mana or gems, and its cost in
 * gold; a cost the player can't afford is drawn in red. The constructor reads the item's data once
 * to choose the card textures, crop the base figure and decide whether to tint. Each draw reads
 * the purchase state and the player's balances again. While pressed, the contents move down by a
 * fixed offset.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.StatiCompera;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.personalizzazione.CampiDatiPersonalizzazione;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;

import java.util.HashMap;
import java.util.Locale;

public class SchedaPersonalizzazionePG extends Immagine {

	/**
	 * Vertical shift of the icon and crop of the base figure for each category; it stays 0 for
	 * SKIN and for any category without a case.
	 */
	private int offsetYIcona = 0;
	
	private CategoriaPersonalizzazione categoria;
	private String nomeTipo;
	private TextureRegion tex_icona;
	/**
	 * The base character's first idle frame facing SO, cropped so that it lines up under the item
	 * icon.
	 */
	private final TextureRegion omino; 
	private final boolean tipoColorabile;
	
	public SchedaPersonalizzazionePG(CategoriaPersonalizzazione categoria, String nomeTipoInterno, int x, int y) {
		super(Assets.scheda_personalizzazione, Assets.scheda_personalizzazione_premuto, x, y);
		this.categoria = categoria;
		this.nomeTipo = nomeTipoInterno;
		// Takes the idle animation facing SO from the nested map of state to direction; its first
		// frame serves as a static icon.
		Animation<TextureRegion> animazione_icona = (Animation) ((HashMap) Assets.getAnimazioneTipoPersonalizzazione(categoria, nomeTipoInterno).get(StatoPersonaggio.IDLE)).get(Direzioni.SO);
		this.tex_icona = animazione_icona.getKeyFrame(0, true);
		
		/**
		 * controllo se richiede gemme
		 */
		if (PersonalizzazioneBusiness.getInstance().getDato(nomeTipo, CampiDatiPersonalizzazione.COSTO_MANA) < 0) {
			setTextureUp(Assets.scheda_personalizzazione_gemme);
			setTextureDown(Assets.scheda_personalizzazione_gemme_premuto);
		}
		
		/**
		 * suono alla pressione
		 */
		setSuonoPremuto(Suoni.pulsante);
		
		/**
		 * una piccola regolazione all'asse y
		 */
		switch (categoria) {
		
			case CAPELLI:
				offsetYIcona = -10;
			break;
			
			case VESTI:
				offsetYIcona = 15;
			break;
			
			case PANTALONI:
				offsetYIcona = 40;
			break;
			
			case SCARPE:
				offsetYIcona = 45;
			break;
			
			case ACCESSORI:
				offsetYIcona = 30;
			break;
			
			case SKIN:
				offsetYIcona = 0;
			break;
			
			default:
			break;
		}
		
		TextureRegion frameBase = Assets.pgBase.get(StatoPersonaggio.IDLE).get(Direzioni.SO).getKeyFrame(0);
		// Crop example: PANTALONI (40) starts the region 25 rows below the frame's top and makes
		// it 25 rows shorter; CAPELLI (-10) starts 25 rows above the top and adds 25 rows.
		omino = new TextureRegion(frameBase, 0, offsetYIcona - 15, frameBase.getRegionWidth(), frameBase.getRegionHeight() - offsetYIcona + 15);
		// Only a COLORABILE value of 1 enables the category tint.
		tipoColorabile = PersonalizzazioneBusiness.getInstance().getDato(nomeTipo, CampiDatiPersonalizzazione.COLORABILE) == 1 ? true : false;
	}
	
	public void draw(SpriteBatch batcher, float statoTempo) {
		int offsetPremuto = 0;
		if (pressed) {
			offsetPremuto = Costanti.offsetYSchedaPremutaPersonalizzazione;
		}

		/**
		 * sfondo bianco dietro l'icona, più basso se premuta
		 */
		int x = getX();
		// The white background starts 20 px above the card's bottom and is shortened by the press
		// offset.
		int y = getY() + 20;
		batcher.draw(Assets.bianco, 
			x, 
			y, 
			getWidth(), 
			getHeight() - 20 - offsetPremuto);
		
		/**
		 * icona centrata
		 */
		drawIcona(batcher, offsetPremuto);

		// The card frame is drawn after the background and the icon so that it overlaps them.
		if (pressed) {
			batcher.draw(texture_down, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		} else {
			batcher.draw(texture_up, rettangolo.x, rettangolo.y, rettangolo.width, rettangolo.height);
		}

		StatiCompera statoCompera = PersonalizzazioneBusiness.getInstance().getStatoComperaOggetto(nomeTipo);
		
		/**
		 * stato compera
		 */
		x = getX() + Costanti.offsetXCampiSchedaPersonalizzazione;
		y = getY() + 35 + 1;
		// The state name, lowercased with the English locale, is the key into the general texts.
		String testo = Assets.testi_generali.get(statoCompera.toString().toLowerCase(Locale.ENGLISH));
		Assets.font_medio_piccolo_capitale.draw(batcher, testo, x, y - offsetPremuto, Costanti.wrapping_campi_scheda_personalizzazione, Align.center, true);

		/**
		 * costo in pietre mana, o in gemme se negativo
		 */
		long costoMana = PersonalizzazioneBusiness.getInstance().getDato(nomeTipo, CampiDatiPersonalizzazione.COSTO_MANA);
		// In the NON_ATTIVO and ATTIVO states the cost is shown as 0, and 0 is the amount checked
		// against the balance.
		if (statoCompera == StatiCompera.NON_ATTIVO || statoCompera == StatiCompera.ATTIVO) {
			costoMana = 0;
		}
		// The absolute value is shown: a cost of -30 shows "30" and checks for 30 gems.
		testo = (costoMana < 0 ? -costoMana : costoMana) + "";
		y += Costanti.offsetYTraCampiSchedaPersonalizzazione;
		if (costoMana >= 0) {
			if (!ManaBusiness.getInstance().manaSufficiente(costoMana)) {
				Assets.font_medio_capitale.setColor(Color.RED);
			}
		} else {
			if (!ManaBusiness.getInstance().gemmeManaSufficienti(-costoMana)) {
				Assets.font_medio_capitale.setColor(Color.RED);
			}
		}
		Assets.font_medio_capitale.draw(batcher, testo, x, y - offsetPremuto, Costanti.wrapping_campi_scheda_personalizzazione, Align.center, true);
		// The large font is shared, so it goes back to black for the next field.
		Assets.font_medio_capitale.setColor(Color.BLACK);

		/**
		 * costo in monete d'oro
		 */
		long costoGold = PersonalizzazioneBusiness.getInstance().getDato(nomeTipo, CampiDatiPersonalizzazione.COSTO_GOLD);
		// The same zeroing as for mana, so those states show 0 gold too.
		if (statoCompera == StatiCompera.NON_ATTIVO || statoCompera == StatiCompera.ATTIVO) {
			costoGold = 0;
		}
		testo = costoGold + "";
		// Each cost field sits one fixed step above the previous one.
		y += Costanti.offsetYTraCampiSchedaPersonalizzazione;
		if (!GoldBusiness.getInstance().goldSufficienti(costoGold)) {
			Assets.font_medio_capitale.setColor(Color.RED);
		}
		Assets.font_medio_capitale.draw(batcher, testo, x, y - offsetPremuto, Costanti.wrapping_campi_scheda_personalizzazione, Align.center, true);
		Assets.font_medio_capitale.setColor(Color.BLACK);
	}

	private void drawIcona(SpriteBatch batcher, int offsetPremuto) {
		// Both images are drawn at double size, so subtracting the full region width centres them.
		// Example: a card 200 wide and a region 30 wide give x + 70, spanning 70 to 130.
		int x = getX() + getWidth() / 2 - (omino.getRegionWidth());
		// This y uses the icon's height, not the figure's, so the figure and the item share one
		// baseline.
		int y = getY() + getHeight() - tex_icona.getRegionHeight() * 2 - offsetPremuto + offsetYIcona;
		batcher.draw(omino, x, y, omino.getRegionWidth() * 2, omino.getRegionHeight() * 2);
		
		x = getX() + getWidth() / 2 - (tex_icona.getRegionWidth());
		y = getY() + getHeight() - tex_icona.getRegionHeight() * 2 - offsetPremuto + offsetYIcona;
		
		/**
		 * uso il colore se esiste ed è coloratura della categoria e non del singolo dettaglio
		 */
		Color coloreOriginale = batcher.getColor().cpy();
		if (tipoColorabile) {
			batcher.setColor(PersonalizzazioneBusiness.getInstance().getColoreCategoria(categoria));
		}
		batcher.draw(tex_icona, x, y, tex_icona.getRegionWidth() * 2, tex_icona.getRegionHeight() * 2);
		batcher.setColor(coloreOriginale);
	}
	
	public CategoriaPersonalizzazione getCategoria() {
		return categoria;
	}
	
	public String getNomeTipo() {
		return nomeTipo;
	}
}
