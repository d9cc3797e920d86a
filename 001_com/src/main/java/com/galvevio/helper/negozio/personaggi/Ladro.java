/*
 * Thief whose AI walks to the safe, steals part of the gold, shows the loss, and then heads for
 * the exit, where it removes itself from the shop. In tutorial mode, update freezes it once after
 * 1.5 time units of life and points the tutorial hand at it.
 */
package com.galvevio.helper.negozio.personaggi;

import com.badlogic.gdx.graphics.Color;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.AnimazioneScrittaGalleggiante;
import com.galvevio.ui.generale.EffettoScenico;
import com.galvevio.ui.negozio.AnimazionePersonaggio;
import com.utility.Utility;

public class Ladro extends Personaggio
{
	protected boolean			giaRubato;
	protected boolean			giaFermato;
	protected int				goldRubati;
	private float				tempoPerStopPg;

	public Ladro(MappaGioco mappa, int x, int y)
	{
		super(mappa, x, y);
		texturePersonaggio = Assets.pgLadro;
		animazione = new AnimazionePersonaggio(texturePersonaggio);
		
		this.giaRubato = false;
		this.giaFermato = false;
		this.goldRubati = 0;
		// Float.MAX_VALUE keeps update from ever freezing an ordinary thief. setLadroTutorial
		// lowers it.
		this.tempoPerStopPg = Float.MAX_VALUE;

		ai = new LadroAI(mappa, this);
		ai.start();
	}

	@Override
	public void update(float tempo)
	{
		super.update(tempo);
		// vita is inherited from Personaggio, and giaFermato makes the freeze happen only once.
		if(vita >= tempoPerStopPg && !giaFermato)
		{
			GalveVio.screenNegozio.setManoTutorialLadro(this);
			bloccaPG();
			giaFermato = true;
		}
	}

	public int getGoldRubati()
	{
		return goldRubati;
	}

	@Override
	public boolean isMaxLiv()
	{
		return this.getLivello() >= MAX_LIV;
	}
	
	@Override
	public String getNomePG()
	{
		return Assets.testi_generali.get("ladro");
	}
	
	public void setLadroTutorial()
	{
		this.tempoPerStopPg = 1.5f;
		this.giaFermato = false;
	}

	private class LadroAI extends AISearchAndDo
	{
		private static final float MAX_PERCENTUALE_GOLD_RUBABILI = 0.3f;

		protected final long TEMPO_PER_RUBARE = (long) (Assets.level_up.getAnimationDuration() * 1000);

		public LadroAI(MappaGioco mappa, Personaggio pg)
		{
			super(pg, mappa);
			setName("Ladro");

			// Clears the outer thief's flag, so deveUscire stays false until the theft.
			giaRubato = false;
		}

		@Override
		protected OggettoUsabile cercaTarget()
		{
			return NegozioBusiness.getInstance().getCassaforte();
		}

		@Override
		protected boolean deveUscire()
		{
			// The AI heads for the exit as soon as the theft has happened.
			return giaRubato;
		}

		@Override
		protected void raggiuntaUscita()
		{
			// Removes the thief from the shop and ends its AI thread.
			NegozioBusiness.getInstance().eliminaLadro(getPG());
			stopAI();
		}

		@Override
		protected void raggiuntoTarget() throws InterruptedException
		{
			// Up to 30% of the total gold plus 10, truncated. Example: 1000 gold gives 10 to 309,
			// and 0 gold gives exactly 10.
			goldRubati = (int) (rand.nextFloat() * (GoldBusiness.getInstance().getGoldTotali() * MAX_PERCENTUALE_GOLD_RUBABILI)) + 10;
			GoldBusiness.getInstance().decrementaGold(goldRubati);
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.oroRubato, goldRubati);
			
			UiManager.getInstance().getUi()
					.aggiungiNuovoMessaggio(String.format(Assets.testi_generali.get("messaggio_comunicazione_oro_rubato"),
							Utility.wrapInGold(" " + goldRubati)));
			EffettoScenico animazione = new AnimazioneScrittaGalleggiante("- " + goldRubati, OggettoUsabile.TEMPO_SCRITTA_GALLEGGIANTE, Color.RED,
					(int) Coordinate.isoX(getPG().getPosizione()), (int) Coordinate.isoY(getPG().getPosizione()));
			GalveVio.screenNegozio.disegnaEffettoScenico(animazione);

			// Set before the stealing pause, so the exit decision is already made when the sleep
			// ends.
			giaRubato = true;
			
			// Faces the safe for the stealing animation.
			getPG().setDirezione(target.getDirezioneFrontale(getPG().getPosizione()));
			getPG().setStatoPG(StatoPersonaggio.USANDO_OGGETTO);
			sleep(TEMPO_PER_RUBARE);
			getPG().setStatoPG(StatoPersonaggio.IDLE);
		}
	}
}
