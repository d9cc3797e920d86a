package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.AdditionalAnswers;

import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.Ui;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.utility.Utility;

/**
 * The production screen's bars: the info pop-ups (43), the ads (40), the messages (44) and the
 * other screen, which unlocks and names the shop (7, last: it leaves for the shop).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BarraProduzioneTest {

	private static final GalveVio.Callback callback = mock(GalveVio.Callback.class, AdditionalAnswers.delegatesTo(DesktopLauncher.callbackDesktop()));
	private static final int BARRA_Y = 47, ADS_X = 222, ALTRA_X = 306, SPUNTA_X = 180, SPUNTA_Y = 274;

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(callback);
		esegui(() -> {
			preparaGiocatore(TipoTutorial.ADS);
			gioco.setScreen(GalveVio.screenHomepage);
		});
		tocca(180, 320);
	}

	private static int gemme() {
		return esegui(() -> ManaBusiness.getInstance().getGemmeMana());
	}

	@SuppressWarnings("unchecked")
	private static List<Immagine> messaggi() {
		return (List<Immagine>) leggiCampo(GalveVio.screenMessaggi, "listaMessaggi");
	}

	@Test
	public void a_popUpInfoDallaBarraSuperiore() {
		// the mana and gold icons and the calendar, each closed by its close icon
		int[][] icone = { { 45, 607 }, { 45, 562 }, { 265, 561 } };
		Ui.TipoInfo[] tipi = { Ui.TipoInfo.MANA, Ui.TipoInfo.GOLD, Ui.TipoInfo.TEMPO };
		for (int i = 0; i < 3; i++) {
			tocca(icone[i][0], icone[i][1]);
			assertEquals(tipi[i], leggiCampo(popUpAperto(), "tipo"));
			frame(2);
			tocca(46, 524);
			assertNull(popUpAperto());
		}
	}

	@Test
	public void b_annunciPerGemme() {
		int gemme = gemme();
		// the first tap: the ads tutorial, then the ad
		tocca(ADS_X, BARRA_Y);
		assertTrue(TutorialBusiness.getInstance().giaVisto(TipoTutorial.ADS));
		avanzaTempo(5);
		tocca(SPUNTA_X, SPUNTA_Y);
		int premio = gemme() - gemme;
		assertTrue(premio >= 2000 && premio < 5000);
		String ricompensa = String.format(Assets.testi_generali.get("messaggio_comunicazione_ricompensa_ad"), Utility.wrapInBlue(" " + premio));
		assertTrue(testoUltimoMessaggio().endsWith(ricompensa));

		tocca(ADS_X, BARRA_Y);
		assertTrue(gemme() >= gemme + premio + 2000);
		verify(callback).inviaEvento(GalveVio.EVENTO_AD, 1);
		// within 90 s: the seconds left, no ad
		gemme = gemme();
		tocca(ADS_X, BARRA_Y);
		String attesa = testoAperto();
		assertTrue(attesa, IntStream.rangeClosed(85, 90).anyMatch(s -> attesa.equals(String.format(Assets.testi_generali.get("messaggio_comunicazione_timeout_ad"), Utility.wrapInRed(" " + s)))));
		assertEquals(gemme, gemme());
		tocca(SPUNTA_X, SPUNTA_Y);
		verify(callback, times(2)).mostraAd();

		// after 90 s the ad again, this time failed or closed early
		doAnswer(i -> { GalveVio.adGuardato(false); return null; }).when(callback).mostraAd();
		avanzaTempo(91);
		tocca(ADS_X, BARRA_Y);
		assertEquals(gemme, gemme());
		assertTrue(testoUltimoMessaggio().endsWith(Assets.testi_generali.get("messaggio_comunicazione_errore_caricamento_ad")));

		// the achievement comes with the next visit of the production screen
		verify(callback, never()).sbloccaAchievement(Achievements.IThankYouDev);
		premiIndietro();
		tocca(180, 320);
		verify(callback).sbloccaAchievement(Achievements.IThankYouDev);
	}

	@Test
	public void c_messaggi() {
		assertEquals(4, GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
		// the badge opens them and pauses the game; newest on top
		tocca(336, 510);
		assertSame(GalveVio.screenMessaggi, esegui(() -> gioco.getScreen()));
		assertEquals(true, leggiCampo(ManaBusiness.getInstance(), "pausa"));
		frame(1);
		assertTrue(messaggi().get(messaggi().size() - 1).getY() > messaggi().get(0).getY());
		// Back: all read, game on, back where it was
		premiIndietro();
		assertEquals(0, GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
		assertEquals(false, leggiCampo(ManaBusiness.getInstance(), "pausa"));
		assertSame(GalveVio.screenManaProduzione, esegui(() -> gioco.getScreen()));

		// on the homepage a message is a pop-up instead
		premiIndietro();
		esegui(() -> UiManager.getInstance().getUi().aggiungiNuovoMessaggio("?"));
		assertEquals("?", testoAperto());
		assertEquals(0, GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
		tocca(SPUNTA_X, SPUNTA_Y);
		tocca(180, 320);
	}

	@Test
	public void z_negozioSbloccatoEBattezzato() {
		// at 400 mana produced (the passive mana held still) the shop is 601 away
		esegui(() -> {
			GalveVio.pausaTutto(true);
			StatisticheBusiness.getInstance().setStatistica(TipoStatistica.manaProdotto, 400);
		});
		tocca(ALTRA_X, BARRA_Y);
		assertEquals(String.format(Assets.testi_tutorial.get("altra_schermata_mana"), 601L), testoAperto());
		assertEquals("601", ((Immagine) leggiCampo(UiManager.getInstance().produzioneMana, "baloonManaRimanente")).getTesto());
		tocca(SPUNTA_X, SPUNTA_Y);

		// at 1000 it asks for a name: two letters are refused
		esegui(() -> StatisticheBusiness.getInstance().setStatistica(TipoStatistica.manaProdotto, 1000));
		testoDaInserire = "ab";
		tocca(ALTRA_X, BARRA_Y);
		tocca(SPUNTA_X, SPUNTA_Y);
		frame(1);
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_nome_errato"), testoAperto());
		assertEquals("", NegozioBusiness.getInstance().getNomeNegozio());
		assertSame(GalveVio.screenManaProduzione, esegui(() -> gioco.getScreen()));
		tocca(SPUNTA_X, SPUNTA_Y);

		testoDaInserire = "bottega";
		tocca(ALTRA_X, BARRA_Y);
		tocca(SPUNTA_X, SPUNTA_Y);
		frame(1);
		assertEquals("Bottega", NegozioBusiness.getInstance().getNomeNegozio());
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
	}
}
