package de.mn77.ext.db.sql;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.I_DB_Login;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

/**
 * Description:
 * Schnittstelle für DB-Zugriff
 */
public interface I_SqlDB {

	/**
	 * Must succeed before any query, update or transaction call; a second call throws.
	 */
	public void connect() throws Exception;

	/**
	 * Connects with the given login instead of the constructor's values.
	 */
	public void connect(I_DB_Login login) throws Exception;

	/**
	 * @param createDatabase Create the database before connecting
	 */
	public void connect(I_DB_Login login, boolean createDatabase) throws Exception;

	public DBMS getDBMS();


// +++++++++++++++++++++++++++++++++++++++++++++++++
	// +++++ Transaction-Methodes 	+++++
// +++++++++++++++++++++++++++++++++++++++++++++++++

	public Connection getConnection();

	public void autoCommit(boolean flag);

	public void commit();

	public void rollback();

	public void close();


// ++++++++++++++++++++++++++++++++++++++++++++++++
	// +++++ Update-Methodes 	+++++
// ++++++++++++++++++++++++++++++++++++++++++++++++

	public boolean exec(final String sql);

	/**
	 * @return	Anzahl der geänderten Zeilen.
	 */
	public int update(final String sql);


// ++++++++++++++++++++++++++++++++++++++++++++++++
	// +++++ Query-Methodes 	+++++
// ++++++++++++++++++++++++++++++++++++++++++++++++

	public ResultSet query(String sql);

	/**
	 * The single-value queries use column 1 of the first row.
	 */
	public Object queryObject(final String sql);

	public ArrayTable<String> queryTable(final String sql);

	public List<String> queryRow(final String sql);

	public List<String> queryColumn(final String sql);

	public List<Integer> queryColumnInteger(final String sql);


	/**
	 * The object variants return null for no row or a NULL value. The primitive variants throw in
	 * both cases.
	 */
	public String queryString(String sql);

	public Integer queryInteger(String sql);

	public boolean query_boolean(final String sql);


	// +++ Primitive Types
	public double query_double(String sql);

	public float query_float(String sql);

	public int query_int(String sql);

	public long query_long(String sql);


	/**
	 * Überprüft ob die Ergebnis-Tabelle eines SQL-Statements leer ist
	 * Execption das SQL-Statement oder die DB-Verbindung fehlerhaft ist
	 *
	 * @param sql Die Query
	 */
	public boolean queryEmpty(String sql);

}
