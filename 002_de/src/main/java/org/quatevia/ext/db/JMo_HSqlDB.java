/*
 * Database object backed by HSQLDB. openDatabase builds an HSQLDB from the optional file-path
 * argument, or uses the no-argument constructor when none was given. It then connects explicitly
 * and turns any exception into ExtError. init evaluates the buffered argument and checks that it
 * is a Str.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.HSQLDB;

import org.quatevia.error.ExtError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_HSqlDB extends A_SqlDatabase{
	
	/**
	 * Null when the object was built without a path argument.
	 */
	private final ArgCallBuffer file;
	
	
	public JMo_HSqlDB(){
		this.file = null;
	}
	
	public JMo_HSqlDB(final Call file){
		this.file = new ArgCallBuffer(0, file);
	}
	
	
	public void init(final CallRuntime cr){
		if(this.file != null) this.file.init(cr, this, Str.class);
	}
	
	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		HSQLDB db=null;
		
		if(this.file!=null) {
			
			final I_Object fileArg = this.file.get();
			final String path = ((Str)fileArg).getValue();
			db = new HSQLDB("", path, "sa", "");
		}else
			db = new HSQLDB();
		try {
			// Connecting happens here, so a failed connect surfaces during the script's connect
			// call.
			db.connect();
		}
		catch(final Exception e) {
			throw new ExtError(cr, "Database connect error!", e.getMessage());
		}
		return db;
	}
}
