/*
 * Wraps one JFileChooser that a static factory builds in the current working directory, limited
 * either to files of one extension or to directories. The prompt methods then show an open or save
 * dialog on it and return the user's choice, or null when the dialog is not approved.
 */
package jonas.tools.swing;

import java.io.File;

import javax.swing.JFileChooser;

public class FileChoosing {
	private JFileChooser chooser;

	// Factory
	public static FileChoosing createFileChoosing(String ext) {
		return createFileChoosing(ext, false);
	}
	
	public static FileChoosing createFileChoosing(String ext, boolean multiFiles) {
		FileChoosing fc = new FileChoosing();
		fc.createFileChooser(ext, multiFiles);
		return fc;
	}

	public static FileChoosing createDirectoryChoosing() {
		FileChoosing fc = new FileChoosing();
		File path = new File(".");
		fc.chooser = new JFileChooser(path);
		fc.chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return fc;
	}

	/**
	 * With a non-null ext, the chooser offers only that extension's filter and removes the
	 * accept-all option. With null, every file is shown.
	 */
	private JFileChooser createFileChooser(String ext, boolean multiFiles) {
		File path = new File(".");
		chooser = new JFileChooser(path);
		if (ext != null) {
			SimpleFileFilter filter = new SimpleFileFilter();
			filter.addExtension(ext);
			filter.setDescription(ext + "-Files");
			chooser.resetChoosableFileFilters();
			chooser.setFileFilter(filter);
			chooser.setAcceptAllFileFilterUsed(false);
		}
		chooser.setMultiSelectionEnabled(multiFiles);
		return chooser;
	}

	public File promptExistingFile() {
		int returnVal = chooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		} else {
			return null;
		}
	}

	/**
	 * Several files can be picked only if the chooser was built with multiFiles set to true.
	 */
	public File[] promptExistingFiles() {
		int returnVal = chooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFiles();
		} else {
			return null;
		}
	}

	public File promptNewFile() {
		int returnVal = chooser.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		} else {
			return null;
		}
	}

	public JFileChooser getChooser() {
		return chooser;
	}

}
