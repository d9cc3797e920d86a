/*
 * Base shop character that walks along its AI's path one step at a time and picks its animation
 * state from whether it moved. Each update turns the absolute time it receives into a delta and
 * takes the AI's current step. It turns toward that step and moves toward it at a fixed speed,
 * then sets its state to walking or idle. draw passes that direction and state to an
 * AnimazionePersonaggio. The ai field is never set here: subclasses such as Riempitore and
 * Riparatore assign and start it, and update, stopAI and getTarget need it first.
 */
package com.galvevio.helper.negozio.personaggi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galvevio.Assets;
import com.galvevio.helper.negozio.Coordinate;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.TipiTile;
import com.galvevio.helper.negozio.oggetti.Oggetto;
import com.galvevio.helper.negozio.oggetti.OggettoUsabile;
import com.galvevio.ui.negozio.AnimazionePersonaggio;
import com.galvevio.ui.negozio.FumettoPensieriPG;
import com.utility.pathfinder.Step;

import java.util.HashMap;
import java.util.Random;

public class Personaggio extends OggettoUsabile {

	/* Per ogni personaggio occorrono:
	 * - le texture del pg
	 * - l'animazione del pg
	 * - l'AI del pg
	 */
	protected HashMap<StatoPersonaggio, HashMap<Direzioni, Animation<TextureRegion>>> texturePersonaggio;
	protected AnimazionePersonaggio animazione;
	protected AI ai;
	private boolean dentroNegozio;
	/**
	 * Set only by bloccaPG, and nothing here clears it; while true, update ignores AI steps, so
	 * the character stands still and turns idle.
	 */
	private boolean pgBloccato;
	
	//Variabili Stati
	protected float tempoIdle;
	protected float vita;
	/**
	 * tempoPrec holds the time passed to the previous update and delta the gap to the current one;
	 * vita adds up those gaps.
	 */
	protected float tempoPrec;
	protected float delta;
	protected StatoPersonaggio statoPG;
	
	protected Random rand = new Random();

	protected static final float VELOCITA_PG_BASE = 2;
	protected static final int SOGLIA_FATICA = 50;
	protected static final int SOGLIA_FAME = 50;
	protected static final int SOGLIA_NOIA = 50;
	protected static final int DECADIMENTO_FATICA = 3;
	protected static final int DECADIMENTO_FAME = 2;
	protected static final int DECADIMENTO_NOIA = 2;
	protected static final int DECADIMENTO_VOGLIA = 5;
	
	public Personaggio(MappaGioco mappa, int x, int y) {
		super(x, y);
		tipo = TipiTile.PG;
		direzione = Direzioni.SO;
		posizione = new Coordinate(x, y);
		texturePersonaggio = Assets.pgBase;
		animazione = new AnimazionePersonaggio(texturePersonaggio);
		
		dentroNegozio = true;
		pgBloccato = false;
		
		//Stati
		tempoIdle = 0f;
		vita = 0f;
		tempoPrec = 0f;
		delta = 0;
		statoPG = StatoPersonaggio.IDLE;
	}

	@Override
	public void draw(SpriteBatch batch, float tempo) {
		// Recreates the animation from the current texture map if it is null, so drawing never
		// dereferences a missing animation.
		if (animazione == null) animazione =  new AnimazionePersonaggio(texturePersonaggio);
		animazione.cambiaAnimazione(getDirezione(), getStatoPG());
		animazione.draw(batch, tempo, posizione);
	}

	@Override
	public void update(float tempo) {
		// On the first update tempoPrec is still 0, so it takes the current time and delta comes
		// out 0, which avoids a jump of the whole elapsed time.
		if (tempoPrec == 0) tempoPrec = tempo;
		delta = tempo - tempoPrec;
		vita += delta;
		tempoPrec = tempo;
		// The copy is needed because calcolaSpostamento changes posizione in place or replaces it,
		// and the comparison below must see the old value.
		Coordinate posPrec = new Coordinate(posizione); //Ne facciamo una copia per controllare successivamente se la posizione è stata cambiata o meno
		//DA QUI IN POI, MUOVI IL PERSONAGGIO.
		//IL PERSONAGGIO DEVE CAMMINARE ALLA VELOCITÀ INDICATA
		Step step = ai.getStep();
		if(step!=null&&!pgBloccato){
			Coordinate coordStep = new Coordinate(step.getX(),step.getY());
			if(step!=null){
				//DETERMINIAMO LA DIREZIONE
				//DETERMINIAMO LO SPOSTAMENTO
				calcolaDirezione(coordStep);
				calcolaSpostamento(coordStep);
				
			}
		}
		
		// An unchanged position also covers a blocked character or one with no step; a seated or
		// busy character keeps its state rather than falling back to IDLE.
		if(posPrec.uguali(posizione)){
			if (statoPG == StatoPersonaggio.SEDUTO || statoPG == StatoPersonaggio.USANDO_OGGETTO){
				tempoIdle = 0;
			}
			else{
				statoPG = StatoPersonaggio.IDLE;
				tempoIdle += delta;
			}
		}
		else{
			statoPG = StatoPersonaggio.CAMMINA;
			tempoIdle = 0;
		}
	}
	
	
	public void stopAI(){
		ai.stopAI();
	}
	
