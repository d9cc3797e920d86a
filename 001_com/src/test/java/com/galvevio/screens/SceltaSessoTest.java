/*
 * Drives a freshly launched headless game through its first start: the sex screen, then the intro
 * tutorial's tap on the producer, checking settings, statistics and pause state after each tap.
 * The tests run in name order, and the second picks up the ScreenTutorial1Inizio the first leaves
 * on show, so it cannot run alone.
 */
package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.math.Vector3;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.personalizzazione.TipiCapelli;
import com.galvevio.screens.tutorials.ScreenTutorial1Inizio;
import com.galvevio.ui.generale.Animazione;

/** Jobs 1 and 2 of a first start: the sex, then the intro tutorial's hand on the producer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SceltaSessoTest {

	@BeforeClass
	public static void avvio() throws Exception {
		// One launch for the whole class: both tests share the game it starts, and nothing resets
		// between them.
		avvia(DesktopLauncher.callbackDesktop());
	}

	@Test
	public void primoAvvioSceltaSessoPoiTutorial() {
		// The cast runs on the render thread; with no sex yet chosen the fresh game must open on
		// ScreenSceltaSesso, or the test fails here.
		ScreenSceltaSesso scelta = esegui(() -> (ScreenSceltaSesso) gioco.getScreen());
		assertNull(Impostazioni.sesso);
		// a tap off the two buttons is ignored
		tocca(180, 600);
		assertNull(Impostazioni.sesso);
		assertSame(scelta, esegui(() -> gioco.getScreen()));
		// the male button stands left of the camera's centre
		Vector3 punto = esegui(() -> scelta.camera.project(new Vector3(scelta.camera.position.x - 40, scelta.camera.position.y, 0)));
		tocca((int) punto.x, (int) punto.y);
		assertEquals("M", Impostazioni.sesso);
		assertEquals(TipiCapelli.CAPELLI_MASCHIO_BASE, PersonalizzazioneBusiness.getInstance().getCapelliCorrenti());
		assertTrue(esegui(() -> gioco.getScreen()) instanceof ScreenTutorial1Inizio);
	}

	@Test
	public void tutorialInizialeManoSulProduttore() {
		ScreenTutorial1Inizio tutorial = esegui(() -> (ScreenTutorial1Inizio) gioco.getScreen());
		assertNotNull(tutorial.mano);
		// A tap away from the producer leaves the tutorial on screen; only the producer's own area
		// moves on.
		tocca(20, 100);
		assertSame(tutorial, esegui(() -> gioco.getScreen()));

		Animazione produttore = (Animazione) leggiCampo(tutorial, "animazioneProduttore");
		// The producer's centre, from its world bounds, is projected through the tutorial's camera
		// into the screen pixels tocca expects.
		Vector3 punto = esegui(() -> tutorial.camera.project(new Vector3(produttore.getX() + produttore.getWidth() / 2, produttore.getY() + produttore.getHeight() / 2, 0)));
		tocca((int) punto.x, (int) punto.y);
		assertSame(GalveVio.screenManaProduzione, esegui(() -> gioco.getScreen()));
		assertFalse(Impostazioni.primoStartGioco);
		// the screen makes the first press itself, and the PRODUTTORE tutorial pauses the game
		assertEquals(1, StatisticheBusiness.getInstance().getStatistica(TipoStatistica.numeroTap), 0);
		assertTrue(TutorialBusiness.getInstance().giaVisto(TipoTutorial.PRODUTTORE));
		assertEquals(1, GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
		assertEquals(true, leggiCampo(ManaBusiness.getInstance(), "pausa"));
		// its check button answers only after 4 s
		tocca(180, 274);
		assertNotNull(popUpAperto());
		avanzaTempo(5);
		// After the five seconds pass, the same tap that was ignored before now closes the pop-up
		// and lifts the mana pause.
		tocca(180, 274);
		assertNull(popUpAperto());
		assertEquals(false, leggiCampo(ManaBusiness.getInstance(), "pausa"));
	}
}
