/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.table;

public class ArrayTitleTable<T> extends ArrayTable<T> {

	private String[] titles = null;


	public ArrayTitleTable(final int width) {
		super(width);
	}

	public void setTitles(final String... titles) {
		this.titles = titles;
	}

	/**
	 * null while no titles are set.
	 */
	public String[] getTitles() {
		return this.titles;
	}

}
