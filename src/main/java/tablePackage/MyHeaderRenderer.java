/*
 * Renders header cells as centred labels in a Dialog font of the given style and size, with a line
 * border in the table's grid colour. Each call reuses the label from DefaultTableCellRenderer and
 * wraps the value in HTML sized to the column, so long titles break over lines.
 */
package tablePackage;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Hoofding-renderer in een gegeven lettertype-stijl (Font.PLAIN, BOLD, ...) en grootte, die een
 * lange tekst binnen de breedte van de kolom over meerdere regels zet.
 */
public class MyHeaderRenderer extends DefaultTableCellRenderer {

	private int _style, _size;

	public MyHeaderRenderer(int style, int size) {
		_style = style;
		_size = size;
		setHorizontalAlignment(CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		label.setFont(new Font("Dialog", _style, _size));
		label.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Table.gridColor")));
		if (value != null && table != null) {
			// The text block is six pixels narrower than the column: a 100-pixel column gives
			// width:94px.
			int width = table.getColumnModel().getColumn(column).getWidth() - 6;
			label.setText("<html><div style='text-align:center;width:" + width + "px'>" + value + "</div></html>");
		}
		return label;
	}
}
