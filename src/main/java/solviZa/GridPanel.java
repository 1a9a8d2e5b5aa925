package solviZa;

import alteVan.Datatype;
import alteVan.Lang2;
import alteVan.Parameters;
import alteVan.Selectie;
import alteVan.VGM;

import galbeTo.Edit;

import basicPackage.FlowType;
import basicPackage.VPoint2D;
import basicPackage.VPoint3D;

import componentPackage.BComponent;
import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import dialogPackage.CollectorDialog;
import dialogPackage.EndComponentDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import printPackage.MyFont;

/**
 * Drawing and mouse-editing panel for one flow direction. Mouse state moves across press, drag and
 * release: a press on a component point starts a new tube, a move or a break, and a press on empty
 * space starts panning.
 */
public class GridPanel extends JPanel implements MouseListener, MouseMotionListener
{
	private Dimension _preferredSize;
	private float _zoomFactor;    //ZOOM
	
	private FlowPanel _parent;              // thePanel, where this object is connected to

	private ArrayList<Selectie> _selectieList;        // selected components
	private ArrayList<Selectie> _selectieListCopy;    // copied selected components
	private ArrayList<Selectie> _selectieListTemp;    // list used to switch selected components on current point

	private Selectie _pressSelectie;           // component selection in which the mouse was pressed
	private Selectie _releaseSelectie;         // current component selection
	private Point _pressPoint2D;      // point where the mouse was pressed
	private Point _panPoint;                   // One of the points for panning the panel
	private VPoint2D _end2D;                // endpoint in 2D from a tube that is draged
	private VPoint2D _previousEnd2D;        // used to see if the screen must be updated, if _end2D != _previousEnd2D
	private VPoint2D _ventilatorPoint2D;    // actual 2D point of the ventilator

	private VPoint2D _breakPoint2D;            // point on tube to break
	private VPoint3D _releasePoint3D;          // mouse released on this point
	private VPoint3D _startMovePoint3D;        // point where the move process starts
	private VPoint3D _startCopyPoint3D;        // startpoint of the copy process

	private float _colomnWidth;       // ZOOM
	private float _rowHeight;         // ZOOM
	private float _margeLeft;         // ZOOM
	private float _margeUp;           // ZOOM
	private float _snapWidth;         // ZOOM
	private float _snapHeight;        // ZOOM
	private float _tolerance;         // Tolerance to hit a point
	private int _columnCount;
	private int _rowCount;
	private int _viewMode;

	private int _breakPointSnap;
	private boolean _background;               // Background components are drawn
	private boolean _allPressures;
	private boolean _showAcoustics;
	private boolean _showNames;

	private JPopupMenu _popupMenu;             // Thepopup menu for all the components
	private JMenuItem _delete;                 // Thedelete menu from thepopup menu
	private JMenuItem _addRoom;                // The create new endcomponent menu from thepopup menu
	private JMenuItem _break;                  // The break menu from thepopup menu
	private JMenuItem _copy;                   // The copy menu from thepopup menu
	private JMenuItem _cut;                    // The cut menu from thepopup menu
	private JMenuItem _paste;                  // The paste menu from thepopup menu
	private JMenuItem _move;                   // The move menu from thepopup menu
	private JMenuItem _selectSpecial;        // The select trace menu from thepopup menu
	private JMenuItem _demper;                 // The select demper menu from thepopup menu
	private JMenuItem _collector;                 // The collector menu from thepopup menu
	private JMenuItem _offset;                // Offset a trace

	private boolean _breakingProcess;          // Handle the process that a tube must be broken
	private boolean _movingProcess;            // Handle the process that a selectie must be moved
	private boolean _panProcess;               // Handle the process that the panel is moved
	private boolean _popupVisible;             // Skip the mouseReleased, closing the popupmenu
	private boolean _dragging;                 // Is dragging true, then not selectie

	private ActionListener _popupMenuListener;

	/**
	 * Grid points snap to quarters of a column or row, so with a column width of 40 px the snap
	 * step is 10 px.
	 */
	private static final int SNAP = 4;            // The snap is a quarter of the column width

	public static final int NORMAL = 0x00;         // Normal draw mode
	public static final int SELECTED = 0x01;       // Selected component draw mode
	public static final int BACKGROUND = 0x02;     // Background components draw mode

	private int _drawMode;

	private MyFont _currentFont;
	/**
	 * Bit flags for _drawMode. paintComponent tests each bit on its own, so they can be combined.
	 * For example SELECT_POINT_DRAG is 0x07, which draws the selection, the pressed point and the
	 * drag line.
	 */
	private static final int SELECTION = 0x01;
	private static final int POINT = 0x02;
	private static final int DRAG = 0x04;
	private static final int BREAKPOINT = 0x08;
	/**
	 * These combinations add distinct bits, so "+" gives the same result as "|".
	 */
	private static final int SELECT_POINT = POINT + SELECTION;
	private static final int SELECT_POINT_DRAG = POINT + SELECTION + DRAG;
	private static final int SELECT_BREAK = BREAKPOINT + SELECTION;
	private static final int SELECT_POINT_BREAK = BREAKPOINT + POINT + SELECTION;


	/* ------------------------------ constructor initializations ---------------------------- */
	/**********************************************************
	 * Construct a Gridpanel with initialisation
	 **********************************************************/
	public GridPanel(FlowPanel parent)
	{
		_preferredSize = new Dimension(1000, 800); // Initial size of the grid
		_zoomFactor = 1.0f;                        // ZOOM
		_parent = parent;
		_selectieList = new ArrayList<Selectie>();      // Selected components
		_selectieListCopy = new ArrayList<Selectie>();  // Copied selected components
		_selectieListTemp = new ArrayList<Selectie>();  // List used to switch selected components on current point

		_viewMode = 0;                                  // isometric view

		// The listener is an inner class, so it can reach this panel's selection state and menu
		// items.
		_popupMenuListener = new PopupMenuListener(); // Create thepopupMenuListener Non-static for non-static methods

		_popupMenu = new JPopupMenu();
		_delete = new JMenuItem(Lang2.getString("Grid.popup_deleteComp"));
		_delete.addActionListener(_popupMenuListener);
		_move = new JMenuItem(Lang2.getString("Grid.popup_move"));
		_move.addActionListener(_popupMenuListener);
		_offset = new JMenuItem(Lang2.getString("Grid.popup_offset"));
		_offset.addActionListener(_popupMenuListener);

		_addRoom = new JMenuItem(Lang2.getString("Grid.popup_addEnd"));
		_addRoom.addActionListener(_popupMenuListener);
		_break = new JMenuItem(Lang2.getString("Grid.popup_break"));
		_break.addActionListener(_popupMenuListener);
		_selectSpecial = new JMenuItem(Lang2.getString("Grid.popup_selectTrace"));
		_selectSpecial.addActionListener(_popupMenuListener);
		_cut = new JMenuItem(Lang2.getString("Grid.popup_cut"));
		_cut.addActionListener(_popupMenuListener);
		_copy = new JMenuItem(Lang2.getString("Grid.popup_copy"));
		_copy.addActionListener(_popupMenuListener);
		_paste = new JMenuItem(Lang2.getString("Grid.popup_paste"));
		_paste.addActionListener(_popupMenuListener);
		_demper = new JMenuItem(Lang2.getString("Grid.popup_absorber"));
		_demper.addActionListener(_popupMenuListener);
		_collector = new JMenuItem(Lang2.getString("Grid.popup_collector"));
		_collector.addActionListener(_popupMenuListener);

		// _cut, _copy, _paste and _move are created and have listeners, but they are not added to
		// this menu.
		_popupMenu.add(_addRoom);
		_popupMenu.add(_collector);
		_popupMenu.add(_demper);
		_popupMenu.add(new JSeparator());
		_popupMenu.add(_selectSpecial);
		_popupMenu.add(_delete);
		_popupMenu.add(_break);
		_popupMenu.add(_offset);
		setOpaque(true);
		addMouseListener(this);
		addMouseMotionListener(this);

		addMouseWheelListener(new MouseWheelListener()
		{
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				setZoom(e.getWheelRotation(), e.getPoint());
			}
		});

