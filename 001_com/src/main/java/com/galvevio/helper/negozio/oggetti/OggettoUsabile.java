package com.galvevio.helper.negozio.oggetti;

import com.badlogic.gdx.graphics.Color;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.personaggi.UnitMover;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;

/**
 * Classe astratta che modella un oggetto che può essere usato da personaggio. Per questo motivo ha mana pool, usura, livello e costi di acquisto, etc
 */
public abstract class OggettoUsabile extends Oggetto {

	/**
	 * Experience per use starts at 12 and drops by 20% per level, truncated at each step (see
	 * getAumentoEsperienza).
	 */
	private static final int AUMENTO_ESPERIENZA_BASE = 12;
	private static final float DIMINUZIONE_ESPERIENZA_PER_LIV = 0.2f;
	public static final float TEMPO_SCRITTA_GALLEGGIANTE = 3f;

	protected boolean occupato;

	protected long manaPool;
	protected int usura;

	public OggettoUsabile(int x, int y) {
		super(x, y);
		this.occupato = false;
		// These calls reach overridable getManaPerUso/getUsuraPerUso before the subclass
		// constructor runs, so overrides must not depend on subclass fields.
		this.manaPool = getCapacitaManaPoolIniziale();
		this.usura = getCapacitaUsuraIniziale();
	}

	public OggettoUsabile(int x, int y, TipiTile tipo) {
		super(x, y, tipo);
		this.occupato = false;
		this.manaPool = getCapacitaManaPoolIniziale();
		this.usura = getCapacitaUsuraIniziale();
	}

	/**
	 * Quando un Personaggio Negozio decide di andare ad usare un oggetto, prima lo occupa
	 * 
	 * @return true se l'oggetto è libero, false se è stato occupato da un altro personaggio durante questa operazione
	 */
	public synchronized boolean occupaOggetto() {
		// Test-and-set under the monitor, so only one caller gets true for a free object until
		// liberaOggetto.
		boolean libero = true;
		if (!occupato) {
			occupato = true;
		} else {
			libero = false;
		}
		return libero;
	}

	/**
	 * Dopo che il Personaggio ha finito di passare il suo tempo sull'oggetto, lo libera.
	 */
	public synchronized void liberaOggetto() {
		occupato = false;
	}

	public boolean isOccupato() {
		return occupato;
	}

	/**
	 * @return coordinate in cui deve posizionarsi il Personaggio per utilizzare l'oggetto. Null se impossibile posizionarsi.
	 */
	public Coordinate getPosizionePerUsareOggetto() {
		MappaGioco mappa = NegozioBusiness.getInstance().getMappaNegozio();

		int x = 0;
		int y = 0;
		// The front tile depends on direction: SE is x+1, SO is y+1, NE is y-1, NO is x-1.
		if (direzione == Direzioni.SE) {
			x = posizione.getX() + 1;
			y = posizione.getY();
		} else if (direzione == Direzioni.SO) {
			x = posizione.getX();
			y = posizione.getY() + 1;
		} else if (direzione == Direzioni.NE) {
			x = posizione.getX();
			y = posizione.getY() - 1;
		} else if (direzione == Direzioni.NO) {
			x = posizione.getX() - 1;
			y = posizione.getY();
		}

		// If the front tile is blocked, seatable objects fall back to any free adjacent tile
		// reachable from the entrance. Other objects return null.
		return sedibile && mappa.blocked(new UnitMover(), x, y) ? getPosizioneFrontaleLibera() : mappa.blocked(new UnitMover(), x, y) ? null : new Coordinate(x, y);
	}

	/**
	 * @param pos_pg
	 *            posizione del personaggio che vorrebbe usare l'oggetto
	 * @return la direzione che deve avere personaggio frontalmente all'oggetto per poterlo usare
	 */
	public Direzioni getDirezioneFrontale(Coordinate pos_pg) {
		Direzioni dir = Direzioni.SE;

		// The character faces the opposite way from the tile it stands on. Same column: lower y
		// gives SO, otherwise NE. Different column: lower x gives SE, otherwise NO.
		if (pos_pg.getX() == posizione.getX()) {
			if (pos_pg.getY() < posizione.getY()) {
				dir = Direzioni.SO;
			} else {
				dir = Direzioni.NE;
			}
		} else {
			if (pos_pg.getX() < posizione.getX()) {
				dir = Direzioni.SE;
			} else {
				dir = Direzioni.NO;
			}
		}

		return dir;
	}

