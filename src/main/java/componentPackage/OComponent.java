/*
 * Represents a passive ventilation component (grilles, openings, gaps) on top of the shared
 * VComponent data, adding capacities, gap size, a length in mm and several yes/no features. It is
 * built from a split text row whose column positions come from a VCI, and then narrows a general
 * RTO, RAO or DO type to a more specific one based on which capacities are filled. Table models
 * read and edit it through getValueAt and setValueAt, which branch on the list type codes -2, -4
 * and -5. write and getSomePropertiesAsString serialize it as semicolon lines, and the flow
 * getters derive m3/h from the width, the capacities or the gap dimensions.
 */
package componentPackage;

import alteVan.VCI;
import alteVan.VGM;

import basicPackage.VRoom;
import basicPackage.Ventilatie;

import solviZa.LogPanel;

import java.io.PrintWriter;

public class OComponent extends VComponent 
{
	/**
	 * Nominal capacity; getValueAt shows it as the flow of RTO_FIXED, DO_PRODUCT and non-variable
	 * RAO types, and a positive value makes the row constructor choose a FIXED type.
	 */
	private float _capQN;					//m3/h; nominal capacity of RTO_FIX, DO_PRODUCT, RAO_FIX, 
	/**
	 * Subtracted from _rtoWidth before multiplying by _capQ1 in both variable-flow getters.
	 */
	private float _capLO;					//mm; length offset (for RTO_VARIABLE only)
	/**
	 * A positive value, with _capQN not positive, makes the row constructor choose a VARIABLE
	 * type.
	 */
	private float _capQ1;					//m3/h per meter (for RTO_VARIABLE only)
	private float _Uvalue;
	private float _acousticB;				//dB;
	/**
	 * Gap width and height in mm; getDOGapFlow multiplies them, and setProperties resets both to
	 * 0.
	 */
	private float _gapWidth;				//mm
	private float _gapHeight;				//mm
	/**
	 * Set to "-" by the user constructor; otherwise read from the row or edited as free text.
	 */
	private String _autoControl;
	/**
	 * Per-design label shown in the room column of the design list; adjustPassiveName builds it
	 * from the room name and the type code.
	 */
	private String _passiveName;	
	private boolean _control;				//continuous (true) or 2position (false) controllable
	private boolean _comfort;
	private boolean _insects;
	private boolean _rainproofOpen;			//for open dimensions
	private boolean _rainproofClosed;		//for closed dimensions
	
	/**
	 * Stored in mm. The -4 list edits it in metres and multiplies by 1000, and getAmount divides
	 * it by 1000 again to price per metre.
	 */
	private int _rtoWidth;					// RTO length in mm
	
	// convert from RTO to RTOFIX or RTOVARIABLE
	// convert from RAO to RAOFIX or RAOVARIABLE
	
	
	public OComponent(){super();}
			
	//generic passive component; the names are taken from the type code if type = DO_GAP
	public OComponent(VComponentType type)
	{
		// Only DO_GAP takes its Dutch and French names from the type codes; other types leave the
		// names to the superclass.
		super(type);
		if(type == VComponentType.DO_GAP)
		{
			_nameNL = type.getCodeNL();
			_nameFR = type.getCodeFR();
		}
	}
	
	//create an empty specific OComponent and only set the type and name
	public OComponent(VComponentType type, String name) {
		super(type, name);
	}

	//create an empty specific OComponent and only set the type, user and auto control
	public OComponent(VComponentType type, int user) {
		// _autoControl gets the placeholder "-" here, so write prints that value instead of null.
		super(type, user);
		_autoControl = "-";
	}

