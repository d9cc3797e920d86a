package com.galvevio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.I18NBundle;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;

import java.util.Locale;

/**
 * Contiene le costanti utilizzate nel gioco (grandezze, dimensioni, etc).
 */
public class Costanti {

	// MARK: PUBLIC ENUM
	
	/**
	 * Campi che possono essere letti dai dati della costruzione scelta.
	 */
	public enum CampiDatiCostruzioniMana {
		/**
		 * Each constant, lowercased, is the suffix of a key after the type name. NOME and
		 * DESCRIZIONE are read as text through getDatoStringaCostruzioniMana. The other fields are
		 * parsed as double by getDatoCostruzioniMana.
		 */
		NOME, COSTO, PRODUZIONE, DESCRIZIONE, COSTRUZIONI_PER_LIV_NEGOZIO
	}
	
	/**
	 * Campi che possono essere letti dai dati della tile di costruzione scelta.
	 */
	public enum CampiDatiOggetti {
		/**
		 * Each constant, lowercased, becomes a key suffix: LIVELLO_NEGOZIO_NECESSARIO gives
		 * "<type>_livello_negozio_necessario". Numeric fields go through getDatoNegozio and must
		 * be whole numbers, because they are parsed as long. NOME and DESCRIZIONE are read as text
		 * through getDatoStringaNegozio.
		 */
		NOME,
		COSTO_GOLD,
		GUADAGNO,
		BELLEZZA,
		MANA_PER_USO,
		TEMPO_USO,
		SAZIETA,
		DIVERTIMENTO,
		RIPOSO,
		LIVELLO_NEGOZIO_NECESSARIO,
		DESCRIZIONE,
		USURA_PER_USO,
		/**
		 * A new constant needs a matching key for every item type it is read for. A lookup whose
		 * key is missing throws instead of returning a default.
		 */
		COSTO_MANA
	}
	
	/**
	 * Campi che possono essere letti dai dati di un potenziamento del negozio.
	 */
	public enum CampiDatiPotenziamenti {
		/**
		 * The key rule is the same as for the items. NOME and DESCRIZIONE share their names with
		 * CampiDatiOggetti, so in testi_negozio only the type part of the key tells an upgrade
		 * text from a tile text.
		 */
		NOME, COSTO_GOLD, COSTO_MANA, MAX_LIV, DESCRIZIONE
	}
	
	/**
	 * Campi che possono essere letti dai dati della tile di potenziamento di strutture di produzione di mana scelto.
	 */
	public enum CampiDatiPotenziamentiMana {
		/**
		 * Numeric fields are parsed as double. The text keys for this enum carry the
		 * "potenziamento_" prefix, while the numeric keys do not.
		 */
		NOME, COSTO, AUMENTO_PRODUZIONE, DESCRIZIONE, MAX_LIV
	}
	
	
	// MARK: PUBLIC CONSTANTS
	
	/**
	 * Se true mostra una scritta con alcune informazioni utili per il testing dell'app.
	 */
	public static final boolean DEBUG = false;
	
	/**
	 * Colori degli oggetti.
	 */
	public static final Color colore_pulsante_inattivo = new Color(0.8f, 0.8f, 0.8f, 0.3f),
							  colore_arancione = Color.valueOf("FF8C00"),
							  colore_verde = Color.valueOf("228B22"),
							  colore_blu = Color.valueOf("1E90FF"),
							  colore_rosso = Color.valueOf("df0000"),
							  colore_rosa = Color.valueOf("FFB6C1"),
							  colore_light_blue = new Color(0.43f,0.81f,0.96f,1),
							  colore_cielo = new Color(0.529f, 0.808f, 0.98f, 1),
							  colore_light_orange = new Color(0.99f, 0.78f, 0.54f, 1),
							  colore_light_yellow = new Color(0.99f, 0.85f, 0.54f, 1),
							  colore_light_grey = Color.LIGHT_GRAY,
							  colore_dark_green = new Color(0.47f, 0.57f, 0.31f, 1);
							  
	
	/**
	 * Quantità di produzione di default di un produttore.
	 */
	public static final int produzione_base_produttore = 1;

	/**
	 * Capacità base di una cassaforte.
	 */
	public static final int capacita_base_cassaforte = 1000;

	/**
	 * Capacità base di un recipiente.
	 */
	public static final int capacita_base_recipiente = 1000;

	/**
	 * Capacità di un recipiente dopo un prestigio.
	 */
	public static final long capacita_in_prestigio = 999999999;

	/**
	 * Altezza della progress bar che indica il livello di gold e di mana.
	 */
	public static final int altezza_progresso_gold_mana = 30;

	/**
	 * Lunghezza della progress bar che indica il livello di gold e di mana.
	 */
	public static final int lunghezza_progresso_gold_mana = 135;

	/**
	 * Offset tra del rettangolo della barra di gold nella barra di GOLD e il bordo della barra sinistro.
	 */
	public static final int offset_x_progresso_gold_mana = 85;
	
	/**
	 * Offset del secondo rettangolo della barra di GOLD e il bordo superiore della barra.
	 */
	public static final int offset_y_progresso_gold = 20;

