package jonas.tools.genetic;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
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
public class GeneticClassLoader extends ClassLoader{
	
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
	 * Enthält den Quellcode der genetischen Funktion (Funktion bedeutet hier Java Klasse).
	 */
	private String geneticSource;
	
	/**
	 * Der Name der zu generierenden Klasse.
	 */
	private String classname;

	/**
	 * @param geneticSource Enthält den Quellcode der genetischen Funktion (Funktion bedeutet hier Java Klasse).
	 * @param classname Der Name der zu generierenden Klasse.
	 */
	public GeneticClassLoader(String geneticSource, String classname, ResourceRetrieval resourceRetrieval){
		this.geneticSource = geneticSource;
		this.classname = classname;
		this.resourceRetrieval = resourceRetrieval;
	}
	
	/**
	 * Erzeugt die aus dem geneticSource erzeugte Funktion enthalten in einem Objekt
	 * @throws InstantiationException 
	 * @throws IllegalAccessException 
	 * @throws ClassNotFoundException 
	 */
	public Object initializeObjectOfGeneticClass() throws InstantiationException, IllegalAccessException, ClassNotFoundException{
		// Calls findClass directly and skips parent delegation. A second call on the same instance
		// takes the class defined by the first, because a loader that redefines a name throws
		// LinkageError.
		Class loaded = findLoadedClass(classname);
		return (loaded != null ? loaded : findClass(classname)).newInstance();
	}
	
	/**
	 * Lädt die geforderte Klasse oder bricht ab.
	 */
	@Override
	public Class findClass(String name) throws ClassNotFoundException {
		byte[] b;
		
		try{
			// name is the fully qualified name given to defineClass; the converted name only names
			// the files under ./tmp/javac/.
			b = loadClassData(toSimpleName(name));
		}
		catch (Exception e){
			// Any failure, including a missing compiler, becomes ClassNotFoundException and keeps
			// only the message.
			throw new ClassNotFoundException("Konnte generische Klasse nicht laden: " +e.getMessage());
		}
		// defineClass throws NoClassDefFoundError when the compiled class's binary name differs
		// from name, so geneticSource must declare exactly this class.
		return defineClass(name, b, 0, b.length);
	}

	private String toSimpleName(String name) {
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
		// This path is relative to the working directory and shared by all loaders. Its last folder
		// is named after the source, so a kept class file is only used for the same code.
		String path = "./tmp/javac/" + UUID.nameUUIDFromBytes(code.getBytes("UTF-8")) + "/";
		File tempDir = new File(path);
		String srcFileName = path +classname +".java";
		
		File srcFile = new File(srcFileName);
		
		File clsFile = new File(path +classname +".class");
		byte[] bytes = null;

		try {
			// A class file left from an earlier run with the same code is used as is; with
			// keepGeneratedClassFiles true, later runs skip compiling.
			bytes = resourceRetrieval.readFile(clsFile);
		}
		catch (Exception ignore){
			// Genetische Klasse noch nicht vorhanden 
			// -> wird im weiteren ohnehin neu erzeugt.
		}
		// Both a null result and an exception from readFile lead to a fresh compilation.
		if (bytes == null){

			createTempSrcFile(code, tempDir, srcFileName);

			// Quellcode kompilieren
			compileTempSrcFile(srcFile);

			// Klassenfile wird eingelesen
			ByteArrayOutputStream bos = readCreatedClsFile(clsFile);
			bytes = bos.toByteArray();
		}
		// Quellcodefile löschen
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
		return bytes;
	}

	private static ByteArrayOutputStream readCreatedClsFile(File clsFile)
			throws FileNotFoundException, IOException {
		// Copies one byte at a time.
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(clsFile));

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		BufferedOutputStream out = new BufferedOutputStream(bos);
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		// Closing flushes the buffered stream into bos; calling toByteArray before this could miss
		// the final bytes.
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
		// mkdirs also creates missing parents; its result is not checked, so a failure shows up
		// when writing the file.
		if (!tempDir.exists()){
			tempDir.mkdirs();
		}
		// Generierte genetic class speichern
		Vector<String> v = new Vector<String>();
		// The whole source is one element, written as a single entry.
		v.add(code);
		FileOperations.writeStringsToFile(v, filename);
	}
}
