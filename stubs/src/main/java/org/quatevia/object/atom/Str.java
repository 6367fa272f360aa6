/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

/**
 * The other name of JMo_Str; the runner makes texts of this type, so they pass both checks.
 */
public class Str extends JMo_Str {

	public Str(final String value) {
		super(value);
	}

}
