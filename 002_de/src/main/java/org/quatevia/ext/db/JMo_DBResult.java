/*
 * Wraps a JDBC ResultSet for scripts and allows exactly one read per object. Every accessor first
 * calls singleRead, so a second call fails even if the first one failed. getTable collects the
 * current row and every row after it into a table. getRow returns the current row as a list.
 * getObject and the typed getters fetch one column of the current row by 1-based index or by
 * label, using column 1 when no argument is given. Untyped values go through Lib_Convert, SQL NULL
 * becomes Nil, and SQLExceptions are rethrown as ExtError.
 */
package org.quatevia.ext.db;

import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.MTable;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.constant.DBMS;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.quatevia.error.ExtError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Dec;
import org.quatevia.object.atom.I_Integer;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.JMo_Long;
import org.quatevia.object.atom.Nil;
import org.quatevia.object.atom.Str;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.object.struct.JMo_Table;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.ATOMIC;
import org.quatevia.util.Lib_Convert;

public class JMo_DBResult extends A_ObjectSimple{
	
	/**
	 * Decides whether getTable attaches column titles.
	 */
	private final DBMS	dbms;
	/**
	 * Set to null once getTable has closed it.
	 */
	private ResultSet	resultset;
	/**
	 * Becomes true on the first accessor call and is never reset.
	 */
	private boolean		read	= false;
	
	
	public JMo_DBResult(final ResultSet rs, final DBMS dbms){
		Err.ifNull(rs);
		this.resultset = rs;
		this.dbms = dbms;
	}
	
	
	@Override
	protected I_Object call3(final CallRuntime cr, final String method){
		switch(method) {
			case "get":
			case "getTable":
				return this.mGetTable(cr);
			case "getRow":	return this.mGetRow(cr);
			case "getObject": return this.mGetObject(cr);
			case "getInt":
				return this.mGetObject(cr, ATOMIC.INT);
			case "getLong":
				return this.mGetObject(cr, ATOMIC.LONG);
			case "getDec":
				return this.mGetObject(cr, ATOMIC.DEC);
			case "getBool":
				return this.mGetObject(cr, ATOMIC.BOOL);
			case "getStr":
				return this.mGetObject(cr, ATOMIC.STR);
			case "getString":
				return this.mGetObject(cr, ATOMIC.STR);
			default:
				return null;
		}
	}
	
	private I_Object mGetTable(final CallRuntime cr){
		// singleRead runs before the argument check, so even a call with bad arguments uses up the
		// single read.
		this.singleRead(cr);
		cr.argsNone();
		if(this.resultset == null)return Nil.NIL;
		
		try{
			// JDBC columns are numbered from 1 while the row array starts at 0, hence row[i - 1].
			final int width = this.resultset.getMetaData().getColumnCount();
			MTable table = new MTable(width);
			
			// The cursor must already be on a row, because the row is read before next() is
			// called. For example, with the cursor on row 1 of 3, this reads row 1, then next()
			// moves to rows 2 and 3, and the third next() returns false, giving 3 rows.
			do{
				final I_Object[] row = new I_Object[width];
				for(int i = 1; i <= width; i++){
					final Object o = this.resultset.getObject(i);
					final I_Object t = o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
					row[i - 1] = t;
				}
				((I_Table)table).add(row);
			}
			while(this.resultset.next());
			
			final JMo_Table result = new JMo_Table((I_Table)table);
			// Column titles are set for every DBMS except SQLITE3.
			if(this.dbms != DBMS.SQLITE3) {
				final ArrayList<I_Object> titles = new ArrayList<>(width);
				for(int column = 1; column <= width; ++column) {
					final String name = this.resultset.getMetaData().getColumnName(column);
					titles.add(new Str(name));
				}
				result.setTitles(cr, titles.toArray(new I_Object[titles.size()]));
			}
			// getTable is the only accessor that closes the ResultSet.
			this.resultset.close();
			this.resultset = null;
			return result;
		}
		catch(final SQLException e){
			throw new ExtError(cr, "Database-Error", e.getMessage());
		}
	}
	
