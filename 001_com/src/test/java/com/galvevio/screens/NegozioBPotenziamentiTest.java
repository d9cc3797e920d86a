/*
 * Checks the shop upgrades: their costs and levels, their effects on the map, the safe and
 * popularity, and the prestige reset. Helpers fill the gold and the mana tank, and scroll the
 * upgrades screen until a card is in view so it can be tapped. All tests share one shop entered
 * once before them, and state such as levels and customer counts builds up from one test to the
 * next. The tests run in name order, so prestigio, which resets the game and returns to Home,
 * comes last.
 */
package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.screens.NegozioGiocatore.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.Potenziamento;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.oggetti.Cassaforte;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.ui.negozio.SchedaPotenziamento;
import com.galvevio.ui.popup.PopUpConferma;
import com.utility.Utility;

/** Jobs 31 and 32: shop upgrades and the prestige reset (last, as it starts the game again). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NegozioBPotenziamentiTest {

	@BeforeClass
	public static void avvio() throws Exception {
		entraNelNegozio();
	}

	/** Scrolls the upgrades screen to the card of the given upgrade and taps it. */
	@SuppressWarnings("unchecked")
	private static void toccaScheda(TipiPotenziamentoNegozio tipo) throws Exception {
		// The cards are read from the screen's field "potenziamenti_generici"; get() throws if no
		// card has the given type.
		ScreenNegozioPotenziamenti schermo = GalveVio.screenNegozioPotenziamenti;
		SchedaPotenziamento scheda = ((List<SchedaPotenziamento>) campo(schermo, "potenziamenti_generici")).stream().filter(s -> s.getTipo() == tipo).findFirst().get();
		float y = scheda.getY() + scheda.getHeight() / 2f;
		// The distance between the camera's centre and the card's centre decides the drag; within
		// 30 the card is already near enough and no drag is made.
		int scorri = (int) (schermo.camera.position.y - y);
		if (Math.abs(scorri) > 30)
			trascina(180, 300, 0, scorri);
		// The camera projects the card's centre to screen coordinates, and its y becomes the tap
		// point.
		Vector3 p = esegui(() -> schermo.camera.project(new Vector3(180, y, 0)));
		tocca(180, (int) p.y);
	}

	private static int livello(TipiPotenziamentoNegozio tipo) {
		return esegui(() -> NegozioBusiness.getInstance().getPotenziamento(tipo).getLivello());
	}

	/** Setup: a tank of the given level, then gold and mana as much as they hold. */
	private static void risorse(int livelloSerbatoio) {
		// Before each tank upgrade the tank is filled to its capacity, then the tank is filled
		// again and gold is added up to the safe's capacity.
		esegui(() -> {
			ManaBusiness mana = ManaBusiness.getInstance();
			while (mana.getPotenziamento(TipiPotenziamentoMana.RECIPIENTE).getLivello() < livelloSerbatoio) {
				mana.aumentaMana(mana.getCapacita());
				mana.compraPotenziamento(TipiPotenziamentoMana.RECIPIENTE);
			}
			mana.aumentaMana(mana.getCapacita());
			GoldBusiness.getInstance().aumentaGold(GoldBusiness.getInstance().getCapacita());
		});
	}

	@Test
	public void costiECapacita() {
		esegui(() -> {
			Potenziamento p = new Potenziamento(TipiPotenziamentoNegozio.POTENZIA_CASSAFORTE);
			Cassaforte c = new Cassaforte(1, 1);
			// Costs and safe capacity for levels 0, 1 and 2, read before each level up: 500 gold,
			// 1000 mana and a 1000 safe at level 0.
			long[] oro = { 500, 750, 2500 }, mana = { 1000, 1500, 5000 }, capacita = { 1000, 1500, 5000 };
			for (int l = 0; l < 3; l++) {
				assertEquals(oro[l], p.getCostoGold());
				assertEquals(mana[l], p.getCostoMana());
				assertEquals(capacita[l], c.getCapacita());
				p.aumentaLivello();
				c.aumentaLivello();
			}
			assertEquals(10, p.getMaxLiv());
			assertEquals(5, NegozioBusiness.getInstance().getPotenziamento(TipiPotenziamentoNegozio.MIGLIORA_ESTERNO).getMaxLiv());
			// gold stops at what the safe holds
			GoldBusiness oroNegozio = GoldBusiness.getInstance();
			// Adding twice the capacity leaves the total at exactly the safe's capacity.
			oroNegozio.aumentaGold(oroNegozio.getCapacita() * 2);
			assertEquals(NegozioBusiness.getInstance().getCassaforte().getCapacita(), oroNegozio.getGoldTotali());
		});
	}

	@Test
	public void potenziamentiNegozio() throws Exception {
		risorse(2);
		// Bar button 1 opens the upgrades screen.
		toccaBarra(1);
		assertSame(GalveVio.screenNegozioPotenziamenti, esegui(() -> gioco.getScreen()));
		// enlarged: one more side, doors moved to the new edge
		long oro = oro();
		toccaScheda(TipiPotenziamentoNegozio.ALLARGA_NEGOZIO);
		NegozioBusiness negozio = NegozioBusiness.getInstance();
		// From 6 to 7 tiles a side; the doors move to column 6, the new last column, with the
		// entrance at (6,6) and the exit at (6,1).
		assertEquals(7, negozio.getGrandezzaNegozio());
		assertEquals(7, negozio.getMappaNegozio().getWidthInTiles());
		assertTrue(negozio.getEntrata().getPosizione().uguali(6, 6));
		assertTrue(negozio.getUscita().getPosizione().uguali(6, 1));
		assertEquals(oro - 250, oro());
		// again at shop level 1: level 2 needed
		toccaScheda(TipiPotenziamentoNegozio.ALLARGA_NEGOZIO);
		assertEquals(testo("messaggio_comunicazione_necessario_livello_del_negozio") + Utility.wrapInGreen(" 2"), testoAperto());
		assertEquals(7, negozio.getGrandezzaNegozio());
		toccaPulsante("spunta");
		// safe, wholesale, exterior
		risorse(2);
		toccaScheda(TipiPotenziamentoNegozio.POTENZIA_CASSAFORTE);
		// 1500 is the level 1 capacity from the cost table above.
		assertEquals(1500, GoldBusiness.getInstance().getCapacita());
		toccaScheda(TipiPotenziamentoNegozio.POTENZIA_INGROSSO);
		assertEquals(1, livello(TipiPotenziamentoNegozio.POTENZIA_INGROSSO));
		risorse(2);
		float popolarita = esegui(() -> negozio.getPopolaritaNegozio());
		toccaScheda(TipiPotenziamentoNegozio.MIGLIORA_ESTERNO);
		assertEquals(1, livello(TipiPotenziamentoNegozio.MIGLIORA_ESTERNO));
		// One level of the exterior adds 0.15 / 5 = 0.03 to popularity.
		assertEquals(popolarita + 0.15f / 5, negozio.getPopolaritaNegozio(), 0.0001f);
		// no gold
		esegui(() -> GoldBusiness.getInstance().decrementaGold(GoldBusiness.getInstance().getGoldTotali()));
		toccaScheda(TipiPotenziamentoNegozio.POTENZIA_CASSAFORTE);
		assertEquals(testo("messaggio_comunicazione_risorse_non_sufficienti"), testoAperto());
		assertEquals(1, livello(TipiPotenziamentoNegozio.POTENZIA_CASSAFORTE));
		toccaPulsante("spunta");
		// at its highest level (with the price of one more level at hand: 100,200 gold, 501,000 mana)
		esegui(() -> {
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 1200);
			while (negozio.getCassaforte().getLivello() < 6)
				negozio.getCassaforte().aumentaLivello();
			while (negozio.getPotenziamento(TipiPotenziamentoNegozio.POTENZIA_INGROSSO).aumentaLivello());
		});
		risorse(10);
		toccaScheda(TipiPotenziamentoNegozio.POTENZIA_INGROSSO);
		assertEquals(testo("messaggio_comunicazione_raggiunto_massimo_livello"), testoAperto());
		toccaPulsante("spunta");
		// the level is there, but the shop is open: close it first
		esegui(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		toccaBarra(2);
		assertTrue(negozio.isAperto());
		toccaBarra(1);
		toccaScheda(TipiPotenziamentoNegozio.ALLARGA_NEGOZIO);
		assertEquals(testo("messaggio_comunicazione_chiusura_negozio_necessaria"), testoAperto());
		assertEquals(7, negozio.getGrandezzaNegozio());
		toccaPulsante("spunta");
	}

	@Test
	public void prestigio() throws Exception {
		// Opens the upgrades screen only when the shop screen is showing.
		if (esegui(() -> gioco.getScreen()) == GalveVio.screenNegozio)
			toccaBarra(1);
		// short of gold and mana
		toccaScheda(TipiPotenziamentoNegozio.PRESTIGIO);
		assertEquals(testo("messaggio_comunicazione_risorse_non_sufficienti"), testoAperto());
		toccaPulsante("spunta");
		// setup: shop level 10, a 501,000 tank and a 257,000 safe, both full
		esegui(() -> {
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 1200);
			while (NegozioBusiness.getInstance().getCassaforte().getLivello() < 8)
				NegozioBusiness.getInstance().getCassaforte().aumentaLivello();
		});
		risorse(10);
		int gemme = esegui(() -> ManaBusiness.getInstance().getGemmeMana());
		// asked first; no leaves everything as it was
		toccaScheda(TipiPotenziamentoNegozio.PRESTIGIO);
		assertTrue(popUpAperto() instanceof PopUpConferma);
		assertTrue(testoAperto().startsWith(testo("messaggio_conferma_prestigio")));
		// The shop stays paused while the question is open, and answering no ends the pause.
		assertTrue(NegozioBusiness.getInstance().isPausa());
		toccaPulsante("croce");
		assertFalse(Impostazioni.prestigioAttivato);
		assertFalse(NegozioBusiness.getInstance().isPausa());
		// yes: everything starts again, gems kept, back Home
		toccaScheda(TipiPotenziamentoNegozio.PRESTIGIO);
		toccaPulsante("spunta");
		assertTrue(Impostazioni.prestigioAttivato);
		assertSame(GalveVio.screenHomepage, esegui(() -> gioco.getScreen()));
		assertEquals(gemme, (int) esegui(() -> ManaBusiness.getInstance().getGemmeMana()));
		assertEquals(0, oro());
		assertEquals(6, NegozioBusiness.getInstance().getGrandezzaNegozio());
		// After prestige both gold and mana capacities read 999999999, and the size goes back to
		// 6.
		assertEquals(999999999, GoldBusiness.getInstance().getCapacita());
		assertEquals(999999999, ManaBusiness.getInstance().getCapacita());
		// Only three general upgrade cards remain after the reset.
		assertEquals(3, ((List<?>) campo(GalveVio.screenNegozioPotenziamenti, "potenziamenti_generici")).size());
		// asked for again: only a message (on Home, in a popup)
		esegui(() -> {
			GoldBusiness.getInstance().aumentaGold(200000);
			ManaBusiness.getInstance().aumentaMana(400000);
			// The second purchase is made straight through the business object, and only the
			// message comes up.
			NegozioBusiness.getInstance().compraPotenziamento(TipiPotenziamentoNegozio.PRESTIGIO);
		});
		assertEquals(testo("messaggio_comunicazione_prestigio_attivo"), testoAperto());
	}
}
