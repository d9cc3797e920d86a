package com.utility;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

//La classe da istanziare nella classe che implementa InputProcessor, quando è agganciato
//alla telecamera di quello schermo
/**
 * PinchToZoom, usa i metodi lanciati dal controller, controlla quante dita sono appoggiate
 * sullo schermo, e modifica lo zoom in base a come varia la distanza tra le 2 dita
 *
 */
public class PinchToZoom {
	static final float MAX_ZOOM = 3.5f;
	static final float MIN_ZOOM = 1f;
	static final float ZOOM_SENSITIVITY = 24f; //più alto è, meno veloce sarà lo zoom
	int fingerOnePointer;
	int fingerTwoPointer;
	int numberOfFingers = 0;
	float lastDistance = 0;
	Vector3 fingerOne = new Vector3();
	Vector3 fingerTwo = new Vector3();
	
	public void touchDown(int pointer, int screenX, int screenY) {
		numberOfFingers++;
		// The pointer ids are recorded here (touchUp only hands the second one on), so later drags
		// are matched against the fingers that touched down first.
		if (numberOfFingers == 1) {
			fingerOnePointer = pointer;
			fingerOne.set(screenX, screenY, 0);
		} else {
			if (numberOfFingers == 2) {
				fingerTwoPointer = pointer;
				fingerTwo.set(screenX, screenY, 0);
				//setto il lastDistance al valore iniziale in modo da poter calcolare la differenza tra i due
				// The starting spread; each drag compares the new distance against this.
				lastDistance = fingerOne.dst(fingerTwo);
			}
		}
	}
	
	public void reset(){
		numberOfFingers = 0;
	}
	
	/**
	 * Da usare solamente nell'handler touchDragged, setta il valore di zoom della camera in base
	 * alla variazione della distanza tra le due dita
	 * @param cam la telecamera da controllare
	 * @param pointer l'ID del dito da controllare
	 * @param screenX coordinata X del tocco da gestire
	 * @param screenY coordinata Y del tocco da gestire
	 * @return la quantità di zoom aggiunta o tolta dal valore precedente dello zoom
	 * */
	public float touchDragged(OrthographicCamera cam, int pointer, int screenX, int screenY) {
		float quantitàZoom = 0;
		if (numberOfFingers == 2) {
			if (pointer == fingerOnePointer) {
				fingerOne.set(screenX, screenY, 0);
			}
			if (pointer == fingerTwoPointer) {
				fingerTwo.set(screenX, screenY, 0);
			}
			//calcolo la distanza attuale tra le due dita
			float distance = fingerOne.dst(fingerTwo);
			//il rapporto tra le distanze viene diviso per la sensibilità dello zoom
			// With no spread yet (a finger lifted while others stayed) this move only sets it.
			quantitàZoom = lastDistance > 0 ? (distance / lastDistance)/ZOOM_SENSITIVITY : 0;

			if (lastDistance > distance) {
				// In OrthographicCamera a larger zoom shows more of the world, so pinching in
				// zooms out and spreading zooms in.
				cam.zoom += quantitàZoom;
			} else if (lastDistance < distance) {
				cam.zoom -= quantitàZoom;
			}

			//controllo l'estensione dello zoom, se tocca i bordi lo setta al valore MAX o Min che  è
			if (cam.zoom < MIN_ZOOM) {
				cam.zoom = MIN_ZOOM;
			}
			if (cam.zoom > MAX_ZOOM) {
				cam.zoom = MAX_ZOOM;
			}
			lastDistance = distance;
			cam.update();
		}
		return quantitàZoom;
	}
	public void touchUp(int pointer) {
		numberOfFingers--;
		if (numberOfFingers < 0) {
			numberOfFingers = 0;
		}
		// When the first finger lifts, the second one becomes the first, so a finger put down
		// again is tracked as the second one.
		if (pointer == fingerOnePointer) {
			fingerOnePointer = fingerTwoPointer;
			fingerOne.set(fingerTwo);
		}
		lastDistance = 0;
	}
}
