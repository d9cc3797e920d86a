/*
 * Captures a snapshot of the game's persistent state in one plain object. salvaTutto reads the
 * static flags of Impostazioni and the state of seven singleton managers (mana, shop, gold,
 * statistics, time, tutorial, character customization) and stores each value in a field. The
 * getter/setter pairs expose those fields, so an instance can be read after salvaTutto or filled
 * one field at a time. The object holds no logic of its own, and no step checks ranges, nulls or
 * consistency between fields.
 */
package com.utility.salvataggio;

import com.badlogic.gdx.graphics.Color;
import com.galvevio.Impostazioni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiPotenziamentoNegozio;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.Cassaforte;
import com.galvevio.helper.negozio.oggetti.Gioco;
import com.galvevio.helper.negozio.oggetti.Ornamento;
import com.galvevio.helper.negozio.oggetti.Sedile;
import com.galvevio.helper.negozio.oggetti.VenditoreCibo;
import com.galvevio.helper.negozio.oggetti.VenditoreMana;
import com.galvevio.helper.produzione.Costruzione;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.produzione.Potenziamento;
import com.galvevio.helper.produzione.TipiCostruzioniMana;
import com.galvevio.helper.produzione.TipiPotenziamentoMana;
import com.galvevio.helper.statistica.Statistica;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.personalizzazione.TipiAccessori;
import com.galvevio.personalizzazione.TipiCapelli;
import com.galvevio.personalizzazione.TipiPantaloni;
import com.galvevio.personalizzazione.TipiScarpe;
import com.galvevio.personalizzazione.TipiSkin;
import com.galvevio.personalizzazione.TipiVesti;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Until salvaTutto or the setters run, every field keeps its Java default: null for objects and
 * collections, 0 for numbers and false for flags. A reader must not assume the lists, maps or
 * colors are non-null on a fresh instance.
 */
public class Salvataggio {
    private int grandezzaNegozio;
    private String nomeNegozio;
    private TipiTile tipoPavimento;
    private TipiTile tipoTappezzeria;
    /**
     * Holds whatever Cassaforte instance NegozioBusiness returns; salvaTutto stores that reference
     * and does not build a new object.
     */
    private Cassaforte cassaforte;
    /**
     * The gold total is a long while the mana total below is a double, so the two currencies keep
     * different number types through the snapshot.
     */
    private long goldTotali;
    /**
     * Taken from GoldBusiness.isPrimaVoltaSottoZero alongside the gold total, so both gold values
     * come from the same salvaTutto call.
     */
    private boolean primaVoltaSottoZero;
    private double manaTotale;
    private int gemmeMana;
    private int maxTapSecondo;
    /**
     * Taken as a list reference from ManaBusiness.getMoltiplicatori. If that getter returns its
     * live list, later changes to the list also show up here.
     */
    private ArrayList<Integer> moltiplicatori;
    /**
     * Statistics keyed by TipoStatistica; with a HashMap, a type that has no entry reads back as
     * null, not as a default Statistica.
     */
    private HashMap<TipoStatistica, Statistica> statistiche;
    private long giorniTrascorsi;
    /**
     * The values are boxed Booleans. Calling get on a TipoTutorial with no entry returns null, and
     * unboxing that null into a boolean throws NullPointerException.
     */
    private HashMap<TipoTutorial, Boolean> tutorialVisionati;
    /**
     * This flag and the four after it mirror same-named static fields of Impostazioni; salvaTutto
     * assigns them directly.
     */
    private boolean graficaMigliorata;
    private boolean suono;
    private boolean musica;
    private boolean primoStartGioco;
    private boolean primoStartNegozio;
    private ArrayList<BancoDaLavoro> listaBanchiDaLavoro;
    private ArrayList<Ornamento> listaOrnamenti;
    private ArrayList<VenditoreCibo> listaVenditoriCibo;
    private ArrayList<VenditoreMana> listaVenditoriMana;
    private ArrayList<Gioco> listaGiochi;
    private ArrayList<Sedile> listaSedili;
    /**
     * The simple name Potenziamento resolves to the imported produzione type, so this shop map
     * must name the negozio class in full to compile.
     */
    private HashMap<TipiPotenziamentoNegozio, com.galvevio.helper.negozio.Potenziamento> potenziamentiNegozio;
    private HashMap<TipiCostruzioniMana, Costruzione> costruzioni;
    /**
     * Fully qualified like potenziamentiNegozio above; the produzione Potenziamento is also the imported one.
     */
    private HashMap<TipiPotenziamentoMana, com.galvevio.helper.produzione.Potenziamento> potenziamentiMana;
    /**
     * Tile types already bought, kept apart from the two TipiTile fields above that record the
     * floor and wall covering currently in use.
     */
    private ArrayList<TipiTile> pavimentiTappezzerieComprate;
    /**
     * The int rank copied from NegozioBusiness.getClassificaAttuale; no range is enforced here.
     */
    private int classificaAttuale;
/**
 * These five flags are filled in salvaTutto through their setters rather than by direct
 * assignment. Because each setter only assigns, the result is the same.
 */
private boolean prestigioAttivato;
private  boolean vendiIngrossoAutomaticamente;
private boolean raggiuntaClassificaGlobale;
private boolean pubblicitaGuardata;
private boolean memoVotaEMiPiace;

/**
 * A String, not a boolean. Both setMaschio and setSesso write it, and both isMaschio and getSesso
 * read it, so the two pairs are interchangeable.
 */
private String sesso;

