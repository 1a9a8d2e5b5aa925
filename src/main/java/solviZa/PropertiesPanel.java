/*
 * Provides the side panel of a FlowPanel that shows the components selected on its drawing grid
 * and the results of the ventilation calculation for that panel's flow type. The upper panel shows
 * read-only fields for the current selection, plus brand and name combo boxes that swap the
 * selected component or components for another database item. The lower panel shows the
 * calculation prerequisites, the calculate and recalculate controls, totals, pressure drops,
 * balance, adjustability and a warnings button. Selection arrives through setSelectedComponentInfo
 * or setComponentInfo, which store _selectionType and _selectedComponent for the listeners to read
 * later. The _listenToCombobox flag mutes combo box events while the code refills the lists
 * itself. Each calculation goes through Program.getVentilatie() and is followed by a refresh of
 * the totals and of the warning dialog.
 */
package solviZa;

import alteVan.Datatype;
import alteVan.GridBagPanel;
import alteVan.Lang2;
import alteVan.NumberField;
import alteVan.Selectie;
import alteVan.VGM;
import alteVan.VWarning;

import galbeTo.Edit;

import basicPackage.FlowType;

import componentPackage.ColComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import dialogPackage.AcousticProductionDialog;
import dialogPackage.AcousticsReductionDialog;
import dialogPackage.WarningDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PropertiesPanel extends JPanel {
  /**
   * Owning panel; it supplies the flow type, the grid panel, the undo list and the redraw calls
   * used throughout.
   */
  private FlowPanel _parent;
  private GridBagPanel _componentPanel, _generalPanel;    
  private JButton _calculate, _showDialog, _btAcousticProduction, _btAcousticReduction;
  private JCheckBox _recalculate;
  /**
   * Created on the first calculation that yields warnings, then reused and updated for later
   * results.
   */
  private WarningDialog _dialog;
  
  /**
   * The NumberFields below are filled by setText only, so they serve as labelled display fields.
   */
  private NumberField _type;
  private NumberField _start;
  private NumberField _end;
  private NumberField _length;
  private NumberField _flow;
  private NumberField _name;
  private NumberField _bore;
  private NumberField _pressureDrop;
  private NumberField _angle;
  private NumberField _speed;
  private NumberField _valvesOK;
  private NumberField _flowInOK;
  private NumberField _totalFlow;
  private NumberField _minPressureDrop;
  private NumberField _maxPressureDrop;
  private NumberField _balance;
  private NumberField _adjustable;
  
  private JComboBox _cbBrand;
  private JComboBox _cbName;

  private JLabel _lbDrawing;
  
  private ActionListener _comboBoxListener;
  private ActionListener _buttonListener;

  /**
   * Stays false until setComponentInfo refills the combo boxes with changeCombobox set, so combo
   * events fired before that are ignored.
   */
  private boolean _listenToCombobox = false;
  private AcousticProductionDialog _apDialog;
  private  AcousticsReductionDialog _arDialog;
  
  //Dit is de verzameling van de component dat op dit moment op het tekenpaneel geselecteerd is
  private VComponent _selectedComponent;
  /**
   * Compared with "> Selectie.SINGLE_SELECTION", so every multi-selection kind must rank above
   * SINGLE_SELECTION.
   */
  private int _selectionType;
  
  //Van deze boolean is dit de default wijze van aanroepen van de functie reCalculateVentilation
  private boolean recalculateButton = false; 

  //Boolean die zegt dat je de locatie van een koppelstuk of diffuser via combobox kunt wijzigen
  private boolean comboboxAction = true;
  
  // Whether the recalculate checkbox is shown
  private boolean checkbox = true;
  
  /**
   * Keeps the last list passed to setSelectedComponentInfo.
   */
  private ArrayList<Selectie> _selectieList;
  
  /**
   * initializeGeneralPanel reads _parent.getFlowType(), so _parent must be assigned before the
   * panels are built.
   */
  public PropertiesPanel(FlowPanel parent) {
    _parent = parent;
    
    _componentPanel = new GridBagPanel(Lang2.getString("Prop.comp_title"));
    initializeComponentPanel();
    
    _generalPanel = new GridBagPanel(Lang2.getString("Prop.desgn_title"));
    initializeGeneralPanel();
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(_componentPanel);
    add(_generalPanel);
  }
  
  /**
   * Each label is added without row++, and the field after it uses row++, so the pair shares one
   * grid row and the next pair moves down.
   */
  private void initializeComponentPanel() {
    _buttonListener = new ButtonListener();
    
    int row = 0;
    _componentPanel.add(_lbDrawing = new JLabel(Lang2.getString("Prop.drawing")), 0, row++, 3);
    _componentPanel.add(new JLabel(Lang2.getString("DataTable.typeNL")), 1, row, 1);
    _componentPanel.addToLeft(_type = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.start")), 1, row, 1);
    _componentPanel.addToLeft(_start = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.end")), 1, row, 1);
    _componentPanel.addToLeft(_end = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.length")), 1, row, 1);
    _componentPanel.addToLeft(_length = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("DataTable.angle")), 1, row, 1);
    _componentPanel.addToLeft(_angle = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.flow")), 1, row, 1);
    _componentPanel.addToLeft(_flow = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.component")), 0, row++, 2);
    _componentPanel.addToLeft(_name = new NumberField(20,2), 0, row++, 3);
    _componentPanel.add(new JLabel(Lang2.getString("DataTable.brand")), 1, row, 1);
    _cbBrand = new JComboBox<>();
    // One listener instance serves both combo boxes and tells them apart by the event source.
    _comboBoxListener = new ComboBoxListener();
    _cbBrand.addActionListener(_comboBoxListener);
    _componentPanel.addToLeft(_cbBrand, 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.name")), 1, row, 1);
    _cbName = new JComboBox<>();
    _cbName.addActionListener(_comboBoxListener);
    _componentPanel.addToLeft(_cbName, 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.details")), 0, row++, 2);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.bore")), 1, row, 1);
    _componentPanel.addToLeft(_bore = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.speed")), 1, row, 1);
    _componentPanel.addToLeft(_speed = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(new JLabel(Lang2.getString("Prop.pressureDrop")), 1, row, 1);
    _componentPanel.addToLeft(_pressureDrop = new NumberField(14,2), 2, row++, 1);
    _componentPanel.add(_btAcousticProduction = new JButton(Lang2.getString("Prop.acousticProduction")), 1, row++, 2);
    _btAcousticProduction.addActionListener(_buttonListener);
    // The acoustic buttons start disabled; only enableAcousticButtons turns them on, and only
    // after acoustics are done.
    _btAcousticProduction.setEnabled(false); //disable acousti buttons
    _componentPanel.add(_btAcousticReduction = new JButton(Lang2.getString("Prop.acousticReduction")), 1, row++, 2);
    _btAcousticReduction.addActionListener(_buttonListener);
    _btAcousticReduction.setEnabled(false); //disable acousti buttons
  }
  
  private void initializeGeneralPanel() {
    int row = 0;
    _generalPanel.addToLeft(new JLabel(Lang2.getString("Prop.make_trace")), 0, row++, 2);
    _generalPanel.add(new JLabel(Lang2.getString("Prop.roomsValves_OK")), 0, row, 2);
    _generalPanel.addToLeft(_valvesOK = new NumberField(10,2), 2, row++, 1);
    // For a flow type other than IN or OUT no label is placed, but the field on that row is still
    // added.
    if(_parent.getFlowType() == FlowType.IN)
    	_generalPanel.add(new JLabel(Lang2.getString("CompType.valveExIn")), 0, row, 2);
    else if(_parent.getFlowType() == FlowType.OUT)
    	_generalPanel.add(new JLabel(Lang2.getString("CompType.valveExOut")), 0, row, 2);
    _generalPanel.addToLeft(_flowInOK = new NumberField(10,2), 2, row++, 1);
    _generalPanel.addToLeft(_calculate = new JButton(Lang2.getString("Prop.calculate")), 1, row++, 2);
    // Stays disabled until setAllValves and setBuitenrooster have both put the OK text in their
    // fields.
    _calculate.setEnabled(false);
    // A separate ButtonListener instance behaves the same, because the listener decides by event
    // source.
    _calculate.addActionListener(new ButtonListener());
    
    // Recalculate checkbox
    _generalPanel.addToLeft(_recalculate = new JCheckBox(Lang2.getString("Prop.checkbox")), 1, row++, 2);
    // reCalculateVentilation(VComponent) does nothing while this box is unchecked.
    _recalculate.setSelected(true);  // check box is checked as default
    // checkbox is initialised true and never reassigned in this class, so the box stays visible.
    if (! checkbox) {
    	_recalculate.setVisible(false);
    }
    // Both checking and unchecking call this, but the recalculation only runs when the box ends up
    // checked.
    _recalculate.addActionListener(new ActionListener() {
    	@Override
		public void actionPerformed(ActionEvent e) {
      		reCalculateVentilation(null);
    	}
    });
    
    // Button for combobox calculation
    JButton calculateSelect = new JButton(Lang2.getString("Prop.recalculate"));
    _generalPanel.addToLeft(calculateSelect, 1, row++, 2);
    // With comboboxAction false this applies the name combo choice; otherwise it recalculates
    // around the first selected grid component, or around none, and then redraws.
    calculateSelect.addActionListener(new ActionListener() {
    	@Override
		public void actionPerformed(ActionEvent e) {
    		if (!comboboxAction)
				changeSelectedComponent();
    		else {
    			if (_parent.getGridPanel().getSelectedComponents().size() > 0)
    				Program.getVentilatie().reCalculateVentilation(_parent.getFlowType(), (VComponent) _parent.getGridPanel().getSelectedComponents().get(0));
	                else
	                	Program.getVentilatie().reCalculateVentilation(_parent.getFlowType(), null);
	                _parent.drawGridPanel();
    			}
    	}
    });
    // Button for combobox
    if (!recalculateButton && comboboxAction) {
      calculateSelect.setVisible(false);
    }
    
    _generalPanel.add(new JLabel(Lang2.getString("Prop.totalFlow")), 0, row, 2);
    _generalPanel.addToLeft(_totalFlow = new NumberField(10,2), 2, row++, 1);
    _generalPanel.add(new JLabel(Lang2.getString("Prop.pressureDrop_max")), 0, row, 2);
    _generalPanel.addToLeft(_maxPressureDrop = new NumberField(10,2), 2, row++, 1);
    _generalPanel.add(new JLabel(Lang2.getString("Prop.pressureDrop_min")), 0, row, 2);
    _generalPanel.addToLeft(_minPressureDrop = new NumberField(10,2), 2, row++, 1);
    _generalPanel.add(new JLabel(Lang2.getString("Prop.balance?")), 0, row, 2);
    _generalPanel.addToLeft(_balance = new NumberField(10,2), 2, row++, 1);
    _generalPanel.add(new JLabel(Lang2.getString("Prop.adjustable?")), 0, row, 2);
    _generalPanel.addToLeft(_adjustable = new NumberField(10,2), 2, row++, 1);
    // Disabled until setWarningDialog finds warnings to show.
    _generalPanel.addToLeft(_showDialog = new JButton(Lang2.getString("Prop.noComments")), 1, row++, 2);
    _showDialog.setEnabled(false);
    _showDialog.addActionListener(new ButtonListener());
  }
  
  /**
   * Works out the selection kind and a master component, then shows it. Example: three tubes of
   * one type leave allTheSame true and the last tube as master, so the type becomes ALL_TUBES. A
   * tube plus a bend makes allTheSame false, the tube becomes master, and the caller's selieType
   * is kept.
   */
  public void setSelectedComponentInfo(ArrayList<Selectie> list, int selectieType) {
    _selectionType = selectieType;
    _selectieList = list;

    // An empty list clears the display and leaves the combo boxes unfilled.
    if (list.size() == 0) {
      _selectionType = Selectie.NO_SELECTION;
      setComponentInfo(null, false, false);
    }
    else {
      if (list.size() == 1) 
        _selectionType = Selectie.SINGLE_SELECTION; 
        
      VComponent component = null;
      boolean allTheSame = true;
      for (Selectie selectie : list) {
        if (component == null) {
          component = selectie.getComponent();
        }
        else {
          if (component.getType() != selectie.getComponent().getType()) {
            allTheSame = false;
          }
          // The last tube in the list becomes the master; with no tube in the list the first
          // component remains the master.
          if (selectie.getComponent().isTube()) { //Het masterComponent wordt het buis component.
            component = selectie.getComponent();
          }
        }
      }
      if ((list.size() > 1) && allTheSame) {
        if (component.isTube()) {
          _selectionType = Selectie.ALL_TUBES;
        }
        else {
          _selectionType = Selectie.ALL_SAME_TYPE;
        }
      }
      
      // A T_STUK selection still refills the combo boxes but leaves them disabled. For the
      // multi-selection kinds the private setComponentInfo enables them anyway.
      if (component.getType() == VComponentType.T_STUK) {
      	setComponentInfo(component, true, false); //comboboxes disabled
      }
      else {
      	setComponentInfo(component, true, true); //comboboxes enabled
      }

    }
  }
  
  /**
   * Chooses the selection type from whether component is null, and never refills or enables the
   * combo boxes.
   */
  public void setComponentInfo(VComponent component) {
  	if (component == null)
  		_selectionType = Selectie.NO_SELECTION;
  	else
  		_selectionType = Selectie.SINGLE_SELECTION;
    setComponentInfo(component, false, false);
  }
  
  /**
   * _selectionType must already be set, since it picks the branch. Both non-empty branches
   * dereference component, so it must be non-null there.
   */
  private void setComponentInfo(VComponent component, boolean changeCombobox, boolean enableComboBox)  {
     _selectedComponent = component;
     _cbBrand.setEnabled(enableComboBox);
     _cbName.setEnabled(enableComboBox);

    // Disables the acoustic buttons first; only the single-component branch turns them back on.
    enableAcousticButtons(false); //disable buttons

    if (_selectionType > Selectie.SINGLE_SELECTION) {         
      _lbDrawing.setText(Lang2.getString("Prop.drawing_multiple"));
      _type.setText(component.getType().toString());
      _name.setText(" - ");
      _cbBrand.setEnabled(true);
      _cbName.setEnabled(true);
      _start.setText("");
      _end.setText("");
      _length.setText("");
      _angle.setText("");
      _pressureDrop.setText("");
      // A trace selection shows the master's flow, bore and speed. The other multi kinds blank
      // them, and ALL_TUBES then restores the bore.
      if (_selectionType == Selectie.TRACE_SELECTION) {
        _flow.setText(component.getFlowToString());
        _bore.setText(component.getBoreAsString(true));
        _speed.setText(component.getSpeedAsString());
      }
      else {
        _flow.setText("");
        _bore.setText("");
        _speed.setText("");
      }
      if (_selectionType == Selectie.ALL_TUBES) {
        _bore.setText(component.getBoreAsString(true));	//Alle buizen dezelfde diameter.
      }
    }
    		
    else if (_selectionType == Selectie.NO_SELECTION) {
       _lbDrawing.setText(Lang2.getString("Prop.drawing"));
       _type.setText("");
       _flow.setText("");
       _cbBrand.setEnabled(false);
       _cbName.setEnabled(false);
       _start.setText("");
       _end.setText("");
       _length.setText("");
       _angle.setText("");
       _name.setText(" - ");
       _bore.setText("");
       _speed.setText("");
       _pressureDrop.setText("");  
    }   
    else {
       // Single selection: every field is filled from the component, and the label includes its
       // direction text.
       _lbDrawing.setText(String.format(Lang2.getString("Prop.drawing_and"), component.getDirectionToString()));
       _type.setText(component.getType().toString());            
       _flow.setText(component.getFlowToString());
  	   _start.setText(component.getStartPoint().toString());
  	   _end.setText(component.getEndPoint().toString());
  	   _length.setText(component.getLengteAsString());	   
  	   _name.setText(component.getBrand()+" - "+component.toString());
  	   _angle.setText(component.getAngleAsString());
  	   _bore.setText(component.getBoreAsString(true));  	
       _speed.setText(component.getSpeedAsString());
       _pressureDrop.setText(component.getPressureDropAsString(2));

      enableAcousticButtons(true);
    }

     // removeAllItems, addItem and setSelectedIndex all fire action events, so the flag is cleared
     // while the lists are rebuilt and set again at the end.
     if (changeCombobox) {
    	 _listenToCombobox = false;
       int selectedIndex = -1;
       _cbBrand.removeAllItems();
       String[] list = null;

       if (component == null) {
    	   // With no component the brand list is taken for the KANAAL type.
    	   list = Program.getDatabase(Datatype.ACTIVE).getBrands(VComponentType.KANAAL);
       }
       else {
    	   list = Program.getDatabase(Datatype.ACTIVE).getBrands(component.getType());
       }
    
	     for (int i = 0; i < list.length; i++) {
	       _cbBrand.addItem(list[i]);
	       // Records the index of the brand equal to the component's brand; if several match, the
	       // last one wins.
	       if ((component != null) && list[i].equals(component.getBrand())) {
	         selectedIndex = i;
	       }         
	     }
	     // ALL_BRAND is appended after the loop at index list.length, so the brand match above
	     // never selects it.
	     _cbBrand.addItem(VComponent.ALL_BRAND); //Extra zodat je in ieder huis dit item kunt selecteren!
	     
	     // An index of -1 clears the selection when no brand matched. The name list is then
	     // emptied rather than filled.
	     _cbBrand.setSelectedIndex(selectedIndex);
	     if (selectedIndex >= 0)
	       refreshComboBoxName(component);
	     else
	       _cbName.removeAllItems();
	     _listenToCombobox = true;
	  }
  }
    
  /**
   * Compares by reference and clears the display only if this exact component is the one shown;
   * the result tells the caller whether that happened.
   */
  public boolean hideComponentInfo(VComponent component) {
    if (component == _selectedComponent) {
      setComponentInfo(null);
      return true;
    }
    return false;
  }
  
  /**
   * Enabled of disable de knoppen voor Acoustische berekeningen.
   * Alleen na een geslaagde berekening kan door op een knop te drukken de dialog opgestart worden.
   * @param enable
   */
  public void enableAcousticButtons(boolean enable) {
    // Until acoustics are done the call has no effect, so the buttons keep their current
    // (initially disabled) state.
    if (Program.getVentilatie().acousticsDone) {
      _btAcousticProduction.setEnabled(enable);
      _btAcousticReduction.setEnabled(enable);
    }
  }
  
  /**
   * Each of these two setters checks the other's current field text, so the calls can come in any
   * order. Example: setAllValves(true) while _flowInOK is still empty keeps calculate off; a later
   * setBuitenrooster(true) sees _valvesOK as OK and enables it.
   */
  public void setAllValves(boolean allValves) {
    if (allValves)
      _valvesOK.setText(Lang2.getString("Prop.OK"));
    else
      _valvesOK.setText(Lang2.getString("Prop.missing"));
    _calculate.setEnabled(allValves && _flowInOK.getText().equals(Lang2.getString("Prop.OK"))); 
  }
  
  public void setBuitenrooster(boolean rooster) {
    if (rooster)
      _flowInOK.setText(Lang2.getString("Prop.OK"));
    else
      _flowInOK.setText(Lang2.getString("Prop.missing1"));
    _calculate.setEnabled(rooster && _valvesOK.getText().equals(Lang2.getString("Prop.OK"))); 
  }
  
  /**
   * Each value is rounded with Math.round before formatting, so a total flow of 123.6 is shown as
   * 124 followed by m³/h. The balance parameter is truncated to int for the message.
   */
  public void setTotalPressureDrop() {
  	_totalFlow.setText(VGM.getString(Math.round(Program.getVentilatie().getTotalFlow(_parent.getFlowType()))) + " m\u00b3/h");
    _maxPressureDrop.setText(VGM.getString(Math.round(Program.getVentilatie().getMaxPressureDrop(_parent.getFlowType()))) + " Pa");
    _minPressureDrop.setText(VGM.getString(Math.round(Program.getVentilatie().getMinPressureDrop(_parent.getFlowType()))) + " Pa");
     
    if (Program.getVentilatie().isBalance(_parent.getFlowType())) {
      _balance.setText(String.format(Lang2.getString("Prop.OK_and"), (int) Program.parameters.getBalance()));
    }
    else {
      _balance.setText(String.format(Lang2.getString("Prop.NOK_and"), (int) Program.parameters.getBalance()));
    }
    if (Program.getVentilatie().isAdjustable(_parent.getFlowType())) {
      _adjustable.setText(Lang2.getString("Prop.OK"));
    }
    else {
      _adjustable.setText(Lang2.getString("Prop.NOK"));
    }
  }
  
  /**
   * Runs only when the checkbox is checked, a calculation already exists for this flow type and
   * the calculate button is enabled.
   */
  public void reCalculateVentilation(VComponent component) {
    if (_recalculate.isSelected() && Program.getVentilatie().isCalculateDone(_parent.getFlowType()) && isCalculateEnabled()) {
    	Program.getVentilatie().reCalculateVentilation(_parent.getFlowType(), component); 
      setTotalPressureDrop();
      setWarningDialog();
      // Moves keyboard focus onto the panel, away from whichever field held it.
      this.requestFocusInWindow(); //Ervoor zorgen dat de focus eruit geslopen wordt!
    }
  }
  
  /**
   * Unlike the overload above, this one ignores the checkbox and always recalculates around no
   * particular component.
   */
  public void reCalculateVentilation() {
	if (Program.getVentilatie().isCalculateDone(_parent.getFlowType()) && isCalculateEnabled()) {
		Program.getVentilatie().reCalculateVentilation(_parent.getFlowType(), null); 
		setTotalPressureDrop();
		setWarningDialog();		
		this.requestFocusInWindow(); //Ervoor zorgen dat de focus eruit geslopen wordt!
	}
  }
  
    
  public boolean isCalculateEnabled() {
  	return _calculate.isEnabled();
  }
  
  /**
   * Shared handler for the calculate, warnings and acoustic buttons, chosen by event source.
   */
  private class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == _calculate) {
        // The first calculation runs at once. A repeat asks for confirmation, and cancelling
        // leaves ask true so nothing runs.
        boolean ask = Program.getVentilatie().isCalculateDone(_parent.getFlowType());
        if (ask) {
          int option = JOptionPane.showConfirmDialog(null, Lang2.getString("Prop.message_loseChanges"), Lang2.getString("Prop.message_doRecalculate"), JOptionPane.OK_CANCEL_OPTION);
          if (option == JOptionPane.OK_OPTION) {
            ask = false;
          }
        }
        
        if (!ask) {
        	Program.getVentilatie().calculateVentilation(_parent.getFlowType());
          setTotalPressureDrop();
          setWarningDialog();
          // After a full calculation the grid selection is cleared and the grid is redrawn.
          _parent.getGridPanel().clearSelecties();
          _parent.drawGridPanel();
        }
      }
      else if (e.getSource() == _showDialog) {
        if (_dialog != null) {
          _dialog.setVisible(true); 
        }
      }
      
      else if (e.getSource() == _btAcousticProduction) {
        // A collector registers its sub-components, and an end component registers itself, as a
        // temporary ACOUSTICS edit on the undo list before the dialog opens. Other types register
        // nothing.
        if (_selectedComponent.getType() == VComponentType.COLLECTOR) {
          _parent.getUndoList().addTemp(Edit.ACOUSTICS, ((ColComponent) _selectedComponent).getCollectorComponents());
        }
        else if (_selectedComponent.getType().isEndComponent()) {
          _parent.getUndoList().addTemp(Edit.ACOUSTICS, _selectedComponent);
        }
        _apDialog = new AcousticProductionDialog(_selectedComponent, _parent);
        _apDialog.setVisible(true);
      }
      else if (e.getSource() == _btAcousticReduction) {
    	  _arDialog = new AcousticsReductionDialog(_selectedComponent);
    	  _arDialog.setVisible(true);
      }
    }
  }
  
  /**
   * Does nothing until the warning dialog has been created.
   */
  public void disableComponentInWarningList(VComponent component) {
		if (_dialog != null) {
			_dialog.setComponentDisabled(component);
		}
	}  
  
  private class ComboBoxListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	// Events raised while the code itself refills the lists are dropped here.
    	if (_listenToCombobox) {
    		if (e.getSource() == _cbBrand) {
 	         if (_cbBrand.getSelectedIndex() != -1) {
 	           // Refreshing the names fires _cbName events, which would otherwise call
 	           // changeSelectedComponent during the refill.
 	           _listenToCombobox = false; //Anders event-loop op combo-box
 	           // Passing null makes refreshComboBoxName take the type from the _type field.
 	           refreshComboBoxName(null);
 	           _listenToCombobox = true;
 	         }
    		}
    		else if  (e.getSource() == _cbName){
    			if (comboboxAction)
    				changeSelectedComponent();
    		}
    	}
    }
  }    
  
  /**
   * Index 0 is the empty placeholder, so choosing it changes nothing.
   */
  private void changeSelectedComponent() {
	 if (_cbName.getSelectedIndex() > 0)
	 {
	   VComponent component = (VComponent) _cbName.getSelectedItem();
	   VComponent selectedComp = null;
	   
	   // Multi-selections are replaced as a group according to the selection kind; a single
	   // selection replaces one component.
	   if (_selectionType > Selectie.SINGLE_SELECTION) {
	     selectedComp = _parent.getGridPanel().changeSelectedComponents(component, _selectionType);
	   }
	   else {
     	 selectedComp = _parent.getGridPanel().changeSelectedComponent(component); //select the new component in the grid
	   }
     // A null result from the grid leaves the display and the calculation untouched.
     if (selectedComp != null) {
       setComponentInfo(selectedComp, false, true);
       
       // By default this recalculates, but only through the checkbox-gated overload.
       if (!recalculateButton) {
      	 reCalculateVentilation(selectedComp);
       }
       _parent.drawGridPanelAndSelectie();
     }
	 }
  }

  /**
   * With no component given, a temporary VComponent built from the _type text is used for the
   * database query. Both callers check for a selected brand first, because getSelectedItem() is
   * dereferenced below.
   */
  private void refreshComboBoxName(VComponent component) { //Als component niet gegeven staat, wordt het type uit het typeveld gebruikt
    VComponent selectedComp = component;
    if (component == null) {
      selectedComp = new VComponent(VComponentType.parseVComponentType(_type.getText()));
    }
    VComponent[] data = Program.getDatabase(Datatype.ACTIVE).getComponentsFromBrand(_cbBrand.getSelectedItem().toString(), selectedComp);
    int selectedIndex = 0;
    _cbName.removeAllItems();
    // The blank first entry shifts every database item by one position, hence i+1 below. When
    // nothing matches, index 0 stays selected.
    _cbName.addItem(new VComponent()); /// never select a component
    for (int i = 0; i < data.length; i++) {
  	 _cbName.addItem(data[i]);  
  	 if (data[i].equalsWithoutPoints(component)) {
  		 selectedIndex = i+1; // i + 1 because of the empty element
  	 }
    }
    // Both callers have cleared _listenToCombobox, so the event fired here is ignored.
    _cbName.setSelectedIndex(selectedIndex);
  }
  
  private void setWarningDialog() {
  	ArrayList<VWarning> list = Program.getVentilatie().getWarningList(_parent.getFlowType());
  	// With warnings, the dialog is created once or updated, shown on top, logged, and the button
  	// is enabled. Without warnings it is hidden and the button is disabled.
  	if (list.size() > 0) {
  		if (_dialog == null) {
  			_dialog = new WarningDialog(getFlowPanel(), list);
  		}
  		else {
  			_dialog.setWarnings(list, true);
  		}
  		
  		_dialog.setVisible(true);
  		_dialog.setAlwaysOnTop(true);
  		
      _showDialog.setText(Lang2.getString("Prop.showComments"));
      _showDialog.setEnabled(true);

      _dialog.logWarnings();
    }
  	else {
  		if (_dialog != null) {
  			_dialog.setVisible(false);
  		}
  		
	    _showDialog.setText(Lang2.getString("Prop.noComments"));
	    _showDialog.setEnabled(false);
  	}
  }
  
  public FlowPanel getFlowPanel() {
  	return _parent;
  }
  
  /**
   * Raising or lowering happens only while the dialog is visible, but the always-on-top flag is
   * set whenever a dialog exists.
   */
  public void showWarningDialog(boolean show) {
  	if (_dialog != null && _dialog.isVisible()) {
  		if (show) {
  			_dialog.toFront();
  		}
  		else {
  			_dialog.toBack();
  		}
  	}
  	
  	if (_dialog != null) {
  		_dialog.setAlwaysOnTop(show);
  	}
  }
  
  /**
   * Returns the current texts of total flow, maximum and minimum pressure drop, balance and
   * adjustability, in that order; they are empty until setTotalPressureDrop has run.
   */
  public String[] getPrintData() {
  	return new String[] {
  			_totalFlow.getText(), _maxPressureDrop.getText(), 
  			_minPressureDrop.getText(), _balance.getText(),
  			_adjustable.getText() };
  }
}
