/*
 * Prints one page with the flow's project figures, then its scheme image scaled to the printable
 * page width.
 */
package printPackage;

import alteVan.Lang2;

import solviZa.FlowPanel;
import solviZa.GlassPane;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class FlowPrint extends AbstractPrint {
    private FlowPanel _parent;
	private int pagina;
    /** Maakt een FlowPrint voor het opgegeven stromingspaneel. */
	public FlowPrint(FlowPanel panel) {
		_parent = panel;
	    pagina = 0;
	}
    /** Methode die de printpagina aanmaakt. */
    protected void draw(Graphics2D g2) {
        int h = drawHeader(false) + 18;
        int line = 13;
        // Values start at x 200 beside labels at margeL; each label call first advances h by one
        // 13 px line, and its value shares that baseline.
        int tab = 200;
        // Project data
        String[] printData = _parent.getPropertiesPanel().getPrintData();
        g2.setFont(font12B);
        g2.drawString(Lang2.getString("Prop.data"), margeL, h);
        g2.setFont(font10);
        g2.drawString(Lang2.getString("Prop.flowTotal"), margeL, h += line);
        // printData is read at indices 0 to 4, so getPrintData must supply at least five values.
        g2.drawString(printData[0], tab, h);
        g2.drawString(Lang2.getString("Prop.pressureDrop_max"), margeL, h += line);
        g2.drawString(printData[1], tab, h);
        g2.drawString(Lang2.getString("Prop.pressureDrop_min"), margeL, h += line);
        g2.drawString(printData[2], tab, h);
        g2.drawString(Lang2.getString("Prop.balance"), margeL, h += line);
        g2.drawString(printData[3], tab, h);
        g2.drawString(Lang2.getString("Prop.adjustable"), margeL, h += line);
        g2.drawString(printData[4], tab, h);
        // Leidingschema
        g2.setFont(font12B);
        g2.drawString(getName(), margeL, h += 18);
        h += 10;
        g2.setFont(font10);
        drawFooter(1);
        BufferedImage image = _parent.getImage();
        // Schaal de afbeelding naar de afdrukbare paginabreedte
        double factor = (pagWidth - margeL * 2) / (double)image.getWidth();
        // Scale so the image width fills the page width minus both margins; a 500 px printable
        // width and a 1000 px image give a factor of 0.5.
        g2.scale(factor, factor);
        GlassPane.drawCoordinateAxes(image, 0, 0.5 / factor);
        // Under the scale, the position is divided by factor so the image's corner lands at
        // margeL, h in page units.
        g2.drawImage(image, null, (int) (margeL / factor), (int) (h / factor));
    }
    /** Geeft de naam van de printpagina terug. */
    protected String getName() {
        return _parent.getFlowType().toString() + " " + Lang2.getString("Prop.scheme");
    }
}
