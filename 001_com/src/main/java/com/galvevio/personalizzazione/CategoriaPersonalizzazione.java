/*
 * Lists the six outfit slots and maps each to the enum of types that can be worn in it. It also
 * walks the slots in a fixed cycle, forward and backward.
 */
package com.galvevio.personalizzazione;

public enum CategoriaPersonalizzazione {
    CAPELLI,
    VESTI,
    PANTALONI,
    SCARPE,
    ACCESSORI,
    SKIN;

    /**
     * Returns the values() array of the slot's type enum, such as TipiVesti.values() for VESTI.
     * Each of the six constants has a case, so a non-null slot never gets null. A null slot throws
     * NullPointerException at the switch.
     */
    public static Object[] getTipi(CategoriaPersonalizzazione categoria) {
        Object[] tipi = null;

        switch (categoria) {
            case CAPELLI:
                tipi = TipiCapelli.values();
                break;
            case VESTI:
                tipi = TipiVesti.values();
                break;
            case PANTALONI:
                tipi = TipiPantaloni.values();
                break;
            case SCARPE:
                tipi = TipiScarpe.values();
                break;
            case ACCESSORI:
                tipi = TipiAccessori.values();
                break;
            case SKIN:
                tipi = TipiSkin.values();
                break;
        }

        return tipi;
    }

    /**
     * Steps forward through the cycle CAPELLI, SKIN, PANTALONI, SCARPE, VESTI, ACCESSORI and then
     * back to CAPELLI. The initial CAPELLI is always overwritten, because every constant has a
     * case.
     */
    public static CategoriaPersonalizzazione getSuccessiva(CategoriaPersonalizzazione categoria) {
        CategoriaPersonalizzazione succ = CategoriaPersonalizzazione.CAPELLI;

        switch (categoria) {
            case CAPELLI:
                succ = CategoriaPersonalizzazione.SKIN;
                break;
            case VESTI:
                succ = CategoriaPersonalizzazione.ACCESSORI;
                break;
            case PANTALONI:
                succ = CategoriaPersonalizzazione.SCARPE;
                break;
            case SCARPE:
                succ = CategoriaPersonalizzazione.VESTI;
                break;
            case ACCESSORI:
                succ = CategoriaPersonalizzazione.CAPELLI;
                break;
            case SKIN:
                succ = CategoriaPersonalizzazione.PANTALONI;
                break;
        }
        return succ;
    }

    /**
     * Exact inverse of getSuccessiva: for every slot, getPrecedente(getSuccessiva(x)) returns x.
     * For example, the slot after ACCESSORI is CAPELLI, and the slot before CAPELLI is ACCESSORI.
     */
    public static CategoriaPersonalizzazione getPrecedente(CategoriaPersonalizzazione categoria) {
        CategoriaPersonalizzazione prec = CategoriaPersonalizzazione.CAPELLI;

        switch (categoria) {
            case CAPELLI:
                prec = CategoriaPersonalizzazione.ACCESSORI;
                break;
            case VESTI:
                prec = CategoriaPersonalizzazione.SCARPE;
                break;
            case PANTALONI:
                prec = CategoriaPersonalizzazione.SKIN;
                break;
            case SCARPE:
                prec = CategoriaPersonalizzazione.PANTALONI;
                break;
            case ACCESSORI:
                prec = CategoriaPersonalizzazione.VESTI;
                break;
            case SKIN:
                prec = CategoriaPersonalizzazione.CAPELLI;
                break;
        }
        return prec;
    }

}
