/*
 * Runs a GUI main window for a script object: calls routed through callMethod reach an anonymous
 * A_JG_MainM whose add wraps the given SWT object in a LayoutMax, whose setSize and setTitle store
 * values, and whose run starts a separate thread that builds an SWT_Window and fires "@ready". The
 * window reads width, height and title only when that thread builds it, so they must be set before
 * run. createSWT needs add to have been called first or it fails with "Layout is null!". swt() and
 * getDisplay() derive from the wrapped layout, so they stay null until it exists and its widget is
 * created.
 */
package org.quatevia.ext.swt.core;

import de.mn77.base.error.Err;

import java.io.IOException;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;
import org.quatevia.ext.swt.dialog.SWT_Error;
import org.quatevia.ext.swt.layout.LayoutMax;
import org.quatevia.ext.swt.widget.control.scroll.composite.canvas.deco.SWT_Window;
import org.quatevia.lib.gui.control.scroll.composit.canvas.deco.A_JG_MainM;
import org.quatevia.model.ObjectCallResult;
import org.quatevia.object.A_Object;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public class JMo_SWT_Main extends A_SWT_Object<Composite> {

	/**
	 * Window size in pixels read by createMainWindow; it is 200x200 unless setSize ran before the
	 * window thread builds the window.
	 */
	private int height = 200;
	/**
	 * Set by add and again in createSWT; once non-null, isCreated is true even before any SWT
	 * widget exists.
	 */
	private I_SWT_Object<? extends Composite> layout = null;
	/**
	 * When null, createMainWindow skips setTitle.
	 */
	private String title = null;
	private int width = 200;


	// ---
	// # CrtKlass
	// ---

	private final A_JG_MainM methods = new A_JG_MainM() {
		protected void add(final I_Object obj) {
			final I_SWT_Object<?> swtObj = (I_SWT_Object<?>)obj;
			// Each add replaces the previous layout, so only the last added object is shown.
			JMo_SWT_Main.this.layout = new LayoutMax( swtObj );
		}

		protected void close() {
			// The display is closed on its own thread; before the window is built and after it is
			// gone there is nothing to close.
			final Display display = JMo_SWT_Main.this.getDisplay();
			if( display != null ) display.syncExec( display::close );
		}

		protected void run(final CallRuntime cr) {
			try {
				// registerFork happens before the thread is started; checkExit(true) on that
				// thread runs only after instance.start returns.
				cr.getApp().registerFork();
				final Thread thread = new Thread(() -> {
					final SWT_Window instance = (SWT_Window)JMo_SWT_Main.this.createMainWindow( JMo_SWT_Main.this );
					instance.start( cr, () -> JMo_SWT_Main.this.eventRun( cr, "@ready", JMo_SWT_Main.this ) );
					cr.getApp().checkExit( true );
				} );
				thread.start();
			}
			catch( final Throwable t ) {
				// Only failures while registering or starting the thread land here, not errors
				// raised inside the thread; SWT_Error.exit shows the error and ends the process
				// with status 1.
				Err.show( t );
				SWT_Error.exit( cr, t );
			}
		}

		protected void setSize(final int width, final int height) {
			JMo_SWT_Main.this.width = width;
			JMo_SWT_Main.this.height = height;
		}

		protected void setTitle(final String title) {
			JMo_SWT_Main.this.title = title;
		}
	};


	// ---
	// # Override KlassJmo
	// ---

	@Override
	public final Composite createSWT(final CallRuntime cr, final Widget parent) {
		Err.ifNull( parent );
		this.layout = this.layout();
		// layout() can be overridden; by default it returns the LayoutMax from add, so without a
		// prior add this aborts.
		if( this.layout == null ) Err.direct( "Layout is null!", this.getClass().getName() );
		this.layout.createSWT( cr, parent );
		// Lays out the children once the wrapped layout has created its widget.
		this.swt().layout();
		return this.swt();
	}

	public void init(final CallRuntime cr) {}

	@Override
	public Composite swt() {
		return this.layout == null ? null : this.layout.swt();
	}

	public boolean validateEvent(final String event) {
		return event.equals( "@ready" );
	}


	// ---
	// # KP-SWT
	// ---

	protected ObjectCallResult callMethod(final CallRuntime cr, final String method) {
		final I_Object result = this.methods.call( cr, method, this );
		return result != null ? A_Object.stdResult( result ) : null;
	}

	protected Display getDisplay() {
		// Null before the layout widget exists or once it is disposed, so callers such as close
		// skip their work.
		return this.swt() == null || this.swt().isDisposed() ? null : this.swt().getDisplay();
	}

	protected I_SWT_Window getWindow() {
		// Reads the window object back from the shell's data, so it only works after createSWT.
		return (I_SWT_Window)this.swt().getShell().getData();
	}

	@Override
	protected boolean isCreated() {
		if( this.layout != null ) return true;
		return false;
	}

	protected I_SWT_Object<? extends Composite> layout() {
		return this.layout;
	}


	// ---
	// # PrivateMethods
	// ---

	private I_SWT_Window createMainWindow(final JMo_SWT_Main instanz) {
		final SWT_Window w = new SWT_Window( instanz );

		try {
			// An IOException while reading the icon is shown, and the window is still sized and
			// titled.
			w.setImages( this.getClass().getClassLoader().getResource( "jar/logo/jaymo_icon_256.png" ).openStream() );
		}
		catch( final IOException e ) {
			Err.show( e );
		}
		w.setSize( this.width, this.height );
		if( this.title != null ) w.setTitle( this.title );

		return w;
	}

}
