package jonas.main;

import java.awt.Container;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import jonas.db.DatabaseManager;

public abstract class AbstractMainClass<G extends JFrame> {

	/**
	 * Initializes the main application. Also calls initBaseData() to add default values to
	 * the database. Do override this method to change application initalization behaviour.
	 * 
	 * @throws Exception
	 */
	public void initApplication() throws Exception {

		// init connection to db and persistence
		DatabaseManager.init();

		// Add base data to the database
		// using the already opened EntityManager
		initBaseData(DatabaseManager.getEntityManager());
		
		// Create and show main frame
		mainFrame = initMainFrame();
	}

	/**
	 * Initializes the base data for the given jonas application.
	 * 
	 * @param em
	 * @throws Exception
	 */
	protected abstract void initBaseData(EntityManager em) throws Exception;

	/**
	 * Null until initApplication assigns it; updateMainFrameContent and packMainFrame need it set.
	 */
	public G mainFrame;

	/**
	 * Initializes the main frame of the current jonas application. Do override this method to change frame behaviour
	 * (e.g. to use more sophisticated L&F).
	 * 
	 * @return the main frame.
	 */
	public G initMainFrame() {
		// initalize the look and feel
		initLookAndFeel();

		// create frame
		G mf = createMainFrame();

		// set visible
		mf.setVisible(true);

		// The frame is already visible here, and mainFrame is assigned only after this returns, so
		// createMainFrame must not use mainFrame.
		return mf;
	}

	/**
	 * Override this to create your main frame and do other frame initialization.
	 * 
	 * @return the main frame.
	 */
	protected abstract G createMainFrame();

	// set appearance of the jonas screen
	public static void initLookAndFeel() {
		// set decoration style to operating system default
		JFrame.setDefaultLookAndFeelDecorated(false);
		// Frames and dialogs created afterwards use the operating system's window borders.
		JDialog.setDefaultLookAndFeelDecorated(false);

		// set nimbus look & feel if available
		try {
			// Nimbus is preferred when installed; the return skips the system look and feel.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					return;
				}
			}

			// use system look & feel otherwise
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			// Failures are only printed, and the application continues with the current look and
			// feel.
			e.printStackTrace();
		}
	}

	/**
	 * Method to update the main screen with a given container (panel).
	 * 
	 * @param panel
	 */
	public void updateMainFrameContent(Container panel) {
		// Replaces all earlier content. The content pane's layout must accept the string
		// constraint added next.
		mainFrame.getContentPane().removeAll();

		/*
		 * Display panel in fill mode
		 */
		mainFrame.getContentPane().add(panel, "width 100%, height 100%");
		// Resizes the frame to the new panel's preferred size.
		mainFrame.pack();
	}

	/**
	 * Packages the main frame (e.g. resizes to fit the children's height and width).
	 */
	public void packMainFrame() {
		mainFrame.pack();
	};
}
