/*
 * States a character can be in, used to choose animations and idle timing.
 */
package com.galvevio.helper.negozio.personaggi;

public enum StatoPersonaggio {
	IDLE, CAMMINA, SEDUTO, USANDO_OGGETTO, CASTING;
}
