package de.mn77.ext.pdf.create.text;

import com.lowagie.text.Document;

/**
 * Text that flows into the document after the latest page.
 */
public interface I_PDF_TextItem<T> {

	void draw( Document dokument );

}
