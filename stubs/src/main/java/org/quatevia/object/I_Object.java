/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object;

import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * A value or object of the script.
 */
public interface I_Object {

	/**
	 * Runs once, after the host built the object from its constructor's arguments.
	 */
	void init(CallRuntime cr);

	/**
	 * Calls a method of the script; an unknown method is an error.
	 */
	I_Object call(CallRuntime cr, String method);

	String getTypeName();

	String toString(CallRuntime cr, STYPE type);

}
