package jonas.debug.console;

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

import jonas.debug.console.swing.DebugConsolePanel;
import jonas.debug.console.swing.DebugConsoleTab;

/**
 * You are able to manage a bunch of {@link DebugConsole} by help of a DebugConsoleManager. They
 * will be arranged in tabs and they are accessible by keys of type T. The DebugConsoles bound to
 * the DebugConsoleManager can be filled with colored messages, where the colors are accessible by
 * keys of type C.
 * 
 * 
 * @param <T>
 *            The type of the keys used to find console tabs.
 * @param <C>
 *            The type of the keys used to find the color for printed messages out of the consoles.
 */
public class DebugConsoleManager<T, C> {

    /**
     * Insertion order is kept, so the bulk setters reach consoles in the order they were added.
     */
    private Map<T, DebugConsole<C>> consoles = new LinkedHashMap<T, DebugConsole<C>>();
    private DebugConsolePanel<T, C> consolePanel;
    private Map<C, Color> defaultColors = new HashMap<C, Color>();
    private boolean dynamicallyUpdateTitle = true;

    public DebugConsoleManager() {
        consolePanel = new DebugConsolePanel<T, C>(this);
    }

    public JPanel getConsolePanel() {
        return consolePanel;
    }

    /**
     * Only consoles added after this call get the binding, because each console copies the
     * defaults when it is created.
     */
    public void bindDefaultColor(C colorKey, Color color) {
        defaultColors.put(colorKey, color);
    }

    /**
     * Adds a new debug console. A new tab on the console panel will be created for it and the
     * default colors will be applied.
     * 
     * @param tabKey
     *            A key used for accessing the created console.
     * @param title
     *            The title of the tab containing the console.
     * @return The newly created console.
     */
    public DebugConsole<C> addConsole(T tabKey, String title) {
        return addConsole(tabKey, title, true);
    }

    /**
     * With includeInPanel false the console is still registered and has a tab component, but the
     * tab is never shown. setTabTitle then finds no match and changes nothing.
     */
    public DebugConsole<C> addConsole(T tabKey, String title, boolean includeInPanel) {
        DebugConsole<C> dc = new DebugConsole<C>(defaultColors);
        DebugConsoleTab<C> tab = new DebugConsoleTab<C>(dc);
        dc.setTab(tab);

        if (includeInPanel) {
            consolePanel.addTab(title, tab);
        }

        // Reusing a key replaces the stored console. Any tab already in the panel stays there.
        consoles.put(tabKey, dc);

        return dc;
    }

    /**
     * Always throws. Consoles can only be added.
     */
    public void removeConsole(T tabKey) {
        throw new UnsupportedOperationException("Removing consoles is not supported at this point!");
    }

    /**
     * An unknown key creates a console on demand, titled with the key's string form. A null key
     * fails at toString.
     */
    public DebugConsole<C> getDebugConsole(T tabKey) {
        if (!consoles.containsKey(tabKey)) {
            addConsole(tabKey, tabKey.toString());
        }

        DebugConsole<C> c = consoles.get(tabKey);

        // Runs on every lookup. While the flag is true, a title given to addConsole is overwritten
        // by the key's string form.
        if (dynamicallyUpdateTitle) {
            consolePanel.setTabTitle(tabKey.toString(), c.getTab());
        }

        return c;
    }

    public void setAutoscrolling(boolean autoscrolling) {
        for (DebugConsole<C> c : consoles.values()) {
            c.setAutoscrolling(autoscrolling);
        }
    }

    public void setFreeze(boolean freeze) {
        for (DebugConsole<C> c : consoles.values()) {
            c.setFreeze(freeze);
        }
    }

    public void setPrintToSyso(boolean print) {
        for (DebugConsole<C> c : consoles.values()) {
            c.setPrintToSyso(print);
        }
    }

    public boolean isDynamicallyUpdateTitle() {
        return dynamicallyUpdateTitle;
    }

    /**
     * If this flag is set to true (which is the default setting), every access to a console via
     * {@link #getDebugConsole(Object)} will set the title of the corresponding tab at the manager
     * panel to the string form of its key. This will be the case until this flag is set to false.
     */
    public void setDynamicallyUpdateTitle(boolean dynamicallyUpdateTitle) {
        this.dynamicallyUpdateTitle = dynamicallyUpdateTitle;
    }

    /**
     * Creates a simple frame containing all the tabs of the DebugConsoleManager.
     * 
     * @param manager
     *            All the objects of this manager will be arranged into the panel of the frame.
     * @param title
     *            The title of the frame.
     * @return The newly created frame.
     */
    public static <T, C> JFrame createSimpleFrame(DebugConsoleManager<T, C> manager, String title) {
        JFrame frame = new JFrame(title);

        // Closing this frame ends the whole application.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setPreferredSize(new Dimension(800, 600));

        frame.add(manager.getConsolePanel());
        frame.pack();
        frame.setVisible(true);

        return frame;
    }
}
