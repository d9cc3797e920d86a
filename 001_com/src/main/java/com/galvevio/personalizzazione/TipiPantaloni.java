/*
 * Trouser types; PANTALONI_BASE starts as both owned and worn.
 */
package com.galvevio.personalizzazione;

public enum TipiPantaloni {
    PANTALONI_BASE,
    PANTALONI_BABBO_NATALE,
    PANTALONI_ATTILLATI,
    PANTALONI_KRATOS,
    PANTALONI_NINJA
}
