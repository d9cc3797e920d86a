/*
 * Holds a float x,y position on the cartesian tile grid and converts between grid and isometric
 * screen coordinates. Equality and distance can be checked against another Coordinate or a
 * pathfinder Step. Comparisons with a Coordinate use the exact floats, while comparisons with a
 * Step go through the rounded integer getters. The static iso and cart methods map between grid
 * and screen space using the tile width and height from Costanti.
 */
package com.galvevio.helper.negozio;

import com.galvevio.Costanti;
import com.utility.pathfinder.Step;

public class Coordinate{

	public float x;
	public float y;

	public Coordinate(float x, float y){
		this.x = x;
		this.y = y;
	}

	public Coordinate(Coordinate pos){
		this.x = pos.x;
		this.y = pos.y;
	}

	public Coordinate(Step pos){
		this.x = pos.getX();
		this.y = pos.getY();
	}

	public boolean uguali(float x, float y){
		return this.x == x && this.y == y;		
	}

	public boolean uguali(Coordinate c){
		return c != null && this.x == c.x && this.y == c.y;
	}

	/**
	 * Both sides are rounded with Math.round before comparing, so a position of 2.4,3.6 equals a
	 * Step at 2,4.
	 */
	public boolean uguali(Step c){
		return this.getX() == c.getX() && this.getY() == c.getY();
	}

	public int getX(){
		return Math.round(x);
	}

	public int getY(){
		return Math.round(y);
	}

	/**
	 * Plain Euclidean distance on the unrounded floats: from 0,0 to 3,4 it is 5.
	 */
	public float distanza(Coordinate posizione) {
		return (float)Math.sqrt((posizione.x-this.x)*(posizione.x-this.x) + (posizione.y-this.y)*(posizione.y-this.y));
	}
	
	public float distanza(Step posizione) {
		return (float)Math.sqrt((posizione.getX()-this.x)*(posizione.getX()-this.x) + (posizione.getY()-this.y)*(posizione.getY()-this.y));
	}

	public static float isoX(Coordinate posizione){
		// Grid origin 0,0 maps to screen point 180,480, and each step in x or y shifts the point
		// by half a tile width horizontally.
		return 180 + Costanti.lunghezzaTile * posizione.x/2 - Costanti.lunghezzaTile * posizione.y/2;
	}

	public static float isoY(Coordinate posizione){
		return 480 - Costanti.altezzaTile * posizione.x/2 - Costanti.altezzaTile * posizione.y/2;
	}

	public static float isoX(float cartX, float cartY){
		return 180 + Costanti.lunghezzaTile * cartX/2 - Costanti.lunghezzaTile * cartY/2;
	}

	public static float isoY(float cartX, float cartY){
		return 480 - Costanti.altezzaTile * cartX/2 - Costanti.altezzaTile * cartY/2;
	}

	public static float cartX(float isoX, float isoY){
		return +isoX/Costanti.lunghezzaTile - isoY/Costanti.altezzaTile + 1920/(Costanti.altezzaTile*4) + 360/(Costanti.lunghezzaTile*2) - 3.75f;
	}

	public static float cartY(float isoX, float isoY){
		return -isoX/Costanti.lunghezzaTile - isoY/Costanti.altezzaTile - 360/(Costanti.lunghezzaTile*2) + 1920/(Costanti.altezzaTile*4) + 6.75f;
	}

	@Override
	public String toString(){
		return x + " " + y;
	}

	public void print(){
		System.out.println(x + " " + y); 
	}
}
