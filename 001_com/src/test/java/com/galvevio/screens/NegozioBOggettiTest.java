/*
 * Checks the card shown when an object on the shop map is tapped, its move, sell, repair and
 * refill buttons, and how objects gain experience and levels. Every test works on the single shop
 * entered once before them, in which a coffee pot stands on tile (1,2) and a dispenser on (1,3).
 * The tests reach objects through tile taps and bar buttons and read the state back from the
 * business singletons. Some tests build objects directly to check levels, costs and which buttons
 * are enabled without touching the map.
 */
package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.screens.NegozioGiocatore.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.oggetti.Ornamento;
import com.galvevio.helper.negozio.oggetti.Sedile;
import com.galvevio.helper.negozio.oggetti.StatoOggetto;
import com.galvevio.helper.negozio.oggetti.VenditoreMana;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.speciali.PopUpSchedaOggetto;

/** Jobs 22-26 and 28: the card of an object on the map, its buttons, the objects' experience. */
public class NegozioBOggettiTest {

	@BeforeClass
	public static void avvio() throws Exception {
		// Passes the wear, mana refill and levelling tutorials to the shop setup; those tutorials
		// later appear on the first worn, emptied and levelled object.
		entraNelNegozio(TipoTutorial.USURA, TipoTutorial.RIEMPIMENTO_MANA, TipoTutorial.LIVELLAMENTO);
	}

	/** Card of the object on tile (x, y), [move], tile (aX, aY), then the given bar button (0 ✓, 3 ✗). */
	private static void sposta(int x, int y, int aX, int aY, int pulsante) {
		toccaTile(x, y);
		toccaPulsante("muovi");
		toccaTile(aX, aY);
		toccaBarra(pulsante);
	}

	/**
	 * The total comes back boxed, so it is read as a double and then truncated to a long so it can
	 * be compared with whole amounts.
	 */
	private static long mana() {
		return (long) esegui(() -> ManaBusiness.getInstance().getManaTotale()).doubleValue();
	}

	@Test
	public void schedaOggetto() {
		// Tile (0,1) is a wall, so tapping it must open no popup.
		toccaTile(0, 1);
		assertNull("a wall has no card", popUpAperto());
		for (int y = 2; y <= 3; y++) {
			toccaTile(1, y);
			// The card keeps the tapped object in its field "oggetto", and assertSame proves it
			// holds the very object from the map, not a copy.
			assertSame(oggettoIn(1, y), leggiCampo(popUpAperto(), "oggetto"));
			frame(2);
			toccaPulsante("chiudi");
			assertNull(popUpAperto());
		}
	}

	@Test
	public void spostaOggetto() {
		Oggetto sedia = compra(TipiTile.SEDIA, 2, 1);
		Oggetto moca = oggettoIn(1, 2);
		// onto the tile in front of the coffee pot: that one cannot be reached, the shop cannot open
		sposta(2, 1, 2, 2, 0);
		assertSame(sedia, oggettoIn(2, 2));
		assertNull(oggettoIn(2, 1));
		assertEquals(StatoOggetto.NON_ACCESSIBILE, moca.getStato());
		toccaBarra(2);
		assertEquals(testo("messaggio_comunicazione_apertura_negozio_impossibile_per_oggetti_ostruiti"), testoAperto());
		assertFalse(NegozioBusiness.getInstance().isAperto());
		toccaPulsante("spunta");
		sposta(2, 2, 1, 1, 0);
		assertSame(sedia, oggettoIn(1, 1));
		assertEquals(StatoOggetto.IDLE, moca.getStato());
		// After two moves the chair must be listed among the seats exactly once, with no duplicate
		// left from an earlier position.
		assertEquals(1, esegui(() -> NegozioBusiness.getInstance().getListaSedili().stream().filter(s -> s == sedia).count()).longValue());
		// given up: back where it was
		sposta(1, 1, 2, 1, 3);
		assertSame(sedia, oggettoIn(1, 1));
		assertNull(oggettoIn(2, 1));
		// the shop open: refused
		toccaBarra(2);
		assertTrue(NegozioBusiness.getInstance().isAperto());
		toccaTile(1, 1);
		toccaPulsante("muovi");
		assertEquals(testo("messaggio_comunicazione_chiusura_negozio_necessaria"), testoAperto());
		toccaPulsante("spunta");
		// closed with a customer inside: asked to send everybody out first
		passaGiorni(60, true, () -> NegozioBusiness.getInstance().getNumeroClientiNelNegozio() > 0);
		toccaBarra(2);
		toccaTile(1, 1);
		toccaPulsante("muovi");
		assertEquals(testo("messaggio_comunicazione_clienti_nel_negozio"), testoAperto());
		toccaPulsante("spunta");
		// Confirming the message sends the customers out, and the chair is not moved by that tap.
		assertEquals(0, NegozioBusiness.getInstance().getNumeroClientiNelNegozio());
		assertSame(sedia, oggettoIn(1, 1));
		sposta(1, 1, 2, 1, 3);
		assertSame(sedia, oggettoIn(1, 1));
	}

