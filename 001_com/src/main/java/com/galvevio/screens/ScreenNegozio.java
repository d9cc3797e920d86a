/*
 * Runs the shop screen: it draws an isometric map and turns touches into camera moves, object
 * inspection and object placement. Each frame, render advances time and then clears to the sky
 * colour. Inside one batch pass it draws the outside tiles, the floor, the tap cursor, the shop
 * map, the timed scene effects, the object being placed, the thought bubble and the tutorial hand.
 * When improved graphics are on and bloom was created, the bloom post-processor wraps that pass.
 * Placement begins with iniziaPosizionaOggetto, follows taps and rotations while
 * oggetto_da_posizionare is set, and ends with finePosizionaOggetto, which resets the UI state to
 * NORMALE. The tutorial-hand targets are kept in fields so that show can point the hand again when
 * the screen returns.
 */
package com.galvevio.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.oggetti.Sedile;
import com.galvevio.helper.negozio.personaggi.Ladro;
import com.galvevio.helper.negozio.personaggi.Personaggio;
import com.galvevio.helper.negozio.personaggi.UnitMover;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.UiNegozio;
import com.galvevio.ui.generale.EffettoScenico;
import com.galvevio.ui.negozio.AnimazioneCursore;
import com.galvevio.ui.negozio.AnimazioneNuvola;
import com.galvevio.ui.negozio.FumettoPensieriPG;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.speciali.PopUpSchedaOggetto;
import com.utility.PinchToZoom;
import com.utility.Utility;
import com.utility.postprocessing.PostProcessor;
import com.utility.postprocessing.effects.Bloom;

import java.util.ArrayList;

public class ScreenNegozio extends ScreenAbstract {
	/**
	 * Receives the raw pointer events from touchDown, touchUp and touchDragged. It is reset on tap
	 * and on pause, so a gesture that was already finished does not keep zooming.
	 */
	private PinchToZoom pinchToZoom = new PinchToZoom();
	/**
	 * Non-null only while the player is placing an object. show, tap, ruotaOggetto and the draw
	 * pass all test it, and finePosizionaOggetto sets it back to null.
	 */
	private OggettoDaPosizionare oggetto_da_posizionare = null;
	/**
	 * Cursor animation on the last tapped map cell. It is null when the last tap fell outside the
	 * map.
	 */
	private AnimazioneCursore punto_mappa_toccato = null;
	/**
	 * Timed effects drawn over the map. disegnaEffetti removes an entry once its remaining time is
	 * no longer positive.
	 */
	private ArrayList<EffettoScenico> effettiScenici;
	/**
	 * Set by tapping a visible non-thief character, and dropped right after the draw in which it
	 * reports finished.
	 */
	private FumettoPensieriPG fumettoPensieri;
	/**
	 * Scales finger movement into camera movement. For example, a 10 px drag at zoom 1 moves the
	 * camera 4 world units, and the same drag at zoom 2 moves it 8.
	 */
	private static final float PAN_SENSITIVITY = 0.4f;
	/**
	 * Stays null together with bloomEffect when their setup throws, and every use checks for null
	 * first.
	 */
	private PostProcessor postProcessor;
	private Bloom bloomEffect;
	//oggetti di cui disegnare la mano relativa
	private OggettoUsabile oggettoSenzaMana;
	/**
	 * The tutorial-hand targets are saved here so that show can repoint the hand. Priority goes
	 * mana first, then wear, then thief.
	 */
	private OggettoUsabile oggettoUsurato;
	private Personaggio ladroTutorial;
	
	public ScreenNegozio(GalveVio gioco) {
		super(gioco, UiManager.getInstance().negozio);
		
		coloreSfondo = Costanti.colore_cielo;
		effettiScenici = new ArrayList<EffettoScenico>();
		
		// The camera must be set before creaNuvole, because every cloud receives it.
		resetCamera();
		
		// Any exception while building the post-processor disables bloom instead of failing the
		// screen. Bloom works at a quarter of the screen size, so 1280x720 gives 320x180.
		try{
			postProcessor = new PostProcessor(false, false, isDesktop);
			int viewportWidth = (int)(Gdx.graphics.getWidth()*0.25F);
			int viewportHeight = (int)(Gdx.graphics.getHeight()*0.25F);
			bloomEffect = new Bloom(viewportWidth, viewportHeight);
			bloomEffect.setBloomIntesity(0.55F);
			postProcessor.addEffect(bloomEffect);
		}catch(Exception e){
			postProcessor = null;
			bloomEffect = null;
		}
		
		creaNuvole();
	}

