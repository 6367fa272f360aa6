/*
 * Wraps an SWT Tree as a scripted control: the widget is created directly from the parent and
 * style, and every script method call is handed to a shared tree method table together with this
 * control. Both init hooks do nothing, so the widget gets no extra setup beyond construction.
 */
package org.quatevia.ext.swt.widget.control.scroll.composite;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.quatevia.ext.swt.widget.control.A_SWT_Control;
import org.quatevia.lib.gui.control.scroll.composit.A_JG_TreeI;
import org.quatevia.lib.gui.control.scroll.composit.A_JG_TreeM;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public class JMo_SWT_Tree extends A_SWT_Control<Tree> {

	/**
	 * The empty braces make an anonymous subclass, so the method table is one instance per tree
	 * control.
	 */
	private final A_JG_TreeM methods = new A_JG_TreeM() {};
	private A_JG_TreeI inits;
	private ArgCallBuffer arg0;


	@Override
	protected I_Object jmoMethod3(final CallRuntime cr, final String method) {
		// Passing this lets the method table act on this control and its SWT widget.
		return this.methods.call(cr, method, this);
	}

	@Override
	protected Tree swtCreate(final Composite parent, final int style) {
		// The style bits reach SWT unchanged.
		return new Tree(parent, style);
	}

	@Override
	protected void swtInit3(final CallRuntime cr) {}

	@Override
	protected void jmoInit3(final CallRuntime runtime) {}

}
