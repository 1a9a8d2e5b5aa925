/*
 * Room types for ventilation sizing, each carrying a localized description, a flow per square
 * metre, minimum and maximum flow, a minimum bore and a group code. The group code drives most
 * behaviour: getMinimumFlow picks its formula from it, and the is... predicates test sets of
 * codes, so a constant's code determines how it is treated in flow calculations. getNAC and getVAC
 * instead return fixed values chosen by the preferences version string. parseRoomType maps
 * constant names back to types, and getComboBoxValues supplies the selectable subset.
 */
package basicPackage;

import alteVan.Lang1;

import solviZa.Program;

public enum VRoomType {
	
	/**
	 * Arguments in order: description, flow per square metre, minimum flow, flow limit, minimum
	 * bore, group code; descriptions are looked up through Lang1 when the enum class initializes.
	 */
	WITHOUTROOM	(Lang1.getString("RoomType.withoutroom"), 0, 0, 0, 0, 0),
	NOROOM 		(Lang1.getString("RoomType.noroom"),      0, 0, 0, 0, 0),
	LIVING 		(Lang1.getString("RoomType.living"),     3.6f, 75, 150, 25, 2),
	SLEEP 		(Lang1.getString("RoomType.sleep"),      3.6f, 25, 72, 25, 1), 
	PLAY 		(Lang1.getString("RoomType.play"),       3.6f, 25, 72, 25, 1), 
	STUDY 		(Lang1.getString("RoomType.study"),      3.6f, 25, 72, 25, 1),
	KITCHEN_CLOSED (Lang1.getString("RoomType.kitchen_closed"), 3.6f, 50, 75, 50, 3),
	KITCHEN_OPEN   (Lang1.getString("RoomType.kitchen_open"), 0, 75, 75, 0, 4), 
	WC 			(Lang1.getString("RoomType.wc"),           0,   25, 25, 25, 4), 
	BATH 		(Lang1.getString("RoomType.bath"),       3.6f, 50, 75, 25, 3),  
	DOUCHE 		(Lang1.getString("RoomType.douche"),     3.6f, 50, 75, 25, 3),  
	WASH 		(Lang1.getString("RoomType.wash"),       3.6f, 50, 75, 25, 3),
	WET 		(Lang1.getString("RoomType.wet"),        3.6f, 50, 75, 25, 3),  
	HALL 		(Lang1.getString("RoomType.hall"),       0, 0, 0,  0, -1),
	STORE 		(Lang1.getString("RoomType.store"),      0, 0, 0,  0, 0),
	DRESSING 	(Lang1.getString("RoomType.dressing"),   0, 0, 0,  0, 0),
	SPECIAL 	(Lang1.getString("RoomType.special"),    0, 0, 0,  0, 0),
	OFFICE_NR 	(Lang1.getString("RoomType.office_nr"),  15, 0, 500, 0,  7),
	MEETING_NR 	(Lang1.getString("RoomType.meeting_nr"), 3.5f, 0,   500, 0, 7),
	ENTRANCE_NR (Lang1.getString("RoomType.entrance_nr"), 10, 0, 500, 0, 7),
	OTHER_NR 	(Lang1.getString("RoomType.other_nr"),   0, 0, 0,  0, 0),
	VALVE 		(Lang1.getString("RoomType.valve"),      0, 0, 0,  0, 5), //ala recirc klep
	RECIRC 		(Lang1.getString("RoomType.recirc"),     0, 0, 0,  0, 5); //ala recirc klep

	VRoomType(String description, float flowMsquare, int flowMin, int flowLimit, int dMin, int code) {
		_description = description;
		_flowMsquare = flowMsquare;
		_flowMin = flowMin;
		_flowLimit = flowLimit;
		_dMin = dMin;
		_code = code;
	}
	
	//minimum debet bepalen
	public int getMinimumFlow(){
		return _flowMin;
	}
	
	/**
	 * Code 7 rounds surface over the per-unit area up and multiplies by 22; e.g. OFFICE_NR with
	 * surface 40 gives ceil(40/15)=3, so 66. Every code-7 constant has a nonzero divisor.
	 */
	public float getMinimumFlow(float surface){	
		if(_code == 7){ //ala nieuw residentieel	
			return (float) (Math.ceil(surface / _flowMsquare) * 22);
		}else{ //bewerkelijk residentieel
			// Other codes clamp surface times rate between minimum and limit; LIVING with 30 gives
			// 108, with 50 gives 180 capped to 150, with 10 gives 36 raised to 75. A rate of 0
			// always yields the minimum, e.g. KITCHEN_OPEN 75 or WC 25.
			float temp = surface * _flowMsquare;
			if (temp > _flowLimit) {
				return _flowLimit;
			}else if (temp < _flowMin) {
				return _flowMin;
			}else {
				return temp;
			}
		}
	}	
	
