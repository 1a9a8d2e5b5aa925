/*
 * Shows rooms and their passive components in one Swing table, each room row followed by the
 * components that belong to it. A concrete subclass supplies the column names, type labels,
 * component type and title, and must set _columnNames before calling initializeTable.
 * initializeTable builds the model, editors and renderers. updateTable rebuilds the shared _data
 * array from Program.getVentilatie() and recreates the per-row name editors. addRow and removeRows
 * change the ventilation data and then call updateTable, and selection changes are reported to the
 * parent panel.
 */
package seldeRio;

import alteVan.Datatype;
import alteVan.Lang1;

import basicPackage.VRoom;

import componentPackage.OComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.Program;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import tablePackage.EachRowEditor;
import tablePackage.MyTable;

public abstract class PassiveTable extends MyTable{

	/**
	 * Receives a setSelectedTable call from the selection listener whenever the row or column
	 * selection changes.
	 */
	private PassivePanel			_parent;
	private VTableModel				_model;
	/**
	 * Flat row list where each VRoom is followed by its OComponent rows; the model, editors and
	 * renderer all index it by table row, and updateTable replaces it.
	 */
	protected Object[]				_data;
	protected String[]				_columnNames;
	private EachRowEditor			_eachRowEditor;
	
	
	/**
	 * Added to _data.length in getRowCount; rows at or beyond _data.length are never editable and
	 * take the gray styling in prepareRenderer.
	 */
	private static final int EXTRA_ROWS = 0;
	
	/**
	 * Static, so all instances share them. The P_NO and P_GAP labels make setEachRowEditor skip a
	 * row.
	 */
	public static String P_FIXED, P_VARIABLE, P_GAP, P_PRODUCT, P_NO;

	
	public PassiveTable(PassivePanel parent){
		
		super();

		// Reassigned by every constructor call, each time from the same keys.
		P_FIXED = Lang1.getString("PassiveTable.typeFixed");
		P_VARIABLE = Lang1.getString("PassiveTable.typeVariable");
		P_GAP = Lang1.getString("PassiveTable.typeGap");
		P_PRODUCT = Lang1.getString("PassiveTable.typeProduct");
		P_NO = "-";
		
		_parent = parent;
	
	}

	
	/**
	 * Precondition: _columnNames is set and has at most the nine entries getColumnWidths supplies,
	 * because both the width loop and the model's column count read it.
	 */
	protected void initializeTable(){
		
		// An empty array lets model calls made before the first updateTable report zero rows.
		_data = new Object[0];
		
		_model = new VTableModel();
		setModel(_model);
		
		// instellen kolombreedte
		for (int kol = 0; kol < _columnNames.length; kol++){
			getColumnModel().getColumn(kol).setPreferredWidth(getColumnWidths()[kol]);
		}
		
		// combobox maken voor kolom TYPE
		setRowHeight(20);
		// One combo editor is shared by every row of the type column and offers the subclass's
		// getTypes labels.
		JComboBox cbType = new JComboBox(getTypes());
		((JLabel)cbType.getRenderer()).setHorizontalAlignment(JLabel.RIGHT);
		getColumnModel().getColumn(_colIndex.getTypeComp()).setCellEditor(new DefaultCellEditor(cbType));
	
		// ander table-gedrag
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setCellSelectionEnabled(true);

		// uitlijning bijna alle colommen centreren
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		// Columns 0 and 1 keep the default renderer, and every column from index 2 on is centered.
		for (int i = 2; i < getColumnCount(); i++){
			getColumnModel().getColumn(i).setCellRenderer(renderer);
		}
		
		// kleur grid/raster
		setGridColor(Color.DARK_GRAY);
		
		// select listener toevoegen
		ListSelectionListener listener = new PassiveTableSelectionListener();
		getSelectionModel().addListSelectionListener(listener);
		// Listening on the column selection model as well means moving between cells of the same
		// row also updates the parent.
		getColumnModel().getSelectionModel().addListSelectionListener(listener);

	}

	
	private int[] getColumnWidths() {
		// Preferred widths by column index, read for the first _columnNames.length columns.
		return new int[]{140, 170, 40, 40, 100, 50, 100, 100, 40};
		}

	
	protected abstract String[] getTypes();
	protected abstract VComponentType getComponentType(String type);
	public abstract String getTitle();
	
	
	/**
	 * Groups components under rooms by reference: for rooms [A, B] and components [c1 in B, c2 in
	 * A], _data becomes [A, c2, B, c1]. A component whose room is not in the room list is not
	 * shown. A new EachRowEditor replaces the old one, so every per-row name editor is rebuilt
	 * from the component's current type value.
	 */
	public void updateTable(){
		
		// roomdata ophalen
		VRoom[] rooms = Program.getVentilatie().getRoomOnlyList(this.getComponentType(null));
		ArrayList<OComponent> comps = Program.getVentilatie().getPassiveCompList(this.getComponentType(null));

		ArrayList<Object> list = new ArrayList<Object>();
		
		// ruimtes en componenten in list opslaan
		for (VRoom room : rooms){
			list.add(room);
			for (OComponent comp : comps){
				if (comp.getRoom() == room ) list.add(comp);
			}
		}
	
		// data naar array gieten
		_data = list.toArray(new Object[list.size()]);
		
		// editor toevoegen aan column 'naam'
		_eachRowEditor = new EachRowEditor(this);
		
		for (int row = 0; row < _data.length; row++){
			if (_data[row] instanceof OComponent){
				// The displayed type value is the label that setEachRowEditor compares with P_NO
				// and P_GAP.
				setEachRowEditor(row, getValueAt(row, _colIndex.getTypeComp()).toString());
			}
		}

		// toon editor
		getColumnModel().getColumn(_colIndex.getNameComp()).setCellEditor(_eachRowEditor);
		 
		_model.fireTableDataChanged();
	}


