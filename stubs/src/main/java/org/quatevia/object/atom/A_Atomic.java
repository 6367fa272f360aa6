/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

import org.quatevia.model.ObjectCallResult;
import org.quatevia.object.A_Object;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * A plain value, which holds a Java value and has no methods.
 */
public abstract class A_Atomic extends A_Object {

	public abstract Object getValue();

	@Override
	protected ObjectCallResult callMethod(final CallRuntime cr, final String method) {
		return null;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return String.valueOf(this.getValue());
	}

}
