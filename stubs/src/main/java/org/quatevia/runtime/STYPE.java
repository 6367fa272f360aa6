/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.runtime;

/**
 * How a value is printed: on its own, or inside a list, table or map.
 */
public enum STYPE {
	REGULAR,
	NESTED;
}
