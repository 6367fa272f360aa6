package org.quatevia.ext.swt.widget.control;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;
import org.quatevia.ext.swt.widget.A_SWT_Component;
import org.quatevia.model.ObjectCallResult;
import org.quatevia.object.A_Object;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * A script object for an SWT control: swtCreate builds the control, then the …3 hooks of the
 * subclass do the rest. The control's data is this object.
 */
public abstract class A_SWT_Control<T extends Control> extends A_SWT_Component<T> {

	private T swt = null;


	@Override
	public void init(final CallRuntime cr) {
		this.jmoInit3(cr);
	}

	@Override
	public boolean validateEvent(final String event) {
		return false;
	}

	@Override
	public T createSWT(final CallRuntime cr, final Widget parent) {
		return this.createSWT(cr, parent.getDisplay(), (Composite)parent);
	}

	/**
	 * @param display where the control is made
	 * @param parent null for a shell of its own
	 */
	public T createSWT(final CallRuntime cr, final Display display, final Composite parent) {
		this.swt = this.swtCreate(parent, SWT.NONE);
		this.swt.setData(this);
		this.swtInit3(cr);
		return this.swt;
	}

	@Override
	public T swt() {
		return this.swt;
	}

	@Override
	protected boolean isCreated() {
		return this.swt != null;
	}

	@Override
	protected ObjectCallResult callMethod(final CallRuntime cr, final String method) {
		final I_Object result = this.jmoMethod3(cr, method);
		return result == null ? null : A_Object.stdResult(result);
	}

	/**
	 * @return null, when the control has no such method
	 */
	protected abstract I_Object jmoMethod3(CallRuntime cr, String method);

	protected abstract T swtCreate(Composite parent, int style);

	/**
	 * Runs after the control is built.
	 */
	protected abstract void swtInit3(CallRuntime cr);

	/**
	 * Runs when the script builds the object.
	 */
	protected abstract void jmoInit3(CallRuntime cr);

}
