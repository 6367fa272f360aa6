/*
 * Gives HSQLDB defaults: empty host and password and user "sa". An empty db makes HSQLDB open an
 * in-memory database.
 */
package de.mn77.ext.db.login;

import de.mn77.base.sys.file.I_File;

public class Login_HSQLDB extends DB_Login {

	public Login_HSQLDB(final String host, final String user, final String pass, final String db) {super(host, user, pass, db);}
	public Login_HSQLDB() {this("", "sa", "", "");}
	public Login_HSQLDB(final String dbFile) {this("", "sa", "", dbFile);}
	public Login_HSQLDB(final I_File dbFile) {this(dbFile.getPathAbsolute());}

}
