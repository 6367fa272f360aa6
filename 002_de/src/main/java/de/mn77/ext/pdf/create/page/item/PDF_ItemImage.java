package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.page.PDF_Page;
import de.mn77.lib.graphic.I_Image;

/**
 * Image from its upper-left corner x, y, drawn dx wide and dy high, y counted from the top.
 */
public class PDF_ItemImage implements I_PDF_Item {

	private final I_Image image;
	private final float   x, y;
	private final int     dx, dy;


	public PDF_ItemImage( final I_Image image, final float x, final float y, final int dx, final int dy ) {
		Err.ifNull( image );
		this.image = image;
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {
		try {
			final Image img = Image.getInstance( this.image.getImage(), null );
			// PDF wants the lower-left corner, so the height is subtracted as well.
			cb.addImage( img, this.dx, 0, 0, this.dy, this.x, page.getHeight() - this.y - this.dy );
		}
		catch( final Exception e ) {
			throw Err.newRuntime( "PDF-Error", e );
		}
	}

}
