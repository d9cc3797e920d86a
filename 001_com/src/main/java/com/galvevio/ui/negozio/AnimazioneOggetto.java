package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.StatoOggetto;
import com.galvevio.ui.generale.AnimazioneScrittaGalleggiante;

import java.util.HashMap;

/**
 * Classe utilizzata per disegnare a schermo l'animazione di un oggetto o del
 * personaggio utilizzando la classe Assets.
 */
public class AnimazioneOggetto {

	/**
	 * Row order of the sprite sheet: row 0 is SO, 1 SE, 2 NO, 3 NE. Reordering this changes which
	 * row each direction reads.
	 */
	public static final Direzioni[] DIREZIONI_IN_ORDINE = { Direzioni.SO, Direzioni.SE, Direzioni.NO, Direzioni.NE };

	/**
	 * @uml.property  name="animazioneCorrente"
	 * @uml.associationEnd  
	 */
	protected Animation<TextureRegion> animCorrente;

	/**
	 * @uml.property  name="tipoAnimazioneCorrente"
	 * @uml.associationEnd  qualifier="direzione:com.galvevio.helper.negozio.Direzioni com.badlogic.gdx.graphics.g2d.Animation"
	 */
	protected HashMap<Direzioni, Animation<TextureRegion>> tipoAnimazioneCorrente;
	
	/**
	 * @uml.property  name="direzione"
	 * @uml.associationEnd  
	 */
	protected Direzioni direzione;

	protected boolean level_up;
	protected boolean da_posizionare;
	protected boolean isVisible = true;

	/**
	 * @uml.property  name="stato"
	 * @uml.associationEnd  
	 */
	protected StatoOggetto stato;

	/**
	 * @uml.property  name="posizione"
	 * @uml.associationEnd  
	 */
	protected Coordinate posizione;

	/** numero di frame per ogni direzione dell'animazione */
	protected int frameAnimazione = 4;

	/**
	 * animazioni possibili dell'oggetto. Sono sempre durevoli nel tempo.
	 * @uml.property  name="tipi_animazioni"
	 * @uml.associationEnd  qualifier="statoOggetto:com.galvevio.helper.negozio.oggetti.StatoOggetto java.util.HashMap"
	 */
	protected HashMap<StatoOggetto, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioni;

	/**
	 * usata per disegnare una scritta sopra il disegno dell'oggetto.
	 * @uml.property  name="testo_galleggiante"
	 * @uml.associationEnd  
	 */
	protected AnimazioneScrittaGalleggiante testoGalleggiante;

	/**
	 * usato per una animazione di level up sull'oggetto.
	 * @uml.property  name="tempo_level_up"
	 */
	protected float tempo_level_up;
	/**
	 * Time of the previous draw. 0 means not drawn yet, so the first delta is 0.
	 */
	protected float tempoPrec;
	protected float delta;
	
	TipiTile tipo;

	/**
	 * Permette di caricare un oggetto di default.
	 */
	public AnimazioneOggetto() {
		// Uses the OGGETTO texture with the default 4 frames per direction.
		tipiAnimazioni = new HashMap<StatoOggetto, HashMap<Direzioni, Animation<TextureRegion>>>();
		Texture texture = Assets.getOggetto(TipiTile.OGGETTO);
		caricaAnimazioni(texture);
		this.da_posizionare = false;
		this.level_up = false;
		stato = StatoOggetto.IDLE;
	}

	/**
	 * @param tipo
	 */
	public AnimazioneOggetto(TipiTile tipo) {
		this.tipo = tipo;
		tipiAnimazioni = new HashMap<StatoOggetto, HashMap<Direzioni, Animation<TextureRegion>>>();
		// Every type except PG has a single-frame sheet.
		if (oggettoStatico(tipo)) {
			frameAnimazione = 1;
		}
		Texture texture = Assets.getOggetto(tipo);
		// Without a texture tipiAnimazioni stays empty, so such an object must not be given an
		// animation or drawn.
		if (texture != null) {
			caricaAnimazioni(texture);
		}
		this.da_posizionare = false;
		this.level_up = false;
		stato = StatoOggetto.IDLE;
	}

	private boolean oggettoStatico(TipiTile tipo) {
		return tipo != TipiTile.PG;
	}

	/** Divide la texture in una riga di frame per ciascuna direzione. */
	private void caricaAnimazioni(Texture texture) {
		Texture img = texture;
		// The sheet is a grid of 4 rows, one per direction, by frameAnimazione columns. For
		// example, 256x256 with 4 frames gives 64x64 cells. Integer division drops leftover
		// pixels.
		TextureRegion griglia[][] = TextureRegion.split(img, img.getWidth() / frameAnimazione, img.getHeight() / 4);

		TextureRegion regions[] = new TextureRegion[frameAnimazione];
		HashMap<Direzioni, Animation<TextureRegion>> hashmap = new HashMap<Direzioni, Animation<TextureRegion>>();

		int i = 0;
		// tutte le direzioni iniziano sempre da 0/1
		for (Direzioni direzione : DIREZIONI_IN_ORDINE) {
			TextureRegion[] frames = new TextureRegion[frameAnimazione];
			for (int j = 0; j < frameAnimazione; j++) {
				frames[j] = griglia[i][j];
			}
			// 0.2 time units per frame, so a 4-frame loop lasts 0.8.
			Animation<TextureRegion> animazione = new Animation(0.2f, frames);
			hashmap.put(direzione, animazione);
			i++;
		}
		// Only IDLE is ever filled, with a copy of the local map.
		tipiAnimazioni.put(StatoOggetto.IDLE, new HashMap<Direzioni, Animation<TextureRegion>>(hashmap));
	}

