/*
 * A single callback with no arguments, for reacting to a click.
 */
package com.galvevio.ui.generale;

public interface ListenerClick {
	public void onClick();
}
