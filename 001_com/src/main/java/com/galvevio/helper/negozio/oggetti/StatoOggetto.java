/*
 * Object states; OggettoUsabile.update derives SENZA_MANA or USURATO but leaves NON_ACCESSIBILE
 * untouched.
 */
package com.galvevio.helper.negozio.oggetti;

public enum StatoOggetto {
	IDLE, IN_USO, SENZA_MANA, USURATO, NON_ACCESSIBILE;
}
