/*
 * Tests of the shop's customer simulation, run in name order on one headless game that avvio
 * starts once, so each test inherits the state left by the ones before it; for example, d_ raises
 * the entered-customer count that f_ relies on for wishes. Work that touches game objects goes
 * through esegui, and update(GIORNO) steps the shop by hand. Waits go through passaGiorni and
 * aspetta. The clientiEntrati and numeroOggettiComprati statistics drive the shop level and
 * popularity, which set how many customers come in.
 */
package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.screens.NegozioGiocatore.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Costanti.CampiDatiOggetti;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.personaggi.Cliente;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.negozio.personaggi.UmorePersonaggio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.NuovoTempo;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.negozio.AnimazionePersonaggioVestito;
import com.utility.Utility;

/** Jobs 10-15: calendar, customers coming in and using objects, thoughts, level-ups, wishes (in name order, one game). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NegozioAClientiTest {

	private static NegozioBusiness negozio() { return NegozioBusiness.getInstance(); }
	private static double statistica(TipoStatistica tipo) { return StatisticheBusiness.getInstance().getStatistica(tipo); }

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		preparaNegozio();
		esegui(() -> {
			// monthly wholesale on its own, so that no confirmation pauses the calendar
			Impostazioni.vendiIngrossoAutomaticamente = true;
			gioco.setScreen(GalveVio.screenNegozio);
		});
		// Dismisses the pop-up left open on entering the shop screen, so the tests' taps reach the
		// shop.
		chiudiPopUp();
	}

	/** Lets days pass until a new customer comes in and makes it hungry, with no other need, as it steps in. */
	private static Cliente clienteAffamato() {
		// The whole search runs in one esegui call, so the newcomer's needs are set before any
		// frame lets it take a step.
		Cliente cliente = esegui(() -> {
			// Customers already present are snapshotted, so a newcomer is any customer not in this
			// list.
			ArrayList<Oggetto> prima = negozio().getMappaNegozio().getOggettiSpecifici(TipiTile.CLIENTE);
			for (int i = 0; i < 14; i++) {
				negozio().update(GIORNO);
				for (Oggetto o : negozio().getMappaNegozio().getOggettiSpecifici(TipiTile.CLIENTE))
					if (!prima.contains(o)) {
						Cliente c = (Cliente) o;
						// A hunger of 30 against 90 for tiredness and boredom leaves hunger as the
						// only need, so the customer heads for a food seller.
						c.setFame(30);
						c.setFatica(90);
						c.setNoia(90);
						return c;
					}
			}
			// No newcomer within 14 steps gives null, and the assertNotNull below fails the test.
			return null;
		});
		assertNotNull(cliente);
		return cliente;
	}

	@Test
	public void a_clientiEntranoAlCambioDiSettimana() {
		assertTrue(negozio().isAperto());
		// Stops on the day before a week boundary: at day 13, (13 + 1) % 7 == 0, so the single
		// update below crosses into day 14 and brings the week's arrivals.
		passaGiorni(7, false, () -> (TempoBusiness.getInstance().getGiorniTrascorsi() + 1) % 7 == 0);
		float popolarita = negozio().getPopolaritaNegozio();
		double entrati = statistica(TipoStatistica.clientiEntrati);
		int dentro = negozio().getNumeroClientiNelNegozio();
		Oggetto allEntrata = esegui(() -> {
			negozio().update(GIORNO);
			return negozio().getMappaNegozio().getPersonaggio(5, 5);
		});
		// round(popularity x 10) come in together at the entrance
		int attesi = Math.round(popolarita * 10);
		assertEquals(entrati + attesi, statistica(TipoStatistica.clientiEntrati), 0);
		assertEquals(dentro + attesi, negozio().getNumeroClientiNelNegozio());
		assertTrue(allEntrata instanceof Cliente);
	}

	@Test
	public void b_clientiUsanoOggettiPaganoEdEscono() throws Exception {
		// The first food seller, used by both hungry customers below.
		OggettoUsabile moca = negozio().getListaVenditoriCibo().get(0);
		// a coffee maker with no mana is refused: no gold, the customer looks elsewhere
		esegui(moca::svuotaManaPool);
		Cliente rifiutato = clienteAffamato();
		long soldi = rifiutato.getSoldi();
		// (2,2) is the tile from which the seller is used, the same tile c_ waits on; only once
		// the customer has arrived there does it drop the empty seller as its target.
		aspetta(() -> rifiutato.getPosizione().uguali(2, 2), 20);
		aspetta(() -> rifiutato.getTarget() != moca, 10);
		assertEquals(soldi, rifiutato.getSoldi());
		assertEquals(0, moca.getManaPool());
		// filled again, the next hungry customer uses it and pays its gain
		esegui(moca::riempiMana);
		Cliente cliente = clienteAffamato();
		soldi = cliente.getSoldi();
		// speso is the money the customer should hold once it has paid the seller's gain.
		long gold = GoldBusiness.getInstance().getGoldTotali(), speso = soldi - moca.getGuadagno();
		aspetta(() -> cliente.getSoldi() == speso, 20);
		assertTrue(moca.getManaPool() <= 4 * moca.getManaPerUso());
		// The check is at least rather than equal, since other customers may pay during the wait.
		assertTrue(GoldBusiness.getInstance().getGoldTotali() >= gold + moca.getGuadagno());
		// the food feeds it when the use ends
		float fame = cliente.getFame();
		// A rise in this value means the customer was fed, so hunger here counts up as it is
		// satisfied.
		aspetta(() -> cliente.getFame() > fame + 20, 10);
		// closing sends everyone out through the exit
		toccaBarra(2);
		aspetta(() -> negozio().getNumeroClientiNelNegozio() == 0, 30);
		assertFalse(cliente.isDentroNegozio());
		toccaBarra(2);
		assertTrue(negozio().isAperto());
	}

	@Test
	public void c_pensieriDiUnCliente() throws Exception {
		Cliente cliente = clienteAffamato();
		aspetta(() -> cliente.getPosizione().uguali(2, 2) && cliente.getStatoPG() == StatoPersonaggio.USANDO_OGGETTO, 20);
		// Tapping the tile of a customer who is using an object opens its thought bubble.
		toccaTile(2, 2);
		Immagine fumetto = (Immagine) esegui(() -> campo(GalveVio.screenNegozio, "fumettoPensieri"));
		assertNotNull(fumetto);
		assertEquals(cliente.getPensieri(), fumetto.getTesto());
		// Since hunger is its only need, the thought must be one of the three hunger texts.
		assertTrue(Arrays.asList(0, 1, 2).stream().anyMatch(i -> fumetto.getTesto().equals(Assets.testi_generali.get("umore_cliente_fame_" + i))));
		assertEquals(cliente.getNomePG(), ((Immagine) esegui(() -> campo(fumetto, "parteSuperiore"))).getTesto());
		// the bubble stands on the customer's own drawing, which then leaves out the mood icon
		Object disegno = esegui(() -> campo(cliente, "animazione"));
		assertSame(fumetto, esegui(() -> campo(disegno, "fumettoPensieri")));
		// a level-up shows over the clothes: it is drawn after them
		Batch batch = mock(Batch.class);
		// A fresh Color is returned so that any change the drawing makes to it cannot alter the
		// shared Color.WHITE constant.
		doReturn(new Color(Color.WHITE)).when(batch).getColor();
		esegui(() -> {
			AnimazionePersonaggioVestito vestito = (AnimazionePersonaggioVestito) disegno;
			vestito.disegnaLevelUp();
			vestito.draw(batch, ScreenAbstract.getStatoTempo(), cliente.getPosizione());
		});
		ArgumentCaptor<TextureRegion> disegnati = ArgumentCaptor.forClass(TextureRegion.class);
		verify(batch, atLeast(7)).draw(disegnati.capture(), anyFloat(), anyFloat());
		// getValue gives the last captured region, so the level-up frame must be the final draw.
		TextureRegion ultimo = disegnati.getValue();
		assertTrue(Arrays.asList(Assets.level_up.getKeyFrames()).contains(ultimo));
	}

	@Test
	public void d_premiDeiLivelliDelNegozio() throws Exception {
		// The first threshold, 130, must still be ahead for the loop below to cross it.
		assertTrue(statistica(TipoStatistica.clientiEntrati) < 129);
		int gemme = ManaBusiness.getInstance().getGemmeMana();
		// the 130th customer brings level 6 and the 304th level 8: 1000 gems and a message telling of wishes, then thieves
		int[] soglie = { 130, 304 }, livelli = { 6, 8 };
		String[] note = { "voglia_dei_clienti", "comparsa_ladri" };
		for (int i = 0; i < 2; i++) {
			int soglia = soglie[i], livello = livelli[i];
			// Sets the count to one below the threshold: from 20 entered, adding 129 - 20 = 109
			// gives 129, so the next customer to enter reaches it.
			esegui(() -> StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, soglia - 1 - statistica(TipoStatistica.clientiEntrati)));
			passaGiorni(7, false, () -> negozio().getLivelloNegozio() == livello);
			// The reward is 1000 gems per level crossing, even when the level jumps by several, so
			// the total after pass i is 1000 × (i + 1).
			assertEquals(gemme + 1000 * (i + 1), ManaBusiness.getInstance().getGemmeMana());
			String testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_nuovo_livello_negozio"), Utility.wrapInGreen(" " + livello), Utility.wrapInBlue(" 1000"))
					+ "\n\n" + Assets.testi_generali.get("messaggio_comunicazione_" + note[i]);
			assertTrue(esegui(() -> messaggio(testo)));
		}
		// the 1170th brings the last level: the gems and the tutorial instead of the message
		esegui(() -> StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 1169 - statistica(TipoStatistica.clientiEntrati)));
		passaGiorni(7, false, () -> negozio().getLivelloNegozio() == 10);
		assertEquals(gemme + 3000, ManaBusiness.getInstance().getGemmeMana());
		assertEquals(Assets.testi_tutorial.get("max_livello"), testoAperto());
		chiudiPopUp();
	}

	@Test
	public void e_regoleDiLivelloEPopolarita() {
		// The counts sit on both sides of each threshold, so an off-by-one in the level rule moves
		// an entry in the expected array.
		double[] entrati = { 0, 14, 15, 129, 130, 303, 304, 1169, 1170, 100000 };
		long[] livelli = new long[entrati.length];
		float[] popolarita = new float[3];
		esegui(() -> {
			StatisticheBusiness s = StatisticheBusiness.getInstance();
			// The real statistics are saved here and restored at the end; since all of this runs
			// in one esegui call, no frame sees the temporary values.
			double c = statistica(TipoStatistica.clientiEntrati), o = statistica(TipoStatistica.numeroOggettiComprati);
			for (int i = 0; i < entrati.length; i++) {
				s.setStatistica(TipoStatistica.clientiEntrati, entrati[i]);
				livelli[i] = negozio().getLivelloNegozio();
			}
			// A zero count puts the shop at level 1, the level the popularity figures below
			// assume.
			s.setStatistica(TipoStatistica.clientiEntrati, 0);
			for (int i = 0; i < 3; i++) {
				s.setStatistica(TipoStatistica.numeroOggettiComprati, new int[] { 0, 50, 500 }[i]);
				popolarita[i] = negozio().getPopolaritaNegozio();
			}
			s.setStatistica(TipoStatistica.numeroOggettiComprati, o);
			s.setStatistica(TipoStatistica.clientiEntrati, c);
		});
		assertArrayEquals(new long[] { 1, 1, 2, 5, 6, 7, 8, 9, 10, 10 }, livelli);
		// 0.04 + beauty 43 of the first four objects x 0.00015 + level 1 x 0.015, then 0.002 per bought object up to 0.2
		assertArrayEquals(new float[] { 0.06145f, 0.16145f, 0.26145f }, popolarita, 1e-5f);
	}

	@Test
	public void f_desideriDeiClienti() throws Exception {
		// Wishes come with level 6, which d_ has reached.
		assertTrue(negozio().getLivelloNegozio() >= 6);
		Cliente cliente = esegui(() -> {
			for (int i = 0; i < 60; i++) {
				negozio().update(GIORNO);
				for (Oggetto o : negozio().getMappaNegozio().getOggettiSpecifici(TipiTile.CLIENTE))
					if (((Cliente) o).getVoglia() != null)
						return (Cliente) o;
			}
			return null;
		});
		TipiTile voluto = cliente.getVoglia().getTipoOggetto();
		CategorieComprabili categoria = negozio().getCategoriaOggetto(voluto);
		// A wish names a usable object that the shop could already buy, since its required level
		// is below the shop's.
		assertTrue(Arrays.asList(CategorieComprabili.CATEGORIE_OGGETTI_USABILI).contains(categoria));
		assertTrue(Costanti.getDatoNegozio(voluto, CampiDatiOggetti.LIVELLO_NEGOZIO_NECESSARIO) < negozio().getLivelloNegozio());
		aspetta(() -> cliente.getUmore() == UmorePersonaggio.VOGLIA, 5);
		assertTrue(esegui(() -> cliente.getPensieri()).contains(Costanti.getDatoStringaNegozio(voluto, CampiDatiOggetti.NOME)));
		// the wish fades with time; once gone, the customer has to leave
		passaGiorni(7, false, () -> cliente.getVoglia() == null || cliente.getVoglia().getValore() <= 0);
		assertTrue(cliente.getVoglia() == null || cliente.deveUscire());
	}

	@Test
	public void z_calendario() throws Exception {
		// open: a day every 3 s of play
		assertTrue(negozio().isAperto());
		long giorno = TempoBusiness.getInstance().getGiorniTrascorsi();
		// The limit of 5 s leaves room above the 3 s that one day takes.
		aspetta(() -> TempoBusiness.getInstance().getGiorniTrascorsi() == giorno + 1, 5);
		// paused or closed: the calendar stands still
		esegui(() -> GalveVio.pausaTutto(true));
		// While the game is paused, this update must not advance the day either.
		esegui(() -> negozio().update(GIORNO));
		esegui(() -> GalveVio.pausaTutto(false));
		toccaBarra(2);
		esegui(() -> negozio().update(GIORNO));
		assertFalse(negozio().isAperto());
		assertEquals(giorno + 1, TempoBusiness.getInstance().getGiorniTrascorsi());
		// one day per call at most; of two boundaries only the larger is told
		HashMap<Long, NuovoTempo> esiti = new HashMap<>();
		long[] data = new long[3];
		esegui(() -> {
			TempoBusiness tempo = TempoBusiness.getInstance();
			// One second is less than a day, so nothing happens.
			assertEquals(NuovoTempo.NIENTE, tempo.update(1f));
			// This is the next year start, with 336 days to a year. For example, at day 50 the
			// start is (50 / 336 + 1) × 336 = 336.
			long anno = (tempo.getGiorniTrascorsi() / 336 + 1) * 336;
			while (tempo.getGiorniTrascorsi() < anno + 84) {
				long prima = tempo.getGiorniTrascorsi();
				// Ten seconds would span several 3 s days, yet the count must grow by exactly one.
				NuovoTempo esito = tempo.update(10f);
				assertEquals(prima + 1, tempo.getGiorniTrascorsi());
				// Each outcome is keyed by its offset from the year start: 7 is a week, 28 a
				// month, 84 a season.
				esiti.put(tempo.getGiorniTrascorsi() - anno, esito);
				if (tempo.getGiorniTrascorsi() == anno + 30) {
					data[0] = tempo.getGiorno();
					data[1] = tempo.getMese();
					// The year is counted from 1, so subtracting the completed years leaves 1 for
					// the first year after this start.
					data[2] = tempo.getAnno() - anno / 336;
				}
			}
			return null;
		});
		// Offset 0 is also a month, week and season boundary, yet only the new year is reported.
		assertEquals(NuovoTempo.NUOVO_ANNO, esiti.get(0L));
		assertEquals(NuovoTempo.NUOVO_GIORNO, esiti.get(1L));
		assertEquals(NuovoTempo.NUOVA_SETTIMANA, esiti.get(7L));
		assertEquals(NuovoTempo.NUOVO_MESE, esiti.get(28L));
		assertEquals(NuovoTempo.NUOVA_STAGIONE, esiti.get(84L));
		// day 30 of the year: day 3 of month 2 of the next year
		assertArrayEquals(new long[] { 3, 2, 1 }, data);
	}
}
