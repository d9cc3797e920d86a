package com.galvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galvevio.GalveVio;
import com.galvevio.android.shadows.ShadowAndroidGraphics;
import com.galvevio.helper.produzione.ManaBusiness;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * A3 the interstitial and A4 its reward: GalveVio.mostraAd starts AdsDisplayer, whose result
 * comes back to the launcher and reaches GalveVio.adGuardato once the production screen is
 * current.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AdsDisplayerTest {

	private AndroidLauncher launcher;

	@Before
	public void avvia() throws Exception {
		launcher = AvvioAndroid.avviaLauncher().get();
		AvvioAndroid.caricaGioco(launcher);
		// The first visit to production (its tutorial and messages) is done; the player is home.
		GalveVio.gioco.setScreen(GalveVio.screenManaProduzione);
		GalveVio.gioco.setScreen(GalveVio.screenHomepage);
	}

	@Test
	public void adChiusoPremiaConGemme() throws Exception {
		int eventiAd = Games.Events.getCount(GalveVio.EVENTO_AD);
		int risultato = mostraAd();
		assertEquals(Activity.RESULT_OK, risultato);
		assertEquals(eventiAd + 1, Games.Events.getCount(GalveVio.EVENTO_AD));

		int gemme = ManaBusiness.getInstance().getGemmeMana();
		int messaggi = GalveVio.screenMessaggi.getNumeroMessaggiNonLetti();
		// The reward waits for the production screen.
		Thread.sleep(1500);
		assertEquals(gemme, ManaBusiness.getInstance().getGemmeMana());

		GalveVio.gioco.setScreen(GalveVio.screenManaProduzione);
		AvvioAndroid.aspetta(() -> ManaBusiness.getInstance().getGemmeMana() != gemme, 15);
		int premio = ManaBusiness.getInstance().getGemmeMana() - gemme;
		assertTrue("reward " + premio, premio >= 2000 && premio <= 4999);
		assertEquals(messaggi + 1, GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
	}

	@Test
	public void adNonCaricatoNonPremia() throws Exception {
		ConnectivityManager connettivita = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connettivita).setActiveNetworkInfo(null);

		int risultato = mostraAd();
		assertEquals(Activity.RESULT_CANCELED, risultato);

		int gemme = ManaBusiness.getInstance().getGemmeMana();
		int messaggi = GalveVio.screenMessaggi.getNumeroMessaggiNonLetti();
		GalveVio.gioco.setScreen(GalveVio.screenManaProduzione);
		// The error message ("errore_caricamento_ad") arrives instead of gems.
		AvvioAndroid.aspetta(() -> GalveVio.screenMessaggi.getNumeroMessaggiNonLetti() == messaggi + 1, 15);
		Thread.sleep(1500);
		assertEquals(gemme, ManaBusiness.getInstance().getGemmeMana());
		assertEquals(messaggi + 1, GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
	}

	/** Asks the game for an ad, runs AdsDisplayer and hands its result back to the launcher. */
	private int mostraAd() {
		GalveVio.mostraAd();
		IntentForResult avviata = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(AdsDisplayer.class.getName(), avviata.intent.getComponent().getClassName());

		Activity ads = Robolectric.buildActivity(AdsDisplayer.class, avviata.intent).setup().get();
		// The ad loads, shows and is closed (or fails to load) on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isFinishing());
		int risultato = shadowOf(ads).getResultCode();
		shadowOf(launcher).receiveResult(avviata.intent, risultato, shadowOf(ads).getResultIntent());
		return risultato;
	}
}
