/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

public class JMo_Str extends A_Atomic {

	private final String value;


	public JMo_Str(final String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public String rawString() {
		return this.value;
	}

	/**
	 * Inside a list or map the text stands in quotes.
	 */
	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return type == STYPE.NESTED ? '"' + this.value + '"' : this.value;
	}

}