	/**
	 * Fills a per-row combo with database components of the row component's own type. If the
	 * database returns none, setUser(-1) is called on the component instead.
	 */
	private void setEachRowEditor(int row, String typeName) {

		if (_data[row] instanceof OComponent && !typeName.equals(P_NO) && !typeName.equals(P_GAP)) {
			VComponentType type = ((OComponent)_data[row]).getType();
			System.out.println("PassiveTable.setEachRowEditor()=" + type.toString());
			VComponent[] list = getComponentList(type);
			if (list.length > 0){
				_eachRowEditor.setOComponentComboBoxAt(row, list);
			} else {
				((OComponent)_data[row]).setUser(-1);
			}
		}
	}


	/**
	 * Queries the passive database across all brands, using a new OComponent of the given type as
	 * the filter.
	 */
	public VComponent[] getComponentList(VComponentType type) {
		// haalt lijst met componenten op 
		return Program.getDatabase(Datatype.PASSIVE).getPassiveComponentsFromBrand(VComponent.ALL_BRAND, new OComponent(type));
	}



	/**
	 * Each cell is delegated to the row object's getValueAt(col, _colIndex); a row object that is
	 * neither a room nor a component shows an empty string.
	 */
	public class VTableModel extends AbstractTableModel{

		@Override
		public String getColumnName(int col) {
			return _columnNames[col];
		}


		@Override
		public Object getValueAt(int row, int col) {
			
			if (_data[row] instanceof VRoom){
				return ((VRoom)_data[row]).getValueAt(col, _colIndex);
			}
			else if (_data[row] instanceof OComponent){
				return ((OComponent)_data[row]).getValueAt(col, _colIndex);
			}
			
			return "";
		}

		
		@Override
		public void setValueAt(Object value, int row, int col) {

			// Edits on rows past _data, or on room rows, are ignored.
			if(row < _data.length){

				if (_data[row] instanceof OComponent) {

					// zet waarde 'puur passief component'
					int result = ((OComponent)_data[row]).setValueAt(col, value, _colIndex);

					// bij resultaat 2 de editor van deze rij opnieuw instellen
					if (result == 2 && row >= 0 && _data[row] instanceof OComponent) {
						setEachRowEditor(row, value.toString());
						System.out.println("PT.cbType.Action: " + ((OComponent)_data[row]).getPassiveName() + ", " + value.toString());
					}

					// Fired after every component edit so that dependent cells repaint.
					fireTableDataChanged();
				}

			}
			
		}
		
		
		@Override
		public int getColumnCount() {
			return _columnNames.length;
		}


		@Override
		public int getRowCount() {
			return _data.length + EXTRA_ROWS;
		}

		@Override
		public boolean isCellEditable(int row, int col){
			
			// Checked in this order: rows outside _data, then room rows, then the per-type locks
			// in isCellNotEditable.
			if (row >= _data.length)					return false;
			if (_data[row] instanceof VRoom)			return false;
			if (isCellNotEditable(row, col))			return false;
			
			return true;
		}


		@SuppressWarnings("unchecked")
		public Class getColumnClass(int c){
			
			// The type and name columns report JComboBox, and every other column reports String.
			if (c == _colIndex.getTypeComp() || c == _colIndex.getNameComp()) return JComboBox.class;
			else return String.class;
		
		}

	}
	

	/**
	 * Returns the array itself, not a copy.
	 */
	public Object[] getData(){
		return _data;
	}
	
	
	/**
	 * Forwards to the model so that callers holding only the table can refresh every row.
	 */
	@Override
	public void fireTableDataChanged(){
		_model.fireTableDataChanged();
	}
	

