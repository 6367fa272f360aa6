/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.object.struct;

import de.mn77.base.data.struct.table.ArrayTable;

import java.util.StringJoiner;

import org.quatevia.error.RuntimeError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.STYPE;

/**
 * Rows of values, with optional column titles. It prints the titles, if any, then one row a line.
 */
public class JMo_Table extends A_ObjectSimple {

	private final ArrayTable<I_Object> table;
	private I_Object[]                 titles = null;


	public JMo_Table(final ArrayTable<I_Object> table) {
		this.table = table;
	}

	public void setTitles(final CallRuntime cr, final I_Object[] titles) {
		if(this.table.size() > 0 && titles.length != this.table.getRow(0).length)
			throw new RuntimeError(cr, "Invalid titles", "Got " + titles.length + " titles for " + this.table.getRow(0).length + " columns");
		this.titles = titles;
	}

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		return null;
	}

	@Override
	public String toString(final CallRuntime cr, final STYPE type) {
		final StringJoiner lines = new StringJoiner("\n");
		if(this.titles != null) lines.add(JMo_Table.iRow(cr, this.titles, STYPE.REGULAR));
		for(final I_Object[] row : this.table)
			lines.add(JMo_Table.iRow(cr, row, STYPE.NESTED));
		return lines.toString();
	}

	private static String iRow(final CallRuntime cr, final I_Object[] row, final STYPE type) {
		final StringJoiner sj = new StringJoiner(" | ");
		for(final I_Object o : row)
			sj.add(o.toString(cr, type));
		return sj.toString();
	}

}
