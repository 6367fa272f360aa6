/*
 * Implements I_SqlDB over JDBC, leaving subclasses to supply only the driver class, the connection
 * URL and whether column titles are read. connect loads the driver, opens one Connection and
 * creates a single Statement that every query, exec and update then reuses. The connected flag
 * gates each call that needs them. Results are turned into strings, integers, lists or tables, and
 * the scalar helpers go through iGetResultSet, which leaves the set on its first row. close
 * releases the Statement and Connection and clears the flag, so the same object can connect again.
 */
package de.mn77.ext.db.sql;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.ArrayTitleTable;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_DataBase;
import de.mn77.ext.db.login.DB_Login;
import de.mn77.ext.db.login.I_DB_Login;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL-Database - Super-Class
 * Description:
 * Base class for JDBC database access
 */
public abstract class A_SqlDB implements I_SqlDB {

	/**
	 * Set only after iConnect succeeds and cleared by close, so a failed connect leaves the object
	 * free to try again.
	 */
	private boolean connected = false;
	private final String host, user, pass, db;
	private final boolean createDB;
	/**
	 * Stays null until the first successful connect.
	 */
	private Connection sqlConnection;
	/**
	 * Shared by all queries, so by JDBC rules each new execution closes the ResultSet that the
	 * previous one returned.
	 */
	private Statement sqlStatement;


	public A_SqlDB(final String host, final String user, final String pass, final String db, final boolean createDB) {
		this.host = host;
		this.user = user;
		this.pass = pass;
		this.db = db;
		this.createDB = createDB;
	}


	/**
	 * Connects with the values given to the constructor.
	 */
	@Override
	public void connect() throws Exception {
		// Rebuilds a login from the stored values, so a connect without arguments uses whatever
		// the constructor was given.
		this.connect(new DB_Login(this.host, this.user, this.pass, this.db), this.createDB);
	}

	@Override
	public void connect(final I_DB_Login login) throws Exception {
		this.connect(login, false);
	}

	/**
	 * createDB runs before the connection is opened. All subclasses pass false, so the base
	 * createDB is never reached from them.
	 */
	@Override
	public void connect(final I_DB_Login login, final boolean createDatabase) throws Exception {
		// The check comes first, so a second connect fails before createDB or the driver is
		// touched.
		if(this.connected)
			throw new RuntimeException("Database already connected!");
		if(createDatabase)
			this.createDB(login.getHost(), login.getDB(), login.getUser(), login.getPass());
		this.iConnect(login.getHost(), login.getDB(), login.getUser(), login.getPass());
		this.connected = true;
	}

	/**
	 * JDBC columns are 1-based while the row array is 0-based. With 3 columns, getObject(1..3)
	 * fills row[0..2]. Titles are read from the metadata after all rows are added and only when
	 * canTitles allows; otherwise a title table stays without titles. The ResultSet is closed
	 * before returning.
	 */
	public I_Table<String> convertRSetToTable(final ResultSet rset, final boolean withTitles) throws SQLException {
		final int width = rset.getMetaData().getColumnCount();

		I_Table<String> table;
		if(withTitles)
			table = new ArrayTitleTable<>(width);
		else
			table = new ArrayTable<>(width);

		while(rset.next()) {
			final String[] row = new String[width];
			for(int i = 1; i <= width; i++) {
				row[i - 1] = this.iObjectToString(rset.getObject(i));
			}
			table.add(row);
		}

		if(withTitles && this.canTitles()) {
			final ArrayList<String> titles = new ArrayList<>(width);

			for(int column = 1; column <= width; column++)
				titles.add(rset.getMetaData().getColumnName(column));
			((ArrayTitleTable<String>)table).setTitles(titles.toArray(new String[titles.size()]));
		}
		rset.close();
		return table;
	}

