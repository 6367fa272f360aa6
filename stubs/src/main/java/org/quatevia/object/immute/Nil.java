/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.immute;

import org.quatevia.object.atom.A_Atomic;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

public final class Nil extends A_Atomic {

	public static final Nil NIL = new Nil();


	private Nil() {}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return "nil";
	}

}
