package org.quatevia.ext.swt.core;

/**
 * A window; its shell's data is the window itself.
 */
public interface I_SWT_Window {}
