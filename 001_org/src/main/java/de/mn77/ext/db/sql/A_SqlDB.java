/*
 * Wraps one JDBC connection and one shared Statement behind the I_SqlDB interface and turns query
 * results into strings, numbers, lists or tables. connect must succeed before any other call,
 * since nearly every method first passes through iCheckConnection, and close releases both
 * handles. The single-value queries share iGetResultSet, which runs the SQL and leaves the cursor
 * on the first row, while the list and table methods iterate the ResultSet themselves. Because
 * every call reuses the same Statement, running any new SQL closes the ResultSet returned by the
 * previous call, so callers must read results before issuing the next query.
 */
package de.mn77.ext.db.sql;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.ArrayTitleTable;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_DataBase;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.login.I_JDBC_Login;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

abstract public class A_SqlDB implements I_SqlDB {

	/**
	 * Shared by all queries; created once in connect and closed in close.
	 */
	private Statement  sqlStatement;
	private Connection sqlConnection;

	/**
	 * Guards every call that needs the connection; it becomes true only after both the Connection
	 * and the Statement exist.
	 */
	private boolean connected = false;


	@Override
	public void autoCommit( final boolean b ) {
		this.iCheckConnection();
		try {
			this.sqlConnection.setAutoCommit( b );
		}
		catch( final SQLException e ) { Err.wrap( e ); }
	}

	@Override
	public void close() {
		if( this.connected ) try {
			// The Statement is closed before the Connection that created it; if either close
			// fails, the flag line is skipped and the object still counts as connected.
			this.sqlStatement.close();
			this.sqlConnection.close();
			this.connected = false;
		}
		catch( final SQLException e ) { Err.wrap( e ); }
	}

	@Override
	public void commit() {
		this.iCheckConnection();
		try {
			this.sqlConnection.commit();
		}
		catch( final SQLException e ) { Err.wrap( e ); }
	}

	@Override
	public void connect( final I_JDBC_Login login ) throws Exception {
		this.connect( login, false );
	}

	@Override
	public void connect( final I_JDBC_Login login, final boolean createDatabase ) throws Exception {
		// A second connect is refused, so the existing handles are never silently replaced.
		if( this.connected ) throw new RuntimeException( "Database already connected!" );

		// Creation runs before the connection is opened; the default createDB goes to Err.invalid,
		// so only subclasses that override it can create a database.
		if( createDatabase ) this.createDB( login );

		try {
			this.sqlConnection = DriverManager.getConnection( this.jdbc( login ), login.getUser(), login.getPass() );
			this.sqlStatement = this.sqlConnection.createStatement();
		}
		catch( final Exception e ) { throw new Exception( e.getMessage() + " '" + login.toString() + "'" ); }
		this.connected = true;
	}

	public I_Table<String> convertRSetToTable( final ResultSet rset, final boolean withTitles ) throws SQLException {
		I_Table<String> result = null;

		// Width is read once and fixes the column count of both the table and each row array.
		final int width = rset.getMetaData().getColumnCount();

		I_Table<String> table;
		if( withTitles )
			table = new ArrayTitleTable( width );
		else
			table = new ArrayTable( width );

		while( rset.next() ) {
			final String[] row = new String[width];
			// JDBC columns count from 1 while the row array counts from 0, so column i lands in
			// slot i-1.
			for( int i = 1; i <= width; i++ ) {
				final Object value = rset.getObject( i );
				final String str = this.iObjectToString( value );
				row[i - 1] = str;
			}
			table.add( row );
		}

		// Titles are set only when requested and the subclass reports support; otherwise an
		// ArrayTitleTable is returned without titles.
		if( withTitles && this.canTitles() ) {
			final ArrayList<String> titles = new ArrayList<>( width );

			for( int column = 1; column <= width; column++ ) {
				final String name = rset.getMetaData().getColumnName( column );
				titles.add( name );
			}
			((ArrayTitleTable)table).setTitles( titles.toArray( new String[titles.size()] ) );
		}
		// The ResultSet is closed here, so callers get the table but cannot reuse the cursor.
		rset.close();
		return table;
	}

