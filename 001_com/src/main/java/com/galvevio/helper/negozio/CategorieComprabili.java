/*
 * Lists the categories of purchasable items, plus a fixed subset marking those categories whose
 * items can be used.
 */
package com.galvevio.helper.negozio;

public enum CategorieComprabili{

	NESSUNA, CIBO, GIOCO, MANA, SEDILE, ORNAMENTO, DIPENDENTI, PAVIMENTI, TAPPEZZERIE, LETTERE;

	public static CategorieComprabili[] CATEGORIE_OGGETTI_USABILI = 
		{CategorieComprabili.MANA, 
		 CategorieComprabili.CIBO, 
		 CategorieComprabili.SEDILE, 
		 CategorieComprabili.GIOCO, 
		 CategorieComprabili.ORNAMENTO};
}
