package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.helper.negozio.CategorieComprabili.*;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUp;

/** Shared steps of the NegozioA* tests: the state when the shop unlocks, taps on map, lists, bars and pop-ups. */
class NegozioA {

	/** A day of the calendar and a bit more, so that float rounding never leaves an update without its day. */
	static final float GIORNO = TempoBusiness.SECONDI_PER_GIORNI + 0.5f;

	/** Sex chosen, 1000 mana produced, shop named; every tutorial but the given ones counts as seen. */
	static void preparaNegozio(TipoTutorial... daVedere) {
		esegui(() -> {
			preparaGiocatore(daVedere);
			ManaBusiness.getInstance().aumentaMana(1000);
			NegozioBusiness.getInstance().setNomeNegozio("bottega");
		});
	}

	/** The shop's update a day at a time on the render thread, until the condition holds (at most massimo days). */
	static void giorni(BooleanSupplier condizione, int massimo) {
		esegui(() -> {
			for (int i = 0; i < massimo && !condizione.getAsBoolean(); i++)
				NegozioBusiness.getInstance().update(GIORNO);
		});
		assertTrue(esegui(() -> condizione.getAsBoolean()));
	}

	/** Button i of the n in the bottom bar (CorniceInferiore spreads them over the width plus 30 px each side). */
	static void toccaBarra(int i, int n) {
		int passo = (Costanti.lunghezza_ui + 60) / (n + 1);
		tocca(-30 + passo * (i + 1), 15 + Costanti.altezza_pulsante / 2);
	}

	/** Centre of tile (x, y) of the shop map; out of sight, a drag first brings it to (180, 160), under any pop-up. */
	static void toccaTile(int x, int y) {
		ScreenNegozio negozio = GalveVio.screenNegozio;
		// Coordinate.cartX/cartY are linear: invert them around the origin
		float u = x + 0.5f - Coordinate.cartX(0, 0), v = y + 0.5f - Coordinate.cartY(0, 0);
		Vector3 mondo = new Vector3(Costanti.lunghezzaTile * (u - v) / 2, -Costanti.altezzaTile * (u + v) / 2, 0);
		Vector3 p = esegui(() -> negozio.camera.project(mondo.cpy()));
		if (p.x < 20 || p.x > 340 || p.y < 110 || p.y > 500) {
			// ScreenNegozio.pan moves the camera by 0.4 world units per pixel at zoom 1
			Vector3 c = esegui(() -> negozio.camera.position.cpy());
			trascina(180, 300, Math.round((c.x - mondo.x) / 0.4f), Math.round((c.y - mondo.y - 80) / 0.4f));
			p = esegui(() -> negozio.camera.project(mondo.cpy()));
		}
		tocca(Math.round(p.x), Math.round(p.y));
	}

	/** A world point of a list screen, scrolled into sight first. */
	static void toccaLista(ScreenAbstract schermo, float x, float y) {
		Vector3 p = esegui(() -> schermo.camera.project(new Vector3(x, y, 0)));
		if (p.y < 110 || p.y > 500) {
			trascina(180, 300, 0, 300 - Math.round(p.y));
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

	/** From the shop: [Costruzioni], the category card, the item's card. */
	static void compra(CategorieComprabili categoria, TipiTile tipo) {
		toccaBarra(0, 4);
		toccaCategoria(categoria);
		toccaScheda(categoria, tipo);
	}

	/** The phone's Back key. */
	static void indietro() {
		esegui(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
	}

	/** A drag from (x, y) by (dx, dy) (y up), in steps that leave the tap square at once. */
	static void trascina(int x, int y, int dx, int dy) {
		int passi = Math.max(1, Math.min(10, Math.max(Math.abs(dx), Math.abs(dy)) / 12));
		esegui(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(x, ALTEZZA - y, 0, 0);
			for (int i = 1; i <= passi; i++)
				input.touchDragged(x + dx * i / passi, ALTEZZA - y - dy * i / passi, 0);
			input.touchUp(x + dx, ALTEZZA - y - dy, 0, 0);
		});
		frame(1);
	}

	static String testoPopUp() {
		PopUp p = popUpAperto();
		return p instanceof Immagine ? ((Immagine) p).getTesto() : null;
	}

	/** Taps the open pop-up's check button until it closes (a tutorial's buttons wake after 4 s). */
	static void chiudiPopUp() throws InterruptedException {
		long fine = System.currentTimeMillis() + 8000;
		while (popUpAperto() != null) {
			if (System.currentTimeMillis() > fine)
				throw new AssertionError("pop-up still open: " + testoPopUp());
			premi(popUpAperto(), null, "spunta");
			Thread.sleep(100);
		}
	}

	/** The texts of the messages in the inbox. */
	static List<String> messaggi() {
		return esegui(() -> {
			List<String> testi = new ArrayList<>();
			for (Object m : (List<?>) campo(GalveVio.screenMessaggi, ScreenMessaggi.class, "listaMessaggi"))
				testi.add(((Immagine) m).getTesto());
			return testi;
		});
	}

	static Object campo(Object oggetto, Class<?> classe, String nome) throws ReflectiveOperationException {
		Field f = classe.getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(oggetto);
	}
}
