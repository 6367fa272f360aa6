/*
 * Exposes an SQL connection to scripts by sending each method name from call3 to a handler that
 * opens, closes, executes, queries or updates. Subclasses create the connection in openDatabase.
 * The connection is held in sqldb, which is null while closed, so connect or open must come before
 * exec, query, update and close. A second connect without a close in between fails.
 */
package org.quatevia.ext.db;

import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.A_SqlDB;

import java.sql.ResultSet;

import org.quatevia.error.ExecError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.Nil;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SqlDatabase extends A_ObjectSimple{
	
	/**
	 * Null means not connected. mConnect sets it and mClose clears it.
	 */
	private A_SqlDB sqldb = null;
	
	@Override
	protected I_Object call3(final CallRuntime cr, final String method){
		// "connect" and "open" are aliases. Any name not listed here returns null.
		switch(method) {
		case "connect":
		case "open":
			this.mConnect(cr);
			return this;
		case "close":
			this.mClose(cr);
			return this;
		case "exec":
			this.mExec(cr);
			return this;
		case "query":
			return this.mQuery(cr);
		case "update":
			return this.mUpdate(cr);
		default:
			return null;
		}
	}
	
	protected abstract A_SqlDB openDatabase(CallRuntime cr);
	
	private void mConnect(final CallRuntime cr) {
		cr.argsNone();
		// Guards against replacing a live connection without closing it.
		if(this.sqldb != null)throw new ExecError(cr, "Database-Error", "Database is already open.");
		this.sqldb=this.openDatabase(cr);
	}
	
	private void mClose(final CallRuntime cr) {
		cr.argsNone();
		if(this.sqldb == null)throw new ExecError(cr, "Database-Error", "Database not open.");
		this.sqldb.close();
		// Cleared after closing so that a later connect can open a new connection.
		this.sqldb = null;
	}
	
	private void mExec(final CallRuntime cr) {
		// The argument is type-checked before the open check, so a wrong argument is reported even
		// when no connection is open.
		final I_Object arg = cr.args(this, Str.class)[0];
		final String sql = ((Str)arg).getValue();
		this.iCheckOpen(cr);
		try {
			this.sqldb.exec(sql);
		}
		catch(final Err_Runtime e) {
			throw e;
		}
	}
	
	private I_Object mQuery(final CallRuntime cr) {
		final I_Object arg = cr.args(this, Str.class)[0];
		final String sql = ((Str)arg).getValue();
		
		this.iCheckOpen(cr);
		try {
			final ResultSet rs = this.sqldb.query(sql);
			// A null ResultSet from the driver layer becomes Nil instead of a result object.
			if(rs == null)return Nil.NIL;
			// The live ResultSet passes to JMo_DBResult, which closes it only when getTable reads
			// it.
			return new JMo_DBResult(rs, this.sqldb.getDBMS());
		}
		catch(final Err_Runtime e) {
			throw e;
		}
	}
	
	private Int mUpdate(final CallRuntime cr) {
		final I_Object arg = cr.args(this, Str.class)[0];
		final String sql = ((Str)arg).getValue();
		this.iCheckOpen(cr);
		try {
			final int result = this.sqldb.update(sql);
			return new Int(result);
		}
		catch(final Err_Runtime e) {
			throw e;
		}
	}
	
	/**
	 * Shared precondition of exec, query and update.
	 */
	private void iCheckOpen(final CallRuntime cr) {
		if(this.sqldb == null)throw new ExecError(cr, "Database-Connection-Error", "Please open connection first!");
	}
	
}
