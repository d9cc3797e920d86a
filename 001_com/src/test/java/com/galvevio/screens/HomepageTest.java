package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.AdditionalAnswers;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.Suoni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Animazione;
import com.utility.salvataggio.SalvataggioBusiness;

/**
 * From the homepage: the manual (45), the options (46) and languages (47), the offline-mana
 * purchase of a store build (52), the achievements' rules (48), the screenshot (54) and the
 * minigame (58).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomepageTest {

	private static final GalveVio.Callback callback = mock(GalveVio.Callback.class, AdditionalAnswers.delegatesTo(DesktopLauncher.callbackDesktop()));
	private static final int SPUNTA_X = 180, SPUNTA_Y = 274, CHIUDI_X = 46, CHIUDI_Y = 524;

	/** Stand-in for a store's billing: unpaid until the test pays, as a store confirms a purchase. */
	private static boolean pagato;
	private static int acquisti;
	private static final GalveVio.CallbackBuy negozio = () -> {
		acquisti++;
		if (pagato)
			GalveVio.attivaManaSecondoAppChiusa();
	};

	@BeforeClass
	public static void avvio() throws Exception {
		// a store's launcher registers its billing before the game starts
		new GalveVio(callback).setIsAmazon(negozio);
		avvia(callback);
		esegui(() -> {
			preparaGiocatore();
			gioco.setScreen(GalveVio.screenHomepage);
		});
	}

	/** [Play] then Back: entering the homepage saves. */
	private static void salvaSullaHomepage() {
		tocca(180, 320);
		premiIndietro();
		assertSame(GalveVio.screenHomepage, esegui(() -> gioco.getScreen()));
	}

	@Test
	public void a_manuale() {
		tocca(180, 256);
		ScreenManuale manuale = GalveVio.screenManuale;
		assertSame(manuale, esegui(() -> gioco.getScreen()));
		int chiuso = esegui(() -> manuale.maxScrollDown);
		// an entry's text opens under it (the list grows) and closes on a second tap
		tocca(180, 545);
		assertEquals(chiuso - 800, (int) esegui(() -> manuale.maxScrollDown));
		tocca(180, 545);
		assertEquals(chiuso, (int) esegui(() -> manuale.maxScrollDown));
		// all 16 entries read: the achievement, with the last one only
		for (int i = 0; i < 16; i++) {
			verify(callback, never()).sbloccaAchievement(Achievements.IAmABookworm);
			float y = 545 - 55 * i;
			Vector3 punto = esegui(() -> manuale.camera.project(new Vector3(180, y, 0)));
			for (int j = 0; j < 10 && punto.y < 60; j++) {
				trascina(200);
				punto = esegui(() -> manuale.camera.project(new Vector3(180, y, 0)));
			}
			tocca((int) punto.x, (int) punto.y);
		}
		verify(callback).sbloccaAchievement(Achievements.IAmABookworm);
		premiIndietro();
	}

	@Test
	public void b_opzioni() {
		Music colonna = mock(Music.class);
		doReturn(true).when(colonna).isLooping();
		esegui(() -> Suoni.soundtrack = colonna);
		tocca(325, 35);
		// the switches: improved graphics on, sound off, music off, on (the soundtrack plays), off
		tocca(180, 435);
		assertTrue(Impostazioni.graficaMigliorata);
		tocca(180, 347);
		assertFalse(Impostazioni.suono);
		tocca(180, 259);
		assertFalse(Impostazioni.musica);
		tocca(180, 259);
		assertTrue(Impostazioni.musica);
		verify(colonna).play();
		tocca(180, 259);
		assertFalse(Impostazioni.musica);
		verify(colonna).stop();
		tocca(CHIUDI_X, CHIUDI_Y);
		assertNull(popUpAperto());
	}

	@Test
	public void c_lingua() {
		// options [Language]: English, to be loaded at the next start
		tocca(325, 35);
		tocca(180, 176);
		tocca(180, 352);
		assertEquals("en", Impostazioni.lingua);
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_ricarica_gioco"), testoAperto());
		tocca(SPUNTA_X, SPUNTA_Y);
		salvaSullaHomepage();
		assertEquals("en", esegui(() -> SalvataggioBusiness.caricaLinguaImpostata()));
	}

	@Test
	public void d_manaAppChiusaComprataNelloStore() {
		// the store's [Gemme]: unpaid, nothing changes
		tocca(180, 164);
		assertEquals(1, acquisti);
		assertFalse(GalveVio.manaAlSecondoConAppChiusa);
		pagato = true;
		tocca(180, 164);
		assertEquals(2, acquisti);
		assertTrue(GalveVio.manaAlSecondoConAppChiusa);
		// saved for the next start, which reads it back before crediting the time away
		salvaSullaHomepage();
		esegui(() -> GalveVio.manaAlSecondoConAppChiusa = false);
		assertTrue(esegui(() -> SalvataggioBusiness.caricaUltimoAccesso()) > 0);
		assertTrue(GalveVio.manaAlSecondoConAppChiusa);
	}

	@Test
	public void e_achievementsUnaVolta() {
		// each threshold is sent once, when reached
		esegui(() -> {
			StatisticheBusiness.getInstance().setStatistica(TipoStatistica.manaProdotto, 0);
			ManaBusiness.getInstance().aumentaMana(19);
		});
		verify(callback, never()).sbloccaAchievement(Achievements.IMakeMana20);
		esegui(() -> ManaBusiness.getInstance().aumentaMana(1));
		esegui(() -> ManaBusiness.getInstance().aumentaMana(980));
		verify(callback).sbloccaAchievement(Achievements.IMakeMana20);
		verify(callback).sbloccaAchievement(Achievements.IMakeMana1000);
		verify(callback, never()).sbloccaAchievement(Achievements.IMakeMana100000);
		esegui(() -> ManaBusiness.getInstance().aumentaGemmeMana(25000));
		verify(callback).sbloccaAchievement(Achievements.IOwnGems);
	}

	@Test
	public void f_screenshot() {
		tocca(180, 320);
		// the production bar's lower panel, slid out, is hidden for the picture
		tocca(5, 5);
		assertEquals(true, leggiCampo(leggiCampo(UiManager.getInstance().produzioneMana, "corniceInf"), "sottoAttivo"));
		esegui(GalveVio::takeScreenshot);
		assertEquals(false, leggiCampo(leggiCampo(UiManager.getInstance().produzioneMana, "corniceInf"), "sottoAttivo"));
		ArgumentCaptor<String> percorso = ArgumentCaptor.forClass(String.class);
		verify(callback).shareScreenshot(percorso.capture());
		File immagine = new File(percorso.getValue());
		assertTrue(immagine.getName().startsWith("Screenshot_") && immagine.getName().endsWith(".png"));
		assertTrue(immagine.isFile() && immagine.length() > 0);
	}

	@Test
	public void g_minigioco() throws Exception {
		esegui(() -> gioco.setScreen(GalveVio.screenMinigioco));
		Animazione pg = (Animazione) leggiCampo(GalveVio.screenMinigioco, "pg");
		@SuppressWarnings("unchecked")
		List<Animazione> ostacoli = (List<Animazione>) leggiCampo(GalveVio.screenMinigioco, "ostacoli");
		int gemme = esegui(() -> ManaBusiness.getInstance().getGemmeMana());
		// the start pop-up, then the first obstacle comes with a gem above it: jump
		tocca(SPUNTA_X, SPUNTA_Y);
		aspetta(() -> !ostacoli.isEmpty(), 2);
		// obstacles scroll at 250 a second
		assertEquals(25, esegui(() -> {
			float x = ostacoli.get(0).getX();
			GalveVio.screenMinigioco.render(0.1f);
			return x - ostacoli.get(0).getX();
		}), 0.5f);
		// the tap as the obstacle comes within 70 of the runner (a frame may take long: tap in it)
		aspetta(() -> {
			if (ostacoli.get(0).getX() > pg.getX() + pg.getWidth() + 70)
				return false;
			Gdx.input.getInputProcessor().touchDown(180, 140, 0, 0);
			Gdx.input.getInputProcessor().touchUp(180, 140, 0, 0);
			return true;
		}, 5);
		aspetta(() -> ManaBusiness.getInstance().getGemmeMana() == gemme + 1, 3);
		// the next one, not jumped, ends the game with a message
		aspetta(() -> gioco.getScreen() == GalveVio.screenManaProduzione, 8);
		assertTrue(testoUltimoMessaggio().endsWith(Assets.testi_generali.get("messaggio_comunicazione_minigioco_perso") + "\n" + (gemme + 1)));
	}

	/** A finger drag upwards by dy, through the input processor. */
	private static void trascina(int dy) {
		esegui(() -> {
			int y = ALTEZZA - 200;
			Gdx.input.getInputProcessor().touchDown(180, y, 0, 0);
			for (int i = 1; i <= 10; i++)
				Gdx.input.getInputProcessor().touchDragged(180, y - dy * i / 10, 0);
			Gdx.input.getInputProcessor().touchUp(180, y - dy, 0, 0);
		});
	}
}
