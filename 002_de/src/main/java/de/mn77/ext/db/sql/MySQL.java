/*
 * Connects A_SqlDB to MySQL over a fixed port 3306 with UTF-8 requested in the URL. No database
 * creation is requested at connect.
 */
package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.Login_MySQL;

/**
 * MySQL - Database - Access Class
 * Description: See superclass
 */
public class MySQL extends A_SqlDB {

	public MySQL(final Login_MySQL login) {super(login.getHost(), login.getUser(), login.getPass(), login.getDB(), false);}

	public MySQL() {super("", "", "", "", false);}

	/**
	 * The argument order is host, db, user, pass, unlike Login_MySQL, which takes host, user,
	 * pass, db.
	 */
	public MySQL(final String host, final String db, final String user, final String pass) {
		super(host, user, pass, db, false);
	}

	@Override
	public DBMS getDBMS() {
		return DBMS.MYSQL;}


	@Override
	protected String jdbc(final String host, final String db) {
		return "jdbc:mysql://" + host + ":3306/" + db + "?useUnicode=true&characterEncoding=UTF-8";
	}


	@Override
	protected String driver() {
		return "com.mysql.jdbc.Driver";
	}

	@Override
	protected boolean canTitles() {
		return true;
	}

}
