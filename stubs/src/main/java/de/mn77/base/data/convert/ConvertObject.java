/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.convert;

import java.util.Arrays;

public class ConvertObject {

	/**
	 * The object as text, with its type in front, like "Integer: 5".
	 */
	public static String toStringIdent(final Object o) {
		if(o == null) return "null";
		final String text = o instanceof Object[] ? Arrays.toString((Object[])o) : o.toString();
		return o.getClass().getSimpleName() + ": " + text;
	}

}
