package com.galvevio.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.generale.Animazione;
import com.galvevio.ui.popup.ListenerComunicazione;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.utility.minigiochi.GemmaMana;
import com.utility.minigiochi.PgMinigioco;
import com.utility.watereffect.WaterEffect;

import java.util.ArrayList;
import java.util.Random;

/**
 * Runner minigame: the character jumps over obstacles scrolling left on the water and collects
 * mana gems, and touching an obstacle ends the game.
 */
public class ScreenMinigioco extends ScreenAbstract {
	
	// ############### VARIABILI GENERALI ############### //
	
	private Random rand = new Random();
	
	// ############### MINIGIOCO ############### //
	
		// COSTANTI
		
		// Le coordinate della y da cui partono le gemme
		private static final int offsetYGemme = 330;
		// Costanti di velocità di scorrimento
		private static final float velocitaScorrimento = 250;
		// Distanza minima prima dell'arrivo del prossimo ostacolo
		private static final int TEMPO_GENERAZIONE_OSTACOLI_MINIMO = 2;
		// Distanza minima prima dell'arrivo della prossima gemma
		private static final int TEMPO_GENERAZIONE_GEMME_MINIMO = 3;
		// Le coordinate sull'acqua. Uguali per entrambi, cioè per il personaggio e per gli ostacoli.
		private static final int offsetYsullAcqua = 180;

		// VARIABILI
		
		// Array di ostacoli e di gemme che scorrono.
		private ArrayList<Animazione> ostacoli;
		private ArrayList<GemmaMana> gemme;
		// Piccola variabile per sapere il tempo passato dall'ultima generazione di una gemma
		private float tempoPrecGemma;
		private float tempoPrecOstacolo;
		// Tempo prima della generazione della prossima gemma. Viene randomizzato
		private float tempoProssimaGemma;
		// Tempo prima della generazione del prossimo ostacolo. Viene randomizzato
		private float tempoProssimoOstacolo;

		// OGGETTI DI GIOCO
		
		// L'oggetto acqua che fa da sfondo
		private WaterEffect acqua;
		// Il personaggio da far saltare per evitare gli ostacoli
		private PgMinigioco pg;
		
		// Per avvisare se siamo o no in pausa
		private boolean play;
		
	/**
	 * Costruttore
	 * @param gioco il gioco generale
	 */
	public ScreenMinigioco(GalveVio gioco) {
		super(gioco, UiManager.getInstance().minigioco);
		
		ostacoli = new ArrayList<Animazione>();
		gemme = new ArrayList<GemmaMana>();
		
		// Questo effect fa da sfondo alla schermata.
		acqua = new WaterEffect(0.005f, 60);
		acqua.setTextureAcqua(Assets.minigioco_acqua);
		
		// Crea un nuovo pg
		pg = new PgMinigioco(Assets.minigioco_pg, Assets.minigioco_pg_salto, 20, offsetYsullAcqua);
		pg.setScale(2);
		
		play = false;
	}

	@Override
	public void show() {
		super.show();
		// Every entry starts from empty lists, a new character and a paused game. play turns true
		// only when the popup confirms (yes).
		resetGame();
		
		String testo = Assets.testi_generali.get("messaggio_comunicazione_inizio_minigioco");
		PopUpComunicazione popup = new PopUpComunicazione(testo, Costanti.centro_schermo_X, Costanti.centro_schermo_Y);
		popup.setListener(new ListenerComunicazione() {
			@Override
			public void yes() {
				playGame();
			}
			
			@Override
			public void annulla() {
				// Non serve a niente
			}
		});
		UiManager.getInstance().getUi().mostraPopUp(popup);
	}
	
	private void resetGame() {
		play = false;
		
		ostacoli = new ArrayList<Animazione>();
		gemme = new ArrayList<GemmaMana>();
		
		pg = new PgMinigioco(Assets.minigioco_pg, Assets.minigioco_pg_salto, 20, offsetYsullAcqua);
		pg.setScale(2);
	}
	
	/**
	 * Fa partire il gioco (fino a quel momento è ancora in pausa)
	 */
	protected void playGame() {
		play = true;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		updateTempo(delta);
		
		batch.setProjectionMatrix(camera.combined);
		
		update();
		
		// Disegna
		
		batch.begin();
		disegnaSfondo();
		// The batch is closed around the water effect, so the water is drawn over background,
		// obstacles and gems and under the character.
		batch.end();
		
		acqua.draw(getStatoTempo());
		
		batch.begin();
		disegniGenerali();
		batch.end();

		UiManager.getInstance().disegna(getStatoTempo());
	}
	
