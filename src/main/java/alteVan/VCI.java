/*
 * Locates named columns in a table header. A constructor takes the header cells and a list type,
 * picks the name set for that type, and stores each matched name's column position in a field,
 * leaving -1 for names not found. Callers then read a position through a getter and test a data
 * row's cell at that position with isValue, isValueEmpty or isValuePresent. getPropertyNames
 * supplies semicolon-separated header strings for several list types, and getName and getId choose
 * between the NL and FR columns by the language preference in Program. Positions are written only
 * during construction and by setAcousticsValues.
 */
package alteVan;

import componentPackage.VComponentType;

import solviZa.Program;

public class VCI {
	/**
	 * Every position field starts at -1, the marker the row tests treat as column not found. The
	 * fields are MyInteger objects rather than ints so that the local arrays built in the
	 * constructor and the index setters hold the same objects, and writing through an array
	 * element updates the field itself.
	 */
	private MyInteger _user = new MyInteger(-1);
	private MyInteger _order = new MyInteger(-1);
	private MyInteger _typeNL = new MyInteger(-1);
	private MyInteger _typeFR = new MyInteger(-1);
	private MyInteger _nameNL = new MyInteger(-1);
	private MyInteger _nameFR = new MyInteger(-1);

	/**
	 * _boreIn and _boreOut are also filled by the room-list matcher, and _length, _count and _room
	 * are shared with the collector or acoustics matchers, so what one getter means depends on the
	 * list type the instance was built with.
	 */
	private MyInteger _boreIn = new MyInteger(-1);
	private MyInteger _boreOut = new MyInteger(-1);
	private MyInteger _boreLat = new MyInteger(-1);
	private MyInteger _angle = new MyInteger(-1);
	private MyInteger _angletype = new MyInteger(-1);
	private MyInteger _factorC = new MyInteger(-1);
	private MyInteger _factorN = new MyInteger(-1);
	private MyInteger _valveC = new MyInteger(-1);
	private MyInteger _valveN = new MyInteger(-1);
	private MyInteger _brand = new MyInteger(-1);

	private MyInteger _totalLength = new MyInteger(-1);
	private MyInteger _length = new MyInteger(-1);
	private MyInteger _number = new MyInteger(-1);
	private MyInteger _total = new MyInteger(-1);
	private MyInteger _room = new MyInteger(-1);
	private MyInteger _start = new MyInteger(-1);
	private MyInteger _end = new MyInteger(-1);

	private MyInteger _idNL = new MyInteger(-1);
	private MyInteger _idFR = new MyInteger(-1);
	private MyInteger _passiveName = new MyInteger(-1);
	private MyInteger _article = new MyInteger(-1);
	private MyInteger _capQN = new MyInteger(-1);
	private MyInteger _capLO = new MyInteger(-1);
	private MyInteger _capQ1 = new MyInteger(-1);
	private MyInteger _control = new MyInteger(-1);
	private MyInteger _autoControl = new MyInteger(-1);
	private MyInteger _comfort = new MyInteger(-1);
	private MyInteger _insects = new MyInteger(-1);
	private MyInteger _rainproofOpen = new MyInteger(-1);
	private MyInteger _rainproofClosed = new MyInteger(-1);
	private MyInteger _Uvalue = new MyInteger(-1);
	private MyInteger _acoustic = new MyInteger(-1);
	private MyInteger _price = new MyInteger(-1);
	private MyInteger _condition = new MyInteger(-1);
	private MyInteger _gapWidth = new MyInteger(-1);
	private MyInteger _gapHeight = new MyInteger(-1);
	private MyInteger _rtoWidth = new MyInteger(-1);
	private MyInteger _count = new MyInteger(-1);
	private MyInteger _amount = new MyInteger(-1);
	private MyInteger _amountNetto = new MyInteger(-1);
	private MyInteger _flowType = new MyInteger(-1);
	private MyInteger _tracePart = new MyInteger(-1);
	private MyInteger _traceCount = new MyInteger(-1);

