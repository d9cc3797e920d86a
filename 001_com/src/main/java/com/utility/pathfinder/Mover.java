package com.utility.pathfinder;

/**
 * The description of a class providing access to mobile entities
 * being considered for movement by the path finder. 
 *
 */
public interface Mover {

}
