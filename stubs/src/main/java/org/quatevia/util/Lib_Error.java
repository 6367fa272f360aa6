/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.util;

import org.quatevia.error.RuntimeError;
import org.quatevia.runtime.CallRuntime;

public class Lib_Error {

	public static void ifTooSmall(final CallRuntime cr, final int min, final int value) {
		if(value < min) throw new RuntimeError(cr, "Value too small", "Got " + value + ", minimum is " + min);
	}

}
