package com.galvevio.helper.negozio.oggetti;

import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.ui.negozio.AnimazioneUscita;

/**
 * Porta di entrata o di uscita del negozio
 */
public class Porta extends OggettoUsabile {

	private TipoPorta tipoPorta;

	public enum TipoPorta {
		ENTRATA, USCITA
	};

	public Porta(int x, int y, TipiTile tipo, TipoPorta tipoPorta) {
		super(x, y, tipo);
		// Replaces the animation created by the superclass constructor.
		this.animazione = new AnimazioneUscita(tipo);
		// Doors start IN_USO. update never changes the state, so only explicit calls such as
		// setStato or fineUsoOggetto move it.
		stato = StatoOggetto.IN_USO;
		this.setTipoPorta(tipoPorta);
	}

	@Override
	public Coordinate getPosizionePerUsareOggetto() {
		// Characters step onto the door tile itself, which is walkable.
		return this.posizione;
	}

	public TipoPorta getTipoPorta() {
		return tipoPorta;
	}

	public void setTipoPorta(TipoPorta tipoPorta) {
		this.tipoPorta = tipoPorta;
	}

	@Override
	public double getBellezza() {
		// non contribuisce alla bellezza
		return 0;
	}

	@Override
	public void update(float time) {
		// lo stato della porta non dipende da mana e usura
	}

	@Override
	public float aumentoSazieta() {
		return 0;
	}

	@Override
	public float aumentoDivertimento() {
		return 0;
	}

	@Override
	public float aumentoRiposo() {
		return 0;
	}

	/**
	 * With 0, the starting pool is 0 and manaSufficiente is always true (0 >= 0).
	 */
	@Override
	public long getManaPerUso() {
		// non consuma mana
		return 0;
	}

	@Override
	public int getUsuraPerUso() {
		// non si usura
		return 0;
	}

	@Override
	public boolean isCamminabile() {
		return true;
	}

	/**
	 * @return se il personaggio che guarda in direzione di questa porta la deve disegnare al di sopra di tutto
	 */
	public boolean drawSopraTutto() {
		// An entrance is always drawn on top. An exit is drawn on top only while IDLE.
		return this.tipoPorta == TipoPorta.ENTRATA || this.getStato() == StatoOggetto.IDLE;
	}

}
