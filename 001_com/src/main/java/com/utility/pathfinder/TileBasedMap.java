package com.utility.pathfinder;

/**
 * The description of a class providing the pathfinder some insight into
 * the tile based map. 
 * 
 */
public interface TileBasedMap {

	/**
     * Ottiene l'altezza del map.
     * 
     * @return l'altezza in tiles per il map.
     */
	public int getHeightInTiles();
	
	/**
     * Ottiene la lunghezza del map.
     * 
     * @return la lunghezza in tiles del map.
     */
	public int getWidthInTiles();

	/**
     * Notifica che una data tile è stata visitata dal finder.
     * 
     * @param x la X position della tile.
     * @param y la Y position della tile.
     */
	public void pathFinderVisited(int x, int y);

	/**
     * Controlla che una tile sia o non sia "bloccata" (cioè non attraversabile con certi oggetti).
     * 
     * @param mover l'unita che compare sul tile che ci interessa.
     * @param x la X position della tile.
     * @param y la Y position della tile.
     * @return Vero se la tile è bloccata, falso se l'unità la può superare.
     */
	public boolean blocked(Mover mover, int x, int y);

	/**
     * Ottiene il costo di muoversi su una determinata tile.
     * 
     * @param mover l'unita che compare sulla tile analizzata.
     * @param sx la X position della tile da esaminare.
     * @param sy la Y position della tile da esaminare.
     * @param tx la X position dei tiles adiacenti
     * @param ty la Y position dei tiles adiacenti
     * @return il costo di muoversi sulla tile target. 
     */
	public float getCost(Mover mover, int sx, int sy, int tx, int ty);
	
	/**
	 * Controllo che la posizione passata sia dentro alla mappa oppure no.
	 * 
	 * @param x la X position della tile da controllare.
	 * @param y la Y position della tile da controllare.
	 * @return Vero se la tile è fuori dalla mappa
     */
	public boolean outOfMap(int x, int y);
}
