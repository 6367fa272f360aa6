/*
 * Maps each of the three standard PDF font families to its four PostScript style names and loads
 * the matching iText BaseFont. getName picks the style from the bold and italic flags, and
 * getBaseFont passes that name to BaseFont.createFont with the Cp1252 encoding and without
 * embedding.
 */
package de.mn77.ext.pdf.create.constant;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import de.mn77.base.error.Err;

import java.io.IOException;

public enum PDF_FONT {
	
	HELVETICA("Helvetica","Helvetica-Bold","Helvetica-Oblique","Helvetica-BoldOblique"),
	COURIER("Courier","Courier-Bold","Courier-Oblique","Courier-BoldOblique"),
	TIMES("Times-Roman","Times-Bold","Times-Italic","Times-BoldItalic");
	
	private final String regular;
	private final String bold;
	private final String italic;
	private final String boldItalic;
	
	PDF_FONT(String regular, String fett, String kursiv, String boldItalic) {
		this.regular = regular;
		this.bold = fett;
		this.italic = kursiv;
		this.boldItalic = boldItalic;
	}
	
	/** returns the PostScript  font name */
	public String getName(boolean bold, boolean italic) {
		if( !bold && !italic  ) return this.regular;
		if(  bold && !italic  ) return this.bold;
		if( !bold &&  italic  ) return this.italic;
		return this.boldItalic;
	}
	
	public BaseFont getBaseFont(boolean bold, boolean italic) {
		BaseFont result = null;
		try {result = BaseFont.createFont(  this.getName(bold, italic),  "Cp1252",  false);}
		catch(DocumentException e) {throw Err.newRuntime("PDF-Error",e);}
		catch(IOException e) {throw Err.newRuntime("Font not available!",e,this.getName(bold, italic));}
		Err.ifNull(result);
		return result;
	}
	
}
