/*
 * Connects A_SqlDB to SQLite through a file path, or to an in-memory database when no path is
 * given. Host, user and password are always empty.
 */
package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.Login_SQLite3;

import java.io.File;

public class SQLite3 extends A_SqlDB {

	public SQLite3(final Login_SQLite3 login) {super(login.getHost(), login.getUser(), login.getPass(), login.getDB(), false);}

	public SQLite3() {super("", "", "", "", false);}

	public SQLite3(final String file) {super("", "", "", file, false);}

	/**
	 * Stores the absolute path, so a relative File resolves against the current working directory
	 * at construction time.
	 */
	public SQLite3(final File file) {super("", "", "", file.getAbsolutePath(), false);}


	@Override
	public DBMS getDBMS() {
		return DBMS.SQLITE3;}


	@Override
	protected String jdbc(final String host, final String db) {
		// An empty or null db selects ":memory:"; otherwise the path goes straight after
		// "jdbc:sqlite:".
		if(db == null || db.length() == 0)
			return "jdbc:sqlite::memory:";
		else
			return "jdbc:sqlite:" + db;
	}


	@Override
	protected String driver() {
		return "org.sqlite.JDBC";}

	@Override
	protected boolean canTitles() {
		return true;
	}

}
