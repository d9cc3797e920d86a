package com.galvevio.helper.negozio.personaggi;

import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Gioco;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.oggetti.Ornamento;
import com.galvevio.helper.negozio.oggetti.Sedile;
import com.galvevio.helper.negozio.oggetti.VenditoreCibo;
import com.galvevio.helper.negozio.oggetti.VenditoreMana;
import com.utility.pathfinder.AStarPathFinder;
import com.utility.pathfinder.PathFinder;

import java.util.ArrayList;

/**
 * Client thread. Every 200 ms it drops a stuck target, heads for the exit if it must leave, or
 * else claims an object for its mood, then walks to it and uses it.
 */
public class AICliente extends AI {

	protected MappaGioco mappa;
	private Cliente pg;
	private PathFinder finder;
	private boolean trovaNuovoPercorso;

	private OggettoUsabile ultimoOggettoUsato;

	public AICliente(Cliente cliente, MappaGioco mappa) {
		super();
		setName("Cliente");
		this.mappa = mappa;
		this.pg = cliente;
		finder = new AStarPathFinder(mappa, 100, false);
		trovaNuovoPercorso = false;
		ultimoOggettoUsato = null;
	}

	@Override
	public void run() {
		try {
			while (isRunning()) {
				sleep(200);
				// A target held while idle too long is released so others can claim it.
				if (idleDaTroppo(pg) && target != null) {
					target.liberaOggetto();
					target = null;
					setPercorso(null);
				}
				// Leaving only replaces an empty target; an object already claimed is used first.
				if (pg.deveUscire() && target == null) {
					target = getUscita();
					trovaNuovoPercorso = true;
				}
				if (target == null) {
					target = cercaTarget();
					if (target != null) {
						// Counted and remembered when claimed, before any path exists, so an
						// unreachable target still counts.
						pg.aumentaNumeroOggettiUsati();
						ultimoOggettoUsato = target;
						trovaNuovoPercorso = true;
					} else {
						trovaNuovoPercorso = false;
					}
				}
				// Checked before the path search, so an object reached this tick is used before a
				// new target is chosen.
				raggiuntoTarget();
				if (trovaNuovoPercorso && target != null) {
					trovaPercorso(finder, pg, target);
					// No path: release the claim so the object does not stay occupied.
					if (getPercorso() == null) {
						target.liberaOggetto();
						target = null;
					} else {
						trovaNuovoPercorso = false;
						// Walking restarts from index 1 of the new path.
						step = 1;
					}
				}
			}
		} catch (Exception e) {
			NegozioBusiness.getInstance().eliminaCliente(pg);
			e.printStackTrace();
		}
	}

	/**
	 * controlla lo stato e agisce in base ad esso
	 * 
	 * @throws InterruptedException
	 */
	private void raggiuntoTarget() throws InterruptedException {
		if (target != null
				&& pg.getPosizione().uguali(
						target.getPosizionePerUsareOggetto())) {
			// The exit removes the client and stops the loop; any other target is used and then
			// dropped.
			if (target != getUscita()) {
				usaOggetto();
				setPercorso(null);
				target = null;
			} else {
				NegozioBusiness.getInstance().eliminaCliente(pg);
				stopAI();
			}
		}
	}

