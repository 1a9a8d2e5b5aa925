package tablePackage;

import java.awt.Component;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import componentPackage.VComponent;

/**
 * Editor met een eigen editor per rij: een keuzelijst met producten op de rijen die er een
 * kregen, de standaardeditor van de tabel op de andere rijen.
 */
public class EachRowEditor extends AbstractCellEditor implements TableCellEditor {

	private JTable _table;
	/**
	 * Keyed by the row index the table passes to the editor. Rows without an entry use the table's
	 * default editor for the column's class. Keys do not shift when rows are added or removed.
	 */
	private HashMap<Integer, TableCellEditor> _editors = new HashMap<Integer, TableCellEditor>();
	/** de editor die op dit moment bewerkt */
	private TableCellEditor _editor;
	/** geeft het stoppen of annuleren van de editor van de rij door aan de tabel */
	private CellEditorListener _listener = new CellEditorListener() {
		public void editingStopped(ChangeEvent e) {
			fireEditingStopped();
		}
		public void editingCanceled(ChangeEvent e) {
			fireEditingCanceled();
		}
	};

	public EachRowEditor(JTable table) {
		_table = table;
	}

	/**
	 * Replaces any editor set earlier for this row.
	 */
	public void setOComponentComboBoxAt(int row, VComponent[] list) {
		_editors.put(row, new DefaultCellEditor(new JComboBox(list)));
	}

	private TableCellEditor getEditor(int row, int column) {
		TableCellEditor editor = _editors.get(row);
		if (editor == null) editor = _table.getDefaultEditor(_table.getColumnClass(column));
		return editor;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Detach from the previous row's editor first, so a later stop or cancel from it is not
		// passed on to the table as well.
		if (_editor != null) _editor.removeCellEditorListener(_listener);
		_editor = getEditor(row, column);
		_editor.addCellEditorListener(_listener);
		return _editor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		// Any event starts editing here, even a single click. Whether a cell can be edited at all
		// is still asked of the table first.
		return true;
	}

	@Override
	public Object getCellEditorValue() {
		// Valid only after getTableCellEditorComponent has chosen an editor; this method and the
		// next two act on that editor.
		return _editor.getCellEditorValue();
	}

	@Override
	public boolean stopCellEditing() {
		return _editor.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		_editor.cancelCellEditing();
	}
}
