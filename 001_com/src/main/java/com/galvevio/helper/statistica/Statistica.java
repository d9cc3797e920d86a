/*
 * Holds one statistic as a running total plus a yearly total; every increase adds to both, and
 * only the yearly one is zeroed when a year starts.
 */
package com.galvevio.helper.statistica;

public class Statistica {

	double statistica;
	double statisticaAnnuale;
	
	public Statistica() {
		setStatistica(0, 0);
	}
	
	public void setStatistica(double valore, double valoreAnnuale) {
		statistica = valore;
		statisticaAnnuale = valoreAnnuale;
	}
	
	public void aumentaValore(double aumento) {
		statistica += aumento;
		statisticaAnnuale += aumento;
	}
	
	public void resettaPerNuovoAnno() {
		statisticaAnnuale = 0;
	}
	
	public double getValore() {
		return statistica;
	}
	
	public double getValoreAnnuale() {
		return statisticaAnnuale;
	}
}
