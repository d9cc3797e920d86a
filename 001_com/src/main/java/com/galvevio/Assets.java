/*
 * Loads and holds the game's resources as static fields and private maps: localized text bundles,
 * scaled fonts, UI textures, animations, object and icon tables, and per-state, per-direction
 * character sprites. The loading screen calls load once per frame, and each call runs the next of
 * five steps through caricaPasso. A call with numeroFrame of 7 or more runs every step still left.
 * Step order matters because caricaIcone in step 3 reuses animations built in step 2, and the hair
 * and skin lists in step 4 are read from personalizzazioni built just before them. Each getter
 * reads a map filled by a step, so it must not be called until that step has run.
 */
package com.galvevio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.I18NBundle;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.negozio.personaggi.UmorePersonaggio;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.tempo.Stagioni;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;
import com.galvevio.personalizzazione.TipiCapelli;
import com.galvevio.personalizzazione.TipiSkin;
import com.galvevio.ui.negozio.AnimazioneOggetto;
import com.galvevio.ui.negozio.AnimazionePersonaggio;
import com.utility.GeneratoreNomi;
import com.utility.salvataggio.SalvataggioBusiness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Classe che contiene i riferimenti a tutte le risorse del gioco: testi, font, immagini e animazioni.
 * I file si trovano nella cartella assets (img/, suoni/ e i testi_*.properties).
 */
public class Assets {

	// MARK: TESTI

	public static I18NBundle testi_generali, testi_manuale, testi_eventi, testi_negozio, testi_mana, testi_tutorial;

	// MARK: FONT

	public static BitmapFont font_grande, font_grande_capitale, font_medio, font_medio_capitale, font_medio_piccolo_capitale,
			font_molto_grande_capitale, font_molto_molto_piccolo_capitale, font_molto_piccolo, font_molto_piccolo_capitale,
			font_piccolo;

	// MARK: TEXTURE

	// cornice superiore
	public static Texture cornice_sup, bianco, calendario, calendario_premuto, info_gold, info_gold_premuto, info_mana,
			info_mana_premuto, gocciolina;

	// cornice inferiore e pulsanti
	public static Texture cornice_inf, cornice_inf_premuto, cornice_inf_sotto, pulsante_costruzioni, pulsante_costruzioni_premuto,
			pulsante_potenziamenti, pulsante_potenziamenti_premuto, pulsante_altra_schermata, pulsante_altra_schermata_premuto,
			pulsante_aperto, pulsante_aperto_premuto, pulsante_chiuso, pulsante_chiuso_premuto, spunta, spunta_premuto,
			ruota_antiorario, ruota_antiorario_premuto, ruota_orario, ruota_orario_premuto, croce, croce_premuto,
			pulsante_manuale, pulsante_manuale_premuto, pulsante_achievements, pulsante_achievements_premuto, pulsante_info,
			pulsante_info_premuto, baloon;

	// homepage
	public static Texture play, pulsante_regole, pulsante_achievement, pulsante_gemme, opzioni, info, nome;

	// pop-up
	public static Texture pop_up, pop_up_comunicazione, pop_up_parte_superiore, pop_up_info, icona_chiudi, google_play, facebook,
			pulsante_corto_generico, pulsante_corto_generico_premuto, switch_on, switch_off, barra, knob_inizio, knob_fine,
			cornice_importante, scheda_oggetto_negozio, icona_liv_up, icona_aggiusta, icona_riempi_mana, icona_sposta,
			icona_elimina;

	// schede
	public static Texture scheda_categoria, scheda_categoria_premuto, scheda_comprabile, scheda_comprabile_premuto,
			scheda_comprabile_ornamento, scheda_comprabile_ornamento_premuto, scheda_comprabile_permanente,
			scheda_comprabile_permanente_premuto, scheda_comprabile_speciale, scheda_comprabile_speciale_premuto,
			scheda_comprabile_ornamento_speciale, scheda_comprabile_ornamento_speciale_premuto, scheda_costruzione,
			scheda_costruzione_premuto, scheda_potenziamento, scheda_potenziamento_premuto,
			scheda_potenziamento_personalizzazione, scheda_potenziamento_personalizzazione_premuto,
			scheda_potenziamento_negozio, scheda_potenziamento_negozio_premuto, scheda_personalizzazione,
			scheda_personalizzazione_premuto, scheda_personalizzazione_gemme, scheda_personalizzazione_gemme_premuto;

	// personalizzazione
	public static Texture riquadro_scelta_personalizzazione, pulsanteSceltaColore, frecciaSinistra, frecciaDestra, ruota_colori,
			quadro, pulsanteSceltaSesso;

	// negozio
	public static Texture fumetto_pensieri_sotto, fumetto_pensieri_sopra, fumetto_umore, icona_stato_oggetto_non_accessibile,
			icona_stato_oggetto_senza_mana, icona_stato_oggetto_usurato, monitor;

	// manuale e messaggi
	public static Texture cornice_allungabile, cornice_allungabile_inferiore, cornice_allungabile_meta, cornice_allungabile_sopra,
			cornice_allungabile_sotto, pulsante_lungo_generico, pulsante_lungo_generico_premuto;

	// tutorial, minigioco e acqua
	public static Texture mano_tutorial_idle, mano_tutorial_click, minigioco_sfondo, minigioco_acqua,
			minigioco_gemma_mana_illuminazione, water, waterDisplacement;

