package tablePackage;

import java.awt.Component;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import componentPackage.VComponent;

/**
 * Editor met een eigen editor per rij: een keuzelijst met producten op de rijen die er een
 * kregen, de standaardeditor van de tabel op de andere rijen.
 */
public class EachRowEditor extends AbstractCellEditor implements TableCellEditor {

	private JTable _table;
	private HashMap<Integer, TableCellEditor> _editors = new HashMap<Integer, TableCellEditor>();
	/** de editor die op dit moment bewerkt */
	private TableCellEditor _editor;

	public EachRowEditor(JTable table) {
		_table = table;
	}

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
		_editor = getEditor(row, column);
		return _editor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		return true;
	}

	@Override
	public Object getCellEditorValue() {
		return _editor.getCellEditorValue();
	}

	@Override
	public boolean stopCellEditing() {
		return _editor.stopCellEditing() && super.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		_editor.cancelCellEditing();
		super.cancelCellEditing();
	}
}
