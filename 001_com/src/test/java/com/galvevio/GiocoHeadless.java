package com.galvevio;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.mockito.AdditionalAnswers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUp;

/**
 * Starts the real game once per test class, with no display: libGDX's headless backend, GL as a
 * mock (GUIDE), a 360x640 screen and its Preferences in a temporary folder. Every step that
 * touches the game runs on the render thread through {@link #esegui}.
 */
public class GiocoHeadless {

	public static final int LARGHEZZA = 360, ALTEZZA = 640;

	public static GalveVio gioco;
	public static HeadlessApplication app;
	public static File cartellaPreferenze;
	/** What the player types when the game asks for a text (the shop's name). */
	public static String testoDaInserire = "Bottega";
	private static InputProcessor processore;

	/** Starts the game (once) and waits until loading has finished. */
	public static synchronized void avvia(GalveVio.Callback callback) throws Exception {
		if (app != null)
			return;
		preparaAmbiente();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 60;
		gioco = new GalveVio(callback) {
			@Override
			public void create() {
				Graphics originale = Gdx.graphics;
				Graphics schermo = mock(Graphics.class, withSettings().defaultAnswer(AdditionalAnswers.delegatesTo(originale)));
				doReturn(LARGHEZZA).when(schermo).getWidth();
				doReturn(ALTEZZA).when(schermo).getHeight();
				doReturn(LARGHEZZA).when(schermo).getBackBufferWidth();
				doReturn(ALTEZZA).when(schermo).getBackBufferHeight();
				Gdx.graphics = schermo;
				Gdx.input = new MockInput() {
					@Override
					public void setInputProcessor(InputProcessor processor) {
						processore = processor;
					}
					@Override
					public InputProcessor getInputProcessor() {
						return processore;
					}
					@Override
					public void getTextInput(TextInputListener listener, String title, String text, String hint) {
						Gdx.app.postRunnable(() -> listener.input(testoDaInserire));
					}
				};
				super.create();
			}
		};
		app = new HeadlessApplication(gioco, config);
		aspetta(GalveVio::isCaricamentoFinito, 60);
	}

