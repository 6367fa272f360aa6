/*
 * Collects pages and text items in call order and turns them into a PDF only when close runs; the
 * constructors just open the output stream. During close each PDF_Page starts a new physical page
 * sized by its format and orientation, and each text item is drawn into the document after the
 * page before it. newText, newParagraph and close add a default page while the list is empty, so
 * the first item is always a page.
 */
package de.mn77.ext.pdf.create;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_File;
import de.mn77.ext.pdf.create.page.PDF_Page;
import de.mn77.ext.pdf.create.text.I_PDF_TextItem;
import de.mn77.ext.pdf.create.text.PDF_TextChunk;
import de.mn77.ext.pdf.create.text.PDF_TextParagraph;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PDF_Document {

	private OutputStream                stream;
	/**
	 * Order matters: each text item lands after the page that precedes it in this list.
	 */
	private final I_List<Object> items; // Use PDF_Page or I_PDF_TextItem elements!!!


	/**
	 * A failure to open the file is wrapped with the filename; the File constructor instead uses a
	 * fixed message.
	 */
	public PDF_Document(String filename) throws Err_FileSys {
		Err.ifNull(filename);
		try {
			this.stream = new FileOutputStream(filename);
		}
		catch(FileNotFoundException e) {
			throw Err.wrap(e, filename);
		}
		this.items = new MList();
	}

	public PDF_Document(File file) throws Err_FileSys {
		Err.ifNull(file);
		try {
			this.stream = new FileOutputStream(file);
		}
		catch(FileNotFoundException e) {
			throw Err.wrap(e, "File not found");
		}
		this.items = new MList();
	}

	public PDF_Document(I_File file) throws Err_FileSys {
		Err.ifNull(file);
		this.stream = file.write();
		this.items = new MList();
	}

	public void close() {
		// Without any item the document gets one blank default page.
		if(this.items.size() == 0) this.newPage();
		Document document = null;
		PdfWriter writer = null;
		// Since the first item is always a page, document and writer are set before any text item
		// is drawn.
		for(Object item : this.items) {
			if(item instanceof PDF_Page) {
				PDF_Page page = (PDF_Page)item;

				Rectangle rect = page.getFormat().getRectangle();
				if(page.isLandscape()) rect = rect.rotate();

				try {
					// The first page sets the initial page size and binds the writer to the
					// stream.
					if(document == null) {
						document = new Document(rect);
						writer = PdfWriter.getInstance(document, this.stream);

						writer.setPdfVersion(PdfWriter.VERSION_1_2);
						document.open();
					}
					else {
						document.setPageSize(rect); // Page-size
						document.newPage();
						writer.setPageEmpty(false); // Keep the page even if it stays empty
					}
					document.add(new Chunk(""));

					page.draw(writer.getDirectContent()); // Content
				}
				catch(DocumentException e) {
					// The stream is closed, ignoring any close error, before the PDF error is
					// rethrown, so the file handle is released.
					try {
						this.stream.close();
					}
					catch(IOException ce) {}
					throw Err.direct("PDF-Error", e);
				}
			}
			else
				((I_PDF_TextItem)item).draw(document);
		}
		document.close();
	}

	/**
	 * Pages stay open for configuration: since drawing happens only in close, changes made to a
	 * page before then still show in the output.
	 */
	public PDF_Page newPage() {
		PDF_Page result = new PDF_Page();
		this.items.add(result);
		return result;
	}

	public PDF_TextChunk newText(String text) {
		PDF_TextChunk result = new PDF_TextChunk(text);
		// Text before the first page goes onto a default page.
		if(this.items.size() == 0) this.newPage();
		this.items.add(result);
		return result;
	}

	public PDF_TextParagraph newParagraph(String text) {
		PDF_TextParagraph result = new PDF_TextParagraph(text);
		if(this.items.size() == 0) this.newPage();
		this.items.add(result);
		return result;
	}
}
