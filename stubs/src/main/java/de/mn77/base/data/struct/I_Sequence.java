/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct;

public interface I_Sequence<T> extends I_Iterable<T> {


}
