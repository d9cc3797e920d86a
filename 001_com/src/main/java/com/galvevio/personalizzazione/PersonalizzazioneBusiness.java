/*
 * Keeps the player's outfit as a process-wide singleton: the type worn in each of the six slots, a
 * colour for five of them (skin has none), and the names of the types already bought. Prices, shop
 * level and the colourable flag come from a text bundle through getDato, keyed by type name and
 * field. A purchase checks ownership, checks and deducts mana or bonus gems and gold, records the
 * name, and equips the type through a setter. Each of those setters reloads the player character's
 * animation. load overwrites the state from a save, and resetInstanceForPrestige swaps in a fresh
 * default instance.
 */
package com.galvevio.personalizzazione;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.I18NBundle;
import com.galvevio.Assets;
import com.galvevio.Impostazioni;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.StatiCompera;
import com.galvevio.helper.negozio.personaggi.PersonaggioGiocatore;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.utility.salvataggio.Salvataggio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PersonalizzazioneBusiness {

    /**
     * Created on the first getInstance call and replaced outright by resetInstanceForPrestige.
     */
    private static PersonalizzazioneBusiness instance = null;
    private Color coloreAccessorio;
    private I18NBundle dati_personalizzazione;
    /**
     * Holds enum constant names such as "VESTE_BASE". Membership is tested with case-sensitive
     * contains.
     */
    private ArrayList<String> personalizzazioniComprate;
    private TipiCapelli capelliCorrenti;
    private TipiVesti vesteCorrente;
    private TipiPantaloni pantaloniCorrenti;
    private TipiScarpe scarpeCorrenti;
    private TipiAccessori accessorioCorrente;
    private TipiSkin skinCorrente;
    private Color coloreCapelli;
    private Color coloreVeste;
    private Color colorePantaloni;
    private Color coloreScarpe;

    /**
     * Builds the fresh-game state: it loads the data bundle, marks the base items and the four
     * base skins as owned, and equips the base outfit with default colours.
     */
    private PersonalizzazioneBusiness() {

        FileHandle baseFileHandle = Gdx.files.internal("dati/personalizzazione");
        // The bundle is resolved from the files under dati/personalizzazione. Every later getDato
        // call reads from it.
        dati_personalizzazione = I18NBundle.createBundle(baseFileHandle);

        personalizzazioniComprate = new ArrayList<>();
        //Aggiungo le personalizzazioni base che vengono comprate di default
        personalizzazioniComprate.add(TipiCapelli.CAPELLI_FEMMINA_BASE.toString());
        personalizzazioniComprate.add(TipiCapelli.CAPELLI_MASCHIO_BASE.toString());

        personalizzazioniComprate.add(TipiVesti.VESTE_BASE.toString());
        personalizzazioniComprate.add(TipiScarpe.SCARPE_BASE.toString());
        personalizzazioniComprate.add(TipiPantaloni.PANTALONI_BASE.toString());
        personalizzazioniComprate.add(TipiAccessori.STAFFA_BASE.toString());

        personalizzazioniComprate.add(TipiSkin.SKIN_BIANCA.toString());
        personalizzazioniComprate.add(TipiSkin.SKIN_GIALLA.toString());
        personalizzazioniComprate.add(TipiSkin.SKIN_ROSA.toString());
        personalizzazioniComprate.add(TipiSkin.SKIN_MARRONE.toString());

        // The starting hair follows the gender setting; both base hair styles are already owned
        // either way.
        capelliCorrenti = Impostazioni.isMaschio() ? TipiCapelli.CAPELLI_MASCHIO_BASE : TipiCapelli.CAPELLI_FEMMINA_BASE;
        vesteCorrente = TipiVesti.VESTE_BASE;
        pantaloniCorrenti = TipiPantaloni.PANTALONI_BASE;
        scarpeCorrenti = TipiScarpe.SCARPE_BASE;
        accessorioCorrente = TipiAccessori.STAFFA_BASE;
        skinCorrente = TipiSkin.SKIN_ROSA;

        // Skin gets no colour field; getColoreCategoria returns null for SKIN.
        coloreCapelli = Color.ORANGE;
        coloreVeste = Color.valueOf("FF8C00");
        colorePantaloni = Color.NAVY;
        coloreScarpe = Color.DARK_GRAY;
        setColoreAccessorio(Color.WHITE);
    }

    /**
     * Lazy creation: the constructor runs only when no instance exists yet.
     */
    public static PersonalizzazioneBusiness getInstance() {
        if (instance == null) {
            instance = new PersonalizzazioneBusiness();
        }
        return instance;
    }


    /**
     * Builds the key as lowercased type name, "_", and lowercased field. For example, "VESTE_BASE"
     * with COSTO_GOLD gives "veste_base_costo_gold". Locale.ENGLISH keeps the lowercasing the same
     * on any device locale. A non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    public long getDato(String nomeTipo, CampiDatiPersonalizzazione campo){

        String stringa = dati_personalizzazione.get(nomeTipo.toLowerCase(Locale.ENGLISH)+"_"+campo.toString().toLowerCase(Locale.ENGLISH));
        return Long.parseLong(stringa);
    }


    /*
        Getter e setter
    */

    public TipiCapelli getCapelliCorrenti() {
        return capelliCorrenti;
    }

    /**
     * Every type setter calls ricaricaAnimazione after storing the value, so the character sprite
     * picks up the new part at once.
     */
    public void setCapelliCorrenti(TipiCapelli capelliCorrenti) {
        this.capelliCorrenti = capelliCorrenti;
        PersonaggioGiocatore.getInstance().ricaricaAnimazione();
    }

    public TipiVesti getVesteCorrente() {
        return vesteCorrente;
    }

    public void setVesteCorrente(TipiVesti vesteCorrente) {
        this.vesteCorrente = vesteCorrente;
        PersonaggioGiocatore.getInstance().ricaricaAnimazione();
    }

    public TipiPantaloni getPantaloniCorrenti() {
        return pantaloniCorrenti;
    }

    public void setPantaloniCorrenti(TipiPantaloni pantaloniCorrenti) {
        this.pantaloniCorrenti = pantaloniCorrenti;

        PersonaggioGiocatore.getInstance().ricaricaAnimazione();
    }

    public TipiScarpe getScarpeCorrenti() {
        return scarpeCorrenti;
    }

    public void setScarpeCorrenti(TipiScarpe scarpeCorrenti) {
        this.scarpeCorrenti = scarpeCorrenti;
        PersonaggioGiocatore.getInstance().ricaricaAnimazione();
    }

    public TipiAccessori getAccessorioCorrente() {
        return accessorioCorrente;
    }

    public void setAccessorioCorrente(TipiAccessori accessorioCorrente) {
        this.accessorioCorrente = accessorioCorrente;
        PersonaggioGiocatore.getInstance().ricaricaAnimazione();
    }

    public TipiSkin getSkinCorrente() {
        return skinCorrente;
    }

    public void setSkinCorrente(TipiSkin skinCorrente) {
        this.skinCorrente = skinCorrente;
        PersonaggioGiocatore.getInstance().ricaricaAnimazione();
    }


    /**
     * Asks Assets for the animations of the worn hair type, keyed by character state and then by
     * direction. The other five animation getters follow the same pattern for their slots.
     */
    public HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioneCapelli() {
        return Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.CAPELLI, capelliCorrenti.toString());
    }

    public HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioneAccessori() {
        return Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.ACCESSORI, accessorioCorrente.toString());
    }

    public HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioneScarpe() {
        return Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.SCARPE, scarpeCorrenti.toString());
    }

    public HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazionePantaloni() {
        return Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.PANTALONI, pantaloniCorrenti.toString());
    }

    public HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioneVesti() {
        return Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.VESTI, vesteCorrente.toString());
    }

    public HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> getAnimazioneSkin() {
        return Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.SKIN, skinCorrente.toString());
    }


    public Color getColoreCapelli() {
        return coloreCapelli;
    }

    /**
     * The plain colour setters store the colour without checking the colourable flag and without
     * reloading the animation. setColore does both.
     */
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
     * Returns true when the type ends up owned and equipped, and false when resources fall short.
     * An already owned type skips payment and is simply equipped. tipo must be the exact constant
     * name from the category's enum, or valueOf throws IllegalArgumentException.
     */
    public boolean compraPersonalizzazione(CategoriaPersonalizzazione categoria, String tipo) {

        boolean risultato = false;
        // Both costs are read before the ownership check, so the bundle needs entries even for
        // owned types.
        long costo_gold = getDato(tipo, CampiDatiPersonalizzazione.COSTO_GOLD);
        long costo_mana = getDato(tipo, CampiDatiPersonalizzazione.COSTO_MANA);

        boolean buonFine = false;

        //Controllo se il tipo non è già stato comprato
        StatiCompera statoCompera = getStatoComperaOggetto(tipo);
        // Both ATTIVO and NON_ATTIVO mean the type is owned. Setting buonFine here skips payment
        // and goes straight to equipping.
        if (statoCompera == StatiCompera.ATTIVO || statoCompera == StatiCompera.NON_ATTIVO)
            buonFine = true;

        //Tento di comprare solo se non è stato comprato
        if (!buonFine) {

            //Controllo per vedere se si sta comprando con mana normale (costo positivo)
            if (costo_mana > 0) {


                // Both resources are checked before anything is deducted, and mana is deducted
                // before gold.
                if (risorseSufficienti(costo_gold, costo_mana)) {
                    if (ManaBusiness.getInstance().decrementaMana(costo_mana)) {

                        if (GoldBusiness.getInstance().decrementaGold(costo_gold)) {
                            //Ha tutte le risorse per comprare
                            buonFine = true;
                        } else {
                            buonFine = false;
                        }

                    } else {
                        buonFine = false;
                    }
                } else {
                    buonFine = false;
                }
            } else {

                //Si sta comprando con gemme bonus
                if (risorseGemmeSufficienti(costo_gold, -costo_mana)) {
                    // A costo_mana of zero or less means a price in bonus gems, with the sign
                    // flipped. For example, -5 checks that 5 gems are available and deducts 5. A
                    // cost of 0 lands here too and asks for 0 gems.
                    if (ManaBusiness.getInstance().decrementaGemmeMana((int) -costo_mana)) {

                        if (GoldBusiness.getInstance().decrementaGold(costo_gold)) {
                            //Ha tutte le risorse per comprare
                            buonFine = true;
                        } else {
                            buonFine = false;
                        }

                    } else {
                        buonFine = false;
                    }
                } else {
                    buonFine = false;
                }
            }
        }

        // The name is added only if missing, so repeat purchases add no duplicate entries.
        if (buonFine) {
            //Hai comprato questa personalizzazione
            if (!personalizzazioniComprate.contains(tipo))
                personalizzazioniComprate.add(tipo);

            //Poi applica subito il cambio personalizzazione per il tipo specifico acquistato
            switch (categoria) {
                // Equipping goes through the setters, so the character animation reloads here.
                case CAPELLI:
                    getInstance().setCapelliCorrenti(TipiCapelli.valueOf(tipo));
                    break;
                case VESTI:
                    getInstance().setVesteCorrente(TipiVesti.valueOf(tipo));
                    break;
                case PANTALONI:
                    getInstance().setPantaloniCorrenti(TipiPantaloni.valueOf(tipo));
                    break;
                case SCARPE:
                    getInstance().setScarpeCorrenti(TipiScarpe.valueOf(tipo));
                    break;
                case ACCESSORI:
                    getInstance().setAccessorioCorrente(TipiAccessori.valueOf(tipo));
                    break;
                case SKIN:
                    getInstance().setSkinCorrente(TipiSkin.valueOf(tipo));
                    break;
            }

            // setColore refuses a type that is not colourable, so the slot's colour is reset here.
            if(!isTipoCorrenteColorabile(categoria)) {
                // SKIN has no colour field, so the default case leaves it alone.
                switch (categoria) {
                    case CAPELLI:
                        coloreCapelli = Color.WHITE;
                        break;
                    case VESTI:
                        coloreVeste = Color.WHITE;
                        break;
                    case PANTALONI:
                        colorePantaloni = Color.WHITE;
                        break;
                    case SCARPE:
                        coloreScarpe = Color.WHITE;
                        break;
                    case ACCESSORI:
                        coloreAccessorio = Color.WHITE;
                        break;
                    default:
                        break;
                }
            }

            risultato = true;

        }
        return risultato;
    }

    /**
     * Returns false and changes nothing when the slot's worn type is not colourable. For SKIN no
     * colour is stored, but a colourable skin still triggers the reload and returns true.
     */
    public boolean setColore(CategoriaPersonalizzazione categoria, Color colore){
        boolean risultato;

        if(isTipoCorrenteColorabile(categoria)) {
            switch (categoria) {
                case CAPELLI:
                    coloreCapelli = colore;
                    break;
                case VESTI:
                    coloreVeste = colore;
                    break;
                case PANTALONI:
                    colorePantaloni = colore;
                    break;
                case SCARPE:
                    coloreScarpe = colore;
                    break;
                case ACCESSORI:
                    coloreAccessorio = colore;
                    break;
                default:
                    break;
            }
            PersonaggioGiocatore.getInstance().ricaricaAnimazione();
            risultato = true;
        }else{
            risultato = false;
        }

        return risultato;
    }

    /**
     * A type is colourable only when its COLORABILE value is exactly 1; 0 or any other number
     * counts as not colourable. The check uses the type currently worn in the slot, so it follows
     * the most recent setter call.
     */
    public boolean isTipoCorrenteColorabile(CategoriaPersonalizzazione categoria){
        String nomeTipo = PersonalizzazioneBusiness.getInstance().getTipoIndossatoDellaCategoria(categoria);
        return (getDato(nomeTipo, CampiDatiPersonalizzazione.COLORABILE) == 1);
    }


    /**
     * Both checks must pass. The result gates the regular-mana branch of a purchase.
     */
    private boolean risorseSufficienti(long costo_gold, long costo_mana) {
        return GoldBusiness.getInstance().goldSufficienti(costo_gold) && ManaBusiness.getInstance().manaSufficiente(costo_mana);
    }

    /**
     * costo_gemme arrives as a positive count, already sign-flipped by the caller.
     */
    private boolean risorseGemmeSufficienti(long costo_gold, long costo_gemme) {
        return GoldBusiness.getInstance().goldSufficienti(costo_gold) && ManaBusiness.getInstance().gemmeManaSufficienti(costo_gemme);
    }


    /**
     * A type not in the bought list is NON_COMPRATO. An owned type is ATTIVO if it matches the
     * worn type of any slot, ignoring case, and NON_ATTIVO otherwise.
     */
    public StatiCompera getStatoComperaOggetto(String nomeTipo) {
        StatiCompera stato;

        stato = StatiCompera.NON_COMPRATO;

        if (personalizzazioniComprate.contains(nomeTipo)) {
            //E' stato comprato e ora diciamo se è attivo o no
            if(nomeTipo.equalsIgnoreCase(capelliCorrenti.toString()) || nomeTipo.equalsIgnoreCase(vesteCorrente.toString())
                || nomeTipo.equalsIgnoreCase(accessorioCorrente.toString()) || nomeTipo.equalsIgnoreCase(scarpeCorrenti.toString())
                    || nomeTipo.equalsIgnoreCase(pantaloniCorrenti.toString()) || nomeTipo.equalsIgnoreCase(skinCorrente.toString()))
                //E' attivo settiamo lo stato come ATTIVO
                stato =  StatiCompera.ATTIVO;
            else
                //Non è attivo settiamo lo stato come NON_ATTIVO
                stato =  StatiCompera.NON_ATTIVO;
        }

        return stato;
    }


    /**
     * Returns the worn enum constant's name, which getDato and getStatoComperaOggetto use as a
     * key.
     */
    public String getTipoIndossatoDellaCategoria(CategoriaPersonalizzazione categoria){

        String nomeTipo = null;

        switch (categoria) {
            case CAPELLI:
                nomeTipo = getCapelliCorrenti().toString();
                break;
            case VESTI:
                nomeTipo = getVesteCorrente().toString();
                break;
            case PANTALONI:
                nomeTipo = getPantaloniCorrenti().toString();
                break;
            case SCARPE:
                nomeTipo = getScarpeCorrenti().toString();
                break;
            case ACCESSORI:
                nomeTipo = getAccessorioCorrente().toString();
                break;
            case SKIN:
                nomeTipo = getSkinCorrente().toString();
                break;
        }

        return nomeTipo;

    }

    /**
     * SKIN has no case, so it returns null.
     */
    public Color getColoreCategoria(CategoriaPersonalizzazione categoria){
        Color colore = null;

        switch (categoria) {
            case CAPELLI:
                colore = getColoreCapelli();
                break;
            case VESTI:
                colore = getColoreVeste();
                break;
            case PANTALONI:
                colore = getColorePantaloni();
                break;
            case SCARPE:
                colore = getColoreScarpe();
                break;
            case ACCESSORI:
                colore = getColoreAccessorio();
                break;
        }

        return colore;
    }

    /**
     * Returns the live list itself, so changes made by a caller alter the owned set.
     */
    public ArrayList<String> getPersonalizzazioniComprate() {
        return personalizzazioniComprate;
    }

    /**
     * Restores state only when the save has a bought list; otherwise the constructor defaults
     * stay. Skin is kept when the save holds none. Every other field is copied as saved, including
     * null values.
     */
    public void load(Salvataggio salvataggio) {

        //Carica gli oggetti di personalizzazione che sono stati comprati
        if (salvataggio.getPersonalizzazioniComprate() != null) {
            personalizzazioniComprate = salvataggio.getPersonalizzazioniComprate();
            capelliCorrenti = salvataggio.getCapelliCorrenti();
            vesteCorrente = salvataggio.getVesteCorrente();
            pantaloniCorrenti = salvataggio.getPantaloniCorrenti();
            scarpeCorrenti = salvataggio.getScarpeCorrenti();
            accessorioCorrente = salvataggio.getAccessorioCorrente();
            if (salvataggio.getSkinCorrente() != null)
                skinCorrente = salvataggio.getSkinCorrente();
            coloreCapelli = salvataggio.getColoreCapelli();
            colorePantaloni = salvataggio.getColorePantaloni();
            coloreScarpe = salvataggio.getColoreScarpe();
            coloreVeste = salvataggio.getColoreVeste();
            coloreAccessorio = salvataggio.getColoreAccessorio();
        }


    }

    /**
     * Later getInstance calls see the fresh defaults. Any reference a caller still holds keeps
     * pointing at the old state.
     */
    public static synchronized void resetInstanceForPrestige() {
        instance = new PersonalizzazioneBusiness();
    }
}
