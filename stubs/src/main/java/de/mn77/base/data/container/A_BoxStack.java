/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.data.container;

import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A stack of boxes: every field of a subclass that holds an I_Box is one named box.
 */
public abstract class A_BoxStack {

	/**
	 * The boxes with their field names, in declaration order, the superclass's first.
	 */
	public Iterable<Group2<String, I_Box<?>>> getBoxes() {
		final List<Class<?>> classes = new ArrayList<>();
		for(Class<?> c = this.getClass(); c != A_BoxStack.class; c = c.getSuperclass())
			classes.add(0, c);
		final List<Group2<String, I_Box<?>>> result = new ArrayList<>();
		try {
			for(final Class<?> c : classes)
				for(final Field f : c.getDeclaredFields())
					if(I_Box.class.isAssignableFrom(f.getType())) {
						f.setAccessible(true);
						result.add(new Group2<>(f.getName(), (I_Box<?>)f.get(this)));
					}
		}
		catch(final IllegalAccessException e) {
			throw Err.wrap(e);
		}
		return result;
	}

}
