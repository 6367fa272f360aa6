/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object;

import org.quatevia.error.RuntimeError;
import org.quatevia.model.ObjectCallResult;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

public abstract class A_Object implements I_Object {

	public static ObjectCallResult stdResult(final I_Object obj) {
		return new ObjectCallResult(obj);
	}

	/**
	 * The type name without the prefixes JMo_, A_ and I_: "JMo_SQLite3" gives "SQLite3".
	 */
	public static String typeName(final Class<?> type) {
		return type.getSimpleName().replaceFirst("^(JMo_|A_|I_)", "");
	}


	@Override
	public void init(final CallRuntime cr) {}

	@Override
	public final I_Object call(final CallRuntime cr, final String method) {
		final ObjectCallResult result = this.callMethod(cr, method);
		if(result == null) throw new RuntimeError(cr, "Unknown method", this.getTypeName() + "." + method);
		return result.obj;
	}

	@Override
	public String getTypeName() {
		return A_Object.typeName(this.getClass());
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return this.getTypeName();
	}

	@Override
	public String toString() {
		return this.toString(null, STYPE.REGULAR);
	}

	/**
	 * @return null, when the type has no such method
	 */
	protected abstract ObjectCallResult callMethod(CallRuntime cr, String method);

}
