/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.lib.graphic;

import java.awt.Color;

import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.I_IntNumber;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * A colour from red, green and blue, each 0 to 255.
 */
public class JMo_ColorRGB extends A_ObjectSimple {

	private final ArgCallBuffer[] par_rgb;
	private Color                 color;


	public JMo_ColorRGB(final Call red, final Call green, final Call blue) {
		this.par_rgb = new ArgCallBuffer[]{new ArgCallBuffer(0, red), new ArgCallBuffer(1, green), new ArgCallBuffer(2, blue)};
	}

	@Override
	public void init(final CallRuntime cr) {
		final int[] rgb = new int[3];
		for(int i = 0; i < 3; i++)
			rgb[i] = Util_Color.iComponent(cr, this.par_rgb[i].init(cr, this, I_IntNumber.class));
		this.color = new Color(rgb[0], rgb[1], rgb[2]);
	}

	public Color getColor() {
		return this.color;
	}

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		return null;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		return "ColorRGB(" + this.color.getRed() + "," + this.color.getGreen() + "," + this.color.getBlue() + ")";
	}

}
