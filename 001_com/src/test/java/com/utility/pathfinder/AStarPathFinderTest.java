package com.utility.pathfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AStarPathFinderTest {

	/** Square map that can grow, with blocked tiles set by hand. */
	private static class MappaProva implements TileBasedMap {
		int lato;
		boolean[][] bloccate = new boolean[20][20];

		MappaProva(int lato) {
			this.lato = lato;
		}

		public int getHeightInTiles() { return lato; }
		public int getWidthInTiles() { return lato; }
		public void pathFinderVisited(int x, int y) { if (outOfMap(x, y)) throw new AssertionError("visited " + x + "," + y); }
		public boolean blocked(Mover mover, int x, int y) { return outOfMap(x, y) || bloccate[x][y]; }
		public float getCost(Mover mover, int sx, int sy, int tx, int ty) { return 1f; }
		public boolean outOfMap(int x, int y) { return x < 0 || y < 0 || x >= lato || y >= lato; }
	}

	private static final Mover MOVER = new Mover() {};

	/** Start and target at the ends, every move one tile along one axis, no blocked tile after the start. */
	private static void controllaPercorso(MappaProva mappa, Path percorso, int sx, int sy, int tx, int ty) {
		assertNotNull(percorso);
		assertEquals(sx, percorso.getStep(0).getX());
		assertEquals(sy, percorso.getStep(0).getY());
		Step ultimo = percorso.getStep(percorso.getLength() - 1);
		assertEquals(tx, ultimo.getX());
		assertEquals(ty, ultimo.getY());
		for (int i = 1; i < percorso.getLength(); i++) {
			Step a = percorso.getStep(i - 1);
			Step b = percorso.getStep(i);
			assertEquals(1, Math.abs(a.getX() - b.getX()) + Math.abs(a.getY() - b.getY()));
			assertFalse(mappa.blocked(MOVER, b.getX(), b.getY()));
		}
	}

	@Test
	public void nessunPercorsoVersoTargetBloccatoOPartenzaUgualeTarget() {
		MappaProva mappa = new MappaProva(5);
		mappa.bloccate[3][3] = true;
		PathFinder finder = new AStarPathFinder(mappa, 100, false);
		assertNull(finder.findPath(MOVER, 0, 0, 3, 3));
		assertNull(finder.findPath(MOVER, 0, 0, 7, 0));
		assertNull(finder.findPath(MOVER, 2, 2, 2, 2));
		// A target walled in on all four sides cannot be reached either.
		mappa.bloccate[1][0] = mappa.bloccate[0][1] = mappa.bloccate[1][2] = mappa.bloccate[2][1] = true;
		assertNull(finder.findPath(MOVER, 4, 4, 1, 1));
	}

	@Test
	public void percorsoAggiraOstacoloConSoliPassiOrtogonali() {
		MappaProva mappa = new MappaProva(5);
		for (int y = 0; y < 4; y++) mappa.bloccate[2][y] = true;
		PathFinder finder = new AStarPathFinder(mappa, 100, false);
		Path percorso = finder.findPath(MOVER, 0, 0, 4, 0);
		controllaPercorso(mappa, percorso, 0, 0, 4, 0);
		// Shortest way round the wall: down 4, across 4, up 4.
		assertEquals(13, percorso.getLength());
		assertNull(percorso.getStep(percorso.getLength()));

		// Open map: a diagonal target is still reached one axis at a time.
		MappaProva aperta = new MappaProva(4);
		Path diagonale = new AStarPathFinder(aperta, 100, false).findPath(MOVER, 0, 0, 3, 3);
		controllaPercorso(aperta, diagonale, 0, 0, 3, 3);
		assertEquals(7, diagonale.getLength());

		// A blocked start tile (a seated employee) does not stop the search.
		mappa.bloccate[0][0] = true;
		controllaPercorso(mappa, finder.findPath(MOVER, 0, 0, 1, 0), 0, 0, 1, 0);
	}

	@Test
	public void stessoFinderDopoCheLaMappaCresce() {
		MappaProva mappa = new MappaProva(3);
		PathFinder finder = new AStarPathFinder(mappa, 100, false);
		assertNull(finder.findPath(MOVER, 0, 0, 5, 5));
		mappa.lato = 6;
		controllaPercorso(mappa, finder.findPath(MOVER, 0, 0, 5, 5), 0, 0, 5, 5);
		controllaPercorso(mappa, finder.findPath(MOVER, 5, 5, 0, 0), 5, 5, 0, 0);
	}
}
