/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.filter;

public class FilterString {

	public static String removeEmptyLines(final String s) {
		final StringBuilder sb = new StringBuilder();
		for(final String line : s.split("\\r?\\n"))
			if(!line.trim().isEmpty()) {
				if(sb.length() > 0) sb.append('\n');
				sb.append(line);
			}
		return sb.toString();
	}

}
