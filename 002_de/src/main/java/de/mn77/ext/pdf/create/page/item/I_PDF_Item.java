package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.ext.pdf.create.page.PDF_Page;

/**
 * Something drawn directly onto a page, with y counted from the top.
 */
public interface I_PDF_Item {

	void draw( PDF_Page page, PdfContentByte cb );

}
