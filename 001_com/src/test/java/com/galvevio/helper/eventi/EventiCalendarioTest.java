package com.galvevio.helper.eventi;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import java.util.EnumMap;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.Stagioni;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.PopUpConferma;
import com.galvevio.ui.popup.PopUpConfermaConSpunta;
import com.galvevio.ui.popup.speciali.PopUpMemoVotaEMiPiace;
import com.utility.Utility;

/**
 * The first year of the calendar with the shop open: each test lets the days pass up to its event
 * (the tests follow the calendar, so they run in name order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EventiCalendarioTest {

	static final GalveVio.Callback servizi = mock(GalveVio.Callback.class, delegatesTo(DesktopLauncher.callbackDesktop()));

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(servizi);
		esegui(() -> {
			preparaGiocatore(TipoTutorial.VENDITA_INGROSSO_SETTIMANALE);
			Impostazioni.primoStartNegozio = false;
			NegozioBusiness.getInstance().setNomeNegozio("bottega");
			gioco.setScreen(GalveVio.screenNegozio);
			NegozioBusiness.getInstance().apriNegozio();
		});
	}

	/**
	 * Sends the visitors out, runs prima, then lets days pass through the open shop's own update
	 * (one day per 3 s) up to the given day, which must come before anything pauses the game.
	 * @return the gold at the end
	 */
	static long fino(long giorno, Runnable prima) {
		return esegui(() -> {
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			negozio.buttaFuoriClientiELadri();
			prima.run();
			while (TempoBusiness.getInstance().getGiorniTrascorsi() < giorno && !negozio.isPausa() && negozio.isAperto())
				negozio.update(TempoBusiness.SECONDI_PER_GIORNI);
			assertEquals(giorno, TempoBusiness.getInstance().getGiorniTrascorsi());
			return GoldBusiness.getInstance().getGoldTotali();
		});
	}

	static long fino(long giorno) {
		return fino(giorno, () -> { });
	}

	static boolean inPausa() {
		return esegui(() -> NegozioBusiness.getInstance().isPausa());
	}

	static long oro() {
		return esegui(() -> GoldBusiness.getInstance().getGoldTotali());
	}

	static double mana() {
		return esegui(() -> ManaBusiness.getInstance().getManaTotale());
	}

	/** Job 33: on the first new month the wholesaler asks with the tutorial; on the next, with the switch for automatic sales. */
	@Test
	public void a_venditaIngrossoMensile() {
		long oro = fino(28, () -> ManaBusiness.getInstance().aumentaMana(1000));
		PopUp domanda = popUpAperto();
		assertEquals(PopUpConferma.class, domanda.getClass());
		assertTrue(testoAperto().startsWith(Assets.testi_tutorial.get("vendita_ingrosso_settimanale")));
		assertTrue(inPausa());
		double mana = mana();
		premi(domanda, PopUpConferma.class, "spunta");
		// 1000 mana for 40 gold at wholesale level 0
		assertEquals(mana - 1000, mana(), 1);
		assertEquals(oro + 40, oro());
		assertFalse(inPausa());

		oro = fino(56);
		domanda = popUpAperto();
		assertTrue(domanda instanceof PopUpConfermaConSpunta);
		premi(domanda, PopUpConfermaConSpunta.class, "spunta");
		assertTrue(Impostazioni.vendiIngrossoAutomaticamente);
		mana = mana();
		premi(domanda, PopUpConferma.class, "croce");
		assertTrue(testoUltimoMessaggio().endsWith(Assets.testi_generali.get("messaggio_comunicazione_non_accettato")));
		assertEquals(mana, mana(), 1);
		assertEquals(oro, oro());
		assertFalse(inPausa());
	}

	/** Job 34: a new season (month 4) asks to pay 5% of the gold + 15; three new days later the outcome gives 2.2 times the payment or takes it back divided by 2.2. */
	@Test
	public void b_eventoStagionaleAccettato() {
		long oro = fino(84, () -> GoldBusiness.getInstance().aumentaGold(200));
		assertEquals(4, TempoBusiness.getInstance().getMese());
		PopUp evento = popUpAperto();
		long pagamento = (long) (0.05f * oro + 15);
		assertTrue(testoAperto().contains(Utility.wrapInGold(" " + pagamento)));
		assertTrue(inPausa());
		premi(evento, PopUpConferma.class, "spunta");
		assertFalse(inPausa());
		long pagato = fino(86);
		assertEquals(oro - pagamento, pagato);
		long esito = fino(87) - pagato;
		assertTrue("" + esito, esito == (long) (pagamento * 2.2) || esito == -(long) (pagamento / 2.2));
	}

	/** Job 38: in month 6, week 2, from shop level 6, the judges' vote; Back waits for the result, then returns to the shop. */
	@Test
	public void c1_classificaNegozio() throws Exception {
		fino(147, () -> StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 130));
		assertEquals(6, TempoBusiness.getInstance().getMese());
		assertEquals(2, TempoBusiness.getInstance().getSettimana());
		assertTrue(inPausa());
		premi(popUpAperto(), PopUpComunicazione.class, "spunta");
		assertSame(GalveVio.screenClassificaNegozio, esegui(() -> gioco.getScreen()));
		int posizione = esegui(() -> NegozioBusiness.getInstance().getPosizioneClassifica());
		assertTrue(posizione > 1);
		String risultato = risultatoClassifica();
		assertTrue(risultato, risultato.contains(Utility.wrapInGold(" " + posizione)));
		assertEquals(1, (int) esegui(() -> NegozioBusiness.getInstance().getClassificaAttuale()));
		premiIndietro();
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		assertFalse(inPausa());
	}

	/** Back before the judges' result is ignored; returns the result's text. */
	static String risultatoClassifica() throws InterruptedException {
		int messaggi = esegui(() -> GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
		premiIndietro();
		assertSame(GalveVio.screenClassificaNegozio, esegui(() -> gioco.getScreen()));
		aspetta(() -> GalveVio.screenMessaggi.getNumeroMessaggiNonLetti() > messaggi, 10);
		return testoAperto();
	}

	/** First place (8000 points on the first board) moves to the next board; after the last, the score goes to Google's leaderboard. */
	@Test
	public void c2_classificheSuccessiveEGooglePlay() throws Exception {
		esegui(() -> {
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.goldGuadagnato, 400000);
			GalveVio.pausaTutto(true);
			gioco.setScreen(GalveVio.screenClassificaNegozio);
		});
		assertTrue(risultatoClassifica().contains(String.format(Assets.testi_generali.get("messaggio_comunicazione_prossima_classifica"),
				Utility.wrapInGreen(" Bottega"), Utility.wrapInGreen(" " + Assets.testi_generali.get("classifica_1")), Assets.testi_generali.get("classifica_2"))));
		assertEquals(2, (int) esegui(() -> NegozioBusiness.getInstance().getClassificaAttuale()));
		premi(popUpAperto(), PopUpComunicazione.class, "spunta");
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		assertFalse(inPausa());

		esegui(() -> {
			NegozioBusiness.getInstance().avanzaClassifica();
			GalveVio.pausaTutto(true);
			gioco.setScreen(GalveVio.screenClassificaNegozio);
		});
		risultatoClassifica();
		premiIndietro();
		assertTrue(Impostazioni.raggiuntaClassificaGooglePlay);

		// not signed in: the score is not sent, and yes asks, in the shop, to sign in
		int punteggio = esegui(() -> {
			GalveVio.pausaTutto(true);
			gioco.setScreen(GalveVio.screenClassificaNegozio);
			return NegozioBusiness.getInstance().getPunteggioClassifica();
		});
		assertTrue(risultatoClassifica().startsWith(String.format(Assets.testi_generali.get("messaggio_comunicazione_classifica_google_play_negozio_offline"),
				Utility.wrapInGold(" " + punteggio), Utility.wrapInGreen(" Bottega"))));
		premi(popUpAperto(), PopUpComunicazione.class, "spunta");
		verify(servizi).mostraClassifica(anyString());
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_collegamento_google_giochi"), testoAperto());
		premi(popUpAperto(), PopUpConferma.class, "croce");
		assertFalse(inPausa());

		doReturn(true).when(servizi).aggiornaClassificaGlobale(anyString(), eq(punteggio));
		esegui(() -> {
			GalveVio.pausaTutto(true);
			gioco.setScreen(GalveVio.screenClassificaNegozio);
		});
		assertTrue(risultatoClassifica().startsWith(String.format(Assets.testi_generali.get("messaggio_comunicazione_classifica_google_play_negozio"),
				Utility.wrapInGold(" " + punteggio), Utility.wrapInGreen(" Bottega"))));
		premiIndietro();
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		assertFalse(inPausa());
	}

	/** Job 34, error path: yes without the gold counts as a refusal, whose outcome is also +2.2 or -1/2.2 times the payment. */
	@Test
	public void d_eventoStagionaleSenzaOro() {
		assertEquals(0, fino(168, () -> GoldBusiness.getInstance().decrementaGold(GoldBusiness.getInstance().getGoldTotali())));
		assertEquals(7, TempoBusiness.getInstance().getMese());
		PopUp evento = popUpAperto();
		assertTrue(testoAperto().contains(Utility.wrapInGold(" 15")));
		premi(evento, PopUpConferma.class, "spunta");
		assertTrue(testoUltimoMessaggio().endsWith(Assets.testi_generali.get("messaggio_comunicazione_non_pagato")));
		assertEquals(0, oro());
		assertFalse(inPausa());
		long oro = fino(170, () -> GoldBusiness.getInstance().aumentaGold(100));
		long esito = fino(171) - oro;
		assertTrue("" + esito, esito == 33 || esito == -6);
	}

	/** Job 35: month 10 reminds this year's tax plus 15%, without pausing. */
	@Test
	public void e_promemoriaTasse() {
		fino(251);
		long tasse = esegui(() -> {
			NegozioBusiness.getInstance().buttaFuoriClientiELadri();
			NegozioBusiness.getInstance().update(TempoBusiness.SECONDI_PER_GIORNI);
			return NegozioBusiness.getInstance().calcolaTasseDellAnno();
		});
		assertEquals(10, TempoBusiness.getInstance().getMese());
		assertTrue(testoAperto().contains(Utility.wrapInGold(" " + (int) (tasse + tasse * 0.15f))));
		assertFalse(inPausa());
	}

	/** Job 39: after an hour of play a new week asks, once, to rate the game. */
	@Test
	public void f_memoVotaEMiPiace() {
		fino(259, () -> StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.secondiDiGioco, 3600));
		PopUp memo = popUpAperto();
		assertTrue(memo instanceof PopUpMemoVotaEMiPiace);
		assertTrue(inPausa());
		premi(memo, PopUpMemoVotaEMiPiace.class, "googlePlayButton");
		verify(servizi).apriGooglePlay();
		verify(servizi).sbloccaAchievement(com.galvevio.Achievements.IReallyLikeGalveVio);
		assertFalse(inPausa());
		fino(266);
		assertNull(popUpAperto());
	}

	/** A season drawn at random comes a quarter of the time each. */
	@Test
	public void stagioneACasoUnQuartoCiascuna() {
		EnumMap<Stagioni, Integer> volte = new EnumMap<>(Stagioni.class);
		for (int i = 0; i < 4000; i++)
			volte.merge(Stagioni.getRandom(), 1, Integer::sum);
		for (Stagioni stagione : Stagioni.values())
			assertEquals(stagione.name(), 1000, volte.getOrDefault(stagione, 0), 200);
	}
}