	// roomlist
	private MyInteger _typeRoom = new MyInteger(-1);
	/**
	 * _nameRoom is written by the room, passive-component and collector matchers, each under its
	 * own header names.
	 */
	private MyInteger _nameRoom = new MyInteger(-1);
	private MyInteger _surface = new MyInteger(-1);
	private MyInteger _claimIn = new MyInteger(-1);
	private MyInteger _designIn = new MyInteger(-1);
	private MyInteger _claimTransit = new MyInteger(-1);
	private MyInteger _claimOut = new MyInteger(-1);
	private MyInteger _designOut = new MyInteger(-1);
	private MyInteger _valvesCount = new MyInteger(-1);
	private MyInteger _recirculationCount = new MyInteger(-1);

	private MyInteger _component = new MyInteger(-1);
	private MyInteger _parent = new MyInteger(-1);

	private MyInteger _typeComp = new MyInteger(-1);
	private MyInteger _nameComp = new MyInteger(-1);
	private MyInteger _idComp = new MyInteger(-1);
	private MyInteger _widthRTOAdvice = new MyInteger(-1);
	private MyInteger _widthRTODesign = new MyInteger(-1);
	private MyInteger _flowComp = new MyInteger(-1);

	private MyInteger _volume = new MyInteger(-1);
	private MyInteger _roomCont = new MyInteger(-1);
	/**
	 * Matched by a header named either roomCont2 or contiguousRoom2.
	 */
	private MyInteger _roomCont2 = new MyInteger(-1);

	private MyInteger _flow = new MyInteger(-1);
	private MyInteger _valveCol = new MyInteger(-1);
	private MyInteger _flexible = new MyInteger(-1);
	private MyInteger _transition = new MyInteger(-1);
	/**
	 * Matched by a header named valveIn or valveOut; if both are present, whichever comes later in
	 * the header wins.
	 */
	private MyInteger _valveEnd = new MyInteger(-1);
	private MyInteger _speed = new MyInteger(-1);

	/**
	 * Filled only for IO_ACOUSTICS lists.
	 */
	private MyInteger _valvePosition = new MyInteger(-1);

	// acoustics
	private MyInteger _bandDLdatabase = new MyInteger(-1);
	/**
	 * These fields and _bandDLdatabase each hold the column where a group of band values starts,
	 * found by prefix, so a header D63Hz matches D63 and CT63Hz matches CT63. setAcousticsValues
	 * can overwrite all five directly.
	 */
	private MyInteger _bandVenToe = new MyInteger(-1);
	private MyInteger _bandVenAf = new MyInteger(-1);
	private MyInteger _band = new MyInteger(-1);
	private MyInteger _venTValues = new MyInteger(-1);
	private MyInteger _venAValues = new MyInteger(-1);

	/**
	 * Matched only for IO_ACOUSTICS lists.
	 */
	private MyInteger _bandType = new MyInteger(-1);
	private MyInteger _calcul = new MyInteger(-1);

	/**
	 * List type codes passed to the constructors and getPropertyNames. WTCB and the negative codes
	 * without their own matcher (DATABASE_ACTIVE, DATABASE_PASSIVE, COMPONENT_LIST, ORDER_LIST,
	 * and PASSIVECOMP_LIST given to the two-argument constructor) all use the general column set.
	 */
	public static final int WTCB = 0;
	public static final int DATABASE_ACTIVE = -1;
	public static final int DATABASE_PASSIVE = -2;
	public static final int COMPONENT_LIST = -3;
	public static final int ORDER_LIST = -4;
	public static final int PASSIVECOMP_LIST = -5;
	public static final int ROOMLIST = -6;
	public static final int COLLECTORLIST = -7;
	public static final int DATABASE_ACOUSTICS = -8;
	public static final int IO_ACOUSTICS = -9;

	/**
	 * These three codes are compared only in getPropertyNames; DATABASE has no branch there and
	 * yields the empty string.
	 */
	public static final int DATABASE = 100;
	public static final int DOSSIER = 101;
	public static final int EXTRA_ITEMS = 102;

	private int _listType;
	/**
	 * Set only by the three-argument constructor; the two-argument one leaves it null.
	 */
	private VComponentType _componentType;

