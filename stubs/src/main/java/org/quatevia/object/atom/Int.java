/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

/**
 * The other name of JMo_Int; the runner makes integers of this type, so they pass both checks.
 */
public class Int extends JMo_Int {

	public Int(final int value) {
		super(value);
	}

}
