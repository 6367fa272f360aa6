/*
 * Keeps icon stream, size and title in fields until A_SWT_Control.createSWT calls swtCreate and
 * then swtInit3. swtInit3 applies them to a new top-level shell, lets the main object build its
 * content into it and opens it.
 */
package org.quatevia.ext.swt.widget.control.scroll.composite.canvas.deco;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.quatevia.ext.swt.core.JMo_SWT_Main;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * The main window: a shell with images, size and title, filled with the content of the main object.
 * The settings are taken when the shell is built.
 */
public class SWT_Window extends A_SWT_Shell {

	private final JMo_SWT_Main main;
	private InputStream        images = null;
	/**
	 * Used as the shell size, in pixels, when setSize is never called.
	 */
	private int                width  = 200, height = 200;
	private String             title  = null;


	public SWT_Window(final JMo_SWT_Main main) {
		this.main = main;
	}

	public void setImages(final InputStream stream) {
		this.images = stream;
	}

	public void setSize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	protected Shell swtCreate(final Composite parent, final int style) {
		// The parent argument is ignored: the shell is top level, built on the display of the
		// calling thread.
		return new Shell(Display.getCurrent(), style | SWT.SHELL_TRIM);
	}

	@Override
	protected void swtInit3(final CallRuntime cr) {
		final Shell shell = this.swt();
		// FillLayout makes the main object's content take up the whole shell.
		shell.setLayout(new FillLayout());
		// The image is read from the stream only here, when the shell is built.
		if(this.images != null) shell.setImage(new Image(shell.getDisplay(), this.images));
		if(this.title != null) shell.setText(this.title);
		shell.setSize(this.width, this.height);
		// The content is built before open, so the shell shows up with it.
		this.main.createSWT(cr, shell);
		shell.open();
	}

	@Override
	protected void jmoInit3(final CallRuntime cr) {}

	@Override
	protected I_Object jmoMethod3(final CallRuntime cr, final String method) {
		// null for every name, so callMethod of A_SWT_Control returns null: the window has no
		// script methods of its own.
		return null;
	}

}
