/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.model;

import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * Holds one constructor argument until the type's init checks it.
 */
public class ArgCallBuffer {

	private final int  index;
	private final Call call;


	public ArgCallBuffer(final int index, final Call call) {
		this.index = index;
		this.call = call;
	}

	/**
	 * @return the argument, when it has one of the types
	 */
	public I_Object init(final CallRuntime cr, final I_Object obj, final Class<?>... types) {
		return cr.checkArg(obj, this.index, this.call.value, types);
	}

	public I_Object get() {
		return this.call.value;
	}

}