	//ruimte debiet bepalen
		public float getFlowTransit() {
			// Kitchens and the code-7 types are handled first because isSurfaceNeeded also covers
			// them and would otherwise return 25.
			if (this == VRoomType.KITCHEN_OPEN || this == VRoomType.KITCHEN_CLOSED) {
				return 50;
			} else if (this == VRoomType.OFFICE_NR || this == VRoomType.MEETING_NR || this == VRoomType.ENTRANCE_NR){
				return 0;
			} 
			if (this.isSurfaceNeeded() || this == VRoomType.WC) {
				return 25;
			} else {
				return 0;
			}
		}
		
		
	//code van de ruimte
	public int getCode(){
		return _code;
	}
	
	//minimum boorgrootte voor voeding ruimte
	public int getMinimumBore(){
		return _dMin;
	}
	
	//nodig om debiet te bepalen?
	public boolean isSurfaceNeeded() {
		// Codes 1, 2, 3 and 7 are those whose minimum flow depends on surface.
		if (_code == 1 || _code == 2 || _code == 3 || _code == 7){
			return true;
		}else{	
			return false;
		}
	}
	
	//if debiet gelijk
	public boolean isSurfaceNonRelevant() {
		if (_code == 4) {
			return true;
		} else {
			return false;
		}
	}	
	
	//binnen instroom debiet toestel
	public boolean isFlowIn() {
		// LIVING (2), the code-1 rooms and code-7 rooms count as inflow; codes 3 and 4 count as
		// outflow, while codes 0, -1 and 5 are in neither group.
		if (_code == 1 || _code == 2 || _code == 7) {
			return true;
		} else {
			return false;
		}
	}
	
	//boven uitstroom debiet toestel
	public boolean isFlowOut() {
		if (_code == 3 || _code == 4) {
			return true;
		} else {
			return false;
		}
	}
	
	//delen keuken instroom naar andere ruimten
	public boolean isFlowInRecirculationPossible() {
		// Only code 2, which LIVING alone carries, allows sharing inflow.
		if (_code == 2) {
			return true;
		} else {
			return false;
		}
	}
	
	//delen overschot verwarmd debiet
	public boolean isFlowOutRecirculationPossible() {
		// Code -1 is carried only by HALL, which joins the code-1 rooms here.
		if (_code == 1 || _code == -1) {
			return true;
		} else {
			return false;
		}
	}
	
