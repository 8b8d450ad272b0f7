/*
 * Applies JonasChartTheme to a two-series bar chart and checks the chart and plot backgrounds, the
 * range gridline colour and the first two series paints. It then renders the chart to an image to
 * confirm that the white background reaches real pixels.
 */
package jonas.gui.utils.chart;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.Test;

public class JonasChartThemeTest {

	@Test
	public void themeSetsThePaintsOfABarChart() {
		DefaultCategoryDataset data = new DefaultCategoryDataset();
		data.addValue(3, "Umsatz", "Januar");
		data.addValue(5, "Kosten", "Januar");
		JFreeChart chart = ChartFactory.createBarChart("Bericht", "Monat", "Euro", data);
		new JonasChartTheme().apply(chart);

		CategoryPlot plot = chart.getCategoryPlot();
		assertEquals(Color.WHITE, chart.getBackgroundPaint());
		assertEquals(Color.WHITE, plot.getBackgroundPaint());
		assertEquals(Color.decode("0xBABDB6"), plot.getRangeGridlinePaint());
		// Series indices follow the order in which the row keys were added: "Umsatz" is series 0
		// and "Kosten" is series 1.
		assertEquals(Color.decode("0xFCE94F"), ((AbstractRenderer) plot.getRenderer()).lookupSeriesPaint(0));
		assertEquals(Color.decode("0xFCAF3E"), ((AbstractRenderer) plot.getRenderer()).lookupSeriesPaint(1));

		BufferedImage image = chart.createBufferedImage(400, 300);
		// Pixel (1,1) sits at the image edge; both chart and plot background are white, so either
		// one gives the expected value.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(1, 1));
	}
}
