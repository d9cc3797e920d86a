/*
 * Fields whose lowercased names, appended after a type name, form personalisation data keys.
 */
package com.galvevio.personalizzazione;

public enum CampiDatiPersonalizzazione {
    COSTO_MANA,
    COSTO_GOLD,
    LIVELLO_NEGOZIO_NECESSARIO,
    COLORABILE
}
