package com.galvevio.helper.negozio.personaggi;

import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.utility.pathfinder.AStarPathFinder;
import com.utility.pathfinder.PathFinder;

/**
 * Cerca un oggetto su cui svolgere il lavoro; se non ne trova torna al posto
 * dove sedersi. Ogni lavoro svolto aumenta l'esperienza sua e del posto dove
 * si siede. Quando deve andare in vacanza esce dal negozio, e a negozio chiuso
 * si ferma all'entrata.
 * 
 */
public abstract class AIDipendente extends AI {

	private static final int AUMENTO_ESPERIENZA_BASE = 15;
	private static final float DIMINUZIONE_ESPERIENZA_PER_LIV = 0.20f;
	protected Dipendente pg;
	private PathFinder finder;
	private boolean trovaNuovoPercorso;
	private OggettoUsabile postoDoveSedersi;

	public AIDipendente(MappaGioco mappa, Dipendente pg, OggettoUsabile postoDoveSedersi) {
		super();
		setName("Dipendente");
		this.pg = pg;
		finder = new AStarPathFinder(mappa, 100, false);
		trovaNuovoPercorso = false;
		this.postoDoveSedersi = postoDoveSedersi;
	}

	@Override
	public void run() {
		try {
			while (isRunning()) {
				sleep(getTempoPerPensare());
				if (pg.isInVacanza()) {
					inVacanza();
				} else {
					alLavoro();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void alLavoro() throws InterruptedException {
		// Unlike the client, the employee does not release a stuck target.
		if (idleDaTroppo(pg) && target != null) {
			target = null;
			setPercorso(null);
		}

		if (target == null) {
			// Priority: the exit for a holiday, then the entrance when the shop is closed, then
			// work, then the seat.
			if (pg.deveAndareInVacanza()) {
				target = getUscita();
			} else if (NegozioBusiness.getInstance().isAperto() == false) {
				target = NegozioBusiness.getInstance().getEntrata();
			} else {
				target = cercaTarget();
				// Already on the seat: the target stays null and no path is searched.
				if (target == null && pg.getPosizione().uguali(postoDoveSedersi.getPosizione()) == false) {
					target = postoDoveSedersi;
				}
			}
			if (target != null) {
				trovaNuovoPercorso = true;
			} else {
				trovaNuovoPercorso = false;
			}
		}
		controllaRaggiungimentoTarget();
		if (trovaNuovoPercorso && target != null) {
			trovaPercorso(finder, pg, target);
			if (getPercorso() == null) {
				target = null;
			} else {
				trovaNuovoPercorso = false;
				step = 1;
			}
		}
	}

	/**
	 * Il dipendente controlla se deve tornare
	 * @throws InterruptedException 
	 */
	private void inVacanza() throws InterruptedException {
		// Checks ten times less often. With the default think time that is 2000 ms on top of the
		// loop's 200.
		sleep(getTempoPerPensare()*10);
		if(pg.isVacanzaFinita()){
			pg.ritornaDaVacanza();
		}
	}

	private void controllaRaggiungimentoTarget() throws InterruptedException {
		if (target != null && pg.getPosizione().uguali(target.getPosizionePerUsareOggetto())) {
			if (target != getUscita()) {
				/* Sedile */
				if (target == postoDoveSedersi) {
					pg.setPosizione(new Coordinate(target.getPosizione()));
					pg.setDirezione(target.getDirezione());
					pg.setStatoPG(StatoPersonaggio.SEDUTO);
					sleep(100);
					/* si ferma davanti l'entrata */
				} else if (target == NegozioBusiness.getInstance().getEntrata()) {
					pg.setDirezione(Direzioni.SO);
					sleep(100);
				} else {					
					// Only a completed job gives experience, to both the employee and its seat.
					if (svolgiLavoro()) {
						pg.aumentaEsperienza(getAumentoEsperienza());		
						postoDoveSedersi.aumentaEsperienza(getAumentoEsperienza());
					}
				}
			} else {
				// The thread keeps running; later ticks go to inVacanza until the holiday ends.
				pg.vaiInVacanza();
			}
			setPercorso(null);
			target = null;
		}
	}

	/**
	 * Eseguito quando ha raggiunto il target
	 * 
	 * @return true se ha svolto il lavoro altrimenti false
	 * @throws InterruptedException
	 */
	protected abstract boolean svolgiLavoro() throws InterruptedException;

	/**
	 * Eseguito quando sta cercando un oggetto su cui svolgere il lavoro
	 * 
	 * @return un oggetto target o null (non ne ha trovati)
	 */
	protected abstract OggettoUsabile cercaTarget();

	/**
	 * @return tempo di attesa per nuove riflessioni
	 */
	protected int getTempoPerPensare() {
		return 200;
	}

	private int getAumentoEsperienza() {
		int esperienza = AUMENTO_ESPERIENZA_BASE;
		for (int i = 0; i < pg.getLivello(); i++) {
			// Compound assignment truncates to int each level: 15, 12, 9 (from 9.6), 7 (from 7.2).
			esperienza -= esperienza * DIMINUZIONE_ESPERIENZA_PER_LIV;
		}
		return esperienza;
	}
	
	private OggettoUsabile getUscita() {
		return NegozioBusiness.getInstance().getUscita();
	}

}
