/*
 * Draws the top UI bar. It shows a white backing, mana and gold fill bars scaled by how full each
 * store is, the frame texture, three tappable sub-images (gold info, mana info, calendar) and text
 * for the stored amounts, shop level, mana per second, gems, month and day. Each call to
 * draw(batcher, tempo) reads the current values from the ManaBusiness, GoldBusiness,
 * NegozioBusiness and TempoBusiness singletons, so nothing is cached here. Two droplet pools drive
 * the animations: one flows toward the mana button at a rate tied to mana per second, and a burst
 * of 200 runs for eight seconds after mostraEffettoAumentoManaSec. Touch events are forwarded to
 * the three sub-images, and a tap on one opens the matching info popup through UiManager.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.screens.ScreenAbstract;
import com.galvevio.ui.Ui;
import com.galvevio.ui.UiManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Cornice superiore della UI.
 * Al suo interno ci sono due sotto-immagini [info_gold], [info_mana].
 */
public class CorniceSuperiore extends Immagine {

	/**
	 * Size of the per-second droplet pool and the most droplets disegnaGocceManaSecondo draws at
	 * once.
	 */
	private static final int GOCCIOLINE_MAX = 20;
	
	/**
	 * Shared by the constructor and disegnaGocceManaSecondo for droplet start points and their
	 * jitter.
	 */
	private Random rand = new Random();
	private Immagine info_gold;
	private Immagine info_mana;
	private Immagine calendario;
	private Immagine sfondo_bianco;
	// Goccioline mana al secondo
	private float statoTempoPrec;
	/**
	 * Created once and reused; each second the first numGoccioline entries are moved back to a
	 * start near the top-right corner.
	 */
	private ArrayList<Gocciolina> goccioline;
	// Goccioline aumento mana al secondo
	private ArrayList<Gocciolina> gocciolineAumentoManaSec;
	/**
	 * Start time of the last burst, compared against the draw time to keep the burst on screen for
	 * 8 seconds.
	 */
	private float statoTempoAumentoManaSec;
	
	
	public CorniceSuperiore() {
		// The frame sits at x 0 with its bottom edge at screen height minus the top UI height, so
		// it fills the top strip with y growing upward.
		super(
				Assets.cornice_sup, 
				Assets.cornice_sup, 
				0, 
				Costanti.altezza_schermo - Costanti.altezza_ui_sup);
		
		// Both info buttons share this x, which is centred on the offset using half the mana
		// texture's width.
		int x = this.getX() + Costanti.offsetXInfoCorniceSup - Assets.info_mana.getWidth() / 2;
		int y = (int) (this.getY() + Costanti.offsetYPulsantiInfoCorniceSup);
		info_gold = new Immagine(
				Assets.info_gold, 
				Assets.info_gold_premuto, 
				x, 
				y);
		info_gold.setSuonoPremuto(Suoni.pulsante);
		
		// The mana button goes above the gold one: its y is the gold y plus the mana height plus
		// the offset again, less 5 pixels.
		y = (int) (y + Assets.info_mana.getHeight() + Costanti.offsetYPulsantiInfoCorniceSup - 5);
		info_mana = new Immagine(
				Assets.info_mana,
				Assets.info_mana_premuto,
				x,
				y);
		info_mana.setSuonoPremuto(Suoni.pulsante);
		
		x = this.getX() + Costanti.offsetXCalendarioCorniceSup;
		y = this.getY() + Costanti.offsetYCalendarioCorniceSup;
		this.calendario = new Immagine(
				Assets.calendario, 
				Assets.calendario_premuto, 
				x, 
				y);
		calendario.setSuonoPremuto(Suoni.pulsante);
		
		x = this.getX();
		y = this.getY();
		// The white backing shares the frame's origin and is drawn first, behind the fill bars.
		this.sfondo_bianco = new Immagine(Assets.bianco, Assets.bianco, x, y);

		// Goccioline per il mana al secondo
		statoTempoPrec = 0.0f;
		goccioline = new ArrayList<>(GOCCIOLINE_MAX);
		for(int i = 0; i < GOCCIOLINE_MAX; i++) {
			// They start at 0,0 only until the first per-second reset. Each flies toward the mana
			// button's left edge at its vertical middle and hides on arrival.
			goccioline.add(new Gocciolina(
					0, 
					0, 
					info_mana.getX(), 
					info_mana.getY() + info_mana.getHeight() / 2,
					true));
		}
		
		// Goccioline per l'aumento del mana al secondo
		gocciolineAumentoManaSec = new ArrayList<>(GOCCIOLINE_MAX);
		// Integer.MIN_VALUE as a float is about -2.1e9, so statoTempo minus it is far above 8 and
		// the burst stays off until mostraEffettoAumentoManaSec sets a real time.
		statoTempoAumentoManaSec = Integer.MIN_VALUE;
		for(int i = 0; i < 200; i++) {
			// Start x is the centre plus or minus up to the centre, so anywhere from 0 to twice
			// the centre, across the whole screen; y works the same way.
			int xPartenza = (int) (Costanti.centro_schermo_X + (rand.nextBoolean() ?  rand.nextFloat() * Costanti.centro_schermo_X : -rand.nextFloat() * Costanti.centro_schermo_X));
			int yPartenza = (int) (Costanti.centro_schermo_Y + (rand.nextBoolean() ?  rand.nextFloat() * Costanti.centro_schermo_Y : -rand.nextFloat() * Costanti.centro_schermo_Y));
			Gocciolina goccia = new Gocciolina(
					xPartenza,
					yPartenza, 
					this.getX() + this.getWidth() - 30, 
					this.getY() + this.getHeight() * 3 / 5, 
					true);
			// A slow start of 30 plus 400 per second of acceleration makes the burst speed up
			// toward its target near the frame's right end, three fifths of the way up.
			goccia.setVelocitaIniziale(30f);
			goccia.setAumentoVelocita(400f);
			gocciolineAumentoManaSec.add(goccia);
		}
	}
	
