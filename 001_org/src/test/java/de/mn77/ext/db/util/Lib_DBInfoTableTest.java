/*
 * Tests the dbinfo table helper on SQLite3 and MariaDB, then on an older table layout and on an
 * unsupported DBMS. identity builds a fresh table, checks the stored version and name, and takes
 * checkIdent through a match, a miss and a rename from an older ident. The MariaDB run needs a
 * server on localhost whose database, user and password are all "test".
 */
package de.mn77.ext.db.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.HSQLDB;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.sql.SQLite3;

import org.junit.jupiter.api.Test;

class Lib_DBInfoTableTest {

	static void identity(final A_SqlDB db) throws Exception {
		db.connect();
		// Dropping the table first means each run starts without a table left by an earlier run.
		db.exec("DROP TABLE IF EXISTS dbinfo");
		Lib_DBInfoTable.create(db, "shop");
		assertEquals("1", db.queryString("SELECT value FROM dbinfo WHERE keyid='version'"));
		assertTrue(Lib_DBInfoTable.checkIdent(db, "shop", null));
		// A different name fails when the list of old idents does not hold the stored name.
		assertFalse(Lib_DBInfoTable.checkIdent(db, "other", new String[]{"store"}));
		// An old ident matches and is replaced by the current one
		assertTrue(Lib_DBInfoTable.checkIdent(db, "store", new String[]{"old", "shop"}));
		assertEquals("store", db.queryString("SELECT value FROM dbinfo WHERE keyid='name'"));
		db.exec("DROP TABLE dbinfo");
		db.close();
	}

	@Test
	void sqlite3AndMariaDB() throws Exception {
		identity(new SQLite3());
		identity(new MariaDB("localhost", "test", "test", "test"));
	}

	@Test
	void oldColumnAndOtherDBMS() throws Exception {
		final SQLite3 db = new SQLite3();
		db.connect();
		// This table has the column ident instead of keyid. After checkIdent the name can be read
		// by keyid, so checkIdent carries the old layout over.
		db.exec("CREATE TABLE dbinfo (ident VARCHAR(16), value VARCHAR(256))");
		db.exec("INSERT INTO dbinfo VALUES ('name', 'shop')");
		assertTrue(Lib_DBInfoTable.checkIdent(db, "shop", null));
		assertEquals("shop", db.queryString("SELECT value FROM dbinfo WHERE keyid='name'"));
		db.close();

		final HSQLDB hsqldb = new HSQLDB();
		hsqldb.connect();
		// create is expected to refuse HSQLDB with a RuntimeException.
		assertThrows(RuntimeException.class, () -> Lib_DBInfoTable.create(hsqldb, "shop"));
		hsqldb.close();
	}

}
