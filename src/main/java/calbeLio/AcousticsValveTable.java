/*
 * Shows one row per valve room with its valve, position, eight acoustic band values and a global
 * value, with the band columns grouped under one header. Only the position column is editable,
 * through a combo box. An edit writes back to the room, reruns the acoustic calculation, and
 * refreshes this row and the panel's other acoustics table. Rows come from a snapshot of the
 * ventilation model that only recalculate renews.
 */
package calbeLio;

import alteVan.Lang5;

import basicPackage.AcousticsBand;
import basicPackage.FlowType;
import basicPackage.VRoom;

import componentPackage.EComponent;

import solviZa.Program;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import tablePackage.ColumnGroup;
import tablePackage.GroupableTableHeader;
import tablePackage.MyTable;

public class AcousticsValveTable extends MyTable {
	private AcousticsPanel _parent;
	private AcousticsValveTableModel _model;
	private VRoom[] _data;
	private JComboBox _cbPosition;
	private String[] _columnNames;
	private GroupableTableHeader _header;
	private int _currentSelectedRow = 0;

	public AcousticsValveTable(AcousticsPanel panel) {
		_parent = panel;

		// Column Names
		_columnNames = new String[11];
		// Column 0 is the valve, 1 the position, 2 to 9 take band names 0 to 7 from AcousticsBand,
		// and 10 is the global value.
		for (int i = 0; i < 11; i++) {
			if (i == 0)
				_columnNames[i] = Lang5.getString("ValveTable.valve");
			else if (i == 1)
				_columnNames[i] = Lang5.getString("ValveTable.Position");
			else if (i == 10)
				_columnNames[i] = Lang5.getString("ValveTable.HzGlobal");
			else
				_columnNames[i] = AcousticsBand.getBandNames()[i - 2];
		}
		// A snapshot of the model; it is replaced only by recalculate.
		_data = Program.getVentilatie().getRoomWithValveList();
		// Table Model
		_model = new AcousticsValveTableModel();
		setModel(_model);

		// width of the columns
		int[] kolombreedte = { 200, 200, 60, 60, 60, 60, 60, 60, 60, 60, 100 };
		for (int i = 0; i < _columnNames.length; i++)
			getColumnModel().getColumn(i).setPreferredWidth(kolombreedte[i]);

		setRowHeight(20);

		// editors and renderers
		_cbPosition = new JComboBox(EComponent.getValvePositionTypes());
		getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(_cbPosition));
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 2; i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setCellRenderer(renderer);
		}

		// Group the header
		TableColumnModel columnModel = getColumnModel();
		_header = new GroupableTableHeader(columnModel);
		ColumnGroup standard = new ColumnGroup(Lang5.getString("AcousticsTable.installationNoise3"));
		// The group spans columns 2 to 10, so the global column sits under the same heading as the
		// bands.
		for (int i = 2; i < 11; i++)
			standard.add(columnModel.getColumn(i));
		_header.addColumnGroup(standard);
		setTableHeader(_header);

		_header.setDefaultRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				l.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
				l.setFont(new Font("Dialog", Font.BOLD, 14));
				l.setHorizontalAlignment(SwingConstants.CENTER);
				if (column == 1)
					l.setForeground(Color.RED);
				else
					l.setForeground(Color.BLACK);
				return l;
			}
		});
	}

	/*
	 * Model class for the table
	 */
	public class AcousticsValveTableModel extends AbstractTableModel {

		public String getColumnName(int col) {
			return _columnNames[col];
		}

		public int getColumnCount() {
			return _columnNames.length;
		}

		public int getRowCount() {
			return _data.length;
		}

		/**
		 * Band columns map col-2 to the band item index, so column 10 reads item 8. "x.x" is shown
		 * when a room has no band.
		 */
		public Object getValueAt(int row, int col) {
			if (col == 0) { // valve
				return _data[row].getAcousticsValueAt(1, row);
			} else if (col == 1) { // position
				return _data[row].getAcousticsValueAt(10, row);
			} else {
				if (_data[row].getAcousticBand() != null)
					return _data[row].getAcousticBand().getBandItemAsString(col - 2);
				else
					return "x.x";
			}
		}

		/**
		 * The recalculation runs before the refresh so the updated row and the parent table show
		 * values for the new position.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (col == 1) {
				_data[row].setAcousticsValueAt(10, row, value, _data);
			}
			Program.calculateAcousticsAuto(FlowType.ALL, false);
			fireTableRowsUpdated(row, row);
			_parent.getAcousticsTable().fireTableDataChanged();
		}

		public boolean isCellEditable(int row, int col) {
			if (col == 1)
				return true;
			return false;
		}

		/**
		 * Reporting JComboBox for column 1 pairs with the combo editor installed in the
		 * constructor.
		 */
		public Class getColumnClass(int c) {
			if (c == 1)
				return JComboBox.class;
			else
				return String.class;
		}
	}

	/**
	 * Call after the valve list changes, since fireTableDataChanged also re-reads the row count
	 * from the new array.
	 */
	public void recalculate() {
		_data = Program.getVentilatie().getRoomWithValveList();
		_model.fireTableDataChanged();
	}

	/**
	 * Even rows get the alternate colour unless selected, and a selected cell overrides its row
	 * colour. Every cell is drawn in plain 14-point type.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component c = super.prepareRenderer(renderer, row, col);
		c.setFont(new java.awt.Font(c.getFont().getFamily(), java.awt.Font.PLAIN, 14));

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

		return c;
	}
}
