/*
 * Category tab for the shop. Immagine draws the background, then the category's icon and name are
 * painted on top. Both are lowered by a fixed offset while the tab is pressed.
 */
package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.ui.generale.Immagine;

public class SchedaCategoria extends Immagine{
	
	CategorieComprabili categoria;

	public SchedaCategoria(CategorieComprabili categoria, int x, int y) {
		super(Assets.scheda_categoria, Assets.scheda_categoria_premuto, x, y);
		this.categoria = categoria;
		setSuonoPremuto(Suoni.pulsante);
	}

	public void draw(SpriteBatch batcher) {
		// The background is drawn first so the icon and name appear above it.
		super.draw(batcher);
		int offsetPremuto = 0;
		if(pressed){
			offsetPremuto = Costanti.offsetYSchedaPremutaCategorie;
		}
		//disegna icona
		float x = getX() + Costanti.offsetXIconaSchedaCategorie;
		float y = getY() + Costanti.offsetYIconaSchedaCategorie-offsetPremuto;
		batcher.draw(Assets.getIconaCategoria(categoria), x, y);

		// The name is centred and wrapped within wrapping_testo_scheda_categorie.
		String text = Assets.getNomeCategoriaComprabile(categoria);
		x = getX() + Costanti.offsetXTestoSchedaCategorie;
		y = getY() + Costanti.offsetYTestoSchedaCategorie - offsetPremuto;
		Assets.font_grande_capitale.draw(batcher, text, x, y, Costanti.wrapping_testo_scheda_categorie, Align.center, true);
	}

	public CategorieComprabili getCategoria() {
		return categoria;
	}

}
