/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.model;

import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * Holds all constructor arguments of a type that takes any number of them.
 */
public class VarArgsCallBuffer {

	private final Call[] calls;


	public VarArgsCallBuffer(final Call... calls) {
		this.calls = calls;
	}

	public I_Object[] init(final CallRuntime cr, final I_Object obj) {
		final I_Object[] result = new I_Object[this.calls.length];
		for(int i = 0; i < result.length; i++)
			result[i] = this.calls[i].value;
		return result;
	}

}
