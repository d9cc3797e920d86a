package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.screens.NegozioGiocatore.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.oggetti.StatoOggetto;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;

/** Jobs 8 and 9: the shop's first opening, then opening and closing it (the methods run in name order on one game). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NegozioAPrimaAperturaTest {

	private static final GalveVio.Callback callback = spy(DesktopLauncher.callbackDesktop());
	private static NegozioBusiness negozio() { return NegozioBusiness.getInstance(); }

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(callback);
		preparaNegozio(TipoTutorial.NEGOZIO, TipoTutorial.CHIUSURA_NEGOZIO);
	}

	@Test
	public void a_primaAperturaDalPulsanteDellaProduzione() throws Exception {
		esegui(() -> gioco.setScreen(GalveVio.screenManaProduzione));
		toccaBarra(3);
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		// tutorial, 250 gold, the shop open with its first customer, the achievement
		assertEquals(Assets.testi_tutorial.get("negozio"), testoAperto());
		assertTrue(negozio().isPausa());
		assertEquals(250, GoldBusiness.getInstance().getGoldTotali());
		assertTrue(negozio().isAperto());
		assertEquals(1, negozio().getNumeroClientiNelNegozio());
		assertEquals(StatoOggetto.IN_USO, negozio().getEntrata().getStato());
		verify(callback).sbloccaAchievement(Achievements.ISellMana);
		assertFalse(Impostazioni.primoStartNegozio);
		chiudiPopUp();
		assertFalse(negozio().isPausa());
		// back to production and to the shop again: no second bonus
		toccaBarra(3);
		toccaBarra(3);
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		assertNull(popUpAperto());
		verify(callback, times(1)).sbloccaAchievement(Achievements.ISellMana);
	}

	@Test
	public void b_aprireEChiudereIlNegozio() throws Exception {
		// a customer comes in (the week's tick brings at least one)
		passaGiorni(7, false, () -> negozio().getNumeroClientiNelNegozio() > 0);
		toccaBarra(2);
		assertFalse(negozio().isAperto());
		assertEquals(StatoOggetto.IDLE, negozio().getUscita().getStato());
		// the first time, the button explains itself
		assertEquals(Assets.testi_tutorial.get("chiusura_negozio"), testoAperto());
		chiudiPopUp();
		// the calendar stands still while closed
		long giorni = TempoBusiness.getInstance().getGiorniTrascorsi();
		esegui(() -> negozio().update(GIORNO));
		assertEquals(giorni, TempoBusiness.getInstance().getGiorniTrascorsi());
		// opening again with the customer still inside asks to send them out
		toccaBarra(2);
		assertFalse(negozio().isAperto());
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_clienti_nel_negozio"), testoAperto());
		premi(popUpAperto(), null, "spunta");
		assertEquals(0, negozio().getNumeroClientiNelNegozio());
		toccaBarra(2);
		assertTrue(negozio().isAperto());
		assertEquals(StatoOggetto.IN_USO, negozio().getUscita().getStato());
		esegui(() -> negozio().update(GIORNO));
		assertTrue(TempoBusiness.getInstance().getGiorniTrascorsi() > giorni);
		// closing sends the customers out on their own
		passaGiorni(7, false, () -> negozio().getNumeroClientiNelNegozio() > 0);
		toccaBarra(2);
		aspetta(() -> negozio().getNumeroClientiNelNegozio() == 0, 20);
	}

	@Test
	public void c_aperturaImpossibileConOggettiOPercorsoBloccati() throws Exception {
		assertFalse(negozio().isAperto());
		// a planter on (2,2) stands where customers use the coffee maker on (1,2)
		compra(CategorieComprabili.ORNAMENTO, TipiTile.FIORIERA);
		toccaTile(2, 2);
		toccaBarra(0);
		OggettoUsabile moca = negozio().getListaVenditoriCibo().get(0);
		assertEquals(StatoOggetto.NON_ACCESSIBILE, moca.getStato());
		toccaBarra(2);
		assertFalse(negozio().isAperto());
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_apertura_negozio_impossibile_per_oggetti_ostruiti"), testoAperto());
		premi(popUpAperto(), null, "spunta");
		// two more planters wall in the exit on (5,1)
		compra(CategorieComprabili.ORNAMENTO, TipiTile.FIORIERA);
		toccaTile(4, 1);
		toccaBarra(0);
		compra(CategorieComprabili.ORNAMENTO, TipiTile.FIORIERA);
		toccaTile(5, 2);
		toccaBarra(0);
		assertEquals(4, (int) esegui(() -> negozio().countTipoTile(TipiTile.FIORIERA)));
		toccaBarra(2);
		assertFalse(negozio().isAperto());
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_apertura_negozio_impossibile_per_strada_ostruita"), testoAperto());
	}
}
