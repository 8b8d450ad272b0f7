/*
 * Hosts the console tabs in a tabbed pane under a bar of two check boxes that act on every console
 * of the manager. Any change to either box sends the current state of both boxes to the manager,
 * which passes them to the consoles it holds at that moment. A console added later starts with its
 * model's own settings, autoscrolling on and not frozen, which match the boxes' initial states.
 */
package jonas.debug.console.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jonas.debug.console.DebugConsoleManager;

public class DebugConsolePanel<T, C> extends JPanel implements ItemListener {
    private static final long serialVersionUID = 4600940549421724127L;

    private DebugConsoleManager<T, C> dcm;
    private JTabbedPane tp;
    private JCheckBox jcbAutoScrolling;
    private JCheckBox jcbFreeze;

    public DebugConsolePanel(DebugConsoleManager<T, C> dcm) {
        this.dcm = dcm;
        tp = new JTabbedPane();

        setLayout(new BorderLayout());

        add(createAutoScrollControl(), BorderLayout.NORTH);
        add(tp, BorderLayout.CENTER);
    }

    public void addTab(String title, JComponent comp) {
        tp.addTab(title, comp);
    }

    /**
     * Finds the tab by equals on its component and takes the first match; if the component is not
     * in the pane, no title changes.
     */
    public void setTabTitle(String title, JComponent comp) {
        int i = -1;
        for (int j = 0; j < tp.getTabCount(); j++) {
            Component co = tp.getComponentAt(j);

            if (co != null && comp.equals(co)) {
                i = j;
                break;
            }
        }

        if (i != -1) {
            tp.setTitleAt(i, title);
        }
    }

    private Component createAutoScrollControl() {
        JPanel panel = new JPanel();

        jcbAutoScrolling = new JCheckBox("Autoscrolling");
        jcbAutoScrolling.setSelected(true);
        jcbAutoScrolling.addItemListener(this);
        panel.add(jcbAutoScrolling);

        jcbFreeze = new JCheckBox("Freeze");
        jcbFreeze.setSelected(false);
        jcbFreeze.addItemListener(this);
        panel.add(jcbFreeze);

        return panel;
    }

    /**
     * Both states are sent whichever box fired; resending an unchanged freeze state does nothing,
     * because the model acts only when the state changes.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        dcm.setAutoscrolling(jcbAutoScrolling.isSelected());
        dcm.setFreeze(jcbFreeze.isSelected());
    }

}
