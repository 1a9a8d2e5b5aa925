package basicPackage;

import alteVan.Lang1;
import alteVan.Lang5;
import alteVan.VCI;
import alteVan.VGM;
import alteVan.VentilationType;

import componentPackage.EComponent;
import componentPackage.VComponent;

import solviZa.LogPanel;
import solviZa.Program;

import brilaNo.ReadWritable;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * The VRoom class is a more complete room than SimpleVRoom.
 * It contains for example the recirculation, valve or exhaust room below the room<br>
 * Object: room.<br>
 */
public class VRoom extends SimpleVRoom implements ReadWritable {

	private float _claim_in;
	private float _claim_out;
	private float _claim_transit;
	private float _totalPressureDrop;
	private int _boreIn;
	private int _boreOut;
	private VRoom _room; //parent room
	private VRoom _roomCont;	//controlling room
	private int _valvesCount;
	private int _recirculationCount;
	private VComponent _component;
	private int _balanceState;
	private AcousticsBand _band;
	private double _decibel;

	public static final int PARENT = 11;
	public static final int VALVE_COUNT = 12;
	public static final int RECIRC_COUNT = 13;
	public static final int COMPONENT = 14;

	public static final int NO_DATA = 0;
	public static final int BALANCE = 1;
	public static final int TOO_HIGH = 2;
	public static final int TOO_LOW = -1;
	
/**
 * Constructor to make an empty VRoom object
 */
	public VRoom() {
		_roomType = VRoomType.NOROOM;
		_name = "";
		_room = null;
		_roomCont = null;
	}

/**
 * @param simpleRoom	room to copy the properties from
 */
	public VRoom(SimpleVRoom simpleRoom) {
		this();

		_roomType = simpleRoom.getRoomType();
		_name = simpleRoom.getName();
		_surface = simpleRoom.getSurface();
		_design_in = simpleRoom.getDesignIn();
		_design_out = simpleRoom.getDesignOut();
		_index = simpleRoom.getIndex();
		if (simpleRoom.getRoomType().isFlowIn()) {
			_claim_in = _roomType.getMinimumFlow(simpleRoom.getSurface());
		} else if (simpleRoom.getRoomType().isFlowOut()) {
			_claim_out = _roomType.getMinimumFlow(simpleRoom.getSurface());
		}
		setBore();
	}

/**
 * Constructor to make a Valve or Recirculation object
 * @param room	room to witch valve or recirculation is linked
 * @param type	VALVE or RECIRC
 */
	public VRoom(VRoom room, VRoomType type) {
		if (type == VRoomType.VALVE) {
			_roomType = VRoomType.VALVE;
			_name =  VRoomType.VALVE.toString();
			_room = room;
		} else if (type == VRoomType.RECIRC) {
			_roomType = VRoomType.RECIRC;
			_name = VRoomType.RECIRC.toString();
			_room = room;
		}
	}

/**
 * Constructor to make a room of the given type, named after the type
 * @param type	any type
 */
	public VRoom(VRoomType type) {
		_roomType = type;
		_name = type.toString();
	}

