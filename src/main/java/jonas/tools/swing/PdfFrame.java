/*
 * Shows a PDF file one page at a time in a window, with previous and next buttons and a page
 * counter. The constructor maps the whole file into memory, parses it, builds the panel and then
 * shows the first page. Button clicks reach actionPerformed, which moves currentPage by one within
 * 1 to the page count through showPage. getPage keeps each fetched page in pageCache, so a
 * revisited page is reused rather than fetched again.
 */
package jonas.tools.swing;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PagePanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jonas.tools.data.FileOperations;

import net.miginfocom.swing.MigLayout;

public class PdfFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = -382187565787443458L;

	private PDFPage[] pageCache;
	private PDFFile loadedPDF;
	private PagePanel pdfPanel;
	private int currentPage;
	private JLabel pageNumberLabel;
	

	public PdfFrame(File pdfFile, Dimension dim) throws IOException {
		super("Bericht: " + FileOperations.filenameOf(pdfFile));

		this.setLayout(new MigLayout());
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// set up the PDF reader
		RandomAccessFile raf = new RandomAccessFile(pdfFile, "r");
		FileChannel channel = raf.getChannel();
		ByteBuffer buf;
		try {
			// The mapping stays valid after the file is closed.
			buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
		} finally {
			raf.close();
		}
		loadedPDF = new PDFFile(buf);
		// Pages are numbered from 1, so the array gets one extra slot and index 0 stays unused; a
		// 3-page file gives length 4.
		pageCache = new PDFPage[loadedPDF.getNumPages() + 1];

		pdfPanel = new PagePanel();
		this.add(pdfPanel, "width 100%, height 90%, wrap");

		// add the buttons
		JPanel ctrlPanel = new JPanel();
		JButton prev = new JButton("<-");
		prev.setActionCommand("prev");
		prev.addActionListener(this);
		ctrlPanel.add(prev);
		pageNumberLabel = new JLabel("- / -");
		ctrlPanel.add(pageNumberLabel);

		JButton nxt = new JButton("->");
		nxt.setActionCommand("nxt");
		nxt.addActionListener(this);
		ctrlPanel.add(nxt);

		this.add(ctrlPanel, "height 10%, align center");

		this.setPreferredSize(dim);
		this.pack();

		// This must come after pdfPanel and pageNumberLabel are created, because showPage uses
		// both. Starting at 0 lets loadNextSlide show page 1. For a file with no pages, 0 < 0
		// fails, so nothing is shown and the label keeps "- / -".
		currentPage = 0;
		loadNextSlide();
	}

	private void showPage(PDFFile pdf, int pageNr) {
		System.out.println("Zeige Seite " + pageNr);
		PDFPage page = getPage(pdf, pageNr);
		pdfPanel.showPage(page);
		currentPage = pageNr;
		pageNumberLabel.setText(pageNr + " / " + pdf.getNumPages());
	}

	/**
	 * Returns a particular page from the PDF file, using a cached copy if available.
	 */
	private PDFPage getPage(PDFFile pdf, int pageNr) {
		PDFPage page = pageCache[pageNr];
		if (page == null) {
			page = pdf.getPage(pageNr);
			pageCache[pageNr] = page;
		}

		return page;
	}

	/**
	 * The user clicked the "Next" or "Previous" button
	 * 
	 * @see {@link ActionListener#actionPerformed(ActionEvent)}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The commands compared here must match those set on the buttons in the constructor.
		if (e.getActionCommand().equalsIgnoreCase("nxt")) {
			loadNextSlide();
		} else if (e.getActionCommand().equalsIgnoreCase("prev")) {
			loadPreviousSlide();
		} else {
			System.out.println("Illegal Command: " + e.getActionCommand());
		}
	}

	/**
	 * loads the next slide from the PDF file into pdfPanel
	 */
	private void loadNextSlide() {
		// On the last page this test fails, so a click on the next button does nothing.
		if (loadedPDF != null && currentPage < loadedPDF.getNumPages()) {
			showPage(loadedPDF, currentPage + 1);
		}
	}

	private void loadPreviousSlide() {
		if (loadedPDF != null && currentPage > 1) {
			showPage(loadedPDF, currentPage - 1);
		}
	}

	public static void main(String[] args) throws Exception {
		PdfFrame frame = new PdfFrame(new File("./reports/TestReport.pdf"), new Dimension(800, 600));
		frame.setVisible(true);
	}

}
