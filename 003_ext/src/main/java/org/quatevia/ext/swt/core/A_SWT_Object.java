package org.quatevia.ext.swt.core;

import org.eclipse.swt.widgets.Widget;
import org.quatevia.object.A_EventObject;

/**
 * A script object that builds an SWT widget.
 */
public abstract class A_SWT_Object<T extends Widget> extends A_EventObject implements I_SWT_Object<T> {

	protected abstract boolean isCreated();

}
