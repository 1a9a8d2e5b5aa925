/*
 * Ties a component to one of its points, coded 0 for start, 1 for mid and 2 for end, as getPoint
 * and toString read them. Provides hit-testing of all three points against the mouse, drawing of
 * the component and of the chosen point with settings from Program.preferences, popup placement
 * and copying. The static constants are selection-mode codes that this class itself never reads.
 */
package alteVan;

import basicPackage.VPoint3D;

import componentPackage.VComponent;

import solviZa.Program;

import java.awt.Graphics2D;
import java.awt.Point;

public class Selectie implements Cloneable			// geselecteerd component / selectiepunt
{

/***********************************************************************************
Geselecteerd component / selectiepunt van component
***********************************************************************************/


private int _point;
/**
 * May be null; isComponent and hasPoint check this, but getPoint, drawing and toString dereference
 * it directly.
 */
private VComponent _component;

public static int NO_SELECTION = 0;
public static int SINGLE_SELECTION = 1;
public static int MULTI_SELECTION = 2;
public static int TRACE_SELECTION = 3;
public static int ALL_TUBES = 4;
public static int ALL_SAME_TYPE = 5;


public Selectie(VComponent component, int point)
{

_component = component;
_point = point;

}

public VComponent getComponent() { return _component; }

/**
 * Any value other than 0 or 2 falls through to the midpoint, so 1 and e.g. 5 both give the
 * midpoint.
 */
public VPoint3D getPoint()
{ if (_point == 0) return _component.getStartPoint();
if (_point == 2) return _component.getEndPoint();
return _component.getMidPoint(); }

public void setPoint(int point) { _point = point; }

public boolean isComponent()
{ if (_component != null) return true;
return false; }

public boolean isMidPoint()
{ if (_point == 1) return true;
return false; }

/**
 * Tests start, end and mid in that order, whatever _point holds, and returns true at the first one
 * within marge of the mouse; a null component gives false.
 */
public boolean hasPoint(Point pointMouse, float zoom, int marge)
{ if (_component != null)
{
	if (_component.getStartPoint().getIsometricPosition(zoom).equalsWithMarge(pointMouse, marge)) return true;
	if (_component.getEndPoint().getIsometricPosition(zoom).equalsWithMarge(pointMouse, marge)) return true;
	if (_component.getMidPoint().getIsometricPosition(zoom).equalsWithMarge(pointMouse, marge)) return true;
}
return false; }


/**
 * Diameter is the end diameter times zoom, truncated, e.g. 8 × 1.5 = 12 for an end point; the
 * midpoint uses half, 12 / 2 = 6 with integer division.
 */
public void drawSelectedPoint(Graphics2D g2, float zoom)
{ int diameter = (int)(Program.preferences.getDiameterEnd() * zoom);
if (_point == 0) _component.getStartPoint().draw(g2, zoom, diameter);
else if (_point == 2) _component.getEndPoint().draw(g2, zoom, diameter);
else _component.getMidPoint().draw(g2, zoom, diameter/2); }

public void draw(Graphics2D g2, float zoom, boolean allPressures, boolean showNames, boolean showAcoustics)
{ g2.setPaint(Program.preferences.getColorSelectie());
if (isComponent() == true)
	_component.draw(g2, zoom, 1, allPressures, showNames, showAcoustics);
}

/**
 * Direction 15 puts the popup 10 below the start, 16 puts it 10 to the right, any other direction
 * offsets 10 both ways.
 */
public Point getPopupInsertPoint(Point pointStart)
{
if (getComponent().getDirection() == 15) return new Point(pointStart.x, pointStart.y + 10);
if (getComponent().getDirection() == 16) return new Point(pointStart.x + 10, pointStart.y);
return new Point(pointStart.x + 10, pointStart.y + 10);
}

/**
 * Compares only the components, so two selections of one component at different points are equal.
 */
public boolean equals(Selectie selectie)
{ if (selectie == null) { return false; }
if (selectie.getComponent().equals(_component) == true) { return true; }
return false; }


public String toString()
{ String p = "start";
if (_point == 1) p = "mid";
else if (_point == 2) p = "end";
return _component.toString() + "," + p; }

/**
 * The copy refers to the same component object; only the reference and the point index are copied.
 */
public Selectie clone()
{ return new Selectie(_component, _point); }

}
