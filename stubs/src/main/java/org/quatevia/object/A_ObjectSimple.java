/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object;

import org.quatevia.model.ObjectCallResult;
import org.quatevia.runtime.CallRuntime;

public abstract class A_ObjectSimple extends A_Object {

	@Override
	protected ObjectCallResult callMethod(final CallRuntime cr, final String method) {
		final I_Object result = this.call3(cr, method);
		return result == null ? null : A_Object.stdResult(result);
	}

	/**
	 * @return null, when the type has no such method
	 */
	protected abstract I_Object call3(CallRuntime cr, String method);

}