	/**
	 * Setta lo stato a occupato e svolge le azioni per l'uso dell'oggetto. Poi
	 * setta lo stato a libero
	 * 
	 * @throws InterruptedException
	 */
	private void usaOggetto() throws InterruptedException {
		/* se l'oggetto non è occupabile (e quindi libero) ritorna false */
		if (target.iniziaUsoOggetto()) {
			// A seat moves the client onto the seat tile and takes its direction. Other objects
			// are faced from the current tile.
			if (target.isSedibile()) {
				pg.setPosizione(new Coordinate(target.getPosizione()));
				pg.setDirezione(target.getDirezione());
				pg.setStatoPG(StatoPersonaggio.SEDUTO);
			} else {
				pg.setDirezione(target.getDirezioneFrontale(pg.getPosizione()));
				// Looking at an ornament leaves the state unchanged.
				if (!(target instanceof Ornamento))
					pg.setStatoPG(StatoPersonaggio.USANDO_OGGETTO);
			}
			/* guadagni e perdite del gestore */
			GoldBusiness.getInstance().aumentaGold(target.getGuadagno());
			// Gold moves at the start of use, before the use time elapses.
			pg.setSoldi(pg.getSoldi() - target.getGuadagno());

			// Blocks this thread for the whole use time; the loop does nothing else meanwhile.
			sleep(target.getTempoUsoOggetto());
			target.fineUsoOggetto();
			aumentaUmori();
			pg.setStatoPG(StatoPersonaggio.IDLE);
			if (target.isSedibile()) {
				// After sitting, the client goes back to the use tile, or to the exit tile if the
				// seat has none.
				if (target.getPosizionePerUsareOggetto() != null) {
					pg.setPosizione(new Coordinate(target
							.getPosizionePerUsareOggetto()));
				} else {
					pg.setPosizione(getUscita().getPosizione());
				}
			}
		}
		// Released whether or not use could start, so a refused start does not keep the object
		// claimed.
		target.liberaOggetto();
	}

	/**
	 * Una volta successo l'uso dell'oggetto aumenta i suoi bisogni di x punti e
	 * potrebbe soddisfare la voglia di un cibo
	 */
	private void aumentaUmori() {
		pg.setFame(pg.getFame() + target.aumentoSazieta());
		pg.setNoia(pg.getNoia() + target.aumentoDivertimento());
		pg.setFatica(pg.getFatica() + target.aumentoRiposo());
		// A completed use satisfies a pending craving only when the object is the one wanted.
		if (pg.getVoglia() != null && pg.getVoglia().getTipoOggetto() == target.getTipo()) {
			pg.soddisfaVoglia();
		}
	}

	/**
	 * Dagli umori del cliente va a cercare l'oggetto che fa al caso suo. Quindi
	 * cercherà un oggetto specifico (tipo venditore di cibo, sedile, gioco).
	 * Varia a seconda dell'umore del pg (Voglia, Fame, Fatica, Noia), altrimenti
	 * cerca un target a caso.
	 * 
	 * @return l'oggetto trovato e occupato, o null
	 */
	protected OggettoUsabile cercaTarget() {
		OggettoUsabile oggetto;

		// With VOGLIA but no craving set, none of the other branches match and a random target is
		// sought.
		if (pg.getUmore() == UmorePersonaggio.VOGLIA && pg.getVoglia() != null) {
			oggetto = cercaOggettoSpecifico(pg.getVoglia().getTipoOggetto());
		} else if (pg.getUmore() == UmorePersonaggio.FAME) {
			oggetto = cercaVenditoreCibo();

		} else if (pg.getUmore() == UmorePersonaggio.FATICA) {
			oggetto = cercaSedile();
		} else if (pg.getUmore() == UmorePersonaggio.NOIA) {
			oggetto = cercaGioco();
		} else {
			oggetto = cercaRandomTarget();
		}

		return oggetto;
	}

	/**
	 * Oggetto specifico per il pg se lo trova lo fa suo (solo se lo trova
	 * libero)
	 * 
	 * @param tipoOggetto
	 * @return l'oggetto occupato, o null
	 */
	private OggettoUsabile cercaOggettoSpecifico(TipiTile tipoOggetto) {
		OggettoUsabile oggettoUsabile;
		Oggetto oggetto = NegozioBusiness.getInstance().getOggettoSpecifico(
				tipoOggetto);

		if (oggetto == null) {
			oggettoUsabile = null;
		} else {
			oggettoUsabile = (OggettoUsabile) oggetto;
			// Claimed here; null if it is already occupied.
			if (!oggettoUsabile.occupaOggetto()) {
				oggettoUsabile = null;
			}
		}
		return oggettoUsabile;
	}

