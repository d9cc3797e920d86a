package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;

/** The player's moves in the shop, shared by the NegozioB* tests. */
public class NegozioBGiocatore {

	/**
	 * A fresh game taken to the closed shop the way the player goes: sex tapped, Home, Play, the
	 * bar's other-screen button. Set up first: shop unlocked (1000 mana produced) and named, first
	 * opening done, every tutorial seen but the given ones.
	 */
	public static void entraNelNegozio(TipoTutorial... daVedere) throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		esegui(() -> {
			Impostazioni.primoStartGioco = false;
			Impostazioni.primoStartNegozio = false;
			for (TipoTutorial t : TipoTutorial.values())
				if (!Arrays.asList(daVedere).contains(t))
					TutorialBusiness.getInstance().setGiaVisto(t);
			ManaBusiness.getInstance().aumentaMana(1000);
			NegozioBusiness.getInstance().setNomeNegozio("bottega");
		});
		ScreenSceltaSesso scelta = esegui(() -> (ScreenSceltaSesso) gioco.getScreen());
		Vector3 maschio = esegui(() -> scelta.camera.project(new Vector3(scelta.camera.position.x - 40, scelta.camera.position.y, 0)));
		tocca((int) maschio.x, (int) maschio.y);
		tocca(180, 320);
		toccaBarra(3);
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
	}

	/** Taps the i-th of the four buttons of the bottom bar. */
	public static void toccaBarra(int i) {
		tocca(-30 + (360 + 60) / 5 * (i + 1), 35);
	}

	/** Where shop tile (x, y) shows on the screen, through the shop's camera. */
	public static Vector3 suSchermo(int x, int y) {
		return esegui(() -> GalveVio.screenNegozio.camera.project(new Vector3(
				Coordinate.isoX(x, y) + Costanti.lunghezzaTile / 2f, Coordinate.isoY(x, y) + Costanti.altezzaTile / 4f, 0)));
	}

	public static void toccaTile(int x, int y) {
		Vector3 p = suSchermo(x, y);
		tocca((int) p.x, (int) p.y);
	}

	/** Pans the shop map so that tile (x, y) comes to the screen's centre (a drag moves the map by 0.8 of it). */
	public static void inquadra(int x, int y) {
		Vector3 p = suSchermo(x, y);
		trascina(180, 320, (int) ((180 - p.x) / 0.8f), (int) ((320 - p.y) / 0.8f));
	}

	/** A one-finger drag from (x, y) by (dx, dy), y up. */
	public static void trascina(int x, int y, int dx, int dy) {
		esegui(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(x, ALTEZZA - y, 0, 0);
			input.touchDragged(x + dx, ALTEZZA - y - dy, 0);
			input.touchUp(x + dx, ALTEZZA - y - dy, 0, 0);
		});
		frame(1);
	}

	/** The popup on show. */
	public static Object popUp() {
		return esegui(() -> campo(UiManager.getInstance().getUi(), "pop_up"));
	}

	/**
	 * Days pass, one per call of the shop's own update, until the condition holds (at most the given
	 * days). Before each day the player answers what an event left: its popup closed by the close
	 * icon, the ranking screen left for the shop, the shop closed by the year's end sent empty and
	 * opened again.
	 */
	public static void passaGiorni(int massimo, BooleanSupplier fine) {
		esegui(() -> {
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			for (int giorno = 0; giorno < massimo && !fine.getAsBoolean(); giorno++) {
				UiManager.getInstance().getUi().mostraPopUp(null);
				if (gioco.getScreen() != GalveVio.screenNegozio)
					gioco.setScreen(GalveVio.screenNegozio);
				GalveVio.pausaTutto(false);
				if (!negozio.isAperto()) {
					negozio.buttaFuoriClientiELadri();
					negozio.apriNegozio();
				}
				negozio.update(TempoBusiness.SECONDI_PER_GIORNI);
			}
		});
		assertTrue(esegui(fine::getAsBoolean));
	}

	/** A field of the popup on show. */
	public static Object campoPopUp(String nome) {
		Object popUp = popUp();
		return esegui(() -> campo(popUp, nome));
	}

	/** The text of the popup on show. */
	public static String testoPopUp() {
		return ((Immagine) popUp()).getTesto();
	}

	/** Taps the centre of the button kept in the given field of the popup on show. */
	public static void toccaPulsante(String nome) {
		Immagine pulsante = (Immagine) campoPopUp(nome);
		tocca(pulsante.getX() + pulsante.getWidth() / 2, pulsante.getY() + pulsante.getHeight() / 2);
	}

	/** Whether a message of the inbox ends with the given text (AI threads add messages too). */
	@SuppressWarnings("unchecked")
	public static boolean messaggio(String testo) {
		List<Immagine> lista = new ArrayList<>((List<Immagine>) campo(GalveVio.screenMessaggi, "listaMessaggi"));
		return lista.stream().anyMatch(m -> m != null && m.getTesto().endsWith(testo));
	}

	/** The object standing on shop tile (x, y), if any. */
	public static Oggetto oggettoIn(int x, int y) {
		return esegui(() -> NegozioBusiness.getInstance().getMappaNegozio().getOggetto(x, y));
	}

	/** Setup: buys an object of the given type onto tile (x, y), with the gold and mana (and tank) it costs. */
	public static Oggetto compra(TipiTile tipo, int x, int y) {
		return esegui(() -> {
			ManaBusiness mana = ManaBusiness.getInstance();
			long costo = Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.COSTO_MANA);
			while (mana.getCapacita() < costo) {
				mana.aumentaMana(mana.getCapacita());
				mana.compraPotenziamento(TipiPotenziamentoMana.RECIPIENTE);
			}
			mana.aumentaMana(Math.max(costo, 0));
			GoldBusiness.getInstance().aumentaGold(Costanti.getDatoNegozio(tipo, Costanti.CampiDatiOggetti.COSTO_GOLD));
			assertTrue(NegozioBusiness.getInstance().compraOggetto(new Oggetto(x, y, tipo)));
			return NegozioBusiness.getInstance().getMappaNegozio().getOggetto(x, y);
		});
	}

	public static long oro() {
		return esegui(() -> GoldBusiness.getInstance().getGoldTotali());
	}

	public static double statistica(TipoStatistica tipo) {
		return esegui(() -> StatisticheBusiness.getInstance().getStatistica(tipo));
	}

	public static String testo(String chiave) {
		return Assets.testi_generali.get(chiave);
	}

	/** A field, however hidden, of an object. */
	public static Object campo(Object oggetto, String nome) {
		for (Class<?> c = oggetto.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(nome);
				f.setAccessible(true);
				return f.get(oggetto);
			} catch (ReflectiveOperationException e) {
			}
		throw new AssertionError("no field " + nome);
	}
}
