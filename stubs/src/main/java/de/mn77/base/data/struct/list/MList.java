/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.list;

import java.util.ArrayList;

public class MList<T> extends ArrayList<T> implements I_List<T> {

	private static final long serialVersionUID = 1L;

}
