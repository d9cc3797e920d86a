/*
 * Employee that repairs shop objects and pays for each repair in gold. After the parent setup it
 * installs its own textures and animation, then creates and starts a RiparatoreAI. The target is
 * the object NegozioBusiness reports as needing repair, and it is skipped when GoldBusiness says
 * the repair cost cannot be paid. Work consists of facing the object, waiting in the using state,
 * charging the gold and calling ripara.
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

public class Riparatore extends Dipendente{

	public Riparatore(MappaGioco mappa, int x, int y, BancoDaLavoro banco){
		super(mappa, x, y, banco);
		texturePersonaggio = Assets.pgRiparatore;
		animazione = new AnimazionePersonaggio(texturePersonaggio);
		ai = new RiparatoreAI(mappa, this, banco);
		ai.start();
	}
	
	@Override
	public String getNomePG() {
		return Assets.testi_generali.get("riparatore");
	}
	
	private class RiparatoreAI extends AIDipendente{

		/**
		 * Repair time in milliseconds, equal to the level_up animation length scaled by 1000.
		 */
		protected final long TEMPO_RIPARAZIONE_OGGETTO = (long)(Assets.level_up.getAnimationDuration() * 1000f);

		public RiparatoreAI(MappaGioco mappa, Dipendente pg, BancoDaLavoro banco){
			super(mappa, pg, banco);
		}

		@Override
		protected OggettoUsabile cercaTarget() {
			OggettoUsabile oggetto = NegozioBusiness.getInstance().getOggettoDaRiparare();
			if (oggetto != null && !GoldBusiness.getInstance().goldSufficienti(oggetto.getCostoRiparazione())){
				oggetto = null;
			}
			
			return oggetto;
		}

		@Override
		protected boolean svolgiLavoro() throws InterruptedException {
			pg.setDirezione(target.getDirezioneFrontale(pg.getPosizione()));
			pg.setStatoPG(StatoPersonaggio.USANDO_OGGETTO);
			sleep(TEMPO_RIPARAZIONE_OGGETTO);
			boolean ret = false;
			// The gold is charged only after the wait, so a balance that drops meanwhile makes the
			// repair fail and return false. A successful charge shows the cost in red over this
			// character before the object is repaired.
			if (GoldBusiness.getInstance().decrementaGold(target.getCostoRiparazione())){
				Riparatore.this.animazione.disegnaScrittaGalleggiante("- " + target.getCostoRiparazione(), Color.RED, OggettoUsabile.TEMPO_SCRITTA_GALLEGGIANTE);
				target.ripara();
				ret = true;
			}
			pg.setStatoPG(StatoPersonaggio.IDLE);
			return ret;
		}
		
	}
}
