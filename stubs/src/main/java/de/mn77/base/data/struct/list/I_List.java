/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.list;

import de.mn77.base.data.struct.I_Sequence;

public interface I_List<T> extends I_Sequence<T> {

	boolean add(T value);

}
