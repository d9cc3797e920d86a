package com.utility.pathfinder;

/**
 * Find a path from a given source to a given target.
 * 
 *
 */
public interface PathFinder {
	/**
     * Find a path from the starting location provided (sx,sy) to the target
     * location (tx,ty). avoiding blockages and attempting to honour costs
     * provided by the tile map.
     * 
     * @param mover l'entità usata per vedere se una determinata mattonella è valida o no.
     * @param sx il componente X del luogo di partenza.
     * @param sy il componente Y del luogo di partenza.
     * @param tx il componente X del target.
     * @param ty il componente Y del target.
     * @return il percorso trovato, null se nessuno trovato.
     */
	public Path findPath(Mover mover, int sx, int sy, int tx, int ty);
	
	/**
     * Trova solamente il primo passo per muoversi dalla partenza verso il target.
     * 
     * @param mover l'entità usata per vedere se una determinata mattonella è valida o no.
     * @param sx il componente X del luogo di partenza.
     * @param sy il componente Y del luogo di partenza.
     * @param tx il componente X del target.
     * @param ty il componente Y del target.
     * @return il passo trovato, null se nessuno trovato.
     */
	public Step bestFirstStep(Mover mover, int sx, int sy, int tx, int ty);
	
	/**
     * Trova solamente metà percorso trovato da A*
     * @param mover l'entità usata per il check se la mattonella è valida o no.
     * @param sx il componente X della posizione iniziale.
     * @param sy il componente Y della posizione iniziale.
     * @param tx il componente X del target.
     * @param ty il componente Y del target.
     * @return il percorso trovato, null se nessun percorso è stato trovato.
     */
	public Path bestSemiPath(Mover mover, int sx, int sy, int tx, int ty);
}
