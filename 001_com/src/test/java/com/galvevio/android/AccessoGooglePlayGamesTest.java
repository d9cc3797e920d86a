package com.galvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.android.shadows.ShadowAndroidGraphics;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * A5 the Google Play Games sign-in: the toggle, and the achievements checked once signed in. One
 * test alone in its class (a JVM of its own): Achievements forwards an id once per run, so no
 * earlier check may have seen the condition used here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AccessoGooglePlayGamesTest {

	@Test
	public void connettiGoogleGamesAlterna() throws Exception {
		AndroidLauncher launcher = AvvioAndroid.avviaLauncher().get();
		ConnectivityManager connettivita = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager rete = shadowOf(connettivita);
		NetworkInfo connessa = connettivita.getActiveNetworkInfo();

		// With no network the sign-in asked for by loading fails (onSignInFailed does nothing).
		rete.setActiveNetworkInfo(null);
		AvvioAndroid.caricaGioco(launcher);
		assertFalse(GalveVio.isConnessoGoogleGames());

		// Signed out: sign in; once signed in the achievements are checked (the shop opened once
		// unlocks one).
		rete.setActiveNetworkInfo(connessa);
		Impostazioni.primoStartNegozio = false;
		GalveVio.connettiGoogleGames();
		assertFalse(GalveVio.isConnessoGoogleGames());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GalveVio.isConnessoGoogleGames());
		AvvioAndroid.aspetta(() -> Games.Achievements.isUnlocked(Achievements.ISellMana), 15);

		// Signed in: sign out and tell the user.
		GalveVio.connettiGoogleGames();
		assertFalse(GalveVio.isConnessoGoogleGames());
		assertTrue(AvvioAndroid.popUpCorrente() instanceof PopUpComunicazione);
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_disconnesso_google_giochi"),
				((Immagine) AvvioAndroid.popUpCorrente()).getTesto());
	}
}
