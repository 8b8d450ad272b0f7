/*
 * Exercises the checkbox and combo-box pickers over three value/label pairs in two ways. As modal
 * dialogs, their result comes back through a FutureTask once OK or the close button is pressed. As
 * controls embedded in a panel, they keep a Pointer holding the current choice.
 */
package jonas.gui.utils;

import static jonas.SwingTestSupport.async;
import static jonas.SwingTestSupport.click;
import static jonas.SwingTestSupport.close;
import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static jonas.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jonas.tools.data.structures.Pair;
import jonas.tools.data.structures.Pointer;

import net.miginfocom.swing.MigLayout;

import org.junit.Test;

public class DataPickerTest {

	private static final List<Pair<Long, String>> DATA = List.of(new Pair<Long, String>(1L, "Eins"),
			new Pair<Long, String>(2L, "Zwei"), new Pair<Long, String>(3L, "Drei"));

	private static JDialog dialog(String title) throws InterruptedException {
		// Each call uses its own title, so the wait cannot pick up an earlier call's dialog.
		return waitForWindow(JDialog.class, d -> title.equals(d.getTitle()));
	}

	@Test
	public void checkboxDialogReturnsTheTickedValuesOrNull() throws Exception {
		FutureTask<List<Long>> picked = async(() -> CheckboxDataPicker.showDataPicker(DATA, "Pick"));
		JDialog dialog = dialog("Pick");
		onEdt(() -> find(dialog, JCheckBox.class, c -> c.getText().equals("Zwei")).setSelected(false));
		click(dialog, "OK");
		// With only Zwei cleared the test expects 1 and 3, in list order, so the other boxes start
		// ticked.
		assertEquals(List.of(1L, 3L), picked.get());

		FutureTask<List<Long>> closed = async(() -> CheckboxDataPicker.showDataPicker(DATA, "Zu"));
		close(dialog("Zu"));
		// Closing the window instead of pressing OK gives null, not an empty list.
		assertNull(closed.get());
	}

	@Test
	public void embeddedCheckboxesKeepThePointerCurrent() throws Exception {
		JPanel panel = new JPanel(new MigLayout());
		Pointer<List<Long>> picked = new Pointer<List<Long>>();
		CheckboxDataPicker.createCheckboxes(DATA, panel, picked);
		// The pointer is filled as soon as the boxes exist, before any click.
		assertEquals(List.of(1L, 2L, 3L), picked.getObject());
		onEdt(() -> find(panel, JCheckBox.class, c -> c.getText().equals("Eins")).setSelected(false));
		assertEquals(List.of(2L, 3L), picked.getObject());
	}

	@Test
	public void comboboxDialogReturnsTheChosenValueOrNull() throws Exception {
		FutureTask<Long> picked = async(() -> ComboboxDataPicker.showDataPicker(DATA, "Wahl"));
		JDialog dialog = dialog("Wahl");
		onEdt(() -> find(dialog, JComboBox.class, c -> true).setSelectedIndex(2));
		click(dialog, "OK");
		// Index 2 is the third pair, so the returned value is 3.
		assertEquals(Long.valueOf(3), picked.get());

		FutureTask<Long> closed = async(() -> ComboboxDataPicker.showDataPicker(DATA, "Weg"));
		close(dialog("Weg"));
		assertNull(closed.get());
	}

	@Test
	public void embeddedComboboxKeepsThePointerCurrent() throws Exception {
		JPanel panel = new JPanel(new MigLayout());
		Pointer<Long> picked = new Pointer<Long>();
		ComboboxDataPicker.createCombobox(DATA, panel, picked);
		// The first pair is selected from the start.
		assertEquals(Long.valueOf(1), picked.getObject());
		onEdt(() -> find(panel, JComboBox.class, c -> true).setSelectedIndex(1));
		assertEquals(Long.valueOf(2), picked.getObject());
	}
}
