package tablePackage;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import alteVan.VCI;

/**
 * Basis van de tabellen van het programma: een JTable met de kolomindex (VCI) van de
 * eigenschappen en de fire-methodes van zijn model.
 */
public class MyTable extends JTable {

	/** de kolom van elke eigenschap; de subklassen zetten hem */
	protected VCI _colIndex;

	public VCI getColumnIndex() {
		return _colIndex;
	}

	/**
	 * The model must be an AbstractTableModel, or this and the next method throw
	 * ClassCastException.
	 */
	public void fireTableDataChanged() {
		((AbstractTableModel)getModel()).fireTableDataChanged();
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		((AbstractTableModel)getModel()).fireTableRowsUpdated(firstRow, lastRow);
	}

	/** ververst de geselecteerde rij, zonder selectie de hele tabel */
	public void fireTableRowsUpdated() {
		int row = getSelectedRow();
		// getSelectedRow gives -1 when nothing is selected.
		if (row == -1) fireTableDataChanged();
		else fireTableRowsUpdated(row, row);
	}
}
