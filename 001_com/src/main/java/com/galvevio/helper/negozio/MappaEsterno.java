package com.galvevio.helper.negozio;

/**
 * The lawn around the shop, a square TipiTile grid. ScreenNegozio draws cell (i,j) on shop tile
 * (i-8, j-8), so the shop floor (up to 16x16) covers cells 8 to 23 and the grid keeps an 8-cell
 * border on every side. The layout depends on the MIGLIORA_ESTERNO level alone, so setLivello
 * rebuilds after a load exactly what the upgrades built.
 */
public class MappaEsterno {

	private static final int LATO = 32;

	/**
	 * Items added by each level, kept by every later level. They stay in the outer ring (cells 0
	 * to 4 and 27 to 31), away from the floor and the walls that are drawn over the lawn.
	 */
	private static final TipiTile[] TIPO_PER_LIVELLO = {
		TipiTile.CESPUGLIO, TipiTile.ALBERELLO, TipiTile.PANCHINA, TipiTile.ALBERO, TipiTile.ALBERELLO
	};
	private static final int[][][] POSIZIONI_PER_LIVELLO = {
		{{4, 10}, {4, 15}, {4, 20}, {10, 4}, {15, 4}, {20, 4}},
		{{2, 8}, {2, 13}, {2, 18}, {2, 23}, {8, 2}, {13, 2}, {18, 2}, {23, 2}},
		{{4, 12}, {4, 18}, {12, 4}, {18, 4}},
		{{1, 1}, {3, 3}, {0, 5}, {5, 0}, {0, 26}, {26, 0}, {29, 29}},
		{{28, 8}, {28, 14}, {28, 20}, {8, 28}, {14, 28}, {20, 28}}
	};

	/**
	 * Highest MIGLIORA_ESTERNO level with something new to show; migliora_esterno_max_liv in
	 * dati/potenziamenti_negozio.properties matches it.
	 */
	public static final int MAX_LIVELLO = POSIZIONI_PER_LIVELLO.length;

	private TipiTile[][] mappa;

	public MappaEsterno() {
		setLivello(0);
	}

	public TipiTile[][] getMappa() {
		return mappa;
	}

	/**
	 * @param livello the level the upgrade is about to reach
	 * @return false, and nothing changes, for a level outside 1 to MAX_LIVELLO
	 */
	public boolean miglioraEsterno(int livello) {
		if (livello < 1 || livello > MAX_LIVELLO) return false;
		setLivello(livello);
		return true;
	}

	/**
	 * Builds a new grid, then swaps it in, so the drawing thread never sees a half-built lawn. A
	 * level above MAX_LIVELLO shows the MAX_LIVELLO layout.
	 */
	public void setLivello(int livello) {
		TipiTile[][] nuova = new TipiTile[LATO][LATO];
		for (int i = 0; i < LATO; i++) {
			for (int j = 0; j < LATO; j++) {
				nuova[i][j] = (i * 3 + j * 5) % 7 == 0 ? TipiTile.ERBA_2 : TipiTile.ERBA_1;
			}
		}
		for (int l = 0; l < livello && l < MAX_LIVELLO; l++) {
			for (int[] pos : POSIZIONI_PER_LIVELLO[l]) {
				nuova[pos[0]][pos[1]] = TIPO_PER_LIVELLO[l];
			}
		}
		mappa = nuova;
	}
}
