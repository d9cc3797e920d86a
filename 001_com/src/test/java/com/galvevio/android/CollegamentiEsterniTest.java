/*
 * Checks that the launcher's callbacks for external links and for sharing a screenshot each start
 * the intent expected, reading them back one at a time from Robolectric's record of activities
 * started by the launcher. Each test builds a new launcher in @Before and never loads the game.
 */
package com.galvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galvevio.GalveVio;
import com.galvevio.android.shadows.ShadowAndroidGraphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A8 the Facebook, Google Play and PayPal links and the screenshot share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class CollegamentiEsterniTest {

	private AndroidLauncher launcher;

	@Before
	public void avvia() throws Exception {
		launcher = AvvioAndroid.avviaLauncher().get();
	}

	@Test
	public void collegamentiApronoIlBrowser() {
		GalveVio.getCallbacks().apriFacebook();
		assertVisualizza("https://social.example/app-page");

		GalveVio.getCallbacks().apriGooglePlay();
		assertVisualizza("https://play.google.com/store/apps/details?id=com.galvevio.android");

		GalveVio.getCallbacks().apriPaypal();
		// The PayPal intent is checked only by its action and host, so the path and query of that
		// link can change without failing this test.
		Intent paypal = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, paypal.getAction());
		assertEquals("www.paypal.com", paypal.getData().getHost());
	}

	@Test
	public void screenshotCondiviso() {
		GalveVio.getCallbacks().shareScreenshot("file:///sdcard/screenshot.png");

		// shareScreenshot wraps the send intent in a chooser, so the recorded intent is the
		// chooser and the actual share sits in its EXTRA_INTENT extra.
		Intent scelta = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		Intent condividi = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, condividi.getAction());
		assertEquals("image/png", condividi.getType());
		assertEquals(Uri.parse("file:///sdcard/screenshot.png"), condividi.getParcelableExtra(Intent.EXTRA_STREAM));
		// The read grant is what lets the app picked in the chooser open the file URI it receives.
		assertTrue((condividi.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	/**
	 * Each call takes the next recorded start, so the calls must follow the order in which the
	 * callbacks ran; if nothing was started, the intent is null and the test fails on getAction.
	 */
	private void assertVisualizza(String indirizzo) {
		Intent avviata = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, avviata.getAction());
		assertEquals(Uri.parse(indirizzo), avviata.getData());
	}
}