	/**
	 * Queues 36 cloud animations as scene effects: nine in the first group, eighteen marked "bordo
	 * 1" and nine marked "bordo 2". Each one gets four integers and the camera.
	 */
	private void creaNuvole() {
		effettiScenici.add(new AnimazioneNuvola(-10, 25, 7, 26, camera));
		effettiScenici.add(new AnimazioneNuvola(-7, 24, 9, 25,camera));
		effettiScenici.add(new AnimazioneNuvola(-1, 25, 15, 25,camera));
		effettiScenici.add(new AnimazioneNuvola(-4, 24, 9, 25,camera));
		effettiScenici.add(new AnimazioneNuvola(1, 27, 20, 27,camera));
		effettiScenici.add(new AnimazioneNuvola(8, 25, 20, 26,camera));
		effettiScenici.add(new AnimazioneNuvola(10, 28, 22, 27,camera));
		effettiScenici.add(new AnimazioneNuvola(14, 25, 28, 26,camera));
		effettiScenici.add(new AnimazioneNuvola(18, 25, 26, 26,camera));
		//bordo 1
		effettiScenici.add(new AnimazioneNuvola(-10, -10, 7, -10,camera));
		effettiScenici.add(new AnimazioneNuvola(-7, -10, 9, -10,camera));
		effettiScenici.add(new AnimazioneNuvola(-1, -10, 15, -10,camera));
		effettiScenici.add(new AnimazioneNuvola(-4, -10, 9, -9,camera));
		effettiScenici.add(new AnimazioneNuvola(1, -10, 20, -11,camera));
		effettiScenici.add(new AnimazioneNuvola(8, -11, 20, -10,camera));
		effettiScenici.add(new AnimazioneNuvola(10, -9, 22, -10,camera));
		effettiScenici.add(new AnimazioneNuvola(14, -10, 28, -11,camera));
		effettiScenici.add(new AnimazioneNuvola(18, -11, 26, -10,camera));
		effettiScenici.add(new AnimazioneNuvola(-10, -7, -10, 9,camera));
		effettiScenici.add(new AnimazioneNuvola(-10, -1, -10, 15,camera));
		effettiScenici.add(new AnimazioneNuvola(-10, -4, -9, 9,camera));
		effettiScenici.add(new AnimazioneNuvola(-10, 1, -11, 20,camera));
		effettiScenici.add(new AnimazioneNuvola(-11, 8, -10, 20,camera));
		effettiScenici.add(new AnimazioneNuvola(-9, 10, -10, 22,camera));
		effettiScenici.add(new AnimazioneNuvola(-10, 14, -11, 28,camera));
		effettiScenici.add(new AnimazioneNuvola(-11, 18, -10, 26,camera));
		effettiScenici.add(new AnimazioneNuvola(-10, 24, -10, 10,camera));
		//bordo 2
		effettiScenici.add(new AnimazioneNuvola(22, -7, 22, 9,camera));
		effettiScenici.add(new AnimazioneNuvola(22, -1, 22, 15,camera));
		effettiScenici.add(new AnimazioneNuvola(22, -4, 21, 9,camera));
		effettiScenici.add(new AnimazioneNuvola(22, 1, 23, 20,camera));
		effettiScenici.add(new AnimazioneNuvola(23, 8, 22, 20,camera));
		effettiScenici.add(new AnimazioneNuvola(21, 10, 22, 22,camera));
		effettiScenici.add(new AnimazioneNuvola(22, 14, 23, 28,camera));
		effettiScenici.add(new AnimazioneNuvola(23, 18, 22, 26,camera));
		effettiScenici.add(new AnimazioneNuvola(22, 24, 22, 10,camera));
	}
	
