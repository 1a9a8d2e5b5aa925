/*
 * Lets the user build or edit a collector for the grid panel's current flow type, assigning rooms
 * to it and choosing the collector, flexible ducts, transitions and valves per room in a table.
 * The constructor either takes the collector under the panel's press selection or makes a new
 * placeholder, builds the north brand/room controls, the centre table and the south
 * collector/apply controls, then preselects the combo boxes from the collector. One listener
 * handles every button and combo box, refilling the component lists when a brand changes. Apply
 * registers the collector with the parent if needed, saves each trace and recalculates; Escape
 * undoes through the flow panel.
 */
package dialogPackage;

import alteVan.Datatype;
import alteVan.Lang1;
import alteVan.Lang2;
import alteVan.Lang3;
import alteVan.Selectie;
import alteVan.VCI;

import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.VRoom;

import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.GridPanel;
import solviZa.Program;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import tablePackage.MyTable;

/**
 * Modal dialog whose state lives in the edited collector and in _roomCount, which the table model
 * reads to size its rows.
 */
public class CollectorDialog extends JDialog {
    private GridPanel _parent;
    private ColComponent _collector;
    /**
     * Collector types from the active database; the first entry is replaced by a "-" placeholder
     * before it fills _cbCollector.
     */
    private VComponent[] _listCol;
    
    private JComboBox _cbColBrand;
    private JComboBox _cbEndBrand;
    private JComboBox _cbCollector;
    private JComboBox _cbFlexible;
    private JComboBox _cbColValve;
    private JComboBox _cbOvergang;
    private JComboBox _cbEndValve;
    
    private JButton _btAddRoom;
    private JButton _btRemoveRoom;
    private JButton _btApply;
    private JButton _btEscape;
    
    private JLabel _labelCollector;
    private JLabel _labelPressuredrop;
    private MyTable _tableCollector;
    private AbstractTableModel _modelCollector;
    
    /**
     * Mirrors the number of collector traces; the table shows one row per trace plus a totals row.
     */
    private int _roomCount;
    private ActionListener _listener;
    private ItemListener _itemListener;
    /**
     * Filled by the CollectorTable constructor, one header per table column.
     */
    private String[] _columnNames;
    
    /**
     * Valve type for the current flow type, used for the end-valve brand list and end-valve
     * choices.
     */
    private VComponentType _valveType;
    
    /**
     * The listener and valve type must exist before initializeDialog, which registers the listener
     * and lists end brands by _valveType; selectCollector runs last because it needs the filled
     * combo boxes.
     */
    public CollectorDialog(GridPanel parent) {
        super(Program.getFrame(), Lang3.getString("Collector.dialog"), true);
        _parent = parent;
        _listener = new CollectorDialogListener();
        _valveType = VComponentType.getValveType(getFlowType());
        
        Selectie selectie = _parent.getPressSelectie();
        // Only an existing ColComponent under the press selection is edited; anything else starts
        // a new collector named "-" with _roomCount left at 0.
        if (selectie == null || selectie.getComponent() == null || !(selectie.getComponent() instanceof ColComponent)) {
            _collector = new ColComponent(getFlowType());
            _collector.setName("-");
        } else {
            _collector = (ColComponent) selectie.getComponent();
            _roomCount = _collector.getCollectorTraces().size();
        }
        _collector.setFlowType(getFlowType());
        _collector.setTraceType(4);
        
        initializeDialog();
        selectCollector();
    }
    
    /**
     * Components are built in an order the table needs: _cbEndBrand and _btRemoveRoom exist before
     * CollectorTable, whose constructor fills lists from the selected end brand and toggles the
     * remove button.
     */
    private void initializeDialog() {
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new GridBagLayout());
        GridBagConstraints constr = new GridBagConstraints();
        constr.weightx = 0.2;
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.anchor = GridBagConstraints.NORTHWEST;
        constr.insets = new Insets(5, 5, 5, 5);
        
