/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

import org.quatevia.runtime.CallRuntime;

public interface I_IntNumber {

	int getIntValue(CallRuntime cr);

}
