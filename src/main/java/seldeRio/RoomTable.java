package seldeRio;

import alteVan.Lang1;
import alteVan.VCI;
import alteVan.VGM;
import alteVan.VentilationType;

import galbeTo.Edit;

import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.SimpleVRoom;
import basicPackage.VRoom;
import basicPackage.VRoomType;
import basicPackage.Ventilatie;

import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.VComponent;

import solviZa.LogPanel;
import solviZa.Program;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import tablePackage.ColumnGroup;
import tablePackage.GroupableTableHeader;
import tablePackage.MyTable;

/**
 * this class is part of the RoomPanel
 * extends mytable
 * the roomtable shows the data of the rooms which have to be flushed or ventilated
 * the object can be edited in this table    
 *
 */

public class RoomTable extends MyTable {


	private RoomPanel _parent;
	private VTableModel _model;
	/** the data vor the rooms, kitchen, entrance, etc */
	private VRoom[] _data;
	/** names of the columns */
	private String[] _columnNames;
	/** headers of the columns */
	private GroupableTableHeader _header;

	// totals
	/** total minimal flow in */
	private float _totalClaimIn=0;
	/** total minimal flow out */
	private float _totalClaimOut=0;
	/** total design flow in */
	private int _totalDesignIn=0;
	/** total design flow out */
	private int _totalDesignOut=0;
	/** total flow in of recirculation devices */
	private int _totalRecircIn=0;
	/** total flow out of recirculation devices */
	private int _totalRecircOut=0;
	/** index of the selected/edited row */
	private int _currentSelectedRow=0;
	/** status balanced attributes for the totals */
	private String _statusBalanceDesign="";
	/** status balanced for the recirculation totals */
	private String _statusBalanceRecirc="";
	/** number of extra rows for totals and statusbalances */
	private static final int EXTRA_ROWS=5;
	public static final int NO_CALCULATE=0;
	public static final int CALCULATE=1;
	public static final int CHANGE_DESIGN=2;
	public static final int NAME=-1;
	/** result of a room edit: no flow out possible */
	public static final int NO_OUT = -2;
	/** result of a room edit: no flow in possible */
	public static final int NO_IN = -3;
	/** is true when at least one recirculation device is found in the table */
	private boolean _hasRecirculatie;

