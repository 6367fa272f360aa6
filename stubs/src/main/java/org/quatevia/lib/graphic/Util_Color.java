/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.lib.graphic;

import java.awt.Color;

import org.quatevia.error.RuntimeError;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.I_IntNumber;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class Util_Color {

	/**
	 * A ColorRGB, or red, green and blue, to the three numbers.
	 */
	public static int[] argsToRGB(final CallRuntime cr, final I_Object[] args) {
		if(args.length == 1) {
			final Color c = ((JMo_ColorRGB)cr.argType(args[0], JMo_ColorRGB.class)).getColor();
			return new int[]{c.getRed(), c.getGreen(), c.getBlue()};
		}
		if(args.length != 3) throw new RuntimeError(cr, "Invalid argument count", "A ColorRGB, or red, green and blue, got " + args.length + " arguments");
		final int[] result = new int[3];
		for(int i = 0; i < 3; i++)
			result[i] = Util_Color.iComponent(cr, cr.argType(args[i], I_IntNumber.class));
		return result;
	}

	static int iComponent(final CallRuntime cr, final I_Object arg) {
		final int value = Lib_Convert.toInt(cr, arg);
		if(value < 0 || value > 255) throw new RuntimeError(cr, "Value out of bounds", "A colour component is 0 to 255, got " + value);
		return value;
	}

}
