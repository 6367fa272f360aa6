/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.error;

import org.quatevia.runtime.CallRuntime;

/**
 * An error from a library or the system outside the script.
 */
public class ExternalError extends JayMoError {

	private static final long serialVersionUID = 1L;


	public ExternalError(final CallRuntime cr, final String title, final String text) {
		super(cr, title, text);
	}

}
