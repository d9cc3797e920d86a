package com.galvevio.ui.popup.speciali;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.Suoni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.ui.Ui;
import com.galvevio.ui.generale.CorniceImportante;
import com.galvevio.ui.generale.Immagine;
import com.galvevio.ui.generale.ProgressBar;
import com.galvevio.ui.popup.PopUp;
import com.utility.Utility;

import java.util.ArrayList;

/**
 * Popup showing mana, gold or play-time details, chosen by tipo at construction. It closes only
 * through the close button, and annulla has nothing to undo.
 */
public class PopUpInfo extends Immagine implements PopUp {

	private boolean daChiudere = false;
	private Ui.TipoInfo tipo;
	private Immagine chiudi;
	private CorniceImportante corniceData;
	private CorniceImportante corniceGemme;
	private ProgressBar esperienzaNegozio;

	public PopUpInfo(Ui.TipoInfo tipo, int x, int y) {
		// Centres the popup on (x, y); the later layout uses getX, getY, getWidth and getHeight of
		// this image.
		super(Assets.pop_up_info, Assets.pop_up_info, x - Costanti.lunghezzaPopUpInfo/2, 
				y - Costanti.altezzaPopUpInfo/2);
		
		this.tipo = tipo;
		
		/** Initialization of the button "Close" */
		int xx = getX();
		// Close icon sits in the top-left corner: left edge, top minus the icon height.
		int yy = getY()+getHeight()-Assets.icona_chiudi.getHeight();
		chiudi = new Immagine(
				Assets.icona_chiudi,
				Assets.icona_chiudi,
				xx,
				yy);
		chiudi.setSuonoPremuto(Suoni.pulsante);
		
		/** We initialize the framed data */
		xx = getX()+getWidth()/2; 
		// The date frame and the gem frame share this position; only one of them is drawn for a
		// given tipo, so they never overlap.
		yy = (int)(getY()+7.5f);
		corniceData = new CorniceImportante(Assets.testi_generali.get("data"),
				Costanti.colore_light_yellow,
				xx,
				yy);
		
		/** We initialize the framed mana gemstones */
		corniceGemme = new CorniceImportante(Assets.testi_generali.get("gemme_mana"),
				Costanti.colore_light_blue,
				xx,
				yy);
		corniceGemme.setFontInterno(Assets.font_molto_grande_capitale);
		
		// Progress bar is centred horizontally, 22.5 px above the bottom, and spans 0 to 100.
		xx = getX()+getWidth()/2-Costanti.lunghezzaProgressBar/2;
		yy = (int)(getY()+22.5f);
		
		/** We initialize the store experience bar */
		esperienzaNegozio = new ProgressBar(Assets.testi_generali.get("esperienza_negozio"),
				xx,
				yy,
				0,
				100);
	}
	
	@Override
	public void draw(SpriteBatch batcher, float statoTempo) {

		///Draw the skeleton of the info POP-UP
		super.draw(batcher);
		
		///Disegniamo il pulsante chiudi
		chiudi.draw(batcher);
		// If tipo matches none of the three branches, the title and body are drawn as empty
		// strings.
		String nome = "";
		String testo = "";
		
		/**
		 * We print the type of information that is required as the header of the window
		 * and we draw all the information
		 */
		if (tipo == Ui.TipoInfo.MANA) {
			/** We print the mana title */
			nome = Assets.testi_generali.get("info_mana");

			/**We draw everything information's related to the mana */
			testo = drawInfoMana(batcher, statoTempo);
		} else if (tipo == Ui.TipoInfo.GOLD) {
			/** We print the gold title */
			nome = Assets.testi_generali.get("info_gold");

			/**We draw everything information's related to the gold */
			testo = drawInfoGold(batcher, statoTempo);
		} else if (tipo == Ui.TipoInfo.TEMPO) {
			/** We print the timing title */
			nome = Assets.testi_generali.get("info_tempo");

			/**We draw everything information's related to the timing */
			testo = drawInfoTempo(batcher, statoTempo);
		}
		
		///We print the title
		float x = getX() + chiudi.getWidth();
		// In libGDX, y is the top of the text. The title is centred (align 1) in the width left
		// after the borders and the close icon, and wraps.
		float y = getY() + getHeight() - 12;
		Assets.font_grande_capitale.draw(batcher, nome, x, y, getWidth() - larghezzaBordi * 2 - chiudi.getWidth(), Align.center, true);

		///We print the different informations about the different items
		x = getX() + Costanti.offsetXTestiPopUpInfo;
		y = getY() + getHeight() - chiudi.getHeight() - 10;
		// Body text is left-aligned (align 8) and wraps at 225 px. It is drawn after the frames
		// and bars that drawInfo* has already drawn.
		Assets.font_medio_capitale.draw(batcher, testo, x, y, Costanti.wrapping_testo_popup_info, Align.left, true);
	}