	@Override
	public void show() {
		super.show();
		
		// The first-opening setup runs once, and the flag is cleared right after so it is not
		// repeated.
		if(Impostazioni.primoStartNegozio){
			//effettua la prima apertura del negozio
			NegozioBusiness.getInstance().primaAperturaNegozio();
			Impostazioni.primoStartNegozio = false;
		}
		
		// If the screen was left in the middle of a placement, the UI goes back to placement mode.
		// After that, the hand is restored on only one saved target, checked in mana, wear, thief
		// order, with the leveller position as the last fallback.
		if(oggetto_da_posizionare != null)
			((UiNegozio)UiManager.getInstance().negozio).cambiaStato(UiNegozio.StatoUiNegozio.POSIZIONA_OGGETTO);
		
		//controllo mano tutorial
		if(oggettoSenzaMana != null)
			setManoTutorialRiempimentoMana(oggettoSenzaMana);
		else if(oggettoUsurato != null)
			setManoTutorialUsura(oggettoUsurato);
		else if(ladroTutorial != null)
			setManoTutorialLadro(ladroTutorial);
		else if(TutorialBusiness.getInstance().mostrareManoPerLivellatore){
			//cursore sul livellatore
			UiManager.getInstance().negozio.setArrivoMano(60f, 32f);
		}
	}
	
