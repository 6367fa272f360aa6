/*
 * Opens a SQLite3 connection for A_SqlDatabase. It uses the file given as the optional constructor
 * argument, or the default login when no file is given.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.login.Login_SQLite3;
import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.SQLite3;

import org.quatevia.error.ExternalError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_SQLite3 extends A_SqlDatabase {

	private final ArgCallBuffer file;


	public JMo_SQLite3() {
		this.file = null;
	}

	public JMo_SQLite3(final Call file) {
		this.file = new ArgCallBuffer(0, file);
	}

	@Override
	public void init(final CallRuntime cr) {
		// Without a file there is nothing to resolve, so the no-argument form does no work in
		// init.
		if(this.file != null) this.file.init(cr, this, Str.class);
	}


	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		final SQLite3 db = new SQLite3();
		Login_SQLite3 login = null;
		if(this.file != null) {
			final String fileName = ( (Str)this.file.get() ).getValue();
			login = new Login_SQLite3(fileName);
		}
		else login = new Login_SQLite3();
		try {
			db.connect(login);
		}
		catch(final Exception e) {
			// Unlike the other two drivers, this one uses the error title Database-Connect-Error.
			throw new ExternalError(cr, "Database-Connect-Error", e.getMessage());
		}
		return db;
	}

}
