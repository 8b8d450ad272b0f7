/*
 * Compiles Java source at runtime with GeneticClassLoader and GeneticClassLoaderDecorator, creates
 * an instance and calls it as a Callable. keepGeneratedClassFiles is static state shared by all
 * tests. It is switched off before the class runs and reset in finally wherever a test turns it
 * on. Each test uses its own class name, so classes from different tests do not meet.
 */
package jonas.tools.genetic;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import jonas.tools.data.FileOperations;
import jonas.tools.resources.ResourceRetrieval;

import org.junit.BeforeClass;
import org.junit.Test;

public class GeneticClassLoaderTest {

	/** Reads a class file left by an earlier compilation; a missing one throws. */
	private static final ResourceRetrieval FILES = FileOperations::readBytesFromFile;

	/**
	 * Builds a class in package "genetic" whose call returns the given answer, so the result shows
	 * which source was compiled.
	 */
	private static String source(String name, String answer) {
		return "package genetic; public class " + name + " implements java.util.concurrent.Callable<String> {"
				+ " public String call() { return \"" + answer + "\"; } }";
	}

	@BeforeClass
	public static void compileEveryTime() {
		GeneticClassLoader.keepGeneratedClassFiles = false;
		GeneticClassLoaderDecorator.keepGeneratedClassFiles = false;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void compilesSourceIntoAWorkingInstance() throws Exception {
		GeneticClassLoader loader = new GeneticClassLoader(source("GenLoaded", "loader"), "genetic.GenLoaded", FILES);
		assertEquals("loader", ((Callable<String>) loader.initializeObjectOfGeneticClass()).call());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aKeptClassFileServesOnlyTheSameSource() throws Exception {
		// With class files kept, a loader for the same name but changed source must still compile
		// anew, so "zwei" is returned rather than the stored "eins".
		GeneticClassLoader.keepGeneratedClassFiles = true;
		try {
			GeneticClassLoader first = new GeneticClassLoader(source("GenKept", "eins"), "genetic.GenKept", FILES);
			assertEquals("eins", ((Callable<String>) first.initializeObjectOfGeneticClass()).call());
			assertEquals("eins", ((Callable<String>) first.initializeObjectOfGeneticClass()).call());
			GeneticClassLoader changed = new GeneticClassLoader(source("GenKept", "zwei"), "genetic.GenKept", FILES);
			assertEquals("zwei", ((Callable<String>) changed.initializeObjectOfGeneticClass()).call());
		} finally {
			GeneticClassLoader.keepGeneratedClassFiles = false;
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void decoratorDefinesTheClassInTheGivenLoader() throws Exception {
		// Reflective access to ClassLoader.defineClass lets the decorator define the compiled
		// class inside another loader.
		Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
		defineClass.setAccessible(true);
		// An empty anonymous subclass is needed because the ClassLoader constructor is protected.
		ClassLoader decoratee = new ClassLoader(getClass().getClassLoader()) {
		};
		GeneticClassLoaderDecorator decorator = new GeneticClassLoaderDecorator(decoratee, defineClass,
				source("GenDecorated", "decorator"), "genetic.GenDecorated", FILES);

		Object instance = decorator.initializeObjectOfGeneticClass();
		assertEquals("decorator", ((Callable<String>) instance).call());
		// The instance's class belongs to the decorated loader, not to the decorator.
		assertEquals(decoratee, instance.getClass().getClassLoader());
	}

	@Test(expected = ClassNotFoundException.class)
	public void sourceThatDoesNotCompileIsNotFound() throws Exception {
		// The source has a syntax error, so compilation fails and the failure surfaces as
		// ClassNotFoundException.
		new GeneticClassLoader("public class GenBroken {", "genetic.GenBroken", FILES).initializeObjectOfGeneticClass();
	}
}
