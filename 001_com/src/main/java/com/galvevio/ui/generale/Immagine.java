package com.galvevio.ui.generale;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.Coordinate;

/**
 * Classe base per ogni immagine generica.
 * 
 * Notare che: - Il sistema di coordinate e' costruito in modo che l'origine degli assi
 * x,y parte no dalla base in alto a sinistra, ma dal basso a sinistra. 
 */
public class Immagine {

	// ------------- COSE VISIVE -------------
	protected Texture texture_up;
	protected Texture texture_down;
	protected String testo;
	protected Rectangle rettangolo;
	protected boolean pressed;
	protected boolean attivo;
	private ListenerClick listenerClick;
	
	// Spiegazione scale: per semplicita', il rettangolo viene allungato/allargato, ma siccome 
	// la texture originale resta la stessa, viene disegnata a media grandezza la texture quando
	// viene disegnata
	private float offsetSuperioreTestoY = 0;
	private float offsetInferioreTestoY = 0;
	private float scale = 1;
	
	private BitmapFont font = Assets.font_medio;
	private Color fontColor = Color.BLACK;
	private Sound suonoPremuto = null;
	protected Color color = null;
	private float offsetWhenPressed = 0;
	protected float larghezzaBordi = Costanti.larghezza_bordo;
	protected GlyphLayout glyphLayout = new GlyphLayout();
	
	/**
	 * A hidden image skips all drawing but still reacts to touch.
	 */
	private boolean nascosto = false;
	
	/**
	 * Costruttore senza testo.
	 * @param texture_up
	 * @param texture_down
	 * @param x
	 * @param y
	 */
	public Immagine(Texture texture_up, Texture texture_down, int x, int y) {
		this.texture_up = texture_up;
		this.texture_down = texture_down;
		// testo must never be null: draw calls testo.equals.
		this.testo = "";
		this.rettangolo = new Rectangle(x, y, texture_up.getWidth(), texture_up.getHeight());
		this.attivo = true;
	}
	
	/**
	 * Costruttore alternativo che ha anche del testo da scrivere sopra.
	 * ATTENZIONE: se il testo e' piu lungo dello spazio, l'immagine si allungara'.
	 * @param testo
	 * @param texture_up
	 * @param texture_down
	 * @param x
	 * @param y
	 */
	public Immagine(String testo, Texture texture_up, Texture texture_down, int x, int y) {
		this.texture_up = texture_up;
		this.texture_down = texture_down;
		this.rettangolo = new Rectangle(x, y, texture_up.getWidth(), texture_up.getHeight());
		this.attivo = true;
		setTesto(testo);
	}
	
	public void setSuonoPremuto(Sound suono) {
		this.suonoPremuto = suono;
	}
	
	/**
	 * Colore dello sfondo dell'immagine.
	 * @param color
	 */
	public void setColor(Color color) {
		this.color = color;
	}
	
