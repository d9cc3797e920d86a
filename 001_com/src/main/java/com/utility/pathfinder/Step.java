package com.utility.pathfinder;

/**
 * Un passo del percorso: gli indici interi della tile, x e y come in TileBasedMap.
 */
public class Step {

	private final int x;
	private final int y;

	public Step(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
