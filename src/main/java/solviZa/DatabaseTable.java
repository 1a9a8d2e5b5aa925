package solviZa;

import alteVan.Datatype;
import alteVan.Lang2;

import basicPackage.AcousticsBand;
import basicPackage.FlowType;
import basicPackage.Ventilatie;

import componentPackage.BComponent;
import componentPackage.EComponent;
import componentPackage.OComponent;
import componentPackage.TComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import brilaNo.DataFile;
import brilaNo.DefaultSelection;
import brilaNo.ExportDatabase;
import brilaNo.ImportDatabase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import tablePackage.GroupableTableHeader;
import tablePackage.MyTable;

public class DatabaseTable extends MyTable{

	protected Datatype dataType;
	protected DatabasePanel _parent;
	protected DataTableModel _model;
	protected VComponent[]  _data;
	protected String[] _columnNames;
	protected int[] _columnWidth;
	protected GroupableTableHeader _header;
	protected boolean _enablePreviousDefault,_savedToFile;
	
	/**
	 * Constructor
	 * table used in the DatabasePanel
	 * @param parent, reference naar object DatabasePanel
	 */
	public DatabaseTable(DatabasePanel parent){
		this._parent=parent;
	}
	
	/**
	 * _columnNames and _columnWidth must be set before this call, with a width for each column,
	 * because the widths are read by column index.
	 */
	protected void initializeTable(){
		_model = new DataTableModel();
		setModel(_model);
	    
	    for(int i=0;i<this._columnNames.length;i++)	getColumnModel().getColumn(i).setPreferredWidth(_columnWidth[i]);
		
		this.setGridColor(Color.DARK_GRAY);
		setCellSelectionEnabled(true);
	    ListSelectionListener listener = new TableSelectionListener();
		getSelectionModel().addListSelectionListener(listener);
	}
	
	
	/**
	 * maakt de header van de table
	 * gebruikt Class: GroupableTableHeader
	 */
	protected void initializeHeader(){
		TableColumnModel cm = getColumnModel();
		this._header = new GroupableTableHeader(cm);
		_header.setDefaultRenderer(new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
				JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				label.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
				label.setHorizontalAlignment(JLabel.CENTER);
				return label;
			}
		});
		setTableHeader(_header);
	}
		
	
	
	
	/**
	 *  
	 *  Model for the table
	 *
	 */
	public class DataTableModel extends AbstractTableModel{
		    
		public String getColumnName(int col){
			return _columnNames[col];
		}
		
		public Object getValueAt(int row, int col) {
			if (_data[row]==null) return null;
			return _data[row].getValueAt(col,_colIndex);
		}
		
		public void setValueAt(Object value, int row, int col) {
			// Title rows are never edited, so the table cannot rename a group header.
			if (_data[row].isTitle()) return;							// title rows nothing to be set
			
			// A duplicate name only raises a warning; the value is still stored below. The FR
			// names are the ones checked.
			if(_data[row].isUserDefined() && !checkName(value.toString(), false))
				JOptionPane.showMessageDialog(null,
											  Lang2.getString("DataTable.messageOtherName"),
											  String.format(Lang2.getString("DataTable.messageNameExist"), value.toString()),
											  JOptionPane.WARNING_MESSAGE);
			
			_data[row].setValueAt(col, value, _colIndex);
		    fireTableRowsUpdated(row, row);
		    _parent.setSaveButtonEnabled(true);
		    
		    
		}
		public int getColumnCount() {return _columnNames.length;}
		public int getRowCount(){ return _data.length;}
		
		/**
		 * rules who is editable
		 * title rows are not editable
		 * editable: a number of cells of a user defined component and the user cel of every other component
		 */
		public boolean isCellEditable(int row, int col){
			if (_data[row].isTitle()) return false;
			
			// The user column can be edited on every non-title row, not just user-defined ones.
			if (col==_colIndex.getUser())					return true;
			
			if (_data[row].isUserDefined()){
				
				if (_data[row] instanceof OComponent){						// oog
					
					// For passive (OComponent) rows, the columns up to the brand and from the
					// price onward are editable. The remaining cells depend on properties of the
					// type.
					if (col<=_colIndex.getBrand()) return true;
					if (col>=_colIndex.getPrice()) return true;

					if (col==_colIndex.getCapQN() && _data[row].getType().isPassiveComponentFixed()) return true;
					if ((col==_colIndex.getCapLO() || col==_colIndex.getCapQ1()) && !_data[row].getType().isPassiveComponentFixed()) return true;
					
					if (col==_colIndex.getAcoustic() && !_data[row].getType().isRAO()) return true;
					if (col==_colIndex.getControl() && !_data[row].getType().isDO()) return true;
					if (col>_colIndex.getCapQ1() && _data[row].getType().isRTO()) return true;
					
				}else{																		// luchtstromingcomponenten
					if (col==_colIndex.getAngletype() && _data[row].getType()==VComponentType.BOCHT) return true;

					// For flow components, the columns up to the outlet bore and from the price
					// onward are always editable for user-defined rows.
					if (col<=_colIndex.getBoreOut()) return true;			
					if (col>=_colIndex.getPrice()) return true;
					
					if (col==_colIndex.getBoreLat() && _data[row].getType()==VComponentType.T_STUK) return true;
					if (col==_colIndex.getAngle() && (_data[row].getType().isBend() || _data[row].getType()==VComponentType.DEMPER || _data[row].getType()==VComponentType.COLLECTOR || _data[row].getType()==VComponentType.OVERGANG)) return true;
					if ((col==_colIndex.getFactorC() || col==_colIndex.getFactorN()) && _data[row].getType()!=VComponentType.T_STUK) return true;
					
					if ((col==_colIndex.getValveC() || col==_colIndex.getValveN()) && (_data[row].getType()==VComponentType.VENTIEL_AFVOER || _data[row].getType()==VComponentType.VENTIEL_TOEVOER || _data[row].getType()==VComponentType.VENTIEL_COLLECTOR)) return true;
				}
			}
			return false;
		}
		
        /**
         * These columns are typed Boolean, so JTable shows them as check boxes. All other columns
         * are typed String.
         */
        public Class getColumnClass(int c) {
			if (dataType==Datatype.PASSIVE){
				if (c==_colIndex.getControl() || c==_colIndex.getComfort() || c==_colIndex.getInsects() || c==_colIndex.getRainproofOpen() || c==_colIndex.getRainproofClosed() || c==_colIndex.getUser()) return Boolean.class;
				return String.class;
			}else{
				if (c==_colIndex.getUser()) return Boolean.class;
				if (c==_colIndex.getAngletype()) return Boolean.class;
				return String.class;
			}
        }
    }
	

	
	
	/**
	 * set the database on which the table wil work
	 * @param list
	 */
	public void setData(VComponent[] list){
		this._data = list;
	}
	
	/**
	 * return the contain of the table
	 * @return existing list of components
	 */
	public VComponent[]  getData(){
		return this._data;
	}
	
	/**
	 * return the contain of the table of a certain type
	 * @param type, VComponentType, if null or EMPTY all components are selected
	 * @return existing list of components
	 */
	public VComponent[] getData(VComponentType type){
		ArrayList<VComponent> list = new ArrayList<VComponent>();
		for(VComponent component:_data) {
			// A null or EMPTY type returns every row, title rows included.
			if (type==null ||type==VComponentType.EMPTY) {
				list.add(component);
			}else{
				if(component.getType() == type || component.getGeneralType() == type) list.add(component);
			}
		}
		VComponent[] temp = new VComponent[list.size()];
		return list.toArray(temp);
	}
	
    public ArrayList<DataFile> getBrandList(ArrayList<DataFile> blist) {
		// Brands from _data that are not yet in the list are added with an empty date. The list
		// passed in is extended in place.
		if (blist==null)		blist = Program.getBrandList(dataType);
		if (blist!=null){
			for(VComponent dataComp:_data) {
				if (!dataComp.isTitle()){		// nothing for a title row
					String brand= dataComp.getBrand();

					//test if the brand is already in the list
					boolean test = true;
					for(DataFile data:blist){
						if(data.getBrand().equals(brand)){
							test = false;
							break;
						}
					}
					if(test) blist.add(new DataFile(brand,""));
				}
			}
			return blist;
		}else return blist;
	}
    
    public ArrayList<DataFile> getBrandList() {
		ArrayList<DataFile> dataList = new ArrayList();
		for(VComponent dataComp:_data) {				// loop all components and look for the brands
			if (dataComp!=null){
				if (!dataComp.isTitle()){	// nothing for title row
					String brand= dataComp.getBrand();
	
					//test if the brand is already in the list
					boolean test = true;
					for(DataFile data:dataList){
						if(data.getBrand().equals(brand)){
							test = false;
							break;
						}
					}
					
					if(test){
						String datum = "";
						// The date comes from the program's brand list when that brand is found
						// there, and stays empty otherwise.
						for(DataFile data2:Program.getBrandList(dataType)) if (data2.getBrand().equals(brand)) datum=data2.getDate();
						dataList.add(new DataFile(brand,datum));
					}
				}
			}
		}
		
		return dataList;
	}


    /**
	 * get the selected component
	 * @return VComponent
	 */
	public VComponent getSelectedComponent(){
		// Throws when nothing is selected, because getSelectedRow() then returns -1.
		return _data[getSelectedRow()];
	}
    
    
    public VComponent getComponentOnName(String name){
    	for (VComponent comp:_data) if (!comp.isTitle() && (comp.getNameNL().equals(name) || comp.getNameFR().equals(name))) return comp;
    	return null;
    }

    
    
    
    public VComponent[] getDefaultData(VComponentType type, boolean fixed){
    	ArrayList<VComponent> list = new ArrayList<VComponent>();
    	for(VComponent component:_data)	{
    		if(type == null || component.getType() == type){
    			// When fixed is true, components that are not fixed but are default still qualify
    			// through the else branch.
    			if(fixed && component.isDataFixed()) list.add(component);
    			else if(component.isDataDefault()) list.add(component);
    		}
    	}
    	VComponent[] temp = new VComponent[list.size()];
    	return list.toArray(temp);
    }
    
    
    
    
    /**
     * test of component niet eenzelfde naam heeft (A en B deel van de naam) en zelfde merk als een VComponent uit _data
     * returned de component dat al in database zit
     * @param comp
     */
    private VComponent hasComponent(VComponent comp){
    	for (VComponent dataComp:_data){
    		// The score records which names match: +2 for an NL match and -1 for an FR match. So 2
    		// means only NL matched, -1 means only FR matched, and 1 means both matched. Names
    		// that are blank or start with "(" are not compared.
    		int wrong = 0;
    		if (comp.getType()==dataComp.getType() && comp.getBrand().equalsIgnoreCase(dataComp.getBrand())){
    			
    			if (comp.getNameNL().trim().length()>0 && !comp.getNameNL().startsWith("(")){
	    	        if (comp.getNameNL().equalsIgnoreCase(dataComp.getNameNL())) wrong = wrong+2;
    			}
    			if (comp.getNameFR().trim().length()>0 && !comp.getNameFR().startsWith("(")){
    	 	        if (comp.getNameFR().equalsIgnoreCase(dataComp.getNameFR())) wrong--;
    			}
    			
    	        // When only one name matched, the other name is copied from the stored component
    	        // so both languages agree. When both matched (score 1), no name is changed.
    	        if (wrong==2) 		comp.setNameFR(dataComp.getNameFR());
    	        else if (wrong==-1) 	comp.setNameNL(dataComp.getNameNL());
    	        
    	        if (wrong!=0) {
    	        	return dataComp;
    	        }
    		}
    	}
    	return null;
    }
    
    /**
     * For each new component, the loop stops at the first stored component with the same NL or FR
     * name and copies the other language from it. The NL test wins when both would match.
     */
    private void setNamesNLandFR(ArrayList<VComponent> newList){
    	for (VComponent comp:newList){
	    	for (VComponent dataComp:_data){
	    		if (comp.getType()==VComponentType.VENTILATOR) comp.setTypeAndName(VComponentType.VENTILATOR);
	    		
	    		if (comp.getNameNL().equalsIgnoreCase(dataComp.getNameNL())){
	    			comp.setNameFR(dataComp.getNameFR());
	    			break;
	    		}
	    		if (comp.getNameFR().equalsIgnoreCase(dataComp.getNameFR())){
	    			comp.setNameNL(dataComp.getNameNL());
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * sets all components to non default
     * make previous same user
     */
    public void setComponentsAllNonDefault(){
    	for (VComponent dataComp:_data){
    		// The current user value is stored first, so setPreviousComponents or restoreData can
    		// bring it back later.
    		dataComp.setPreviousUser(dataComp.getUser());
    		dataComp.setUserDefaultData(false);
    	}
    }
    
    
    /**
     * set default components from one merk 
     * @param merk
     * @param defaults, ALL sets the components default, MANUALLY changes nothing, otherwise non default
     * @return true if the table must refresh and the apect of the colors must be changed
     */
    public boolean setComponentsOfBrandDefault(String merk, DefaultSelection defaults){		
    	boolean change=false;
		boolean setdefault=false;
    	// MANUALLY keeps a mixed state and changes nothing. Every choice other than ALL clears the
    	// default flag for that brand.
    	if(defaults==DefaultSelection.MANUALLY) return false;
    	if (defaults==DefaultSelection.ALL) setdefault=true;
    		
        for (VComponent comp:_data){
         	if(comp.getBrand().equalsIgnoreCase(merk)) {
 				// Reports true if at least one component's default flag actually changed, so the
 				// caller only repaints when needed.
 				if (comp.isDataDefault()!=setdefault) change =true;
 				comp.setUserDefaultData(setdefault);
         	}
        }	
        return change;
    }
    
    
    /**
     * set the components to their default (xml file) value
     */
    public void setDefaultComponents(){
    	ImportDatabase.restoreDefaultComponents(_parent.getType());
    	fireTableDataChanged();

    }
    
    public void setPreviousComponents(){
    	for(VComponent component:_data){
    		component.setUser(component.getPreviousUser());
    	}
    	_enablePreviousDefault = false;
    	fireTableDataChanged();
    }
    
    public void restoreData(VComponent[] data){
    	_data = data;
    	// Every component gets its previous user value back. If the data was saved to a file, it
    	// is written again once, then the flag is cleared.
    	for(VComponent comp:_data) comp.setUser(comp.getPreviousUser());
		fireTableDataChanged();
		if (_savedToFile) new ExportDatabase().saveDatabase(true,getDataType());
		_savedToFile=false;
	}
    
    /**
     * add a list of components to the actual database
     * without the titles, default and duplicate components
     * @param componentList, components to add
     * @param override, overide components that are already in the database
     * @param clone, add clones of the new components instead of the components themselves
     * @return [0] number of added components, [1] number of overridden components
     */
    public int[] addExternComponents(ArrayList<VComponent> componentList, boolean override, boolean clone){
    	// Only slots 0 and 1 are filled: [0] is the number of new components placed, [1] is the
    	// number of existing components overwritten.
    	int[] result = new int[3];
    	
    	if (componentList.size()>0){
	    	
	    	// remove all defaults, duplicates and titles
	   		ArrayList<VComponent> listExtra = new ArrayList<VComponent>();
	    	for (VComponent component:componentList){
	    		if (!component.isTitle()){							// no titles, have to be the same in every database!
	    			if (component.getType()!=VComponentType.GENERIC){	// no generic
	    				if (component.getUser()!=0){		// no default comp 
	    					boolean add = true;
	    					// Duplicates inside the incoming list are compared with
	    					// equalsWithoutPoints, so only the first of equal components is kept.
	    					for(VComponent tComp:listExtra) if(component.equalsWithoutPoints(tComp)) add=false;
	    					
	    					if(add){
    							
				    			// hasComponent may also copy the NL or FR name from the stored
				    			// component onto the incoming one, before it is dropped or
				    			// overwritten.
				    			VComponent dataComp = hasComponent(component);
				    			if(dataComp!=null){							// testen of component niet in database zit
				    				if(override){							// component zit in de lijst, horen we het te overschrijven?
				    					// Without override, a component already in the database is
				    					// skipped and not counted.
				    					dataComp.setProperties(component, true,true);
				    					result[1]+=1;
				    				}
					    		}else{										// nieuwe component in de database
					    			listExtra.add(component);
					    			LogPanel.subLine(component.getDescription());
					    		}
				    		}
	    				}
	    			}
	    		}
	    	}
	    	
	    	// extra structure and new components
	    	VComponent[] temp = new VComponent[_data.length+listExtra.size()];
	    	
	    	// put extra components in list with titles
	    	int n=0;
			result[0] = listExtra.size();
	    	for (int x=0;x<_data.length;x++){
	    		temp[n]=_data[x];
	    		
	    		if (_data[x].isTitle()){
		    		// Each title row is copied first, then every new component of that title's
		    		// type or general type is placed right after it, so new rows land at the top
		    		// of their group.
		    		VComponentType type = _data[x].getType();
		    		for(VComponent component:listExtra){
		    			if (component.getGeneralType()==type || component.getType()==type){
		    				n=n+1;
		    				if (clone) temp[n]=component.clone();
		    				else temp[n]=component;
		    				
		    			}
		    		}
	    		}
	    		n=n+1;
	    	}
	    	
	    	LogPanel.subLine("-> "+String.valueOf(listExtra.size())+Lang2.getString("DataTable.log_extraComps"));
	    	
	    	// Components whose type matches no title row are never placed, so the tail of temp
	    	// stays null; n then counts only the filled slots. Example: 10 existing rows and 3 new
	    	// ones give a length of 13, and if one new component has no matching title, n ends at
	    	// 12 and one null is cut off.
	    	if(n<temp.length){
	    		int e=0;
	    		for (VComponent c:temp) {
	    			if(c==null) e++;
	    		}
	    		LogPanel.exception(e+" corrupte componenten");
	    		// Only the trailing null slots are dropped here, because all placed rows sit at
	    		// the front of temp.
	    		VComponent[] temp2 = new VComponent[temp.length-e];
	    		for (int y=0;y<temp2.length;y++) {
	    			temp2[y] =temp[y];
	    		}
	    		_data = temp2;
	    	}else _data = temp;					// en de internal TableModel
	    	
	    	return result;
    	}
    	return result;
    	
    }
    
    
    public void addComponentsFromVenToDatabase(Ventilatie ven) {
		int change=0;
		
		// Components are cloned into the active database only, so the project's own instances are
		// not stored here.
		if (dataType==Datatype.ACTIVE){		// alleen bij actieve type, dus niet bij akoestisch
	    	change +=addExternComponents(ven.getComponentList(FlowType.IN),false,true)[0];
	    	change +=addExternComponents(ven.getComponentList(FlowType.OUT),false,true)[0];
		}
    	// The model is only refreshed when new rows were added. Overwrites are not counted here
    	// because override is false.
    	if (change>0) fireTableDataChanged();
	}
    
	public void removeExternComponents(String brand){
		ArrayList<VComponent> temp = new ArrayList();
		int n=0;
		for (VComponent comp:_data){
			// Title rows are kept even when they carry the brand, so the group structure survives.
			if (!comp.isTitle() && comp.getBrand().equalsIgnoreCase(brand)){
				n=n+1;
			}else{
				temp.add(comp);
			}
		}
		LogPanel.subLine("-> "+String.valueOf(n)+" componenten van het merk "+brand+" zijn verwijderd uit de database.");
		
		_data = temp.toArray(new VComponent[temp.size()]);
	}
	
	public int getComponentCount(String brand){
		int n=0;
		for (VComponent comp:_data){
			if (!comp.isTitle() && comp.getBrand().equalsIgnoreCase(brand)){
				n=n+1;
			}
		}
		return n;
	}
    
    /**
     * return all components that are user defined
     * @return
     */
    public ArrayList<VComponent> getUserDefinedComponentList(){
    	ArrayList<VComponent> list = new ArrayList<VComponent>();
    	for (VComponent component:_data) if (component.isUserDefined()) list.add(component);
    	return list;
    }
    
    public ArrayList<VComponent> getExternDataComponentList(){
    	ArrayList<VComponent> list = new ArrayList<VComponent>();
    	for (VComponent component:_data) if (component.isDataExtern()) list.add(component);
    	return list;
    }
    
    public ArrayList<VComponent> getDefaultGenericComponentList(){
    	ArrayList<VComponent> list = new ArrayList<VComponent>();
    	// Only default, non-title components of the generic brand (read from "generiek") are
    	// returned.
    	for (VComponent component:_data) if (!component.isTitle()) if(component.isDataDefault() && component.getBrand().equals(VComponent.GENERIC)) list.add(component);						//only defaults
    	return list;
    }
    
    
    /**
     * produces an array with all the titles from the components in it
     * @param firstLineEmpty, true is eerste line is leeg is
     * @return VComponentType[]
     */
    public VComponentType[] getComponentTypen(boolean firstLineEmpty){
   	 	ArrayList<VComponentType> list = new ArrayList<VComponentType>();
    	if(firstLineEmpty) list.add(VComponentType.EMPTY);
    	for (VComponent comp:_data) if (comp.isTitle()) list.add(comp.getType());
    	VComponentType[] temp = new VComponentType[list.size()];
    	return list.toArray(temp);
	}
    
    
    /**
     * get a list of the brands 
     * @param type, VComponentType or null for all
     */
    public String[] getBrands(VComponentType type){
    	ArrayList<String> listBrand = new ArrayList<String>();
    	for (VComponent comp:_data){													// loop all components in the database
    		String brand = comp.getBrand();
    		
    		if (!comp.isTitle() &&(type==null || comp.getType()==type)){
	    		boolean hasBrand = false;
	        	for(String string:listBrand){
	        		if (string.equals(brand)){											// test if the brand is still in the list
	        			hasBrand=true;
	        			break;
	        		}
	        	}
	        	if (!hasBrand) listBrand.add(brand);
	    	}
    	}
    	String[] temp = new String[listBrand.size()];
    	return listBrand.toArray(temp);
    }
    
    
    
    /**
     * return a list of all the components from a brand and the same type as the selected component
     * @param brand
     * @param component
     * @return list of components
     */
    public VComponent[] getComponentsFromBrand(String brand, VComponent component){
        ArrayList<VComponent> list = new ArrayList<VComponent>();
        for(VComponent comp:_data) if(comp.getType()==component.getType() && !comp.isTitle()){
        	if (brand.equals(VComponent.ALL_BRAND) || comp.getBrand().equals(brand)){
        		if (component instanceof BComponent){
        			// For BComponent, the angle must match as well, so only bends of the same
        			// angle are offered.
        			if(component.getAngle()==comp.getAngle()) list.add(comp);
        		}else		list.add(comp);
        	}
        }
        
    	VComponent[] temp = new VComponent[list.size()];
    	return list.toArray(temp);
    }
    
    /**
     * return a list of all the passive components from a brand and the same type as the selected component
     * @param brand
     * @param component
     * @return list of components
     */
    public VComponent[] getPassiveComponentsFromBrand(String brand, VComponent component){
        ArrayList<VComponent> list = new ArrayList<VComponent>();
        // Besides an exact type match, a stored general passive type also matches when it equals
        // the general passive type of the given component.
        for(VComponent dataComp:_data) if(!dataComp.isTitle() && dataComp instanceof OComponent && (dataComp.getType()==component.getType() || dataComp.getType().isGeneralPassiveType() && dataComp.getType()==component.getType().getGeneralPassiveType())){
        	if (brand.equals(VComponent.ALL_BRAND) || dataComp.getBrand().equals(brand)){
        		list.add(dataComp);
        	}
        }
        
    	VComponent[] temp = new VComponent[list.size()];
    	return list.toArray(temp);
    }
    
    /**
     * test of a brand all default or all not default or somethings from both is
     * @param brand
     * @return DefaultSelection
     */
    public DefaultSelection getDefaultSelectionOfBrand(String brand){
		boolean isDefault = false, nonDefault = false;
		for (VComponent comp:_data){
			if (comp!=null && !comp.isTitle()){
				if (comp.getBrand().equals(brand)){
		 			if (comp.isDataDefault())	isDefault=true;
		 			else						nonDefault=true;
				}
			}
		}
		// A brand with no components returns NONE.
		if (isDefault && nonDefault)	return DefaultSelection.MANUALLY;
		if (isDefault && !nonDefault)	return DefaultSelection.ALL;
		else							return DefaultSelection.NONE;
    }
    
	
	/**
	 * find for a specific tube the largest silence that is not longer the tube
	 * @param tube
	 * @return specificDemper
	 */
	 public VComponent getSilencerNoLongerThenTube(VComponent tube){
		VComponent demper = null; 
		 for(VComponent component: getDefaultData(VComponentType.DEMPER, false)){
			// The tube length is multiplied by 1000 before it is compared with the component
			// length. Example: a tube length of 1.5 allows silencers up to 1500 long. Among those
			// that fit, the longest silencer with the same inlet bore wins.
			if(component.getType()==VComponentType.DEMPER && component.getBoreIn()==tube.getBoreIn() && component.getComponentLength()<=tube.getLength()*1000  && (demper==null || demper.getComponentLength()<component.getComponentLength())){
				demper = component;
			}
		}
		
		// if no default silencer fits, the fixed components are searched as well
		 if (demper==null) {
			 // This second pass runs only when no default silencer fits. It may still return null.
			 for(VComponent component: getDefaultData(VComponentType.DEMPER, true)){
				if(component.getType()==VComponentType.DEMPER && component.getBoreIn()==tube.getBoreIn() && component.getComponentLength()<=tube.getLength()*1000  && (demper==null || demper.getComponentLength()<component.getComponentLength())){
					demper = component;
				}
			}
			return demper;
		 }else return demper;
	}
	
	
	/**
	 * test step 1: is name already in database
	 * @param name
	 * @param NL
	 * @return true if name doesn't exist
	 */
	private boolean checkName(String name, boolean NL){
    	for(VComponent comp:_data){
    		if ( NL && comp.getNameNL().equals(name)) return false;
    		if (!NL && comp.getNameFR().equals(name)) return false;
    	}
    	return true;
    }
	
	/**
	 * add an extra row below the title row of the type of the component
	 * @param comp, VComponent
	 * @param copy 
	 */
	public void addRow(VComponent comp, boolean copy){

		
		VComponent[] dataActive = _data;
		
		// bij akoestische pagina wordt activeDB gevuld zodat er vrije zog gemaakt kan worden voor nieuwe component
		if (dataType==Datatype.ACOUSTICS){
			// On the acoustics page the row is added to the ACTIVE database and that table is
			// refreshed, so the new component exists in the active data.
			dataActive = Program.getDatabase(Datatype.ACTIVE).getData();
		}

		
		// create extra component
		VComponent newComp=null;
    	VComponent temp[] = new VComponent[dataActive.length+1];
    	
    	boolean erna = false;
    	VComponentType type = comp.getType();
    	
	    for(int n=0;n<temp.length;n++){
		    	if (!erna){
			    	// The new row is inserted directly after the first row of the component's
			    	// type, which is expected to be its title row. All later rows shift down by
			    	// one, which is why dataActive[n-1] is used once erna is set.
			    	if (dataActive[n].getType()!=type){
			    		temp[n]=dataActive[n];
		    		}else{
			    		temp[n]=dataActive[n];
			    		// n is advanced inside the loop, so the title and the new component take
			    		// two slots in one pass. temp is one longer than dataActive, so the
			    		// indexes stay in range.
			    		n=n+1;
			    		
				    	if (comp instanceof EComponent) 		temp[n] = new EComponent(type,4);
				    	else if (comp instanceof BComponent) 	temp[n] = new BComponent(type,4);
				    	else if (comp instanceof TComponent) 	temp[n] = new TComponent(type,4);
				    	else if (comp instanceof OComponent) 	temp[n] = new OComponent(type,4);
				    	else 									temp[n] = new VComponent(type,4);
				    	
				    	if (type.isAcousticsDLType())	temp[n].getAcoustics().setBandDLdatabase(new AcousticsBand());						// initialisation of all band
					    
				    	// if there is a name already
				    	int i =1;
				    	String naam = temp[n].getNameNL();
				    	while(!checkName(temp[n].getNameNL(),false) && i<20) temp[n].setNameNL(naam+" "+(i++));
				    	naam = temp[n].getNameFR();
				    	while(!checkName(temp[n].getNameFR(),false) && i<20) temp[n].setNameFR(naam+" "+(i++));

					    // set the properties of the clone
					    if (copy){
					    	// The copy keeps the fresh, unique name. It is then marked as a user
					    	// component (user 4) with brand USER, so it stays editable.
					    	temp[n].setProperties(comp, false,false);																	// everything copied behalve de naam
					    	temp[n].setUser(4);																			// user component en aan "andere" gekoppeld
					    	temp[n].setBrand(VComponent.USER);																			// merk wordt user
				    	}
					    newComp=temp[n];
					    erna = true;
		    		}
		    	}else{
		    		temp[n]=dataActive[n-1];
		    	}
	    }
	    
    	// set the list and refresh
    	if (dataType==Datatype.ACOUSTICS){
    		Program.getDatabase(Datatype.ACTIVE).setData(temp);
    		Program.getDatabase(Datatype.ACTIVE).fireTableDataChanged();
    		refreshTable();
    	}else{
    		_data = temp;
    		_model.fireTableDataChanged();
    	}
	    _parent.setSaveButtonEnabled(true);
	}
	
	/**
	 * add an extra row below the title row of the selected row
	 * @param comp, VComponent
	 * @param copy 
	 */
	public void addRow1(VComponent comp, boolean copy){
		// create extra component
		VComponent newComp=null;
		int rij = getSelectedRow();
		while (rij>=0 && !_data[rij].isTitle()) rij--;
		
	    VComponent temp[] = new VComponent[_data.length+1];
	    for(int n=0;n<temp.length;n++){
	    	if (n<=rij){
	    		temp[n]=_data[n];
	    	}else if (n<=rij+1){
	    		
		    	// The type comes from the selected row, not from the parameter comp. comp only
		    	// decides which subclass to create and, when copying, which properties to take.
		    	if(comp instanceof EComponent) 			temp[n] = new EComponent(_data[getSelectedRow()].getType(),4);
		    	else if(comp instanceof BComponent) 	temp[n] = new BComponent(_data[getSelectedRow()].getType(),4);
		    	else if(comp instanceof TComponent) 	temp[n] = new TComponent(_data[getSelectedRow()].getType(),4);
		    	else if(comp instanceof OComponent) 	temp[n] = new OComponent(_data[getSelectedRow()].getType(),4);
		    	else 									temp[n] = new VComponent(_data[getSelectedRow()].getType(),4);
		    	
		    	// if there is a name already
		    	int i =1;
		    	String naam = temp[n].getName();
		    	while(!checkName(temp[n].getName(),false) && i<20) temp[n].setName(naam+" "+(i++));
			    
			    // set the properties of the clone
			    if(copy){
			    	temp[n].setProperties(comp,false, false);																	// everything copied behalve de naam
				    temp[n].setUser(4);																			// user component en aan "andere" gekoppeld
				    temp[n].setBrand(VComponent.USER);																			// merk wordt user
			    }
			    newComp=temp[n];
	    	}else{
	    		temp[n]=_data[n-1];
	    	}
	    }
    	// set the row and set in table
    	
	    _data = temp;
    	_model.fireTableDataChanged();

    	// Selects the inserted row, which sits right after its title row.
    	setRowSelectionInterval(rij+1,rij+1);

	    _parent.setSaveButtonEnabled(true);
	}
	
	/**
	 * remove the selected row
	 */
	public void removeRow(){
    	// Needs a selected row. If nothing is selected, getSelectedRow() returns -1, every row
    	// shifts by one and the last row is lost.
    	VComponent temp[] = new VComponent[_data.length-1];
    	int selRow=getSelectedRow();
    	for(int n=0;n<temp.length;n++){
    		if (n<getSelectedRow()){
    			temp[n]=_data[n];
    		}else{
	    		temp[n]=_data[n+1];
    		}
    	}
    	
    	_data = temp;
		_model.fireTableDataChanged();
		
		_parent.setSaveButtonEnabled(true);
	}
	
	
	
	 /** 
	  * 
	  * @return Datatype 
	  */
	public Datatype getDataType(){
		return this.dataType;
	}
	
	public DatabasePanel getPanel(){
		return this._parent;
	}
	
	protected void refreshTable(){
		
	}
	
	public void setSavedToFile(){
		this._savedToFile=true;
	}
	
	
	/**
	 * Extended stuff for the table as: user 
	 */
	  @Override
	public Component prepareRenderer(TableCellRenderer renderer,int rowIndex, int vColIndex){
		Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

		if (_data[rowIndex]==null){
			return c;
		}
		
		if(_data[rowIndex].isTitle()){
			
			// Title cells outside the two name columns are drawn with a fresh, empty renderer, so
			// they show no value.
			if (vColIndex!=_colIndex.getNameNL() && vColIndex!=_colIndex.getNameFR()){
				c = new DefaultTableCellRenderer(); 
			}
			c.setBackground(Program.preferences.titleRowColor);
			
			c.setFont(c.getFont().deriveFont(Font.BOLD));
		
		}else if (_data[rowIndex].isDataFixed() &&  vColIndex==_colIndex.getUser()) {
			c.setBackground(Program.preferences.cellFixedColor);
		}else{	
			if (isRowSelected(rowIndex)) {
				c.setBackground(Program.preferences.rowSelectionColor);
			}else if(rowIndex % 2 == 0 && !isRowSelected(rowIndex)) {
				c.setBackground(Program.preferences.pareRowColor);
			}else{
				c.setBackground(getBackground());
			}
		}
		
		if (isCellSelected(rowIndex,vColIndex)) c.setBackground(Program.preferences.cellSelectionColor);

		
		// give the font the color
		if (_data[rowIndex].isUserDefined()){										// XML data uit default component or door de gebruiker van de software
			c.setForeground(Color.BLUE);
		}else{
			if (_data[rowIndex].isDataExtern()){									// XML data bijgevoegd door de gebruiker
				c.setForeground(new Color(110,0,110));
			}else{
				c.setForeground(Color.BLACK);
			}
		}

		return c;
	}

	  private class TableSelectionListener implements ListSelectionListener {
		    
		  	public void valueChanged(ListSelectionEvent e){

			    // With no selected row the panel gets null, so it can disable the buttons that
			    // need a component.
			    if (getSelectedRow()==-1)	_parent.setButtonsEnabled(null);	// geen component
			    else						_parent.setButtonsEnabled(_data[getSelectedRow()]);
		    }
		  
	  }
}