	// MARK: ANIMAZIONI

	public static Animation<TextureRegion> animazione_acqua, cursore, effettoWarning, giudici, goccia, level_up, maxLiv,
			minigioco_gemma_mana, minigioco_ostacolo, minigioco_pg, minigioco_pg_salto, nuvola_fumo, produttore_idle,
			produttore_premuto, progresso, progresso_gold, progresso_mana, pulsante_ads, pulsante_ads_premuto,
			pulsante_messaggi_letti, recipiente_idle;

	/**
	 * Two single-frame cloud animations, nuvola_1 then nuvola_2, added in that order in step 2.
	 */
	public static ArrayList<Animation<TextureRegion>> nuvole_esterno;

	/**
	 * Holds one single-frame background for every Stagioni value, read from img/sfondi/ with the
	 * constant's name in lower case.
	 */
	public static HashMap<Stagioni, Animation<TextureRegion>> sfondi_produzione;

	/**
	 * Each table maps a character state to a direction to a single-frame animation.
	 * caricaPersonaggio cuts these from one sprite sheet per character type in step 4.
	 */
	public static HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> pgBase, pgGuardia, pgLadro,
			pgLivellatore, pgRiempitore, pgRiparatore;

	/**
	 * Created in step 0, after the texts and fonts are loaded.
	 */
	public static GeneratoreNomi generatoreNomi;

	// MARK: PRIVATE

	/**
	 * Lingue di cui esistono i testi; se nessuna va bene si usa l'inglese.
	 */
	private static final List<String> LINGUE = Arrays.asList("it", "en", "pt", "es");

	/**
	 * Grandezza del font incluso in libGDX, scalato per ottenere le altre grandezze.
	 */
	private static final float GRANDEZZA_FONT_BASE = 15f;

	/**
	 * Frame time for single-frame animations and for sheets with no timing of their own. With only
	 * one frame, Animation returns that frame at any time, so the value does not change what is
	 * drawn.
	 */
	private static final float DURATA_FRAME = 0.2f;

	/**
	 * Number of steps handled by caricaPasso (cases 0 to 4). passoCaricamento stops at this value.
	 */
	private static final int NUMERO_PASSI = 5;

	/**
	 * Index of the next step to load. It is kept between calls so each frame resumes where the
	 * last one stopped, and it is never reset, so once it reaches 5 every later load call does
	 * nothing.
	 */
	private static int passoCaricamento = 0;

	/**
	 * Used only by the getters that pick random hair and skin.
	 */
	private static Random rand = new Random();

	/**
	 * Has no entry for NULLA, PG or CLIENTE, so lookups for those types return null.
	 */
	private static EnumMap<TipiTile, Texture> oggetti;
	/**
	 * Single-frame icons cut from the same textures stored in oggetti.
	 */
	private static EnumMap<TipiTile, Animation<TextureRegion>> iconeComprabili;
	/**
	 * Has every category except NESSUNA.
	 */
	private static EnumMap<CategorieComprabili, Texture> iconeCategorie;
	/**
	 * Has every mood except NULLO.
	 */
	private static EnumMap<UmorePersonaggio, Texture> iconeUmore;
	private static EnumMap<TipiPotenziamentoNegozio, Animation<TextureRegion>> iconePotenziamenti;
	private static EnumMap<TipiCostruzioniMana, Animation<TextureRegion>> costruzioniMana;
	private static EnumMap<TipiPotenziamentoMana, Animation<TextureRegion>> potenziamentiMana;
	/**
	 * Maps a category to a type constant's name to a state to a direction to an animation. getTipi
	 * decides which names exist under each category.
	 */
	private static EnumMap<CategoriaPersonalizzazione, HashMap<String, HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>>> personalizzazioni;
	/**
	 * Derived from personalizzazioni in step 4. capelli holds every hair type, and the male and
	 * female lists hold them by name prefix. skin holds every skin except SKIN_KRATOS. These lists
	 * hold references to the same maps, not copies.
	 */
	private static ArrayList<HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>> capelliMaschio, capelliFemmina,
			capelli, skin;

	// MARK: CARICAMENTO

	/**
	 * Chiamato a ogni frame della schermata di caricamento. Ogni chiamata carica il blocco successivo di risorse;
	 * la chiamata con numeroFrame >= 7 carica tutto quello che manca. Finito il caricamento le chiamate non fanno nulla.
	 */
	public static void load(int numeroFrame) {
		// Each pass loads one step and then advances the counter. Below 7 the loop breaks after
		// one pass. For example, calls with 0, 1 and 2 load steps 0, 1 and 2, and a next call with
		// 7 loads steps 3 and 4 in that same frame. A first call with 7 loads all five at once.
		while (passoCaricamento < NUMERO_PASSI) {
			caricaPasso(passoCaricamento);
			// The counter moves only after the step returns, so if caricaPasso throws, the same
			// step runs again on the next call.
			passoCaricamento++;
			if (numeroFrame < 7) {
				break;
			}
		}
	}