	@Override
	public void render(float delta) {
		// Time and general state are updated before anything is drawn, so the frame shows the
		// current state.
		updateTempo(delta);
		
		updateGenerali(delta);

		// Capture starts before the clear, so both the clear and the map pass land in the
		// post-processor's buffer. The UI is drawn after postProcessor.render, outside the
		// captured pass.
		if(Impostazioni.graficaMigliorata && postProcessor != null)
			postProcessor.capture();
		
		Gdx.gl.glClearColor(coloreSfondo.r,  coloreSfondo.g, coloreSfondo.b, coloreSfondo.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Pan, pinch and keyTyped change the camera between frames, so its matrices are refreshed
		// before the batch uses them.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
       
		//esegue le operazioni di disegno sulla mappa
		batch.begin();
		disegnaSfondo();
		disegniGenerali();
		batch.end();
		
		//disegna gli effetti grafici sullo sfondo
		if(Impostazioni.graficaMigliorata && postProcessor != null)
			postProcessor.render();
		
		//disegna l'interfaccia
		UiManager.getInstance().disegna(getStatoTempo());
	}
	
	@Override
	protected void disegniGenerali() {
		// The draw order sets the layering, because each later call paints over the earlier ones.
		// The floor sits under the shop objects, and the hand sits on top of everything.
		super.disegniGenerali();
		
		disegnaEsterno();
		disegnaPavimento();
		disegnaCursore();
		disegnaNegozio();
		disegnaEffetti();
		disegnaOggettoDaPosizionare();
		disegnaFumettoPensieri();
		disegnaManoTutorial(); //disegna la mano del tutorial
	}
	
	private void disegnaEffetti() {
		// Entries are removed in place, and i is stepped back so that the element shifted into
		// slot i is not skipped. For example, after removing index 2, the old index 3 is checked
		// next as the new index 2.
		for (int i = 0; i < effettiScenici.size(); i++) {
			EffettoScenico effetto = effettiScenici.get(i);
			if(effetto.getTempoRimanente() > 0f)
				effetto.draw(batch, getStatoTempo());
			else{
				effettiScenici.remove(i);
				i--;
			}
		}
	}

	private void disegnaEsterno() {
		// Outside tiles are shifted by -8 on both axes, so esterno[0][0] lands on cell (-8,-8).
		// Both loops stop at esterno.length, and cells with no texture are skipped.
		TipiTile[][]esterno = NegozioBusiness.getInstance().getEsternoNegozio();
		
		for (int i = 0; i < esterno.length; i++) {
			for (int j = 0; j < esterno.length; j++) {
				Texture texture = Assets.getOggetto(esterno[i][j]);
				if(texture != null){		
					Coordinate posizione = new Coordinate(i-8, j-8);
					float x = Coordinate.isoX(posizione);
					float y = Coordinate.isoY(posizione);
					// Only tiles whose iso position is inside the camera frustum are sent to the
					// batch.
					if(Utility.isInFrustum(camera, x, y))
						batch.draw(texture, x, y);
				}
			}
		}
	}
	
	private void disegnaPavimento() {
		// Unlike the outside tiles, floor cells are drawn at their own unshifted coordinates, and
		// their textures are not checked for null.
		TipiTile[][] pavimento = NegozioBusiness.getInstance().getPavimentoNegozio();
		
		for (int i = 0; i < pavimento.length; i++) {
			for (int j = 0; j < pavimento.length; j++) {
				Texture texture = Assets.getOggetto(pavimento[i][j]);
				Coordinate posizione = new Coordinate(i, j);
				float x = Coordinate.isoX(posizione);
				float y = Coordinate.isoY(posizione);

				if(Utility.isInFrustum(camera, x, y))
					batch.draw(texture, x, y);
			}
		}
	}
	
	private void disegnaCursore(){
		if(punto_mappa_toccato != null){
			punto_mappa_toccato.draw(batch, getStatoTempo());
		}
	}
	
	/**
	 * Disegna gli oggetti presenti all'interno del negozio
	 */
	private void disegnaNegozio() {
		MappaGioco mappa = NegozioBusiness.getInstance().getMappaNegozio();
		mappa.draw(batch, getStatoTempo());
	}
	
	private void disegnaOggettoDaPosizionare() {
		if(oggetto_da_posizionare != null)
			oggetto_da_posizionare.draw(batch, getStatoTempo());
	}
	
	private void disegnaFumettoPensieri() {
		// The bubble is drawn once more in the frame in which it finishes, and then it is
		// released.
		if(fumettoPensieri != null){
			fumettoPensieri.draw(batch, getStatoTempo());
			if(fumettoPensieri.isFinito())
				fumettoPensieri = null;
		}
	}
	
	@Override
	protected void disegnaManoTutorial(){
		// The hand comes from the base screen and is advanced with getDelta, not with the screen's
		// state time.
		if(mano != null){
			mano.draw(batch, getDelta());
		}
	}
	//*************************************************************************

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY)
	{
		// The previous position is kept so that a pan leaving the map can be undone whole.
		Vector3 camera_prec = camera.position.cpy();
		
		// deltaX is negated so that the map follows the finger. Both deltas are multiplied by
		// zoom, so a zoomed-out view pans faster in world units.
		camera.translate(-deltaX * camera.zoom * PAN_SENSITIVITY, deltaY * camera.zoom * PAN_SENSITIVITY);
		
		//controlla che non vada fuori dalla mappa
		float cartX = Coordinate.cartX(camera.position.x, camera.position.y);
		float cartY = Coordinate.cartY(camera.position.x, camera.position.y);
		
		MappaGioco mappa = NegozioBusiness.getInstance().getMappaNegozio();
		if(mappa.outOfMap((int) cartX, (int) cartY))
			camera.position.set(camera_prec);
		
		camera.update();
		return true;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		boolean consumed = true;
		
		// Any pinch in progress is dropped, so a tap never finishes a zoom.
		pinchToZoom.reset();
		
		Vector3 touch = new Vector3();
		touch.set(x, y, 0f);
		// The screen point is turned into world coordinates before being converted to map cells.
		camera.unproject(touch);
		
		NegozioBusiness negozio = NegozioBusiness.getInstance();
		MappaGioco mappa = negozio.getMappaNegozio();
		
		// The UI gets the tap first. If it uses the tap, the map ignores it and tap returns false.
		boolean uiConsumed = UiManager.getInstance().tapped(x, y);
		//controlla che l'ui non assorba l'evento
		if(!uiConsumed){
			float cartX = Coordinate.cartX(touch.x,  touch.y);
			float cartY = Coordinate.cartY(touch.x,  touch.y);

			System.out.println(cartX + " " + cartY);
			//controlla che non sia fuori dalla mappa
			if(!mappa.outOfMap((int)cartX,  (int)cartY)){
				punto_mappa_toccato = new AnimazioneCursore(new Coordinate((int)cartX, (int)cartY));
			}else
				punto_mappa_toccato = null;
			
			// While placing, the object moves only to a cell that is free, inside the map, and
			// neither the entrance nor the exit. Otherwise it stays where it was, and the tap
			// still counts as consumed.
			if(oggetto_da_posizionare != null){
				if(!mappa.blocked(new UnitMover(), (int)cartX, (int)cartY)
						&& !mappa.outOfMap((int)cartX,  (int)cartY)
						&& !negozio.getEntrata().getPosizione().uguali((int)cartX, (int)cartY)
						&& !negozio.getUscita().getPosizione().uguali((int)cartX, (int)cartY))
					oggetto_da_posizionare.setPosizione(new Coordinate((int)cartX, (int)cartY));
			}else if(!mappa.outOfMap((int)cartX, (int)cartY))
				checkOggettoToccato(mappa, (int)cartX, (int)cartY);
			else
				consumed = false;
			
		}else{
			consumed = false;
		}
		
		return consumed;
	}

