package tablePackage;

import java.util.ArrayList;

import javax.swing.table.TableColumn;

/**
 * Een groep kolommen met een gemeenschappelijke titel boven hun eigen hoofding
 * (zie GroupableTableHeader).
 */
public class ColumnGroup {

	private String _text;
	private ArrayList<TableColumn> _columns = new ArrayList<TableColumn>();

	public ColumnGroup(String text) {
		_text = text;
	}

	/**
	 * A column may be added to more than one group; GroupableTableHeader always uses the first
	 * group added that holds it.
	 */
	public void add(TableColumn column) {
		_columns.add(column);
	}

	public void setText(String text) {
		_text = text;
	}

	public String getText() {
		return _text;
	}

	public boolean contains(TableColumn column) {
		return _columns.contains(column);
	}
}
