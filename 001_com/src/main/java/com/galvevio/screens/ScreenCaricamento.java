package com.galvevio.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;

/**
 * First screen. Every frame it hands the number of frames already loaded and the seconds elapsed
 * to GalveVio.load, until the game has finished loading, and shows a progress bar as soon as the
 * bar's art is loaded. It does not extend ScreenAbstract, whose UI needs every asset.
 */
public class ScreenCaricamento extends ScreenAdapter {

	// The same thresholds as GalveVio.load: at least 7 frames and more than 4 seconds.
	private static final int FRAME_MINIMI = 7;
	private static final float SECONDI_MINIMI = 4f;
	
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	private int frameCaricati = 0;
	private float tempoTrascorso = 0;
	
	public ScreenCaricamento() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Costanti.lunghezza_schermo, Costanti.altezza_schermo);
		batch = new SpriteBatch();
	}
	
	@Override
	public void render(float delta) {
		tempoTrascorso += delta;
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Drawn before load: the last load changes screen, and hide releases the batch.
		disegnaBarra();
		
		if (!GalveVio.isCaricamentoFinito()) {
			GalveVio.load(frameCaricati, tempoTrascorso);
			frameCaricati++;
		}
	}
	
	private void disegnaBarra() {
		if (Assets.barra == null || Assets.progresso == null)
			return;
		
		float progresso = Math.min(1f, Math.min((float) frameCaricati / FRAME_MINIMI, tempoTrascorso / SECONDI_MINIMI));
		
		// Centred on the screen, the fill stretched over the bar as in ProgressBar.
		float x = Costanti.centro_schermo_X - Assets.barra.getWidth() / 2f;
		float y = Costanti.centro_schermo_Y - Assets.barra.getHeight() / 2f;
		TextureRegion frame = Assets.progresso.getKeyFrame(tempoTrascorso, true);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(Assets.barra, x, y);
		batch.draw(frame, x, y, Assets.barra.getWidth() * progresso, frame.getRegionHeight());
		batch.end();
	}
	
	/**
	 * The loading screen is shown only once, so its batch is released when it is left.
	 */
	@Override
	public void hide() {
		batch.dispose();
	}
}
