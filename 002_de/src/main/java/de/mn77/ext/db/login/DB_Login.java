/*
 * Holds the four connection values that the database access classes read when they connect.
 */
package de.mn77.ext.db.login;

public class DB_Login implements I_DB_Login {

	public final String user, db, host, pass;


	/**
	 * The parameter order is host, user, pass, db, while the stored fields are listed in a
	 * different order.
	 */
	public DB_Login(final String host, final String user, final String pass, final String db) {
		this.host = host;
		this.db = db;
		this.user = user;
		this.pass = pass;
	}


	@Override
	public String getHost() {
		return this.host;
	}

	@Override
	public String getDB() {
		return this.db;
	}

	@Override
	public String getUser() {
		return this.user;
	}

	@Override
	public String getPass() {
		return this.pass;
	}

}
