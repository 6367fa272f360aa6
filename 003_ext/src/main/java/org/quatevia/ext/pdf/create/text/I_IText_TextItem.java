package org.quatevia.ext.pdf.create.text;

import com.lowagie.text.Document;

/**
 * Text that is added to the flow of an iText document.
 */
public interface I_IText_TextItem {

	void draw(Document dokument);

}
