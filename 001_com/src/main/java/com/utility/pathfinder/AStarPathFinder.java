package com.utility.pathfinder;

import java.util.PriorityQueue;

/**
 * A* sulle tile di una TileBasedMap. Every search sizes its own bookkeeping from the map's current
 * size and keeps it in local variables, so a map that grows between searches is fine and each AI
 * thread can own a finder.
 */
public class AStarPathFinder implements PathFinder {

	private final TileBasedMap mappa;
	private final int maxSearchDistance;
	private final boolean allowDiagMovement;

	/**
	 * @param mappa la mappa su cui cercare
	 * @param maxSearchDistance paths of more moves than this are not searched, so they count as no path
	 * @param allowDiagMovement true to allow the four diagonal moves too
	 */
	public AStarPathFinder(TileBasedMap mappa, int maxSearchDistance, boolean allowDiagMovement) {
		this.mappa = mappa;
		this.maxSearchDistance = maxSearchDistance;
		this.allowDiagMovement = allowDiagMovement;
	}

	/**
	 * Null when start equals target (callers treat that case themselves), when the start lies
	 * outside the map, when the target is blocked or when no path exists. The start tile itself is
	 * never tested with blocked, so a character standing on a seat can leave it.
	 */
	@Override
	public Path findPath(Mover mover, int sx, int sy, int tx, int ty) {
		Nodo arrivo = cerca(mover, sx, sy, tx, ty);
		if (arrivo == null) return null;
		Path percorso = new Path();
		for (Nodo nodo = arrivo; nodo != null; nodo = nodo.padre) {
			percorso.prependStep(nodo.x, nodo.y);
		}
		return percorso;
	}

	@Override
	public Step bestFirstStep(Mover mover, int sx, int sy, int tx, int ty) {
		Path percorso = findPath(mover, sx, sy, tx, ty);
		return percorso == null ? null : percorso.getStep(1);
	}

	/**
	 * The path from the start up to its middle step: a path of n moves keeps its first (n+1)/2.
	 */
	@Override
	public Path bestSemiPath(Mover mover, int sx, int sy, int tx, int ty) {
		Path percorso = findPath(mover, sx, sy, tx, ty);
		if (percorso == null) return null;
		Path meta = new Path();
		int ultimo = percorso.getLength() / 2;
		for (int i = 0; i <= ultimo; i++) {
			meta.appendStep(percorso.getStep(i).getX(), percorso.getStep(i).getY());
		}
		return meta;
	}

	private Nodo cerca(Mover mover, int sx, int sy, int tx, int ty) {
		int lunghezza = mappa.getWidthInTiles();
		int altezza = mappa.getHeightInTiles();
		if (fuori(sx, sy, lunghezza, altezza) || (sx == tx && sy == ty) || mappa.blocked(mover, tx, ty)) {
			return null;
		}
		Nodo[][] nodi = new Nodo[lunghezza][altezza];
		PriorityQueue<Nodo> aperti = new PriorityQueue<Nodo>();
		Nodo partenza = new Nodo(sx, sy);
		nodi[sx][sy] = partenza;
		aperti.add(partenza);

		while (!aperti.isEmpty()) {
			Nodo corrente = aperti.poll();
			if (corrente.x == tx && corrente.y == ty) return corrente;
			if (corrente.profondita >= maxSearchDistance) continue;

			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if ((dx == 0 && dy == 0) || (!allowDiagMovement && dx != 0 && dy != 0)) continue;
					int nx = corrente.x + dx;
					int ny = corrente.y + dy;
					if (fuori(nx, ny, lunghezza, altezza) || mappa.blocked(mover, nx, ny)) continue;
					mappa.pathFinderVisited(nx, ny);
					float costo = corrente.costo + mappa.getCost(mover, corrente.x, corrente.y, nx, ny);
					Nodo vicino = nodi[nx][ny];
					if (vicino == null) {
						vicino = new Nodo(nx, ny);
						nodi[nx][ny] = vicino;
					} else if (costo < vicino.costo) {
						// A cheaper way in: queue it again (remove does nothing if it was already expanded).
						aperti.remove(vicino);
					} else {
						continue;
					}
					vicino.padre = corrente;
					vicino.costo = costo;
					vicino.profondita = corrente.profondita + 1;
					vicino.stima = costo + stima(nx, ny, tx, ty);
					aperti.add(vicino);
				}
			}
		}
		return null;
	}

	/**
	 * Manhattan distance for four-neighbour moves, Chebyshev distance with diagonals: the number
	 * of moves left when every move costs 1.
	 */
	private float stima(int x, int y, int tx, int ty) {
		int dx = Math.abs(tx - x);
		int dy = Math.abs(ty - y);
		return allowDiagMovement ? Math.max(dx, dy) : dx + dy;
	}

	private static boolean fuori(int x, int y, int lunghezza, int altezza) {
		return x < 0 || y < 0 || x >= lunghezza || y >= altezza;
	}

	private static class Nodo implements Comparable<Nodo> {
		final int x;
		final int y;
		Nodo padre;
		float costo;
		float stima;
		int profondita;

		Nodo(int x, int y) {
			this.x = x;
			this.y = y;
		}

		@Override
		public int compareTo(Nodo altro) {
			return Float.compare(stima, altro.stima);
		}
	}
}
