/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.sys;

import org.quatevia.object.atom.A_Atomic;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * A Java object in the script.
 */
public class JMo_Java extends A_Atomic {

	private final Object value;


	public JMo_Java(final Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return this.value;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return "Java(" + this.value + ")";
	}

}
