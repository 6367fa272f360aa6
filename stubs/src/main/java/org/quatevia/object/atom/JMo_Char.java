/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

public class JMo_Char extends A_Atomic {

	private final char value;


	public JMo_Char(final char value) {
		this.value = value;
	}

	@Override
	public Character getValue() {
		return this.value;
	}

	public char rawChar(final CallRuntime cr) {
		return this.value;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return type == STYPE.NESTED ? "'" + this.value + "'" : String.valueOf(this.value);
	}

}