	public VRoom(String name) {
		_name = name;
	}


/**
 * Constructor to make a new VRoom object and set the properties
 * @param properties	String property values of the room
 */
	public VRoom(VCI index, String[] properties, ArrayList<VRoom> roomList) {
		this();
		if (VCI.isValue(index.getNameRoom(), properties))
			_name = properties[index.getNameRoom()];
		// Any parse failure is logged and stops reading the remaining columns; fields not yet read
		// keep their defaults, so a partly built room is still returned.
		try {
			if (VCI.isValue(index.getTypeRoom(), properties))
				_roomType = VRoomType.parseRoomType(properties[index.getTypeRoom()]);
			if (VCI.isValue(index.getBoreIn(), properties))
				_boreIn = Integer.parseInt(properties[index.getBoreIn()]);
			if (VCI.isValue(index.getBoreOut(), properties))
				_boreOut = Integer.parseInt(properties[index.getBoreOut()]);
			if (VCI.isValue(index.getSurface(), properties))
				_surface = Float.parseFloat(properties[index.getSurface()].replace(',', '.'));
			if (VCI.isValue(index.getVolume(), properties))
				_volume = Float.parseFloat(properties[index.getVolume()].replace(',', '.'));
			if (VCI.isValue(index.getDesignIn(), properties))
				_design_in = Float.parseFloat(properties[index.getDesignIn()].replace(',', '.'));
			if (VCI.isValue(index.getDesignOut(), properties))
				_design_out = Float.parseFloat(properties[index.getDesignOut()].replace(',', '.'));
			if (VCI.isValue(index.getValvesCount(), properties))
				_valvesCount = Integer.parseInt(properties[index.getValvesCount()]);
			if (VCI.isValue(index.getRecirculationCount(), properties))
				_recirculationCount = Integer.parseInt(properties[index.getRecirculationCount()]);
			if (VCI.isValue(index.getComponent(), properties))
				_component = VComponent.parseComponent(properties[index.getComponent()]);
			// The claim is only derived when the type needs no surface or a positive surface is
			// known, so a missing surface column leaves the claim at 0 instead of taking the
			// minimum for 0 m².
			if (_roomType.isFlowIn() && (!_roomType.isSurfaceNeeded() || _surface > 0)) {
				_claim_in = _roomType.getMinimumFlow(_surface);
			} else if (_roomType.isFlowOut() && (!_roomType.isSurfaceNeeded() || _surface > 0)) {
				_claim_out = _roomType.getMinimumFlow(_surface);
			}
			_claim_transit = _roomType.getFlowTransit();
			// The parent is looked up by name among rooms already in roomList, so a parent must be
			// read before its children; an unknown name leaves the parent null.
			if (VCI.isValue(index.getParent(), properties)) {
				for (VRoom room : roomList) {
					if (properties[index.getParent()].equals(room.getName())) {
						_room = room;
						break;
					}
				}
			}
			// This controlling room holds only the name read from the file and is a separate
			// object, not the room of that name in the list; identity checks such as
			// getRoomContList will not match it.
			if (VCI.isValue(index.getRoomCont(), properties))
				_roomCont = new VRoom(properties[index.getRoomCont()]);
		} catch (Exception e) {
			LogPanel.exception("VRoom(): " + _roomType.toString() + ", " + e.toString());
		}
	}

/**
 * Sets the name of the room
 * If the name already exists, it adds a number. E.g. 'bedroom 2'
 */
	public void adjustName(VRoom[] list, boolean allNumbered) {
		// Every other room in the list is compared; the room itself is skipped so its current name
		// does not count as taken. At most 19 candidates are checked, and the last one tried is
		// kept.
		String name = _name + " 1";
		boolean equal;
		for (int number=1; number<20; number++) {
			equal = false;
			for (VRoom room : list) {
				if (room != this) {
					if (name.equals(room.getName())) {
						equal = true;
						break;
					}
				}
			}
			if (!equal)
				break;
			name = _name + " " + number;
		}
		_name = name;
	}

