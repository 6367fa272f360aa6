package de.mn77.ext.pdf.fill;

import com.lowagie.text.pdf.PdfName;

import de.mn77.base.data.container.Box;

/**
 * Settings and document info for filling several pages; null leaves a value unset.
 */
public class PDF_FillInfo {

	/** PDF version, as PdfWriter's PDF_VERSION_… names */
	public final Box<PdfName>   PDF_VERSION = new Box<>( null );
	/** PDF/X or PDF/A conformance, as PdfWriter's constants */
	public final Box<Integer>   PDF_FORMAT  = new Box<>( null );
	public final Box<Boolean>   COMPRESS    = new Box<>( false );
	public final Box<String>    AUTHOR      = new Box<>( null );
	public final Box<String>    BETREFF     = new Box<>( null );
	public final Box<String>    ERSTELLER   = new Box<>( null );
	public final Box<String>    TITEL       = new Box<>( null );

}
