/*
 * Lists the six mood values a character can carry, NULLO through VOGLIA.
 */
package com.galvevio.helper.negozio.personaggi;

public enum UmorePersonaggio {
	NULLO, FAME, FATICA, NOIA, SENZA_SOLDI, VOGLIA;
}
