/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.keymap;

import java.util.Collection;

/**
 * Values under unique keys, in the order the keys were first put.
 */
public interface I_KeyList<K, V> {

	Collection<K> getKeys();

	V get(K key);

	void put(K key, V value);

}
