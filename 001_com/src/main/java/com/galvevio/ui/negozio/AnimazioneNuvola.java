package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.generale.EffettoScenico;
import com.utility.Utility;

import java.util.Random;

/**
 * Classe che gestisce l'animazione delle nuvole sulla mappa
 */
public class AnimazioneNuvola extends EffettoScenico {

	private static Random rand = new Random();
	/**
	 * @uml.property  name="posCorrente"
	 */
	protected Coordinate posCorrente;
	/** 
	 * rappresenta il punto dove la nuvola dirige.
	 * @uml.property  name="posArrivo"
	 */
	protected Coordinate posArrivo;
	/**
	 * @uml.property  name="posPartenza"
	 */
	protected Coordinate posPartenza;
	/**
	 * @uml.property  name="camera"
	 * @uml.associationEnd  
	 */
	private Camera camera;

	/**
	 * la direzione della nuvola in qualsiasi istante di tempo.
	 * @uml.property  name="direzione"
	 * @uml.associationEnd  
	 */
	protected Direzioni direzione;

	private final float VELOCITA;

	// coordinata tile map
	public AnimazioneNuvola(int xPartenza, int yPartenza, int xArrivo, int yArrivo, Camera camera) {
		// Picks one cloud texture at random, so nuvole_esterno must not be empty: nextInt(0)
		// throws.
		super(Assets.nuvole_esterno.get(rand.nextInt(Assets.nuvole_esterno.size())), Float.MAX_VALUE, xPartenza,
			yPartenza);
		posCorrente = new Coordinate(xPartenza, yPartenza);
		posArrivo = new Coordinate(xArrivo, yArrivo);
		posPartenza = new Coordinate(xPartenza, yPartenza);
		this.camera = camera;
		this.direzione = Direzioni.SE; // di default
		// Random value in [0, 5), used as the phase of the bobbing sine so clouds do not bob in
		// step.
		vita = rand.nextFloat() * 5f;
		// Speed in tiles per unit of delta, in [0.01, 0.11). The 0.01 floor keeps every cloud
		// moving.
		VELOCITA = rand.nextFloat() * 0.1f + 0.01f;
		setX(Coordinate.isoX(posCorrente));
		setY(Coordinate.isoY(posCorrente));
	}

	@Override
	public void draw(Batch batch, float tempo) {
		calcolaDirezione(posArrivo);
		calcolaSpostamento();

		// inverto le posizioni
		if (posArrivo.distanza(posCorrente) <= 2.6f) {
			Coordinate temp = posArrivo;
			posArrivo = posPartenza;
			posPartenza = temp;
		}

		// disegno la nuvola se si trova nel mio frustum
		if (Utility.isInFrustum(camera, getX(), getY(), getWidth(), getHeight())) {			
			// aggiunge movimento di oscillamento verso l'alto e verso il basso
			float seno = (float) Math.sin(vita * VELOCITA) * Costanti.altezzaTile / 3f;
			setX(Coordinate.isoX(posCorrente));
			setY(Coordinate.isoY(posCorrente) + seno);
			super.draw(batch, tempo);
		}
	}

	/**
	 * modifica la direzione in cui si trova la nuvola
	 * 
	 * @param posArrivo
	 */
	protected Direzioni calcolaDirezione(Coordinate posArrivo) {
		// X is compared before Y, so the cloud first closes the x gap and only then moves along y.
		// When both are equal the previous direction is kept.
		if (posArrivo.getX() > posCorrente.x) {
			direzione = Direzioni.SE;
		} else if (posArrivo.getX() < posCorrente.x) {
			direzione = Direzioni.NO;
		} else if (posArrivo.getY() > posCorrente.y) {
			direzione = Direzioni.SO;
		} else if (posArrivo.getY() < posCorrente.y) {
			direzione = Direzioni.NE;
		}
		return direzione;
	}

	/**
	 * gestisce lo spostamento della nuvola.
	 */
	protected void calcolaSpostamento() {
		// Moves along one axis only, scaled by the frame delta so the speed does not depend on the
		// frame rate, and stops on the target's line rather than passing it.
		if (direzione == Direzioni.SO) {
			posCorrente.y = Math.min(posCorrente.y + VELOCITA * ScreenAbstract.getDelta(), posArrivo.getY());
		} else if (direzione == Direzioni.NE) {
			posCorrente.y = Math.max(posCorrente.y - VELOCITA * ScreenAbstract.getDelta(), posArrivo.getY());
		} else if (direzione == Direzioni.SE) {
			posCorrente.x = Math.min(posCorrente.x + VELOCITA * ScreenAbstract.getDelta(), posArrivo.getX());
		} else if (direzione == Direzioni.NO) {
			posCorrente.x = Math.max(posCorrente.x - VELOCITA * ScreenAbstract.getDelta(), posArrivo.getX());
		}		
	}

}
