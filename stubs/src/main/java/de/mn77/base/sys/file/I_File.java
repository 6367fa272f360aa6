/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.sys.file;

import java.io.FileOutputStream;

public interface I_File {

	String getPathAbsolute();

	FileOutputStream write();

}