	@Test
	public void vendiOggetto() {
		Oggetto fioriera = compra(TipiTile.FIORIERA, 2, 1);
		long oro = oro();
		// no, then the close icon: nothing changes
		for (String risposta : new String[] { "croce", "chiudi" }) {
			toccaTile(2, 1);
			toccaPulsante("elimina");
			assertTrue(testoAperto().startsWith(testo("messaggio_conferma_eliminazione")));
			// The refund is 15 gold, a quarter of the planter's 60 price.
			assertTrue(testoAperto().endsWith(testo("recupero_oro") + "\n15"));
			toccaPulsante(risposta);
			assertNull(popUpAperto());
			assertSame(fioriera, oggettoIn(2, 1));
			assertEquals(oro, oro());
		}
		// yes: removed, a quarter of the gold price back
		toccaTile(2, 1);
		toccaPulsante("elimina");
		toccaPulsante("spunta");
		assertNull(oggettoIn(2, 1));
		assertFalse(esegui(() -> NegozioBusiness.getInstance().getListaOggettiUsabili().contains(fioriera)));
		assertEquals(oro + 60 / 4, oro());
		// a gem-priced cup: a quarter of its gems back
		esegui(() -> ManaBusiness.getInstance().aumentaGemmeMana(5000));
		compra(TipiTile.COPPA_DEL_MONDO_BRONZO, 2, 1);
		int gemme = esegui(() -> ManaBusiness.getInstance().getGemmeMana());
		toccaTile(2, 1);
		toccaPulsante("elimina");
		assertTrue(testoAperto().endsWith(testo("recupero_gemme_mana") + "\n1250"));
		toccaPulsante("spunta");
		assertNull(oggettoIn(2, 1));
		assertEquals(gemme + 1250, (int) esegui(() -> ManaBusiness.getInstance().getGemmeMana()));
		// on a map longer than wide, removal reaches the far cells too
		MappaGioco stretta = new MappaGioco(3, 5);
		Oggetto inFondo = esegui(() -> new Oggetto(1, 4, TipiTile.FIORIERA));
		stretta.aggiungiOggetto(inFondo);
		stretta.rimuoviOggetto(inFondo);
		assertTrue(stretta.getOggetti(1, 4).isEmpty());
		// the shop open: refused
		toccaBarra(2);
		toccaTile(1, 2);
		toccaPulsante("elimina");
		assertEquals(testo("messaggio_comunicazione_chiusura_negozio_necessaria"), testoAperto());
		assertNotNull(oggettoIn(1, 2));
		toccaPulsante("spunta");
		// Closes the shop again, so later tests start with it closed.
		toccaBarra(2);
	}

	@Test
	public void riparaOggetto() throws Exception {
		OggettoUsabile moca = (OggettoUsabile) oggettoIn(1, 2), dispenser = (OggettoUsabile) oggettoIn(1, 3);
		// the first worn object: tutorial, shop closed, a hand on it
		toccaBarra(2);
		esegui(() -> moca.svuotaUsura());
		aspetta(() -> moca.getStato() == StatoOggetto.USURATO, 5);
		assertEquals(Assets.testi_tutorial.get("usura"), testoAperto());
		assertFalse(NegozioBusiness.getInstance().isAperto());
		assertNotNull(GalveVio.screenNegozio.mano);
		long oro = oro();
		toccaTile(1, 2);
		toccaPulsante("aggiusta");
		// Repair fills wear back to 10 and costs 1 gold for each missing point, so 10 from empty.
		assertEquals(10, moca.getUsura());
		assertEquals(oro - 10, oro());
		toccaPulsante("chiudi");
		// a second one, worn by two uses
		esegui(() -> { dispenser.ripara(); dispenser.iniziaUsoOggetto(); dispenser.iniziaUsoOggetto(); dispenser.fineUsoOggetto(); });
		toccaTile(1, 3);
		toccaPulsante("aggiusta");
		assertEquals(10, dispenser.getUsura());
		assertEquals(oro - 10 - 2, oro());
		// no gold
		esegui(() -> { GoldBusiness.getInstance().decrementaGold(oro - 12); dispenser.iniziaUsoOggetto(); dispenser.fineUsoOggetto(); });
		toccaPulsante("aggiusta");
		assertEquals(testo("messaggio_comunicazione_risorse_non_sufficienti"), testoAperto());
		assertEquals(9, dispenser.getUsura());
		toccaPulsante("spunta");
	}

