/*
 * Compiles a good source tree and a broken one from a temporary directory through the script
 * binding and checks the printed results. The good tree gives no errors or warnings and creates a
 * demo.Hello object. The broken tree prints a warning, keeps the error text in its errors list,
 * and fails with status 1 when a class is loaded from it.
 */
package org.quatevia.ext.jci;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quatevia.ext.Script;

class JCI_JaninoTest {

	@Test
	void compile(@TempDir final Path dir) throws Exception {
		Files.createDirectories(dir.resolve("good/demo"));
		Files.writeString(dir.resolve("good/demo/Hello.java"), "package demo; public class Hello { public String toString() { return \"Hello\"; } }");
		Files.createDirectories(dir.resolve("bad"));
		// With the expression missing after "=", the ";" stands at column 31, which the expected
		// messages report.
		Files.writeString(dir.resolve("bad/Broken.java"), "public class Broken { int x = ; }");

		assertEquals("""
			[]
			[]
			Java(Hello)
			Warning Compile error: Broken.java (1:31) : File Broken.java, Line 1, Column 31: Unexpected token ";" in primary (line 5)
			["Broken.java:1[31] File Broken.java, Line 1, Column 31: Unexpected token ";" in primary"]
			Error Class load error: demo.Hello (line 7)
			exit 1""", Script.run(
			"good = JCI_Janino.compile(JCI_Source(\"" + dir.resolve("good") + "\"), JCI_Target)",
			"good.errors",
			"good.warnings",
			"good.new(\"demo.Hello\")",
			"bad = JCI_Janino.compile(JCI_Source(\"" + dir.resolve("bad") + "\"), JCI_Target)",
			"bad.errors",
			"bad.new(\"demo.Hello\")"));
		// A path that does not exist fails with Directory not found.
		assertEquals("Error Directory not found: /none (line 1)\nexit 1", Script.run("JCI_Janino.compile(JCI_Source(\"/none\"), JCI_Target)"));
	}

}
