/*
 * Shows a four-row, two-column table in a dialog, where each column is edited by choosing from a
 * drop-down list. The private table model reads and writes the shared data array column-first, so
 * an edit made through a list lands back in that array.
 */
package tablePackage;

import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class TestComboBox {
	/**
	 * Indexed as data[column][row], so each inner array holds one column and needs at least
	 * getRowCount() entries.
	 */
	String[][] data={{"first", "first", "first", "first"},{"1","1","1", "1"}};
	
	public TestComboBox() {
		
		final JDialog minhaDialog=new JDialog();
		minhaDialog.setTitle("Test with combobox");
		minhaDialog.setPreferredSize(new Dimension(400,400));
		JTable table=new JTable(new MyTableModel());
		//col 0
		String[] first=new String[]{"first", "second", "third", "fourth"};
		JComboBox cb1=new JComboBox(first);
		// The combo box's selected item is passed to the model's setValueAt.
		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(cb1));
		//col 1
		String[] second=new String[]{"1", "2", "3", "4"};
		JComboBox cb2=new JComboBox(second);
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(cb2));
		minhaDialog.add(table);
		minhaDialog.pack();
		minhaDialog.setVisible(true);
		
	}
	
	private class MyTableModel extends AbstractTableModel{

		@Override
		public int getColumnCount() {
			
			return 2;
		}

		@Override
		public int getRowCount() {
			
			return 4;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Row 2, column 1 reads data[1][2], which is "1".
			return data[columnIndex][rowIndex];
		}
		
		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Stores the chosen item as its text, so aValue must be non-null.
			data[columnIndex][rowIndex]=aValue.toString();
		}
		
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return true;
		}
		
		@Override
		public Class getColumnClass(int c) {
			return JComboBox.class;
		}
		
	}
}
