/*
 * Splits the tip text at newlines and draws each line one font height below the one before.
 * getPreferredSize measures the same split, so the tip is as wide as its widest line and as tall
 * as its line count.
 */
package jonas.tools.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Paints the tip text line by line, split at "\n", and sizes the tip to hold every line.
 */
public class MultiLineToolTipUI extends BasicToolTipUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		Insets insets = c.getInsets();
		g.setColor(c.getForeground());
		int y = insets.top + metrics.getAscent();
		for (String line : lines(c)) {
			// The 3 px left margin is half of the 6 px added to the preferred width, which leaves
			// 3 px on the right.
			g.drawString(line, insets.left + 3, y);
			y += metrics.getHeight();
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		Insets insets = c.getInsets();
		String[] lines = lines(c);
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, metrics.stringWidth(line));
		}
		return new Dimension(width + insets.left + insets.right + 6, lines.length * metrics.getHeight() + insets.top
				+ insets.bottom);
	}

	private static String[] lines(JComponent c) {
		String text = ((JToolTip) c).getTipText();
		// A null tip becomes one empty line. split drops trailing empty pieces, so "a\n" gives one
		// line, not two.
		return (text == null ? "" : text).split("\n");
	}
}