	/**
	 * Offset del rettangolo che indica la vita del mana dall'inizio della base della barra di mana.
	 */
	public static final int offset_y_progresso_mana = 70;

	/**
	 * Larghezza del bordo.
	 */
	public static final float larghezza_bordo = 7.5f;

	/**
	 * Lunghezza del font grande.
	 */
	public static final int lunghezza_font_grande = 12;
	
	/**
	 * Altezza del font grande.
	 */
	public static final int altezza_font_grande = 12;
	
	/**
	 * Lunghezza del font piccolo.
	 */
	public static final int lunghezza_font_piccolo = 6;

	/**
	 * Altezza del font medio.
	 */
	public static final int altezza_font_medio = 14;

	/**
	 * Altezza del font piccolo.
	 */
	public static final int altezza_font_piccolo = 10;
	
	/**
	 * Grandezza del font standard.
	 */
	public static final float grandezza_font_medio = 14f;

	/**
	 * Grandezza del font un po piu piccolo dello standard.
	 */
	public static final float grandezza_font_medio_piccolo = 12f;
	
	/**
	 * Grandezza del font grande.
	 */
	public static final float grandezza_font_grande = 17f;
	
	/**
	 * Grandezza del font piccolo.
	 */
	public static final float grandezza_font_piccolo = 11f;

	/**
	 * Grandezza del font molto piccolo.
	 */
	public static final float grandezza_font_molto_piccolo = 9f;
	
	
	/**
	 * Grandezza del font molto molto piccolo.
	 */
	public static final float grandezza_font_molto_molto_piccolo = 7f;
	
	
	/**
	 * Grandezza del font molto grande.
	 */
	public static final float grandezza_font_molto_grande = 27f;

	/**
	 * Grandezza default delle liste nel gioco.
	 */
	public static final int DEFAULT_LIST_SIZE = 50;
	
	/**
	 * Lunghezza dello schermo.
	 */
	public static final int lunghezza_schermo = 360;

	/**
	 * Altezza dello schermo.
	 */
	public static final int altezza_schermo = 640;

	/**
	 * Altezza dello schermo del negozio.
	 */
	public static final int altezza_schermo_negozio = altezza_schermo / 2;
	
	/**
	 * Lunghezza dello schermo del negozio.
	 */
	public static final int lunghezza_schermo_negozio = lunghezza_schermo / 2;
	
	/**
	 * Centro orizzontale dello schermo.
	 */
	public static final int centro_schermo_X = lunghezza_schermo / 2;

	/**
	 * Centro verticale dello schermo
	 */
	public static final int centro_schermo_Y = altezza_schermo / 2;

	/**
	 * Altezza della cornice importante.
	 */
	public static final int altezza_cornice_importante = Assets.cornice_importante.getHeight();

	/**
	 * Lunghezza del produttore base.
	 */
	public static final int lunghezza_produttore = Assets.produttore_idle.getKeyFrame(0).getRegionWidth();

	/**
	 * Altezza del produttore base.
	 */
	public static final int altezza_produttore = Assets.produttore_idle.getKeyFrame(0).getRegionHeight();

	/**
	 * Lunghezza del recipiente
	 */
	public static final int lunghezza_recipiente = Assets.recipiente_idle.getKeyFrame(0).getRegionWidth();

	/**
	 * Altezza del recipiente
	 */
	public static final int altezza_recipiente = Assets.recipiente_idle.getKeyFrame(0).getRegionHeight();

	/**
	 * Grandezza del pavimento della schermata di produzione.
	 */
	public static final int GRANDEZZA_PAVIMENTO_PRODUZIONE = 10;

	/**
	 * Moltiplicatore dell'interfaccia.
	 */
	public static final int MOLTIPLICATORE_UI = 5;
	
	/**
	 * Lunghezza dell'interfaccia.
	 */
	public static final int lunghezza_ui = Assets.cornice_inf.getWidth();

	/**
	 * Altezza dell'interfaccia inferiore.
	 */
	public static final int altezza_ui_inf = Assets.cornice_inf.getHeight();

	/**
	 * Altezza dell'interfaccia superiore.
	 */
	public static final int altezza_ui_sup = Assets.cornice_sup.getHeight();

	/**
	 * Lunghezza della goccia.
	 */
	public static final int lunghezza_goccia = Assets.goccia.getKeyFrame(0).getRegionWidth();

	/**
	 * Altezza della goccia.
	 */
	public static final int altezza_goccia = Assets.goccia.getKeyFrame(0).getRegionHeight();

	/**
	 * Lunghezza dei pulsanti.
	 */
	public static final int lunghezza_pulsante = Assets.pulsante_costruzioni.getWidth();

	/**
	 * Altezza dei pulsanti.
	 */
	public static final int altezza_pulsante = Assets.pulsante_costruzioni.getHeight();

	/**
	 * Lunghezza del pop-up di conferma.
	 */
	public static final int lunghezza_pop_up_conferma = Assets.pop_up.getWidth();

	/**
	 * Altezza del pop-up di conferma.
	 */
	public static final int altezza_pop_up_conferma = Assets.pop_up.getHeight();
	
