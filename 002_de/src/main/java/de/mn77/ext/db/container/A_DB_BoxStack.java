/*
 * Base for box stacks whose boxes are all DBBox instances, and sums up their state in two checks.
 */
package de.mn77.ext.db.container;

import de.mn77.base.data.container.A_BoxStack;
import de.mn77.base.data.container.I_Box;
import de.mn77.base.data.group.Group2;

abstract public class A_DB_BoxStack extends A_BoxStack {

  /**
   * Walks the boxes in getBoxes order and returns the first error as "key: error", or null if no
   * box reports one; a box that is not a DBBox throws ClassCastException.
   */
  public String getError() {
    for(final Group2<String, I_Box<?>> entry:getBoxes()) {
      final String error = ((DBBox)entry.o2).getError();
      if(error != null) return entry.o1 + ": " + error;
    }
    return null;
  }


  /**
   * Stops at the first box whose gGueltig is false; an empty stack counts as valid.
   */
  public boolean isValid() {
    for(final Group2<String, I_Box<?>> entry:getBoxes()) {
      if(!((DBBox)entry.o2).gGueltig()) return false;
    }
    return true;
  }

}