    /**
     * Bought customization items kept as plain strings, while the items currently worn below use
     * the Tipi enums.
     */
    private ArrayList<String> personalizzazioniComprate;
    private TipiCapelli capelliCorrenti;
    private TipiVesti vesteCorrente;
    private TipiPantaloni pantaloniCorrenti;
    private TipiScarpe scarpeCorrenti;
    private TipiAccessori accessorioCorrente;
    private TipiSkin skinCorrente;

    /**
     * libGDX Color is mutable. These fields keep the instances returned by
     * PersonalizzazioneBusiness, so a later change to one of those objects changes the snapshot
     * too.
     */
    private Color coloreCapelli;
    private Color colorePantaloni;
    private Color coloreScarpe;
    private Color coloreVeste;
    private Color coloreAccessorio;



    /**
     * Overwrites every field from the current game state, so a second call replaces the first
     * snapshot entirely. Collections and objects are stored by reference. The snapshot therefore
     * reflects the state at the time of the call only if the managers return separate copies.
     */
    public void salvaTutto(){
        // Each manager is fetched through getInstance once and kept in a local, so all the reads
        // below go to the same instances.
        ManaBusiness mana=ManaBusiness.getInstance();
        NegozioBusiness negozio=NegozioBusiness.getInstance();
        GoldBusiness gold=GoldBusiness.getInstance();
        StatisticheBusiness stats=StatisticheBusiness.getInstance();
        TempoBusiness tempo=TempoBusiness.getInstance();
        TutorialBusiness tutorial=TutorialBusiness.getInstance();
        PersonalizzazioneBusiness personalizzazione=PersonalizzazioneBusiness.getInstance();

        // Settings come from static fields of Impostazioni and need no instance, so they are read
        // before any manager.
        graficaMigliorata= Impostazioni.graficaMigliorata;
        suono=Impostazioni.suono;
        musica=Impostazioni.musica;
        primoStartGioco=Impostazioni.primoStartGioco;
        primoStartNegozio=Impostazioni.primoStartNegozio;
        setPubblicitaGuardata(Impostazioni.pubblicitaGuardata);
        setPrestigioAttivato(Impostazioni.prestigioAttivato);
        setVendiIngrossoAutomaticamente(Impostazioni.vendiIngrossoAutomaticamente);
        // The value is read from Impostazioni.raggiuntaClassificaGooglePlay but stored under the
        // field raggiuntaClassificaGlobale, so the names on the two sides differ.
        setRaggiuntaClassificaGlobale(Impostazioni.raggiuntaClassificaGooglePlay);
        setMemoVotaEMiPiace(Impostazioni.memoVotaEMiPiace);
        // Impostazioni.sesso is a String and goes into the sesso field through setMaschio.
        setMaschio(Impostazioni.sesso);



        // Mana state: the total, the gems, the tap limit and the multiplier list, followed by the
        // building and upgrade maps from the same ManaBusiness instance.
        manaTotale=mana.getManaTotale();
        gemmeMana=mana.getGemmeMana();
        maxTapSecondo=mana.getMaxTapSecondo();
        moltiplicatori=mana.getMoltiplicatori();
        costruzioni=mana.getCostruzioni();
        potenziamentiMana=mana.getPotenziamenti();

        // Shop identity and layout: the name, the size, the safe, the current floor and wall
        // tiles, and the rank.
        nomeNegozio=negozio.getNomeNegozio();
        grandezzaNegozio=negozio.getGrandezzaNegozio();
        cassaforte=negozio.getCassaforte();
        tipoPavimento=negozio.getTipoPavimento();
        tipoTappezzeria=negozio.getTipoTappezzeria();
        classificaAttuale=negozio.getClassificaAttuale();

        // The shop's bought tiles, its upgrade map and the six placed-object lists. Each list is
        // stored as returned, with no empty-list fallback if the getter yields null.
        pavimentiTappezzerieComprate=negozio.getPavimentiTappezzerieComprate();
        potenziamentiNegozio=negozio.getPotenziamenti();
        listaBanchiDaLavoro=negozio.getListaBanchiDaLavoro();
        listaOrnamenti=negozio.getListaOrnamenti();
        listaVenditoriCibo=negozio.getListaVenditoriCibo();
        listaVenditoriMana=negozio.getListaVenditoriMana();
        listaGiochi=negozio.getListaGiochi();
        listaSedili=negozio.getListaSedili();

        // Gold is read after the shop data. The two managers are separate, so nothing here depends
        // on that order.
        goldTotali=gold.getGoldTotali();
        primaVoltaSottoZero=gold.isPrimaVoltaSottoZero();

        // Only the statistics map is kept from StatisticheBusiness; it is stored whole, not entry
        // by entry.
        statistiche=stats.getStatistiche();

        // The elapsed day count is a long, matching the field type.
        giorniTrascorsi=tempo.getGiorniTrascorsi();

        // The whole map of viewed tutorials is taken in one assignment.
        tutorialVisionati=tutorial.getTutorialVisionati();

        // Customization comes in two steps: first the bought list and the six current item types,
        // then the five colors.
        personalizzazioniComprate=personalizzazione.getPersonalizzazioniComprate();
        capelliCorrenti=personalizzazione.getCapelliCorrenti();
        vesteCorrente=personalizzazione.getVesteCorrente();
        pantaloniCorrenti=personalizzazione.getPantaloniCorrenti();
        scarpeCorrenti=personalizzazione.getScarpeCorrenti();
        accessorioCorrente=personalizzazione.getAccessorioCorrente();
        skinCorrente=personalizzazione.getSkinCorrente();

        // There are five colors but six current items; the skin has no matching color field.
        coloreCapelli=personalizzazione.getColoreCapelli();
        colorePantaloni=personalizzazione.getColorePantaloni();
        coloreScarpe=personalizzazione.getColoreScarpe();
        coloreVeste=personalizzazione.getColoreVeste();
        coloreAccessorio=personalizzazione.getColoreAccessorio();
    }

