/*
 * Shows one row for each room in the ventilation model's room-only list. The inner model reads and
 * writes every cell through the room's own acoustics accessors, and passes both the column and the
 * row index. Only the volume and contiguous-room columns can be edited. An edit that the room
 * accepts (result 1) refreshes this table, the valve table and the panel's volume status. _data is
 * a snapshot array, so recalculate must run to pick up added or removed rooms; it also rebuilds
 * the combo box choices.
 */
package calbeLio;

import alteVan.Lang5;
import alteVan.VCI;

import basicPackage.VRoom;
import basicPackage.VRoomType;

import solviZa.Program;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import tablePackage.ColumnGroup;
import tablePackage.GroupableTableHeader;
import tablePackage.MyTable;

/**
 * controleer de akoestische data van de ruimtes
 * 
 * 
 */

@SuppressWarnings("serial")
public class AcousticsTable extends MyTable
{	
	private AcousticsPanel _parent;
	private AcousticsTableModel _model;
	
	/**
	 * Row index equals array index; recalculate replaces the array rather than changing it.
	 */
	private VRoom[] _data;
	/**
	 * Editor for the ROOMCONT column. Its first item is always a VRoom of type WITHOUTROOM,
	 * followed by each room from the model.
	 */
	private JComboBox _roomBox;
	private String[] _columnNames;
	private GroupableTableHeader _header;
	
	private int _currentSelectedRow = 0;	
	
	public static final int TYPE = 0;
	public static final int NAME = 1;
	public static final int SURFACE = 2;
	public static final int VOLUME = 3;
	public static final int ROOMCONT = 4;
	public static final int VOLUMETOTAL = 5;
	public static final int NAC = 6;
	public static final int VAC = 7;
	public static final int CALCUL = 8;
	public static final int VALUE_OK = 9;
	public static final int POSITIE = 10;

	public class AcousticsTableModel extends AbstractTableModel
	{
		public String getColumnName(int col)
		{
			return _columnNames[col];
		}

		public int getColumnCount() {
			return _columnNames.length;
		}

		public int getRowCount() {
			return _data.length;
		}

		public Object getValueAt(int row, int col)
		{
			// Rows beyond the current array show an empty string instead of raising an index
			// error.
			if (row < _data.length) {
				 return _data[row].getAcousticsValueAt(col, row);
			} else {
				 return "";
			}
		}

	    /**  
	    * plaats de waarde in de ruimte; na een geslaagde wijziging worden beide
	    * tabellen en de volumestatus ververst
	    *    
	    */
		public void setValueAt(Object value, int row, int col)
		{
			// The whole _data array is passed so the room can consult the other rows. Any result
			// other than 1 leaves both tables and the status unchanged.
			if (_data[row].setAcousticsValueAt(col, row, value, _data)==1) {
				fireTableDataChanged();
				_parent.getAcousticsValveTable().fireTableDataChanged();
				_parent.checkVolumesAllAssigned();
			}
		}

		public boolean isCellEditable(int row, int col)
		{
			// Rows beyond the current array are never editable; otherwise only VOLUME (3) and
			// ROOMCONT (4) are.
			if (row >= _data.length) { return false; }
			
			if (col == VOLUME) {
				return true;
			} else if (col == ROOMCONT) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * geef de klasse van de kolommen: de kolom met de aangrenzende ruimte is een keuzelijst,
		 * de andere kolommen zijn String
		 * @param c
		 * @return
		 */
		public Class getColumnClass(int c) {
			// Reporting JComboBox for ROOMCONT separates that column from the String columns,
			// which match every other column.
			if (c==ROOMCONT) { return JComboBox.class; } else { return String.class; }
		}
	}

