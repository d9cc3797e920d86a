package com.galvevio.helper.eventi;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.NuovoTempo;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.PopUpConferma;
import com.galvevio.ui.popup.speciali.PopUpRiepilogoAnno;
import com.utility.Utility;

/** The year's end over two years, the weekly disasters and the wholesale rules (tests in name order: the level only grows). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EventiAnnoTest {

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		esegui(() -> {
			preparaGiocatore();
			Impostazioni.primoStartNegozio = false;
			NegozioBusiness.getInstance().setNomeNegozio("bottega");
			gioco.setScreen(GalveVio.screenNegozio);
			NegozioBusiness.getInstance().apriNegozio();
		});
	}

	/** Job 36: from shop level 6 a week may bring an earthquake (all wear gone) or a mana loss (all pools empty), with a message. */
	@Test
	public void a_disastroSettimanale() {
		assertArrayEquals(new int[] { 0, 0 }, settimane(200));
		esegui(() -> StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 130));
		int[] disastri = settimane(1000);
		assertTrue(disastri[0] > 0 && disastri[1] > 0);
	}

	/** Weekly ticks of the shop's event manager, objects refilled before each; counts earthquakes and mana losses. */
	static int[] settimane(int n) {
		return esegui(() -> {
			GestoreEventi gestore = new GestoreEventi();
			ArrayList<OggettoUsabile> oggetti = new ArrayList<>();
			for (OggettoUsabile o : NegozioBusiness.getInstance().getListaOggettiUsabili())
				if (o.getCapacitaUsura() > 0 && o.getCapacitaManaPool() > 0)
					oggetti.add(o);
			int[] disastri = new int[2];
			for (int i = 0; i < n; i++) {
				oggetti.forEach(o -> { o.ripara(); o.riempiMana(); });
				int messaggi = GalveVio.screenMessaggi.getNumeroMessaggiNonLetti();
				gestore.nuovoTempo(NuovoTempo.NUOVA_SETTIMANA);
				boolean terremoto = oggetti.stream().allMatch(o -> o.getUsura() == 0);
				boolean perditaMana = oggetti.stream().allMatch(o -> o.getManaPool() == 0);
				assertFalse(terremoto && perditaMana);
				assertEquals(terremoto || perditaMana ? messaggi + 1 : messaggi, GalveVio.screenMessaggi.getNumeroMessaggiNonLetti());
				assertTrue(terremoto || perditaMana || oggetti.stream().allMatch(o -> o.getUsura() == o.getCapacitaUsura() && o.getManaPool() == o.getCapacitaManaPool()));
				disastri[0] += terremoto ? 1 : 0;
				disastri[1] += perditaMana ? 1 : 0;
			}
			return disastri;
		});
	}

	/** Job 33 rules: automatic sales sell when the mana is there and skip in silence when it is not; the asked deal grows with the wholesale level and refuses a yes without the mana. */
	@Test
	public void b_venditaIngrossoAutomaticaECosti() {
		GestoreEventi gestore = new GestoreEventi();
		double[] venduto = esegui(() -> {
			Impostazioni.vendiIngrossoAutomaticamente = true;
			ManaBusiness.getInstance().aumentaMana(1000);
			double mana = ManaBusiness.getInstance().getManaTotale();
			long oro = GoldBusiness.getInstance().getGoldTotali();
			int messaggi = GalveVio.screenMessaggi.getNumeroMessaggiNonLetti();
			gestore.nuovoTempo(NuovoTempo.NUOVO_MESE);
			return new double[] { mana - ManaBusiness.getInstance().getManaTotale(), GoldBusiness.getInstance().getGoldTotali() - oro,
					GalveVio.screenMessaggi.getNumeroMessaggiNonLetti() - messaggi };
		});
		assertArrayEquals(new double[] { 1000, 40, 1 }, venduto, 0);
		double[] saltato = esegui(() -> {
			double mana = ManaBusiness.getInstance().getManaTotale();
			int messaggi = GalveVio.screenMessaggi.getNumeroMessaggiNonLetti();
			gestore.nuovoTempo(NuovoTempo.NUOVO_MESE);
			return new double[] { mana - ManaBusiness.getInstance().getManaTotale(), GalveVio.screenMessaggi.getNumeroMessaggiNonLetti() - messaggi };
		});
		assertArrayEquals(new double[] { 0, 0 }, saltato, 0);
		assertFalse(inPausa());

		// level 1: 1000 + 2*1000 mana for 40 + 30*1 gold
		double mana = esegui(() -> {
			Impostazioni.vendiIngrossoAutomaticamente = false;
			NegozioBusiness.getInstance().getPotenziamenti().get(TipiPotenziamentoNegozio.POTENZIA_INGROSSO).aumentaLivello();
			ManaBusiness.getInstance().aumentaMana(1000);
			gestore.nuovoTempo(NuovoTempo.NUOVO_MESE);
			return ManaBusiness.getInstance().getManaTotale();
		});
		PopUp domanda = popUpAperto();
		assertTrue(testoAperto().startsWith(String.format(Assets.testi_generali.get("vendi_ingrosso"), Utility.wrapInBlue(" 3000"), Utility.wrapInGold(" 70"))));
		assertTrue(inPausa());
		long oro = esegui(() -> GoldBusiness.getInstance().getGoldTotali());
		premi(domanda, PopUpConferma.class, "spunta");
		assertTrue(testoUltimoMessaggio().endsWith(Assets.testi_generali.get("messaggio_comunicazione_non_pagato")));
		assertEquals(mana, esegui(() -> ManaBusiness.getInstance().getManaTotale()), 1);
		assertEquals(oro, (long) esegui(() -> GoldBusiness.getInstance().getGoldTotali()));
		assertFalse(inPausa());
	}

	/**
	 * Job 37: the year's end closes the shop, shows the summary and charges the tax; the first
	 * shortfall is waived, the next one takes the object priced nearest to it and all the gold.
	 */
	@Test
	public void c_fineAnnoTasseEConfisca() throws Exception {
		esegui(() -> Impostazioni.vendiIngrossoAutomaticamente = true);
		giorni(335);
		long oro = ultimoGiorno();
		assertTrue(testoUltimoMessaggio().endsWith(Assets.testi_generali.get("messaggio_comunicazione_pagamento_tasse_annullato")));
		assertEquals(oro, (long) esegui(() -> GoldBusiness.getInstance().getGoldTotali()));
		assertFalse(esegui(() -> GoldBusiness.getInstance().isPrimaVoltaSottoZero()));
		assertFalse(esegui(() -> NegozioBusiness.getInstance().isAperto()));
		assertEquals(0, esegui(() -> StatisticheBusiness.getInstance().getStatisticaAnnuale(TipoStatistica.goldGuadagnato)), 0);
		PopUp riepilogo = popUpAperto();
		assertTrue(riepilogo instanceof PopUpRiepilogoAnno);
		premi(riepilogo, PopUpRiepilogoAnno.class, "chiudi");
		assertNull(popUpAperto());
		esegui(() -> {
			NegozioBusiness.getInstance().buttaFuoriClientiELadri();
			NegozioBusiness.getInstance().apriNegozio();
		});

		giorni(671);
		int oggetti = esegui(() -> NegozioBusiness.getInstance().getListaOggettiUsabili().size());
		ultimoGiorno();
		assertTrue(testoUltimoMessaggio().contains(Assets.testi_generali.get("messaggio_comunicazione_confisca_per_tasse")));
		assertEquals(0, (long) esegui(() -> GoldBusiness.getInstance().getGoldTotali()));
		assertEquals(oggetti - 1, (int) esegui(() -> NegozioBusiness.getInstance().getListaOggettiUsabili().size()));
		// the shortfall is 50: the chair (50 gold) goes, not the 60 and 70 gold objects
		assertFalse(esegui(() -> NegozioBusiness.getInstance().getListaOggettiUsabili().stream().anyMatch(o -> o.getTipo() == TipiTile.SEDIA)));
	}

	/** The last day of the year, with the gold 50 short of the tax; returns that gold. */
	static long ultimoGiorno() {
		return esegui(() -> {
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			negozio.buttaFuoriClientiELadri();
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.goldGuadagnato, 5000);
			long tasse = negozio.calcolaTasseDellAnno();
			GoldBusiness oro = GoldBusiness.getInstance();
			oro.decrementaGold(oro.getGoldTotali());
			oro.aumentaGold(tasse - 50, false);
			negozio.update(TempoBusiness.SECONDI_PER_GIORNI);
			assertEquals(0, TempoBusiness.getInstance().getGiorniTrascorsi() % 336);
			return tasse - 50;
		});
	}

	/** Days pass through the open shop's update up to the given day; seasonal events are refused and the ranking left with Back. */
	static void giorni(long giorno) throws InterruptedException {
		while (esegui(() -> {
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			negozio.buttaFuoriClientiELadri();
			while (TempoBusiness.getInstance().getGiorniTrascorsi() < giorno && !negozio.isPausa() && negozio.isAperto())
				negozio.update(TempoBusiness.SECONDI_PER_GIORNI);
			return TempoBusiness.getInstance().getGiorniTrascorsi() < giorno;
		})) {
			PopUp popUp = popUpAperto();
			if (popUp instanceof PopUpConferma)
				premi(popUp, PopUpConferma.class, "croce");
			else {
				premi(popUp, PopUpComunicazione.class, "spunta");
				// Back is ignored on the ranking screen until its result shows
				aspetta(() -> {
					Gdx.input.getInputProcessor().keyUp(Keys.BACK);
					return gioco.getScreen() == GalveVio.screenNegozio;
				}, 10);
			}
		}
	}

	static boolean inPausa() {
		return esegui(() -> NegozioBusiness.getInstance().isPausa());
	}
}
