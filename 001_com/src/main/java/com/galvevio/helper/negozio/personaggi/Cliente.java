/*
 * Models a shop customer whose money, hunger, tiredness and boredom are rolled in the constructor
 * and then fall every frame. update runs the base update, recomputes the mood from those values,
 * and then ticks the optional wish (VogliaDiOggetto), whose value also decays. draw passes the
 * mood to the clothed animation, and getPensieri turns it into thought text. deveUscire combines
 * needs, money, wish, objects used and whether the shop is open into the leave condition. The AI
 * is created and started only as the constructor's last step, after every field is set.
 */
package com.galvevio.helper.negozio.personaggi;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Impostazioni;
import com.galvevio.helper.negozio.CategorieComprabili;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.ui.negozio.AnimazionePersonaggioVestito;

import java.util.ArrayList;
import java.util.Locale;

public class Cliente extends Personaggio
{
	/**
	 * Added to the starting money once per shop level.
	 */
	private static final int AUMENTO_SOLDI_PER_LIVELLO_NEGOZIO = 15;
	
	/** Numero di pensieri diversi disponibili per ciascun umore */
	private static final int NUMERO_PENSIERI_PER_UMORE = 3;
	private static final int SOLDI_INIZIALI = 40;

	protected VogliaDiOggetto voglia;
	AnimazionePersonaggioVestito animazione;
	protected UmorePersonaggio umorePrec;
	protected UmorePersonaggio umore;
	/**
	 * Cached thought text, rebuilt by getPensieri only when umore differs from umorePrec.
	 */
	private String pensieri;
	protected long soldi;
	/**
	 * Needs start at 40 or at 70 to 99 and only go down; a lower value means a stronger need.
	 */
	protected float noia;
	protected float fatica;
	protected float fame;
	/**
	 * Random offset in [-0.5, 0.5) added to the base speed by getVelocita.
	 */
	protected float incrementoVelocita;
	private int numeroOggettiUsati;
	private String nomeCliente;
	/**
	 * How many objects the customer uses before deveUscire becomes true.
	 */
	private int numeroMassimoDiOggettiDaUsare;

	
	public Cliente(MappaGioco mappa, int x, int y, boolean puoAvereVoglia)
	{
		super(mappa, x, y);
		tipo = TipiTile.CLIENTE;
		
		// Personaggio's own field holds the same drawing, so the thought bubble set there hides the mood icon.
		super.animazione = animazione = new AnimazionePersonaggioVestito();

		this.umore = umorePrec = UmorePersonaggio.NULLO;
		pensieri = Assets.testi_generali.get("umore_cliente_nullo_"
				+ rand.nextInt(NUMERO_PENSIERI_PER_UMORE));
		
		this.soldi = calcolaSoldiIniziali();
		// Values 0 to 2 pick one need to start low at 40, and 3 to 5 leave all three at 70 to 99,
		// so half of all customers arrive with one pressing need. Example: bisogno 1 gives fatica
		// 40 and noia and fame in 70..99.
		int bisogno = rand.nextInt(6);
		this.noia = (bisogno == 0 ? 40 : rand.nextInt(30) + 70);
		this.fatica = (bisogno == 1 ? 40 : rand.nextInt(30) + 70);
		this.fame = (bisogno == 2 ? 40 : rand.nextInt(30) + 70);
		this.incrementoVelocita = rand.nextFloat() - .5f;
		this.numeroOggettiUsati = 0;
		this.nomeCliente = Assets.generatoreNomi.createName(2 + rand.nextInt(2));
		// Three or four objects normally, or no practical limit when prestige is active.
		this.numeroMassimoDiOggettiDaUsare = Impostazioni.prestigioAttivato ? Integer.MAX_VALUE : 3 + rand.nextInt(2);
		
		if(puoAvereVoglia)
			generaVoglia();

		ai = new AICliente(this, mappa);
		ai.start();
	}

