/*
 * Declares a class with no fields or methods, so it adds no behavior.
 */
package org.quatevia.ext.swt.widget.control.scroll.composite;

public class JMo_SWT_TreeNode {

}
