package com.galvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.android.shadows.ShadowAndroidGraphics;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.popup.PopUp;
import com.galvevio.ui.popup.PopUpConferma;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.utility.salvataggio.SalvataggioBusiness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * A7 cloud save and load: a save goes to the cloud and a load brings it back through
 * SalvataggioBusiness.confrontaSalvataggi; a download that cannot be read shows an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class SalvataggioCloudTest {

	private static final String NOME_SALVATAGGIO = "savegame_mana_maker";

	private AndroidLauncher launcher;

	@Before
	public void avvia() throws Exception {
		launcher = AvvioAndroid.avviaLauncher().get();
		AvvioAndroid.caricaGioco(launcher);
		assertTrue(GalveVio.isConnessoGoogleGames());
	}

	@Test
	public void salvataggioECaricamentoDalCloud() throws Exception {
		NegozioBusiness.getInstance().setNomeNegozio("bottega");
		SalvataggioBusiness.salvaTutto();
		AvvioAndroid.aspetta(() -> tempoDiGiocoNelCloud() >= 0, 15);

		// The same save in the cloud and here.
		GalveVio.caricaDaGoogleGames(true);
		AvvioAndroid.aspetta(() -> Assets.testi_generali.get("salvataggi_gia_sincronizzati").equals(testoPopUp()), 15);

		// A local change with no more play time stays here (the cloud keeps the longer or equal
		// game), so the two differ: the player is asked, and yes loads the cloud's save.
		NegozioBusiness.getInstance().setNomeNegozio("altrove");
		SalvataggioBusiness.salvaTutto();
		GalveVio.caricaDaGoogleGames(true);
		AvvioAndroid.aspetta(() -> AvvioAndroid.popUpCorrente() instanceof PopUpConferma, 15);
		String domanda = testoPopUp();
		assertTrue(domanda, domanda.contains("Bottega") && domanda.contains("Altrove"));
		assertFalse(NegozioBusiness.getInstance().isAperto());

		premiSi((PopUpConferma) AvvioAndroid.popUpCorrente());
		assertEquals("Bottega", NegozioBusiness.getInstance().getNomeNegozio());
	}

	@Test
	public void salvataggioIlleggibileMostraErrore() throws Exception {
		Snapshot snapshot = Games.Snapshots.open(launcher.getApiClient(), NOME_SALVATAGGIO, true, 1).await().getSnapshot();
		snapshot.getSnapshotContents().writeBytes("non un salvataggio".getBytes(StandardCharsets.UTF_8));
		Games.Snapshots.commitAndClose(launcher.getApiClient(), snapshot,
				new SnapshotMetadataChange.Builder().setPlayedTimeMillis(-1).setDescription("rotto").build());

		GalveVio.caricaDaGoogleGames(true);
		AvvioAndroid.aspetta(() -> Assets.testi_generali.get("messaggio_errore_download_cloud").equals(testoPopUp()), 15);
	}

	/** -1 until the game has committed a save (the error case below commits one with -1). */
	private long tempoDiGiocoNelCloud() {
		Snapshot snapshot = Games.Snapshots.open(launcher.getApiClient(), NOME_SALVATAGGIO, false, 1).await().getSnapshot();
		return snapshot == null ? -1 : snapshot.getMetadata().getPlayedTime();
	}

	private static String testoPopUp() {
		PopUp popUp = AvvioAndroid.popUpCorrente();
		return popUp == null ? null : ((Immagine) popUp).getTesto();
	}

	/** Taps the pop-up's yes button. */
	private static void premiSi(PopUpConferma popUp) throws ReflectiveOperationException {
		Field campo = PopUpConferma.class.getDeclaredField("spunta");
		campo.setAccessible(true);
		Immagine si = (Immagine) campo.get(popUp);
		assertTrue(popUp.isTapped(si.getX() + 1, si.getY() + 1));
	}
}
