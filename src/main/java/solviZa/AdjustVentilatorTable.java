/*
 * Shows a single-row, headerless, eight-column table with the ventilator label, a choice or
 * current label and the ventilator adjustment value with its meter type. The values are read from
 * the parent's AdjustData at each render. Column widths come from the same parent getColomnWidths
 * used by AdjustTable, so both tables get the same width for each column index.
 */
package solviZa;

import alteVan.AdjustData;
import alteVan.Lang4;
import alteVan.VGM;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * De ventilatortabel op het aanpassingsscherm.
 * 
 */
public class AdjustVentilatorTable extends JTable {
	private JComboBox _cbVentilator;
	private AdjustPanel _parent;
	private AdjustVentilatorTableModel _model;
			
	public AdjustVentilatorTable(AdjustPanel parent) {
		super();
		_parent = parent;
		_model = new AdjustVentilatorTableModel();
		setModel(_model);
		setTableHeader(null);

		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		setGridColor(Color.BLACK);
		int[] breedte = _parent.getColomnWidths();
		for (int i = 0; i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(breedte[i]);
			getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
		}
		// Row 0 is the only row, so this sets the height of the whole table.
		setRowHeight(0, 25);
		setFocusable(false);
		setRowSelectionAllowed(false);

	}

	/**
	 * Model voor de ventilatorrij.
	 */
	public class AdjustVentilatorTableModel extends AbstractTableModel {

		public int getColumnCount() {
			return 8;
		}
		
		public int getRowCount() {
			return 1;
		}

		/**
		 * @return Object
		 */
		public Object getValueAt(int row, int col) {
			AdjustData ad = Program.getVentilatie().getAdjustData(_parent.getFlowType());
			if (col == 0)
				return Lang4.getString("Adjust.ventilator");
			else if (col == 1) {
				// Before step 3 the label reads as a choice, and from step 3 on as the current
				// value.
				if (_parent.getStep() < 3)
					return Lang4.getString("Adjust.choice");
				else
					return Lang4.getString("Adjust.current");
			}
			else if (col == 2 && ad != null) {
				float procent = ad.getVentilatorAdjustment1();
				// From step 6 on the second adjustment replaces the first.
				if (_parent.getStep() > 5)
					procent = ad.getVentilatorAdjustment2();
				return  (VGM.getPrintFormat(procent, 6) + ad.getVentilatorMeterType());
			}
			return null; // lege cel
		}

		public boolean isCellEditable(int row, int col) {
				return false;
		}
	}

	/**
	 * @return void
	 */
	public void fireTableRowsUpdated() {
		// Only row 0 exists, so refreshing that row refreshes the whole model.
		_model.fireTableRowsUpdated(0, 0);
	}
	
	/**
	 * Kleuren voor de verschillende opties.
	 * 
	 * @param renderer TableCellRenderer
	 * @param row int
	 * @param col int
	 * @return Component
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component component = super.prepareRenderer(renderer, row, col);
		JComponent jcomponent = (JComponent) component;
		// The first three columns, label through value, get the background colour, and the
		// remaining five get the system colour.
		if (col < 3)
			jcomponent.setBackground(Program.preferences.backgroundColor);
		else
			jcomponent.setBackground(Program.preferences.systemColor);
		return jcomponent;
	}
}
