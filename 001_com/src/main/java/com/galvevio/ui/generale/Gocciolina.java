/*
 * Moves a droplet image in a straight line from a start point toward a target each time it is
 * drawn, at a speed that grows by aumentoVelocita per second. On reaching the target it snaps
 * there and, if asked, hides itself. resetta puts it back at the start with the starting speed, so
 * one instance can replay the same path.
 */
package com.galvevio.ui.generale;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galvevio.Assets;
import com.galvevio.screens.ScreenAbstract;

/**
 * Gocciolina di mana che si muove verso un punto di arrivo. 
 */
public class Gocciolina extends Immagine {

	/**
	 * Default speed in pixels per second; setVelocitaIniziale changes it and resetta returns to
	 * it.
	 */
	private float velocitaIniziale = 180;
	// Punto iniziale
	private int xIniziale;
	private int yIniziale;
	// Punto di arrivo
	private int xArrivo;
	private int yArrivo;
	private boolean nascondiQuandoArrivi;
	private float aumentoVelocita;
	private float velocitaAttuale;
	
	
	public Gocciolina(int x, int y, int xArrivo, int yArrivo, boolean nascondiQuandoArrivi) {
		super(
				Assets.gocciolina, 
				Assets.gocciolina, 
				x, 
				y);
		this.xIniziale = x;
		this.yIniziale = y;
		this.xArrivo = xArrivo;
		this.yArrivo = yArrivo;
		this.nascondiQuandoArrivi = nascondiQuandoArrivi;
		aumentoVelocita = 0;
		velocitaAttuale = velocitaIniziale;
	}
	
	public Gocciolina(int x, int y, int xArrivo, int yArrivo) {
		this(x, y, xArrivo, yArrivo, false);
	}
	
	public void setNascondiQuandoArrivi(boolean b) {
		this.nascondiQuandoArrivi = b;
	}
	
	@Override
	public void draw(Batch batcher) {
		
		// The exact position, not the whole pixels of getX/getY, so a step under a pixel still counts.
		float distance = (float) Math.sqrt(Math.pow(xArrivo - rettangolo.x, 2) + Math.pow(yArrivo - rettangolo.y, 2));
        float directionX = (xArrivo - rettangolo.x) / distance;
        float directionY = (yArrivo - rettangolo.y) / distance;
        
        // Speed grows by aumentoVelocita per second of frame time; with a start of 30 and an
        // increase of 400, it reaches 230 after half a second.
        velocitaAttuale += (ScreenAbstract.getDelta() * aumentoVelocita);
        
        float xPrec = rettangolo.x;
        float yPrec = rettangolo.y;
        setX(rettangolo.x + velocitaAttuale * directionX * ScreenAbstract.getDelta());
        setY(rettangolo.y + velocitaAttuale * directionY * ScreenAbstract.getDelta());
        
        // Quando arriva, lo porta all'arrivo e stop
        if(Math.sqrt(Math.pow(rettangolo.x - xPrec, 2) + Math.pow(rettangolo.y - yPrec, 2)) >= distance) {
        		setX(xArrivo);
        		setY(yArrivo);
        		setNascosto(nascondiQuandoArrivi);
        }
        
        super.draw(batcher);
        
	}
	
	public void resetta() {
		this.setX(xIniziale);
		this.setY(yIniziale);
		// Restores the starting speed but not visibility; callers show the droplet again
		// themselves.
		setVelocitaIniziale(velocitaIniziale);
	}

	public void setVelocitaIniziale(float velocita) { 
		this.velocitaIniziale = velocita;
		this.velocitaAttuale = velocitaIniziale;
	}

	public void setAumentoVelocita(float aumento) {
		this.aumentoVelocita = aumento;
	}

}
