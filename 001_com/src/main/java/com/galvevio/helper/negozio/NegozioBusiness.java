/*
 * Runs the shop simulation as a lazily created singleton that owns the square shop map with its
 * walls, floor and two doors, plus the placed usable objects, employees, customers, thieves and
 * upgrades. update advances time while unpaused, and only while open does it draw game-time ticks
 * that spawn customers and thieves and feed the event manager. Purchases, sales, repairs and
 * upgrades charge gold, mana or gems, then change the map and rerun the A* reachability check.
 * Shop level, popularity, ranking score and taxes are computed on demand from statistics and
 * placed objects. load rebuilds the whole layout from a save.
 */
package com.galvevio.helper.negozio;

import com.badlogic.gdx.graphics.Color;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.eventi.GestoreEventi;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.Cassaforte;
import com.galvevio.helper.negozio.oggetti.Gioco;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.negozio.oggetti.Ornamento;
import com.galvevio.helper.negozio.oggetti.Porta;
import com.galvevio.helper.negozio.oggetti.Sedile;
import com.galvevio.helper.negozio.oggetti.StatoOggetto;
import com.galvevio.helper.negozio.oggetti.Tappezzeria;
import com.galvevio.helper.negozio.oggetti.VenditoreCibo;
import com.galvevio.helper.negozio.oggetti.VenditoreMana;
import com.galvevio.helper.negozio.personaggi.Cliente;
import com.galvevio.helper.negozio.personaggi.Dipendente;
import com.galvevio.helper.negozio.personaggi.Guardia;
import com.galvevio.helper.negozio.personaggi.Ladro;
import com.galvevio.helper.negozio.personaggi.Livellatore;
import com.galvevio.helper.negozio.personaggi.Personaggio;
import com.galvevio.helper.negozio.personaggi.Riempitore;
import com.galvevio.helper.negozio.personaggi.Riparatore;
import com.galvevio.helper.negozio.personaggi.UnitMover;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.NuovoTempo;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.ui.UiAbstract;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.UiNegozio;
import com.galvevio.ui.generale.AnimazioneScrittaGalleggiante;
import com.galvevio.ui.generale.EffettoScenico;
import com.galvevio.ui.popup.ListenerConferma;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.galvevio.ui.popup.PopUpConferma;
import com.utility.Utility;
import com.utility.pathfinder.AStarPathFinder;
import com.utility.pathfinder.Path;
import com.utility.pathfinder.PathFinder;
import com.utility.salvataggio.Salvataggio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class NegozioBusiness {

	/**
	 * Side length, in tiles, of a new shop. The map is always square, so this also sets the floor
	 * array size and where the doors sit.
	 */
	private static final int GRANDEZZA_BASE_NEGOZIO = 6;
	/**
	 * Largest side the shop may reach through the enlarge upgrade; reaching it unlocks an
	 * achievement.
	 */
	public static final int MAX_GRANDEZZA_NEGOZIO = 16;
	/**
	 * Cap applied by getLivelloNegozio; the level-up that reaches it plays a tutorial instead of
	 * the usual message.
	 */
	public static final int MAX_LIVELLO_NEGOZIO = 10;
	public static final int NUMERO_CLASSIFICHE_NEGOZIO = 3;

	/**
	 * creaCliente adds nobody while this many customers are already inside.
	 */
	private static final int MAX_CAPACITA_CLIENTI = 30;
	/**
	 * Upper clamp on getPopolaritaNegozio, which is used directly as a daily spawn probability.
	 */
	private static final float MAX_POPOLARITA_NEGOZIO = 1.0f;
	
	/**
	 * From this shop level new customers may have wishes, unless prestige is active.
	 */
	private static final long LIVELLO_NEGOZIO_PER_VOGLIA_CLIENTI = 6;
	/**
	 * Thieves can appear only from this shop level upward.
	 */
	private static final long LIVELLO_NEGOZIO_PER_LADRI = 8;
	
	/**
	 * Gold granted once by primaAperturaNegozio.
	 */
	private static final long GOLD_INIZIALI = 250;

	/**
	 * Current side of the square shop, grown by one per allargaNegozio call and overwritten by
	 * load.
	 */
	private int grandezzaNegozio = GRANDEZZA_BASE_NEGOZIO;
	/**
	 * Last level already rewarded, so nuovoLivelloNegozio fires once per new level and not on
	 * every later customer.
	 */
	private long livelloNegozioPrecedente = 1;
	/**
	 * Running total of unpaused delta time. The map receives this total rather than the delta.
	 */
	private float tempo = 0;
	private boolean pausa;
	private boolean negozioAperto = false;
	private GestoreEventi gestoreEventi = new GestoreEventi();
	private Random rand = new Random();
	private int classificaAttuale = 1;
	private String nomeNegozio = "";
	private TipiTile tipoPavimento = TipiTile.MATTONE_BASE;
	private TipiTile tipoTappezzeria = TipiTile.MURO_BASE;
	/**
	 * Floors and wallpapers the player owns. The initializer below seeds it with the two default
	 * types, so they count as owned and active from the start.
	 */
	private ArrayList<TipiTile> pavimentiTappezzerieComprate = new ArrayList<>(Costanti.DEFAULT_LIST_SIZE);
	{
		pavimentiTappezzerieComprate.add(tipoPavimento);
		pavimentiTappezzerieComprate.add(tipoTappezzeria);
	}

	/**
	 * Live tile map holding walls, doors, objects, employees and characters; pathfinding runs on
	 * it.
	 */
	private MappaGioco mappaNegozio;
	private ListeOggettiUsabili listeOggettiUsabili;
	private ArrayList<Dipendente> listaDipendenti;
	private ArrayList<Personaggio> listaLadri;
	private ArrayList<Personaggio> listaClienti;

	/**
	 * Maps each buyable tile type to its category. Any type missing from it gets null from
	 * getCategoriaOggetto, and compraOggetto then refuses it.
	 */
	private HashMap<TipiTile, CategorieComprabili> categorie;
	/**
	 * Per-category sorted lists of tile types, computed once by caricaCategorieOggettiUsabili.
	 */
	private HashMap<CategorieComprabili, ArrayList<TipiTile>> categorieOggettiUsabili;
	/**
	 * One Potenziamento per upgrade type, filled in the constructor and partly replaced by load.
	 */
	private HashMap<TipiPotenziamentoNegozio, Potenziamento> potenziamenti;

	/**
	 * Floor texture per tile, rebuilt at full size by creaPavimento whenever the size or floor
	 * type changes.
	 */
	private TipiTile[][] pavimentoNegozio;
	private MappaEsterno esternoNegozio;
	private Cassaforte cassaforte;
	private Porta uscitaNegozio;
	private Porta entrataNegozio;

	/**
	 * The one shared instance. resetInstanceForPrestige replaces it, so code keeping an older
	 * reference keeps talking to the discarded shop.
	 */
	private static NegozioBusiness instance = null;

	/**
	 * The order matters: categorie must be filled before aggiungiOggettiPrimaApertura, because
	 * aggiungiAlleListe looks up each object's category, and creaNuovoNegozio must build the map
	 * before any object is added to it.
	 */
	private NegozioBusiness() {
		listeOggettiUsabili = new ListeOggettiUsabili();
		listaDipendenti = new ArrayList<>(Costanti.DEFAULT_LIST_SIZE);
		listaLadri = new ArrayList<>(Costanti.DEFAULT_LIST_SIZE);
		listaClienti = new ArrayList<>(Costanti.DEFAULT_LIST_SIZE);
		categorie = new HashMap<>();
		potenziamenti = new HashMap<>();
		for(TipiPotenziamentoNegozio p : TipiPotenziamentoNegozio.values()) potenziamenti.put(p, new Potenziamento(p));
		esternoNegozio = new MappaEsterno();
		caricaCategorie();
		creaNuovoNegozio();
		aggiungiOggettiPrimaApertura();
	}

	/**
	 * Creates the instance on first use. There is no synchronization here, unlike
	 * resetInstanceForPrestige.
	 */
	public static NegozioBusiness getInstance() {
		if (instance == null) {
			instance = new NegozioBusiness();
		}
		return instance;
	}

	/**
	 * Declares which tile types can be bought and under which category. Letter tiles are mapped to
	 * ORNAMENTO here, yet getTipiTilePerCategoria lists them only under LETTERE. The method ends
	 * by precomputing the usable-object category lists from this map, so any new entry has to be
	 * added before that call.
	 */
	private void caricaCategorie() {
		categorie.put(TipiTile.MATTONE_BASE, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.MATTONE_ROSSO, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_LEGNO, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_PANNA, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_SCACCHI, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_SCACCHI_GIALLO, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_SCACCHI_ROSSO, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_SCACCHI_VIOLA, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_VERDE, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_VIOLA, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_GIALLO, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.MOSAICO_ARANCIONE, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.MOSAICO_BLU, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.MOSAICO_VIOLA, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.SCACCHI_STRETTI, CategorieComprabili.PAVIMENTI);
		categorie.put(TipiTile.PAVIMENTO_ORO, CategorieComprabili.PAVIMENTI);

		categorie.put(TipiTile.MURO_BASE, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_ROSSO, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_GRIGIO, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_VERDE, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_GRIGIO_RIGA, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_ARANCIONE_RIGA, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_CELESTE_RIGA, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_META_BLU, CategorieComprabili.TAPPEZZERIE);
		categorie.put(TipiTile.MURO_ORO, CategorieComprabili.TAPPEZZERIE);

		categorie.put(TipiTile.BANCO_LAVORO_LIVELLATORE, CategorieComprabili.DIPENDENTI);
		categorie.put(TipiTile.BANCO_LAVORO_RIPARATORE, CategorieComprabili.DIPENDENTI);
		categorie.put(TipiTile.BANCO_LAVORO_RIEMPITORE, CategorieComprabili.DIPENDENTI);
		categorie.put(TipiTile.BANCO_LAVORO_GUARDIA, CategorieComprabili.DIPENDENTI);

		categorie.put(TipiTile.BANCO_MANA, CategorieComprabili.MANA);
		categorie.put(TipiTile.DISTRIBUTORE_MANA, CategorieComprabili.MANA);
		categorie.put(TipiTile.DISPENSER_MANA, CategorieComprabili.MANA);
		categorie.put(TipiTile.SCAFFALI_MANA, CategorieComprabili.MANA);
		categorie.put(TipiTile.FONTANELLA_MANA, CategorieComprabili.MANA);
		categorie.put(TipiTile.TARDIS, CategorieComprabili.MANA);
		categorie.put(TipiTile.MINECRAFT, CategorieComprabili.MANA);
		categorie.put(TipiTile.GOKU, CategorieComprabili.MANA);

		categorie.put(TipiTile.BARBECUE, CategorieComprabili.CIBO);
		categorie.put(TipiTile.DISTRIBUTORE_CIBO, CategorieComprabili.CIBO);
		categorie.put(TipiTile.MOCA_CAFFE, CategorieComprabili.CIBO);
		categorie.put(TipiTile.FRIGO_BLU, CategorieComprabili.CIBO);
		categorie.put(TipiTile.FRIGO_ROSA, CategorieComprabili.CIBO);
		categorie.put(TipiTile.FRIGO_GRIGIO, CategorieComprabili.CIBO);
		categorie.put(TipiTile.POPCORN, CategorieComprabili.CIBO);
		categorie.put(TipiTile.FORNO, CategorieComprabili.CIBO);
		categorie.put(TipiTile.CASA_MARZAPANE, CategorieComprabili.CIBO);
		categorie.put(TipiTile.GELATO, CategorieComprabili.CIBO);
		categorie.put(TipiTile.TORTA, CategorieComprabili.CIBO);

		categorie.put(TipiTile.DIVANO, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.SEDIA, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.MINI_SEDIA_BIANCA, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.MINI_SEDIA_BLU, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.MINI_SEDIA_ROSSA, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.MINI_SEDIA_VERDE, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.MINI_SEDIA_VIOLA, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.SEDIA_MODERNA, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.PUFF_BIANCO, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.PUFF_BLU, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.PUFF_ARANCIONE, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.PUFF_GRIGIO, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.PUFF_VIOLA, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.PUFF_VERDE, CategorieComprabili.SEDILE);
		categorie.put(TipiTile.TRONO_DI_SPADE, CategorieComprabili.SEDILE);

		categorie.put(TipiTile.FLIPPER, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.TELEVISORE, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.GAME_STATION, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.STEREO, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.CABINATO, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.CABINATO_MAXI, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.PAC_MAN, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.BMO, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.SLOT_MACHINE, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.STADIO, CategorieComprabili.GIOCO);
		categorie.put(TipiTile.PUNCHBALL, CategorieComprabili.GIOCO);
		
		categorie.put(TipiTile.FIORIERA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.TAVOLINO_LEGNO, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.TAVOLINO_FERRO, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LAMPADA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.STATUA_CHTULHU, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.STATUE_GATTI, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.COLONNA_BLU, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.COLONNA_FUCSIA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.COLONNA_GIALLA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.COLONNA_VERDE, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.PIANTA_COCOS, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.PIANTA_PACHIRA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.MARVIN_GUIDA_GALATTICA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.UOVO, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.COPPA_DEL_MONDO_BRONZO, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.COPPA_DEL_MONDO_ORO, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.COPPA_DEL_MONDO_ARGENTO, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.REDDIT, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.PIANTA_CARNIVORA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_AMERICA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_FRANCIA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_ITALIA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_GIAPPONE, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_BRASILE, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_UK, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_CANADA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.BANDIERA_GERMANIA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.ZUCCA_HALLOWEEN, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.ALBERO_DI_NATALE, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.ANNO1, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LIBRERIA, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.STATUA_TOTORO, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.FROSTMOURNE, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.SOLAIRE, CategorieComprabili.ORNAMENTO);

		categorie.put(TipiTile.LETTERA_A, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_M, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_K, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_R, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_E, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_N, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_I, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_O, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_U, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_S, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_C, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_D, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_T, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_G, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_L, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_P, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_B, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_X, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_V, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_H, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_F, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_Y, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_Z, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_Q, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_J, CategorieComprabili.ORNAMENTO);
		categorie.put(TipiTile.LETTERA_W, CategorieComprabili.ORNAMENTO);

		categorie.put(TipiTile.DIVISORE, CategorieComprabili.ORNAMENTO);

		caricaCategorieOggettiUsabili();
	}

	/**
	 * Builds, once, a sorted type list for each category in CATEGORIE_OGGETTI_USABILI.
	 * getListaTipiTileUsabili returns these shared lists.
	 */
	private void caricaCategorieOggettiUsabili() {
		categorieOggettiUsabili = new HashMap<>();
		for (CategorieComprabili c : CategorieComprabili.CATEGORIE_OGGETTI_USABILI) {
			categorieOggettiUsabili.put(c, getTipiTilePerCategoria(c));
		}
	}

	/**
	 * Builds a fresh map of the current size with walls on the x=0 and y=0 rows, and places the
	 * exit at (size-1, 1) and the entrance at the far corner (size-1, size-1). For size 6 those
	 * are (5,1) and (5,5). Anything on the previous map is discarded, so load must re-add every
	 * object afterwards.
	 */
	private void creaNuovoNegozio() {
		creaPavimento();
		mappaNegozio = new MappaGioco(grandezzaNegozio, grandezzaNegozio);
		creaMuri();
		uscitaNegozio = new Porta(grandezzaNegozio - 1, 1, TipiTile.PORTA_USCITA, Porta.TipoPorta.USCITA);
		entrataNegozio = new Porta(grandezzaNegozio - 1, grandezzaNegozio - 1, TipiTile.PORTA_ENTRATA, Porta.TipoPorta.ENTRATA);
		mappaNegozio.aggiungiOggetto(entrataNegozio);
		mappaNegozio.aggiungiOggetto(uscitaNegozio);
	}

	/**
	 * Furnishes a brand-new shop with a safe facing SO at (3,1), plus one mana seller, seat,
	 * ornament and food seller. Each of the last four goes both into the typed lists and onto the
	 * map. The safe is kept out of the usable lists.
	 */
	private void aggiungiOggettiPrimaApertura() {
		cassaforte = new Cassaforte(3, 1);
		cassaforte.setDirezione(Direzioni.SO);
		mappaNegozio.aggiungiOggetto(cassaforte);

		VenditoreMana vend = new VenditoreMana(1, 3, TipiTile.DISPENSER_MANA);
		listeOggettiUsabili.aggiungiAlleListe(vend);
		mappaNegozio.aggiungiOggetto(vend);

		Sedile sed = new Sedile(1, 5, TipiTile.SEDIA);
		listeOggettiUsabili.aggiungiAlleListe(sed);
		mappaNegozio.aggiungiOggetto(sed);

		Ornamento orn = new Ornamento(5, 3, TipiTile.FIORIERA);
		listeOggettiUsabili.aggiungiAlleListe(orn);
		mappaNegozio.aggiungiOggetto(orn);

		VenditoreCibo cib = new VenditoreCibo(1, 2, TipiTile.MOCA_CAFFE);
		listeOggettiUsabili.aggiungiAlleListe(cib);
		mappaNegozio.aggiungiOggetto(cib);
	}

	/**
	 * The map is updated on every unpaused frame, even when the shop is closed, but game time
	 * advances only while it is open. Customers are spawned before thieves, and both before the
	 * event manager sees the same tick.
	 */
	public void update(float deltaTempo) {
		if (!pausa) {
			tempo += deltaTempo;
			mappaNegozio.update(tempo);
			if (negozioAperto) {
				NuovoTempo nuovoTempo = TempoBusiness.getInstance().update(deltaTempo);
				creaClienti(nuovoTempo);
				creaLadro(nuovoTempo);
				gestoreEventi.nuovoTempo(nuovoTempo);
			}
		}
	}

	/**
	 * Runs only on a new-day tick, and needs three conditions: a 3% roll, shop level of at least
	 * 8, and the thief spawning at the entrance. The first thief ever seen also starts the thief
	 * tutorial and is marked as the tutorial thief. The && order rolls the random number before
	 * checking the level.
	 */
	private void creaLadro(NuovoTempo nuovoTempo) {
		if (nuovoTempo == NuovoTempo.NUOVO_GIORNO && rand.nextFloat() <= getPossibilitaEntrataLadro() && getLivelloNegozio() >= LIVELLO_NEGOZIO_PER_LADRI) {
			int x = entrataNegozio.getPosizione().getX();
			int y = entrataNegozio.getPosizione().getY();
			Ladro ladro = new Ladro(mappaNegozio, x, y);
			mappaNegozio.aggiungiOggetto(ladro);
			listaLadri.add(ladro);
			UiAbstract.disegnaEffettoScenicoGlobale(
				new EffettoScenico(Assets.effettoWarning, Assets.effettoWarning.getAnimationDuration(), 0, 0)
			);
			Suoni.playSound(Suoni.allerta);
			if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.LADRI)) {
				TutorialBusiness.getInstance().playTutorial(TipoTutorial.LADRI);
				ladro.setLadroTutorial();
			}
		}
	}

	/**
	 * On a day tick, at most one customer comes, with probability equal to popularity. On a week
	 * or month tick, round(popularity × 10) customers come at once; popularity 0.35 gives
	 * round(3.5) = 4. Each creaCliente call still respects the capacity cap.
	 */
	private void creaClienti(NuovoTempo nuovoTempo) {
		if (nuovoTempo == NuovoTempo.NUOVO_GIORNO) {
			if (rand.nextFloat() <= getPossibilitaEntrataCliente()) creaCliente();
		} else if (nuovoTempo == NuovoTempo.NUOVA_SETTIMANA || nuovoTempo == NuovoTempo.NUOVO_MESE) {
			int n = Math.round(getPopolaritaNegozio() * 10);
			for (int i = 0; i < n; i++) creaCliente();
		}
	}

	/**
	 * Below shop level 3 a flat 0.1 is added, so a new shop with base popularity 0.04 gets a 0.14
	 * chance per day.
	 */
	private float getPossibilitaEntrataCliente() {
		return (getLivelloNegozio() < 3) ? getPopolaritaNegozio() + 0.1f : getPopolaritaNegozio();
	}

	private float getPossibilitaEntrataLadro() {
		return 0.03f;
	}

	/**
	 * The level is read again after clientiEntrati is incremented, because the level is derived
	 * from that statistic. The customer who crosses a threshold therefore triggers
	 * nuovoLivelloNegozio. For example, the 15th customer lifts the level from 1 to 2.
	 */
	private void creaCliente() {
		if (getNumeroClientiNelNegozio() < MAX_CAPACITA_CLIENTI) {
			long livelloNegozio = getLivelloNegozio();
			int x = entrataNegozio.getPosizione().getX();
			int y = entrataNegozio.getPosizione().getY();
			boolean puoAvereVoglia = (livelloNegozio >= LIVELLO_NEGOZIO_PER_VOGLIA_CLIENTI) && !Impostazioni.prestigioAttivato;
			Cliente cliente = new Cliente(mappaNegozio, x, y, puoAvereVoglia);
			mappaNegozio.aggiungiOggetto(cliente);
			listaClienti.add(cliente);
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.clientiEntrati, 1);
			long nuovoLivello = getLivelloNegozio();
			if (nuovoLivello > livelloNegozioPrecedente) nuovoLivelloNegozio(nuovoLivello);
		}
	}

	/**
	 * The AI is stopped before removal so the character does not act on a map it is no longer in.
	 * Removing it from both the map and the list keeps the capacity count in
	 * getNumeroClientiNelNegozio correct.
	 */
	public void eliminaCliente(Personaggio pg) {
		pg.stopAI();
		pg.setDentroNegozio(false);
		mappaNegozio.rimuoviOggetto(pg);
		listaClienti.remove(pg);
	}

	/**
	 * Same teardown as eliminaCliente, for the thief list that getLadroRandom draws from.
	 */
	public void eliminaLadro(Personaggio pg) {
		pg.stopAI();
		pg.setDentroNegozio(false);
		mappaNegozio.rimuoviOggetto(pg);
		listaLadri.remove(pg);
	}

	/**
	 * Removes the object from the map and from every typed list, then rechecks reachability so
	 * objects that had been marked NON_ACCESSIBLE can return to IDLE.
	 */
	public void eliminaOggetto(Oggetto oggetto) {
		mappaNegozio.rimuoviOggetto(oggetto);
		listeOggettiUsabili.eliminaDalleListe(oggetto);
		controllaAccessibilitaOggetti();
	}

	/**
	 * Grants 1000 gems for every new level. Level 10 plays the max-level tutorial and shows no
	 * message. Levels 6 and 8 append the text that announces customer wishes or thieves. The level
	 * is recorded last, so the reward is not repeated on later customers.
	 */
	private void nuovoLivelloNegozio(long nuovoLivello) {
		int aumentoGemme = 1000;
		ManaBusiness.getInstance().aumentaGemmeMana(aumentoGemme);
		if (nuovoLivello == MAX_LIVELLO_NEGOZIO) {
			TutorialBusiness.getInstance().playTutorial(TipoTutorial.MAX_LIVELLO);
		} else {
			String testo = String.format(Assets.testi_generali.get("messaggio_comunicazione_nuovo_livello_negozio"),
				Utility.wrapInGreen(" " + nuovoLivello), Utility.wrapInBlue(" " + aumentoGemme));
			if (nuovoLivello == LIVELLO_NEGOZIO_PER_VOGLIA_CLIENTI) {
				testo += "\n\n" + Assets.testi_generali.get("messaggio_comunicazione_voglia_dei_clienti");
			} else if (nuovoLivello == LIVELLO_NEGOZIO_PER_LADRI) {
				testo += "\n\n" + Assets.testi_generali.get("messaggio_comunicazione_comparsa_ladri");
			}
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		}
		livelloNegozioPrecedente = nuovoLivello;
	}

	/**
	 * Opening requires three checks in this order: a walkable path from entrance to exit, every
	 * object reachable from the entrance, and the shop closed with nobody inside. The first two
	 * failures show a specific popup. For the third, isChiusoEVuoto shows its own popup, so
	 * nothing is added here. The doors switch to IN_USO only on success.
	 */
	public void apriNegozio() {
		if (percorsoNonOstruito(entrataNegozio.getPosizione(), uscitaNegozio.getPosizione())) {
			if (controllaAccessibilitaOggetti()) {
				if (isChiusoEVuoto()) {
					entrataNegozio.setStato(StatoOggetto.IN_USO);
					uscitaNegozio.setStato(StatoOggetto.IN_USO);
					negozioAperto = true;
				}
			} else {
				PopUpComunicazione popUp = new PopUpComunicazione(
					Assets.testi_generali.get("messaggio_comunicazione_apertura_negozio_impossibile_per_oggetti_ostruiti"),
					Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		} else {
			PopUpComunicazione popUp = new PopUpComunicazione(
				Assets.testi_generali.get("messaggio_comunicazione_apertura_negozio_impossibile_per_strada_ostruita"),
				Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
		}
	}

	/**
	 * Gives the starting gold before apriNegozio and spawns one customer straight away. That
	 * customer is created whether or not the opening checks passed.
	 */
	public void primaAperturaNegozio() {
		TutorialBusiness.getInstance().mostrareManoPerNegozio = false;
		TutorialBusiness.getInstance().playTutorial(TipoTutorial.NEGOZIO);
		GoldBusiness.getInstance().aumentaGold(GOLD_INIZIALI);
		apriNegozio();
		creaCliente();
		Achievements.PrimaAperturaNegozio();
	}

	/**
	 * Stops game time and spawning through the negozioAperto flag and returns the doors to IDLE.
	 * Customers already inside are left in place.
	 */
	public void chiudiNegozio() {
		negozioAperto = false;
		entrataNegozio.setStato(StatoOggetto.IDLE);
		uscitaNegozio.setStato(StatoOggetto.IDLE);
	}

	/**
	 * Runs A* on the shop map with a search limit of 100 and a fresh UnitMover. Two equal
	 * coordinates count as connected even when no path is returned, and a null endpoint always
	 * gives false.
	 */
	public boolean percorsoNonOstruito(Coordinate inizio, Coordinate fine) {
		if (inizio != null && fine != null) {
			PathFinder finder = new AStarPathFinder(mappaNegozio, 100, false);
			Path percorso = finder.findPath(new UnitMover(), inizio.getX(), inizio.getY(), fine.getX(), fine.getY());
			if (percorso != null || inizio.uguali(fine)) return true;
		}
		return false;
	}

	/**
	 * Checks each usable object, each work bench and the safe against the entrance, using the tile
	 * from which the object is used. Unreachable ones become NON_ACCESSIBLE and reachable ones
	 * become IDLE. The loop keeps going after a failure, so every state is refreshed in one pass.
	 */
	public boolean controllaAccessibilitaOggetti() {
		ArrayList<OggettoUsabile> lista = getListaOggettiUsabiliPlus();
		boolean ret = true;
		for (OggettoUsabile oggetto : lista) {
			if (!percorsoNonOstruito(entrataNegozio.getPosizione(), oggetto.getPosizionePerUsareOggetto())) {
				ret = false;
				oggetto.setStato(StatoOggetto.NON_ACCESSIBILE);
			} else {
				oggetto.setStato(StatoOggetto.IDLE);
			}
		}
		return ret;
	}

	/**
	 * oggetto is only a template carrying type, position and direction. A new instance of the
	 * matching class is built here once payment succeeds. Employees return their bench rather than
	 * themselves, and that bench is not added to the usable lists. Statistics and achievements are
	 * updated only after the object is on the map.
	 */
	public boolean compraOggetto(Oggetto oggetto) {
		Coordinate pos = oggetto.getPosizione();
		CategorieComprabili categoria = getCategoriaOggetto(oggetto.getTipo());
		Oggetto ogg = null;
		if (categoria != null) {
			long costo_gold = Costanti.getDatoNegozio(oggetto.getTipo(), Costanti.CampiDatiOggetti.COSTO_GOLD);
			long costo_mana = Costanti.getDatoNegozio(oggetto.getTipo(), Costanti.CampiDatiOggetti.COSTO_MANA);
			boolean buonFine;
			// A positive COSTO_MANA is a mana-and-gold price. Zero or negative means a gem price
			// stored as a negative number, so -50 charges 50 gems. Nothing is charged unless the
			// gold is at hand too, so a refused purchase keeps its mana.
			if (costo_mana > 0) {
				if (GoldBusiness.getInstance().goldSufficienti(costo_gold)
					&& ManaBusiness.getInstance().decrementaMana(costo_mana)
					&& GoldBusiness.getInstance().decrementaGold(costo_gold)) {
					buonFine = true;
				} else {
					buonFine = false;
				}
			} else {
				// The stored cost is negative for gem items, so the negation turns -50 into a
				// charge of 50 gems.
				buonFine = ManaBusiness.getInstance().decrementaGemmeMana((int) -costo_mana);
			}
			if (buonFine) {
				StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.numeroOggettiComprati, 1);
				if (categoria == CategorieComprabili.DIPENDENTI) {
					ogg = aggiungiDipendente(oggetto);
					Achievements.PrimoImpiegato();
				} else {
					if (categoria == CategorieComprabili.CIBO) {
						ogg = new VenditoreCibo(pos.getX(), pos.getY(), oggetto.getTipo());
					} else if (categoria == CategorieComprabili.MANA) {
						ogg = new VenditoreMana(pos.getX(), pos.getY(), oggetto.getTipo());
					} else if (categoria == CategorieComprabili.GIOCO) {
						ogg = new Gioco(pos.getX(), pos.getY(), oggetto.getTipo());
					} else if (categoria == CategorieComprabili.SEDILE) {
						ogg = new Sedile(pos.getX(), pos.getY(), oggetto.getTipo());
					} else if (categoria == CategorieComprabili.ORNAMENTO) {
						ogg = new Ornamento(pos.getX(), pos.getY(), oggetto.getTipo());
					}
					listeOggettiUsabili.aggiungiAlleListe(ogg);
				}
				ogg.setDirezione(oggetto.getDirezione());
				mappaNegozio.aggiungiOggetto(ogg);
				int numeroOggettiComprati = (int) StatisticheBusiness.getInstance()
					.getStatistica(TipoStatistica.numeroOggettiComprati);
				Achievements.CheckAchievementsOggettiNegozio(numeroOggettiComprati);
				Achievements.CheckAchievementPopolarita(getPopolaritaNegozio());
				return true;
			}
		}
		return false;
	}

	/**
	 * Prestige skips every check. Otherwise the bronze trophy needs ranking 2 or higher, silver
	 * needs ranking 3, and gold needs its settings flag. A refused type plays the error sound and
	 * names the required ranking in a popup. Any other type is always allowed.
	 */
	public boolean checkComperaSpeciale(TipiTile tipo) {
		boolean comprabile;
		if (Impostazioni.prestigioAttivato) {
			comprabile = true;
		} else {
			comprabile = true;
			String testoErrore = "";
			if (tipo == TipiTile.COPPA_DEL_MONDO_BRONZO && getClassificaAttuale() <= 1) {
				testoErrore = String.format(Assets.testi_generali.get("messaggio_comunicazione_coppa_del_mondo"),
					Assets.testi_generali.get("classifica_1"));
				comprabile = false;
			} else if (tipo == TipiTile.COPPA_DEL_MONDO_ARGENTO && getClassificaAttuale() <= 2) {
				testoErrore = String.format(Assets.testi_generali.get("messaggio_comunicazione_coppa_del_mondo"),
					Assets.testi_generali.get("classifica_2"));
				comprabile = false;
			} else if (tipo == TipiTile.COPPA_DEL_MONDO_ORO && !Impostazioni.raggiuntaClassificaGooglePlay) {
				testoErrore = String.format(Assets.testi_generali.get("messaggio_comunicazione_coppa_del_mondo"),
					Assets.testi_generali.get("classifica_3"));
				comprabile = false;
			}
			if (!comprabile) {
				Suoni.playSound(Suoni.errore);
				PopUpComunicazione popUp = new PopUpComunicazione(testoErrore, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		}
		return comprabile;
	}

	/**
	 * Places an already existing object, as after spostaOggetto, without charging anything.
	 */
	public void posizionaOggetto(Oggetto oggetto) {
		mappaNegozio.aggiungiOggetto(oggetto);
		listeOggettiUsabili.aggiungiAlleListe(oggetto);
	}

	/**
	 * Only one employee per bench type is allowed, and that is detected by the bench type already
	 * being on the map.
	 */
	public boolean dipendenteGiaPresente(TipiTile tipo) {
		return (getCategoriaOggetto(tipo) == CategorieComprabili.DIPENDENTI) && mappaNegozio.contains(tipo);
	}

	/**
	 * Creates a bench and its employee, both carrying the template's level and experience. The
	 * employee is put at the entrance rather than at the bench, and is added to the map and to
	 * listaDipendenti. The bench is only returned, so the caller must add it to the map.
	 */
	private Oggetto aggiungiDipendente(Oggetto oggetto) {
		Coordinate pos = oggetto.getPosizione();
		Dipendente dipendente = null;
		BancoDaLavoro banco = new BancoDaLavoro(pos.getX(), pos.getY(), oggetto.getTipo());
		banco.setDirezione(oggetto.getDirezione());
		banco.setLivello(oggetto.getLivello());
		banco.setEsperienza(oggetto.getEsperienza());
		if (oggetto.getTipo() == TipiTile.BANCO_LAVORO_LIVELLATORE) {
			dipendente = new Livellatore(mappaNegozio, pos.getX(), pos.getY(), banco);
		} else if (oggetto.getTipo() == TipiTile.BANCO_LAVORO_RIEMPITORE) {
			dipendente = new Riempitore(mappaNegozio, pos.getX(), pos.getY(), banco);
		} else if (oggetto.getTipo() == TipiTile.BANCO_LAVORO_RIPARATORE) {
			dipendente = new Riparatore(mappaNegozio, pos.getX(), pos.getY(), banco);
		} else if (oggetto.getTipo() == TipiTile.BANCO_LAVORO_GUARDIA) {
			dipendente = new Guardia(mappaNegozio, pos.getX(), pos.getY(), banco);
		}
		dipendente.setPosizione(getEntrata().getPosizione());
		dipendente.setLivello(oggetto.getLivello());
		dipendente.setEsperienza(oggetto.getEsperienza());
		listaDipendenti.add(dipendente);
		mappaNegozio.aggiungiOggetto(dipendente);
		return banco;
	}

	public CategorieComprabili getCategoriaOggetto(TipiTile tipo) {
		return categorie.get(tipo);
	}

	public Potenziamento getPotenziamento(TipiPotenziamentoNegozio tipo) {
		return potenziamenti.get(tipo);
	}

	/**
	 * Repair, mana refill and level-up all follow the same pattern: the object changes only if the
	 * charge succeeds, and otherwise a resources popup and the error sound are shown.
	 */
	public void aggiustaOggetto(OggettoUsabile oggetto) {
		if (GoldBusiness.getInstance().decrementaGold(oggetto.getCostoRiparazione())) {
			oggetto.ripara();
		} else {
			PopUpComunicazione popUp = new PopUpComunicazione(
				Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"),
				Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
			Suoni.playSound(Suoni.errore);
		}
	}

	public void riempiManaOggetto(OggettoUsabile oggetto) {
		if (ManaBusiness.getInstance().decrementaMana(oggetto.getCostoRiempimentoMana())) {
			oggetto.riempiMana();
		} else {
			PopUpComunicazione popUp = new PopUpComunicazione(
				Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"),
				Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
			Suoni.playSound(Suoni.errore);
		}
	}

	public void aumentaLivelloOggetto(Oggetto oggetto) {
		if (GoldBusiness.getInstance().decrementaGold(oggetto.getCostoLivSuccessivo())) {
			oggetto.aumentaLivello();
		} else {
			PopUpComunicazione popUp = new PopUpComunicazione(
				Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"),
				Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
			Suoni.playSound(Suoni.errore);
		}
	}

	/**
	 * Selling needs a closed, empty shop. Gem-priced items go to vendiOggettoSpeciale. Gold items
	 * refund a quarter of the gold cost by integer division, so a cost of 250 returns 62. The
	 * object is removed, and the refund paid, only when the confirmation's yes runs.
	 */
	public void vendiOggetto(final Oggetto oggetto) {
		if (isChiusoEVuoto()) {
			if (Costanti.getDatoNegozio(oggetto.getTipo(), Costanti.CampiDatiOggetti.COSTO_MANA) < 0) {
				vendiOggettoSpeciale(oggetto);
			} else {
				final long recupero = Costanti.getDatoNegozio(oggetto.getTipo(), Costanti.CampiDatiOggetti.COSTO_GOLD) / 4;
				String testo = Assets.testi_generali.get("messaggio_conferma_eliminazione");
				testo += "\n\n" + oggetto.getNome();
				testo += "\n" + Assets.testi_generali.get("scheda_oggetto_livello") + oggetto.getLivello();
				testo += "\n\n" + Assets.testi_generali.get("recupero_oro") + "\n" + recupero;
				UiManager.getInstance().getUi().mostraPopUpConferma(testo, new ListenerConferma() {
					@Override
					public void yes() {
						eliminaOggetto(oggetto);
						GoldBusiness.getInstance().aumentaGold(recupero);
					}

					@Override
					public void no() {
					}

					@Override
					public void annulla() {
					}
				});
			}
		}
	}

	/**
	 * The unary minus applies before the division, so a stored -50 gives 50 / 4 = 12 gems back.
	 */
	public void vendiOggettoSpeciale(final Oggetto oggetto) {
		final long recupero = -Costanti.getDatoNegozio(oggetto.getTipo(), Costanti.CampiDatiOggetti.COSTO_MANA) / 4;
		String testo = Assets.testi_generali.get("messaggio_conferma_eliminazione");
		testo += "\n\n" + oggetto.getNome();
		testo += "\n" + Assets.testi_generali.get("scheda_oggetto_livello") + oggetto.getLivello();
		testo += "\n\n" + Assets.testi_generali.get("recupero_gemme_mana") + "\n" + recupero;
		UiManager.getInstance().getUi().mostraPopUpConferma(testo, new ListenerConferma() {
			@Override
			public void yes() {
				eliminaOggetto(oggetto);
				ManaBusiness.getInstance().aumentaGemmeMana((int) recupero);
			}

			@Override
			public void no() {
			}

			@Override
			public void annulla() {
			}
		});
	}

	/**
	 * Removes the object with no refund and hands it to the shop screen for placement.
	 * posizionaOggetto later puts it back without charging.
	 */
	public void spostaOggetto(Oggetto oggetto) {
		if (isChiusoEVuoto()) {
			eliminaOggetto(oggetto);
			GalveVio.screenNegozio.iniziaPosizionaOggetto(oggetto);
			((UiNegozio) UiManager.getInstance().negozio).cambiaStato(UiNegozio.StatoUiNegozio.POSIZIONA_OGGETTO);
		}
	}

	/**
	 * Resources are checked first, then the level cap, then the upgrade's own action. The cost is
	 * charged and the level raised only when that action reports success. Enlarging also needs a
	 * closed, empty shop. Prestige always reports false, so it is never charged here, and its
	 * confirmation popup does the rest. MIGLIORA_ESTERNO is passed the level it is about to reach.
	 */
	public boolean compraPotenziamento(TipiPotenziamentoNegozio tipo) {
		Potenziamento potenziamento = potenziamenti.get(tipo);
		if (risorseSufficienti(potenziamento)) {
			if (!potenziamento.isMaxLiv()) {
				boolean operAndataABuonFine = false;
				switch (potenziamento.getTipo()) {
					case ALLARGA_NEGOZIO:
						if (isChiusoEVuoto()) {
							operAndataABuonFine = allargaNegozio();
						}
						break;
					case POTENZIA_CASSAFORTE:
						operAndataABuonFine = potenziaCassaforte();
						break;
					case POTENZIA_INGROSSO:
						operAndataABuonFine = true;
						break;
					case MIGLIORA_ESTERNO:
						operAndataABuonFine = esternoNegozio.miglioraEsterno(potenziamento.getLivello() + 1);
						break;
					case PRESTIGIO:
						confermaAttivazionePrestigio();
						operAndataABuonFine = false;
						break;
					default:
						operAndataABuonFine = false;
						break;
				}
				if (operAndataABuonFine) {
					GoldBusiness.getInstance().decrementaGold(potenziamento.getCostoGold());
					ManaBusiness.getInstance().decrementaMana(potenziamento.getCostoMana());
					potenziamento.aumentaLivello();
					return true;
				}
			} else {
				PopUpComunicazione popUp = new PopUpComunicazione(
					Assets.testi_generali.get("messaggio_comunicazione_raggiunto_massimo_livello"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
				Suoni.playSound(Suoni.errore);
			}
		} else {
			PopUpComunicazione popUp = new PopUpComunicazione(
				Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"),
				Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
			Suoni.playSound(Suoni.errore);
		}
		return false;
	}

	/**
	 * Needs at least one usable object, because get(0) throws on an empty list. It starts from the
	 * first object and switches to any gem-free object whose gold cost is strictly closer to the
	 * tax, so ties keep the earlier one. With a tax of 300 and costs 100, 250 and 400, the
	 * distances are 200, 50 and 100, and the 250 object is taken.
	 */
	public OggettoUsabile confiscaOggetto(long tassa) {
		OggettoUsabile daConfiscare = getListaOggettiUsabili().get(0);
		long vicinanzaCostoConfiscato = Math.abs(
			Costanti.getDatoNegozio(daConfiscare.getTipo(), Costanti.CampiDatiOggetti.COSTO_GOLD) - tassa);
		for (OggettoUsabile ogg : getListaOggettiUsabili()) {
			long vicinanzaCostoOgg = Math
				.abs(Costanti.getDatoNegozio(ogg.getTipo(), Costanti.CampiDatiOggetti.COSTO_GOLD) - tassa);
			if (!ogg.isCompratoConGemme() && vicinanzaCostoOgg < vicinanzaCostoConfiscato) {
				vicinanzaCostoConfiscato = vicinanzaCostoOgg;
				daConfiscare = ogg;
			}
		}
		eliminaOggetto(daConfiscare);
		return daConfiscare;
	}

	/**
	 * Pauses the whole game while the confirmation is open, and every answer unpauses it. If
	 * prestige is already active, only a message is shown.
	 */
	private void confermaAttivazionePrestigio() {
		if (!Impostazioni.prestigioAttivato) {
			GalveVio.pausaTutto(true);
			String testo = Assets.testi_generali.get("messaggio_conferma_prestigio");
			PopUpConferma popUp = new PopUpConferma(new ListenerConferma() {
				@Override
				public void yes() {
					attivaPrestigio();
					GalveVio.pausaTutto(false);
				}

				@Override
				public void no() {
					GalveVio.pausaTutto(false);
				}

				@Override
				public void annulla() {
					GalveVio.pausaTutto(false);
				}
			}, testo, 180, 160);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
		} else {
			UiManager.getInstance().getUi().aggiungiNuovoMessaggio(
				Assets.testi_generali.get("messaggio_comunicazione_prestigio_attivo"));
		}
	}

	/**
	 * The flag is set before the resets, so the instances rebuilt here already see prestige as
	 * active. That affects, for example, the doubled score and the customer wishes staying off.
	 */
	protected void attivaPrestigio() {
		Impostazioni.prestigioAttivato = true;
		Impostazioni.resetInstanceForPrestige();
		NegozioBusiness.resetInstanceForPrestige();
		PersonalizzazioneBusiness.resetInstanceForPrestige();
		ManaBusiness.resetInstanceForPrestige();
		GoldBusiness.resetInstanceForPrestige();
		TempoBusiness.resetInstanceForPrestige();
		StatisticheBusiness.resetInstanceForPrestige();
		GalveVio.resetInstanceForPrestige();
		Achievements.Prestigio();
	}

	/**
	 * Each step needs one more shop level: size 6 needs level 1 and size 7 needs level 2, since
	 * 7-6+1 = 2. The doors move to the new edge, and wallpaper is added only at the two new ends
	 * of the wall rows. The floor is rebuilt at the new size and reachability is rechecked. At
	 * maximum size it returns false without any popup.
	 */
	public boolean allargaNegozio() {
		if (getGrandezzaNegozio() - GRANDEZZA_BASE_NEGOZIO + 1 <= getLivelloNegozio()) {
			if (getGrandezzaNegozio() < MAX_GRANDEZZA_NEGOZIO) {
				grandezzaNegozio += 1;
				mappaNegozio.allarga(1);
				uscitaNegozio.setPosizione(new Coordinate(grandezzaNegozio - 1, 1.0f));
				entrataNegozio.setPosizione(new Coordinate(grandezzaNegozio - 1, grandezzaNegozio - 1));
				mappaNegozio.aggiungiOggetto(new Tappezzeria(0, grandezzaNegozio - 1, getTipoTappezzeria()));
				mappaNegozio.aggiungiOggetto(new Tappezzeria(grandezzaNegozio - 1, 0, getTipoTappezzeria()));
				creaPavimento();
				controllaAccessibilitaOggetti();
				if (getGrandezzaNegozio() == MAX_GRANDEZZA_NEGOZIO) Achievements.MaxGrandezzaNegozio();
				return true;
			}
		} else {
			String testo = Assets.testi_generali.get("messaggio_comunicazione_necessario_livello_del_negozio");
			testo += Utility.wrapInGreen(" " + (getLivelloNegozio() + 1));
			PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
		}
		return false;
	}

	/**
	 * Clears every tile on the x=0 and y=0 rows before laying wallpaper, so a wallpaper change
	 * replaces the old pieces instead of stacking them. The corner (0,0) is cleared and refilled
	 * by both loops.
	 */
	private void creaMuri() {
		int i;
		// lato y
		for (i = 0; i < grandezzaNegozio; i++) {
			mappaNegozio.rimuoviTuttoSuTile(0, i);
			mappaNegozio.aggiungiOggetto(new Tappezzeria(0, i, getTipoTappezzeria()));
		}
		//  lato x
		for (i = 0; i < grandezzaNegozio; i++) {
			mappaNegozio.rimuoviTuttoSuTile(i, 0);
			mappaNegozio.aggiungiOggetto(new Tappezzeria(i, 0, getTipoTappezzeria()));
		}
	}

	/**
	 * Allocates a new array each time, so its size always follows grandezzaNegozio and every tile
	 * gets the current floor type.
	 */
	private void creaPavimento() {
		pavimentoNegozio = new TipiTile[grandezzaNegozio][grandezzaNegozio];
		for (int i = 0; i < grandezzaNegozio; i++) {
			for (int j = 0; j < grandezzaNegozio; j++) {
				pavimentoNegozio[i][j] = getTipoPavimento();
			}
		}
	}

	private boolean potenziaCassaforte() {
		cassaforte.aumentaLivello();
		return true;
	}

	/**
	 * Checks without charging. compraPotenziamento charges only after the upgrade's action
	 * succeeds.
	 */
	private boolean risorseSufficienti(Potenziamento potenziamento) {
		return GoldBusiness.getInstance().goldSufficienti(potenziamento.getCostoGold())
			&& ManaBusiness.getInstance().manaSufficiente(potenziamento.getCostoMana());
	}

	/**
	 * Any type whose enum name contains LETTERA goes only into LETTERE, whatever its mapped
	 * category, and so never appears under ORNAMENTO. The result is sorted by required shop level
	 * and then by name, ignoring case.
	 */
	public ArrayList<TipiTile> getTipiTilePerCategoria(CategorieComprabili categoria) {
		ArrayList<TipiTile> lista = new ArrayList<>();
		for (Map.Entry<TipiTile, CategorieComprabili> entry : categorie.entrySet()) {
			TipiTile tipoOggetto = entry.getKey();
			CategorieComprabili categoriaOggetto = entry.getValue();
			if (tipoOggetto.toString().contains("LETTERA")) {
				if (categoria == CategorieComprabili.LETTERE) {
					lista.add(tipoOggetto);
				}
			} else {
				if (categoriaOggetto == categoria) {
					lista.add(tipoOggetto);
				}
			}
		}
		Collections.sort(lista, new Comparator<TipiTile>() {
			@Override
			public int compare(TipiTile tile1, TipiTile tile2) {
				long liv1 = Costanti.getDatoNegozio(tile1, Costanti.CampiDatiOggetti.LIVELLO_NEGOZIO_NECESSARIO);
				long liv2 = Costanti.getDatoNegozio(tile2, Costanti.CampiDatiOggetti.LIVELLO_NEGOZIO_NECESSARIO);
				String nome1 = Costanti.getDatoStringaNegozio(tile1, Costanti.CampiDatiOggetti.NOME);
				String nome2 = Costanti.getDatoStringaNegozio(tile2, Costanti.CampiDatiOggetti.NOME);
				return (liv1 - liv2 != 0) ? (int) (liv1 - liv2) : nome1.compareToIgnoreCase(nome2);
			}
		});
		return lista;
	}

	public ArrayList<TipiTile> getListaTipiTileUsabili(CategorieComprabili categoria) {
		return categorieOggettiUsabili.get(categoria);
	}

	public ArrayList<Dipendente> getListaDipendenti() {
		return listaDipendenti;
	}

	public ArrayList<VenditoreMana> getListaVenditoriMana() {
		return listeOggettiUsabili.getListaVenditoriMana();
	}

	public ArrayList<Ornamento> getListaOrnamenti() {
		return listeOggettiUsabili.getListaOrnamenti();
	}

	public ArrayList<VenditoreCibo> getListaVenditoriCibo() {
		return listeOggettiUsabili.getListaVenditoriCibo();
	}

	public ArrayList<Gioco> getListaGiochi() {
		return listeOggettiUsabili.getListaGiochi();
	}

	public ArrayList<Sedile> getListaSedili() {
		return listeOggettiUsabili.getListaSedili();
	}

	public ArrayList<OggettoUsabile> getListaOggettiUsabili() {
		return listeOggettiUsabili.getListaOggettiUsabili();
	}

	/**
	 * Copies the stored list so that adding the benches and the safe for the reachability check
	 * does not put them among the usable objects.
	 */
	private ArrayList<OggettoUsabile> getListaOggettiUsabiliPlus() {
		ArrayList<OggettoUsabile> lista = new ArrayList<OggettoUsabile>(getListaOggettiUsabili());
		lista.addAll(getListaBanchiDaLavoro());
		lista.add(cassaforte);
		return lista;
	}

	/**
	 * Built fresh from the employees on every call, one bench per employee.
	 */
	public ArrayList<BancoDaLavoro> getListaBanchiDaLavoro() {
		ArrayList<BancoDaLavoro> lista = new ArrayList<>();
		for (Dipendente dipendente : listaDipendenti) {
			lista.add(dipendente.getBanco());
		}
		return lista;
	}

	/**
	 * Picks uniformly among the thieves present, or returns null when there are none.
	 */
	public Personaggio getLadroRandom() {
		return (listaLadri.isEmpty()) ? null : listaLadri.get(rand.nextInt(listaLadri.size()));
	}

	/**
	 * The smoke effect is centred on the thief's tile: the isometric position is shifted by half a
	 * tile, and x is then moved back by half the frame width. Half the stolen gold is recovered by
	 * integer division, so 75 gives 37. The thief is always counted as arrested and removed.
	 */
	public void arrestaLadro(Ladro pg) {
		int goldRubati = pg.getGoldRubati();
		int x = (int) Coordinate.isoX(pg.getPosizione()) + Costanti.lunghezzaTile / 2;
		int y = (int) Coordinate.isoY(pg.getPosizione()) + Costanti.altezzaTile / 2;
		EffettoScenico animazione = new EffettoScenico(Assets.nuvola_fumo,
			Assets.nuvola_fumo.getAnimationDuration(), x - Assets.nuvola_fumo.getKeyFrame(0).getRegionWidth() / 2, y);
		animazione.setOneTimeAnimation();
		GalveVio.screenNegozio.disegnaEffettoScenico(animazione);
		if (goldRubati > 0) {
			int goldRecuperati = goldRubati / 2;
			GoldBusiness.getInstance().aumentaGold(goldRecuperati, false);
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.oroRecuperato, goldRecuperati);
			EffettoScenico scritta = new AnimazioneScrittaGalleggiante("+" + goldRecuperati, 3f, Color.YELLOW, x, y);
			GalveVio.screenNegozio.disegnaEffettoScenico(scritta);
		}
		StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.criminaliArrestati, 1);
		eliminaLadro(pg);
	}

	public int countTipoTile(TipiTile tipo) {
		return mappaNegozio.contaTipoTile(tipo);
	}

	public TipiTile[][] getPavimentoNegozio() {
		return pavimentoNegozio;
	}

	public TipiTile[][] getEsternoNegozio() {
		return esternoNegozio.getMappa();
	}

	public MappaGioco getMappaNegozio() {
		return mappaNegozio;
	}

	public int getGrandezzaNegozio() {
		return grandezzaNegozio;
	}

	/**
	 * Sums the beauty of the usable objects only, so benches and the safe add nothing.
	 */
	public long getBellezzaNegozio() {
		long bellezza = 0;
		ArrayList<OggettoUsabile> oggetti = getListaOggettiUsabili();
		for (OggettoUsabile oggetto : oggetti) {
			bellezza += oggetto.getBellezza();
		}
		return bellezza;
	}

	/**
	 * Starts from 0.04 and adds four terms passed through Utility.limit with bounds 0.2, 0.5, 0.15
	 * and 0.15. The level term is level × 0.015, so level 6 adds 0.09. The exterior term reaches
	 * 0.15 at its maximum upgrade level. The total is clamped to 1.0.
	 */
	public float getPopolaritaNegozio() {
		float popolarita = 0.04f;
		int numeroOggettiComprati = (int) StatisticheBusiness.getInstance()
			.getStatistica(TipoStatistica.numeroOggettiComprati);
		popolarita += Utility.limit(numeroOggettiComprati * 0.002f, 0.2f);
		popolarita += Utility.limit(getBellezzaNegozio() * 0.00015f, 0.5f);
		float popDaLivNegozio = getLivelloNegozio() / (MAX_LIVELLO_NEGOZIO / 0.15f);
		popolarita += Utility.limit(popDaLivNegozio, 0.15f);
		Potenziamento esterno = potenziamenti.get(TipiPotenziamentoNegozio.MIGLIORA_ESTERNO);
		float popDaEsterno = esterno.getLivello() / (esterno.getMaxLiv() / 0.15f);
		popolarita += Utility.limit(popDaEsterno, 0.15f);
		if (popolarita > MAX_POPOLARITA_NEGOZIO) popolarita = MAX_POPOLARITA_NEGOZIO;
		return popolarita;
	}

	/**
	 * Integer division, so a side of 7 gives (3,3).
	 */
	public Coordinate getCentroNegozio() {
		return new Coordinate(grandezzaNegozio / 2, grandezzaNegozio / 2);
	}

	public OggettoUsabile getUscita() {
		return uscitaNegozio;
	}

	public OggettoUsabile getEntrata() {
		return entrataNegozio;
	}

	/**
	 * Returns true only when the shop is closed and no customer or thief is inside. Otherwise it
	 * shows a popup and returns false. Confirming the popup only clears people out, so the player
	 * has to repeat the action that called this.
	 */
	public boolean isChiusoEVuoto() {
		if (!isAperto()) {
			if (listaClienti.isEmpty() && listaLadri.isEmpty()) {
				return true;
			} else {
				final ListenerConferma listener = new ListenerConferma() {
					@Override
					public void yes() {
						buttaFuoriClientiELadri();
					}

					@Override
					public void no() {
					}

					@Override
					public void annulla() {
					}
				};
				PopUpConferma popUp = new PopUpConferma(listener,
					Assets.testi_generali.get("messaggio_comunicazione_clienti_nel_negozio"),
					Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
			}
		} else {
			PopUpComunicazione popUp = new PopUpComunicazione(
				Assets.testi_generali.get("messaggio_comunicazione_chiusura_negozio_necessaria"),
				Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
		}
		return false;
	}

	/**
	 * Always removes element 0 until the list is empty, because each eliminate call shrinks the
	 * same list that is being walked.
	 */
	public void buttaFuoriClientiELadri() {
		while (!listaLadri.isEmpty()) eliminaLadro(listaLadri.get(0));
		while (!listaClienti.isEmpty()) eliminaCliente(listaClienti.get(0));
	}

	public boolean isAperto() {
		return negozioAperto;
	}

	public boolean isPausa() {
		return pausa;
	}

	public void setPausa(boolean pausa) {
		this.pausa = pausa;
	}

	/**
	 * Level = 1 + floor(c / (c/10 + 13)) for c customers entered. The ratio stays below 10, and
	 * the cap keeps the result at 10 or less. 14 customers give level 1, 15 give level 2, 130 give
	 * level 6, 304 give level 8 and 1170 give level 10.
	 */
	public long getLivelloNegozio() {
		double clientiEntrati = StatisticheBusiness.getInstance().getStatistica(TipoStatistica.clientiEntrati);
		long livelloNegozio = 1 + (long) Math.floor((clientiEntrati / (clientiEntrati / 10 + 13)));
		if (livelloNegozio > MAX_LIVELLO_NEGOZIO) livelloNegozio = MAX_LIVELLO_NEGOZIO;
		return livelloNegozio;
	}

	/**
	 * The fractional part of the same ratio, truncated to a percentage, shows progress toward the
	 * next level. With 20 customers the ratio is 1.333, which gives 33.
	 */
	public int getEsperienzaNegozio() {
		double clientiEntrati = StatisticheBusiness.getInstance().getStatistica(TipoStatistica.clientiEntrati);
		double coefficiente = (clientiEntrati / (clientiEntrati / 10 + 13));
		return (int) ((coefficiente * 100) - (Math.floor(coefficiente) * 100));
	}

	/**
	 * The score weights objects bought by 60, beauty by 10, side by 200, customers by 2, gold
	 * earned by 0.1 and exterior level by 500. For 10 objects, beauty 50, side 6, 100 customers,
	 * 5000 gold and exterior 2, that is 600+500+1200+200+500+1000 = 4000. Prestige doubles the
	 * score, and it is capped at 9876543.
	 */
	public final int getPunteggioClassifica() {
		int score;
		int scoreDaOggettiComprati = (int) (StatisticheBusiness.getInstance()
			.getStatistica(TipoStatistica.numeroOggettiComprati) * 60);
		int scoreDaBellezza = (int) (getBellezzaNegozio() * 10);
		int scoreDaGrandezzaNegozio = getGrandezzaNegozio() * 200;
		int scoreDaClienti = (int) (StatisticheBusiness.getInstance()
			.getStatistica(TipoStatistica.clientiEntrati) * 2);
		int scoreDaGold = (int) (StatisticheBusiness.getInstance()
			.getStatistica(TipoStatistica.goldGuadagnato) / 10);
		int scoreDaEsterno = potenziamenti.get(TipiPotenziamentoNegozio.MIGLIORA_ESTERNO).getLivello() * 500;
		score = scoreDaOggettiComprati + scoreDaBellezza + scoreDaGrandezzaNegozio
			+ scoreDaClienti + scoreDaGold + scoreDaEsterno;
		if (Impostazioni.prestigioAttivato) score *= 2;
		if (score > 9876543) score = 9876543;
		return score;
	}

	/**
	 * The position is the gap between the score and the top score of the current ranking (8000,
	 * 16000 or 32000), floored at 1. A score of 4000 in ranking 1 gives position 4000.
	 */
	public int getPosizioneClassifica() {
		int posizione = 999999;
		int punteggioPrimaPosizionePrimaClassifica = 8000;
		int punteggioPrimaPosizioneSecondaClassifica = 16000;
		int punteggioPrimaPosizioneTerzaClassifica = 32000;
		if (getClassificaAttuale() == 1) {
			posizione = punteggioPrimaPosizionePrimaClassifica - getPunteggioClassifica();
		} else if (getClassificaAttuale() == 2) {
			posizione = punteggioPrimaPosizioneSecondaClassifica - getPunteggioClassifica();
		} else if (getClassificaAttuale() == 3) {
			posizione = punteggioPrimaPosizioneTerzaClassifica - getPunteggioClassifica();
		}
		if (posizione < 1) posizione = 1;
		return posizione;
	}

	public int getClassificaAttuale() {
		return classificaAttuale;
	}

	/**
	 * Stops at NUMERO_CLASSIFICHE_NEGOZIO, so the ranking never goes past 3.
	 */
	public void avanzaClassifica() {
		if (classificaAttuale < NUMERO_CLASSIFICHE_NEGOZIO) classificaAttuale += 1;
	}

	public int getNumeroClientiNelNegozio() {
		return listaClienti.size();
	}

	/**
	 * Returns the first matching object in list order, so objects placed earlier are served first.
	 */
	public OggettoUsabile getOggettoDaLivellare(int livelloMax) {
		OggettoUsabile daLivellare = null;
		ArrayList<OggettoUsabile> lista = getListaOggettiUsabili();
		for (OggettoUsabile oggetto : lista) {
			if (oggetto.isDaLivellare() && oggetto.getLivello() <= livelloMax && !oggetto.isMaxLiv()) {
				daLivellare = oggetto;
				break;
			}
		}
		return daLivellare;
	}

	public OggettoUsabile getOggettoDaRiparare() {
		OggettoUsabile daRiparare = null;
		ArrayList<OggettoUsabile> lista = getListaOggettiUsabili();
		for (OggettoUsabile oggetto : lista) {
			if (oggetto.isDaRiparare()) {
				daRiparare = oggetto;
				break;
			}
		}
		return daRiparare;
	}

	public OggettoUsabile getOggettoDaRiempireDiMana() {
		OggettoUsabile daRiempire = null;
		ArrayList<OggettoUsabile> lista = getListaOggettiUsabili();
		for (OggettoUsabile oggetto : lista) {
			if (oggetto.isDaRiempireDiMana()) {
				daRiempire = oggetto;
				break;
			}
		}
		return daRiempire;
	}

	public Cassaforte getCassaforte() {
		return cassaforte;
	}

	/**
	 * Chooses at random among the usable objects of that type, or returns null when there are
	 * none.
	 */
	public OggettoUsabile getOggettoSpecifico(TipiTile tipoOggetto) {
		ArrayList<OggettoUsabile> listaOggetti = new ArrayList<>();
		ArrayList<OggettoUsabile> lista = getListaOggettiUsabili();
		for (OggettoUsabile oggetto : lista) {
			if (oggetto.getTipo() == tipoOggetto) {
				listaOggetti.add(oggetto);
			}
		}
		return (!listaOggetti.isEmpty()) ? listaOggetti.get(rand.nextInt(listaOggetti.size())) : null;
	}

	/**
	 * Adds 15 per employee, 0.1 per gold earned this year and 5 per object bought this year to a
	 * base of 1, then multiplies by level × 0.2. Two employees, 1000 gold and 4 objects give 151,
	 * and at level 5 the factor is 1.0, so the tax is 151.
	 */
	public long calcolaTasseDellAnno() {
		double tasse = 1.0;
		tasse += getListaDipendenti().size() * 15;
		tasse += StatisticheBusiness.getInstance().getStatisticaAnnuale(TipoStatistica.goldGuadagnato) * 0.1;
		tasse += StatisticheBusiness.getInstance().getStatisticaAnnuale(TipoStatistica.numeroOggettiComprati) * 5;
		tasse *= getLivelloNegozio() * 0.2;
		return (long) tasse;
	}

	public String getNomeNegozio() {
		return nomeNegozio;
	}

	/**
	 * Accepts 3 to 20 characters and upper-cases the first with the English locale. On a rejected
	 * length the stored name stays unchanged.
	 */
	public boolean setNomeNegozio(String nomeNegozio) {
		boolean valido = true;
		if (nomeNegozio.length() < 3 || nomeNegozio.length() > 20) {
			valido = false;
		} else {
			this.nomeNegozio = nomeNegozio.substring(0, 1).toUpperCase(Locale.ENGLISH) + nomeNegozio.substring(1) ;
		}
		return valido;
	}

	public HashMap<TipiPotenziamentoNegozio, Potenziamento> getPotenziamenti() {
		return potenziamenti;
	}

	public TipiTile getTipoPavimento() {
		return tipoPavimento;
	}

	public TipiTile getTipoTappezzeria() {
		return tipoTappezzeria;
	}

	public void setTipoTappezzeria(TipiTile tipoTappezzeria) {
		this.tipoTappezzeria = tipoTappezzeria;
	}

	public void setTipoPavimento(TipiTile tipoPavimento) {
		this.tipoPavimento = tipoPavimento;
	}

	/**
	 * An owned type is ATTIVO when it is the current floor or wallpaper, and NON_ATTIVO otherwise.
	 * Any type not in the owned list is NON_COMPRATO.
	 */
	public StatiCompera getStatoComperaOggetto(TipiTile tipo) {
		StatiCompera stato = StatiCompera.NON_COMPRATO;
		if (pavimentiTappezzerieComprate.contains(tipo)) {
			if (tipo == tipoPavimento || tipo == tipoTappezzeria) {
				stato = StatiCompera.ATTIVO;
			} else {
				stato = StatiCompera.NON_ATTIVO;
			}
		}
		return stato;
	}

	/**
	 * Unowned types are charged only if both gold and mana suffice, and are then recorded as
	 * owned. Owned types are reapplied for free. The category decides whether the floor array or
	 * the wall rows are rebuilt. The return value says whether the type was applied.
	 */
	public boolean compraPavimentoTappezzeria(TipiTile tipo, long costoGold, long costoMana) {
		boolean daAttivare = false;
		if (getStatoComperaOggetto(tipo) == StatiCompera.NON_COMPRATO) {
			if (GoldBusiness.getInstance().goldSufficienti(costoGold)
				&& ManaBusiness.getInstance().manaSufficiente(costoMana)) {
				GoldBusiness.getInstance().decrementaGold(costoGold);
				ManaBusiness.getInstance().decrementaMana(costoMana);
				pavimentiTappezzerieComprate.add(tipo);
				daAttivare = true;
			}
		} else {
			daAttivare = true;
		}
		if (daAttivare) {
			if (getCategoriaOggetto(tipo) == CategorieComprabili.PAVIMENTI) {
				setTipoPavimento(tipo);
				creaPavimento();
			} else if (getCategoriaOggetto(tipo) == CategorieComprabili.TAPPEZZERIE) {
				setTipoTappezzeria(tipo);
				creaMuri();
			}
		}
		return daAttivare;
	}

	public ArrayList<TipiTile> getPavimentiTappezzerieComprate() {
		return pavimentiTappezzerieComprate;
	}

	/**
	 * Scalar state is restored first, because creaNuovoNegozio reads the loaded size, floor and
	 * wallpaper. Setting livelloNegozioPrecedente to the loaded level keeps old level-ups from
	 * being rewarded again. The fresh map starts closed and empty, then objects and the safe are
	 * re-placed, and one employee per bench type is rebuilt. Reachability is checked last, once
	 * everything is on the map.
	 */
	public void load(Salvataggio salvataggio) {

		nomeNegozio = (salvataggio.getNomeNegozio() == null) ? "" : salvataggio.getNomeNegozio();
		grandezzaNegozio = salvataggio.getGrandezzaNegozio();
		// putAll replaces only the upgrade types present in the save. The rest keep the level-0
		// objects made in the constructor.
		potenziamenti.putAll(salvataggio.getPotenziamentiNegozio());
		esternoNegozio.setLivello(potenziamenti.get(TipiPotenziamentoNegozio.MIGLIORA_ESTERNO).getLivello());
		livelloNegozioPrecedente = getLivelloNegozio();
		if (salvataggio.getClassificaAttuale() > 0) {
			classificaAttuale = salvataggio.getClassificaAttuale();
		}
		if (salvataggio.getCassaforte() != null) cassaforte = salvataggio.getCassaforte();
		if (salvataggio.getTipoPavimento() != null) tipoPavimento = salvataggio.getTipoPavimento();
		if (salvataggio.getTipoTappezzeria() != null) tipoTappezzeria = salvataggio.getTipoTappezzeria();
		if (salvataggio.getPavimentiTappezzerieComprate() != null) {
			pavimentiTappezzerieComprate = salvataggio.getPavimentiTappezzerieComprate();
		}

		ArrayList<BancoDaLavoro> listaBanchiDaLavoro = salvataggio.getListaBanchiDaLavoro();
		listeOggettiUsabili = new ListeOggettiUsabili();
		ArrayList<Oggetto> lista = new ArrayList<Oggetto>();
		lista.addAll(salvataggio.getListaOrnamenti());
		lista.addAll(salvataggio.getListaVenditoriCibo());
		lista.addAll(salvataggio.getListaVenditoriMana());
		lista.addAll(salvataggio.getListaGiochi());
		lista.addAll(salvataggio.getListaSedili());
		for (Oggetto oggetto : lista) listeOggettiUsabili.aggiungiAlleListe(oggetto);

		creaNuovoNegozio();
		chiudiNegozio();
		buttaFuoriClientiELadri();

		// copia, così la cassaforte non finisce tra gli oggetti usabili
		ArrayList<OggettoUsabile> oggettiNegozio = new ArrayList<OggettoUsabile>(getListaOggettiUsabili());
		oggettiNegozio.add(cassaforte);
		for (OggettoUsabile oggetto : oggettiNegozio) {
			oggetto.liberaOggetto();
			mappaNegozio.aggiungiOggetto(oggetto);
		}

		Set<TipiTile> dipendentiPresenti = new HashSet<>();
		// The set keeps only the first saved bench of each type, matching the
		// one-employee-per-type rule of dipendenteGiaPresente.
		for (OggettoUsabile banco : listaBanchiDaLavoro) {
			if (!dipendentiPresenti.contains(banco.getTipo())) {
				dipendentiPresenti.add(banco.getTipo());
				// aggiungiDipendente returns a new bench without placing it, so it is added to the
				// map here.
				Oggetto ogg = aggiungiDipendente(banco);
				mappaNegozio.aggiungiOggetto(ogg);
			}
		}
		controllaAccessibilitaOggetti();
	}

	/**
	 * Replaces the instance outright, with a new shop, default objects and no loaded state.
	 */
	public static synchronized void resetInstanceForPrestige() {
		instance = new NegozioBusiness();
	}

	/**
	 * A non-static inner class because aggiungiAlleListe reads the outer categorie map. Every
	 * placed object appears both in its typed list and in the combined list.
	 */
	private class ListeOggettiUsabili {

		private ArrayList<OggettoUsabile> listaOggettiUsabili;
		private ArrayList<VenditoreMana> listaVenditoriMana;
		private ArrayList<VenditoreCibo> listaVenditoriCibo;
		private ArrayList<Gioco> listaGiochi;
		private ArrayList<Sedile> listaSedili;
		private ArrayList<Ornamento> listaOrnamenti;

		public ListeOggettiUsabili() {
			listaOggettiUsabili = new ArrayList<>();
			listaVenditoriMana = new ArrayList<>();
			listaVenditoriCibo = new ArrayList<>();
			listaGiochi = new ArrayList<>();
			listaSedili = new ArrayList<>();
			listaOrnamenti = new ArrayList<>();
		}

		public void printAll() {
			for (OggettoUsabile oggetto : listaOggettiUsabili) {
				System.out.println(oggetto.getTipo());
			}
		}

		/**
		 * Expects the object's class to match its category, because the cast throws otherwise.
		 * Types in any other category, such as benches, floors or unknown types, are silently left
		 * out of all lists.
		 */
		public void aggiungiAlleListe(Oggetto oggetto) {
			CategorieComprabili categoria = categorie.get(oggetto.getTipo());
			if (categoria == CategorieComprabili.CIBO) {
				VenditoreCibo venditore = (VenditoreCibo) oggetto;
				listaVenditoriCibo.add(venditore);
				listaOggettiUsabili.add(venditore);
			} else if (categoria == CategorieComprabili.MANA) {
				VenditoreMana venditore = (VenditoreMana) oggetto;
				listaVenditoriMana.add(venditore);
				listaOggettiUsabili.add(venditore);
			} else if (categoria == CategorieComprabili.GIOCO) {
				Gioco gioco = (Gioco) oggetto;
				listaGiochi.add(gioco);
				listaOggettiUsabili.add(gioco);
			} else if (categoria == CategorieComprabili.SEDILE) {
				Sedile sedile = (Sedile) oggetto;
				listaSedili.add(sedile);
				listaOggettiUsabili.add(sedile);
			} else if (categoria == CategorieComprabili.ORNAMENTO) {
				Ornamento ornamento = (Ornamento) oggetto;
				listaOrnamenti.add(ornamento);
				listaOggettiUsabili.add(ornamento);
			}
		}

		/**
		 * Removes the object from all six lists, since remove on a list that does not hold it
		 * changes nothing, so the caller need not know its category.
		 */
		public void eliminaDalleListe(Oggetto oggetto) {
			listaOggettiUsabili.remove(oggetto);
			listaOrnamenti.remove(oggetto);
			listaGiochi.remove(oggetto);
			listaSedili.remove(oggetto);
			listaVenditoriCibo.remove(oggetto);
			listaVenditoriMana.remove(oggetto);
		}

		public ArrayList<OggettoUsabile> getListaOggettiUsabili() {
			return listaOggettiUsabili;
		}

		public ArrayList<Sedile> getListaSedili() {
			return listaSedili;
		}

		public ArrayList<Gioco> getListaGiochi() {
			return listaGiochi;
		}

		public ArrayList<VenditoreCibo> getListaVenditoriCibo() {
			return listaVenditoriCibo;
		}

		public ArrayList<Ornamento> getListaOrnamenti() {
			return listaOrnamenti;
		}

		public ArrayList<VenditoreMana> getListaVenditoriMana() {
			return listaVenditoriMana;
		}

	}

}
