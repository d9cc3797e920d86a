package com.utility.pathfinder;

import java.util.ArrayList;

/**
 * Percorso trovato dal finder: lo step 0 è la tile di partenza, l'ultimo è il target.
 */
public class Path {

	private final ArrayList<Step> steps = new ArrayList<Step>();

	public int getLength() {
		return steps.size();
	}

	/**
	 * An index outside 0 to getLength()-1 gives null: a character that has reached the last step
	 * keeps asking for the next one until its AI clears the path, and null means "do not move".
	 */
	public Step getStep(int index) {
		if (index < 0 || index >= steps.size()) return null;
		return steps.get(index);
	}

	public void appendStep(int x, int y) {
		steps.add(new Step(x, y));
	}

	public void prependStep(int x, int y) {
		steps.add(0, new Step(x, y));
	}
}
