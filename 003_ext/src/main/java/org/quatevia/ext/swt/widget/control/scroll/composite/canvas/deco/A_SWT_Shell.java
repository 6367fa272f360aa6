/*
 * Runs a shell as the top-level application window. start creates a new Display, builds the widget
 * tree, lays it out, runs an optional ready callback and then blocks in the event loop. The loop
 * ends when the shell is disposed or the app is marked for termination, and then the display is
 * disposed. A failure during setup ends the program, while a failure inside the loop is shown to
 * the user.
 */
package org.quatevia.ext.swt.widget.control.scroll.composite.canvas.deco;

import de.mn77.base.error.Err;
import de.mn77.base.event.Procedure;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.quatevia.ext.swt.core.I_SWT_Object;
import org.quatevia.ext.swt.core.I_SWT_Window;
import org.quatevia.ext.swt.dialog.SWT_Error;
import org.quatevia.ext.swt.widget.control.A_SWT_Control;
import org.quatevia.model.App;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SWT_Shell extends A_SWT_Control<Shell> implements I_SWT_Window {

	// ----
	// Eigene

	public void start(final CallRuntime cr) {
		// Starts with no ready callback.
		this.start(cr, null);
	}

	public void start(final CallRuntime cr, final Procedure bereit) {
		final Display display = new Display();
		try {
			this.createSWT(cr, display, null);
			this.swt().layout();
			// The callback runs after layout and before the loop, so widgets already have their
			// sizes.
			if(bereit != null)
				bereit.execute();

			this.iMainLoop(cr, this);
			// Reached even after a loop error, because iMainLoop catches its own exceptions.
			display.dispose();
		}
		catch(final Throwable t) {
			Err.exit(t);
		}
	}


	// ----
	// Intern

	private void iMainLoop(final CallRuntime cr, final I_SWT_Object<Shell> window) {
		final App app = cr.getApp();
		final Display display = window.swt().getDisplay();
		try {
			// readAndDispatch returning false means no events are pending, so the thread sleeps
			// until the next one arrives.
			while(!window.swt().isDisposed() && !app.toBeTerminated())
				if(!display.readAndDispatch())
					display.sleep();
		}
		catch(final Throwable t) {
			// After the error is shown the loop is not resumed, and control returns to start.
			Err.show(t);
			SWT_Error.show(cr, t);
		}
	}
}