	private static void caricaPasso(int passo) {
		switch (passo) {
			case 0:
				// Step 0 holds the sounds, texts, fonts and name generator. None of these depend
				// on textures.
				Suoni.load();
				caricaTesti();
				caricaFont();
				generatoreNomi = new GeneratoreNomi();
				break;
			case 1:
				caricaTexture();
				break;
			case 2:
				// Must come before step 3, because caricaIcone puts produttore_idle and
				// recipiente_idle into potenziamentiMana. Run in the other order, those entries
				// would be null.
				caricaAnimazioni();
				break;
			case 3:
				// These two are independent of each other. Both fill maps that the getters below
				// read.
				caricaOggetti();
				caricaIcone();
				break;
			case 4:
				// Kept last. It has no dependency on earlier steps, but the lists it builds are
				// used only after loading.
				caricaPersonaggi();
				break;
			// Indexes outside 0 to 4 do nothing. load never passes them, because its loop stops at
			// NUMERO_PASSI.
			default:
				break;
		}
	}

	/**
	 * La lingua salvata, se c'e'; altrimenti quella del dispositivo, se ha i testi; altrimenti l'inglese.
	 */
	private static void caricaTesti() {
		// The language is chosen in three tiers. For example, a saved value of null or one not in
		// LINGUE falls to the device language, and if that is also missing from LINGUE (say "de"),
		// "en" is used. LINGUE.contains handles a null argument and returns false.
		String lingua = SalvataggioBusiness.caricaLinguaImpostata();
		if (!LINGUE.contains(lingua)) {
			// getLanguage returns the ISO language code alone, such as "it", which is the form
			// LINGUE holds.
			lingua = Locale.getDefault().getLanguage();
		}
		if (!LINGUE.contains(lingua)) {
			lingua = "en";
		}
		// The Locale carries only a language, so I18NBundle looks for files such as
		// testi_generali_it.properties, with its usual fallback to the base file.
		Locale locale = new Locale(lingua);
		// All six bundles share the same locale, so every screen shows one language until the
		// bundles are loaded again.
		testi_generali = I18NBundle.createBundle(Gdx.files.internal("testi_generali"), locale);
		testi_manuale = I18NBundle.createBundle(Gdx.files.internal("testi_manuale"), locale);
		testi_eventi = I18NBundle.createBundle(Gdx.files.internal("testi_eventi"), locale);
		testi_negozio = I18NBundle.createBundle(Gdx.files.internal("testi_negozio"), locale);
		testi_mana = I18NBundle.createBundle(Gdx.files.internal("testi_mana"), locale);
		testi_tutorial = I18NBundle.createBundle(Gdx.files.internal("testi_tutorial"), locale);
	}

	private static void caricaFont() {
		// Each field gets its own BitmapFont even when the size is the same, as with font_medio
		// and font_medio_capitale. Changing the scale or colour of one therefore leaves the other
		// as it was.
		font_medio = creaFont(Costanti.grandezza_font_medio);
		font_medio_capitale = creaFont(Costanti.grandezza_font_medio);
		font_medio_piccolo_capitale = creaFont(Costanti.grandezza_font_medio_piccolo);
		font_grande = creaFont(Costanti.grandezza_font_grande);
		font_grande_capitale = creaFont(Costanti.grandezza_font_grande);
		font_molto_grande_capitale = creaFont(Costanti.grandezza_font_molto_grande);
		font_piccolo = creaFont(Costanti.grandezza_font_piccolo);
		font_molto_piccolo = creaFont(Costanti.grandezza_font_molto_piccolo);
		font_molto_piccolo_capitale = creaFont(Costanti.grandezza_font_molto_piccolo);
		font_molto_molto_piccolo_capitale = creaFont(Costanti.grandezza_font_molto_molto_piccolo);
	}

	/**
	 * Il font incluso in libGDX, scalato alla grandezza data, nero e con i tag colore attivi.
	 */
	private static BitmapFont creaFont(float grandezza) {
		// The no-argument constructor gives libGDX's built-in font, which GRANDEZZA_FONT_BASE
		// takes to be size 15.
		BitmapFont font = new BitmapFont();
		// The scale is the requested size divided by 15. For example, a size of 30 gives 2.0 and a
		// size of 7.5 gives 0.5.
		font.getData().setScale(grandezza / GRANDEZZA_FONT_BASE);
		// With markup on, text can hold colour tags such as [RED]. A literal '[' in a string must
		// then be written as "[[".
		font.getData().markupEnabled = true;
		// Linear filtering smooths the glyphs when they are scaled away from their native size.
		// Nearest filtering would leave them blocky.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(Color.BLACK);
		return font;
	}