	private long calcolaSoldiIniziali() {
		// getLivelloNegozio is long, so the multiplication is long. Example: at shop level 2 this
		// gives 40 + (0..39) + 30, so 70 to 109.
		return SOLDI_INIZIALI + rand.nextInt(40) + NegozioBusiness.getInstance().getLivelloNegozio() * AUMENTO_SOLDI_PER_LIVELLO_NEGOZIO;
	}

	/**
	 * Half the time, picks a random usable category and a random object in it, rerolling while the
	 * object's required shop level is not below the current level; with an empty list, nextInt(0)
	 * throws IllegalArgumentException.
	 */
	private void generaVoglia()
	{
		if (rand.nextBoolean())
		{
			CategorieComprabili categoria = CategorieComprabili.CATEGORIE_OGGETTI_USABILI[rand.nextInt(CategorieComprabili.CATEGORIE_OGGETTI_USABILI.length)];
			ArrayList<TipiTile> listaOggetti = NegozioBusiness.getInstance().getListaTipiTileUsabili(categoria);
			TipiTile tipoOggetto = listaOggetti.get(rand.nextInt(listaOggetti.size()));
			int nTentativi = 0;
			while(Costanti.getDatoNegozio(tipoOggetto, Costanti.CampiDatiOggetti.LIVELLO_NEGOZIO_NECESSARIO) >= NegozioBusiness.getInstance().getLivelloNegozio())
			{
				tipoOggetto = listaOggetti.get(rand.nextInt(listaOggetti.size()));
				// Post-increment: after ten rerolls that all fail the level check, the eleventh
				// pass replaces the pick with the list's first entry without checking its level.
				if(nTentativi++ >= 10)
				{
					tipoOggetto = listaOggetti.get(0);
					break;
				}
			}
			voglia = new VogliaDiOggetto(tipoOggetto);
		}
	}


