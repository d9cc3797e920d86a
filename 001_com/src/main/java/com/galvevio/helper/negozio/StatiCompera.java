/*
 * Enumerates three purchase states as plain constants, with no fields or methods.
 */
package com.galvevio.helper.negozio;

public enum StatiCompera {
    NON_COMPRATO,
    ATTIVO,
    NON_ATTIVO
}
