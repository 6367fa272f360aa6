/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.struct;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.I_Table;

import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.StringJoiner;

import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * Values under keys, in the order the keys came. Keys are equal when they print the same.
 */
public class JMo_Map extends A_ObjectSimple {

	private final LinkedHashMap<String, I_Object[]> pairs = new LinkedHashMap<>();


	public void put(final I_Object key, final I_Object value) {
		this.pairs.put(key.toString(null, STYPE.NESTED), new I_Object[]{key, value});
	}

	/**
	 * @return one row a key: the key and its value
	 */
	public I_Table<I_Object> copyToTable() {
		final ArrayTable<I_Object> result = new ArrayTable<>(2);
		for(final I_Object[] pair : this.pairs.values())
			result.add(pair.clone());
		return result;
	}

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		return null;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		final StringJoiner sj = new StringJoiner(", ", "{", "}");
		for(final Entry<String, I_Object[]> e : this.pairs.entrySet())
			sj.add(e.getKey() + ": " + e.getValue()[1].toString(cr, STYPE.NESTED));
		return sj.toString();
	}

}