		// This must run after _zoomFactor is set, because every grid size is scaled by it.
		setGridValues();       // ZOOM Calculate the actual Gridvalues
		_drawMode = NORMAL;
	}

	/********************************************
	 * Paint thepanel
	 ********************************************/
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;                    // ZOOM
		g2.setFont(_currentFont);

		g2.setPaint(Color.WHITE);
		// The background is filled over the full grid size, not just the clip, so zoomed-out areas
		// are also cleared.
		g2.fillRect(0, 0, _preferredSize.width, _preferredSize.height);     // ZOOM

		g2.setStroke(Program.preferences.getGridStroke(1f));
		drawGrid(g2);
		g2.setStroke(Program.preferences.getGenericStroke(1f));
		// Background components are drawn before the own components so they appear underneath.
		if (_background)
			drawBackgroundComponents(g2);  // Draw de background components
		drawComponents(g2);                // Trekt componenten als lijn en cirkel
		//draw selected components; this components are painted twice
		if ((_drawMode & SELECTION) == SELECTION)
			drawSelecties(g2);    // Trekt componenten als lijn en cirkel
		if ((_drawMode & DRAG) == DRAG)
			drawDragLine(g2);     // Draws a new tube
		if ((_drawMode & BREAKPOINT) == BREAKPOINT)
			drawBreakPoint(g2);   // Break point after breaking a tube
		if ((_drawMode & POINT) == POINT)
			drawSelectiePoint(g2);// Geselecteerd punt op een component
	}

	/**
	 * Stores the draw mode for paintComponent and repaints only the part visible in the viewport.
	 * Mouse handlers switch modes through this method.
	 */
	private void repaintClip(int drawMode)
	{
		_drawMode = drawMode;
		Point point = _parent.getViewport().getViewPosition();
		Rectangle rect = _parent.getViewport().getVisibleRect();
		repaint(point.x, point.y, rect.width, rect.height);
	}

	/********************************************************
	 * Direct call for alle from a component that the trekpanel must be updated
	 * @param selectie - Selected component
	 ********************************************************/
	public void draw(boolean selectie)
	{
		_drawMode = NORMAL;
		if (selectie)
			_drawMode = SELECTED;
		repaintClip(_drawMode);
	}

	public Dimension getPreferredSize()   // scrollbars
	{
		return _preferredSize;
	}

	/*************************************************************
	 * uses zoomfactor and points before and after to zoom and move to the correct location
	 * @param wheelRotation - direction and amount of the zoom
	 * @param p - point to zoom around
	 ************************************************************/
	private void setZoom(int wheelRotation, Point p)
	{
		float max = 6.0f;
		float min = 0.3f;
		// The wheel rotation sets the factor: -1 (zoom in) gives 1.05, and +1 gives 1/1.05, about
		// 0.952. A rotation of 2 gives 1/2.1, so larger rotations zoom out much faster than they
		// zoom in.
		if (wheelRotation == 0)
			return;
		float factor = 1.05f * wheelRotation;
		if (wheelRotation > 0)
			factor = 1 / factor;
		else
			factor = -factor;
		boolean doZoom = false;
		// Outside the range of 0.3 to 6.0, zooming is allowed only back toward the range.
		if ((_zoomFactor <= max) && (_zoomFactor >= min))  // within bounds
			doZoom = true;
		else if ((_zoomFactor > max) && (factor < 1f))     // out of bounds and zoomfactor decreasing
			doZoom = true;
		else if ((_zoomFactor < min) && (factor > 1f))     // out of bounds and zoomfactor increasing
			doZoom = true;
		if (!doZoom)
			return;
		_zoomFactor *= factor;
		// When the product leaves the range it is clamped and the grid values are recomputed, and
		// the method returns before the panel is moved.
		if ((_zoomFactor > max) || (_zoomFactor < min))
		{               // dan wordt de zoom bij het maximum gehouden
			if (_zoomFactor > max)
				_zoomFactor = max;
			else if (_zoomFactor < min)
				_zoomFactor = min;
			System.out.println(new StringBuilder("GridPanel.setZoom()2: ")
					.append(this._zoomFactor)
					.toString());
			setGridValues();
			this.getParent().doLayout();
			return;
		}
		setGridValues();
		// The panel is shifted so the point under the mouse stays in place. For p.x = 400 and a
		// factor of 1.05, offX is 420 - 400 = 20, and the panel moves 20 px left.
		int offX = (int)(p.x * factor) - p.x;
		int offY = (int)(p.y * factor) - p.y;
		setLocation(this.getLocation().x - offX, this.getLocation().y - offY);
		this.getParent().doLayout();
	}

	/**********************************************
	 * hele functie is zoom code
	 *
	 * @param zoomIn
	 */
	public float doZoom(int zoomIn)
	{
		Rectangle rect;
		int x;
		int y;
		Point mousePoint = getMousePosition();               // position of mouse on components
		// Without a mouse over the panel, the zoom centres on the middle of the visible view
		// rectangle.
		if (mousePoint == null)
		{
			rect = this._parent.getViewport().getViewRect(); // visible section withoutt scales
			x = rect.x + (rect.width / 2);
			y = rect.y + (rect.height / 2);
			mousePoint = new Point(x, y);        // position in the middle of the screen
		}
		// A value of 0 resets to zoom 1.0 and recentres on the ventilator instead of stepping.
		if (zoomIn == 0)        // full zoomout
		{
			_zoomFactor = 1.0f;
			setGridValues();               // Calculate the actual Gridvalues
			_parent.setVentilatorInViewport();// center to the ventilator
		}
		else
			setZoom(-zoomIn, mousePoint);
		return _zoomFactor;
	}

	/********************************************************
	 * Pan thepanel
	 * @param point1 One point on the panel
	 * @param point2 Next point on the panel, te calculate the panningdistance
	 *******************************************************/
	private void setPan(Point point1, Point point2)
	{
		int offsetX = this.getLocation().x;
		int offsetY = this.getLocation().y;
		int distX = point2.x - point1.x;
		int distY = point2.y - point1.y;

		Rectangle rect = this._parent.getViewport().getViewRect();
		// The drag is blocked once the panel's left or top edge has passed the viewport origin, or
		// once its right or bottom edge is inside the viewport. This keeps the grid covering the
		// view while panning.
		if ((offsetX > 0) && (distX > 0))
			distX = 0;
		else if (((_preferredSize.width + offsetX) < rect.getWidth()) && (distX < 0))
			distX = 0;
		if ((offsetY > 0) && (distY > 0))
			distY = 0;
		else if (((_preferredSize.height + offsetY) < rect.getHeight()) && (distY < 0))
			distY = 0;
		this.setLocation(offsetX + distX, offsetY + distY);
	}

	/*****************************************
	 * Set the grid values
	 *****************************************/
	public void setGridValues()
	{
		// Column and row counts are not zoomed; only pixel sizes and margins are. Any change of
		// the zoom factor must be followed by this call.
		_colomnWidth = Program.parameters.getColumnWidth() * _zoomFactor;
		_columnCount = Program.parameters.getColumnCount();
		_rowHeight = Program.parameters.getRowHeight() * _zoomFactor;
		_rowCount = Program.parameters.getRowCount();
		_margeLeft = Parameters.MARGE * _zoomFactor;
		_margeUp = Parameters.MARGE * _zoomFactor;
		_preferredSize.width = (int)(_columnCount * _colomnWidth + _margeLeft * 2);
		_preferredSize.height = (int)(_rowCount * _rowHeight + _margeUp * 2);
		_snapWidth = _colomnWidth / SNAP;
		_snapHeight = _rowHeight / SNAP;
		// The hit tolerance grows with the square root of the zoom. At zoom 4 it is twice
		// Parameters.TOLERANCE, not four times.
		_tolerance = (float)(Parameters.TOLERANCE * Math.sqrt(_zoomFactor)); // ZOOM tolerance grows with the zoom
		// The ventilator pixel point depends on the zoom, so it is recomputed before the grid
		// point is read.
		Program.parameters.computeVentilatorPixelPoint2D();
		_ventilatorPoint2D = Program.parameters.getVentilatorGridPoint();
	}

	/****************************************************
	 * Draw Grid
	 *
	 * @param g2 - The graphics2d
	 ****************************************************/
	private void drawGrid(Graphics2D g2)
	{
		g2.setColor(Program.preferences.getColorGrid());
		for (int c = 0; c < _columnCount; c++)
		{
			// View modes: 0 is isometric, 1 is top, 2 is side and 3 is front. Each non-isometric
			// view leaves out one family of grid lines.
			if (_viewMode != 1)
			{        // not if this is a top view
				Line2D lijn2D = new Line2D.Float(_margeLeft + c * _colomnWidth, _margeUp, _margeLeft + c * _colomnWidth, _margeUp + _rowCount * _rowHeight);
				g2.draw(lijn2D);
				if (c + 1 == _columnCount)
				{        // draw the closing vertical line after the last column
					lijn2D = new Line2D.Float(_margeLeft + (c + 1) * _colomnWidth, _margeUp, _margeLeft + (c + 1) * _colomnWidth, _margeUp + _rowCount * _rowHeight);
					g2.draw(lijn2D);
				}
			}
			for (float r = 0; r < _rowCount; r++)
			{
				Line2D lijn2D;
				// Odd columns are offset by half a row so the diagonals of neighbouring columns
				// meet, which forms the isometric grid.
				float unpair = 0.5f;
				if (c % 2 == 0)
					unpair = 0f;
				if (_viewMode != 3)
				{        // not a front view
					lijn2D = new Line2D.Float(_margeLeft + c * _colomnWidth, _margeUp + (r + unpair) * _rowHeight, _margeLeft + (c + 1) * _colomnWidth, _margeUp + (r + unpair + .5f) * _rowHeight);
					g2.draw(lijn2D);
				}
				if (_viewMode != 2)
				{        // not a side view
					lijn2D = new Line2D.Float(_margeLeft + (c + 1) * _colomnWidth, _margeUp + (r - unpair + .5f) * _rowHeight, _margeLeft + c * _colomnWidth, _margeUp + (r - unpair + 1) * _rowHeight);
					g2.draw(lijn2D);
				}
			}
		}
	}

	/*******************************************
	 * Draw components
	 *
	 * @param g2 - The graphics2d
	 *******************************************/
	private void drawComponents(Graphics2D g2)
	{
		for (VComponent component : this._parent.getComponentList())
		{
			// A failing component is logged and skipped so the rest of the drawing still
			// completes.
			try
			{
				component.draw(g2, _zoomFactor, NORMAL, _allPressures, _showNames, _showAcoustics);       // draw alle components
			}
			catch (Exception e)
			{
				LogPanel.exception(new StringBuilder(String.valueOf(Lang2.getString("Grid.log_drawComp"))).append(component.toString())
						.append(" (").append(e.toString()).append(")").toString());
			}
		}
	}

	/*******************************************
	 * Draw background components
	 *
	 * @param g2 - The graphics2d
	 *******************************************/
	private void drawBackgroundComponents(Graphics2D g2)
	{
		// The opposite flow direction is drawn as background. A flow type other than IN or OUT
		// draws nothing.
		if (_parent.getFlowType() == FlowType.IN)
		{
			for (VComponent component : Program.getVentilatie().getComponentList(FlowType.OUT))
			{
				try
				{
					component.draw(g2, _zoomFactor, BACKGROUND, false, false, false);       // draw alle components
				}
				catch (Exception e)
				{
					LogPanel.exception(new StringBuilder(String.valueOf(Lang2.getString("Grid.log_drawComp"))).append(component.toString())
							.append(" (").append(e.toString()).append(")").toString());
				}
			}
		}
		else if (_parent.getFlowType() == FlowType.OUT)
		{
			for (VComponent component : Program.getVentilatie().getComponentList(FlowType.IN))
			{
				try
				{
					component.draw(g2, _zoomFactor, BACKGROUND, false, false, false);       // draw alle components
				}
				catch (Exception e)
				{
					LogPanel.exception(new StringBuilder(String.valueOf(Lang2.getString("Grid.log_drawComp"))).append(component.toString())
							.append(" (").append(e.toString()).append(")").toString());
				}
			}
		}
	}

	/********************************************
	 * drawSelecties
	 *
	 * @param g2 - The graphics2d
	 ********************************************/
	private void drawSelecties(Graphics2D g2)
	{
		for (Selectie selectie : _selectieList)
			selectie.draw(g2, _zoomFactor, _allPressures, _showNames, _showAcoustics);
	}

	/******************************************
	 * Show the points on components
	 *
	 * @param g2 - The graphics2d
	 ******************************************/
	private void drawSelectiePoint(Graphics2D g2)
	{
		if (_releaseSelectie != null)
		{
			g2.setPaint(Program.preferences.getColorSelectie());
			_releaseSelectie.drawSelectedPoint(g2, _zoomFactor);
		}
		if (_pressSelectie != null)
		{
			g2.setPaint(Program.preferences.getColorSelectie());
			_pressSelectie.drawSelectedPoint(g2, _zoomFactor);
		}
	}

	/*****************************************************
	 * Toon de line als je een nieuw kanaal met de muis trekt
	 *
	 * @param g2 - The graphics2d
	 *****************************************************/
	private void drawDragLine(Graphics2D g2)
	{
		if ((_pressSelectie != null) && (_end2D != null))
		{
			// The line starts at the pressed point in pixels and ends at _end2D, which is in grid
			// units and is converted here with margins and the cell size.
			VPoint2D start = _pressSelectie.getPoint().getIsometricPosition(_zoomFactor); // Converteer draw posisie of punt (X, Y, Z)
			g2.setColor(Program.preferences.getColorSelectie());
			Line2D lijn2D = new Line2D.Double(start.X, start.Y, _margeLeft + _end2D.X * _colomnWidth, _margeUp + _end2D.Y * _rowHeight);
			g2.draw(lijn2D);
		}
	}

	/***************************************************
	 * Draw the breakpoint
	 *
	 * @param g2 - The graphics2d
	 **************************************************/
	private void drawBreakPoint(Graphics2D g2)
	{
		// _releaseSelectie is dereferenced whenever a break point exists, so a break point
		// requires a release selection.
		if (_breakPoint2D != null)
		{
			g2.setColor(Program.preferences.getColorSelectie());
			_releaseSelectie.draw(g2, _zoomFactor, false, false, false);    // The selected component
			_breakPoint2D.draw(g2, Program.preferences.getDiameterEnd());
		}
	}

	/*************************************************
	 * Bepaal welk component op de mouseposition staat
	 *
	 * @param mouseX
	 * @param mouseY
	 * @return gevonden component
	 *************************************************/
	private Selectie getSelectedComponent(int mouseX, int mouseY)
	{
		Selectie selectie = null;
		// Search order: end components first, then tube point 0, then 1, then 2. The first hit in
		// list order wins.
		selectie = getSelectedComponent(mouseX, mouseY, 0, false);    // find endcomponent; eindcomponenten have priority
		if (selectie != null)
			return selectie;
		selectie = getSelectedComponent(mouseX, mouseY, 0, true);     // find tube component on point 0
		if (selectie != null)
			return selectie;
		selectie = getSelectedComponent(mouseX, mouseY, 1, true);     // find tube component on point 1
		if (selectie != null)
			return selectie;
		return getSelectedComponent(mouseX, mouseY, 2, true);         // tube component on point 2
	}

	private Selectie getSelectedComponent(int mouseX, int mouseY, int point, boolean tube)
	{
		for (VComponent component : _parent.getComponentList())
		{
			// Only components of the requested kind are tested: tubes when tube is true,
			// everything else otherwise.
			if ((tube && component.isTubeSimilar()) || (!tube && !component.isTubeSimilar()))
			{
				VPoint2D[] p = component.getIsometricPosition(_zoomFactor);
				// The hit test is a square of half-width _tolerance around the point, not a
				// circle.
				if ((p[point].X + _tolerance > mouseX)
						&& (p[point].X - _tolerance < mouseX)
						&& (p[point].Y + _tolerance > mouseY)
						&& (p[point].Y - _tolerance < mouseY))
				{
					return new Selectie(component, point);
				}
			}
		}
		return null;
	}

	/*************************************************
	 * Bepaal welk component op de mouseposition staat, bij meerdere componenten vorige
	 *
	 * @param mouseX
	 * @param mouseY
	 * @return gevonden component
	 *************************************************/
	private Selectie getSelectedComponentSwitch(int mouseX, int mouseY)
	{
		boolean add = false;
		for (int i = 0; i < 3; i++)
		{
			for (VComponent component : _parent.getComponentList())
			{
				VPoint2D[] p = component.getIsometricPosition(_zoomFactor);
				if ((p[i].X + _tolerance > mouseX)
						&& (p[i].X - _tolerance < mouseX)
						&& (p[i].Y + _tolerance > mouseY)
						&& (p[i].Y - _tolerance < mouseY))
				{
					add = addToSelectieListTemp(new Selectie(component, i));
				}
				// This break only leaves the component loop. The next point index is still
				// scanned.
				if (add)
					break;
			}
		}
		if (!add && _selectieListTemp.size() > 1)
		{  // move the last selectie on the pressed point to the front
			Selectie selectie = null;
			// Index 0 is excluded because that entry is already at the front.
			for (int i = _selectieListTemp.size() - 1; i > 0; i--)
			{
				selectie = _selectieListTemp.get(i);
				if (selectie.hasPoint(_pressPoint2D, _zoomFactor, (int)_tolerance))
					break;
				selectie = null;
			}
			if (selectie != null)
			{
				_selectieListTemp.remove(selectie);
				_selectieListTemp.add(0, selectie);
			}
		}
		if (_selectieListTemp.size() > 0)
			return _selectieListTemp.get(0);
		return null;
	}

	/****************************************************
	 * Zoek het gridpoint op de mouseposition
	 *
	 * @param mouseX
	 * @param mouseY
	 * @return gevonden gridpoint
	 ****************************************************/
	private VPoint2D getGridPoint(int mouseX, int mouseY)
	{
		float snapCol = 0, snapRow = 0;
		float x = (mouseX - _margeLeft) / _snapWidth;
		if ((x < _columnCount * SNAP) && (Math.round(x) >= 0))
			snapCol = Math.round(x);
		else
			return null;
		float y = (mouseY - _margeUp) / _snapHeight;
		if ((y < _rowCount * SNAP) && (Math.round(y) >= 0))
			snapRow = Math.round(y);
		else
			return null;
		// In odd snap columns the row is rounded to a half step. For y = 2.3 the result is
		// round(2.8) - 0.5 = 2.5, which matches the column offset in drawGrid.
		if ((snapCol % 2) == 1)
			snapRow = Math.round(y + 0.5f) - 0.5f;
		// Dividing by SNAP turns snap indices into grid units. Snap column 6 becomes grid X 1.5.
		VPoint2D gridPoint = new VPoint2D(snapCol / SNAP, snapRow / SNAP);
		return gridPoint;
	}

	/***************************************************
	 * Find the gridpoint on the isometric x, y, z axis for the current selected point
	 * This method is only used to snap drag or end component to a axis point
	 *
	 * @param mouseX - Grid mouseposition x
	 * @param mouseY - Grid mouseposition y
	 * @return gridpoin
	 ***************************************************/
	private VPoint2D getGridPointOnAxis(int mouseX, int mouseY)
	{
		VPoint2D point = _pressSelectie.getPoint().getIsometricPosition(_zoomFactor);  // locatie (canvas) of current selected point
		VPoint2D start = _pressSelectie.getPoint().getGridPosition();                   // (grid) current selected point
		float difX = point.X - mouseX;                      // the horizontal difference between point and end point
		float difY = point.Y - mouseY;                      // the vertical difference between point and end point
		if (difX == 0)
			difX = 0.001f;                                  // no devision by 0
		// The slope of the mouse drag selects the axis. It is compared with tan 60 degrees
		// (1.732), the angle of the isometric x and y axes.
		float rc = difY / difX;                             // the angle between point and end point
		if (rc < 0 && rc > -1.732f) // -1.732 is tanges 60 degree = (H-Y)/(H-X)
			// x axis from 60 - 0 degree
		{
			float x = Parameters.getGridX(difX, _zoomFactor, SNAP);            // the x component in grid dimensions of the new point
			// Along an isometric axis, grid Y changes by half of the X change. This matches the
			// half-row slope of the grid diagonals.
			return new VPoint2D(start.X - x, start.Y + x / 2);
		}
		else if (rc > 0 && rc < 1.732f)  // 1.732 is tanges 60 degree
			// y axis from 0 - 60 graden
		{
			float x = Parameters.getGridX(difX, _zoomFactor, SNAP);            // the x component in grid dimensions of the new point
			return new VPoint2D(start.X - x, start.Y - x / 2);
		}
		else
		{// now it is z axis
			float y = Parameters.getGridY(difY, _zoomFactor, SNAP);      // the y component in grid dimensions of the endpunt
			return new VPoint2D(start.X, start.Y - y); // give a new point
		}
	}

	/***************************************************
	 * Find the gridpoint on the isometric x, y, z axis for the current selected point
	 * This method is only used to snap drag or end component to a axis point
	 *
	 * @param mouseX - Grid mouseposition x
	 * @param mouseY - Grid mouseposition y
	 * @return gridpoin
	 ***************************************************/
	private VPoint3D getPoint3DOnAxis(int mouseX, int mouseY)
	{
		VPoint3D start = _pressSelectie.getPoint();                  // (grid) current selected point
		VPoint2D point = _pressSelectie.getPoint().getIsometricPosition(_zoomFactor);  // locatie (canvas) of current selected point
		float difX = point.X - mouseX;                      // the horizontal difference between point and end point
		float difY = point.Y - mouseY;                      // the vertical difference between point and end point
		if (difX == 0)
			difX = 0.001f;                                  // no devision by 0
		float rc = difY / difX;                             // the angle between point and end point
		if (rc < 0 && rc > -1.732f) // -1.732 is tanges 60 degree = (H-Y)/(H-X)
			// x axis from 60 - 0 degree
			return new VPoint3D(start.X, start.Y - Parameters.getGridX(difX, _zoomFactor, SNAP), start.Z);
		else if (rc > 0 && rc < 1.732f)  // 1.732 is tanges 60 degree
			// y axis from 0 - 60 graden
			return new VPoint3D(start.X - Parameters.getGridX(difX, _zoomFactor, SNAP), start.Y, start.Z);
		else// now it is z axis
			return new VPoint3D(start.X, start.Y, start.Z + Parameters.getGridY(difY, _zoomFactor, SNAP)); // give a new point
	}

	/***************************************************
	 * Checks if the new end point is straight to the current point
	 *
	 * @param point - The new (end) points
	 * @return isStandardDirection
	 ***************************************************/
	private boolean isStandardDirection(VPoint3D point)
	{
		VPoint3D previous = _pressSelectie.getPoint();
		if (previous.X == point.X && previous.Y == point.Y)
			return true;
		if (previous.X == point.X && previous.Z == point.Z)
			return true;
		if (previous.Y == point.Y && previous.Z == point.Z)
			return true;
		return false;
	}

	/**************************************************
	 * Get the point where a line must be broken
	 *
	 * @param mouseX - Grid mouseposition x
	 * @param mouseY - Grid mouseposition y
	 * @return the snap point near the mouse, or null
	 **************************************************/
	private VPoint2D getBreakPoint(int mouseX, int mouseY)
	{
		_breakPointSnap = 0;
		for (VPoint2D p : _releaseSelectie.getComponent().getSnapPointList(SNAP, _zoomFactor))
		{
			_breakPointSnap++;
			if ((Math.abs(p.X - mouseX) < _tolerance) && (Math.abs(p.Y - mouseY) < _tolerance))
			{
				return p;
			}
		}
		_breakPointSnap = 0;
		return null;
	}

	/**************************************************
	 * Determine a point relative to the ventilator
	 *
	 * @param p - Grid point
	 * @return the 3D point relative to the ventilator
	 **************************************************/
	private VPoint3D getRelativePointToVentilator(VPoint2D p)
	{
		VPoint2D v = _ventilatorPoint2D;    // determine the difference of the 2D ventileorpoint to p
		float x = 0, y = 0, z = 0;
		if (_viewMode == 1)
		{       // this is a top view
			z = (_pressSelectie.getPoint().Z);                // z allways stay same by curren selected point
			x = (-v.X + p.X) / 2 - v.Y + p.Y + z;             // grid en isometische dimensions are transformed
			y = (-v.X + p.X) / 2 + v.Y - p.Y - z;             // by the isometric view on x, y for grid to x, y, z
		}
		else if (_viewMode == 3)
		{  // this is a front view
			x = (_pressSelectie.getPoint().X);              // x allways stay same by curren selected point
			y = -v.X + p.X - x;                               // grid en isometische dimensions are transformed
			z = (v.X - p.X) / 2 + v.Y - p.Y + x;              // by the isometric view on x, y for grid to x, y, z
		}
		else if (_viewMode == 2)
		{    // this is a side view
			y = (_pressSelectie.getPoint().Y);              // y allways stay same by curren selected point
			x = -v.X + p.X - y;                               // grid en isometische dimensions are transformed
			z = (-v.X + p.X) / 2 + v.Y - p.Y - y;             // by the isometric view on x, y for grid to x, y, z
		}
		System.out.println(new StringBuilder("GridPanel.getRelativeP:")
				.append(p.toString()).append(";")
				.append(x).append(";")
				.append(y).append(";")
				.append(z)
				.toString());
		return new VPoint3D(x, y, z);
	}