	public AcousticsTable(AcousticsPanel parent)
	{
		_parent  = parent;
		
		// Keys become header captions by prefixing "AcousticsTable.". Version "2.1" swaps the NAC
		// and VAC keys but keeps their column positions.
		String[] arr = {"type","nameRoom","surface","volume","contiguousRoom1", "volumeTotal", 
				         "NAC1","VAC1","calculation","value_OK"};
		
		if (Program.preferences.getVersion().equals("2.1")) {
			arr[6] = "NAC2";
			arr[7] = "VAC2";
		}
		
		_colIndex = new VCI(arr, -6);
		
		_columnNames = new String[arr.length];
		for (int i=0; i<arr.length; i++) {
			_columnNames[i] = Lang5.getString( "AcousticsTable." + arr[i] );
		}
		
		// Must be set before the model is created, because getRowCount reads _data.length.
		_data = Program.getVentilatie().getRoomOnlyList();
		
		_model = new AcousticsTableModel();
		setModel(_model);

		// One width for each column, in the same order as arr. Adding a column needs a width here,
		// or the loop indexes past the end.
		int amac[] = {80, 120, 40, 40, 80
				     ,40, 60, 60, 60, 60 }; 
		for (int i=0; i < _columnNames.length; i++) {
		    getColumnModel().getColumn(i).setPreferredWidth(amac[i]); 
		}
		
		setRowHeight(20);

		
		//-----------------------------
		//plaatsen keuzelijstje names
		//-----------------------------
		_roomBox = new JComboBox();
		_roomBox.addItem( new VRoom( VRoomType.WITHOUTROOM ) );
		getColumnModel().getColumn(ROOMCONT).setCellEditor(new DefaultCellEditor(_roomBox));
		_roomBox.setMaximumRowCount(20);
		//----------------------------------------------------------------
		
		//-------------------------------------------------------
		//kolommen vanaf de derde centreren
		//-------------------------------------------------------
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		// Every column from SURFACE (2) onward is centered, including ROOMCONT; TYPE and NAME keep
		// the default alignment.
		for( int i=2; i<this.getColumnCount(); i++)
		{
		  this.getColumnModel().getColumn(i).setCellRenderer(renderer);
		} 
		//-------------------------------------------------------
		
		//-------------------------------------------
		//plaatsing headergroepering voor 4 kolommen
		//-------------------------------------------
		TableColumnModel cm = this.getColumnModel();
		// Puts NAC, VAC, CALCUL and VALUE_OK under one shared caption; version "2.1" replaces that
		// caption's text.
		_header = new GroupableTableHeader(cm);
		ColumnGroup g_name = new ColumnGroup( Lang5.getString("AcousticsTable.installationNoise1") );
		if (Program.preferences.getVersion().equals("2.1")) {
			g_name.setText( Lang5.getString("AcousticsTable.installationNoise2") );
		}
		g_name.add( cm.getColumn(NAC) );
		g_name.add( cm.getColumn(VAC) );
		g_name.add( cm.getColumn(CALCUL) );
		g_name.add( cm.getColumn(VALUE_OK) );

		_header.addColumnGroup(g_name);
		this.setTableHeader(_header);
		
		//plaatsing header-renderer
		_header.setDefaultRenderer(new DefaultTableCellRenderer()
		{
	           public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	                  boolean hasFocus, int row, int column)
	           {
	              JLabel c = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
	                    hasFocus, row, column);
	              c.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
	              c.setFont(new Font("Dialog", Font.BOLD, 14));
	              c.setHorizontalAlignment(SwingConstants.CENTER);
	              
	              // Header columns 3 and 4 are VOLUME and ROOMCONT, the two editable columns, so
	              // their captions are red.
	              if (column==3 || column==4) { c.setForeground(Color.RED); } else { c.setForeground(Color.BLACK); }
	              
	              return c;
	           }
	     });
		//---------------------------------------------------------------------------
	}	

    /**
     * herlaad de ruimtes en de keuzelijst; de hele tabel wordt ververst
     * omdat een aanpassing de andere waardes in de tabel kan beinvloeden
     */
    public void recalculate()
    {
		// Takes a fresh snapshot and rebuilds the combo: the placeholder first, then each room in
		// the order the model returns them.
		_data = Program.getVentilatie().getRoomOnlyList();
		
		_roomBox.removeAllItems();
		//will contain all names
		_roomBox.addItem( new VRoom( VRoomType.WITHOUTROOM ) );
		for(VRoom room: Program.getVentilatie().getRoomOnlyList()) {
			_roomBox.addItem(room);
		}

		_model.fireTableDataChanged();
    }
    

	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
	{
	  Component c = super.prepareRenderer(renderer, row, col);
	  
	  // Every cell is drawn as plain 14-point text in the renderer's font family.
	  c.setFont(new Font(c.getFont().getFamily(), Font.PLAIN, 14));
      
      // Precedence: a selected row uses the selection color; otherwise even rows (0, 2, 4...) are
      // striped and odd rows use the table background. A selected cell then overrides its row
      // color.
      if (row%2==0 && !isRowSelected(row)) {
    	  c.setBackground(Program.preferences.pareRowColor);
      }	else if(isRowSelected(row)) {
          c.setBackground(Program.preferences.rowSelectionColor);
      } else {
    	  c.setBackground(getBackground());
      }
      
      //cellkleur bij selectie
      //----------------------
      if(isCellSelected(row,col)) {
    	  c.setBackground(Program.preferences.cellSelectionColor);
      }
      //---------------------------------------
      
      return c;
	}
	
	/**
	 * Returns the table's own array, so callers see the rows currently displayed.
	 */
	public VRoom[] getData() { return _data; }
}