        northPanel.add(new JLabel(Lang3.getString("Collector.brandCol")), constr);
        constr.gridy = 1;
        northPanel.add(new JLabel(Lang3.getString("Collector.brandEnd")), constr);
        
        _cbColBrand = new JComboBox(Program.getDatabase(Datatype.ACTIVE).getBrands(VComponentType.COLLECTOR));
        // The ALL_BRAND entry is appended after the database brands, so it is the last item.
        _cbColBrand.addItem(VComponent.ALL_BRAND);
        _cbColBrand.addActionListener(_listener);
        constr.gridx = 1;
        constr.gridy = 0;
        northPanel.add(_cbColBrand, constr);
        
        _cbEndBrand = new JComboBox(Program.getDatabase(Datatype.ACTIVE).getBrands(_valveType));
        _cbEndBrand.addItem(VComponent.ALL_BRAND);
        _cbEndBrand.addActionListener(_listener);
        constr.gridy = 1;
        northPanel.add(_cbEndBrand, constr);
        
        _btAddRoom = new JButton(Lang3.getString("Collector.roomAdd"));
        _btAddRoom.addActionListener(_listener);
        constr.gridx = 0;
        constr.gridy = 2;
        northPanel.add(_btAddRoom, constr);
        
        _btRemoveRoom = new JButton(Lang3.getString("Collector.roomDelete"));
        _btRemoveRoom.addActionListener(_listener);
        // Stays disabled until the table selection listener sees a trace row selected.
        _btRemoveRoom.setEnabled(false);
        constr.gridx = 1;
        northPanel.add(_btRemoveRoom, constr);
        
        constr.gridx = 2;
        // The 600-pixel rigid area widens the third grid column so the labels and controls keep
        // their width.
        northPanel.add(Box.createRigidArea(new Dimension(600, 10)), constr);
        
