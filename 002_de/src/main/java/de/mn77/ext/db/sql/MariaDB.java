package de.mn77.ext.db.sql;

import de.mn77.ext.db.login.Login_MySQL;

/**
 * MariaDB - Database - Access Class
 * Description: See superclass
 */
public class MariaDB extends MySQL {

	public MariaDB(final Login_MySQL login) {super(login);}

	public MariaDB() {super();}

	/**
	 * The argument order here is host, db, user, pass.
	 */
	public MariaDB(final String host, final String db, final String user, final String pass) {
		super(host, db, user, pass);
	}


	@Override
	protected String jdbc(final String host, final String db) {
		// The port is fixed at 3306, so host must not include a port.
		return "jdbc:mariadb://" + host + ":3306/" + db;
	}


	@Override
	protected String driver() {
		return "org.mariadb.jdbc.Driver";
	}

}
