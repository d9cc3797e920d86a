package com.galvevio.ui.popup;

/**
 * Answers of a PopUpComunicazione: yes for the check button, annulla when it is closed or
 * replaced without an answer.
 */
public interface ListenerComunicazione {
	public void yes();
	public void annulla();
}
