package com.galvevio.screens;

import static com.galvevio.GiocoHeadless.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import java.nio.Buffer;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.galvevio.GalveVio;
import com.galvevio.Impostazioni;
import com.galvevio.desktop.DesktopLauncher;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;

/**
 * The option improved graphics, switched in the options pop-up: the shop renders with and without
 * it, and only with it draws through the post-processor's frame buffer.
 */
public class GraficaMigliorataTest {

	@BeforeClass
	public static void avvio() throws Exception {
		avvia(DesktopLauncher.callbackDesktop());
		esegui(() -> {
			preparaGiocatore();
			Impostazioni.primoStartNegozio = false;
			StatisticheBusiness.getInstance().aumentaStatistica(TipoStatistica.manaProdotto, 1000);
			NegozioBusiness.getInstance().setNomeNegozio("Bottega");
			gioco.setScreen(GalveVio.screenHomepage);
		});
	}

	/** From the homepage: [Opzioni], the improved-graphics switch, close, [Play], the shop. */
	private static void cambiaOpzioneEApriNegozio() {
		tocca(325, 35);
		tocca(180, 435);
		tocca(46, 524);
		tocca(180, 320);
		tocca(306, 47);
		assertSame(GalveVio.screenNegozio, esegui(() -> gioco.getScreen()));
	}

	/** Lets some frames of the shop pass, with a fresh record of the GL calls; they draw. */
	private static void frameNegozio() {
		esegui(() -> clearInvocations(Gdx.gl));
		frame(5);
		esegui(() -> verify(Gdx.gl, atLeastOnce()).glDrawElements(anyInt(), anyInt(), anyInt(), any(Buffer.class)));
	}

	@Test
	public void negozioConESenzaGraficaMigliorata() {
		cambiaOpzioneEApriNegozio();
		assertTrue(Impostazioni.graficaMigliorata);
		frameNegozio();
		esegui(() -> verify(Gdx.gl, atLeastOnce()).glBindFramebuffer(eq(GL20.GL_FRAMEBUFFER), anyInt()));

		esegui(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		cambiaOpzioneEApriNegozio();
		assertFalse(Impostazioni.graficaMigliorata);
		frameNegozio();
		esegui(() -> verify(Gdx.gl, never()).glBindFramebuffer(anyInt(), anyInt()));
	}
}
