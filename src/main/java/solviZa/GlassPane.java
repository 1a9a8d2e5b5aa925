package solviZa;

import alteVan.Lang2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JViewport;

@SuppressWarnings("serial")
/**
 * Class to add an absolute coordinate system in the upper left part of GridPanel.  
 * <br>The drawing is placed on the GlassPane, so that it will not scroll and is fixed on the screen.
 */
public class GlassPane extends JPanel {	
	/**
	 * Fixed 200x270 image, redrawn whenever the view changes; the axis drawing uses coordinates
	 * within these bounds.
	 */
	private BufferedImage _crosshairs = null;
	/* This GlassPane class is intended to track position of the Program's JPanel which is in a scrollpane. */
	private JViewport viewport;
	private static final int WIDTH = 200;
	private static final int HEIGHT = 270;
	
	/** The position of the x-, y-z axes is given, the _crosshairs are drawn on BufferedImage.
	 * @param viewport	the JViewPort of the scrollPane
	 * @param view		the view of the coordinate system
	 */
	public GlassPane(JViewport viewport, int view) {
		// Without this, the glass pane would paint its background over the whole frame.
		this.setOpaque(false); // get rid of background color so that panel doesn't fill JViewport		
		this.viewport = viewport;
		_crosshairs = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);	
		drawCoordinateAxes(_crosshairs, view, 0);			
	}
	
	/**
	 * The position of the x, y, z axes are given, the graphics are drawn on the _crosshairs BufferedImage.
	 * @param bi			BufferedImage
	 * @param view			the view of the coordinate system
	 * @param scale		if scale is 0 then the default size is used, otherwise the _crosshairs are scaled
	 */
	public static void drawCoordinateAxes(BufferedImage bi, int view, double scale) {
		Line2D.Float line;
		Graphics2D g2 = bi.createGraphics();
		if (scale != 0) g2.scale(scale, scale); // scaling the _crosshairs
		
		// The absolute coordinate system is drawn in the upper left corner of the GridPanel.
		float left = 0, up = 100;
		g2.setStroke(new BasicStroke(3));
		g2.setColor(Color.BLACK);
		line = new Line2D.Float(left, up-48,  left, up+80); 
		g2.draw(line); // up
		line = new Line2D.Float(left, up+80,  left+140, up); 
		g2.draw(line); // left
		line = new Line2D.Float(left, up+80,  left+140, up+160); 
		g2.draw(line); // right
		
		// The YZ, XY and XZ planes are drawn as polygons.
		int l = (int) left;
		int u = (int) up;
		Polygon poly = new Polygon();
		poly.addPoint(l+5, u+70); 
		poly.addPoint(l+5, u+30); 
		poly.addPoint(l+40,u+12); 
		poly.addPoint(l+40,u+52); 				
		g2.setPaint(Program.preferences.getColorYZ());
		g2.fillPolygon(poly);
		
		poly = new Polygon();
		poly.addPoint(l+10, u+80); 
		poly.addPoint(l+43, u+99); 
		poly.addPoint(l+73, u+80); 
		poly.addPoint(l+43, u+60); 				
		g2.setPaint(Program.preferences.getColorXY());
		g2.fillPolygon(poly);
		
		poly = new Polygon();
		poly.addPoint(l+5, u+77); 
		poly.addPoint(l+5, u+30); 
		poly.addPoint(l+38,u+50); 
		poly.addPoint(l+38,u+95); 				
		g2.setPaint(Program.preferences.getColorXZ());
		g2.fillPolygon(poly);		
		
		g2.setStroke(new BasicStroke(2));
		// Only views 1 to 3 draw a plane outline; TOTAL_VIEW and other values draw only the axes.
		if (view == FlowPanel.BEFORE_BEHIND_YZ) {
			g2.setColor(Program.preferences.getColorYZ()); // line to mark YZ plane
			line = new Line2D.Float(5, 61,  5, 170); // left
			g2.draw(line); 
			line = new Line2D.Float(91, 10,  91, 120); // right
			g2.draw(line); 
			line = new Line2D.Float(5, 61,  91, 10); // up at left
			g2.draw(line);
			line = new Line2D.Float(5, 170,  91, 120); // down at left
			g2.draw(line);
		}
		else if (view == FlowPanel.LEFT_RIGHT_XZ){
			g2.setColor(Program.preferences.getColorXZ()); // line to mark XZ plane
			line = new Line2D.Float(5, 77-4, 5, 177); // left
			g2.draw(line);		
			line = new Line2D.Float(91, 123-1, 91, 225); // right
			g2.draw(line);		
			line = new Line2D.Float(5, 77-4, 91, 123-1); // up at right
			g2.draw(line);
			line = new Line2D.Float(5, 177, 91, 225); // down at left			
			g2.draw(line); 
		}
		else if (view == FlowPanel.HORIZONTAL_XY) {		
			g2.setColor(Program.preferences.getColorXY()); // line to mark XY plane			
			line = new Line2D.Float(10, 180, 91, 226); // down left
			g2.draw(line); 
			line = new Line2D.Float(91, 135, 168, 180); // up right
			g2.draw(line); 
			line = new Line2D.Float(10, 180, 91, 135); // up left
			g2.draw(line);	
			line = new Line2D.Float(91, 226, 168, 180); // down right
			g2.draw(line);			
		}
		
		g2.setColor(Color.BLACK); // text in black
		g2.drawString(Lang2.getString("Grid.up"), left+5, up-20);
		g2.drawString("+Z", left+5, up - 5);
		g2.drawString(Lang2.getString("Grid.behind"), left+84, up);
		g2.drawString("+Y", left+84, up+15);
		g2.drawString(Lang2.getString("Grid.right"), left+91, up+128);
		g2.drawString("+X", left+91+25, up+128+15);		
		g2.drawString(Lang2.getString("Grid.grid"), left+58.499996f, up+72);
		g2.drawString(Lang2.getString("Grid.step"), left+58.499996f, up+96);
		// The Graphics came from createGraphics and is released here.
		g2.dispose();
	}
	
	/**
	 * The layover graphics are drawn to the _crosshairs image.
	 * @param g		Graphics object for this JPanel
	 */
	@Override
	protected void paintComponent(Graphics g) {
		try {
			// Both points are in screen coordinates, so their difference is where the viewport
			// sits inside the glass pane. The image is drawn 30 pixels to the right of it so it
			// stays fixed while the grid scrolls.
			Point vpLocation = viewport.getLocationOnScreen();
			Point gpLocation = this.getLocationOnScreen();
			int x = vpLocation.x - gpLocation.x+30;
			int y = vpLocation.y - gpLocation.y;	
			super.paintComponent(g); // draws glasspane
			if (_crosshairs != null) 
			{
				g.drawImage(_crosshairs, x, y, this);
			}
			
		} catch (IllegalComponentStateException ex) {
			// Possible cause: the calling JViewport has not yet been
			// made visible, hence
			// we have no location.
			System.out.println("GlassPane.paintComponent(): " + ex.toString());
		}
	}
	
	/**
	 * The _crosshairs bufferedImage is made again and the coordinate axes are drawn for the given view.
	 * @param view		the view of the grid
	 */
	public void draw(int view) {            	            
    	// A fresh transparent image is needed because the earlier plane outline would otherwise
    	// stay under the new one.
    	_crosshairs = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);  	
    	drawCoordinateAxes(_crosshairs, view, 0);    	    	
    }	
}