	/**
	 * @param scale 1 per scala originale, 2 per il doppio della grandezza e via cosi.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		// The size is recomputed from texture_up, which overwrites any earlier setWidth, setHeight
		// or height grown by the text.
		this.rettangolo.setSize(texture_up.getWidth() * scale, texture_up.getHeight() * scale);
	}
	
	public float getScale() {
		return this.scale;
	}
	
	public Coordinate getCoordinate() {
		return new Coordinate(getX(), getY());
	}
	
	public void setCoordinate(float x, float y) {
		this.rettangolo.x = x;
		this.rettangolo.y = y;
	}
	
	public void setHeight(float altezza) {
		this.rettangolo.height = altezza;
	}
	
	public void setWidth(float larghezza) {
		this.rettangolo.width = larghezza;
	}

	public void setX(float x) {
		this.rettangolo.x = x;
	}

	public void setY(float y) {
		this.rettangolo.y = y;
	}

	public int getX() {
		return (int) rettangolo.x;
	}

	public int getY() {
		return (int) rettangolo.y;
	}



	public String getTesto() {
		return testo;
	}
	
	public int getWidth() {
		return (int) this.rettangolo.getWidth();
	}
	
	public int getHeight() {
		return (int) this.rettangolo.getHeight();
	}

	public BitmapFont getFont() {
		return font;
	}
	

	public void setFont(BitmapFont font) {
		this.font = font;
	}

	public void setLarghezzaBordi(float larghezzaBordi) {
		this.larghezzaBordi = larghezzaBordi;
	}
	
	public Texture getTextureUp() {
		return texture_up;
	}

	public void setTextureUp(Texture texture_up) {
		this.texture_up = texture_up;
		// A new Rectangle replaces the old one, so the size follows the new texture and any scale
		// is dropped. References taken earlier from getRectangle keep the old bounds.
		this.rettangolo = new Rectangle(this.rettangolo.x, this.rettangolo.y, 
				texture_up.getWidth(), texture_up.getHeight());
	}

	public Texture getTextureDown() {
		return texture_down;
	}

	public void setTextureDown(Texture texture_down) {
		this.texture_down = texture_down;
	}
	
	
	
	/* Disegna la texture (premuta o no) e l'eventuale testo sopra. */
	public void draw(Batch batcher) {
		if(!nascosto) {
			
			Texture texture;
			if(pressed) { 
				texture = texture_down;
			} else { 
				texture = texture_up;
			}
			
			
			float widthImmagine = getWidth();
			float heightImmagine = getHeight();
			
			// Gestisce eventuale altezza aumentata del rettangolo per eventualmente scrivere. 
			float offsetYTesto = 0;
			// Text wraps inside the width minus a border on each side. For example, width 200 with
			// 7.5 px borders leaves 185 px.
			float wrappingTesto = this.getWidth() - (larghezzaBordi * 2);
			if(!testo.equals("")) {
				glyphLayout.setText(font, testo, fontColor, wrappingTesto, Align.center, true);
				// If the text does not fit between the two offsets, the rectangle height is
				// changed permanently so the text fits, and the touch area grows with it.
				if(getHeight() - offsetSuperioreTestoY - offsetInferioreTestoY < glyphLayout.height) {
					heightImmagine = (glyphLayout.height) + 
							offsetInferioreTestoY + offsetSuperioreTestoY;
					setHeight(heightImmagine);
					offsetYTesto = glyphLayout.height + offsetInferioreTestoY;
				} else {
					// Otherwise the text is centred vertically, because BitmapFont draws downward
					// from y. For example, height 100, offsets 10/10 and glyph height 20 give 10 +
					// 40 + 10 = 60.
					offsetYTesto = offsetInferioreTestoY + ((getHeight() - offsetInferioreTestoY - offsetSuperioreTestoY) / 2f) + glyphLayout.height / 2f;
				}
			}
			
			// Mette da parte l'attuale schema colore di batcher e lo ridisegna poi per far valere il colore
			Color originale = batcher.getColor().cpy();
			if(attivo) {
				if(color != null) {
					batcher.setColor(this.color);
				}
				batcher.draw(texture, rettangolo.x, rettangolo.y, widthImmagine, heightImmagine); 
			} else {
				// An inactive image always uses the inactive colour, ignoring any custom color.
				batcher.setColor(Costanti.colore_pulsante_inattivo);
				batcher.draw(texture, rettangolo.x, rettangolo.y, widthImmagine, heightImmagine); 
			}
			batcher.setColor(originale);
			
			// Scrive il testo sopra.
			if(!testo.equals("")) {
				
				this.font.setColor(this.fontColor);
				if(this.isPressed()) {
					font.draw(batcher, testo, rettangolo.x + larghezzaBordi, rettangolo.y + offsetYTesto - offsetWhenPressed, wrappingTesto, Align.center, true);
				} else {
					font.draw(batcher, testo, rettangolo.x + larghezzaBordi, rettangolo.y + offsetYTesto, wrappingTesto, Align.center, true);
				} 
				// Fonts are shared Assets objects, so the colour is set back to black after
				// drawing.
				this.font.setColor(Color.BLACK);
				
			}
		}
	}
	
	

	public void translate(float x, float y) {
		setX(rettangolo.x + x);
		setY(rettangolo.y + y);
	}

	public boolean isTouchDown(int screenX, int screenY) {
		if (rettangolo.contains(screenX, screenY)) {
			pressed = true;
			return true;
		}
		pressed = false;
		return false;
	}
	
	public boolean isTouchUp(int screenX, int screenY) {
		// A touch up counts only if the touch down also landed inside. Any touch up clears
		// pressed.
		if (rettangolo.contains(screenX, screenY) && pressed) {
			pressed = false;
			return true;
		}
		pressed = false;
		return false;
	}

	/**
	 * Controlla se una schermata della sia stata "cliccata" (tipo touch up in un punto dello schermo).
	 * @param screenX
	 * @param screenY
	 * @return true se il tracciato rientra nel limiti del bottone. 
	 */
	public boolean isTapped(int screenX, int screenY) {
		// A tap checks only attivo and the bounds, not pressed or nascosto. The listener runs
		// before the sound.
		if (attivo && rettangolo.contains(screenX, screenY)) {
			if(listenerClick != null) {
				this.listenerClick.onClick();
			}
			if(suonoPremuto != null) {
				Suoni.playSound(suonoPremuto);
			}
			pressed = false;
			return true;
		}
		return false;
	}

	public boolean isAttivo() {
		return attivo;
	}
	
	public boolean isPressed() {
		return pressed;
	}

	public void setListenerOnClick(ListenerClick listener) {
		this.listenerClick = listener;
	}

	public void setAttivo(boolean b) {
		this.attivo = b;
	}

	public void setTesto(String testo) {
		this.testo = testo;
	}

	/**
	 * Setta l'offset del testo nella cornice ma varia la grandezza  
	 * completa (non compreso il movimento che si fa con draw)
	 * della cornice nel caso sia necessario perche'
	 * il testo potrebbe essere piu lungo della cornice. 
	 * @param offsetSup
	 * @param offsetInf
	 */
	public void setOffsetYTesto(float offsetSup, float offsetInf) {
		offsetSuperioreTestoY = offsetSup;
		offsetInferioreTestoY = offsetInf;
	}
	
	public void setOffsetWhenPressed(float offsetWhenPressed) {
		this.offsetWhenPressed = offsetWhenPressed;
	}

	
	public Rectangle getRectangle() {
		return this.rettangolo;
	}

	public void setFontColor(Color color) {
		this.fontColor = color;
	}
	
	public Color getFontColor() {
		return fontColor;
	}
	
	public boolean isNascosto() {
		return nascosto;
	}

	public void setNascosto(boolean nascosto) {
		this.nascosto = nascosto;
	}

}