	/**
	 * Altezza finestra informazioni
	 */
	public static final int altezzaPopUpInfo = Assets.pop_up_info.getHeight();
	
	
	/**
	 * Lunghezza finestra informazioni
	 */
	public static final int lunghezzaPopUpInfo = Assets.pop_up_info.getWidth();
	

	/**
	 * Lunghezza progress bar di caricamento.
	 */
	public static final int lunghezzaProgressBar = Assets.barra.getWidth();
	
	
	/**
	 * Altezza progress bar di caricamento.
	 */
	public static final int altezzaProgressBar = Assets.barra.getHeight();

	/**
	 * Altezza della scheda.
	 */
	public static final int altezza_scheda_costruzioni = Assets.scheda_costruzione.getHeight();

	/**
	 * Lunghezza della scheda.
	 */
	public static final int lunghezza_scheda_costruzioni = Assets.scheda_costruzione.getWidth();

	/**
	 * Altezza della scheda potenziamento delle costruzioni di mana.
	 */
	public static final int altezza_scheda_potenziamenti = Assets.scheda_potenziamento.getHeight();

	/**
	 * Lunghezza della scheda potenziamento delle costruzioni di mana.
	 */
	public static final int lunghezza_scheda_potenziamenti = Assets.scheda_potenziamento.getWidth();

	/**
	 * Lunghezza dei pulsanti inferiori.
	 */
	public static final int lunghezzaPulsantiInferiori = Assets.spunta.getWidth();
	

	/**
	 * Altezza della scheda del menu che appare quando si tocca un oggetto nel negozio.
	 */
	public static final int altezzaSchedaOggettoNegozio = Assets.scheda_oggetto_negozio.getHeight();
	
	
	/**
	 * Lunghezza della scheda del menu che appare quando si tocca un oggetto nel negozio.
	 */
	public static final int lunghezzaSchedaOggettoNegozio = Assets.scheda_oggetto_negozio.getWidth();

	
	/**
	 * Lunghezza dell'icona dentro la scheda del menu che appare quando si tocca un oggetto nel negozio.
	 */
	public static final int lunghezzaIconaSchedaOggettoNegozio = Assets.icona_liv_up.getWidth();
	
	
	/**
	 * Altezza della scheda che appare quando si clicca su una voce di menu nella scena delle schede.
	 */
	public static final int altezza_scheda_categorie = Assets.scheda_categoria.getHeight();

	
	/**
	 * Lunghezza della scheda che appare quando si clicca su una voce di menu nella scena delle schede.
	 */
	public static final int lunghezza_scheda_categorie = Assets.scheda_categoria.getWidth();
	
	
	/**
	 * Lunghezza di una categoria.
	 */
	public static final int lunghezza_scheda_categoria = Assets.scheda_comprabile.getWidth();

	
	/**
	 * Altezza di una categoria.
	 */
	public static final int altezza_scheda_categoria = Assets.scheda_comprabile.getHeight();
	
	
	/**
	 * Altezza scheda che appare quando si clicca sul pulsante Personalizzazione
	 */
	public static final int altezza_scheda_personalizzazione = Assets.scheda_personalizzazione.getHeight();

	
	/**
	 * Lunghezza della scheda che appare quando si clicca sul pulsante Personalizzazione
	 */
	public static final int lunghezza_scheda_personalizzazione = Assets.scheda_personalizzazione.getWidth();
	
	
	
	/**
	 * Altezza della scheda di un potenziamento nel negozio.
	 */
	public static final int altezza_scheda_potenziamento_negozio = Assets.scheda_potenziamento_negozio.getHeight();
	
	
	/**
	 * Lunghezza della tile
	 */
	public static final int lunghezzaTile = Assets.getOggetto(TipiTile.MATTONE_BASE).getWidth();
	
	
	/**
	 * Altezza della tile
	 */
	public static final int altezzaTile = Assets.getOggetto(TipiTile.MATTONE_BASE).getHeight();
	
	
	/**
	 * Offset del testo scritto all'interno di una scheda di una categoria.
	 */
	public static final int offsetXTestoSchedaCategorie = 20;
	
	
	/**
	 * Offset del testo scritto all'interno di una scheda di una categoria.
	 */
	public static final int offsetYTestoSchedaCategorie = 45;
	
	
	/**
	 * Massimo di testo scrivibile dentro una scheda della categoria.
	 */
	public static final int wrapping_testo_scheda_categorie = 100;
	
	
	/**
	 * Offset verticale del messaggio nel fumetto rispetto al personaggio.
	 */
	public static final int offsetYFumettoPersonaggio = 59;

	/**
	 * Offset orizzontale del messaggio nel fumetto rispetto al personaggio.
	 */
	public static final int offsetXFumettoPersonaggio = 32;

	/**
	 * Offset tra le schede di una categoria.
	 */
	public static final int offsetXDistanzaSchedeDalBordo = 15;

	
	/**
	 * Offset dal bordo della cornice a cui deve iniziare il testo di una categoria.
	 */
	public static final int offsetDaCornice = 5;
	
	
	/**
	 * Offset tra le schede di potenziamento di una categoria.
	 */
	public static final int offsetYSchedaPremutaPotenziamenti = 15;