	/**
	 * Needs a selected row, because getSelectedRow returns -1 when none is selected and that is
	 * used directly as an index. A component is added only when the selected row is a room.
	 */
	public void addRow() {
		
		int row = this.getSelectedRow();
				
		if (_data[row] instanceof VRoom){
			
			VRoom room = (VRoom)_data[row];
			
			// maak een puur passief component
			VComponentType type = getComponentType(null);
			OComponent comp = new OComponent(type);
			comp.setRoom(room);
			// Receives all current rows, from before the new component is added.
			comp.adjustPassiveName(this._data);

			// Disbalans opening
			if (type.isDO()){
				comp.setType(VComponentType.DO_GAP);
				comp.setName("(" + VComponentType.DO_GAP.getCode() + ")");
			}
			
			// component toevoegen in ventilatie
			Program.getVentilatie().addPassiveComp(comp);
				
			// table update
			this.updateTable();
			// Selects the row directly below the room, in column 0.
			this.changeSelection(row+1, 0, false, false);
			
			// reminder voor opslaan
			Program.SAVE_OK++;
			
		}
	}


	public void removeRows() {

		// Indices are read against the old _data, which updateTable replaces only after the loop.
		// Selected room rows are skipped.
		for (int rowIndex : this.getSelectedRows()){
			if (_data[rowIndex] instanceof OComponent){

				// remove from Ventilatie
				Program.getVentilatie().removePassiveComp((OComponent)_data[rowIndex]);
			}
		}

		updateTable();
		
	}
	

	private class PassiveTableSelectionListener implements ListSelectionListener{
		
		public void valueChanged(ListSelectionEvent e) {
			
			// Sends null and false when nothing is selected; otherwise sends this table and
			// whether the selected row is a component.
			if (getSelectedRow() == -1){
				
				_parent.setSelectedTable(null, false);
				
			} else {
			
				Object o = _data[getSelectedRow()];
				_parent.setSelectedTable(PassiveTable.this, (o instanceof OComponent));
			}
		}
	}


	/**
	 * Locks cells by component type: RTO_VARIABLE locks the advice width, and RTO_FIXED,
	 * DO_PRODUCT and RAO_FIXED lock both the advice and design widths. Room rows yield a null type
	 * and match none of these.
	 */
	private boolean isCellNotEditable(int row, int col) {
		
		if (col == _colIndex.getWidthRTOAdvice() && getCompType(_data[row]) == VComponentType.RTO_VARIABLE) {
			return true;
		}
	
		if (
				(col == _colIndex.getWidthRTOAdvice() || col == _colIndex.getWidthRTODesign()) &&
				   (getCompType(_data[row]) == VComponentType.RTO_FIXED
				|| getCompType(_data[row]) == VComponentType.DO_PRODUCT
				|| getCompType(_data[row]) == VComponentType.RAO_FIXED)) return true;
		
		if (
				(col == _colIndex.getWidthRTOAdvice() || col == _colIndex.getWidthRTODesign()) &&
				getCompType(_data[row]) == VComponentType.RTO_FIXED) return true;
		
		return false;
	}


	/**
	 * Default treats every row's flow as valid; an override returning false turns the flow cells
	 * red.
	 */
	protected boolean isFlowOK(int row){
		return true;
	}
	
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col){
		
		Component c = super.prepareRenderer(renderer, row, col);
		
		// Only reachable when EXTRA_ROWS is above zero.
		if (row == _data.length){
			c.setBackground(Color.GRAY);
		}
		else if (row > _data.length){
			c.setFont(c.getFont().deriveFont(Font.BOLD));
			c.setBackground(new Color(210, 210, 210));
		}
		else {
		// For unselected room rows the color splits at column 2; unselected component cells locked
		// by isCellNotEditable get the system color.
		if (!isRowSelected(row)){
			if (_data[row] instanceof VRoom){
				if (col > 2) c.setBackground(Program.preferences.systemColor);	// kolommen na de ingangskolommen
				else c.setBackground(Program.preferences.pareRowColor);	// ingangskolommen
			}
			// achtergrond als kolom/cel niet veranderd mag worden.
			else if (isCellNotEditable(row, col)){
				c.setBackground(Program.preferences.systemColor);
			}
			else c.setBackground(getBackground());
			
		} else {
			
			c.setBackground(Program.preferences.rowSelectionColor);
		}

		// The cell selection color overrides the row color, but only on component rows.
		if (isCellSelected(row, col) && !(_data[row] instanceof VRoom)){
			c.setBackground(Program.preferences.cellSelectionColor);
		}
		
		// rode tekst als het debiet niet klopt
		if ((col == 2 || col == _colIndex.getFlowComp()) && !isFlowOK(row)){
			c.setForeground(Color.RED);
		} else {
			c.setForeground(Color.BLACK);
		}
		

		}
		
		return c;
	}


	/**
	 * Returns null for anything that is not a VComponent, so room rows never match a type check.
	 */
	private VComponentType getCompType(Object passiveData){
		if (passiveData instanceof VComponent) return ((VComponent)passiveData).getType();
		else return null;
	}
	
}