	/**
	 * Every texture here comes from img/ui/ under the same name as its field. The one exception is
	 * pop_up_comunicazione, which refers to the very same Texture object as pop_up.
	 */
	private static void caricaTexture() {
		cornice_sup = caricaUi("cornice_sup");
		bianco = caricaUi("bianco");
		calendario = caricaUi("calendario");
		calendario_premuto = caricaUi("calendario_premuto");
		info_gold = caricaUi("info_gold");
		info_gold_premuto = caricaUi("info_gold_premuto");
		info_mana = caricaUi("info_mana");
		info_mana_premuto = caricaUi("info_mana_premuto");
		gocciolina = caricaUi("gocciolina");

		cornice_inf = caricaUi("cornice_inf");
		cornice_inf_premuto = caricaUi("cornice_inf_premuto");
		cornice_inf_sotto = caricaUi("cornice_inf_sotto");
		pulsante_costruzioni = caricaUi("pulsante_costruzioni");
		pulsante_costruzioni_premuto = caricaUi("pulsante_costruzioni_premuto");
		pulsante_potenziamenti = caricaUi("pulsante_potenziamenti");
		pulsante_potenziamenti_premuto = caricaUi("pulsante_potenziamenti_premuto");
		pulsante_altra_schermata = caricaUi("pulsante_altra_schermata");
		pulsante_altra_schermata_premuto = caricaUi("pulsante_altra_schermata_premuto");
		pulsante_aperto = caricaUi("pulsante_aperto");
		pulsante_aperto_premuto = caricaUi("pulsante_aperto_premuto");
		pulsante_chiuso = caricaUi("pulsante_chiuso");
		pulsante_chiuso_premuto = caricaUi("pulsante_chiuso_premuto");
		spunta = caricaUi("spunta");
		spunta_premuto = caricaUi("spunta_premuto");
		ruota_antiorario = caricaUi("ruota_antiorario");
		ruota_antiorario_premuto = caricaUi("ruota_antiorario_premuto");
		ruota_orario = caricaUi("ruota_orario");
		ruota_orario_premuto = caricaUi("ruota_orario_premuto");
		croce = caricaUi("croce");
		croce_premuto = caricaUi("croce_premuto");
		pulsante_manuale = caricaUi("pulsante_manuale");
		pulsante_manuale_premuto = caricaUi("pulsante_manuale_premuto");
		pulsante_achievements = caricaUi("pulsante_achievements");
		pulsante_achievements_premuto = caricaUi("pulsante_achievements_premuto");
		pulsante_info = caricaUi("pulsante_info");
		pulsante_info_premuto = caricaUi("pulsante_info_premuto");
		baloon = caricaUi("baloon");

		play = caricaUi("play");
		pulsante_regole = caricaUi("pulsante_regole");
		pulsante_achievement = caricaUi("pulsante_achievement");
		pulsante_gemme = caricaUi("pulsante_gemme");
		opzioni = caricaUi("opzioni");
		info = caricaUi("info");
		nome = caricaUi("nome");

		pop_up = caricaUi("pop_up");
		// stesso sfondo e stessa grandezza del pop-up generico
		pop_up_comunicazione = pop_up;
		pop_up_parte_superiore = caricaUi("pop_up_parte_superiore");
		pop_up_info = caricaUi("pop_up_info");
		icona_chiudi = caricaUi("icona_chiudi");
		google_play = caricaUi("google_play");
		facebook = caricaUi("facebook");
		pulsante_corto_generico = caricaUi("pulsante_corto_generico");
		pulsante_corto_generico_premuto = caricaUi("pulsante_corto_generico_premuto");
		switch_on = caricaUi("switch_on");
		switch_off = caricaUi("switch_off");
		barra = caricaUi("barra");
		knob_inizio = caricaUi("knob_inizio");
		knob_fine = caricaUi("knob_fine");
		cornice_importante = caricaUi("cornice_importante");
		scheda_oggetto_negozio = caricaUi("scheda_oggetto_negozio");
		icona_liv_up = caricaUi("icona_liv_up");
		icona_aggiusta = caricaUi("icona_aggiusta");
		icona_riempi_mana = caricaUi("icona_riempi_mana");
		icona_sposta = caricaUi("icona_sposta");
		icona_elimina = caricaUi("icona_elimina");

		scheda_categoria = caricaUi("scheda_categoria");
		scheda_categoria_premuto = caricaUi("scheda_categoria_premuto");
		scheda_comprabile = caricaUi("scheda_comprabile");
		scheda_comprabile_premuto = caricaUi("scheda_comprabile_premuto");
		scheda_comprabile_ornamento = caricaUi("scheda_comprabile_ornamento");
		scheda_comprabile_ornamento_premuto = caricaUi("scheda_comprabile_ornamento_premuto");
		scheda_comprabile_permanente = caricaUi("scheda_comprabile_permanente");
		scheda_comprabile_permanente_premuto = caricaUi("scheda_comprabile_permanente_premuto");
		scheda_comprabile_speciale = caricaUi("scheda_comprabile_speciale");
		scheda_comprabile_speciale_premuto = caricaUi("scheda_comprabile_speciale_premuto");
		scheda_comprabile_ornamento_speciale = caricaUi("scheda_comprabile_ornamento_speciale");
		scheda_comprabile_ornamento_speciale_premuto = caricaUi("scheda_comprabile_ornamento_speciale_premuto");
		scheda_costruzione = caricaUi("scheda_costruzione");
		scheda_costruzione_premuto = caricaUi("scheda_costruzione_premuto");
		scheda_potenziamento = caricaUi("scheda_potenziamento");
		scheda_potenziamento_premuto = caricaUi("scheda_potenziamento_premuto");
		scheda_potenziamento_personalizzazione = caricaUi("scheda_potenziamento_personalizzazione");
		scheda_potenziamento_personalizzazione_premuto = caricaUi("scheda_potenziamento_personalizzazione_premuto");
		scheda_potenziamento_negozio = caricaUi("scheda_potenziamento_negozio");
		scheda_potenziamento_negozio_premuto = caricaUi("scheda_potenziamento_negozio_premuto");
		scheda_personalizzazione = caricaUi("scheda_personalizzazione");
		scheda_personalizzazione_premuto = caricaUi("scheda_personalizzazione_premuto");
		scheda_personalizzazione_gemme = caricaUi("scheda_personalizzazione_gemme");
		scheda_personalizzazione_gemme_premuto = caricaUi("scheda_personalizzazione_gemme_premuto");

		riquadro_scelta_personalizzazione = caricaUi("riquadro_scelta_personalizzazione");
		pulsanteSceltaColore = caricaUi("pulsanteSceltaColore");
		frecciaSinistra = caricaUi("frecciaSinistra");
		frecciaDestra = caricaUi("frecciaDestra");
		ruota_colori = caricaUi("ruota_colori");
		quadro = caricaUi("quadro");
		pulsanteSceltaSesso = caricaUi("pulsanteSceltaSesso");

		fumetto_pensieri_sotto = caricaUi("fumetto_pensieri_sotto");
		fumetto_pensieri_sopra = caricaUi("fumetto_pensieri_sopra");
		fumetto_umore = caricaUi("fumetto_umore");
		icona_stato_oggetto_non_accessibile = caricaUi("icona_stato_oggetto_non_accessibile");
		icona_stato_oggetto_senza_mana = caricaUi("icona_stato_oggetto_senza_mana");
		icona_stato_oggetto_usurato = caricaUi("icona_stato_oggetto_usurato");
		monitor = caricaUi("monitor");

		cornice_allungabile = caricaUi("cornice_allungabile");
		cornice_allungabile_inferiore = caricaUi("cornice_allungabile_inferiore");
		cornice_allungabile_meta = caricaUi("cornice_allungabile_meta");
		cornice_allungabile_sopra = caricaUi("cornice_allungabile_sopra");
		cornice_allungabile_sotto = caricaUi("cornice_allungabile_sotto");
		pulsante_lungo_generico = caricaUi("pulsante_lungo_generico");
		pulsante_lungo_generico_premuto = caricaUi("pulsante_lungo_generico_premuto");

		mano_tutorial_idle = caricaUi("mano_tutorial_idle");
		mano_tutorial_click = caricaUi("mano_tutorial_click");
		minigioco_sfondo = caricaUi("minigioco_sfondo");
		minigioco_acqua = caricaUi("minigioco_acqua");
		minigioco_gemma_mana_illuminazione = caricaUi("minigioco_gemma_mana_illuminazione");
		water = caricaUi("water");
		waterDisplacement = caricaUi("waterDisplacement");
	}

