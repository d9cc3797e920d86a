package com.galvevio.ui.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A pop-up shown by a Ui. Coordinates are in the 360x640 UI space. isTapped returns true when the
 * tap landed on the pop-up, and the Ui then removes it if isDaChiudere is true. annulla is called
 * when the pop-up is replaced by another one.
 */
public interface PopUp {
	public void draw(SpriteBatch batch, float statoTempo);
	public boolean isTouchDown(int x, int y);
	public boolean isTouchUp(int x, int y);
	public boolean isTapped(int x, int y);
	public boolean isDaChiudere();
	public void annulla();
}
