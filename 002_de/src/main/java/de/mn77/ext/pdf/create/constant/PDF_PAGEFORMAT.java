/*
 * Maps each page format to its lowagie PageSize rectangle, which getRectangle returns unchanged.
 */
package de.mn77.ext.pdf.create.constant;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

/**
 * Page formats in portrait orientation.
 */
public enum PDF_PAGEFORMAT {

	A4(PageSize.A4);

	private final Rectangle rectangle;

	PDF_PAGEFORMAT(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public Rectangle getRectangle() {
		return this.rectangle;
	}

}
