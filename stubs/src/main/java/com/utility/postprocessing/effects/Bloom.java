/*
 * Stand-in for the Bloom effect of the post-processing library for libGDX (package
 * com.utility.postprocessing.effects), which no registry reachable here serves. It keeps only the
 * members ScreenNegozio calls and holds the intensity that PostProcessor.render() uses for its
 * additive pass; the glow is drawn at full screen size, so the buffer size given here is unused.
 */
package com.utility.postprocessing.effects;

public class Bloom {

	private float intensita = 1f;

	public Bloom(int fboWidth, int fboHeight) {
	}

	/**
	 * Spelled as the callers spell it.
	 */
	public void setBloomIntesity(float intensita) {
		this.intensita = intensita;
	}

	public float getBloomIntensity() {
		return intensita;
	}

	/**
	 * libGDX rebuilds PostProcessor's managed FrameBuffer and SpriteBatch itself after a context
	 * loss, and this stand-in owns no GL resources, so there is nothing to bind again.
	 */
	public void rebind() {
	}
}
