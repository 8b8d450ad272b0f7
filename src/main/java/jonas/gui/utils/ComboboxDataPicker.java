package jonas.gui.utils;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jonas.tools.data.structures.Pair;
import jonas.tools.data.structures.Pointer;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the user pick exactly one value. The combo box shows the texts, and the selected index maps
 * back into dataToPick.
 */
public class ComboboxDataPicker {

	// ////////////////////////
	// combobox data picker //
	// ////////////////////////

	/**
	 * Zeige alle Dateneintraege an, erlaube Einfachwahl
	 * 
	 * @param dataToPick
	 *            - Mapping von relevanter ID und Anzeigetext
	 * @param dialogTitle
	 *            - Fenstertitelname
	 * @return ausgewaehlter Wert, oder null bei Abbruch
	 */
	public static <V> V showDataPicker(List<Pair<V, String>> dataToPick,
			String dialogTitle) {
		JDialog jd = new JDialog((Frame) null, dialogTitle, true);
		jd.setLayout(new MigLayout());
		jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		final Pointer<V> picked = new Pointer<V>();

		createCombobox(dataToPick, jd, picked, true);

		jd.pack();
		jd.setVisible(true);

		// null when the window was closed without OK, and also when the chosen pair's value is
		// itself null.
		if (picked.getObject() != null) {
			return picked.getObject();
		}

		// Abgebrochen
		return null;
	}

	/**
	 * Erzeuge Combobox liste in gegeben containern
	 * 
	 * @param dataToPick
	 * @param pane
	 * @param picked
	 */
	public static <V> void createCombobox(List<Pair<V, String>> dataToPick,
			Container pane, final Pointer<V> picked) {
		createCombobox(dataToPick, pane, picked, false);
	}

	/**
	 * Erzeuge Combobox liste in gegeben containern
	 * 
	 * @param dataToPick
	 * @param pane
	 * @param picked
	 *            Anfangselement wird gleich gesetzt
	 * @param dialog
	 *            Falls gesetzt wird eine "Bestaetigen" button gesetzt, welcher
	 *            die Wahl beendet
	 */
	private static <V> void createCombobox(
			final List<Pair<V, String>> dataToPick, final Container pane,
			final Pointer<V> picked, boolean dialog) {

		// Holds only the display texts. dataToPick must keep its order, since the selected index
		// is looked up there.
		final JComboBox<Object> comboBox = new JComboBox<Object>();

		for (Pair<V, String> p : dataToPick) {
			// string ist anzeigename -> value ist code
			comboBox.addItem(p.getTwo());
		}
		pane.add(comboBox);

		if (dialog) {
			JButton choose = new JButton("OK");
			choose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int i = comboBox.getSelectedIndex();
					// Looking up by index rather than by text means duplicate texts still map to
					// their own values.
					picked.setObject(dataToPick.get(i).getOne());
					// Beenden:
					pane.setVisible(false);
				}
			});
			pane.add(choose);
		} else {
			// Set the first entry at once so picked is filled before any change. This mode
			// therefore needs a non-empty list.
			int i = comboBox.getSelectedIndex();
			picked.setObject(dataToPick.get(i).getOne());

			// Fires on both deselect and select, and either way picked is set to the current
			// selection.
			comboBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					int i = comboBox.getSelectedIndex();
					picked.setObject(dataToPick.get(i).getOne());
				}
			});
		}
	}

	public static void main(String[] args) {
		List<Pair<Long, String>> dataToPick = new LinkedList<Pair<Long, String>>();
		dataToPick.add(new Pair<Long, String>(1l, "Eins"));
		dataToPick.add(new Pair<Long, String>(2l, "Zwei"));

		Object r = ComboboxDataPicker.showDataPicker(dataToPick, "Pick it");
		System.out.println("Selected: " + r);

		JFrame frame = new JFrame("Bla");
		frame.setLayout(new MigLayout());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		final Pointer<Long> picked = new Pointer<Long>();
		createCombobox(dataToPick, frame, picked, false);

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
