/*
 * Wraps a Neuroph single-layer perceptron built in init from two integer arguments, the input
 * count and the output count. calc sets the inputs, runs the network and returns one double per
 * output in a list. learn trains it with the rows of a JMo_Neuroph_TrainSet, and save writes it to
 * the given path. The text form is the type name followed by both counts, so a network with 2
 * inputs and 1 output ends in (2,1).
 */
package org.quatevia.ext.neuroph;

import de.mn77.base.data.struct.SimpleList;

import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.A_IntNumber;
import org.quatevia.object.atom.JMo_Double;
import org.quatevia.object.atom.Str;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;
import org.quatevia.util.Lib_Convert;
import org.neuroph.nnet.Perceptron;

public class JMo_Neuroph_Perceptron extends A_ObjectSimple {
	private final ArgCallBuffer par_in;
	private final ArgCallBuffer par_out;
	private Perceptron          perceptron;


	public JMo_Neuroph_Perceptron( final Call in, final Call out ) {
		this.par_in = new ArgCallBuffer( 0, in );
		this.par_out = new ArgCallBuffer( 1, out );
	}

	@Override
	public void init( final CallRuntime cr ) {
		final int in = Lib_Convert.getIntValue( cr, this.par_in.init( cr, this, A_IntNumber.class ) );
		final int out = Lib_Convert.getIntValue( cr, this.par_out.init( cr, this, A_IntNumber.class ) );
		// The perceptron exists only after init, so calc, save, learn and the text form all depend
		// on init having run first.
		this.perceptron = new Perceptron( in, out );
	}

	@Override
	public String toString( final CallRuntime cr, final STYPE type ) {
		return new StringBuilder().append( this.getTypeName() ).append( "(" ).append( this.perceptron.getInputsCount() ).append( "," ).append( this.perceptron.getOutputsCount() ).append( ")" ).toString();
	}

	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {

		switch( method ) {

		case "calc": {
			final I_Object[] argValues = cr.argsVar( this, this.perceptron.getInputsCount(), 0 );
			final double[] input = Lib_Neuroph.listToArray( cr, argValues );

			this.perceptron.setInput( input );
			this.perceptron.calculate();

			final double[] networkOutput = this.perceptron.getOutput();
			final SimpleList<I_Object> list = new SimpleList<>( networkOutput.length );
			for( final double value : networkOutput )
				list.add( new JMo_Double( value ) );
			return new JMo_List( list );
		}
		case "save": {
			this.perceptron.save( Lib_Convert.getStringValue( cr, cr.args( this, Str.class )[0] ) );
			return this;
		}
		case "learn": {
			final I_Object o = cr.args( this, JMo_Neuroph_TrainSet.class )[0];

			// The argument is resolved through Lib_Convert.getValue before the cast, and learn
			// then uses the DataSet that the train set built in its own init.
			final JMo_Neuroph_TrainSet dataset = (JMo_Neuroph_TrainSet)Lib_Convert.getValue( cr, o );
			this.perceptron.learn( dataset.get() );
			return this;
		}
		}

		return null;
	}

}
