package com.utility.watereffect;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The second water effect's shader, compiled by a real GL (Mesa's, under xvfb-run): the other
 * tests' GL is a mock that takes any shader. A window needs its own JVM, started here.
 */
public class WaterEffect2Test {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Test
	public void loShaderSiCompila() throws Exception {
		File uscita = cartella.newFile();
		Process processo = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), Compila.class.getName())
				.redirectErrorStream(true).redirectOutput(uscita).start();
		assertTrue(processo.waitFor(60, TimeUnit.SECONDS));
		String testo = Files.readString(uscita.toPath());
		assertTrue(testo, testo.contains("shader compilato"));
	}

	/** Opens a small window, builds the effect, prints whether its shader compiled and closes. */
	public static class Compila {
		public static void main(String[] args) {
			Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setWindowedMode(64, 64);
			config.disableAudio(true);
			new Lwjgl3Application(new ApplicationAdapter() {
				@Override
				public void create() {
					System.out.println(new WaterEffect2().shader.isCompiled() ? "shader compilato" : "shader non compilato");
					Gdx.app.exit();
				}
			}, config);
		}
	}
}
