/*
 * Guard employee whose AI picks a random thief as its target and freezes it. If the thief is still
 * inside the shop on arrival, the guard arrests it and holds the working pose for the length of
 * the smoke animation.
 */
package com.galvevio.helper.negozio.personaggi;

import com.galvevio.Assets;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.ui.negozio.AnimazionePersonaggio;

public class Guardia extends Dipendente
{

	public Guardia(MappaGioco mappa, int x, int y, BancoDaLavoro banco)
	{
		super(mappa, x, y, banco);
		texturePersonaggio = Assets.pgGuardia;
		animazione = new AnimazionePersonaggio(texturePersonaggio);
		
		
		ai = new GuardiaAI(mappa, this, banco);
		ai.start();
	}
	
	
	@Override
	public boolean isMaxLiv()
	{
		return this.getLivello() >= MAX_LIV;
	}
	
	@Override
	public String getNomePG()
	{
		return Assets.testi_generali.get("guardia");
	}

	private class GuardiaAI extends AIDipendente
	{
		
		/**
		 * Smoke animation duration converted from seconds to milliseconds for sleep.
		 */
		protected final long TEMPO_ARRESTO = (long) (Assets.nuvola_fumo.getAnimationDuration() * 1000);

		public GuardiaAI(MappaGioco mappa, Dipendente pg, BancoDaLavoro banco)
		{
			super(mappa, pg, banco);
		}

		@Override
		protected OggettoUsabile cercaTarget()
		{
			// Returns null when there is no thief. If the one-second wait is interrupted, the
			// thief is still returned but is not frozen.
			Personaggio ladro = NegozioBusiness.getInstance().getLadroRandom();
			if(ladro != null)
			{
				try
				{
					sleep(1000);
					ladro.bloccaPG();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			return ladro;
		}

		@Override
		protected boolean svolgiLavoro() throws InterruptedException
		{
			boolean ret = false;
			// The target comes from cercaTarget, so it is a Ladro. If it has already left the
			// shop, nothing happens and false is returned.
			if(((Ladro)target).isDentroNegozio())
			{
				pg.setDirezione(getTarget().getDirezioneFrontale(pg.getPosizione()));
				pg.setStatoPG(StatoPersonaggio.USANDO_OGGETTO);
				NegozioBusiness.getInstance().arrestaLadro((Ladro)getTarget());
				sleep(TEMPO_ARRESTO);
				pg.setStatoPG(StatoPersonaggio.IDLE);
				ret = true;
			}
			return ret;
		}

	}
}
