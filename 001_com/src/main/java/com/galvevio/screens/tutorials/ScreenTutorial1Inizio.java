/*
 * Builds and runs the first tutorial step. It shows a fixed isometric scene with the shop floor, a
 * container, the player character, a picture and the producer animation, and points the tutorial
 * hand at the producer. The constructor creates the animations first, then the object map, and
 * then fixes the camera zoom and offset. Each frame, render clears the screen to white, updates
 * time and shared state, and draws the background, floor, objects, producer and hand inside the
 * batch, with the UI drawn after the batch closes. A tap reacts only when it hits the producer
 * animation, which switches to the mana production screen, and panning does nothing.
 */
package com.galvevio.screens.tutorials;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.personaggi.PersonaggioGiocatore;
import com.galvevio.helper.produzione.OggettoRecipiente;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.produzione.AnimazioneProduttore;
import com.utility.Utility;

public class ScreenTutorial1Inizio extends ScreenTutorialAbstract{


	private AnimazioneProduttore animazioneProduttore;
	private Oggetto[][] mappaOggetti;
	private Immagine quadro;
	private Oggetto recipiente;

	public ScreenTutorial1Inizio(GalveVio gioco) {
		super(gioco);
		
		// Crea gli oggetti del quadro produzione
		creaAnimazioni();
		
		// Crea la mappa dei oggetti
		creaMappa();
		
		// Imposta il zoom della camera
		camera.zoom = 0.7f;
		// setToOrtho recentres the camera using the current zoom, so zoom must be set before it:
		// the position becomes (0.7*90, 0.7*160) = (63, 112), and the translate below moves it to
		// (213, 477).
		camera.setToOrtho(false, 180, 320);
		
		camera.translate(150, 365);		
		
	}

	private void creaMappa() {
		// Crea la mappa oggetti
		mappaOggetti = Utility.creaMappa(10);
		
		// Si crea il recipiente
		recipiente = new OggettoRecipiente(2, 2);
		// The container's own coordinates (2,2) must match its cell, because disegnaOggetti draws
		// each object at getPosizione() and not at its array index.
		mappaOggetti[2][2] = recipiente;
		
		// Mette la giocatore a posto
		mappaOggetti[1][2] = PersonaggioGiocatore.getInstance();
	
	}

	private void creaAnimazioni() {
		// The picture is drawn inside the camera batch, so (160, 500) is a world position and it
		// scrolls and zooms with the scene.
		quadro = new Immagine(Assets.quadro, Assets.quadro, 160, 500);

		// Animazione produttore
		animazioneProduttore = new AnimazioneProduttore(190, 650 - (Costanti.altezza_ui_sup + Costanti.altezza_produttore + 5));

	}

	@Override
	public void render(float delta) {
		// Pulisce lo sfondo
		Gdx.gl.glClearColor(1, 1, 1, 1);
		// The whole colour buffer is wiped every frame, so nothing from the previous frame
		// survives.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		
		// Aggiorna la camera
		camera.update();
		
		// Aggiorna il tempo dello stato
		updateTempo(delta);

		// Aggiorna generali
		updateGenerali(delta);
		
		// Imposta la matrice di proiezione della camera
		batch.setProjectionMatrix(camera.combined);
		
		// Disegna
		batch.begin();
		
		// Draw order sets layering: each later call covers the earlier ones, so the hand drawn
		// last sits above the producer.
		disegnaSfondo();
		
		disegniGenerali();

		// Animazione produttore
		animazioneProduttore.draw(batch, getStatoTempo());
		
		disegnaManoTutorial();
		
		// The batch is ended before the UI call, so the UI is not drawn inside this batch or with
		// this camera's projection.
		batch.end();
		
		// Disegna UI
		UiManager.getInstance().disegna(getStatoTempo());		
				
	}
	
	@Override
	protected void disegniGenerali() {
		// Calls super first so the floor and the objects are drawn over whatever the base draws.
		super.disegniGenerali();
		
		// Pavimento negozio
		disegnaPavimento();
	
		// Disegna gli oggetti
		disegnaOggetti();
	}

	private void disegnaPavimento() {
		TipiTile[][] pavimento = NegozioBusiness.getInstance().getPavimentoNegozio();
		
		// Both loops use pavimento.length, so the floor grid is treated as square.
		for(int i=0; i<pavimento.length; i++)
			for(int j=0; j<pavimento.length; j++){
				Texture texture = Assets.getOggetto(pavimento[i][j]);
				Coordinate posizione = new Coordinate(i, j);
				
				float x = Coordinate.isoX(posizione);
				float y = Coordinate.isoY(posizione);
				
				// Tiles whose iso position fails the frustum test are skipped and never sent to
				// the batch.
				if(Utility.isInFrustum(camera, x, y))
					batch.draw(texture, x, y);
			}
	}

	private void disegnaOggetti() {
		// The map from creaMappa(10) is walked as a square; null cells are empty and skipped.
		for(int i=0; i<mappaOggetti.length; i++)
			for(int j=0; j<mappaOggetti.length; j++)
				if(mappaOggetti[i][j] != null){
					Coordinate posizione = mappaOggetti[i][j].getPosizione();
					
					float x = Coordinate.isoX(posizione);
					float y = Coordinate.isoY(posizione);
					
					if(Utility.isInFrustum(camera, x, y))
						mappaOggetti[i][j].draw(batch, getStatoTempo());
				}
		
		// Disegna il quadro
		quadro.draw(batch);
		
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		boolean tappato = false;
		
		Vector3 touchPos = new Vector3();
		touchPos.set(x, y, 0);
		// unproject turns the screen touch into world coordinates, so the hit test uses the same
		// space the producer is drawn in.
		camera.unproject(touchPos);
		
		// Controlla se è stata premuta l'animazione del produttore
		if(animazioneProduttore.isTapped((int)touchPos.x, (int)touchPos.y)){			
			tappato =  true;
			gioco.setScreen(GalveVio.screenManaProduzione);
		}
		
		return tappato;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}
	
	@Override
	public void show() {
		super.show();
		
		// Aims the hand at the producer's centre; super.show() hides the hand first, so this call
		// must come after it.
		float x = animazioneProduttore.getX()+animazioneProduttore.getWidth()/2;
		float y = animazioneProduttore.getY()+animazioneProduttore.getHeight()/2;
		setArrivoMano(x,y,1);
	}

}
