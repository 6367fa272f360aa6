/* Stand-in for the de.mn77.base library, which no registry serves: only what the parts call. */
package de.mn77.base.sys.file;

import java.io.InputStream;

public class Lib_Jar {

	/**
	 * @param path absolute path of a resource on the class path, like "/dir/file.txt"
	 */
	public static InputStream getStream(final String path) {
		final InputStream result = Lib_Jar.class.getResourceAsStream(path);
		if(result == null) throw new de.mn77.base.error.Err_FileSys("Resource not found", path);
		return result;
	}

}
