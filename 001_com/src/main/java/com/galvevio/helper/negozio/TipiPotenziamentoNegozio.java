/*
 * Upgrade kinds that select a Potenziamento's shop data in Costanti.
 */
package com.galvevio.helper.negozio;

public enum TipiPotenziamentoNegozio {
    ALLARGA_NEGOZIO,
    POTENZIA_CASSAFORTE,
    POTENZIA_INGROSSO,
    MIGLIORA_ESTERNO,
    PRESTIGIO
}