	/***
	 * Constructor for RoomList, Collectorlist, OrderList, CompList
	 * 
	 * @param list:     column names; each known name stores its column index
	 * @param listType: one of the list type constants of this class
	 */
	public VCI(String[] list, int listType) {
		// The list type is stored before dispatch, so getListType reports it even when no header
		// cell matches.
		_listType = listType;
		if (listType == ROOMLIST)
			setRoomListIndex(list);
		else if (listType == COLLECTORLIST)
			setCollectorListIndex(list);
		else if (listType == DATABASE_ACOUSTICS)
			setAcousticsListIndex(list, listType);
		else if (listType == IO_ACOUSTICS)
			setAcousticsListIndex(list, listType);
		else {
			// indexen, namen and namen2 are parallel arrays in which position j names the same
			// column. An entry added to one must go at the same place in the other two, and namen2
			// must be at least as long as namen or the loop reads past its end.
			MyInteger[] indexen = { _user, _order, _typeNL, _typeFR, _nameNL, _nameFR, _boreIn, _boreOut, _boreLat,
					_angle, _angletype, _factorC, _factorN, _valveC, _valveN, _brand, _idNL, _idFR, _article, _capQN,
					_capLO, _capQ1, _control, _autoControl, _comfort, _insects, _rainproofOpen, _rainproofClosed,
					_Uvalue, _acoustic, _price, _condition, _total, _totalLength, _length, _number, _start, _end,
					_room, _passiveName, _gapWidth, _gapHeight, _rtoWidth, _count, _amount, _amountNetto, _flowType,
					_tracePart, _traceCount };
			String[] namen = { "user", "order", "typeNL", "typeFR", "nameNL", "nameFR", "bore1", "bore2", "boreLat",
					"angle", "angletype", "factorC", "factorN", "valveC", "valveN", "brand", "idNL", "idFR", "article",
					"capQN", "capLO", "capQ1", "control", "autoControl", "comfort", "insects", "rainproofOpen",
					"rainproofClosed", "Uvalue", "acoustic", "price", "condition", "total", "totalLength", "length",
					"number", "start", "end", "room", "passiveName", "gapWidth", "gapHeight", "rtoWidth", "count",
					"amount", "amountNetto", "flowType", "tracePart", "traceCount" };
			String[] namen2 = { "voorkeur", "order", "typeNL", "typeFR", "nameNL", "nameFR", "boreIn", "boreOut",
					"bore3", "angle", "angleType", "C", "n", "C_valve", "n_valve", "brand", "IdNL", "IdFR", "article",
					"cap_qN", "cap_LO", "cap_q1", "control", "autoControl", "comfort", "insects", "rainproof_open",
					"rainproof_closed", "Uvalue", "acoustic", "unitPrice", "condition", "total", "totalLength", "length",
					"number", "start", "end", "room", "passivename", "gapWidth", "gapHeight", "rtoWidth", "count",
					"amount", "amountNetto", "flowType", "tracePart", "traceCount" };

			// For each header cell, the first name whose spelling matches exactly sets that field
			// to the cell's position. break ends only the name search, so later cells are still
			// checked, and a name repeated in the header keeps its last position. Example:
			// splitting the DOSSIER string from getPropertyNames puts boreIn at position 7, which
			// matches namen2 and sets _boreIn to 7.
			for (int i = 0; i < list.length; i++) {
				for (int j = 0; j < namen.length; j++) {
					if (list[i].equals(namen[j]) || list[i].equals(namen2[j])) {
						indexen[j].value = i;
						break;
					}
				}
			}
			// Only WTCB headers also get the band start columns, matched by prefix after the
			// exact-name pass. With the DATABASE_ACTIVE header string, D63 matches D63Hz at 21,
			// VTL matches VTLWSM at 29 and CT63 matches CT63Hz at 39.
			if (listType == WTCB) {
				// This order matches the order of indexList in setAcousticsValues.
				MyInteger[] indexenB = { _bandDLdatabase, _venTValues, _venAValues, _bandVenToe, _bandVenAf };
				String[] namenB = { "D63", "VTL", "VAL", "CT63", "CA63" };
				for (int i = 0; i < list.length; i++) {
					for (int j = 0; j < namenB.length; j++) {
						// The scan does not stop at the first hit, so when several cells share a
						// prefix the last one is kept.
						if (list[i].startsWith(namenB[j])) {
							indexenB[j].value = i;

							break;
						}
					}
				}
			}
		}
	}

