/*
 * Fills the AcroForm fields of an existing PDF template with string values. The source is a path,
 * an input stream or a function yielding a stream, and iReader opens a new PdfReader on it for
 * every use. The single-page fill stamps the values into one output stream. The multi-page fill
 * stamps and flattens the template once per data set into a temporary file. It then copies the
 * first page of each into one combined document through PdfCopy, with metadata from PDF_FillInfo.
 * Because each page reads the template again, the multi-page path needs a path or function source.
 */
package de.mn77.ext.pdf.fill;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PRAcroForm;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import de.mn77.base.data.struct.I_Sequence;
import de.mn77.base.data.struct.keymap.I_KeyList;
import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.I_File;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.function.Function;

/**
 * Fill an existing PDF (with fields) with data.
 *
 */
public class PDF_Filler {

	/**
	 * This holds a String, InputStream or Function, and iReader dispatches on its runtime type.
	 */
	private final Object  source;
	/**
	 * When this is set, template fields with no matching data key are reported through MOut.debug.
	 */
	private boolean debug          = false;


	public PDF_Filler( final String source_pdf ) {
		this.source = source_pdf;
	}

	public PDF_Filler( final InputStream source_pdf ) {
		this.source = source_pdf;
	}

	public PDF_Filler( final Function<?, InputStream> source_pdf ) {
		this.source = source_pdf;
	}

	public void setDebug( final boolean b ) {
		this.debug = b;
	}


	/**
	 *
	 * Zeige alle verfuegbaren Feldnamen an
	 */
	public I_Sequence<String> getFieldNames() throws IOException {

		final I_List<String> result = new MList<>();
		final PdfReader reader = this.iReader();
		Err.ifNull( reader );

		// A template without a form yields an empty sequence; otherwise names follow the order the
		// form lists them.
		if( reader.getAcroForm() == null ) return result;
		final Iterator<PRAcroForm.FieldInformation> i = reader.getAcroForm().getFields().iterator();
		PRAcroForm.FieldInformation field;
		while( i.hasNext() ) {
			field = i.next();
			result.add( field.getName() );
		}
		return result;
	}

	/**
	 *
	 * @param target Enthaelt Daten und Pfad des zu erstellenden PDF-Formulars
	 * @param data Schluessel/ Wert-Paar: Feldname/ Feldwert
	 */
	public void fill( final I_File target, final I_KeyList<String, String> data ) throws DocumentException, Err_FileSys {
		// The file's write() stream becomes the target. These overloads end in iFillSinglePage
		// without flattening, so the fields stay editable.
		this.fill( target.write(), data );
	}

	public void fill( final String target, final I_KeyList<String, String> data ) throws DocumentException, Err_FileSys {
		try {
			this.fill( new FileOutputStream( target ), data );
		}
		catch( final FileNotFoundException e ) {
			// A FileNotFoundException, such as a missing directory or no write permission, is
			// wrapped as a file-system error.
			throw Err.wrap( e, "Datei existiert nicht!" );
		}
	}

	/**
	 * OutputStream sollte direkt auf eine Datei zeigen
	 */
	public void fill( final FileOutputStream target, final I_KeyList<String, String> data ) throws DocumentException, Err_FileSys {
		this.iFillSinglePage( target, data, false );
	}

	/**
	 * Opens a new reader on the template and copies it to dest_pdf with full compression. It sets
	 * every field whose name is a key in data. With flattening, the filled fields become plain
	 * page content.
	 */
	private PdfStamper iFillSinglePage( final FileOutputStream dest_pdf, final I_KeyList<String, String> data, final boolean flattening ) throws DocumentException, Err_FileSys {
		try {
			final PdfReader reader = this.iReader();
			final PdfStamper stamp = new PdfStamper( reader, dest_pdf );
			stamp.setFullCompression();
			if( flattening ) stamp.setFormFlattening( true );

			final AcroFields form = stamp.getAcroFields();
			// A template without a form has no fields to fill and is copied as it is.
			final Iterator<PRAcroForm.FieldInformation> i = reader.getAcroForm() == null ? Collections.emptyIterator() : reader.getAcroForm().getFields().iterator();
			PRAcroForm.FieldInformation field;
			while( i.hasNext() ) {
				field = i.next();
				final String feldname = field.getName();
				// Fields without a key keep their template value, and keys that match no field are
				// ignored.
				if( data.getKeys().contains( feldname ) ) {
					form.setField( feldname, data.get( feldname ) );
				}
				else if( this.debug )
					MOut.debug( "Kein Text für Feld gefunden: " + feldname );
			}

			// Closing writes the finished PDF, and the stamper is returned to the multi-page path,
			// which imports the page through it.
			stamp.close();
			return stamp;
		}
		catch( final IOException e ) { throw Err.wrap( e, "Dateifehler" ); }
	}


