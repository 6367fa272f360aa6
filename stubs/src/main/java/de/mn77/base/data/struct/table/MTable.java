/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.table;

/**
 * A table of texts.
 */
public class MTable extends ArrayTable<String> {

	public MTable(final int width) {
		super(width);
	}

}
