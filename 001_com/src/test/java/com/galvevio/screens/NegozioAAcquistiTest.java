package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static com.galvevio.helper.negozio.CategorieComprabili.*;
import static com.galvevio.screens.NegozioGiocatore.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.StatiCompera;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.Ornamento;
import com.galvevio.helper.negozio.oggetti.Tappezzeria;
import com.galvevio.helper.negozio.oggetti.VenditoreCibo;
import com.galvevio.helper.negozio.personaggi.Dipendente;
import com.galvevio.helper.negozio.personaggi.Livellatore;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tutorial.TipoTutorial;

/** Jobs 16-21: buying, placing and turning objects, gem-priced cups, floors and walls, employees (in name order, one game). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NegozioAAcquistiTest {

	private static NegozioBusiness negozio() { return NegozioBusiness.getInstance(); }
	private static long gold() { return GoldBusiness.getInstance().getGoldTotali(); }
	private static long mana() { return ManaBusiness.getInstance().getManaTotale(); }
	private static Oggetto su(int x, int y) { return esegui(() -> negozio().getMappaNegozio().getOggetto(x, y)); }
	private static String testo(String chiave) { return Assets.testi_generali.get("messaggio_comunicazione_" + chiave); }

	/** The object waiting to be placed on the shop screen, or null. */
	private static Oggetto daPosizionare() {
		return esegui(() -> {
			Object attesa = campo(GalveVio.screenNegozio, "oggetto_da_posizionare");
			return attesa == null ? null : (Oggetto) campo(attesa, "oggetto");
		});
	}

	/** Fills the safe and the tank up to the given gold and mana. */
	private static void fondi(long oro, long mn) {
		esegui(() -> {
			GoldBusiness.getInstance().aumentaGold(Math.max(0, oro - gold()));
			ManaBusiness.getInstance().aumentaMana(Math.max(0, mn - mana()));
		});
	}

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		preparaNegozio(TipoTutorial.LIVELLATORE);
		esegui(() -> gioco.setScreen(GalveVio.screenNegozio));
		chiudiPopUp();
	}

	@Test
	public void a_compraEPosizionaOggetti() throws Exception {
		// open shop: buying is refused
		compra(MANA, TipiTile.BANCO_MANA);
		assertEquals(testo("chiusura_negozio_necessaria"), testoAperto());
		assertNull(daPosizionare());
		chiudiPopUp();
		premiIndietro();
		premiIndietro();
		toccaBarra(2);
		aspetta(() -> negozio().getNumeroClientiNelNegozio() == 0, 30);
		fondi(500, 1000);
		// a planter, moved to (1,1): its prices are charged on the check mark
		compra(ORNAMENTO, TipiTile.FIORIERA);
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		assertEquals(TipiTile.FIORIERA, daPosizionare().getTipo());
		toccaTile(1, 1);
		toccaBarra(0);
		assertTrue(su(1, 1) instanceof Ornamento);
		assertEquals(500 - 60, gold());
		assertEquals(1000 - 150, mana(), 2);
		// a food vending machine, left where it starts, in the middle
		compra(CIBO, TipiTile.DISTRIBUTORE_CIBO);
		toccaBarra(0);
		assertTrue(su(3, 3) instanceof VenditoreCibo);
		assertEquals(2, StatisticheBusiness.getInstance().getStatistica(TipoStatistica.numeroOggettiComprati), 0);
		// the next one starts on the taken middle: refused, nothing charged; the cross drops one for free
		compra(SEDILE, TipiTile.SEDIA);
		toccaBarra(0);
		assertEquals(testo("posizione_non_valida"), testoAperto());
		chiudiPopUp();
		compra(GIOCO, TipiTile.TELEVISORE);
		toccaBarra(3);
		assertNull(daPosizionare());
		assertEquals(500 - 120, gold());
		assertEquals(0, (int) esegui(() -> negozio().countTipoTile(TipiTile.TELEVISORE)));
		// a level 2 fridge at shop level 1
		compra(CIBO, TipiTile.FRIGO_BLU);
		assertEquals(testo("necessario_livello_del_negozio") + 2, testoAperto());
		chiudiPopUp();
		premiIndietro();
		premiIndietro();
		// 200 gold for the leveller's bench, with 100 in the safe
		esegui(() -> GoldBusiness.getInstance().decrementaGold(gold() - 100));
		compra(DIPENDENTI, TipiTile.BANCO_LAVORO_LIVELLATORE);
		assertEquals(testo("risorse_non_sufficienti"), testoAperto());
		assertNull(daPosizionare());
		chiudiPopUp();
		premiIndietro();
		premiIndietro();
		// the gold spent while a planter waits to be placed: the check mark buys nothing, the mana stays
		fondi(500, 1000);
		compra(ORNAMENTO, TipiTile.FIORIERA);
		esegui(() -> GoldBusiness.getInstance().decrementaGold(gold() - 10));
		toccaTile(2, 2);
		toccaBarra(0);
		assertNull(su(2, 2));
		assertEquals(1000, mana(), 2);
	}

	@Test
	public void b_ruotaOggetti() throws Exception {
		fondi(500, 1000);
		// a chair turns only between SE and SO
		compra(SEDILE, TipiTile.SEDIA);
		assertEquals(Direzioni.SE, daPosizionare().getDirezione());
		toccaBarra(2);
		assertEquals(Direzioni.SO, daPosizionare().getDirezione());
		toccaBarra(2);
		assertEquals(testo("giramento_sedili"), testoAperto());
		assertEquals(Direzioni.SO, daPosizionare().getDirezione());
		chiudiPopUp();
		toccaBarra(1);
		assertEquals(Direzioni.SE, daPosizionare().getDirezione());
		toccaBarra(1);
		assertEquals(testo("giramento_sedili"), testoAperto());
		chiudiPopUp();
		toccaBarra(2);
		toccaTile(4, 4);
		toccaBarra(0);
		assertEquals(Direzioni.SO, su(4, 4).getDirezione());
		// a lamp turns all the way round
		compra(ORNAMENTO, TipiTile.LAMPADA);
		toccaBarra(2);
		toccaBarra(2);
		toccaBarra(2);
		assertEquals(Direzioni.NE, daPosizionare().getDirezione());
		toccaBarra(1);
		toccaBarra(1);
		assertEquals(Direzioni.SO, daPosizionare().getDirezione());
		toccaTile(2, 4);
		toccaBarra(0);
		assertEquals(Direzioni.SO, su(2, 4).getDirezione());
	}

	@Test
	public void c_coppeSecondoLaClassificaEPagateInGemme() throws Exception {
		// ranking tier 1: the bronze cup asks for the regional championship first
		compra(ORNAMENTO, TipiTile.COPPA_DEL_MONDO_BRONZO);
		assertEquals(String.format(testo("coppa_del_mondo"), Assets.testi_generali.get("classifica_1")), testoAperto());
		assertNull(daPosizionare());
		chiudiPopUp();
		// tier 2: silver still asks for the national one, gold for the world one
		esegui(() -> negozio().avanzaClassifica());
		toccaScheda(ORNAMENTO, TipiTile.COPPA_DEL_MONDO_ARGENTO);
		assertEquals(String.format(testo("coppa_del_mondo"), Assets.testi_generali.get("classifica_2")), testoAperto());
		chiudiPopUp();
		toccaScheda(ORNAMENTO, TipiTile.COPPA_DEL_MONDO_ORO);
		assertEquals(String.format(testo("coppa_del_mondo"), Assets.testi_generali.get("classifica_3")), testoAperto());
		chiudiPopUp();
		// prestige lifts the ranking: only the shop level is left to ask
		esegui(() -> Impostazioni.prestigioAttivato = true);
		toccaScheda(ORNAMENTO, TipiTile.COPPA_DEL_MONDO_ORO);
		esegui(() -> Impostazioni.prestigioAttivato = false);
		assertEquals(testo("necessario_livello_del_negozio") + 10, testoAperto());
		chiudiPopUp();
		// bronze at shop level 6: 5000 gems, no gold or mana
		esegui(() -> StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 130));
		toccaScheda(ORNAMENTO, TipiTile.COPPA_DEL_MONDO_BRONZO);
		assertEquals(testo("risorse_non_sufficienti"), testoAperto());
		assertNull(daPosizionare());
		chiudiPopUp();
		esegui(() -> ManaBusiness.getInstance().aumentaGemmeMana(6000 - ManaBusiness.getInstance().getGemmeMana()));
		long oro = gold();
		toccaScheda(ORNAMENTO, TipiTile.COPPA_DEL_MONDO_BRONZO);
		long mn = mana();
		toccaTile(3, 5);
		toccaBarra(0);
		assertEquals(TipiTile.COPPA_DEL_MONDO_BRONZO, su(3, 5).getTipo());
		assertEquals(1000, ManaBusiness.getInstance().getGemmeMana());
		assertEquals(oro, gold());
		assertEquals(mn, mana(), 2);
	}

	@Test
	public void d_pavimentiETappezzerie() throws Exception {
		fondi(500, 1000);
		// a wooden floor: bought, laid at once, back to the shop
		compra(PAVIMENTI, TipiTile.PAVIMENTO_LEGNO);
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
		assertEquals(TipiTile.PAVIMENTO_LEGNO, negozio().getPavimentoNegozio()[4][2]);
		assertEquals(500 - 90, gold());
		assertEquals(1000 - 220, mana(), 2);
		assertEquals(StatiCompera.NON_ATTIVO, negozio().getStatoComperaOggetto(TipiTile.MATTONE_BASE));
		// the old bricks come back for free
		compra(PAVIMENTI, TipiTile.MATTONE_BASE);
		assertEquals(TipiTile.MATTONE_BASE, negozio().getPavimentoNegozio()[4][2]);
		assertEquals(StatiCompera.NON_ATTIVO, negozio().getStatoComperaOggetto(TipiTile.PAVIMENTO_LEGNO));
		assertEquals(500 - 90, gold());
		// a green wallpaper: the walls are built again with it
		compra(TAPPEZZERIE, TipiTile.MURO_VERDE);
		assertEquals(500 - 90 - 135, gold());
		Oggetto muro = esegui(() -> negozio().getMappaNegozio().getOggetti(0, 3).get(0));
		assertTrue(muro instanceof Tappezzeria);
		assertEquals(TipiTile.MURO_VERDE, muro.getTipo());
		// and the room of the production screen gets it too
		toccaBarra(3);
		Oggetto[][] stanza = (Oggetto[][]) esegui(() -> campo(GalveVio.screenManaProduzione, "mappaOggetti"));
		assertEquals(TipiTile.MURO_VERDE, stanza[0][3].getTipo());
		toccaBarra(3);
		// 1500 mana for the violet floor, more than the tank holds
		compra(PAVIMENTI, TipiTile.PAVIMENTO_VIOLA);
		assertEquals(testo("risorse_non_sufficienti"), testoAperto());
		assertEquals(TipiTile.MATTONE_BASE, negozio().getTipoPavimento());
		chiudiPopUp();
		premiIndietro();
		premiIndietro();
	}

	@Test
	public void e_assumereUnDipendente() throws Exception {
		fondi(500, 1000);
		// the leveller: its tutorial once, then its bench is placed like an object
		compra(DIPENDENTI, TipiTile.BANCO_LAVORO_LIVELLATORE);
		assertEquals(Assets.testi_tutorial.get("livellatore"), testoAperto());
		chiudiPopUp();
		toccaTile(4, 2);
		toccaBarra(0);
		assertEquals(TipiTile.BANCO_LAVORO_LIVELLATORE, su(4, 2).getTipo());
		assertEquals(500 - 200, gold());
		assertEquals(1000 - 500, mana(), 2);
		assertEquals(1, negozio().getListaDipendenti().size());
		Dipendente livellatore = negozio().getListaDipendenti().get(0);
		assertTrue(livellatore instanceof Livellatore);
		assertTrue(esegui(() -> negozio().getMappaNegozio().getTuttiPersonaggi().contains(livellatore)));
		// a second one is refused, with nothing to place or pay
		fondi(500, 1000);
		compra(DIPENDENTI, TipiTile.BANCO_LAVORO_LIVELLATORE);
		assertEquals(testo("dipendente_gia_presente"), testoAperto());
		assertNull(daPosizionare());
		assertEquals(500, gold());
		assertEquals(1, negozio().getListaDipendenti().size());
	}
}