    /**
     * From here on, each field has a getter and setter that read or assign it with no checks or
     * copying, so values set here come back unchanged.
     */
    public double getManaTotale() {
        return manaTotale;
    }

    public void setManaTotale(double manaTotale) {
        this.manaTotale = manaTotale;
    }

    public int getGemmeMana() {
        return gemmeMana;
    }

    public void setGemmeMana(int gemmeMana) {
        this.gemmeMana = gemmeMana;
    }

    public int getMaxTapSecondo() {
        return maxTapSecondo;
    }

    public void setMaxTapSecondo(int maxTapSecondo) {
        this.maxTapSecondo = maxTapSecondo;
    }

    /**
     * Returns the stored reference itself, so callers that change the list also change this
     * snapshot.
     */
    public ArrayList<Integer> getMoltiplicatori() {
        return moltiplicatori;
    }

    public void setMoltiplicatori(ArrayList<Integer> moltiplicatori) {
        this.moltiplicatori = moltiplicatori;
    }

    public String getNomeNegozio() {
        return nomeNegozio;
    }

    public void setNomeNegozio(String nomeNegozio) {
        this.nomeNegozio = nomeNegozio;
    }

    public int getGrandezzaNegozio() {
        return grandezzaNegozio;
    }

    public void setGrandezzaNegozio(int grandezzaNegozio) {
        this.grandezzaNegozio = grandezzaNegozio;
    }