/*********************************
 * 		L I S T E N E R
 *********************************/

	/** When mouse is pressed */
	public void mousePressed(MouseEvent e)
	{
		_releasePoint3D = null;
		_previousEnd2D = null;
		_end2D = null;
		_pressPoint2D = new Point(e.getX(), e.getY());
		_panProcess = false;
		_dragging = false;
		_parent.setMousePositionInfo(null);
		_pressSelectie = getSelectedComponent(e.getX(), e.getY());
		if (_pressSelectie != null)
		{
			if (_movingProcess)
			{
				_startMovePoint3D = _pressSelectie.getPoint();   // start point of the move process
			}
			else if (SwingUtilities.isRightMouseButton(e))
			{
				setPopupMenusEnable();
				_popupVisible = true;
				Point insertPoint = _pressSelectie.getPopupInsertPoint(_pressPoint2D);
				this._popupMenu.show(this, insertPoint.x, insertPoint.y);
			}
			else if (e.isShiftDown() || e.isControlDown())
			{
				return;            // after mouseReleased the component is added to selectList
			}
			else
			{
				// While breaking, the current selection is kept because the break uses
				// _releaseSelectie.
				if (_breakingProcess)
					return;
				this._selectieList.clear();
				this._selectieListTemp.clear();
			}
			_releasePoint3D = _pressSelectie.getPoint();        // Initial position for the pullpipe
			repaintClip(SELECT_POINT);                //draw eventual selected component(s) and the pressed point
			// deze pressSelectie wordt opnieuw opgehaald in de mouseReleased, en wordt
			// dan toegevoegd aan de list
		}
		else
		{
			this._panPoint = e.getPoint();
			this._panProcess = true;
			Program.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		_panProcess = false;
		Program.getFrame().setCursor(Cursor.getDefaultCursor());
		//Breek lijn, pullpipe, selecteer component assign to componentWordt uitgevoerd
		if (SwingUtilities.isRightMouseButton(e))
			return;
		// This swallows the release that follows the popup, so it is not taken as a selection or a
		// new tube.
		if (this._popupVisible)
		{
			this._popupVisible = false;
			return;
		}
		if (_breakingProcess)
		{
			if (_breakPointSnap > 0)
				breakComponent();
			_breakingProcess = false;
		}
		else if (!_movingProcess && !_dragging)
		{                                                      // selection of components
			if (e.isShiftDown())
			{                                                  // add to the selection
				_releaseSelectie = getSelectedComponentSwitch(e.getX(), e.getY());
				if (_releaseSelectie != null)
					addToSelectieList(_releaseSelectie, false);
			}
			else if (e.isControlDown())
			{                                                  // toggle the selection
				_releaseSelectie = getSelectedComponentSwitch(e.getX(), e.getY());
				if (_releaseSelectie != null && !addToSelectieList(_releaseSelectie, true))
				{
					// When a control click removes an entry, the next candidate from the switch
					// list becomes the shown release selection.
					if (_selectieListTemp.size() > 1)
						_releaseSelectie = _selectieListTemp.get(1).clone();
					else
						_releaseSelectie = null;
				}
			}
			else
			{                                                  // single selection
				_releaseSelectie = getSelectedComponent(e.getX(), e.getY());
				if (_releaseSelectie == null)
				{
					_selectieList.clear();
					repaintClip(SELECTED);
				}
				else
					addToSelectieList(_releaseSelectie, false);
			}
			if (_releaseSelectie != null)
				_parent.setMouseInfo(_releaseSelectie.getComponent().getNameAndPoints());
			_parent.getPropertiesPanel().setSelectedComponentInfo(_selectieList, Selectie.MULTI_SELECTION);
			repaintClip(SELECTED);
		}
		else if (_pressSelectie != null && !_pressSelectie.isMidPoint())
		{                                                      // in case of midpoint move, nothing gebeurt
			Selectie selectie = getSelectedComponent(e.getX(), e.getY());
			if (_viewMode == 0)
			{          // current view is the isometric view
				// selectie != null betekent root op op een component met een eindpunt niet als midpoint.
				if (selectie != null && !selectie.isMidPoint() && isStandardDirection(selectie.getPoint()))
				{ // end at a component
					_releasePoint3D = selectie.getPoint();        // Set the end point at a endcomponent or tube
				}
				else
				{                                              // end at a axis point
					VPoint3D point = getPoint3DOnAxis(e.getX(), e.getY()); // Find this gridpoint (3d)
					if (point != null)
						_releasePoint3D = point;                // Set the end point at a point on an axis
				}
			}
			else
			{                                                      // current view is a top, front or side view
				// selectie != null betekent root op op een component met een eindpunt niet als midpoint.
				if (selectie != null && !selectie.isMidPoint())
				{ // end at a component
					_releasePoint3D = selectie.getPoint();        // Set the end point at a endcomponent or tube
				}
				else
				{                                              // end at a gridpoint
					VPoint2D point = getGridPoint(e.getX(), e.getY());     // Find this gridpoint (2d)
					if (point != null)
						_releasePoint3D = getRelativePointToVentilator(point);           // Transform this 2D point to a 3D relative point to the ventilator
				}
			}
			if (_releasePoint3D != null)
			{  // end point must be set
				if (_movingProcess)
				{
					if (_startMovePoint3D != null)            // start moving
						moveComponent(_releasePoint3D);       // move components with startMovePoint
					// A move is one action: the flag is cleared after the release, even when no
					// start point was pressed.
					_movingProcess = false;
					repaintClip(SELECTED); //draw currentselectiepoint
				}
				else
					addComponent(null, true);      // alle pipe, stack aanmaken, the undo will be added in this method
			}
		}
		Program.setDeleteMenuItemEnabled(_selectieList.size() > 0 || _releaseSelectie != null);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
	}


	public void mouseDragged(MouseEvent e)    //Hier doe je puilpipe  & pan
	{
		// Once set, this stops mouseReleased from treating the gesture as a selection click.
		this._dragging = true;         // this should disabled the selection process
		if (this._panProcess)       // if true it is a process of panning
			setPan(this._panPoint, e.getPoint());
		else if (_pressSelectie != null)          // if true a component has been pressed
			if (_breakingProcess)
			{
				VPoint2D point = getBreakPoint(e.getX(), e.getY());    // Get point where to break/end pullpipe
				// The screen is repainted only when the snap point changes. When nothing is near,
				// the break point is cleared.
				if (point != null && !point.equals(_breakPoint2D))
				{      // if new point or new selectie, the screen must be updated
					_breakPoint2D = point;
					repaintClip(SELECT_BREAK);
				}
				else
					_breakPoint2D = null;
			}
			else if (_pressSelectie.isMidPoint())
			{        // in case of midpoint move, nothing gebeurt
			}
			else
			{                                                   // a endcomponent or component has to be moved
				VPoint2D point = null;
				Selectie selectie = getSelectedComponent(e.getX(), e.getY());
				if (_viewMode == 0)
				{   // view is the isometric view
					if (selectie != null && !selectie.isMidPoint() && isStandardDirection(selectie.getPoint()))
					{ // end at a selectie == null betekent root op op een component met een eindpunt niet als midpoint.
						point = selectie.getPoint().getGridPosition();// component has been snapped at the coordinates from that component
					}
					if (point == null)
						point = getGridPointOnAxis(e.getX(), e.getY());                 // Find the point on one of the axes
				}
				else
				{// view is a top, front or side view
					if (selectie != null)
						point = selectie.getPoint().getGridPosition();// component has been snapped at the coordinates from that component
					else
						point = getGridPoint(e.getX(), e.getY());                       // Find this gridpoint (2d)
				}
				if (_pressSelectie.getPoint() != null && point != null)
				{    // activets if the _previousEnd2Dpoint is new
					this._previousEnd2D = this._end2D;                    // _previousEnd2Dcoordinates or current coordinates
					this._end2D = point;                             // Nieuwe coordinates or current coordinates
					// On the first drag event _previousEnd2D is null, so no repaint happens until
					// the end point moves to a different snap point.
					if (_previousEnd2D != null && !_previousEnd2D.equals(point))
					{ // if new point or new selectie, the screen must be updated
						if (_viewMode == 0)
						{
							VPoint3D point3D = getPoint3DOnAxis(e.getX(), e.getY());
							_parent.setMousePositionInfo(_pressSelectie.getPoint().getDistanceTo(point3D));
						}
						else if (selectie != null)
							_parent.setMousePositionInfo(_pressSelectie.getPoint().getDistanceTo(selectie.getPoint()));
						else if (point != null)
							_parent.setMousePositionInfo(_pressSelectie.getPoint().getDistanceTo(getRelativePointToVentilator(point)));
						repaintClip(SELECT_POINT_DRAG);       // Trekt aluitende component en behoud eventuele andere selecties
					}
				}
			}
	}

/******************************************************
 *				P O P U P M E N U    A C T I O N
 ******************************************************/
	private class PopupMenuListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == _break)
			{              // Breek component
				// Called only for its side effect on _breakPointSnap. The break itself happens on
				// the next release.
				getBreakPoint(_pressPoint2D.x, _pressPoint2D.y);         // Get the point to start break (or end) pullpipe
				_breakingProcess = true;
				_selectieList.clear();
				_selectieList.add(_releaseSelectie);
				_selectieListTemp.clear();
				repaintClip(SELECTED);        //Toont overgebleven component
			}
			else if (e.getSource() == _delete)
			{              // Delete component
				removeSelectedComponents();
				draw(false);
			}
			else if (e.getSource() == _addRoom)
			{           //Add room with endcomponent
				EndComponentDialog dialogAddEndComponent = new EndComponentDialog(GridPanel.this);
				dialogAddEndComponent.setVisible(true);
			}
			else if (e.getSource() == _selectSpecial)
			{            //Select trace
				selectCurrentKanaalstuk();
			}
			else if (e.getSource() == _move)
			{                //Move component(s)
				_movingProcess = true;                               // mouseReleased does the work
			}
			else if (e.getSource() == _offset)
			{              // Offset components
				offsetComponents();                                   // Change length by offset
			}
			else if (e.getSource() == _cut)
			{                 //Cut component
				// The undo is recorded before the components are removed, so it captures them
				// intact. The ventilator is never cut.
				_parent.addUndo(Edit.COMPONENTS_REMOVE, getSelectedComponents());          // Undo
				_startCopyPoint3D = _pressSelectie.getPoint();      // Set the copypoint of selected components
				_selectieListCopy = new ArrayList<Selectie>();

				for (Selectie selectie : _selectieList)
				{        // Copy all selected components
					if (selectie.getComponent().getType() != VComponentType.VENTILATOR)
					{                 //but not the ventilator
						_selectieListCopy.add(selectie);
						removeComponent(selectie.getComponent(), false, false);       //  remove selected component without undo
					}
				}
				_selectieList.clear();
				draw(false);
			}
			else if (e.getSource() == _copy)
			{                //Copy component
				_startCopyPoint3D = _pressSelectie.getPoint();      // Set the copypoint of selected components
				_selectieListCopy = new ArrayList<Selectie>();
				for (Selectie selectie : _selectieList)
				{        // Copy all selected components
					if (selectie.getComponent().getType() != VComponentType.VENTILATOR &&
							!selectie.getComponent().isEndComponent())
					{   //but not the ventilator or eindcomponenten
						_selectieListCopy.add(selectie);
					}
				}
			}
			else if (e.getSource() == _paste)
			{               //Paste component
				// The undo takes a clone of the list before pasting, and it must be taken before
				// any component is added.
				_parent.addUndo(Edit.COMPONENTS_ADD, _parent.getComponentList().clone());                 // Undo must be before the components has been added
				_selectieList.clear();
				for (Selectie selectie : _selectieListCopy)
				{
					VComponent comp = selectie.getComponent();
					// Only tube-like and end components are pasted. Each copy is moved by the
					// offset from the copy point to the pressed point.
					if (comp.isTubeSimilar() || comp.isEndComponent())
					{
						VComponent newComp = addUndefinedCompToSelectedPoint(comp);
						_selectieList.add(new Selectie(newComp, 0));
					}
				}
				_parent.updatePropertiesPanel();
				_parent.getPropertiesPanel().reCalculateVentilation(null);
				repaintClip(SELECTED);
			}
			else if (e.getSource() == _demper)
			{              // Select demper for current component
				addDemper(_pressSelectie.getComponent());
			}
			else if (e.getSource() == _collector)
			{           // Select collector for current component
				if (_pressSelectie.getComponent() instanceof ColComponent)
				{
					_parent.addUndo(Edit.COMPONENT_CHANGE_COLLECTOR, _pressSelectie.getComponent());
				}
				CollectorDialog dialogAddEndComponent = new CollectorDialog(GridPanel.this);
				dialogAddEndComponent.setVisible(true);
			}
			_popupVisible = false;
		}
	}

	public void setMovingProcess()
	{
		_movingProcess = true;
	}

	public void setBreakingProcess()
	{
		_breakingProcess = true;
	}

	/**************************************************************************************************
	 * eindcomponent eerste, dan kanaal enz.
	 **************************************************************************************************/
	private void setPopupMenusEnable()
	{
		// The items are enabled per component kind. The ventilator allows only paste, and a
		// connection midpoint turns off copy, cut and paste only.
		if (_pressSelectie == null)
		{   // no selection; so all can be diabled
			_delete.setEnabled(false);
			_copy.setEnabled(false);
			_cut.setEnabled(false);
			_paste.setEnabled(false);
			_move.setEnabled(false);
			_offset.setEnabled(false);
			_selectSpecial.setEnabled(false);
			_addRoom.setEnabled(false);
			_break.setEnabled(false);
			_demper.setEnabled(false);
			_collector.setEnabled(false);
		}
		else if (_pressSelectie.getComponent().getType() == VComponentType.VENTILATOR)
		{   // start point , end point
			_delete.setEnabled(false);     // ventilator cannot be deleted
			_paste.setEnabled(_selectieListCopy.size() > 0);
			_move.setEnabled(false);
			_offset.setEnabled(false);
			_selectSpecial.setEnabled(false);
			_addRoom.setEnabled(false);
			_break.setEnabled(false);
			_demper.setEnabled(false);
			_collector.setEnabled(false);
		}
		else if (_pressSelectie.isMidPoint() && _pressSelectie.getComponent().isConnection())
		{
			_copy.setEnabled(false);
			_cut.setEnabled(false);
			_paste.setEnabled(false);
		}
		else
		{
			if (_selectieList.size() != 0)
			{       // a selectie in the selectielist
				boolean enable = false;
				for (Selectie selectie : this._selectieList)
				{
					// Delete is enabled only when the pressed point belongs to a component that is
					// already selected.
					if (selectie.hasPoint(_pressPoint2D, this._zoomFactor, (int)_tolerance))
					{
						enable = true;
						break;
					}
				}
				_delete.setEnabled(enable);
				if (enable)
				{
					if (_selectieList.size() > 1)
					{
						_delete.setText(Lang2.getString("Grid.popup_deleteComps"));
					}
					else
					{
						_delete.setText(new StringBuilder(String.valueOf(Lang2.getString("Grid.popup_delete")))
								.append(_pressSelectie.getComponent().getType().toString())
								.toString());
					}
				}
				_move.setEnabled(!_pressSelectie.isMidPoint());
			}
			else
			{
				_delete.setEnabled(false);
				_copy.setEnabled(false);
				_cut.setEnabled(false);
				_move.setEnabled(false);
			}
			// Adding an end component needs an end point and is allowed while flow or the outside
			// valve is still unassigned for this direction.
			_addRoom.setEnabled(!_pressSelectie.isMidPoint() && (!Program.getVentilatie().isFlowAllAssigned(_parent.getFlowType())
					|| !Program.getVentilatie().isOutsideValveAssigned(_parent.getFlowType())));
			_paste.setEnabled(_selectieListCopy.size() > 0);
			_offset.setEnabled(_pressSelectie.getComponent().isTube());
			_collector.setEnabled(!_pressSelectie.isMidPoint());
			if (_pressSelectie.getComponent().getType() == VComponentType.COLLECTOR)
			{
				_collector.setText(Lang2.getString("Grid.popup_collector1"));
			}
			else
			{
				_collector.setText(Lang2.getString("Grid.popup_collector2"));
			}
			_selectSpecial.setEnabled(_pressSelectie.getComponent().getType() != VComponentType.T_STUK);
			if (_releaseSelectie == null)
			{
				_break.setEnabled(false);
			}
			else
			{
				_break.setEnabled(_releaseSelectie.getComponent().getType().isTube() &&
						_releaseSelectie.hasPoint(_pressPoint2D, this._zoomFactor, (int)_tolerance));
			}
			// A silencer can be added only on a tube with a known bore after a calculation has
			// been done.
			_demper.setEnabled(_pressSelectie.getComponent().getType().isTube() &&
					_pressSelectie.getComponent().getBoreIn() > 0 &&
					Program.getVentilatie().isCalculateDone(_parent.getFlowType()));
		}
	}

	public void reCalculateVentilation(VComponent component)
	{
		_parent.updatePropertiesPanel();                 //replace the components
		_parent.getPropertiesPanel().reCalculateVentilation(component);
	}

	/****************************************************************************
	 * removeSelectedComponent, or all
	 *
	 * @param component - selected component to delete
	 * @param undo      - add an undo command
	 * @param select    - Remove from the selected components
	 **************************************************************************/
	public void removeComponent(VComponent component, boolean undo, boolean select)
	{
		if (component.getType() == VComponentType.VENTILATOR)
			return;                              // ventilator cannot be deleted
		if (undo)
			_parent.addUndo(Edit.COMPONENT_REMOVE, component);    // Component must added to undo
		if (component instanceof ColComponent)
			((ColComponent)component).removeRooms();
		else if (component.getRoom() != null)
			component.getRoom().setComponent(null);// No assign to component
		_parent.getComponentList().remove(component);
		if (select)
			removeFromSelectieList(component);
		LogPanel.line(new StringBuilder(String.valueOf(Lang2.getString("Grid.log_deleteComp"))).append(component.getCodeNameAndPoints()).toString());
		_parent.getPropertiesPanel().setSelectedComponentInfo(_selectieList, Selectie.MULTI_SELECTION);
		_parent.updatePropertiesPanel();             //replace the components
		this._releaseSelectie = null;              // When this is restored, don't draw
		_parent.getPropertiesPanel().disableComponentInWarningList(component);
	}

	public void removeSelectedComponents()
	{
		_parent.addUndo(Edit.COMPONENTS_REMOVE, getSelectedComponents());          // Geselecteerde component(en) aan undo toevoegen
		for (Selectie selectie : _selectieList)
		{        // Delete all components in list
			removeComponent(selectie.getComponent(), false, false);    // remove selected component; the undo is added above
		}
		// With no list selection, the single release selection is deleted instead.
		if (_selectieList.size() == 0 && _releaseSelectie != null)
		{              //selectieList has normal been gemaakt in mouseReleased(..)
			removeComponent(_releaseSelectie.getComponent(), false, false);
		}
		_selectieList.clear();
	}

	/******************************************************************
	 * Voeg een nieuw component toe
	 *
	 * @param component : kanaal ol openheidscomponent
	 * @param undo      : meldt if dit bij de undo moet worden opgenomen
	 ******************************************************************/
	public VComponent addComponent(VComponent component, boolean undo)
	{ // dit is niet voor aanmaken ruimte, maar voor kanaal aanmaken
		if (component == null && !_pressSelectie.getPoint().equals(_releasePoint3D))
		{   // dit kanaal
			component = new VComponent(VComponentType.KANAAL, _pressSelectie.getPoint(), this._releasePoint3D);
		}
		if (component == null)
		{
			System.out.println(new StringBuilder("GridPanel.addComponent(), currentselectiepoint=").append(_pressSelectie.getPoint().toString())
					.append(", releasepoint=").append(this._releasePoint3D.toString()).toString());
		}
		else if (component.isTube() && component.start.equals(component.end))
		{
			LogPanel.exception(new StringBuilder(String.valueOf(Lang2.getString("Grid.log_nolengthComp"))).append(component.getCodeNameAndPoints()).toString());
		}
		else
		{
			_parent.setMousePositionInfo(component.start.getDistanceTo(component.end));
			if (undo)
				_parent.addUndo(Edit.COMPONENT_ADD, component);    // Undo must be before the components has been added
			_parent.getComponentList().add(component);
			LogPanel.line(new StringBuilder(String.valueOf(Lang2.getString("Grid.log_newComp"))).append(component.getCodeNameAndPoints()).toString());
			if (component instanceof EComponent)
			{                            // eindcomponent: recalculate with an empty component
				if (component.getRoom() != null)
					component.getRoom().setComponent(component);
				_parent.updatePropertiesPanel();
				// An end component is recalculated with an empty component rather than with
				// itself.
				reCalculateVentilation(new VComponent());
			}
			else if (component instanceof ColComponent)
			{                            // collector: no recalculation
				_parent.updatePropertiesPanel();
			}
			else
				reCalculateVentilation(component);       // wordt het nieuwe component wel mee doorgegeven
			_selectieList.clear();
			_selectieList.add(new Selectie(component, 2));
			repaintClip(SELECTED);
			this._parent.getPropertiesPanel().setComponentInfo(component);//Set style of component
			Program.setDeleteAllMenuItemEnabled(true);
		}
		return component;
	}

	/**
	 * Adds a copy of a component with undefined length and diameter to the pressed point
	 *
	 * @param comp - the component to copy
	 * @return the new component
	 */
	private VComponent addUndefinedCompToSelectedPoint(VComponent comp)
	{
		// The copy has its length and bores reset so it must be sized again, and it is shifted by
		// the same offset as in paste. No undo is added here; paste records it first.
		VComponent newComp = comp.clone();
		newComp.setUndefined();  // bore and length = 0 -> undefined
		newComp.setBores(0);
		newComp.move(_startCopyPoint3D, this._pressSelectie.getPoint());        // shift start and end
		if (newComp instanceof EComponent && newComp.getRoom() != null)
			newComp.getRoom().setComponent(newComp);
		_parent.getComponentList().add(newComp);
		LogPanel.line(new StringBuilder("Voeg eindcomponent toe").append(newComp.getCodeNameAndPoints()).toString());
		return newComp;
	}

	/**
	 * Add a selected eindcomponent from the EndComponentDialog to the tube.
	 *
	 * @param component - The new endcomponent
	 */
	public void addEndComponent(VComponent component)
	{
		component.setPoint(_releasePoint3D.clone());
		addComponent(component, true);
	}

	/***********************************************************************************
	 * BREAK SELECTED TUBE BREAK PIPE BREAK TUBE
	 */
	private void breakComponent()
	{
		System.out.println(new StringBuilder("GridPanel.breakComponent(): ")
				.append(_releaseSelectie.getComponent().getCodeNameAndPoints())
				.toString());
		VComponent component = _releaseSelectie.getComponent();
		// The tube is split at snap index _breakPointSnap. The new piece runs from the break point
		// to the old end, and the original is shortened to end at the break point.
		VPoint3D breakpoint = component.getBreakPoint(_breakPointSnap, SNAP);// point for new location from the breaked close by original endpoint
		VComponent newComp = component.copy(breakpoint.clone(), component.end.clone());
		ArrayList<VComponent> list = new ArrayList<VComponent>();
		list.add(component);
		list.add(newComp);
		// The undo is recorded while component.end still has its old value, so restoring brings
		// back the full length.
		_parent.addUndo(Edit.COMPONENT_BREAK, list); // edit undo, must be before change to have the correct size
		component.end = breakpoint.clone();                // the startcomponent get the new location
		LogPanel.line(new StringBuilder("Breek lijn: ").append(component.getCodeNameAndPoints()).toString());
		addComponent(newComp, false);                        // new component aanmaken
		_breakPoint2D = null;  // When this is restored, the _breakPoint2D is not active
	}

	/*************************************************
	 * MOVE selected component
	 * Bepaal een verplaatsing van een component.
	 * @param point - The location where the selectie has to be moved to
	 *************************************************/
	private void moveComponent(VPoint3D point)
	{
		_parent.addUndo(Edit.COMPONENT_POINTS, getSelectedComponents());             // must be before change
		VComponent selectedComponent = null;
		// Only the end of each selected component that equals the move start point is moved. A
		// tube that collapses to zero length is removed; with select false this does not change
		// _selectieList during the loop.
		for (Selectie selectie : _selectieList)
		{
			VComponent component = selectie.getComponent();
			if (_startMovePoint3D.equals(component.start))
			{
				if (component.isTube())
					component.start = point.clone();
				else
					component.setPoint(point.clone());
				selectedComponent = component;
			}
			else if (_startMovePoint3D.equals(component.end))
			{
				if (component.isTube())
					component.end = point.clone();
				else
					component.setPoint(point.clone());
				selectedComponent = component;
			}
			if (component.isTube() && component.start.equals(component.end))
				removeComponent(component, false, false);
			else if (component instanceof ColComponent)
				((ColComponent)component).moveFlexibels();
		}
		LogPanel.line(new StringBuilder("Verplaats punt ").append(_startMovePoint3D.toString()).append(" van: ").append(getSelectieList()).toString());
		_startMovePoint3D = null;
		reCalculateVentilation(null);
		_parent.getPropertiesPanel().setComponentInfo(selectedComponent);//Info dialog
		// Components removed because they collapsed are dropped from the selection here.
		removeNonExistingComponentsFromSelectieList();                            // After combining components, some de not exist longer
	}

	/*****************************************************
	 * Change the length of the pressed tube and move the rest of its trace
	 *****************************************************/
	private void offsetComponents()
	{
		VComponent comp = this._pressSelectie.getComponent();
		String result = JOptionPane.showInputDialog("Wijzig de lengte van het kanaal", comp.getLength());
		Float length = VGM.parseFloat(result, comp.getLength());
		// VGM.parseFloat gets the current length as its fallback value. A length of 0 leaves the
		// trace unchanged.
		if (length != 0)
		{
			_selectieList.clear();
			_selectieList.add(_pressSelectie);
			ArrayList<VComponent> list = Program.getVentilatie().selectCurrentTrace(getFlowType(), comp, true);
			for (VComponent component : list)
			{
				_selectieList.add(new Selectie(component, 1));
			}
			_parent.addUndo(Edit.COMPONENT_POINTS, getSelectedComponents());
			// Every component of the trace after this tube is shifted by the same vector as the
			// tube's end point, so connections stay joined.
			VPoint3D source = comp.getEndPoint().clone();
			//move the  trace
			comp.moveEndPoint(length);
			VPoint3D target = comp.getEndPoint().clone();
			for (VComponent component : list)
			{
				component.move(source, target);
			}
		}
		repaintClip(SELECTED);
		this._parent.getPropertiesPanel().setSelectedComponentInfo(_selectieList, Selectie.MULTI_SELECTION);
		_parent.setMouseInfo(_pressSelectie.getComponent().getNameAndPoints());//Toon kleine local info var selected mouseResult
	}

	/**********************************************************************
	 * Add demper (silencer) at the start of the selected tube
	 *
	 * @param selectedComponent
	 **********************************************************************/
	private void addDemper(VComponent selectedComponent)
	{
		VComponent demper = null;
		// The silencer takes the place of the first part of the tube. Its length in mm is divided
		// by 1000 to get metres along the line, for example 500 mm gives 0.5 m.
		VComponent demperTest = Program.getDatabase(Datatype.ACTIVE).getSilencerNoLongerThenTube(selectedComponent);
		if (demperTest != null)
		{
			demper = demperTest.clone();
			demper.start = selectedComponent.getStartPoint();
			demper.end = selectedComponent.getLinePoint(0, demper.getComponentLength() / 1000f);
			ArrayList<VComponent> list = new ArrayList<VComponent>();
			list.add(selectedComponent);
			list.add(demper);
			_parent.addUndo(Edit.COMPONENT_SILENCER, list);
			// The tube's start moves to the silencer's end, so together they keep the original
			// overall length.
			selectedComponent.start = demper.getEndPoint();      // new startpoint for selectedcomponent
			VComponent comp = addComponent(demper, false);                  // no undo here, the undo is added above
			selectComponents(new VComponent[] { comp });
		}
	}

	/**********************************
	 * restore Points
	 *
	 * @param pointer - the pointer to the component that must be changed
	 * @param newComp - Component with the points to restore
	 *********************************/
	public void restorePoints(VComponent pointer, VComponent newComp)
	{
		boolean exist = false;                          // componentCommand is still there
		for (VComponent oldComp : _parent.getComponentList())
		{
			// The component is matched by identity. When it is no longer in the list, it is added
			// again without an undo.
			if (pointer == oldComp)
			{
				oldComp.start = newComp.getStartPoint();
				oldComp.end = newComp.getEndPoint();
				exist = true;
				break;
			}
		}
		if (!exist)
			addComponent(newComp, false);                  // can be a reundo
	}

	/*************************************************
	 * SELECTEER HET DEEL VAN EEN TRACE TUSSEN TWEE PUNTEN
	 * Only shows a message.
	 *************************************************/
	private void selectTracePart()
	{
		JOptionPane.showMessageDialog(null, "selecteer tussen componenten");
	}

	/*************************************************
	 * SELECTEER EEN TRACE IN DE KLEUR VAN DEZE TRACE
	 * Select current component and connected traced to all crossings found
	 *************************************************/
	private void selectCurrentKanaalstuk()
	{
		ArrayList<VComponent> list = Program.getVentilatie().selectCurrentTrace(getFlowType(), this._pressSelectie.getComponent(), false);
		_selectieList.clear();
		for (VComponent vComponent : list)
		{
			_selectieList.add(new Selectie(vComponent, 1));
		}
		LogPanel.line(new StringBuilder("Selecteer kanaalstuk: ").append(getSelectieList()).toString());
		draw(true);
		_parent.getPropertiesPanel().setSelectedComponentInfo(_selectieList, Selectie.TRACE_SELECTION);
		Program.setDeleteMenuItemEnabled(true);
	}

	/**************************************************
	 * Add a selectie to the selectielist if it is not null and not yet present
	 *
	 * @param selectie                 - the selectie to add
	 * @param selectionRemoveIfPresent - if selectie aanwezig is dan wordt deze verwijderd
	 * @return true if the selectie was added
	 **************************************************/
	private boolean addToSelectieList(Selectie selectie, final boolean selectionRemoveIfPresent)
	{
		if (selectie != null)
		{                     // selectie bepaald door selecteer
			boolean add = true;
			for (Selectie sel : _selectieList)
			{             // check the already present selecties
				if (sel.equals(selectie))
				{                                    // if al aanwezig
					add = false;                          // geen add nodig
					break;
				}
			}
			if (!add && selectionRemoveIfPresent)
			{            // if selectie al aanwezig is dan verwijder deze
				removeFromSelectieList(selectie.getComponent());        // based on the component
				return false;
			}
			else if (add)
			{                                  // if selectie aan de lijst moet worden toegevoegd
				_selectieList.add(selectie);
				return true;
			}
		}
		return false;
	}

	/**
	 * On first use the temp list is seeded with the current selection in reverse order. Returns
	 * true only when the selection is new.
	 */
	private boolean addToSelectieListTemp(Selectie selectie)
	{
		if (_selectieListTemp.size() == 0)
		{
			for (Selectie sel : _selectieList)      // First fill with the selecties that are already aanwezig
			{
				_selectieListTemp.add(0, sel);      // add at the top of the list
			}
		}
		if (selectie != null)
		{
			Selectie oldSelectie = null;               // not found
			for (Selectie sel : _selectieListTemp)
			{
				if (sel.equals(selectie))
				{
					oldSelectie = sel;
					break;
				}
			}
			if (oldSelectie == null)
			{
				_selectieListTemp.add(0, selectie);     // add at the top of the list
				return true;
			}
			else
				return false;
		}
		return false;
	}

	/********************************************************************************
	 * Verwijder een component uit een selectielist
	 *
	 * @param component - Component that must be removed
	 * @return true if removed or false
	 ********************************************************************************/
	private boolean removeFromSelectieList(VComponent component)
	{
		Selectie toRemove = null;
		for (Selectie selectie : _selectieList)
		{               //Remove component
			// The component is matched with equals, not identity, so only the first selection for
			// that component is removed.
			if (component.equals(selectie.getComponent()))
			{
				toRemove = selectie;
				break;
			}
		}
		if (toRemove != null)
		{
			_parent.getPropertiesPanel().hideComponentInfo(toRemove.getComponent());//Hide info dialog if visible
			_selectieList.remove(toRemove);                     // if de component in list voorkomt remove this
			return true;
		}
		return false;
	}

	/********************************************************************************
	 * Remove components from the selectielist that do not exist in the componenlist anymore
	 * used for combine points to two or more singular objects or after copy and paste components
	 ********************************************************************************/
	public void removeNonExistingComponentsFromSelectieList()
	{
		ArrayList<Selectie> listToRemove = new ArrayList<Selectie>();
		for (Selectie sel : _selectieList)
		{
			boolean exist = false;
			for (VComponent component : _parent.getComponentList())
			{
				if (sel.getComponent().equals(component))
				{
					exist = true;
					break;
				}
			}
			if (!exist)
				listToRemove.add(sel);
		}
		for (Selectie toRemove : listToRemove)
		{
			_parent.getPropertiesPanel().hideComponentInfo(toRemove.getComponent());//Hide info dialog if visible
			_selectieList.remove(toRemove);                     // if de component in list voorkomt remove this
		}
	}

