/*
 * Collects training rows for the Neuroph networks. init creates a DataSet with the given input and
 * output sizes, and add appends one row built from two lists of numbers. get hands that DataSet to
 * the networks' learn calls.
 */
package org.quatevia.ext.neuroph;

import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.A_IntNumber;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;
import org.quatevia.util.Lib_Convert;
import org.neuroph.core.data.DataSet;
import org.neuroph.core.data.DataSetRow;

public class JMo_Neuroph_TrainSet extends A_ObjectSimple {
	private final ArgCallBuffer par_in;
	private final ArgCallBuffer par_out;
	private DataSet             dataset;


	public JMo_Neuroph_TrainSet( final Call in, final Call out ) {
		this.par_in = new ArgCallBuffer( 0, in );
		this.par_out = new ArgCallBuffer( 1, out );
	}

	@Override
	public void init( final CallRuntime cr ) {
		final int in = Lib_Convert.getIntValue( cr, this.par_in.init( cr, this, A_IntNumber.class ) );
		final int out = Lib_Convert.getIntValue( cr, this.par_out.init( cr, this, A_IntNumber.class ) );
		this.dataset = new DataSet( in, out );
	}

	@Override
	public String toString( final CallRuntime cr, final STYPE type ) {
		return new StringBuilder().append( this.getTypeName() ).append( "(" ).append( this.dataset.getInputSize() ).append( "," ).append( this.dataset.getOutputSize() ).append( ")" ).toString();
	}

	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {

		switch( method ) {

		case "add": {
			final I_Object[] args = cr.args( this, JMo_List.class, JMo_List.class );
			// Both lists are converted to double arrays, so for sizes 2 and 1 a call
			// add([0,1],[1]) appends one row with two inputs and one output.
			final double[] inputArr = Lib_Neuroph.listToArray( cr, (JMo_List)args[0] );
			final double[] outputArr = Lib_Neuroph.listToArray( cr, (JMo_List)args[1] );
			this.dataset.addRow( new DataSetRow( inputArr, outputArr ) );
			return this;
		}
		}

		return null;
	}

	/**
	 * Returns the DataSet itself, not a copy, so rows added after this call are also seen by
	 * whoever holds it.
	 */
	protected DataSet get() {
		return this.dataset;
	}

}
