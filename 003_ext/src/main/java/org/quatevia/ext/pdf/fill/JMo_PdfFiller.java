/*
 * Fills the form fields of a PDF template, whose path is given at init, and writes the result to a
 * new file. Scripts call fields (or available) to list the template's field names. They call fill
 * with a target path, a list of maps and a map of document settings. mFill turns each script map
 * into string key lists and a PDF_FillInfo before handing them to PDF_Filler, and rethrows its
 * checked errors as ExternalError. init must run first, since it creates the filler used by both
 * methods.
 */
package org.quatevia.ext.pdf.fill;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.keymap.I_KeyList;
import de.mn77.base.data.struct.keymap.KeyList;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.error.Err_FileSys;
import de.mn77.ext.pdf.fill.PDF_FillInfo;
import de.mn77.ext.pdf.fill.PDF_Filler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.quatevia.error.ExternalError;
import org.quatevia.error.RuntimeError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.JMo_Str;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.object.struct.JMo_Map;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_PdfFiller extends A_ObjectSimple {

	/**
	 * Holds the first constructor argument, which is evaluated only in init.
	 */
	private final ArgCallBuffer	par_source;
	/**
	 * Stays null until init.
	 */
	private PDF_Filler			pdf;


	public JMo_PdfFiller( final Call source ) {
		this.par_source = new ArgCallBuffer(0, source);
	}


	@Override
	public void init( final CallRuntime cr ) {
		// The source argument must evaluate to a Str, and its raw text is the template path.
		final String path = ((JMo_Str)this.par_source.init(cr, this, JMo_Str.class)).rawString();
		this.pdf = new PDF_Filler(path);
	}


	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		switch(method) {
			case "available":
			case "fields":
				return this.mFields(cr);
			case "fill":
				this.mFill(cr);
				return this;
		}
		return null;
	}


	private void mFill( final CallRuntime cr ) {
		// Takes exactly three arguments, in order: the target path, a list of maps, and the info
		// map.
		final I_Object[] args = cr.args(this, JMo_Str.class, JMo_List.class, JMo_Map.class);
		final JMo_Str target = (JMo_Str)args[0];
		final JMo_List pages = (JMo_List)args[1];
		final JMo_Map info = (JMo_Map)args[2];

		final I_List<I_KeyList<String, String>> list = new SimpleList<>();
		// Each list element must be a map; its keys and values are both converted to strings with
		// Lib_Convert.toStr, giving one key list per element.
		for(final I_Object o:pages.getInternalCollection()) {
			final I_Table<I_Object> pageMap = ((JMo_Map)o).copyToTable();
			final I_KeyList<String, String> daten = new KeyList<>();
			for(final I_Object[] pair:pageMap)
				daten.put(Lib_Convert.toStr(cr, pair[0]).rawString(), Lib_Convert.toStr(cr, pair[1]).rawString());
			list.add(daten);
		}

		final PDF_FillInfo pdfinfo = new PDF_FillInfo();
		for(final I_Object[] pair:info.copyToTable()) {
			// Keys are lowercased, so "Title" and "TITLE" both reach the title case. Values keep
			// their case, so conformance must be written exactly as "PDFA1A" or "PDFA1B".
			final String name = Lib_Convert.toStr(cr, pair[0]).rawString().toLowerCase();
			final String value = Lib_Convert.toStr(cr, pair[1]).rawString();
			switch(name) {
				case "version":
					// Only the exact strings "1.2" through "1.7" map to PdfWriter constants.
					// Anything else, such as "1.8" or "1.70", raises a RuntimeError.
					switch(value) {
						case "1.2":
							pdfinfo.PDF_VERSION.set(PdfWriter.PDF_VERSION_1_2);
							break;
						case "1.3":
							pdfinfo.PDF_VERSION.set(PdfWriter.PDF_VERSION_1_3);
							break;
						case "1.4":
							pdfinfo.PDF_VERSION.set(PdfWriter.PDF_VERSION_1_4);
							break;
						case "1.5":
							pdfinfo.PDF_VERSION.set(PdfWriter.PDF_VERSION_1_5);
							break;
						case "1.6":
							pdfinfo.PDF_VERSION.set(PdfWriter.PDF_VERSION_1_6);
							break;
						case "1.7":
							pdfinfo.PDF_VERSION.set(PdfWriter.PDF_VERSION_1_7);
							break;
						default:
							throw new RuntimeError(cr, "Invalid value for PDF-version", "Got: " + value);
					}
					break;
				case "conformance":
					switch(value) {
						case "PDFA1A":
							pdfinfo.PDF_FORMAT.set(PdfWriter.PDFA1A);
							break;
						case "PDFA1B":
							pdfinfo.PDF_FORMAT.set(PdfWriter.PDFA1B);
							break;
						default:
							throw new RuntimeError(cr, "Invalid conformance value", "Got: " + value);
					}
					break;
				case "compress":
					// Only the exact string "true" turns compression on; "True" or "yes" turn it
					// off.
					pdfinfo.COMPRESS.set(value.equals("true"));
					break;
				case "title":
					pdfinfo.TITEL.set(value);
					break;
				case "subject":
					pdfinfo.BETREFF.set(value);
					break;
				case "author":
					pdfinfo.AUTHOR.set(value);
					break;
				case "creator":
					pdfinfo.ERSTELLER.set(value);
					break;
				// An unknown key throws inside this loop, before the output stream is opened, so
				// nothing is written to the target.
				default:
					throw new RuntimeError(cr, "Unknown Document-Info-Fieldname", "Got field: " + name);
			}
		}

		final String targetPath = target.rawString();
		try {
			// Opening the stream here creates or truncates the target file. The filler is also
			// given the target path with ".temp" appended; for example, out.pdf gives
			// out.pdf.temp.
			this.pdf.fill(new FileOutputStream(targetPath), targetPath + ".temp", list, pdfinfo);
		}
		catch(final Err_FileSys | FileNotFoundException | DocumentException e) {
			// Only the message of the underlying exception is carried into the ExternalError.
			throw new ExternalError(cr, "PDF-Error", e.getMessage());
		}
	}


	private JMo_List mFields( final CallRuntime cr ) {
		// Takes no arguments; the names come from the template opened in init.
		cr.argsNone();
		try {
			final I_Iterable<String> fields = this.pdf.getFieldNames();
			final SimpleList<I_Object> al = new SimpleList<>(fields.size());
			for(final String field:fields)
				al.add(new JMo_Str(field));
			return new JMo_List(al);
		}
		catch(final IOException e) {
			throw new ExternalError(cr, "File-Error", e.getMessage());
		}
	}

}
