/*
 * Runs the mana production screen, a small isometric room with the player next to a container,
 * where any touch not taken by the top UI produces mana. Each press asks ManaBusiness for the
 * gain, then spawns a drop near the producer, a floating "+ gain" number at the touch point and a
 * sound. render advances time, draws the floor, map objects, picture and effects inside one batch,
 * then draws the UI outside it. It then uses tempoCasting to switch the player between CASTING and
 * IDLE. show runs the first-launch tutorial, places hint hands and rebuilds the wallpaper when the
 * selected type has changed.
 */
package com.galvevio.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.Tappezzeria;
import com.galvevio.helper.negozio.personaggi.PersonaggioGiocatore;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.OggettoRecipiente;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.produzione.AnimazioneProduttore;
import com.utility.Utility;
import com.utility.pools.PoolGocce;
import com.utility.pools.PoolTestoGalleggiante;

import java.util.Random;

public class ScreenManaProduzione extends ScreenAbstract {

	private Oggetto recipiente;
	/**
	 * Grid from Utility.creaMappa(10), indexed by map cell: the container sits at [2][2], the
	 * player at [1][2], and show fills row 0 and column 0 with wallpaper.
	 */
	private Oggetto[][] mappaOggetti;
	
	private AnimazioneProduttore animazioneProduttore;
	
	private Immagine quadro;
	
	//effetti
	private PoolTestoGalleggiante numeriGalleggianti;
	private PoolGocce gocce;
	
	/**
	 * Seconds since the last press: produttorePremuto resets it to 0 and render adds each frame's
	 * delta. Starting at MAX_TEMPO_CASTING makes the player begin IDLE.
	 */
	protected float tempoCasting;
	protected static final float MAX_TEMPO_CASTING = 1f;
	
	private static final float TEMPO_NUMERI_GALLEGGIANTI = 1.5f;
	
	private Random rand = new Random();
	
	public ScreenManaProduzione(final GalveVio gioco) {
		super(gioco, UiManager.getInstance().produzioneMana);
		
		creaAnimazioni();
		
		creaMappa();

		// setToOrtho positions the centre at zoom times half the viewport, so the zoom must be set
		// first: the centre lands at (63, 112), and the translate moves it to (213, 477).
		camera.zoom = 0.7f;
		camera.setToOrtho(false, 180, 320);
		camera.translate(150, 365);
		
		tempoCasting = MAX_TEMPO_CASTING;
	}

	private void creaMappa() {
		mappaOggetti = Utility.creaMappa(10);		
		recipiente = new OggettoRecipiente(2, 2);
		mappaOggetti[2][2] = recipiente;
		mappaOggetti[1][2] = PersonaggioGiocatore.getInstance();
	}

	private void creaAnimazioni() {
		gocce = new PoolGocce();
		numeriGalleggianti = new PoolTestoGalleggiante(Assets.font_molto_molto_piccolo_capitale);
		quadro = new Immagine(Assets.quadro, Assets.quadro, 160, 500);
		// The y value places the producer its own height plus 5 below the top UI band, measured
		// down from 650.
		animazioneProduttore = new AnimazioneProduttore(
				191,
				650 - (Costanti.altezza_ui_sup + Costanti.altezza_produttore + 5));
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1,1,1,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		// Time and shared state are advanced before drawing, so this frame's drawing uses the new
		// state.
		updateTempo(delta);
		updateGenerali(delta);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		disegnaSfondo();

		disegniGenerali();
		
		batch.end();
		
		UiManager.getInstance().disegna(getStatoTempo()); //disegna fuori dal batch
		
		// This uses ScreenAbstract.getDelta() rather than the render parameter. After a press, the
		// player stays CASTING until the accumulated time reaches 1 second.
		tempoCasting += ScreenAbstract.getDelta();
		
		if(tempoCasting < MAX_TEMPO_CASTING) {
			PersonaggioGiocatore.getInstance().setStatoPG(StatoPersonaggio.CASTING);
		} else {
			PersonaggioGiocatore.getInstance().setStatoPG(StatoPersonaggio.IDLE);
		}
	}
	
