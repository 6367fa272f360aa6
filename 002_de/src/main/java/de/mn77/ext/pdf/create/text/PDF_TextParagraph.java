/*
 * Holds one non-empty text and adds it to the Document as a Paragraph when drawn. The checked
 * DocumentException from adding is rethrown as a runtime error labelled PDF-Error.
 */
package de.mn77.ext.pdf.create.text;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;

import de.mn77.base.error.Err;

/**
 * A paragraph of text in the document flow.
 */
public class PDF_TextParagraph implements I_PDF_TextItem<PDF_TextParagraph> {

	private final String text;


	public PDF_TextParagraph( final String text ) {
		Err.ifEmpty( text );
		this.text = text;
	}

	@Override
	public void draw( final Document dokument ) {
		try {
			dokument.add( new Paragraph( this.text ) );
		}
		catch( final DocumentException e ) {
			throw Err.newRuntime( "PDF-Error", e );
		}
	}

}
