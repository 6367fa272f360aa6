/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.error;

import org.quatevia.runtime.CallRuntime;

/**
 * An error in the use of a type while the script runs.
 */
public class RuntimeError extends JayMoError {

	private static final long serialVersionUID = 1L;


	public RuntimeError(final CallRuntime cr, final String title, final String text) {
		super(cr, title, text);
	}

}
