/*
 * Wraps a non-empty string as a Chunk with a background colour and adds it straight to a Document.
 * The background is white unless the chained setter changes it.
 */
package de.mn77.ext.pdf.create.text;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

import de.mn77.base.error.Err;

import java.awt.Color;

public class PDF_TextChunk implements I_PDF_TextItem<PDF_TextParagraph> {

	private String text       = null;
	private int[]  backgroundRGB;


	public PDF_TextChunk( final String text ) {
		Err.ifEmpty( text );
		this.text = text;
		this.backgroundRGB = new int[] { 255, 255, 255 };
	}

	public PDF_TextChunk setBackground( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.backgroundRGB = new int[] { r, g, b };
		return this;
	}

	@Override
	public void draw( final Document dokument ) {

		final Chunk result = new Chunk( this.text );
		result.setBackground( new Color( this.backgroundRGB[0], this.backgroundRGB[1], this.backgroundRGB[2] ) );

		try {
			dokument.add( result );
		}
		catch( final DocumentException e ) {
			// draw declares no checked exceptions, so the checked DocumentException is rethrown as
			// a runtime error with the cause attached.
			throw Err.newRuntime( "PDF-Error", e );
		}
	}

}
