/*
 * Arranges SWT components in a grid whose column count comes from the first constructor argument.
 * Setters store margins, spacing and equal-width columns in the gitter map under the short string
 * keys, jmoInit4 adds the column count, and swtInit4 copies all of them into a new GridLayout at
 * once, so setter calls after swtInit4 no longer change the built layout. Components passed to add
 * are buffered until swtInit4 creates them; after that, add creates each one on the display thread
 * and lays the grid out again. Every component is set to fill its cell and take spare space in
 * both directions.
 */
package org.quatevia.ext.swt.layout;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.quatevia.ext.swt.widget.A_SWT_Component;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.I_IntNumber;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_SWT_LayoutGrid extends A_SWT_Layout {

	// ---
	// # Gitter
	// ---

	public static final String AUSGLEICHEN = "_A";
	/**
	 * Keys into gitter: these hold Integer values, while AUSGLEICHEN holds Boolean and matters
	 * only by its presence.
	 */
	public static final String AUSSEN_H = "_AH";
	public static final String AUSSEN_V = "_AV";
	public static final String SPALTEN = "_SA";
	public static final String ZWISCHENRAUM_H = "_ZH";
	public static final String ZWISCHENRAUM_V = "_ZV";

	// ---
	// # Komponente
	// ---

	public static final String COMPONENT = "_K";


	// ---
	// # Variablen
	// ---

	private final ArgCallBuffer cellsH, cellsV; // Das Gitter
	private final HashMap<String, Object> gitter;
	/**
	 * Set to null in swtInit4; after that, mAdd adds to the SWT layout directly.
	 */
	private ArrayList<HashMap<String, A_SWT_Component<?>>> buffer = new ArrayList<>();


	// ---
	// # Konstruktor
	// ---

	public JMo_SWT_LayoutGrid(final Call width, final Call height) {
		super();
		this.gitter = new HashMap<>();
		// Argument 0 gives the column count read in jmoInit4; argument 1 is held in cellsV.
		this.cellsH = new ArgCallBuffer( 0, width );
		this.cellsV = new ArgCallBuffer( 1, height );
	}


	// ---
	// # Methoden
	// ---

	public JMo_SWT_LayoutGrid mAdd(final CallRuntime cr) {
		final A_SWT_Component<?>[] args = cr.argsVar( this, 1, A_SWT_Component.class );
		for( final A_SWT_Component<?> o : args ) {
			// Each component gets its own one-entry map under COMPONENT, the shape iAddComponent
			// reads.
			final HashMap<String, A_SWT_Component<?>> sl = new HashMap<>();
			sl.put( JMo_SWT_LayoutGrid.COMPONENT, o );
			// Once the SWT layout is built, the component is added on its thread.
			if( this.buffer != null ) this.buffer.add( sl );
			else this.swt().getDisplay().syncExec( () -> {
				this.iAddComponent( cr, sl );
				this.swt().layout();
			} );
		}
		return this;
	}


	// ---
	// # Setter
	// ---

	/** Setzt einen Rand */
	public JMo_SWT_LayoutGrid sAussenabstand(final int loru) {
		// Example: sAussenabstand(3) stores 3 under both AUSSEN_H and AUSSEN_V, which gives
		// marginWidth and marginHeight of 3.
		Err.ifTooSmall( 0, loru );
		this.sAussenabstand( loru, loru );
		return this;
	}

	/** Setzt die Abstände zum Rand in Pixel */
	public JMo_SWT_LayoutGrid sAussenabstand(final int linksRechts, final int obenUnten) {
		Err.ifTooSmall( 0, linksRechts );
		Err.ifTooSmall( 0, obenUnten );
		// Zero on both axes only logs a developer note, because iSetzeLayout already uses 0 when
		// no margin is stored.
		if( linksRechts == 0 && obenUnten == 0 ) MOut.dev( "0 muss nicht mehr extra gesetzt werden!" );
		this.gitter.put( JMo_SWT_LayoutGrid.AUSSEN_H, linksRechts );
		this.gitter.put( JMo_SWT_LayoutGrid.AUSSEN_V, obenUnten );
		return this;
	}

	/**
	 * Alle Spalten erhalten die gleiche Breite
	 */
	public JMo_SWT_LayoutGrid sSpaltenAusgleichen() {
		this.gitter.put( JMo_SWT_LayoutGrid.AUSGLEICHEN, true );
		return this;
	}

	/** Setzt einen Zwischenraum */
	public JMo_SWT_LayoutGrid sZwischenraum(final int breiteHoehe) {
		// Delegates so both values pass the same checks; sZwischenraum(4) gives a horizontal and
		// vertical spacing of 4.
		this.sZwischenraumH( breiteHoehe );
		this.sZwischenraumV( breiteHoehe );
		return this;
	}

	/**
	 * Setzt einen horizontalen Zwischenraum.
	 */
	public JMo_SWT_LayoutGrid sZwischenraumH(final int breite) {
		Err.ifTooSmall( 0, breite );
		if( breite == 0 ) MOut.dev( "0 muss nicht mehr extra gesetzt werden!" );
		this.gitter.put( JMo_SWT_LayoutGrid.ZWISCHENRAUM_H, breite );
		return this;
	}

	/**
	 * Setzt einen vertikalen Zwischenraum.
	 */
	public JMo_SWT_LayoutGrid sZwischenraumV(final int hoehe) {
		Err.ifTooSmall( 0, hoehe );
		if( hoehe == 0 ) MOut.dev( "0 muss nicht mehr extra gesetzt werden!" );
		this.gitter.put( JMo_SWT_LayoutGrid.ZWISCHENRAUM_V, hoehe );
		return this;
	}


	protected void iAddComponent(final CallRuntime cr, final HashMap<String, A_SWT_Component<?>> data) {
		final A_SWT_Component<?> k = data.get( JMo_SWT_LayoutGrid.COMPONENT );
		// Creates the component's widget as a child of this grid's composite, which must happen
		// before its layout data can be read or set.
		k.createSWT( cr, this.swt() );
		final GridData dat = this.iGetLayoutData( k );

		// Overwrites any alignment already set on existing GridData, so every cell fills and takes
		// a share of spare space.
		dat.grabExcessHorizontalSpace = true;
		dat.grabExcessVerticalSpace = true;
		dat.horizontalAlignment = SWT.FILL;
		dat.verticalAlignment = SWT.FILL;
	}

	@Override
	protected void jmoInit4(final CallRuntime cr) {
		// Only the column argument is read here; the result is stored so that iSetzeLayout can set
		// numColumns.
		final int columns = Lib_Convert.toInt( cr, this.cellsH.init( cr, this, I_IntNumber.class ) );
		this.gitter.put( JMo_SWT_LayoutGrid.SPALTEN, columns );
	}

	@Override
	protected I_Object jmoMethod4(final CallRuntime cr, final String method) {
		switch( method ) {
		case "add":
			return this.mAdd( cr );
		default:
			// Any other method name yields null.
			return null;
		}
	}

	@Override
	protected void swtInit4(final CallRuntime cr) {
		final GridLayout layout = new GridLayout();
		this.swt().setLayout( layout );
		// The layout is set and configured before the buffered components are created, and buffer
		// becomes null afterward so later adds go straight to the widget.
		this.iSetzeLayout( layout, this.gitter );
		for( final HashMap<String, A_SWT_Component<?>> sl : this.buffer )
			this.iAddComponent( cr, sl );
		this.buffer = null;

		this.swt().layout();
	}


	// ---
	// # private
	// ---

	private GridData iGetLayoutData(final A_SWT_Component<?> component) {
		// Reuses layout data already set on the control; otherwise it attaches a fresh GridData,
		// so the edits in iAddComponent apply to the control.
		GridData result = (GridData)((Control)component.swt()).getLayoutData();
		if( result == null ) {
			result = new GridData();
			((Control)component.swt()).setLayoutData( result );
		}
		return result;
	}

	private void iSetzeLayout(final GridLayout layout, final HashMap<String, Object> gitter) {
		// Without SPALTEN, numColumns keeps GridLayout's default.
		if( gitter.keySet().contains( JMo_SWT_LayoutGrid.SPALTEN ) ) layout.numColumns = (int)gitter.get( JMo_SWT_LayoutGrid.SPALTEN );
		// Absent keys force 0, replacing GridLayout's nonzero default spacing and margins;
		// makeColumnsEqualWidth is only ever switched on.
		if( gitter.keySet().contains( JMo_SWT_LayoutGrid.ZWISCHENRAUM_H ) ) layout.horizontalSpacing = (int)gitter.get( JMo_SWT_LayoutGrid.ZWISCHENRAUM_H );
		else layout.horizontalSpacing = 0;
		if( gitter.keySet().contains( JMo_SWT_LayoutGrid.ZWISCHENRAUM_V ) ) layout.verticalSpacing = (int)gitter.get( JMo_SWT_LayoutGrid.ZWISCHENRAUM_V );
		else layout.verticalSpacing = 0;
		if( gitter.keySet().contains( JMo_SWT_LayoutGrid.AUSGLEICHEN ) ) layout.makeColumnsEqualWidth = true;
		if( gitter.keySet().contains( JMo_SWT_LayoutGrid.AUSSEN_H ) ) layout.marginWidth = (int)gitter.get( JMo_SWT_LayoutGrid.AUSSEN_H );
		else layout.marginWidth = 0;
		if( gitter.keySet().contains( JMo_SWT_LayoutGrid.AUSSEN_V ) ) layout.marginHeight = (int)gitter.get( JMo_SWT_LayoutGrid.AUSSEN_V );
		else layout.marginHeight = 0;
	}

}
