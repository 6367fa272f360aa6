/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.table;

/**
 * Rows of a fixed width.
 */
public interface I_Table<T> extends Iterable<T[]> {

	int size();

	T[] getRow(int index);

	@SuppressWarnings("unchecked")
	void add(T... row);

}
