package org.quatevia.ext.swt.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.quatevia.runtime.CallRuntime;

/**
 * A message in a modal dialog with an OK button. It opens on the UI thread.
 */
public class SWT_Dialog {

	private final String text;
	private String       title = "Message";
	private int          icon  = SWT.ICON_INFORMATION;


	public SWT_Dialog(final String text) {
		this.text = text;
	}

	public SWT_Dialog setTypeError() {
		this.title = "Error";
		this.icon = SWT.ICON_ERROR;
		return this;
	}

	/**
	 * Waits until the dialog is closed.
	 *
	 * @param ende the application is to end then
	 */
	public void open(final CallRuntime cr, final boolean ende) {
		final Display display = Display.getCurrent();
		final Shell shell = new Shell(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(this.title);
		shell.setLayout(new GridLayout(2, false));
		new Label(shell, SWT.NONE).setImage(display.getSystemImage(this.icon));
		new Label(shell, SWT.WRAP).setText(this.text);
		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		ok.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 2, 1));
		ok.addListener(SWT.Selection, e -> shell.close());
		shell.setDefaultButton(ok);
		shell.pack();
		shell.open();
		while(!shell.isDisposed())
			if(!display.readAndDispatch()) display.sleep();
		if(ende) cr.getApp().terminate();
	}

}