	//constructor for specific component, could use "passive" properties, but this is not default
	public OComponent(VCI pci, String[] st, VComponentType type, Ventilatie ventilatie) 
	{
		// Common fields are parsed by the superclass first. Each optional column below is read
		// only when VCI.isValue accepts its index for this row, so columns it rejects leave the
		// field at its default (0, false or null).
		super(pci, st, type);
		try
		{
			if(VCI.isValue(pci.getPassiveName(),st))
				_passiveName = st[pci.getPassiveName()];
			if(VCI.isValue(pci.getAutoControl(),st))
				_autoControl = st[pci.getAutoControl()];
			if(VCI.isValue(pci.getControl(),st))
				_control = parseBoolean(st[pci.getControl()]);
			if(VCI.isValue(pci.getComfort(),st))
				_comfort = parseBoolean(st[pci.getComfort()]);
			if(VCI.isValue(pci.getInsects(),st))
				_insects = parseBoolean(st[pci.getInsects()]);
			if(VCI.isValue(pci.getRainproofOpen(),st))
				_rainproofOpen = parseBoolean(st[pci.getRainproofOpen()]);
			if(VCI.isValue(pci.getRainproofClosed(),st))
				_rainproofClosed = parseBoolean(st[pci.getRainproofClosed()]);			
			// Decimal commas are accepted: "12,5" becomes "12.5" and parses to 12.5.
			if(VCI.isValue(pci.getCapQN(),st))
				_capQN = Float.parseFloat(st[pci.getCapQN()].replace(',', '.'));
			if(VCI.isValue(pci.getCapLO(),st))
				_capLO = Float.parseFloat(st[pci.getCapLO()].replace(',', '.'));
			if(VCI.isValue(pci.getCapQ1(),st))
				_capQ1 = Float.parseFloat(st[pci.getCapQ1()].replace(',', '.'));
			if(VCI.isValue(pci.getUvalue(),st))
				_Uvalue = Float.parseFloat(st[pci.getUvalue()].replace(',', '.'));
			if(VCI.isValue(pci.getAcoustic(),st))
				_acousticB = Float.parseFloat(st[pci.getAcoustic()].replace(',', '.'));
			if(VCI.isValue(pci.getGapWidth(),st))
				_gapWidth = Float.parseFloat(st[pci.getGapWidth()].replace(',', '.'));
			if(VCI.isValue(pci.getGapHeight(),st))
				_gapHeight = Float.parseFloat(st[pci.getGapHeight()].replace(',', '.'));
			// Parsed as a plain integer with Integer.parseInt, so a value such as "1200,5" throws
			// and ends up in the catch below.
			if(VCI.isValue(pci.getRtoWidth(),st))
				_rtoWidth = Integer.parseInt(st[pci.getRtoWidth()]);	
			// A room can only be resolved against a Ventilatie, so rows loaded without one keep
			// _room unset.
			if(ventilatie != null && VCI.isValue(pci.getRoom(),st))
				_room = VRoom.parseRoom(st[pci.getRoom()], ventilatie);

			
			// if _user == 1, we use the user default data and don't need specifications
			//check specific properties to rewrite the comp type in case more specific properties are given
			if(_type.isGeneralPassiveType()) {
				if(_type == VComponentType.RTO) {
					if(_capQN > 0) 		_type = VComponentType.RTO_FIXED; 
					else if(_capQ1 > 0) _type = VComponentType.RTO_VARIABLE;
				}
				else if(_type == VComponentType.RAO) {
					if(_capQN > 0) 		_type = VComponentType.RAO_FIXED; 
					else if(_capQ1 > 0) _type = VComponentType.RAO_VARIABLE;
				}
				else if(_type == VComponentType.DO && _user != 1)
					_type = VComponentType.DO_PRODUCT; 
			}
		}
		catch (Exception e) 
		{LogPanel.exception("OComponent(): "+type.toString()+", "+e.toString());}
	}
	

	/**
	 * nb is ignored. The 26 names match, in order, the fields that write emits for a normal row.
	 */
	public String getPropertyNames(int nb)
	{return "user;typeNL;nameNL;nameFR;idNL;idFR;article;brand;capQN;capLO;capQ1;control;autoControl;comfort;insects;rainproofOpen;rainproofClosed;Uvalue;acoustic;price;condition;room;passiveName;gapWidth;gapHeight;rtoWidth";}
	
