package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.ui.generale.Immagine;

/**
 * Card for one purchasable category, showing its icon and its name.
 */
public class SchedaCategoria extends Immagine{
	
	CategorieComprabili categoria;

	public SchedaCategoria(CategorieComprabili categoria, int x, int y) {
		super(Assets.scheda_categoria, Assets.scheda_categoria_premuto, x, y);
		this.categoria = categoria;
		setSuonoPremuto(Suoni.pulsante);
	}

	public void draw(SpriteBatch batcher) {
		super.draw(batcher);
		int offs = 0;
		// While the card is pressed, the icon and the name shift down 10 pixels.
		if(pressed){
			offs = 10;
		}
		//disegna icona
		float x = getX() + 25;
		float y = getY() + 75-offs;
		batcher.draw(Assets.getIconaCategoria(categoria), x, y);

		String text = Assets.getNomeCategoriaComprabile(categoria);
		x = getX() + 20;
		y = getY() + 45 - offs;
		// The name wraps inside a centred box 100 pixels wide, starting 20 pixels in.
		Assets.font_grande_capitale.draw(batcher, text, x, y, 100, Align.center, true);
	}

	public CategorieComprabili getCategoria() {
		return categoria;
	}

}
