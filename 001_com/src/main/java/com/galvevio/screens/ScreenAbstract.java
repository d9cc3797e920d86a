package com.galvevio.screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.ui.Ui;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.ManoTutorial;

/**
 * Base of every game screen. It keeps the game time shared by all screens, draws a 360x640 world
 * with its own camera, ticks the game businesses and passes touches to the current UI first.
 * Touches arrive through a GestureDetector placed before the screen itself, so taps and pans
 * are recognised even when touchDown is taken.
 */
public abstract class ScreenAbstract implements Screen, InputProcessor, GestureDetector.GestureListener {

	// Tempo di gioco in secondi, comune a tutte le screen
	private static float statoTempo = 0;
	private static float delta = 0;
	
	/**
	 * One batch for all screens: screens are built again on prestige and never disposed.
	 */
	private static SpriteBatch batchCondiviso;
	
	protected GalveVio gioco;
	protected OrthographicCamera camera;
	protected SpriteBatch batch;
	protected Color coloreSfondo = new Color(1, 1, 1, 1);
	
	/**
	 * World y of the lowest content. Below 0 the screen scrolls down to it; 0 or more means no
	 * scrolling.
	 */
	protected int maxScrollDown = 0;
	protected boolean isDesktop;
	protected ManoTutorial mano;
	
	private Ui ui;
	
	public ScreenAbstract(GalveVio gioco, Ui ui) {
		this.gioco = gioco;
		this.ui = ui;
		
		// Subclasses read camera.position in their constructors: the centre is (180, 320).
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Costanti.lunghezza_schermo, Costanti.altezza_schermo);
		
		if (batchCondiviso == null)
			batchCondiviso = new SpriteBatch();
		batch = batchCondiviso;
		
		isDesktop = Gdx.app.getType() == ApplicationType.Desktop;
	}
	
	public static float getStatoTempo() {
		return statoTempo;
	}
	
	public static float getDelta() {
		return delta;
	}
	
	protected static void updateTempo(float delta) {
		ScreenAbstract.delta = delta;
		statoTempo += delta;
	}
	
	@Override
	public void render(float delta) {
		updateTempo(delta);
		
		Gdx.gl.glClearColor(coloreSfondo.r, coloreSfondo.g, coloreSfondo.b, coloreSfondo.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		interpolateCamera();
		camera.update();
		
		updateGenerali(delta);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		disegnaSfondo();
		disegniGenerali();
		disegnaManoTutorial();
		batch.end();
		
		// L'interfaccia va disegnata fuori dal batch
		UiManager.getInstance().disegna(getStatoTempo());
	}
	
	/**
	 * Ticks passive mana, gold per minute and the shop (calendar, customers, events); each
	 * business skips its work while paused. The play time counts every frame.
	 */
	protected void updateGenerali(float delta) {
		ManaBusiness.getInstance().update(delta);
		GoldBusiness.getInstance().update(delta);
		NegozioBusiness.getInstance().update(delta);
		StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.secondiDiGioco, delta);
	}
	
	protected void disegnaSfondo() {
	}
	
	protected void disegniGenerali() {
	}
	
	protected void disegnaManoTutorial() {
		if (mano != null)
			mano.draw(batch, getDelta());
	}
	
	/**
	 * Keeps the camera inside the scrollable range. maxScrollDown can change while the screen is
	 * showing, so this runs every frame.
	 */
	protected void interpolateCamera() {
		float metaAltezza = camera.viewportHeight * camera.zoom / 2f;
		float yMinima = Math.min(0, maxScrollDown) + metaAltezza;
		float yMassima = Costanti.altezza_schermo - metaAltezza;
		camera.position.y = MathUtils.clamp(camera.position.y, yMinima, yMassima);
	}
	
	/**
	 * Back key. The homepage and the sex choice ask to close the game; the other screens go back
	 * to the screen they are opened from, or to the homepage.
	 */
	protected void backPremuto() {
		Screen indietro;
		
		if (this == GalveVio.screenHomepage || this instanceof ScreenSceltaSesso) {
			GalveVio.chiudiGioco();
			return;
		} else if (this == GalveVio.screenManaCostruzioni || this == GalveVio.screenManaPotenziamenti)
			indietro = GalveVio.screenManaProduzione;
		else if (this == GalveVio.screenPersonalizzazionePG)
			indietro = GalveVio.screenManaPotenziamenti;
		else if (this == GalveVio.screenNegozioCategorieComprabili || this == GalveVio.screenNegozioPotenziamenti)
			indietro = GalveVio.screenNegozio;
		else if (this == GalveVio.screenNegozioCategoriaComprabili)
			indietro = GalveVio.screenNegozioCategorieComprabili;
		else
			indietro = GalveVio.screenHomepage;
		
		gioco.setScreen(indietro);
	}
	
	// ***** mano del tutorial
	
	protected void setArrivoMano(float x, float y, float scala) {
		mano = new ManoTutorial(x, y, scala);
	}
	
	public void nascondiMano() {
		mano = null;
	}
	
	// ***** Screen
	
	/**
	 * Makes this screen's UI current and routes input here. The hands, the screen's and its UI's,
	 * are hidden: screens that need one set it again after super.show().
	 */
	@Override
	public void show() {
		UiManager.getInstance().setUi(ui);
		Gdx.input.setInputProcessor(new InputMultiplexer(new GestureDetector(this), this));
		Gdx.input.setCatchKey(Keys.BACK, true);
		nascondiMano();
		ui.nascondiMano();
	}
	
	@Override
	public void resize(int width, int height) {
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public void hide() {
	}
	
	@Override
	public void dispose() {
	}
	
	// ***** InputProcessor
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			backPremuto();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	/**
	 * @return true if the UI took the touch
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return UiManager.getInstance().touchDown(screenX, screenY);
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		UiManager.getInstance().touchUp(screenX, screenY);
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	// ***** GestureListener
	
	/**
	 * Always false, so the touch also reaches touchDown(int, int, int, int).
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}
	
	/**
	 * @return true if the UI took the tap
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return UiManager.getInstance().tapped(x, y);
	}
	
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}
	
	/**
	 * Vertical scrolling down to maxScrollDown. The content follows the finger.
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (maxScrollDown >= 0)
			return false;
		
		camera.translate(0, deltaY * camera.viewportHeight * camera.zoom / Gdx.graphics.getHeight());
		interpolateCamera();
		camera.update();
		return true;
	}
	
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	@Override
	public void pinchStop() {
	}
}
