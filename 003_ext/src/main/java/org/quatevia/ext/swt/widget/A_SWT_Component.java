package org.quatevia.ext.swt.widget;

import org.eclipse.swt.widgets.Widget;
import org.quatevia.ext.swt.core.A_SWT_Object;

/**
 * A script object that can be added to a layout.
 */
public abstract class A_SWT_Component<T extends Widget> extends A_SWT_Object<T> {}
