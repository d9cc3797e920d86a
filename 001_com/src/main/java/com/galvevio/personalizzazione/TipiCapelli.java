/*
 * Hair types. Each constant's name serves as a bought-list entry and as a data-key prefix, and the
 * constructor equips the male or female base style.
 */
package com.galvevio.personalizzazione;

public enum TipiCapelli {

    PELATO,
    CAPELLI_FINN,
    CAPELLI_NINJA,
    CAPELLI_MARIO,
    CAPELLI_BABBO_NATALE,

    /**
     * The male and female base styles start out owned.
     */
    CAPELLI_MASCHIO_BASE,
    CAPELLI_MASCHIO_1,
    CAPELLI_MASCHIO_2,
    CAPELLI_MASCHIO_3,
    CAPELLI_MASCHIO_4,
    CAPELLI_MASCHIO_5,
    CAPELLI_MASCHIO_6,
    CAPELLI_MASCHIO_7,

    CAPELLI_FEMMINA_BASE,
    CAPELLI_FEMMINA_1,
    CAPELLI_FEMMINA_2,
    CAPELLI_FEMMINA_3,
    CAPELLI_FEMMINA_4,
    CAPELLI_FEMMINA_5,
    CAPELLI_FEMMINA_6,
    CAPELLI_FEMMINA_7,
    CAPELLI_FEMMINA_8,
    CAPELLI_FEMMINA_9,
    CAPELLI_FEMMINA_10,
    CAPELLI_FEMMINA_11,
    CAPELLI_FEMMINA_12


}
