/*
 * Carries MySQL logins; all four values must be given.
 */
package de.mn77.ext.db.login;

public class Login_MySQL extends DB_Login {

	public Login_MySQL(final String host, final String user, final String pass, final String db) {super(host, user, pass, db);}

}