        add(northPanel, BorderLayout.NORTH);
        
        
        _tableCollector = new CollectorTable();
        JScrollPane pane = new JScrollPane(_tableCollector);
        add(pane, BorderLayout.CENTER);
        
        
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new GridBagLayout());
        
        _labelPressuredrop = new JLabel(Lang3.getString("Collector.show_pressureDrop"));
        constr.weightx = 0.2;
        constr.gridx = 0;
        constr.gridy = 0;
        constr.gridwidth = 4;
        southPanel.add(_labelPressuredrop, constr);
        
        _listCol = Program.getDatabase(Datatype.ACTIVE).getData(VComponentType.COLLECTOR);
        ColComponent col = new ColComponent(getFlowType());
        col.setName("-");
        // Index 0 now holds a "-" collector of this flow type, giving a no-choice entry at the top
        // of the box.
        _listCol[0] = col;
        _cbCollector = new JComboBox(_listCol);
        _cbCollector.addActionListener(_listener);
        constr.gridy = 2;
        constr.gridx = 0;
        constr.gridwidth = 1;
        southPanel.add(_cbCollector, constr);
        
        _labelCollector = new JLabel(Lang3.getString("Collector.dialog"));
        constr.gridx = 3;
        southPanel.add(_labelCollector, constr);
        
        
        
        _btApply = new JButton(Lang1.getString("apply"));
        _btApply.addActionListener(_listener);
        constr.gridx = 0;
        constr.gridy = 3;
        southPanel.add(_btApply, constr);
        
        _btEscape = new JButton(Lang1.getString("escape"));
        _btEscape.addActionListener(_listener);
        constr.gridx = 2;
        southPanel.add(_btEscape, constr);
        
        constr.gridx = 2;
        southPanel.add(Box.createRigidArea(new Dimension(600, 10)), constr);
        
        add(southPanel, BorderLayout.SOUTH);
        
        
        // Add Room is only enabled when rooms are still available for this collector.
        enableButtons();
        setPreferredSize(new Dimension(1100, 400));
        setLocation(100, 200);
        
        //--- om dialoog met ESCAPE te kunnen sluiten ---
        getRootPane().registerKeyboardAction(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Routing ESC through the escape button runs the same undo-and-hide logic as
                    // clicking it.
                    _btEscape.doClick();
                }
            },
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW
        );
        //-----------------------------------------------
        
        
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // Closing through the window frame only hides the dialog, without the undo that the escape
        // button does.
        pack();
    }
    
    /**
     * Clears the box, adds a "-" entry (an EComponent for the three valve types, a VComponent
     * otherwise), then appends each non-title component of the type whose brand equals the
     * selected end brand.
     */
    private void setComponentList(JComboBox box, VComponentType type, int bore) {
        VComponent[] temp = Program.getDatabase(Datatype.ACTIVE).getData(type);
        box.removeAllItems();
        if (type == VComponentType.VENTIEL_TOEVOER 
                || type == VComponentType.VENTIEL_AFVOER 
                || type == VComponentType.VENTIEL_COLLECTOR) {
            box.addItem(new EComponent(type, "-"));
        } else {
            box.addItem(new VComponent(type, "-"));
        }
        for (VComponent comp : temp) {
            if (!comp.isTitle() 
                    && comp.getBrand().equals(_cbEndBrand.getSelectedItem().toString())) {
                box.addItem(comp);
            }
        }
    }
    
    /**
     * Refills a box when a brand changes; end components come from the end brand with _valveType,
     * flexible ducts and transitions from the collector brand, and any other type leaves the box
     * empty.
     */
    private void setComponentList(JComboBox box, VComponentType type) {
        box.removeAllItems();
        if (type.isEndComponent()) {
            for (VComponent comp : Program.getDatabase(Datatype.ACTIVE).getComponentsFromBrand(_cbEndBrand.getSelectedItem().toString(), new EComponent(_valveType))) {
                box.addItem(comp);
            }
            
        } else if (type == VComponentType.SEMIFLEX_KANAAL 
                || type == VComponentType.OVERGANG) {
            for (VComponent comp : Program.getDatabase(Datatype.ACTIVE).getComponentsFromBrand(_cbColBrand.getSelectedItem().toString(), new VComponent(type))) {
                box.addItem(comp);
            }
            
        } else if (type == VComponentType.COLLECTOR) {
            // The listener is detached while the collector box is rebuilt so the selection changes
            // during removeAllItems and addItem do not call setProperties on the collector.
            _cbCollector.removeActionListener(_listener);
            _cbCollector.removeAllItems();
            
            for (VComponent col : Program.getDatabase(Datatype.ACTIVE).getComponentsFromBrand(_cbColBrand.getSelectedItem().toString(), _collector)) {
                _cbCollector.addItem(col);
            }
            _cbCollector.addActionListener(_listener);
        }
    }
    
    /**
     * Each setSelectedIndex fires the combo's action listener, so picking the collector brand
     * first refills the collector list before its name is searched for.
     */
    private void selectCollector() {
        // No break here, so with duplicate brand names the last match stays selected.
        for (int i = 0; i < _cbColBrand.getItemCount(); i++) {
            if (_cbColBrand.getItemAt(i).toString().equals(_collector.getBrand())) {
                _cbColBrand.setSelectedIndex(i);
            }
        }
        
        String brand = null;
        // Reduces the end-valve brands of all traces to one name: A, A gives A; A, B, B gives
        // ALL_BRAND. With no traces brand stays null and no end brand is selected.
        for (CollectorTrace trace : _collector.getCollectorTraces()) {
            if (brand == null) {
                brand = trace.getEndValve().getBrand();
            } else {
                if (!brand.equals(brand = trace.getEndValve().getBrand())) {
                    brand = VComponent.ALL_BRAND;
                }
            }
        }
        
        for (int i = 0; i < _cbEndBrand.getItemCount(); i++) {
            if (_cbEndBrand.getItemAt(i).toString().equals(brand)) {
                _cbEndBrand.setSelectedIndex(i);
            }
        }
        
        // Selects the first collector whose name matches; a new collector named "-" matches the
        // placeholder.
        for (int i = 0; i < _cbCollector.getItemCount(); i++) {
            if (_cbCollector.getItemAt(i).toString().equals(_collector.getName())) {
                _cbCollector.setSelectedIndex(i);
                break;
            }
        }
    }
    
    //-------------------- interne klasse ---------------------------------
    //------------------ listeners ----------------------
    private class CollectorDialogListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == _btAddRoom) {
                // Afterwards the add button is re-evaluated, since fewer rooms may be left to add.
                new EndComponentDialog(CollectorDialog.this).setVisible(true);
                enableButtons();
                
            } else if (e.getSource() == _btRemoveRoom) {
                // Editing is cancelled first so a pending editor value is not written into a row
                // that is being removed.
                if (_tableCollector.getCellEditor() != null) {
                    _tableCollector.getCellEditor().cancelCellEditing();
                }
                // Removes the trace at the selected row; the remove button is only enabled while a
                // trace row is selected.
                _collector.removeCollectorTrace(_collector.getCollectorTraces().get(_tableCollector.getSelectedRow()));
                _modelCollector.fireTableDataChanged();
                _roomCount--;
                _btRemoveRoom.setEnabled(false);
                _btAddRoom.setEnabled(true);
                
            } else if (e.getSource() == _cbCollector) {
                // Index -1 occurs while the box is empty, so nothing is copied then.
                if (_cbCollector.getSelectedIndex() != -1) {
                    _collector.setProperties((VComponent) _cbCollector.getSelectedItem(), true, true);
                    showPressureDrop(-1);
                }
                
            } else if (e.getSource() == _btApply) {
                // A collector that is not yet in the flow type's component list is added to the
                // parent before its traces are saved.
                if (!Program.getVentilatie().getComponentList(getFlowType()).contains(_collector)) {
                    _parent.addEndComponent(_collector);
                }
                int y = _collector.getCollectorTraces().size() - 1;
                int x = 0;
                for (CollectorTrace trace : _collector.getCollectorTraces()) {
                    trace.saveTrace(_collector.end);
                }
                
                // Recalculates before hiding so the redraw shows the new values.
                _parent.reCalculateVentilation(_collector);
                setVisible(false);
                _parent.draw(true);
                
            } else if (e.getSource() == _cbColBrand) {
                // A collector brand change refreshes the collector, flexible and transition lists;
                // the collector valve list is not rebuilt here.
                setComponentList(_cbCollector, VComponentType.COLLECTOR);
                setComponentList(_cbFlexible, VComponentType.SEMIFLEX_KANAAL);
                setComponentList(_cbOvergang, VComponentType.OVERGANG);
            } else if (e.getSource() == _cbEndBrand) {
                setComponentList(_cbEndValve, _valveType);
                
            } else if (e.getSource() == _btEscape) {
                // Escape rolls back through the flow panel's undo, which only holds an entry for
                // an existing collector (made when it was opened); a new one has nothing to undo.
                if (_parent.getPressSelectie() != null && _parent.getPressSelectie().getComponent() == _collector)
                    _parent.getFlowPanel().undo();
                setVisible(false);
            }
        }
    }
    
    /**
     * Passing -1 means use the table's selected row; with no selection the label returns to its
     * default text.
     */
    private void showPressureDrop(int row) {
        if (row == -1) {
            row = _tableCollector.getSelectedRow();
        }
        
        if (row != -1) {
            CollectorTrace trace = _collector.getCollectorTraces().get(row);
            _labelPressuredrop.setText(trace.getDescriptionPressureDrop(_collector));
        } else {
            _labelPressuredrop.setText(Lang3.getString("Collector.show_pressureDrop"));
        }
    }
    
    private void enableButtons() {
        // Counts rooms still available for this collector; zero disables Add Room.
        boolean enable = EndComponentDialog.getRoomListForCollector(_collector, getFlowType()).size() == 0;
        
        _btAddRoom.setEnabled(
                !enable
        );
    }
    
    public ColComponent getCollector() {
        return _collector;
    }
    
    /**
     * Called with a room to assign: appends its trace, adds the room's design flow to the
     * collector and shows the resulting bore, for example a bore of 125 shows the bore text
     * followed by "125mm".
     */
    public void addRoom(VRoom room) {
        _collector.addCollectorTrace(room, _parent.getFlowType());
        _roomCount++;
        // The row count comes from _roomCount, so it is raised before the table is told to reload.
        _modelCollector.fireTableDataChanged();
        
        _collector.addFlow(room.getDesign(getFlowType()));
        int bore = Program.parameters.getBore(_collector, getFlowType(), true);
        _labelCollector.setText(Lang3.getString("Collector.bore") + bore + "mm");
    }
    public FlowType getFlowType() {
        return _parent.getFlowType();
    }
    
    //---------------- interne klasse ----------------
    //----------------------da table-------------------
    private class CollectorTable extends MyTable {
        //----------------------constructor-------------------------------
        public CollectorTable() {
            // The last column heading depends on the flow direction: valveOut for FlowType.OUT,
            // valveIn otherwise.
            String valve = "valveIn";
            if (getFlowType() == FlowType.OUT) {
                valve = "valveOut";
            }
            String[] list = {"nameRoom", "flow", "valveCol", "flexible", "count", "speed", "length", "transition", valve};
            _colIndex = new VCI(list, -7);
            
            _columnNames = new String[list.length];
            for (int i = 0; i < list.length; i++) {
                // The room-name column is labelled from Lang1; the three component columns and
                // every column after transition use CompType keys.
                if (i == _colIndex.getNameRoom()) {
                    _columnNames[0] = Lang1.getString("RoomTable.nameRoom");
                    
                } else if (i == _colIndex.getValveCol() || i == _colIndex.getFlexible() || i == _colIndex.getTransition()) {
                	_columnNames[i] = Lang2.getString("CompType." + list[i]);
                	
                } else if (i < _colIndex.getTransition()) {		// de spoed (speed) en lengte (length) staat hiertussen
                	_columnNames[i] = Lang2.getString("DataTable." + list[i]);

                } else {
                	_columnNames[i] = Lang2.getString("CompType." + list[i]);
                }
            }
            
            _modelCollector = new CollectorModel();
            setModel(_modelCollector);
            
            // One width per column in list order; the array length must match the nine column
            // names.
            int[] kolombreedte = {140, 40, 140, 140, 40, 60, 50, 240, 240};
            // One centring renderer is shared by all columns; prepareRenderer sets its background
            // on every call.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            for (int i = 0; i < _columnNames.length; i++) {
                getColumnModel().getColumn(i).setPreferredWidth(kolombreedte[i]);
                getColumnModel().getColumn(i).setCellRenderer(renderer);
            }
            // Each component column edits through its own combo box, which setComponentList fills.
            _cbColValve = new JComboBox<>();
            getColumnModel().getColumn(_colIndex.getValveCol()).setCellEditor(new DefaultCellEditor(_cbColValve));
            _cbFlexible = new JComboBox<>();
            getColumnModel().getColumn(_colIndex.getFlexible()).setCellEditor(new DefaultCellEditor(_cbFlexible));
            _cbOvergang = new JComboBox<>();
            getColumnModel().getColumn(_colIndex.getTransition()).setCellEditor(new DefaultCellEditor(_cbOvergang));
            _cbEndValve = new JComboBox<>();
            getColumnModel().getColumn(_colIndex.getValveEnd()).setCellEditor(new DefaultCellEditor(_cbEndValve));
            
            // Initial lists come from the selected end brand, so _cbEndBrand must already exist.
            int bore = _collector.getBoreOut();
            setComponentList(_cbFlexible, VComponentType.SEMIFLEX_KANAAL, bore);
            setComponentList(_cbColValve, VComponentType.VENTIEL_COLLECTOR, bore);
            setComponentList(_cbOvergang, VComponentType.OVERGANG, bore);
            
            setComponentList(_cbEndValve, _valveType, -1);
            
            getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent event) {
                        int row = getSelectedRow();
                        // The last row is the totals row, so it never enables removal or shows a
                        // pressure drop.
                        if (row != -1 && row < getRowCount() - 1) {
                            _btRemoveRoom.setEnabled(true);
                            CollectorTrace trace = _collector.getCollectorTraces().get(row);
                            _labelPressuredrop.setText(trace.getDescriptionPressureDrop(_collector));
                        } else {
                            _btRemoveRoom.setEnabled(false);
                        }
                    }
                }
            );
        }
        //------------------- model class --------------------------------------
        private class CollectorModel extends AbstractTableModel {
            public int getColumnCount() {
                return _columnNames.length;
            }
            /**
             * One extra row beyond the traces holds the total flexible count.
             */
            public int getRowCount() {
                if (_collector == null) {
                    return 1;
                }
                return _roomCount + 1;
            }
            public String getColumnName(int col) {
                return _columnNames[col];
            }
            /**
             * Trace rows delegate to the trace with the column index map; the totals row shows
             * only a label in column 0 and the collector's total flex count in the count column.
             */
            public Object getValueAt(int row, int col) {
                if (row < _roomCount) {
                    CollectorTrace trace = _collector.getCollectorTraces().get(row);
                    return trace.getValueAt(col, _colIndex);
                } else {
                    if (col == 0) {
                        return Lang3.getString("Collector.flexTotal");
                    } else if (col == _colIndex.getCount()) {
                        return _collector.getTotalFlexCount();
                    } else {
                        return "";
                    }
                }
            }
            /**
             * Writes through the trace, reloads the table and refreshes the pressure drop for the
             * edited row.
             */
            public void setValueAt(Object value, int row, int col) {
                CollectorTrace trace = _collector.getCollectorTraces().get(row);
                trace.setValueAt(value, col, _colIndex, getFlowType());
                _modelCollector.fireTableDataChanged();
                showPressureDrop(row);
            }
            /**
             * Only trace rows, outside the room-name column, can be edited.
             */
            public boolean isCellEditable(int row, int col) {
                if (row == _roomCount ) {       // laatste rij
                    return false;

                } else if (col == 0) {
                    return false;

                } else {
                    return true;
                }
            }
            public Class getColumnClass(int col) {
                // Columns 1 and 3 report JComboBox as their class; every other column reports
                // String.
                if (col == 1 || col == 3) {
                    return JComboBox.class;
                } else {
                    return String.class;
                }
            }
        }     // einde model class
        
        //------------------- renderer method -------------------------------
        public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
            // Because the renderer is shared, each branch sets a background explicitly so colours
            // do not carry over from the previous cell.
            Component c = super.prepareRenderer(renderer, row, col);
            if (row == _roomCount) {     // laatste rij = totale aantal flexibels
                c.setFont(c.getFont().deriveFont(Font.BOLD));
                c.setBackground(new Color(210, 210, 210));
            } else {
                // Unselected even rows get the alternating row colour, selected rows the selection
                // colour and a selected cell overrides both.
                if (row % 2 == 0 && !isRowSelected(row)) {
                    c.setBackground(Program.preferences.pareRowColor);
                } else if (isRowSelected(row)) {
                    c.setBackground(Program.preferences.rowSelectionColor);
                } else {
                    c.setBackground(getBackground());
                }
                if (isCellSelected(row, col)) {
                    c.setBackground(Program.preferences.cellSelectionColor);
                }
            }
            return c;
        } 
    }   // einde da table
    
    /**
     * Combo-box cell editor that moves focus on from the box as soon as its item state changes.
     */
    private class MyCellEditor extends DefaultCellEditor implements ItemListener {
        private JComboBox box;
        
        public MyCellEditor(JComboBox comboBox) {
            super(comboBox);
            
            box = comboBox;
            comboBox.addItemListener(this);
            
        }
        public void itemStateChanged(ItemEvent e) {
            System.out.println("CollectorDialog.itemStateChanged()");
            box.transferFocus();
        } 
    }
}
