package com.utility.pools;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.ui.generale.EffettoScenico;

import java.util.LinkedList;
import java.util.List;

/**
 * Classe padre dei pool di effetti scenici
 *
 */
public abstract class PoolEffettiScenici {
	protected List<EffettoScenico> effettiInUso;
	protected List<EffettoScenico> effettiNonInUso;
	
	public PoolEffettiScenici(){
		effettiInUso = new LinkedList<EffettoScenico>();
		effettiNonInUso = new LinkedList<EffettoScenico>();
	}
	
	/**
	 * Disegna gli effetti in uso che hanno ancora tempo, e sposta gli altri tra quelli non in uso
	 * @param batch
	 * @param statoTempo
	 */
	public synchronized void drawAll(Batch batch, float statoTempo) {
		// Expired effects are not drawn; they move to the free list for reuse by the subclasses.
		for (int i = 0; i < effettiInUso.size(); i++) {
			//se ha del tempo, disegno, se non ne ha lo metto nella lista di quelli da riciclare
			if (effettiInUso.get(i).getTempoRimanente() > 0) {
				effettiInUso.get(i).draw(batch, statoTempo);
			} else {
				effettiNonInUso.add(effettiInUso.get(i));
				effettiInUso.remove(i); // l'elemento successivo scala all'indice corrente
				// Re-checks the same index, which now holds the next element.
				i--;
			}
		}
	}
}
