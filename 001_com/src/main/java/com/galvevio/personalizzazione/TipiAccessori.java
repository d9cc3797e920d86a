/*
 * Accessory types; the constructor equips STAFFA_BASE and marks it as bought.
 */
package com.galvevio.personalizzazione;

public enum TipiAccessori {
    STAFFA_BASE,
    ARMI_KRATOS,
    SPADA_FINN,
    BASTONE_ZUCCHERO
}