	/** GL as a mock: shaders compile, programs link, frame buffers are complete. */
	public static GL20 glFinto() {
		GL20 gl = mock(GL20.class);
		doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
			.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0); return null; })
			.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		doReturn(1).when(gl).glCreateShader(anyInt());
		doReturn(1).when(gl).glCreateProgram();
		doReturn(GL20.GL_FRAMEBUFFER_COMPLETE).when(gl).glCheckFramebufferStatus(eq(GL20.GL_FRAMEBUFFER));
		return gl;
	}

	/**
	 * A temporary home (libGDX's headless backend keeps Preferences and external files there) and
	 * GL as a mock.
	 */
	public static void preparaAmbiente() throws Exception {
		cartellaPreferenze = Files.createTempDirectory("galvevio-prefs").toFile();
		GL20 gl = glFinto();
		Gdx.gl = gl;
		Gdx.gl20 = gl;

		System.setProperty("user.home", cartellaPreferenze.getAbsolutePath());
	}

	/** A returning player, on the render thread: sex chosen, first start over, every tutorial seen but the given ones. */
	public static void preparaGiocatore(TipoTutorial... daVedere) {
		Impostazioni.sesso = "M";
		Impostazioni.primoStartGioco = false;
		for (TipoTutorial tipo : TipoTutorial.values())
			if (!Arrays.asList(daVedere).contains(tipo))
				TutorialBusiness.getInstance().setGiaVisto(tipo);
	}

	/** Waits, for at most the given seconds, until the condition holds; fails otherwise. */
	public static void aspetta(BooleanSupplier condizione, int secondi) throws InterruptedException {
		long fine = System.currentTimeMillis() + secondi * 1000L;
		while (!esegui(() -> condizione.getAsBoolean())) {
			if (System.currentTimeMillis() > fine)
				throw new AssertionError("condition not reached within " + secondi + " s");
			Thread.sleep(20);
		}
	}

	/** Runs the code on the render thread, between two frames, and returns its result. */
	public static <T> T esegui(Callable<T> codice) {
		CountDownLatch fatto = new CountDownLatch(1);
		AtomicReference<T> risultato = new AtomicReference<>();
		AtomicReference<Throwable> errore = new AtomicReference<>();
		Gdx.app.postRunnable(() -> {
			try {
				risultato.set(codice.call());
			} catch (Throwable t) {
				errore.set(t);
			}
			fatto.countDown();
		});
		try {
			if (!fatto.await(30, TimeUnit.SECONDS))
				throw new AssertionError("render thread did not answer");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (errore.get() instanceof RuntimeException)
			throw (RuntimeException) errore.get();
		if (errore.get() instanceof Error)
			throw (Error) errore.get();
		if (errore.get() != null)
			throw new RuntimeException(errore.get());
		return risultato.get();
	}

	public static void esegui(Runnable codice) {
		esegui(() -> { codice.run(); return null; });
	}

	/** A tap at (x, y) in the game's 360x640 space (y up), through the screen's input processor. */
	public static void tocca(int x, int y) {
		esegui(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(x, ALTEZZA - y, 0, 0);
			input.touchUp(x, ALTEZZA - y, 0, 0);
		});
		// one frame so that the gesture detector's tap reaches the screen
		esegui(() -> { });
	}

	/** The pop-up open on the current UI (each UI keeps it in a field named pop_up), or null. */
	public static PopUp popUpAperto() {
		return esegui(() -> (PopUp) campo(UiManager.getInstance().getUi(), null, "pop_up"));
	}

	/** Taps the middle of the button kept in the named field that the given class declares. */
	public static void premi(Object contenitore, Class<?> classe, String nome) {
		Immagine pulsante = esegui(() -> (Immagine) campo(contenitore, classe, nome));
		tocca(pulsante.getX() + pulsante.getWidth() / 2, pulsante.getY() + pulsante.getHeight() / 2);
	}

	private static Object campo(Object oggetto, Class<?> classe, String nome) throws ReflectiveOperationException {
		for (Class<?> c = classe != null ? classe : oggetto.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(nome)) {
					f.setAccessible(true);
					return f.get(oggetto);
				}
		throw new NoSuchFieldException(nome);
	}

	/** Lets the given frames pass on the render thread. */
	public static void frame(int n) {
		for (int i = 0; i < n; i++)
			esegui(() -> { });
	}

	/** The named field (private or inherited, or static) of the object, read on the render thread. */
	public static Object leggiCampo(Object oggetto, String nome) {
		return esegui(() -> campo(oggetto, null, nome));
	}

	/** The text of the open pop-up. */
	public static String testoAperto() {
		return ((Immagine) popUpAperto()).getTesto();
	}

	/** The newest message of the messages screen. */
	public static String testoUltimoMessaggio() {
		java.util.List<?> messaggi = (java.util.List<?>) leggiCampo(GalveVio.screenMessaggi, "listaMessaggi");
		return ((Immagine) messaggi.get(messaggi.size() - 1)).getTesto();
	}

	/** The Back key, through the screen's input processor. */
	public static void premiIndietro() {
		esegui(() -> Gdx.input.getInputProcessor().keyUp(com.badlogic.gdx.Input.Keys.BACK));
	}

	/** The game clock (ScreenAbstract.getStatoTempo: pop-ups' minimum time, the ads' wait) moves on by the given seconds. */
	public static void avanzaTempo(float secondi) {
		esegui(() -> {
			java.lang.reflect.Method m = com.galvevio.screens.ScreenAbstract.class.getDeclaredMethod("updateTempo", float.class);
			m.setAccessible(true);
			return m.invoke(null, secondi);
		});
	}
}
