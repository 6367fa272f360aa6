/*
 * Gives the compiler an in-memory store to write class files into. Each target creates its own
 * store once, and getStore returns that same store on every call.
 */
package org.quatevia.ext.jci;

import org.apache.commons.jci.stores.MemoryResourceStore;
import org.apache.commons.jci.stores.ResourceStore;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * Where JMo_JCI_Janino.compile puts the compiled classes: in memory.
 */
public class JMo_JCI_Target extends A_ObjectSimple {

	private final ResourceStore store = new MemoryResourceStore();


	@Override
	protected I_Object call3( final CallRuntime cr, final String method ) {
		return null;
	}

	public ResourceStore getStore() {
		return this.store;
	}

}
