/*
 * Tab panel that holds a RoomTable, with action buttons above it and a status label below. Button
 * actions delegate to the table. Edits record an undo entry and then call Program.notifyRoomChange
 * with the affected flow type, and insert actions do both only when the table returns a non-null
 * index list. setButtonsEnabled takes one of the selection constants, and undo and redo refresh
 * the table and set the change flag on the flow-in and adjust-in panels.
 */
package seldeRio;

import alteVan.Lang1;

import galbeTo.Edit;
import galbeTo.RoomUndoList;

import basicPackage.FlowType;
import basicPackage.VRoom;
import basicPackage.Ventilatie;

import solviZa.Program;
import solviZa.TabPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import printPackage.AbstractPrint;
import printPackage.RoomPrint;

@SuppressWarnings("serial")
public class RoomPanel extends TabPanel{

	private RoomTable 	_table;
	private JButton		_addValveIn, _addValveOut, _addRecircIn, _addRecircOut, _removeRow, _addRow;
	private JLabel		_statusLabel;
	
	/**
	 * Selection categories for setButtonsEnabled, which compares them as numbers (3, 4 and greater
	 * than 0).
	 */
	public static final int NO_SELECTIE = 0, VALVE = 1, OTHER = 2, RECIRC_IN = 3, RECIRC_OUT = 4;
	
	public RoomPanel(){
		
		// layout manager
		setLayout(new BorderLayout());

		JPanel buttonPanel = new JPanel();

		// room table actions
		_addRow = new JButton(Lang1.getString("Room.button_add"));
		_addRow.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				_table.addRow();
			}
		});
		buttonPanel.add(_addRow);

		_removeRow = new JButton(Lang1.getString("Room.button_delete"));
		_removeRow.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// _undoList is created at the end of the constructor, so it already exists by the
				// time a button is clicked.
				_undoList.addUndo(Edit.ROOM_REMOVE);
				_table.removeRows();
				Program.notifyRoomChange(FlowType.ALL);
			}
		});
		buttonPanel.add(_removeRow);

		_addValveIn = new JButton(Lang1.getString("Room.button_extravalve"));
		_addValveIn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// A null result means nothing was inserted and skips both the undo entry and the
				// notification.
				int[] list = _table.addValve();
				if (list != null) {
					_undoList.addUndo(Edit.ROOM_INSERT, list);
					Program.notifyRoomChange(FlowType.ALL);
				}
			}
		});
		buttonPanel.add(_addValveIn);
		
		_addValveOut = new JButton(Lang1.getString("Room.button_extravalveOut"));
		_addValveOut.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Calls the same addValve as _addValveIn.
				int[] list = _table.addValve();
				if (list != null) {
					_undoList.addUndo(Edit.ROOM_INSERT, list);
					Program.notifyRoomChange(FlowType.ALL);
				}
			}
		});

		_addRecircIn = new JButton(Lang1.getString("Room.buton_recircin"));
		_addRecircIn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int[] list = _table.addRecirculationIn();
				if (list != null) {
					_undoList.addUndo(Edit.ROOM_INSERT, list);
					// Only incoming flows are notified, matching the recirculation-in insert.
					Program.notifyRoomChange(FlowType.IN);
				}
			}
		});
		buttonPanel.add(_addRecircIn);
		
		_addRecircOut = new JButton(Lang1.getString("Room.button.recircout"));
		_addRecircOut.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int[] list = _table.addRecirculationOut();
				if (list != null) {
					_undoList.addUndo(Edit.ROOM_INSERT, list);
					Program.notifyRoomChange(FlowType.OUT);
				}
			}
		});
		buttonPanel.add(_addRecircOut);

		add(buttonPanel, BorderLayout.NORTH);
		// setButtonsEnabled touches only the buttons, so it can run before _table exists. With
		// NO_SELECTIE every button it sets is disabled.
		setButtonsEnabled(RoomPanel.NO_SELECTIE);
		
		
		 
		_statusLabel = new JLabel(" ");
		add(_statusLabel, BorderLayout.SOUTH);
		_table = new RoomTable(this);

		JScrollPane scrollPane = new JScrollPane(_table);
		add(scrollPane, BorderLayout.CENTER);

		_undoList = new RoomUndoList(this);

	}
	

	public void undo(){
		super.undo();

		((AbstractTableModel)_table.getModel()).fireTableDataChanged();
		// The change flags mark these panels as out of date after the rooms changed.
		Program.getFlowInPanel().change = true;
		Program.getAdjustInPanel().change = true;
	}

	
	public void redo(){
		super.redo();

		((AbstractTableModel)_table.getModel()).fireTableDataChanged();
		Program.getFlowInPanel().change = true;
		Program.getAdjustInPanel().change = true;
	}

	
	public AbstractPrint getPrintable() {
		return new RoomPrint(_table);
	}

	
	public void setStatusText(String status){
		// _statusLabel is created in the constructor, before the table.
		_statusLabel.setText(status);
	}
	
	
	public void updateRoomTable(Ventilatie ventilatie) {
		_table.updateRoomTable(ventilatie);
	}


	/**
	 * Example: sort 3 enables recirc-in, remove, valve and add, while 0 disables all five.
	 */
	public void setButtonsEnabled(int sort) {
		
		_addRecircIn.setEnabled(sort == 3);			// Recirc-In selected
		_addRecircOut.setEnabled(sort == 4);		// Recirc-Out selected
		_removeRow.setEnabled(sort > 0);			// all excefpt not-selected
		_addValveIn.setEnabled(sort > 0);			// all excefpt not-selected
		_addRow.setEnabled(sort > 0);				// all excefpt not-selected
		
	}
	
	
	public boolean isRoomSelected(){
		// True for any selection category above 0, since _removeRow is enabled exactly then.
		return _removeRow.isEnabled();
	}
	

	public VRoom[] getRoomList() {
		return _table.getData();
	}
	
	
	public RoomTable getRoomTable(){
		return _table;
	}


	/**
	 * Each returned room has setIndex called with its table row, in the order given by
	 * getSelectedRows.
	 */
	public VRoom[] getSelectedRooms() {
		
		VRoom[] list = new VRoom[_table.getSelectedRowCount()];
		
		for (int i = 0; i < list.length; i++){
			list[i] = _table.getData()[_table.getSelectedRows()[i]];
			list[i].setIndex(_table.getSelectedRows()[i]);
		}
		
		return list;
	}


	public VRoom[] getRemovedRooms() {
		// Works like getSelectedRooms but uses the table's removal index list; each room is given
		// its row index.
		ArrayList<Integer> indexen = _table.getIndexlistToRemove();
		
		VRoom[] list = new VRoom[indexen.size()];
		
		for (int i = 0; i < list.length; i++){
			list[i] = _table.getData()[indexen.get(i)];
			list[i].setIndex(indexen.get(i));
		}
		
		return list;
		
	}

	
	protected void tabPanelShown() {

		// Recalculates and then refreshes the header each time the tab is shown.
		_table.recalculate();
		_table.fireTableHeaderChanged();
	}


	protected void tabPanelHidden() {

		// als er geen ruimtes zijn gaan we toch een ruimte toevoegen bij ROOM
		_table.checkNoRoom();
		Program.hidePreviewDialog();
	}
	
	
	@Override
	public void cancelCellEditing(){
		// Cancels an active edit and discards the typed value; does nothing when no cell is being
		// edited.
		TableCellEditor editor = _table.getCellEditor();
		if (editor != null) editor.cancelCellEditing();
	}
}
