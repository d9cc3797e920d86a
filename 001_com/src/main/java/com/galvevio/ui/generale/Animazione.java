package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;

/**
 * Button-like element whose hit area is sized from the first frame of animazione_up. It draws the
 * down or up animation depending on isPressed and can show wrapped, centred text.
 */
public class Animazione {
	protected Animation<TextureRegion> animazione_up;
	protected Animation<TextureRegion> animazione_down;
	protected String testo;
	protected Rectangle rettangolo;
	/**
	 * variabile temporanea per sapere se la textura è in stato premuto.
	 */
	protected boolean isPressed;

	protected GlyphLayout glyphLayout = new GlyphLayout();
	private float scale  = 1;

	private Color fontColor = Color.BLACK;
	private BitmapFont font = Assets.font_medio_capitale;
	private float offsetWhenPressed = 0;
	private float larghezzaBordi = Costanti.larghezza_bordo;
	private boolean unaVolta;
	/**
	 * Costruttore "bottone". Garantisce la creazione di un oggetto che presenta un rettangolo e un'animazione
	 * per rispecchiare lo stato di premuto (o no).
	 * @param animazione_up animazione dell'aspetto del bottone non premuto (stato default)
	 * @param animazione_down animazione dell'aspetto del bottone quando premuto
	 * @param x intero della posizione in direzione width
	 * @param y intero della posizione in direzione height
	 */
	public Animazione(Animation<TextureRegion> animazione_up, Animation<TextureRegion> animazione_down, int x, int y){
		this("", animazione_up,animazione_down,x,y);
	}

	
	public Animazione(String testo, Animation<TextureRegion> animazione_up, Animation<TextureRegion> animazione_down, int x, int y) {
		this.animazione_up = animazione_up;
		this.animazione_down = animazione_down;
		this.testo = testo;
		unaVolta = false;
		// The size comes from the first key frame of animazione_up, so an animation with no frames
		// fails here.
		this.rettangolo = new Rectangle(
				x, 
				y, 
				animazione_up.getKeyFrames()[0].getRegionWidth(), 
				animazione_up.getKeyFrames()[0].getRegionHeight());
	}
	
	public void setScale(float scale) {
		this.scale = scale;
		// The size is always recomputed from the first up frame rather than the current size, so
		// repeated calls do not compound. Scale 2 on a 32x16 frame gives 64x32, and the position
		// is unchanged.
		rettangolo.setSize(animazione_up.getKeyFrames()[0].getRegionWidth()*scale, 
						   animazione_up.getKeyFrames()[0].getRegionHeight()*scale);
	}


	public float getScale() {
		return scale;
	}


	public void setX(float x) {
		rettangolo.x = x;
	}

	public void setY(float y) {
		rettangolo.y = y;
	}


	public float getX() {
		return rettangolo.x;
	}


	public float getY() {
		return rettangolo.y;
	}


	public String getTesto() {
		return testo;
	}



	public boolean contains(float x, float y){
		return rettangolo.contains(x,y);
	}

	/**
	 * Il rettangolo può avere larghezza e altezza decimali, ma restituiamo
	 * sempre e solo dati interi.
	 * @return intero della larghezza attuale del rettangolo
	 */
	public int getWidth(){
		// Truncates toward zero, so a width of 12.9 returns 12.
		return (int) rettangolo.getWidth();
	}

	/**
	 * Il rettangolo può avere larghezza e altezza decimali, ma restituiamo
	 * sempre e solo dati interi.
	 * @return intero dell'altezza attuale del rettangolo
	 */
	public int getHeight(){
		return (int) rettangolo.getHeight();
	}


	public Animation<TextureRegion> getAnimazione_up() {
		return animazione_up;
	}


	public void setAnimazione_up(Animation<TextureRegion> animazione_up) {
		this.animazione_up = animazione_up;
	}


	public Animation<TextureRegion> getAnimazione_down() {
		return animazione_down;
	}


