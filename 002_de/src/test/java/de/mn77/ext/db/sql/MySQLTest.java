package de.mn77.ext.db.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.mn77.ext.db.login.Login_MySQL;

import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB server that .ci/run starts: database, user and password "test" on localhost.
 */
class MySQLTest {

	@Test
	void mysqlAndMariaDB() throws Exception {
		final MySQL mysql = new MySQL("localhost", "test", "test", "test");
		mysql.connect();
		mysql.exec("DROP TABLE IF EXISTS t");
		SqlDBTest.jobs(mysql, new String[]{"id", "name"});

		final MariaDB maria = new MariaDB();
		maria.connect(new Login_MySQL("localhost", "test", "test", "test"));
		assertEquals(2, maria.query_int("SELECT COUNT(*) FROM t"));
		maria.exec("DROP TABLE t");
		maria.close();
	}

}
