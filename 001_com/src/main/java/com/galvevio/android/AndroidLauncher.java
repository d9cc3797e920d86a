/*
 * Hosts the libGDX game on Android and gives it platform services through one callback object:
 * interstitial ads, Play Games sign-in, events, achievements, leaderboards, cloud saves, sharing
 * and outbound links. initAll builds the configuration and callbacks and passes both to
 * initialize; it runs at creation and again after an ad if the game is not fully loaded. Cloud
 * save and load run their blocking snapshot calls on their own threads. The ad result reaches the
 * game from a polling thread once the production screen is showing, and local data is saved on
 * every pause.
 */
package com.galvevio.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.galvevio.Achievements;
import com.galvevio.Assets;
import com.galvevio.Costanti;
import com.galvevio.GalveVio;
import com.galvevio.ui.UiManager;
import com.galvevio.ui.popup.PopUpComunicazione;
import com.utility.salvataggio.SalvataggioBusiness;

import java.nio.charset.Charset;

public class AndroidLauncher extends AbstractLauncher {
	/**
	 * onActivityResult matches this code to recognise the return from AdsDisplayer; the
	 * achievement and leaderboard screens are started with other codes.
	 */
	private static final int AD_REQUEST_CODE = 6271;
	/**
	 * Save and load both open this one snapshot name, so they read and write the same cloud slot.
	 */
	private static final String NOME_SALVATAGGIO = "savegame_mana_maker";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAll();
	}
	
	private void initAll() {
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		// Accelerometer and compass are off, and the wakelock keeps the screen awake while the
		// game is in front.
		config.useWakelock = true;
		
		GalveVio.Callback callbacks = inizializzaCallbacks();
		initialize(new GalveVio(callbacks), config);
	}
	
	private GalveVio.Callback inizializzaCallbacks() {
		return new GalveVio.Callback() {
			@Override
			public void mostraAd() {
				// AdsDisplayer answers with RESULT_OK or RESULT_CANCELED, which arrives in
				// onActivityResult under AD_REQUEST_CODE.
				Intent myIntent = new Intent(AndroidLauncher.this, AdsDisplayer.class);
				AndroidLauncher.this.startActivityForResult(myIntent, AD_REQUEST_CODE);
			}
			@Override
			public void inviaEvento(String idEvento, int incremento) {
				// Events, achievements and leaderboards are only sent while signed in; otherwise
				// the call does nothing.
				if(isSignedIn()) {
					Games.Events.increment(getApiClient(), idEvento, incremento);
				}
			}
			@Override
			public void apriFacebook() {
				AndroidLauncher.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://social.example/app-page")));
			}
			
			@Override
			public void apriGooglePlay() {
				AndroidLauncher.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.galvevio.android")));
			}
			
			@Override
			public void apriPaypal() {
				AndroidLauncher.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=BUTTON_ID_PLACEHOLDER")));
			}
			
			@Override
			public void sbloccaAchievement(String achievement) {
				// Any exception from the unlock is swallowed, so a failed unlock never reaches the
				// game.
				try {
					if(isSignedIn()) {
						Games.Achievements.unlock(getApiClient(),achievement);
					}
				} catch (Exception e) {}
			}
			
			@Override
			public void connettiGoogleGames() {
				// Works as a toggle: when signed in it signs out and shows a disconnected message,
				// otherwise it starts the sign-in flow.
				if(isSignedIn()) {
					signOut();
					PopUpComunicazione popUp = new PopUpComunicazione(Assets.testi_generali.get("messaggio_comunicazione_disconnesso_google_giochi"),Costanti.centro_schermo_X,Costanti.centro_schermo_Y);
					UiManager.getInstance().getUi().mostraPopUp(popUp);
				} else {
					beginUserInitiatedSignIn();
				}
			}
			
			@Override
			public boolean isConnessoGoogleGames() {
				return isSignedIn();
			}

			@Override
			public boolean aggiornaClassificaGlobale(String classifica, int punteggio) {
				// True only means the score was handed to the leaderboard call while signed in;
				// false means no sign-in.
				boolean inviato = false;
				if(isSignedIn()) {
					inviato = true;
					Games.Leaderboards.submitScore(getApiClient(), classifica, punteggio);
				}
				return inviato;
			}

			@Override
			public void mostraAchievements() {
				if(isSignedIn()) {
					startActivityForResult(
							Games.Achievements.getAchievementsIntent(getApiClient()),
							4531);
				} else {
					// Without a sign-in the game shows its prompt to connect to Google Play
					// instead.
					GalveVio.mostraPopUpCollegarsiGooglePlay();
				}
			}

			@Override
			public void mostraClassifica(String classifica) {
				if(isSignedIn()) {
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(getApiClient(), classifica),
							5164);
				} else {
					GalveVio.mostraPopUpCollegarsiGooglePlay();
				}
			}
			
			@Override
			public void salvaInGoogleGames(final String salvataggio, final long tempoDiGioco) {
				if(isSignedIn()) {
					// The snapshot open blocks with await(), so it runs on a separate thread
					// rather than on the caller's.
					Thread thread = new Thread() {
					    @Override
					    public void run() {
					    	try {
							    // Open the snapshot, creating if necessary
					    		Snapshots.OpenSnapshotResult risultatoApertura = Games.Snapshots
							        .open(getApiClient(),NOME_SALVATAGGIO, true, 1)
							        .await();
					    		// The true passed to open lets it create the snapshot when none
					    		// exists yet.
					    		Snapshot snapshot = risultatoApertura.getSnapshot();
					    		
							    // The cloud copy is overwritten only when its played time is below
							    // tempoDiGioco or its description is empty, and each commit here
							    // writes a non-empty description. For example, cloud 3,600,000 ms
							    // against local 5,000,000 ms writes, while cloud 6,000,000 ms
							    // keeps the cloud data.
							    if(snapshot!=null && (snapshot.getMetadata().getPlayedTime() < tempoDiGioco || snapshot.getMetadata().getDescription().isEmpty()) && snapshot.getSnapshotContents()!=null) {
							    	// Set the data payload for the snapshot
							    	byte[] data = salvataggio.getBytes(Charset.forName("UTF-8"));
						    		snapshot.getSnapshotContents().writeBytes(data);
	
							    	// Save the snapshot
							    	SnapshotMetadataChange snapshotMetadata = new SnapshotMetadataChange.Builder()
							    		.setPlayedTimeMillis(tempoDiGioco).setDescription("Mana Maker save file").build();
							    	// The played time and description set above are what the next
							    	// save compares and what a load requires to be non-empty.
							    	Games.Snapshots.commitAndClose(
							    		getApiClient(), snapshot, snapshotMetadata);
							    } else if (snapshot != null) {
							    	// Left as it is in the cloud: closed unchanged.
							    	Games.Snapshots.discardAndClose(getApiClient(), snapshot);
							    }
					    	} catch (Exception e) {
					            // Failures are only logged, and nothing is reported to the game.
					            Log.e("GalveVio Save", "Error while reading Snapshot.", e);
					        }
					    } // run()
					};
					thread.start();
				}
			}

			@Override
			public void caricaDaGoogleGames(final boolean mostraMessaggioCaricamentoEffettuato) {
				if(isSignedIn()) {
					Thread thread = new Thread() {
					    @Override
					    public void run() {
					    	try {
							    // Open the saved game using its name
					    		Snapshots.OpenSnapshotResult risultatoApertura = Games.Snapshots
							        .open(getApiClient(),NOME_SALVATAGGIO, false, 1)
							        .await();
					    		// The false passed to open means a load never creates the
					    		// snapshot.
					    		Snapshot snapshot = risultatoApertura.getSnapshot();
					    		
							    // An empty description means the save above never committed, so
							    // there is nothing to read.
							    if(snapshot!=null && !snapshot.getMetadata().getDescription().isEmpty()) {
							    	// Read the save snapshot file.
							    	byte[] salvataggioByte = snapshot.getSnapshotContents().readFully();
							    	String salvataggio = new String(salvataggioByte,Charset.forName("UTF-8"));
							    	// Closed before the comparison, since the contents are already
							    	// copied into the string.
							    	Games.Snapshots.discardAndClose(getApiClient(), snapshot);
							    	// confrontaSalvataggi gets the cloud text; the already-in-sync
							    	// popup appears only when it returns true and the caller asked
							    	// for a confirmation.
							    	boolean salvataggiUguali = SalvataggioBusiness.confrontaSalvataggi(salvataggio);
							    	if(salvataggiUguali && mostraMessaggioCaricamentoEffettuato) {
							    		UiManager.getInstance().getUi().mostraPopUp(new PopUpComunicazione(Assets.testi_generali.get("salvataggi_gia_sincronizzati"),
						    					Costanti.centro_schermo_X,Costanti.centro_schermo_Y));
							    	}
							    } else if (snapshot != null) {
							    	Games.Snapshots.discardAndClose(getApiClient(), snapshot);
							    }
					    	} catch (Exception e) {
					    		// Any exception during open or read shows a download error popup
					    		// as well as logging it.
					    		UiManager.getInstance().getUi().mostraPopUp(new PopUpComunicazione(Assets.testi_generali.get("messaggio_errore_download_cloud"),
				    					Costanti.centro_schermo_X,Costanti.centro_schermo_Y));
					    		Log.e("GalveVio Save", "Error while reading Snapshot.", e);
					        }
					    } // run()
					};
					thread.start();
				}
			}
			
			@Override
			public void shareScreenshot(String path) {
				String text = "This is my awesome Mana Maker screenshot!";
				Uri pictureUri = Uri.parse(path);
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
				shareIntent.setType("image/png");
				// Lets the app chosen from the chooser read the screenshot URI.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				getContext().startActivity(Intent.createChooser(shareIntent, "Share screenshot..."));
			}
		};
	}
	
	@Override
	protected void onPause() {
		// Local data is written before the superclass pause, each time the activity leaves the
		// foreground.
		SalvataggioBusiness.salvaTutto();
		super.onPause();
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Achievements are rechecked after sign-in only when the game has finished loading; a
		// sign-in before that skips the check.
		if(GalveVio.isCaricamentoFinito()) {
			Achievements.ControllaTutti();
		}
	}
	
	@Override
	protected void onActivityResult(int request, final int response, Intent data) {
		super.onActivityResult(request, response, data);
		
		if (request == AD_REQUEST_CODE) {
			// Restarts the game when it is not fully loaded on return from the ad.
			if(!GalveVio.isAllLoaded()) {
				initAll();
			}
			// Polls every 1.1 s until the game exists and shows the mana production screen, then
			// reports the ad as watched only for RESULT_OK and as not watched for any other code.
			// The loop has no limit and ends only when that screen appears.
			Thread thread = new Thread() {
			    @Override
			    public void run() {
	    	        boolean done = false;
	    	        do {
	    	            try {
	    	                sleep(1100);
	    	            } catch (InterruptedException e) {
	    	                e.printStackTrace();
	    	            }
	    	            if(GalveVio.gioco!=null && GalveVio.gioco.getScreen() == GalveVio.screenManaProduzione) {

	        	            if(response == RESULT_OK) {
	        	            	GalveVio.adGuardato(true);
	        	            } else {
	        	            	GalveVio.adGuardato(false);
	        	            }
	        	            done = true;
	        	        }
	    	        } while (!done);
			    } // run()
			};
	        thread.start();
		}
	}
}
