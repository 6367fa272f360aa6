/*
 * Checks how A_DB_BoxStack reports its boxes' errors, using a row with two NOT NULL text boxes and
 * one nullable number box that is filled step by step.
 */
package de.mn77.ext.db.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class A_DB_BoxStackTest {

	static class Row extends A_DB_BoxStack {
		final DBBox<String>  name = new DBBox<>(false);
		final DBBox<Integer> age  = new DBBox<>(true);
		final DBBox<String>  city = new DBBox<>(false);
	}


	@Test
	void errorAndValid() {
		final Row row = new Row();
		// name and city are both empty, but only name is reported, with its field name before the
		// message.
		assertEquals("name: Empty value for NOT NULL", row.getError());
		assertFalse(row.isValid());

		row.name.set("Anna");
		// An empty text counts as missing, just as null does.
		row.city.set("");
		assertEquals("city: Empty value for NOT NULL", row.getError());
		assertFalse(row.isValid());

		row.city.set("Bonn");
		assertNull(row.getError());
		assertTrue(row.isValid());
		// A stack without boxes is valid.
		assertTrue(new A_DB_BoxStack() {}.isValid());
	}

}
