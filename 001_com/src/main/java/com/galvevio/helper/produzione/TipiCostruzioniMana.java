/*
 * The four kinds of mana building; these names also appear in TipiPotenziamentoMana.
 */
package com.galvevio.helper.produzione;

public enum TipiCostruzioniMana {
	CERCATORE, FONTANA, ESTRATTORE, SINTETIZZATORE
}
