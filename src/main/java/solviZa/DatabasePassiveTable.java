package solviZa;

import alteVan.Datatype;
import alteVan.Lang2;
import alteVan.VCI;

import basicPackage.Ventilatie;

import componentPackage.OComponent;
import componentPackage.VComponent;

import brilaNo.ImportDatabase;

import java.util.ArrayList;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import tablePackage.ColumnGroup;

/**
 * Table for the database of passive components
 *
 */
public class DatabasePassiveTable extends DatabaseTable
{
	
	/**
	 * constructor
	 * @param parent: DataPanel that contains this table
	 */
	public DatabasePassiveTable(DatabasePanel parent)
	{
		// The parent constructor runs first; the column setup below fills the fields it leaves for
		// subclasses.
		super(parent);
		
		dataType = Datatype.PASSIVE;
		
		// set the name of all the columns in the table
		String[] list = {
					"user", "nameNL", "nameFR", "idNL", "idFR", "article", "brand",
					"capQN", "capLO", "capQ1",
					"control", "autoControl", "comfort", "insects", 
					"rainproofOpen", "rainproofClosed",
					"Uvalue", "acoustic", "price", "condition" };
		
		// chart column indexes
		_colIndex = new VCI(list,-2);
		// Column headers are looked up as "DataTable." plus the key, so every key in list needs an
		// entry in the language resources.
		_columnNames = new String[list.length];
		
		for( int i = 0 ; i < list.length; i++ )
		{
			_columnNames[i] = Lang2.getString("DataTable." + list[i]);    
		}
		
		// set the width of the columns
		int[] width = {30,140,140,60,60,60,60,
					   60,60,60,60,30,30,30,30,30,60,60,
					   60,60};
		// One width per column key; the two arrays must stay the same length, both 20 here.
		_columnWidth = width;
		
		// fill _data with VComponent objects from the JAR data files
		_data = ImportDatabase.getComponentListFromJar(Datatype.PASSIVE);
		
		// add the external components from the userdefined files to the datafile
		addExternComponents( ImportDatabase.getExternComponents(Datatype.PASSIVE, null), false, false);
		// Extern passive components are added first, then the user file, so both sets end up
		// beside the built in JAR components.
		addExternComponents( ImportDatabase.getExternComponents(Datatype.PASSIVE_USER, null), false, false);
		
		// initialize the components of this table/general
		initializeTable();
		
		// center the cells from idNL up to the capacities, of autocontrol and from Uvalue on
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment( SwingConstants.CENTER );
		// Centres idNL through capQ1, autoControl and everything from Uvalue to the last column;
		// this relies on the order of list.
		for( int i = _colIndex.getIdNL() ; i < getColumnCount(); i++ )
		{
			if( i <= _colIndex.getCapQ1() || i == _colIndex.getAutoControl() || i >= _colIndex.getUvalue() )
			{
				getColumnModel().getColumn(i).setCellRenderer( centerRenderer );
			}
		}
		
		// ColumnGrouped Header
		initializeHeader();

        ColumnGroup name = new ColumnGroup( Lang2.getString("DataTable.name") );
        // Group indexes are fixed positions in list: 1 and 2 are nameNL and nameFR, 8 and 9 capLO
        // and capQ1, 14 and 15 the two rainproof columns. Reordering list means updating them.
        name.add( columnModel.getColumn(1));
        name.add( columnModel.getColumn(2));
        _header.addColumnGroup(name);

        ColumnGroup cap = new ColumnGroup( Lang2.getString("DataTable.capacity") );
        cap.add( columnModel.getColumn(8));
        cap.add( columnModel.getColumn(9));
        _header.addColumnGroup(cap);
        
        ColumnGroup canal = new ColumnGroup( Lang2.getString("DataTable.rainproof") );
        canal.add( columnModel.getColumn(14));
        canal.add( columnModel.getColumn(15));
        _header.addColumnGroup(canal);
	}
	
	
		
	/**
	 * add external components from the components of the chart to the database
	 * @param ven: Ventilatie
	 */
	@Override
	public void addComponentsFromVenToDatabase(Ventilatie ven)
	{
		int change = 0;
		
		// Element 0 of the returned array counts the components added; the table is only redrawn
		// when it is above zero.
		change += this.addExternComponents(ven.getPassiveCompListAsVComponent(),false, true)[0];

		if( change > 0)
			this.fireTableDataChanged();
	}
	
	/**
	 * Update the components of the chart of the order to reflect the properties of the changed 
	 * components in the databases<br>
	 * Compares all components in list orderComps with the components in the database with equal ID
	 * and changes the components in orderComps
	 * @param orderComps: List of OComponents of the order (ONLY THE COMPONENTS ONE WANTS TO UPDATE)
	 */
	public void updateComponents(ArrayList<OComponent> orderComps)
	{
		for(OComponent orderComp : orderComps)
		{
			for(VComponent dataComp: _data)
			{				
				// Matching ignores points; the first equal database entry wins and the search
				// stops there.
				if( orderComp.equalsWithoutPoints(dataComp))
				{
					// Copies the database properties onto the order component; the two false flags
					// are passed as they stand.
					orderComp.setProperties(dataComp, false, false);
					break;							
				}
			}		
		}			
	}
	

}
