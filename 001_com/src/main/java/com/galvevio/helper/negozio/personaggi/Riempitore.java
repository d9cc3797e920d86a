/*
 * Employee that tops up mana on shop objects. The constructor swaps in its own textures and
 * animation, then creates and starts a RiempitoreAI. The AI takes the object that NegozioBusiness
 * reports as needing mana, and drops it when ManaBusiness cannot cover the refill cost.
 * svolgiLavoro faces the object, waits out the work time in the using state, then charges the mana
 * and refills the object.
 */
package com.galvevio.helper.negozio.personaggi;

import com.badlogic.gdx.graphics.Color;
import com.galvevio.Assets;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.ui.negozio.AnimazionePersonaggio;

public class Riempitore extends Dipendente{

	public Riempitore(MappaGioco mappa, int x, int y, BancoDaLavoro banco){
		super(mappa, x, y, banco);
		texturePersonaggio = Assets.pgRiempitore;
		animazione = new AnimazionePersonaggio(texturePersonaggio);
		ai = new RiempitoreAI(mappa, this, banco);
		ai.start();
	}
		
	@Override
	public String getNomePG() {
		return Assets.testi_generali.get("riempitore");
	}
	
	private class RiempitoreAI extends AIDipendente{

		/**
		 * Work time in milliseconds, taken from the level_up animation length in seconds; 1.5
		 * seconds gives 1500.
		 */
		protected final long TEMPO_RIEMPIMENTO_OGGETTO = (long)(Assets.level_up.getAnimationDuration() * 1000f);
		
		public RiempitoreAI(MappaGioco mappa, Dipendente pg, BancoDaLavoro banco){
			super(mappa, pg, banco);
		}

		@Override
		protected OggettoUsabile cercaTarget() {
			OggettoUsabile oggetto = NegozioBusiness.getInstance().getOggettoDaRiempireDiMana();
			if (oggetto != null && !ManaBusiness.getInstance().manaSufficiente(oggetto.getCostoRiempimentoMana())){
				oggetto = null;
			}
			
			return oggetto;
		}

		@Override
		protected boolean svolgiLavoro() throws InterruptedException {
			pg.setDirezione(target.getDirezioneFrontale(pg.getPosizione()));
			pg.setStatoPG(StatoPersonaggio.USANDO_OGGETTO);
			sleep(TEMPO_RIEMPIMENTO_OGGETTO);
			boolean ret = false;
			// Mana is checked again through the decrement, because it may have changed during the
			// sleep. If the charge fails, the object is not refilled and false is returned. The
			// state returns to IDLE either way, unless the sleep is interrupted.
			if (ManaBusiness.getInstance().decrementaMana(target.getCostoRiempimentoMana())){
				Riempitore.this.animazione.disegnaScrittaGalleggiante("- " + target.getCostoRiempimentoMana(), Color.BLUE, OggettoUsabile.TEMPO_SCRITTA_GALLEGGIANTE);
				target.riempiMana();
				ret = true;
			}
			pg.setStatoPG(StatoPersonaggio.IDLE);
			return ret;
		}
		
	}
}
