package com.galvevio.helper.negozio.personaggi;

import com.utility.pathfinder.Mover;

/** classe usata per spostare i personaggi nei diversi tile **/
public class UnitMover implements Mover {
	
	/* Questo verrà passato al metodo blocked. Se vogliamo fare un pathfinding con un qualche algoritmo
	 * che tenga conto di qualche info (es. livelli altimetrici) possiamo spostarla qui.
	 */
	
}
