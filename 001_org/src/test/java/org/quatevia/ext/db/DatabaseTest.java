/*
 * Runs one script through the database bindings for SQLite3, for HSqlDB in memory and in a file,
 * and for MySQL, and compares the whole printed output with one expected text. jobs covers opening
 * twice, creating and filling a table, each typed read of a query result, and calls after close.
 * The titles argument supplies the table's heading line, because SQLite3 prints no column titles
 * and the others print them in their own letter case. The other tests cover the older getter
 * names, the rule that a result can be read only once, and argument checks.
 */
package org.quatevia.ext.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quatevia.ext.Script;

class DatabaseTest {

	/** Runs the jobs on db = type; titles is the first line of a table, if the DBMS gives titles. */
	static void jobs(final String type, final String titles) {
		// %s takes the titles line. Warnings and errors carry script line numbers, so adding a
		// script line shifts them. The last error ends the run with status 1.
		assertEquals("""
			Warning Database-Error: Database is already open. (line 3)
			1
			1
			%s1 | "one"
			2 | "two"
			[2, "two"]
			two
			2
			true
			two
			2
			2.5
			2.5
			nil
			Warning Database-Error: Database not open or already closed. (line 19)
			Error Database-Connection-Error: Please open connection first! (line 20)
			exit 1""".formatted(titles), Script.run(
			"db = " + type,
			"_ = db.open",
			"_ = db.connect",
			"_ = db.exec(\"CREATE TABLE t (id INTEGER, name VARCHAR(9), price DECIMAL(5,2), ok BOOLEAN)\")",
			"db.update(\"INSERT INTO t VALUES (1, 'one', 1.5, true)\")",
			"db.update(\"INSERT INTO t VALUES (2, 'two', 2.5, false)\")",
			"db.query(\"SELECT id, name FROM t ORDER BY id\").table",
			"db.query(\"SELECT id, name FROM t WHERE id=2\").list",
			"db.query(\"SELECT name FROM t WHERE id=2\").object",
			"db.query(\"SELECT id FROM t WHERE id=2\").int",
			"db.query(\"SELECT ok FROM t WHERE id=1\").bool",
			"db.query(\"SELECT id, name FROM t WHERE id=2\").str(2)",
			"db.query(\"SELECT id FROM t WHERE id=2\").long(\"id\")",
			"db.query(\"SELECT price FROM t WHERE id=2\").dec(\"price\")",
			"db.query(\"SELECT price FROM t WHERE id=2\").double(1)",
			"db.query(\"SELECT id FROM t WHERE id=9\")",
			"_ = db.exec(\"DROP TABLE t\")",
			"_ = db.close",
			"_ = db.close",
			"_ = db.exec(\"SELECT 1\")"));
	}

	@Test
	void sqlite3() {
		// No titles here, so the table output starts with its first row.
		jobs("SQLite3", "");
	}

	@Test
	void hsqldb(@TempDir final Path dir) {
		jobs("HSqlDB", "ID | NAME\n");
		// The second run keeps its database in a file inside the temporary directory.
		jobs("HSqlDB(\"" + dir.resolve("h") + "\")", "ID | NAME\n");
	}

	@Test
	void mysql() {
		// Drops the table left by an earlier run first, because the MySQL database keeps it
		// between runs.
		Script.run("MySQL(\"localhost\", \"test\", \"test\", \"test\").open.exec(\"DROP TABLE IF EXISTS t\")");
		jobs("MySQL(\"localhost\", \"test\", \"test\", \"test\")", "id | name\n");
	}

	@Test
	void resultOlderNamesAndSingleRead() {
		final String table = "db = SQLite3.open.exec(\"CREATE TABLE t (id INTEGER, name TEXT)\").exec(\"INSERT INTO t VALUES (1, 'one')\")";
		assertEquals("""
			1 | "one"
			[1, "one"]
			one
			1
			1
			1.0
			true
			one
			one
			Error Database-Read-Error: Unfortunately you can only read once from this result. (line 13)
			exit 1""", Script.run(table,
			"db.query(\"SELECT * FROM t\").getTable",
			"db.query(\"SELECT * FROM t\").getRow",
			"db.query(\"SELECT name FROM t\").getObject",
			"db.query(\"SELECT id FROM t\").getInt",
			"db.query(\"SELECT id FROM t\").getLong",
			"db.query(\"SELECT id FROM t\").getDec",
			"db.query(\"SELECT id FROM t\").getBool",
			"db.query(\"SELECT name FROM t\").getStr",
			"db.query(\"SELECT name FROM t\").getString",
			"r = db.query(\"SELECT id FROM t\")",
			"_ = r.table",
			"r.int"));
	}

	@Test
	void argumentsBeforeConnection() {
		// The argument is checked first, then whether the database is open
		assertEquals("Error Invalid argument: Argument 1 of SQLite3.exec must be Str, got Int (line 1)\nexit 1", Script.run("SQLite3.exec(1)"));
		assertEquals("Error Invalid argument: Argument 1 must be Integer or Str, got Bool (line 2)\nexit 1",
			Script.run("db = SQLite3.open", "db.query(\"SELECT 1\").int(true)"));
		// connect fails for a path under /proc; only the start of the message and its quoted
		// user@path ending are compared.
		final String connect = Script.run("HSqlDB(\"/proc/none/x\").open");
		assertTrue(connect.startsWith("Error Database connect error!: ") && connect.endsWith("'sa@/proc/none/x' (line 1)\nexit 1"), connect);
	}

}
