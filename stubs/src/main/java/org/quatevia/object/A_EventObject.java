/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object;

import java.awt.Component;

import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * An object that raises events. The runner waits while its Swing component is showing.
 */
public abstract class A_EventObject extends A_Object {

	/**
	 * Reports the event on the script's output.
	 */
	public void eventRun(final CallRuntime cr, final String event, final I_Object obj) {
		cr.getApp().out.println("Event " + event + " " + obj.toString(cr, STYPE.REGULAR));
	}

	/**
	 * Whether the type raises this event beside the common ones.
	 */
	public abstract boolean validateEvent(String event);

	public Component getSwing() {
		return null;
	}

}
