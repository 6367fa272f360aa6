/*
 * Manages a small key/value table named dbinfo that records which application owns a database.
 * create builds the table in the MariaDB or SQLite3 dialect and stores the name and version rows;
 * checkIdent first renames legacy key columns, then compares the stored name with the expected one
 * and accepts listed older names by rewriting them.
 */
package de.mn77.ext.db.util;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_DataBase;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.sql.SQLite3;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Lib_DBInfoTable {

	public static boolean checkIdent( final A_SqlDB db, final String dbIdent, final String[] dbIdentOld ) throws Err_DataBase {
		// Migrate an old column name 'key' to 'keyid'
		try {
			// The probe query fails when the old column is missing, and the catch below swallows
			// that, so the rename runs only where the column exists.
			db.queryString( "SELECT key FROM dbinfo" );
			db.exec( "ALTER TABLE dbinfo RENAME COLUMN key TO keyid" );
			MOut.dev( "dbinfo updated" );
		}
		catch( final Throwable e ) {};
		// Migrate an old column name 'ident' to 'keyid'
		try {
			db.queryString( "SELECT ident FROM dbinfo" );
			db.exec( "ALTER TABLE dbinfo RENAME COLUMN ident TO keyid" );
			MOut.dev( "dbinfo updated" );
		}
		catch( final Throwable e ) {};

		try {
			final String curIdent = db.queryString( "SELECT value FROM dbinfo WHERE keyid='name'" );
			// If no name row exists, curIdent is null and equals throws; the general catch then
			// wraps it as Err_DataBase.
			if( curIdent.equals( dbIdent ) )
				return true;
			boolean isOld = false;
			if( dbIdentOld != null ) for( final String oldIdent : dbIdentOld ) if( curIdent.equals( oldIdent ) ) {
				isOld = true;
				break;
			}
			if( !isOld )
				return false;
			else {
				// A matching old name is replaced by the current one, so the next check succeeds
				// on the first comparison.
				try( final PreparedStatement ps = db.getConnection().prepareStatement( "UPDATE dbinfo SET value=? WHERE keyid='name'" ) ) {
					ps.setString( 1, String.valueOf( dbIdent ) );
					ps.executeUpdate();
				}
				return true;
			}
		}
		catch( final Err_DataBase db2 ) {
			throw db2;
		}
		catch( final Exception f ) {
			throw new Err_DataBase( f );
		}
	}

	public static void create( final A_SqlDB db, final String dbIdent ) {
		String createTable = null;
		// Only the SQLite3 variant declares keyid UNIQUE; any other database type goes to
		// Err.invalid.
		if( db instanceof MariaDB )
			createTable = "CREATE TABLE dbinfo(" + "id INTEGER NOT NULL AUTO_INCREMENT," + "keyid VARCHAR(16) NOT NULL,"
				+ "value VARCHAR(256) NOT NULL," + "PRIMARY KEY(id)" + ")";
		else if( db instanceof SQLite3 )
			createTable = "CREATE TABLE dbinfo(" + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + "keyid VARCHAR(16) NOT NULL UNIQUE,"
				+ "value VARCHAR(256) NOT NULL)";
		else Err.invalid( db.getClass().getSimpleName() );
		db.exec( createTable );
		try( final PreparedStatement ps = db.getConnection().prepareStatement( "INSERT INTO dbinfo (keyid,value) VALUES ('name',?)" ) ) {
			ps.setString( 1, String.valueOf( dbIdent ) );
			ps.executeUpdate();
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
		// Every new table starts with version 1 beside the name row.
		db.exec( "INSERT INTO dbinfo (keyid,value) VALUES ('version', 1)" );
	}

}
