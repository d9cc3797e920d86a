package com.galvevio.desktop;

import javax.swing.JOptionPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;

/**
 * Avvio del gioco su desktop, dove non c'è un telefono: fa da semplice sostituto dei servizi
 * del telefono (Google Play Games non connesso, pubblicità vista subito, link e condivisione
 * solo scritti nel log) e fornisce la richiesta di testo che lwjgl3 non ha.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("GalveVio");
		config.setWindowedMode(Costanti.lunghezza_schermo, Costanti.altezza_schermo);
		new Lwjgl3Application(new GalveVio(callbackDesktop()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(final TextInputListener listener, final String title, final String text, final String hint) {
						// Come la finestra di dialogo del telefono: la risposta arriva al listener nel thread di render
						new Thread(new Runnable() {
							@Override
							public void run() {
								final String risposta = JOptionPane.showInputDialog(null, title, text);
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										if (risposta == null)
											listener.canceled();
										else
											listener.input(risposta);
									}
								});
							}
						}).start();
					}
				};
			}
		};
	}

	public static GalveVio.Callback callbackDesktop() {
		return new GalveVio.Callback() {
			@Override
			public void mostraAd() {
				GalveVio.adGuardato(true);
			}
			@Override
			public void inviaEvento(String idEvento, int incremento) {}
			@Override
			public void apriFacebook() {
				Gdx.app.log("DesktopLauncher", "apriFacebook");
			}
			@Override
			public void apriGooglePlay() {
				Gdx.app.log("DesktopLauncher", "apriGooglePlay");
			}
			@Override
			public void apriPaypal() {
				Gdx.app.log("DesktopLauncher", "apriPaypal");
			}
			@Override
			public void sbloccaAchievement(String achievement) {}
			@Override
			public void connettiGoogleGames() {}
			@Override
			public boolean isConnessoGoogleGames() {
				return false;
			}
			@Override
			public boolean aggiornaClassificaGlobale(String classifica, int punteggio) {
				return false;
			}
			@Override
			public void mostraAchievements() {
				GalveVio.mostraPopUpCollegarsiGooglePlay();
			}
			@Override
			public void mostraClassifica(String classifica) {
				GalveVio.mostraPopUpCollegarsiGooglePlay();
			}
			@Override
			public void salvaInGoogleGames(String salvataggio, long tempoDiGioco) {}
			@Override
			public void caricaDaGoogleGames(boolean mostraMessaggiUtente) {}
			@Override
			public void shareScreenshot(String path) {
				Gdx.app.log("DesktopLauncher", "shareScreenshot " + path);
			}
		};
	}
}