/***********************************************
 * componentsID
 ***********************************************/

	/**
	 * If a components has been selected from selctiebox or a dialog based on pressing a component
	 * then selectieList may have more than one components
	 *
	 * @param selectedValues - Selected Components
	 */
	public void selectComponents(Object[] selectedValues)
	{
		_selectieList.clear();
		_releaseSelectie = null;
		for (Object object : selectedValues)
			addToSelectieList(new Selectie((VComponent)object, 2), false);
		if (selectedValues.length == 1)
			_parent.getPropertiesPanel().setSelectedComponentInfo(_selectieList, Selectie.MULTI_SELECTION);
	}

	/**
	 * Change the properties of the first selected component.
	 * A changed silencer length also moves the start of the next tube;
	 * a changed ventilator also changes the ventilator of the other flow direction.
	 */
	public VComponent changeSelectedComponent(VComponent newComponent)
	{
		if (_selectieList.size() > 0)
		{
			VComponent comp = (_selectieList.get(0)).getComponent();
			if (comp.getType() == VComponentType.DEMPER && comp.getComponentLength() != newComponent.getComponentLength())
			{
				VComponent nextComp = Program.getVentilatie().getNextComp(getFlowType(), comp);
				if (nextComp != null)
					System.out.println(new StringBuilder("GridPanel.changeSelectedComponent()")
							.append(nextComp.getAngle(comp))
							.toString());
				// A new silencer length is applied only when the next part is a straight tube
				// (angle 180) and the combined length can hold it. Lengths are in mm for the
				// silencer and in m for the tube, for example 500 mm + 1.2 m = 1700 mm, which is
				// at least 900. Otherwise nothing changes, and the first component is still
				// returned.
				if (nextComp != null && nextComp.isTube() && comp.getAngle(nextComp) == 180 && ((comp.getComponentLength() + nextComp.getLength() * 1000f) >= newComponent.getComponentLength()))
				{
					LogPanel.startLine(new StringBuilder("Wijziging ").append(getFlowType().toString()).append(": ").append(comp.getDescription()).toString());
					ArrayList<VComponent> list = new ArrayList<VComponent>();
					list.add(comp);
					list.add(nextComp);
					_parent.addUndo(Edit.COMPONENT_CHANGE_SILENCER, list);
					comp.end = comp.getLinePoint(0, newComponent.getComponentLength() / 1000f);  // length is given in mm resp. m
					nextComp.start = comp.getEndPoint();
					comp.setProperties(newComponent, true, true);
					LogPanel.end(new StringBuilder(" -> ").append(comp.getDescription()).toString());
				}
			}
			else
			{
				LogPanel.startLine(new StringBuilder("Wijziging ").append(getFlowType().toString()).append(": ").append(comp.getDescription()).toString());
				_parent.addUndo(Edit.COMPONENT_CHANGE, comp);
				comp.setProperties(newComponent, true, true);
				LogPanel.end(new StringBuilder(" -> ").append(comp.getDescription()).toString());
				if (comp.getType() == VComponentType.VENTILATOR)
				{     // inclusive ventilator of other flow direction
					// A changed ventilator is copied to the ventilator of the other flow
					// direction, each with its own undo.
					FlowType type = FlowType.OUT;
					if (getFlowType() == FlowType.OUT)
						type = FlowType.IN;
					VComponent ventilator = Program.getVentilatie().getTraceNet(type).getVentilator();
					LogPanel.startLine(new StringBuilder("Wijziging ").append(type.toString()).append(": ").append(ventilator.getDescription()).toString());
					_parent.addUndo(Edit.COMPONENT_CHANGE, ventilator);
					ventilator.setProperties(newComponent, true, true);
					LogPanel.end(new StringBuilder(" -> ").append(ventilator.getDescription()).toString());
				}
			}
			return (_selectieList.get(0)).getComponent();// indicates that one component is changed and can be repaint
		}
		return null;
	}

	public VComponent changeSelectedComponents(VComponent newComponent, int selectieType)
	{
		VComponent compReturn = null;
		if (_selectieList.size() > 0)
		{
			// One undo covers the whole batch, and it is recorded before any change.
			_parent.addUndo(Edit.COMPONENTS_CHANGE, getSelectedComponents());            // first the undo must be done
			LogPanel.line("Wijziging componenten:");
			for (Selectie selectie : _selectieList)
			{
				VComponent comp = selectie.getComponent();
				if (comp.getType() == newComponent.getType())
				{
					comp.setProperties(newComponent, true, true);
					if (comp.isAcousticsType())
						comp.setAcousticsProperties(newComponent);
					LogPanel.subLine(new StringBuilder(String.valueOf(comp.getDescription())).append(" -> ").append(newComponent.getDescription()).toString());
					if (compReturn == null)    // only the first
						compReturn = comp;
				}
				else if (newComponent.isTube() && comp.isEndComponent())
				{
					// End components take the catalogue entry of the same brand with a matching
					// bore. When several match, the last one wins.
					for (VComponent endComp : Program.getDatabase(Datatype.ACTIVE).getComponentsFromBrand(comp.getBrand(), comp))
						if (endComp.getBoreIn() == newComponent.getBoreIn())
						{               // filter on bore
							comp.setProperties(endComp, true, true);
							LogPanel.subLine(new StringBuilder(String.valueOf(comp.getDescription())).append(" -> ").append(endComp.getDescription()).toString());
						}
				}
				// line for demper
				else if
						(newComponent.isTube() && comp.getType() == VComponentType.DEMPER)
				{
					for (VComponent demper : Program.getDatabase(Datatype.ACTIVE).getComponentsFromBrand(comp.getBrand(), comp))
						if (demper.getBoreIn() == newComponent.getBoreIn() && demper.getComponentLength() == comp.getComponentLength())
						{  // filter on bore and componentlength
							comp.setProperties(demper, true, true);
							LogPanel.subLine(new StringBuilder(String.valueOf(comp.getDescription())).append(" -> ").append(demper.getDescription()).toString());
						}
				}
				else if (selectieType == Selectie.TRACE_SELECTION)
				{  // other components in the trace are not changed, except the bores of a BComponent
					if (comp instanceof BComponent)
						comp.setBores(0);                    // can also be used to zero the bores in a trace
				}
				System.out.println(new StringBuilder("GridPanel:").append(comp.toString()).toString());
			}
			return compReturn;
		}
		return compReturn;
	}

	public void clearSelecties()
	{
		_selectieList.clear();
		_selectieListCopy.clear();
		this._releaseSelectie = null;
		_parent.getPropertiesPanel().setComponentInfo(null);
	}

	public ArrayList<VComponent> getSelectedComponents()
	{
		ArrayList<VComponent> list = new ArrayList<VComponent>();
		for (Selectie selectie : _selectieList)
		{
			list.add(selectie.getComponent());
		}
		return list;
	}

	private String getSelectieList()
	{
		String s = "";
		for (Selectie selectie : _selectieList)
			s = new StringBuilder(s).append(selectie.getComponent().getName()).append("; ").toString();
		return s;
	}

	public Selectie getPressSelectie()
	{
		return this._pressSelectie;
	}

	public boolean isComponentSelected()
	{
		if (this._selectieList.size() > 0 || this._releaseSelectie != null)
			return true;
		return false;
	}

	public boolean isComponentSelected(VComponent component)
	{
		for (Selectie selectie : _selectieList)
		{
			if (selectie.getComponent() == component)
				return true;
		}
		return false;
	}

	public float getZoomFactor()
	{
		return _zoomFactor;
	}

	public MyFont getCurrentFont()
	{
		return _currentFont;
	}

	public void setCurrentFont(MyFont font)
	{
		_currentFont = font;
	}

	/**
	 * View codes: -1 cycles the view mode 0 to 3, 4 toggles background, 5 pressures, 6 names and 7
	 * acoustics. Returns the new toggle state, and false for -1 or unknown codes.
	 */
	public boolean setView(int view)       // return is this view enabled
	{
		boolean hide = false;
		if (view == 4)
		{                                  // background components
			_background = !_background;
			hide = _background;
		}
		else if (view == -1)
		{                                  // next view mode
			if (_viewMode == 3)
				_viewMode = 0;
			else
				_viewMode++;
		}
		else if (view == 5)
		{                                  // all pressures
			_allPressures = !_allPressures;
			hide = _allPressures;
		}
		else if (view == 7)
		{                                  // acoustics
			_showAcoustics = !_showAcoustics;
			hide = _showAcoustics;
		}
		else if (view == 6)
		{                                  // names
			_showNames = !_showNames;
			hide = _showNames;
		}
		this.draw(true);
		return hide;
	}

	public int getView()
	{
		return _viewMode;
	}

	public FlowType getFlowType()
	{
		return _parent.getFlowType();
	}

	public FlowPanel getFlowPanel()
	{
		return _parent;
	}

	public BufferedImage getImage()
	{
		BufferedImage bufferedImage = null;
		// Renders the visible area at 4 times the zoom for a sharper image. The zoom and grid
		// values are restored afterwards, also when rendering fails, in which case null is
		// returned.
		int zoom = 4;
		_zoomFactor *= zoom;
		setGridValues();
		Rectangle2D viewRect = this._parent.getViewport().getViewRect(); // visible section withoutt scales
		int width = (int)(viewRect.getWidth() * zoom);
		int height = (int)(viewRect.getHeight() * zoom);
		try
		{
			bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = bufferedImage.createGraphics();
			g2.setFont(_currentFont.getResizedFont(zoom, true));
			// The translation makes the visible section start at the image origin.
			g2.translate(-viewRect.getX() * zoom, -viewRect.getY() * zoom);
			g2.setPaint(Color.WHITE);
			g2.fill(new Rectangle2D.Float((float)(viewRect.getX() * zoom), (float)(viewRect.getY() * zoom), width, height));
			g2.setStroke(Program.preferences.getGridStroke(zoom));
			drawGrid(g2);
			g2.setStroke(Program.preferences.getGenericStroke(zoom));
			if (_background)
				drawBackgroundComponents(g2);  // Draw de background components
			drawComponents(g2);                // Draw components and cirkel
			g2.dispose();

		}
		catch (Exception e)
		{
			LogPanel.exception(new StringBuilder("CreateBufferedImage: ").append(width).append(" x ").append(height)
					.append(" pixels (").append(e.toString()).append(")").toString());
		}
		_zoomFactor /= zoom;
		setGridValues();
		return bufferedImage;
	}
}
