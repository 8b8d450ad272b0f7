/*
 * File-chooser filter that always shows directories, so the user can still move through folders,
 * and shows other files only when their lower-cased extension is in the set.
 */
package jonas.tools.swing;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

import jonas.tools.data.FileOperations;

/**
 * Accepts directories and the files whose extension, ignoring case, was added.
 */
public class SimpleFileFilter extends FileFilter {
	private Set<String> extensions = new HashSet<String>();
	private String description = "";

	public void addExtension(String extension) {
		// Stored lower-cased so that "CSV" and "csv" are one entry, matching the lower-casing in
		// accept.
		extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || extensions.contains(FileOperations.extensionOf(f).toLowerCase());
	}

	@Override
	public String getDescription() {
		return description;
	}
}
