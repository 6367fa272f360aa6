/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.model;

import org.quatevia.object.I_Object;

/**
 * The result of a method call.
 */
public class ObjectCallResult {

	public final I_Object obj;


	public ObjectCallResult(final I_Object obj) {
		this.obj = obj;
	}

}
