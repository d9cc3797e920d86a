/*
 * Base thread for a character's behaviour: subclasses implement run, choose a target and call
 * trovaPercorso, which stores a path from the character to the target's use position. The path is
 * read and replaced under the object's lock so other threads can poll getStep, which returns the
 * step at index step, advanced by prossimoStep. stopAI clears the locked run flag that isRunning
 * reports.
 */
package com.galvevio.helper.negozio.personaggi;

import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.utility.pathfinder.Path;
import com.utility.pathfinder.PathFinder;
import com.utility.pathfinder.Step;

import java.util.Random;

public abstract class AI extends Thread {

	private Path percorso;
	protected int step;
	protected OggettoUsabile target;

	protected Random rand;

	private boolean run;
	
	public AI() {
		percorso = null;
		step = 0;
		target = null;
		rand = new Random();
		run = true;
	}

	public synchronized boolean isRunning() {
		return run;
	}

	public synchronized void stopAI() {
		run = false;
	}
	

	protected void trovaPercorso(PathFinder finder, Personaggio pg, OggettoUsabile target) {
		// Clearing first means a null argument, a target with no use position or a failed search
		// leaves no path instead of the previous one.
		setPercorso(null);
		if (target != null && pg != null && finder != null
				&& target.getPosizionePerUsareOggetto() != null) {
			setPercorso(finder.findPath(new UnitMover(), pg.getPosizione()
					.getX(), pg.getPosizione().getY(), target
					.getPosizionePerUsareOggetto().getX(), target
					.getPosizionePerUsareOggetto().getY()));
		}
	}

	protected boolean idleDaTroppo(Personaggio pg) {
		// Strictly greater, so an idle time of exactly 2.5 is not yet too long.
		return pg.getTempoIdle()>2.5f;
	}

	/**
	 * Thread safe method
	 * 
	 * @return lo step corrente della soluzione del pathfinding
	 */
	public synchronized Step getStep() {
		Step st = null;
		if (percorso != null) {
			st = percorso.getStep(step);
		}
		return st;
	}

	/**
	 * Thread safe method
	 */
	protected synchronized Path getPercorso() {
		return percorso;
	}

	/**
	 * Thread safe method
	 */
	protected synchronized void setPercorso(Path percorso) {
		this.percorso = percorso;
	}

	public OggettoUsabile getTarget() {
		return target;
	}

	public void prossimoStep() {
		step++;
	}

	@Override
	public abstract void run();
}
