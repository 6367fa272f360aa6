/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.struct.keymap;

import java.util.Collection;
import java.util.LinkedHashMap;

public class KeyList<K, V> implements I_KeyList<K, V> {

	private final LinkedHashMap<K, V> map = new LinkedHashMap<>();


	@Override
	public Collection<K> getKeys() {
		return this.map.keySet();
	}

	@Override
	public V get(final K key) {
		return this.map.get(key);
	}

	@Override
	public void put(final K key, final V value) {
		this.map.put(key, value);
	}

}