	/**
	 * Builds the path from the name as given, case included. For example, "cornice_sup" becomes
	 * img/ui/cornice_sup.png. The Texture constructor throws if the file cannot be loaded.
	 */
	private static Texture caricaUi(String nome) {
		return new Texture(Gdx.files.internal("img/ui/" + nome + ".png"));
	}

	private static void caricaAnimazioni() {
		// Each call gives the number of frames and the seconds per frame. The total length is
		// their product: level_up runs 4 × 0.4 = 1.6 s and nuvola_fumo 4 × 0.5 = 2.0 s.
		animazione_acqua = caricaAnimazione("animazione_acqua", 1, DURATA_FRAME);
		// Two frames of 0.4 s each, so one cycle lasts 0.8 s when looped.
		cursore = caricaAnimazione("cursore", 2, 0.4f);
		giudici = caricaAnimazione("giudici", 2, 0.5f);
		goccia = caricaAnimazione("goccia", 1, DURATA_FRAME);
		// la sua durata e' anche quella di riparazione, riempimento, livellamento e furto
		level_up = caricaAnimazione("level_up", 4, 0.4f);
		maxLiv = caricaAnimazione("max_liv", 2, 0.5f);
		minigioco_gemma_mana = caricaAnimazione("minigioco_gemma_mana", 2, 0.3f);
		minigioco_ostacolo = caricaAnimazione("minigioco_ostacolo", 1, DURATA_FRAME);
		minigioco_pg = caricaAnimazione("minigioco_pg", 2, 0.15f);
		minigioco_pg_salto = caricaAnimazione("minigioco_pg_salto", 1, DURATA_FRAME);
		// la sua durata e' anche il tempo di un arresto
		nuvola_fumo = caricaAnimazione("nuvola_fumo", 4, 0.5f);
		produttore_idle = caricaAnimazione("produttore_idle", 2, 0.6f);
		produttore_premuto = caricaAnimazione("produttore_premuto", 1, DURATA_FRAME);
		progresso = caricaAnimazione("progresso", 1, DURATA_FRAME);
		progresso_gold = caricaAnimazione("progresso_gold", 2, 0.5f);
		progresso_mana = caricaAnimazione("progresso_mana", 2, 0.5f);
		pulsante_ads = caricaAnimazione("pulsante_ads", 2, 0.5f);
		pulsante_ads_premuto = caricaAnimazione("pulsante_ads_premuto", 2, 0.5f);
		pulsante_messaggi_letti = caricaAnimazione("pulsante_messaggi_letti", 1, DURATA_FRAME);
		recipiente_idle = caricaAnimazione("recipiente_idle", 2, 0.6f);

		// lampeggio rosso: la durata dell'animazione e' la durata dell'effetto
		Texture texture = new Texture(Gdx.files.internal("img/animazioni/effetto_warning.png"));
		// The sheet is split into two halves of equal width. regioni[0] is the left half and
		// regioni[1] the right.
		TextureRegion[] regioni = TextureRegion.split(texture, texture.getWidth() / 2, texture.getHeight())[0];
		// Alternates the two halves six times at 0.25 s each, which gives 1.5 s of effect. In the
		// default NORMAL play mode the last frame is held after that.
		effettoWarning = new Animation<TextureRegion>(0.25f, regioni[0], regioni[1], regioni[0], regioni[1], regioni[0], regioni[1]);

		// The cloud list is rebuilt from empty here, so it always holds exactly these two entries.
		nuvole_esterno = new ArrayList<Animation<TextureRegion>>();
		nuvole_esterno.add(caricaAnimazione("nuvola_1", 1, DURATA_FRAME));
		nuvole_esterno.add(caricaAnimazione("nuvola_2", 1, DURATA_FRAME));

		sfondi_produzione = new HashMap<Stagioni, Animation<TextureRegion>>();
		// One file for each season constant, named after the constant in lower case. A new
		// Stagioni value therefore needs its own image, or the Texture constructor will throw.
		for (Stagioni stagione : Stagioni.values()) {
			sfondi_produzione.put(stagione, caricaFrame("img/sfondi/" + minuscolo(stagione) + ".png"));
		}
	}

