/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.lib.gui.control.scroll.composit;

/**
 * The init of a tree; it holds nothing of its own.
 */
public abstract class A_JG_TreeI {}
