/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.constant.position;

public enum POSITION implements POSITION_H {
	LEFT,
	CENTER,
	RIGHT;
}
