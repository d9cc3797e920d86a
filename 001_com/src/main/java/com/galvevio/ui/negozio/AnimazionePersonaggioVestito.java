/*
 * Builds a dressed character: a skin plus tinted layers for trousers, shoes, top, hair and
 * accessories, each a map from character state to direction to animation. Construction fills the
 * maps from Assets, with hair and skin depending on the shop level or on the chosen sex, and
 * random tints for most layers. cambiaAnimazione also records the mood. draw runs the parent's
 * sequence, which calls drawVestiti here after the skin, then adds the mood icon unless a thought
 * bubble is set. The setters swap any layer or tint, and the change shows on the next draw.
 */
package com.galvevio.ui.negozio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.negozio.personaggi.UmorePersonaggio;
import com.galvevio.personalizzazione.CategoriaPersonalizzazione;
import com.galvevio.personalizzazione.TipiAccessori;
import com.galvevio.personalizzazione.TipiPantaloni;
import com.galvevio.personalizzazione.TipiScarpe;
import com.galvevio.personalizzazione.TipiSkin;
import com.galvevio.personalizzazione.TipiVesti;

import java.util.HashMap;
import java.util.Random;

public class AnimazionePersonaggioVestito extends AnimazionePersonaggio {

	/**
	 * @uml.property  name="tipiAnimazioniVesti"
	 * @uml.associationEnd  qualifier="stato:com.galvevio.helper.negozio.personaggi.StatoPersonaggio java.util.HashMap"
	 */
	protected transient HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniVesti;
	/**
	 * @uml.property  name="tipiAnimazioniPantaloni"
	 * @uml.associationEnd  qualifier="stato:com.galvevio.helper.negozio.personaggi.StatoPersonaggio java.util.HashMap"
	 */
	protected transient HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniPantaloni;
	/**
	 * @uml.property  name="tipiAnimazioniScarpe"
	 * @uml.associationEnd  qualifier="stato:com.galvevio.helper.negozio.personaggi.StatoPersonaggio java.util.HashMap"
	 */
	protected transient HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniScarpe;
	/**
	 * @uml.property  name="tipiAnimazioniAccessori"
	 * @uml.associationEnd  qualifier="stato:com.galvevio.helper.negozio.personaggi.StatoPersonaggio java.util.HashMap"
	 */
	protected transient HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniAccessori;

	/**
	 * Declared before the colour fields because field initializers run in text order; placed after
	 * them, rand would still be null when they call nextFloat.
	 */
	private final Random rand = new Random();
	/**
	 * @uml.property  name="coloreVeste"
	 */
	protected Color coloreVeste = new Color(rand.nextFloat(), rand.nextFloat(), rand.nextFloat(), 1);
	/**
	 * @uml.property  name="colorePantaloni"
	 */
	protected Color colorePantaloni = new Color(rand.nextFloat(), rand.nextFloat(), rand.nextFloat(), 1);
	/**
	 * @uml.property  name="coloreScarpe"
	 */
	protected Color coloreScarpe = new Color(rand.nextFloat(), rand.nextFloat(), rand.nextFloat(), 1);
	/**
	 * @uml.property  name="coloreCapelli"
	 */
	protected Color coloreCapelli = new Color(rand.nextFloat(), rand.nextFloat(), rand.nextFloat(), 1);
	/**
	 * @uml.property  name="coloreAccessori"
	 */
	protected Color coloreAccessori = Color.WHITE;

	/**
	 * @uml.property  name="tipiAnimazioniCapelli"
	 * @uml.associationEnd  qualifier="statoPers:com.galvevio.helper.negozio.personaggi.StatoPersonaggio java.util.HashMap"
	 */
	protected transient HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniCapelli;

	/**
	 * @uml.property  name="umore"
	 * @uml.associationEnd  
	 */
	protected UmorePersonaggio umore;

	/**
	 * The pgBase skin handed to the parent is always replaced inside caricaVestiti, which sets
	 * tipiAnimazioniSkin in both of its branches. Mood starts as NULLO.
	 */
	public AnimazionePersonaggioVestito() {
		super(Assets.pgBase);
		caricaVestiti();
		umore = UmorePersonaggio.NULLO;
	}