	/**
	 * Offset tra le schede delle costruzioni.
	 */
	public static final int offsetYSchedaPremutaCostruzioni = 15;

	/**
	 * Offset tra le schede di personalizzazione.
	 */
	public static final int offsetYSchedaPremutaPersonalizzazione = 10;

	public static final int offsetYPrimoCampoComprabili = 240;
	
	/**
	 * Lunghezza del massimo testo scrivibile in una scheda di categoria di un comprabile.
	 */
	public static final int wrapping_descrizione_scheda_comprabile = 315;


	/**
	 * Tra una scheda di una categoria e l'altra per la scelta di un potenziamento.
	 */
	public static final int offsetYTraSchedePotenziamenti = 10;

	/**
	 * Tra una scheda di una categoria e l'altra.
	 */
	public static final int offsetYTraSchede = 10;
	
	/**
	 * Limite del testo per l'oggetto nella scheda.
	 */
	public static final int wrapping_testo_scheda_potenziamento_mana = 315;

	/**
	 * Limite del testo per le schede dei potenziamenti
	 */
	public static final int wrapping_descrizione_scheda_potenziamento_mana = 315;
	
	/**
	 * Offset tra le schede di potenziamento di una categoria.
	 */
	public static final int offsetYSchedaPremutaCategorie = 10;

	/**
	 * Offset tra le schede di categoria di un comprabile.
	 */
	public static final int offsetYTraCampiComprabili = 45;

	/**
	 * Offset tra i campi della scheda delle costruzioni di mana.
	 */
	public static final int offsetYTraCampiCostruzioni = 35;

	/**
	 * Offset dal nome del potenziamento nella scheda di potenziamento.
	 */
	public static final int offsetYDescrizionePotenziamentoSchedaPotenziamenti = 40;
	
	/**
	 * Massimo di scrivibile nei campi nella scheda di personalizzazione.
	 */
	public static final int wrapping_campi_scheda_personalizzazione = 100;

	/**
	 * Massimo di scrivibile nei campi nella scheda di un'oggetto.
	 */
	public static final int wrapping_campi_scheda_comprabile = 120;

	/**
	 * Massimo di testo scrivibile nei campi della scheda di potenziamento per le costruzioni di mana.
	 */
	public static final int wrapping_campi_scheda_potenziamento_mana = 135;
	
	/**
	 * Offset tra i campi della scheda di personalizzazione.
	 */
	public static final int offsetYTraCampiSchedaPersonalizzazione = 27;
		
	/**
	 * Massimo di scrivibile nel testo della scheda di un potenziamento nel negozio.
	 */
	public static final int wrapping_testo_scheda_potenziamento_negozio = 315;
	
	
	/**
	 * Massimo di scrivibile di un campo nella scheda di potenziamento.
	 */
	public static final int wrapping_campi_scheda_potenziamento_negozio = 135;
	
	/**
	 * Massimo di scrivibile di un campo nella scheda delle costruzioni di mana.
	 */
	public static final int wrapping_campi_scheda_costruzioni_mana = 110;
	