    /**
     * Returns the stored Cassaforte; it is null if neither salvaTutto nor setCassaforte has run.
     */
    public Cassaforte getCassaforte() {
        return cassaforte;
    }

    public void setCassaforte(Cassaforte cassaforte) {
        this.cassaforte = cassaforte;
    }

    public TipiTile getTipoPavimento() {
        return tipoPavimento;
    }

    public void setTipoPavimento(TipiTile tipoPavimento) {
        this.tipoPavimento = tipoPavimento;
    }

    public long getGoldTotali() {
        return goldTotali;
    }

    public void setGoldTotali(long goldTotali) {
        this.goldTotali = goldTotali;
    }

    public boolean isPrimaVoltaSottoZero() {
        return primaVoltaSottoZero;
    }

    public void setPrimaVoltaSottoZero(boolean primaVoltaSottoZero) {
        this.primaVoltaSottoZero = primaVoltaSottoZero;
    }

    /**
     * Returns the map as stored; edits through it change this snapshot.
     */
    public HashMap<TipoStatistica, Statistica> getStatistiche() {
        return statistiche;
    }

    public void setStatistiche(HashMap<TipoStatistica, Statistica> statistiche) {
        this.statistiche = statistiche;
    }

    public long getGiorniTrascorsi() {
        return giorniTrascorsi;
    }

    public void setGiorniTrascorsi(long giorniTrascorsi) {
        this.giorniTrascorsi = giorniTrascorsi;
    }

    /**
     * Callers reading a single entry should allow for a null Boolean, since absent keys yield
     * null.
     */
    public HashMap<TipoTutorial, Boolean> getTutorialVisionati() {
        return tutorialVisionati;
    }

    public void setTutorialVisionati(HashMap<TipoTutorial, Boolean> tutorialVisionati) {
        this.tutorialVisionati = tutorialVisionati;
    }

    public HashMap<TipiCostruzioniMana, Costruzione> getCostruzioni() {
        return costruzioni;
    }

    public void setCostruzioni(HashMap<TipiCostruzioniMana, Costruzione> costruzioni) {
        this.costruzioni = costruzioni;
    }

    public boolean isGraficaMigliorata() {
        return graficaMigliorata;
    }

    public void setGraficaMigliorata(boolean graficaMigliorata) {
        this.graficaMigliorata = graficaMigliorata;
    }

    public boolean isSuono() {
        return suono;
    }

    public void setSuono(boolean suono) {
        this.suono = suono;
    }

    public boolean isPrimoStartGioco() {
        return primoStartGioco;
    }

    public void setPrimoStartGioco(boolean primoStartGioco) {
        this.primoStartGioco = primoStartGioco;
    }

    public boolean isPrimoStartNegozio() {
        return primoStartNegozio;
    }

    public void setPrimoStartNegozio(boolean primoStartNegozio) {
        this.primoStartNegozio = primoStartNegozio;
    }

    public ArrayList<Ornamento> getListaOrnamenti() {
        return listaOrnamenti;
    }

    public void setListaOrnamenti(ArrayList<Ornamento> listaOrnamenti) {
        this.listaOrnamenti = listaOrnamenti;
    }

