/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.constant.position;

/**
 * The horizontal positions; they are the same objects as in POSITION.
 */
public interface POSITION_H {

	POSITION_H LEFT   = POSITION.LEFT;
	POSITION_H CENTER = POSITION.CENTER;
	POSITION_H RIGHT  = POSITION.RIGHT;

}
