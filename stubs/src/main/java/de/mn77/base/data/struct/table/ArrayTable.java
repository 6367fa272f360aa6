/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.table;

import de.mn77.base.error.Err;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayTable<T> implements I_Table<T> {

	private final int             width;
	private final ArrayList<T[]> rows = new ArrayList<>();


	public ArrayTable(final int width) {
		this.width = width;
	}

	@Override
	public int size() {
		return this.rows.size();
	}

	@Override
	public T[] getRow(final int index) {
		return this.rows.get(index);
	}

	@Override
	@SafeVarargs
	public final void add(final T... row) {
		Err.ifNot(this.width, row.length);
		this.rows.add(row);
	}

	public void addRow(final T[] row) {
		this.add(row);
	}

	@Override
	public Iterator<T[]> iterator() {
		return this.rows.iterator();
	}

}
