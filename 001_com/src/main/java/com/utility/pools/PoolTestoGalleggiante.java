package com.utility.pools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galvevio.ui.generale.AnimazioneScrittaGalleggiante;

public class PoolTestoGalleggiante extends PoolEffettiScenici {

	private BitmapFont font;

	public PoolTestoGalleggiante() {
	}

	public PoolTestoGalleggiante(BitmapFont font) {
		this.font = font;
	}

	public synchronized void aggiungiNuovoEffetto(String scritta,
			float vitaAnimazione, Color colore, int x, int y) {
		AnimazioneScrittaGalleggiante scrittaGalleggiante;
		// prendo la prima disponibile, e la tolgo dalla lista non in uso
		if (effettiNonInUso.isEmpty()) {
			scrittaGalleggiante = new AnimazioneScrittaGalleggiante(scritta,
					vitaAnimazione, colore, x, y); // ;se non ce ne sono di
														// disponibili ne creo
														// di nuove
		} else {
			// The cast holds because only this class adds to the lists. A reused text takes the
			// new position, text and colour.
			scrittaGalleggiante = (AnimazioneScrittaGalleggiante) effettiNonInUso
					.get(0);
			scrittaGalleggiante.setPosizioneIniziale(x, y);
			scrittaGalleggiante.setScrittaGalleggiante(scritta);
			scrittaGalleggiante.setFontColor(colore);
			effettiNonInUso.remove(0);
		}
		// se mi serve un font particolare lo setto
		if (font != null) {
			scrittaGalleggiante.setFont(font);
		}
		// una volta preparata, la aggiungo alle liste delle scritte in uso
		scrittaGalleggiante.inizializzaEffetto(vitaAnimazione);
		effettiInUso.add(scrittaGalleggiante);

	}
}
