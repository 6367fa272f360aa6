/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.error;

import de.mn77.base.sys.MOut;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Checks that throw when they fail, and factories for the errors they throw.
 */
public class Err {

	public static void ifNull(final Object o) {
		if(o == null) throw new Err_Runtime("Value is null");
	}

	public static void ifEmpty(final String s) {
		Err.ifNull(s);
		if(s.isEmpty()) throw new Err_Runtime("Value is empty");
	}

	public static void ifNot(final Object expected, final Object actual) {
		if(!expected.equals(actual)) throw new Err_Runtime("Invalid value", "expected " + expected, "got " + actual);
	}

	public static void ifOutOfBounds(final double min, final double max, final double value) {
		if(value < min || value > max) throw new Err_Runtime("Value out of bounds", min + " - " + max, value);
	}

	public static void ifTooSmall(final double min, final double value) {
		if(value < min) throw new Err_Runtime("Value too small", "min " + min, value);
	}

	public static void ifToSmall(final double min, final double value) {
		Err.ifTooSmall(min, value);
	}

	public static Err_Runtime invalid(final Object... details) {
		throw new Err_Runtime("Invalid", details);
	}

	public static Err_Runtime forbidden(final Object... details) {
		throw new Err_Runtime("Forbidden", details);
	}

	public static Err_Runtime impossible(final Object... details) {
		throw new Err_Runtime("Impossible", details);
	}

	public static Err_Runtime direct(final String message, final Object... details) {
		throw new Err_Runtime(message, details);
	}

	/**
	 * Throws the cause as the runtime error that matches it: database, file system or general.
	 */
	public static Err_Runtime wrap(final Throwable t, final Object... details) {
		final Object[] all = new Object[details.length + 1];
		System.arraycopy(details, 0, all, 0, details.length);
		all[details.length] = t;
		if(t instanceof SQLException) throw new Err_DataBase(t.getMessage(), all);
		if(t instanceof IOException) throw new Err_FileSys(t.getMessage(), all);
		throw new Err_Runtime(t.getMessage(), all);
	}

	public static Err_Runtime newRuntime(final String message, final Object... details) {
		return new Err_Runtime(message, details);
	}

	/**
	 * Prints the error and returns it (wrapped when it is checked) without throwing.
	 */
	public static RuntimeException show(final Throwable t, final Object... details) {
		MOut.error(t, details);
		return t instanceof RuntimeException ? (RuntimeException)t : new Err_Runtime(t.getMessage(), t);
	}

	public static void exit(final Throwable t) {
		MOut.error(t);
		System.exit(1);
	}

	static Throwable iCause(final Object[] details) {
		for(final Object o : details)
			if(o instanceof Throwable) return (Throwable)o;
		return null;
	}

}
