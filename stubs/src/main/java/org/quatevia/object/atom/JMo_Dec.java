/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

import java.math.BigDecimal;

import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * A decimal number, exact in base 10.
 */
public class JMo_Dec extends A_Atomic {

	private final BigDecimal value;


	public static JMo_Dec valueOf(final CallRuntime cr, final double value) {
		return new JMo_Dec(BigDecimal.valueOf(value));
	}

	public JMo_Dec(final BigDecimal value) {
		this.value = value;
	}

	@Override
	public BigDecimal getValue() {
		return this.value;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return this.value.toPlainString();
	}

}