	/***
	 * Constructor for PassiveCompList
	 * 
	 * @param list
	 * @param listType
	 */
	public VCI(String[] list, int listType, VComponentType componentType) {
		_listType = listType;
		_componentType = componentType;
		// -5 is PASSIVECOMP_LIST; for any other type no index is set and every getter returns -1.
		if (listType == -5) {
			setPassiveCompListIndex(list);
		}
	}

	/**
	 * Uses the same exact-match scheme and parallel-array rule as the general list, and reuses the
	 * general _boreIn and _boreOut fields.
	 */
	private void setRoomListIndex(String[] list) {
		MyInteger[] indexen = { _typeRoom, _nameRoom, _surface, _volume, _claimIn, _designIn, _boreIn, _claimTransit,
				_claimOut, _designOut, _boreOut, _parent, _valvesCount, _recirculationCount, _component, _roomCont,
				_roomCont2 };
		String[] namen = { "type", "nameRoom", "surface", "volume", "claimIn", "designIn", "boreIn", "claimTransit",
				"claimOut", "designOut", "boreOut", "parentRoom", "valveCount", "recircCount", "component", "roomCont1",
				"roomCont2" };
		String[] namen2 = { "type", "name", "surface", "volume", "claimIn", "designIn", "boreIn", "claimTransit",
				"claimOut", "designOut", "boreOut", "parentRoom", "valveCount", "recircCount", "component", "roomCont",
				"contiguousRoom2" };
		for (int i = 0; i < list.length; i++) {
			for (int j = 0; j < namen.length; j++) {
				if (list[i].equals(namen[j]) || list[i].equals(namen2[j])) {
					indexen[j].value = i;
					break;
				}
			}
		}
	}

	/**
	 * Unlike the other matchers this one has only one spelling per name, so headers must equal
	 * these strings exactly, including case.
	 */
	private void setPassiveCompListIndex(String[] list) {
		MyInteger[] indexen = { _typeRoom, _nameRoom, _designIn, _designOut, _claimTransit, _typeComp, _nameComp,
				_idComp, _widthRTOAdvice, _widthRTODesign, _gapWidth, _gapHeight, _flowComp };
		String[] namen = { "typeRoom", "nameRoom", "designIn", "designOut", "claimTransit", "typeComp", "nameComp",
				"idComp", "widthRTOAdvice", "widthRTODesign", "gapWidth", "gapHeight", "flowComp" };
		for (int i = 0; i < list.length; i++) {
			for (int j = 0; j < namen.length; j++) {
				if (list[i].equals(namen[j])) {
					indexen[j].value = i;
					break;
				}
			}
		}
	}

	/**
	 * room and nameRoom both map to _nameRoom, and valveIn and valveOut both map to _valveEnd.
	 */
	private void setCollectorListIndex(String[] list) {
		MyInteger[] indexen = { _nameRoom, _flow, _valveCol, _flexible, _count, _speed, _length, _transition,
				_valveEnd };
		String[] namen = { "nameRoom", "flow", "valveCol", "flexible", "count", "speed", "length", "transition",
				"valveIn" };
		String[] namen2 = { "room", "flow", "valveCol", "flexible", "count", "speed", "length", "transition",
				"valveOut" };
		for (int i = 0; i < list.length; i++) {
			for (int j = 0; j < namen.length; j++) {
				if (list[i].equals(namen[j]) || list[i].equals(namen2[j])) {
					indexen[j].value = i;
					break;
				}
			}
		}
	}

