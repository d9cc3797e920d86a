/*
 * Holds the whole mana economy as a lazily created singleton: the mana balance capped by capacity,
 * mana gems, tap multipliers, the buildings map and the upgrades map. Taps go through
 * produttorePremuto and passive income through update, and both end in aumentaMana, which clamps
 * to capacity, records statistics and starts at most one tutorial step per call. Purchases check
 * mana and shop level, spend through decrementaMana and raise the building count or upgrade level;
 * on failure they show a pop-up and play an error sound. The PRODUTTORE and RECIPIENTE map entries
 * hold the real levels, which are copied into the separate produttore and recipiente fields
 * whenever those are fetched.
 */
package com.galvevio.helper.produzione;

import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.GalveVio;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tutorial.TipoTutorial;
import com.galvevio.helper.tutorial.TutorialBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.utility.Utility;
import com.utility.salvataggio.Salvataggio;

import java.util.ArrayList;
import java.util.HashMap;

//SINGLETON
public class ManaBusiness {
	
	private static ManaBusiness instance;
	
	//tapSecondo simboleggia quanti tap si hanno nel secondo attuale, maxTapSecondo indica quanti tap al secondo si sono fatti al massimo
	private int tapSecondo, maxTapSecondo = 0;
	/**
	 * tempo accumulates frame deltas, and tempoPrec marks when the last one-second tick ran.
	 */
	private float tempoPrec = 0, tempo = 0;
	
	/**
	 * While true, update still resets the tap counter each second but skips the passive income;
	 * taps still add mana.
	 */
	private boolean pausa = false;
	
	//double per gestire alcune costruzioni che producono sotto l'unità ma sommabili
	private double manaTotale = 0;
	private int gemmeMana = 0;
	//I moltiplicatori vengono ripristinati da 0 ad ogni prestigio
	private ArrayList<Integer> moltiplicatori;
	
	/**
	 * These objects are separate from the ones stored in potenziamenti; getRecipiente and
	 * getProduttore copy the map entry's level into them before returning.
	 */
	private Recipiente recipiente;
	private Produttore produttore;
	
	/**
	 * Each building kind maps to one Costruzione linked to the upgrade of the same name, and load
	 * can replace these entries with saved objects.
	 */
	private HashMap<TipiCostruzioniMana, Costruzione> costruzioni;
	private HashMap<TipiPotenziamentoMana, Potenziamento> potenziamenti;
	
	private ManaBusiness()
	{
		moltiplicatori = new ArrayList<Integer>();
		// The initial 1 keeps tap income unchanged until more multipliers are added.
		moltiplicatori.add(1);
		recipiente = new Recipiente();
		produttore = new Produttore();
		
		costruzioni = new HashMap<TipiCostruzioniMana, Costruzione>();
		costruzioni.put(TipiCostruzioniMana.CERCATORE, new Costruzione(TipiCostruzioniMana.CERCATORE, TipiPotenziamentoMana.CERCATORE));
		costruzioni.put(TipiCostruzioniMana.FONTANA, new Costruzione(TipiCostruzioniMana.FONTANA, TipiPotenziamentoMana.FONTANA));
		costruzioni.put(TipiCostruzioniMana.ESTRATTORE, new Costruzione(TipiCostruzioniMana.ESTRATTORE, TipiPotenziamentoMana.ESTRATTORE));
		costruzioni.put(TipiCostruzioniMana.SINTETIZZATORE, new Costruzione(TipiCostruzioniMana.SINTETIZZATORE, TipiPotenziamentoMana.SINTETIZZATORE));
		
		potenziamenti = new HashMap<TipiPotenziamentoMana, Potenziamento>();
		potenziamenti.put(TipiPotenziamentoMana.PRODUTTORE, new Produttore());
		potenziamenti.put(TipiPotenziamentoMana.RECIPIENTE, new Recipiente());
		potenziamenti.put(TipiPotenziamentoMana.PERSONALIZZAZIONE, new Potenziamento(TipiPotenziamentoMana.PERSONALIZZAZIONE));
		potenziamenti.put(TipiPotenziamentoMana.CERCATORE, new Potenziamento(TipiPotenziamentoMana.CERCATORE));
		potenziamenti.put(TipiPotenziamentoMana.FONTANA, new Potenziamento(TipiPotenziamentoMana.FONTANA));
		potenziamenti.put(TipiPotenziamentoMana.ESTRATTORE, new Potenziamento(TipiPotenziamentoMana.ESTRATTORE));
		potenziamenti.put(TipiPotenziamentoMana.SINTETIZZATORE, new Potenziamento(TipiPotenziamentoMana.SINTETIZZATORE));
	}
	
