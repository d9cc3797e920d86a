/*
 * Character customisation UI that relies entirely on the inherited UiAbstract behaviour.
 */
package com.galvevio.ui;

public class UiPersonalizzazionePG extends UiAbstract {

}
