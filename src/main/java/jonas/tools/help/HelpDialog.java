/*
 * Shows a local HTML file in a scrollable, read-only editor pane inside a dialog owned by the
 * given frame, with the file's name in the title. If building the URL or loading the page throws,
 * an error box appears and the dialog is still packed but stays hidden.
 */
package jonas.tools.help;

import java.io.File;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import jonas.tools.data.FileOperations;

import net.miginfocom.swing.MigLayout;

public class HelpDialog extends JDialog {
	private static final long serialVersionUID = 3954581028738781413L;
	
	public HelpDialog(File filename, JFrame parentFrame) {
		super(parentFrame, "Hilfe - " + FileOperations.filenameOf(filename));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLayout(new MigLayout());
		boolean showme = true;
		try {
			// The absolute path becomes a file URL on host localhost, which JEditorPane loads and
			// renders as a page.
			URL url = new URL("file", "localhost", filename.getAbsolutePath());
			JEditorPane helpBrowser = new JEditorPane(url);
			helpBrowser.setEditable(false);
			JScrollPane scroller = new JScrollPane(helpBrowser);
			this.getContentPane().add(scroller, "width 100%, height 100%");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Hilfe konnte nicht geladen werden: " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
			showme = false;
		}
		
		this.setPreferredSize(parentFrame.getPreferredSize());
		this.pack();
		this.setVisible(showme);
	}
}
