/*
 * Describes one PDF page: its size and orientation, a list of drawing items, and a set of current
 * style settings. Each newX call creates its item at once and copies the current line, fill and
 * font settings into it, so a setter affects only items created after it. draw is called later
 * from PDF_Document.close and hands each item this page and the writer's content layer, in
 * creation order. The setters return the page itself so calls can be chained.
 */
package de.mn77.ext.pdf.create.page;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.constant.PDF_FONT;
import de.mn77.ext.pdf.create.constant.PDF_PAGEFORMAT;
import de.mn77.ext.pdf.create.page.item.I_PDF_Item;
import de.mn77.ext.pdf.create.page.item.PDF_ItemCircle;
import de.mn77.ext.pdf.create.page.item.PDF_ItemImage;
import de.mn77.ext.pdf.create.page.item.PDF_ItemLine;
import de.mn77.ext.pdf.create.page.item.PDF_ItemRectangle;
import de.mn77.ext.pdf.create.page.item.PDF_ItemText;
import de.mn77.lib.graphic.I_Image;

import java.util.ArrayList;

public class PDF_Page {

	private boolean                  isLandscape;
	private PDF_PAGEFORMAT           format;
	private final ArrayList<I_PDF_Item> items = new ArrayList<>();

	private float lineThickness;
	private int[] colorBackground;
	private int[] colorLine;
	private int[] colorFont;
	private int[] colorFill;
	private int fontsize;
	private PDF_FONT font;
	private POSITION_H fontAlignment;

	/**
	 * Defaults are portrait A4, thickness 1, a white background, black lines, text and fill (new
	 * int[3] arrays start at zero), 12-point Helvetica, left aligned.
	 */
	public PDF_Page() {
		this.isLandscape = false;
		this.format = PDF_PAGEFORMAT.A4;
		this.lineThickness = 1f;
		this.colorBackground = new int[]{255,255,255};
		this.colorLine = new int[3];
		this.colorFont = new int[3];
		this.colorFill = new int[3];
		this.fontsize = 12;
		this.font = PDF_FONT.HELVETICA;
		this.fontAlignment = POSITION_H.LEFT;
	}

	public PDF_Page setOrientation(boolean isLandscape) {
		this.isLandscape = isLandscape;
		return this;
	}

	public PDF_Page setFormat(PDF_PAGEFORMAT format) {
		Err.ifNull(format);
		this.format = format;
		return this;
	}

	/**
	 * Exactly three values, each from 0 to 255, are required: (255,0,0) passes while (256,0,0) or
	 * (255,0) throws. The given array is stored as is.
	 */
	public PDF_Page setBackground(int... rgb) {
		Err.ifNot(3, rgb.length);
		Err.ifOutOfBounds(0, 255, rgb[0]);
		Err.ifOutOfBounds(0, 255, rgb[1]);
		Err.ifOutOfBounds(0, 255, rgb[2]);
		this.colorBackground = rgb;
		return this;
	}

	public PDF_Page setThickness(float thickness) {
		// Thickness is checked against the range 0.1 to 20 before it is stored.
		Err.ifOutOfBounds(0.1, 20, thickness);
		this.lineThickness = thickness;
		return this;
	}

	public PDF_Page setLineColor(int... rgb) {
		Err.ifNot(3, rgb.length);
		Err.ifOutOfBounds(0, 255, rgb[0]);
		Err.ifOutOfBounds(0, 255, rgb[1]);
		Err.ifOutOfBounds(0, 255, rgb[2]);
		this.colorLine = rgb;
		return this;
	}

	public PDF_Page setFillColor(int... rgb) {
		Err.ifNot(3, rgb.length);
		Err.ifOutOfBounds(0, 255, rgb[0]);
		Err.ifOutOfBounds(0, 255, rgb[1]);
		Err.ifOutOfBounds(0, 255, rgb[2]);
		this.colorFill = rgb;
		return this;
	}

	public PDF_Page setFont(PDF_FONT schrift) {
		Err.ifNull(schrift);
		this.font = schrift;
		return this;
	}

