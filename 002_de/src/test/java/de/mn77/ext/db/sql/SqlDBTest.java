/*
 * Runs one shared set of database jobs on HSQLDB and SQLite3, each in memory and in a file, and
 * checks through a second connection that the file still holds the data. jobs expects a connected
 * database. It creates and fills table t, tries every query helper, rolls back and commits, and
 * closes the database, so each call leaves the database closed. errors covers use before connect,
 * bad statements and a failed server connect.
 */
package de.mn77.ext.db.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.ArrayTitleTable;
import de.mn77.ext.db.login.Login_HSQLDB;
import de.mn77.ext.db.login.Login_SQLite3;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlDBTest {

	@TempDir
	Path dir;


	/** Runs every job on a connected database and closes it; titles says what queryTitleTable gives. */
	static void jobs(final A_SqlDB db, final String[] titles) throws Exception {
		// Connecting again while open is expected to fail; this also proves the caller has
		// connected.
		assertThrows(RuntimeException.class, db::connect);
		db.exec("CREATE TABLE t (id INTEGER, name VARCHAR(20), price DOUBLE, ok BOOLEAN)");
		assertEquals(1, db.update("INSERT INTO t VALUES (1, 'one', 1.5, true)"));
		assertEquals(1, db.update("INSERT INTO t VALUES (2, 'two', 2.5, false)"));
		// Row 3 gets only an id, so its name, price and ok are NULL, which later checks rely on.
		assertEquals(1, db.update("INSERT INTO t (id) VALUES (3)"));
		// getUpdateCount gives the count of the latest update, the insert of row 3.
		assertEquals(1, db.getUpdateCount());
		assertEquals(1, db.update("UPDATE t SET name='One' WHERE id=1"));

		final ResultSet rs = db.query("SELECT name FROM t WHERE id=2");
		assertEquals("two", rs.getString(1));
		// A query that finds no row gives null. For a found row the result set already stands on
		// it, since getString(1) reads without next.
		assertNull(db.query("SELECT name FROM t WHERE id=9"));
		assertEquals("One", db.queryString("SELECT name FROM t WHERE id=1"));
		// A NULL value and a missing row both come back as null from the boxed helpers.
		assertNull(db.queryString("SELECT name FROM t WHERE id=3"));
		assertEquals(2, db.queryInteger("SELECT id FROM t WHERE name='two'"));
		assertNull(db.queryInteger("SELECT id FROM t WHERE id=9"));
		// COUNT(*) comes back as a number type chosen by the driver, so only its int value is
		// compared.
		assertEquals(3, ((Number)db.queryObject("SELECT COUNT(*) FROM t")).intValue());
		assertEquals(2, db.query_int("SELECT id FROM t WHERE id=2"));
		assertEquals(2L, db.query_long("SELECT id FROM t WHERE id=2"));
		assertEquals(2.5, db.query_double("SELECT price FROM t WHERE id=2"));
		assertEquals(1.5f, db.query_float("SELECT price FROM t WHERE id=1"));
		assertTrue(db.query_boolean("SELECT ok FROM t WHERE id=1"));
		// Row 3 has a NULL name and counts as empty, so a NULL value is treated like no value.
		assertTrue(db.queryEmpty("SELECT name FROM t WHERE id=3"));
		assertFalse(db.queryEmpty("SELECT name FROM t WHERE id=1"));
		// queryRow gives each column as text, and an empty list when no row matches.
		assertEquals(List.of("2", "two"), db.queryRow("SELECT id, name FROM t WHERE id=2"));
		assertEquals(List.of(), db.queryRow("SELECT id FROM t WHERE id=9"));
		// Only the first column is collected: name, while id only orders the rows.
		assertEquals(List.of("One", "two"), db.queryColumn("SELECT name, id FROM t WHERE id<3 ORDER BY id"));
		assertEquals(List.of(1, 2, 3), db.queryColumnInteger("SELECT id FROM t ORDER BY id"));

		// A value is required: no row or a NULL value is an error
		assertThrows(RuntimeException.class, () -> db.query_int("SELECT id FROM t WHERE id=9"));
		// Row 3 has a NULL price, so a row that exists still fails here.
		assertThrows(RuntimeException.class, () -> db.query_double("SELECT price FROM t WHERE id=3"));

		final ArrayTable<String> table = db.queryTable("SELECT id, name FROM t ORDER BY id");
		assertEquals(3, table.size());
		// Rows count from 0, so row 1 is id 2, and the NULL name of id 3 stays null in the table.
		assertArrayEquals(new String[]{"2", "two"}, table.getRow(1));
		assertArrayEquals(new String[]{"3", null}, table.getRow(2));
		final ArrayTitleTable<String> titled = db.queryTitleTable("SELECT id, name FROM t ORDER BY id");
		assertEquals(3, titled.size());
		// Title case follows the DBMS: HSQLDB gives upper case, and SQLite3 keeps the names as
		// written.
		assertArrayEquals(titles, titled.getTitles());

		db.autoCommit(false);
		db.update("DELETE FROM t WHERE id=3");
		// The delete inside the open transaction is undone, so all three rows remain.
		db.rollback();
		assertEquals(3, db.query_int("SELECT COUNT(*) FROM t"));
		db.update("DELETE FROM t WHERE id=3");
		db.commit();
		db.autoCommit(true);
		// After commit the second delete stands and two rows remain.
		assertEquals(2, db.query_int("SELECT COUNT(*) FROM t"));

		db.close();
		// After close, every query fails.
		assertThrows(RuntimeException.class, () -> db.query("SELECT 1"));
	}

	@Test
	void hsqldb() throws Exception {
		final HSQLDB mem = new HSQLDB();
		mem.connect();
		jobs(mem, new String[]{"ID", "NAME"});

		final String file = this.dir.resolve("h").toString();
		// The file database is opened a second time through a login object, which must see the two
		// rows that jobs left behind.
		final HSQLDB first = new HSQLDB(file);
		first.connect();
		jobs(first, new String[]{"ID", "NAME"});
		final HSQLDB second = new HSQLDB();
		second.connect(new Login_HSQLDB(file));
		assertEquals(2, second.query_int("SELECT COUNT(*) FROM t"));
		second.close();
	}

	@Test
	void sqlite3() throws Exception {
		final SQLite3 mem = new SQLite3();
		mem.connect();
		jobs(mem, new String[]{"id", "name"});

		final String file = this.dir.resolve("s.db").toString();
		final SQLite3 first = new SQLite3(file);
		first.connect();
		jobs(first, new String[]{"id", "name"});
		final SQLite3 second = new SQLite3();
		second.connect(new Login_SQLite3(file));
		assertEquals(2, second.query_int("SELECT COUNT(*) FROM t"));
		second.close();
	}

	@Test
	void errors() throws Exception {
		final SQLite3 db = new SQLite3();
		assertThrows(RuntimeException.class, () -> db.queryString("SELECT 1"));
		assertThrows(RuntimeException.class, () -> db.exec("SELECT 1"));
		db.connect();
		// A bad statement in exec is an error, in queryTable it gives null
		assertThrows(RuntimeException.class, () -> db.exec("NONSENSE"));
		// A failing statement gives null here, while exec throws for one.
		assertNull(db.queryTable("SELECT x FROM none"));
		db.close();
		// A failed connect names the database and can be tried again
		final HSQLDB server = new HSQLDB("127.0.0.1:1", "nodb", "sa", "");
		final Exception e = assertThrows(Exception.class, server::connect);
		// The message ends with the user, the host with its port, and the database name in quotes.
		assertTrue(e.getMessage().endsWith("'sa@127.0.0.1:1:nodb'"), e.getMessage());
		assertThrows(Exception.class, server::connect);
	}

}