	/**
	 * @return true se l'oggetto non ha un costo in mana
	 */
	public boolean isCompratoConGemme() {
		// A mana cost of zero or less counts as bought with gems.
		return Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.COSTO_MANA) <= 0;
	}

	/**
	 * @return dato negozio diviso 3 * livello + dato negozio
	 */
	public long getGuadagno() {
		long guadagno = Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.GUADAGNO);
		// Integer division comes first: 10 at level 2 gives 10/3×2+10 = 16. Values below 3 never
		// grow with level.
		return guadagno / 3 * getLivello() + guadagno;
	}

	/**
	 * @return una posizione adiacente libera e raggiungibile dall'entrata, null se non esiste
	 */
	protected Coordinate getPosizioneFrontaleLibera() {
		NegozioBusiness negozio = NegozioBusiness.getInstance();
		MappaGioco mappa = negozio.getMappaNegozio();

		int x = 0;
		int y = 0;
		// Neighbours are tried in the order x+1, y+1, y-1, x-1. The first free one with an
		// unobstructed path from the entrance wins.
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				x = posizione.getX() + 1;
				y = posizione.getY();
			} else if (i == 1) {
				x = posizione.getX();
				y = posizione.getY() + 1;
			} else if (i == 2) {
				x = posizione.getX();
				y = posizione.getY() - 1;
			} else if (i == 3) {
				x = posizione.getX() - 1;
				y = posizione.getY();
			}

			if (!mappa.blocked(new UnitMover(), x, y) && negozio.percorsoNonOstruito(negozio.getEntrata().getPosizione(), new Coordinate(x, y))) {
				return new Coordinate(x, y);
			}
		}

		return null;
	}

	@Override
	public void update(float tempo) {

		// NON_ACCESSIBILE is never left from here. Mana is checked before wear, so an object
		// lacking both shows SENZA_MANA. IN_USO is kept while both suffice.
		if (this.stato != StatoOggetto.NON_ACCESSIBILE) {

			if (!this.manaSufficiente()) {
				this.stato = StatoOggetto.SENZA_MANA;

				// Each tutorial plays only the first time any object hits that condition.
				if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.RIEMPIMENTO_MANA)) {
					TutorialBusiness.getInstance().playTutorial(TipoTutorial.RIEMPIMENTO_MANA);
					GalveVio.screenNegozio.setManoTutorialRiempimentoMana(this);
				}
			} else {

				if (!this.usuraSufficiente()) {
					this.stato = StatoOggetto.USURATO;

					if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.USURA)) {
						TutorialBusiness.getInstance().playTutorial(TipoTutorial.USURA);
						GalveVio.screenNegozio.setManoTutorialUsura(this);
					}
				} else {
					if (stato != StatoOggetto.IN_USO) {
						this.stato = StatoOggetto.IDLE;
					}
				}

			}

		}

	}

	/**
	 * @return il mana necessario per iniziare ad usare l'oggetto
	 */
	public long getManaPerUso() {
		return Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.MANA_PER_USO);
	}

	public int getUsuraPerUso() {
		return (int) Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.USURA_PER_USO);
	}

	public void diminuisciManaPool() {
		// Never goes negative: with too little mana the pool drops to 0.
		if (manaSufficiente()) {
			manaPool = manaPool - getManaPerUso();
		} else {
			manaPool = 0;
		}
	}

	public void diminuisciUsura() {
		if (usuraSufficiente()) {
			usura = usura - getUsuraPerUso();
		} else {
			usura = 0;
		}
	}

	public void riempiMana() {
		manaPool = getCapacitaManaPool();
	}

	/**
	 * @return 5 volte il mana consumato dall'uso dell'oggetto
	 */
	private long getCapacitaManaPoolIniziale() {
		// Five uses' worth: 20 mana per use gives 100. Each level adds a third (33), so level 2
		// gives 166.
		return 5 * getManaPerUso();
	}

	/**
	 * @return 10 volte l'usura consumato dall'uso dell'oggetto
	 */
	private int getCapacitaUsuraIniziale() {
		// Ten uses' worth: 3 per use gives 30, plus 10 per level.
		return 10 * getUsuraPerUso();
	}

	private long getAumentoManaPoolPerLivello() {
		return getCapacitaManaPoolIniziale() / 3;
	}

	private int getAumentoCapacitaUsuraPerLivello() {
		return getCapacitaUsuraIniziale() / 3;
	}

	public long getCapacitaManaPool() {
		return getCapacitaManaPoolIniziale() + getAumentoManaPoolPerLivello() * getLivello();
	}

	public long getManaPool() {
		return manaPool;
	}

	/**
	 * @return mana pool massima - mana pool attuale
	 */
	public long getCostoRiempimentoMana() {
		return getCapacitaManaPool() - getManaPool();
	}

	public void ripara() {
		usura = getCapacitaUsura();
	}

	public int getUsura() {
		return usura;
	}

	public int getCapacitaUsura() {
		return getCapacitaUsuraIniziale() + getAumentoCapacitaUsuraPerLivello() * getLivello();
	}

	/**
	 * @return capacitaUsura - usura attuale
	 */
	public int getCostoRiparazione() {
		return getCapacitaUsura() - getUsura();
	}

	/**
	 * Il Personaggio sta per iniziare ad usare l'oggetto, potrebbe non avere il mana o l'usura sufficiente per poterlo usare.
	 * 
	 * @return true se usura e mana sono sufficienti, di conseguenza inizia a spendere il proprio tempo su di esso
	 */
	public boolean iniziaUsoOggetto() {
		boolean usato;

		// Mana and wear are spent and experience added only when both suffice. fineUsoOggetto
		// returns the state to IDLE.
		if (manaSufficiente() && usuraSufficiente()) {
			stato = StatoOggetto.IN_USO;

			diminuisciManaPool();
			diminuisciUsura();
			aumentaEsperienza(getAumentoEsperienza());

			// The text shows getGuadagno at the current level. No money is added in this method.
			this.animazione.disegnaScrittaGalleggiante("+ " + getGuadagno(), Color.YELLOW, TEMPO_SCRITTA_GALLEGGIANTE);

			Suoni.playSoldi();

			usato = true;
		} else {
			usato = false;
		}

		return usato;
	}

	protected boolean usuraSufficiente() {
		return usura >= getUsuraPerUso();
	}

	protected boolean manaSufficiente() {
		return manaPool >= getManaPerUso();
	}

	/**
	 * @return 12 meno un 20% per livello
	 */
	protected int getAumentoEsperienza() {
		// Truncation gives 12, 10, 8, 7, 6, 5 for levels 0 to 5. It bottoms out at 4, since 4 ×
		// 0.2 truncates to 0.
		int aumento = AUMENTO_ESPERIENZA_BASE;

		for (int i = 0; i < getLivello(); i++) {
			aumento -= (int) (aumento * DIMINUZIONE_ESPERIENZA_PER_LIV);
		}

		return aumento;
	}

	public void fineUsoOggetto() {
		stato = StatoOggetto.IDLE;
	}

	/**
	 * @return tempo di default durante il quale un PG occupa di fronte l'oggetto che sta usando
	 */
	public long getTempoUsoOggetto() {
		return Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.TEMPO_USO);
	}

	public float aumentoSazieta() {
		return Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.SAZIETA);
	}

	public float aumentoDivertimento() {
		return Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.DIVERTIMENTO);
	};

	public float aumentoRiposo() {
		return Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.RIPOSO);
	}

	public boolean isDaLivellare() {
		// True only once experience sits at its cap of 100.
		return this.esperienza >= 100;
	}

	public boolean isDaRiparare() {
		return !this.usuraSufficiente();
	}

	public boolean isDaRiempireDiMana() {
		return !this.manaSufficiente();
	}

	/**
	 * @return 15% del costo in oro dell'oggetto
	 */
	public float getCostoLivellamento() {
		// Independent of level: a gold cost of 200 gives 30.0.
		float costo = Costanti.getDatoNegozio(this.getTipo(), Costanti.CampiDatiOggetti.COSTO_GOLD) * 0.15f;
		return costo;
	}

	public void svuotaUsura() {
		this.usura = 0;
	}

	public void svuotaManaPool() {
		this.manaPool = 0;
	}

}
