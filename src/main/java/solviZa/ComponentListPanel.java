package solviZa;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;

/**
 * De pot voor componenten.
 * 
 */
public class ComponentListPanel extends TabPanel {
	/**
	 * Tab panel that shows the components in a scrollable table.
	 */
	private ComponentListTable _table;
	/**
	 * Selection and move codes: UP and DOWN are ±2, and OTHER is 1.
	 */
	public static final int NO_SELECTIE = 0, UP = 2, DOWN = -2;
	public static final int OTHER = 1;
	
	/**
	 * Default constructor
	 */
	public ComponentListPanel() {
		super();
		setLayout(new BorderLayout());

		_table = new ComponentListTable(this);
		JScrollPane _scrollPane = new JScrollPane(_table);
		add(_scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Vernieuw inhoud tabel.
	 * 
	 */
	public void updateInventory() {
		_table.updateTable();		
	}
	
	/**
	 * Sluit een editeercel.
	 * 
	 */
	public void cancelCellEditing() {
		// The table has no editor when no cell is being edited, which is why null is checked.
		TableCellEditor cellEditor = _table.getCellEditor();
		if (cellEditor != null)
			cellEditor.cancelCellEditing();
	}
	
	// bij het tonen van het panel de inhoud vernieuwen
	protected void tabPanelShown() {
		updateInventory();
	}
	
	// bij het verbergen van het panel niets doen
	protected void tabPanelHidden() {
	}

}