	/**
	 * Se TRUE sesso maschile. Se FALSE sesso femminile.
	 * 
	 * @param maschio
	 */
	public AnimazionePersonaggioVestito(boolean maschio) {
		// Runs the full default setup first, so the skin and clothing still come from
		// caricaVestiti; only the hair chosen there is discarded.
		this();
		tipiAnimazioniCapelli = maschio ? Assets.getAnimazioniCapelliMaschio() : Assets.getAnimazioniCapelliFemmina();
	}

	/**
	 * carica capelli, skin e vestiti di base
	 */
	private void caricaVestiti() {
		// oltre il livello 2 del negozio capelli e skin sono casuali
		if (NegozioBusiness.getInstance().getLivelloNegozio() > 2) {
			// Example: shop level 3 takes this branch; level 2 falls to the else, where hair is a
			// coin flip between the male and female sets and the skin is fixed to SKIN_ROSA.
			tipiAnimazioniCapelli = Assets.getAnimazioniCapelliRandom();
			tipiAnimazioniSkin = Assets.getAnimazioniSkinRandom();
		} else {
			tipiAnimazioniCapelli = rand.nextBoolean() ? Assets.getAnimazioniCapelliMaschio()
					: Assets.getAnimazioniCapelliFemmina();
			tipiAnimazioniSkin = Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.SKIN,
					TipiSkin.SKIN_ROSA.toString());
		}
		// The clothing layers get the base set at every level. They must cover every state and
		// direction the character is put in, since drawVestiti looks each one up without a null
		// check.
		tipiAnimazioniVesti = Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.VESTI,
				TipiVesti.VESTE_BASE.toString());
		tipiAnimazioniPantaloni = Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.PANTALONI,
				TipiPantaloni.PANTALONI_BASE.toString());
		tipiAnimazioniScarpe = Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.SCARPE,
				TipiScarpe.SCARPE_BASE.toString());
		tipiAnimazioniAccessori = Assets.getAnimazioneTipoPersonalizzazione(CategoriaPersonalizzazione.ACCESSORI,
				TipiAccessori.STAFFA_BASE.toString());
	}

	/**
	 * Same lookup as the two-argument overload in AnimazionePersonaggio, which leaves the mood
	 * unchanged; this one stores the mood for drawUmore.
	 */
	public void cambiaAnimazione(Direzioni direzione, StatoPersonaggio stato, UmorePersonaggio umore) {
		this.umore = umore;
		statoPersonaggio = stato;
		this.direzione = direzione;
		tipoAnimazioneCorrente = tipiAnimazioniSkin.get(stato);
		this.animCorrente = tipoAnimazioneCorrente.get(direzione);
	}

	@Override
	public void draw(Batch batch, float tempo, Coordinate pos) {
		// The parent draw checks isVisible too; this outer check also keeps the mood icon hidden
		// while the character is invisible.
		if (isVisible) {
			// super.draw draws the skin, then the clothing (drawVestiti) on top of it, then the
			// floating text and level-up over both.
			super.draw(batch, tempo, pos);
			// l'umore viene disegnato solo se non c'e' il fumetto dei pensieri
			if (fumettoPensieri == null) {
				drawUmore(batch);
			}
		}
	}

	protected void drawUmore(Batch batch) {
		// The mood bubble sits 16 pixels right of the tile's iso x and
		// Costanti.offsetYFumettoPersonaggio above its iso y, using the position stored by the
		// parent draw.
		float x = Coordinate.isoX(posizione) + 16;
		float y = Coordinate.isoY(posizione) + Costanti.offsetYFumettoPersonaggio;
		Texture umor = Assets.getIconaUmore(umore);
		// A mood with no icon draws neither the bubble nor the icon. Drawing the bubble and then
		// the icon at the same origin puts the icon on top.
		if (umor != null) {
			Texture sfondoUmore = Assets.fumetto_umore;
			batch.draw(sfondoUmore, x, y);
			batch.draw(umor, x, y);
		}
	}

	protected void drawVestiti(Batch batch, float tempo, Coordinate pos) {
		// A copy of the current batch tint, restored at the end so the floating text, level-up and
		// mood drawn afterwards are not tinted by the last layer.
		Color c = new Color(batch.getColor());
		// PANTALONI
		Animation<TextureRegion> animPantaloni = tipiAnimazioniPantaloni.get(statoPersonaggio).get(direzione);
		// The batch multiplies each layer's own tint into the region's colours. Later layers cover
		// earlier ones, so the order trousers, shoes, top, hair, accessories sets the overlap.
		batch.setColor(this.colorePantaloni);
		batch.draw(animPantaloni.getKeyFrame(tempo, true), Coordinate.isoX(posizione), Coordinate.isoY(posizione));

		// SCARPE
		Animation<TextureRegion> animScarpe = tipiAnimazioniScarpe.get(statoPersonaggio).get(direzione);
		batch.setColor(this.coloreScarpe);
		batch.draw(animScarpe.getKeyFrame(tempo, true), Coordinate.isoX(posizione), Coordinate.isoY(posizione));

		// VESTI
		Animation<TextureRegion> animVeste = tipiAnimazioniVesti.get(statoPersonaggio).get(direzione);
		batch.setColor(this.coloreVeste);
		batch.draw(animVeste.getKeyFrame(tempo, true), Coordinate.isoX(posizione), Coordinate.isoY(posizione));

		// CAPELLI
		Animation<TextureRegion> animCapelli = tipiAnimazioniCapelli.get(statoPersonaggio).get(direzione);
		batch.setColor(this.coloreCapelli);
		batch.draw(animCapelli.getKeyFrame(tempo, true), Coordinate.isoX(posizione), Coordinate.isoY(posizione));

		// ACCESSORI
		Animation<TextureRegion> animAccessori = tipiAnimazioniAccessori.get(statoPersonaggio).get(direzione);
		// Accessories default to white, which leaves the texture colours unchanged.
		batch.setColor(this.coloreAccessori);
		batch.draw(animAccessori.getKeyFrame(tempo, true), Coordinate.isoX(posizione), Coordinate.isoY(posizione));

		batch.setColor(c);
	}	

	public void setTipiAnimazioniAccessori(
			HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniAccessori) {
		this.tipiAnimazioniAccessori = tipiAnimazioniAccessori;
	}

	public void setTipiAnimazioniCapelli(HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniCapelli) {
		this.tipiAnimazioniCapelli = tipiAnimazioniCapelli;
	}

	public void setTipiAnimazioniVesti(HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniVesti) {
		this.tipiAnimazioniVesti = tipiAnimazioniVesti;
	}

	public void setTipiAnimazioniPantaloni(HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniPantaloni) {
		this.tipiAnimazioniPantaloni = tipiAnimazioniPantaloni;
	}

	public void setTipiAnimazioniScarpe(HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniScarpe) {
		this.tipiAnimazioniScarpe = tipiAnimazioniScarpe;
	}

	/**
	 * Only lookups made by later cambiaAnimazione calls use the new skin; animCorrente keeps the
	 * old animation until then. The clothing setters take effect on the next draw.
	 */
	public void setTipiAnimazioniSkin(HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> tipiAnimazioniSkin) {
		this.tipiAnimazioniSkin = tipiAnimazioniSkin;
	}

	/**
	 * The given Color object is stored as is, so changing it later changes the tint on the next
	 * draw.
	 */
	public void setColoreVeste(Color coloreMaglia) {
		this.coloreVeste = coloreMaglia;
	}

	public void setColorePantaloni(Color colorePantaloni) {
		this.colorePantaloni = colorePantaloni;
	}

	public void setColoreScarpe(Color coloreScarpe) {
		this.coloreScarpe = coloreScarpe;
	}

	public void setColoreCapelli(Color coloreCapelli) {
		this.coloreCapelli = coloreCapelli;
	}

	/**
	 * Returns the stored object itself, by default the Color.WHITE constant.
	 */
	public Color getColoreAccessori() {
		return coloreAccessori;
	}

	public void setColoreAccessori(Color coloreAccessori) {
		this.coloreAccessori = coloreAccessori;
	}	

}
