/*
 * Tests the grouped header, the multi-line header renderer and the per-row editor on the two-row,
 * three-column table built by table().
 */
package tablePackage;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alteVan.Preferences;
import componentPackage.VComponent;
import componentPackage.VComponentType;
import solviZa.Program;

/**
 * The headers and the row editor that the room, passive and adjust tables are built on.
 */
public class TableHeaderAndEditorTest {

	/**
	 * Runs once before all tests, so that Preferences exists before any VComponent is made.
	 */
	@BeforeAll
	static void language() {
		// the product names in the combo box follow the language of the preferences
		if (Program.preferences == null) Program.preferences = new Preferences();
	}

	static JTable table() {
		return new JTable(new DefaultTableModel(new Object[][] { { "a", "b", "c" }, { "d", "e", "f" } },
				new Object[] { "Type", "Eis", "Ontwerp" }));
	}

	@Test
	void groupTitleGoesAboveItsColumnsOnly() {
		JTable table = table();
		TableColumnModel cm = table.getColumnModel();
		GroupableTableHeader header = new GroupableTableHeader(cm);
		table.setTableHeader(header);
		// Height with no groups; after a group is added, the header gets a second row for the
		// group title, which doubles it.
		int plain = header.getPreferredSize().height;
		ColumnGroup group = new ColumnGroup("Toevoer");
		group.add(cm.getColumn(1));
		group.add(cm.getColumn(2));
		header.addColumnGroup(group);
		assertEquals(2 * plain, header.getPreferredSize().height);
		assertSame(group, header.getColumnGroup(cm.getColumn(2)));
		assertNull(header.getColumnGroup(cm.getColumn(0)));
	}

	@Test
	void multiLineHeaderIsAsHighAsItsLines() {
		JTable table = table();
		for (int i = 0; i < 3; i++)
			table.getColumnModel().getColumn(i).setHeaderRenderer(new MultiLineHeaderRenderer(3));
		table.getColumnModel().getColumn(1).setHeaderValue("Verhouding meting/ontwerp, een lange kolomtitel");
		JTableHeader header = table.getTableHeader();
		// Height of one line in the header font; with three-line renderers, the header must be at
		// least three lines high but under five, borders included.
		int line = table.getFontMetrics(header.getFont()).getHeight();
		// as on the screen: the header is painted once in its columns, then laid out again
		table.setSize(600, 100);
		table.doLayout();
		header.setSize(600, header.getPreferredSize().height);
		header.paint(new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
		int height = header.getPreferredSize().height;
		assertTrue(height >= 3 * line && height < 5 * line, "height " + height);
	}

	@Test
	void productChosenInTheRowComboIsStoredAndEditingStops() {
		JTable table = table();
		EachRowEditor editor = new EachRowEditor(table);
		VComponent product = new VComponent(VComponentType.DO_PRODUCT, "Deurrooster");
		// Only row 1 gets a combo box, holding a placeholder and the product; the row index is the
		// key in the editor's map.
		editor.setOComponentComboBoxAt(1, new VComponent[] { new VComponent(VComponentType.DO_PRODUCT, "-"), product });
		table.getColumnModel().getColumn(2).setCellEditor(editor);
		assertTrue(table.editCellAt(1, 2));
		((JComboBox<?>) table.getEditorComponent()).setSelectedItem(product);
		// Choosing an item makes the DefaultCellEditor stop editing; EachRowEditor passes this on
		// to the table, which writes the product into the model.
		assertFalse(table.isEditing());
		assertSame(product, table.getValueAt(1, 2));
		// a row without products keeps the table's own editor
		assertTrue(table.editCellAt(0, 2));
		// Row 0 has no combo box, so getEditor falls back to the table's default editor for the
		// column class.
		assertFalse(table.getEditorComponent() instanceof JComboBox);
	}
}
