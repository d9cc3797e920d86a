/*
 * Drives the headless game through saving and loading. Each test changes state through the game's
 * own calls and triggers a save, either by moving to the homepage or by calling
 * SalvataggioBusiness. It then rebuilds the businesses with riavvia and compares Gson trees taken
 * by foto. The game is started once in avvio, and every test acts on the same singletons and the
 * same STORAGE preferences. The order of steps inside a test therefore matters. The static
 * connesso and cloud fields steer what the shared mocked callback answers.
 */
package com.utility.salvataggio;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.personalizzazione.TipiCapelli;
import com.galvevio.ui.UiHomepage;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.PopUpConferma;
import com.galvevio.ui.popup.speciali.PopUpGoogleGames;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** Jobs 50, 51 and 49: the save on the homepage, the load at the start, the mana made offline and the cloud's save. */
public class SalvataggioTest {

	/**
	 * Read by the isConnessoGoogleGames stub. caricamentoDalCloud sets it to true midway and never
	 * back.
	 */
	static boolean connesso;
	/**
	 * The cloud's copy that the caricaDaGoogleGames stub hands to confrontaSalvataggi: either
	 * plain JSON from foto or the encrypted string from the preferences.
	 */
	static String cloud;
	/**
	 * Calls that are not stubbed below fall through to the desktop launcher's callback, so only
	 * the two Google methods are faked.
	 */
	static final GalveVio.Callback servizi = mock(GalveVio.Callback.class, delegatesTo(DesktopLauncher.callbackDesktop()));
	static {
		doAnswer(i -> connesso).when(servizi).isConnessoGoogleGames();
		// as the phone's launcher does with the save it downloads
		doAnswer(i -> {
			// The pop-up appears only when confrontaSalvataggi returns true for cloud and the
			// argument is true; otherwise only confrontaSalvataggi's own work happens.
			if (SalvataggioBusiness.confrontaSalvataggi(cloud) && (boolean) i.getArgument(0))
				UiManager.getInstance().getUi().mostraPopUp(new PopUpComunicazione(Assets.testi_generali.get("salvataggi_gia_sincronizzati"), 180, 320));
			// The stubbed method is void, so the answer returns null.
			return null;
		}).when(servizi).caricaDaGoogleGames(anyBoolean());
	}

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(servizi);
		esegui(() -> {
			preparaGiocatore();
			Impostazioni.primoStartNegozio = false;
			// The lowercase name comes back as "Bottega" in caricamentoDalCloud's assertions.
			NegozioBusiness.getInstance().setNomeNegozio("bottega");
			gioco.setScreen(GalveVio.screenNegozio);
		});
	}

	/** The whole game as the save holds it. */
	static JsonElement foto() {
		// salvaTutto fills the new Salvataggio from the live businesses. Turning it into a Gson
		// tree lets two snapshots be compared field by field with equals.
		Salvataggio salvataggio = new Salvataggio();
		salvataggio.salvaTutto();
		return new Gson().toJsonTree(salvataggio);
	}

	static Preferences preferenze() {
		// The save string sits under "SALVATAGGIO" and the last access time under
		// "ULTIMO_ACCESSO".
		return Gdx.app.getPreferences("STORAGE");
	}

	/** A new start of the game: the businesses as a new process makes them, then the game's own loading. */
	static JsonElement riavvia() {
		return esegui(() -> {
			// Each business is rebuilt and the settings changed by the first test are set back to
			// other values, so a load that did nothing would fail the comparison instead of
			// passing.
			ManaBusiness.resetInstanceForPrestige();
			GoldBusiness.resetInstanceForPrestige();
			NegozioBusiness.resetInstanceForPrestige();
			TempoBusiness.resetInstanceForPrestige();
			StatisticheBusiness.resetInstanceForPrestige();
			PersonalizzazioneBusiness.resetInstanceForPrestige();
			Impostazioni.sesso = null;
			Impostazioni.primoStartGioco = true;
			Impostazioni.musica = true;
			Impostazioni.graficaMigliorata = false;
			GalveVio.manaAlSecondoConAppChiusa = false;
			GalveVio.load(7, 5f);
			return foto();
		});
	}

	/** Job 50: a game played, saved (encrypted) on entering the homepage and loaded back by the next start. */
	@Test
	public void salvataggioSullaHomeECaricamentoAllAvvio() {
		esegui(() -> {
			gioco.setScreen(GalveVio.screenNegozio);
			ManaBusiness mana = ManaBusiness.getInstance();
			mana.aumentaGemmeMana(1234);
			mana.produttorePremuto();
			GoldBusiness.getInstance().aumentaGold(1000);
			NegozioBusiness negozio = NegozioBusiness.getInstance();
			mana.aumentaMana(1000);
			assertTrue(negozio.compraPotenziamento(TipiPotenziamentoNegozio.ALLARGA_NEGOZIO));
			mana.aumentaMana(1000);
			assertTrue(negozio.compraOggetto(new Oggetto(3, 5, TipiTile.BANCO_LAVORO_RIPARATORE)));
			mana.aumentaMana(1000);
			assertTrue(negozio.compraOggetto(new Oggetto(3, 4, TipiTile.SEDIA)));
			assertTrue(negozio.compraPavimentoTappezzeria(TipiTile.PAVIMENTO_LEGNO, 90, 220));
			PersonalizzazioneBusiness.getInstance().compraPersonalizzazione(CategoriaPersonalizzazione.CAPELLI, "CAPELLI_MASCHIO_1");
			assertTrue(PersonalizzazioneBusiness.getInstance().setColore(CategoriaPersonalizzazione.CAPELLI, Color.RED));
			Impostazioni.musica = false;
			Impostazioni.graficaMigliorata = true;
			negozio.apriNegozio();
			for (int i = 0; i < 10; i++)
				negozio.update(TempoBusiness.SECONDI_PER_GIORNI);
			negozio.chiudiNegozio();
			negozio.buttaFuoriClientiELadri();
		});
		JsonElement salvato = esegui(() -> {
			// BACK on the shop screen leads to the homepage, and that change writes the save. foto
			// runs in the same esegui, so nothing changes in between.
			Gdx.input.getInputProcessor().keyUp(Keys.BACK);
			return foto();
		});
		assertSame(GalveVio.screenHomepage, esegui(() -> gioco.getScreen()));
		assertTrue(esegui(() -> NegozioBusiness.getInstance().isPausa()));
		// The stored string has no readable field name, so what was written is encrypted rather
		// than plain JSON.
		assertFalse(esegui(() -> preferenze().getString("SALVATAGGIO")).contains("manaTotale"));

		// The snapshot after loading must match, field for field, the one taken at save time.
		assertEquals(salvato, riavvia());
		assertSame(GalveVio.screenHomepage, esegui(() -> gioco.getScreen()));
	}

	/** A save whose bytes do not decrypt (one byte lost) is ignored: the game keeps its state. */
	@Test
	public void salvataggioRovinatoLasciaIlGioco() {
		JsonElement[] prima = new JsonElement[1];
		JsonElement dopo = esegui(() -> {
			SalvataggioBusiness.salvaTutto();
			String salvato = preferenze().getString("SALVATAGGIO");
			// The save is a Gson number array, so cutting at the last comma drops its final byte:
			// "[5,-3,7]" becomes "[5,-3]".
			preferenze().putString("SALVATAGGIO", salvato.substring(0, salvato.lastIndexOf(',')) + "]");
			// Changed after the save, so a load that did succeed would bring back the old name and
			// break the equality below.
			NegozioBusiness.getInstance().setNomeNegozio("rovinata");
			prima[0] = foto();
			SalvataggioBusiness.caricaTutto();
			return foto();
		});
		assertEquals(prima[0], dopo);
	}

	/** Job 51: only with the offline-mana feature, a start credits a tenth of the mana per second over the time away. */
	@Test
	public void manaProdottoConAppChiusa() {
		// Five of this builder give mana per second to credit for the hour away.
		esegui(() -> ManaBusiness.getInstance().getCostruzione(TipiCostruzioniMana.CERCATORE).setNumero(5));
		double senza = esegui(() -> {
			gioco.setScreen(GalveVio.screenHomepage);
			// Backdates the access time, written on reaching the homepage, by 3,600,000 ms (one
			// hour), so the next start sees an hour away.
			preferenze().putLong("ULTIMO_ACCESSO", System.currentTimeMillis() - 3600000);
			return ManaBusiness.getInstance().getManaTotale();
		});
		riavvia();
		// With the offline feature off, the hour credits nothing beyond the 0.5 tolerance.
		assertEquals(senza, ManaBusiness.getInstance().getManaTotale(), 0.5);

		double[] prima = esegui(() -> {
			GalveVio.attivaManaSecondoAppChiusa();
			// Subtracts the whole part of the total, so the gain is measured from a base near
			// zero.
			ManaBusiness.getInstance().decrementaMana((long) ManaBusiness.getInstance().getManaTotale());
			gioco.setScreen(GalveVio.screenHomepage);
			preferenze().putLong("ULTIMO_ACCESSO", System.currentTimeMillis() - 3600000);
			return new double[] { ManaBusiness.getInstance().getManaTotale(), ManaBusiness.getInstance().getManaAlSecondo() };
		});
		riavvia();
		double guadagno = ManaBusiness.getInstance().getManaTotale() - prima[0];
		// Worked example: at 10 mana per second, the hour gives 3600 * 10 / 10 = 3600, with a
		// tolerance of 10 / 5 = 2.
		assertEquals(3600 * prima[1] / 10, guadagno, prima[1] / 5);
		// The pop-up left open by the start reports the gain truncated to a whole number.
		assertEquals(String.format(Assets.testi_generali.get("messaggio_comunicazione_mana_prodotto_quando_offline"), (long) guadagno),
				testoAperto());
	}

	/**
	 * Job 49: the homepage's Google panel loads the cloud's save: not signed in, it asks to connect;
	 * signed in, the same game (plain JSON) is already in step, and another one (encrypted, as the
	 * game uploads it) is loaded on yes, its customisation too.
	 */
	@Test
	public void caricamentoDalCloud() {
		esegui(() -> gioco.setScreen(GalveVio.screenHomepage));
		// Forgets calls made by earlier tests, so the never() and single verifications below count
		// only this test.
		clearInvocations(servizi);
		caricaDalPannello();
		PopUp collegati = popUpAperto();
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_collegamento_google_giochi"), ((Immagine) collegati).getTesto());
		// Not signed in, the panel opens this confirm instead of calling caricaDaGoogleGames, and
		// yes only asks to connect.
		premi(collegati, PopUpConferma.class, "spunta");
		verify(servizi).connettiGoogleGames();
		verify(servizi, never()).caricaDaGoogleGames(anyBoolean());

		connesso = true;
		String[] salvati = esegui(() -> {
			PersonalizzazioneBusiness.getInstance().setCapelliCorrenti(TipiCapelli.CAPELLI_MASCHIO_BASE);
			gioco.setScreen(GalveVio.screenHomepage);
			// The homepage visit has just written the save, so both strings describe the same
			// game: one encrypted, one plain JSON.
			return new String[] { preferenze().getString("SALVATAGGIO"), foto().toString() };
		});
		cloud = salvati[1];
		caricaDalPannello();
		verify(servizi).caricaDaGoogleGames(true);
		assertEquals(Assets.testi_generali.get("salvataggi_gia_sincronizzati"), testoAperto());

		cloud = salvati[0];
		double mana = esegui(() -> {
			// Name, hair and mana are all changed and then saved, so each must come back from the
			// older cloud copy.
			NegozioBusiness.getInstance().setNomeNegozio("altrove");
			PersonalizzazioneBusiness.getInstance().setCapelliCorrenti(TipiCapelli.CAPELLI_MASCHIO_2);
			double m = ManaBusiness.getInstance().getManaTotale();
			ManaBusiness.getInstance().decrementaMana((long) m);
			gioco.setScreen(GalveVio.screenHomepage);
			return m;
		});
		caricaDalPannello();
		PopUp domanda = popUpAperto();
		String testo = ((Immagine) domanda).getTesto();
		assertTrue(testo, testo.contains("Bottega") && testo.contains("Altrove"));
		premi(domanda, PopUpConferma.class, "spunta");
		assertEquals("Bottega", NegozioBusiness.getInstance().getNomeNegozio());
		// m was read before the mana was subtracted, so matching it shows the cloud save's mana
		// was restored.
		assertEquals(mana, ManaBusiness.getInstance().getManaTotale(), 0.5);
		assertEquals(TipiCapelli.CAPELLI_MASCHIO_BASE, PersonalizzazioneBusiness.getInstance().getCapelliCorrenti());
	}

	/** Homepage [Achievements], then the panel's [load the cloud save]. */
	static void caricaDalPannello() {
		premi(UiManager.getInstance().homepage, UiHomepage.class, "achievements");
		PopUp pannello = popUpAperto();
		assertTrue(pannello instanceof PopUpGoogleGames);
		premi(pannello, PopUpGoogleGames.class, "caricaSalvataggio");
	}
}