	@Override
	protected void disegniGenerali() {
		if(Impostazioni.primoStartGioco) {
			animazioneProduttore.draw(batch, getStatoTempo()); //solo produttore per tutorial
		} else {
			super.disegniGenerali(); //tutte le altre ui(tranne produttore)
			
			disegnaPavimento();
			disegnaOggetti();
			disegnaAnimazioni();
		}
	}
	
	private void disegnaPavimento() {
		TipiTile[][] pavimento = NegozioBusiness.getInstance().getPavimentoNegozio();
		// Both loops run to pavimento.length, so the floor array is treated as square.
		for(int i = 0; i < pavimento.length; i++)
			for(int j = 0; j < pavimento.length; j++) {
				
				//disegna solo su base coordinate isometriche (non quadrate)
				float x = Coordinate.isoX(i, j);
				float y = Coordinate.isoY(i, j);
				
				// Only tiles whose isometric origin falls inside the camera frustum are drawn.
				if(Utility.isInFrustum(camera, x, y)) {
					batch.draw(Assets.getOggetto(pavimento[i][j]), x, y);
				}
			}
	}
	
	
	private void disegnaOggetti() {
		//disegna tutti gli oggetti della mappa
		for(int i = 0; i < mappaOggetti.length; i++)
			for(int j = 0; j < mappaOggetti.length; j++) {
				// Empty cells are null. The drawing position comes from the object's own
				// getPosizione, not from the indices i and j.
				if(mappaOggetti[i][j] != null) {
					//disegna solo su base coordinate isometriche (non quadrate)
					float x = Coordinate.isoX(mappaOggetti[i][j].getPosizione());
					float y = Coordinate.isoY(mappaOggetti[i][j].getPosizione());
					if(Utility.isInFrustum(camera, x, y)) {
						mappaOggetti[i][j].draw(batch, getStatoTempo());
					}
				}
			}
		
		// The picture is drawn after the map objects, so it appears above them.
		quadro.draw(batch);
	}
	
	private void disegnaAnimazioni() {
		// Drops and floating numbers are drawn after the producer, so they appear on top of it.
		animazioneProduttore.draw(batch, getStatoTempo());
		gocce.drawAll(batch, getStatoTempo());
		numeriGalleggianti.drawAll(batch, getStatoTempo());
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// The world coordinates are needed because produttorePremuto places the floating number at
		// the touch point in world space.
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		
		// Any touch the top UI does not consume counts as a press, so the whole room acts as the
		// producer button; the event is always reported as handled.
		if(super.touchDown(screenX, screenY, pointer, button)) {
			//controlla prima ui superiore (poi mappa)
		} else {
			//controlla mappa
			produttorePremuto((int)touchPos.x, (int)touchPos.y);			
		}
		
		return true;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		
		UiManager.getInstance().touchUp(screenX, screenY);
		
		// The release goes to the UI in screen coordinates and to the producer animation in world
		// coordinates.
		animazioneProduttore.isTouchUp((int)touchPos.x, (int)touchPos.y);
		
		return true;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(x, y, 0);
		camera.unproject(touchPos);

		// Returning false lets later gesture handling act only when neither the UI nor the
		// producer claims the tap.
		if (UiManager.getInstance().tapped(x, y) ||
				animazioneProduttore.isTapped((int)touchPos.x, (int)touchPos.y)) {
			//se il tap tocca la ui ritorno true (anche se non fa nulla)
			//così non faccio altro nel resto della classe
			return true;
		}
			
		return false;
	}
	
