package com.galvevio.helper.negozio;

//DIREZIONE DI VISUALIZZAZIONE DEL NEGOZIO
public enum Direzioni{
	/**
	 * Only four values; anything using ordinal() depends on this order.
	 */
	SO, SE, NO, NE
}