	/**
	 * Massimo di scrivibile del testo nella scheda delle costruzioni di mana.
	 */
	public static final int wrapping_testo_scheda_costruzioni_mana = 145;
	
	
	/**
	 * Offset dei campi nella scheda di personalizzazione dal lato sinistro.
	 */
	public static final int offsetXCampiSchedaPersonalizzazione = 25;

		
	/**
	 * Offset dei campi nella scheda delle costruzioni di mana dal lato sinistro.
	 */
	public static final int offsetXCampiCostruzioni = 75;

	
	/**
	 * Offset dei campi nella scheda dei comprabili.
	 */
	public static final int offsetXCampiComprabili = 90;
	
	
	/**
	 * Offset dei campi nella scheda dei potenziamenti delle costruzioni di mana.
	 */
	public static final int offsetXCampiSchedaPotenziamenti = 70;

	
	/**
	 * Offset verticale dei campi nella scheda delle costruzioni di mana.
	 */
	public static final int offsetYCampiCostruzioni = 175;
	
	
	/**
	 * Offset dei campi nella scheda dei potenziamenti del negozio.
	 */
	public static final int offsetXCampiSchedaPotenziamentiNegozio = 70;
	
	
	/**
	 * Offset dei testi nella finestra di informazioni.
	 */
	public static final int offsetXTestiPopUpInfo = 15;
	
	
	/**
	 * Offset superiore del testo nella finestra di informazioni.
	 */
	public static final float offsetYSuperioreTestoPopUp = 5.0f;
	
	
	/**
	 * Offset della riga di descrizione della scheda di un oggetto comprabile.
	 */
	public static final int offsetXDescrizioneComprabili = 25;
	
	
	/**
	 * Offset della riga di descrizione della scheda di un oggetto comprabile.
	 */
	public static final int offsetYDescrizioneComprabili = 70;
	
	
	/**
	 * Offset dell'inizio dell'icona della scheda di un oggeto comprabile dal lato destro.
	 */
	public static final int offsetXIconaSchedaComprabili = 255;
	
	
	/**
	 * Offset dell'inizio dell'icona della scheda di un oggeto comprabile dal lato alto.
	 */
	public static final int offsetYIconaSchedaComprabili = 110;
	
	
	/**
	 * Offset dell'inizio dell'icona della scheda dei muri di un comprabile nella scheda di personalizzazione.
	 */
	public static final int offsetYIconaMuriSchedaComprabili = 95;
	
	
	/**
	 * Dimensione massima del testo dentro la finestra di informazioni.
	 */
	public static final int wrapping_testo_popup_info = 225;
	
	
	/**
	 * Offset orizzontale del testo del mana al secondo.
	 */
	public static final float offsetXManaAlSecondo = 10f;
	
	
	/**
	 * Offset dell'icona delle schede nelle categorie dal lato sinistro.
	 */
	public static final int offsetXIconaSchedaCategorie = 25;
	
	
	/**
	 * Offset dell'icona delle schede nelle categorie dal lato superiore.
	 */
	public static final int offsetYIconaSchedaCategorie = 75;
	
	
	/**
	 * Offset dell'icona delle schede di un oggetto dal lato sinistro.
	 */
	public static final int offsetXIconaSchedaCostruzioni = 205;

	
	/**
	 * Offset dell'icona delle schede di un oggetto dal lato sinistro.
	 */
	public static final int offsetXIconaSchedaPotenziamenti = 120;

	
	/**
	 * Offset dell'icona delle schede di un oggetto dal lato sinistro.
	 */
	public static final int offsetXIconaSchedaPotenziamentiNegozio = 120;

	
	/**
	 * Offset dell'icona delle schede di un oggetto dal lato superiore.
	 */
	public static final int offsetYIconaSchedaPotenziamentiNegozio = 105;

	
	/**
	 * Offset dell'icona delle schede di un oggetto dal lato superiore.
	 */
	public static final int offsetYIconaSchedaPotenziamenti = 90;

	/**
	 * Offset dell'icona delle schede di un oggetto dal lato superiore.
	 */
	public static final int offsetYIconaSchedaCostruzioni = 90;

	/**
	 * Offset orizzontale del nome nella scheda delle costruzioni.
	 */
	public static final int offsetXNomeSchedaCostruzioni = 205;

	/**
	 * Offset verticale del nome nella scheda delle costruzioni.
	 */
	public static final int offsetYNomeSchedaCostruzioni = 185;

	/**
	 * Offset del primo testo sulla riga del livello dentro una scheda di un potenziamento di una struttura di produzione di mana.
	 */
	public static final int offsetYLivelloSchedaPotenziamenti = 145;

	
	/**
	 * Offset del primo testo sulla riga del livello dentro una scheda di un potenziamento nel negozio.
	 */
	public static final int offsetYLivelloSchedaPotenziamentiNegozio = 180;
	
	
	/**
	 * Offset del testo sulla riga del costo in gold dentro una scheda di un potenziamento nel negozio.
	 */
	public static final int offsetYCostoGoldSchedaPotenziamentiNegozio = 140;

	/**
	 * Offset del testo sulla riga del costo dentro una scheda di un potenziamento di una struttura di produzione di mana.
	 */
	public static final int offsetYCostoSchedaPotenziamenti = 105;

	/**
	 * Offset del testo sulla riga del nome dentro una scheda di un potenziamento.
	 */
	public static final int offsetYNomeSchedaPotenziamentiNegozio = 20;

	/**
	 * Offset del testo sulla riga del costo di mana dentro una scheda di un potenziamento nel negozio.
	 */
	public static final int offsetYCostoManaSchedaPotenziamentiNegozio = 100;

	/**
	 * Offset orizzontale della riga di descrizione della scheda delle costruzioni.
	 */
	public static final int offsetXDescrizioneSchedaCostruzioni = 25;

	/**
	 * Offset verticale della riga di descrizione della scheda delle costruzioni.
	 */
	public static final int offsetYDescrizioneSchedaCostruzioni = 65;

	/**
	 * Offset orizzontale della riga di descrizione della scheda di potenziamento.
	 */
	public static final int offsetXDescrizioneSchedaPotenziamenti = 25;

	/**
	 * Offset della riga di descrizione della scheda di potenziamento di un recipiente.
	 */
	public static final int offsetYDescrizioneSchedaPotenziamenti = 65;

	/**
	 * Offset orizzontale della riga di descrizione della scheda di un potenziamento nel negozio.
	 */
	public static final int offsetXDescrizioneSchedaPotenziamentiNegozio = 25;

	/**
	 * Offset della riga di descrizione della scheda di un potenziamento nel negozio.
	 */
	public static final int offsetYDescrizioneSchedaPotenziamentiNegozio = 67;


	// MARK: PULSANTI IN ALTO NELLA SCHERMATA DI GIOCO
	// %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
	
	/**
	 * Offset dai bordi della cornice superiore al pulsante del manuale di gioco.
	 */
	public static final int offsetYManuale = 10;
	
	
	
