/*
 * Kinds of mana upgrade: three general ones plus one per mana building kind.
 */
package com.galvevio.helper.produzione;

public enum TipiPotenziamentoMana {
	PRODUTTORE, RECIPIENTE, PERSONALIZZAZIONE,
	CERCATORE, FONTANA, ESTRATTORE, SINTETIZZATORE
}