	/**
	 * The drop is centred on the producer horizontally (producer x, minus half the drop, plus half
	 * the producer) with jitter from -3 to +3. It is raised by up to 10 above the producer's y.
	 */
	private void produttorePremuto(int touchX, int touchY) {		
		tempoCasting = 0;
		
		int guadagno = ManaBusiness.getInstance().produttorePremuto();
		
		//effetto grafico
		float x = animazioneProduttore.getX() 
				- Costanti.lunghezza_goccia/2
				+ Costanti.lunghezza_produttore/2
				- 3f
				+ rand.nextFloat()*6f;
		
		float y = animazioneProduttore.getY() 
				+ rand.nextFloat()*10f;
		
		gocce.aggiungiNuovoEffetto((int)x, (int)y);
		
		//numero galleggiante
		float segno = rand.nextBoolean() ? -1 : 1;
		x = touchX
				- rand.nextFloat()*12f*segno;

		rand.nextBoolean(); //valore non usato

		y = touchY;
		
		// A gain of 3 shows "+ 3" in white for 1.5 seconds.
		numeriGalleggianti.aggiungiNuovoEffetto("+ " + guadagno, 
				TEMPO_NUMERI_GALLEGGIANTI,
				Color.WHITE, 
				(int)x, (int)y);

		//suono
		Suoni.playSound(Suoni.goccia);
	}
	
	@Override
	public void show() {
		super.show();
		
		// The flag is cleared before the tutorial starts, so this block runs once. The simulated
		// press at the camera centre goes through produttorePremuto and really adds mana.
		if(Impostazioni.primoStartGioco) {
			Impostazioni.primoStartGioco = false;
			TutorialBusiness.getInstance().playTutorial(TipoTutorial.PRODUTTORE);
			
			//casting per primo tutorial !!!
			produttorePremuto((int)camera.position.x, (int)camera.position.y);
		}
		
		// Only the first true flag in this chain places the hint hand, at x 60, 300 or 120, always
		// at y 32.
		if(TutorialBusiness.getInstance().mostrareManoPerCostruzioni) {
			UiManager.getInstance().produzioneMana.setArrivoMano(60, 32);
		} else 
		if(TutorialBusiness.getInstance().mostrareManoPerNegozio) {
			UiManager.getInstance().produzioneMana.setArrivoMano(300, 32);
		} else 
		if(TutorialBusiness.getInstance().mostrareManoPerPotenziamentoProduttore) {
			UiManager.getInstance().produzioneMana.setArrivoMano(120, 32);
		} else 
		if(TutorialBusiness.getInstance().mostrareManoPerPotenziamentoRecipiente) {
			UiManager.getInstance().produzioneMana.setArrivoMano(120, 32);
		}
		
		// Cell [0][0] must hold an object here, since getTipo is called on it. When its type
		// differs from the selected wallpaper, row 0 and column 0 are rebuilt, writing [0][0]
		// twice with the same kind of tile.
		if(mappaOggetti[0][0].getTipo() != NegozioBusiness.getInstance().getTipoTappezzeria()) {
			//cambia in base alla tappezzeria selezionata
			for(int i = 0; i < mappaOggetti.length; i++)
				mappaOggetti[0][i] = new Tappezzeria(0, i, NegozioBusiness.getInstance().getTipoTappezzeria());
			
			for(int i = 0; i < mappaOggetti.length; i++)
				mappaOggetti[i][0] = new Tappezzeria(i, 0, NegozioBusiness.getInstance().getTipoTappezzeria());
		}
		
		// The player's facing and animation are reset every time the screen is shown.
		PersonaggioGiocatore.getInstance().setDirezione(Direzioni.SE);
		PersonaggioGiocatore.getInstance().ricaricaAnimazione();
		
		// The achievement call repeats on every show while the flag stays set.
		if(Impostazioni.pubblicitaGuardata) 
			Achievements.PrimaPubblicitaGuardata();
	}
	
	/**
	 * Returning false leaves pan gestures unhandled, and this screen never pans its camera.
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}
}
