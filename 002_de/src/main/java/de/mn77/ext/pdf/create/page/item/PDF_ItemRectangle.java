/*
 * Draws an axis-aligned rectangle onto a PDF page, filled, outlined or both. The constructor takes
 * the top-left corner plus width and height in top-down coordinates. Chained setters adjust
 * colours, border width and style, and draw emits the content-stream commands for the fill first
 * and then the border.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.page.PDF_Page;

import java.awt.Color;

public class PDF_ItemRectangle implements I_PDF_Item {

	/**
	 * x and y locate the upper-left corner, dx is the width and dy the height.
	 */
	private final float x, y, dx, dy;

	private float   thickness;
	private int[]   colorFill, colorBorder;
	private boolean gefuellt, umrandet;


	public PDF_ItemRectangle( final float x, final float y, final float dx, final float dy ) {
		this.x = x;
		this.dx = dx;
		this.y = y;
		this.dy = dy;
		this.thickness = 1.0f;
		this.colorBorder = new int[3];
		this.colorFill = new int[3];
		this.gefuellt = false;
		// By default only the border is drawn, in black with width 1.
		this.umrandet = true;
	}

	public PDF_ItemRectangle setBorderColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorBorder = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemRectangle setFillColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorFill = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemRectangle setThickness( final float thickness ) {
		Err.ifOutOfBounds( 0, 50, thickness );
		this.thickness = thickness;
		return this;
	}

	public PDF_ItemRectangle setStyle( final boolean gefuellt, final boolean umrandet ) {
		if( !gefuellt && !umrandet ) Err.invalid( "A rectangle without filling and border could not be drawed!" );
		this.gefuellt = gefuellt;
		this.umrandet = umrandet;
		return this;
	}

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {

		if( this.gefuellt ) {
			cb.setColorFill( new Color( this.colorFill[0], this.colorFill[1], this.colorFill[2] ) );
			// PdfContentByte expects the lower-left corner, so the height is subtracted as well:
			// with a page height of 842, y = 100 and dy = 50 put the bottom at 692 and the top at
			// 742.
			cb.rectangle( this.x, page.getHeight() - this.y - this.dy, this.dx, this.dy );
			cb.fill();
			cb.stroke();
		}
		// The border is drawn after the fill so it lies on top.
		if( this.umrandet ) {
			cb.setColorStroke( new Color( this.colorBorder[0], this.colorBorder[1], this.colorBorder[2] ) );
			cb.setLineWidth( this.thickness );
			cb.rectangle( this.x, page.getHeight() - this.y - this.dy, this.dx, this.dy );
			cb.stroke();
		}
	}

}