	private void update() {
		if (play) {
			// Aggiorna facendo andare i vari oggetti
			pg.update(getDelta());
			
			// Genera un ostacolo se necessario
			if (getStatoTempo() - tempoPrecOstacolo >= tempoProssimoOstacolo) {
				Animazione ostacolo = new Animazione(Assets.minigioco_ostacolo, Assets.minigioco_ostacolo, Costanti.lunghezza_schermo, offsetYsullAcqua);
				ostacoli.add(ostacolo);
				tempoPrecOstacolo = getStatoTempo();
				// nextFloat is in [0,1), so the next obstacle comes after a gap in [2, 4) time
				// units. The constant sets the width of the random range, not the minimum.
				tempoProssimoOstacolo = 2 + rand.nextFloat()*TEMPO_GENERAZIONE_OSTACOLI_MINIMO;
			}
			
			// Genera una gemma se necessario
			if (getStatoTempo() - tempoPrecGemma >= tempoProssimaGemma) {
				GemmaMana gemma = new GemmaMana(Costanti.lunghezza_schermo, offsetYGemme);
				gemma.setScale(2);
				gemme.add(gemma);
				tempoPrecGemma = getStatoTempo();
				// Same rule for gems: the gap is in [3, 6) time units.
				tempoProssimaGemma = 3 + rand.nextFloat()*TEMPO_GENERAZIONE_GEMME_MINIMO;
			}
			
			// Fa scorrere gli oggetti verso sinistra. Se escono dallo schermo scompaiono
			for (int i = 0; i < ostacoli.size(); i++) {
				Animazione ostacolo = ostacoli.get(i);
				float x = ostacolo.getX();
				// Movement scales with delta. For example, a delta of 0.016 at 250 speed moves an
				// object 4 units to the left.
				ostacolo.setX(x - getDelta()*velocitaScorrimento);
				// remove(i--) steps the index back so the element that slides into slot i is not
				// skipped. An obstacle goes only once its right edge is at or past x 0, so fully
				// off the left side.
				if (ostacolo.getX() + ostacolo.getWidth() <= 0)	ostacoli.remove(i--);
			}
			for (int i = 0; i < gemme.size(); i++) {
				GemmaMana gemma = gemme.get(i);
				float x = gemma.getX();
				gemma.setX(x - getDelta()*velocitaScorrimento);
				if (gemma.getX() + gemma.getWidth() <= 0)	gemme.remove(i--);
			}
			
			// Controlla se il pg ha toccato un ostacolo e se ha preso una gemma mana
			for (Animazione ostacolo : ostacoli)
				if (pg.toccatoOggetto(ostacolo)) 
					perdi();
			// An index loop because gems are removed while iterating. A for-each here would throw
			// ConcurrentModificationException.
			for (int i = 0; i < gemme.size(); i++) {
				GemmaMana gemma = gemme.get(i);
				if (pg.toccatoOggetto(gemma)) {
					presaGemma();
					gemme.remove(i--);
				}
			}
		}
	}
	
	/**
	 * Metodo richiamato quando il pg prende una gemma: aumenta di 1 le gemme mana
	 */
	private void presaGemma() {
		ManaBusiness.getInstance().aumentaGemmeMana(1);
	}
	
	/**
	 * Metodo da richiamare quando si perde: mostra il messaggio e torna alla schermata di produzione.
	 */
	private void perdi() {
		// The loss message adds the current total of mana gems on a new line.
		String testo = Assets.testi_generali.get("messaggio_comunicazione_minigioco_perso")+"\n"+ManaBusiness.getInstance().getGemmeMana();
		UiManager.getInstance().getUi().aggiungiNuovoMessaggio(testo);
		GalveVio.pausaTutto(false);
		((Game) Gdx.app.getApplicationListener()).setScreen(GalveVio.screenManaProduzione);
	}
	
	@Override
	protected void disegnaSfondo() {
		// Sfondo
		batch.draw(Assets.minigioco_sfondo, 0, 0);
		
		// Ostacoli
		for (Animazione ostacolo : ostacoli)
			ostacolo.draw(batch, getStatoTempo());
		
		// Gemme mana
		for (GemmaMana gemma : gemme)
			gemma.draw(batch, getStatoTempo());
	}

	@Override
	protected void disegniGenerali() {
		// Personaggio
		pg.draw(batch, getStatoTempo());
	}
	
	@Override
	public boolean keyDown(int keycode) {
		boolean preso = false;
		
		if (keycode == Input.Keys.SPACE) {
			pg.salta();
			preso = true;
		}
		
		return preso;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Innanzitutto controlla che non abbia cliccato la UI.
		if (!super.tap(x, y, count, button)) {
			pg.salta();
		}
		
		// Always false, even after a jump, so the tap is not marked as consumed.
		return false;
	}

}