	/**
	 * Created on the first call and not synchronized. resetInstanceForPrestige swaps in a new
	 * object, so a reference kept from before the reset still points at the old state.
	 */
	public static ManaBusiness getInstance(){
		if(instance == null){
			instance = new ManaBusiness();
		}
		return instance;
	}

	public long getManaTotale(){
		// Fractional mana from sub-unit production is kept in the double and dropped only here, so
		// 12.9 reads as 12.
		return (long)manaTotale;
	}
	
	/**
	 * Tap income is the producer's level-based output times every multiplier. For example, output
	 * 5 with multipliers [1, 2, 3] adds 30 mana, counts one tap for the per-second peak and
	 * returns 30 as an int.
	 */
	public int produttorePremuto()
	{
		double incremento = getProduttore().getProduzioneAttuale();
		for(int mol : moltiplicatori)
		{
			incremento *= mol;
		}
		this.aumentaMana(incremento);
		
		tapSecondo++;
		
		StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
		
		statistiche.aumentaStatistica(TipoStatistica.manaTap, incremento);
		statistiche.aumentaStatistica(TipoStatistica.numeroTap, 1);
		
		return (int)incremento;
	}
	
	public double getManaAlSecondo()
	{
		// The 0.1 base gives a trickle of income even with no buildings, and multipliers do not
		// apply here.
		double manaAlSecondo = 0.1f;
		
		for(Costruzione costruzione : costruzioni.values())
		{
			// Each building kind contributes its per-unit production, including its upgrade bonus,
			// times the owned count, so a kind with none owned adds nothing.
			manaAlSecondo += costruzione.getProduzione() * costruzione.getNumero();
		}
		
		return manaAlSecondo;
	}
	
	public Costruzione getCostruzione(TipiCostruzioniMana tipo)
	{
		return costruzioni.get(tipo);
	}
	
	public Potenziamento getPotenziamento(TipiPotenziamentoMana tipo) {
		// PRODUTTORE and RECIPIENTE are routed through the getters so the returned object carries
		// the level synced from the map; other types come straight from the map.
		return (tipo == TipiPotenziamentoMana.PRODUTTORE) ? getProduttore() : ( (tipo==TipiPotenziamentoMana.RECIPIENTE) ? getRecipiente() : potenziamenti.get(tipo) ) ;	}
	
	public void aumentaMana(double incremento)
	{
		
        // Any amount above capacity is discarded, and a balance already above a lowered capacity
        // is pulled down to it.
        double manaAggiornato = manaTotale + incremento;
        if (manaAggiornato <= getCapacita()) {
            manaTotale = manaAggiornato;
        }else
        {
        	manaTotale = getCapacita();
        }
        
        StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
        
        // The statistic records the full increment, including any part lost to the capacity cap.
        statistiche.aumentaStatistica(TipoStatistica.manaProdotto, incremento);
        
        long manaTotaleMax = (long)statistiche.getStatistica(TipoStatistica.manaMaxRaggiunto);
        if(manaTotale > manaTotaleMax)
        {
        	statistiche.setStatistica(TipoStatistica.manaMaxRaggiunto, manaTotale);
        }

        long manaProdotto = (long)statistiche.getStatistica(TipoStatistica.manaProdotto);
        // The else-if chain starts at most one tutorial per call, in this priority: enough
        // produced for a first CERCATORE, more than 1000 produced, enough held for a first
        // producer upgrade, then enough held for a first container upgrade outside prestige. Each
        // branch also sets the hand-pointer flag that a later purchase clears, and it places the
        // pointer.
        if (!TutorialBusiness.getInstance().giaVisto(TipoTutorial.RAGGIUNTO_MANA_PER_CERCATORE) && manaProdotto > Costanti.getDatoCostruzioniMana(TipiCostruzioniMana.CERCATORE, Costanti.CampiDatiCostruzioniMana.COSTO))
        {
        	TutorialBusiness.getInstance().playTutorial(TipoTutorial.RAGGIUNTO_MANA_PER_CERCATORE);
    		TutorialBusiness.getInstance().mostrareManoPerCostruzioni = true;
    		UiManager.getInstance().produzioneMana.setArrivoMano(60f, 32f);
        }else if (manaProdotto > 1000 && !TutorialBusiness.getInstance().giaVisto(TipoTutorial.RAGGIUNTI_1000_MANA))
        {
        	TutorialBusiness.getInstance().playTutorial(TipoTutorial.RAGGIUNTI_1000_MANA);
    		TutorialBusiness.getInstance().mostrareManoPerNegozio = true;
    		UiManager.getInstance().produzioneMana.setArrivoMano(300f, 32f);
        }else if (getInstance().getManaTotale() > Costanti.getDatoPotenziamentiMana(TipiPotenziamentoMana.PRODUTTORE, Costanti.CampiDatiPotenziamentiMana.COSTO)
        		  && !TutorialBusiness.getInstance().giaVisto(TipoTutorial.POTENZIAMENTO_MANA)
        		  && getProduttore().getLivello() == 0	)
        {
        	TutorialBusiness.getInstance().playTutorial(TipoTutorial.POTENZIAMENTO_MANA);
        	TutorialBusiness.getInstance().mostrareManoPerPotenziamentoProduttore = true;
    		UiManager.getInstance().produzioneMana.setArrivoMano(120f, 32f);
        }else if (getInstance().getManaTotale() > Costanti.getDatoPotenziamentiMana(TipiPotenziamentoMana.RECIPIENTE, Costanti.CampiDatiPotenziamentiMana.COSTO)
      		  && !TutorialBusiness.getInstance().giaVisto(TipoTutorial.POTENZIAMENTO_RECIPIENTE)
      		  && !Impostazioni.prestigioAttivato
      		  && getRecipiente().getLivello() == 0	)
        {
        	TutorialBusiness.getInstance().playTutorial(TipoTutorial.POTENZIAMENTO_RECIPIENTE);
        	TutorialBusiness.getInstance().mostrareManoPerPotenziamentoRecipiente = true;
    		UiManager.getInstance().produzioneMana.setArrivoMano(120f, 32f);
        }
        // Achievements are checked against the lifetime produced total, not the current balance.
        Achievements.CheckAchievementsMana(manaProdotto);
	}
	
