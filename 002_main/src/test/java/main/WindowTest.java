/*
 * Writes a complete set of small properties files into a temporary folder and may spoil one of
 * them. A child JVM started in that folder then presses Window's check button and prints its text
 * area. controlla builds the child's class path from the locations of Window and of this test, and
 * takes the child's standard output as the result. Premi does the Swing work on the event thread
 * and reaches Window's private fields by reflection.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Presses "Controlla" on a real Window started in a folder of small text files. The window reads
 * the files from its working directory, so each check runs in a separate JVM started in that
 * folder. A frame needs a display (for example xvfb-run); without one the tests are skipped.
 */
public class WindowTest {

	/**
	 * The six bundles times the four languages written in testiCompleti make 24 files with the
	 * same two keys, so every language is complete until a test rewrites one.
	 */
	private static final String[] BUNDLE = {"generali", "manuale", "eventi", "negozio", "mana", "tutorial"};

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Before
	public void testiCompleti() throws IOException {
		// Checked before any file is written, so a headless run is skipped without touching the
		// folder.
		Assume.assumeFalse("Serve un display per la finestra", GraphicsEnvironment.isHeadless());
		for (String bundle : BUNDLE) {
			for (String lingua : new String[] {"en", "it", "pt", "es"}) {
				scrivi("testi_" + bundle + "_" + lingua + ".properties", "# Testi\ntitolo=Titolo\nsaluto=Ciao\n");
			}
		}
	}

	@Test
	public void conTuttiITestiCompletiETuttoInOrdine() throws Exception {
		assertEquals("Tutto in ordine!\nEvvai!", controlla("it, pt, es"));
	}

	@Test
	public void unaChiaveMancanteEElencataSottoIlSuoFile() throws Exception {
		scrivi("testi_manuale_pt.properties", "# Testi\ntitolo=Titolo\n");
		String risultato = controlla("it, pt, es");
		int file = risultato.indexOf("testi_manuale_pt.properties");
		assertTrue(risultato, file >= 0);
		assertTrue(risultato, risultato.indexOf("saluto=Ciao", file) > file);
		// Keys the file still has are not listed, and a single ".properties" means no other file
		// is reported.
		assertEquals(risultato, -1, risultato.indexOf("titolo="));
		assertEquals(risultato, risultato.indexOf(".properties"), risultato.lastIndexOf(".properties"));
	}

	@Test
	public void unaLinguaSenzaFileMostraLErrore() throws Exception {
		String risultato = controlla("fr");
		assertTrue(risultato, risultato.contains("testi_generali_fr.properties"));
		assertTrue(risultato, !risultato.contains("Tutto in ordine"));
	}

	private void scrivi(String nome, String testo) throws IOException {
		Files.write(new File(cartella.getRoot(), nome).toPath(), testo.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Starts Premi in the folder and returns what the window shows after the click. */
	private String controlla(String lingue) throws Exception {
		// The child needs both code sources: Window's for the window and the test's for Premi.
		String classPath = new File(Window.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
				+ new File(WindowTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Process processo = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", classPath, Premi.class.getName(), lingue)
				.directory(cartella.getRoot()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// waitFor returns false if the child still runs after 60 seconds, which fails the test.
		assertTrue(processo.waitFor(60, TimeUnit.SECONDS));
		String uscita = new String(processo.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The output is the assertion's message, so a failure shows what the window printed.
		assertEquals(uscita, 0, processo.exitValue());
		return uscita;
	}

	/** Runs in the text folder: builds the window, types the languages, clicks, prints the result. */
	public static class Premi {
		public static void main(final String[] args) throws Exception {
			final StringBuilder risultato = new StringBuilder();
			// invokeAndWait returns only after run has finished on the event thread, so risultato
			// is filled before it is printed.
			EventQueue.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try {
						Window window = new Window();
						campo(window, "textLingueDaControllare", JTextField.class).setText(args[0]);
						JFrame frame = campo(window, "frame", JFrame.class);
						JButton bottone = null;
						JTextArea area = null;
						for (Component componente : frame.getContentPane().getComponents()) {
							if (componente instanceof JButton) bottone = (JButton) componente;
							// Only direct children of the content pane are searched; the text area
							// is the view inside the scroll pane.
							if (componente instanceof JScrollPane) area = (JTextArea) ((JScrollPane) componente).getViewport().getView();
						}
						bottone.doClick();
						risultato.append(area.getText());
						frame.dispose();
					} catch (ReflectiveOperationException e) {
						// run cannot throw checked exceptions, so reflection failures are wrapped.
						throw new IllegalStateException(e);
					}
				}
			});
			System.out.print(risultato);
			System.out.flush();
			// Ends the JVM even if AWT threads remain, so the parent's waitFor returns with exit
			// value 0.
			System.exit(0);
		}

		private static <T> T campo(Window window, String nome, Class<T> tipo) throws ReflectiveOperationException {
			// getDeclaredField looks only at fields declared in Window itself, private ones
			// included, which setAccessible then opens.
			Field campo = Window.class.getDeclaredField(nome);
			campo.setAccessible(true);
			return tipo.cast(campo.get(window));
		}
	}
}