	private I_Object mGetRow(final CallRuntime cr){
		this.singleRead(cr);
		cr.argsNone();
		if(this.resultset == null)return Nil.NIL;
		
		try{
			// Reads only the row the cursor is on and never calls next().
			final int breite = this.resultset.getMetaData().getColumnCount();
			final ArrayList<I_Object> row = new ArrayList<>(breite);
			for(int i = 1; i <= breite; i++){
				final Object o = this.resultset.getObject(i);
				final I_Object t = o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
				row.add(t);
			}
			
			return new JMo_List(row);
		}
		catch(final SQLException e){
			throw new ExtError(cr, "Database-Error", e.getMessage());
		}
	}
	
	private I_Object mGetObject(final CallRuntime cr, final ATOMIC type) {
		this.singleRead(cr);
		final I_Object[] args = cr.argsFlex(this, 0, 1);
		// With no argument, column 1 is used. Otherwise the argument must be an integer (an index)
		// or a Str (a label).
		final I_Object col = (args.length == 0) ? new Int(1) :  cr.argTypeExt(args[0], I_Integer.class, Str.class);
		String label;
		int index;
		try {
			if(this.resultset == null)return Nil.NIL;
			// A Str argument selects the column by label, and any integer selects it by index.
			if(col instanceof Str) {
				label = ((Str)col).getValue();
				switch(type) {
				// These are JDBC typed getters, so SQL NULL comes back as false, 0 or 0.0 rather
				// than Nil.
				case BOOL:	return this.resultset.getBoolean(label) ? Bool.TRUE : Bool.FALSE;
				case INT:	return new Int(this.resultset.getInt(label));
				case LONG:
					return  new JMo_Long(this.resultset.getLong(label));
					
				case DEC:	return new Dec(this.resultset.getDouble(label));
				case STR:	return new Str(this.resultset.getString(label));
				default: throw Err.invalid(type);
				}
			}
			// The integer object is converted to a Java int through the runtime before it is used
			// as a JDBC column index.
			index = ((I_Integer)col).getIntValue(cr);
			switch(type) {
			case BOOL:	return this.resultset.getBoolean(index) ? Bool.TRUE : Bool.FALSE;
			case INT:	return new Int(this.resultset.getInt(index));
			case LONG:
				return  new JMo_Long(this.resultset.getLong(index));
			case DEC:	return new Dec(this.resultset.getDouble(index));
			case STR:	return new Str(this.resultset.getString(index));
			default: throw Err.invalid(type);
			}
		}
		catch(final SQLException e){
			throw new ExtError(cr, "Database-Error", e.getMessage());
		}
	}
	
	/**
	 * Untyped lookup: the JDBC value is converted by Lib_Convert and SQL NULL maps to Nil.
	 */
	private I_Object mGetObject(final CallRuntime cr){
		this.singleRead(cr);
		final I_Object[] args = cr.argsFlex(this, 0, 1);				
		 final I_Object col = (args.length == 0) ? new Int(1) :  cr.argTypeExt(args[0], I_Integer.class, Str.class);
		String label;
		int index;
		
		if(this.resultset == null)return Nil.NIL;
		
		try{
			if(col instanceof Str){
				label = ((Str)col).getValue();
				final Object o = this.resultset.getObject(label);
				return o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
			}else{
				index = ((I_Integer)col).getIntValue(cr);
				final Object o = this.resultset.getObject(index);
				return o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
			}
		}
		catch(final Err_Runtime e){
			MOut.temp();
			throw new ExtError(cr, "Database-Error", e.getMessage());
		}
		catch(final SQLException e){
			MOut.temp();
			throw new ExtError(cr, "Database-Error", e.getMessage());
		}
	}
	
	/**
	 * The flag is set before any reading happens, so a read that fails still counts as the one
	 * allowed read.
	 */
	private void singleRead(final CallRuntime cr){
		if(this.read)throw new ExtError(cr, "Database-Read-Error", "Unfortunately you can only read once from this result.");
		this.read = true;
	}
	
}
