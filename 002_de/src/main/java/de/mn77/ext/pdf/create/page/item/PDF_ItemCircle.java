/*
 * Draws a circle onto a PDF page through PdfContentByte calls. The constructor fixes the centre
 * and radius, and chained setters adjust colours, line width and whether the circle is filled,
 * outlined or both. draw then applies these settings. Coordinates are measured from the top of the
 * page and flipped when drawn.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.page.PDF_Page;

import java.awt.Color;

public class PDF_ItemCircle implements I_PDF_Item {

	private final float x, y;

	private final float r;
	/**
	 * Colours are kept as three-element RGB arrays, and the zero-filled defaults give black.
	 */
	private int[]       colorFill, colorBorder;
	private float       staerke;
	/**
	 * By default the circle is only outlined, and setStyle refuses a style with neither fill nor
	 * outline.
	 */
	private boolean     gefuellt, umrandet;


	public PDF_ItemCircle( final float x, final float y, final float r ) {
		this.x = x;
		this.y = y;
		this.r = r;
		this.staerke = 1.0f;
		this.colorBorder = new int[3];
		this.colorFill = new int[3];
		this.gefuellt = false;
		this.umrandet = true;
	}

	public PDF_ItemCircle setBorderColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorBorder = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemCircle setFillColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorFill = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemCircle setLineThickness( final float staerke ) {
		Err.ifOutOfBounds( 0, 50, staerke );
		this.staerke = staerke;
		return this;
	}

	public PDF_ItemCircle setStyle( final boolean gefuellt, final boolean umrandet ) {
		if( !gefuellt && !umrandet ) Err.invalid( "A rectangle without fillig and border could not be drawed!" );
		this.gefuellt = gefuellt;
		this.umrandet = umrandet;
		return this;
	}

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {

		if( this.gefuellt ) {
			cb.setColorFill( new Color( this.colorFill[0], this.colorFill[1], this.colorFill[2] ) );
			// y counts down from the top edge, so it is flipped against the page height: on a page
			// 842 high, y = 100 puts the centre at 742.
			cb.circle( this.x, page.getHeight() - this.y, this.r );
			cb.fill();
			cb.stroke();
		}
		// This runs after the fill, so when both are enabled the outline is painted on top of it.
		if( this.umrandet ) {
			cb.setColorStroke( new Color( this.colorBorder[0], this.colorBorder[1], this.colorBorder[2] ) );
			cb.setLineWidth( this.staerke );
			cb.circle( this.x, page.getHeight() - this.y, this.r );
			cb.stroke();
		}
	}

}
