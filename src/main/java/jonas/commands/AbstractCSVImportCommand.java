package jonas.commands;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jonas.db.DatabaseManager;
import jonas.tools.command.Command;
import jonas.tools.swing.FileChoosing;

/**
 * Default structure to import data to a simple entity
 * 
 * @param <T>
 *            Type of the entity that will be imported
 */
public abstract class AbstractCSVImportCommand<T> implements Command {

	/** Declare states for the parser */
	private enum ParserState {
		/**
		 * Outside quotes the delimiter ends a field. Inside quotes it is kept as text, so quoted
		 * fields may contain the delimiter.
		 */
		FIND_FIELD_END, FIND_COMMENT_END
	};

	/** Limit of the length of an imported string (DB) */
	private static final int MAX_STRING_LENGTH = 250;
	/** What delimits field entries */
	private String delimitter = ",";
	/** Which character to interpret as comment */
	private static final Object COMMENTATOR = "\"";
	/** Which character set to use for encoding */
	private String charset = "UTF-8";
	/** File chooser to select the CSV containing the data */
	private FileChoosing chooser;

	/** EntityManager (persisting manager) */
	@PersistenceContext
	protected EntityManager entityManager;

	/** Create the file chooser and EntityManager */
	public AbstractCSVImportCommand(String fileExtension) {
		chooser = FileChoosing.createFileChoosing(fileExtension);
		entityManager = DatabaseManager.getEntityManager();
	}

