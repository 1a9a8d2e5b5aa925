package solviZa;

import alteVan.Lang1;
import alteVan.VGM;

import galbeTo.Edit;
import galbeTo.FlowUndoList;

import basicPackage.FlowType;
import basicPackage.VPoint3D;

import componentPackage.VComponent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import printPackage.AbstractPrint;
import printPackage.FlowPrint;

@SuppressWarnings("serial")
/**
 * Class representing the tabPanel of a FlowType (IN, OUT, ALL), i.e. with a GridPanel.
 * Extends TabPanel which implements some methods of the interface TabShownInterface.
 * The PropertiesPanel can communicate with the GridPanel.
 */
public class FlowPanel extends TabPanel {
	// the panel containing the drawing of the ventilation network
	protected GridPanel _gridPanel;
	
	// components of the button panel
	protected JButton _togglePress, _toggleAcoustics, _toggleName, _toggleView; 
	protected JToggleButton _toggleBackground;
	
	protected JTextField _txMouseInfo, _txViewInfo;
	
	// the panel containing the drawing of the ventilation network is shown in a scroll pane
	protected JScrollPane _scrollPaneGrid, _scrollPaneProps;
	protected PropertiesPanel _propPanel;
	protected JViewport _viewport;
	
	// scrolling the GridPanel to the position of the ventilation unit is done only one time, 
	// but when the tab is shown
	private boolean _secondTime, _changeView;
	
	public boolean change; //when fan is changed this is set to true and the pressure drop must be recalculated
	
	// modes of the ButtonPanel
	public final static int TOGGLE_VIEW = -1, TOTAL_VIEW = 0, HORIZONTAL_XY = 1, LEFT_RIGHT_XZ = 2, BEFORE_BEHIND_YZ = 3, 
			BACKGROUND = 4, SHOW_PRESSURES = 5, SHOW_ACOUSTICS = 7, SHOW_NAMES = 6;
	/**
	 * Indexed by view mode for entries 0 to 3 (TOTAL_VIEW to BEFORE_BEHIND_YZ), so getView() must
	 * stay within 0..3 when used as an index. Entries 4 to 9 are show/hide label pairs: show at
	 * index constant-1, hide at index constant. SHOW_PRESSURES=5 uses 4/5, SHOW_ACOUSTICS=7 uses
	 * 6/7, names use 8/9.
	 */
	private static final String[] _viewModes = {
		Lang1.getString("Flow.label_standard"),
		Lang1.getString("Flow.label_horizontal"), Lang1.getString("Flow.label_left_right"), 
			Lang1.getString("Flow.label_before_behind"),Lang1.getString("Flow.button_showPressure"), 
			Lang1.getString("Flow.button_hidePressure"),Lang1.getString("Flow.button_showAcoustics"), 
			Lang1.getString("Flow.button_hideAcoustics"),Lang1.getString("Flow.button_showNames"), 
			Lang1.getString("Flow.button_hideNames")
	};
	protected FlowType _type;
	
	/**
	 * Constructor of the FlowPanel. Calls for the initializing of the panel.
	 * @param type	the FlowType
	 */
	public FlowPanel(FlowType type) {
		_type = type;
		_gridPanel = new GridPanel(this);
		_gridPanel.setOpaque(false);
		_propPanel = new PropertiesPanel(this);
		initializePanel();
		_undoList = new FlowUndoList(this);		
	}
	
