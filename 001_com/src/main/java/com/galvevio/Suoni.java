/*
 * Loads the game's sound effects and two looping music tracks from internal files, then plays them
 * only when the sound or music settings in Impostazioni allow it. load must run first, since every
 * field starts null; playSoundtrack keeps a single current track and stops the old one before
 * starting the new.
 */
package com.galvevio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Classe che contiene i riferimenti a tutti i file suoni utilizzati nel gioco.
 * Tutti i files audio sono gestiti da questa classe:
 * 		- Suoni per rappresentare la varie azioni utente
 *
 */
public class Suoni {
	
	public static Music soundtrack, soundtrack_personalizzazione;
	/**
	 * Holds the last track started by playSoundtrack; it is null before the first start and after
	 * stopCurrentSoundtrack.
	 */
	private static Music currentSoundtrack;
	public static Sound goccia, pulsante, errore, allerta, messaggio;
	private static Sound soldi;
	
	public static void load(){
		 goccia = Gdx.audio.newSound(Gdx.files.internal("suoni/goccia.wav"));
		 pulsante = Gdx.audio.newSound(Gdx.files.internal("suoni/pulsante.wav"));
		 errore = Gdx.audio.newSound(Gdx.files.internal("suoni/errore.wav"));
		 soldi = Gdx.audio.newSound(Gdx.files.internal("suoni/soldi.wav"));
		 allerta = Gdx.audio.newSound(Gdx.files.internal("suoni/allerta.wav"));
		 messaggio = Gdx.audio.newSound(Gdx.files.internal("suoni/messaggio.wav"));
		 soundtrack = Gdx.audio.newMusic(Gdx.files.internal("suoni/soundtrack.ogg"));
		 soundtrack_personalizzazione = Gdx.audio.newMusic(Gdx.files.internal("suoni/soundtrack_personalizzazione.ogg"));
		 
		 soundtrack.setVolume(0.1f);
		 soundtrack.setLooping(true);
		 
		 soundtrack_personalizzazione.setVolume(.25f);
		 soundtrack_personalizzazione.setLooping(true);
		 
	}

	/**
	 * The coin sound plays only while the shop screen is the active screen.
	 */
	public static void playSoldi() {
		if (GalveVio.gioco.getScreen() == GalveVio.screenNegozio)
			playSound(soldi);
	}

	public static void playSound(Sound suono){ 
		if(Impostazioni.suono)
			suono.play();		
	}
	
	/**
	 * Fai partire suono soundtrack
	 */
	public static void playSoundtrack(Music soundtrack){
		// With music turned off, nothing happens and any current track keeps playing.
		if(Impostazioni.musica){
			if (currentSoundtrack != null)
				currentSoundtrack.stop();
			currentSoundtrack = soundtrack;
			currentSoundtrack.play();		
		}
	}


	public static void stopCurrentSoundtrack() {
		// Only a looping track is stopped and cleared; load sets both of its tracks to loop.
		if (currentSoundtrack != null && currentSoundtrack.isLooping()){
			currentSoundtrack.stop();
			currentSoundtrack = null;
		}
	}

	
}
