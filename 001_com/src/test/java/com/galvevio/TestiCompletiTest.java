/*
 * Gathers the keys in two ways, then checks them against the property files under assets.
 * chiaviLetterali scans the Java sources for calls on a testi_ field and takes the string literals
 * of each argument, using argomento to find where the call closes. aggiungiChiaviCostruite adds
 * the keys the code assembles at run time, from enum constants, fixed counts and numbers read out
 * of two source files. Both paths are relative, so the tests must run with the module root as
 * working directory. Failures are collected and reported together, one line each.
 */
package com.galvevio;

import static org.junit.Assert.assertTrue;

import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.StatiCompera;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.personaggi.UmorePersonaggio;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every text key the code reads must be in testi_<bundle>_<lang>.properties for each language,
 * and the four files of a bundle must hold the same keys.
 */
public class TestiCompletiTest {

	private static final File SORGENTI = new File("src/main/java");
	private static final File ASSETS = new File("assets");
	/**
	 * A call on a testi_ field whose name is not in this list is skipped by the scan.
	 */
	private static final String[] BUNDLE = {"generali", "manuale", "eventi", "negozio", "mana", "tutorial"};
	/**
	 * The first language, en, is the reference that the second test compares the others with.
	 */
	private static final String[] LINGUE = {"en", "it", "pt", "es"};

	@Test
	public void ogniChiaveLettaDalCodiceCeInOgniLingua() throws IOException {
		Map<String, Set<String>> chiavi = chiaviLetterali();
		aggiungiChiaviCostruite(chiavi);
		List<String> mancanti = new ArrayList<>();
		for (String bundle : BUNDLE) {
			for (String lingua : LINGUE) {
				Properties testi = carica(bundle, lingua);
				for (String chiave : chiavi.get(bundle)) {
					// Collected rather than asserted at once, so one run lists every missing key
					// of every file.
					if (!testi.containsKey(chiave)) mancanti.add("testi_" + bundle + "_" + lingua + ": " + chiave);
				}
			}
		}
		assertTrue("Chiavi mancanti:\n" + String.join("\n", mancanti), mancanti.isEmpty());
	}

	@Test
	public void leQuattroLingueHannoLeStesseChiavi() throws IOException {
		List<String> differenze = new ArrayList<>();
		for (String bundle : BUNDLE) {
			Set<String> riferimento = carica(bundle, LINGUE[0]).stringPropertyNames();
			for (String lingua : LINGUE) {
				Set<String> chiavi = carica(bundle, lingua).stringPropertyNames();
				// Checked both ways, so a key missing from a file and a key that only that file
				// has are each listed; en compared with itself adds nothing.
				for (String chiave : riferimento) if (!chiavi.contains(chiave)) differenze.add("testi_" + bundle + "_" + lingua + " non ha " + chiave);
				for (String chiave : chiavi) if (!riferimento.contains(chiave)) differenze.add("testi_" + bundle + "_" + lingua + " ha in piu' " + chiave);
			}
		}
		assertTrue(String.join("\n", differenze), differenze.isEmpty());
	}

	/**
	 * Keys written whole in the code: every string literal inside testi_<bundle>.get(...) when
	 * the argument joins nothing with "+" (a ternary gives both of its keys).
	 */
	private static Map<String, Set<String>> chiaviLetterali() throws IOException {
		Map<String, Set<String>> chiavi = new HashMap<>();
		for (String bundle : BUNDLE) chiavi.put(bundle, new TreeSet<String>());
		// \w takes underscores too, so the group holds the whole bundle name, for example generali
		// in testi_generali.get(.
		Pattern chiamata = Pattern.compile("testi_(\\w+)\\.get\\(");
		Pattern letterale = Pattern.compile("\"([^\"]*)\"");
		List<File> sorgenti = new ArrayList<>();
		try (Stream<java.nio.file.Path> file = Files.walk(SORGENTI.toPath())) {
			// Files.walk also visits subfolders, and the try block closes its stream.
			file.filter(p -> p.toString().endsWith(".java")).forEach(p -> sorgenti.add(p.toFile()));
		}
		for (File sorgente : sorgenti) {
			String testo = leggi(sorgente);
			Matcher m = chiamata.matcher(testo);
			while (m.find()) {
				if (!chiavi.containsKey(m.group(1))) continue;
				// m.end() points just after the opening parenthesis, so argomento returns the
				// whole argument text.
				String argomento = argomento(testo, m.end());
				// An argument joined with + is built at run time, for example
				// testi_eventi.get("mensile_" + i); such keys come from aggiungiChiaviCostruite
				// instead.
				if (argomento.contains("+")) continue;
				// Every literal in the argument counts, including those inside nested calls.
				Matcher l = letterale.matcher(argomento);
				while (l.find()) chiavi.get(m.group(1)).add(l.group(1));
			}
		}
		return chiavi;
	}

	/** The text up to the parenthesis that closes the one opened before inizio. */
	private static String argomento(String testo, int inizio) {
		// Starts at 1 for the parenthesis already passed, and every ( and ) counts, even inside
		// string literals. For a(b)) the depth goes 2, 1, 0 and a(b) is returned; if nothing
		// closes it, the rest of the text is returned.
		int profondita = 1;
		for (int i = inizio; i < testo.length(); i++) {
			char c = testo.charAt(i);
			if (c == '(') profondita++;
			if (c == ')' && --profondita == 0) return testo.substring(inizio, i);
		}
		return testo.substring(inizio);
	}