	// MARK: CORNICE SUPERIORE
	// %%%%%%%%%%%%%%%%%%%%%%%
	
	/**
	 * Offset dal bordo superiore della cornice al primo calendario.
	 */
	public static final int offsetYCalendarioCorniceSup = 5;

	/**
	 * Offset orizzontale del calendario nella cornice superiore.
	 */
	public static final int offsetXCalendarioCorniceSup = 240;
	
	/**
	 * Offset dal mese del testo dei secondi e dei minuti rimanenti.
	 */
	public static final int offsetYTempoCorniceSup = 85;
	
	/**
	 * Offset dal mese del testo del mana al secondo.
	 */
	public static final int offsetYManaSecCorniceSup = 10;
	
	/**
	 * Offset orizzontale delle gemme nella cornice superiore.
	 */
	public static final int offsetXGemmeCorniceSup = 230;
	
	
	/**
	 * Offset orizzontale del livello del negozio nella cornice superiore.
	 */
	public static final int offsetXLivelloNegozioCorniceSup = 300;
	
	
	/**
	 * Offset verticale del livello del negozio nella cornice superiore.
	 */
	public static final int offsetYLivelloNegozioCorniceSup = 80;
	
	
	/**
	 * Offset dal mese del testo dell'oro
	 */
	public static final float offsetYGoldCorniceSup = 73.5f;
	
	
	/**
	 * Offset dal mese del testo del mana
	 */
	public static final float offsetYManaCorniceSup = 23.5f;
	
	
	/**
	 * Offset dalla cornice della scheda superiore delle scritte (gold e mana).
	 */
	public static final int offsetYScritteInfCorniceSup = 55;


	/**
	 * Offset dalla cornice della scheda superiore del numero (secondi, mesi, etc).
	 */
	public static final float offsetYScrittaInfoCorniceSup = 9;
	
	
	/**
	 * Massimo di scrivibile dei numeri nella cornice superiore (secondi rimanenti, mesi, etc).
	 */
	public static final int wrappingNumeriCorniceSup = 100;
	
	
	/**
	 * Massimo di scrivibile delle parole che indicano cosa indica il numero (secondi, mesi, etc).
	 */
	public static final int wrappingScritteCorniceSup = 70;
	
	
	
	/**
	 * Offset dal bordo superiore della cornice ai pulsanti informativi (secondi, mesi, etc).
	 */
	public static final float offsetYPulsantiInfoCorniceSup = 15f;
	
	
	/**
	 * Offset verticale del mese nella cornice superiore.
	 */
	public static final float offsetYMeseCorniceSup = 61f;
	
	
	/**
	 * Offset orizzontale del testo del tempo nella cornice superiore.
	 */
	public static final int offsetXTempoCorniceSup = 230;
	
	
	
	/**
	 * Offset orizzontale del testo del mana al secondo nella cornice superiore.
	 */
	public static final int offsetXManaSecCorniceSup = 290;

	/**
	 * Offset orizzontale dei testi di mana e gold nella cornice superiore.
	 */
	public static final int offsetXManaGoldCorniceSup = 105;

	/**
	 * Offset orizzontale delle informazioni nella cornice superiore.
	 */
	public static final int offsetXInfoCorniceSup = 45;

	
	// MARK: VARIE CORNICI INFERIORI
	// %%%%%%%%%%%%%%%%%%%%%%%%%%%%%
	
	
	/**
	 * Offset dell'inizio della cornice inferiore dal lato sinistro.
	 */
	public static final int offsetXCorniceInferiore = 20;
	
	
	/**
	 * Offset degli elementi mostrati nella cornice inferiore dal lato inferiore.
	 */
	public static final int offsetYCorniceInferioreSotto = 10;

	
	/**
	 * Offset degli elementi mostrati nella cornice inferiore dal lato superiore.
	 */
	public static final int offsetYCorniceInferiore = 15;

	
	/**
	 * Offset verticale degli elementi mostrati nella cornice importante.
	 */
	public static final int offsetYCorniceImportante = 10;
	
	
	/**
	 * Offset verticale dei testi delle icone nella scheda di un oggetto.
	 */
	public static final int offsetYTestiIconeSchedaOggetto = 5;
	

	/**
	 * Offset verticale della seconda fila di icone nella scheda di un oggetto del negozio.
	 */
	public static final int offsetYIcone2SchedaOggettoNegozio = 10;
	
	
	/**
	 * Offset della parte superiore della scheda dell'altezza dei testi di descrizione oggetto.
	 */
	public static final int offsetYTestiSchedaOggettoNegozio = 20;

	/**
	 * Offset verticale iniziale dei testi nella scheda di un oggetto del negozio.
	 */
	public static final int offsetInizialeYTestiSchedaOggettoNegozio = 55;
	
	
	/**
	 * Offset della parte superiore della scheda del punto di partenza della riga con la scritta dell'esperienza.
	 */
	public static final int offsetYBarraEsperienzaSchedaOggettoNegozio = 60;
	