	@Override
	public boolean exec( final String sql ) throws Err_DataBase {
		this.iCheckConnection();
		MOut.dev( sql );
		try {
			// Returns true when the SQL produced a ResultSet, which getResultSet then reads from
			// the shared Statement.
			return this.sqlStatement.execute( sql );
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public Connection getConnection() {
		return this.sqlConnection;
	}

	public ResultSet getResultSet() {
		try {
			return this.sqlStatement.getResultSet();
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	public int getUpdateCount() {
		try {
			return this.sqlStatement.getUpdateCount();
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public ResultSet query( final String sql ) {
		// With nullAllowed true, an empty result gives null instead of an error; a non-null result
		// is already on its first row.
		return this.iGetResultSet( sql, true );
	}

	@Override
	public boolean query_boolean( final String sql ) throws Err_DataBase {
		try {
			// nullAllowed false makes iGetResultSet throw for no row or a NULL first value, so the
			// primitive read below never sees SQL NULL.
			final var rs = this.iGetResultSet( sql, false );
			final boolean val = rs.getBoolean( 1 );
			return val;
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public double query_double( final String sql ) throws Err_DataBase {
		try {
			final var rs = this.iGetResultSet( sql, false );
			final double val = rs.getDouble( 1 );
			return val;
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public float query_float( final String sql ) throws Err_DataBase {
		try {
			final var rs = this.iGetResultSet( sql, false );
			final float val = rs.getFloat( 1 );
			return val;
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public int query_int( final String sql ) throws Err_DataBase {
		try {
			final var rs = this.iGetResultSet( sql, false );
			final int val = rs.getInt( 1 );
			return val;
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public long query_long( final String sql ) throws Err_DataBase {
		try {
			final var rs = this.iGetResultSet( sql, false );
			final long val = rs.getLong( 1 );
			return val;
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public List<String> queryColumn( final String sql ) {
		this.iCheckConnection();

		MOut.dev( sql );
		final ArrayList<String> result = new ArrayList<>();
		try {
			final ResultSet rset = this.sqlStatement.executeQuery( sql );
			final int breite = rset.getMetaData().getColumnCount();
			// A result without columns yields an empty list.
			if( breite == 0 ) return result;
			for( ;; ) {
				// Only the first column of each row is collected; the loop ends when the cursor
				// runs past the last row, so no rows gives an empty list.
				if( !rset.next() ) return result;
				final Object value = rset.getObject( 1 );
				result.add( this.iObjectToString( value ) );
			}
		}
		catch( final SQLException e ) { Err.wrap( e, sql ); }
		return result;
	}

	@Override
	public List<Integer> queryColumnInteger( final String sql ) {
		this.iCheckConnection();

		MOut.dev( sql );
		final ArrayList<Integer> result = new ArrayList<>();
		try {
			final ResultSet rset = this.sqlStatement.executeQuery( sql );
			final int breite = rset.getMetaData().getColumnCount();
			if( breite == 0 ) return result;
			while( true ) {
				if( !rset.next() ) return result;
				final Object value = rset.getObject( 1 );
				// Each value goes through its text form, so a non-numeric value raises
				// NumberFormatException while NULL stays null.
				result.add( this.iObjectToInteger( value ) );
			}
		}
		catch( final SQLException e ) { Err.wrap( e, sql ); }
		return result;
	}

	@Override
	public boolean queryEmpty( final String sql ) throws Err_DataBase {
//		Test if (query is not null and empty) or null!
		if( this.queryObject( sql ) == null ) return true;
		return false;
	}

	@Override
	public Integer queryInteger( final String sql ) throws Err_DataBase {
		try {
			final var rs = this.iGetResultSet( sql, true );
			// getObject is checked first because getInt reports SQL NULL as 0; this way NULL
			// yields null rather than 0.
			return rs == null || rs.getObject( 1 ) == null ? null : rs.getInt( 1 );
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public Object queryObject( final String sql ) {
		try {
			final var rs = this.iGetResultSet( sql, true );
			return rs == null ? null : rs.getObject( 1 );
		}
		catch( final SQLException e ) { throw Err.wrap( e, sql ); }
	}

	@Override
	public List<String> queryRow( final String sql ) {
		this.iCheckConnection();

		MOut.dev( sql );
		final ArrayList<String> result = new ArrayList<>();
		try {
			final ResultSet rset = this.sqlStatement.executeQuery( sql );
			// Only the first row is read; with no rows the list stays empty.
			if( rset.next() ) {
				for( int i = 1; i <= rset.getMetaData().getColumnCount(); i++ ) {
					final Object value = rset.getObject( i );
					result.add( this.iObjectToString( value ) );
				}
				return result;
			}
		}
		catch( final SQLException e ) { Err.wrap( e, sql ); }
		return result;
	}

	@Override
	public String queryString( final String sql ) throws Err_DataBase {
		try {
			final var rs = this.iGetResultSet( sql, true );
			return rs == null || rs.getObject( 1 ) == null ? null : rs.getString( 1 );
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public ArrayTable<String> queryTable( final String sql ) {
		// Without error-control?
		MOut.dev( sql );
		try {
			return (ArrayTable<String>)this.iQueryToTable( sql, false );
		}
		catch( final SQLException e ) {
			Err.show( e, "SQL-Error" );
			return null;
		}
	}

	public ArrayTitleTable<String> queryTitleTable( final String sql ) {
		// Without error-control?
		MOut.dev( sql );
		try {
			return (ArrayTitleTable<String>)this.iQueryToTable( sql, true );
		}
		catch( final SQLException e ) {
			Err.show( e, "SQL-Error" );
			return null;
		}
	}

	@Override
	public void rollback() {
		this.iCheckConnection();
		try {
			this.sqlConnection.rollback();
		}
		catch( final SQLException e ) { Err.wrap( e ); }
	}

	@Override
	public int update( final String sql ) throws Err_DataBase {
		this.iCheckConnection();
		MOut.dev( sql );
		try {
			final boolean hasResults = this.sqlStatement.execute( sql );
			// When the SQL returned rows instead of an update count, 0 is reported.
			return hasResults ? 0 : this.sqlStatement.getUpdateCount();
		}
		catch( final SQLException e ) { throw Err.wrap( e ); }
	}


	/**
	 * @see ArrayTitleTable
	 */
	protected abstract boolean canTitles();

	/**
	 * Sollte echten Code enthalten, wenn z.B. SQLite3 verwendet wird.
	 */
	protected void createDB( final I_JDBC_Login login ) throws Exception {
		Err.invalid();
	}

	@Deprecated
	@Override
	protected void finalize() throws Throwable {
		// Releases the handles if the object is collected while still connected.
		this.close();
		this.connected = false;
		super.finalize();
	}

	protected abstract String jdbc( I_JDBC_Login login );


	private void iCheckConnection() {
		if( !this.connected ) throw new RuntimeException( "Database not connected!" );
	}

	/**
	 * Shared by the single-value queries: runs the SQL, checks the column count and moves the
	 * cursor to the first row. With nullAllowed true, no row gives null; with false, no row or a
	 * NULL first value raises Err_DataBase, which lets callers read column 1 as a primitive
	 * directly.
	 */
	private ResultSet iGetResultSet( final String sql, final boolean nullAllowed ) {
		this.iCheckConnection();

		MOut.dev( sql );
		ResultSet rset = null;

		try {
			rset = this.sqlStatement.executeQuery( sql );
			Err.ifTooSmall( 1, rset.getMetaData().getColumnCount() );
			if( !rset.next() ) {
				if( nullAllowed ) return null;
				throw new Err_DataBase( "ResultSet contains no data", sql, rset );
			}
			if( !nullAllowed && rset.getObject( 1 ) == null )
				throw new Err_DataBase( "An empty value cannot be converted", sql, rset );
		}
		catch( final SQLException e ) { throw Err.wrap( e, sql ); }
		return rset;
	}

	private Integer iObjectToInteger( final Object obj ) {
		return obj == null ? null : Integer.parseInt( obj.toString() );
	}

	private String iObjectToString( final Object obj ) {
		String str = obj == null ? null : obj.toString();
		// Timestamp.toString has the form date, space, time, then fractional seconds; keeping 19
		// characters drops the fraction and leaves seconds precision.
		if( str != null && obj.getClass() == Timestamp.class ) str = str.substring( 0, 19 );
		// Das bringt leider noch nicht zurück ins Datum!
		return str;
	}

	/**
	 * The ResultSet comes from the shared Statement and is closed by convertRSetToTable once the
	 * table is built.
	 */
	private I_Table<String> iQueryToTable( final String sql, final boolean withTitles ) throws SQLException {
		this.iCheckConnection();

		final ResultSet rset = this.sqlStatement.executeQuery( sql );

		return this.convertRSetToTable( rset, withTitles );
	}

}
