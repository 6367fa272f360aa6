/*
 * Gives SQLite3 logins empty host, user and password, so only the database file path matters.
 */
package de.mn77.ext.db.login;

import java.io.File;

public class Login_SQLite3 extends DB_Login {

	public Login_SQLite3() {super("", "", "", "");}
	public Login_SQLite3(final String dbFile) {super("", "", "", dbFile);}
	public Login_SQLite3(final File dbFile) {super("", "", "", dbFile.getAbsolutePath());}

}
