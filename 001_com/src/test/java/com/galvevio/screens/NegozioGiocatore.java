package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.helper.negozio.CategorieComprabili.*;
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
import com.galvevio.helper.negozio.CategorieComprabili;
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
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;

/** The player's moves in the shop, shared by the NegozioA* and NegozioB* tests. */
public class NegozioGiocatore {

	/** A day of the calendar and a bit more, so that float rounding never leaves an update without its day. */
	static final float GIORNO = TempoBusiness.SECONDI_PER_GIORNI + 0.5f;

	/** On the render thread: sex chosen, 1000 mana produced, shop named; every tutorial but the given ones counts as seen. */
	public static void preparaNegozio(TipoTutorial... daVedere) {
		esegui(() -> {
			preparaGiocatore(daVedere);
			ManaBusiness.getInstance().aumentaMana(1000);
			NegozioBusiness.getInstance().setNomeNegozio("bottega");
		});
	}

	/**
	 * A fresh game taken to the closed shop the way the player goes: sex tapped, Home, Play, the
	 * bar's other-screen button. Set up first: {@link #preparaNegozio} and the first opening done.
	 */
	public static void entraNelNegozio(TipoTutorial... daVedere) throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		esegui(() -> { Impostazioni.primoStartNegozio = false; });
		preparaNegozio(daVedere);
		ScreenSceltaSesso scelta = esegui(() -> (ScreenSceltaSesso) gioco.getScreen());
		Vector3 maschio = esegui(() -> scelta.camera.project(new Vector3(scelta.camera.position.x - 40, scelta.camera.position.y, 0)));
		tocca((int) maschio.x, (int) maschio.y);
		tocca(180, 320);
		toccaBarra(3);
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
	}

	/**
	 * Days pass, one per call of the shop's own update, until the condition holds (at most massimo
	 * days). With rispondi, before each day the player answers what an event left: its popup closed,
	 * the ranking screen left for the shop, the shop closed by the year's end emptied and opened again.
	 */
	public static void passaGiorni(int massimo, boolean rispondi, BooleanSupplier fine) {
		esegui(() -> {
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			for (int giorno = 0; giorno < massimo && !fine.getAsBoolean(); giorno++) {
				if (rispondi) {
					UiManager.getInstance().getUi().mostraPopUp(null);
					if (gioco.getScreen() != GalveVio.screenNegozio)
						gioco.setScreen(GalveVio.screenNegozio);
					GalveVio.pausaTutto(false);
					if (!negozio.isAperto()) {
						negozio.buttaFuoriClientiELadri();
						negozio.apriNegozio();
					}
				}
				negozio.update(GIORNO);
			}
		});
		assertTrue(esegui(fine::getAsBoolean));
	}

	/** Button i of the four in the bottom bar (CorniceInferiore spreads them over the width plus 30 px each side). */
	public static void toccaBarra(int i) {
		tocca(-30 + (Costanti.lunghezza_ui + 60) / 5 * (i + 1), 15 + Costanti.altezza_pulsante / 2);
	}

	/** Where the centre of shop tile (x, y) shows: Coordinate.cartX/cartY are linear, inverted around the origin. */
	public static Vector3 suSchermo(int x, int y) {
		float u = x + 0.5f - Coordinate.cartX(0, 0), v = y + 0.5f - Coordinate.cartY(0, 0);
		Vector3 mondo = new Vector3(Costanti.lunghezzaTile * (u - v) / 2, -Costanti.altezzaTile * (u + v) / 2, 0);
		return esegui(() -> GalveVio.screenNegozio.camera.project(mondo));
	}

	/** Pans the shop map so that tile (x, y) comes to (sx, sy) on screen (a drag moves the map by 0.8 of it at zoom 1). */
	public static void inquadra(int x, int y, int sx, int sy) {
		Vector3 p = suSchermo(x, y);
		trascinaAPassi(180, 300, Math.round((sx - p.x) / 0.8f), Math.round((sy - p.y) / 0.8f));
	}

	/** Pans tile (x, y) to the screen's centre. */
	public static void inquadra(int x, int y) {
		inquadra(x, y, 180, 320);
	}

	/** Centre of tile (x, y) of the shop map; out of sight, a pan first brings it to (180, 160), under any pop-up. */
	public static void toccaTile(int x, int y) {
		Vector3 p = suSchermo(x, y);
		if (p.x < 20 || p.x > 340 || p.y < 110 || p.y > 500) {
			inquadra(x, y, 180, 160);
			p = suSchermo(x, y);
		}
		tocca(Math.round(p.x), Math.round(p.y));
	}

	/** A world point of a list screen, scrolled into sight first. */
	static void toccaLista(ScreenAbstract schermo, float x, float y) {
		Vector3 p = esegui(() -> schermo.camera.project(new Vector3(x, y, 0)));
		if (p.y < 110 || p.y > 500) {
			trascinaAPassi(180, 300, 0, 300 - Math.round(p.y));
			p = esegui(() -> schermo.camera.project(new Vector3(x, y, 0)));
		}
		tocca(Math.round(p.x), Math.round(p.y));
	}

	/** A card of ScreenNegozioCategorieComprabili (two columns, in the order its constructor lays them). */
	static void toccaCategoria(CategorieComprabili categoria) {
		int i = Arrays.asList(MANA, CIBO, GIOCO, SEDILE, ORNAMENTO, DIPENDENTI, PAVIMENTI, TAPPEZZERIE, LETTERE).indexOf(categoria);
		int x = i % 2 == 0 ? 15 : 360 - Costanti.lunghezza_scheda_categorie - 15;
		int y = 640 - Costanti.altezza_ui_sup - Costanti.altezza_scheda_categorie - 10 - (i / 2) * (Costanti.altezza_scheda_categorie + 10);
		toccaLista(GalveVio.screenNegozioCategorieComprabili, x + Costanti.lunghezza_scheda_categorie / 2, y + Costanti.altezza_scheda_categorie / 2);
	}

	/** An item's card in ScreenNegozioCategoriaComprabili (one column, in the shop's order). */
	static void toccaScheda(CategorieComprabili categoria, TipiTile tipo) {
		int i = esegui(() -> NegozioBusiness.getInstance().getTipiTilePerCategoria(categoria).indexOf(tipo));
		int y = 640 - Costanti.altezza_ui_sup - Costanti.altezza_scheda_categoria - 10 - i * (Costanti.altezza_scheda_categoria + 10);
		toccaLista(GalveVio.screenNegozioCategoriaComprabili, 180, y + Costanti.altezza_scheda_categoria / 2);
	}

	/** From the shop, as the player: [Costruzioni], the category card, the item's card. */
	static void compra(CategorieComprabili categoria, TipiTile tipo) {
		toccaBarra(0);
		toccaCategoria(categoria);
		toccaScheda(categoria, tipo);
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

	/** A one-finger drag from (x, y) by (dx, dy), y up, in one move: the whole of it pans. */
	public static void trascina(int x, int y, int dx, int dy) {
		trascina(x, y, dx, dy, 1);
	}

	/** The same drag in up to ten moves (the first, inside the tap square, is lost); a pan past the map's edge stops there. */
	static void trascinaAPassi(int x, int y, int dx, int dy) {
		trascina(x, y, dx, dy, Math.max(1, Math.min(10, Math.max(Math.abs(dx), Math.abs(dy)) / 12)));
	}

	private static void trascina(int x, int y, int dx, int dy, int passi) {
		esegui(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(x, ALTEZZA - y, 0, 0);
			for (int i = 1; i <= passi; i++)
				input.touchDragged(x + dx * i / passi, ALTEZZA - y - dy * i / passi, 0);
			input.touchUp(x + dx, ALTEZZA - y - dy, 0, 0);
		});
		frame(1);
	}

	/** Taps the centre of the button kept in the given field of the popup on show. */
	public static void toccaPulsante(String nome) {
		premi(popUpAperto(), null, nome);
	}

	/** Taps the open pop-up's check button until it closes (a tutorial's buttons wake after 4 s). */
	static void chiudiPopUp() throws InterruptedException {
		long fine = System.currentTimeMillis() + 8000;
		while (popUpAperto() != null) {
			if (System.currentTimeMillis() > fine)
				throw new AssertionError("pop-up still open: " + popUpAperto());
			toccaPulsante("spunta");
			Thread.sleep(100);
		}
	}

	/** On the render thread: whether a message of the inbox ends with the given text (AI threads add messages too). */
	@SuppressWarnings("unchecked")
	public static boolean messaggio(String testo) {
		List<Immagine> lista = new ArrayList<>((List<Immagine>) campo(GalveVio.screenMessaggi, "listaMessaggi"));
		return lista.stream().anyMatch(m -> m != null && m.getTesto().endsWith(testo));
	}

	/** The object standing on shop tile (x, y), if any. */
	public static Oggetto oggettoIn(int x, int y) {
		return esegui(() -> NegozioBusiness.getInstance().getMappaNegozio().getOggetto(x, y));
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

	/** A field, however hidden, of an object, read on the calling thread (GiocoHeadless.leggiCampo goes to the render thread). */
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
