/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

public abstract class A_IntNumber extends A_Atomic implements I_Integer {}