	public void setPausa(boolean inPausa)
	{
		pausa = inPausa;
	}
	
	public void update(float deltaTempo)
    {
		tempo += deltaTempo;
		
		// A tick runs once at least a second has passed since the last one. tempoPrec jumps to the
		// current time, so a single 3-second delta produces one tick rather than three, and the
		// remainder is not carried over.
		if((tempo - tempoPrec) >= 1)
		{
			tempoPrec = tempo;
	        updateTapAlSecondo();
	        if (!pausa)
	        {
	            aumentaMana(getManaAlSecondo());
	        }
        }
    }
	
	private void updateTapAlSecondo()
	{
		// Records the peak taps seen in any one-second window, then starts counting the next
		// window from zero.
		if(tapSecondo > maxTapSecondo)
		{
			maxTapSecondo = tapSecondo;
		}
		
		tapSecondo = 0;
	}
	
	public boolean compraCostruzione(TipiCostruzioniMana tipo) { 
		
		Costruzione costruzione = costruzioni.get(tipo);
		boolean buonEsito = false;
		
		String testoErrore = "";
		
		// The cost is read before numero is incremented, so the price paid is the one for the
		// current count; the same value is checked here and deducted below.
		if(manaSufficiente(costruzione.getCosto())) //se l'acquisto e' concesso dalla risorsa principale
		{
			if(costruzione.getLivelloNegozioPerProssimoAcquisto() <= NegozioBusiness.getInstance().getLivelloNegozio())
			{
				decrementaMana(costruzione.getCosto());
				costruzione.setNumero(costruzione.getNumero()+1);
				
				// Clearing the flag hides the tutorial hand only on the first purchase after the
				// CERCATORE tutorial set it.
				if(TutorialBusiness.getInstance().mostrareManoPerCostruzioni)
				{
					GalveVio.screenManaCostruzioni.nascondiMano();
					TutorialBusiness.getInstance().mostrareManoPerCostruzioni = false;
				}
				
		        StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.numeroCostruzioniComprate, 1);
		        int numeroCostruzioniComprate = (int)StatisticheBusiness.getInstance().getStatistica(TipoStatistica.numeroCostruzioniComprate);
		        Achievements.CheckAchievementsCostruzioniMana(numeroCostruzioniComprate);
		        
		        buonEsito = true;
			}else //se il livello del negozio non basta a far comprare la costruzione
			{
				String testo = Assets.testi_generali.get("messaggio_comunicazione_costruzioni_per_prossimo_livello");
	    		
	    		// From shop level 9 on, the alternate text is used. Both texts take the same
	    		// format arguments: the next shop level, the buildings per level and the building
	    		// name.
	    		if (NegozioBusiness.getInstance().getLivelloNegozio() >= 9)
	    			testo = Assets.testi_generali.get("messaggio_comunicazione_costruzioni_per_prossimo_livello_max");
	    		
				testoErrore += String.format(testo,
						Utility.wrapInGreen(" "+(NegozioBusiness.getInstance().getLivelloNegozio()+1)), 
						Utility.wrapInGold(" "+(costruzione.getCostruzioniPerLivelloNegozio()) + " "),
	    				Utility.wrapInBlue(" "+(costruzione.getNome()))
	    				);
			}
		}else
		{
			// A lack of mana shows the shortage text plus the same shop-level hint, even when the
			// shop level itself would be enough.
			testoErrore += Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti");
			
			String testo = Assets.testi_generali.get("messaggio_comunicazione_costruzioni_per_prossimo_livello");
    		
    		if (NegozioBusiness.getInstance().getLivelloNegozio() >= 9)
    			testo = Assets.testi_generali.get("messaggio_comunicazione_costruzioni_per_prossimo_livello_max");
    		
			testoErrore += "\n\n" + String.format(testo,
					Utility.wrapInGreen(" "+(NegozioBusiness.getInstance().getLivelloNegozio()+1)), 
					Utility.wrapInGold(" "+(costruzione.getCostruzioniPerLivelloNegozio()) + " "),
    				Utility.wrapInBlue(" "+(costruzione.getNome()))
    				);
		}
		
