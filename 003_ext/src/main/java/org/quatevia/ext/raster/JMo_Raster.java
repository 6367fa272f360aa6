/*
 * Shows a Swing window holding a grid of dx by dy fields of fs pixels each, where scripts place
 * characters and colours. init evaluates the three constructor arguments as integers, then builds
 * the frame and a RasterPanel that holds every field's state. start packs and shows the window,
 * and stop or close hides it. write puts a string along a row, while get returns a JMo_Raster_Node
 * bound to one field. Field coordinates are 1-based throughout.
 */
package org.quatevia.ext.raster;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.quatevia.error.JayMoError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.model.ObjectCallResult;
import org.quatevia.object.A_EventObject;
import org.quatevia.object.A_Object;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.A_IntNumber;
import org.quatevia.object.atom.JMo_Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_Raster extends A_EventObject {

	private JFrame					frame	= null;
	private RasterPanel				panel	= null;

	/**
	 * Buffers, by argument position 0 to 2, the width and height in fields and the field size in
	 * pixels.
	 */
	private final ArgCallBuffer	par_dx;
	private final ArgCallBuffer	par_dy;
	private final ArgCallBuffer	par_fs;


	public JMo_Raster( final Call dx, final Call dy, final Call fieldsize ) {
		this.par_dx = new ArgCallBuffer(0, dx);
		this.par_dy = new ArgCallBuffer(1, dy);
		this.par_fs = new ArgCallBuffer(2, fieldsize);
	}


	@Override
	public void init( final CallRuntime cr ) {
		if(this.par_dx != null && this.par_dy != null) {
			this.par_dx.init(cr, this, A_IntNumber.class);
			this.par_dy.init(cr, this, A_IntNumber.class);
			this.par_fs.init(cr, this, A_IntNumber.class);
		}
		this.iInit(cr);
	}


	@Override
	protected ObjectCallResult callMethod( final CallRuntime cr, final String method ) {
		switch(method) {
			case "write":
				this.mWrite(cr);
				return A_Object.stdResult(this);
			case "close":
			case "stop":
				cr.argsNone();
				// Frame changes are queued onto the Swing event thread with invokeLater, so the
				// call returns before the window changes.
				SwingUtilities.invokeLater(() -> this.frame.setVisible(false));
				return A_Object.stdResult(Nil.NIL);
			case "start":
				cr.argsNone();
				SwingUtilities.invokeLater(() -> {
					// pack sizes the frame to the panel's preferred size of dx*fs by dy*fs pixels,
					// and setLocationRelativeTo(null) centres it on the screen.
					this.frame.pack();
					this.frame.setLocationRelativeTo(null);
					this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					final ImageIcon img = new ImageIcon(this.getClass().getClassLoader().getResource("jar/logo/jaymo_icon_256.png"));
					this.frame.setIconImage(img.getImage());
					this.frame.setVisible(true);
				});
				return A_Object.stdResult(this);
			case "setTitle":
				final String title = ((JMo_Str)cr.arg(this, JMo_Str.class)).rawString();
				SwingUtilities.invokeLater(() -> this.frame.setTitle(title));
				return A_Object.stdResult(this);
			case "getWidth":
				// Returns the evaluated width argument object itself, not a new number.
				return A_Object.stdResult(this.par_dx.get());
			case "getHeight":
				return A_Object.stdResult(this.par_dy.get());
			case "get":
				final I_Object[] args = cr.args(this, A_IntNumber.class, A_IntNumber.class);
				final int x = Lib_Convert.toInt(cr, args[0]);
				final int y = Lib_Convert.toInt(cr, args[1]);
				// The node stores x and y as given; they are checked only when its setters index
				// the panel arrays.
				return A_Object.stdResult(new JMo_Raster_Node(this.panel, x, y));
		}
		return null;
	}


	private void mWrite( final CallRuntime cr ) {
		final I_Object[] args = cr.args(this, A_IntNumber.class, A_IntNumber.class, JMo_Str.class);

		int x = Lib_Convert.toInt(cr, args[0]);
		final int y = Lib_Convert.toInt(cr, args[1]);
		final String text = Lib_Convert.toStr(cr, args[2]).rawString();
		// Render actual Text, clipped at the right border (fields are 1-based)
		int offset = 0;
		// Writing stops at the end of the text or at the last column dx, whichever comes first.
		// For example, with dx 40, writing "HELLO" at x 38 fills columns 38, 39 and 40 with "HEL"
		// and drops "LO".
		while(offset < text.length() && x + offset <= Lib_Convert.toInt(cr, this.par_dx.get())) {
			final char ch = text.charAt(offset);
			this.panel.setFieldChar(x + offset, y, ch);
			offset++;
		}
	}


	private void iInit( final CallRuntime cr ) {
		cr.argsNone();
		// A raster can be initialised only once; a second init on the same object throws.
		if(this.frame != null) throw new JayMoError(cr, "Illegal Access", "This Raster is already active!");
		this.frame = new JFrame();
		final int dx = Lib_Convert.toInt(cr, this.par_dx.get());
		final int dy = Lib_Convert.toInt(cr, this.par_dy.get());
		final int fs = Lib_Convert.toInt(cr, this.par_fs.get());
		// The panel gets the runtime so that its mouse listener can fire @click later.
		this.panel = new RasterPanel(this, cr, dx, dy, fs);
		this.frame.add(this.panel);
		this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.frame.setResizable(false);
	}


	@Override
	public boolean validateEvent( final String eventBase ) {
		// No additional events are allowed
		return false;
	}


	@Override
	public Component getSwing() {
		// Returns null before init.
		return this.frame;
	}

}