	public void setAnimazione_down(Animation<TextureRegion> animazione_down) {
		this.animazione_down = animazione_down;
	}
	public void setOneTimeAnimation() {
		this.unaVolta = true;
	}


	public boolean isClicked(int screenX, int screenY){
		return rettangolo.contains(screenX, screenY);
	}

	public void draw(Batch batcher,float stateTime) {
		// With setOneTimeAnimation, nothing is drawn once animazione_down has finished at
		// stateTime. This holds even when the button is not pressed and the up frames would be
		// shown.
		if(!unaVolta || (unaVolta && !animazione_down.isAnimationFinished(stateTime))){
			if(this.isPressed()){
					batcher.draw(animazione_down.getKeyFrame(stateTime, true), rettangolo.x, rettangolo.y, getWidth(), getHeight());
			}else{
				batcher.draw(animazione_up.getKeyFrame(stateTime, true), rettangolo.x, rettangolo.y, getWidth(), getHeight());
			}
			
			// A null testo throws here.
			if(!testo.equals("")){
				// Text wraps inside the width minus a border on each side: width 100 with border
				// 7.5 gives 85.
				float wrappingTesto = getWidth()-larghezzaBordi*2;
				glyphLayout.setText(font, testo, fontColor, wrappingTesto, Align.center, true);
				// The font draws downward from y, so half the text height is added to half the
				// button height to centre it. getHeight()/2 is integer division: height 45 and
				// text height 20 give 22 + 10 = 32.
				float testoCentratoY=getHeight()/2+glyphLayout.height/2;
				font.setColor(fontColor);
				
				//scrittura vera e propria
				if(this.isPressed()){
					font.draw(batcher, testo, getX()+larghezzaBordi, getY()+testoCentratoY-offsetWhenPressed, wrappingTesto, Align.center, true);
				}else{
					font.draw(batcher, testo, getX()+larghezzaBordi, getY()+testoCentratoY, wrappingTesto, Align.center, true);
				}
				
				
				// The font is a shared asset, so it is reset to black afterwards rather than to
				// its previous colour.
				font.setColor(Color.BLACK);
			}
		}
	}
	/**
	 * @return boolean se il pulsante è premuto o no (per fini grafici)
	 */
	public boolean isPressed(){
		return isPressed;
	}





	/**
	 * Only a touch inside sets the pressed state. A touch outside returns false but does not clear
	 * an earlier press.
	 */
	public boolean isTouchDown(int screenX, int screenY){
		boolean esito = true;
		if (rettangolo.contains(screenX,screenY)){
			isPressed = true;
		}else{
			esito = false;
		}
		return esito;
	}

	/**
	 * The press is always cleared. The result is true only when the release is inside and a press
	 * was pending.
	 */
	public boolean isTouchUp(int screenX, int screenY){
		boolean esito = false;
		if (rettangolo.contains(screenX,screenY)&& this.isPressed){
			this.isPressed = false;
			esito = true;	
		}else{
			this.isPressed = false;
		}
		return esito;
	}

	/**
	 * Only the position is checked, not an earlier press. A hit clears the pressed state.
	 */
	public boolean isTapped(int screenX, int screenY){
		boolean esito = false;
		if (rettangolo.contains(screenX,screenY)){
			this.isPressed = false;
			esito = true;
		}
		return esito;
	}

	public void setTesto(String testo) {
		this.testo = testo;
		
	}


	public Rectangle getRectangle() {
		return this.rettangolo;
	}


	public void setFontColor(Color color) {
		this.fontColor = color;
	}
	public Color getFontColor(){
		return fontColor;
	}


	public BitmapFont getFont() {
		return font;
	}


	public void setFont(BitmapFont font) {
		this.font = font;
	}


	public void setOffsetWhenPressed(float offsetWhenPressed) {
		this.offsetWhenPressed = offsetWhenPressed;
	}


	public void setLarghezzaBordi(float larghezzaBordi) {
		this.larghezzaBordi = larghezzaBordi;
	}



}
