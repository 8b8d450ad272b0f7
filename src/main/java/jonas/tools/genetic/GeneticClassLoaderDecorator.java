package jonas.tools.genetic;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import jonas.tools.data.FileOperations;
import jonas.tools.resources.ResourceRetrieval;

/**
 * Dieser Klassenlader generiert aus dem im geneticSource angegebenen Quellcode die angegebene Klasse
 * und stellt das Ergebnis als Instanz der benoetigten Klasse zur Verfügung.
 */
public class GeneticClassLoaderDecorator {
	
	/**
	 * Legt fest, ob das generierte Quellcodefile unter ./tmp/javac/ erhalten bleibt.
	 * Standard ist nicht zu behalten.
	 */
	public static boolean keepGeneratedSrcFiles = false;

	/**
	 * Legt fest, ob das generierte Classenfile unter ./tmp/javac/ erhalten bleibt.
	 * Standard ist zu behalten.
	 */
	public static boolean keepGeneratedClassFiles = true;
	
	/**
	 * Der Original class loader
	 */
	private ClassLoader decoratee;
	
	/**
	 * The define class method invoked on the decoratee
	 */
	private Method defineClass;
	
	/**
	 * Enthält den Quellcode der genetischen Funktion (Funktion bedeutet hier Java Klasse).
	 */
	private String geneticSource;
	
	/**
	 * Der Name der zu generierenden Klasse.
	 */
	private String classname;

	/**
	 * @param decoratee
	 * @param defineClass
	 * @param geneticSource Enthält den Quellcode der genetischen Funktion (Funktion bedeutet hier Java Klasse).
	 * @param classname
	 * @param resourceRetrieval
	 */
	public GeneticClassLoaderDecorator(ClassLoader decoratee, Method defineClass, String geneticSource, String classname, ResourceRetrieval resourceRetrieval){
		// defineClass must be ClassLoader's defineClass(String, byte[], int, int) with
		// setAccessible applied, as main does, because that method is protected.
		this.decoratee = decoratee;
		this.defineClass = defineClass;
		this.geneticSource = geneticSource;
		this.classname = classname;
		this.resourceRetrieval = resourceRetrieval;
	}
	
	/**
	 * Erzeugt die aus dem geneticSource erzeugte Funktion enthalten in einem Objekt
	 * @throws InstantiationException 
	 * @throws IllegalAccessException 
	 * @throws ClassNotFoundException 
	 * @throws InvocationTargetException 
	 * @throws IllegalArgumentException 
	 * @throws NoSuchMethodException 
	 * @throws SecurityException 
	 */
	public Object initializeObjectOfGeneticClass() throws InstantiationException, 
	IllegalAccessException, ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException{
		// The class is defined in decoratee, so it resolves other classes through that loader;
		// newInstance needs an accessible no-argument constructor.
		return findClass(classname).newInstance();
	}

	/**
	 * Klassen, die bereits definiert wurden.
	 */
	private static Map<String, Class> definedClasses = new HashMap<String, Class>();
	
	/**
	 * Lädt die geforderte Klasse oder bricht ab.
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	 * @throws NoSuchMethodException 
	 * @throws SecurityException 
	 */
	public Class findClass(String name) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		
		// The cache is static and keyed only by name, so all instances share it. An instance with
		// different geneticSource but the same name gets the class defined first. The cache also
		// keeps a name from being defined twice, which would throw LinkageError.
		if (definedClasses.containsKey(name)){
			return definedClasses.get(name);
		}
		
		byte[] b;
		