	/**
	 * Returns the current result of the shared Statement, that is, of the last statement run
	 * through this object.
	 */
	public ResultSet getResultSet() {
		try {
			return this.sqlStatement.getResultSet();
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	public int getUpdateCount() {
		try {
			return this.sqlStatement.getUpdateCount();
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}


	@Override
	public ResultSet query(final String sql) {
		return this.iGetResultSet(sql, true);
	}

	@Override
	public ArrayTable<String> queryTable(final String sql) {
		return (ArrayTable<String>)this.iQueryToTable(sql, false);
	}

	public ArrayTitleTable<String> queryTitleTable(final String sql) {
		return (ArrayTitleTable<String>)this.iQueryToTable(sql, true);
	}

	@Override
	public List<String> queryRow(final String sql) {
		this.iCheckConnection();
		final ArrayList<String> result = new ArrayList<String>();
		try {
			final ResultSet rset = this.sqlStatement.executeQuery(sql);
			if(rset.next()) {
				final int cnt = rset.getMetaData().getColumnCount();
				for(int i = 1; i <= cnt; i++) {
					result.add(this.iObjectToString(rset.getObject(i)));
				}
			}
		}
		catch(final SQLException e) {
			Err.invalid(sql, e);
		}
		return result;
	}

	@Override
	public List<String> queryColumn(final String sql) {
		this.iCheckConnection();
		final ArrayList<String> result = new ArrayList<String>();
		try {
			final ResultSet rset = this.sqlStatement.executeQuery(sql);
			final int breite = rset.getMetaData().getColumnCount();
			if(breite == 0) return result;
			while(rset.next()) {
				result.add(this.iObjectToString(rset.getObject(1)));
			}
		}
		catch(final SQLException e) {
			Err.invalid(sql, e);
		}
		return result;
	}

	@Override
	public List<Integer> queryColumnInteger(final String sql) {
		this.iCheckConnection();
		final ArrayList<Integer> result = new ArrayList<Integer>();
		try {
			final ResultSet rset = this.sqlStatement.executeQuery(sql);
			final int breite = rset.getMetaData().getColumnCount();
			if(breite == 0) return result;
			while(rset.next()) {
				result.add(this.iObjectToInteger(rset.getObject(1)));
			}
		}
		catch(final SQLException e) {
			Err.invalid(sql, e);
		}
		return result;
	}

	@Override
	public Object queryObject(final String sql) {
		try {
			final ResultSet rs = this.iGetResultSet(sql, true);
			// A null set means no rows, so this returns null both for an empty result and for a
			// SQL NULL in the first column.
			return rs == null ? null : rs.getObject(1);
		}
		catch(final SQLException e) { throw Err.invalid(sql, e); }
	}

	@Override
	public String queryString(final String sql) throws Err_DataBase {
		try {
			final ResultSet rs = this.iGetResultSet(sql, true);
			// getObject is checked first so that a SQL NULL gives null.
			return rs == null || rs.getObject(1) == null ? null : rs.getString(1);
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}


	@Override
	public Integer queryInteger(final String sql) throws Err_DataBase {
		try {
			final ResultSet rs = this.iGetResultSet(sql, true);
			// getInt would report SQL NULL as 0, so getObject is checked first to keep null apart
			// from 0.
			return rs == null || rs.getObject(1) == null ? null : rs.getInt(1);
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}


	@Override
	public boolean query_boolean(final String sql) throws Err_DataBase {
		try {
			// nullAllowed is false, so iGetResultSet has already thrown on an empty result or a
			// NULL first value, and getBoolean never turns NULL into false. The other primitive
			// queries below rely on the same guarantee.
			final ResultSet rs = this.iGetResultSet(sql, false);
			return rs.getBoolean(1);
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	@Override
	public float query_float(final String sql) throws Err_DataBase {
		try {
			final ResultSet rs = this.iGetResultSet(sql, false);
			return rs.getFloat(1);
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	@Override
	public double query_double(final String sql) throws Err_DataBase {
		try {
			final ResultSet rs = this.iGetResultSet(sql, false);
			return rs.getDouble(1);
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	@Override
	public int query_int(final String sql) throws Err_DataBase {
		try {
			final ResultSet rs = this.iGetResultSet(sql, false);
			return rs.getInt(1);
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	@Override
	public long query_long(final String sql) throws Err_DataBase {
		try {
			final ResultSet rs = this.iGetResultSet(sql, false);
			return rs.getLong(1);
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	@Override
	public boolean queryEmpty(final String sql) throws Err_DataBase {
		// True both when there are no rows and when the first column of the first row is NULL.
		return this.queryObject(sql) == null;
	}


	@Override
	public boolean exec(final String sql) throws Err_DataBase {
		this.iCheckConnection();
		// Returns true when the first result is a ResultSet and false for an update count or no
		// result, as JDBC execute does.
		try { return this.sqlStatement.execute(sql); }
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	@Override
	public int update(final String sql) throws Err_DataBase {
		this.iCheckConnection();
		try {
			final boolean hasResults = this.sqlStatement.execute(sql);
			// A statement that yields rows reports 0; otherwise the driver's update count is
			// returned.
			return hasResults ? 0 : this.sqlStatement.getUpdateCount();
		}
		catch(final SQLException e) { throw Err.wrap(e); }
	}

	@Override
	public void close() {
		// Closing twice or before connecting does nothing.
		if(!this.connected) return;
		try {
			// The Statement is closed before its Connection, and the flag is cleared only when
			// both closes succeed.
			this.sqlStatement.close();
			this.sqlConnection.close();
			this.connected = false;
		}
		catch(final SQLException e) { Err.invalid(e); }
	}

	@Override
	public void autoCommit(final boolean enabled) {
		this.iCheckConnection();
		try { this.sqlConnection.setAutoCommit(enabled); }
		catch(final SQLException e) { Err.invalid(e); }
	}

	@Override
	public void commit() {
		this.iCheckConnection();
		try { this.sqlConnection.commit(); }
		catch(final SQLException e) { Err.invalid(e); }
	}

	@Override
	public void rollback() {
		this.iCheckConnection();
		try { this.sqlConnection.rollback(); }
		catch(final SQLException e) { Err.invalid(e); }
	}

	@Override
	public Connection getConnection() {
		return this.sqlConnection;
	}


// +++++++++++++++++++++++++++++++++++++++++++++++++
	// +++++ Helper-Methodes 	+++++
// +++++++++++++++++++++++++++++++++++++++++++++++++

	abstract protected String jdbc(String host, String db);

	/**
	 * Fully qualified driver class name that iConnect loads with Class.forName before opening the
	 * connection.
	 */
	abstract protected String driver();

	/**
	 * Whether the DBMS gives column titles for queryTitleTable.
	 */
	abstract protected boolean canTitles();

	/**
	 * Runs only when connect is asked to create the database; subclasses that support creation
	 * override it.
	 */
	protected void createDB(final String host, final String db, final String user, final String pass) throws Exception {
		Err.invalid(); }

	@Override
	@Deprecated
	protected void finalize() throws Throwable {
		// The flag is cleared here as well, so it ends up false even when close stopped at an
		// error.
		this.close();
		this.connected = false;
		super.finalize();
	}


	private ResultSet iGetResultSet(final String sql, final boolean nullAllowed) {
		this.iCheckConnection();
		ResultSet result = null;
		try {
			result = this.sqlStatement.executeQuery(sql);
			// The column count is checked before the first row is fetched.
			Err.ifToSmall(1.0, result.getMetaData().getColumnCount());
			// A result without rows gives null when nullAllowed is true and throws otherwise. The
			// NULL check after it applies only when nullAllowed is false.
			if(!result.next())
				if(nullAllowed)
					return null;
				else
					throw Err.invalid("ResultSet contains no data", sql, result);
			if(!nullAllowed && result.getObject(1) == null)
				throw Err.invalid("An empty value cannot be converted", sql, result);
		}
		catch(final SQLException e) { throw Err.invalid(e, sql); }
		return result;
	}

	/**
	 * SQL errors are shown and give null.
	 */
	private I_Table<String> iQueryToTable(final String sql, final boolean withTitles) {
		this.iCheckConnection();
		try {
			// Any SQL error is shown with Err.show and null is returned, so the table getters can
			// yield null.
			return this.convertRSetToTable(this.sqlStatement.executeQuery(sql), withTitles);
		}
		catch(final SQLException e) {
			Err.show(e, "SQL-Error");
			return null;
		}
	}

	/**
	 * Failures are rethrown as a new Exception whose text is the original message followed by
	 * 'user@host:db', leaving out empty parts. With message "denied", user "sa", empty host and db
	 * "x", the text is "denied 'sa@x'".
	 */
	private void iConnect(final String host, final String db, final String user, final String pass) throws Exception {
		try {
			Class.forName(this.driver());
			this.sqlConnection = DriverManager.getConnection(this.jdbc(host, db), user, pass);
			// This single Statement is the one every query method later reuses.
			this.sqlStatement = this.sqlConnection.createStatement();
		}
		catch(final Exception e) {
			final StringBuilder sb = new StringBuilder();
			sb.append(e.getMessage());
			sb.append(" '");
			if(user != null && user.length() > 0) {
				sb.append(user);
				sb.append('@');
			}
			if(host != null && host.length() > 0) {
				sb.append(host);
				sb.append(':');
			}
			if(db != null && db.length() > 0)
				sb.append(db);
			sb.append("'");
			throw new Exception(sb.toString());
		}
	}

	private String iObjectToString(final Object o) {
		String t = o == null ? null : o.toString();
		// Timestamp.toString adds fractional seconds after the first 19 characters, and this cuts
		// them off. The exact class is compared, so Timestamp subclasses keep their full text.
		if(t != null && o.getClass() == Timestamp.class) t = t.substring(0, 19);
		return t;
	}

	private Integer iObjectToInteger(final Object o) {
		return o == null ? null : Integer.parseInt(o.toString());
	}

	/**
	 * Guards every method that uses the Connection or the Statement, with a RuntimeException
	 * instead of a null dereference.
	 */
	private void iCheckConnection() {
		if(!this.connected)
			throw new RuntimeException("Database not connected!");
	}

}
