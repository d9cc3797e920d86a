/*
 * Base for tutorial screens: uses the empty UI, hides the tutorial hand each time a screen is
 * shown, and leaves key releases unhandled.
 */
package com.galvevio.screens.tutorials;

import com.galvevio.GalveVio;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.UiManager;

public class ScreenTutorialAbstract extends ScreenAbstract{

	public ScreenTutorialAbstract(GalveVio gioco) {
		super(gioco, UiManager.getInstance().uiVuota);
	}
	
	@Override
	public void show() {
		super.show();
		nascondiMano();
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

}
