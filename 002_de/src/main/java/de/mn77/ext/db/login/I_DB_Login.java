/*
 * Exposes the four values that A_SqlDB.connect passes on to the driver.
 */
package de.mn77.ext.db.login;

public interface I_DB_Login {

	public String getHost();

	public String getDB();

	public String getUser();

	public String getPass();

}
