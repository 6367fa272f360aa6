/*
 * Names the database systems that the access classes in this package report through getDBMS.
 */
package de.mn77.ext.db.constant;

public enum DBMS {
	HSQLDB,
	FIREBIRD,
	MYSQL,
	SQLITE3;
}
