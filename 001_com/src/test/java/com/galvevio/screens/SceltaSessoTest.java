package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.screens.tutorials.ScreenTutorial1Inizio;

public class SceltaSessoTest {

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
	}

	@Test
	public void primoAvvioSceltaSessoPoiTutorial() {
		ScreenSceltaSesso scelta = esegui(() -> (ScreenSceltaSesso) gioco.getScreen());
		assertNull(Impostazioni.sesso);
		// the male button stands left of the camera's centre
		Vector3 punto = esegui(() -> scelta.camera.project(new Vector3(scelta.camera.position.x - 40, scelta.camera.position.y, 0)));
		tocca((int) punto.x, (int) punto.y);
		assertEquals("M", Impostazioni.sesso);
		assertTrue(esegui(() -> gioco.getScreen()) instanceof ScreenTutorial1Inizio);
	}
}
