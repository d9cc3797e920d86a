/*
 * Drives the static Assets class directly, without starting the game: a bare headless application
 * supplies Gdx.app and its Preferences, and each test calls Assets.load with a frame number, then
 * inspects the public static fields and lookup methods. The tests run in name order and share
 * Assets' static state, so a_ performs the full load that b_ and c_ build on. b_ rewinds the
 * private step counter by reflection and puts it back, and c_ repeats load(7) so it can stand on
 * its own.
 */
package com.galvevio;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.negozio.personaggi.UmorePersonaggio;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.tempo.Stagioni;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;

/**
 * Assets' loading protocol (one block a frame, everything at frame 7, then nothing), its language
 * choice and the enum-keyed lookups, in a headless application with GL mocked as in GiocoHeadless.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AssetsTest {

	@BeforeClass
	public static void avvio() throws Exception {
		// Must come before the application is built: it points user.home at a temporary folder,
		// where the headless backend keeps the Preferences that lingua writes, and it installs the
		// GL mock used while textures and fonts are created.
		GiocoHeadless.preparaAmbiente();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// An empty listener: only Gdx.app and its Preferences are wanted here, and the game itself
		// never runs.
		new HeadlessApplication(new ApplicationAdapter() { }, config);
	}

	@Test
	public void a_unBloccoAFrameTuttoAlSettimoPoiNulla() throws Exception {
		// Frame 0 is expected to bring only the texts and fonts. Frame 1 adds the next block,
		// which holds play, while progresso stays null until a later frame.
		Assets.load(0);
		assertNotNull(Assets.testi_generali);
		assertNotNull(Assets.font_medio);
		assertNull(Assets.play);
		Assets.load(1);
		assertNotNull(Assets.play);
		assertNull(Assets.progresso);

		Assets.load(7);
		// getFields lists only public fields, inherited ones included, so private static state of
		// Assets is not checked; after frame 7, none of the public static fields may be null.
		for (Field campo : Assets.class.getFields()) {
			if (Modifier.isStatic(campo.getModifiers())) {
				assertNotNull(campo.getName(), campo.get(null));
				// the texts carry colour tags
				if (campo.get(null) instanceof BitmapFont)
					assertTrue(campo.getName(), ((BitmapFont) campo.get(null)).getData().markupEnabled);
			}
		}
		// Identity, not equality: load(8) must leave the very objects of frame 7 in place, so a
		// reload that built equal new textures would still fail.
		Texture play = Assets.play;
		Texture banco = Assets.getOggetto(TipiTile.BANCO_MANA);
		Assets.load(8);
		assertSame(play, Assets.play);
		assertSame(banco, Assets.getOggetto(TipiTile.BANCO_MANA));
	}

	/** Reloads only the texts with the given saved language and device language. */
	private static String lingua(String salvata, String dispositivo) throws Exception {
		// flush writes the saved language to the STORAGE preferences before load reads it.
		Gdx.app.getPreferences("STORAGE").putString("LINGUA", salvata).flush();
		Locale prima = Locale.getDefault();
		Field passo = Assets.class.getDeclaredField("passoCaricamento");
		passo.setAccessible(true);
		// The counter is saved and reset to 0 so that load(0) redoes the text block after a_ has
		// moved past it. The finally block restores both the counter and the default Locale, so a
		// failing call cannot leave them changed for c_.
		int passoPrima = passo.getInt(null);
		try {
			Locale.setDefault(new Locale(dispositivo));
			passo.setInt(null, 0);
			Assets.load(0);
		} finally {
			passo.setInt(null, passoPrima);
			Locale.setDefault(prima);
		}
		// The language of the bundle that was actually loaded, not the one asked for.
		return Assets.testi_generali.getLocale().getLanguage();
	}

	@Test
	public void b_linguaSalvataAltrimentiDelDispositivoAltrimentiInglese() throws Exception {
		// Traced: a saved pt wins over device es. An empty saved value falls back to the device
		// language, es or it. Device fr gives en. A saved de is not accepted either, and it falls
		// back to device it rather than to en.
		assertEquals("pt", lingua("pt", "es"));
		assertEquals("es", lingua("", "es"));
		assertEquals("it", lingua("", "it"));
		assertEquals("en", lingua("", "fr"));
		assertEquals("it", lingua("de", "it"));
	}

	private static void animazioniPersonaggio(String nome, HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> animazioni) {
		// Checks five states in four directions each. A missing state makes get return null, so
		// the test fails with a NullPointerException rather than with this message.
		assertNotNull(nome, animazioni);
		for (StatoPersonaggio stato : new StatoPersonaggio[] { StatoPersonaggio.IDLE, StatoPersonaggio.CAMMINA,
				StatoPersonaggio.SEDUTO, StatoPersonaggio.USANDO_OGGETTO, StatoPersonaggio.CASTING })
			for (Direzioni direzione : new Direzioni[] { Direzioni.SO, Direzioni.SE, Direzioni.NO, Direzioni.NE })
				assertNotNull(nome + " " + stato + " " + direzione, animazioni.get(stato).get(direzione).getKeyFrame(0));
	}

	@Test
	public void c_ricercheDaEnum() {
		// After a_ this is expected to change nothing, as a_ asserts for load(8); when the test
		// runs alone, it performs the full load.
		Assets.load(7);
		for (CategorieComprabili categoria : CategorieComprabili.values()) {
			// NESSUNA needs no icon or name. Every other category needs both, and so does each
			// tile that NegozioBusiness lists for it.
			if (categoria == CategorieComprabili.NESSUNA)
				continue;
			assertNotNull(categoria.toString(), Assets.getIconaCategoria(categoria));
			assertNotNull(Assets.getNomeCategoriaComprabile(categoria));
			for (TipiTile tipo : NegozioBusiness.getInstance().getTipiTilePerCategoria(categoria)) {
				assertNotNull(tipo.toString(), Assets.getOggetto(tipo));
				assertNotNull(tipo.toString(), Assets.getIconaComprabile(tipo).getKeyFrame(0));
			}
		}
		int tipi = 0;
		for (CategoriaPersonalizzazione categoria : CategoriaPersonalizzazione.values())
			for (Object tipo : CategoriaPersonalizzazione.getTipi(categoria)) {
				animazioniPersonaggio(tipo.toString(), Assets.getAnimazioneTipoPersonalizzazione(categoria, tipo.toString()));
				tipi++;
			}
		// 52 is the total number of types over every personalization category, so adding or
		// removing a type means changing this number.
		assertEquals(52, tipi);
		animazioniPersonaggio("capelli maschio", Assets.getAnimazioniCapelliMaschio());
		animazioniPersonaggio("capelli femmina", Assets.getAnimazioniCapelliFemmina());
		animazioniPersonaggio("skin", Assets.getAnimazioniSkinRandom());
		for (HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> pg : java.util.Arrays.asList(Assets.pgBase,
				Assets.pgGuardia, Assets.pgLadro, Assets.pgLivellatore, Assets.pgRiempitore, Assets.pgRiparatore))
			animazioniPersonaggio("pg", pg);

		for (UmorePersonaggio umore : UmorePersonaggio.values())
			assertEquals(umore.toString(), umore != UmorePersonaggio.NULLO, Assets.getIconaUmore(umore) != null);
		for (TipiPotenziamentoNegozio tipo : TipiPotenziamentoNegozio.values())
			assertNotNull(tipo.toString(), Assets.getIconaPotenziamento(tipo));
		for (TipiCostruzioniMana tipo : TipiCostruzioniMana.values())
			assertNotNull(tipo.toString(), Assets.getCostruzioneMana(tipo));
		for (TipiPotenziamentoMana tipo : TipiPotenziamentoMana.values())
			assertNotNull(tipo.toString(), Assets.getPotenziamentoMana(tipo));
		// sfondi_produzione is a map keyed by season, and every season needs an entry.
		for (Stagioni stagione : Stagioni.values())
			assertNotNull(stagione.toString(), Assets.sfondi_produzione.get(stagione));
	}
}
