/*
 * Employee that raises the level of shop objects, paying each object's levelling cost from the
 * gold. Its AI asks the shop for an object suited to this employee's level and skips it when the
 * gold is short. The AI then pays, shows the cost as floating text, and levels the object up.
 */
package com.galvevio.helper.negozio.personaggi;

import com.badlogic.gdx.graphics.Color;
import com.galvevio.Assets;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.ui.negozio.AnimazionePersonaggio;

public class Livellatore extends Dipendente
{
	
	public Livellatore(MappaGioco mappa, int x, int y, BancoDaLavoro banco)
	{
		super(mappa, x, y, banco);
		texturePersonaggio = Assets.pgLivellatore;
		animazione = new AnimazionePersonaggio(texturePersonaggio);
		
		ai = new LivellatoreAI(mappa, this, banco);
		ai.start();
	}
	
	@Override
	public boolean isMaxLiv()
	{
		// Capped at level 4, whereas Guardia and Ladro compare with MAX_LIV.
		return this.getLivello() >= 4;
	}
	
	@Override
	public String getNomePG()
	{
		return Assets.testi_generali.get("livellatore");
	}

	private class LivellatoreAI extends AIDipendente
	{	
		/**
		 * Level-up animation duration in milliseconds.
		 */
		protected final long TEMPO_LIVELLAMENTO_OGGETTO = (long) (Assets.level_up.getAnimationDuration() * 1000);
		
		public LivellatoreAI(MappaGioco mappa, Dipendente pg, BancoDaLavoro banco)
		{
			super(mappa, pg, banco);
		}

		@Override
		protected OggettoUsabile cercaTarget()
		{
			OggettoUsabile oggetto = NegozioBusiness.getInstance().getOggettoDaLivellare(Livellatore.this.getLivello());
			// No target when there is nothing to level or the gold cannot cover the cost.
			if(oggetto == null || !GoldBusiness.getInstance().goldSufficienti((long)oggetto.getCostoLivellamento()))
				oggetto = null;
			return oggetto;
		}

		@Override
		protected boolean svolgiLavoro() throws InterruptedException
		{
			pg.setDirezione(target.getDirezioneFrontale(pg.getPosizione()));
			pg.setStatoPG(StatoPersonaggio.USANDO_OGGETTO);
			
			boolean ret = false;
			
			// The gold is checked again through decrementaGold because it may have changed since
			// cercaTarget. If payment fails, the object is not levelled and false is returned.
			if(GoldBusiness.getInstance().decrementaGold((long)target.getCostoLivellamento()))
			{
				Livellatore.this.animazione.disegnaScrittaGalleggiante("- " + (long)target.getCostoLivellamento(), Color.RED, OggettoUsabile.TEMPO_SCRITTA_GALLEGGIANTE);
				target.aumentaLivello();
				ret = true;
			}
			
			// The working pose and pause happen whether or not the payment succeeded.
			sleep(TEMPO_LIVELLAMENTO_OGGETTO);
			pg.setStatoPG(StatoPersonaggio.IDLE);
			return ret;
		}
	}
}