	public PDF_Page setFontColor(int... rgb) {
		Err.ifNot(3, rgb.length);
		Err.ifOutOfBounds(0, 255, rgb[0]);
		Err.ifOutOfBounds(0, 255, rgb[1]);
		Err.ifOutOfBounds(0, 255, rgb[2]);
		this.colorFont = rgb;
		return this;
	}

	public PDF_Page setFontSize(int size) {
		// Font size is checked against the range 4 to 100 before it is stored.
		Err.ifOutOfBounds(4, 100, size);
		this.fontsize = size;
		return this;
	}

	public PDF_Page setFontAlignment(POSITION_H align) {
		this.fontAlignment = align;
		return this;
	}

	public boolean isLandscape() {
		return this.isLandscape;
	}

	public PDF_PAGEFORMAT getFormat() {
		return this.format;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public int[] getBackground() {
		return this.colorBackground;
	}

	/**
	 * In landscape, rotate swaps the sides, so the portrait width of the format becomes the height
	 * here.
	 */
	public float getHeight() {
		Rectangle rect = this.format.getRectangle();
		if(this.isLandscape) rect = rect.rotate();
		return rect.getHeight();
	}

	public float getWidth() {
		Rectangle rect = this.format.getRectangle();
		if(this.isLandscape) rect = rect.rotate();
		return rect.getWidth();
	}

	// ITEMS

	public PDF_ItemLine newLine(float x1, float y1, float x2, float y2) {
		// The line takes the current thickness and line colour; later setter calls leave it
		// unchanged.
		PDF_ItemLine result = new PDF_ItemLine(x1, y1, x2, y2);
		result.setThickness(this.lineThickness);
		result.setColor(this.colorLine[0], this.colorLine[1], this.colorLine[2]);
		this.items.add(result);
		return result;
	}

	public PDF_ItemText newText(float x, float y, String text) {
		PDF_ItemText result = new PDF_ItemText(x, y, text);
		result.setColor(this.colorFont[0], this.colorFont[1], this.colorFont[2]);
		result.setFont(this.font);
		result.setFontsize(this.fontsize);
		result.setAlignment(this.fontAlignment);
		this.items.add(result);
		return result;
	}

	public PDF_ItemRectangle newRectangle(float x, float y, float dx, float dy) {
		// The border uses the line colour and the inside uses the fill colour, both copied at
		// creation.
		PDF_ItemRectangle result = new PDF_ItemRectangle(x, y, dx, dy);
		result.setThickness(this.lineThickness);
		result.setBorderColor(this.colorLine[0], this.colorLine[1], this.colorLine[2]);
		result.setFillColor(this.colorFill[0], this.colorFill[1], this.colorFill[2]);
		this.items.add(result);
		return result;
	}

	public PDF_ItemCircle newCircle(float x, float y, float r) {
		PDF_ItemCircle result = new PDF_ItemCircle(x, y, r);
		result.setLineThickness(this.lineThickness);
		result.setBorderColor(this.colorLine[0], this.colorLine[1], this.colorLine[2]);
		result.setFillColor(this.colorFill[0], this.colorFill[1], this.colorFill[2]);
		this.items.add(result);
		return result;
	}

	/**
	 * Draws the image at the given size rather than its own, and applies no page style settings.
	 */
	public PDF_ItemImage newImage(I_Image image, float x, float y, int dx, int dy) {
		PDF_ItemImage result = new PDF_ItemImage(image, x, y, dx, dy);
		this.items.add(result);
		return result;
	}
	public PDF_ItemImage newImage(I_Image image, float x, float y) {
		// Uses the image's own width and height as the drawn size.
		PDF_ItemImage result = new PDF_ItemImage(image, x, y, image.getWidth(), image.getHeight());
		this.items.add(result);
		return result;
	}


	// DRAW
	public void draw(PdfContentByte cb) {
		// Items paint in creation order, so later ones cover earlier ones where they overlap.
		for(I_PDF_Item e : this.items)
			e.draw(this, cb);
	}

}
