/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.runtime;

import de.mn77.base.data.struct.SimpleList;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.quatevia.error.JayMoError;
import org.quatevia.error.RuntimeError;
import org.quatevia.model.App;
import org.quatevia.model.Call;
import org.quatevia.object.A_EventObject;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.JMo_Char;
import org.quatevia.object.atom.JMo_Dec;
import org.quatevia.object.atom.JMo_Long;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.object.struct.JMo_Map;

/**
 * Runs a script, one statement a line: "name = expr" or "expr", whose result is printed. An expr
 * is a value followed by any number of ".method" or ".method(args)". A value is "text", 'c', 12,
 * 1.5, true, false, nil, [a, b], {key: value}, a variable, or Type / Type(args), which builds the
 * extension type JMo_Type. Lines that start with # and blank lines are skipped.
 */
public class Runner {

	private static final Pattern ASSIGN    = Pattern.compile("([a-z_][A-Za-z0-9_]*)\\s*=(?!=)");
	private static final Pattern NAME      = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	private static final Pattern NUMBER    = Pattern.compile("-?\\d+(\\.\\d+)?");
	private static final Pattern TYPE_FILE = Pattern.compile("org/quatevia/.+/JMo_([A-Za-z0-9_]+)\\.class");

	private final App                       app;
	private final HashMap<String, I_Object> vars         = new HashMap<>();
	private final List<A_EventObject>       eventObjects = new ArrayList<>();
	private HashMap<String, String>         types        = null;
	private String                          src;
	private int                             pos, line;


	public static void main(final String[] args) throws Exception {
		if(args.length != 1) {
			System.err.println("Usage: Runner SCRIPT");
			System.exit(2);
		}
		System.exit(new Runner(new App(System.out)).run(Files.readAllLines(Path.of(args[0]))));
	}

	public Runner(final App app) {
		this.app = app;
	}

	/**
	 * Runs the lines, then waits while a fork is registered or a window is showing.
	 *
	 * @return 0, or 1 after an error
	 */
	public int run(final List<String> lines) {
		try {
			for(int i = 0; i < lines.size(); i++) {
				this.line = i + 1;
				final String statement = lines.get(i).trim();
				if(!statement.isEmpty() && !statement.startsWith("#")) this.iStatement(statement);
			}
			this.app.waitForForks();
			while(this.iShowing())
				Thread.sleep(100);
			return 0;
		}
		catch(final Throwable t) {
			this.app.terminate();
			final Throwable e = t instanceof InvocationTargetException ? t.getCause() : t;
			if(e instanceof JayMoError)
				this.app.out.println("Error " + ((JayMoError)e).getTitle() + ": " + ((JayMoError)e).getText() + " (line " + this.line + ")");
			else this.app.out.println("Error " + e.getClass().getSimpleName() + ": " + e.getMessage() + " (line " + this.line + ")");
			return 1;
		}
	}

	private void iStatement(final String statement) throws Exception {
		this.src = statement;
		this.pos = 0;
		String target = null;
		final Matcher m = Runner.ASSIGN.matcher(statement);
		if(m.lookingAt()) {
			target = m.group(1);
			this.pos = m.end();
		}
		final I_Object result = this.iExpr();
		if(this.iSkip() < this.src.length()) throw this.iSyntax("Unexpected: " + this.src.substring(this.pos));
		if(target != null) this.vars.put(target, result);
		else this.app.out.println(result.toString(this.iCR(null), STYPE.REGULAR));
	}

	private I_Object iExpr() throws Exception {
		I_Object obj = this.iValue();
		while(this.iTake('.')) {
			final String method = this.iMatch(Runner.NAME, "Method name missing");
			final I_Object[] args = this.iTake('(') ? this.iArgs(')') : new I_Object[0];
			obj = obj.call(this.iCR(method, args), method);
		}
		return obj;
	}

	private I_Object iValue() throws Exception {
		if(this.iSkip() >= this.src.length()) throw this.iSyntax("Value missing");
		final char c = this.src.charAt(this.pos);
		if(c == '"') return new Str(this.iQuoted('"'));
		if(c == '\'') {
			final String s = this.iQuoted('\'');
			if(s.length() != 1) throw this.iSyntax("One char in '' expected");
			return new JMo_Char(s.charAt(0));
		}
		if(this.iTake('[')) {
			final SimpleList<I_Object> items = new SimpleList<>();
			for(final I_Object item : this.iArgs(']'))
				items.add(item);
			return new JMo_List(items);
		}
		if(this.iTake('{')) {
			final JMo_Map map = new JMo_Map();
			if(this.iTake('}')) return map;
			do {
				final I_Object key = this.iExpr();
				this.iExpect(':');
				map.put(key, this.iExpr());
			}
			while(this.iTake(','));
			this.iExpect('}');
			return map;
		}
		if(c == '-' || Character.isDigit(c)) {
			final String number = this.iMatch(Runner.NUMBER, "Number expected");
			if(number.contains(".")) return new JMo_Dec(new BigDecimal(number));
			final long value = Long.parseLong(number);
			return value == (int)value ? new Int((int)value) : new JMo_Long(value);
		}
		final String name = this.iMatch(Runner.NAME, "Unexpected: " + this.src.substring(this.pos));
		switch(name) {
			case "true":
				return Bool.TRUE;
			case "false":
				return Bool.FALSE;
			case "nil":
				return Nil.NIL;
		}
		if(Character.isUpperCase(name.charAt(0))) return this.iCreate(name, this.iTake('(') ? this.iArgs(')') : new I_Object[0]);
		final I_Object value = this.vars.get(name);
		if(value == null) throw new RuntimeError(this.iCR(null), "Unknown variable", name);
		return value;
	}