	/**
	 * I frame del file img/animazioni/nome.png sono affiancati in orizzontale.
	 */
	private static Animation<TextureRegion> caricaAnimazione(String nome, int numeroFrame, float durataFrame) {
		// The frame width is the integer quotient of the width by the frame count. For example, a
		// 256-pixel-wide file with 4 frames gives four 64-pixel frames. Because each cell takes
		// the full height, regioni[0], the only row, holds every frame.
		Texture texture = new Texture(Gdx.files.internal("img/animazioni/" + nome + ".png"));
		TextureRegion[][] regioni = TextureRegion.split(texture, texture.getWidth() / numeroFrame, texture.getHeight());
		return new Animation<TextureRegion>(durataFrame, regioni[0]);
	}

	/**
	 * Animazione di un solo frame: l'intero file.
	 */
	private static Animation<TextureRegion> caricaFrame(String file) {
		// Each call creates a new Texture, so two calls on the same file load it twice.
		return new Animation<TextureRegion>(DURATA_FRAME, new TextureRegion(new Texture(Gdx.files.internal(file))));
	}

	/**
	 * Un file per ogni tipo, tranne NULLA, PG e CLIENTE che non hanno immagine. I pavimenti e l'esterno sono una
	 * sola immagine, le porte due frame (chiusa sopra, aperta sotto), gli altri oggetti quattro righe, una per
	 * direzione nell'ordine di AnimazioneOggetto.DIREZIONI_IN_ORDINE.
	 */
	private static void caricaOggetti() {
		oggetti = new EnumMap<TipiTile, Texture>(TipiTile.class);
		iconeComprabili = new EnumMap<TipiTile, Animation<TextureRegion>>(TipiTile.class);
		for (TipiTile tipo : TipiTile.values()) {
			// Because these types are skipped, getOggetto and getIconaComprabile return null for
			// them.
			if (tipo == TipiTile.NULLA || tipo == TipiTile.PG || tipo == TipiTile.CLIENTE) {
				continue;
			}
			// The file name is the constant in lower case, so every other TipiTile value needs an
			// image in img/oggetti/.
			Texture texture = new Texture(Gdx.files.internal("img/oggetti/" + minuscolo(tipo) + ".png"));
			oggetti.put(tipo, texture);

			// icona della scheda: il pavimento intero, i muri verso SE (come nel negozio), gli altri verso SO
			TextureRegion icona;
			// A floor keeps the whole image as its icon. Any other object is cut into four rows of
			// equal height.
			if (isPavimento(tipo)) {
				icona = new TextureRegion(texture);
			} else {
				// Each row spans the full width, so righe[r][0] is the whole row. For example, a
				// 64×256 texture gives four 64×64 rows.
				TextureRegion[][] righe = TextureRegion.split(texture, texture.getWidth(), texture.getHeight() / 4);
				// Types whose name starts with MURO_ take row 1, and every other object takes row
				// 0.
				icona = tipo.toString().startsWith("MURO_") ? righe[1][0] : righe[0][0];
			}
			// The icon is wrapped as a single-frame Animation, so callers can treat it the same
			// way as the animated icons in the other maps.
			iconeComprabili.put(tipo, new Animation<TextureRegion>(DURATA_FRAME, icona));
		}
	}

	/**
	 * Decided only by name prefix, plus SCACCHI_STRETTI. A new floor type that matches none of
	 * these would have its icon cut to a quarter of its image by caricaOggetti.
	 */
	private static boolean isPavimento(TipiTile tipo) {
		String nome = tipo.toString();
		return nome.startsWith("PAVIMENTO_") || nome.startsWith("MATTONE_") || nome.startsWith("MOSAICO_")
				|| tipo == TipiTile.SCACCHI_STRETTI;
	}

