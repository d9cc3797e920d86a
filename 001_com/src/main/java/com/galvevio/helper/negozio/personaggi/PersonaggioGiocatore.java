/*
 * Player character kept as one lazily created shared instance. It starts at tile (1,2) facing SE
 * with no map. Its plain animation is replaced by a clothed one whose gender comes from
 * Impostazioni and whose colours and layer animations come from PersonalizzazioneBusiness.
 * ricaricaAnimazione rebuilds that animation so later customization changes show up.
 */
package com.galvevio.helper.negozio.personaggi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Impostazioni;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.ui.negozio.AnimazionePersonaggioVestito;

/** Singleton **/
public class PersonaggioGiocatore extends Personaggio {

	private static PersonaggioGiocatore instance = null;
	
	private PersonaggioGiocatore() {
		super(null, 1, 2);
		animazione = new AnimazioneGiocatore();
		direzione = Direzioni.SE;
		statoPG = StatoPersonaggio.IDLE;
	}

	/**
	 * Synchronized, so concurrent first calls cannot build two instances.
	 */
	public synchronized static PersonaggioGiocatore getInstance() {
		if (instance == null) {
			instance = new PersonaggioGiocatore();
		}
		return instance;
	}

	@Override
	public void draw(SpriteBatch batch, float tempo) {
		super.draw(batch, tempo);
	}
	
	/**
	 * Builds a fresh animation object, so anything set on the old one, such as a thought bubble
	 * from setFumettoPensieri, is not carried over by this method and must be set again.
	 */
	public synchronized void ricaricaAnimazione(){
		animazione = new AnimazioneGiocatore();
	}
	
	private class AnimazioneGiocatore extends AnimazionePersonaggioVestito{
		public AnimazioneGiocatore(){		
			super(Impostazioni.isMaschio());
			
			// Each layer takes the player's chosen colour only when the currently selected type
			// for that category is colourable, and white otherwise. The same choice is repeated
			// for clothes, trousers, shoes and accessories.
			coloreCapelli = PersonalizzazioneBusiness.getInstance().isTipoCorrenteColorabile(CategoriaPersonalizzazione.CAPELLI) ? PersonalizzazioneBusiness.getInstance().getColoreCapelli() : Color.WHITE;
			coloreVeste = PersonalizzazioneBusiness.getInstance().isTipoCorrenteColorabile(CategoriaPersonalizzazione.VESTI) ? PersonalizzazioneBusiness.getInstance().getColoreVeste() : Color.WHITE;
			colorePantaloni = PersonalizzazioneBusiness.getInstance().isTipoCorrenteColorabile(CategoriaPersonalizzazione.PANTALONI) ? PersonalizzazioneBusiness.getInstance().getColorePantaloni() : Color.WHITE;
			coloreScarpe = PersonalizzazioneBusiness.getInstance().isTipoCorrenteColorabile(CategoriaPersonalizzazione.SCARPE) ? PersonalizzazioneBusiness.getInstance().getColoreScarpe() : Color.WHITE;
			coloreAccessori = PersonalizzazioneBusiness.getInstance().isTipoCorrenteColorabile(CategoriaPersonalizzazione.ACCESSORI) ? PersonalizzazioneBusiness.getInstance().getColoreAccessorio() : Color.WHITE;
			
			setTipiAnimazioniCapelli(PersonalizzazioneBusiness.getInstance().getAnimazioneCapelli());
			setTipiAnimazioniVesti(PersonalizzazioneBusiness.getInstance().getAnimazioneVesti());
			setTipiAnimazioniScarpe(PersonalizzazioneBusiness.getInstance().getAnimazioneScarpe());
			setTipiAnimazioniAccessori(PersonalizzazioneBusiness.getInstance().getAnimazioneAccessori());
			setTipiAnimazioniPantaloni(PersonalizzazioneBusiness.getInstance().getAnimazionePantaloni());
			setTipiAnimazioniSkin(PersonalizzazioneBusiness.getInstance().getAnimazioneSkin());
		}
	}
}