	/**
	 * Both acoustics branches match with startsWith, so a header only has to begin with a listed
	 * name; for example CA63Hz sets _bandVenAf.
	 */
	private void setAcousticsListIndex(String[] list, int listType) {
		if (listType == DATABASE_ACOUSTICS) {
			MyInteger[] indexen = { _user, _typeNL, _typeFR, _nameNL, _nameFR, _brand, _bandDLdatabase, _venTValues,
					_venAValues, _bandVenToe, _bandVenAf };
			String[] namen = { "user", "typeNL", "typeFR", "nameNL", "nameFR", "brand", "D63", "VTL", "VAL", "CT63",
					"CA63" };
			String[] namen2 = { "voorkeur", "typeNL", "typeFR", "nameNL", "nameFR", "brand", "D63", "VTL", "VAL",
					"CT63", "CA63" };
			for (int i = 0; i < list.length; i++) {
				for (int j = 0; j < namen.length; j++) {
					// The first j whose name is a prefix of the cell wins, so the order of these
					// arrays matters when one name is a prefix of another.
					if (list[i].startsWith(namen[j]) || list[i].startsWith(namen2[j])) {
						indexen[j].value = i;
						break;
					}
				}
			}
		} else if (listType == IO_ACOUSTICS) {
			// bandType is listed before band, so a bandType header is claimed by _bandType and the
			// break stops the search. Swapping the two would let the shorter band prefix take that
			// column into _band.
			MyInteger[] indexen = { _user, _typeNL, _nameNL, _nameFR, _brand, _valvePosition, _room, _flowType,
					_bandType, _calcul, _band };
			String[] namen = { "user", "typeNL", "nameNL", "nameFR", "brand", "valvePosition", "room", "flowType",
					"bandType", "calcul", "acousticsBand" };
			String[] namen2 = { "voorkeur", "typeNL", "nameNL", "nameFR", "brand", "valvePosition", "room", "flowType",
					"bandType", "calcul", "band" };
			for (int i = 0; i < list.length; i++) {
				// This loop is bounded by indexen.length, so namen and namen2 need at least that
				// many entries.
				for (int j = 0; j < indexen.length; j++) {
					if (list[i].startsWith(namen[j]) || list[i].startsWith(namen2[j])) {
						indexen[j].value = i;
						break;
					}
				}
			}
		}
	}

	/**
	 * Replaces the five band start positions directly, bypassing header matching. indexList is
	 * read in the order _bandDLdatabase, _venTValues, _venAValues, _bandVenToe, _bandVenAf, the
	 * same order the WTCB prefix pass uses. An array shorter than five throws
	 * ArrayIndexOutOfBoundsException partway through, after the earlier fields have already been
	 * changed.
	 */
	public void setAcousticsValues(int[] indexList) {
		_bandDLdatabase.value = indexList[0];
		_venTValues.value = indexList[1];
		_venAValues.value = indexList[2];
		_bandVenToe.value = indexList[3];
		_bandVenAf.value = indexList[4];
	}

	/***
	 * 
	 * @param type one of the list type constants of this class
	 * @return the semicolon separated property names, or an empty string
	 */
	public static String getPropertyNames(int type) {
		// Each string lists header names separated by semicolons. The DOSSIER names are all
		// recognized by the general matcher; boreIn, boreOut and angleType match its second
		// spelling set.
		if (type == DOSSIER) {
			return "user;typeNL;nameNL;nameFR;idNL;idFR;article;boreIn;boreOut;boreLat;angle;angleType;length;number;factorC;factorN;valveC;valveN;brand;price;condition;start;end;room";
		} else if (type == EXTRA_ITEMS) {
			return "user;typeNL;brand;nameNL;nameFR;idNL;idFR;total;totalLength;price;condition";
		} else if (type == DATABASE_ACTIVE) {
			return "user;typeNL;nameNL;nameFR;idNL;idFR;article;boreIn;boreOut;boreLat;angle;angleType;length;number;factorC;factorN;valveC;valveN;brand;price;condition;D63Hz;D125Hz;D250Hz;D500Hz;D1kHz;D2kHz;D4kHz;D8kHz;VTLWSM;VTCQ;VTCp;VTCK;VTCK2;VALWSM;VACQ;VACp;VACK;VACK2;CT63Hz;CT125Hz;CT250Hz;CT500Hz;CT1kHz;CT2kHz;CT4kHz;CT8kHz;CA63Hz;CA125Hz;CA250Hz;CA500Hz;CA1kHz;CA2kHz;CA4kHz;CA8kHz";
		} else if (type == DATABASE_PASSIVE) {
			return "user;typeNL;nameNL;nameFR;idNL;idFR;article;brand;capQN;capLO;capQ1;control;autoControl;comfort;insects;rainproofOpen;rainproofClosed;Uvalue;acoustic;price;condition;room;passiveName;gapWidth;gapHeight;rtoWidth";

		} else if (type == IO_ACOUSTICS) {
			return "user;typeNL;nameNL;nameFR;brand;valvePosition;room;flowType;bandType;calcul;band;";

		} else if (type == DATABASE_ACOUSTICS) {
			// This header has no id or bore columns, so under DATABASE_ACOUSTICS the prefix D63
			// matches D63Hz at position 4.
			return "user;typeNL;nameNL;nameFR;D63Hz;D125Hz;D250Hz;D500Hz;D1kHz;D2kHz;D4kHz;D8kHz;VTLWSM;VTCQ;VTCp;VTCK;VTCK2;VALWSM;VACQ;VACp;VACK;VACK2;CT63Hz;CT125Hz;CT250Hz;CT500Hz;CT1kHz;CT2kHz;CT4kHz;CT8kHz;CA63Hz;CA125Hz;CA250Hz;CA500Hz;CA1kHz;CA2kHz;CA4kHz;CA8kHz";

		} else
			return "";
	}

