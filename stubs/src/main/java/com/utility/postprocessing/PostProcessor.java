/*
 * Stand-in for PostProcessor of the post-processing library for libGDX (package
 * com.utility.postprocessing), which no registry reachable here serves. It keeps only the
 * members ScreenNegozio calls. capture() sends the drawing into a screen-size FrameBuffer and
 * render() draws it back to the screen, with one additive pass per effect to brighten it.
 */
package com.utility.postprocessing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.utility.postprocessing.effects.Bloom;

import java.util.ArrayList;

public class PostProcessor {

	private final FrameBuffer frameBuffer;
	private final SpriteBatch batch;
	private final ArrayList<Bloom> effetti = new ArrayList<Bloom>();
	private boolean catturando;

	/**
	 * Builds the buffer at the back-buffer size. It throws a RuntimeException when the device
	 * cannot make the buffer.
	 */
	public PostProcessor(boolean useDepth, boolean useAlphaChannel, boolean use32Bits) {
		Pixmap.Format formato = use32Bits ? (useAlphaChannel ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGB888)
				: (useAlphaChannel ? Pixmap.Format.RGBA4444 : Pixmap.Format.RGB565);
		frameBuffer = new FrameBuffer(formato, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), useDepth);
		batch = new SpriteBatch();
	}

	public void addEffect(Bloom effetto) {
		effetti.add(effetto);
	}

	/**
	 * Drawing after this call goes into the buffer until render().
	 *
	 * @return true when this call started the capture, false if it was already running
	 */
	public boolean capture() {
		if (catturando) return false;
		frameBuffer.begin();
		catturando = true;
		return true;
	}

	/**
	 * Ends the capture and draws the buffer over the whole screen: an opaque copy, then for each
	 * effect the same image added on top with alpha equal to its intensity.
	 */
	public void render() {
		if (!catturando) return;
		frameBuffer.end();
		catturando = false;

		Texture texture = frameBuffer.getColorBufferTexture();
		float lunghezza = Gdx.graphics.getWidth();
		float altezza = Gdx.graphics.getHeight();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, lunghezza, altezza);
		batch.begin();
		batch.disableBlending();
		batch.setColor(Color.WHITE);
		disegna(texture, lunghezza, altezza);
		batch.enableBlending();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		for (Bloom effetto : effetti) {
			batch.setColor(1f, 1f, 1f, effetto.getBloomIntensity());
			disegna(texture, lunghezza, altezza);
		}
		batch.end();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.setColor(Color.WHITE);
	}

	private void disegna(Texture texture, float lunghezza, float altezza) {
		// A FrameBuffer texture is stored upside down, hence the vertical flip.
		batch.draw(texture, 0, 0, lunghezza, altezza, 0, 0, texture.getWidth(), texture.getHeight(), false, true);
	}
}