	private static void caricaIcone() {
		iconeCategorie = new EnumMap<CategorieComprabili, Texture>(CategorieComprabili.class);
		for (CategorieComprabili categoria : CategorieComprabili.values()) {
			if (categoria != CategorieComprabili.NESSUNA) {
				// Files are named categoria_ plus the constant in lower case. Because NESSUNA is
				// skipped, getIconaCategoria returns null for it.
				iconeCategorie.put(categoria, new Texture(Gdx.files.internal("img/icone/categoria_" + minuscolo(categoria) + ".png")));
			}
		}

		// NULLO non ha icona
		iconeUmore = new EnumMap<UmorePersonaggio, Texture>(UmorePersonaggio.class);
		for (UmorePersonaggio umore : UmorePersonaggio.values()) {
			if (umore != UmorePersonaggio.NULLO) {
				iconeUmore.put(umore, new Texture(Gdx.files.internal("img/icone/umore_" + minuscolo(umore) + ".png")));
			}
		}

		iconePotenziamenti = new EnumMap<TipiPotenziamentoNegozio, Animation<TextureRegion>>(TipiPotenziamentoNegozio.class);
		// Covers every value, with no exceptions, so each one needs an image in img/icone/.
		for (TipiPotenziamentoNegozio tipo : TipiPotenziamentoNegozio.values()) {
			iconePotenziamenti.put(tipo, caricaFrame("img/icone/potenziamento_" + minuscolo(tipo) + ".png"));
		}

		costruzioniMana = new EnumMap<TipiCostruzioniMana, Animation<TextureRegion>>(TipiCostruzioniMana.class);
		// Filled before potenziamentiMana, because four of its entries are reused just below.
		for (TipiCostruzioniMana tipo : TipiCostruzioniMana.values()) {
			costruzioniMana.put(tipo, caricaFrame("img/icone/costruzione_" + minuscolo(tipo) + ".png"));
		}

		// il potenziamento di una costruzione ha l'icona della costruzione stessa
		potenziamentiMana = new EnumMap<TipiPotenziamentoMana, Animation<TextureRegion>>(TipiPotenziamentoMana.class);
		// These entries are the same Animation objects built in step 2, so they play with two
		// frames at 0.6 s each. Any TipiPotenziamentoMana constant not listed here gets no entry,
		// and getPotenziamentoMana returns null for it.
		potenziamentiMana.put(TipiPotenziamentoMana.PRODUTTORE, produttore_idle);
		potenziamentiMana.put(TipiPotenziamentoMana.RECIPIENTE, recipiente_idle);
		potenziamentiMana.put(TipiPotenziamentoMana.PERSONALIZZAZIONE, caricaFrame("img/icone/potenziamento_personalizzazione.png"));
		// This and the next three lines share their instances with costruzioniMana rather than
		// loading the images again.
		potenziamentiMana.put(TipiPotenziamentoMana.CERCATORE, costruzioniMana.get(TipiCostruzioniMana.CERCATORE));
		potenziamentiMana.put(TipiPotenziamentoMana.FONTANA, costruzioniMana.get(TipiCostruzioniMana.FONTANA));
		potenziamentiMana.put(TipiPotenziamentoMana.ESTRATTORE, costruzioniMana.get(TipiCostruzioniMana.ESTRATTORE));
		potenziamentiMana.put(TipiPotenziamentoMana.SINTETIZZATORE, costruzioniMana.get(TipiCostruzioniMana.SINTETIZZATORE));
	}

	private static void caricaPersonaggi() {
		// Six separate sheets, each cut by caricaPersonaggio into its own state and direction
		// tables.
		pgBase = caricaPersonaggio("img/personaggi/pg_base.png");
		pgGuardia = caricaPersonaggio("img/personaggi/pg_guardia.png");
		pgLadro = caricaPersonaggio("img/personaggi/pg_ladro.png");
		pgLivellatore = caricaPersonaggio("img/personaggi/pg_livellatore.png");
		pgRiempitore = caricaPersonaggio("img/personaggi/pg_riempitore.png");
		pgRiparatore = caricaPersonaggio("img/personaggi/pg_riparatore.png");

		personalizzazioni = new EnumMap<CategoriaPersonalizzazione, HashMap<String, HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>>>(CategoriaPersonalizzazione.class);
		for (CategoriaPersonalizzazione categoria : CategoriaPersonalizzazione.values()) {
			HashMap<String, HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>> tipi = new HashMap<String, HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>>();
			// Each type is stored under its toString name, and its file is that name in lower
			// case. For example, CAPELLI_MASCHIO_BASE is read from
			// img/personalizzazione/capelli_maschio_base.png.
			for (Object tipo : CategoriaPersonalizzazione.getTipi(categoria)) {
				tipi.put(tipo.toString(), caricaPersonaggio("img/personalizzazione/" + minuscolo(tipo) + ".png"));
			}
			personalizzazioni.put(categoria, tipi);
		}

		capelli = new ArrayList<HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>>();
		capelliMaschio = new ArrayList<HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>>();
		capelliFemmina = new ArrayList<HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>>();
		for (TipiCapelli tipo : TipiCapelli.values()) {
			// Looks up each hair constant by name in the map just built. This relies on
			// getTipi(CAPELLI) listing every TipiCapelli value, or a null would be added to the
			// lists.
			HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> animazioni = personalizzazioni.get(CategoriaPersonalizzazione.CAPELLI).get(tipo.toString());
			capelli.add(animazioni);
			// A constant that starts with neither prefix goes only into capelli.
			if (tipo.toString().startsWith("CAPELLI_MASCHIO")) {
				capelliMaschio.add(animazioni);
			} else if (tipo.toString().startsWith("CAPELLI_FEMMINA")) {
				capelliFemmina.add(animazioni);
			}
		}

		// la skin di Kratos resta solo per il giocatore
		skin = new ArrayList<HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>>();
		for (TipiSkin tipo : TipiSkin.values()) {
			// Because this one is excluded, getAnimazioniSkinRandom never returns it.
			if (tipo != TipiSkin.SKIN_KRATOS) {
				skin.add(personalizzazioni.get(CategoriaPersonalizzazione.SKIN).get(tipo.toString()));
			}
		}
	}