	/**
	 * True only when the column was found, the row is long enough to hold it, and the cell is
	 * neither empty nor one of the literal markers EOL and null. Example with the row {"a", "",
	 * "EOL"}: index 0 gives true and 1 and 2 give false, while index 3 or -1 gives false without
	 * reading the row.
	 */
	public static boolean isValue(int index, String[] properties) {
		if (index != -1 && properties.length > index && !properties[index].isEmpty() && !properties[index].equals("EOL")
				&& !properties[index].equals("null"))
			return true;
		else
			return false;
	}

	/**
	 * Reports a column that exists in the row but holds an empty string. On the same row, index 1
	 * gives true, while index 2 (EOL) gives false.
	 */
	public static boolean isValueEmpty(int index, String[] properties) {
		if (index != -1 && properties.length > index && properties[index].isEmpty()) {
			return true;
		} else
			return false;
	}

	/**
	 * Checks only that the column was found and that the row reaches it, ignoring the cell's
	 * content, so indexes 0 to 2 of that row all give true.
	 */
	public static boolean isValuePresent(int index, String[] properties) {
		if (index != -1 && properties.length > index) {
			return true;
		} else
			return false;
	}

	/**
	 * Each getter below returns a column position, or -1 if the header had no matching name for
	 * this instance's list type.
	 */
	public int getUser() {
		return _user.value;
	}

	public int getOrder() {
		return _order.value;
	}

	public int getTypeNL() {
		return _typeNL.value;
	}

	public int getTypeFR() {
		return _typeFR.value;
	}

	public int getNameNL() {
		return _nameNL.value;
	}

	public int getNameFR() {
		return _nameFR.value;
	}

	/**
	 * Returns the NL column only when the preference language is exactly NL. Any other value,
	 * including a different case, selects the FR column. Program.preferences is read on every
	 * call, so the result follows later language changes.
	 */
	public int getName() {
		if (Program.preferences.getLanguage().equals("NL"))
			return _nameNL.value;
		else
			return _nameFR.value;
	}

	public int getBoreIn() {
		return _boreIn.value;
	}

	public int getBoreOut() {
		return _boreOut.value;
	}

	public int getBoreLat() {
		return _boreLat.value;
	}

	public int getAngle() {
		return _angle.value;
	}

	public int getAngletype() {
		return _angletype.value;
	}

	public int getFactorC() {
		return _factorC.value;
	}

	public int getFactorN() {
		return _factorN.value;
	}

	public int getValveC() {
		return _valveC.value;
	}

	public int getValveN() {
		return _valveN.value;
	}

	public int getBrand() {
		return _brand.value;
	}

	public int getIdNL() {
		return _idNL.value;
	}

	public int getIdFR() {
		return _idFR.value;
	}

	/**
	 * Same language rule as getName, applied to the id columns.
	 */
	public int getId() {
		if (Program.preferences.getLanguage().equals("NL"))
			return _idNL.value;
		else
			return _idFR.value;
	}

	public int getArticle() {
		return _article.value;
	}

	public int getCapQN() {
		return _capQN.value;
	}

	public int getCapLO() {
		return _capLO.value;
	}

	public int getCapQ1() {
		return _capQ1.value;
	}

	public int getControl() {
		return _control.value;
	}

	public int getAutoControl() {
		return _autoControl.value;
	}

	public int getComfort() {
		return _comfort.value;
	}

	public int getInsects() {
		return _insects.value;
	}

	public int getRainproofOpen() {
		return _rainproofOpen.value;
	}

	public int getRainproofClosed() {
		return _rainproofClosed.value;
	}

