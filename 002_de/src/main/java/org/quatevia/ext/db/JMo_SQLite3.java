/*
 * Database object backed by SQLite3. With a path argument, openDatabase returns an SQLite3 for
 * that path; without one it uses the no-argument constructor. No separate connect call is made.
 * init evaluates the buffered argument as a Str, and get then reads it.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.SQLite3;

import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_SQLite3 extends A_SqlDatabase{
	
	/**
	 * Null when the object was built without a path argument.
	 */
	private final ArgCallBuffer file;
	
	
	public JMo_SQLite3(){
		this.file = null;
	}
	
	public JMo_SQLite3(final Call file){
		this.file = new ArgCallBuffer(0, file);
	}
	
	
	public void init(final CallRuntime cr){
		if(this.file != null) this.file.init(cr, this, Str.class);
	}
	
	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		
		if(this.file != null) {
			
			final I_Object fileArg = this.file.get();
			// The cast relies on init having already checked the argument as a Str.
			final String path = ((Str)fileArg).getValue();
			return new SQLite3(path);
		}
		return new SQLite3();
	}
	
}
