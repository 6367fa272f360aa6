/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

public final class Bool extends A_Atomic {

	public static final Bool TRUE  = new Bool(true);
	public static final Bool FALSE = new Bool(false);

	private final boolean value;


	private Bool(final boolean value) {
		this.value = value;
	}

	@Override
	public Boolean getValue() {
		return this.value;
	}

}
