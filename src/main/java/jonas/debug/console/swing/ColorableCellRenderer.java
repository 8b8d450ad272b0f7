package jonas.debug.console.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A cell renderer is an object responsible for assigning a label graphic color to a list element. In
 * this case it is used to represent a message of a {@link DebugConsole}.
 * 
 * 
 */
public class ColorableCellRenderer extends JLabel implements ListCellRenderer {
    private static final long serialVersionUID = -393615815060417863L;
    private EventListModel elm;

    /**
     * One label is reused for every row. It must be opaque for the background color to be painted.
     */
    public ColorableCellRenderer(EventListModel elm) {
        setOpaque(true);

        this.elm = elm;
    }

    /**
     * This is the only method defined by ListCellRenderer. We just reconfigure the Jlabel each
     * time we're called.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, // value to display
            int index, // cell index
            boolean isSelected, // is the cell selected
            boolean cellHasFocus) // the list and the cell have the focus
    {
        // Text, foreground and background are all reset on each call because the same label
        // renders every row. The foreground comes from the color stored in the model for that row,
        // and focus is ignored.
        setText(value.toString());

        Color foreground = elm.getColorAt(index);
        Color background;

        if (isSelected) {
            background = Color.LIGHT_GRAY;
        } else {
            background = Color.WHITE;
        }

        setBackground(background);
        setForeground(foreground);
        return this;
    }
}
