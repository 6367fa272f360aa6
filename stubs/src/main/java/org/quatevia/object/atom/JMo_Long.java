/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

import org.quatevia.error.RuntimeError;
import org.quatevia.runtime.CallRuntime;

public class JMo_Long extends A_IntNumber {

	private final long value;


	public JMo_Long(final long value) {
		this.value = value;
	}

	@Override
	public Long getValue() {
		return this.value;
	}

	@Override
	public int getIntValue(final CallRuntime cr) {
		if(this.value != (int)this.value) throw new RuntimeError(cr, "Value out of bounds", "Not an Int: " + this.value);
		return (int)this.value;
	}

}
