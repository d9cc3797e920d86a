package com.galvevio.ui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.galvevio.Costanti;

/**
 * Contiene un riferimento all'UI corrente.
 * Contiene gli altri riferimenti alle oggetto UI.
 * tutto quello che interagisce con gli schermi dovrebbe prima interagire con questo oggetto.
 */

public class UiManager {

	/**
	 * Static, so it is shared by every UiManager; it starts as produzioneMana and only setUi
	 * replaces it.
	 */
	private static Ui UIcorrente;

	// singleton
	private static UiManager instance;

	// Camera per l'interfaccia: è statica, e si estende per tutta la larghezza e l'altezza dello screen
	protected OrthographicCamera cameraUI = new OrthographicCamera();
	// Per renderizzare l'interfaccia
	protected SpriteBatch 	batchUI;

	// Oggetti UI fissi
	public Ui uiVuota;
	public Ui homepage;
	public Ui produzioneMana;
	public Ui costruzioniMana;
	public Ui potenziamentiMana;
	public Ui negozio;
	public Ui categorieComprabiliNegozio;
	public Ui categoriaComprabiliNegozio;
	public Ui potenziamentiNegozio;
	public Ui personalizzazionePG;
	public Ui minigioco;


	/**
	 * Creates a SpriteBatch, so it must run on the libGDX rendering thread once the GL context
	 * exists.
	 */
	private UiManager() {
		// inizializzazione viewport per l'UI
		cameraUI.setToOrtho(false, Costanti.lunghezza_schermo, Costanti.altezza_schermo);

		// renderer dell'interfaccia
		batchUI = new SpriteBatch();
		batchUI.setProjectionMatrix(cameraUI.combined);

		// creazioni concrete dell'Ui.
		uiVuota = new UiVuota();
		homepage = new UiHomepage();
		produzioneMana = new UiManaProduzione();
		costruzioniMana = new UiManaCostruzioni();
		potenziamentiMana = new UiManaPotenziamenti();
		negozio = new UiNegozio();
		categorieComprabiliNegozio = new UiNegozioCategorieComprabili();
		categoriaComprabiliNegozio = new UiNegozioCategoriaComprabili();
		potenziamentiNegozio = new UiNegozioPotenziamenti();
		personalizzazionePG = new UiPersonalizzazionePG();
		minigioco = new UiMinigioco();

		// preparazione UI
		homepage.crea();
		produzioneMana.crea();
		costruzioniMana.crea();
		potenziamentiMana.crea();
		negozio.crea();
		categorieComprabiliNegozio.crea();
		categoriaComprabiliNegozio.crea();
		potenziamentiNegozio.crea();
		minigioco.crea();

		// ui di partenza
		UIcorrente = produzioneMana;
	}



	/**
	 * Lazy creation with no synchronization, so the first call must come from the rendering
	 * thread.
	 */
	public static UiManager getInstance() {
		if (instance == null) instance = new UiManager();

		return instance;
	}

	/**
	 * imposta l'ui al cambiamento dello screen.
	 */
	public void setUi(Ui ui) {
		UIcorrente = ui;
	}

	public Ui getUi() {
		return UIcorrente;
	}

	public void disegna(float statoTempo) {
		// Drops any custom shader left on the batch so the UI always draws with the default one.
		batchUI.setShader(null);
		// Reapplied every frame, not only in the constructor.
		batchUI.setProjectionMatrix(cameraUI.combined);
		batchUI.begin();
		UIcorrente.disegna(batchUI, statoTempo);
		batchUI.end();
	}

	public boolean touchDown(int x, int y) {
		// Turns screen pixels (y down) into 360x640 UI units (y up). On a 720x1280 full-screen
		// view, touch (360, 0) becomes (180, 640).
		Vector3 touch = cameraUI.unproject(new Vector3(x, y, 0));
		return UIcorrente.touchDown((int)touch.x, (int)touch.y);
	}

	public void touchUp(int x, int y) {
		Vector3 touch = cameraUI.unproject(new Vector3(x, y, 0));
		UIcorrente.touchUp((int)touch.x, (int)touch.y);
	}

	/**
	 * Same conversion as touchDown, but takes the float coordinates of tap gestures.
	 */
	public boolean tapped(float x, float y) {
		Vector3 touch = cameraUI.unproject(new Vector3(x, y, 0));
		return UIcorrente.tap((int)touch.x, (int)touch.y);
	}
}