	/**
	 * Draws nothing and only logs a stack trace, so a call to this overload shows up in the log;
	 * the frame's animations need the time argument of the other overload.
	 */
	public void draw(SpriteBatch batcher) {
		try { 
			throw new Exception("Cornice superiore col draw sbagliato");
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	public void draw(SpriteBatch batcher, float tempo) {
		
		sfondo_bianco.draw(batcher);
		
		// Disegno i progressi del mana gold in base a quanto sono pieni.
		float lunghezza_progresso = (float) ManaBusiness.getInstance().getManaTotale() / (float) ManaBusiness.getInstance().getCapacita() * Costanti.lunghezza_progresso_gold_mana;
		// A looping animation frame is stretched to the computed length, so the bar both shows the
		// current fill and animates.
		TextureRegion frame = Assets.progresso_mana.getKeyFrame(tempo, true);
		batcher.draw(frame, this.getX() + Costanti.offset_x_progresso_gold_mana, this.getY() + Costanti.offset_y_progresso_mana, lunghezza_progresso, Costanti.altezza_progresso_gold_mana);
		lunghezza_progresso = (float) GoldBusiness.getInstance().getGoldTotali() / (float) GoldBusiness.getInstance().getCapacita() * Costanti.lunghezza_progresso_gold_mana;
		frame = Assets.progresso_gold.getKeyFrame(tempo, true);
		batcher.draw(frame, this.getX() + Costanti.offset_x_progresso_gold_mana, this.getY() + Costanti.offset_y_progresso_gold, lunghezza_progresso, Costanti.altezza_progresso_gold_mana);
		
		// The frame texture is drawn after the bars so it overlays their edges; buttons and text
		// come after it so they sit on top.
		super.draw(batcher);
		
		this.calendario.draw(batcher);
		this.info_mana.draw(batcher);
		this.info_gold.draw(batcher);

		String testo;
		int x;
		float y;
		
		{  // CAPIENZA DEL MANA TOTALE 
			
			// Red numbers mark a full store.
			if(ManaBusiness.getInstance().raggiuntaCapacitaMassima()) { // Per indicare che e' piena: 
				Assets.font_medio_capitale.setColor(Color.RED);
			} else {
				Assets.font_medio_capitale.setColor(Color.BLACK);
			}
			
			// The amount and "/capacity" are drawn as two lines, the second one font height lower,
			// both centred in the same wrap width.
			testo = ManaBusiness.getInstance().getManaTotale() + "";
			x = this.getX() + Costanti.offsetXManaGoldCorniceSup;
			y = this.getY() + this.getHeight() - Costanti.offsetYManaCorniceSup;
			Assets.font_medio_capitale.draw(batcher, testo, x, y, Costanti.wrappingNumeriCorniceSup, Align.center, true);
			testo = "/" + ManaBusiness.getInstance().getCapacita();
			y -= Costanti.altezza_font_medio;
			Assets.font_medio_capitale.draw(batcher, testo, x, y, Costanti.wrappingNumeriCorniceSup, Align.center, true);
			
			// The font is a shared asset, so its colour is put back to black for whoever draws
			// with it next.
			Assets.font_medio_capitale.setColor(Color.BLACK);
			
		}
		
		{  // CAPIENZA DELL'ORO TOTALE 
			
			if(GoldBusiness.getInstance().raggiuntaCapacitaMassima()) { // Per indicare che e' piena: 
				Assets.font_medio_capitale.setColor(Color.RED);
			} else {
				Assets.font_medio_capitale.setColor(Color.BLACK);
			}
			
			testo = GoldBusiness.getInstance().getGoldTotali() + "";
			x = this.getX() + Costanti.offsetXManaGoldCorniceSup;
			y = this.getY() + this.getHeight() - Costanti.offsetYGoldCorniceSup;
			Assets.font_medio_capitale.draw(batcher, testo, x, y, Costanti.wrappingNumeriCorniceSup, Align.center, true);
			testo = "/" + GoldBusiness.getInstance().getCapacita();
			y -= Costanti.altezza_font_medio;
			Assets.font_medio_capitale.draw(batcher, testo, x, y, Costanti.wrappingNumeriCorniceSup, Align.center, true);
			
			Assets.font_medio_capitale.setColor(Color.BLACK);
			
		}
		
		{  // NUMERO DI LIVELLO DEL NEGOZIO 
			
			x = this.getX() + Costanti.offsetXLivelloNegozioCorniceSup;
			y = this.getY() + this.getHeight() - Costanti.offsetYLivelloNegozioCorniceSup;
			// Shop level in the large font, centred in a 70 pixel wide box.
			Assets.font_grande_capitale.draw(batcher, NegozioBusiness.getInstance().getLivelloNegozio() + "", x, y, 70, Align.center, true);
			
		}
		
		{  // MANA AL SECONDO 
			
			testo = Assets.testi_generali.get("mana_secondo");
			x = this.getX() + Costanti.offsetXManaSecCorniceSup;
			y = this.getY() + this.getHeight() - Costanti.offsetYManaSecCorniceSup;
			Assets.font_medio_capitale.draw(batcher, testo, x, y, Costanti.wrappingScritteCorniceSup, Align.center, true);
			
			// Under 100 one decimal is kept: 12.345 becomes round(123.45) = 123, then 12.3. From
			// 100 up it rounds to a whole number, so 123.6 gives +124.
			if(ManaBusiness.getInstance().getManaAlSecondo() < 100) {
				testo = "+" + (Math.round(ManaBusiness.getInstance().getManaAlSecondo() * 10d) / 10f);
			} else {
				testo = "+" + Math.round(ManaBusiness.getInstance().getManaAlSecondo());
			}
			x = this.getX() + Costanti.offsetXManaSecCorniceSup;
			// The value line sits 32.4 pixels below its label.
			y = this.getY() + this.getHeight() - Costanti.offsetYManaSecCorniceSup - 32.4f;
			Assets.font_medio_capitale.setColor(Color.BLUE);
			Assets.font_medio_capitale.draw(batcher, testo, x, y, 70, Align.center, true);
			
			Assets.font_medio_capitale.setColor(Color.BLACK);
			
		}
		
		{  // GEMME 
			
			testo = Assets.testi_generali.get("gemme");
			x = this.getX() + Costanti.offsetXGemmeCorniceSup;
			y = this.getY() + this.getHeight() - 10;
			Assets.font_medio_capitale.draw(batcher, testo, x, y, Costanti.wrappingScritteCorniceSup, Align.center, true);
			
			// Above 10000 gems the count is shown in thousands with a k suffix; exactly 10000
			// still prints in full.
			if(ManaBusiness.getInstance().getGemmeMana() > 10000) {
				testo = (ManaBusiness.getInstance().getGemmeMana() / 1000) + "k";
			} else {
				testo = "" + ManaBusiness.getInstance().getGemmeMana();
			}
			x = this.getX() + Costanti.offsetXGemmeCorniceSup;
			y = this.getY() + this.getHeight() - 10 - 32.4f;
			Assets.font_medio_capitale.setColor(Color.PURPLE);
			Assets.font_medio_capitale.draw(batcher, testo, x, y, 70, Align.center, true);
			
			Assets.font_medio_capitale.setColor(Color.BLACK);
			
		}
		
		{  // TEMPO E MESE 
			
			// While the calendar is held, the month and day text drop 5 pixels to move with the
			// pressed texture.
			int offsetPerClick = this.calendario.isPressed() ? 5 : 0;
			
			x = this.getX() + Costanti.offsetXTempoCorniceSup;
			y = this.getY() + this.getHeight() - Costanti.offsetYMeseCorniceSup - offsetPerClick;
			testo = TempoBusiness.getInstance().getMeseTesto();
			// Month in white, then back to black for the shared font.
			Assets.font_medio_capitale.setColor(Color.WHITE);
			Assets.font_medio_capitale.draw(batcher, testo, x, y, 70, Align.center, true);
			Assets.font_medio_capitale.setColor(Color.BLACK);
			
			x = this.getX() + Costanti.offsetXTempoCorniceSup;
			y = this.getY() + this.getHeight() - Costanti.offsetYTempoCorniceSup - offsetPerClick;
			testo = "" + TempoBusiness.getInstance().getGiorno();
			Assets.font_grande_capitale.draw(batcher, testo, x, y, 70, Align.center, true);
		}
		
		// Droplets are drawn last so they pass over the frame and its text.
		disegnaGocceManaSecondo(batcher, tempo);
		disegnaGocceAumentoManaSec(batcher, tempo);
	}
	
	private void disegnaGocceManaSecondo(SpriteBatch batch, float statoTempo) {
		
		double manaSec = ManaBusiness.getInstance().getManaAlSecondo();
		int numGoccioline = 0;
		// Droplet count grows with mana per second: none below 0.2, otherwise manaSec/100 times 20
		// plus 3. So 0.2 gives 3, 50 gives 13, and from 85 up the count hits the cap of 20.
		if(manaSec >= 0.2) {
			numGoccioline = (int) ((manaSec / 100.0) * GOCCIOLINE_MAX) + 3;
			if(numGoccioline > GOCCIOLINE_MAX) {
				numGoccioline = GOCCIOLINE_MAX;
			}
		}
		
		// At most once per second the active droplets are put back near the top-right corner.
		// Their x is one twelfth of the width from the right edge and their y one quarter of the
		// height below the top, each jittered by up to 10 pixels; between resets they keep flying.
		if(statoTempo - statoTempoPrec >= 1f) {
			this.statoTempoPrec = statoTempo;
			for(int i = 0; i < numGoccioline; i++) {
				int x = (int) (this.getX() + this.getWidth() - this.getWidth() / 12 + (rand.nextBoolean() ?  rand.nextFloat() * 10 : -rand.nextFloat() * 10));
				int y = (int) (this.getY() + this.getHeight() - this.getHeight() / 4 + (rand.nextBoolean() ? rand.nextFloat() * 10 : -rand.nextFloat() * 10));
				this.goccioline.get(i).setX(x);
				this.goccioline.get(i).setY(y);
			}
		}
		
		// Only the first numGoccioline droplets are drawn, so when mana per second drops, the rest
		// stop being drawn at once.
		for(int i = 0; i < numGoccioline; i++) {
			this.goccioline.get(i).draw(batch);
		}
		
	}
	
	private void disegnaGocceAumentoManaSec(SpriteBatch batch, float statoTempo) {
		// The burst is drawn only within 8 seconds of its start time.
		if(statoTempo - this.statoTempoAumentoManaSec < 8) {
			for(Gocciolina goccia : gocciolineAumentoManaSec) {
				goccia.draw(batch);
			}
		}
	}
	
	public void mostraEffettoAumentoManaSec() {
		// Records the start on ScreenAbstract's clock, then rewinds every burst droplet to its
		// start point and speed and shows it again, since arrival hid it.
		this.statoTempoAumentoManaSec = ScreenAbstract.getStatoTempo();
		for(Gocciolina goccia : gocciolineAumentoManaSec) {
			goccia.resetta();
			goccia.setNascosto(false);
		}
	}
	
	
	
	/* COSE PER CLICCARE L'IMMAGINE */ 
	
	@Override
	public boolean isTouchDown(int screenX, int screenY) {
		// Each child updates its own pressed state so it draws its pressed texture; the value
		// returned is the frame's own hit test.
		this.info_mana.isTouchDown(screenX, screenY);
		this.info_gold.isTouchDown(screenX, screenY);
		this.calendario.isTouchDown(screenX, screenY);
		return super.isTouchDown(screenX, screenY);
	}
	
	@Override
	public boolean isTouchUp(int screenX, int screenY) {
		// Touch up clears the children's pressed state and is never reported as handled.
		this.info_mana.isTouchUp(screenX, screenY);
		this.info_gold.isTouchUp(screenX, screenY);
		this.calendario.isTouchUp(screenX, screenY);
		return false;
	}
	
	@Override
	public boolean isTapped(int screenX, int screenY) {
		// Only the first tapped child, checked in mana, gold, calendar order, opens its info
		// popup; that child's own isTapped also plays its button sound.
		if(this.info_mana.isTapped(screenX, screenY)) {
			UiManager.getInstance().getUi().mostraPopUpInfo(Ui.TipoInfo.MANA);
		} else if(this.info_gold.isTapped(screenX, screenY)) {
			UiManager.getInstance().getUi().mostraPopUpInfo(Ui.TipoInfo.GOLD);
		} else if(this.calendario.isTapped(screenX, screenY)) {
			UiManager.getInstance().getUi().mostraPopUpInfo(Ui.TipoInfo.TEMPO);
		}
		
		// The frame's own tap test is returned whichever child was tapped.
		return super.isTapped(screenX, screenY);
	}
	
	
}
