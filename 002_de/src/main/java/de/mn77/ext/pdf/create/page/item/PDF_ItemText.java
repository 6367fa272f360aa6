/*
 * Places one line of text on a PDF page at a point given from the top left. Chained setters choose
 * colour, font, size, bold and italic, and horizontal alignment. draw sets the fill colour and
 * opens a text block. It takes the base font from the PDF_FONT constant using the bold and italic
 * flags, then writes the string aligned around the point.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.data.constant.position.POSITION;
import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.constant.PDF_FONT;
import de.mn77.ext.pdf.create.page.PDF_Page;

import java.awt.Color;

public class PDF_ItemText implements I_PDF_Item {

	private final String text;
	private final float  x, y;

	/**
	 * The defaults are black, Helvetica, 12 point, regular and left-aligned.
	 */
	private int[]        rgb;
	private PDF_FONT     font;
	private int          fontsize;
	private boolean      bold, italic;
	private POSITION_H   alignment;


	public PDF_ItemText( final float x, final float y, final String text ) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.rgb = new int[3];
		this.font = PDF_FONT.HELVETICA;
		this.fontsize = 12;
		this.bold = false;
		this.italic = false;
		this.alignment = POSITION_H.LEFT;
	}


	/**
	 * It needs exactly three values, each checked against 0..255, and stores the given array as it
	 * is.
	 */
	public PDF_ItemText setColor( final int... rgb ) {
		Err.ifNot( 3, rgb.length );
		Err.ifOutOfBounds( 0, 255, rgb[0] );
		Err.ifOutOfBounds( 0, 255, rgb[1] );
		Err.ifOutOfBounds( 0, 255, rgb[2] );
		this.rgb = rgb;
		return this;
	}

	public PDF_ItemText setFont( final PDF_FONT font ) {
		Err.ifNull( font );
		this.font = font;
		return this;
	}

	/**
	 * NULL = left
	 */
	public PDF_ItemText setAlignment( final POSITION_H a ) {
		this.alignment = a;
		return this;
	}

	public PDF_ItemText setAlignRight() {
		this.alignment = POSITION_H.RIGHT;
		return this;
	}

	public PDF_ItemText setBold() {
		this.bold = true;
		return this;
	}

	public PDF_ItemText setItalic() {
		this.italic = true;
		return this;
	}

	/**
	 * Sizes from 4 to 150 points are accepted.
	 */
	public PDF_ItemText setFontsize( final int fontsize ) {
		Err.ifOutOfBounds( 4, 150, fontsize );
		this.fontsize = fontsize;
		return this;
	}

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {
		cb.setColorFill( new Color( this.rgb[0], this.rgb[1], this.rgb[2] ) );
		cb.beginText();
		cb.setFontAndSize( this.font.getBaseFont( this.bold, this.italic ), this.fontsize );
		// Any other value, including null, stays left.
		int align = PdfContentByte.ALIGN_LEFT;
		if( this.alignment == POSITION.RIGHT ) align = PdfContentByte.ALIGN_RIGHT;
		if( this.alignment == POSITION.CENTER ) align = PdfContentByte.ALIGN_CENTER;
		// The point is the alignment anchor: left text starts at x, right text ends at x and
		// centred text is centred on x. y is the baseline, flipped against the page height, and
		// the rotation is 0.
		cb.showTextAligned( align, this.text, this.x, page.getHeight() - this.y, 0 );
		cb.endText();
	}

}
