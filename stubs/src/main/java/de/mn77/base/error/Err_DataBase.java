/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.error;

public class Err_DataBase extends Err_Runtime {

	private static final long serialVersionUID = 1L;


	public Err_DataBase(final Throwable cause) {
		super(cause);
	}

	public Err_DataBase(final String message, final Object... details) {
		super(message, details);
	}

}