	/**
	 * Order-list items (EXTRA_ITEMS) keep the superclass line format, so they have none of the
	 * passive columns.
	 */
	public void write(PrintWriter out, int nb)
	{
		// een item van de bestellijst heeft het formaat van VComponent
		if (nb == VCI.EXTRA_ITEMS)
		{	super.write(out, nb);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(_user);sb.append(";");
		sb.append(_type.getCode());sb.append(";");
		sb.append(_nameNL);sb.append(";");
		sb.append(_nameFR);sb.append(";");
		
		sb.append(_IdNL);sb.append(";");
		sb.append(_IdFR);sb.append(";");
		
		sb.append(_article);sb.append(";");
		sb.append(_brand);sb.append(";");
		
		sb.append(_capQN);sb.append(";");
		sb.append(_capLO);sb.append(";");
		sb.append(_capQ1);sb.append(";");
		sb.append(_control);sb.append(";");
		sb.append(_autoControl);sb.append(";");
		sb.append(_comfort);sb.append(";");
		sb.append(_insects);sb.append(";");
		sb.append(_rainproofOpen);sb.append(";");
		sb.append(_rainproofClosed);sb.append(";");
		sb.append(_Uvalue);sb.append(";");
		sb.append(_acousticB);sb.append(";");
		sb.append(_price);sb.append(";");
		sb.append(_condition);sb.append(";");
		// A missing room is written as the text "null" so that the column count stays fixed.
		if(_room == null)
			sb.append("null");
		else
			sb.append(_room.getName());
		sb.append(";");
		sb.append(_passiveName);sb.append(";");
		sb.append(_gapWidth);sb.append(";");
		sb.append(_gapHeight);sb.append(";");
		sb.append(_rtoWidth);
		out.println(sb);
}

	/**
	 * Shorter summary with a different column order from write: room, passiveName, type code,
	 * Dutch name and id, the three capacities, the gap size and the width.
	 */
	public String getSomePropertiesAsString() 
	{
		StringBuilder sb = new StringBuilder();

		if(_room == null)
			sb.append("null");
		else
			sb.append(_room.getName());
		sb.append(";");
		sb.append(_passiveName);sb.append(";");
		sb.append(_type.getCode());sb.append(";");

		sb.append(_nameNL);sb.append(";");
		sb.append(_IdNL);sb.append(";");
		
		sb.append(_capQN);sb.append(";");
		sb.append(_capLO);sb.append(";");
		sb.append(_capQ1);sb.append(";");
	
		sb.append(_gapWidth);sb.append(";");
		sb.append(_gapHeight);sb.append(";");
		sb.append(_rtoWidth);
		
		return sb.toString();
	}


	// index is for a list only
	// return 0 as no update
	// return 2 for updateDecomposition in main frame and updateVentilatieEssentials in MainPanel.AddComponentPanel
	// return 3 for updateDecomposition in main frame and in decomposition panel, do not update ventilatie

	public int setValueAt(int col, Object value, VCI index)
	{
		// The design list. Only a type change returns 2; name, flow, width and gap edits fall
		// through to the final return 0.
		if(index.getListType() == -5) //eigenschappen_NLs passiefcomponenten designpanel
		{
			if(col == index.getNameRoom())
				_passiveName = value.toString();
			
			else if (col == index.getTypeComp()) 
			{
				// Changing the type replaces the passive properties with those of a fresh
				// component of the chosen specific type, which also zeroes the gap. A fixed RTO
				// has no adjustable length, so its width is cleared.
				setProperties(new OComponent(_type.getSpecificPassiveType(value.toString()), null),true, true);
				if(_type == VComponentType.RTO_FIXED)
					_rtoWidth = 0;
				return 2;
			}
			else if (col == index.getNameComp())
			{
				// For this column the value must be an OComponent chosen from a list; any other
				// object throws ClassCastException.
				setProperties((OComponent)value,true, true);
				System.out.println("OComponent.setValueAt()"+((OComponent)value).toString()
								+((OComponent)value).getId());
			}
			else if (col == index.getDesignIn()) _flow = VGM.parseFloatPositif(value.toString(), 0);
			
			//Variable RTO is designed with the adjust rectangle as width and length is the default length
			else if (col == index.getWidthRTODesign() && _type == VComponentType.RTO_VARIABLE) {
				// The width is only editable for variable RTOs; for other types this column moves
				// on to the next checks.
				_rtoWidth = VGM.parseIntPositif(value.toString(), 0);
			}

			else if(_type == VComponentType.DO_GAP)
			{
				// The gap size is parsed as an integer through VGM.parseIntPositif with 0 as the
				// fallback, then stored in the float fields.
				if (col == index.getGapWidth()) _gapWidth = VGM.parseIntPositif(value.toString(), 0);			
				else if (col == index.getGapHeight()) _gapHeight = VGM.parseIntPositif(value.toString(), 0);
			}
			else return 0;
		}   //end LIST_2_DESIGN
		
		else if(index.getListType() == -2) //eigenschappenTABEL menu
		{
			// The property table. Every handled column falls through to the final return 0, so
			// callers get no update signal.
			if(col == index.getUser())
			{
				// The user column toggles the default-data flag based on the current state; the
				// edited value itself is not read.
				if(isDataDefault())
					setUserDefaultData(false);
				else
					setUserDefaultData(true);
			}
			else if (col == index.getNameNL()) 			_nameNL = value.toString();
			else if (col == index.getNameFR()) 			_nameFR = value.toString();
			else if (col == index.getBrand()) 			_brand = value.toString();
			else if (col == index.getIdNL()) 			_IdNL = value.toString();
			else if (col == index.getIdFR()) 			_IdFR = value.toString();
			else if (col == index.getArticle()) 		_article = value.toString();
			else if (col == index.getBrand())			_brand = value.toString();
			else if (col == index.getCapQN()) 			_capQN =  VGM.parseFloatPositif(value.toString(), 0);	
			else if (col == index.getCapLO()) 			_capLO =  VGM.parseFloatPositif(value.toString(), 0);
			else if (col == index.getCapQ1()) 			_capQ1 =  VGM.parseFloatPositif(value.toString(), 0);
			else if (col == index.getAcoustic()) 		_acousticB = VGM.parseFloatPositif(value.toString(), 0);
			else if (col == index.getControl()) 		_control =  parseBoolean(value.toString());
			else if (col == index.getPrice()) 			_price = VGM.parseFloatPositif(value.toString(), 0);
			else if (col == index.getCondition()) 		_condition = VGM.parseFloatPositif(value.toString(), 0);
			else if (col == index.getAutoControl()) 	_autoControl = value.toString();
			else if (col == index.getComfort()) 		_comfort = parseBoolean(value.toString());
			else if (col == index.getInsects()) 		_insects = parseBoolean(value.toString());
			else if (col == index.getRainproofOpen()) 	_rainproofOpen = parseBoolean(value.toString());
			else if (col == index.getRainproofClosed()) _rainproofClosed = parseBoolean(value.toString());
			else if (col == index.getUvalue()) 			_Uvalue = VGM.parseFloatPositif(value.toString(), 0);
			else return 0;
		}
		
		else if(index.getListType() == -4)	// vpComponentList T3 or ToDoList T4, KNOWLEDGEPANNEL and DEVIS_EDITOR
		{
			// The quote/to-do list. It returns 3 for every column, including columns that match
			// nothing.
			if (col == index.getTotal())			_total =  VGM.parseFloat(value.toString());
			else if (col == index.getLength()) {
				// Length is entered in metres and truncated to whole mm: "1.25" becomes 1250.
				_rtoWidth =  (int)(VGM.parseFloat(value.toString())*1000);}
			else if (col == index.getPrice())		_price = VGM.parseFloat(value.toString());
			else if (col == index.getCondition()) 	_condition = VGM.parseFloat(value.toString());
			return 3; // reload ventilatie and updateComponentListModel
		}
		
		else		
			return 0;
	// Reached by every handled -5 and -2 edit except the type change.
	return 0;
	}

	
	public Object getValueAt(int col, VCI index)
	{
		// Quote table. Numbers are returned as formatted strings, and unknown columns return "--".
		if(index.getListType() == -4) // devisProjectTable
		{
			if (col == index.getTypeNL()) 		return _type.toString();
			else if (col == index.getOrder())	return order;

			else if (col == index.getBrand())  	return _brand;
			else if (col == index.getNameNL())  return _nameNL;
			else if (col == index.getNameFR())  return _nameFR;
			else if (col == index.getIdNL()) 	return _IdNL;
			else if (col == index.getIdFR()) 	return _IdFR;
			else if (col == index.getArticle()) return _article;
			else if (col == index.getTotal())  	return VGM.getString(_total, 2);			
			else if (col == index.getLength()) 	
			{
				// Fixed types are priced per piece, so their length is only shown in parentheses.
				// For example, 1500 mm is formatted from 1.5 m.
				if(_type.isPassiveComponentFixed())
					return "("+VGM.getString(_rtoWidth/1000.0f, 3)+")"; // only added to the yellow cells
				else return VGM.getString(_rtoWidth/1000.0f, 3);
			}
			else if (col == index.getPrice())  	return VGM.getString(_price, 2);
			else if (col == index.getAmount()) 	return VGM.getString(getAmount(), 2);
			else if (col == index.getCondition()) return VGM.getString(_condition, 2);
			else if (col == index.getAmountNetto()) return VGM.getString(getAmountNetto(), 2);
			else return "--";
		}
		else if(index.getListType() == -2) 
		{			
			// Title rows only fill the user column (null) and the two name columns (type codes);
			// every other column ends at the final return null.
			if(isTitle())
			{
				if (col == index.getUser()) 		return null;
				else if (col == index.getNameNL()) 	return _type.getCodeNL();
				else if (col == index.getNameFR()) 	return _type.getCodeFR();
			}
			else
			{
				if (col == index.getUser()) 		return isDataDefault();
				else if (col == index.getBrand()) 	return _brand;
				else if (col == index.getNameNL()) 	return _nameNL;
				else if (col == index.getNameFR()) 	return _nameFR;
				else if (col == index.getIdNL()) 	return _IdNL;
				else if (col == index.getIdFR()) 	return _IdFR;
				else if (col == index.getArticle()) return _article;		
				else if (col == index.getCapQN()) 	return _capQN;
				else if (col == index.getCapLO()) 	return _capLO;
				else if (col == index.getCapQ1()) 	return _capQ1;
				else if (col == index.getControl()) return _control;
				else if (col == index.getAutoControl())	return _autoControl;
				else if (col == index.getComfort()) return _comfort;
				else if (col == index.getInsects()) return _insects;
				else if (col == index.getRainproofOpen()) 	return _rainproofOpen;
				else if (col == index.getRainproofClosed()) return _rainproofClosed;
				else if (col == index.getUvalue()) 	return _Uvalue;
				else if (col == index.getAcoustic())return _acousticB;
				
				else if (col == index.getPrice()) 	return _price;
				else if (col == index.getCondition()) return _condition;							
			}
		}
		
		else if(index.getListType()	== -5 )	//eigenschappenNL designpanel
		{
			// Design list. The columns shared by all types are checked first; the flow and size
			// columns then depend on the specific type.
			if(col == index.getNameRoom())
				return _passiveName;

			else if (col == index.getTypeComp()) 
				return _type.getPassiveTypeAsString();
			
			else if (col == index.getNameComp()) 
			{
				// _user -1 marks a component with no available data, so its name column shows the
				// Dutch label instead of a name.
				if(_user == -1) return "niet beschikbaar";
				else			return getName();
			}
			
			else if (col == index.getIdComp()) 
				return getId();
									
			// Only a variable RTO has an editable width here; its flow is computed from that
			// width.
			if(_type == VComponentType.RTO_VARIABLE)
			{
				if(col == index.getWidthRTODesign())
					return VGM.getPrintFormat(_rtoWidth, 6);
				else if(col == index.getFlowComp())
					return VGM.getPrintFormat(this.getRTOVariableFlow(), 0);
			}			
			else if(_type.isRAO() || _type == VComponentType.RTO_FIXED || _type == VComponentType.DO_PRODUCT)
			{
				// RAO_VARIABLE is the only type in this branch with a computed flow; RAO_FIXED,
				// RTO_FIXED and DO_PRODUCT show their nominal capacity.
				if(col == index.getFlowComp()) return VGM.getPrintFormat(_type == VComponentType.RAO_VARIABLE ? this.getRAOVariableFlow() : _capQN, 0);
			}
			else if(_type == VComponentType.DO_GAP)
			{
				// Gap sizes are printed with VGM.getPrintFormat and a width of 6; the flow comes
				// from getDOGapFlow.
				if(col == index.getGapWidth()) return VGM.getPrintFormat(_gapWidth, 6);
				else if(col == index.getGapHeight()) return VGM.getPrintFormat(_gapHeight, 6);
				else if(col == index.getFlowComp())	return VGM.getPrintFormat(this.getDOGapFlow(), 0);					
			}			
		}
		// Any column not matched above, and any other list type, returns null.
		return null;
	}


	
	
	/**
	 * Fixed types are priced per piece. Otherwise, with a width set, the price is per metre: price
	 * 20, width 1500 mm and total 2 give 20 × 1.5 × 2 = 60.
	 */
	public float getAmount()
	{
		if(_type.isPassiveComponentFixed())
			return  _price*_total; // in €
		else if(_rtoWidth > 0)
			return _price*_rtoWidth/1000.0f*_total; // in €, length is in meter
		return _price*_total; // geen lengte
	}
	
	public String getPassiveName() 
	{return _passiveName;}

	public void setPassiveName(String passiveName) 
	{_passiveName = passiveName;}


	// passiveComponent name is room name + designCode + a number not yet used in the list
	public  void adjustPassiveName(Object[] compList)
	{
		// _room must be set because its name is read here. Other OComponents in compList (but not
		// this one) are searched for the candidate name, and the numeric suffix rises while a
		// match is found. The first pass re-tests suffix 1, so the sequence is 1, 1, 2, 3 and so
		// on.
		String newName = _room.getName()+": "+_type.getCode()+" "+1;
		for(int i=1;i<20;i++)
		{
			boolean isExisting = false;
			for(Object ob : compList)		// look for a component with same name
				if(ob instanceof OComponent)
					if(ob != this)									// and check if its not the component itself
						if(newName.equals(((OComponent)ob).getPassiveName()))	
						{isExisting = true;break;}
			if(isExisting)
				newName = _room.getName()+": "+_type.getCode()+" "+i;
			else break;
		}
		_passiveName = newName;
	}
	
	public float getCapacity_qN() {
		return _capQN;
	}
	public void setCapacity_qN(float cap_qN) {
		_capQN = cap_qN;
	}
	public float getCapacity_LO() {
		return _capLO;
	}
	public void setCapacity_LO(float cap_LO) {
		_capLO = cap_LO;
	}
	public float getCapacity_q1() {
		return _capQ1;
	}
	public void setCapacity_q1(float q1) {
		_capQ1 = q1;
	}
	public float getUvalue() {
		return _Uvalue;
	}
	public void setUvalue(float uvalue) {
		_Uvalue = uvalue;
	}
	
	/**
	 * This setter has no matching getter; setProperties reads the field directly.
	 */
	public void setAcoustics(float acousticInDb) {
		_acousticB = acousticInDb;
	}

	public String getAutoControl() {
		return _autoControl;
	}

	public void setAutoControl(String autoControl) {
		_autoControl = autoControl;
	}

	
	public boolean isControllable() {
		return _control;
	}	
	
	public void setControllable(boolean control) {
		_control = control;
	}	
	
	public boolean isComfort() {
		return _comfort;
	}
	public void setComfort(boolean comfort) {
		_comfort = comfort;
	}
	public boolean isInsects() {
		return _insects;
	}
	public void setInsects(boolean pestControl) {
		_insects = pestControl;
	}
	public boolean isRainproof_open() {
		return _rainproofOpen;
	}
	public void setRainproof_open(boolean rainproof_open) {
		_rainproofOpen = rainproof_open;
	}
	public boolean isRainproof_closed() {
		return _rainproofClosed;
	}
	public void setRainproof_closed(boolean rainproof_closed) {
		_rainproofClosed = rainproof_closed;
	}



	// return flow in m3/h
	public float getDOGapFlow()
	{
		// Only DO_GAP has a gap flow. Example: a 100 × 70 mm gap gives 7000 × 25 / 70 / 100 = 25
		// m3/h. Other types return 0.
		if( _type == VComponentType.DO_GAP)
			return ((float)_gapWidth*_gapHeight)*25.0f/70.0f/100.0f;
		else return 0.0f;
	}

	// return flow in m3/h
	public float getRTOVariableFlow()
	{
		// The offset length does not count toward the flow. Example: width 1200 mm, offset 200 mm
		// and 10 m3/h per metre give (1200 − 200) × 10 / 1000 = 10 m3/h.
		if( _type == VComponentType.RTO_VARIABLE)
			return (_rtoWidth - _capLO)*_capQ1/1000.0f;// capQ1 is in m3/h per meter. Therefore divide it by 1000 to change from mm to m
		else return 0.0f;
	}
	
	// return flow in m3/h
	public float getRAOVariableFlow() {
		// Uses the same formula and the same _rtoWidth field as the RTO case, but only for
		// RAO_VARIABLE.
		if( _type == VComponentType.RAO_VARIABLE)
			return (_rtoWidth - _capLO)*_capQ1/1000.0f;// capQ1 is in m3/h per meter. Therefore divide it by 1000 to change from mm to m
		else return 0.0f;
	}

	private boolean parseBoolean(String b)
	{
		// Accepts exact, case-sensitive English and Dutch labels. Any other text gives false, and
		// b must not be null.
		if(b.equals("true")) return true;
		else if(b.equals("false")) return false;
		
		else if(b.equals("voldoet")) return true;
		else if(b.equals("voldoet niet")) return false;
		
		else if(b.equals("beschikbaar")) return true;
		else if(b.equals("niet beschikbaar")) return false;
		else return false;
	}


	/**
	 * Built from the no-arg constructor and filled field by field. The room reference is shared
	 * with the original, and the gap width and height are not copied, so they stay 0 in the clone.
	 */
	public OComponent clone()
	{
		OComponent pc = new OComponent();
		pc._type = this._type; 
		pc._brand = this._brand; 
		pc._nameNL= this._nameNL; 
		pc._nameFR= this._nameFR; 
		pc._IdNL= this._IdNL; 
		pc._IdFR= this._IdFR; 
		pc._article= this._article; 

		pc._room = this._room;
		pc._user = this._user;
		pc._flow= this._flow; 

		pc._capQN= this._capQN; 
		pc._capLO= this._capLO; 
		pc._capQ1= this._capQ1; 
		pc._Uvalue= this._Uvalue; 
		pc._acousticB= this._acousticB; 
		pc._autoControl= this._autoControl; 

		pc._passiveName = this._passiveName;
		pc._control= this._control; 
		pc._comfort= this._comfort; 
		pc._insects= this._insects; 
		pc._rainproofOpen= this._rainproofOpen; 
		pc._rainproofClosed= this._rainproofClosed; 

		pc._rtoWidth = this._rtoWidth;
		pc._price= this._price; 
		pc._condition= this._condition; 
		
		return pc;
	}

	/**
	 * Copies the passive specifications from comp after the superclass copies the common data
	 * under the two flags. _passiveName and _rtoWidth keep their current values.
	 */
	private void setProperties(OComponent comp, boolean applyUser, boolean applyTotal)
	{
		super.setProperties(comp,applyUser, applyTotal);

		_capQN = comp.getCapacity_qN();
		_capLO = comp.getCapacity_LO();
		_capQ1 = comp.getCapacity_q1();
		_Uvalue= comp.getUvalue();
		// Read directly because there is no acoustic getter.
		_acousticB = comp._acousticB;
		_autoControl =comp.getAutoControl();

		_control =	comp.isControllable(); 
		_comfort = 	comp.isComfort();
		_insects = 	comp.isInsects();
		_rainproofOpen = 	comp.isRainproof_open();
		_rainproofClosed = 	comp.isRainproof_closed(); 
		
		// Gap dimensions are not taken from comp; they restart at 0, so a newly chosen component's
		// gap must be entered again in the design list.
		_gapHeight= 0;
		_gapWidth= 0;
	}
	
}
