/*
 * Shows a read-only editor pane inside a panel whose vertical scroll bar is always visible. It
 * loads a page from a URL at construction and again whenever updatePage is called. A null URL or a
 * failed load is only reported on standard error.
 */
package jonas.gui.utils;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class HtmlPanel extends JScrollPane {

	private static final long serialVersionUID = -6237763094255900867L;

	public HtmlPanel(URL url) {
		// A static helper builds the pane because the superclass constructor needs its view before
		// this object exists.
		super(createEditorPane(url));
		this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		this.setPreferredSize(new Dimension(250, 145));
		this.setMinimumSize(new Dimension(10, 10));
	}

	private static JEditorPane createEditorPane(URL url) {
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);

		updatePage(url, editorPane);

		return editorPane;
	}

	public void updatePage(URL url) {
		// This relies on the viewport's view still being the editor pane created in the
		// constructor.
		updatePage(url, (JEditorPane) this.getViewport().getView());
	}

	private static void updatePage(URL url, JEditorPane editorPane) {
		if (url != null) {
			try {
				editorPane.setPage(url);
			} catch (IOException e) {
				System.err.println("Attempted to read a bad URL: " + url);
			}
		} else {
			System.err.println("No URL given!");
		}
	}

	public static void main(String[] args) throws MalformedURLException,
	InterruptedException {
		URL url = new File("foo.html").toURI().toURL();
		HtmlPanel htmlPane = new HtmlPanel(url);
		JFrame frame = new JFrame("foo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setPreferredSize(new Dimension(1024, 768));

		frame.add(htmlPane);

		frame.pack();
		frame.setVisible(true);

		Thread.sleep(5000l);
		System.out.println("updating...");
		htmlPane.updatePage(new File("bar.html").toURI().toURL());
	}
}
