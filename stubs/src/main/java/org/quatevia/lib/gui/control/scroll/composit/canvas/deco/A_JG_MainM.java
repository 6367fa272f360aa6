/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.lib.gui.control.scroll.composit.canvas.deco;

import org.quatevia.object.I_Object;
import org.quatevia.object.atom.I_IntNumber;
import org.quatevia.object.atom.JMo_Str;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

/**
 * The methods of a main window, handed with their checked arguments to the hooks.
 */
public abstract class A_JG_MainM {

	/**
	 * @return the object, or null when the method is none of these
	 */
	public I_Object call(final CallRuntime cr, final String method, final I_Object obj) {
		switch(method) {
			case "add":
				this.add(cr.args(obj, I_Object.class)[0]);
				return obj;
			case "close":
				cr.argsNone();
				this.close();
				return obj;
			case "run":
				cr.argsNone();
				this.run(cr);
				return obj;
			case "setSize":
				final I_Object[] size = cr.args(obj, I_IntNumber.class, I_IntNumber.class);
				this.setSize(Lib_Convert.toInt(cr, size[0]), Lib_Convert.toInt(cr, size[1]));
				return obj;
			case "setTitle":
				this.setTitle(((JMo_Str)cr.args(obj, JMo_Str.class)[0]).rawString());
				return obj;
		}
		return null;
	}

	protected abstract void add(I_Object obj);

	protected abstract void close();

	protected abstract void run(CallRuntime cr);

	protected abstract void setSize(int width, int height);

	protected abstract void setTitle(String title);

}
