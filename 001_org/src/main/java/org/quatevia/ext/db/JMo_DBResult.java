/*
 * Wraps one JDBC result set for scripts and lets it be read only once: as a whole table, as the
 * current row in a list, or as one column of the current row as an object or typed value. Every
 * reader first passes iSingleRead, which throws on a second call, and then closes the result set.
 * Null column values become nil, and other values are converted by Lib_Convert.
 */
package org.quatevia.ext.db;

import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.constant.DBMS;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.quatevia.error.ExternalError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.I_Integer;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.JMo_Dec;
import org.quatevia.object.atom.JMo_Double;
import org.quatevia.object.atom.JMo_Long;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.object.struct.JMo_Table;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.ATOMIC;
import org.quatevia.util.Lib_Convert;

public class JMo_DBResult extends A_ObjectSimple {

	/**
	 * mAsTable sets this to null after closing. The other readers close the set through
	 * try-with-resources but leave the field set.
	 */
	private ResultSet resultset;
	/**
	 * mAsTable compares this with SQLITE3, and for SQLITE3 it skips the column titles.
	 */
	private final DBMS dbms;
	/**
	 * Turns true on the first read and never turns back.
	 */
	private boolean read = false;


	// --- Essentials ---

	public JMo_DBResult(final ResultSet resultset, final DBMS dbms) {
		// A null result set is rejected here, while A_SqlDatabase.mQuery turns a null result into
		// nil and builds no object.
		Err.ifNull(resultset);
		this.resultset = resultset;
		this.dbms = dbms;
	}


	// --- Requests ---

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {

		switch(method) {
			case "table":
			case "asTable":
			case "get":
			case "getTable":
				return this.mAsTable(cr);

			case "list":
			case "asList":
			case "getRow":
				return this.mAsList(cr);

			case "object":
			case "asObject":
			case "getObject":
				return this.mAsObject(cr);

			case "int":
			case "asInt":
			case "getInt":
				return this.mAsAtomic(cr, ATOMIC.INT);
			case "bool":
			case "asBool":
			case "getBool":
				return this.mAsAtomic(cr, ATOMIC.BOOL);
			case "str":
			case "asStr":
			case "getStr":
			case "getString":
				return this.mAsAtomic(cr, ATOMIC.STR);
			case "long":
			case "asLong":
			case "getLong":
				return this.mAsAtomic(cr, ATOMIC.LONG);
			case "dec":
			case "asDec":
			case "getDec":
				return this.mAsAtomic(cr, ATOMIC.DEC);
			case "double":
			case "asDouble":
				return this.mAsAtomic(cr, ATOMIC.DOUBLE);
		}
		return null;
	}


	// --- Methods ---

	private void iSingleRead(final CallRuntime cr) {
		// The flag is set before any data is read, so a read that then fails with an SQLException
		// still uses up the result.
		if(this.read) throw new ExternalError(cr, "Database-Read-Error", "Unfortunately you can only read once from this result.");
		else this.read = true;
	}

