package org.quatevia.ext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.quatevia.model.App;
import org.quatevia.runtime.Runner;

public class Script {

	/** Runs the lines through the script runner: what it printed, then "exit" and its status. */
	public static String run(final String... lines) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final int status = new Runner(new App(new PrintStream(out, true))).run(List.of(lines));
		return out + "exit " + status;
	}

}
