/*
 * Writes PDFs through PDF_Document and PDF_Filler into a temporary directory and reads them back
 * with PdfReader and PdfTextExtractor. document draws shapes, text and an image on one page, flows
 * text after that page, and adds a landscape second page. It checks the page count, the width, the
 * extracted text and the single image object, and also the default page made for early text or an
 * empty document. styleChecks covers the range checks of the page setters. filler builds its own
 * two-field form, fills it once, fills two flattened pages with document info, and checks that a
 * stream source cannot fill several pages.
 */
package de.mn77.ext.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.base.data.struct.keymap.I_KeyList;
import de.mn77.base.data.struct.keymap.KeyList;
import de.mn77.base.data.struct.list.MList;
import de.mn77.ext.pdf.create.PDF_Document;
import de.mn77.ext.pdf.create.constant.PDF_FONT;
import de.mn77.ext.pdf.create.page.PDF_Page;
import de.mn77.ext.pdf.fill.PDF_FillInfo;
import de.mn77.ext.pdf.fill.PDF_Filler;
import de.mn77.lib.graphic.I_Image;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PDFTest {

	@TempDir
	Path dir;


	@Test
	void document() throws Exception {
		final String file = this.dir.resolve("doc.pdf").toString();
		final PDF_Document doc = new PDF_Document(file);
		final PDF_Page page = doc.newPage();
		// Colors take three components from 0 to 255; styleChecks shows that two components, or a
		// 256, are refused.
		page.setBackground(250, 250, 250).setThickness(2).setLineColor(255, 0, 0).setFillColor(0, 0, 255);
		page.setFont(PDF_FONT.COURIER).setFontColor(0, 128, 0).setFontSize(20).setFontAlignment(POSITION_H.LEFT);
		page.newLine(10, 10, 200, 10);
		page.newRectangle(10, 20, 100, 50).setStyle(true, true);
		page.newCircle(300, 100, 40).setStyle(true, false);
		page.newText(50, 200, "Page text").setBold();
		// A 4 by 2 image, all black, is enough to put one image object onto the page.
		page.newImage(new I_Image() {
			public int getWidth() {return 4;}
			public int getHeight() {return 2;}
			public BufferedImage getImage() {return new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);}
		}, 20, 300);
		// Flow text goes after the latest page, here the first one, so it is extracted from page
		// 1.
		doc.newText("A chunk").setBackground(255, 255, 0);
		doc.newParagraph("A paragraph");
		doc.newPage().setOrientation(true).setFont(PDF_FONT.TIMES).newText(10, 10, "Second page").setAlignRight();
		doc.close();

		final PdfReader reader = new PdfReader(file);
		assertEquals(2, reader.getNumberOfPages());
		// A4 is 842 points high, so the landscape second page is 842 wide.
		assertEquals(842f, reader.getPageSizeWithRotation(2).getWidth());
		final String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text.contains("Page text") && text.contains("A chunk") && text.contains("A paragraph"), text);
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(2).contains("Second page"));
		// Exactly one XObject in the page resources: the image.
		assertEquals(1, reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size());

		// Text before the first page, or no item at all, goes onto a default page
		final String first = this.dir.resolve("first.pdf").toString();
		final PDF_Document textFirst = new PDF_Document(first);
		textFirst.newParagraph("Before");
		textFirst.close();
		assertTrue(new PdfTextExtractor(new PdfReader(first)).getTextFromPage(1).contains("Before"));
		final String empty = this.dir.resolve("empty.pdf").toString();
		new PDF_Document(empty).close();
		assertEquals(1, new PdfReader(empty).getNumberOfPages());
	}

	@Test
	void styleChecks() {
		final PDF_Page page = new PDF_Page();
		assertThrows(RuntimeException.class, () -> page.setFontColor(1, 2));
		assertThrows(RuntimeException.class, () -> page.setLineColor(0, 256, 0));
		// 101 is above the allowed font size.
		assertThrows(RuntimeException.class, () -> page.setFontSize(101));
		// A rectangle that is neither drawn nor filled is refused.
		assertThrows(RuntimeException.class, () -> page.newRectangle(0, 0, 1, 1).setStyle(false, false));
	}

	/** A one-page form with the fields name and city. */
	private String form() throws Exception {
		final String file = this.dir.resolve("form.pdf").toString();
		final Document doc = new Document();
		final PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
		doc.open();
		doc.add(new com.lowagie.text.Paragraph("Form"));
		// Fields are 20 high and stacked from y 700 downward, 40 apart: name spans 700 to 720,
		// city 660 to 680.
		int y = 700;
		for(final String name : new String[]{"name", "city"}) {
			// Each TextField is added as an annotation, so the form gets one field per name.
			writer.addAnnotation(new TextField(writer, new Rectangle(100, y, 300, y + 20), name).getTextField());
			y -= 40;
		}
		doc.close();
		return file;
	}

	private static I_KeyList<String, String> page(final String name, final String city) {
		final I_KeyList<String, String> result = new KeyList<>();
		result.put("name", name);
		result.put("city", city);
		return result;
	}

	@Test
	void filler() throws Exception {
		final String form = this.form();
		final PDF_Filler filler = new PDF_Filler(form);
		// The names come in the order the fields were created.
		assertEquals(List.of("name", "city"), filler.getFieldNames());

		final String one = this.dir.resolve("one.pdf").toString();
		filler.fill(one, page("Anna", "Bonn"));
		final AcroFields fields = new PdfReader(one).getAcroFields();
		assertEquals("Anna", fields.getField("name"));
		assertEquals("Bonn", fields.getField("city"));

		final String many = this.dir.resolve("many.pdf").toString();
		final MList<I_KeyList<String, String>> pages = new MList<>();
		pages.add(page("Anna", "Bonn"));
		pages.add(page("Bert", "Köln"));
		final PDF_FillInfo info = new PDF_FillInfo();
		info.PDF_VERSION.set(PdfWriter.PDF_VERSION_1_5);
		info.COMPRESS.set(true);
		info.TITEL.set("Title");
		info.AUTHOR.set("Author");
		// tmp.pdf in the same directory is passed as the filler's second path, next to the output
		// file.
		filler.fill(many, this.dir.resolve("tmp.pdf").toString(), pages, info);
		final PdfReader reader = new PdfReader(many);
		assertEquals(2, reader.getNumberOfPages());
		assertEquals(PdfWriter.PDF_VERSION_1_5, reader.getCatalog().get(PdfName.VERSION));
		assertEquals("Title", reader.getInfo().get("Title"));
		assertEquals("Author", reader.getInfo().get("Author"));
		// Flattened: no fields left, the values stand in the page content
		assertTrue(reader.getAcroFields().getFields().isEmpty());
		final StringBuilder content = new StringBuilder();
		// Xref numbers start at 1. Each stream is decoded and read as Cp1252 text, so the
		// flattened values show up as PDF string literals such as (Anna).
		for(int i = 1; i < reader.getXrefSize(); i++)
			if(reader.getPdfObject(i) instanceof PRStream)
				content.append(new String(PdfReader.getStreamBytes((PRStream)reader.getPdfObject(i)), "Cp1252"));
		assertTrue(content.indexOf("(Anna)") >= 0 && content.indexOf("(Bert)") >= 0);

		// A stream gives the field names; several pages need a new stream for each page
		final PDF_Filler stream = new PDF_Filler(new FileInputStream(form));
		assertEquals(List.of("name", "city"), stream.getFieldNames());
		// Filling two pages from the one stream is expected to throw.
		assertThrows(RuntimeException.class, () -> stream.fill(many, "tmp", pages, info));
	}

}
