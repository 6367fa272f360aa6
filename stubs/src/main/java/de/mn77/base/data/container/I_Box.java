/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.container;

public interface I_Box<T> {

	T get();

	void set(T value);

}
