/*
 * Shows the order list of a ventilation design as a sortable table. updateTable gathers the
 * flow-in, flow-out, passive and user component lists from Program.getVentilatie() and merges
 * equal components into one row with a running count and length. It stores the result in _data,
 * which the inner ComponentTableModel reads. The row sorter adds two view rows after the data: a
 * gray separator and a bold totals row filled by getTotal. A lookup dialog adds picked components
 * as extra rows through addUserItem, and removeUserItem drops selected rows and flags their source
 * components so later rebuilds skip them.
 */
package solviZa;

import alteVan.Datatype;
import alteVan.Lang2;
import alteVan.VCI;
import alteVan.VGM;

import componentPackage.ColComponent;
import componentPackage.OComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import dialogPackage.LookupDialog;
import dialogPackage.LookupModel;

import brilaNo.DataFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import tablePackage.MyTable;

public class OrderListTable extends MyTable {

	private OrderListPanel	_parent;
	/**
	 * Rows of the model in model order. updateTable, addUserItem and removeUserItem each replace
	 * the whole array and then fire fireTableDataChanged.
	 */
	private VComponent[]	_data;
	private String[]		_columnNames;
	private int[]			_columnWidth;
	private ComponentTableModel _model;
	private LookupDialog	_lookupDialog;

	public OrderListTable(OrderListPanel panel) {
		_parent = panel;
		final String[] list = {"order","typeNL","brand","nameNL","nameFR",
				"idNL","idFR","article","total","length","unitPrice",
				"amount","condition","amountNetto"};
		_colIndex = new VCI(list, -4);
		_columnNames = new String[list.length];
		// The loop starts at 1, so column 0 (order) gets no translated header.
		for (int i = 1; i < list.length; i++) {
			_columnNames[i] = Lang2.getString("DataTable."+list[i]);
		}
		// _columnNames must already be filled, since getColumnCount reads its length. The model
		// must be set before the column model is read below.
		_model = new ComponentTableModel();
		setModel(_model);

		// One preferred width per column; the fourteen entries match the fourteen keys in list.
		_columnWidth = new int[]{ 10,120,120,120,120,80,80,60,40,40,60,40,40,60};
		for (int i = 0; i < _columnNames.length; i++) {
			getColumnModel().getColumn(i).setPreferredWidth(_columnWidth[i]);
		}

		// Center all columns except the first
		final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i = 1; i < getColumnCount(); i++) {
			TableColumn tc = getColumnModel().getColumn(i);
			tc.setCellRenderer(renderer);
		}

