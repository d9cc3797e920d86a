/*
 * A toggle drawn with its on or off texture and a name label, placed either centred above it or to
 * its right. A tap inside the toggle flips its state and calls the listener's onON or onOFF. setON
 * changes the state without calling the listener. Both constructors treat x as the horizontal
 * centre.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;

public class Switch extends Immagine {

	/**
	 * Package-private state; the switch starts on.
	 */
	boolean acceso = true;
	private boolean nomeAffianco = false;
	private ListenerSwitch listener;
	private String nome;
	
	public interface ListenerSwitch {
		public void onON();
		public void onOFF();
	}

	/**
	 * @param x centro
	 */
	public Switch(String nome, ListenerSwitch listener, int x, int y) {
		// x is the centre: for an 80-wide texture at x 300, the left edge is 260.
		super(Assets.switch_on, Assets.switch_off, x - Assets.switch_on.getWidth() / 2, y);
		this.listener = listener;
		this.nome = nome;
	}
	
	public Switch(String nome, ListenerSwitch listener, Texture textureOn, Texture textureOff, int x, int y) {
		super(textureOn, textureOff, x - textureOn.getWidth() / 2, y);
		this.listener = listener;
		this.nome = nome;
	}
	
	public void draw(SpriteBatch batch) {
		if (acceso) {
			batch.draw(texture_up, getX(), getY());
		} else {
			batch.draw(texture_down, getX(), getY());
		}
		
		if (!nomeAffianco){
			// The label box is twice the switch's width and starts half a width to its left, so it
			// is centred over the switch. It sits 12 px plus an eighth of the height above the
			// top.
			int x = getX() - getWidth() / 2;
			int y = getY() + getHeight() + 12 + (getHeight() / 8);
			Assets.font_medio_capitale.draw(batch, nome, x, y, getWidth() * 2, Align.center, true);
		} else {
			// The side label starts at the right edge in a box six widths wide, with its baseline
			// at 80% of the height.
			int x = getX() + getWidth();
			int y = (int) (getY() + getHeight() * 0.8);
			Assets.font_medio_capitale.draw(batch, nome, x, y, getWidth() * 6, Align.center, true);
		}
	}
	
	/**
	 * riporta il nome affianco se true, sotto se false
	 */
	public void setNomeAffianco(boolean b) {
		this.nomeAffianco  = b;
	}
	
	@Override
	public boolean isTapped(int screenX, int screenY) {
		// A hit flips acceso and notifies the listener. The return value only says whether the switch
		// was hit.
		boolean esito = true;
		if (super.isTapped(screenX, screenY)) {
			acceso = !acceso;
			notificaListener(acceso);
		} else {
			esito = false;
		}
		return esito;
	}
	
	/**
	 * Sets the state quietly: the listener is not called.
	 */
	public void setON(boolean b) {
		this.acceso = b;
	}

	/**
	 * The listener is called without a null check, so a switch that can be tapped needs one.
	 */
	private void notificaListener(boolean acceso) {
		if (acceso) { 
			listener.onON();
		} else {
			listener.onOFF();
		}
	}
}
