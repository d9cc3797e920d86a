package com.galvevio.personalizzazione;

/**
 * Skin types; the first four start owned, and SKIN_ROSA is worn.
 */
public enum TipiSkin {
    SKIN_BIANCA,
    SKIN_GIALLA,
    SKIN_ROSA,
    SKIN_MARRONE,

    SKIN_KRATOS

}