	private I_Object mAsAtomic(final CallRuntime cr, final ATOMIC type) {
		final I_Object[] args = cr.argsFlex(this, 0, 1);
		// With no argument, column 1 is used, because JDBC counts columns from 1. An integer
		// selects a column by position and a string selects it by label.
		final I_Object col = args.length == 0 ? new Int(1) : cr.argTypeExt(args[0], I_Integer.class, Str.class);
		this.iSingleRead(cr);
		// The result set is closed after the single read, as after a table.
		try(final ResultSet rs = this.resultset) {
			if(this.resultset == null) return Nil.NIL;
			if(col instanceof Str) {
				final String label = ( (Str)col ).getValue();
				switch(type) {
					case BOOL:
						return this.resultset.getBoolean(label) ? Bool.TRUE : Bool.FALSE;
					case INT:
						return new Int(this.resultset.getInt(label));
					case LONG:
						return new JMo_Long(this.resultset.getLong(label));
					case DEC:
						// DEC is read as a double, so the value passes through floating point
						// before it becomes a decimal.
						return JMo_Dec.valueOf(cr, this.resultset.getDouble(label));
					case DOUBLE:
						return new JMo_Double(this.resultset.getDouble(label));
					case STR:
						return new Str(this.resultset.getString(label));
				}
				throw Err.invalid(type);
			}
			else {
				final int index = ( (I_Integer)col ).getIntValue(cr);
				switch(type) {
					case BOOL:
						return this.resultset.getBoolean(index) ? Bool.TRUE : Bool.FALSE;
					case INT:
						return new Int(this.resultset.getInt(index));
					case LONG:
						return new JMo_Long(this.resultset.getLong(index));
					case DEC:
						return JMo_Dec.valueOf(cr, this.resultset.getDouble(index));
					case DOUBLE:
						return new JMo_Double(this.resultset.getDouble(index));
					case STR:
						return new Str(this.resultset.getString(index));
				}
				throw Err.invalid(type);
			}
		}
		catch(final SQLException e) {
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
	}

	private I_Object mAsList(final CallRuntime cr) {
		cr.argsNone();
		this.iSingleRead(cr);
		// Only the row under the cursor is read, and any further rows are dropped when the set
		// closes.
		if(this.resultset == null) return Nil.NIL;
		try(final ResultSet rs = this.resultset) {
			final int width = this.resultset.getMetaData().getColumnCount();
			final SimpleList<I_Object> row = new SimpleList<>(width);
			for(int i = 1; i <= width; i++) {
				final Object o = this.resultset.getObject(i);
				row.add(o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false));
			}
			return new JMo_List(row);
		}
		catch(final SQLException e) {
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
	}

	private I_Object mAsObject(final CallRuntime cr) {
		final I_Object[] args = cr.argsFlex(this, 0, 1);
		final I_Object col = args.length == 0 ? new Int(1) : cr.argTypeExt(args[0], I_Integer.class, Str.class);
		this.iSingleRead(cr);
		if(this.resultset == null) return Nil.NIL;
		try(final ResultSet rs = this.resultset) {
			if(col instanceof Str) {
				final String label = ( (Str)col ).getValue();
				final Object o = this.resultset.getObject(label);
				return o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
			}
			else {
				final int index = ( (I_Integer)col ).getIntValue(cr);
				final Object o = this.resultset.getObject(index);
				return o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
			}
		}
		catch(final Err_Runtime e) {
			MOut.temp();
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
		catch(final SQLException e) {
			MOut.temp();
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
	}

	private I_Object mAsTable(final CallRuntime cr) {
		cr.argsNone();
		this.iSingleRead(cr);
		if(this.resultset == null) return Nil.NIL;
		try {
			final int width = this.resultset.getMetaData().getColumnCount();
			final ArrayTable<I_Object> table = new ArrayTable<>(width);
			// The do-while reads the current row before advancing, so the cursor must already be
			// on the first row when the result arrives. For example, with width 3 and two rows,
			// the table gets two arrays of three objects.
			do {
				final I_Object[] row = new I_Object[width];
				for(int i = 1; i <= width; i++) {
					final Object o = this.resultset.getObject(i);
					row[i - 1] = o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
				}
				table.add(row);
			}
			while(this.resultset.next());

			final JMo_Table result = new JMo_Table(table);
			// Titles come from the metadata column names for every DBMS except SQLITE3, which
			// leaves the table without titles.
			if(this.dbms != DBMS.SQLITE3) {
				final ArrayList<I_Object> titles = new ArrayList<>(width);
				for(int column = 1; column <= width; column++) {
					final String name = this.resultset.getMetaData().getColumnName(column);
					titles.add(new Str(name));
				}
				result.setTitles(cr, titles.toArray(new I_Object[titles.size()]));
			}

			// This path has no try-with-resources, so the set is closed here and the field is
			// cleared.
			this.resultset.close();
			this.resultset = null;
			return result;
		}
		catch(final SQLException e) {
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
	}


	// --- /Methods ---

}
