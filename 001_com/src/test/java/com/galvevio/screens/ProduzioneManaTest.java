package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.AdditionalAnswers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.personaggi.PersonaggioGiocatore;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.EffettoScenico;
import com.galvevio.ui.generale.Gocciolina;
import com.utility.Utility;
import com.utility.pools.PoolTestoGalleggiante;

/**
 * Jobs 3-6 and the hands of the production tutorials (56), in the order a new player meets them:
 * each test goes on from the state the previous one left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProduzioneManaTest {

	private static final GalveVio.Callback callback = mock(GalveVio.Callback.class, AdditionalAnswers.delegatesTo(DesktopLauncher.callbackDesktop()));
	// a spot of the production room away from the bars and the pop-ups; the bars' buttons; a
	// message pop-up's check button
	private static final int MAPPA_X = 345, MAPPA_Y = 200, BARRA_Y = 47, COSTRUZIONI_X = 54, POTENZIAMENTI_X = 138, SPUNTA_X = 180, SPUNTA_Y = 274;

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(callback);
		esegui(() -> {
			Impostazioni.sesso = "M";
			Impostazioni.primoStartGioco = false;
			gioco.setScreen(GalveVio.screenHomepage);
		});
		// homepage [Play]
		tocca(180, 320);
	}

	private static ManaBusiness mana() {
		return ManaBusiness.getInstance();
	}

	private static double stat(TipoStatistica tipo) {
		return esegui(() -> StatisticheBusiness.getInstance().getStatistica(tipo));
	}

	/** Empties the tank, then fills it with the given mana. */
	private static void manaDisponibile(long quantita) {
		esegui(() -> {
			mana().decrementaMana(mana().getManaTotale());
			mana().aumentaMana(quantita);
		});
	}

	private static String testo(String chiave) {
		return Assets.testi_generali.get(chiave);
	}

	/** A tutorial pop-up: its minimum time passes, then its check button. */
	private static void chiudiTutorial() {
		avanzaTempo(5);
		tocca(SPUNTA_X, SPUNTA_Y);
		assertNull(popUpAperto());
	}

	@Test
	public void a_tutorialEManiDellaProduzione() {
		// the producer's output passes the Cercatore's price: tutorial, hand on [Costruzioni]
		for (int i = 0; i < 16; i++)
			tocca(MAPPA_X, MAPPA_Y);
		assertTrue(TutorialBusiness.getInstance().giaVisto(TipoTutorial.RAGGIUNTO_MANA_PER_CERCATORE));
		assertNotNull(leggiCampo(UiManager.getInstance().produzioneMana, "mano"));
		chiudiTutorial();
		tocca(COSTRUZIONI_X, BARRA_Y);
		assertSame(GalveVio.screenManaCostruzioni, esegui(() -> gioco.getScreen()));
		assertTrue(TutorialBusiness.getInstance().giaVisto(TipoTutorial.COSTRUZIONE));
		chiudiTutorial();
		// the hand on the first card goes with the purchase, and so does the bar's
		assertNotNull(GalveVio.screenManaCostruzioni.mano);
		tocca(180, 415);
		assertEquals(1, mana().getCostruzione(TipiCostruzioniMana.CERCATORE).getNumero());
		assertNull(GalveVio.screenManaCostruzioni.mano);
		premiIndietro();
		assertSame(GalveVio.screenManaProduzione, esegui(() -> gioco.getScreen()));
		assertNull(leggiCampo(UiManager.getInstance().produzioneMana, "mano"));

		// over 50 mana at level 0: the producer's upgrade, hand on [Potenziamenti] then on its card
		for (int i = 0; i < 80 && !TutorialBusiness.getInstance().giaVisto(TipoTutorial.POTENZIAMENTO_MANA); i++)
			tocca(MAPPA_X, MAPPA_Y);
		assertNotNull(leggiCampo(UiManager.getInstance().produzioneMana, "mano"));
		chiudiTutorial();
		tocca(POTENZIAMENTI_X, BARRA_Y);
		assertNotNull(GalveVio.screenManaPotenziamenti.mano);
		tocca(180, 245);
		assertEquals(1, mana().getProduttore().getLivello());
		assertNull(GalveVio.screenManaPotenziamenti.mano);
		premiIndietro();
		assertNull(leggiCampo(UiManager.getInstance().produzioneMana, "mano"));
		esegui(() -> {
			TutorialBusiness.getInstance().setGiaVisto(TipoTutorial.RAGGIUNTI_1000_MANA);
			TutorialBusiness.getInstance().setGiaVisto(TipoTutorial.POTENZIAMENTO_RECIPIENTE);
		});
	}

	@Test
	public void b_produzioneConTap() {
		double tap = stat(TipoStatistica.numeroTap), daTap = stat(TipoStatistica.manaTap);
		// level 1: 1 + 2.2 per press, wherever the room is touched
		tocca(MAPPA_X, MAPPA_Y);
		tocca(20, 150);
		assertEquals(tap + 2, stat(TipoStatistica.numeroTap), 0);
		assertEquals(daTap + 6, stat(TipoStatistica.manaTap), 0);
		assertEquals(StatoPersonaggio.CASTING, esegui(() -> PersonaggioGiocatore.getInstance().getStatoPG()));
		// a number taken again from the pool of floating numbers is drawn in its own colour
		PoolTestoGalleggiante numeri = new PoolTestoGalleggiante();
		esegui(() -> {
			numeri.aggiungiNuovoEffetto("+ 1", 0, Color.RED, 0, 0);
			numeri.drawAll(null, 0);
			numeri.aggiungiNuovoEffetto("+ 2", 3, Color.WHITE, 0, 0);
		});
		assertEquals(Color.WHITE, ((EffettoScenico) ((List<?>) NegozioGiocatore.campo(numeri, "effettiInUso")).get(0)).getFontColor());
		// the top bar takes its touches
		tocca(150, 600);
		assertEquals(tap + 2, stat(TipoStatistica.numeroTap), 0);

		// level 3 gives 20, times the multipliers; the top level 1000
		esegui(() -> {
			mana().getPotenziamenti().get(TipiPotenziamentoMana.PRODUTTORE).setLivello(3);
			mana().getMoltiplicatori().add(2);
		});
		tocca(MAPPA_X, MAPPA_Y);
		assertEquals(daTap + 46, stat(TipoStatistica.manaTap), 0);
		esegui(() -> {
			mana().getMoltiplicatori().remove(1);
			mana().getPotenziamenti().get(TipiPotenziamentoMana.PRODUTTORE).setLivello(15);
		});
		// beyond the tank's 1000 the gain is lost, though counted as produced
		manaDisponibile(500);
		double prodotto = stat(TipoStatistica.manaProdotto);
		tocca(MAPPA_X, MAPPA_Y);
		assertEquals(prodotto + 1000, stat(TipoStatistica.manaProdotto), 1);
		assertEquals(1000, (long) esegui(() -> mana().getManaTotale()));
		assertTrue(esegui(() -> mana().raggiuntaCapacitaMassima()));
		esegui(() -> mana().getPotenziamenti().get(TipiPotenziamentoMana.PRODUTTORE).setLivello(1));
	}

	@Test
	public void c_manaPassiva() throws Exception {
		manaDisponibile(0);
		esegui(() -> mana().getCostruzione(TipiCostruzioniMana.FONTANA).setNumero(5));
		// 0.1 + 5 Fontane at 2 + 1 Cercatore at 0.3
		assertEquals(10.4, esegui(() -> mana().getManaAlSecondo()), 1e-6);
		aspetta(() -> mana().getManaTotale() >= 10, 3);
		// a droplet slower than a pixel a frame still reaches its end, where it hides
		Gocciolina goccia = esegui(() -> new Gocciolina(0, 0, 100, 0, true));
		Batch batch = mock(Batch.class);
		doReturn(new Color(Color.WHITE)).when(batch).getColor();
		esegui(() -> {
			goccia.setVelocitaIniziale(30f);
			ScreenAbstract.updateTempo(1 / 60f);
			for (int i = 0; i < 300; i++)
				goccia.draw(batch);
		});
		assertTrue(goccia.isNascosto());
		// the homepage pauses it
		premiIndietro();
		long ferma = esegui(() -> mana().getManaTotale());
		frame(100);
		assertEquals(ferma, (long) esegui(() -> mana().getManaTotale()));
		// each level of a building's upgrade adds its bonus to every building of that kind
		esegui(() -> mana().getPotenziamenti().get(TipiPotenziamentoMana.CERCATORE).setLivello(2));
		assertEquals(0.7, esegui(() -> mana().getCostruzione(TipiCostruzioniMana.CERCATORE).getProduzione()), 1e-6);
		esegui(() -> {
			mana().getPotenziamenti().get(TipiPotenziamentoMana.CERCATORE).setLivello(0);
			mana().getCostruzione(TipiCostruzioniMana.FONTANA).setNumero(0);
		});
		tocca(180, 320);
	}

	@Test
	public void d_compraCostruzioni() {
		tocca(COSTRUZIONI_X, BARRA_Y);
		manaDisponibile(100);
		double speso = stat(TipoStatistica.manaSpeso), alSecondo = esegui(() -> mana().getManaAlSecondo());
		// the 2nd and 3rd Cercatore cost 15 + n²·15·3/8: 20 and 37
		tocca(180, 415);
		tocca(180, 415);
		assertEquals(3, mana().getCostruzione(TipiCostruzioniMana.CERCATORE).getNumero());
		assertEquals(speso + 57, stat(TipoStatistica.manaSpeso), 0);
		assertEquals(alSecondo + 0.6, esegui(() -> mana().getManaAlSecondo()), 1e-6);
		// a Fontana (200) with 43 mana
		tocca(180, 195);
		assertEquals(0, mana().getCostruzione(TipiCostruzioniMana.FONTANA).getNumero());
		assertTrue(testoAperto().startsWith(testo("messaggio_comunicazione_risorse_non_sufficienti")));
		tocca(SPUNTA_X, SPUNTA_Y);

		// 5 Cercatori per shop level: the 6th waits for level 2
		esegui(() -> mana().getCostruzione(TipiCostruzioniMana.CERCATORE).setNumero(5));
		manaDisponibile(500);
		tocca(180, 415);
		assertEquals(5, mana().getCostruzione(TipiCostruzioniMana.CERCATORE).getNumero());
		assertTrue(testoAperto().contains(Utility.wrapInGreen(" 2")) && testoAperto().contains(Utility.wrapInGold(" 5 ")));
		tocca(SPUNTA_X, SPUNTA_Y);
		esegui(() -> {
			StatisticheBusiness.getInstance().setStatistica(TipoStatistica.clientiEntrati, 15);
			StatisticheBusiness.getInstance().setStatistica(TipoStatistica.numeroCostruzioniComprate, 9);
		});
		tocca(180, 415);
		assertEquals(6, mana().getCostruzione(TipiCostruzioniMana.CERCATORE).getNumero());
		verify(callback).sbloccaAchievement(Achievements.ImStacking10);
		esegui(() -> StatisticheBusiness.getInstance().setStatistica(TipoStatistica.clientiEntrati, 0));
		premiIndietro();
	}

	@Test
	public void e_compraPotenziamenti() {
		tocca(POTENZIAMENTI_X, BARRA_Y);
		manaDisponibile(400);
		double speso = stat(TipoStatistica.manaSpeso);
		// level 1 -> 2 costs 50 + 1³·50/2
		tocca(180, 245);
		assertEquals(2, mana().getProduttore().getLivello());
		assertEquals(speso + 75, stat(TipoStatistica.manaSpeso), 0);
		assertEquals(9, mana().getProduttore().getProduzioneAttuale());
		// level 3 needs shop level 2
		tocca(180, 245);
		assertEquals(2, mana().getProduttore().getLivello());
		assertEquals(testo("messaggio_comunicazione_necessario_livello_del_negozio") + Utility.wrapInGreen(" 2"), testoAperto());
		tocca(SPUNTA_X, SPUNTA_Y);
		// at shop level 2, 250 mana are needed
		esegui(() -> StatisticheBusiness.getInstance().setStatistica(TipoStatistica.clientiEntrati, 15));
		manaDisponibile(200);
		tocca(180, 245);
		assertEquals(testo("messaggio_comunicazione_risorse_non_sufficienti"), testoAperto());
		tocca(SPUNTA_X, SPUNTA_Y);
		esegui(() -> mana().getPotenziamenti().get(TipiPotenziamentoMana.PRODUTTORE).setLivello(15));
		tocca(180, 245);
		assertEquals(testo("messaggio_comunicazione_raggiunto_massimo_livello"), testoAperto());
		tocca(SPUNTA_X, SPUNTA_Y);

		// the tank (card below): 1000 + 1³·500
		manaDisponibile(600);
		tocca(180, 100);
		assertEquals(1, mana().getRecipiente().getLivello());
		assertEquals(1500, (long) esegui(() -> mana().getCapacita()));
	}
}
