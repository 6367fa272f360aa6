/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.util;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.quatevia.error.RuntimeError;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.A_Atomic;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.I_IntNumber;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.JMo_Char;
import org.quatevia.object.atom.JMo_Dec;
import org.quatevia.object.atom.JMo_Double;
import org.quatevia.object.atom.JMo_Long;
import org.quatevia.object.atom.JMo_Str;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.object.sys.JMo_Java;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * Converts between script values and Java values.
 */
public class Lib_Convert {

	/**
	 * Java value to script value, like the values JDBC gives. Other objects become their text, or
	 * with wrapUnknown a Java object.
	 */
	public static I_Object toJMo(final CallRuntime cr, final Object o, final boolean wrapUnknown) {
		if(o == null) return Nil.NIL;
		if(o instanceof String) return new Str((String)o);
		if(o instanceof Integer || o instanceof Short || o instanceof Byte) return new Int(((Number)o).intValue());
		if(o instanceof Long) return new JMo_Long((Long)o);
		if(o instanceof BigInteger) return ((BigInteger)o).bitLength() < 64 ? new JMo_Long(((BigInteger)o).longValue()) : new JMo_Dec(new BigDecimal((BigInteger)o));
		if(o instanceof Double || o instanceof Float) return new JMo_Double(((Number)o).doubleValue());
		if(o instanceof BigDecimal) return new JMo_Dec((BigDecimal)o);
		if(o instanceof Boolean) return (Boolean)o ? Bool.TRUE : Bool.FALSE;
		if(o instanceof Character) return new JMo_Char((Character)o);
		return wrapUnknown ? new JMo_Java(o) : new Str(o.toString());
	}

	/**
	 * The Java value of a plain value, else the object itself.
	 */
	public static Object getValue(final CallRuntime cr, final I_Object o) {
		return o instanceof A_Atomic ? ((A_Atomic)o).getValue() : o;
	}

	public static String getStringValue(final CallRuntime cr, final I_Object o) {
		return ((JMo_Str)cr.argType(o, JMo_Str.class)).rawString();
	}

	public static int getIntValue(final CallRuntime cr, final I_Object o) {
		return ((I_IntNumber)cr.argType(o, I_IntNumber.class)).getIntValue(cr);
	}

	/**
	 * An integer, or any other number cut to an integer.
	 */
	public static int toInt(final CallRuntime cr, final I_Object o) {
		if(o instanceof I_IntNumber) return ((I_IntNumber)o).getIntValue(cr);
		final Object value = Lib_Convert.getValue(cr, o);
		if(value instanceof Number) return ((Number)value).intValue();
		throw new RuntimeError(cr, "Invalid value", "Not a number: " + o.toString(cr, STYPE.NESTED));
	}

	public static JMo_Str toStr(final CallRuntime cr, final I_Object o) {
		return o instanceof JMo_Str ? (JMo_Str)o : new Str(o.toString(cr, STYPE.REGULAR));
	}

}
