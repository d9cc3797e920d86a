/*
 * Tunic types; VESTE_BASE starts as both owned and worn.
 */
package com.galvevio.personalizzazione;

public enum TipiVesti {
    VESTE_BASE,
    VESTE_BABBO_NATALE,
    VESTE_RIGHE,
    VESTE_SCHELETRO,
    VESTE_KRATOS,
    VESTE_FINN,
    VESTE_NINJA,
    VESTE_ARMATURA,
    VESTE_MAGO
}
