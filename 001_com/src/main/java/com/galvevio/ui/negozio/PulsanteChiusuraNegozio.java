/*
 * Button that opens or closes the shop through the NegozioBusiness singleton, showing open or
 * closed textures to match.
 */
package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.ui.generale.Immagine;

public class PulsanteChiusuraNegozio extends Immagine {
	
	public PulsanteChiusuraNegozio(int x, int y) {
		super(Assets.pulsante_chiuso, Assets.pulsante_chiuso_premuto, x, y);
		setSuonoPremuto(Suoni.pulsante);
	}

	@Override
	public void draw(Batch batcher) {
		// Textures are chosen from the shop state on every frame, so the button matches the state
		// even when it changes elsewhere.
		NegozioBusiness negozio = NegozioBusiness.getInstance();
		if(negozio.isAperto()){
			texture_up = Assets.pulsante_aperto;
			texture_down = Assets.pulsante_aperto_premuto;
		} else {
			texture_up = Assets.pulsante_chiuso;
			texture_down = Assets.pulsante_chiuso_premuto;
	}
		super.draw(batcher);
	}

	@Override
	public boolean isTapped(int screenX, int screenY) {
		// Only a hit on the button toggles the shop. The textures are swapped at once, and true
		// marks the tap as handled.
		if(super.isTapped(screenX, screenY)){
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			if(negozio.isAperto()){
				texture_up = Assets.pulsante_chiuso;
				texture_down = Assets.pulsante_chiuso_premuto;
				NegozioBusiness.getInstance().chiudiNegozio();
			} else {
				texture_up = Assets.pulsante_aperto;
				texture_down = Assets.pulsante_aperto_premuto;
				NegozioBusiness.getInstance().apriNegozio();
			}
			return true;
		}
		return false;
	}

}