	/**
	 * Method building the panel with buttons on the N position and a JSplitPane 
	 * (PropertiesPanel, GridPanel) in the C position.
	 */
	private void initializePanel() {
		this.setLayout(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		
		// put all buttons and the mouse info textfield on the button panel
		_toggleView = new JButton(Lang1.getString("Flow.button_toggleView"));
		_toggleView.setPreferredSize(new Dimension(150, 25));			
		_toggleView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {			
				int option = 0;
				if (!_changeView)
					option = JOptionPane.showConfirmDialog(null, Lang1.getString("Flow.message_nonStandard"), 
							Lang1.getString("Flow.label_horizontal")+"?", JOptionPane.YES_NO_CANCEL_OPTION);							
				// The dialog returns 0 for YES, and option starts at 0, so once _changeView is set
				// the toggle runs without asking again; NO or CANCEL leave the view unchanged.
				if (option == 0) {
					_gridPanel.setView(TOGGLE_VIEW);
					// The compass and label are refreshed after setView so they show the mode
					// setView just selected.
					Program.redrawCompass(_gridPanel.getView());					
					_txViewInfo.setText(_viewModes[_gridPanel.getView()]);	
					_changeView = true;					
				}
			}			
		});
		buttonPanel.add(_toggleView);
		
		_txViewInfo = new JTextField(Lang1.getString("Flow.label_standard"));
		_txViewInfo.setPreferredSize(new Dimension(280, 25));
		_txViewInfo.setEditable(false);
		buttonPanel.add(_txViewInfo);		
		
