/*
 * A tooltip whose look is delegated to MultiLineToolTipUI, set at construction.
 */
package jonas.tools.swing;

import javax.swing.JToolTip;

public class MultiLineToolTip extends JToolTip{
	private static final long serialVersionUID = -5339373416621180856L;

	public MultiLineToolTip() {
		setUI(new MultiLineToolTipUI());
	}
	
}