	/**
	 * Builds JMo_<name> with a constructor that takes a Call for each argument, then runs its init.
	 */
	private I_Object iCreate(final String name, final I_Object[] args) throws Exception {
		final String className = this.iTypes().get(name);
		if(className == null) throw new RuntimeError(this.iCR(null, args), "Unknown type", name);
		final Call[] calls = new Call[args.length];
		for(int i = 0; i < args.length; i++)
			calls[i] = new Call(args[i]);

		Object created = null;
		final Constructor<?>[] constructors = Class.forName(className).getConstructors();
		for(final Constructor<?> c : constructors)
			if(!c.isVarArgs() && c.getParameterCount() == calls.length && Stream.of(c.getParameterTypes()).allMatch(p -> p == Call.class))
				created = c.newInstance((Object[])calls);
		if(created == null) for(final Constructor<?> c : constructors)
			if(c.isVarArgs() && c.getParameterCount() == 1 && c.getParameterTypes()[0] == Call[].class)
				created = c.newInstance((Object)calls);
		if(created == null) throw new RuntimeError(this.iCR(null, args), "Invalid argument count", name + " can't be built with " + args.length + " argument(s)");

		final I_Object result = (I_Object)created;
		result.init(this.iCR(null));
		if(result instanceof A_EventObject) this.eventObjects.add((A_EventObject)result);
		return result;
	}

	/**
	 * Type name to class name, for every class JMo_<Type> under org/quatevia on the class path.
	 */
	private HashMap<String, String> iTypes() throws Exception {
		if(this.types != null) return this.types;
		this.types = new HashMap<>();
		final Enumeration<URL> roots = Runner.class.getClassLoader().getResources("org/quatevia");
		while(roots.hasMoreElements()) {
			final URL url = roots.nextElement();
			final List<String> files = new ArrayList<>();
			if(url.getProtocol().equals("jar"))
				((JarURLConnection)url.openConnection()).getJarFile().stream().forEach(e -> files.add(e.getName()));
			else {
				final Path dir = Path.of(url.toURI());
				final Path root = dir.getParent().getParent();
				try(Stream<Path> walk = Files.walk(dir)) {
					walk.forEach(p -> files.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
				}
			}
			for(final String file : files) {
				final Matcher m = Runner.TYPE_FILE.matcher(file);
				if(m.matches()) this.types.putIfAbsent(m.group(1), file.substring(0, file.length() - 6).replace('/', '.'));
			}
		}
		return this.types;
	}

	private boolean iShowing() throws Exception {
		for(final A_EventObject o : this.eventObjects)
			if(o.getSwing() != null) {
				// Let the window changes that are queued take effect first.
				SwingUtilities.invokeAndWait(() -> {});
				if(o.getSwing().isShowing()) return true;
			}
		return false;
	}

	private CallRuntime iCR(final String method, final I_Object... args) {
		return new CallRuntime(this.app, this.line, method, args);
	}

	private I_Object[] iArgs(final char close) throws Exception {
		final List<I_Object> result = new ArrayList<>();
		if(!this.iTake(close)) {
			do
				result.add(this.iExpr());
			while(this.iTake(','));
			this.iExpect(close);
		}
		return result.toArray(new I_Object[result.size()]);
	}

	private String iQuoted(final char quote) {
		final StringBuilder sb = new StringBuilder();
		for(this.pos++; this.pos < this.src.length(); this.pos++) {
			char c = this.src.charAt(this.pos);
			if(c == quote) {
				this.pos++;
				return sb.toString();
			}
			if(c == '\\' && this.pos + 1 < this.src.length()) {
				c = this.src.charAt(++this.pos);
				if(c == 'n') c = '\n';
				if(c == 't') c = '\t';
			}
			sb.append(c);
		}
		throw this.iSyntax("Missing " + quote);
	}

	private String iMatch(final Pattern pattern, final String error) {
		final Matcher m = pattern.matcher(this.src).region(this.iSkip(), this.src.length());
		if(!m.lookingAt()) throw this.iSyntax(error);
		this.pos = m.end();
		return m.group();
	}

	private int iSkip() {
		while(this.pos < this.src.length() && Character.isWhitespace(this.src.charAt(this.pos)))
			this.pos++;
		return this.pos;
	}

	private boolean iTake(final char c) {
		if(this.iSkip() < this.src.length() && this.src.charAt(this.pos) == c) {
			this.pos++;
			return true;
		}
		return false;
	}

	private void iExpect(final char c) {
		if(!this.iTake(c)) throw this.iSyntax("Missing " + c);
	}

	private RuntimeError iSyntax(final String text) {
		return new RuntimeError(this.iCR(null), "Syntax error", text);
	}

}
