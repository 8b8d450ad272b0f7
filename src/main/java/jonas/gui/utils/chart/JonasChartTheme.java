package jonas.gui.utils.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.renderer.category.StandardBarPainter;

/**
 * Chart theme with Tahoma fonts, light backgrounds and a Tango based series palette.
 */
public class JonasChartTheme extends StandardChartTheme {

	/**
	 * Theme name "jct"; the settings reach only the charts this theme is applied to.
	 */
	public JonasChartTheme() {
		super("jct");

		setExtraLargeFont(new Font("Tahoma", Font.BOLD, 20));
		setLargeFont(new Font("Tahoma", Font.BOLD, 14));
		setRegularFont(new Font("Tahoma", Font.PLAIN, 12));
		setSmallFont(new Font("Tahoma", Font.PLAIN, 10));

		setChartBackgroundPaint(Color.decode("0xFFFFFF"));
		setPlotBackgroundPaint(Color.decode("0xEEEEEC"));
		setLegendBackgroundPaint(Color.decode("0xEEEEEC"));
		setDomainGridlinePaint(Color.decode("0xBABDB6"));
		setRangeGridlinePaint(Color.decode("0xBABDB6"));

		// Flat look
		setBarPainter(new StandardBarPainter());
		setWallPaint(Color.decode("0xFFFFFF"));

		setPlotOutlinePaint(Color.decode("0x2E3436"));
		setAxisLabelPaint(Color.decode("0x2E3436"));
		setTickLabelPaint(Color.decode("0x2E3436"));
		setItemLabelPaint(Color.decode("0x2E3436"));
		setBaselinePaint(Color.decode("0x2E3436"));
		setShadowPaint(Color.decode("0x888A85"));

		// Series take paints in array order and wrap around, so with 13 paints the 14th series
		// reuses the first. All series share one stroke of width 2 and one outline stroke of width
		// 0.5.
		setDrawingSupplier(new DefaultDrawingSupplier(new Paint[] {

				// paints
				Color.decode("0xFCE94F"), // Tango Palette - Butter
				Color.decode("0xFCAF3E"), // Tango Palette - Orange
				Color.decode("0x8AE234"), // Tango Palette - Chameleon
				Color.decode("0x729FCF"), // Tango Palette - Sky Blue
				Color.decode("0xAD7FA8"), // Tango Palette - Plum
				Color.decode("0xEF2929"), // Tango Palette - Scarlet Red
				Color.decode("0xC4A000"), // Tango Palette - DarkButter
				Color.decode("0xCE5C00"), // Tango Palette - DarkOrange
				Color.decode("0x8F5902"), // Tango Palette - DarkChocolate
				Color.decode("0x4E9A06"), // Tango Palette - DarkChameleon
				Color.decode("0x204A87"), // Tango Palette - DarkSkyBlue
				Color.decode("0x5C3566"), // Tango Palette - DarkPlum
				Color.decode("0xA40000"), // Tango Palette - DarkScarletRed
		},
				
				// outline paints
				new Paint[] {Color.decode("0xFFFF00"), Color.decode("0x0036CC")},

				// strokes
				new Stroke[] {new BasicStroke(2.0f)},

				// outline strokes
				new Stroke[] {new BasicStroke(0.5f)},

				DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE));

		// These calls come after the background setters above and override them, so plot and
		// legend end up with the same background as the chart.
		setChartBackgroundPaint(Color.decode("0xFFFFFF"));
		setPlotBackgroundPaint(Color.decode("0xFFFFFF"));
		setLegendBackgroundPaint(Color.decode("0xFFFFFF"));
	}

	/**
	 * StandardChartTheme is Serializable; keep this value fixed so stored themes stay readable.
	 */
	private static final long serialVersionUID = 1064794382808259571L;
}
