/*
 * Exposes compilation of Java sources with the Janino compiler through Apache Commons JCI. A
 * compile call takes a source object and a target object. It reads the class names and a resource
 * reader from the source and the resource store from the target. It then compiles and wraps the
 * outcome in a JMo_JCI_Result that keeps that same store, so the result can later load the
 * compiled classes.
 */
package org.quatevia.ext.jci;

import org.apache.commons.jci.compilers.CompilationResult;
import org.apache.commons.jci.compilers.JavaCompiler;
import org.apache.commons.jci.compilers.JavaCompilerFactory;
import org.apache.commons.jci.problems.CompilationProblem;
import org.apache.commons.jci.readers.ResourceReader;
import org.apache.commons.jci.stores.ResourceStore;
import org.quatevia.error.ExternalError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public class JMo_JCI_Janino extends A_ObjectSimple {

	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {
		switch( method ) {
		case "compile":
			return this.mCompile( cr );
		}
		return null;
	}

	private CompilationResult iCompile( final CallRuntime cr, final String[] sources, final ResourceReader reader, final ResourceStore store ) {

		final JavaCompiler compiler = this.iGetCompiler( cr );
		final CompilationResult result = compiler.compile( sources, reader, store );
		// Each error is only reported as a warning, not thrown, so a failed compile still returns
		// a result whose errors can be queried.
		if( result.getErrors().length > 0 ) for( final CompilationProblem prob : result.getErrors() )
			cr.warning( "Compile error", prob.toString() );
		return result;
	}

	private JavaCompiler iGetCompiler( final CallRuntime cr ) {
		// A new compiler is created for every compile, and a null from the factory becomes an
		// ExternalError here instead of a NullPointerException at the compile call.
		final JavaCompiler compiler = new JavaCompilerFactory().createCompiler( "Janino" );
		if( compiler == null ) throw new ExternalError( cr, "Library missing", "Janino-Compiler not found" );
		return compiler;
	}

	private I_Object mCompile( final CallRuntime cr ) {
		final I_Object[] args = cr.args( this, JMo_JCI_Source.class, JMo_JCI_Target.class );

		final JMo_JCI_Source source = (JMo_JCI_Source)args[0];
		final ResourceReader reader = source.getReader( cr );
		final ResourceStore store = ((JMo_JCI_Target)args[1]).getStore();
		final String[] classes = source.getClasses();

		final CompilationResult result = this.iCompile( cr, classes, reader, store );
		return new JMo_JCI_Result( result, new ResourceStore[]{store} );
	}

}
