package org.quatevia.ext.swt.dialog;

import de.mn77.base.data.convert.ConvertObject;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.error.I_ErrorDetails;
import de.mn77.base.sys.MOut;

import org.eclipse.swt.widgets.Display;
import org.quatevia.runtime.CallRuntime;

/**
 * Static helpers that log an error, show it in a dialog and, with ende, terminate the process.
 */
public class SWT_Error {


	public static RuntimeException create(final CallRuntime cr, final String fehlertext, final boolean ende) {
		try {
			// Raised and caught so that show receives the text as an Err_Runtime.
			throw Err.newRuntime( fehlertext );
		}
		catch( final Err_Runtime f ) {
			return SWT_Error.show( cr, f, null, ende );
		}
	}

	public static RuntimeException exit(final CallRuntime cr, final Throwable t) {
		return SWT_Error.show( cr, t, null, true );
	}

	public static RuntimeException exit(final CallRuntime cr, final Throwable t, final String text) {
		return SWT_Error.show( cr, t, text, true );
	}

	public static RuntimeException show(final CallRuntime cr, final Throwable t) {
		return SWT_Error.show( cr, t, null, false );
	}

	public static RuntimeException show(final CallRuntime cr, final Throwable t, final String text) {
		return SWT_Error.show( cr, t, text, false );
	}


	// --- intern ----------------------------------------------------------------------------------

	private static RuntimeException show(final CallRuntime cr, final Throwable t, final String text, final boolean ende) {
		MOut.error( t, text );
		Err.ifNull( t );
		final StringBuilder sb = new StringBuilder();
		if( text != null ) sb.append( text + "\n\n" );
		Throwable basis = t;
		// Walks the whole cause chain, adding each message and any I_ErrorDetails entries,
		// separated by blank lines.
		do {
			if( basis != null ) sb.append( basis.getMessage() + "\n\n" );
			if( basis instanceof I_ErrorDetails ) {
				final I_ErrorDetails bf = (I_ErrorDetails)basis;
				for( final Object o : bf.getDetails() )
					sb.append( ConvertObject.toStringIdent( o ) + "\n\n" );
			}
			if( basis != null ) basis = basis.getCause();
		} while( basis != null );
		if( ende ) sb.append( "The application will be terminated!" );

		// getCurrent is null off the UI thread; then no dialog is shown and the error is only
		// logged. With ende the dialog is shown at once and waits until it is closed, before the
		// exit below.
		final Display d = Display.getCurrent();
		if( d != null ) {
			final Runnable r = () -> {
				final SWT_Dialog meldung = new SWT_Dialog( sb.toString() ).setTypeError();
				meldung.open( cr, ende );
			};
			if( ende ) d.syncExec( r );
			else d.asyncExec( r );
		}
		if( ende ) System.exit( 1 );// This will exit the whole app without waiting for threads!
		// Returns null in every case.
		return null;
	}

}
