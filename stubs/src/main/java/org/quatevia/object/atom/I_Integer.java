/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.atom;

/**
 * The other name of I_IntNumber.
 */
public interface I_Integer extends I_IntNumber {}
