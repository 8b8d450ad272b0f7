/*
 * Shows one console's list in a scroll pane, with a text field and an ENTER button below it. The
 * button's enabled state is the signal for input: readString enables it and waits, and a click on
 * the button or the Enter key in the field disables it, which ends the wait. The entered text is
 * then taken from the field, and the field is cleared.
 */
package jonas.debug.console.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jonas.debug.console.DebugConsole;

public class DebugConsoleTab<C> extends JPanel implements ActionListener,
        KeyListener {
    private static final long serialVersionUID = -7144839217531799051L;

    private JTextField text;
    private JButton enter;

    public DebugConsoleTab(DebugConsole<C> dc) {
        setLayout(new BorderLayout());

        // Bind the console list to the component
        JScrollPane jsp = new JScrollPane(dc.getList());
        add(jsp, BorderLayout.CENTER);

        JPanel input = new JPanel(new BorderLayout());
        add(input, BorderLayout.SOUTH);

        text = new JTextField(40);
        text.addKeyListener(this);
        input.add(text, BorderLayout.WEST);

        enter = new JButton("ENTER");
        input.add(enter, BorderLayout.CENTER);
        enter.setEnabled(false);
        enter.addActionListener(this);
    }

    /**
     * Blocks the calling thread by polling every 50 ms and ignores interruptions. It must not run
     * on the Swing event thread, because the click or key press that releases it is handled there.
     */
    public String readString() {
        enter.setEnabled(true);

        // Wait until the input is confirmed, which disables the button again
        while (enter.isEnabled()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }

        // Clearing the field after reading means the next read starts from empty input.
        String s = text.getText();
        text.setText("");

        return s;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        enter.setEnabled(false);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Enter in the text field acts like a click, so the user can confirm without the mouse.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            enter.setEnabled(false);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }
}
