/*
 * Checks GalveVio's Play Games wrappers in both sign-in states. When signed in, which loading
 * achieves through the launcher, achievements, leaderboard scores and events reach the Games
 * service, and the show-achievements and show-leaderboard calls start activities for result. When
 * connettiGoogleGames has signed the player out, the same calls leave the service untouched. In
 * that state the show calls start nothing and open a confirmation pop-up that asks the player to
 * sign in. Each test gets a launcher that @Before has freshly started and loaded.
 */
package com.galvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.android.shadows.ShadowAndroidGraphics;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUpConferma;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A6 achievements, leaderboard and events reach the service only when signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class GooglePlayGamesTest {

	private AndroidLauncher launcher;

	@Before
	public void avvia() throws Exception {
		launcher = AvvioAndroid.avviaLauncher().get();
		// Loading asks for a sign-in when not signed in; it succeeds on this device.
		AvvioAndroid.caricaGioco(launcher);
	}

	@Test
	public void serviziDaConnesso() {
		// The sign-in that loading posted has already run, because caricaGioco idles the main
		// looper before returning.
		assertTrue(GalveVio.isConnessoGoogleGames());

		GalveVio.sbloccaAchievement("achievement-connesso");
		assertTrue(Games.Achievements.isUnlocked("achievement-connesso"));

		// aggiornaClassificaGlobale reports through its return value whether the score was sent,
		// which the signed-out test checks as false.
		assertTrue(GalveVio.aggiornaClassificaGlobale("classifica-connesso", 1234));
		assertEquals(1234, Games.Leaderboards.getScore("classifica-connesso"));

		GalveVio.inviaEvento("evento-connesso", 3);
		assertEquals(3, Games.Events.getCount("evento-connesso"));

		GalveVio.mostraAchievements();
		IntentForResult avviata = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(com.google.android.gms.games.achievement.Achievements.ACTION_SHOW_ACHIEVEMENTS, avviata.intent.getAction());
		// The request codes 4531 and 5164 are pinned as the launcher passes them, so changing
		// either in the launcher fails this test.
		assertEquals(4531, avviata.requestCode);

		GalveVio.mostraClassifica("classifica-connesso");
		avviata = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, avviata.intent.getAction());
		assertEquals("classifica-connesso", avviata.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		assertEquals(5164, avviata.requestCode);
	}

	@Test
	public void serviziDaDisconnessoChiedonoDiCollegarsi() {
		// Called while signed in, connettiGoogleGames signs out rather than in, so every call
		// below runs disconnected.
		GalveVio.connettiGoogleGames();
		assertFalse(GalveVio.isConnessoGoogleGames());

		GalveVio.sbloccaAchievement("achievement-disconnesso");
		assertFalse(Games.Achievements.isUnlocked("achievement-disconnesso"));

		assertFalse(GalveVio.aggiornaClassificaGlobale("classifica-disconnesso", 1234));
		// This test treats -1 as the score of a leaderboard that was never sent anything, and 0 as
		// the count of an event that was never sent.
		assertEquals(-1, Games.Leaderboards.getScore("classifica-disconnesso"));

		GalveVio.inviaEvento("evento-disconnesso", 3);
		assertEquals(0, Games.Events.getCount("evento-disconnesso"));

		String collegati = Assets.testi_generali.get("messaggio_comunicazione_collegamento_google_giochi");
		GalveVio.mostraAchievements();
		// Nothing is started while signed out, and both show calls are expected to produce the
		// same sign-in prompt text.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(AvvioAndroid.popUpCorrente() instanceof PopUpConferma);
		assertEquals(collegati, testoPopUp());

		GalveVio.mostraClassifica("classifica-disconnesso");
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(AvvioAndroid.popUpCorrente() instanceof PopUpConferma);
		assertEquals(collegati, testoPopUp());
	}

	/**
	 * The current pop-up is cast to Immagine to read its text, so any pop-up checked through here
	 * must be one.
	 */
	private static String testoPopUp() {
		return ((Immagine) AvvioAndroid.popUpCorrente()).getTesto();
	}
}
