/*
 * Converts script number values into the double arrays that Neuroph takes. The list overload
 * copies the list's internal collection into an array and passes it on to the array overload,
 * which checks and converts each element in order.
 */
package org.quatevia.ext.neuroph;

import org.quatevia.object.I_Object;
import org.quatevia.object.atom.A_IntNumber;
import org.quatevia.object.atom.JMo_Dec;
import org.quatevia.object.atom.JMo_Double;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

/**
 * Script numbers to the double arrays that Neuroph takes.
 */
public class Lib_Neuroph {

	public static double[] listToArray( final CallRuntime cr, final JMo_List list ) {
		return Lib_Neuroph.listToArray( cr, list.getInternalCollection().toArray( new I_Object[0] ) );
	}

	/**
	 * Each value must be a number.
	 */
	public static double[] listToArray( final CallRuntime cr, final I_Object[] values ) {
		final double[] result = new double[values.length];
		for( int i = 0; i < values.length; i++ ) {
			// Only integer, Double and Dec values pass; the loop stops with an argument-type error
			// at the first value of any other type.
			final I_Object number = cr.argTypeExt( values[i], A_IntNumber.class, JMo_Double.class, JMo_Dec.class );
			// The cast relies on each accepted type unwrapping to a Number, so doubleValue serves
			// ints, longs and decimals alike.
			result[i] = ((Number)Lib_Convert.getValue( cr, number )).doubleValue();
		}
		return result;
	}

}
