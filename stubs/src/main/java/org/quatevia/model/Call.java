/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.model;

import org.quatevia.object.I_Object;

/**
 * One argument of a call, already evaluated by the runner.
 */
public class Call {

	final I_Object value;


	public Call(final I_Object value) {
		this.value = value;
	}

}
