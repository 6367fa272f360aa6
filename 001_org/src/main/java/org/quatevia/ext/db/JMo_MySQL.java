/*
 * Opens a MySQL connection for A_SqlDatabase from four script arguments: host, database, user and
 * password, buffered at positions 0 to 3 in that order.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.login.Login_MySQL;
import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.MySQL;

import org.quatevia.error.ExternalError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_MySQL extends A_SqlDatabase {

	private final ArgCallBuffer host;
	private final ArgCallBuffer db;
	private final ArgCallBuffer user;
	private final ArgCallBuffer pass;


	public JMo_MySQL(final Call host, final Call db, final Call user, final Call pass) {
		this.host = new ArgCallBuffer(0, host);
		this.db   = new ArgCallBuffer(1, db);
		this.user = new ArgCallBuffer(2, user);
		this.pass = new ArgCallBuffer(3, pass);
	}


	@Override
	public void init(final CallRuntime cr) {
		// All four arguments must be Str, because openDatabase later casts each buffered value to
		// Str.
		this.host.init(cr, this, Str.class);
		this.db.init(cr, this, Str.class);
		this.user.init(cr, this, Str.class);
		this.pass.init(cr, this, Str.class);
	}


	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		final String sHost = ( (Str)this.host.get() ).getValue();
		final String sUser = ( (Str)this.user.get() ).getValue();
		final String sPass = ( (Str)this.pass.get() ).getValue();
		final String sDB = ( (Str)this.db.get() ).getValue();

		final MySQL db = new MySQL();

		// Login_MySQL takes host, user, pass and then the database name.
		final Login_MySQL login = new Login_MySQL(sHost, sUser, sPass, sDB);

		try {
			db.connect(login);
		}
		catch(final Exception e) {
			// Any exception while connecting, not only an SQL one, is rethrown as an ExternalError
			// with its message.
			throw new ExternalError(cr, "Database connect error!", e.getMessage());
		}
		return db;
	}

}
