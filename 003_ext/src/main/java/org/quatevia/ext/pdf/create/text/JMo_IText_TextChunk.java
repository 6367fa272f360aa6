/*
 * Wraps a non-empty string as a script object that, when drawn, adds one com.lowagie Chunk with a
 * background colour to a document. The colour starts as white and can be changed from scripts with
 * setBackground; draw reads it at the moment it runs, so only changes made before draw take
 * effect.
 */
package org.quatevia.ext.pdf.create.text;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

import de.mn77.base.error.Err;

import java.awt.Color;

import org.quatevia.lib.graphic.Util_Color;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public class JMo_IText_TextChunk extends A_ObjectSimple implements I_IText_TextItem {

	private String	text			= null;

	/**
	 * RGB triple read by draw: index 0 is red, 1 is green and 2 is blue.
	 */
	private int[]	backgroundRGB;


	public JMo_IText_TextChunk( final String text ) {
		Err.ifEmpty(text);
		this.text = text;
		// Standard weiß
		this.backgroundRGB = new int[] { 255, 255, 255 };
	}

	@Override
	public void draw(final Document dokument) {
		final Chunk result = new Chunk(this.text);
		result.setBackground(new Color(this.backgroundRGB[0], this.backgroundRGB[1], this.backgroundRGB[2]));
		try {
			dokument.add(result);
		}
		catch(final DocumentException e) {
			// The checked DocumentException is wrapped in an unchecked error, so draw needs no
			// throws clause.
			throw Err.newRuntime("PDF-Error", e);
		}
	}


	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		switch(method) {
			case "setBackground":
				return this.mSetBackground(cr);
		}
		return null;
	}


	// setBackground(Color,Color,Color)
	private JMo_IText_TextChunk mSetBackground(final CallRuntime cr) {
		// One to three arguments are accepted, and Util_Color.argsToRGB turns them into the
		// triple; returning this lets script calls be chained.
		final I_Object[] args = cr.argsFlex(this, 1, 3);
		this.backgroundRGB = Util_Color.argsToRGB(cr, args);
		return this;
	}

}