	/**
	 * The function displays everything information's related to the mana
	 * @return The string that contains all information about the mana
	 */
	private String drawInfoMana(SpriteBatch batcher, float statoTempo) {
		
		/** We take the information about the mana and the statistics */
		StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
		ManaBusiness mana = ManaBusiness.getInstance();
		
		/** We store inside a string all the information about the mana */
		String testo = Assets.testi_generali.get("mana_disponibile") + Utility.wrapInBlue(" " + mana.getManaTotale());
		testo += "\n" + Assets.testi_generali.get("capacita_mana")
				+ Utility.wrapInBlue(""+ mana.getCapacita());
		testo += "\n" + Assets.testi_generali.get("mana_al_secondo")
				+ Utility.wrapInBlue(""+ (Math.round(mana.getManaAlSecondo()*10d)/10f));
		testo += "\n" + Assets.testi_generali.get("mana_prodotto")
				+ Utility.wrapInBlue(""+ (long)statistiche.getStatistica(TipoStatistica.manaProdotto));
		testo += "\n" + Assets.testi_generali.get("mana_speso")
				+ Utility.wrapInBlue(""+ (long)statistiche.getStatistica(TipoStatistica.manaSpeso));
		testo += "\n" + Assets.testi_generali.get("mana_da_tap")
				+ Utility.wrapInBlue(""+ (long)statistiche.getStatistica(TipoStatistica.manaTap));
		testo += "\n" + Assets.testi_generali.get("numero_tap")
				+ Utility.wrapInBlue(""+ (long)statistiche.getStatistica(TipoStatistica.numeroTap));
		testo += "\n" + Assets.testi_generali.get("massimi_tap_al_secondo")
				+ Utility.wrapInBlue(""+ (long)mana.getMaxTapSecondo());
		
		/** Inserisco le gemme */
		ArrayList<String> testi = new ArrayList<String>();
		// A new list is built and set on every frame, so the gem count always reflects the current
		// value.
		testi.add(""+ManaBusiness.getInstance().getGemmeMana());
		corniceGemme.setTesti(testi);
		corniceGemme.draw(batcher);
		
		return testo;
	}
	