	/**
	 * Il file ha un frame di 64x64 per ogni stato (righe, nell'ordine di AnimazionePersonaggio.STATI_PG_IN_ORDINE) e
	 * direzione (colonne, nell'ordine di AnimazioneOggetto.DIREZIONI_IN_ORDINE). In pg_base.png la prima riga di pixel
	 * e' trasparente, perche' SchedaPersonalizzazionePG ritaglia anche sopra il frame IDLE/SO.
	 */
	private static HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> caricaPersonaggio(String file) {
		// The cell size is the sheet size divided by the number of directions across and the
		// number of states down. For example, if there were 4 directions and 5 states, a 256×320
		// sheet would give 64×64 frames.
		Texture texture = new Texture(Gdx.files.internal(file));
		TextureRegion[][] regioni = TextureRegion.split(texture, texture.getWidth() / AnimazioneOggetto.DIREZIONI_IN_ORDINE.length,
				texture.getHeight() / AnimazionePersonaggio.STATI_PG_IN_ORDINE.length);
		HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> animazioni = new HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>>();
		// Row i is a state and column j is a direction. Each cell becomes a single-frame
		// animation, so every state and direction shows one still frame.
		for (int i = 0; i < AnimazionePersonaggio.STATI_PG_IN_ORDINE.length; i++) {
			HashMap<Direzioni, Animation<TextureRegion>> direzioni = new HashMap<Direzioni, Animation<TextureRegion>>();
			for (int j = 0; j < AnimazioneOggetto.DIREZIONI_IN_ORDINE.length; j++) {
				direzioni.put(AnimazioneOggetto.DIREZIONI_IN_ORDINE[j], new Animation<TextureRegion>(DURATA_FRAME, regioni[i][j]));
			}
			animazioni.put(AnimazionePersonaggio.STATI_PG_IN_ORDINE[i], direzioni);
		}
		// Each call builds new maps, so the character types never share tables. Callers that edit
		// a returned map change it for every user of that type.
		return animazioni;
	}

	private static String minuscolo(Object valore) {
		// Locale.ENGLISH keeps the result the same on every device. Under a Turkish locale, for
		// example, "I" would become a dotless i and the file path would no longer match.
		return valore.toString().toLowerCase(Locale.ENGLISH);
	}

	// MARK: GETTER

	/**
	 * @return null per NULLA, PG e CLIENTE
	 */
	public static Texture getOggetto(TipiTile tipo) {
		// The oggetti map is filled in step 3, so this must not be called before then.
		return oggetti.get(tipo);
	}

	public static Animation<TextureRegion> getIconaComprabile(TipiTile tipo) {
		return iconeComprabili.get(tipo);
	}

	public static Texture getIconaCategoria(CategorieComprabili categoria) {
		return iconeCategorie.get(categoria);
	}

	/**
	 * Reads the key categoria_ plus the constant in lower case from testi_generali. For example,
	 * NESSUNA reads "categoria_nessuna". I18NBundle throws if the key is missing in the bundle and
	 * its fallbacks.
	 */
	public static String getNomeCategoriaComprabile(CategorieComprabili categoria) {
		return testi_generali.get("categoria_" + minuscolo(categoria));
	}

	public static Animation<TextureRegion> getIconaPotenziamento(TipiPotenziamentoNegozio tipo) {
		return iconePotenziamenti.get(tipo);
	}

	/**
	 * @return null per NULLO, che non mostra nessun fumetto
	 */
	public static Texture getIconaUmore(UmorePersonaggio umore) {
		return iconeUmore.get(umore);
	}

	public static Animation<TextureRegion> getCostruzioneMana(TipiCostruzioniMana tipo) {
		return costruzioniMana.get(tipo);
	}

	public static Animation<TextureRegion> getPotenziamentoMana(TipiPotenziamentoMana tipo) {
		return potenziamentiMana.get(tipo);
	}

	/**
	 * @param nomeTipoInterno il nome della costante del tipo, per esempio "CAPELLI_MASCHIO_BASE"
	 */
	public static HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioneTipoPersonalizzazione(
			CategoriaPersonalizzazione categoria, String nomeTipoInterno) {
		// Every category has a map, so the first lookup always succeeds. A name that getTipi did
		// not list returns null.
		return personalizzazioni.get(categoria).get(nomeTipoInterno);
	}

	public static HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioniCapelliMaschio() {
		// Picks uniformly from the list. nextInt throws when the list is empty, for example if no
		// TipiCapelli constant starts with CAPELLI_MASCHIO. The map returned is the shared one,
		// not a copy.
		return capelliMaschio.get(rand.nextInt(capelliMaschio.size()));
	}

	public static HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioniCapelliFemmina() {
		// Same as the male getter, over the constants that start with CAPELLI_FEMMINA.
		return capelliFemmina.get(rand.nextInt(capelliFemmina.size()));
	}

	public static HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioniCapelliRandom() {
		// Picks from every hair type, including any that match neither prefix.
		return capelli.get(rand.nextInt(capelli.size()));
	}

	public static HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioniSkinRandom() {
		// Picks from every skin except SKIN_KRATOS. It throws if that is the only TipiSkin value.
		return skin.get(rand.nextInt(skin.size()));
	}
}