	/**
	 * Controlla se l'utente ha toccato un oggetto o un personaggio sulla mappa.
	 * @param mappa
	 * @param cartX
	 * @param cartY
	 */
	private void checkOggettoToccato(MappaGioco mappa, int cartX, int cartY) {
		// An object on the cell takes precedence over a character on the same cell, and invisible
		// characters are ignored.
		Oggetto ogg = mappa.getOggetto(cartX, cartY);
		Personaggio pg = mappa.getPersonaggio(cartX, cartY);
		
		if(ogg != null){
			((UiNegozio)UiManager.getInstance().getUi()).mostraSchedaOggetto(ogg);
			checkManoTutorial(ogg);
		}else if(pg != null && pg.isVisibile()){
			// Tapping a thief arrests it and removes the thief tutorial hand. Other characters
			// show their thoughts.
			if(pg instanceof Ladro){
				NegozioBusiness.getInstance().arrestaLadro((Ladro) pg);
				setManoTutorialLadro(null);
			}else
				fumettoPensieri = new FumettoPensieriPG(pg, getStatoTempo());
		}
	}

	/**
	 * Starts placing a new purchase at the shop centre. If dipendenteGiaPresente reports the type
	 * as already present, a popup is shown instead and no placement begins.
	 */
	public void iniziaPosizionaOggetto(TipiTile tipo) {
		//controlla se il dipendente non è già stato comprato
		if(!NegozioBusiness.getInstance().dipendenteGiaPresente(tipo)){
			//mostra il tutorial del dipendente
			TutorialBusiness.getInstance().playTutorialDipendente(tipo);
			
			Coordinate posizione = NegozioBusiness.getInstance().getCentroNegozio();
			int x = posizione.getX();
			int y = posizione.getY();
			oggetto_da_posizionare = new OggettoDaPosizionare(x, y, tipo);
		}else{
			PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_dipendente_gia_presente"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
		}
	}

	/**
	 * Starts moving an object that is already in the shop, so confirming it does not charge the
	 * player.
	 */
	public void iniziaPosizionaOggetto(Oggetto oggetto) {
		oggetto_da_posizionare = new OggettoDaPosizionare(oggetto);
	}

