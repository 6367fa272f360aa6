/*
 * Connects A_SqlDB to HyperSQL. It picks an in-memory, server or file URL from whether db and host
 * are empty. The default user is "sa" with an empty password.
 */
package de.mn77.ext.db.sql;

import de.mn77.base.sys.file.I_File;
import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.Login_HSQLDB;

/**
 * HyperSQL - Database - Access Class
 */
public class HSQLDB extends A_SqlDB {

	public HSQLDB(final Login_HSQLDB login) {super(login.getHost(), login.getUser(), login.getPass(), login.getDB(), false);}

	public HSQLDB() {
		super("", "sa", "", "", false);
	}

	public HSQLDB(final String datei) {
		super("", "sa", "", datei, false);
	}

	public HSQLDB(final I_File datei) {
		super("", "sa", "", datei.getPathAbsolute(), false);
	}

	/**
	 * The argument order is host, db, user, pass, unlike Login_HSQLDB, which takes host, user,
	 * pass, db.
	 */
	public HSQLDB(final String host, final String db, final String user, final String pass) {
		super(host, user, pass, db, false);
	}

	@Override
	public DBMS getDBMS() {
		return DBMS.HSQLDB;}


	@Override
	protected String jdbc(final String host, final String db) {
		if(db == null || db.length() == 0)
			return "jdbc:hsqldb:mem:memdb";
		if(host != null && host.length() > 0)
			return "jdbc:hsqldb:hsql://" + host + "/" + db + ";shutdown=true";
		else
			return "jdbc:hsqldb:file:" + db + ";shutdown=true";
	}


	@Override
	protected String driver() {
		return "org.hsqldb.jdbcDriver";
	}

	@Override
	protected boolean canTitles() {
		return true;
	}

}