		try{
			b = loadClassData(toSimpleName(name));
		}
		catch (Exception e){
			// The stack trace is printed here because the ClassNotFoundException keeps only the
			// message.
			e.printStackTrace();
			throw new ClassNotFoundException("Konnte generische Klasse nicht laden: " +e.getMessage());
		}
		
		
		// The argument order must match defineClass(String, byte[], int, int).
		Object[] args = new Object[]{name, b, 0, b.length};
		// Errors from defineClass, such as NoClassDefFoundError on a name mismatch or
		// ClassFormatError, arrive wrapped in InvocationTargetException. The class is cached only
		// after it is defined.
		Class cls = (Class) defineClass.invoke(decoratee, args);
		definedClasses.put(name, cls);
		return cls;
	}


	public static void main(String[] args) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Class parameterTypes[] = { String.class, byte[].class, int.class, int.class };
		ClassLoader decoratee = GeneticClassLoader.class.getClassLoader();
		
		
		// Lists every method ClassLoader declares, including protected and private ones.
		for (Method m: ClassLoader.class.getDeclaredMethods()){
			System.out.println(m);
		}
		
		
		Method method = ClassLoader.class.getDeclaredMethod( "defineClass", parameterTypes);
		// Needed because defineClass is protected in ClassLoader.
		method.setAccessible(true);
		
		byte[] b = null;
		int length =0;
		Object[] invokeArgs = new Object[] {"blah", b, 0, length};
		
		Class c2 = (Class) method.invoke(decoratee, invokeArgs);
		
		
		System.out.println(c2);

	}
	
	private String toSimpleName(String name) {
		// The result only names the files under ./tmp/javac/; findClass still defines the full
		// name.
		return FileOperations.extensionOf(name);
	}

	/**
	 * Erzeugt ein JAVA Klassenfile anhand der vorliegenden genetischen Klasse.
	 */
	private byte[] loadClassData(String name) throws IOException {
		return compile(geneticSource, name);
	}

	/**
	 * Liest ein bereits vorhandenes Klassenfile ein, damit die mehrfache Kompilierung vermieden wird.
	 */
	private ResourceRetrieval resourceRetrieval;

	/**
	 * Erzeugt aus dem in dem code gegebenen Quellcode ein Quellcodefile und daraus <br/>
	 * ein entsprechendes class File. <br/>
	 * 
	 * Die so erzeugten Dateien (geneticClasses) können im tmp Ordner abgespeichert werden.
	 */
	private byte[] compile(String code, String classname) throws IOException {
		// This path is relative to the working directory and shared with GeneticClassLoader, so
		// both read and write the same files. Its last folder is named after the source, so a kept
		// class file is only used for the same code.
		String path = "./tmp/javac/" + UUID.nameUUIDFromBytes(code.getBytes("UTF-8")) + "/";
		File tempDir = new File(path);
		String srcFileName = path +classname +".java";
		
		File srcFile = new File(srcFileName);
		
		File clsFile = new File(path +classname +".class");
		byte[] bytes = null;

		try {
			// A class file left from an earlier run with the same code is used as is. A null result
			// or an exception both lead to compiling.
			bytes = resourceRetrieval.readFile(clsFile);
		}
		catch (Exception ignore){
			// Genetische Klasse noch nicht vorhanden 
			// -> wird im weiteren ohnehin neu erzeugt.
		}
		if (bytes == null){

			createTempSrcFile(code, tempDir, srcFileName);

			// Quellcode kompilieren
			compileTempSrcFile(srcFile);

			// Klassenfile wird eingelesen
			ByteArrayOutputStream bos = readCreatedClsFile(clsFile);
			bytes = bos.toByteArray();
		}
		// Quellcodefile löschen
		try{
			if (!keepGeneratedSrcFiles){
				if (srcFile.exists()){
					srcFile.delete();
				}
			}
			if (!keepGeneratedClassFiles){
				if (clsFile.exists()){
					// clsFile löschen
					clsFile.delete();
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return bytes;
	}

	private static ByteArrayOutputStream readCreatedClsFile(File clsFile)
			throws FileNotFoundException, IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(clsFile));

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		BufferedOutputStream out = new BufferedOutputStream(bos);
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		// Closing flushes the buffered stream into bos before toByteArray is called.
		out.close();
		in.close();
		return bos;
	}

	private static void compileTempSrcFile(File srcFile) throws IOException{
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

		// If we are in a Jre then compiler must be null.
		if (compiler == null){
			throw new IllegalStateException("No Java Compiler installed! Is the app loaded via the JDK?");
		}
			// With no -d option javac writes the class file next to the source, which is where
			// clsFile points.
			StandardJavaFileManager fileManager = compiler.getStandardFileManager(null,null,null);
			Iterable <? extends JavaFileObject> compilationUnits
					= fileManager.getJavaFileObjectsFromFiles(Arrays.asList(srcFile));
			// A null writer sends compiler messages to System.err. The result of call() is not
			// checked, so a failed compilation shows up as FileNotFoundException when no class
			// file was written.
			JavaCompiler.CompilationTask task = compiler.getTask(null,fileManager, null, 
					null, null, compilationUnits);
			task.call();
			fileManager.close();
	}

	private static void createTempSrcFile(String code, File tempDir, String filename) throws IOException {
		// mkdirs also creates missing parents; its result is not checked.
		if (!tempDir.exists()){
			tempDir.mkdirs();
		}
		// Generierte genetic class speichern
		Vector<String> v = new Vector<String>();
		v.add(code);
		FileOperations.writeStringsToFile(v, filename);
	}
}