	@Override
	public void execute() {
		try {
			File csvFile = chooser.promptExistingFile();
			if (csvFile != null) {
				System.out.println("Importing " + csvFile);
				this.importCsv(csvFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed import leaves no transaction open for the next one.
			if (entityManager.getTransaction().isActive()) {
				entityManager.getTransaction().rollback();
			}
		}
	}

	/**
	 * All body lines run in one transaction. A line that throws is printed, counted as skipped,
	 * and the loop goes on with the next line.
	 */
	private void importCsv(File csvFile) throws NumberFormatException, IOException {
		BufferedReader buf = new BufferedReader(new InputStreamReader(new FileInputStream(csvFile), Charset.forName(charset)));
		String line;

		// Parse the header
		if ((line = buf.readLine()) == null) {
			System.out.println("Empty file");
			buf.close();
			return;
		}
		System.out.println("Starting transaction...");
		entityManager.getTransaction().begin();
		String[] split = safeSplit(line);
		processHeader(split);

		// Runs after processHeader and before any body line, so subclasses can set up state from
		// the header before createEntity is called.
		preProcessing(csvFile);

		int count = 0;
		int skips = 0;

		List<T> entities = new LinkedList<T>();
		// Read each line of the body
		while ((line = buf.readLine()) != null) {
			try {
				split = safeSplit(line);
				T entity = createEntity(split);
				persistEntity(entity);
				// Only entities for which both createEntity and persistEntity returned normally
				// are handed to postProcess.
				entities.add(entity);
				count++;
			} catch (Exception e) {
				System.err.println("Failed to read/persist line (" + line + "): " + e.getMessage());
				e.printStackTrace();
				skips++;
			}
		}

		// postProcess runs before the commit, inside the same transaction as the persisted lines.
		postProcess(entities);

		System.out.println("Ending transaction...");
		entityManager.getTransaction().commit();
		buf.close();

		System.out.println("Persisted: " + count);
		System.out.println("Skipped: " + skips);

	}

	/**
	 * Uses a simple logic to escape any commentary revealed by the prescribed COMMENTATOR
	 * 
	 * @param line
	 *            to split
	 * @return entries on that line
	 */
	private String[] safeSplit(String line) {
		List<String> split = new LinkedList<String>();
		StringBuilder currentField = new StringBuilder();
		ParserState ps = ParserState.FIND_FIELD_END;

		for (int i = 0; i < line.length(); i++) {
			// Each character is compared as a one-character string, so a delimiter longer than one
			// character never matches.
			String c = line.substring(i, i + 1);
			// Example: 1,"a,b",c splits into 1 / a,b / c, and the quote characters are not kept.
			if (c.equals(this.delimitter) && ps.equals(ParserState.FIND_FIELD_END)) {
				// Detect field end
				split.add(currentField.toString());
				currentField = new StringBuilder();
			} else if (c.equals(AbstractCSVImportCommand.COMMENTATOR)) {
				// Prepare / exit comment parsing
				if (ps.equals(ParserState.FIND_FIELD_END)) {
					// The quote character itself is never appended. A doubled quote toggles the
					// state twice and adds nothing.
					ps = ParserState.FIND_COMMENT_END;
				} else if (ps.equals(ParserState.FIND_COMMENT_END)) {
					ps = ParserState.FIND_FIELD_END;
				}
			} else {
				currentField.append(c);
			}

		}
		// A trailing empty field is dropped: "a,b," gives two entries and an empty line gives
		// none. Empty fields in the middle are kept: "a,,b" gives three.
		if (currentField.length() > 0) {
			split.add(currentField.toString());
		}

		return split.toArray(new String[split.size()]);
	}

	/**
	 * Sends the entity to the DB
	 * 
	 * @param entity
	 *            to persist (save)
	 */
	protected void persistEntity(T entity) {
		entityManager.persist(entity);
	}

	/**
	 * Will be called once the whole file has been imported and persisted
	 * 
	 * @param entities
	 *            that have been loaded
	 */
	protected abstract void postProcess(List<T> entities);

	/**
	 * Called after the header has been processed, but before the body lines are parsed
	 * 
	 * @param csvFile
	 *            to be imported (might be useful for some implementations)
	 */
	protected abstract void preProcessing(File csvFile);

	/**
	 * Processes the header of the CSV file (may check correctness of the field format)
	 * 
	 * @param split
	 *            the entries of the header
	 */
	protected abstract void processHeader(String[] split);

	/**
	 * Create an entity out of a CSV line
	 * 
	 * @param split
	 *            is all the entries of the line
	 */
	protected abstract T createEntity(String[] split);

	/**
	 * Simple helper to check a string does not exceed the maximum allowed length in the DB
	 * 
	 * @param label
	 *            the string to be cut down (if required)
	 * @return the shortened string
	 */
	protected String shorten(String label) {
		// null is returned unchanged. Longer strings keep only their first 250 characters.
		if (label != null && label.length() > AbstractCSVImportCommand.MAX_STRING_LENGTH) {
			return label.substring(0, AbstractCSVImportCommand.MAX_STRING_LENGTH);
		}
		return label;
	}

	/**
	 * Parse this string into an int. If the string is null or empty, the returned value will be
	 * 0.
	 * 
	 * @param string
	 *            to parse
	 * @return an int corresponding to the given value
	 */
	protected int parseInt(String string) {
		if (string == null || string.length() == 0) {
			return 0;
		}
		// Quotes are removed first, so "42" in quotes parses as 42. A string made only of quotes
		// becomes empty and throws NumberFormatException.
		string = string.replaceAll(
				"\"",
				""
				);
		return Integer.parseInt(string);
	}

	/**
	 * Parse this string into a long. If the string is null or empty, the returned value will be
	 * 0.
	 * 
	 * @param string
	 *            to parse
	 * @return a long corresponding to the given value
	 */
	protected long parseLong(String string) {
		if (string == null || string.length() == 0) {
			return 0;
		}
		// Same rules as parseInt, with the long range.
		string = string.replaceAll(
				"\"",
				""
				);
		return Long.parseLong(string);
	}

	public String getDelimitter() {
		return this.delimitter;
	}

	public void setDelimitter(String delimitter) {
		this.delimitter = delimitter;
	}

	public String getCharset() {
		return this.charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public EntityManager getEntityManager() {
		return this.entityManager;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

}
