package com.galvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Peripheral;
import com.galvevio.GalveVio;
import com.galvevio.android.shadows.ShadowAndroidGraphics;
import com.galvevio.screens.ScreenSceltaSesso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A1 launch and A2 save on pause. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

	@Test
	public void avvioCreaIlGiocoConLeCallbackDelLauncher() throws Exception {
		ActivityController<AndroidLauncher> controller = AvvioAndroid.avviaLauncher();
		AndroidLauncher launcher = controller.get();

		// The manifest is the one Robolectric read.
		assertEquals(34, launcher.getApplicationInfo().targetSdkVersion);
		assertSame(launcher, Gdx.app);
		assertTrue(launcher.getApplicationListener() instanceof GalveVio);
		assertSame(AndroidLauncher.class, GalveVio.getCallbacks().getClass().getEnclosingClass());
		// config: wakelock on, accelerometer and compass off
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertFalse(Gdx.input.isPeripheralAvailable(Peripheral.Accelerometer));
		assertFalse(Gdx.input.isPeripheralAvailable(Peripheral.Compass));

		AvvioAndroid.caricaGioco(launcher);
		assertTrue(GalveVio.isAllLoaded());
		// A new save starts with the choice of sex.
		assertTrue(GalveVio.gioco.getScreen() instanceof ScreenSceltaSesso);
	}

	@Test
	public void pausaSalvaSoloAGiocoCaricato() throws Exception {
		// Still loading: nothing is written.
		ActivityController<AndroidLauncher> controller = AvvioAndroid.avviaLauncher();
		SharedPreferences storage = controller.get().getSharedPreferences("STORAGE", Context.MODE_PRIVATE);
		controller.pause();
		assertFalse(storage.contains("SALVATAGGIO"));

		// A second start (a paused libGDX view resumed and paused again waits for a GL thread
		// that never draws here).
		controller = AvvioAndroid.avviaLauncher();
		AvvioAndroid.caricaGioco(controller.get());
		controller.pause();
		assertNotEquals("", storage.getString("SALVATAGGIO", ""));
		assertTrue(storage.getLong("ULTIMO_ACCESSO", -1) > 0);
	}
}