	/**
	 * The function displays everything information's related to the gold
	 * @return The string that contains all information about the gold
	 */
	private String drawInfoGold(SpriteBatch batcher, float statoTempo) {
		
		/** We take the information about the gold, the store and the statistics */
		StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
		GoldBusiness gold = GoldBusiness.getInstance();
		NegozioBusiness negozio = NegozioBusiness.getInstance();
		
		/** We store inside a string all the information about the gold and the store */
		String testo = Assets.testi_generali.get("gold_disponibile")
				+ Utility.wrapInGold(""+ gold.getGoldTotali());
		testo += "\n" + Assets.testi_generali.get("capacita_gold")
				+ Utility.wrapInGold(""+ gold.getCapacita());
		testo += "\n" + Assets.testi_generali.get("gold_guadagnati")
				+ Utility.wrapInGold(""+ (long)statistiche.getStatistica(TipoStatistica.goldGuadagnato));
		testo += "\n" + Assets.testi_generali.get("gold_speso")
				+ Utility.wrapInGold(""+ (long)statistiche.getStatistica(TipoStatistica.goldSpeso));
		testo += "\n" + Assets.testi_generali.get("gold_al_minuto")
				+ Utility.wrapInGold(""+ gold.getGoldAlminuto());
		testo += "\n" + Assets.testi_generali.get("oro_rubato")
				+ Utility.wrapInGold(""+ (long)statistiche.getStatistica(TipoStatistica.oroRubato));
		testo += "\n" + Assets.testi_generali.get("oro_recuperato")
				+ Utility.wrapInGold(""+ (long)statistiche.getStatistica(TipoStatistica.oroRecuperato));
		// Adds an empty line between the gold section and the store section.
		testo += "\n";
		
		testo += "\n" + Assets.testi_generali.get("nome_negozio")
				+ Utility.wrapInGreen(negozio.getNomeNegozio());
		testo += "\n" + Assets.testi_generali.get("livello_negozio")
				+ Utility.wrapInGreen(""+ negozio.getLivelloNegozio());
		testo += "\n" + Assets.testi_generali.get("oggetti_comprati")
				+ Utility.wrapInGreen(""+ (long)statistiche.getStatistica(TipoStatistica.numeroOggettiComprati));
		testo += "\n" + Assets.testi_generali.get("clienti_entrati")
				+ Utility.wrapInGreen(""+ (long)statistiche.getStatistica(TipoStatistica.clientiEntrati));
		testo += "\n" + Assets.testi_generali.get("bellezza_negozio")
				+ Utility.wrapInGreen(""+ negozio.getBellezzaNegozio());
		testo += "\n" + Assets.testi_generali.get("popolarita_negozio")
				+ Utility.wrapInGreen(""+ ((long)Math.round(negozio.getPopolaritaNegozio() * 100)) + "%");
		testo += "\n" + Assets.testi_generali.get("criminali_arrestati")
				+ Utility.wrapInGreen(""+ (long)statistiche.getStatistica(TipoStatistica.criminaliArrestati));
		
		/** Draw the progressbar for the store experience */
		esperienzaNegozio.setProgresso(negozio.getEsperienzaNegozio());
		esperienzaNegozio.draw(batcher, statoTempo);
		
		return testo;
	}
	
	/**
	 * The function displays everything information's related to the timing
	 * @return The string that contains the play time
	 */
	private String drawInfoTempo(SpriteBatch batcher, float statoTempo) {
		
		/** We take the timing information */
		long secondi = (long)StatisticheBusiness.getInstance().getStatistica(TipoStatistica.secondiDiGioco);
		// Total play time is stored as seconds in the statistics and formatted by TempoBusiness.
		String testo = TempoBusiness.getTempoDiGioco(secondi);
		
		///We draw the data
		ArrayList<String> testi = new ArrayList<String>();
		TempoBusiness tempo = TempoBusiness.getInstance();
		// Each frame entry is a label on one line and its value on the next.
		testi.add(Assets.testi_generali.get("giorno") +"\n" + tempo.getGiorno());
		testi.add(Assets.testi_generali.get("mese") +"\n" + tempo.getMese());
		testi.add(Assets.testi_generali.get("anno") +"\n" + tempo.getAnno());
		corniceData.setTesti(testi);
		corniceData.draw(batcher);
		
		return testo;
	}
	
	@Override	
	public boolean isTapped(int x, int y) {
		boolean consumato = false;

		/** We check if we have tapped on the "close" button */
		if (chiudi.isTapped(x, y)) {
			daChiudere = true;
			consumato = true;
		} else {
			/** If we haven't pressed the "close" we check if we have tapped inside the window */
			consumato = super.isTapped(x, y);
		}

		return consumato;
	}

	@Override
	public boolean isDaChiudere() {
		return daChiudere;
	}

	@Override
	public void annulla() {
		/** Nothing to do here */
	}

}
