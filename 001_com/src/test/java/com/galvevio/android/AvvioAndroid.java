package com.galvevio.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.galvevio.GalveVio;
import com.galvevio.GiocoHeadless;
import com.galvevio.ui.Ui;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.popup.PopUp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts AndroidLauncher under Robolectric (register ShadowAndroidGraphics with @Config).
 * libGDX's natives need nothing here: AndroidApplication loads them through GdxNativesLoader,
 * which on this JVM (not Android) extracts the desktop library from gdx-platform natives-desktop
 * on the class path and loads it in Robolectric's class loader (as a fresh copy when a headless
 * test in the same JVM loaded it first), so images decode for real. What the device would give
 * and Robolectric lacks is given here: the game files as the APK's assets (Robolectric reads
 * assets only from an APK, which Maven does not build), an answer for media files, and, since no
 * GL thread runs, a GL mock (GUIDE) with the loading screen's frames driven on the test thread.
 */
public class AvvioAndroid {

	/** The APK's "assets/" entries: 001_com/assets zipped once per run, stored uncompressed as aapt stores media. */
	private static File apkAssets;

	/** Builds the launcher through create, start and resume; the game is created but not loaded. */
	public static ActivityController<AndroidLauncher> avviaLauncher() throws IOException {
		// Every media file the game plays is taken as one minute long.
		ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		controller.get().getAssets().addAssetPath(apkAssets().getAbsolutePath());
		return controller;
	}

	/**
	 * Loads the game as the render loop would: create() opens ScreenCaricamento, whose frames (one
	 * second each) run until GalveVio.load has finished; then the main looper runs what the load
	 * posted (the sign-in).
	 */
	public static void caricaGioco(AndroidLauncher launcher) {
		GL20 gl = GiocoHeadless.glFinto();
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		GalveVio gioco = (GalveVio) launcher.getApplicationListener();
		gioco.create();
		for (int frame = 0; !GalveVio.isCaricamentoFinito(); frame++) {
			if (frame > 20)
				throw new AssertionError("the game did not finish loading");
			gioco.getScreen().render(1f);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, for at most the given seconds, until the condition holds; fails otherwise. */
	public static void aspetta(BooleanSupplier condizione, int secondi) throws InterruptedException {
		long fine = System.currentTimeMillis() + secondi * 1000L;
		while (!condizione.getAsBoolean()) {
			if (System.currentTimeMillis() > fine)
				throw new AssertionError("condition not reached within " + secondi + " s");
			Thread.sleep(20);
		}
	}

	/** The pop-up the current UI shows (its field pop_up: one shared by every UiAbstract, or UiVuota's own). */
	public static PopUp popUpCorrente() {
		Ui ui = UiManager.getInstance().getUi();
		try {
			for (Class<?> classe = ui.getClass(); classe != null; classe = classe.getSuperclass()) {
				for (Field campo : classe.getDeclaredFields()) {
					if (campo.getName().equals("pop_up")) {
						campo.setAccessible(true);
						return (PopUp) campo.get(ui);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no pop_up in " + ui.getClass());
	}

	private static synchronized File apkAssets() throws IOException {
		if (apkAssets != null)
			return apkAssets;
		File zip = File.createTempFile("galvevio-assets", ".zip");
		zip.deleteOnExit();
		Path radice = Paths.get("assets");
		List<Path> file;
		try (Stream<Path> tutti = Files.walk(radice)) {
			file = tutti.filter(Files::isRegularFile).collect(Collectors.toList());
		}
		try (ZipOutputStream uscita = new ZipOutputStream(new FileOutputStream(zip))) {
			for (Path f : file) {
				byte[] dati = Files.readAllBytes(f);
				ZipEntry voce = new ZipEntry("assets/" + radice.relativize(f).toString().replace(File.separatorChar, '/'));
				voce.setMethod(ZipEntry.STORED);
				voce.setSize(dati.length);
				CRC32 crc = new CRC32();
				crc.update(dati);
				voce.setCrc(crc.getValue());
				uscita.putNextEntry(voce);
				uscita.write(dati);
				uscita.closeEntry();
			}
		}
		apkAssets = zip;
		return zip;
	}
}
