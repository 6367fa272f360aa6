/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

public class JMo_Double extends A_Atomic {

	private final double value;


	public JMo_Double(final double value) {
		this.value = value;
	}

	@Override
	public Double getValue() {
		return this.value;
	}

}
