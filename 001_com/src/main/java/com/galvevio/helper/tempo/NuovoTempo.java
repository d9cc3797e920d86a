/*
 * Which calendar boundary, if any, one time update crossed.
 */
package com.galvevio.helper.tempo;

public enum NuovoTempo {
	NIENTE, NUOVO_GIORNO, NUOVA_SETTIMANA, NUOVO_MESE, NUOVA_STAGIONE, NUOVO_ANNO
}
