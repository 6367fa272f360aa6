/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.error;

public interface I_ErrorDetails {

	Object[] getDetails();

}
