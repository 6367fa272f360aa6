/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.struct;

import de.mn77.base.data.struct.SimpleList;

import java.util.StringJoiner;

import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

public class JMo_List extends A_ObjectSimple {

	private final SimpleList<I_Object> items;


	public JMo_List(final SimpleList<I_Object> items) {
		this.items = items;
	}

	public SimpleList<I_Object> getInternalCollection() {
		return this.items;
	}

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		return null;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		final StringJoiner sj = new StringJoiner(", ", "[", "]");
		for(final I_Object item : this.items)
			sj.add(item.toString(cr, STYPE.NESTED));
		return sj.toString();
	}

}
