package tablePackage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Hoofding-renderer die de tekst binnen de breedte van de kolom over het gegeven aantal regels
 * verdeelt; de hoofding is zo hoog als dat aantal regels.
 */
public class MultiLineHeaderRenderer extends JTextArea implements TableCellRenderer {

	public MultiLineHeaderRenderer(int lines) {
		setRows(lines);
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	/** zo hoog als het aantal regels; de breedte komt van de kolom */
	@Override
	public Dimension getPreferredSize() {
		Insets insets = getInsets();
		// Width 0 leaves the width to the column. Three lines of 16 px with 1 px insets top and
		// bottom give 3 × 16 + 1 + 1 = 50 px.
		return new Dimension(0, getRows() * getRowHeight() + insets.top + insets.bottom);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Without a table or header the font and colour of the previous call stay.
		if (table != null && table.getTableHeader() != null) {
			setFont(table.getTableHeader().getFont());
			setBackground(table.getTableHeader().getBackground());
		}
		// A null value shows an empty cell.
		setText(value == null ? "" : value.toString());
		return this;
	}
}
