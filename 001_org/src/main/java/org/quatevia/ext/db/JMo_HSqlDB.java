/*
 * Opens an HSQLDB connection for A_SqlDatabase. It connects to the file named by the optional
 * constructor argument, or uses the default login when no file is given.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.login.Login_HSQLDB;
import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.HSQLDB;

import org.quatevia.error.ExternalError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_HSqlDB extends A_SqlDatabase {

	private final ArgCallBuffer file;


	public JMo_HSqlDB() {
		this.file = null;
	}

	public JMo_HSqlDB(final Call file) {
		this.file = new ArgCallBuffer(0, file);
	}

	@Override
	public void init(final CallRuntime cr) {
		// Only the file form has an argument to resolve, and it must be a Str.
		if(this.file != null) this.file.init(cr, this, Str.class);
	}


	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		final HSQLDB db = new HSQLDB();
		Login_HSQLDB login = null;
		if(this.file != null) {
			final String fileName = ( (Str)this.file.get() ).getValue();
			login = new Login_HSQLDB(fileName);
		}
		else login = new Login_HSQLDB();
		try {
			db.connect(login);
		}
		catch(final Exception e) {
			// Any failure while connecting becomes an ExternalError that carries the driver's
			// message.
			throw new ExternalError(cr, "Database connect error!", e.getMessage());
		}
		return db;
	}

}
