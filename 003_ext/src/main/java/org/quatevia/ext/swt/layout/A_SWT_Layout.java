package org.quatevia.ext.swt.layout;

import org.eclipse.swt.widgets.Composite;
import org.quatevia.ext.swt.widget.control.A_SWT_Control;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * A composite that lays out the objects added to it, with the …4 hooks of the layout.
 */
public abstract class A_SWT_Layout extends A_SWT_Control<Composite> {

	@Override
	protected Composite swtCreate(final Composite parent, final int style) {
		return new Composite(parent, style);
	}

	@Override
	protected void swtInit3(final CallRuntime cr) {
		this.swtInit4(cr);
	}

	@Override
	protected void jmoInit3(final CallRuntime cr) {
		this.jmoInit4(cr);
	}

	@Override
	protected I_Object jmoMethod3(final CallRuntime cr, final String method) {
		return this.jmoMethod4(cr, method);
	}

	protected abstract void jmoInit4(CallRuntime cr);

	protected abstract I_Object jmoMethod4(CallRuntime cr, String method);

	/**
	 * Runs after the composite is built: sets the layout and builds the objects added.
	 */
	protected abstract void swtInit4(CallRuntime cr);

}
