/*
 * Adds nothing to UiAbstract; every behaviour is inherited unchanged.
 */
package com.galvevio.ui;

public class UiManaPotenziamenti extends UiAbstract{
	
}
