/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.runtime;

import java.lang.reflect.Array;

import org.quatevia.error.RuntimeError;
import org.quatevia.model.App;
import org.quatevia.object.A_Object;
import org.quatevia.object.I_Object;

/**
 * One call of the script: its line, its method (null while a type is built) and its arguments.
 * The arg… methods check the count and the types, and raise an error that names the argument.
 */
public class CallRuntime {

	private final App        app;
	private final int        line;
	private final String     method;
	private final I_Object[] args;


	public CallRuntime(final App app, final int line, final String method, final I_Object... args) {
		this.app = app;
		this.line = line;
		this.method = method;
		this.args = args;
	}

	public App getApp() {
		return this.app;
	}

	public void argsNone() {
		this.iCount(null, 0, 0);
	}

	public I_Object[] args(final I_Object obj, final Class<?>... types) {
		this.iCount(obj, types.length, types.length);
		for(int i = 0; i < types.length; i++)
			this.checkArg(obj, i, this.args[i], types[i]);
		return this.args;
	}

	public I_Object arg(final I_Object obj, final Class<?> type) {
		return this.args(obj, type)[0];
	}

	public I_Object[] argsFlex(final I_Object obj, final int min, final int max) {
		this.iCount(obj, min, max);
		return this.args;
	}

	/**
	 * @param max 0 for no limit
	 */
	public I_Object[] argsVar(final I_Object obj, final int min, final int max) {
		this.iCount(obj, min, max == 0 ? Integer.MAX_VALUE : max);
		return this.args;
	}

	@SuppressWarnings("unchecked")
	public <T> T[] argsVar(final I_Object obj, final int min, final Class<T> type) {
		this.iCount(obj, min, Integer.MAX_VALUE);
		final T[] result = (T[])Array.newInstance(type, this.args.length);
		for(int i = 0; i < result.length; i++)
			result[i] = (T)this.checkArg(obj, i, this.args[i], type);
		return result;
	}

	public I_Object argType(final I_Object arg, final Class<?> type) {
		return this.argTypeExt(arg, type);
	}

	public I_Object argTypeExt(final I_Object arg, final Class<?>... types) {
		int index = this.args.length - 1;
		while(index >= 0 && this.args[index] != arg)
			index--;
		return this.checkArg(null, index, arg, types);
	}

	/**
	 * Reports on the script's output and goes on.
	 */
	public void warning(final String title, final String text) {
		this.app.out.println("Warning " + title + ": " + text + " (line " + this.line + ")");
	}

	/**
	 * @param index of the argument, or -1 when it is none of the call's arguments
	 * @param obj the called object, or null when not known
	 * @return the argument, when it has one of the types
	 */
	public I_Object checkArg(final I_Object obj, final int index, final I_Object arg, final Class<?>... types) {
		for(final Class<?> type : types)
			if(type.isInstance(arg)) return arg;
		final StringBuilder sb = new StringBuilder();
		if(index >= 0) sb.append("Argument ").append(index + 1).append(obj == null ? "" : " of " + this.iWhere(obj)).append(' ');
		sb.append("must be ");
		for(int i = 0; i < types.length; i++)
			sb.append(i == 0 ? "" : " or ").append(A_Object.typeName(types[i]));
		sb.append(", got ").append(arg.getTypeName());
		throw new RuntimeError(this, "Invalid argument", sb.toString());
	}

	private void iCount(final I_Object obj, final int min, final int max) {
		if(this.args.length < min || this.args.length > max) {
			final String need = min == max ? "" + min : max == Integer.MAX_VALUE ? "at least " + min : min + " to " + max;
			throw new RuntimeError(this, "Invalid argument count", this.iWhere(obj) + " needs " + need + ", got " + this.args.length);
		}
	}

	private String iWhere(final I_Object obj) {
		final String type = obj == null ? "" : obj.getTypeName();
		return this.method == null ? type + "()" : type + "." + this.method;
	}

}