		// Every failure path leaves buonEsito false and ends here with a sound and a centred
		// pop-up.
		if(buonEsito == false)//in qualsiasi caso di non buon esito, visualizza il messaggio di errore
		{
			Suoni.playSound(Suoni.errore);
			
			PopUpComunicazione popUp = new PopUpComunicazione(testoErrore, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);
		}
		
		return buonEsito;
	}
	
	public void compraPotenziamento(TipiPotenziamentoMana tipo)
	{
		// Reads the map entry directly, so the level raised here is the authoritative one that is
		// later copied into the produttore or recipiente fields.
		Potenziamento potenziamento = potenziamenti.get(tipo);
		
		if(!potenziamento.isMaxLiv())
		{
			if(manaSufficiente(potenziamento.getCosto()))//controllo che ci sia la quantita' di mana necessaria
			{
				// Upgrade level n requires shop level n, because
				// getLivelloNegozioPerProssimoAcquisto returns the current upgrade level: at level
				// 3 with shop level 2 the purchase is refused and the pop-up shows 3. The
				// requirement is waived once the shop is at its maximum.
				if(potenziamento.getLivelloNegozioPerProssimoAcquisto()> NegozioBusiness.getInstance().getLivelloNegozio() && NegozioBusiness.getInstance().getLivelloNegozio() < NegozioBusiness.MAX_LIVELLO_NEGOZIO) //controllo a che punto del negozio mi trovo per sbloccare la potenziamento successiva
		    	{
					Suoni.playSound(Suoni.errore);
					
		    		String testo = Assets.testi_generali.get("messaggio_comunicazione_necessario_livello_del_negozio") + Utility.wrapInGreen(" "+(potenziamento.getLivelloNegozioPerProssimoAcquisto())); 
		    		PopUpComunicazione popUp = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		    		UiManager.getInstance().getUi().mostraPopUp(popUp);
		    	}else
				{
					decrementaMana(potenziamento.getCosto());
					potenziamento.aumentaLivello();
					
			        // Only producer and container upgrades clear their tutorial hand, and only
			        // while the matching flag set by aumentaMana is on.
			        if (tipo == TipiPotenziamentoMana.PRODUTTORE && TutorialBusiness.getInstance().mostrareManoPerPotenziamentoProduttore
			        	)
			        {
			        	GalveVio.screenManaPotenziamenti.nascondiMano();
			        	TutorialBusiness.getInstance().mostrareManoPerPotenziamentoProduttore = false;
					}else if(tipo == TipiPotenziamentoMana.RECIPIENTE && TutorialBusiness.getInstance().mostrareManoPerPotenziamentoRecipiente
							)
					{
						GalveVio.screenManaPotenziamenti.nascondiMano();
						TutorialBusiness.getInstance().mostrareManoPerPotenziamentoRecipiente = false;
					}
				}
			}else
			{
				PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
				UiManager.getInstance().getUi().mostraPopUp(popUp);
				
				Suoni.playSound(Suoni.errore);
			}
		}else
		{
			PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_raggiunto_massimo_livello"), Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
			UiManager.getInstance().getUi().mostraPopUp(popUp);

			Suoni.playSound(Suoni.errore);
		}
	}

	/**
	 * In prestige mode capacity is a fixed constant and the container upgrade is ignored;
	 * otherwise capacity follows the container level.
	 */
	public long getCapacita() { return (Impostazioni.prestigioAttivato) ? Costanti.capacita_in_prestigio : getRecipiente().getCapacita(); }
	
	public Produttore getProduttore()
	{
		// The level is copied from the map entry on every call, because purchases and load update
		// that entry, not this field.
		produttore.setLivello(potenziamenti.get(TipiPotenziamentoMana.PRODUTTORE).getLivello());
		return produttore;
	}
	
	public Recipiente getRecipiente()
	{
		recipiente.setLivello(potenziamenti.get(TipiPotenziamentoMana.RECIPIENTE).getLivello());
		return recipiente;
	}
	
	public boolean raggiuntaCapacitaMassima(){
		return (manaTotale >= getCapacita());
	}
	
	public boolean decrementaMana(long costo_mana){
		boolean risultato;
		// Spends only when the full cost is available; on false nothing changes and no statistic
		// is recorded.
		if (manaSufficiente(costo_mana)) {
			manaTotale = manaTotale - costo_mana;
			
			StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
	        statistiche.aumentaStatistica(TipoStatistica.manaSpeso, costo_mana);
	        
			risultato = true;
		}else {
			risultato = false;
		}
		return risultato;
	}
	
	public boolean decrementaGemmeMana(int costo_gemme){
		boolean risultato;
		// With 5 gems, a cost of 6 returns false and leaves the balance untouched.
		if (gemmeMana - costo_gemme >= 0) {
			gemmeMana = gemmeMana - costo_gemme;
			risultato = true;
		}else {
			risultato = false;
		}
		return risultato;
	}
	
	public boolean manaSufficiente(long costo){	return (manaTotale - costo >= 0);}
	public boolean gemmeManaSufficienti(long costo){ return (gemmeMana - costo >= 0);}
	
	public int getMaxTapSecondo(){
		return maxTapSecondo;
	}
	
	public int getGemmeMana() {
		return gemmeMana;
	}

	/**
	 * There is no upper bound, and the gem achievement check runs with the new total after every
	 * increase.
	 */
	public void aumentaGemmeMana(int quantita) {
		this.gemmeMana = this.gemmeMana + quantita;
		Achievements.CheckAchievementGemme(this.getGemmeMana()); //CONTROLLIAMO SE CI SONO ACHIEVEMENTS RAGGIUNTI : GEMME
	}
	
	public boolean negozioApribile()
	{
		// The shop unlocks at 1000 lifetime produced mana, inclusive, while the matching tutorial
		// in aumentaMana needs strictly more than 1000.
		return (StatisticheBusiness.getInstance().getStatistica(TipoStatistica.manaProdotto) >= 1000);
	}
	
	/**
	 * Returns the live list, so changes made by callers alter tap income directly.
	 */
	public ArrayList<Integer> getMoltiplicatori() { return moltiplicatori; }

	
	public HashMap<TipiCostruzioniMana, Costruzione> getCostruzioni() { return costruzioni; }

	public HashMap<TipiPotenziamentoMana, Potenziamento> getPotenziamenti() { return potenziamenti; }

	public void load(Salvataggio salvataggio)
	{
		manaTotale = salvataggio.getManaTotale();
		gemmeMana = salvataggio.getGemmeMana();
		maxTapSecondo = salvataggio.getMaxTapSecondo();
		// The saved list replaces the current one outright. The two maps are merged with putAll,
		// so saved entries overwrite the defaults and any kind missing from the save keeps its
		// fresh object.
		moltiplicatori = salvataggio.getMoltiplicatori();
		costruzioni.putAll(salvataggio.getCostruzioni());
		potenziamenti.putAll(salvataggio.getPotenziamentiMana());
	}
	
	/**
	 * Requires an existing instance. Builds a fresh state with zero mana, no buildings, level-0
	 * upgrades and the single neutral multiplier, then carries over only the mana gems.
	 */
	public static synchronized void resetInstanceForPrestige()
	{
		int gemme = instance.getGemmeMana();
		instance = new ManaBusiness();
		instance.gemmeMana = gemme;
	}
}
