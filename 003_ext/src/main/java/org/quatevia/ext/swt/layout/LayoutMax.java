/*
 * Wraps one object in a new composite with a FillLayout, so that whatever the object builds into
 * that composite fills all of it; swt stays null until createSWT has run.
 */
package org.quatevia.ext.swt.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.quatevia.ext.swt.core.I_SWT_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * Lays out one object so that it fills its parent.
 */
public class LayoutMax implements I_SWT_Object<Composite> {

	private final I_SWT_Object<?> object;
	private Composite             swt = null;


	public LayoutMax(final I_SWT_Object<?> object) {
		this.object = object;
	}

	@Override
	public Composite createSWT(final CallRuntime cr, final Widget parent) {
		// The parent must be a Composite, or the cast throws ClassCastException. The layout is set
		// before the object builds its widget.
		this.swt = new Composite((Composite)parent, SWT.NONE);
		this.swt.setLayout(new FillLayout());
		this.object.createSWT(cr, this.swt);
		return this.swt;
	}

	@Override
	public Composite swt() {
		return this.swt;
	}

}
