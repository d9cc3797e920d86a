/*
 * Card for one mana upgrade type. Each draw first updates the icon, then paints the card and reads
 * the current Potenziamento from the ManaBusiness singleton to write its name, icon, level, cost
 * and description, plus a green bonus line when a next bonus exists. Pressing swaps to the down
 * texture and lowers all content by offsetYSchedaPremutaPotenziamenti. The fields are protected so
 * subclasses such as SchedaPersonalizzazione can reuse the type and icon with their own layout.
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
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.Potenziamento;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.ui.generale.Immagine;

public class SchedaPotenziamento extends Immagine {

	protected TipiPotenziamentoMana tipo;
	protected Animation<TextureRegion> animazione_icona;
	
	public SchedaPotenziamento(TipiPotenziamentoMana tipo, int x, int y) {
		super(Assets.scheda_potenziamento, Assets.scheda_potenziamento_premuto, x, y);
		
		this.tipo = tipo;
		
		animazione_icona = Assets.getPotenziamentoMana(tipo);
		
		setSuonoPremuto(Suoni.pulsante);
	}

	public void draw(SpriteBatch batcher, float statoTempo) {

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
		// The name is centred over the full card width, 12 units below the top edge.
		float y = getY() + getHeight() - 12 - offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, getWidth(), Align.center, true);
		

		x = getX() + getWidth() - Costanti.offsetXIconaSchedaPotenziamenti;
		y = getY() + Costanti.offsetYIconaSchedaPotenziamenti - offsetPremuto;
		batcher.draw(animazione_icona.getKeyFrame(statoTempo, true), x, y);
		
		testo = "" + potenziamento.getLivello();
		x = getX() + Costanti.offsetXCampiSchedaPotenziamenti;
		y = getY() + Costanti.offsetYLivelloSchedaPotenziamenti - offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_potenziamento_mana, Align.center, true);
		
		testo = "" + potenziamento.getCosto();
		x = getX() + Costanti.offsetXCampiSchedaPotenziamenti;
		y = getY() + Costanti.offsetYCostoSchedaPotenziamenti - offsetPremuto;
		// Red marks a cost above the current total mana; the colour is reset to black right after,
		// since the font is shared.
		if(potenziamento.getCosto() > ManaBusiness.getInstance().getManaTotale()) {
			Assets.font_grande_capitale.setColor(Color.RED);
		}
		Assets.font_grande_capitale.draw(batcher, testo, x, y, Costanti.wrapping_campi_scheda_potenziamento_mana, Align.center, true);
		Assets.font_grande_capitale.setColor(Color.BLACK);
		
		testo = potenziamento.getDescrizione();
		x = getX() + Costanti.offsetXDescrizioneSchedaPotenziamenti;
		y = getY() + Costanti.offsetYDescrizioneSchedaPotenziamenti - offsetPremuto;
		Assets.font_piccolo.draw(batcher, testo, x, y, Costanti.wrapping_descrizione_scheda_potenziamento_mana, Align.left, true);
		
		// A value of -1 skips the green next-bonus line; any other value shows it, and the font
		// colour is restored to black afterwards.
		if(potenziamento.getAumentoProduzioneSuccessivo() != -1) {
			testo = potenziamento.getDescrizionePotenziamento();
			x = getX() + Costanti.offsetXDescrizioneSchedaPotenziamenti;
			y = getY() + Costanti.offsetYDescrizionePotenziamentoSchedaPotenziamenti - offsetPremuto;
			Assets.font_medio_piccolo_capitale.setColor(Costanti.colore_verde);
			Assets.font_medio_piccolo_capitale.draw(batcher, testo, x, y, 315, Align.left, true);
			Assets.font_medio_piccolo_capitale.setColor(Color.BLACK);
		}
		
	}
	
	/**
	 * Once the upgrade reports max level, the icon becomes Assets.maxLiv; nothing here switches it
	 * back, and a null upgrade leaves the icon unchanged.
	 */
	protected void aggiornaIcona() {
		Potenziamento potenziamento = ManaBusiness.getInstance().getPotenziamento(tipo);
		
		if(potenziamento != null && potenziamento.isMaxLiv()) {
			animazione_icona = Assets.maxLiv;
		}
	}

	/**
	 * Replaces the icon directly; on the next draw aggiornaIcona still overrides it with maxLiv if
	 * the upgrade is at max level.
	 */
	public void setIcona(Animation<TextureRegion> icona) {
		this.animazione_icona = icona;
	}
	
	public TipiPotenziamentoMana getTipo() {
		return tipo;
	}
}