		_toggleBackground = new JToggleButton(_type.getButtonText(false));
		_toggleBackground.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				// setView returns whether the background is now hidden, and the button text
				// follows that state.
				boolean hide = _gridPanel.setView(BACKGROUND);				
				_toggleBackground.setText(_type.getButtonText(hide));
			}
		});
		buttonPanel.add(_toggleBackground);			
		
		// Starts on the "show" label (index SHOW_PRESSURES-1); the click handler flips to the
		// "hide" label at SHOW_PRESSURES when setView reports true.
		_togglePress = new JButton(_viewModes[SHOW_PRESSURES-1]);
		_togglePress.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {			
				boolean hide = _gridPanel.setView(SHOW_PRESSURES); // if boolean is true the label of the button must be hide 				
				if (hide) _togglePress.setText(_viewModes[SHOW_PRESSURES]); 
				else _togglePress.setText(_viewModes[SHOW_PRESSURES-1]);
			}
		});			
		buttonPanel.add(_togglePress);
		
		// Same pairing as pressures: SHOW_ACOUSTICS-1 is the show label, SHOW_ACOUSTICS the hide
		// label.
		_toggleAcoustics = new JButton(_viewModes[SHOW_ACOUSTICS-1]);
		_toggleAcoustics.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {			
				boolean hide = _gridPanel.setView(SHOW_ACOUSTICS); // if boolean is true the label of the button must be hide					
				if (hide) _toggleAcoustics.setText(_viewModes[SHOW_ACOUSTICS]); 
				else _toggleAcoustics.setText(_viewModes[SHOW_ACOUSTICS-1]);
			}
		});			
		buttonPanel.add(_toggleAcoustics);
		
		// Indices 8 and 9 are the name labels; SHOW_NAMES (6) cannot be used as the offset,
		// because 5 and 6 already hold pressure and acoustics labels.
		_toggleName = new JButton(_viewModes[8]);
		_toggleName.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {			
				boolean hide = _gridPanel.setView(SHOW_NAMES); // if boolean is true the label of the button must be hide				
				if (hide) _toggleName.setText(_viewModes[9]); 
				else _toggleName.setText(_viewModes[8]);
			}
		});			
		buttonPanel.add(_toggleName);
		
		_txMouseInfo = new JTextField(Lang1.getString("Flow.mousePoint"));		
		_txMouseInfo.setPreferredSize(new Dimension(400, 25));
		_txMouseInfo.setEditable(false);
		buttonPanel.add(_txMouseInfo);
		
		this.add(buttonPanel, BorderLayout.NORTH);
		
		
		JPanel gridPanel = new JPanel();
		JPanel propPanel = new JPanel();
		
		// put the GridPanel with a scrollbar in the center of the panel
		_scrollPaneGrid = new JScrollPane(_gridPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		_scrollPaneGrid.getVerticalScrollBar().setUnitIncrement(10);
		_scrollPaneGrid.getHorizontalScrollBar().setUnitIncrement(10);
		_scrollPaneGrid.setPreferredSize(new Dimension(2000, 800));
		gridPanel.add(_scrollPaneGrid);	
			
		// propPanel has not been laid out yet, so getHeight() is 0 here.
		propPanel.setMaximumSize(new Dimension(350, propPanel.getHeight()));		
		_scrollPaneProps = new JScrollPane(_propPanel);
		_scrollPaneProps.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		propPanel.add(_scrollPaneProps);		
		
		// The split pane takes the two scroll panes directly, which removes them from the
		// gridPanel and propPanel wrappers they were added to above.
		JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _scrollPaneProps,
				_scrollPaneGrid);

		// Matches the 350 pixel width intended for the properties side.
		jSplitPane.setDividerLocation(350);
		BasicSplitPaneUI basicSplitPaneUI = (BasicSplitPaneUI) jSplitPane
				.getUI();
		BasicSplitPaneDivider divider = basicSplitPaneUI.getDivider();
		divider.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
		
		this.add(jSplitPane, BorderLayout.CENTER);
	}
	
	/**
	 * Implementation from abstract method in TabPanel.
	 * Removes the selectedComponents from the ComponentList in VentilatioNetwork; 
	 * draws the Grid without selecties and without redrawing the background.
	 */
	@Override
	public void delete() {
		_gridPanel.removeSelectedComponents();		
		_gridPanel.draw(false);
		Program.setDeleteMenuItemEnabled(false);
	}
	
	/**
	 * Implementation from abstract method in TabPanel.
	 * After confirmation, removes all components of this FlowType from the ComponentList in VentilatioNetwork.
	 * Draws the Grid without selecties and without redrawing the background.
	 */
	@Override
	public void deleteAll() {		
		String title = Lang1.getString("Flow.message_deleteFlowIn");
		String text = Lang1.getString("Flow.message_deleteAll_flowIn");
		// Any type other than OUT, including ALL, gets the IN texts.
		if (_type == FlowType.OUT) {
			title = Lang1.getString("Flow.message_deleteFlowOut");
			text = Lang1.getString("Flow.message_deleteAll_flowOut");
		}			
		// 0 is the YES answer; anything else, including closing the dialog, deletes nothing.
		if (JOptionPane.showConfirmDialog(null, text,
				title, JOptionPane.YES_NO_OPTION) == 0) {		
			
			// The undo is recorded before the list is cleared, so it captures the components that
			// are about to go. A calculated network uses its own edit kind so undo can restore
			// that state.
			if (Program.getVentilatie().isCalculateDone(_type)) {
				_undoList.addUndo(Edit.COMPONENT_ALL_CALCULATED, getComponentList()); //list has to be saved in the state of the flow: IN, OUT or ALL
				
				// ventilation structure changed, so calculation must be set to false
				Program.getVentilatie().setCalculateDone(_type, false);	
			}
			else
				_undoList.addUndo(Edit.COMPONENT_ALL, getComponentList());			
			
			Program.getVentilatie().clearComponentList(_type);
			updatePropertiesPanel();
			_gridPanel.draw(false);
			Program.setDeleteMenuItemEnabled(false);			
			Program.setDeleteAllMenuItemEnabled(false);
		}
	}
	
	/**
	 * Implementation from abstract method in TabPanel.
	 * Clears the selecties and draws the Grid without selecties and without redrawing the background.
	 */
	@Override
	public void escape() {
		_gridPanel.clearSelecties();
		_gridPanel.draw(false);
		Program.setDeleteMenuItemEnabled(false);
	}
	
	/**
	 * Implementation from abstract method in TabPanel.
	 * Activates the MovingProcess in GridPanel.
	 */
	@Override
	public void movePoint() {
		_gridPanel.setMovingProcess();
	}
	
	/**
	 * Implementation from abstract method in TabPanel.
	 * Activates the BreakingProcess in GridPanel.
	 */
	@Override
	public void breakLine() {
		_gridPanel.setBreakingProcess();
	}
	
	/**
	 * Implementation from abstract method in TabPanel.
	 * Calls the calculation of the ventilation network.
	 * Update the propertiesPanel and draw the grid panel, selections redrawn.
	 * <br>Purpose is to highlight all components in the selectieList when one of the flows is updated in the propertiesPanel.
	 */
	@Override
	public void calculate() {		
		_propPanel.reCalculateVentilation();
		// Must run before the properties update and redraw so no selection points to a component
		// the calculation removed.
		_gridPanel.removeNonExistingComponentsFromSelectieList(); // in case the calculation removed components, they are also missing in the selectieList
		updatePropertiesPanel();
		drawGridPanelAndSelectie();
	}
	
	@Override
	public void undo() {	
		super.undo();
		// After undo or redo the component lists differ, so the network is recalculated and
		// redrawn.
		calculate();			
	}
	
	@Override
	public void redo() {	
		super.redo();
		calculate();			
	}
	
	public void addUndo(Edit edit, Object object) {
		_undoList.addUndo(edit, object);		
	}
	
	@Override
	public AbstractPrint getPrintable() {
		return new FlowPrint(this);
	}
	
	public ArrayList<VComponent> getComponentList() {
		return Program.getVentilatie().getComponentList(_type);
	}
	
	/**
	 * The viewport of _scrollPaneGrid is positioned on the ventilator.
	 */
	public void setVentilatorInViewport() {
		float zoom = _gridPanel.getZoomFactor();
		Rectangle rect = _scrollPaneGrid.getViewport().getViewRect();
		// Offsets by half the visible width and height so the ventilator ends up centred. For
		// example, a ventilator at pixel (1000, 600) in an 800x400 view gives a view position of
		// (600, 400).
		Point p = new Point((int) (Program.parameters.getVentilatorPixelPoint2D(zoom).X - (rect.width / 2)), (int) (Program.parameters.getVentilatorPixelPoint2D(zoom).Y - (rect.height / 2)));		
		_scrollPaneGrid.getViewport().setViewPosition(p);
	}
	
	/**
	 * For each flowType the GridPanel must be part of the panels array, but not every tab has a GridPanel, 
	 * so GridPanel can be null. So check that before drawing the GridPanel.
	 * Calls for the setting of the sizes depending on the zoom, width, height of the drawing.
	 * Draws the whole grid with ventilatornetwork, but no selecties.
	 */
	public void drawGridPanel() {	
		if (_gridPanel != null){
			_gridPanel.setGridValues();		
			_gridPanel.draw(false);
			_scrollPaneGrid.setViewportView(_gridPanel);
		}
	}
	
	/**
	 * For each flowType the GridPanel must be part of the panels array, but not every tab has a GridPanel, 
	 * so GridPanel can be null. So check that before drawing the GridPanel.
	 * Draws the whole grid with ventilatornetwork, including the selecties.
	 */
	public void drawGridPanelAndSelectie() {	
		if (_gridPanel != null){
			_gridPanel.setGridValues();
			_gridPanel.draw(true);
			_scrollPaneGrid.setViewportView(_gridPanel);
		}
	}
	
	/**
	 * Each axis is written only when nonzero, with its magnitude and a direction word from its
	 * sign; a null point clears the field.
	 */
	public void setMousePositionInfo(VPoint3D point) {
		if (point != null) {
			String sx = "";
			if (point.X > 0) {		
				sx = VGM.getString(point.X, 2)+Lang1.getString("Flow.label_right");	
			}
			else if (point.X < 0) sx = VGM.getString(Math.abs(point.X), 2)+Lang1.getString("Flow.label_left");
			String sy = "";
			if (point.Y > 0) {			
				sy = VGM.getString(point.Y, 2)+Lang1.getString("Flow.label_behind");					
			}
			else if (point.Y < 0) sy = VGM.getString(Math.abs(point.Y), 2)+Lang1.getString("Flow.label_before");
			String sz = "";
			if (point.Z > 0) {			
				sz = VGM.getString(point.Z, 2)+Lang1.getString("Flow.label_up");					
			}
			else if (point.Z < 0) sz = VGM.getString(Math.abs(point.Z), 2)+Lang1.getString("Flow.label_down");
			_txMouseInfo.setText(sx+sy+sz);
		}
		else _txMouseInfo.setText("");
	}	
	
	public void setMouseInfo(String info) {
		_txMouseInfo.setText(info);
	}
	
	@Override
	public FlowType getFlowType() {
		return _type;
	}
	
	public PropertiesPanel getPropertiesPanel(){
		return _propPanel;
	}
	
	public GridPanel getGridPanel() {
		return _gridPanel;
	}
	
	public JViewport getViewport(){
		return _scrollPaneGrid.getViewport();
	}
	
	public BufferedImage getImage() {
		return _gridPanel.getImage();
	}
	
	public boolean isComponentSelected() {
		return _gridPanel.isComponentSelected();
	}
	
	/**
	 * The paths are set and the values of the components flow and pressureDrop are set, 
	 * the GridPanel is drawn and the the viewport is positioned on the ventilator.
	 */
	public void initializeFlow(boolean existingFile){	
		// Only an opened file that still needs calculating gets its paths and flows set here;
		// otherwise the stored values are used.
		if (existingFile && _propPanel.isCalculateEnabled()) { // then the paths are not set
			Program.getVentilatie().calculateOpenVentilation(_type); // paths are set, flow and pressureDrops in appropriate componentList		
		}
		_propPanel.setTotalPressureDrop();
		_gridPanel.clearSelecties(); // if called from redo, the selectieList might be not empty
		drawGridPanel();		
		setVentilatorInViewport();
	}
	
	/**
	 * Every time that the FlowType has changed, the JCheckBoxes for assigning all valves
	 * and for assigning the buiten rooster must be updated.
	 */
	public void updatePropertiesPanel(){
		_propPanel.setAllValves(Program.getVentilatie().isFlowAllAssigned(_type));
		_propPanel.setBuitenrooster(Program.getVentilatie().isOutsideValveAssigned(_type));
	}	
	
	/**
	 * Computes the pressuredrop in each component, by calculating the velocities from the flows. 
	 * The GridPanel is drawn again.
	 */
	public void computePressureDrop(){		
		if (Program.getVentilatie().isCalculateDone(_type)){
			Program.getVentilatie().computePressureDrop();
			drawGridPanel();
		}
	}
	
	@Override
	protected void tabPanelShown() {
		Program.setGlassPane(this);									
		Program.getFrame().getGlassPane().setVisible(true);
		_propPanel.showWarningDialog(true);
		updatePropertiesPanel();	// status of AllValves CheckBox and the LineGridEndComponent could have changed
		
		// Centres on the ventilator only the first time the tab is shown, so a later return keeps
		// the user's scroll position.
		if (!_secondTime) {
			setVentilatorInViewport();		
			_secondTime = true;		
		}
		
		// The flag is reset after recalculation and redraw, so each pending change is handled
		// once.
		if (change) { // some properties of the ventilator is updated		
			Program.getVentilatie().setFlowOfEndComponents(_type); // only if not the ventilator is updated, but a air valve (after setVentilatorProperty it is the ventilator)					
			if (Program.getVentilatie().isCalculateDone(_type) && change) {										
				_propPanel.reCalculateVentilation(null);
			}
			// Acoustics are always recalculated for FlowType.ALL, whatever this panel's type is.
			Program.calculateAcousticsAuto(FlowType.ALL, false);
			drawGridPanel();
			change = false;	
		}			
	}
	
	@Override
	protected void tabPanelHidden() {
		Program.getFrame().getGlassPane().setVisible(false);
		_propPanel.showWarningDialog(false);
		Program.hidePreviewDialog();
	}
}
