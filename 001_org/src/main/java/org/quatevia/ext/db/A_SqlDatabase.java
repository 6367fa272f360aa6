/*
 * Gives scripts one SQL connection. call3 maps open/connect, close, exec, update and query onto a
 * single connection field, which subclasses fill through openDatabase. Exec, update and query need
 * an open connection. Close resets the field, so the connection can be opened again.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.sql.A_SqlDB;

import java.sql.ResultSet;

import org.quatevia.error.RuntimeError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SqlDatabase extends A_ObjectSimple {

	/**
	 * Null means closed, and iCheckOpen tests only this.
	 */
	private A_SqlDB sqldb = null;


	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {

		switch(method) {
			case "open":
			case "connect":
				this.mConnect(cr);
				return this;

			case "close":
				this.mClose(cr);
				return this;

			case "exec":
				this.mExec(cr);
				return this;

			case "update":
				return this.mUpdate(cr);

			case "query":
				return this.mQuery(cr);
		}
		return null;
	}

	/**
	 * mConnect calls this only while no connection is open.
	 */
	protected abstract A_SqlDB openDatabase(CallRuntime cr);


	private void iCheckOpen(final CallRuntime cr) {
		if(this.sqldb == null) throw new RuntimeError(cr, "Database-Connection-Error", "Please open connection first!");
	}

	private void mClose(final CallRuntime cr) {
		cr.argsNone();
		// A second close only warns instead of failing.
		if(this.sqldb == null) cr.warning("Database-Error", "Database not open or already closed.");
		else {
			this.sqldb.close();
			this.sqldb = null;
		}
	}

	private void mConnect(final CallRuntime cr) {
		cr.argsNone();
		if(this.sqldb != null) {
			cr.warning("Database-Error", "Database is already open.");
		}
		else this.sqldb = this.openDatabase(cr);
	}

	private void mExec(final CallRuntime cr) {
		// The argument is checked before the open test, so a bad argument type is reported even on
		// a closed connection.
		final String sql = ( (Str)cr.args(this, Str.class)[0] ).getValue();
		this.iCheckOpen(cr);
		this.sqldb.exec(sql);
	}

	private I_Object mQuery(final CallRuntime cr) {
		final String sql = ( (Str)cr.args(this, Str.class)[0] ).getValue();
		this.iCheckOpen(cr);
		final ResultSet rs = this.sqldb.query(sql);
		if(rs == null) return Nil.NIL;
		// The DBMS passed on decides whether a table gets column titles.
		return new JMo_DBResult(rs, this.sqldb.getDBMS());
	}

	private Int mUpdate(final CallRuntime cr) {
		final String sql = ( (Str)cr.args(this, Str.class)[0] ).getValue();
		this.iCheckOpen(cr);
		return new Int(this.sqldb.update(sql));
	}

}
