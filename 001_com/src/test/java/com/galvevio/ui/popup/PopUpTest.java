package com.galvevio.ui.popup;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.helper.eventi.GestoreEventi;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.tempo.NuovoTempo;
import com.galvevio.ui.UiManager;

/**
 * The answers of the pop-ups, tapped on their buttons through the input processor: yes, no, the
 * close icon and the replacement by another pop-up (annulla); the switch of the confirm with a
 * switch; the buttons of the author and Google Play Games pop-ups.
 */
public class PopUpTest {

	private static final GalveVio.Callback callback = mock(GalveVio.Callback.class);

	// PopUpConferma (300x180) centred on (180, 320): yes and no on its bottom edge, the close icon
	// above its top edge, the switch of PopUpConfermaConSpunta above yes and no
	private static final int SI_X = 98, NO_X = 262, SI_NO_Y = 274, CHIUDI_X = 46, CHIUDI_Y = 426;
	private static final int SWITCH_X = 180, SWITCH_Y = 333;

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(callback);
		esegui(() -> {
			preparaGiocatore();
		});
	}

	private static ListenerConferma registra(StringBuilder risposte, Runnable dopoSi) {
		return new ListenerConferma() {
			@Override public void yes() { risposte.append("si "); dopoSi.run(); }
			@Override public void no() { risposte.append("no "); }
			@Override public void annulla() { risposte.append("annulla "); }
		};
	}

	private static boolean nelNegozio(Oggetto oggetto) {
		NegozioBusiness negozio = NegozioBusiness.getInstance();
		return negozio.getListaOggettiUsabili().contains(oggetto)
				|| negozio.getMappaNegozio().getOggetti(oggetto.getPosizione().getX(), oggetto.getPosizione().getY()).contains(oggetto);
	}

	@Test
	public void vendiOggettoSiENo() {
		esegui(() -> gioco.setScreen(GalveVio.screenManaProduzione));
		// the planter a new shop starts with
		Oggetto fioriera = esegui(() -> NegozioBusiness.getInstance().getListaOrnamenti().get(0));
		assertEquals(TipiTile.FIORIERA, fioriera.getTipo());
		long oro = esegui(() -> GoldBusiness.getInstance().getGoldTotali());

		esegui(() -> NegozioBusiness.getInstance().vendiOggetto(fioriera));
		tocca(NO_X, SI_NO_Y);
		assertTrue(esegui(() -> nelNegozio(fioriera)));
		assertEquals(oro, (long) esegui(() -> GoldBusiness.getInstance().getGoldTotali()));

		// yes removes it and refunds a quarter of its price (60 gold)
		esegui(() -> NegozioBusiness.getInstance().vendiOggetto(fioriera));
		tocca(SI_X, SI_NO_Y);
		assertFalse(esegui(() -> nelNegozio(fioriera)));
		assertEquals(oro + 15, (long) esegui(() -> GoldBusiness.getInstance().getGoldTotali()));
	}

	@Test
	public void chiusuraESostituzioneDannoAnnulla() {
		esegui(() -> gioco.setScreen(GalveVio.screenManaProduzione));
		StringBuilder risposte = new StringBuilder();
		ListenerConferma listener = registra(risposte, () -> { });
		esegui(() -> UiManager.getInstance().getUi().mostraPopUpConferma("?", listener));
		tocca(CHIUDI_X, CHIUDI_Y);
		// closed: a second tap there reaches nothing
		tocca(CHIUDI_X, CHIUDI_Y);
		assertEquals("annulla ", risposte.toString());

		esegui(() -> UiManager.getInstance().getUi().mostraPopUpConferma("?", listener));
		esegui(() -> UiManager.getInstance().getUi().mostraPopUp(new PopUpComunicazione("!", 180, 320)));
		assertEquals("annulla annulla ", risposte.toString());

		// a yes that opens another pop-up is not followed by annulla; the new one stays open
		StringBuilder risposte2 = new StringBuilder();
		esegui(() -> UiManager.getInstance().getUi().mostraPopUpConferma("?", registra(risposte2,
				() -> UiManager.getInstance().getUi().mostraPopUpConferma("?", listener))));
		tocca(SI_X, SI_NO_Y);
		tocca(NO_X, SI_NO_Y);
		assertEquals("si ", risposte2.toString());
		assertEquals("annulla annulla no ", risposte.toString());
	}

	@Test
	public void confermaConSpuntaImpostaVenditaAutomatica() {
		esegui(() -> gioco.setScreen(GalveVio.screenManaProduzione));
		esegui(() -> {
			GalveVio.pausaTutto(false);
			Impostazioni.vendiIngrossoAutomaticamente = false;
			new GestoreEventi().nuovoTempo(NuovoTempo.NUOVO_MESE);
		});
		assertTrue(esegui(() -> NegozioBusiness.getInstance().isPausa()));
		tocca(SWITCH_X, SWITCH_Y);
		assertTrue(Impostazioni.vendiIngrossoAutomaticamente);
		tocca(SWITCH_X, SWITCH_Y);
		assertFalse(Impostazioni.vendiIngrossoAutomaticamente);
		tocca(SWITCH_X, SWITCH_Y);
		// the answer closes the pop-up and leaves the switch as set
		tocca(NO_X, SI_NO_Y);
		assertTrue(Impostazioni.vendiIngrossoAutomaticamente);
		assertFalse(esegui(() -> NegozioBusiness.getInstance().isPausa()));
		tocca(SWITCH_X, SWITCH_Y);
		assertTrue(Impostazioni.vendiIngrossoAutomaticamente);
	}

	@Test
	public void autoreEGoogleGames() {
		esegui(() -> gioco.setScreen(GalveVio.screenHomepage));
		esegui(() -> clearInvocations(callback));
		// homepage [Info]: donate, rate, close icon
		tocca(35, 35);
		tocca(180, 264);
		esegui(() -> verify(callback).apriPaypal());
		tocca(180, 176);
		esegui(() -> verify(callback).apriGooglePlay());
		tocca(46, 524);

		// homepage [Achievements]: sign in, achievements, leaderboard, cloud save
		tocca(180, 210);
		tocca(180, 440);
		esegui(() -> verify(callback).connettiGoogleGames());
		tocca(180, 352);
		esegui(() -> verify(callback).mostraAchievements());
		tocca(180, 264);
		esegui(() -> verify(callback).mostraClassifica("YOUR_LEADERBOARD_ID"));
		// signed out, the cloud save asks to connect: that confirm replaces the pop-up
		tocca(180, 176);
		esegui(() -> verify(callback, never()).caricaDaGoogleGames(anyBoolean()));
		tocca(SI_X, SI_NO_Y);
		esegui(() -> verify(callback, times(2)).connettiGoogleGames());
		// nothing left open: [Play] answers
		tocca(180, 320);
		assertSame(GalveVio.screenManaProduzione, esegui(() -> gioco.getScreen()));
	}
}
