/*
 * Button that ignores its own textures and draws the pulsante_ads animations, using the pressed
 * one while isPressed is true.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.screens.ScreenAbstract;

public class BottoneGemmeMana extends Immagine{

	public BottoneGemmeMana(int x, int y) {
		super(
			Assets.pulsante_altra_schermata,
			Assets.pulsante_altra_schermata, 
			x, 
			y);

	}
	@Override
	public void draw(Batch batcher) {
		// The frame time stays 0, which freezes the animation on its first frame, unless
		// GalveVio.isAdGuardabile() is true.
		float statoTempo = 0;
		if(GalveVio.isAdGuardabile()){
			statoTempo = ScreenAbstract.getStatoTempo();
		}
		if(!isPressed()){
			
				batcher.draw(Assets.pulsante_ads.getKeyFrame(statoTempo, true), rettangolo.x, rettangolo.y, getWidth(), getHeight());
			
		}else{
			batcher.draw(Assets.pulsante_ads_premuto.getKeyFrame(statoTempo, true), rettangolo.x, rettangolo.y, getWidth(), getHeight());
			
			}
	}
}
