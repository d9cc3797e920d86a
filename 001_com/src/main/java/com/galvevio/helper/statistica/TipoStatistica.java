/*
 * Keys for every tracked game statistic; StatisticheBusiness creates one entry per constant.
 */
package com.galvevio.helper.statistica;

public enum TipoStatistica {
	goldMaxRaggiunto,
	manaMaxRaggiunto,
	numeroCostruzioniComprate,
	numeroOggettiComprati,
	clientiEntrati,
	goldGuadagnato,
	goldSpeso,
	manaProdotto,
	manaSpeso,
	manaTap,
	numeroTap,
	secondiDiGioco,
	criminaliArrestati,
	oroRubato,
	oroRecuperato
}