	//debietwaarden weergeven
	public int getNAC(){
		// Values depend on the exact version string "2.0" or "2.1"; any other version, and any
		// type not listed such as PLAY, gives 0. getVAC follows the same pattern with its own
		// values.
		if(Program.preferences.getVersion().equals("2.0")){
			if (this == VRoomType.LIVING) {
				return 30;
			} else if (this == VRoomType.SLEEP) {
				return 27;
			} else if (this == VRoomType.STUDY) {
				return 30;
			} else if (this == VRoomType.KITCHEN_CLOSED) {
				return 35;
			} else if (this == VRoomType.KITCHEN_OPEN) {
				return 35;
			} else if (this == VRoomType.WC) {
				return 35;
			} else if (this == VRoomType.BATH) {
				return 35;
			} else if (this == VRoomType.DOUCHE) {
				return 35;
			} else {
				return 0;
			}
		}else if(Program.preferences.getVersion().equals("2.1")){
			if (this == VRoomType.LIVING) {
				return 32;
			} else if (this == VRoomType.SLEEP) {
				return 28;
			} else if (this == VRoomType.STUDY) {
				return 28;
			} else if (this == VRoomType.KITCHEN_CLOSED) {
				return 32;
			} else if (this == VRoomType.KITCHEN_OPEN) {
				return 32;
			} else if (this == VRoomType.WC) {
				return 35;
			} else if (this == VRoomType.BATH) {
				return 35;
			} else if (this == VRoomType.DOUCHE) {
				return 35;
			} else {
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	public int getVAC(){
		if(Program.preferences.getVersion().equals("2.0")){
			if (this == VRoomType.LIVING) {
				return 27;
			} else if (this == VRoomType.SLEEP) {
				return 25;
			} else if (this == VRoomType.STUDY) {
				return 27;
			} else if (this == VRoomType.KITCHEN_CLOSED) {
				return 30;
			} else if (this == VRoomType.KITCHEN_OPEN) {
				return 30;
			} else if (this == VRoomType.WC) {
				return 30;
			} else if (this == VRoomType.BATH) {
				return 30;
			} else if (this == VRoomType.DOUCHE) {
				return 30;
			} else {
				return 0;
			}
		}else if(Program.preferences.getVersion().equals("2.1")){
			if (this == VRoomType.LIVING) {
				return 29;
			} else if (this == VRoomType.SLEEP) {
				return 25;
			} else if (this == VRoomType.STUDY) {
				return 25;
			} else if (this == VRoomType.KITCHEN_CLOSED) {
				return 29;
			} else if (this == VRoomType.KITCHEN_OPEN) {
				return 29;
			} else if (this == VRoomType.WC) {
				return 32;
			} else if (this == VRoomType.BATH) {
				return 32;
			} else if (this == VRoomType.DOUCHE) {
				return 32;
			} else {
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	
	
	//weergeven omschrijving
	public String toString() {
		return _description;
	}
	
	//parseren string naar debiet ruimte
	public static VRoomType parseRoomType(String s){
		// Matching is case-insensitive on constant names; unknown text returns NOROOM, and no text
		// returns WITHOUTROOM. A null argument throws NullPointerException because s is
		// dereferenced.
		if(s.equalsIgnoreCase("SLEEP")){       
			return SLEEP;
		}else if(s.equalsIgnoreCase("PLAY")){  
			return PLAY;
		}else if(s.equalsIgnoreCase("STUDY")){  
			return STUDY;
		}else if(s.equalsIgnoreCase("LIVING")){ 
			return LIVING;
		}else if(s.equalsIgnoreCase("WET")){  
			return WET;
		}else if(s.equalsIgnoreCase("BATH")){ 
			return BATH;
		}else if(s.equalsIgnoreCase("WASH")){ 
			return WASH;
		}else if(s.equalsIgnoreCase("DOUCHE")){ 
			return DOUCHE;
		}else if(s.equalsIgnoreCase("KITCHEN_CLOSED")){  
			return KITCHEN_CLOSED;
		}else if(s.equalsIgnoreCase("KITCHEN_OPEN")){  
			return KITCHEN_OPEN;
		}else if(s.equalsIgnoreCase("WC")){  
			return WC;
		}else if(s.equalsIgnoreCase("HALL")){
			return HALL;
		}else if(s.equalsIgnoreCase("STORE")){  
			return STORE;
		}else if(s.equalsIgnoreCase("DRESSING")){ 
			return DRESSING;
		}else if(s.equalsIgnoreCase("SPECIAL")){  
			return SPECIAL;
		}else if(s.equalsIgnoreCase("OFFICE_NR")){  
			return OFFICE_NR;
		}else if(s.equalsIgnoreCase("MEETING_NR")){  
			return MEETING_NR;
		}else if(s.equalsIgnoreCase("ENTRANCE_NR")){  
			return ENTRANCE_NR;
		}else if(s.equalsIgnoreCase("OTHER_NR")){  
			return OTHER_NR;
		}else if(s.equalsIgnoreCase("VALVE")){  
			return VALVE;
		}else if(s.equalsIgnoreCase("RECIRC")){  
			return RECIRC;
		}else{
			return NOROOM;
		}
	}
	
	//debiet ruimte voor combobox weergave
	public static VRoomType[] getComboBoxValues(){
		// A new array each call, leaving out WITHOUTROOM, VALVE and RECIRC, so those cannot be
		// picked in the combo box.
		return new VRoomType[] { 
				VRoomType.NOROOM, VRoomType.LIVING, VRoomType.SLEEP, VRoomType.PLAY, VRoomType.STUDY, 
				VRoomType.KITCHEN_CLOSED, VRoomType.KITCHEN_OPEN, VRoomType.WC, VRoomType.BATH, VRoomType.DOUCHE, 
				VRoomType.WASH, VRoomType.WET, VRoomType.HALL, VRoomType.STORE, VRoomType.DRESSING, 
				VRoomType.SPECIAL, VRoomType.OFFICE_NR, VRoomType.MEETING_NR, VRoomType.ENTRANCE_NR, VRoomType.OTHER_NR
				};
	}

	/**private class objects*/	
	private String _description;
	/**
	 * Flow per square metre for non-code-7 types, but the area per 22 units of flow for code 7.
	 */
	private float _flowMsquare;
	private int _flowMin;
	private int _flowLimit;
	private int _dMin;
	/**
	 * Group code tested by the flow predicates and getMinimumFlow; -1, 0 and 5 fall outside most
	 * groups.
	 */
	private int _code;

}//end class