	public RoomTable(RoomPanel panel) {
		super();
		_parent=panel;

		String[] list={"type","nameRoom","surface","claimIn","designIn","boreIn","claimTransit","claimOut","designOut","boreOut"};
		this._colIndex=new VCI(list,-6);

		this._columnNames=new String[list.length];
		for (int i = 0; i < list.length; i++) 
			this._columnNames[i]=Lang1.getString("RoomTable."+list[i]);

		this._data=Program.getVentilatie().getRoomList();

		this._model=new VTableModel();
		setModel(_model);

		//set kolombreedtes
		int [] kolombreedte={140,170,40,40,40,60,50,40,40,40};
		for (int i = 0; i < this._columnNames.length; i++) 
			getColumnModel().getColumn(i).setPreferredWidth(kolombreedte[i]);
		setRowHeight(20);

		JComboBox box=new JComboBox(VRoomType.getComboBoxValues());
		box.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				//selectie na het editeren van het type herstellen
				if (getSelectedRow()!=-1){
					_currentSelectedRow=getSelectedRow();
					getComponentAt(_currentSelectedRow,0).requestFocus();
				}
				changeSelection(_currentSelectedRow,0,false,false);
			}});
		getColumnModel().getColumn(_colIndex.getTypeRoom()).setCellEditor(new DefaultCellEditor(box));
		box.setMaximumRowCount(20);
		
		TableColumnModel columnModel = getColumnModel(); //not a copy

		//define the grouped headers
		this._header=new GroupableTableHeader(columnModel);

		ColumnGroup toevoer = new ColumnGroup(Lang1.getString("RoomTable.flowin"));;
		toevoer.add(columnModel.getColumn(_colIndex.getClaimIn()));
		toevoer.add(columnModel.getColumn(_colIndex.getDesignIn()));
		toevoer.add(columnModel.getColumn(_colIndex.getBoreIn()));
		_header.addColumnGroup(toevoer);

		ColumnGroup doorvoer = new ColumnGroup(Lang1.getString("RoomTable.flowbetween"));
		doorvoer.add(columnModel.getColumn(_colIndex.getClaimTransit()));
		_header.addColumnGroup(doorvoer);

		ColumnGroup afvoer = new ColumnGroup(Lang1.getString("RoomTable.flowout"));
		afvoer.add(columnModel.getColumn(_colIndex.getClaimOut()));
		afvoer.add(columnModel.getColumn(_colIndex.getDesignOut()));
		afvoer.add(columnModel.getColumn(_colIndex.getBoreOut()));
		_header.addColumnGroup(afvoer);
		setTableHeader(_header);

		this._header.setDefaultRenderer(new DefaultTableCellRenderer()
		{public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{JLabel label = (JLabel) super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);
		label.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		label.setFont(new Font("Dialog",Font.BOLD,14));
		label.setHorizontalAlignment(SwingConstants.CENTER);

		// The header text of the first three columns and columns 4 and 8 is drawn red.
		if (column!=-1&&(column<3||column==4||column==8)) 
			label.setForeground(Color.RED);
		else 
			label.setForeground(Color.BLACK);
		return label;}});

		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setCellSelectionEnabled(true);


		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		for (int i=2;i<this.getColumnCount();i++) 
			getColumnModel().getColumn(i).setCellRenderer(renderer);

		setGridColor(Color.DARK_GRAY);

		ListSelectionListener listener=new TableSelectionListener();
		getSelectionModel().addListSelectionListener(listener);     
		getColumnModel().getSelectionModel().addListSelectionListener(listener);

		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent event){
				// Enter in the type column of a room row inserts an empty row after the room and
				// its valves.
				if (event.getKeyCode()==KeyEvent.VK_ENTER&&
						getSelectedRow()!=-1&&
						getSelectedRow()<_data.length&&
						getSelectedColumn()==_colIndex.getTypeRoom())
					addRow();
			}
		});

		// Columns are not rebuilt from the model, which would drop the widths, editors, renderers
		// and groups set above.
		setAutoCreateColumnsFromModel(false);
	}

	/** sets the rooms in the ventilation and takes over its room list
	 * 
	 * @param rows the rooms
	 */
	private void setData(VRoom[] rows){

		Program.getVentilatie().setRoomList(rows);
		_data=Program.getVentilatie().getRoomList();
	}

	/** sets the rooms in the ventilation and takes over its room list
	 * when the list is empty, one default room is set
	 * 
	 * @param roomlist the rooms
	 */
	private void setData(ArrayList<VRoom> roomlist){

		VRoom[]rooms=new VRoom[roomlist.size()];
		// An empty list is replaced by one default room, so _data is never empty.
		if (roomlist.size()==0) {
			rooms=new VRoom[1];
			rooms[0]=new VRoom();
		} else 
			rooms=roomlist.toArray(rooms);

		Program.getVentilatie().setRoomList(rooms);
		_data=Program.getVentilatie().getRoomList();

	}

	public VRoom[] getData(){ return this._data;}

	/** the borecalculations of the rooms are renewed
	 *  with a ventilation, its room list is taken over and the totals are recalculated
	 *  
	 */
	public void updateRoomTable(Ventilatie v){


		// Without a ventilation only the bores are renewed; the recirculation flag is cleared and
		// totals are left as they are.
		if (v==null){
			for (VRoom room:_data)
				room.setBore();
			_hasRecirculatie=false;
		} else {
			 _data=v.getRoomList();
			_hasRecirculatie=true;
			for (VRoom room:_data)
				room.setBore();
			setTotals();

		}
		_model.fireTableDataChanged();
	}

	/**
	 * inner class VTableModel
	 * the datamodel of the roomtable
	 */

	public class VTableModel extends AbstractTableModel{
		public String getColumnName(int col) {
			if (col==_colIndex.getBoreIn()) return getHeaderDiameter();
			else	return _columnNames[col];}   

		public Object getValueAt(int row, int col) {
			// The three rows after the two grey spacer rows hold the totals: row length+2 is the
			// general total, and length+3 and length+4 are the recirculation and grand totals,
			// shown only when a recirculation device exists.
			if (row==_data.length+2){ //laatste rij, totaalonderdeel
				if 	 (col==_colIndex.getTypeRoom())return Lang1.getString("RoomTable.total_out");
				else if(col==_colIndex.getClaimIn())return VGM.getPrintFormat(_totalClaimIn,0);
				else if(col==_colIndex.getDesignIn())return VGM.getPrintFormat(_totalDesignIn,1);
				else if(col==_colIndex.getClaimOut())return VGM.getPrintFormat(_totalClaimOut,0);	
				else if(col==_colIndex.getDesignOut())return VGM.getPrintFormat(_totalDesignOut,1);
				else if(col==_colIndex.getNameRoom())return _statusBalanceDesign; else return "";
			} else if (row==_data.length+3&&_hasRecirculatie){
				if 	 (col==_colIndex.getTypeRoom()) return Lang1.getString("RoomTable.total_recirc");
				else if(col==_colIndex.getDesignIn())return VGM.getPrintFormat(_totalRecircIn,1);
				else if(col==_colIndex.getDesignOut())return VGM.getPrintFormat(_totalRecircOut,1);
				else if(col==_colIndex.getNameRoom())return _statusBalanceRecirc; else return "";

			} else if (row==_data.length+4&&_hasRecirculatie){
				if 	 (col==_colIndex.getTypeRoom()) return Lang1.getString("RoomTable.total");
				else if(col==_colIndex.getDesignIn())return VGM.getPrintFormat(_totalRecircIn+_totalDesignIn,1);
				else if(col==_colIndex.getDesignOut())return VGM.getPrintFormat(_totalRecircOut+_totalDesignOut,1);
				else return "";
			} else if(row<_data.length)return _data[row].getValueAt(col,_colIndex);
			else return "";
		}

		public void setValueAt(Object value, int row, int col) { 
			// The spacer row at index length also passes this check, although isCellEditable never
			// lets the table edit it.
			if(row<=_data.length){
				// A row cannot be switched to NOROOM, and a NOROOM row accepts only a type change,
				// never a value.
				if (col==_colIndex.getTypeRoom()&&((VRoomType)value)==VRoomType.NOROOM) return;
				if (col!=_colIndex.getTypeRoom()&&_data[row].getRoomType()==VRoomType.NOROOM) return;
				//undoredo, ook voor recirculatie types
				if (col==_colIndex.getNameRoom()||col==_colIndex.getSurface()||col==_colIndex.getDesignIn()||col==_colIndex.getDesignOut()){//recirculatie types
					// A clone of the row, tagged with its index, is pushed to the undo list before
					// the change so that undo can restore name, surface and design flows.
					SimpleVRoom room=_data[row].clone(); 
					room.setIndex(row);
					_parent.getUndoList().addUndo(Edit.ROOM_VALUE,room);
				}			
				int result= _data[row].setValueAt(col,value,_data,_colIndex);
				if (result==NO_IN) 
					JOptionPane.showMessageDialog(null,Lang1.getString("RoomTable.noIn"),Lang1.getString("RoomTable.noInOut"),JOptionPane.WARNING_MESSAGE);
				else if (result==NO_OUT)
					JOptionPane.showMessageDialog(null,Lang1.getString("RoomTable.noOut"),Lang1.getString("RoomTable.noInOut"),JOptionPane.WARNING_MESSAGE);			
				else if (result>0){
					setTotals();
					fireTableRowsUpdated(0,_data.length+4);
				}
				fireTableRowsUpdated(getSelectedRow(),getSelectedRow());
				if (result>1) //is veranderd
					Program.notifyRoomChange(FlowType.ALL);
			}
		}



		public int getColumnCount() {return _columnNames.length; }   

		public int getRowCount() {
			return _data.length+EXTRA_ROWS;}

		public boolean isCellEditable(int row, int col) {		

			if (row>=_data.length) return false;//onderste rijen
			else if(col==_colIndex.getTypeRoom()&&_data[row].isNonEditableSort()) return false;
			else if(col==_colIndex.getTypeRoom()&&_data[row].getRoomType()!=VRoomType.NOROOM) return false;
			else if(col==_colIndex.getClaimIn()) return false;
			else if(col==_colIndex.getClaimOut()) return false;
			else if(col==_colIndex.getBoreIn())return false; //berekend
			else if(col==_colIndex.getBoreOut()) return false;
			else return true;		
		}
		public Class getColumnClass(int c){
			if (c==_colIndex.getTypeRoom()) return JComboBox.class;
			else					 return String.class;
		}
	}

	/** berekent de totalen van het ontwerpdebiet van toe en afvoer, 
	 * differentieert hierbij tussen algemene ruimten en valves en hun toe/afvoerdebieten */

	public void setTotals(){

		_totalClaimIn=0;_totalClaimOut=0;_totalDesignOut=0;_totalDesignIn=0;_totalRecircIn=0;_totalRecircOut=0;

		// Claim totals count every row, but a design flow is counted only once per flow:
		// recirculation devices go to their own totals, and rooms with valves are skipped because
		// their valves carry the flow.
		for (int r=0; r<_data.length; r++) {
			_totalClaimIn+=_data[r].getClaimIn(); 			
			_totalClaimOut+=_data[r].getClaimOut();

			if (_data[r].isRecirculation()){//is een recirculatieroom

				this._totalRecircIn+=_data[r].getDesignIn();
				this._totalRecircOut+=_data[r].getDesignOut();

			} else if (_data[r].getValvesCount()==0){//geen valve dus in of algemene afvoer


				this._totalDesignOut+=_data[r].getDesignOut();

				// A room with recirculation devices adds its own design flow in only when it
				// allows its own flow-out recirculation.
				if (_data[r].getRecirculationCount()==0||_data[r].getRoomType().isFlowOutRecirculationPossible()) 
					//geen valves of eigen recirc is mogelijk
					this._totalDesignIn+=_data[r].getDesignIn();

			}

		}

		_statusBalanceRecirc=Lang1.getString("RoomTable.balance_recirc");
		if 	(_totalRecircIn==0&&_totalRecircOut==0){ this._statusBalanceRecirc=Lang1.getString("RoomTable.no");
		} else {
			// Recirculation in above out, e.g. 120 in and 90 out, gives the status 30 followed by
			// the lack-of-flow-out text.
			if 	(_totalRecircIn>_totalRecircOut) this._statusBalanceRecirc=(_totalRecircIn-_totalRecircOut)+Lang1.getString("RoomTable.flowout_lack");
			else if(_totalRecircIn<_totalRecircOut) this._statusBalanceRecirc=(_totalRecircOut-_totalRecircIn)+Lang1.getString("RoomTable.flowout_over");
		}

		if 	 (this._totalDesignIn==_totalDesignOut)this._statusBalanceDesign=Lang1.getString("RoomTable.balance_flow");
		else if (_totalDesignIn>_totalDesignOut) this._statusBalanceDesign=(_totalDesignIn-_totalDesignOut)+Lang1.getString("RoomTable.flowout_lack");
		else if (_totalDesignIn<_totalDesignOut) this._statusBalanceDesign=(_totalDesignOut-_totalDesignIn)+Lang1.getString("RoomTable.flowout_over");
	}

	/** retourneert de indices van de te verwijderen komponenten */
	public ArrayList<Integer> getIndexlistToRemove(){ 

		//retourneert de te verwijderen lijn/toevoerdata_model

		ArrayList<Integer> delIndices = new ArrayList<>();

		// With only one row nothing is removed, so the table always keeps at least one room.
		if (_data.length>1){
			for (int i=0; i<getSelectedRowCount(); i++){

				int lijnindex = getSelectedRows()[i];
				if (lijnindex<_data.length){ 

					VRoom object=_data[lijnindex];

					if (object.isValve()&&!delIndices.contains(lijnindex)){ //er is een valve, deze verwijderen 
						delIndices.add(lijnindex);

						// When one of only two valves is removed from a room without
						// recirculation, the neighbouring valve is removed as well, so a room
						// never keeps a single valve.
						if (object.getRoom().getValvesCount()==2&&object.getRoom().getRecirculationCount()==0){//het is de laatste valve

							if (!delIndices.contains(lijnindex-1)&&_data[lijnindex-1].isValve())//er is nog een valve, index-1
								delIndices.add(lijnindex-1);
							else if (lijnindex+1<_data.length&&!delIndices.contains(lijnindex+1)&&_data[lijnindex+1].isValve())//er is nog een valve, index+1
								delIndices.add(lijnindex+1);
						}
					} else if (object.isRecirculation()&&!delIndices.contains(lijnindex)){//er is een recirculatie, deze verwijderen 

						delIndices.add(lijnindex);
					} else {//willekeurige ruimte

						if (!delIndices.contains(lijnindex)){			
							delIndices.add(lijnindex);
							//nu worden bij het verwijderen een ruimte de valves er aan verwijderd
							if (object.getValvesCount()>0||object.getRecirculationCount()>0){
								// Removing an ordinary room also removes the valve and
								// recirculation rows that follow it directly, one per counted
								// device.
								for (int v=1;v<=object.getValvesCount()+object.getRecirculationCount();v++)
									delIndices.add(lijnindex+v);//maar alle ruimten igv niet heropgebouwd
							}
						}
					}
				}
			}
		}	
		// The indices are sorted ascending for callers that select or remove by range.
		Collections.sort(delIndices);
		return delIndices;
	}

	/** when the valves have to removed, the needed value of the remaining valves or recirculationdevices have to be recalculated
	 * 
	 * @param verwijderindices
	 */
	private void adjustValvesCount(ArrayList<Integer> verwijderindices){

		for (int i=0;i<verwijderindices.size();i++){

			// Each removed valve or device lowers the count of the nearest non-valve,
			// non-recirculation room above it, which is the room it belongs to.
			if (_data[verwijderindices.get(i)].isValve()){
				for (int j=verwijderindices.get(i)-1;j>=0;j--){
					if (_data[j].isNonValveRecirculation()){
						_data[j].setValvesCount(-1, true);
						break;
					}
				}
			} else if (_data[verwijderindices.get(i)].isRecirculation()){
				for (int j=verwijderindices.get(i)-1;j>=0;j--){
					if (_data[j].isNonValveRecirculation()){
						_data[j].setRecirculationCount(-1, true);
						break;
					}
				}
			}
		}
	}
	/** 
	 * discards the rooms with SortType NOROOM
	 *
	 */
	public void checkNoRoom(){

		if (Program.getVentilatie().getRoomList().length>1){
			ArrayList<VRoom> templist=new ArrayList<VRoom>();
			for (VRoom room:Program.getVentilatie().getRoomList())
				if (room.getRoomType()!=VRoomType.NOROOM)
					templist.add(room);			

			setData(templist);
		}
	}

	/** selects the rows from the first to the last given index and removes them
	 * @param ri
	 */
	public void removeRows(int[] ri){

		this.getSelectionModel().setSelectionInterval(ri[0],ri[ri.length-1]);
		removeRows();

	} 
	public void removeRows(){

		ArrayList<Integer> verwijderindices=getIndexlistToRemove();
		// Counts are adjusted before setData replaces _data, because adjustValvesCount looks up
		// rows by their old indices.
		adjustValvesCount(verwijderindices);
		if (verwijderindices.size()>0){
			try {
				// An open cell editor is cancelled first so it cannot write a value into a row
				// that no longer exists.
				if (getSelectedRow()!=-1) getCellEditor(getSelectedRow(),getSelectedColumn()).cancelCellEditing();
			} catch (Exception e) {System.out.println("RoomTable.removeRows(), row: "+getSelectedRow()+", column: "+getSelectedColumn());}

			ArrayList<VRoom>weg=new ArrayList<VRoom>();
			ArrayList<VRoom>keep=new ArrayList<VRoom>();
			for (int i=0;i<_data.length;i++){	
				if (!verwijderindices.contains(i)) keep.add(_data[i]);
				else{
					weg.add(_data[i]);	
					LogPanel.line("Verwijder "+_data[i].getName());
				}
			}
			setData(keep);
			removeComponentRooms(weg);

		} else 	_data[0]=new VRoom();

		setTotals();
		countRecirculation();
		_model.fireTableDataChanged();
		showData("removeRows");
	}
	public void countRecirculation(){

		_hasRecirculatie=false;
		for (VRoom room:_data){
			if (room.isRecirculation()){
				_hasRecirculatie=true;break;				
			}
		}
	}
	private void removeValves(VRoom ruimte){


		ArrayList<VRoom>keep=new ArrayList<VRoom>();
		ArrayList<VRoom>weg=new ArrayList<VRoom>();
		for (VRoom room:_data){
			// Every valve or device whose owner is ruimte is removed, then the owner's counts are
			// reset to zero.
			if (room.getRoom()!=null&&room.getRoom()==ruimte) weg.add(room);
			else keep.add(room);
		}
		ruimte.setValvesCount(0,false);
		ruimte.setRecirculationCount(0,false);

		setData(keep);

		removeComponentRooms(weg);
		_model.fireTableDataChanged();

	}
	/** removes the components and collector traces coupled to the removed rooms
	 * 
	 * @param weg
	 */
	private void removeComponentRooms(ArrayList<VRoom>weg){

		for (VRoom room:weg){
			// Only rows without valves have their own component; a room with valves is handled
			// through its valve rows.
			if (room.getValvesCount()==0&&room.isFlowIn()) 	removeComponentRooms(room,Program.getVentilatie().getFlowInComponentList(), FlowType.IN);
			else if (room.getValvesCount()==0&&room.isFlowOut()) removeComponentRooms(room,Program.getVentilatie().getFlowOutComponentList(),FlowType.OUT);
		}
	}
	private void removeComponentRooms(VRoom room, ArrayList<VComponent>componentList, FlowType ft){

		// Only the first matching component is removed, after which the loop leaves at once;
		// removing from the list while iterating is fine only because the loop ends straight
		// after.
		out:
			for (VComponent comp:componentList){

				if (comp instanceof EComponent&&comp.getRoom()==room){
					componentList.remove(comp);
					LogPanel.line("Verwijder " +comp.toString()+" van "+room.getName());
					Program.notifyRoomChange(ft);
					break out;
				} else if (comp instanceof ColComponent){
					//only the first trace of the room is removed
					for (CollectorTrace trace:((ColComponent)comp).getCollectorTraces()){
						if (trace.getRoom()==room){
							((ColComponent)comp).removeCollectorTrace(trace);
							LogPanel.line("Verwijder " +trace.toString()+" van "+room.getName());
							Program.notifyRoomChange(ft);
							break;
						}
					}
				}
			}
	}

	public void insertRooms(SimpleVRoom[] simple, int justChange){ 
		//justChange voor het onderscheid tussen een verhoging van ruimten, of tijdens undo redo, aantal negatief

		//simpleRoom kan meerdere ruimten inhouden

		if (simple==null) return;
		int number=simple.length;
		// A table holding only one row that is being replaced at index 0 is treated as an empty
		// file, so that single placeholder row is overwritten and not kept.
		if (_data.length==1&&simple[0].getIndex()==0) justChange=1;//lege dossier
		// The new array holds every old row plus all inserted rows, minus justChange rows that the
		// inserted ones replace; e.g. 4 rows, 2 inserted, justChange 0 gives 6 rows.
		VRoom[]rooms=new VRoom[_data.length+number-justChange];
		VRoom valvesRoom=null;
		boolean insert=false;
		for (int i=0;i<rooms.length;i++){

			// Rows before the insert index are copied, the next number rows come from simple, and
			// the rest are the old rows shifted down by number.
			if 		 (i<simple[0].getIndex()) rooms[i]=_data[i];
			else if (i<simple[0].getIndex()+number) {rooms[i]=new VRoom(simple[i-simple[0].getIndex()]);insert=true;}
			else {rooms[i]=_data[i-number];insert=false;}

			//als er een valve wordt ingevoegd: aangeven dat valves aan voorgaande ruimte zijn gekoppeld

			if  (insert&&rooms[i].getRoomType()==VRoomType.VALVE){
				rooms[i].setRoom(valvesRoom);
				valvesRoom.setValvesCount(1,true);
			} else if (insert&&rooms[i].getRoomType()==VRoomType.RECIRC){//bij undo
				rooms[i].setRoom(valvesRoom);
				valvesRoom.setRecirculationCount(1,true);
			} else if (rooms[i].isNonValveRecirculation())  valvesRoom=rooms[i];

		}

		setData(rooms);
		setTotals();
		countRecirculation();
		_model.fireTableDataChanged();
	}
	public void setRoom(SimpleVRoom simpleRoom){ 

		_data[simpleRoom.getIndex()].setName(simpleRoom.getName());
		_data[simpleRoom.getIndex()].setDesignIn(simpleRoom.getDesignIn());
		_data[simpleRoom.getIndex()].setDesignOut(simpleRoom.getDesignOut());
		// zoals bij het wijzigen zelf worden de eis en de diameter herberekend
		_data[simpleRoom.getIndex()].setValueAt(_colIndex.getSurface(),simpleRoom.getSurface(),_data,_colIndex);
		setTotals();
		_model.fireTableRowsUpdated(simpleRoom.getIndex(),simpleRoom.getIndex());
		// Rows length+2 to length+4 are the totals rows, repainted because setTotals may have
		// changed them.
		_model.fireTableRowsUpdated(_data.length+2,_data.length+4);

		CellEditor ce=getCellEditor();
		// A running edit is stopped so the cell editor does not write its old value back over the
		// restored room.
		if (ce!=null) ce.stopCellEditing();
	}

	/** bij het veranderen van de dimensie van modelrooms_model
	 * 
	 * @param aantal
	 */
	public void addRows(int aantal, int meeInvoegenObject){

		VRoom[]rooms=new VRoom[_data.length+aantal];

		for (int i=0;i<rooms.length;i++){

			if (meeInvoegenObject!=-1){
				// With an index, aantal empty rows go in right after that index; otherwise they
				// are appended at the end.
				if 		 (i<=meeInvoegenObject)		 rooms[i]=_data[i];
				else if (i<=meeInvoegenObject+aantal)rooms[i]=new VRoom();
				else rooms[i]=_data[i-aantal];
			} else {//aan het einde
				if (i<_data.length) rooms[i]=_data[i];
				else				rooms[i]=new VRoom();
			}
		}
		setData(rooms);
	}

	/**
	 * adds a empty row to the table    
	 */
	public void addRow(){

		int index=getSelectedRow();

		VRoom room=_data[index];
		// Walks up from the selected row to the owning room so the new row lands after all of that
		// room's valves and devices.
		while (room.getRoom()!=null&&index>=0)
			room=_data[--index];

		// e.g. an owner at row 3 with 2 valves and 1 device inserts the empty row after row 6.
		int extraIndex=_data[index].getValvesCount()+_data[index].getRecirculationCount();

		addRows(1,index+extraIndex);
		_model.fireTableRowsInserted(index,index);
		changeSelection(index+extraIndex,0,false,false);
		// Raising SAVE_OK marks the file as changed.
		Program.SAVE_OK++;
		Program.notifyRoomChange(FlowType.ALL);
	}
	/** 	 
	 * before a valves the selected row is checked for consistency 
	 * a valve cannot be placed before other valves or recirculation devices, they can only be placed after
	 */
	public int[] addValve(){

		int[] indexen=null;

		int i=getSelectedRow();
		VRoom selectedRoom = null;
		// Skips valve and recirculation rows upward so the valve is attached to the room that owns
		// them.
		while (i>=0){	
			if (_data[i].isValve()||_data[i].isRecirculation())i--;
			else {
				selectedRoom=_data[i];
				break;
			}
		}

		if (selectedRoom==null) 
			JOptionPane.showMessageDialog(null,Lang1.getString("RoomTable.enter_fault"));
		else {

			// A room that gets valves loses its own component, since its flow now runs through the
			// valves.
			if (selectedRoom.getComponent()!=null){
				if (selectedRoom.isFlowIn())	Program.getFlowInPanel().getComponentList().remove(selectedRoom.getComponent());
				else 							Program.getFlowOutPanel().getComponentList().remove(selectedRoom.getComponent());
				selectedRoom.setComponent(null);
			}
			int valves=selectedRoom.getValvesCount()+selectedRoom.getRecirculationCount();

			// A room without valves gets two at once, each carrying half the design flow if the
			// room has only flow in or only flow out; e.g. 75 in gives 37 per valve, since the
			// division is integer before rounding.
			if (valves==0){
				addRows(2, i);
				selectedRoom.setValvesCount(2,false);	
				_data[i+1]=new VRoom(selectedRoom,VRoomType.VALVE);
				_data[i+1].adjustName(_data,true);
				_data[i+2]=new VRoom(selectedRoom,VRoomType.VALVE);
				_data[i+2].adjustName(_data,true);

				if (selectedRoom.getDesignIn()>0&&selectedRoom.getDesignOut()==0) {
					_data[i+1].setDesignIn(Math.round(selectedRoom.getDesignIn()/2));
					_data[i+2].setDesignIn(Math.round(selectedRoom.getDesignIn()/2));
				} else if (selectedRoom.getDesignOut()>0&&selectedRoom.getDesignIn()==0){
					_data[i+1].setDesignOut(Math.round(selectedRoom.getDesignOut()/2));
					_data[i+2].setDesignOut(Math.round(selectedRoom.getDesignOut()/2));
				}
				_data[i+1].setBore();
				_data[i+2].setBore();
				indexen=new int[]{i+1,i+2};
				setTotals();

			} else {//is een array, mogelijk met meerdere aangekoppelde ruimten

				// With existing valves or devices the new valve goes after all of them.
				i+=valves;
				addRows(1, i);
				selectedRoom.setValvesCount(1,true);
				_data[i+1]=new VRoom(selectedRoom,VRoomType.VALVE);
				_data[i+1].adjustName(_data,true);
				indexen=new int[]{i+1};
			}
			_model.fireTableDataChanged();
			changeSelection(i+1,1,false,false);
			requestFocusInWindow();
			showData("addValves");
		}
		// If no room was found indexen is still null and is returned before this loop.
		if (indexen==null) return indexen;
		for (int ind:indexen) LogPanel.line("Voeg toe "+_data[ind].toString()+" voor "+selectedRoom.getName());
		return indexen;
	}
	/** 	 
	 * adds a recirculationdevice to the nearest room at or above the selected row
	 * for which flow in recirculation is possible
	 * the recirculationdevice is placed after the other recirculationdevices of that room
	 */
	public int[] addRecirculationIn(){

		int[] indexen=null;

		int i=getSelectedRow();
		VRoom selectedRoom=null;
		while (i>=0){	
			
			if (_data[i].getRoomType().isFlowInRecirculationPossible()){
				selectedRoom=_data[i];
				break;
			}
			else i--;
		} 

		if (selectedRoom==null) 
			JOptionPane.showMessageDialog(null,Lang1.getString("RoomTable.enter_fault"));
		else {

			int valves=selectedRoom.getValvesCount();

			// A room without valves gets a recirculation device and one valve together.
			if (valves==0){
				addRows(2, i);
				_data[i].setValvesCount(1,false);
				_data[i].setRecirculationCount(1,true);
				_data[i+1]=new VRoom(_data[i],VRoomType.RECIRC);
				_data[i+2]=new VRoom(_data[i], VRoomType.VALVE);
				_data[i+1].adjustName(_data,true);
				_data[i+2].adjustName(_data,true);
				indexen=new int[]{i+1,i+2};
			} else {//is een array, mogelijk met meerdere aangekoppelde ruimten

				i+=selectedRoom.getRecirculationCount();
				addRows(1, i);
				selectedRoom.setRecirculationCount(1,true);
				_data[i+1]=new VRoom(selectedRoom,VRoomType.RECIRC);
				_data[i+1].adjustName(_data,true);
				indexen=new int[]{i+1};
			}
			_model.fireTableDataChanged();
			changeSelection(i+1,1,false,false);
			requestFocusInWindow();
		}
		if (indexen==null) return indexen;
		_hasRecirculatie=true;
		showData("addRecirculationIn");
		for (int ind:indexen) LogPanel.line("Voeg toe "+_data[ind].toString()+" voor "+selectedRoom.getName());
		return indexen;
	}
	public int[] addRecirculationOut(){

		int[] indexen = null;

		int i=getSelectedRow();
		VRoom selectedRoom=null;
		while (i>=0){	
			if (_data[i].getRoomType().isFlowOutRecirculationPossible()){
				selectedRoom=_data[i];
				break;
			}
			i--;
		} 

		if (selectedRoom==null) 
			JOptionPane.showMessageDialog(null,Lang1.getString("RoomTable.enter_fault"));
		else {
			// The new device goes after the room's existing recirculation devices.
			i+=selectedRoom.getRecirculationCount();
			addRows(1, i);
			selectedRoom.setRecirculationCount(1,true);
			_data[i+1]=new VRoom(selectedRoom,VRoomType.RECIRC);
			_data[i+1].adjustName(_data,true);
			indexen=new int[]{i+1};

			_model.fireTableDataChanged();
			changeSelection(i+1,1,false,false);
			requestFocusInWindow();
		}
		if (indexen==null) return indexen;
		_hasRecirculatie=true;
		for (int ind:indexen) LogPanel.line("Voeg toe "+_data[ind].toString()+" voor "+selectedRoom.getName());
		return indexen;
	}
	public void recalculate(){
		for (VRoom room:_data){
			room.setBore();
		}
		_model.fireTableDataChanged();
	}
	
	/** returns the text of the headercomlum, depending on the ventilationtype*/
	public String getHeaderDiameter(){

		if (Program.dossier.getType()==VentilationType.B_TYPE||
				Program.dossier.getType()==VentilationType.D_TYPE)	return Lang1.getString("RoomTable.boreIn");
		else														return Lang1.getString("RoomTable.rtoWidth");
	}

	/** renews the header of the bore column */
	public void fireTableHeaderChanged(){

		getColumnModel().getColumn(_colIndex.getBoreIn()).setHeaderValue(getHeaderDiameter());
		_header.repaint();		
	}
	/** is called before a render for the cells of the table is used 
	 * inheritable
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col){

		Component c = super.prepareRenderer(renderer, row, col);	
		c.setFont(new Font(c.getFont().getFamily(), Font.PLAIN, 14));

		// The two rows after the rooms are grey spacer rows that can be clicked to select past the
		// data.
		if (row==_data.length||row==_data.length+1){//rijen om op hem te klikken
			c.setBackground(Color.GRAY); 			

		} else if (row>_data.length+1) { //totalencellen laatste 3 rijen

			c.setFont(c.getFont().deriveFont(Font.BOLD));
			c.setBackground(new Color(210,210,210));
			if (col==_colIndex.getNameRoom()){ 
				if (row==_data.length+2&&_totalDesignIn!=_totalDesignOut) 
					c.setForeground(Color.RED);
				else if (row==_data.length+3&&_totalRecircIn!=_totalRecircOut) 
					c.setForeground(Color.RED);
				else c.setForeground(Color.BLACK);
			} else c.setForeground(Color.BLACK);
		} else {//alle andere rijen

			// Even rows get the alternating colour unless selected; a selected cell overrides the
			// row colour.
			if (row%2==0&&!isRowSelected(row)) c.setBackground(Program.preferences.pareRowColor); //pare/oneven lijn
			else if (isRowSelected(row)) c.setBackground(Program.preferences.rowSelectionColor);
			else c.setBackground(getBackground());

			if (isCellSelected(row,col)) c.setBackground(Program.preferences.cellSelectionColor);

			if (col==_colIndex.getDesignIn()){ 
				if (!_data[row].isDesignInOK(_data)) 
					c.setForeground(Color.RED);
				else if (_data[row].getValvesCount()>0||(_data[row].getRecirculationCount()>0&&!_data[row].getRoomType().isFlowOutRecirculationPossible())) 
					c.setForeground(Color.LIGHT_GRAY);//is hij van de array, en hoeft niet gelezenm te worden
			} else if (col==_colIndex.getDesignOut()){

				if (!_data[row].isDesignOutOK(_data))	c.setForeground(Color.RED);
				if (_data[row].getValvesCount()>0)		c.setForeground(Color.LIGHT_GRAY);	//is hij van de array, en hoeft niet gelezenm te worden			
			} else if (col==_colIndex.getSurface()){
				// A surface of zero is shown in red.
				if (_data[row].getSurface()==0.0f) 		c.setForeground(Color.RED);
				else 									c.setForeground(Color.BLACK);
			} else 										c.setForeground(Color.BLACK);
		}
		return c;
	}

	private class TableSelectionListener implements ListSelectionListener{

		public void valueChanged(ListSelectionEvent e) {

			// The button set depends on the selected row type: 4 for flow-out recirculation, 3 for
			// flow-in, 1 for a valve or device row, 2 otherwise, and 0 for no row or a totals row.
			if (getSelectedRow()!=-1&&getSelectedRow()<_data.length){
				if (_data[getSelectedRow()].getRoomType().isFlowOutRecirculationPossible())             _parent.setButtonsEnabled(4);
				else if (_data[getSelectedRow()].getRoomType().isFlowInRecirculationPossible())        _parent.setButtonsEnabled(3);
				else if (!_data[getSelectedRow()].isNonValveRecirculation())_parent.setButtonsEnabled(1);
				else  														_parent.setButtonsEnabled(2);

			} else _parent.setButtonsEnabled(0);
		} 
	}
	private void showData(String titel){

		System.out.println(titel);
		for (int i=0;i<_data.length;i++){
			System.out.println(_data[i].getDescription());
		}
		System.out.println();

	}

}