	@Test
	public void riempiOggetto() throws Exception {
		OggettoUsabile moca = (OggettoUsabile) oggettoIn(1, 2), dispenser = (OggettoUsabile) oggettoIn(1, 3);
		// the first object out of mana: tutorial, shop closed, a hand on it
		toccaBarra(2);
		// Adds 1000 mana so the refill can be paid for, then empties the dispenser, which brings
		// up the tutorial.
		esegui(() -> { ManaBusiness.getInstance().aumentaMana(1000); dispenser.svuotaManaPool(); });
		aspetta(() -> dispenser.getStato() == StatoOggetto.SENZA_MANA, 5);
		assertEquals(Assets.testi_tutorial.get("riempimento_mana"), testoAperto());
		assertFalse(NegozioBusiness.getInstance().isAperto());
		assertNotNull(GalveVio.screenNegozio.mano);
		toccaTile(1, 3);
		toccaPulsante("riempi_mana");
		// Refilling an empty dispenser fills its 150 pool and costs 150 mana.
		assertEquals(150, dispenser.getManaPool());
		assertEquals(1000 - 150, mana());
		toccaPulsante("chiudi");
		// a second one, emptied by two uses
		esegui(() -> { moca.riempiMana(); moca.iniziaUsoOggetto(); moca.iniziaUsoOggetto(); moca.fineUsoOggetto(); });
		toccaTile(1, 2);
		toccaPulsante("riempi_mana");
		assertEquals(80, moca.getManaPool());
		assertEquals(1000 - 150 - 32, mana());
		// no mana
		long resto = mana();
		esegui(() -> { ManaBusiness.getInstance().decrementaMana(resto); moca.iniziaUsoOggetto(); moca.fineUsoOggetto(); });
		toccaPulsante("riempi_mana");
		assertEquals(testo("messaggio_comunicazione_risorse_non_sufficienti"), testoAperto());
		// With no mana left the refill is refused, so the pool stays at 80 - 16 = 64 after the one
		// extra use.
		assertEquals(80 - 16, moca.getManaPool());
		toccaPulsante("spunta");
	}

	@Test
	public void esperienzaDegliOggetti() {
		OggettoUsabile dispenser = (OggettoUsabile) oggettoIn(1, 3);
		toccaBarra(2);
		// used up to 100 XP: tutorial, shop closed, a hand led to hiring the leveller
		esegui(() -> { while (!dispenser.isDaLivellare()) { dispenser.riempiMana(); dispenser.ripara(); dispenser.iniziaUsoOggetto(); } dispenser.fineUsoOggetto(); });
		assertEquals(Assets.testi_tutorial.get("livellamento"), testoAperto());
		assertFalse(NegozioBusiness.getInstance().isAperto());
		assertTrue(TutorialBusiness.getInstance().mostrareManoPerLivellatore);
		assertEquals(100, dispenser.getEsperienza());
		assertEquals("only an employee raises the level", 0, dispenser.getLivello());
		toccaTile(1, 3);
		toccaPulsante("chiudi");
	}

	@Test
	public void livelliEsperienzaECosti() {
		esegui(() -> {
			VenditoreMana v = new VenditoreMana(1, 1, TipiTile.DISPENSER_MANA);
			// Experience gained by one use at levels 0 to 5, falling as the level rises.
			int[] perUso = { 12, 10, 8, 7, 6, 5 };
			for (int livello = 0; livello <= 5; livello++) {
				v.riempiMana();
				v.ripara();
				v.iniziaUsoOggetto();
				// One use after each level up must give exactly that level's amount, so levelling
				// leaves experience at zero.
				assertEquals(perUso[livello], v.getEsperienza());
				// aumentaLivello returns true up to level 4 and false once level 5 is reached.
				assertEquals("5 is the highest level", livello < 5, v.aumentaLivello());
			}
			// each level adds a third of the base values
			assertEquals(12 + 4 * 5, v.getGuadagno());
			assertEquals(150 + 50 * 5, v.getCapacitaManaPool());
			assertEquals(10 + 3 * 5, v.getCapacitaUsura());
			assertEquals(3 + 1 * 5, v.getBellezza(), 0);
			// refilling costs the missing mana, repairing the missing wear, levelling 15% of the price
			assertEquals(30, v.getCostoRiempimentoMana());
			assertEquals(1, v.getCostoRiparazione());
			assertEquals(70 * 0.15f, v.getCostoLivellamento(), 0.001f);
		});
	}

	@Test
	public void pulsantiSpentiDellaScheda() {
		esegui(() -> {
			// Each row gives an object and whether its repair, refill and sell buttons are
			// enabled; the safe and a bench have all three off.
			Object[][] casi = { // object, repair, refill, sell
					{ NegozioBusiness.getInstance().getCassaforte(), false, false, false },
					{ new BancoDaLavoro(1, 1, TipiTile.BANCO_LAVORO_GUARDIA), false, false, false },
					{ new Ornamento(1, 1, TipiTile.FIORIERA), false, false, true },
					{ new Sedile(1, 1, TipiTile.SEDIA), true, false, true },
					{ new VenditoreMana(1, 1, TipiTile.DISPENSER_MANA), true, true, true } };
			for (Object[] caso : casi) {
				// The card is built directly at screen point (180, 320), and its buttons are read
				// by field name.
				PopUpSchedaOggetto scheda = new PopUpSchedaOggetto((Oggetto) caso[0], 180, 320);
				assertEquals(caso[1], ((Immagine) campo(scheda, "aggiusta")).isAttivo());
				assertEquals(caso[2], ((Immagine) campo(scheda, "riempi_mana")).isAttivo());
				assertEquals(caso[3], ((Immagine) campo(scheda, "elimina")).isAttivo());
			}
		});
	}
}
