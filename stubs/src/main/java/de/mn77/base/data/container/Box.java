/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.container;

public class Box<T> implements I_Box<T> {

	private T value;


	public Box(final T value) {
		this.value = value;
	}

	@Override
	public T get() {
		return this.value;
	}

	@Override
	public void set(final T value) {
		this.value = value;
	}

}
