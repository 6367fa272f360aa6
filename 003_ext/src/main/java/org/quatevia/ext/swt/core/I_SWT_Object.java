package org.quatevia.ext.swt.core;

import org.eclipse.swt.widgets.Widget;
import org.quatevia.runtime.CallRuntime;

/**
 * An object that builds an SWT widget in its parent.
 */
public interface I_SWT_Object<T extends Widget> {

	T createSWT(CallRuntime cr, Widget parent);

	/**
	 * @return the widget, or null before createSWT
	 */
	T swt();

}
