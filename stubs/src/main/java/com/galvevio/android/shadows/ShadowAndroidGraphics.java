package com.galvevio.android.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's answer to libGDX's GL check under Robolectric: a shadow of libGDX's
 * AndroidGraphics whose checkGL20() answers true, as a device with OpenGL ES 2.0 would, since
 * Robolectric has no native EGL driver. No GL surface is ever created here, so no GL extension
 * was listed: supportsExtension answers false.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected boolean supportsExtension(String estensione) {
		return false;
	}
}