	/** Keys the code builds from enum names, counters and fixed parts. */
	private static void aggiungiChiaviCostruite(Map<String, Set<String>> chiavi) throws IOException {
		// Each tutorial key is its constant in lower case with no suffix, while mana buildings and
		// upgrades and shop upgrades each need a _nome and a _descrizione key.
		for (TipoTutorial t : TipoTutorial.values()) chiavi.get("tutorial").add(minuscolo(t));
		for (TipiCostruzioniMana t : TipiCostruzioniMana.values()) nomeEDescrizione(chiavi.get("mana"), minuscolo(t));
		for (TipiPotenziamentoMana t : TipiPotenziamentoMana.values()) nomeEDescrizione(chiavi.get("mana"), "potenziamento_" + minuscolo(t));
		for (TipiPotenziamentoNegozio t : TipiPotenziamentoNegozio.values()) nomeEDescrizione(chiavi.get("negozio"), minuscolo(t));
		// Every tile the shop sells, as NegozioBusiness lists them, plus the safe's name.
		Matcher tile = Pattern.compile("categorie\\.put\\(TipiTile\\.(\\w+)")
				.matcher(leggi(new File(SORGENTI, "com/galvevio/helper/negozio/NegozioBusiness.java")));
		while (tile.find()) nomeEDescrizione(chiavi.get("negozio"), tile.group(1).toLowerCase(Locale.ENGLISH));
		// The safe has only a name key, with no description.
		chiavi.get("negozio").add("cassaforte_nome");
		chiavi.get("eventi").add("terremoto");
		chiavi.get("eventi").add("perdita_mana");
		// For i = 0, 1 and 2 this adds the monthly event, its four si/no and positivo/negativo
		// outcomes, the rankings 1 to 3, and one text per mood.
		for (int i = 0; i < 3; i++) {
			chiavi.get("eventi").add("mensile_" + i);
			for (String risposta : new String[] {"si", "no"}) {
				for (String esito : new String[] {"positivo", "negativo"}) chiavi.get("eventi").add("mensile_" + risposta + "_" + esito + "_" + i);
			}
			chiavi.get("generali").add("classifica_" + (i + 1));
			for (UmorePersonaggio u : UmorePersonaggio.values()) chiavi.get("generali").add("umore_cliente_" + minuscolo(u) + "_" + i);
		}
		String manuale = leggi(new File(SORGENTI, "com/galvevio/screens/ScreenManuale.java"));
		for (String sezione : new String[] {"mana", "negozio"}) {
			// The count is read from the source text, so the declaration must keep the form
			// NUM_MANUALI_MANA = 3 with single spaces, or assertTrue fails. A count of 3 gives
			// mana_0 to mana_2, each with its _descrizione.
			Matcher numero = Pattern.compile("NUM_MANUALI_" + sezione.toUpperCase(Locale.ENGLISH) + " = (\\d+)").matcher(manuale);
			assertTrue(numero.find());
			for (int i = 0; i < Integer.parseInt(numero.group(1)); i++) {
				chiavi.get("manuale").add(sezione + "_" + i);
				chiavi.get("manuale").add(sezione + "_" + i + "_descrizione");
			}
		}
		// Months 1 to 12, each with a short and a long name.
		for (int i = 1; i <= 12; i++) {
			chiavi.get("generali").add("mese_" + i);
			chiavi.get("generali").add("mese_esteso_" + i);
		}
		// Only the categories in CATEGORIE_OGGETTI_USABILI need a specific wish text, while every
		// category except NESSUNA needs a name.
		for (CategorieComprabili c : CategorieComprabili.CATEGORIE_OGGETTI_USABILI) chiavi.get("generali").add("desiderio_cliente_" + minuscolo(c) + "_specifico");
		for (CategorieComprabili c : CategorieComprabili.values()) if (c != CategorieComprabili.NESSUNA) chiavi.get("generali").add("categoria_" + minuscolo(c));
		for (CategoriaPersonalizzazione c : CategoriaPersonalizzazione.values()) chiavi.get("generali").add(minuscolo(c));
		for (StatiCompera s : StatiCompera.values()) chiavi.get("generali").add(minuscolo(s));
	}

	private static void nomeEDescrizione(Set<String> chiavi, String tipo) {
		chiavi.add(tipo + "_nome");
		chiavi.add(tipo + "_descrizione");
	}

	private static String minuscolo(Object costante) {
		return costante.toString().toLowerCase(Locale.ENGLISH);
	}

	private static Properties carica(String bundle, String lingua) throws IOException {
		Properties testi = new Properties();
		// A missing file throws here, ending the test with an error instead of the list.
		// Properties.load with a stream reads the file as ISO-8859-1.
		try (InputStream in = new FileInputStream(new File(ASSETS, "testi_" + bundle + "_" + lingua + ".properties"))) {
			testi.load(in);
		}
		return testi;
	}

	private static String leggi(File file) throws IOException {
		// Sources are read as UTF-8.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
