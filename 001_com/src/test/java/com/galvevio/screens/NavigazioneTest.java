package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;

/**
 * Every screen reachable from the homepage, opened by taps on the homepage and the bottom bars:
 * it opens, its list scrolls down to maxScrollDown and no further, and Back leaves it. The
 * profile is a returning player's (sex chosen, tutorials seen, shop unlocked and named).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NavigazioneTest {

	// Bottom bar buttons (four, evenly spaced) and the lower panel's (three), UI coordinates
	private static final int BARRA_Y = 47, COSTRUZIONI_X = 54, POTENZIAMENTI_X = 138, ALTRA_X = 306;
	private static final int PANNELLO_Y = 35, MANUALE_X = 75;
	private static final int MESSAGGI_X = 336, MESSAGGI_Y = 510;

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		esegui(() -> {
			preparaGiocatore();
			Impostazioni.primoStartNegozio = false;
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.manaProdotto, 1000);
			NegozioBusiness.getInstance().setNomeNegozio("Bottega");
			gioco.setScreen(GalveVio.screenHomepage);
		});
	}

	private static Screen schermo() {
		return esegui(() -> gioco.getScreen());
	}

	private static void indietro() {
		esegui(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
	}

	/** A finger drag from y to y + dy (UI coordinates), through the input processor. */
	private static void trascina(int dy) {
		esegui(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			int y = ALTEZZA - 320 + dy / 2;
			input.touchDown(180, y, 0, 0);
			for (int i = 1; i <= 10; i++)
				input.touchDragged(180, y - dy * i / 10, 0);
			input.touchUp(180, y - dy, 0, 0);
		});
	}

	/** Scrolls to the bottom and back to the top; the bottom edge stops at maxScrollDown. */
	private static void scorri(ScreenAbstract s) {
		assertTrue(s.getClass().getSimpleName(), esegui(() -> s.maxScrollDown) < 0);
		for (int i = 0; i < 30; i++)
			trascina(300);
		frame(2);
		assertEquals(s.getClass().getSimpleName(), esegui(() -> s.maxScrollDown), esegui(() -> s.camera.position.y - s.camera.viewportHeight * s.camera.zoom / 2), 0.01f);
		for (int i = 0; i < 30; i++)
			trascina(-300);
		assertEquals(640, esegui(() -> s.camera.position.y + s.camera.viewportHeight * s.camera.zoom / 2), 0.01f);
	}

	/** A tap at world coordinates of the screen's camera. */
	private static void toccaMondo(ScreenAbstract s, float x, float y) {
		Vector3 punto = esegui(() -> s.camera.project(new Vector3(x, y, 0)));
		tocca((int) punto.x, (int) punto.y);
	}

	@Test
	public void a_produzioneEManuale() {
		// homepage [Regole] -> manual, Back -> homepage
		tocca(180, 256);
		assertSame(GalveVio.screenManuale, schermo());
		scorri(GalveVio.screenManuale);
		indietro();
		assertSame(GalveVio.screenHomepage, schermo());

		tocca(180, 320);
		assertSame(GalveVio.screenManaProduzione, schermo());
		tocca(COSTRUZIONI_X, BARRA_Y);
		assertSame(GalveVio.screenManaCostruzioni, schermo());
		scorri(GalveVio.screenManaCostruzioni);
		indietro();
		assertSame(GalveVio.screenManaProduzione, schermo());

		tocca(POTENZIAMENTI_X, BARRA_Y);
		assertSame(GalveVio.screenManaPotenziamenti, schermo());
		scorri(GalveVio.screenManaPotenziamenti);
		// the first card opens the customisation
		toccaMondo(GalveVio.screenManaPotenziamenti, 180, 440);
		assertSame(GalveVio.screenPersonalizzazionePG, schermo());
		scorri(GalveVio.screenPersonalizzazionePG);
		indietro();
		assertSame(GalveVio.screenManaPotenziamenti, schermo());
		indietro();
		assertSame(GalveVio.screenManaProduzione, schermo());

		tocca(MESSAGGI_X, MESSAGGI_Y);
		assertSame(GalveVio.screenMessaggi, schermo());
		indietro();
		assertSame(GalveVio.screenManaProduzione, schermo());

		// tapping the bar's frame slides out the lower panel: [Manuale]
		tocca(5, 5);
		tocca(MANUALE_X, PANNELLO_Y);
		assertSame(GalveVio.screenManuale, schermo());
		indietro();
		assertSame(GalveVio.screenHomepage, schermo());
	}

	@Test
	public void b_negozio() {
		tocca(180, 320);
		// the lower panel opened in a_ is still out: the frame now starts 70 higher
		tocca(5, 75);
		tocca(ALTRA_X, BARRA_Y);
		assertSame(GalveVio.screenNegozio, schermo());

		tocca(COSTRUZIONI_X, BARRA_Y);
		assertSame(GalveVio.screenNegozioCategorieComprabili, schermo());
		scorri(GalveVio.screenNegozioCategorieComprabili);
		// the first card: the mana sellers
		toccaMondo(GalveVio.screenNegozioCategorieComprabili, 85, 450);
		assertSame(GalveVio.screenNegozioCategoriaComprabili, schermo());
		scorri(GalveVio.screenNegozioCategoriaComprabili);
		indietro();
		assertSame(GalveVio.screenNegozioCategorieComprabili, schermo());
		indietro();
		assertSame(GalveVio.screenNegozio, schermo());

		tocca(POTENZIAMENTI_X, BARRA_Y);
		assertSame(GalveVio.screenNegozioPotenziamenti, schermo());
		scorri(GalveVio.screenNegozioPotenziamenti);
		indietro();
		assertSame(GalveVio.screenNegozio, schermo());

		tocca(MESSAGGI_X, MESSAGGI_Y);
		assertSame(GalveVio.screenMessaggi, schermo());
		indietro();
		assertSame(GalveVio.screenNegozio, schermo());

		tocca(ALTRA_X, BARRA_Y);
		assertSame(GalveVio.screenManaProduzione, schermo());
		indietro();
		assertSame(GalveVio.screenHomepage, schermo());
	}

	@Test
	public void c_indietroSullaHomepageChiedeDiChiudere() throws Exception {
		indietro();
		// the confirm covers [Play]; its cross dismisses it
		tocca(180, 320);
		assertSame(GalveVio.screenHomepage, schermo());
		tocca(262, 274);
		tocca(180, 320);
		assertSame(GalveVio.screenManaProduzione, schermo());
		indietro();

		// yes closes the game
		indietro();
		tocca(98, 274);
		Field campo = HeadlessApplication.class.getDeclaredField("mainLoopThread");
		campo.setAccessible(true);
		Thread ciclo = (Thread) campo.get(app);
		ciclo.join(10000);
		assertFalse(ciclo.isAlive());
	}
}