	/**
	 * Sceglie a caso di andare a cercare un gioco, un venditore di cibo, un
	 * sedile, un venditore di mana o un ornamento.
	 * 
	 * @return l'oggetto trovato e occupato, o null
	 */
	private OggettoUsabile cercaRandomTarget() {
		float r = rand.nextFloat();
		OggettoUsabile oggetto;
		// Cumulative bands: 15% games, 15% food sellers, 15% seats, 25% mana sellers, 30%
		// ornaments.
		if (r <= 0.15f) {
			oggetto = cercaGioco();
		} else if (r <= 0.3f) {
			oggetto = cercaVenditoreCibo();
		} else if (r <= 0.45f) {
			oggetto = cercaSedile();
		} else if (r <= 0.7f) {
			oggetto = cercaVenditoreMana();
		} else {
			oggetto = cercaOrnamento();
		}
		return oggetto;
	}

	private OggettoUsabile cercaVenditoreMana() {
		OggettoUsabile oggettoUsabile;
		ArrayList<VenditoreMana> lista = NegozioBusiness.getInstance()
				.getListaVenditoriMana();
		if (lista == null || lista.isEmpty()) {
			oggettoUsabile = null;
		} else {
			VenditoreMana mana = lista.get(rand.nextInt(lista.size()));
			// One random pick per call with no retry. The last used object or an occupied one
			// gives null, and the next tick tries again.
			if (mana != ultimoOggettoUsato && mana.occupaOggetto()) {
				oggettoUsabile = mana;
			} else {
				oggettoUsabile = null;
			}
		}
		return oggettoUsabile;
	}

	private OggettoUsabile cercaVenditoreCibo() {
		OggettoUsabile oggettoUsabile;
		ArrayList<VenditoreCibo> lista = NegozioBusiness.getInstance()
				.getListaVenditoriCibo();
		if (lista == null || lista.isEmpty()) {
			oggettoUsabile = null;
		} else {
			VenditoreCibo cibo = lista.get(rand.nextInt(lista.size()));
			if (cibo != ultimoOggettoUsato && cibo.occupaOggetto()) {
				oggettoUsabile = cibo;
			} else {
				oggettoUsabile = null;
			}
		}
		return oggettoUsabile;
	}

	private OggettoUsabile cercaGioco() {
		OggettoUsabile oggettoUsabile;
		ArrayList<Gioco> lista = NegozioBusiness.getInstance().getListaGiochi();
		if (lista == null || lista.isEmpty()) {
			oggettoUsabile = null;
		} else {
			Gioco gioco = lista.get(rand.nextInt(lista.size()));
			if (gioco != ultimoOggettoUsato && gioco.occupaOggetto()) {
				oggettoUsabile = gioco;
			} else {
				oggettoUsabile = null;
			}
		}
		return oggettoUsabile;
	}

	private OggettoUsabile cercaSedile() {
		OggettoUsabile oggettoUsabile;
		ArrayList<Sedile> lista = NegozioBusiness.getInstance()
				.getListaSedili();
		if (lista == null || lista.isEmpty()) {
			oggettoUsabile = null;
		} else {
			Sedile sedile = lista.get(rand.nextInt(lista.size()));
			if (sedile != ultimoOggettoUsato && sedile.occupaOggetto()) {
				oggettoUsabile = sedile;
			} else {
				oggettoUsabile = null;
			}
		}
		return oggettoUsabile;
	}

	private OggettoUsabile cercaOrnamento() {
		OggettoUsabile oggettoUsabile;
		ArrayList<Ornamento> lista = NegozioBusiness.getInstance()
				.getListaOrnamenti();
		if (lista == null || lista.isEmpty()) {
			oggettoUsabile = null;
		} else {
			Ornamento ornamento = lista.get(rand.nextInt(lista.size()));
			if (ornamento != ultimoOggettoUsato && ornamento.occupaOggetto()) {
				oggettoUsabile = ornamento;
			} else {
				oggettoUsabile = null;
			}
		}
		return oggettoUsabile;
	}

	private OggettoUsabile getUscita() {
		return NegozioBusiness.getInstance().getUscita();
	}

}
