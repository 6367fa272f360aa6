/*
 * Holds the outcome of a JCI compilation together with the resource stores that received the
 * compiled classes. Errors and warnings are turned into lists of strings. A call to new loads a
 * named class from those stores, instantiates it through its public no-argument constructor and
 * hands the instance back as a Java object.
 */
package org.quatevia.ext.jci;

import de.mn77.base.data.struct.SimpleList;

import org.apache.commons.jci.compilers.CompilationResult;
import org.apache.commons.jci.problems.CompilationProblem;
import org.apache.commons.jci.stores.ResourceStore;
import org.apache.commons.jci.stores.ResourceStoreClassLoader;
import org.quatevia.error.ExternalError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.object.sys.JMo_Java;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_JCI_Result extends A_ObjectSimple {
	private final CompilationResult result;
	private final ResourceStore[]   stores;


	public JMo_JCI_Result( final CompilationResult result, final ResourceStore[] stores ) {
		this.result = result;
		this.stores = stores;
	}

	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {
		switch( method ) {
		case "errors":
			return this.mErrors( cr );
		case "new":
			return this.mNew( cr );
		case "warnings":
			return this.mWarnings( cr );
		}
		return null;
	}

	private JMo_List iProblemsToList( final CompilationProblem[] probs ) {
		SimpleList<I_Object> errors = new SimpleList<>( probs.length );
		for( CompilationProblem prob : probs ) {
			// Each problem becomes file:line[column] message, for example Foo.java:3[12] ';'
			// expected; String.valueOf turns a null file name into the text null.
			StringBuilder sb = new StringBuilder( String.valueOf( prob.getFileName() ) ).append( ':' ).append( prob.getStartLine() ).append( '[' ).append( prob.getStartColumn() ).append( "] " ).append( prob.getMessage() );
			errors.add( new Str( sb.toString() ) );
		}
		return new JMo_List( errors );
	}

	private JMo_List mErrors( final CallRuntime cr ) {
		cr.argsNone();
		return this.iProblemsToList( this.result.getErrors() );
	}

	private JMo_Java mNew( final CallRuntime cr ) {

		final String classname = Lib_Convert.getStringValue( cr, cr.args( this, Str.class )[0] );

		// The stores are searched with the system class loader as parent, so compiled classes can
		// refer to classes on the system classpath.
		final ResourceStoreClassLoader loader = new ResourceStoreClassLoader( ClassLoader.getSystemClassLoader(), this.stores );
		Object object = null;

		try {
			final Class<?> clazz = loader.loadClass( classname );
			// Any failure is reported as an ExternalError carrying the exception's message,
			// including an unknown class name, a missing public no-argument constructor or an
			// exception thrown by the constructor.
			object = clazz.getConstructor().newInstance();
		}
		catch( final Exception e ) {
			throw new ExternalError( cr, "Class load error", e.getMessage() );
		}
		return new JMo_Java( object );
	}

	private JMo_List mWarnings( final CallRuntime cr ) {
		cr.argsNone();
		return this.iProblemsToList( this.result.getWarnings() );
	}

}
