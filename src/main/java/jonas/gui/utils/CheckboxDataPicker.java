package jonas.gui.utils;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jonas.tools.data.structures.Pair;
import jonas.tools.data.structures.Pointer;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the user tick any number of values. Each checkbox shows a pair's text and stands for its
 * value.
 */
public class CheckboxDataPicker {

	/**
	 * Zeige alle Dateneintraege an, erlaube Mehrfachwahl
	 * 
	 * @param dataToPick
	 *            - Mapping von relevanter ID und Anzeigetext
	 * @param dialogTitle
	 *            - Fenstertitelname
	 * @return Liste der ausgewaehlten Daten
	 */
	public static <V> List<V> showDataPicker(List<Pair<V, String>> dataToPick,
			String dialogTitle) {
		JDialog jd = new JDialog((Frame) null, dialogTitle, true);
		jd.setLayout(new MigLayout());
		jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		final Pointer<List<V>> picked = new Pointer<List<V>>();

		createCheckboxes(dataToPick, jd, picked, true);

		jd.pack();
		// The dialog is modal, so this blocks until OK hides it or the window is closed.
		jd.setVisible(true);

		// picked stays null if the window was closed without OK. After OK it holds a list, which
		// may be empty.
		if (picked.getObject() != null) {
			return picked.getObject();
		}

		// Abgebrochen
		return null;
	}

	/**
	 * Erzeuge Checkboxliste in gegeben containern, als automatisch
	 * aktualisierendes Element (d.h. bei Aenderungen in dieser Box wird
	 * picked aktualisiert)
	 * 
	 * @param dataToPick
	 * @param pane
	 * @param picked
	 */
	public static <V> void createCheckboxes(List<Pair<V, String>> dataToPick,
			Container pane, final Pointer<List<V>> picked) {
		createCheckboxes(dataToPick, pane, picked, false);
	}

	/**
	 * Erzeuge Checkboxliste in gegeben containern
	 * 
	 * @param dataToPick
	 * @param pane
	 * @param picked
	 * @param dialog
	 *            Falls gesetzt wird eine "Bestaetigen" button gesetzt, welcher
	 *            die Wahl beendet
	 */
	private static <V> void createCheckboxes(List<Pair<V, String>> dataToPick,
			final Container pane, final Pointer<List<V>> picked,
			boolean dialog) {

		// Verknuepfe Checkbox mit aktualisierbarer Liste:
		final Map<JCheckBox, V> checkboxes = new LinkedHashMap<JCheckBox, V>();

		for (Pair<V, String> p : dataToPick) {
			// string ist anzeigename -> -value ist code
			JCheckBox jcb = new JCheckBox(p.getTwo());
			// Every entry starts ticked.
			jcb.setSelected(true);
			checkboxes.put(jcb, p.getOne());
			pane.add(jcb, "wrap");
			// Without a dialog the list is rebuilt on every checkbox change. In the dialog only OK
			// reads the boxes.
			if (!dialog) {
				jcb.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						updateList(picked, checkboxes);
					}
				});
			}
		}

		if (dialog) {
			JButton choose = new JButton("OK");
			choose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateList(picked, checkboxes);
					// Beenden:
					pane.setVisible(false);
				}
			});
			pane.add(choose);
		} else {
			// Fill picked at once so it already holds all values before the user changes anything.
			updateList(picked, checkboxes);
		}
	}

	private static <V> void updateList(Pointer<List<V>> picked,
			final Map<JCheckBox, V> checkboxes) {
		// A new list is built each time, so lists handed out earlier are not changed afterwards.
		List<V> pickedList = new LinkedList<V>();
		for (Map.Entry<JCheckBox, V> entry : checkboxes.entrySet()) {
			if (entry.getKey().isSelected()) {
				pickedList.add(entry.getValue());
			}
		}
		picked.setObject(pickedList);
	}

	public static void main(String[] args) {
		List<Pair<Long, String>> dataToPick = new LinkedList<Pair<Long, String>>();
		dataToPick.add(new Pair<Long, String>(1l, "Eins"));
		dataToPick.add(new Pair<Long, String>(2l, "Zwei"));

		List<Long> r = CheckboxDataPicker.showDataPicker(dataToPick, "Pick it");
		System.out.println("Selected: " + r);

		JFrame frame = new JFrame("Bla");
		frame.setLayout(new MigLayout());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		final Pointer<List<Long>> picked = new Pointer<List<Long>>();
		createCheckboxes(dataToPick, frame, picked, false);

		JButton jbAuswerten = new JButton("Auswerten");
		frame.add(jbAuswerten);
		jbAuswerten.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("You have currently selected: "
						+ picked.getObject());
			}
		});

		frame.pack();
		frame.setVisible(true);
	}
}