	/**
	 * A confirm is attempted only when posiziona is true. Either way the pending object is cleared
	 * and the UI returns to NORMALE, even after an invalid-position popup.
	 */
	public void finePosizionaOggetto(boolean posiziona) {
		if(posiziona && oggetto_da_posizionare != null){
			if(!oggetto_da_posizionare.confermaPosizionamentoOggetto()){
				PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_posizione_non_valida"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		}else if(oggetto_da_posizionare != null){
			oggetto_da_posizionare.annullaPosizionamentoOggetto();
		}
		oggetto_da_posizionare = null;
		
		((UiNegozio)UiManager.getInstance().negozio).cambiaStato(UiNegozio.StatoUiNegozio.NORMALE);
	}

	public void ruotaOggetto(boolean orario) {
		if(oggetto_da_posizionare != null){
			if(orario)
				oggetto_da_posizionare.ruotaOrario();
			else
				oggetto_da_posizionare.ruotaAntiorario();
		}
	}
	
	// TECNICHE ******************************
	
	public void resetCamera() {
		// Zoom returns to 1, the viewport is rebuilt to the shop size, and the view is then
		// shifted by (90, 320) world units.
		camera.zoom = 1.0f;
		
		camera.setToOrtho(false, Costanti.lunghezza_schermo_negozio, Costanti.altezza_schermo_negozio);
		camera.translate(90f , 320f);
	}
	
	/**
	 * A non-null object closes the shop and sends the hand 30 units right of and above the
	 * object's iso position. Null hides the hand. The argument is stored last either way, so show
	 * can repeat the call.
	 */
	public void setManoTutorialRiempimentoMana(OggettoUsabile oggetto){
		if(oggetto != null){
			NegozioBusiness.getInstance().chiudiNegozio();
			//calcola la posizione dell'oggetto rispetto alla risoluzione nativa
			float x = Coordinate.isoX(oggetto.getPosizione()) + 30f; 
			float y = Coordinate.isoY(oggetto.getPosizione()) + 30f;
			
			//setta la mano in quel punto
			setArrivoMano(x, y, 2f);
		}else
			//nasconde la mano
			nascondiMano();
		oggettoSenzaMana = oggetto;
	}
	
	/**
	 * Works like the mana version: it closes the shop and points at the worn object, or hides the
	 * hand on null.
	 */
	public void setManoTutorialUsura(OggettoUsabile oggetto){
		if(oggetto != null){
			NegozioBusiness.getInstance().chiudiNegozio();
			//calcola la posizione dell'oggetto rispetto alla risoluzione nativa
			float x = Coordinate.isoX(oggetto.getPosizione()) + 30f; 
			float y = Coordinate.isoY(oggetto.getPosizione()) + 30f;

			//setta la mano in quel punto
			setArrivoMano(x, y, 2f);
		}else
			//nasconde la mano
			nascondiMano();
		oggettoUsurato = oggetto;
	}
	
	/**
	 * Unlike the other two hand setters, it does not close the shop. It points the hand 30 units
	 * right of and above the character.
	 */
	public void setManoTutorialLadro(Personaggio pg){
		if(pg != null){
			//calcola la posizione del personaggio rispetto alla risoluzione nativa
			float x = Coordinate.isoX(pg.getPosizione()) + 30f; 
			float y = Coordinate.isoY(pg.getPosizione()) + 30f;

			//setta la mano in quel punto
			setArrivoMano(x, y, 2f);
		}else
			//nasconde la mano
			nascondiMano();
		ladroTutorial = pg;
	}
	
	/**
	 * Objects are matched by reference. A PopUpSchedaOggetto is built at screen centre only to
	 * read where its icon lies, and the hand is moved there.
	 */
	private void checkManoTutorial(Oggetto ogg){
		if(ogg == oggettoSenzaMana){
			//nasconde la mano e riposizionala sull'icona
			nascondiMano();
			PopUpSchedaOggetto popUp = new PopUpSchedaOggetto(ogg, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			float x = popUp.getCoordinateIconaRiempiMana().x;
			float y = popUp.getCoordinateIconaRiempiMana().y;
			UiManager.getInstance().negozio.setArrivoMano(x, y);
		}else if(ogg == oggettoUsurato){
			//nasconde la mano e riposizionala sull'icona
			nascondiMano();
			PopUpSchedaOggetto popUp = new PopUpSchedaOggetto(ogg, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			float x = popUp.getCoordinateIconaAggiusta().x;
			float y = popUp.getCoordinateIconaAggiusta().y;
			UiManager.getInstance().negozio.setArrivoMano(x, y);
		}
	}
	
	//*************************************************************************

	@Override
	public boolean keyTyped(char character) {
		// The a and s keys change zoom by a whole unit and q saves a screenshot. The method
		// returns false, so the typed key is still reported as not handled.
		if(character =='a')
			camera.zoom += 1;
		else if(character == 's')
			camera.zoom -= 1;
		else if(character == 'q')
			Utility.saveScreenshot();
		
		return false;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean handled = false;
		
		// The pinch tracker only gets a pointer that the base screen did not handle.
		if(!super.touchDown(screenX, screenY, pointer, button))
			pinchToZoom.touchDown(pointer, screenX, screenY);
		else
			handled = true;
		
		return handled;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Releases are always forwarded to the pinch tracker, and the event is reported as not
		// handled.
		super.touchUp(screenX, screenY, pointer, button);
		pinchToZoom.touchUp(pointer);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		super.touchDragged(screenX, screenY, pointer);
		pinchToZoom.touchDragged(camera, pointer, screenX, screenY);
		return false;
	}
	
	@Override
	public void pause() {
		super.pause();
		pinchToZoom.reset();
	}

	@Override
	public void resume() {
		// bloomEffect.rebind runs only when bloom was created.
		if(bloomEffect != null)
			bloomEffect.rebind();
	}

	/**
	 * Aggiunge un effetto scenico da disegnare sulla mappa
	 */
	public void disegnaEffettoScenico(EffettoScenico animazione) {
		effettiScenici.add(animazione);
	}
	
	/**
	 * Wraps the object being placed. daPagare separates a new purchase, which is bought on
	 * confirm, from a move of an existing object, which is repositioned. The initial position and
	 * direction are kept only for moves, so that a cancel can restore them.
	 */
	private class OggettoDaPosizionare {
		private Oggetto oggetto;
		private boolean daPagare;
		private final Coordinate posizioneIniziale;
		private final Direzioni direzioneIniziale;

		public OggettoDaPosizionare(Oggetto oggetto){
			this.oggetto = oggetto;
			this.daPagare = false;
			// A separate Coordinate is built from the current position, so cancelling can put the
			// object back there.
			this.posizioneIniziale = new Coordinate(oggetto.getPosizione());
			this.oggetto.setDaPosizionare(true);
			this.direzioneIniziale = oggetto.getDirezione();
		}
		
		public OggettoDaPosizionare(int x, int y, TipiTile tipo) {
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			// The item category picks the class: workbench for employees, seat for seats, plain
			// object for anything else.
			if(negozio.getCategoriaOggetto(tipo) == CategorieComprabili.DIPENDENTI)
				this.oggetto = new BancoDaLavoro(x, y, tipo);			
			else if(negozio.getCategoriaOggetto(tipo) == CategorieComprabili.SEDILE)
				this.oggetto = new Sedile(x, y, tipo);
			else
				this.oggetto = new Oggetto(x, y, tipo);
			this.daPagare = true;
			this.oggetto.setDaPosizionare(true);
			// Purchases have nowhere to return to, and annullaPosizionamentoOggetto never reads
			// these fields while daPagare is true.
			this.posizioneIniziale = null;
			this.direzioneIniziale = null;
		}

		/**
		 * Conferma il posizionamento dell'oggetto.
		 * Ritorna false se l'oggetto non può essere posizionato.
		 * @return se l'oggetto ha potuto essere posizionato
		 */
		public boolean confermaPosizionamentoOggetto(){
			boolean confermato = false;
			// The placement flag is cleared before the cell check, so it is off whether or not the
			// confirm succeeds.
			this.oggetto.setDaPosizionare(false);
			
			//controlla che la posizione sia libera
			Coordinate posizione = this.oggetto.getPosizione();
			// The cell is checked again here, because the object may still be at its starting
			// cell, which tap never validated.
			if(!NegozioBusiness.getInstance().getMappaNegozio().blocked(new UnitMover(), posizione.getX(), posizione.getY())){
				if(!daPagare)
					NegozioBusiness.getInstance().posizionaOggetto(this.oggetto);
				else
					NegozioBusiness.getInstance().compraOggetto(this.oggetto);
				confermato = true;
			}
			
			return confermato;
		}
		
		/**
		 * Annulla il posizionamento dell'oggetto da parte del giocatore
		 */
		public void annullaPosizionamentoOggetto(){
			// A cancelled purchase is simply dropped. A moved object gets back its saved direction
			// and cell and is registered on the map again.
			if(!daPagare){
				//riporta l'oggetto nella posizione iniziale
				this.oggetto.setDirezione(direzioneIniziale);
				this.oggetto.setPosizione(posizioneIniziale);
				this.oggetto.setDaPosizionare(false);
				
				NegozioBusiness.getInstance().posizionaOggetto(this.oggetto);;
			}
		}
		
		public void setPosizione(Coordinate coordinate){
			this.oggetto.setPosizione(coordinate);
		}

		public void draw(SpriteBatch batch, float tempo) {
			this.oggetto.draw(batch, tempo);
		}

		public void ruotaAntiorario() {
			// A seat may turn anticlockwise only while it faces SO, and otherwise a popup explains
			// the rule. A seat facing SE that is asked to turn anticlockwise gets the popup.
			if(oggetto.isSedibile()
			&& oggetto.getDirezione() != Direzioni.SO){
				PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_giramento_sedili"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}else
				this.oggetto.ruotaAntiorario();
		}

		public void ruotaOrario() {
			// A seat may turn clockwise only while it faces SE. Objects that are not seats rotate
			// freely either way.
			if(oggetto.isSedibile()
			&& oggetto.getDirezione() != Direzioni.SE){
				PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_giramento_sedili"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}else
				this.oggetto.ruotaOrario();
		}
	}
}