	public int getUvalue() {
		return _Uvalue.value;
	}

	public int getAcoustic() {
		return _acoustic.value;
	}

	public int getPrice() {
		return _price.value;
	}

	public int getCondition() {
		return _condition.value;
	}

	public int getLength() {
		return _length.value;
	}

	public int getNumber() {
		return _number.value;
	}

	public int getStart() {
		return _start.value;
	}

	public int getEnd() {
		return _end.value;
	}

	public int getRoom() {
		return _room.value;
	}

	public int getPassiveName() {
		return _passiveName.value;
	}

	public int getGapWidth() {
		return _gapWidth.value;
	}

	public int getGapHeight() {
		return _gapHeight.value;
	}

	public int getRtoWidth() {
		return _rtoWidth.value;
	}

	public int getCount() {
		return _count.value;
	}

	public int getTotal() {
		return _total.value;
	}

	public int getSpeed() {
		return _speed.value;
	}

	public int getAmount() {
		return _amount.value;
	}

	public int getAmountNetto() {
		return _amountNetto.value;
	}

	public int getFlowType() {
		return _flowType.value;
	}

	public int getTracePart() {
		return _tracePart.value;
	}

	public int getTraceCount() {
		return _traceCount.value;
	}

	public int getTypeRoom() {
		return _typeRoom.value;
	}

	public int getNameRoom() {
		return _nameRoom.value;
	}

	public int getSurface() {
		return _surface.value;
	}

	public int getClaimIn() {
		return _claimIn.value;
	}

	public int getDesignIn() {
		return _designIn.value;
	}

	public int getClaimTransit() {
		return _claimTransit.value;
	}

	public int getClaimOut() {
		return _claimOut.value;
	}

	public int getDesignOut() {
		return _designOut.value;
	}

	public int getValvesCount() {
		return _valvesCount.value;
	}

	public int getRecirculationCount() {
		return _recirculationCount.value;
	}

	public int getComponent() {
		return _component.value;
	}

	public int getParent() {
		return _parent.value;
	}

	public int getRoomCont() {
		return _roomCont.value;
	}

	public int getRoomCont2() {
		return _roomCont2.value;
	}

	public int getWidthRTOAdvice() {
		return _widthRTOAdvice.value;
	}

	public int getWidthRTODesign() {
		return _widthRTODesign.value;
	}

	public int getTypeComp() {
		return _typeComp.value;
	}

	public int getNameComp() {
		return _nameComp.value;
	}

	public int getIdComp() {
		return _idComp.value;
	}

	public int getFlowComp() {
		return _flowComp.value;
	}

	public int getFlow() {
		return _flow.value;
	}

	public int getFlexible() {
		return _flexible.value;
	}

	public int getValveCol() {
		return _valveCol.value;
	}

	public int getTransition() {
		return _transition.value;
	}

	public int getValveEnd() {
		return _valveEnd.value;
	}

	public int getVolume() {
		return _volume.value;
	}

	public int getValvePosition() {
		return _valvePosition.value;
	}

	public int getBandDLdatabase() {
		return _bandDLdatabase.value;
	}

	public int getBandVenToe() {
		return _bandVenToe.value;
	}

	public int getBandVenAf() {
		return _bandVenAf.value;
	}

	public int getVenTValues() {
		return _venTValues.value;
	}

	public int getVenAValues() {
		return _venAValues.value;
	}

	public int getBand() {
		return _band.value;
	}

	public int getBandType() {
		return _bandType.value;
	}

	public int getCalcul() {
		return _calcul.value;
	}

	/**
	 * Returns the type given at construction. This can differ from the set of positions actually
	 * filled: for example, PASSIVECOMP_LIST passed to the two-argument constructor uses the
	 * general matcher.
	 */
	public int getListType() {
		return _listType;
	}

	public VComponentType getComponentType() {
		return _componentType;
	}

	/**
	 * Mutable holder that lets a field and an array slot share one position value. As a non-static
	 * inner class, each instance also keeps a reference to its VCI.
	 */
	private class MyInteger {
		public int value;

		public MyInteger(int i) {
			value = i;
		}

		/**
		 * Gives the bare number, for example -1 for an unmatched column.
		 */
		@Override
		public String toString() {
			return String.valueOf(value);
		}
	}
}
