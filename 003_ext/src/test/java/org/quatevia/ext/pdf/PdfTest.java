/*
 * Tests the PDF extension. fill writes a form with two text fields using iText, runs a PdfFiller
 * script on it, and reads the output back to check page count, version, info fields and PDF/A
 * metadata. It then checks the script errors for an unknown info key, a bad version and a target
 * that can't be written. textChunk drives JMo_IText_TextChunk directly, sets backgrounds from a
 * colour object and from three numbers, and looks for the colour operators in an uncompressed
 * page.
 */
package org.quatevia.ext.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

import de.mn77.base.error.Err_Runtime;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quatevia.error.RuntimeError;
import org.quatevia.ext.Script;
import org.quatevia.ext.pdf.create.text.JMo_IText_TextChunk;
import org.quatevia.lib.graphic.JMo_ColorRGB;
import org.quatevia.model.App;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Int;
import org.quatevia.runtime.CallRuntime;

class PdfTest {

	@Test
	void fill(@TempDir final Path dir) throws Exception {
		final String form = dir.resolve("form.pdf").toString();
		final Document doc = new Document();
		final PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(form));
		doc.open();
		doc.add(new Paragraph("Form"));
		// These two named fields are what f.fields and f.available list.
		writer.addAnnotation(new TextField(writer, new Rectangle(100, 700, 300, 720), "name").getTextField());
		writer.addAnnotation(new TextField(writer, new Rectangle(100, 660, 300, 680), "city").getTextField());
		doc.close();

		final String filler = "f = PdfFiller(\"" + form + "\")";
		final String target = dir.resolve("filled.pdf").toString();
		// Two data maps give two filled pages, and the number 5 for a text field is accepted. Both
		// "Version" here and "version" below reach the version check, so info keys are matched
		// without regard to case.
		assertEquals("""
			["name", "city"]
			["name", "city"]
			exit 0""", Script.run(filler, "f.fields", "f.available",
			"_ = f.fill(\"" + target + "\", [{\"name\": \"Anna\", \"city\": \"Bonn\"}, {\"name\": \"Bert\", \"city\": 5}], "
				+ "{\"Version\": \"1.5\", \"conformance\": \"PDFA1B\", \"compress\": \"true\", \"title\": \"T\", \"subject\": \"S\", \"author\": \"A\", \"creator\": \"C\"})"));
		final PdfReader reader = new PdfReader(target);
		assertEquals(2, reader.getNumberOfPages());
		// The catalog's /Version entry shows that the requested 1.5 was written.
		assertEquals(PdfWriter.PDF_VERSION_1_5, reader.getCatalog().get(PdfName.VERSION));
		final HashMap<?, ?> info = reader.getInfo();
		assertEquals("T S A C", info.get("Title") + " " + info.get("Subject") + " " + info.get("Author") + " " + info.get("Creator"));
		// PDFA1B conformance writes XMP metadata that holds a pdfaid:part entry.
		assertTrue(new String(reader.getMetadata()).contains("pdfaid:part"));
		assertTrue(new String(reader.getPageContent(2)).length() > 0);

		assertEquals("Error Unknown Document-Info-Fieldname: Got field: size (line 2)\nexit 1",
			Script.run(filler, "f.fill(\"" + target + "\", [], {\"size\": \"A4\"})"));
		assertEquals("Error Invalid value for PDF-version: Got: 2.0 (line 2)\nexit 1",
			Script.run(filler, "f.fill(\"" + target + "\", [], {\"version\": \"2.0\"})"));
		// A target that can't be opened is a script error, and the program goes on
		final String missing = dir.resolve("missing/filled.pdf").toString();
		// The expected text carries the path and the system's own reason, so it depends on the
		// platform's wording of that error.
		assertEquals("Error PDF-Error: " + missing + " (No such file or directory) (line 2)\nexit 1",
			Script.run(filler, "f.fill(\"" + missing + "\", [], {})"));
	}

	@Test
	void textChunk() throws Exception {
		// The output of this App is thrown away; only the objects are used.
		final App app = new App(new PrintStream(new ByteArrayOutputStream()));
		final JMo_ColorRGB red = new JMo_ColorRGB(new Call(new Int(255)), new Call(new Int(0)), new Call(new Int(0)));
		red.init(new CallRuntime(app, 1, null));
		final JMo_IText_TextChunk colour = new JMo_IText_TextChunk("Red");
		colour.call(new CallRuntime(app, 1, "setBackground", red), "setBackground");
		final JMo_IText_TextChunk rgb = new JMo_IText_TextChunk("Blue");
		final I_Object[] blue = {new Int(0), new Int(0), new Int(255)};
		rgb.call(new CallRuntime(app, 1, "setBackground", blue), "setBackground");
		// Two numbers are refused, and so is a component of 256, so setBackground takes one colour
		// or three numbers no higher than 255.
		assertThrows(RuntimeError.class, () -> rgb.call(new CallRuntime(app, 1, "setBackground", new Int(0), new Int(0)), "setBackground"));
		assertThrows(RuntimeError.class, () -> rgb.call(new CallRuntime(app, 1, "setBackground", new Int(0), new Int(0), new Int(256)), "setBackground"));

		final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		final Document doc = new Document();
		// Level 0 leaves the page stream uncompressed, so its rg operators can be searched as
		// plain text.
		PdfWriter.getInstance(doc, pdf).setCompressionLevel(0);
		doc.open();
		colour.draw(doc);
		rgb.draw(doc);
		doc.close();
		// After close, drawing into the document throws Err_Runtime.
		assertThrows(Err_Runtime.class, () -> colour.draw(doc));
		final String content = new String(new PdfReader(pdf.toByteArray()).getPageContent(1));
		// rg sets the fill colour with components from 0 to 1: red 255, 0, 0 becomes "1 0 0" and
		// blue 0, 0, 255 becomes "0 0 1".
		assertTrue(content.contains("1 0 0 rg") && content.contains("0 0 1 rg") && content.contains("(Red)") && content.contains("(Blue)"), content);
	}

}
