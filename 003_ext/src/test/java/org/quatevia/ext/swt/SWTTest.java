/*
 * Tests the SWT extension by driving objects as the runner does: each init and call gets a fresh
 * CallRuntime. mainWindow builds a main window that holds a two-column grid of two trees, runs it,
 * waits for the @ready event, and checks the shell and layout on the UI thread. It then shows an
 * error dialog, closes it and the window, and waits until the display is disposed. fatalError runs
 * this class's main in a child JVM, and treeMethods checks the message for an unknown method.
 */
package org.quatevia.ext.swt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.ProcessBuilder.Redirect;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.quatevia.ext.Script;
import org.quatevia.ext.swt.core.JMo_SWT_Main;
import org.quatevia.ext.swt.dialog.SWT_Error;
import org.quatevia.ext.swt.layout.JMo_SWT_LayoutGrid;
import org.quatevia.ext.swt.widget.control.scroll.composite.JMo_SWT_Tree;
import org.quatevia.model.App;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

/**
 * Drives the types as the runner does. Needs a display: the build runs under xvfb-run.
 */
class SWTTest {

	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final App                   app = new App(new PrintStream(this.out, true));


	/**
	 * A new CallRuntime carries the method name and arguments, as the runner passes them.
	 */
	I_Object call(final I_Object obj, final String method, final I_Object... args) {
		return obj.call(new CallRuntime(this.app, 1, method, args), method);
	}

	<T extends I_Object> T init(final T obj) {
		obj.init(new CallRuntime(this.app, 1, null));
		return obj;
	}

	@Test
	@Timeout(60)
	void mainWindow() throws Exception {
		final JMo_SWT_Main main = this.init(new JMo_SWT_Main());
		this.call(main, "setTitle", new Str("Demo"));
		this.call(main, "setSize", new Int(500), new Int(300));
		final JMo_SWT_LayoutGrid grid = this.init(new JMo_SWT_LayoutGrid(new Call(new Int(2)), new Call(new Int(1))));
		// Margins 3 and 4, spacing 5 both ways, and columns of equal width; the GridLayout fields
		// are checked against these below.
		grid.sAussenabstand(3, 4).sZwischenraum(5).sSpaltenAusgleichen();
		this.call(grid, "add", this.init(new JMo_SWT_Tree()), this.init(new JMo_SWT_Tree()));
		this.call(main, "add", grid);
		// No widget exists until run builds it.
		assertNull(main.swt());
		this.call(main, "run");
		// run returns before the window is built; the @ready line printed to out tells the test
		// the window is up.
		while(!this.out.toString().equals("Event @ready SWT_Main\n"))
			Thread.sleep(50);

		final Display display = main.swt().getDisplay();
		// SWT widgets may only be used on the UI thread, so the checks run inside syncExec.
		display.syncExec(() -> {
			final Shell shell = main.swt().getShell();
			assertEquals("Demo", shell.getText());
			assertEquals(500, shell.getSize().x);
			final Composite composite = grid.swt();
			final GridLayout layout = (GridLayout)composite.getLayout();
			assertArrayEquals(new int[]{2, 3, 4, 5, 5}, new int[]{layout.numColumns, layout.marginWidth, layout.marginHeight, layout.horizontalSpacing, layout.verticalSpacing});
			assertTrue(layout.makeColumnsEqualWidth);
			final Control[] trees = composite.getChildren();
			assertEquals(2, trees.length);
			assertTrue(trees[0] instanceof Tree && trees[1] instanceof Tree);
			// The second tree lies to the right of the first, so the two columns sit side by side.
			assertTrue(trees[1].getBounds().x > trees[0].getBounds().x);

			// The dialog is found below by its title "Error".
			SWT_Error.show(new CallRuntime(this.app, 1, null), new RuntimeException("Boom"), "Failed");
		});
		// The dialog opens on the UI thread
		Shell[] dialog = {};
		// The empty syncExec waits for one turn of the UI thread between searches.
		while(dialog.length == 0) {
			display.syncExec(() -> {});
			dialog = display.syncCall(() -> Arrays.stream(display.getShells()).filter(s -> s.getText().equals("Error")).toArray(Shell[]::new));
		}
		final Shell errorShell = dialog[0];
		display.syncExec(() -> {
			// Child 1 is the text label; its text is the message, a blank line, the exception's
			// message and a trailing blank line.
			assertEquals("Failed\n\nBoom\n\n", ((Label)errorShell.getChildren()[1]).getText());
			errorShell.close();
			// As an event handler would
			this.call(main, "close");
		});
		// Once the forks have ended, closing main has disposed the display.
		this.app.waitForForks();
		assertTrue(display.isDisposed());
	}

	/** For fatalError: a fatal error on the UI thread. */
	public static void main(final String[] args) {
		// Making the display here makes this thread the UI thread for the error dialog.
		new Display();
		// Printed before the dialog, so that the test knows the child got this far.
		System.out.println("exit");
		SWT_Error.exit(new CallRuntime(new App(System.out), 1, null), new RuntimeException("Boom"));
	}

	@Test
	@Timeout(60)
	void fatalError() throws Exception {
		// Starts the same Java executable with this test's classpath and runs main of this class.
		final Process child = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp", System.getProperty("java.class.path"), SWTTest.class.getName())
			.redirectError(Redirect.DISCARD).start();
		try {
			assertEquals("exit", new BufferedReader(new InputStreamReader(child.getInputStream())).readLine());
			// The dialog waits until it is closed; only then the application ends
			assertFalse(child.waitFor(3, TimeUnit.SECONDS));
		}
		finally {
			// The dialog never closes on its own, so the child has to be killed.
			child.destroyForcibly();
		}
	}

	@Test
	void treeMethods() {
		// A tree has no methods of its own
		assertEquals("Error Unknown method: SWT_Tree.expand (line 1)\nexit 1", Script.run("SWT_Tree.expand"));
	}

}
