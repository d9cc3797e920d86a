/*
 * Shoe types; SCARPE_BASE starts as both owned and worn.
 */
package com.galvevio.personalizzazione;

public enum TipiScarpe {
    SCARPE_BASE,
    SCARPE_KRATOS,
    SCARPE_SORA
}
