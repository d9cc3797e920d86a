/*
 * Persists the game state in the platform preferences store and reads it back. salvaTutto turns a
 * Salvataggio into JSON, encrypts it with the shared ObjectCrypter and wraps the result as JSON
 * again. It writes that string with the language, the last access time and a mana flag, and sends
 * the same string to the cloud save. caricaTutto and the yes branch of confrontaSalvataggi decode
 * such a string and hand the object to the same business singletons in the same order.
 */
package com.utility.salvataggio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.gson.Gson;
import com.galvevio.Assets;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.popup.ListenerConferma;
import com.utility.ObjectCrypter;

import java.nio.charset.Charset;

public class SalvataggioBusiness {

	private static final String STORAGE_NAME = "STORAGE";
	private static final String SAVE_NAME = "SALVATAGGIO";
	private static final String LINGUA = "LINGUA";
	private static final String ULTIMO_ACCESSO = "ULTIMO_ACCESSO";
	private static final String ULTIMO_SUGGERIMENTO = "ULTIMO_TIP";
	private static final String MANA_SEC_APP_CHIUSA = "MANA_SEC_APP_CHIUSA";

	private static Gson gson = new Gson();
	private static ObjectCrypter crypter = new ObjectCrypter("manamake".getBytes(Charset.forName("UTF-8")),
			"makemana".getBytes(Charset.forName("UTF-8")));

	public static void salvaTutto() {
		// Nothing is written until GalveVio reports that loading has finished, so the stored game
		// is not replaced by a state that caricaTutto has not filled yet.
		if (GalveVio.isCaricamentoFinito()) {
			Salvataggio salvataggio = new Salvataggio();
			salvataggio.salvaTutto();
			String daSalvare = cryptaConGson(salvataggio);
			Preferences prefs = Gdx.app.getPreferences(STORAGE_NAME);
			prefs.putString(SAVE_NAME, daSalvare);
			prefs.putString(LINGUA, Impostazioni.lingua);
			prefs.putLong(ULTIMO_ACCESSO, System.currentTimeMillis());
			prefs.putBoolean(MANA_SEC_APP_CHIUSA, GalveVio.manaAlSecondoConAppChiusa);
			prefs.flush();
			// The cloud copy gets the same encrypted string plus the play time in seconds; the
			// cast to long drops any fraction.
			GalveVio.salvaInGoogleGames(daSalvare, (long) StatisticheBusiness.getInstance().getStatistica(TipoStatistica.secondiDiGioco));

			Gdx.app.log("galvevio", "save");
		}
	}

	public static void caricaTutto() {
		// An empty default means nothing was ever saved: no load runs and each business keeps its
		// own starting state.
		String daCaricare = Gdx.app.getPreferences(STORAGE_NAME).getString(SAVE_NAME, "");
		if (!daCaricare.isEmpty()) {
			Salvataggio salvataggio = decryptaConGson(daCaricare);
			if (salvataggio != null) {
				// The yes branch of confrontaSalvataggi repeats this sequence of loads, so a newly
				// saved subsystem has to be added in both places.
				Impostazioni.load(salvataggio);
				TempoBusiness.getInstance().load(salvataggio);
				StatisticheBusiness.getInstance().load(salvataggio);
				ManaBusiness.getInstance().load(salvataggio);
				NegozioBusiness.getInstance().load(salvataggio);
				GoldBusiness.getInstance().load(salvataggio);
				TutorialBusiness.getInstance().load(salvataggio);
				PersonalizzazioneBusiness.getInstance().load(salvataggio);
			}
		}
	}