	/**
	 * The x difference wins over y: from (2,2) toward (3,5) the result is SE, and only equal x
	 * values fall through to SO or NE. If the step equals the position, the previous direction is
	 * kept.
	 */
	protected Direzioni calcolaDirezione(Coordinate coordStep){
		if (!posizione.uguali(coordStep)){
			if (coordStep.getX() > posizione.x){
				direzione = Direzioni.SE;
			}
			else if (coordStep.getX() < posizione.x){
				direzione = Direzioni.NO;
			}
			else if (coordStep.getY() > posizione.y){
				direzione = Direzioni.SO;
			}
			else if (coordStep.getY() < posizione.y){
				direzione = Direzioni.NE;
			}
		}
		return direzione;
	}
	
	protected void calcolaSpostamento(Coordinate coordStep){
		// Snaps to the step when it lies within one frame's travel, so the character never
		// overshoots. For example, at speed 2 and a delta of 0.1 the reach is 0.2, so a step 1
		// away takes five updates. Only then is the AI asked for the next step.
		if (posizione.distanza(coordStep) <= getVelocita() * delta){
				posizione = coordStep;
			ai.prossimoStep(); //richiediamo all'AI un nuovo step
		}
		else if (direzione == Direzioni.SO){
			posizione.y += getVelocita() * delta;
		}
		else if (direzione == Direzioni.NE){
			posizione.y -=getVelocita() * delta;
		}
		else if (direzione == Direzioni.SE){
			posizione.x += getVelocita() * delta;
		}
		else if (direzione == Direzioni.NO){
			posizione.x -= getVelocita() * delta;
		}
	}

	public float getVelocita(){
		return VELOCITA_PG_BASE;
	}
	
	@Override
	public boolean aumentaEsperienza(int aumento){
		// A true result from the parent also triggers aumentaLivello, so this character levels up
		// alongside the experience gain.
		boolean ret = super.aumentaEsperienza(aumento);
		if(ret){
			aumentaLivello();
		}
		
		return ret;
	}
		
	public Oggetto getTarget() {
		return ai.getTarget();
	}

	@Override
	public Direzioni getDirezione() {
		return direzione;
	}

	@Override
	public void setDirezione(Direzioni direzione) {
		this.direzione = direzione;
	}

	public StatoPersonaggio getStatoPG(){
		return statoPG;
	}
	
	public void setStatoPG(StatoPersonaggio stato){
		statoPG = stato;
	}
	
	public float getTempoIdle(){
		return tempoIdle;
	}
	@Override
	public long getManaPerUso() {
		return 0;
	}
	
	@Override
	public int getUsuraPerUso() {
		return 0;
	}

	@Override
	public boolean isCamminabile() {
		return true;
	}

	@Override
	public long getTempoUsoOggetto() {
		return 0;
	}
	
	public void setFumettoPensieri(FumettoPensieriPG fumetto){
		animazione.setFumettoPensieri(fumetto);
	}
	
	public void bloccaPG(){
		pgBloccato = true;
	}
	
	public String getPensieri(){
		return "...";
	}
	
	public String getNomePG(){
		return "...";
	}
	
	public void setDentroNegozio(boolean b){
		dentroNegozio = b;
	}
	
	public boolean isDentroNegozio(){
		return dentroNegozio;
	}
	
	public void disegnaScrittaGalleggiante(String testo, Color colore, float tempo){
		animazione.disegnaScrittaGalleggiante(testo, colore, tempo);
	}

	@Override
	public float aumentoSazieta() {
		return 0;
	}

	@Override
	public float aumentoDivertimento() {
		return 0;
	}

	@Override
	public long getGuadagno() {
		return 0;
	}
	
	@Override
	public Coordinate getPosizionePerUsareOggetto(){
		MappaGioco mappa = NegozioBusiness.getInstance().getMappaNegozio();
		int x = 0;
		int y = 0;
		
		// Picks the adjacent tile in the facing direction. For example, facing SE at (3,4) gives
		// (4,4), and facing NE gives (3,3).
		if (direzione == Direzioni.SE){
			x = posizione.getX() + 1;
			y = posizione.getY();
		}
		else if (direzione == Direzioni.SO){
			x = posizione.getX();
			y = posizione.getY() +1;
		}
		else if (direzione == Direzioni.NE){
			x = posizione.getX();
			y = posizione.getY() - 1;
		}
		else if (direzione == Direzioni.NO){
			x = posizione.getX() - 1;
			y = posizione.getY();
		}
		
		// If that tile is blocked for a standard UnitMover, the fallback comes from
		// getPosizioneFrontaleLibera.
		if (mappa.blocked(new UnitMover(), x, y)) return getPosizioneFrontaleLibera();
		else return new Coordinate(x,y);
	}
	
	@Override
	public float getCostoLivellamento() {
		return 0;
	}
	
	public Direzioni getDirezioneFrontale(){
		Direzioni dir = Direzioni.SE;
		Coordinate pos_frontale_libera = getPosizionePerUsareOggetto();
		Coordinate pos_oggetto = posizione;
		
		// Returns the direction pointing from the free front tile back to the character. With the
		// character at (3,4) and the tile at (3,5), the y of the tile is greater, so the result is
		// NE. Equal y on the same x also yields SO, and tiles sharing neither coordinate keep the
		// SE default.
		if (pos_frontale_libera.getX() == pos_oggetto.getX()){
			if (pos_frontale_libera.getY() > pos_oggetto.getY()){
				dir = Direzioni.NE;
			}
			else {
				dir = Direzioni.SO;
			}
		}
		else if (pos_frontale_libera.getY() == pos_oggetto.getY()){
			if (pos_frontale_libera.getX() > pos_oggetto.getX())
				dir = Direzioni.NO;
			else{
				dir = Direzioni.SE;
			}
		}
			
		return dir;
	}
	
	public boolean isVisibile(){
		return animazione.isVisibile();
	}
}
