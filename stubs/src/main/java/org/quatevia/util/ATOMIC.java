/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.util;

/**
 * The kinds of plain values.
 */
public enum ATOMIC {
	BOOL,
	INT,
	LONG,
	DEC,
	DOUBLE,
	STR;
}
