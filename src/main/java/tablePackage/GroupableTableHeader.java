package tablePackage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Tabelhoofding die boven de kolommen van elke ColumnGroup een cel met de titel van de groep
 * tekent; kolommen zonder groep krijgen een hoofding over de volle hoogte.
 * De renderer van de hoofding krijgt voor een groepscel kolom -1.
 */
public class GroupableTableHeader extends JTableHeader {

	private ArrayList<ColumnGroup> _groups = new ArrayList<ColumnGroup>();

	public GroupableTableHeader(TableColumnModel model) {
		super(model);
		// A group cell spans only a run of adjacent columns, so dragging a column away would split
		// its group over two cells.
		setReorderingAllowed(false);
	}

	@Override
	public void updateUI() {
		// Runs again on every look-and-feel change, so the grouped painting is never replaced by
		// the plain header UI.
		setUI(new GroupableTableHeaderUI());
	}

	public void addColumnGroup(ColumnGroup group) {
		_groups.add(group);
	}

	/** @return de groep van de kolom, of null */
	public ColumnGroup getColumnGroup(TableColumn column) {
		for (ColumnGroup group : _groups) {
			if (group.contains(column)) return group;
		}
		return null;
	}

	private class GroupableTableHeaderUI extends BasicTableHeaderUI {

		private Component getRendererComponent(Object value, int column) {
			TableCellRenderer renderer = null;
			// Column -1 is a group cell; it has no column of its own and always takes the default
			// renderer.
			if (column != -1) renderer = getColumnModel().getColumn(column).getHeaderRenderer();
			if (renderer == null) renderer = getDefaultRenderer();
			// Row -1 marks a header cell for the renderer.
			return renderer.getTableCellRendererComponent(getTable(), value, false, false, -1, column);
		}

		/** hoogte van een rij van de hoofding */
		private int getRowHeight() {
			// One height for both header rows: the tallest of all column titles and group titles.
			int height = 0;
			TableColumnModel cm = getColumnModel();
			for (int i = 0; i < cm.getColumnCount(); i++) {
				height = Math.max(height, getRendererComponent(cm.getColumn(i).getHeaderValue(), i).getPreferredSize().height);
			}
			for (ColumnGroup group : _groups) {
				height = Math.max(height, getRendererComponent(group.getText(), -1).getPreferredSize().height);
			}
			return height;
		}

		@Override
		public Dimension getPreferredSize(JComponent c) {
			int height = getRowHeight();
			// With any group the header is two rows tall, also for ungrouped columns; a tallest
			// title of 20 px gives 40 px.
			if (!_groups.isEmpty()) height *= 2;
			return new Dimension(getColumnModel().getTotalColumnWidth(), height);
		}

		@Override
		public void paint(Graphics g, JComponent c) {
			TableColumnModel cm = getColumnModel();
			int height = getHeight();
			// met groepen is de hoofding twee rijen hoog: de groepscel boven, de kolom eronder
			int rowHeight = height / 2;
			int x = 0;
			ColumnGroup painted = null;
			for (int i = 0; i < cm.getColumnCount(); i++) {
				TableColumn column = cm.getColumn(i);
				ColumnGroup group = getColumnGroup(column);
				int top = 0;
				if (group != null) {
					top = rowHeight;
					// painted holds the group drawn last, so each run is drawn once; a second run
					// of the same group after another group gets its own cell.
					if (group != painted) {
						// de groepscel spant de opeenvolgende kolommen van de groep
						int width = 0;
						for (int j = i; j < cm.getColumnCount() && getColumnGroup(cm.getColumn(j)) == group; j++) {
							// Columns of 80 and 60 px in one run give a group cell 140 px wide.
							width += cm.getColumn(j).getWidth();
						}
						paintCell(g, getRendererComponent(group.getText(), -1), new Rectangle(x, 0, width, rowHeight));
						painted = group;
					}
				}
				paintCell(g, getRendererComponent(column.getHeaderValue(), i), new Rectangle(x, top, column.getWidth(), height - top));
				x += column.getWidth();
			}
		}

		private void paintCell(Graphics g, Component component, Rectangle r) {
			Rectangle clip = g.getClipBounds();
			// A null clip paints every cell; otherwise cells outside the clip are skipped.
			if (clip == null || r.intersects(clip)) {
				rendererPane.paintComponent(g, component, header, r.x, r.y, r.width, r.height, true);
			}
		}
	}
}
