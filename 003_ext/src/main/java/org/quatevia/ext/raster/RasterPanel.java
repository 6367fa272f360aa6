/*
 * Paints a grid of dx by dy fields, each with an optional background colour, foreground colour and
 * character, using a TrueType font loaded from the jar. The setters store per-field values in
 * three arrays indexed [x-1][y-1]. Entries that were never set stay null and are painted with the
 * default colours, or with no character. Releasing the mouse anywhere on the panel fires the
 * owning raster's @click event.
 */
package org.quatevia.ext.raster;

import de.mn77.base.error.Err;
import de.mn77.base.sys.file.Lib_Jar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;

import javax.swing.JPanel;

import org.quatevia.runtime.CallRuntime;

public class RasterPanel extends JPanel {

	private static final long	serialVersionUID	= 1L;
	private static final String	FONT				= "/jar/font/c64/BigBlueTermPlusNerdFontMono-Regular.ttf";


	private final int dx, dy, fs;

	private final Color[][]	bgColor;
	private final Color[][]	fgColor;
	private final Character[][]	letter;

	/**
	 * These defaults are used wherever a field's colour entry is null.
	 */
	private final Color defaultBG = new Color(64, 64, 223);
	private final Color defaultFG = new Color(159, 159, 255);
	private final Color	lineColor	= Color.gray;
	private final boolean showLines = false;
	private final Font sizedFont;

	public RasterPanel( final JMo_Raster raster, final CallRuntime cr, final int dx, final int dy, final int fs ) {
		this.dx = dx;
		this.dy = dy;
		this.fs = fs;
		this.bgColor  = new Color[dx][dy];
		this.fgColor  = new Color[dx][dy];
		this.letter = new Character[dx][dy];
		// Asks for exactly fs pixels per field; for example, 40 by 25 fields at fs 16 asks for 640
		// by 400 pixels.
		this.setPreferredSize(new Dimension(dx * fs, dy * fs));

		this.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased( final MouseEvent e ) {
				// Fires on release rather than on click, passing the raster itself as the event
				// argument and reusing the runtime captured at construction.
				raster.eventRun(cr, "@click", raster);
			}

			@Override
			public void mouseClicked( final MouseEvent e ) {}

			@Override
			public void mouseEntered( final MouseEvent e ) {}

			@Override
			public void mouseExited( final MouseEvent e ) {}

			@Override
			public void mousePressed( final MouseEvent e ) {}
		});
		try(final InputStream stream = Lib_Jar.getStream(RasterPanel.FONT)) {
			final Font font = Font.createFont(Font.TRUETYPE_FONT, stream);
			// The font size is one point below the field size; for example, fs 16 gives 15.
			this.sizedFont = font.deriveFont(fs - 1.0f);
		}
		catch(final Exception e) {
			// Any failure while loading the font is passed to Err.show, and construction ends with
			// an exception.
			throw Err.show(e);
		}
	}

	@Override
	public void paint(final Graphics g) {
		final int width = this.getWidth();
		final int height = this.getHeight();
		// Field size is taken from the current panel size by integer division; for example, 645
		// pixels over 40 fields gives 16, leaving 5 pixels unused at the right.
		final int fw = width / this.dx;
		final int fh = height / this.dy;

		final Graphics2D g2d= (Graphics2D)g;

		// background
		for(int x = 1; x <= this.dx; x++)
			for(int y = 1; y <= this.dy; y++) {
				Color bg = this.bgColor[x-1][y-1];
				if(bg == null) bg = this.defaultBG;
				final Rectangle2D.Double rect = new Rectangle2D.Double(
					(x-1)*fw, (y-1)*fh, x * fw, y*fh
				);
				g2d.setColor(bg);
				g2d.fill(rect);
			}

		// chars
		g2d.setFont(this.sizedFont);
		final int fox = 0;
		// Baseline offset within a field
		final int foy = fs - 1 - fs/10;
		for(int x = 1; x <= this.dx; x++)
			for(int y = 1; y <= this.dy; y++) {
				final Character ch = this.letter[x-1][y-1];
				if(ch != null) {
					Color fg = this.fgColor[x-1][y-1];
					if(fg == null) fg = this.defaultFG;
					g2d.setColor(fg);
					g.drawString("" + ch, (x-1)*fw + fox, (y-1)*fh + foy);
				}
			}
	}

	public void setFieldBackground( final int x, final int y, final Color col ) {
		// Coordinates are 1-based: x from 1 to dx and y from 1 to dy map to array slots 0 to dx-1
		// and 0 to dy-1.
		this.bgColor[x-1][y-1] = col;
	}

	public void setFieldForeground( final int x, final int y, final Color col ) {
		this.fgColor[x-1][y-1] = col;
	}

	public void setFieldChar( final int x, final int y, final char ch ) {
		this.letter[x-1][y-1] = ch;
		// Only this setter requests a repaint; the colour setters wait for a later one.
		this.repaint();
	}

}
