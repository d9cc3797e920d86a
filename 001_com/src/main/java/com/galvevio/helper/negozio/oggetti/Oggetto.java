package com.galvevio.helper.negozio.oggetti;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Costanti;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.negozio.AnimazioneOggetto;

/**
 * Classe che modella ogni oggetto che si trova nel negozio
 */
public class Oggetto {

	/**
	 * aumentaLivello stops here unless a subclass overrides isMaxLiv, as BancoDaLavoro does with
	 * 4.
	 */
	protected static final int MAX_LIV = 5;

	protected boolean daPosizionare;

	protected Coordinate posizione;
	protected Direzioni direzione;
	protected TipiTile tipo;

	/**
	 * Not serialized. draw() rebuilds it when it is null.
	 */
	protected transient AnimazioneOggetto animazione;

	protected boolean sedibile;

	protected StatoOggetto stato;
	protected int livello;
	protected int esperienza;

	/**
	 * Costruttore senza tipo oggetto
	 * 
	 * @param x
	 * @param y
	 */
	public Oggetto(int x, int y) {
		this.posizione = new Coordinate(x, y);
		this.direzione = Direzioni.SE;
		this.tipo = TipiTile.OGGETTO;
		this.animazione = new AnimazioneOggetto(tipo);
		this.sedibile = false;
		this.stato = StatoOggetto.IDLE;
		this.livello = 0;
		this.esperienza = 0;
	}

	/**
	 * Costruttore con dato impostabile del tipo oggetto
	 * 
	 * @param x
	 * @param y
	 * @param tipo
	 */
	public Oggetto(int x, int y, TipiTile tipo) {
		// sedibile is not set here, so it stays false unless a subclass sets it.
		this.posizione = new Coordinate(x, y);
		this.direzione = Direzioni.SE;
		this.tipo = tipo;
		this.animazione = new AnimazioneOggetto(tipo);
		this.stato = StatoOggetto.IDLE;
		this.livello = 0;
		this.esperienza = 0;
	}

	/**
	 * Costruttore di copia
	 * 
	 * @param oggetto
	 *            da copiare
	 */
	public Oggetto(Oggetto oggetto) {
		// The position is copied into a new Coordinate. The state restarts at IDLE with a fresh
		// animation. sedibile and daPosizionare are not copied and stay false.
		this.posizione = new Coordinate(oggetto.getPosizione());
		this.direzione = oggetto.getDirezione();
		this.tipo = oggetto.getTipo();
		this.animazione = new AnimazioneOggetto(tipo);
		this.stato = StatoOggetto.IDLE;
		this.livello = oggetto.getLivello();
		this.esperienza = oggetto.getEsperienza();
	}

	public int getLivello() {
		return livello;
	}

	public void setLivello(int livello) {
		this.livello = livello;
	}

	/**
	 * Aumenta il livello dell'oggetto
	 * 
	 * @return true se ha effettivamente aumentato di livello
	 */
	public boolean aumentaLivello() {
		boolean aumentato = false;
		// Experience resets only when the level actually rises. At max level it stays capped at
		// 100.
		if (!isMaxLiv()) {
			this.esperienza = 0;
			this.livello++;
			this.animazione.disegnaLevelUp();
			aumentato = true;
		}
		return aumentato;
	}

	/**
	 * @return true se il livello ha raggiunto il massimo, false altrimenti
	 */
	public boolean isMaxLiv() {
		return this.livello >= MAX_LIV;
	}

