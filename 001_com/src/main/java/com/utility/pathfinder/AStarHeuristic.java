package com.utility.pathfinder;

/**
 * A heuristic that drives the search based on moving a given unit to
 * a given location. 
 * 
 */
public interface AStarHeuristic {

	/**
	 * Ottiene una stima del costo del muoversi dalla posizione x,y alla posizione tx,ty
	 * 
	 * @param map la mappa
	 * @param mover l'unita in movimento
	 * @param x il componente X di partenza
	 * @param y il componente Y di partenza
	 * @param tx il componente X del target
	 * @param ty il componente Y del target
	 * @return la stima del costo
	 */
	public float getCost(TileBasedMap map, Mover mover, int x, int y, int tx, int ty);
}
