/*
 * Wraps a Neuroph multi-layer perceptron whose layer sizes come from the constructor's variable
 * arguments. init evaluates those arguments and builds the network. calc feeds in the network's
 * input count of numbers and returns the outputs as a list of doubles. learn trains on the DataSet
 * of a JMo_Neuroph_TrainSet, and save writes the network to the given path.
 */
package org.quatevia.ext.neuroph;

import de.mn77.base.data.struct.SimpleList;

import org.quatevia.model.Call;
import org.quatevia.model.VarArgsCallBuffer;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.A_IntNumber;
import org.quatevia.object.atom.JMo_Double;
import org.quatevia.object.atom.Str;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;
import org.quatevia.util.Lib_Error;
import org.neuroph.nnet.MultiLayerPerceptron;

public class JMo_Neuroph_MultiLayerPerceptron extends A_ObjectSimple {
	private final VarArgsCallBuffer par_layers;
	private MultiLayerPerceptron    perceptron;


	public JMo_Neuroph_MultiLayerPerceptron( final Call... layers ) {
		this.par_layers = new VarArgsCallBuffer( layers );
	}

	@Override
	public void init( final CallRuntime cr ) {
		final I_Object[] sizeArgs = this.par_layers.init( cr, this );
		final int[] sizes = new int[sizeArgs.length];
		for( int i = 0; i < sizeArgs.length; i++ ) {
			sizes[i] = Lib_Convert.getIntValue( cr, cr.argType( sizeArgs[i], A_IntNumber.class ) );
			// Each layer needs at least one neuron; for arguments 2, 3, 1 the network has two
			// inputs, a hidden layer of three and one output.
			Lib_Error.ifTooSmall( cr, 1, sizes[i] );
		}
		this.perceptron = new MultiLayerPerceptron( sizes );
	}

	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {

		switch( method ) {

		case "calc": {
			// The network's input count is passed as the expected number of values, so the
			// argument count follows the layer sizes given at construction.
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
		case "learn":
			final I_Object o = cr.args( this, JMo_Neuroph_TrainSet.class )[0];

			final JMo_Neuroph_TrainSet dataset = (JMo_Neuroph_TrainSet)Lib_Convert.getValue( cr, o );
			this.perceptron.learn( dataset.get() );
			return this;

		}

		return null;
	}

}
