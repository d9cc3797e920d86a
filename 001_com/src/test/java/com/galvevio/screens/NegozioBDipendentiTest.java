/*
 * Checks the employees hired by buying a work bench, running against the one shop that is entered
 * once before the tests and shared by all of them. The helper assumi buys a bench and returns its
 * employee, and passaCalendario runs the calendar's update until the given days have passed. One
 * test starves three jobs of gold and mana, then pays for them and checks each cost and bench
 * experience. Another takes a guard through a holiday and back, and the last drives a bench's
 * level and its employee's speed directly. The tests run in name order, so the year-long calendar
 * test comes last.
 */
package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.screens.NegozioGiocatore.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.personaggi.Dipendente;
import com.galvevio.helper.negozio.personaggi.Livellatore;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.TempoBusiness;
import com.utility.Utility;

/** Jobs 27 and 29: employees at work and on holiday (last: a year of the calendar goes by). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NegozioBDipendentiTest {

	/**
	 * Runs once for the class, so gold, mana, employees and the calendar carry over from one test
	 * to the next.
	 */
	@BeforeClass
	public static void avvio() throws Exception {
		entraNelNegozio();
	}

	/**
	 * Finds the employee by comparing each employee's bench with the bought object by identity; if
	 * no employee has that bench, get() throws and the test fails.
	 */
	private static Dipendente assumi(TipiTile banco, int x, int y) {
		BancoDaLavoro b = (BancoDaLavoro) compra(banco, x, y);
		return esegui(() -> NegozioBusiness.getInstance().getListaDipendenti().stream().filter(d -> d.getBanco() == b).findFirst().get());
	}

	/** The calendar's own update, called until the given days have passed. */
	private static void passaCalendario(int giorni) {
		esegui(() -> {
			TempoBusiness tempo = TempoBusiness.getInstance();
			// The end day is fixed once from the starting count, and each update adds a day's
			// worth of seconds, so 330 from day 12 stops once the count reaches 342; the loop ends
			// only if updates move the count.
			for (long fine = tempo.getGiorniTrascorsi() + giorni; tempo.getGiorniTrascorsi() < fine; )
				tempo.update(TempoBusiness.SECONDI_PER_GIORNI);
		});
	}

	@Test
	public void dipendentiLavorano() throws Exception {
		// The casts assume usable objects stand on tiles (1,2), (1,3) and (1,5) of the starting
		// map; anything else there throws ClassCastException.
		OggettoUsabile moca = (OggettoUsabile) oggettoIn(1, 2), dispenser = (OggettoUsabile) oggettoIn(1, 3), sedia = (OggettoUsabile) oggettoIn(1, 5);
		Dipendente riparatore = assumi(TipiTile.BANCO_LAVORO_RIPARATORE, 1, 1);
		Dipendente riempitore = assumi(TipiTile.BANCO_LAVORO_RIEMPITORE, 1, 4);
		Dipendente livellatore = assumi(TipiTile.BANCO_LAVORO_LIVELLATORE, 3, 5);
		// a worn object, an empty one, one at 100 XP, and nothing to pay with: the jobs wait
		esegui(() -> {
			// Takes away the whole total, leaving no gold, so no job can be paid for until the
			// gold is added back below.
			GoldBusiness.getInstance().decrementaGold(GoldBusiness.getInstance().getGoldTotali());
			ManaBusiness.getInstance().decrementaMana((long) ManaBusiness.getInstance().getManaTotale());
			moca.svuotaUsura();
			dispenser.svuotaManaPool();
			sedia.aumentaEsperienza(100);
		});
		// Bar button 2 opens a closed shop and closes an open one; it is tapped again at the end
		// to close.
		toccaBarra(2);
		assertTrue(NegozioBusiness.getInstance().isAperto());
		// Three real seconds give the employees time to act, so the asserts that follow show that
		// the jobs waited rather than ran late.
		Thread.sleep(3000);
		assertTrue(moca.isDaRiparare());
		assertTrue(dispenser.isDaRiempireDiMana());
		assertEquals(0, sedia.getLivello());
		// paid for: repaired, refilled, levelled; each employee and bench gains experience
		double oroSpeso = statistica(TipoStatistica.goldSpeso), manaSpeso = statistica(TipoStatistica.manaSpeso);
		esegui(() -> { GoldBusiness.getInstance().aumentaGold(1000); ManaBusiness.getInstance().aumentaMana(1000); });
		aspetta(() -> !moca.isDaRiparare() && !dispenser.isDaRiempireDiMana() && sedia.getLivello() == 1, 30);
		// The repair costs 10 gold and levelling the chair costs 15% of a 50 price, 50 * 15 / 100
		// = 7 in integer arithmetic, so gold spent rises by 17.
		assertEquals(oroSpeso + 10 + 50 * 15 / 100, statistica(TipoStatistica.goldSpeso), 0);
		assertEquals(manaSpeso + 150, statistica(TipoStatistica.manaSpeso), 0);
		for (Dipendente d : new Dipendente[] { riparatore, riempitore, livellatore })
			aspetta(() -> d.getBanco().getEsperienza() == 15, 5);
		// closed: all wait at the entrance
		toccaBarra(2);
		// Each lambda captures its own loop value, so the three waits check the three employees in
		// turn.
		for (Dipendente d : new Dipendente[] { riparatore, riempitore, livellatore })
			aspetta(() -> d.getPosizione().uguali(NegozioBusiness.getInstance().getEntrata().getPosizione()), 20);
	}

	@Test
	public void vacanzeDeiDipendenti() throws Exception {
		Dipendente guardia = assumi(TipiTile.BANCO_LAVORO_GUARDIA, 3, 4);
		String nome = Utility.wrapInGreen(" " + guardia.getNomePG());
		// past the longest working span (329 days)
		passaCalendario(330);
		aspetta(() -> messaggio(String.format(testo("messaggio_comunicazione_dipendente_in_vacanza"), nome)), 20);
		assertTrue(guardia.isInVacanza());
		assertFalse(guardia.isVisibile());
		// back 28 days later
		passaCalendario(30);
		aspetta(() -> messaggio(String.format(testo("messaggio_comunicazione_dipendente_ritorna_da_vacanza"), nome)), 10);
		assertFalse(guardia.isInVacanza());
		assertTrue(guardia.isVisibile());
		assertEquals(TempoBusiness.getInstance().getGiorniTrascorsi(), guardia.getBanco().getGiornoUltimaVacanza());
	}

	@Test
	public void banchiEVelocita() {
		// Bench and employee are built by hand and kept off the shop's lists, and stopAI keeps the
		// employee from acting during the checks.
		esegui(() -> {
			BancoDaLavoro banco = new BancoDaLavoro(1, 1, TipiTile.BANCO_LAVORO_LIVELLATORE);
			Livellatore livellatore = new Livellatore(NegozioBusiness.getInstance().getMappaNegozio(), 1, 1, banco);
			livellatore.stopAI();
			// a bench rises a level at each 100 XP, up to 4; its employee walks faster from level 4
			for (int livello = 1; livello <= 4; livello++) {
				assertEquals(2, livellatore.getVelocita(), 0);
				// Returns true when the 100 XP bring a level; the loop shows the XP going back to
				// 0 after each of levels 1 to 4.
				assertTrue(banco.aumentaEsperienza(100));
				assertEquals(livello, banco.getLivello());
				assertEquals(0, banco.getEsperienza());
			}
			assertEquals(3, livellatore.getVelocita(), 0);
			// At level 4 a further 100 XP bring no level and stay on the bench, so experience
			// reads 100.
			banco.aumentaEsperienza(100);
			assertEquals(4, banco.getLivello());
			assertEquals(100, banco.getEsperienza());
		});
	}
}