		// The header subclass keeps the computed width but fixes the height at 32 pixels.
		final JTableHeader th = new JTableHeader(getColumnModel()) {
			@Override
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				d.height = 32;
				return d;
			}
		};
		setTableHeader(th);

		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setCellSelectionEnabled(true);
		// Fills _data before the sorter is created, because the model's getRowCount reads
		// _data.length and cannot work on a null array.
		updateTable(false);

		// Two extra view rows: an empty separator row and the totals row
		@SuppressWarnings("unchecked")
		TableRowSorter<ComponentTableModel> sorter = new TableRowSorter<ComponentTableModel>(_model){
			
			@Override
			public int convertRowIndexToModel(int row) {
				// Rows past the sorted data are returned unchanged. For example, with 5 data rows
				// the view has 7 rows; view row 6 (totals) maps to model row 6, which getValueAt
				// answers with getTotal.
				int max = super.getViewRowCount();
				if (row >= max) return row;
				return super.convertRowIndexToModel(row);
			}

			@Override
			public int convertRowIndexToView(int row) {
				int max = super.getModelRowCount();
				// Indices from the model row count on (separator and totals row) are passed
				// through unchanged, so the base sorter never sees them.
				if (row >= max) return row;
				return super.convertRowIndexToView(row);
			}

			@Override
			public int getViewRowCount() {
				// The base count comes from the model's getRowCount, so the view has _data.length
				// + 2 rows.
				return super.getViewRowCount()+2;
			}
			
			
			
		};
		setRowSorter(sorter);
		// Columns from total to amount hold formatted numbers, so they get a numeric comparator
		// instead of string ordering.
		for (int i = _colIndex.getTotal(); i <= _colIndex.getAmount(); i++) {
			sorter.setComparator(i, new ColumnSorter(i));
		}

		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
            public void valueChanged(ListSelectionEvent i) {
				// The remove button ends up enabled exactly when at least one row is selected.
				_parent.setButtonRemoveEnabled(false);
				if (getSelectedRows().length > 0) _parent.setButtonRemoveEnabled(true);
            }
		});
		
		setLookupDialog();
	}

	private void setLookupDialog() {
		_lookupDialog = new LookupDialog(Lang2.getString("OrderList.titleLookup"), new Point(800,150), false);
		_lookupDialog.addModel(new LookupModel() {
			@Override
			public void selectMultipleItemsInList(Object[] selectedValues) {
			}

			@Override
			public void selectOneItemInList(Object selectedValue) {
				// Picking one entry in the dialog adds a clone of it as an extra row.
				addUserItem((VComponent)selectedValue);
			}

			@Override
			public Vector<Object> getListItems(String filter, boolean anywhere) {
				System.out.println("OrderListTable.new LookupModel().getListItems()");
				final Vector<Object> lijst = new Vector<Object>();
				// Searches the active database first and then the passive one, each time for the
				// type chosen in the second combo box.
				Datatype dt = Datatype.ACTIVE;
				VComponent[] vcl;
				for (int i = 0; i < 2; i++) {
					vcl = Program.getDatabase(dt).getData((VComponentType)_lookupDialog.getComboBox2Item());
					for (VComponent comp : vcl) {
						String naam = comp.getName();
						String brand = (String)_lookupDialog.getComboBox1Item();
						// Titles are skipped and the brand "-" matches any brand. The length check
						// keeps the substring call below within the name's range.
						if (!comp.isTitle() && naam.length() >= filter.length() && (brand.equals("-") || comp.getBrand().equals(brand))) {
							// With anywhere, the filter may occur anywhere in the name, ignoring
							// case; otherwise it must be a prefix. For example, filter "ab"
							// matches "Cabin" only when anywhere is true.
							if (anywhere && naam.toLowerCase().contains(filter.toLowerCase())) {
								lijst.addElement(comp);
							} else if (naam.substring(0, filter.length()).equalsIgnoreCase(filter)) {
								lijst.addElement(comp);
							}
						}
					}
					dt = Datatype.PASSIVE;
				}
				return lijst;
			}

			@Override
			public Object[] getItemsCombobox1() {
				final ArrayList<DataFile> dataFiles = Program.getDatabase(Datatype.ACTIVE).getBrandList(null);
				Object[] brands = new Object[dataFiles.size()+1];
				// The "-" entry comes first and stands for all brands in getListItems.
				brands[0] = "-";
				for (int i = 1; i < brands.length; i++) {
					brands[i] = dataFiles.get(i-1).getBrand();
				}
				return brands;
			}

			@Override
			public Object[] getItemsCombobox2() {
				Object[] actList = Program.getDatabase(Datatype.ACTIVE).getComponentTypen(true);
				Object[] passList = Program.getDatabase(Datatype.PASSIVE).getComponentTypen(false);
				// Active types come first, followed by passive ones, in one array.
				Object[] list = new Object[actList.length + passList.length];
				for (int i = 0; i < actList.length; i++) list[i] = actList[i];
				for (int i = 0; i < passList.length; i++) list[i+actList.length] = passList[i];
				return list;
			}
		});
	}

	public void showLookupDialog() {
		_lookupDialog.updateFields();
		_lookupDialog.setVisible(true);
	}
		
	private class ComponentTableModel extends AbstractTableModel {

        public ComponentTableModel() {
        }

        @Override
		public String getColumnName(int col) {
            return _columnNames[col];
        }

        @Override
		public int getColumnCount() { return _columnNames.length; }

        /**
         * Counts only the data rows; the separator and totals rows exist only in the view, through
         * the sorter.
         */
        @Override
		public int getRowCount() { return _data.length; }

        @Override
		public Object getValueAt(int row, int col) {
        	// Row _data.length is the separator and yields ""; row _data.length + 1 is the totals
        	// row.
        	if (row < _data.length) {
        		return _data[row].getValueAt(col, _colIndex);
        	} else if(row == _data.length+1) {
        		return getTotal(col);
        	}
        	return "";
        }

        @Override
		public void setValueAt(Object value, int row, int col) {
        	if (row < _data.length) {
        		// A positive result from the component's setValueAt refreshes the whole table, not
        		// only the edited row. The edited row is updated in every case.
        		if (_data[row].setValueAt(col, value,_colIndex) > 0) {
        			fireTableDataChanged();
        		}
    			fireTableRowsUpdated(row, row);
        	}
        }

        @Override
		public boolean isCellEditable(int row, int col) {
        	// Rows at or past _data.length (the separator and totals rows) are never editable.
        	if (row < _data.length) {
        		// User-defined rows are editable except in the order, typeNL, amount and
        		// amountNetto columns. Rows added to the order list are also editable in every
        		// column after article.
        		if (_data[row].getType() == VComponentType.USER_DEFINED &&
        				col != _colIndex.getOrder() &&
        				col != _colIndex.getTypeNL() &&
        				col != _colIndex.getAmount() &&
        				col != _colIndex.getAmountNetto()) return true;
        		if (_data[row].isDataExtraToOrderList() && col > _colIndex.getArticle())return true;
        	}
        	return false;
        }

        @Override
		public Class<?> getColumnClass(int column) {
        	// The order column sorts as Integer and the columns up to idFR as String. The rest
        	// fall back to Object and use ColumnSorter where one is set.
        	if (column == _colIndex.getOrder()) return Integer.class;
        	if (column <= _colIndex.getIdFR()) return String.class;
            return Object.class;
        }
    }
	
	/**
	 * Builds one cell of the totals row: a label under typeNL, sums under the total, length,
	 * amount and amountNetto columns, and "" elsewhere. OComponent rows are left out of the length
	 * sum.
	 */
	private String getTotal(int column) {
		float total = 0;
		if (column == _colIndex.getTypeNL()) {
    		return Lang2.getString("DataTable.total_row");
    	} else if (column == _colIndex.getTotal()) {
    		for (VComponent comp : _data) {
    			total += comp.getTotal();
    		}
    		// Counts are shown with 0 decimals, lengths with 3 and amounts with 2.
    		return VGM.getString(total, 0);
    	} else if (column == _colIndex.getLength()) {
    		for (VComponent comp : _data) {
    			if (!(comp instanceof OComponent)) total += comp.getTotalLength();
    		}
    		return VGM.getString(total, 3);
    	} else if (column == _colIndex.getAmount()) {
    		for (VComponent comp : _data) {
    			total += comp.getAmount();
    		}
    		return VGM.getString(total, 2);
    	} else if (column == _colIndex.getAmountNetto()) {
    		for (VComponent comp : _data) {
    			total += comp.getAmountNetto();
    		}
    		return VGM.getString(total, 2);
    	}
    	return "";
    }

	/**
	 * Rebuilds _data from the ventilation's component lists. When all is true, each source
	 * component's removed flag is cleared first, so removed rows come back. Rows are then numbered
	 * 1..n in list order.
	 */
	public void updateTable(boolean all) {
		final ArrayList<VComponent> orderlist = new ArrayList<VComponent>();
		addToList(orderlist, Program.getVentilatie().getFlowInComponentList(),all);
		addToList(orderlist, Program.getVentilatie().getFlowOutComponentList(),all);
		addPassiveToList(orderlist,Program.getVentilatie().getPassiveCompList(),all);
		// User components are added as they are, without merging or cloning.
		orderlist.addAll(Program.getVentilatie().getUserCompList());
		 _data = new VComponent[orderlist.size()];
		_data = orderlist.toArray(_data);
		for (int i = 0; i < _data.length; i++) _data[i].order = i+1;
        _model.fireTableDataChanged();
	}

	/**
	 * Skips DO_GAP components and flagged components. Only types with isPassiveComponentFixed are
	 * merged, by raising the count of an equal row; any other component gets its own clone.
	 */
	private void addPassiveToList(ArrayList<VComponent> orderList, ArrayList<OComponent> passiveCompList, boolean all) {
		for (OComponent comp : passiveCompList) {
			if (all) comp.setUserDataRemovedFromOrderList(false);
			if (comp.getType() != VComponentType.DO_GAP && !comp.isDataRemovedFromOrderList()){
				boolean found = false;
				if (comp.getType().isPassiveComponentFixed()) {
					for (VComponent oldComp: orderList) {
						if (oldComp.equals(comp)) {
							oldComp.addTotal();
							found = true;
							break;
						}
					}
				}
				if (!found) {
					OComponent newComp = comp.clone();
					newComp.addTotal();
					orderList.add(newComp);
				}
			}
		}	
	}

	/**
	 * Merges each component into the first row for which equalsWithoutPoints holds, raising that
	 * row's count and, for tubes, adding the length. Otherwise it appends a clone whose count is
	 * raised once. VENTILATOR components and flagged components are skipped.
	 */
	private void addToList(ArrayList<VComponent> orderList, ArrayList<VComponent> compList, boolean all) {
		for (VComponent comp : compList) {
			if (all) comp.setUserDataRemovedFromOrderList(false);
			if (comp.getType() != VComponentType.VENTILATOR && !comp.isDataRemovedFromOrderList()){
				boolean found = false;
				for (VComponent oldComp: orderList) {
					if (oldComp.equalsWithoutPoints(comp)) {
						oldComp.addTotal();
						if (comp.isTube()) oldComp.addLength(comp.getLength());
						found = true;
						break;
					}
				}
				if (!found) {
					VComponent newComp = comp.clone();
					newComp.addTotal();
					if (comp instanceof ColComponent) {
						((ColComponent)comp).addToOrderList(orderList,comp);
					} else if (comp.isTube()) newComp.addLength(comp.getLength());
					orderList.add(newComp);
				}
			}
		}	
	}
	
	/**
	 * Rebuilds with all flags cleared, then also clears the flag on the displayed rows, which are
	 * clones of the source components.
	 */
	public void updateList() {
		updateTable(true);
		for (VComponent comp : _data) {
			comp.setUserDataRemovedFromOrderList(false);
		}
	}

	/**
	 * With null, a blank USER_DEFINED component is added; otherwise a clone of compToAdd. It is
	 * marked extra, numbered after the last row and registered with the ventilation, so
	 * updateTable picks it up again.
	 */
	public void addUserItem(VComponent compToAdd) {
		final ArrayList<VComponent> orderlist = new ArrayList<VComponent>();
		for(VComponent comp : _data) {
			orderlist.add(comp);
		}
		VComponent userComp = new VComponent(VComponentType.USER_DEFINED);
		if (compToAdd != null) userComp = compToAdd.clone();
		userComp.setUserDataExtraToOrderList();
		orderlist.add(userComp);
		userComp.order = orderlist.size();
		Program.getVentilatie().addUserComp(userComp);
		_data = new VComponent[orderlist.size()];
		_data = orderlist.toArray(_data);
		_model.fireTableDataChanged();
	}

	/**
	 * Compares each model row's view index with the selected view rows. Selected extra rows are
	 * dropped from the ventilation's user list. Other selected rows are flagged removed together
	 * with their matching source components, so updateTable(false) leaves them out. Returns the
	 * number of rows removed.
	 */
	public int removeUserItem() {
		int count = 0;
		final ArrayList<VComponent> orderlist = new ArrayList<VComponent>();
		for (int i = 0; i < _data.length; i++) {
			boolean add = true;
			if (_data[i].isDataExtraToOrderList()) {
				for (int j = 0; j < getSelectedRows().length; j++) {
					if (convertRowIndexToView(i) == getSelectedRows()[j]) {
						Program.getVentilatie().removeUserComp(_data[i]);
						add = false;
						count++;
						break;
					}
				}
			} else {
				for (int j = 0; j < getSelectedRows().length; j++) {
					if (convertRowIndexToView(i) == getSelectedRows()[j]) {
						_data[i].setUserDataRemovedFromOrderList(true);
						setComponentsRemovedFromOrderList(_data[i], true);
						add = false;
						count++;
						break;
					}
				}
			}
			if (add) orderlist.add(_data[i]);
		}
		_data = new VComponent[orderlist.size()];
		_data = orderlist.toArray(_data);
		_model.fireTableDataChanged();
		return count;
	}

	/**
	 * Flags every flow-in, flow-out and passive component that equalsWithoutPoints comp, because
	 * one merged row stands for all of them.
	 */
	private void setComponentsRemovedFromOrderList(VComponent comp, boolean remove) {
		for (VComponent inComp: Program.getVentilatie().getFlowInComponentList()) {
			if (inComp.equalsWithoutPoints(comp)) {
				inComp.setUserDataRemovedFromOrderList(remove);
			}
		}
		for (VComponent outComp: Program.getVentilatie().getFlowOutComponentList()) {
			if (outComp.equalsWithoutPoints(comp)) {
				outComp.setUserDataRemovedFromOrderList(remove);
			}
		}
		for (VComponent passiveComp: Program.getVentilatie().getPassiveCompList()) {
			if (passiveComp.equalsWithoutPoints(comp)) {
				passiveComp.setUserDataRemovedFromOrderList(remove);
			}
		}
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        // row is a view index: striping follows view order, while the component is looked up
        // through convertRowIndexToModel.
        Component c = super.prepareRenderer(renderer, row, col);
        if(row < _data.length) {
    		if (isRowSelected(row)) {
    			c.setBackground(Program.preferences.rowSelectionColor);
    		} else {
    			// Extra rows alternate between two yellow shades; other rows alternate between the
    			// preference color and the table background.
    			if (_data[convertRowIndexToModel(row)].isDataExtraToOrderList()) {
    				if(row%2 == 0) {
    	        		c.setBackground(new Color(255,240,170));
    	        	} else {
    	        		c.setBackground(new Color(255,255,210));
    	        	}
    			} else {
    				if(row%2 == 0) {
    	        		c.setBackground(Program.preferences.pareRowColor);
    	        	} else {
    	        		c.setBackground(getBackground());
    	        	}
    			}
    		}
    		// A selected cell overrides the row color.
    		if(isCellSelected(row, col)) c.setBackground(Program.preferences.cellSelectionColor);
        } else if (row == _data.length+1) {
        	c.setFont(c.getFont().deriveFont(Font.BOLD));
        	c.setBackground(new Color(210,210,210));
        } else if (row == _data.length) {
        	c.setBackground(Color.GRAY);
        }
        return c;
    }

	/**
	 * Returns the array held by the table itself, so callers see later replacements only by
	 * calling again.
	 */
	public VComponent[] getData() {
		return _data;
	}

	public String[] getColumnNames() {
		return _columnNames;
	}
	
	public OrderListPanel getPanel() {
		return _parent;
	}
	
	/**
	 * Gives numeric order for formatted cells; for example "(1,50)" becomes 1.5 before comparing.
	 * A value that is still not a number after stripping makes parseFloat throw
	 * NumberFormatException.
	 */
	private class ColumnSorter implements Comparator {
		int colIndex;

		public ColumnSorter(int colIndex) {
			this.colIndex = colIndex;
		}

		@Override
		public int compare(Object a, Object b) {
			// Strip parentheses and replace , by . for number conversion
			float af = Float.parseFloat(a.toString().replace("(", "").replace(")","").replace(',', '.'));
			float bf = Float.parseFloat(b.toString().replace("(", "").replace(")","").replace(',', '.'));
			if (af < bf)
				return -1;
			if (af == bf)
				return 0;
			return 1;
		}
	}
	
}
