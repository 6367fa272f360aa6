/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.sys;

import java.util.Arrays;

/**
 * Messages for the developer, on standard error.
 */
public class MOut {

	public static void debug(final Object... o) {
		System.err.println("DEBUG " + Arrays.toString(o));
	}

	public static void dev(final Object... o) {
		System.err.println("DEV " + Arrays.toString(o));
	}

	public static void temp(final Object... o) {
		System.err.println("TEMP " + Arrays.toString(o));
	}

	public static void error(final Throwable t, final Object... o) {
		System.err.println("ERROR " + t + (o.length == 0 ? "" : " " + Arrays.toString(o)));
	}

}
