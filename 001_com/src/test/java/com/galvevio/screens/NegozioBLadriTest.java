package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.screens.NegozioGiocatore.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.personaggi.Dipendente;
import com.galvevio.helper.negozio.personaggi.Ladro;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.ui.generale.Immagine;
import com.utility.Utility;

/** Jobs 30 and 55: thieves caught by the player or a guard; moving and zooming the map. */
public class NegozioBLadriTest {

	@BeforeClass
	public static void avvio() throws Exception {
		entraNelNegozio(TipoTutorial.LADRI);
	}

	/** Days pass through the open shop until a thief comes in. */
	private static Ladro aspettaLadro() {
		passaGiorni(300, true, () -> NegozioBusiness.getInstance().getLadroRandom() != null);
		return esegui(() -> (Ladro) NegozioBusiness.getInstance().getLadroRandom());
	}

	private static void toccaLadro(Ladro ladro) {
		inquadra(ladro.getPosizione().getX(), ladro.getPosizione().getY());
		toccaTile(ladro.getPosizione().getX(), ladro.getPosizione().getY());
	}

	@Test
	public void ladriPresi() throws Exception {
		// level 8 (304 customers so far), a full safe, the shop open
		esegui(() -> { StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 304); GoldBusiness.getInstance().aumentaGold(1000); });
		toccaBarra(2);
		// the first thief: tutorial, then it freezes with a hand on it and the player taps it
		Ladro primo = aspettaLadro();
		assertEquals(Assets.testi_tutorial.get("ladri"), testoAperto());
		Immagine ok = (Immagine) leggiCampo(popUpAperto(), "spunta");
		aspetta(ok::isAttivo, 6);
		toccaPulsante("spunta");
		aspetta(() -> GalveVio.screenNegozio.mano != null, 5);
		toccaLadro(primo);
		assertFalse(primo.isDentroNegozio());
		assertEquals(1, statistica(TipoStatistica.criminaliArrestati), 0);
		// the next one steals from the safe; tapped there, it gives half back
		Ladro secondo = aspettaLadro();
		aspetta(() -> messaggio(String.format(testo("messaggio_comunicazione_oro_rubato"), Utility.wrapInGold(" " + secondo.getGoldRubati()))), 20);
		int rubati = secondo.getGoldRubati();
		assertTrue(rubati >= 10 && rubati <= 10 + 300);
		toccaLadro(secondo);
		assertFalse(secondo.isDentroNegozio());
		assertEquals(rubati / 2, statistica(TipoStatistica.oroRecuperato), 0);
		// a guard, once at its bench, catches the third
		compra(TipiTile.BANCO_LAVORO_GUARDIA, 3, 4);
		Dipendente guardia = esegui(() -> NegozioBusiness.getInstance().getListaDipendenti().get(0));
		aspetta(() -> guardia.getStatoPG() == StatoPersonaggio.SEDUTO, 20);
		Ladro terzo = aspettaLadro();
		aspetta(() -> !terzo.isDentroNegozio(), 20);
		assertTrue(statistica(TipoStatistica.criminaliArrestati) >= 3);
	}

	@Test
	public void mappaSpostataEIngrandita() {
		OrthographicCamera camera = GalveVio.screenNegozio.camera;
		// a closed shop, no popup over the map
		if (popUpAperto() != null)
			toccaPulsante("chiudi");
		if (NegozioBusiness.getInstance().isAperto())
			toccaBarra(2);
		inquadra(2, 2);
		Vector3 prima = esegui(() -> camera.position.cpy());
		trascina(180, 300, -100, 50);
		assertEquals(prima.x + 40, camera.position.x, 0.01f);
		assertEquals(prima.y - 20, camera.position.y, 0.01f);
		// a drag that would leave the map is undone
		trascina(180, 300, 2000, 0);
		assertEquals(prima.x + 40, camera.position.x, 0.01f);
		// two fingers closing zoom out, to 3.5 at most; opening, back to 1
		pizzica(340, -2);
		assertEquals(3.5f, camera.zoom, 0);
		pizzica(140, 2);
		assertEquals(1f, camera.zoom, 0);
		// the first finger lifted and put down again: the second one, still down, zooms in (straight
		// to the screen: the mock input tells libGDX's gesture detector of no finger still down)
		pizzica(340, -2);
		esegui(() -> {
			InputProcessor input = GalveVio.screenNegozio;
			input.touchDown(20, 300, 0, 0);
			input.touchDown(140, 300, 1, 0);
			input.touchUp(20, 300, 0, 0);
			input.touchDown(60, 300, 0, 0);
			for (int i = 1; i <= 50; i++)
				input.touchDragged(140 + i * 2, 300, 1);
			input.touchUp(240, 300, 1, 0);
			input.touchUp(60, 300, 0, 0);
		});
		assertTrue(camera.zoom < 3.5f);
	}

	/** Two fingers on the map, at x 20 and x; the second one moved 100 times by passo pixels. */
	private static void pizzica(int x, int passo) {
		esegui(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(20, 300, 0, 0);
			input.touchDown(x, 300, 1, 0);
			for (int i = 1; i <= 100; i++)
				input.touchDragged(x + i * passo, 300, 1);
			input.touchUp(x + 100 * passo, 300, 1, 0);
			input.touchUp(20, 300, 0, 0);
		});
	}
}