	@Override
	public void update(float delta)
	{
		super.update(delta);

		// aggiornaUmori reads the inherited delta field, not this method's parameter.
		aggiornaUmori();
		
		if(voglia != null)
			voglia.update(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float tempo)
	{
		if(animazione == null)
			animazione = new AnimazionePersonaggioVestito();
		
		animazione.cambiaAnimazione(getDirezione(), getStatoPG(), getUmore());
		animazione.draw(batch, tempo, posizione);
	}

	private void aggiornaUmori()
	{
		// Each need loses between one and two times its decay rate per unit of delta. Example: a
		// rate of 2 with delta 0.5 removes 1 to 2 points.
		if(delta > 0)
		{
			fame -= (DECADIMENTO_FAME + rand.nextFloat() * DECADIMENTO_FAME) * delta;
			fatica -= (DECADIMENTO_FATICA + rand.nextFloat() * DECADIMENTO_FATICA) * delta;
			noia -= (DECADIMENTO_NOIA + rand.nextFloat() * DECADIMENTO_NOIA) * delta;
		}

		// Priority is wish, then no money, then the lowest need if it is under its threshold. A
		// need under its threshold that is not the lowest gives NULLO when the lowest is still
		// above its own threshold. On a tie, hunger wins over tiredness, and tiredness wins over
		// boredom.
		if (voglia != null)
		{
			umore = UmorePersonaggio.VOGLIA;
		}
		else if (isSenzaSoldi())
		{
			umore = UmorePersonaggio.SENZA_SOLDI;
		}
		else if(isAffamato() && fame <= fatica && fame <= noia)
		{
			umore = UmorePersonaggio.FAME;
		}
		else if (isStanco() && fatica <= fame && fatica <= noia)
		{
			umore = UmorePersonaggio.FATICA;
		}
		else if (isAnnoiato() && noia <= fame && noia <= fatica)
		{
			umore = UmorePersonaggio.NOIA;
		}
		else
		{
			umore = UmorePersonaggio.NULLO;
		}
	}

	private boolean isSenzaSoldi()
	{
		return soldi <= 0;
	}

	public long getSoldi()
	{
		return soldi;
	}

	public void setSoldi(long soldi)
	{
		this.soldi = soldi;
	}

	public float getFame()
	{
		return fame;
	}

	public void setFame(float fame)
	{
		this.fame = fame;
	}

	public float getNoia()
	{
		return noia;
	}

	public void setNoia(float divertimento)
	{
		this.noia = divertimento;

	}

	public float getFatica()
	{
		return fatica;
	}

	public void setFatica(float stanchezza)
	{
		this.fatica = stanchezza;
	}

	public boolean isAffamato()
	{
		return fame < SOGLIA_FAME;
	}

	public boolean isStanco()
	{
		return fatica < SOGLIA_FATICA;
	}

	public boolean isAnnoiato()
	{
		return noia < SOGLIA_NOIA;
	}

	public UmorePersonaggio getUmore()
	{
		return umore;
	}
	
	public void aumentaNumeroOggettiUsati()
	{
		numeroOggettiUsati++;
	}

	public boolean deveUscire()
	{
		// True as soon as any need or the money reaches zero, the wish decays to zero, the object
		// cap is reached, or the shop closes.
		return fame <= 0 || noia <= 0 || fatica <= 0 || soldi <= 0 || (voglia != null && voglia.getValore() <= 0)
				|| numeroOggettiUsati >= numeroMassimoDiOggettiDaUsare || !NegozioBusiness.getInstance().isAperto();
	}

	@Override
	public float getVelocita()
	{
		return VELOCITA_PG_BASE + incrementoVelocita;
	}

	@Override
	public String getNomePG()
	{
		return nomeCliente;
	}

	@Override
	public String getPensieri()
	{
		// The text is regenerated only on a mood change, so repeated calls keep the same random
		// line instead of flickering.
		if(umore != umorePrec)
		{
			umorePrec = umore;
			if(getVoglia() != null)
			{
				String nomeOggetto = Costanti.getDatoStringaNegozio(voglia.getTipoOggetto(), Costanti.CampiDatiOggetti.NOME);
				String categoria = NegozioBusiness.getInstance().getCategoriaOggetto(voglia.getTipoOggetto()).toString().toLowerCase(Locale.ENGLISH);
				
				// The key is built from the lower-case category name, and the object's name fills
				// the format placeholder.
				pensieri = String.format(Assets.testi_generali.get("desiderio_cliente_" + categoria + "_specifico"), nomeOggetto);
			}
			else
			{
				pensieri = Assets.testi_generali.get("umore_cliente_"
						+ getUmore().toString().toLowerCase(Locale.ENGLISH) + "_"
						+ rand.nextInt(NUMERO_PENSIERI_PER_UMORE));
			}
		}
		return pensieri;
	}

	public VogliaDiOggetto getVoglia()
	{
		return voglia;
	}
	
	public void soddisfaVoglia()
	{
		this.voglia = null;

		// The mood is reset here so the customer does not show VOGLIA until the next update
		// recomputes it.
		this.umore = UmorePersonaggio.NULLO;
	}


	/**
	 * Inner class, so it shares the customer's rand. Its value starts at 100, and once it reaches
	 * zero deveUscire sends the customer away.
	 */
	public class VogliaDiOggetto
	{
		private TipiTile tipoOggetto;
		private float valore;

		public VogliaDiOggetto(TipiTile tipoOggetto)
		{
			this.tipoOggetto = tipoOggetto;
			this.valore = 100;
		}

		public TipiTile getTipoOggetto()
		{
			return tipoOggetto;
		}

		public float getValore()
		{
			return valore;
		}
		
		public void update(float delta)
		{
			// Loses one to two times DECADIMENTO_VOGLIA per unit of delta.
			this.valore -= (DECADIMENTO_VOGLIA + rand.nextFloat() * DECADIMENTO_VOGLIA) * delta;
		}
	}
}
