package de.mn77.ext.db.container;

import de.mn77.base.data.container.Box;

/**
 * Holds the value of one column; a NOT NULL column must not stay empty.
 */
public class DBBox<T> extends Box<T> {

	private final boolean nullable;


	public DBBox(final boolean nullable) {
		super(null);
		this.nullable = nullable;
	}

	/**
	 * Null and an empty text count as empty.
	 */
	public String getError() {
		final T value = this.get();
		if(!this.nullable && (value == null || value.toString().isEmpty()))
			return "Empty value for NOT NULL";
		return null;
	}

	public boolean gGueltig() {
		return this.getError() == null;
	}

}
