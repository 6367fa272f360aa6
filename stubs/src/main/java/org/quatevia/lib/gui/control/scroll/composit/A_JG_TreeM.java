/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.lib.gui.control.scroll.composit;

import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * The methods of a tree; it holds none of its own.
 */
public abstract class A_JG_TreeM {

	/**
	 * @return null, the method is none of a tree's
	 */
	public I_Object call(final CallRuntime cr, final String method, final I_Object obj) {
		return null;
	}

}
