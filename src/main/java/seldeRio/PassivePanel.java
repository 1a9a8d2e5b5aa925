/*
 * Builds a tab with a button bar and three stacked passive tables (RTO, DO, RAO) inside one scroll
 * pane, each table with its own title strip and header. setSelectedTable records the active table,
 * clears the selection in the other two and sets the add and remove buttons, whose actions then
 * work on that table. Each time the tab is shown, the room table is recalculated before all three
 * tables refresh.
 */
package seldeRio;

import alteVan.Lang1;

import galbeTo.RoomUndoList;

import componentPackage.VComponentType;

import solviZa.Program;
import solviZa.TabPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

import tablePackage.MyHeaderRenderer;

/**
 * Het paneel met de passieve tabellen. Hij bevat de passive room tables.
 */
public class PassivePanel extends TabPanel {
	private PassiveTable _tableRTO;
	private PassiveTable _tableDO;
	private PassiveTable _tableRAO;
	/**
	 * Null until setSelectedTable is called; the add and remove buttons act on it.
	 */
	private PassiveTable _selectedTable;
	/** knoppen */
	private JButton _addValve;
	private JButton _addRecircIn;
	private JButton _addRecircOut;
	private JButton _removeRow;
	private JButton _addRow;
	private JPanel _tablePanel;

	public PassivePanel() {
		setLayout(new BorderLayout());

		// BUTTONS
		JPanel buttonPanel = new JPanel();

		// The label is replaced in setSelectedTable with text that holds the selected table's
		// component code.
		_addRow = new JButton(Lang1.getString("Room.button_extra"));
		_addRow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				_selectedTable.addRow();
			}
		});
		buttonPanel.add(_addRow);
		// Both buttons start disabled and are only enabled in setSelectedTable's non-null branch,
		// so their actions never run while _selectedTable is still null.
		_addRow.setEnabled(false);

		_removeRow = new JButton(Lang1.getString("Room.button_delete"));
		_removeRow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				_selectedTable.removeRows();
			}
		});
		buttonPanel.add(_removeRow);
		_removeRow.setEnabled(false);
		
		JButton test = new JButton("test");
		test.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println(VComponentType.DO_GAP+","+VComponentType.DO_PRODUCT);				
			}
		});
		
		// ADD
		add(buttonPanel, BorderLayout.NORTH);
		_tablePanel = new JPanel();
		// Vertical BoxLayout stacks title, header and table for each of the three tables.
		_tablePanel.setLayout(new BoxLayout(_tablePanel, BoxLayout.Y_AXIS));
		_tableRTO = new PassiveRTOTable(this);
		JTableHeader rtoHeader = _tableRTO.getTableHeader();

		// Set render class for the JTableHeader
		DefaultTableCellRenderer r = new MyHeaderRenderer(1, 12);
		// One renderer instance is shared by every header column of all three tables.
		for (int i = 0; i < rtoHeader.getColumnModel().getColumnCount(); i++) {
			rtoHeader.getColumnModel().getColumn(i).setHeaderRenderer(r);
		}// end for loop

		_tablePanel.add(getTitle(_tableRTO));
		// The header is added by hand because the tables sit in a plain panel, and a JTable only
		// shows its header automatically inside a scroll pane viewport.
		_tablePanel.add(rtoHeader);
		_tablePanel.add(_tableRTO);
		_tablePanel.add(Box.createRigidArea(new Dimension(0, 15)));
		_tableDO = new PassiveDOTable(this);
		JTableHeader doHeader = _tableDO.getTableHeader();
		// Set render class for the JTableHeader
		for (int i = 0; i < doHeader.getColumnModel().getColumnCount(); i++) {
			doHeader.getColumnModel().getColumn(i).setHeaderRenderer(r);
		}// end for loop
		_tablePanel.add(getTitle(_tableDO));
		_tablePanel.add(doHeader);
		_tablePanel.add(_tableDO);
		_tablePanel.add(Box.createRigidArea(new Dimension(0, 15)));
		_tableRAO = new PassiveRAOTable(this);
		JTableHeader raoHeader = _tableRAO.getTableHeader();
		for (int i = 0; i < raoHeader.getColumnModel().getColumnCount(); i++) {
			raoHeader.getColumnModel().getColumn(i).setHeaderRenderer(r);
		}// end for loop
		_tablePanel.add(getTitle(_tableRAO));
		_tablePanel.add(raoHeader);
		_tablePanel.add(_tableRAO);

		// scroller
		JScrollPane scrollPane = new JScrollPane(_tablePanel);
		add(scrollPane, BorderLayout.CENTER);

		_undoList = new RoomUndoList(this);
	}

	private JPanel getTitle(PassiveTable table) {
		JPanel title = new JPanel();
		title.setLayout(new BoxLayout(title, BoxLayout.LINE_AXIS));
		JLabel label = new JLabel(table.getTitle());
		// Only the size changes to 14; the label's own font family is kept.
		label.setFont(new Font(label.getFont().getFamily(), Font.PLAIN, 14));
		label.setBackground(Color.LIGHT_GRAY);
		// Opaque is needed for the light gray background to be painted.
		label.setOpaque(true);
		title.add(label);
		title.add(Box.createHorizontalGlue());
		return title;
	}

	/** table instelling voor 'toggle add' functie */
	public void setSelectedTable(PassiveTable table, boolean same) {
		_selectedTable = table;
		// Clears the selection in every table except the given one, so at most one table holds a
		// selection.
		if (_tableRTO != table)
			_tableRTO.getSelectionModel().clearSelection();
		if (_tableRAO != table)
			_tableRAO.getSelectionModel().clearSelection();
		if (_tableDO != table)
			_tableDO.getSelectionModel().clearSelection();
		if (_selectedTable != null) {
			// getComponentType(null) yields the table's base type, e.g. RTO or RAO, whose code
			// goes into the button text.
			_addRow.setText(Lang1.getString("Room.button_extra1")
					+ table.getComponentType(null).getCode()
					+ Lang1.getString("Room.button_extra2"));
			// The two buttons exclude each other: with a row selected, same=true enables only
			// remove and same=false enables only add.
			_removeRow.setEnabled(same && _selectedTable.getSelectedRow() != -1);
			_addRow.setEnabled(!same && _selectedTable.getSelectedRow() != -1);
		} else {
			_addRow.setEnabled(false);
			_removeRow.setEnabled(false);
		}
	}

	/**
	 * Annuleert het bewerken van een cel in de geselecteerde tabel
	 */
	@Override
	public void cancelCellEditing() {
		if (_selectedTable != null) {
			TableCellEditor cellEditor = _selectedTable.getCellEditor();
			if (cellEditor != null)
				cellEditor.cancelCellEditing();
		}
	}

	/** zaken nodig te doen bij *elke* opening van dit paneel */
	@Override
	protected void tabPanelShown() {
		// Recalculated first so the passive tables read current room values when they update.
		Program.getRoomPanel().getRoomTable().recalculate();
		_tableRTO.updateTable();
		_tableDO.updateTable();
		_tableRAO.updateTable();
	}

	@Override
	protected void tabPanelHidden() {
	}

	/**
	 * Refreshes the three tables without the room recalculation that tabPanelShown does.
	 */
	public void updateTable() {
		_tableRTO.updateTable();
		_tableDO.updateTable();
		_tableRAO.updateTable();
	}
}
