/*
 * Turns a directory path given in a script into the Java sources for JMo_JCI_Janino.compile. The
 * constructor only buffers the argument call. init evaluates it as a Str and makes the File.
 * getReader and getClasses both read that File, so init must run before them, because dir stays
 * null until then. getReader hands the compiler a reader over the directory, and getClasses lists
 * which files in it to compile.
 */
package org.quatevia.ext.jci;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.apache.commons.jci.readers.FileResourceReader;
import org.apache.commons.jci.readers.ResourceReader;
import org.quatevia.error.ExternalError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

/**
 * The Java sources of the directory given to it, for JMo_JCI_Janino.compile.
 */
public class JMo_JCI_Source extends A_ObjectSimple {

	/**
	 * Holds the directory argument, not yet evaluated, until init resolves it against the runtime.
	 */
	private final ArgCallBuffer par_dir;
	private File                dir;


	public JMo_JCI_Source( final Call dir ) {
		this.par_dir = new ArgCallBuffer( 0, dir );
	}

	@Override
	public void init( final CallRuntime cr ) {
		this.dir = new File( Lib_Convert.getStringValue( cr, this.par_dir.init( cr, this, Str.class ) ) );
	}

	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {
		return null;
	}

	public ResourceReader getReader( final CallRuntime cr ) {
		// A missing path and a plain file both fail here, and the path goes into the message, as
		// in "Directory not found: /none".
		if( !this.dir.isDirectory() ) throw new ExternalError( cr, "Directory not found", this.dir.getPath() );
		return new FileResourceReader( this.dir );
	}

	/**
	 * The paths of all .java files below the directory, relative to it, like "pkg/Name.java".
	 */
	public String[] getClasses() {
		final Path root = this.dir.toPath();
		try( Stream<Path> walk = Files.walk( root ) ) {
			// Separators become '/' so names look alike on every platform, and sorting fixes the
			// order; root /src and file /src/demo/Hello.java give demo/Hello.java.
			return walk.filter( p -> p.toString().endsWith( ".java" ) ).map( p -> root.relativize( p ).toString().replace( File.separatorChar, '/' ) ).sorted().toArray( String[]::new );
		}
		catch( final IOException e ) {
			// The walk's checked IOException is rethrown unchecked, because the method declares
			// none.
			throw new RuntimeException( e );
		}
	}

}
