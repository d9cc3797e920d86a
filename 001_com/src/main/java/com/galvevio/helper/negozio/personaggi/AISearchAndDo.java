package com.galvevio.helper.negozio.personaggi;

import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.utility.pathfinder.AStarPathFinder;
import com.utility.pathfinder.PathFinder;

/**
 * 
 * Cerca un target e fa una determinata azione Quando non esegue la ricerca il
 * target rimane nella variabile target
 * 
 *
 */
public abstract class AISearchAndDo extends AI {

	protected MappaGioco mappa;
	private Personaggio pg;
	private PathFinder finder;
	private boolean trovaNuovoPercorso;

	public AISearchAndDo(Personaggio pg, MappaGioco mappa) {
		super();
		this.mappa = mappa;
		this.pg = pg;
		finder = new AStarPathFinder(mappa, 100, false);
		trovaNuovoPercorso = false;
	}

	@Override
	public void run() {
		try {
			while (isRunning()) {
				sleep(200);
				// Same loop as the client, but leaving and choosing a target are left to
				// subclasses.
				if (idleDaTroppo(pg) && target != null) {
					target.liberaOggetto();
					target = null;
					setPercorso(null);
				}
				// The exit only replaces an empty target; a target already held is reached first.
				if (deveUscire() && target == null) {
					target = cercaUscita();
					trovaNuovoPercorso = true;
				}
				if (target == null) {
					target = cercaTarget();
					if (target != null) {
						trovaNuovoPercorso = true;
					} else {
						trovaNuovoPercorso = false;
					}
				}
				controllaRaggiungimentoTarget();
				if (trovaNuovoPercorso && target != null) {
					trovaPercorso(finder, pg, target);
					// An unreachable target is released and a new one is sought next tick.
					if (getPercorso() == null) {
						target.liberaOggetto();
						target = null;
					} else {
						trovaNuovoPercorso = false;
						step = 1;
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Controlla se deve uscire
	 */
	protected abstract boolean deveUscire();

	/**
	 * Cerca uno specifico target
	 * 
	 * @return un nuovo oggetto del tipo cercato
	 */
	protected abstract OggettoUsabile cercaTarget();

	/**
	 * Cerca la porta d'uscita
	 * 
	 * @return la porta di uscita
	 */
	private OggettoUsabile cercaUscita() {
		return NegozioBusiness.getInstance().getUscita();
	}

	/**
	 * Eseguito quando raggiunge un oggetto target trovato
	 * 
	 * @throws InterruptedException
	 */
	protected abstract void raggiuntoTarget() throws InterruptedException;

	/**
	 * eseguito quando raggiunge la porta d'uscita
	 * 
	 * @throws InterruptedException
	 */
	protected abstract void raggiuntaUscita() throws InterruptedException;

	/**
	 * controlla lo stato e agisce in base ad esso
	 * 
	 * @throws InterruptedException
	 */
	private void controllaRaggiungimentoTarget() throws InterruptedException {
		if (target != null && pg.getPosizione().uguali(target.getPosizionePerUsareOggetto())) {
			// At the exit the target and path are kept. raggiuntaUscita then runs again on each
			// later tick while the character stays there, until the thread is stopped.
			if (target != cercaUscita()) {
				raggiuntoTarget();
				setPercorso(null);
				target = null;
			} else {
				raggiuntaUscita();
			}
		}
	}
	
	public Personaggio getPG(){
		return pg;
	}
}