	public void cambiaAnimazione(Direzioni direzione, StatoOggetto stato) {
		this.stato = stato;
		this.direzione = direzione;
		// Always reads the IDLE set whatever stato is passed. stato is kept only to choose the
		// status icon. direzione must be one of the four loaded.
		tipoAnimazioneCorrente = tipiAnimazioni.get(StatoOggetto.IDLE);
		this.animCorrente = tipoAnimazioneCorrente.get(direzione);
	}

	public void setDaPosizionare(boolean bool) {
		da_posizionare = bool;
	}

	/**
	 * animCorrente must be set through cambiaAnimazione before the first draw.
	 */
	public void draw(Batch batch, float tempo, Coordinate pos) {
		if (isVisible) {
			if (tempoPrec == 0) {
				tempoPrec = tempo;
			}
			delta = tempo - tempoPrec;
			tempoPrec = tempo;
			this.posizione = pos;

			// qui si imposta la posizione del gioco per l'oggetto
			// per le varie animazioni collegate.
			float seno = 0;
			if (da_posizionare) {
				// While being placed the object rises between 0 and a third of a tile height. For
				// example, altezzaTile 32 gives 0 to 10.67 px.
				seno = Costanti.altezzaTile / 6f + (float) Math.sin(2 * tempo) * Costanti.altezzaTile / 6f;
			}

			batch.draw(animCorrente.getKeyFrame(tempo, true), Coordinate.isoX(pos), Coordinate.isoY(pos) + seno);

			Texture iconaStato = null;

			// controlla solo 3 stati per ora
			if (stato == StatoOggetto.NON_ACCESSIBILE) {
				iconaStato = Assets.icona_stato_oggetto_non_accessibile;
			} else if (stato == StatoOggetto.SENZA_MANA) {
				iconaStato = Assets.icona_stato_oggetto_senza_mana;
			} else if (stato == StatoOggetto.USURATO) {
				iconaStato = Assets.icona_stato_oggetto_usurato;
			}

			if (iconaStato != null) {
				drawIconaStato(batch, tempo, iconaStato);
			}
			if (testoGalleggiante != null) {
				drawTestoGalleggiante(batch, tempo);
			}

			if (level_up) {
				drawLevelUp(batch);
			}
		}
	}

	/**
	 * disegna il testo galleggiante sopra l'oggetto o il personaggio.
	 * 
	 * @param batch
	 * @param tempo
	 */
	protected void drawTestoGalleggiante(Batch batch, float tempo) {
		// The text is anchored at the centre of the first frame of the current animation.
		float x = Coordinate.isoX(posizione) + animCorrente.getKeyFrame(0).getRegionWidth() / 2;
		float y = Coordinate.isoY(posizione) + animCorrente.getKeyFrame(0).getRegionHeight() / 2;
		// aggiorno la posizione prima di disegnare la scritta
		testoGalleggiante.setPosizioneIniziale(x, y);
		testoGalleggiante.draw(batch, tempo);

		// The text is dropped once its time is used up, after this last frame has been drawn.
		if (testoGalleggiante.getTempoRimanente() <= 0) {
			testoGalleggiante = null;
		}
	}

	/**
	 * disegna l'effetto di level up sopra l'oggetto o il personaggio.
	 * 
	 * @param batch
	 */
	protected void drawLevelUp(Batch batch) {
		float x = Coordinate.isoX(posizione);
		float y = Coordinate.isoY(posizione);
		// Advances by the frame delta, not by tempo, so the effect always starts from 0 after
		// disegnaLevelUp.
		tempo_level_up += delta;

		// Not looped, so it stops on the last frame until the flag is cleared below.
		batch.draw(Assets.level_up.getKeyFrame(tempo_level_up), x, y);
		// a fine animazione ferma tutto
		if (Assets.level_up.isAnimationFinished(tempo_level_up)) {
			level_up = false;
		}
	}

	/**
	 * Disegna l'icona dello stato in cui si trova l'oggetto.
	 * 
	 * @param batch
	 * @param tempo
	 * @param tex
	 */
	private void drawIconaStato(Batch batch, float tempo, Texture tex) {
		// animazione sinusoidale verso l'alto e verso il basso se
		// l'oggetto non e' utilizzabile.
		float seno = (float) Math.sin(tempo) * tex.getHeight() / 2f;
		// disegna l'icona sopra l'oggetto.
		float x = Coordinate.isoX(posizione) + animCorrente.getKeyFrame(0).getRegionWidth() / 2 - tex.getWidth() / 2;
		float y = Coordinate.isoY(posizione) + animCorrente.getKeyFrame(0).getRegionHeight() / 2 + seno;
		batch.draw(tex, x, y);
	}

	/**
	 * permette di disegnare un testo galleggiante sopra l'oggetto.
	 * 
	 * @param testo
	 * @param colore
	 * @param tempo
	 */
	public void disegnaScrittaGalleggiante(String testo, Color colore, float tempo) {
		// Replaces any text still showing. The 0, 0 start is overwritten with the object's
		// position on each draw.
		testoGalleggiante = new AnimazioneScrittaGalleggiante(testo, tempo, colore, 0, 0);
	}

	/** Effettuera' il disegna Level Up a frame successivi quando dovuto. */
	public void disegnaLevelUp() {
		// Restarts the effect from its first frame even if one is already running.
		level_up = true;
		tempo_level_up = 0;
	}

	public boolean isVisibile() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

}