    public ArrayList<VenditoreCibo> getListaVenditoriCibo() {
        return listaVenditoriCibo;
    }

    public void setListaVenditoriCibo(ArrayList<VenditoreCibo> listaVenditoriCibo) {
        this.listaVenditoriCibo = listaVenditoriCibo;
    }

    public ArrayList<VenditoreMana> getListaVenditoriMana() {
        return listaVenditoriMana;
    }

    public void setListaVenditoriMana(ArrayList<VenditoreMana> listaVenditoriMana) {
        this.listaVenditoriMana = listaVenditoriMana;
    }

    public ArrayList<Gioco> getListaGiochi() {
        return listaGiochi;
    }

    public void setListaGiochi(ArrayList<Gioco> listaGiochi) {
        this.listaGiochi = listaGiochi;
    }

    public ArrayList<Sedile> getListaSedili() {
        return listaSedili;
    }

    public void setListaSedili(ArrayList<Sedile> listaSedili) {
        this.listaSedili = listaSedili;
    }

    public ArrayList<BancoDaLavoro> getListaBanchiDaLavoro() {
        return listaBanchiDaLavoro;
    }

    public void setListaBanchiDaLavoro(ArrayList<BancoDaLavoro> listaBanchiDaLavoro) {
        this.listaBanchiDaLavoro = listaBanchiDaLavoro;
    }

    /**
     * The signature repeats the fully qualified produzione type used in the field declaration.
     */
    public HashMap<TipiPotenziamentoMana, com.galvevio.helper.produzione.Potenziamento> getPotenziamentiMana() {
        return potenziamentiMana;
    }

    public void setPotenziamentiMana(HashMap<TipiPotenziamentoMana, com.galvevio.helper.produzione.Potenziamento> potenziamentiMana) {
        this.potenziamentiMana = potenziamentiMana;
    }

    /**
     * Qualified with the negozio package for the same name clash as the field.
     */
    public HashMap<TipiPotenziamentoNegozio, com.galvevio.helper.negozio.Potenziamento> getPotenziamentiNegozio() {
        return potenziamentiNegozio;
    }

    public void setPotenziamentiNegozio(HashMap<TipiPotenziamentoNegozio, com.galvevio.helper.negozio.Potenziamento> potenziamentiNegozio) {
        this.potenziamentiNegozio = potenziamentiNegozio;
    }

    public boolean isMusica() {
        return musica;
    }

    public void setMusica(boolean musica) {
        this.musica = musica;
    }

    public TipiTile getTipoTappezzeria() {
        return tipoTappezzeria;
    }

    public void setTipoTappezzeria(TipiTile tipoTappezzeria) {
        this.tipoTappezzeria = tipoTappezzeria;
    }

    public ArrayList<TipiTile> getPavimentiTappezzerieComprate() {
        return pavimentiTappezzerieComprate;
    }

    public void setPavimentiTappezzerieComprate(ArrayList<TipiTile> pavimentiTappezzerieComprate) {
        this.pavimentiTappezzerieComprate = pavimentiTappezzerieComprate;
    }

    public int getClassificaAttuale() {
        return classificaAttuale;
    }

    public void setClassificaAttuale(int classificaAttuale) {
        this.classificaAttuale = classificaAttuale;
    }

    public boolean isPrestigioAttivato() {
        return prestigioAttivato;
    }

    public void setPrestigioAttivato(boolean prestigioAttivato) {
        this.prestigioAttivato = prestigioAttivato;
    }

    public boolean isVendiIngrossoAutomaticamente() {
        return vendiIngrossoAutomaticamente;
    }

    public void setVendiIngrossoAutomaticamente(boolean vendiIngrossoAutomaticamente) {
        this.vendiIngrossoAutomaticamente = vendiIngrossoAutomaticamente;
    }

    public boolean isRaggiuntaClassificaGlobale() {
        return raggiuntaClassificaGlobale;
    }

