/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

import org.quatevia.runtime.CallRuntime;

public class JMo_Int extends A_IntNumber {

	private final int value;


	public JMo_Int(final int value) {
		this.value = value;
	}

	@Override
	public Integer getValue() {
		return this.value;
	}

	public int rawInt(final CallRuntime cr) {
		return this.value;
	}

	@Override
	public int getIntValue(final CallRuntime cr) {
		return this.value;
	}

}