	/**
	 * @param aumento
	 *            di esperienza, viene sommato all'esperienza attuale
	 * @return se si è raggiunta 100 esperienza
	 */
	public boolean aumentaEsperienza(int aumento) {
		// The sum is capped at 100, and the method returns true on every call that reaches 100,
		// including when it was already there.
		boolean raggiunto = true;
		esperienza = esperienza + aumento;

		if (esperienza >= 100) {
			esperienza = 100;
			// The first time any object reaches 100 plays the levelling tutorial and closes the
			// shop.
			if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.LIVELLAMENTO)) {
				TutorialBusiness.getInstance().playTutorial(TipoTutorial.LIVELLAMENTO);
				UiManager.getInstance().negozio.setArrivoMano(60f, 32f);
				NegozioBusiness.getInstance().chiudiNegozio();
				TutorialBusiness.getInstance().mostrareManoPerLivellatore = true;
			}
		} else {
			raggiunto = false;
		}

		return raggiunto;
	}

	public void setEsperienza(int esperienza) {
		this.esperienza = esperienza;
	}

	public TipiTile getTipo() {
		return tipo;
	}

	public Coordinate getPosizione() {
		return posizione;
	}

	/**
	 * @param posizione
	 *            da settare, viene copiata
	 */
	public void setPosizione(Coordinate posizione) {
		// Copied so that later changes to the caller's Coordinate do not move the object.
		this.posizione = new Coordinate(posizione);
	}

	public Direzioni getDirezione() {
		return direzione;
	}

	public StatoOggetto getStato() {
		return stato;
	}

	public void setStato(StatoOggetto stato) {
		this.stato = stato;
	}

	public void setDirezione(Direzioni dir) {
		this.direzione = dir;
	}

	/**
	 * Indica se l'oggetto è in fase di posizionamento
	 * 
	 * @param bool
	 */
	public void setDaPosizionare(boolean bool) {
		this.daPosizionare = bool;
		this.animazione.setDaPosizionare(bool);
	}

	public void draw(SpriteBatch batch, float tempo) {
		// The field is transient, so it is null after deserialization.
		if (animazione == null) {
			animazione = new AnimazioneOggetto(getTipo());
		}
		// The animation is re-synced every frame from the current direction and state.
		animazione.cambiaAnimazione(direzione, stato);
		animazione.draw(batch, tempo, posizione);
	}

	/**
	 * @return se l'oggetto è sedibile oppure no
	 */
	public boolean isSedibile() {
		return this.sedibile;
	}

	/**
	 * @return dato negozio diviso 3 * livello + dato negozio
	 */
	public double getBellezza() {
		double bellezza = Costanti.getDatoNegozio(getTipo(), Costanti.CampiDatiOggetti.BELLEZZA);
		// A zero value stays 0. Otherwise it grows by a third per level: base 9 at level 2 gives
		// 9/3×2+9 = 15.
		if (bellezza != 0) {
			bellezza = bellezza / 3 * getLivello() + bellezza;
		}
		return bellezza;
	}

	/**
	 * Vuoto di default
	 * 
	 * @param tempo
	 */
	public void update(float tempo) {
	}

	/**
	 * Ruota la direzione dell'oggetto in senso antiorario: SE -> NE -> NO -> SO -> SE
	 */
	public void ruotaAntiorario() {
		// Any direction outside these four is left unchanged.
		if (direzione == Direzioni.SE) {
			direzione = Direzioni.NE;

		} else if (direzione == Direzioni.NE) {
			direzione = Direzioni.NO;

		} else if (direzione == Direzioni.NO) {
			direzione = Direzioni.SO;

		} else if (direzione == Direzioni.SO) {
			direzione = Direzioni.SE;
		}
	}

	/**
	 * Ruota la direzione dell'oggetto in senso orario: SO -> NO -> NE -> SE -> SO
	 */
	public void ruotaOrario() {
		// Any direction outside these four is left unchanged.
		if (direzione == Direzioni.SO) {
			direzione = Direzioni.NO;

		} else if (direzione == Direzioni.NO) {
			direzione = Direzioni.NE;

		} else if (direzione == Direzioni.NE) {
			direzione = Direzioni.SE;

		} else if (direzione == Direzioni.SE) {
			direzione = Direzioni.SO;
		}
	}

	/**
	 * @return costoGold * livello successivo
	 */
	public long getCostoLivSuccessivo() {
		// Gold cost times the next level: a cost of 200 at level 1 gives 400.
		return Costanti.getDatoNegozio(this.getTipo(), Costanti.CampiDatiOggetti.COSTO_GOLD) * (getLivello() + 1);
	}

	public String getNome() {
		return Costanti.getDatoStringaNegozio(getTipo(), Costanti.CampiDatiOggetti.NOME);
	}

	public int getEsperienza() {
		return esperienza;
	}

	/**
	 * @return false per default, gli oggetti su cui si può camminare sopra sono pochi
	 */
	public boolean isCamminabile() {
		return false;
	}

	public boolean isDaPosizionare() {
		return daPosizionare;
	}

}
