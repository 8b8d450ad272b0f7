/*
 * Collects colored text messages for one console, shows them in a JList built at construction, and
 * reads typed input back through its tab. Colors are looked up by key, and a key with no binding
 * falls back to black. Display options such as autoscrolling, freezing, the time prefix and
 * echoing to standard output are passed straight to the list model. Reading input needs setTab to
 * have been called first, because readString hands the wait to the tab.
 */
package jonas.debug.console;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JList;

import jonas.debug.console.swing.ColorableCellRenderer;
import jonas.debug.console.swing.DebugConsoleTab;
import jonas.debug.console.swing.EventListModel;

/**
 * Consoles can be seen as a canvas accepting messages for output. Each message out of the
 * jonas.debug package is attached to a color such that it is possible to attach various levels of
 * importance to debug messages.
 * 
 * 
 * @param <C>
 *            The colors are ordered by a colorKey of the generic type C.
 */
public class DebugConsole<C> {

    private static final Color DEFAULT_COLOR = Color.BLACK;

    private Map<C, Color> colors = new HashMap<C, Color>();
    private EventListModel events;
    private DebugConsoleTab<C> tab;

    public DebugConsole() {
        events = createEventList();
    }

    /**
     * Entries are copied into this console's own map, so colors bound later on the caller's map do
     * not reach a console that already exists.
     */
    public DebugConsole(Map<C, Color> defaultColors) {
        this();

        for (Map.Entry<C, Color> e : defaultColors.entrySet()) {
            colors.put(e.getKey(), e.getValue());
        }
    }

    public void setTab(DebugConsoleTab<C> tab) {
        this.tab = tab;
    }

    public JList getList() {
        return events.getRelatedList();
    }

    public void setAutoscrolling(boolean autoscrolling) {
        events.setAutoscrolling(autoscrolling);
    }

    public void setFreeze(boolean freeze) {
        events.setFreeze(freeze);
    }

    public void setPrependTime(boolean time) {
        events.setPrependTime(time);
    }

    public void bindColor(C colorKey, Color color) {
        colors.put(colorKey, color);
    }

    /**
     * Uses containsKey rather than a null check, so a key bound explicitly to null returns null
     * instead of the default color.
     */
    public Color getColor(C colorKey) {
        if (colors.containsKey(colorKey)) {
            return colors.get(colorKey);
        }

        return DEFAULT_COLOR;
    }

    public void printMessage(C colorKey, String msg) {
        // A trailing space is appended to every message, so "Done" is stored as "Done " before the
        // model adds its time prefix.
        events.appendEvent(msg + " ", getColor(colorKey));
    }

    public void printMessage(Color color, String msg) {
        events.appendEvent(msg + " ", color);
    }

    public String readString() {
        return tab.readString();
    }

    /**
     * Prints the prompt, blocks until the user confirms input, then logs the entered text in the
     * same color; for example, prompt "Name?" and input "Bob" add the rows "Name? " and "Bob ".
     */
    public String readString(C colorKey, String msg) {
        printMessage(colorKey, msg);
        String s = readString();
        printMessage(colorKey, s);

        return s;
    }

    public String readString(Color color, String msg) {
        printMessage(color, msg);
        String s = readString();
        printMessage(color, s);

        return s;
    }

    /**
     * The model keeps the list it feeds so it can scroll on append, and the renderer reads each
     * row's color back from the same model, so these three objects must stay paired.
     */
    protected static EventListModel createEventList() {
        EventListModel events = new EventListModel();
        JList eventList = new JList(events);
        events.setRelatedList(eventList);

        ColorableCellRenderer ccr = new ColorableCellRenderer(events);
        eventList.setCellRenderer(ccr);

        return events;
    }

    public void setPrintToSyso(boolean print) {
        events.setPrintToSyso(print);
    }

    public Map<C, Color> getColors() {
        return colors;
    }

    public void setColors(Map<C, Color> colors) {
        this.colors = colors;
    }

    public JComponent getTab() {
        return tab;
    }

}
