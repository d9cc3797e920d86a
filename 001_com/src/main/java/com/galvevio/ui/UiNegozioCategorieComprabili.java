/*
 * Shop categories UI that relies entirely on the inherited UiAbstract behaviour.
 */
package com.galvevio.ui;

public class UiNegozioCategorieComprabili extends UiAbstract {

}