	/**
	 * Used in setValueAt() to check that the new name is not already in use.
	 */
	private boolean checkName(VRoom[] list, String name) {
		for (VRoom room : list) {
			if (room.getName().equals(name)) {
				JOptionPane.showMessageDialog(null, Lang1.getString("Room.choose_name"),
						String.format(Lang1.getString("Room.choose_name_title"), name), JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		return true;
	}

/**
 * Gets the calculated claimed flow of this room
 */
	public float getClaimIn() {
		return _claim_in;
	}
	
/**
 * Gets the calculated claimed flow of this room
 */
	public float getClaimOut() {
		return _claim_out;
	}

/**
 * Gets the calculated transit of this room.
 */
	public float getClaimTransit() {
		return _claim_transit;
	}

/**
 * Gets the calculated claimed flow of this room
 */
	public float getClaim() {
		// Design in takes precedence; design out is returned only when design in is 0 or below.
		if (_claim_in > 0)
			return _claim_in;
		else return _claim_out;
	}

/**
 * Gets the design flow of this room
 */
	public float getDesign() {
		if (_design_in > 0)
			return _design_in;
		else return _design_out;
	}

/**
 * Gets the design flow in or out of this room.
 */
	public float getDesign(FlowType flowType) {
		if (flowType == FlowType.IN) {
			return _design_in;
		} else {
			return _design_out;
		}
	}

/**
 * Gets the Design (in or out) of all children or valves together
 */
	public float getDesignOfChilds(FlowType flowType, boolean recirculatie) {
		// Inflow counts recirculation children only, or every child when recirculatie is true;
		// outflow always leaves recirculation children out.
		float design = 0;
		if (flowType == FlowType.IN) {
			for (VRoom room : Program.getVentilatie().getRoomList()) {
				if (room.getRoom() == this) {	// IN flow
					if (room.isRecirculation() || recirculatie) {
						design += room._design_in;
					}
				} 
			}
		} else if (flowType == FlowType.OUT) {
			for (VRoom room : Program.getVentilatie().getRoomList()) {
				if (room.getRoom() == this) {	//OUT flow
					if (!room.isRecirculation()) {
						design += room._design_out;
					}
				} 
			}
		}
		return design;
	}

/**	
 * Checks if the designFlow of the room's controlpanel is big enough to supply the room's childs 
 */
	public boolean isDesignInOK(VRoom[] list) {
		if (_room == null) {
			if (_design_in >= _claim_in) {
				return true;
			} else {
				return false;
			}
		} else {
			// The designs of all siblings sharing this parent are summed as int, so fractions are
			// dropped before the comparison against the parent's claim and design.
			int design = 0;
			for (int i=0; i<list.length; i++) {
				if (list[i].getRoom() == _room) {
					design += list[i].getDesignIn();
				}
			}
			if (design >= _room.getClaimIn() && design >= _room.getDesignIn()) {
				return true;
			} else {
				return false;
			}
		}
	}

	
/**	
 * Checks if the designFlow of the room's controlpanel is big enough to supply the room's childs 
 */
	public boolean isDesignOutOK(VRoom[] list) {
		if (_room == null) {
			if (_design_out >= _claim_out) {
				return true;
			} else {
				return false;
			}
		} else {
			int design = 0;
			for (int i=0; i<list.length; i++) {
				// Only valves are summed for outflow, unlike the inflow check which counts every
				// sibling.
				if (list[i].isValve() && list[i].getRoom() == _room) {
					design += list[i].getDesignOut();
				}
			}
			if (design >= _room.getClaimOut() && design >= _room.getDesignOut()) {
				return true;
			} else {
				return false;
			}
		}
	}

/**
 * Gets the calculated bore for the inflow
 */
	public int getBoreIn() {
		return _boreIn;
	}

	public int getBoreOut() {
		return _boreOut;
	}

	/**
	 * Only one direction is computed: a non-zero design in wins, and the other bore keeps its old
	 * value. For a sqrt branch, design 100 at speed 2 gives sqrt(353.68 * 100 / 2) = 132.98,
	 * truncated to 132.
	 */
	public void setBore() {
		VentilationType type = Program.dossier.getType();
		if (_design_in != 0) {
			if (type == VentilationType.B_TYPE || type == VentilationType.D_TYPE) {
				_boreIn = (int)Math.sqrt(353.68 * _design_in / Program.parameters.getSpeedLowIn());
			} else {
				// Example: design 30 with an RTO flow of 10 gives 30 / 10 * 1000 = 3000.
				_boreIn = (int)(_design_in / Program.parameters.getRtoFlow() * 1000);
			}
		} else if (_design_out != 0) {
			if (type == VentilationType.C_TYPE || type == VentilationType.D_TYPE) {
				_boreOut = (int)Math.sqrt(353.68 * _design_out / Program.parameters.getSpeedLowOut());
			} else {
				_boreOut = (int)Math.sqrt(353.68 * _design_out / Program.parameters.getSpeedNatural());
			}
		} else {
			_boreIn = 0;
			_boreOut = 0;
			if (_roomType.isFlowIn()) {
				_boreIn = _roomType.getMinimumBore();
			} else if (_roomType.isFlowOut()) {
				_boreOut = _roomType.getMinimumBore();
			}
		}
	}
	
/**
 * Gets the pressure drop including the outside pressure drop
 * @return totalPressureDrop with outside pressure drop of the flow direction
 */
	public float getTotalPressureDrop() {
		// Direction is taken from the design flows, not from the room type; a room with no design
		// reports 0.
		if (isFlowIn()) {
			return _totalPressureDrop + Program.getVentilatie().getOutsidePressureDrop(FlowType.IN);
		} else if (isFlowOut()) {
			return _totalPressureDrop + Program.getVentilatie().getOutsidePressureDrop(FlowType.OUT);
		} else {
			return 0;
		}
	}
	
	public void setTotalPressureDrop(float totalPressureDrop) {
		_totalPressureDrop = totalPressureDrop;
	}

/**
 * Gets the parent room
 */
	public VRoom getRoom() {
		return _room;
	}

/**
 * Sets the parent room
 */
	public void setRoom(VRoom room) {
		_room = room;
	}

/**
 * Gets the controling room
 */
	public VRoom getRoomCont() {
		return _roomCont;
	}

	public void setRoomCont(VRoom room) {
		_roomCont = room;
	}
	
	/**
	 * Collects the rooms controlled by this room, and also this room's own controller.
	 */
	public ArrayList<VRoom> getRoomContList() {
		ArrayList<VRoom> listCont = new ArrayList<VRoom>();
		for (VRoom room : Program.getVentilatie().getRoomOnlyList()) {
			if (room.getRoomCont() == this) {
				listCont.add(room);
			} else if (_roomCont == room) {
				listCont.add(room);
			}
		}
		return listCont;
	}


/**
 * Gets the assigned component
 */
	public VComponent getComponent() {
		return _component;
	}
	
	public void setComponent(VComponent component) {
		_component = component;
	}
	
/**
 * Gets the calculated sound level in decibels
 */
	public double getDecibel() {
		return _decibel;
	}
	
	public void setDecibel(double decibel) {
		_decibel = decibel;
	}
	
/**
 * Gets the acoustic band to calculate the decibels
 */
	public AcousticsBand getAcousticBand() {
		return _band;
	}
	
	public void setAcousticBand(AcousticsBand band) {
		_band = band;
	}

	/**
	 * Gets the total (or partial) sum of volume of one room and all its children
	 * @param list VRoom[] rooms to search
	 */
	public double getVolumeTotal(VRoom[] list) {
		double volume = 0;
		// In a group, the controller plus every room sharing the same controller is summed, which
		// includes this room itself.
		if (_roomCont != null) {	//only count rooms of the same group
			for (VRoom room : list) {
				if (room == _roomCont) {
					volume += room._volume;
				}
				if (room._roomCont == _roomCont) {
					volume += room._volume;
				}
			}
		} else {
			volume = _volume;
			for (VRoom room : list) {
				if (room.getRoomCont() == this) {
					volume += room._volume;
				}
			}
		}
		return volume;
	}

	public double getVolumeTotal(ArrayList<VRoom> list) {
		double volume = 0;
		if (_roomCont != null) {	//only count rooms of the same group
			for (VRoom room : list) {
				if (room == _roomCont) {
					volume += room._volume;
				}
				if (room._roomCont == _roomCont) {
					volume += room._volume;
				}
			}
		} else {
			volume = _volume;
			for (VRoom room : list) {
				if (room.getRoomCont() == this) {
					volume += room._volume;
				}
			}
		}
		return volume;
	}
	
	public double getSurfaceTotal(VRoom[] list) {
		double surface = _surface;
		for (VRoom room : list) {
			if (room.getRoomCont() == this) {
				surface += room._surface;
			}
		}
		return surface;
	}

/**
 * Gets the calculated adjustableState of the room
 */
	public int getBalanceState() {
		return _balanceState;
	}
	
	public void setAdjustableState(int adjustableState) {
		_balanceState = adjustableState;
	}
/**
 * Gets the number of valves of the room
 */
	public int getValvesCount() {
		return _valvesCount;
	}

	/**
	 * With relatif true the value is added to the current count, so a negative value decreases it.
	 */
	public void setValvesCount(int valves, boolean relatif) {
		if (relatif) {
			_valvesCount += valves;
		} else {
			_valvesCount = valves;
		}
	}

	public int getRecirculationCount() {
		return _recirculationCount;
	}
	
	public void setRecirculationCount(int recirculation, boolean relatif) {
		if (relatif) {
			_recirculationCount += recirculation;
		} else {
			_recirculationCount = recirculation;
		}
	}


	/**
	 * Check if this room is an exhaust room with valve
	 * @return true is room is with valve
	 */
	public boolean isValve() {
		if (_roomType == VRoomType.VALVE) {
			return true;
		}
		return false;
	}

	/**
	 * Check if this room is a recirculation room
	 * @return true if room is a recirculation room
	 */
	public boolean isRecirculation() {
		if (_roomType == VRoomType.RECIRC) {
			return true;
		}
		return false;
	}

	/**
	 * Check if this room is not an exhaust valve or recirc room
	 */
	public boolean isNonValveRecirculation() {
		if (_roomType != VRoomType.RECIRC && _roomType != VRoomType.VALVE) {
			return true;
		}
		return false;
	}

	/**
	 * Check if this room is an exhaust valve or recirc room
	 */
	public boolean isValveOrRecirculation() {
		if (_roomType == VRoomType.RECIRC || _roomType == VRoomType.VALVE) {
			return true;
		}
		return false;
	}

	/**
	 * If _design_in have a value, the room is FlowType.IN
	 */
	public boolean isFlowIn() {
		if (_design_in != 0) {
			return true;
		}
		return false;
	}

	/**
	 * If _design_out have a value, the room is FlowType.OUT
	 */
	public boolean isFlowOut() {
		if (_design_out != 0) {
			return true;
		}
		return false;
	}

	/**
	 * If _design have a value, the room is FlowType.IN or FlowType.OUT
	 */
	public boolean isValveFlowType(FlowType type) {
		// A room with valves or a recirculation room never counts as a direct flow room.
		if (type == FlowType.IN && _design_in != 0 && _valvesCount == 0 && _roomType != VRoomType.RECIRC) {
			return true;
		} else if (type == FlowType.OUT && _design_out != 0 && _valvesCount == 0 && _roomType != VRoomType.RECIRC) {
			return true;
		}
		return false;
	}

	
	/** 
	 * If type is VALVE or RECIRC, the property is not editable by user
	 */
	public boolean isNonEditableSort() {
		if (_roomType == VRoomType.RECIRC || _roomType == VRoomType.VALVE) {
			return true;
		}
		return false;
	}
/**
 * Method used in program RoomList
 */
	public Object getValueAt(int column, VCI index) {
		// List type -6 is the room list; -5 is a component list where the shown columns depend on
		// the component type.
		if (index.getListType() == -6) {
			if (column == index.getTypeRoom()) {
				if (isValveOrRecirculation()) return "";
				else return _roomType;
			} else if (column == index.getNameRoom()) {
				// The leading spaces indent valve and recirculation entries under their parent
				// room.
				if (isValveOrRecirculation()) return "            " + _name.trim();
				else return _name;
			} else if (column == index.getSurface()) {
				if (_roomType.isSurfaceNeeded()) {
					return VGM.getPrintFormat(_surface, 5);
				} else {
					return VGM.getPrintFormat(_surface, 0);
				}
			} else if (column == index.getClaimIn()) {
				return VGM.getPrintFormat(_claim_in, 0);
			} else if (column == index.getDesignIn()) {
				//format pressed IN or Recirc or Valve, without TOUT design
				if ((_roomType.isFlowIn() && _design_out == 0) 
						|| (isRecirculation() && _room.getRoomType().isFlowInRecirculationPossible())
						|| (isValve() && _room.getRoomType().isFlowIn() && _design_out == 0)) {
					return VGM.getPrintFormat(_design_in, 6);
				} else {
					return VGM.getPrintFormat(_design_in, 4);
				}
			} else if (column == index.getBoreIn() && getValvesCount() == 0 && _design_in > 0) {
				return VGM.getPrintFormat(_boreIn, 1);			
			} else if (column == index.getClaimOut()) {
				return VGM.getPrintFormat(_claim_out, 0);
			} else if (column == index.getDesignOut()) {
				//format pressed OUT or Recirc or Valve, without TIN design
				if ((_roomType.isFlowOut() && _design_in == 0) 
						|| (isRecirculation() && _room.getRoomType().isFlowOutRecirculationPossible())
						|| (isValve() && _room.getRoomType().isFlowOut() && _design_in == 0)) {
					return VGM.getPrintFormat(_design_out, 6);
				} else {
					return VGM.getPrintFormat(_design_out, 4);
				}
			} else if (column == index.getBoreOut() && getValvesCount() == 0 && _design_out > 0) {
				return VGM.getPrintFormat(_boreOut, 1);			
			} else if (column == index.getClaimTransit()) {
				return VGM.getPrintFormat(_claim_transit, 3);
			}
		} else if (index.getListType() == -5) {
			if (column == index.getTypeRoom()) {
				return _roomType;
			} else if (column == index.getNameRoom()) {
				return _name;
			} else if (index.getComponentType().isRTO()) {
				if (column == index.getDesignIn()) {
					return VGM.getPrintFormat(_design_in, 4);
				} else if (column == index.getWidthRTOAdvice()) {
					return _boreIn;
				} else return "";
			} else if (index.getComponentType().isDO()) {
				if (column == index.getClaimTransit()) {
					return VGM.getPrintFormat(_claim_transit, 0);
				} else return "";
			} else if (index.getComponentType().isRAO()) {
				if (column == index.getDesignOut()) {
					return VGM.getPrintFormat(_design_out, 4);
				} else return "";
			}
				
		}
		return "";
	}
	
/**
 * @return int constant for the areas to be refreshed 
 */
	public int setValueAt(int column, Object value, VRoom[] list, VCI index) {
		if (column == index.getTypeRoom() && _roomType != (VRoomType) value) {
			_roomType = (VRoomType) value;
			if (_name.equals("")) {
				_name = _roomType.toString();
				adjustName(list, false);
			}
			// Changing the type drops all claims and designs, because they were derived from the
			// old type.
			clear();
			_claim_transit = _roomType.getFlowTransit();
			if (getRoomType().isSurfaceNonRelevant()) {
				if (getRoomType().isFlowIn()) {
					_claim_in = _roomType.getMinimumFlow();
				} else if (getRoomType().isFlowOut()) {
					_claim_out = _roomType.getMinimumFlow();
				}
				return 1;
			} else if (_surface > 0) {
				// The new type takes its claim from the known surface.
				return setValueAt(index.getSurface(), _surface, list, index);
			}

		} else if (column == index.getNameRoom()) {
			if (checkName(list, value.toString().trim())) {
				_name = value.toString().trim();
				return -1;
			}
		} else if (column == index.getSurface()) {
			System.out.println("VRoom.setRoomProperty()surface: " + _surface + ", " + _roomType.getCode());
			_surface = VGM.parseFloatPositif(value.toString(), 0);
			if (getRoomType().isFlowIn()) {
				_claim_in = _roomType.getMinimumFlow(_surface);
			} else if (getRoomType().isFlowOut()) {
				_claim_out = _roomType.getMinimumFlow(_surface);
			}
			setBore();
			return 1;

		} else if (column == index.getDesignIn()) {
			float temp = VGM.parseFloatRoundup(value.toString());
			//check if designOUT should be set back to 0, if DesignIN != 0
			if (temp > 0 && _design_out > 0) {
				return -3;
			}
			// A recirculation entry may only take design in when its parent room type allows
			// inflow recirculation; the parent must be set.
			if (!isRecirculation() || _room.getRoomType().isFlowInRecirculationPossible()) {
				_design_in = temp;
			} else {
				return 0;
			}
			setBore();
			return 2;

		} else if (column == index.getDesignOut()) {
			float temp = VGM.parseFloatRoundup(value.toString());
			//check if designIN should be set back to 0, if DesignOut != 0
			if (temp > 0 && _design_in > 0) {
				return -2;
			} else if (!isRecirculation() || _room.getRoomType().isFlowOutRecirculationPossible()) {
				_design_out = temp;
			} else {
				return 0;
			}
			setBore();
			return 2;
		}
		return 0;
	}


	/**
	 * Method used in program AcousticsTable
	 */
	public Object getAcousticsValueAt(int column, int row) {
		if (column == 0) {
			return _roomType;
		} else if (column == 1) {
			if (isValve()) {
				return getFullName().replace("|", "  ");
			} else return _name;
		} else if (column == 2) {
			return VGM.getPrintFormat(_surface, 0);
		} else if (column == 3) {
			return VGM.getString(_volume, 1);
		} else if (column == 4) {
			return _roomCont;
		} else if (column == 5) {
			return VGM.getString(getVolumeTotal(Program.getVentilatie().getRoomList()), 1);
		} else if (column == 6) {
			int nac = _roomType.getNAC();
			if (nac == 0) {
				return "-";
			}
			return (nac);
		} else if (column == 7) {
			int vac = _roomType.getVAC();
			if (vac == 0) {
				return "-";
			}
			return (vac);
		} else if (column == 8) {
			return (int)Math.ceil(_decibel);
		} else if (column == 9) {
			// A negative margin counts as 0. Example: NAC 30 and margin 3 give OK up to 27 dB, the
			// risk text up to 30, NOK above. A decibel of 0 shows an empty cell.
			float marge = Program.parameters.getAcousticMarge();
			float marge_corr = Math.max(0, marge);

			// In settings version 2.1, small rooms below 25 m³ other than bedrooms get the margin
			// lowered by 2.
			if (Program.preferences.getVersion().equals("2.1") && _volume < 25 && _roomType != VRoomType.SLEEP) {
				marge_corr = Math.max(0, marge - 2);
			}
			int nac = _roomType.getNAC();
			if (nac == 0) {
				return "-";
			} else if (_decibel == 0) {
				return "";
			} else if (_decibel <= nac - marge_corr) {
				return "OK";
			} else if (_decibel <= nac) {
				return Lang5.getString("AcousticsTable.risk");
			} else {
				return "NOK";
			}
		} else if (column == 10 && _component != null) {
			return ((EComponent)_component).getValvePositionAsString();
		}
		return "";
	}
	
	/**
	 * Method used in program AcousticsTable
	 */
	public int setAcousticsValueAt(int column, int row, Object value, VRoom[] data) {
		if (column == 3) {
			_volume = VGM.parseFloatPositif(value.toString(), 0);
			Program.calculateAcousticsAuto(FlowType.ALL, false);
			return 1;
		} else if (column == 4) {
			VRoom iRoom = (VRoom) value;
			if (iRoom._roomType != VRoomType.WITHOUTROOM) {
				_roomCont = iRoom;
				iRoom._roomCont = null;
				for (VRoom room : Program.getVentilatie().getRoomList()) {
					if (room._roomCont == this) {
						room._roomCont = null;
					}
				}
			} else {
				_roomCont = null;
			}
			Program.calculateAcousticsAuto(FlowType.ALL, false);
			return 1;
		} else if (column == 10 && _component != null) {
			((EComponent)_component).setValvePosition((String) value);
		}
		return 0;
	}
/**
 * Clears the claimed and design flows of this room
 */
	private void clear() {
		_claim_in = 0;
		_claim_out = 0;
		_claim_transit = 0;
		_design_in = 0;
		_design_out = 0;
	}

	/**
	 * Gets a description of this object
	 */
	public String getDescription() {
		String parent = "null";
		if (_room != null) {
			parent = _room._name;
		}
		return _name 
			+ ", valves=" + String.valueOf(_valvesCount) 
			+ ", recirculation=" + String.valueOf(_recirculationCount) 
			+ ", " + parent;
	}
	
	
/**
 * @return the property names, separated by semicolons
 */
	@Override
	public String getPropertyNames(int version) {
		// The order here must match the field order in getPropertiesAsString.
		return "type;name;surface;volume;designIn;boreIn;designOut;boreOut;parentRoom;valveCount;recircCount;component;roomCont";
	}

	
	/**
	 * Fields are separated by semicolons, so a semicolon inside a name shifts all following
	 * fields. Absent parent, component or controller are written as the text null.
	 */
	public String getPropertiesAsString() {
		StringBuilder sb = new StringBuilder(_roomType.name());
		sb.append(";");
		sb.append(_name);
		sb.append(";");
		sb.append(_surface);
		sb.append(";");
		sb.append(_volume);
		sb.append(";");
		sb.append(_design_in);
		sb.append(";");
		sb.append(_boreIn);
		sb.append(";");
		sb.append(_design_out);
		sb.append(";");
		sb.append(_boreOut);
		sb.append(";");
		if (_room == null) {
			sb.append("null");
		} else {
			sb.append(_room.getName());
		}
		sb.append(";");
		sb.append(_valvesCount);
		sb.append(";");
		sb.append(_recirculationCount);
		sb.append(";");
		if (_component == null) {
			sb.append("null");
		} else {
			sb.append(_component.getNameNL());
		}
		sb.append(";");
		if (_roomCont == null) {
			sb.append("null");
		} else {
			sb.append(_roomCont.getName());
		}
		return sb.toString();
	}
	
	@Override
	public boolean read(String line, BufferedReader buffer, Ventilatie ventilatie) {
		return false;
	}

	
/**
 * The version is ignored
 */
	@Override
	public void write(PrintWriter out, int version) {
		out.println(getPropertiesAsString());
	}
	
	@Override
	public boolean equals(VRoom room) {
		if (_name.equalsIgnoreCase(room.getName())) {
			if (_room == null && room.getRoom() == null) {
				return true;
			}
			if (_room != null && room.getRoom() != null
					&& _room.getName().equalsIgnoreCase(room.getRoom().getName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		if (_room != null) {
			return _room.getName() + " - " + _name;
		}
		return _name;
	}

	/**
	 * The parent and room names are joined by '|', the form parseRoom reads back; a room without
	 * parent gets the prefix null.
	 */
	public String getFullName() {
		if (_room != null) {
			return _room.getName() + "|" + _name;
		}
		return "null|" + _name;
	}

	/**
	 * A name without '|' matches the first room with that name whatever its parent. A leading '|'
	 * also leaves the parent as null. Returns null when no room matches.
	 */
	public static VRoom parseRoom(String name, Ventilatie ventilatie) {
		VRoom[] list = ventilatie.getRoomList();
		String parentName = "null";
		String childName = name;
		int i = name.indexOf('|');
		if (i > 0) {
			parentName = name.substring(0, i);
		}
		if (i > -1) {
			childName = name.substring(i+1);
		}
		for (VRoom room : list) {
			if (room.getName().equals(childName)) {
				if (parentName.equals("null")) {
					return room;
				}
				if (room.getRoom() != null) {
					if (room.getRoom().getName().equals(parentName)) {
						return room;
					}
				}
			}
		}
		return null;
	}

}