	/**
	 * Fuer mehrere Seiten!
	 *
	 * @param data
	 */
	public void fill( final I_File target, final String tmp_file, final I_Sequence<I_KeyList<String, String>> data, final PDF_FillInfo info ) throws DocumentException, Err_FileSys {
		this.fill( target.write(), tmp_file, data, info );
	}

	/**
	 * Fuer mehrere Seiten!
	 *
	 * @param data
	 */
	public void fill( final String target, final String tmp_file, final I_Sequence<I_KeyList<String, String>> data, final PDF_FillInfo info ) throws DocumentException, Err_FileSys {
		try {
			this.fill( new FileOutputStream( target ), tmp_file, data, info );
		}
		catch( final FileNotFoundException e ) {
			throw Err.wrap( e, "Datei existiert nicht!" );
		}
	}

	/**
	 * Die Quelle muss ein Dateipfad oder eine Function sein (kein InputStream),
	 * da fuer jede Seite ein neuer Reader auf das Template benoetigt wird.
	 *
	 * @param target
	 * @param tmp_file
	 * @param pages
	 * @param info
	 * @throws DocumentException
	 * @throws Err_FileSys
	 */
	public void fill( final FileOutputStream target, final String tmp_file, final I_Sequence<I_KeyList<String, String>> pages, final PDF_FillInfo info ) throws DocumentException, Err_FileSys {

		// An InputStream can only be read once, so it cannot supply a new reader for every page.
		if( !(this.source instanceof Function) && !(this.source instanceof String) ) Err.forbidden( "Für mehrere Seiten werden mehrere Streams auf das Template benötigt!" );
		try {
			// This reader supplies only the size and rotation of page 1 for the combined document,
			// and it is closed at the end.
			final PdfReader reader = this.iReader();

			Document document = new Document( reader.getPageSizeWithRotation( 1 ) );
			final PdfCopy pdfcopy = new PdfCopy( document, target );
			// Writer options come from PDF_FillInfo and are applied before the document is opened.
			// Null values leave the writer's defaults.
			if( info.PDF_VERSION.get() != null ) pdfcopy.setPdfVersion( info.PDF_VERSION.get() );
			if( info.PDF_FORMAT.get() != null ) pdfcopy.setPDFXConformance( info.PDF_FORMAT.get() );
			if( info.COMPRESS.get() ) pdfcopy.setFullCompression();

			document.open();

			// Daten Setzen
			if( info.AUTHOR.get() != null ) document.addAuthor( info.AUTHOR.get() );
			if( info.BETREFF.get() != null ) document.addSubject( info.BETREFF.get() );
			// The creation date is always added, while the other metadata is added only when its
			// value is non-null.
			document.addCreationDate();
			if( info.ERSTELLER.get() != null ) document.addCreator( info.ERSTELLER.get() );
			if( info.TITEL.get() != null ) document.addTitle( info.TITEL.get() );

			// XMP metadata is created only when a PDF/X format is requested.
			if( info.PDF_FORMAT.get() != null ) pdfcopy.createXmpMetadata();


			// E I N Z E L N   A N F Ü G E N und Daten uebertragen
			for( final I_KeyList<String, String> seite : pages ) {
				// Each data set is stamped with flattening into the same tmp_file, so the page
				// carries fixed text rather than fields. The file is then reread and its first
				// page appended, so three data sets give a three-page output.
				final PdfStamper stamp = this.iFillSinglePage( new FileOutputStream( tmp_file ), seite, true ); // Flattening!
				final PdfReader newPageReader = new PdfReader( tmp_file );
				pdfcopy.addPage( stamp.getImportedPage( newPageReader, 1 ) );
				// The file is deleted after each page, so tmp_file must be a writable path that
				// can be reused on the next pass.
				new File( tmp_file ).delete(); // Temporaere Seite entfernen
			}

			// The document and then the copy writer are closed to finish the combined output.
			document.close();
			pdfcopy.close();
			reader.close();
		}
		catch( final IOException e ) { throw Err.wrap( e, "Dateifehler" ); }
	}


	/**
	 * Liste der verwalteten Quellen abarbeiten
	 */
	private PdfReader iReader() throws IOException {
		if( this.source instanceof String )
			return new PdfReader( (String)this.source );

		// The stored stream is reused on every call, which is why the multi-page fill refuses this
		// kind of source.
		if( this.source instanceof InputStream )
			return new PdfReader( (InputStream)this.source );

		// The function is applied with null as its argument to get a fresh stream for each reader.
		if( this.source instanceof Function )
			return new PdfReader( ((Function<?, InputStream>)this.source).apply( null ) );

		// This point is reached only if source is none of the three types set by the constructors.
		throw Err.impossible();
	}

}