	/**
	 * Returns true only when a local save exists and matches the cloud one in shop name and in
	 * played seconds. Otherwise it closes the shop, opens a confirmation popup and returns false
	 * at once, without waiting for the answer.
	 */
	public static boolean confrontaSalvataggi(final String salvataggio) {
		String daCaricare = Gdx.app.getPreferences(STORAGE_NAME).getString(SAVE_NAME, "");
		Salvataggio googleSave;
		Salvataggio localSave;
		if (isSalvataggioNonCriptato(salvataggio))
			googleSave = gson.fromJson(salvataggio, Salvataggio.class);
		else
			googleSave = gson.fromJson((String) crypter.decrypt(gson.fromJson(salvataggio, byte[].class)), Salvataggio.class);
		if (isSalvataggioNonCriptato(daCaricare))
			localSave = gson.fromJson(daCaricare, Salvataggio.class);
		else
			localSave = gson.fromJson((String) crypter.decrypt(gson.fromJson(daCaricare, byte[].class)), Salvataggio.class);

		// Example: cloud "Bottega" at 3600 s against local "Bottega" at 3600 s returns true; a
		// local 3601 s leads to the popup instead.
		if (localSave != null && googleSave.getNomeNegozio().equals(localSave.getNomeNegozio())
				&& googleSave.getStatistiche().get(TipoStatistica.secondiDiGioco).getValore() == localSave.getStatistiche().get(TipoStatistica.secondiDiGioco).getValore())
			return true;
		else {

			String tempoDiGiocoGoogle = TempoBusiness
					.getTempoDiGioco((long) googleSave.getStatistiche().get(TipoStatistica.secondiDiGioco).getValore());
			// An empty cloud shop name is shown as "No name"; a missing local save is shown as "No
			// name" with zero play time.
			String nomeNegozioGoogle = googleSave.getNomeNegozio().equals("") ? "No name" : googleSave.getNomeNegozio();
			String tempoDiGiocoLocal = localSave == null ? TempoBusiness.getTempoDiGioco(0)
					: TempoBusiness.getTempoDiGioco((long) localSave.getStatistiche().get(TipoStatistica.secondiDiGioco).getValore());
			String nomeNegozioLocale = localSave == null ? "No name" : localSave.getNomeNegozio();
			String testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_caricare_dati_google_games"),
					nomeNegozioGoogle, tempoDiGiocoGoogle, nomeNegozioLocale, tempoDiGiocoLocal);
			NegozioBusiness.getInstance().chiudiNegozio();
			UiManager.getInstance().getUi().mostraPopUpConferma(testo, new ListenerConferma() {

				@Override
				public void yes() {
					// Only yes replaces the live state, decoding the cloud string again; no and
					// annulla leave the local game untouched.
					Salvataggio save = decryptaConGson(salvataggio);
					if (save != null) {
						Impostazioni.load(save);
						TempoBusiness.getInstance().load(save);
						StatisticheBusiness.getInstance().load(save);
						ManaBusiness.getInstance().load(save);
						NegozioBusiness.getInstance().load(save);
						GoldBusiness.getInstance().load(save);
						TutorialBusiness.getInstance().load(save);
						PersonalizzazioneBusiness.getInstance().load(save);
					}

				}

				@Override
				public void no() {
				}

				@Override
				public void annulla() {

				}
			});
		}
		return false;
	}

	private static String cryptaConGson(Salvataggio salvataggio) {
		// The Salvataggio becomes JSON, that text is encrypted, and the encrypted value is turned
		// into JSON once more. decryptaConGson undoes these steps in reverse by reading the outer
		// JSON as a byte array.
		return gson.toJson(crypter.encrypt(gson.toJson(salvataggio)));
	}

	private static Salvataggio decryptaConGson(String daCaricare) {
		if (isSalvataggioNonCriptato(daCaricare))
			return gson.fromJson(daCaricare, Salvataggio.class);
		else
			return gson.fromJson((String) crypter.decrypt(gson.fromJson(daCaricare, byte[].class)), Salvataggio.class);
	}

	private static boolean isSalvataggioNonCriptato(String salvataggio) {
		// Text containing manaTotale is decoded as plain JSON; anything else, the empty string
		// included, takes the byte-array and decrypt path.
		return salvataggio.contains("manaTotale");
	}

	public static String caricaLinguaImpostata() {
		return Impostazioni.lingua = Gdx.app.getPreferences(STORAGE_NAME).getString(LINGUA, "");
	}

	public static long caricaUltimoAccesso() {
		Preferences prefs = Gdx.app.getPreferences(STORAGE_NAME);
		GalveVio.manaAlSecondoConAppChiusa = prefs.getBoolean(MANA_SEC_APP_CHIUSA, false);
		return prefs.getLong(ULTIMO_ACCESSO, -1);
	}

	public static int caricaProssimoSuggerimento() {
		Preferences prefs = Gdx.app.getPreferences(STORAGE_NAME);
		// Advances and stores a counter on each call: the first call returns 0, and a stored 4
		// gives 5. The value is never wrapped here.
		int prossimoSugg = prefs.getInteger(ULTIMO_SUGGERIMENTO, -1) + 1;
		prefs.putInteger(ULTIMO_SUGGERIMENTO, prossimoSugg);
		prefs.flush();
		return prossimoSugg;
	}
}
