package componentPackage;

import alteVan.Lang2;

import basicPackage.FlowType;

import solviZa.Program;

import seldeRio.PassiveTable;

/**
 * Enumeration class for component type: each component has a type
 * @see componentPackage.VComponent
 */
public enum VComponentType {
	/**
	 * Each label is passed to the constructor, which splits it at the first '|' into a Dutch part
	 * and a French part; a label without '|' is used for both languages.
	 */
	KANAAL(Lang2.getAllString("CompType.pipe")),
	BOCHT(Lang2.getAllString("CompType.bend")),
	BOCHT_DEMPER(Lang2.getAllString("CompType.bendSilence")),
	DIVERS(Lang2.getAllString("CompType.divers")),
	FILTER(Lang2.getAllString("CompType.filter")),
	DEMPER(Lang2.getAllString("CompType.absorber")),
	T_STUK(Lang2.getAllString("CompType.tees")),
	/**
	 * This label is a fixed literal, so getCodeNL and getCodeFR both return "ventiel".
	 */
	VENTIEL(		"ventiel"), //means user did not specify type of valve
	VENTIEL_AFVOER(Lang2.getAllString("CompType.valveOut")),
	VENTIEL_TOEVOER(Lang2.getAllString("CompType.valveIn")),
	BUITENROOSTER(Lang2.getAllString("CompType.valveEx")),
	BUITEN_TOEVOER(Lang2.getAllString("CompType.valveExIn")),
	BUITEN_AFVOER(Lang2.getAllString("CompType.valveExOut")),
	REGELVENTIEL(Lang2.getAllString("CompType.valveRegulate")),
	REDUCTIE(Lang2.getAllString("CompType.reducer")),
	VERWIJDING(Lang2.getAllString("CompType.widening")),
	SEMIFLEX_KANAAL(Lang2.getAllString("CompType.flexible")),
	COLLECTOR(Lang2.getAllString("CompType.collector")),
	VENTIEL_COLLECTOR(Lang2.getAllString("CompType.valveCol")),
	OVERGANG(Lang2.getAllString("CompType.transition")),
	DO(Lang2.getAllString("CompType.do")),
	RAO(Lang2.getAllString("CompType.rao")),
	RTO(Lang2.getAllString("CompType.rto")),
	DO_GAP(Lang2.getAllString("CompType.doGap")),
	DO_PRODUCT(Lang2.getAllString("CompType.doProduct")),
	RAO_FIXED(Lang2.getAllString("CompType.raoFixed")),
	RAO_VARIABLE(Lang2.getAllString("CompType.raoVariable")),
	RTO_FIXED(Lang2.getAllString("CompType.rtoFixed")),
	RTO_VARIABLE(Lang2.getAllString("CompType.rtoVariable")),
	VENTILATOR(Lang2.getAllString("CompType.ventilator")),	
	USER_DEFINED("user_defined"),	
	GENERIC(Lang2.getAllString("CompType.generic")),
	EMPTY("-");
	
	private String _codeNL;
	private String _codeFR;
	
	/**
	 * Only the first '|' splits the label, so "a|b|c" gives NL "a" and FR "b|c". A trailing '|'
	 * keeps the whole label, bar included, for both languages.
	 */
	VComponentType(String code){
		int index = code.indexOf('|');
		if(index==-1 || index==code.length()-1){
			_codeNL = code;
			_codeFR = code;
		}
		else{
			_codeNL = code.substring(0,index);
			_codeFR = code.substring(index+1,code.length());
		}
	}
    
    public String getCodeNL(){
    	return _codeNL;
    }
    
    public String getCodeFR(){
    	return _codeFR;
    }
    
    /**
     * Returns the component type as descriptive text in the language the program is using (NL or FR)
     */
    public String getCode(){
    	// Any language setting other than "NL" falls back to the French label.
    	if(Program.preferences.getLanguage().equals("NL"))
    		return _codeNL;		
		return _codeFR;
    }
	
	@Override
	public String toString(){
		if(Program.preferences.getLanguage().equals("NL"))
    		return _codeNL;		
		return _codeFR;
	}
	
	public boolean isTube(){
		if(this==KANAAL)
			return true;
		return false;
	}
	
	public boolean isBend(){
		if(this==BOCHT || this==BOCHT_DEMPER)
			return true;
		return false;
	}

	public boolean isPossibleOnVentilator(){
		if(this==KANAAL || this==BOCHT || this==BOCHT_DEMPER || this==REDUCTIE || this==VERWIJDING
			|| this==T_STUK || this==DEMPER || this==FILTER || this==VENTILATOR)
			return true;
		return false;
	}
	
	/**
	 * Returns true if this type is continuous (both air incoming and outgoing)
	 */
	public boolean isContinuous(){
		if(this==KANAAL || this==DEMPER || this==FILTER)
			return true;
		return false;				
	}
	
	/**
	 * Returns true if the component is one of the 3 Exhaust Opening (BUITENROOSTER, BUITEN_AFVOER, BUITEN_TOEVOER)
	 */
	public boolean isExhaustValve(){
		if(this==BUITENROOSTER || this==BUITEN_AFVOER || this==BUITEN_TOEVOER)
			return true;
		return false;		
	}
	
	/**
	 * Exhaust openings count as end components through isExhaustValve, so adding a type there also
	 * makes it an end component.
	 */
	public boolean isEndComponent(){
		if(isExhaustValve() || this==VENTIEL_TOEVOER || this==VENTIEL_AFVOER || this==VENTIEL_COLLECTOR)
			return true;
		return false;
	}
	
