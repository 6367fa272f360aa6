/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.error;

import java.util.Arrays;

/**
 * Runtime error with a message and the details it was raised with.
 */
public class Err_Runtime extends RuntimeException implements I_ErrorDetails {

	private static final long serialVersionUID = 1L;
	private final Object[] details;


	public Err_Runtime(final Throwable cause) {
		this(cause.getMessage(), cause);
	}

	public Err_Runtime(final String message, final Object... details) {
		super(message + (details.length == 0 ? "" : " " + Arrays.toString(details)), Err.iCause(details));
		this.details = details;
	}

	@Override
	public Object[] getDetails() {
		return this.details;
	}

}
