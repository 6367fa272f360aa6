/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.error;

import org.quatevia.runtime.CallRuntime;

/**
 * A script error with a title and a text.
 */
public class JayMoError extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private final String title, text;


	public JayMoError(final CallRuntime cr, final String title, final String text) {
		super(title + ": " + text);
		this.title = title;
		this.text = text;
	}

	public String getTitle() {
		return this.title;
	}

	public String getText() {
		return this.text;
	}

}
