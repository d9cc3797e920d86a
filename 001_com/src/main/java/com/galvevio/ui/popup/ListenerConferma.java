package com.galvevio.ui.popup;

/**
 * Answers of a PopUpConferma: yes, no, or annulla when it is closed or replaced without an
 * answer.
 */
public interface ListenerConferma {
	public void yes();
	public void no();
	public void annulla();
}