	/**
	 * Offset della parte superiore della scheda di metà altezza dell'icona dell'oggetto selezionato.
	 */
	public static final int offsetYIconeSchedaOggettoNegozio = 55;
	
	
	
	/**
	 * Offset orizzontale della seconda fila di icone nella scheda di un oggetto del negozio.
	 */
	public static final int offsetXIcone2SchedaOggettoNegozio = 60;
	
	
	/**
	 * Offset orizzontale della prima icona nella scheda di un oggetto.
	 */
	public static final int offsetXIconeSchedaOggetto = 30;
	
	
	
	/**
	 * Dati letti dai file delle configurazioni, caricati al primo utilizzo.
	 */
	private static I18NBundle dati_costruzioni_mana, dati_potenziamenti_mana, dati_oggetti_negozio,
							  dati_potenziamenti_negozio = null;
	
	
	
	// MARK: PUBLIC METHODS
	
	/**
	 * Legge i dati delle costruzioni dal file delle configurazioni in base alla lingua selezionata.
	 * 
	 * @param tipo				Tipo di costruzione di cui leggere i dati.
	 * @param campo				Campo da leggere (nome, costo, guadagno, etc).
	 * @return					Informazione richiesto della costruzione.
	 */
	public static double getDatoCostruzioniMana(TipiCostruzioniMana tipo, CampiDatiCostruzioniMana campo) {
		
		// The bundle is created on the first call and reused for the rest of the process. It is
		// never reloaded, so it keeps the default locale it was first read with, even if the game
		// language changes later. The first call to any method here also runs this class's static
		// initializers. Those read sizes from Assets fields, so the assets must already be loaded
		// by then.
		if (dati_costruzioni_mana == null) {
			// File costruzioni_mana.properties
			FileHandle baseFileHandle = Gdx.files.internal("dati/costruzioni_mana");
			// Carica costruzioni_mana.properties nel linguaggio di default
			dati_costruzioni_mana = I18NBundle.createBundle(baseFileHandle);
		}
		
		// Legge la stringa prima di essere convertita
		String stringa = dati_costruzioni_mana.get(tipo.toString().toLowerCase(Locale.ENGLISH) +
												   "_" + campo.toString().toLowerCase(Locale.ENGLISH));
		// The key is the type constant and the field constant, each lowercased with Locale.ENGLISH
		// and joined by an underscore. Renaming either constant therefore means renaming the key
		// in the properties file. Locale.ENGLISH keeps the lowercasing the same on every device; a
		// Turkish default locale, for example, would turn "I" into a dotless "ı". A missing key
		// makes I18NBundle.get throw MissingResourceException. A value that is not a number makes
		// parseDouble throw NumberFormatException.
		return Double.parseDouble(stringa);
	}
	
	
	/**
	 * Legge i dati delle costruzioni dal file delle configurazioni in base alla lingua selezionata, che sono presi dal file del linguaggio scelto.
	 * 
	 * @param tipo				Tipo di costruzione di cui leggere i dati.
	 * @param campo				Campo da leggere (nome, descrizione).
	 * @return					Informazione richiesto della costruzione.
	 */
	public static String getDatoStringaCostruzioniMana(TipiCostruzioniMana tipo, CampiDatiCostruzioniMana campo) {
		// Legge la stringa
		return Assets.testi_mana.get(tipo.toString().toLowerCase(Locale.ENGLISH) +
												   "_" + campo.toString().toLowerCase(Locale.ENGLISH));
	}
	
	
	/**
	 * Legge i dati di un potenziamento delle costruzioni di mana dal file delle configurazioni in base alla lingua selezionata.
	 * 
	 * @param tipo				Tipo di potenziamento di cui leggere i dati.
	 * @param campo				Campo da leggere (nome, costo, guadagno, etc).
	 * @return					Informazione richiesto della costruzione.
	 */
	public static double getDatoPotenziamentiMana(TipiPotenziamentoMana tipo, CampiDatiPotenziamentiMana campo) {
		
		// This is the same load-once caching as the construction data, but from its own file. Keys
		// here only need to be unique within potenziamenti_mana.
		if (dati_potenziamenti_mana == null) {
			// File potenziamenti_mana.properties
			FileHandle baseFileHandle = Gdx.files.internal("dati/potenziamenti_mana");
			// Carica potenziamenti_mana.properties nel linguaggio di default
			dati_potenziamenti_mana = I18NBundle.createBundle(baseFileHandle);
		}
		
		// Legge la stringa prima di essere convertita
		String stringa = dati_potenziamenti_mana.get(tipo.toString().toLowerCase(Locale.ENGLISH) + "_" + campo.toString().toLowerCase(Locale.ENGLISH));
		// The numeric key has no prefix: field MAX_LIV gives "<type>_max_liv". Every field, level
		// counts included, comes back as a double.
		return Double.parseDouble(stringa);
	}
	
	
	/**
	 * Legge i dati di un potenziamento delle costruzioni di mana dal file delle configurazioni in base alla lingua selezionata,
	 * che sono presi dal file del linguaggio scelto.
	 * 
	 * @param tipo				Tipo di potenziamento di cui leggere i dati.
	 * @param campo				Campo da leggere (nome, descrizione).
	 * @return					Informazione richiesto della costruzione.
	 */
	public static String getDatoStringaPotenziamentiMana(TipiPotenziamentoMana tipo, CampiDatiPotenziamentiMana campo) {
		// Legge la stringa
		// Unlike the numeric lookup, the text key starts with "potenziamento_". This bundle is
		// Assets.testi_mana, which also holds the construction texts, and the prefix keeps an
		// upgrade and a construction with the same constant name on different keys.
		return Assets.testi_mana.get("potenziamento_" + tipo.toString().toLowerCase(Locale.ENGLISH) + "_" + campo.toString().toLowerCase(Locale.ENGLISH));
	}
	
	
	/**
	 * Legge i dati di un oggetto del negozio dal file delle configurazioni in base alla lingua selezionata.
	 * 
	 * @param tipo				Tipo di oggetto di cui leggere i dati.
	 * @param campo				Campo da leggere (nome, costo, guadagno, etc).
	 * @return					Informazione richiesta dell'oggetto.
	 */
	public static long getDatoNegozio(TipiTile tipo, CampiDatiOggetti campo) {
		
		// The data is loaded once and cached like the other numeric bundles. It keeps the locale
		// that was the default at the first call.
		if (dati_oggetti_negozio == null) {
			// File oggetti_negozio.properties
			FileHandle baseFileHandle = Gdx.files.internal("dati/oggetti_negozio");
			// Carica oggetti_negozio.properties nel linguaggio di default
			dati_oggetti_negozio = I18NBundle.createBundle(baseFileHandle);
		}
		
		// Legge la stringa prima di essere convertita
		String stringa = dati_oggetti_negozio.get(tipo.toString().toLowerCase(Locale.ENGLISH) +
												   "_" + campo.toString().toLowerCase(Locale.ENGLISH));
		// The value is parsed with Long.parseLong, so every numeric field of a shop item must be a
		// whole number in the file. Values like "1.5" or "1e3" throw NumberFormatException.
		// Example: TipiTile.MATTONE_BASE with COSTO_GOLD reads the key "mattone_base_costo_gold".
		return Long.parseLong(stringa);
	}
	
	
	/**
	 * Legge i testi di un oggetto del negozio, che sono presi dal file del linguaggio scelto.
	 * 
	 * @param tipo				Tipo di oggetto di cui leggere i dati.
	 * @param campo				Campo da leggere (nome, descrizione).
	 * @return					Informazione richiesta dell'oggetto.
	 */
	public static String getDatoStringaNegozio(TipiTile tipo, CampiDatiOggetti campo) {
		// Legge la stringa
		// This reads Assets.testi_negozio, not the cached numeric bundle, so the text follows
		// whichever language bundle Assets currently holds. Nothing is parsed, so any field comes
		// back as raw text. A missing key throws MissingResourceException.
		return Assets.testi_negozio.get(tipo.toString().toLowerCase(Locale.ENGLISH) +
												   "_" + campo.toString().toLowerCase(Locale.ENGLISH));
	}
	
	
	/**
	 * Reads the text of a shop upgrade, such as its name or description. It shares
	 * Assets.testi_negozio with the tile texts and adds no prefix. A TipiTile constant and a
	 * TipiPotenziamentoNegozio constant with the same name would therefore resolve NOME and
	 * DESCRIZIONE to the same key.
	 */
	public static String getDatoStringaNegozio(TipiPotenziamentoNegozio tipo, CampiDatiPotenziamenti campo) {
		// Legge la stringa
		// The text is returned exactly as stored in the bundle, with no parsing or trimming.
		return Assets.testi_negozio.get(tipo.toString().toLowerCase(Locale.ENGLISH) +
												   "_" + campo.toString().toLowerCase(Locale.ENGLISH));
	}
	
	
	/**
	 * Legge i dati di un potenziamento nel negozio del giocatore.
	 * 
	 * @param tipo			Tipo di potenziamento
	 * @param campo			Tipo di campo.
	 * @return				Valore del campo ricercato.
	 */
	public static long getDatoNegozio(TipiPotenziamentoNegozio tipo, CampiDatiPotenziamenti campo) {
		
		// Upgrade numbers live in their own bundle, apart from oggetti_negozio. So, unlike the
		// texts, their keys cannot clash with tile keys even when constant names match.
		if (dati_potenziamenti_negozio == null) {
			// File potenziamenti_negozio.properties
			FileHandle baseFileHandle = Gdx.files.internal("dati/potenziamenti_negozio");
			// Carica potenziamenti_negozio.properties nel linguaggio di default
			dati_potenziamenti_negozio = I18NBundle.createBundle(baseFileHandle);
		}
		
		// Legge la stringa prima di essere convertita
		String stringa = dati_potenziamenti_negozio.get(tipo.toString().toLowerCase(Locale.ENGLISH) +
												   "_" + campo.toString().toLowerCase(Locale.ENGLISH));
		// As with shop items, only whole numbers are accepted. COSTO_GOLD, COSTO_MANA and MAX_LIV
		// all come back as long.
		return Long.parseLong(stringa);
	}
}
