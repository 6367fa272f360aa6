/*
 * Stands for one raster field at fixed 1-based coordinates and forwards script calls to the shared
 * RasterPanel. setChar, setBg or setBackground, and setFg or setForeground each change that one
 * field and return the node for chaining. Only setChar triggers a repaint, so colour changes
 * become visible at the panel's next repaint.
 */
package org.quatevia.ext.raster;

import java.awt.Color;

import org.quatevia.lib.graphic.JMo_ColorRGB;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.JMo_Char;
import org.quatevia.runtime.CallRuntime;

public class JMo_Raster_Node extends A_ObjectSimple {

	/**
	 * Shared with the owning raster, so changes made through this node appear in that window.
	 */
	private final RasterPanel	panel;
	private final int			x;
	private final int			y;


	public JMo_Raster_Node( final RasterPanel panel, final int x, final int y ) {
		this.panel = panel;
		this.x = x;
		this.y = y;
	}


	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {
		switch(method) {
			case "setBg":
			case "setBackground":
				this.mSetBackground(cr);
				return this;
			case "setFg":
			case "setForeground":
				this.mSetForeground(cr);
				return this;
			case "setChar":
				this.mSetChar(cr);
				return this;
		}
		return null;
	}


	private void mSetChar( final CallRuntime cr ) {
		final I_Object[] args = cr.args(this, JMo_Char.class);
		final char ch = ((JMo_Char)args[0]).rawChar(cr);
		this.panel.setFieldChar(this.x, this.y, ch);
	}


	private void mSetBackground( final CallRuntime cr ) {
		final I_Object[] args = cr.args(this, JMo_ColorRGB.class);
		final Color col = ((JMo_ColorRGB)args[0]).getColor();
		this.panel.setFieldBackground(this.x, this.y, col);
	}


	private void mSetForeground( final CallRuntime cr ) {
		final I_Object[] args = cr.args(this, JMo_ColorRGB.class);
		final Color col = ((JMo_ColorRGB)args[0]).getColor();
		this.panel.setFieldForeground(this.x, this.y, col);
	}

}