    public void setRaggiuntaClassificaGlobale(boolean raggiuntaClassificaGlobale) {
        this.raggiuntaClassificaGlobale = raggiuntaClassificaGlobale;
    }

    public boolean isPubblicitaGuardata() {
        return pubblicitaGuardata;
    }

    public void setPubblicitaGuardata(boolean pubblicitaGuardata) {
        this.pubblicitaGuardata = pubblicitaGuardata;
    }

    public boolean isMemoVotaEMiPiace() {
        return memoVotaEMiPiace;
    }

    public void setMemoVotaEMiPiace(boolean memoVotaEMiPiace) {
        this.memoVotaEMiPiace = memoVotaEMiPiace;
    }

    /**
     * Despite the is prefix, this returns the String sesso, the same value as getSesso.
     */
    public String isMaschio() {
        return sesso;
    }

    /**
     * Writes the same field as setSesso; salvaTutto uses this one.
     */
    public void setMaschio(String sesso) {
        this.sesso = sesso;
    }

    public String getSesso() {
        return sesso;
    }

    public void setSesso(String sesso) {
        this.sesso = sesso;
    }

    /**
     * The list of bought customization strings, returned as stored.
     */
    public ArrayList<String> getPersonalizzazioniComprate() {
        return personalizzazioniComprate;
    }

    public void setPersonalizzazioniComprate(ArrayList<String> personalizzazioniComprate) {
        this.personalizzazioniComprate = personalizzazioniComprate;
    }

    public TipiCapelli getCapelliCorrenti() {
        return capelliCorrenti;
    }

    public void setCapelliCorrenti(TipiCapelli capelliCorrenti) {
        this.capelliCorrenti = capelliCorrenti;
    }

    public TipiVesti getVesteCorrente() {
        return vesteCorrente;
    }

    public void setVesteCorrente(TipiVesti vesteCorrente) {
        this.vesteCorrente = vesteCorrente;
    }

    public TipiPantaloni getPantaloniCorrenti() {
        return pantaloniCorrenti;
    }

    public void setPantaloniCorrenti(TipiPantaloni pantaloniCorrenti) {
        this.pantaloniCorrenti = pantaloniCorrenti;
    }

    public TipiScarpe getScarpeCorrenti() {
        return scarpeCorrenti;
    }

    public void setScarpeCorrenti(TipiScarpe scarpeCorrenti) {
        this.scarpeCorrenti = scarpeCorrenti;
    }

    public TipiAccessori getAccessorioCorrente() {
        return accessorioCorrente;
    }

    public void setAccessorioCorrente(TipiAccessori accessorioCorrente) {
        this.accessorioCorrente = accessorioCorrente;
    }

    /**
     * Hands out the stored Color instance itself; changing it on the caller's side alters this
     * snapshot.
     */
    public Color getColoreCapelli() {
        return coloreCapelli;
    }

    public void setColoreCapelli(Color coloreCapelli) {
        this.coloreCapelli = coloreCapelli;
    }

    public Color getColorePantaloni() {
        return colorePantaloni;
    }

    public void setColorePantaloni(Color colorePantaloni) {
        this.colorePantaloni = colorePantaloni;
    }

    public Color getColoreScarpe() {
        return coloreScarpe;
    }

    public void setColoreScarpe(Color coloreScarpe) {
        this.coloreScarpe = coloreScarpe;
    }

    public Color getColoreVeste() {
        return coloreVeste;
    }

    public void setColoreVeste(Color coloreVeste) {
        this.coloreVeste = coloreVeste;
    }

    public Color getColoreAccessorio() {
        return coloreAccessorio;
    }

    public void setColoreAccessorio(Color coloreAccessorio) {
        this.coloreAccessorio = coloreAccessorio;
    }

    /**
     * The skin is the one current item with no color field, so it has only this pair.
     */
    public TipiSkin getSkinCorrente() {
        return skinCorrente;
    }

    public void setSkinCorrente(TipiSkin skinCorrente) {
        this.skinCorrente = skinCorrente;
    }
}