	/**
	 * returns true if this type has DL acoustics data (ventiel and demper)
	 */
	public boolean isAcousticsDLType(){
		if(this==VENTIEL_AFVOER || this==VENTIEL_TOEVOER || this==DEMPER)
			return true;
		return false;
	}
	/**
	 * Returns true if component is one of the passive room types (RTO, RAO, DO and their variants)
	 */
	public boolean isPassiveComponent(){
		if( this==RTO_FIXED  || this==RTO_VARIABLE  || this==RAO_FIXED || this==RAO_VARIABLE 
				|| this==DO_GAP || this==DO_PRODUCT || this==DO ||  this==RTO || this==RAO)
			return true;
		return false;
	}
	
	/**
	 * Returns true if the passive room path is a fixed value (meaning, not required to set t or q)
	 * usually, a variable passive room component requires the flow rate that flows there
	 */
	public boolean isPassiveComponentFixed(){
		// DO_GAP is variable and DO_PRODUCT is fixed, so the fixed set does not mirror the RTO and
		// RAO pairs.
		if( this==RTO_FIXED  ||  this==RAO_FIXED || this==DO_PRODUCT)
			return true;
		return false;
	}
	
	public boolean isRTO(){
		if( this==RTO_FIXED  || this==RTO_VARIABLE || this==RTO)
			return true;
		return false;
	}
	
	public boolean isRAO(){
		if( this==RAO_FIXED  || this==RAO_VARIABLE || this==RAO)
			return true;
		return false;
	}
	
	public boolean isDO(){
		if( this==DO_GAP  || this==DO_PRODUCT || this==DO)
			return true;
		return false;
	}
	
	public String getPassiveTypeAsString(){
		if(this==RTO_FIXED || this==RAO_FIXED)
			return PassiveTable.P_FIXED;
		else if(this==RTO_VARIABLE  || this==RAO_VARIABLE)
			return PassiveTable.P_VARIABLE;
		else if(this==DO_GAP)
			return PassiveTable.P_GAP;
		else if(this==DO_PRODUCT)
			return PassiveTable.P_PRODUCT;
		// General types (RTO, RAO, DO) and all non-passive types fall through to P_NO.
		return PassiveTable.P_NO;
	}
	
	public boolean isGeneralPassiveType(){
		if(this==RTO || this==RAO || this==DO)
			return true;
		return false;
	}
	
	/**
	 * for passive components only!
	 */
	public VComponentType getGeneralPassiveType(){
		if(this==RTO_FIXED || this==RTO_VARIABLE || this==RTO)
			return RTO;
		else if(this==RAO_FIXED || this==RAO_VARIABLE || this==RAO)
			return RAO;
		else if(this==DO_PRODUCT || this==DO_GAP || this==DO)
			return DO;		
		// Non-passive types give GENERIC here, so callers cannot tell this result from a real
		// GENERIC component.
		return GENERIC;
	}
	
	/**
	 * Returns the specific passive component type (RTO-Fixed) from general type (RTO) and the type (fixed). Only use this method if isgeneralpassive=true
	 * @param type of p-component
	 */
	public VComponentType getSpecificPassiveType(String type){
		// The type string is dereferenced below, so a null type throws NullPointerException
		// whenever this is a passive type.
		System.out.println("VComponentType.getSpecificPassiveType()" + type);
		if(isRTO()){
			if( type.equals(PassiveTable.P_FIXED))
				return RTO_FIXED;
			else if(type.equals(PassiveTable.P_VARIABLE))
				return RTO_VARIABLE;
			else
				return RTO;
		}
		else if(isRAO()){
			if( type.equals(PassiveTable.P_FIXED))
				return RAO_FIXED;
			else if(type.equals(PassiveTable.P_VARIABLE))
				return RAO_VARIABLE;
			else
				return RAO;
		}
		else if(isDO()){
			if( type.equals(PassiveTable.P_GAP))
				return DO_GAP;
			else if(type.equals(PassiveTable.P_PRODUCT))
				return DO_PRODUCT;
			else
				return DO;
		}
		// Types that are not RTO, RAO or DO variants all map to RTO.
		return RTO;
	}
	/**
	 * Returns the valve type for the given flow direction
	 * @param type of FlowType
	 */
	public static VComponentType getValveType(FlowType type){
		if(type==FlowType.OUT)
			return VComponentType.VENTIEL_AFVOER;
		else 
			return VComponentType.VENTIEL_TOEVOER;
	}
	/**
	 * Returns the VComponentType which the internalstringcode (NL or FR version, upper or lower case) 
	 * if code is not identified, then GENERIC is returned
	 * @param type of string of component type
	 */
	public static VComponentType parseVComponentType(String type){
		for(VComponentType t : VComponentType.values()){
			// Values are scanned in declaration order, so the first constant whose NL or FR label
			// matches wins when labels repeat.
			if(type.equalsIgnoreCase(t.getCodeNL()))
				return t;
			else if(type.equalsIgnoreCase(t.getCodeFR()))
				return t;
			else if(type.equalsIgnoreCase("ventilator"))
				return VComponentType.VENTILATOR;
		}
		// Unknown text, including an empty string that matches no label, gives GENERIC.
		return VComponentType.GENERIC;		
	}
	
}
