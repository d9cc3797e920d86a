package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.graphics.Color;
import com.galvevio.Assets;
import com.galvevio.GalveVio;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.Direzioni;
import com.galvevio.helper.negozio.GoldBusiness;
import com.galvevio.helper.negozio.personaggi.PersonaggioGiocatore;
import com.galvevio.helper.negozio.personaggi.StatoPersonaggio;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;
import com.galvevio.personalizzazione.PersonalizzazioneBusiness;
import com.galvevio.personalizzazione.TipiCapelli;
import com.galvevio.personalizzazione.TipiSkin;
import com.utility.Utility;

/** The wardrobe: buying and wearing (41), then colouring what is worn (42). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PersonalizzazioneTest {

	// the first two cards of a category, the arrows, the colour button, the wheel, a pop-up's check
	private static final int CARTA_X = 75, PRIMA_Y = 405, SECONDA_Y = 165, FRECCE_Y = 35, SINISTRA_X = 172, DESTRA_X = 337;
	private static final int COLORE_X = 255, COLORE_Y = 90, RUOTA_X = 200, RUOTA_Y = 320, SPUNTA_X = 180, SPUNTA_Y = 274;

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		esegui(() -> {
			preparaGiocatore();
			gioco.setScreen(GalveVio.screenHomepage);
		});
		// [Play], [Potenziamenti], the first card
		tocca(180, 320);
		tocca(138, 47);
		tocca(180, 440);
		assertSame(GalveVio.screenPersonalizzazionePG, esegui(() -> gioco.getScreen()));
	}

	private static PersonalizzazioneBusiness personalizzazione() {
		return PersonalizzazioneBusiness.getInstance();
	}

	private static double stat(TipoStatistica tipo) {
		return esegui(() -> StatisticheBusiness.getInstance().getStatistica(tipo));
	}

	@Test
	public void a_compraEIndossa() {
		esegui(() -> {
			ManaBusiness.getInstance().aumentaMana(300);
			GoldBusiness.getInstance().aumentaGold(50);
		});
		double mana = stat(TipoStatistica.manaSpeso), oro = stat(TipoStatistica.goldSpeso);
		// the bald head: 100 mana and 10 gold, worn at once
		tocca(CARTA_X, PRIMA_Y);
		assertEquals(TipiCapelli.PELATO, personalizzazione().getCapelliCorrenti());
		assertEquals(mana + 100, stat(TipoStatistica.manaSpeso), 0);
		assertEquals(oro + 10, stat(TipoStatistica.goldSpeso), 0);
		// it takes no colour, so the hair's orange goes back to white
		assertEquals(Color.WHITE, personalizzazione().getColoreCapelli());
		// Finn's hair needs shop level 5, then 2500 mana
		tocca(CARTA_X, SECONDA_Y);
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_necessario_livello_del_negozio") + Utility.wrapInGreen("5"), testoAperto());
		tocca(SPUNTA_X, SPUNTA_Y);
		esegui(() -> StatisticheBusiness.getInstance().setStatistica(TipoStatistica.clientiEntrati, 87));
		tocca(CARTA_X, SECONDA_Y);
		assertEquals(Assets.testi_generali.get("messaggio_comunicazione_risorse_non_sufficienti"), testoAperto());
		tocca(SPUNTA_X, SPUNTA_Y);
		assertEquals(TipiCapelli.PELATO, personalizzazione().getCapelliCorrenti());
		esegui(() -> StatisticheBusiness.getInstance().setStatistica(TipoStatistica.clientiEntrati, 0));

		// the next category, skins: owned ones are worn free
		tocca(DESTRA_X, FRECCE_Y);
		tocca(CARTA_X, PRIMA_Y);
		assertEquals(TipiSkin.SKIN_BIANCA, personalizzazione().getSkinCorrente());
		assertEquals(mana + 100, stat(TipoStatistica.manaSpeso), 0);
		// a tap on nothing turns the preview; the preview changes animation every 5 s
		Direzioni direzione = esegui(() -> PersonaggioGiocatore.getInstance().getDirezione());
		tocca(300, 300);
		assertNotEquals(direzione, esegui(() -> PersonaggioGiocatore.getInstance().getDirezione()));
		StatoPersonaggio stato = esegui(() -> PersonaggioGiocatore.getInstance().getStatoPG());
		esegui(() -> GalveVio.screenPersonalizzazionePG.render(5.1f));
		assertNotEquals(stato, esegui(() -> PersonaggioGiocatore.getInstance().getStatoPG()));
	}

	@Test
	public void b_colora() {
		// a skin takes no colour
		tocca(COLORE_X, COLORE_Y);
		tocca(RUOTA_X, RUOTA_Y);
		assertEquals(Assets.testi_generali.get("messaggio_non_colorabile"), testoAperto());
		tocca(SPUNTA_X, SPUNTA_Y);
		// trousers (the category after skins) do, for free
		tocca(DESTRA_X, FRECCE_Y);
		Color prima = personalizzazione().getColorePantaloni();
		tocca(COLORE_X, COLORE_Y);
		tocca(RUOTA_X, RUOTA_Y);
		assertNull(popUpAperto());
		assertNotEquals(prima, personalizzazione().getColorePantaloni());
	}
}
