/*
 * Holds the measured air flows of one valve or room for one flow direction and judges them against
 * the design flow and the claimed flow of its VRoom. Measurements go in through the constructors
 * or setMetering; getRatio divides them by the design or claim, and compareTo sorts on the
 * first-measurement design ratio. checkRatio runs the design and claim checks against
 * Program.parameters, stores the results in the two OK flags and, for valves sharing a parent
 * room, can copy one claim result to all of them.
 */
package alteVan;

import basicPackage.FlowType;
import basicPackage.VRoom;
import basicPackage.Ventilatie;

import solviZa.Program;

import java.util.ArrayList;

public class AdjustRoom implements Comparable<AdjustRoom>, Cloneable {
	private VRoom _room;
	private float _claimApprox;
	private float _metering[];
	/**
	 * Running value that setCalculate resets and addCalculate adds to.
	 */
	private float _calculate;
	private FlowType _flowType;
	private boolean _claimOK = true;
	private boolean _designOK = true;

	public AdjustRoom(VRoom room, FlowType type) {
		_room = room;
		_flowType = type;
		_metering = new float[2];
	}

	// properties: lokaal, meting 0, meting 1
	public AdjustRoom(String properties[], FlowType type, Ventilatie vent) {
		_flowType = type;
		_metering = new float[2];
		_room = VRoom.parseRoom(properties[0], vent);
		_metering[0] = Float.parseFloat(properties[1]);
		_metering[1] = Float.parseFloat(properties[2]);
	}

	@Override
	public int compareTo(AdjustRoom room) {
		// Ratios are scaled by 1000 and truncated, so 0.95 against 0.90 gives 50, while
		// differences below 0.001 compare as equal.
		return (int) (getRatio(0) * 1000 - room.getRatio(0) * 1000);
	}

	/**
	 * Type 0 is the first measurement over the design flow, type 1 the second over the design
	 * flow, type 2 the second over the claim; a zero measurement, a zero claim or an unknown type
	 * gives 0.
	 */
	public float getRatio(int type) {
		if (type == 0 && _metering[0] != 0) {
			return _metering[0] / getDesign();
		}
		if (type == 1 && _metering[1] != 0) {
			return _metering[1] / getDesign();
		}
		if (type == 2 && _metering[1] != 0 && getClaim() != 0) {
			return _metering[1] / getClaim();
		}
		return 0;
	}

	// kijken of design- en claimratio ok zijn
	public int checkRatio(AdjustRoom[] rooms, boolean manyValves) {
		// Counts the failed checks, 0 to 2, for this entry only; sibling valves get a flag copied
		// but do not add to the count.
		int count = 0;
		Parameters params = Program.parameters;
		if (!params.isDesignOK(getRatio(1))) {
			_designOK = false;
			count++;
		} else {
			_designOK = true;
		}

		VRoom room = getParentRoom();
		if (room != null) {
			// claim enkel beoordelen als alle ventielen van het lokaal gemeten zijn
			ArrayList<AdjustRoom> aList = new ArrayList<AdjustRoom>();
			boolean notZero = true;
			float sumRatio = 0;
			// Sums the second measurements of every entry in rooms with the same parent room, this
			// one included when it is in the array.
			for (AdjustRoom rm : rooms) {
				if (rm.getParentRoom() == room) {
					sumRatio += rm.getMetering(1);
					if (rm.getMetering(1) == 0) {
						notZero = false;
					}
					if (manyValves) {
						aList.add(rm);
					}
				}
			}
			// The sum is compared with the per-valve approximate claim times the valve count, e.g.
			// 30 + 20 over 25 over 2 valves gives 1.0.
			float ratio = sumRatio / getClaimApprox()
					/ room.getValvesCount();
			// While any sibling still has a zero measurement the claim is not judged and counts as
			// OK.
			if (!notZero || params.isClaimOK(ratio)) {
				_claimOK = true;
			} else {
				_claimOK = false;
				count++;
			}
			if (manyValves) {
				for (AdjustRoom r : aList) {
					r._claimOK = _claimOK;
				}
			}
		} else {
			if (!params.isClaimOK(getRatio(2))) {
				_claimOK = false;
				count++;
			} else {
				_claimOK = true;
			}
		}
		return count;
	}

	public boolean isClaimOK() {
		return _claimOK;
	}

	public boolean isDesignOK() {
		return _designOK;
	}

	public VRoom getRoom() {
		return _room;
	}

	public VRoom getParentRoom() {
		return _room.getRoom();
	}

	public boolean isValveOf(VRoom room) {
		if (_room.getRoom() == room) {
			return true;
		}
		return false;
	}

	public float getMetering(int type) {
		return _metering[type];
	}

	public void setMetering(int type, float value) {
		_metering[type] = value;
	}

	public float getCalculate() {
		return _calculate;
	}

	public void setCalculate(float v) {
		_calculate = v;
	}

	public void addCalculate(float v) {
		_calculate += v;
	}

	public void setClaimApprox(float claim) {
		_claimApprox = claim;
	}

	public float getClaimApprox() {
		return _claimApprox;
	}

	public float getClaim() {
		// Flow types other than IN and OUT have no claim and give 0.
		if (_flowType == FlowType.IN) {
			return _room.getClaimIn();
		} else if (_flowType == FlowType.OUT) {
			return _room.getClaimOut();
		}
		return 0;
	}

	public String getClaimAsString() {
		if (_room.getRoom() != null) {
			// With several valves the per-valve approximation is multiplied back up and shown as a
			// sum, e.g. 12.5 over 2 valves is shown as 25.
			if (_room.getRoom().getValvesCount() > 1) {
				return "(som " + VGM.getString(_claimApprox
						* _room.getRoom().getValvesCount(), 1)
						+ ")";
			}
			return "(" + VGM.getString(_claimApprox, 1) + ")";
		}
		return VGM.getString(getClaim(), 1);
	}

	public float getDesign() {
		if (_flowType == FlowType.IN) {
			return _room.getDesignIn();
		} else if (_flowType == FlowType.OUT) {
			return _room.getDesignOut();
		}
		return 0;
	}

	public String getName() {
		if (_room == null) {
			return "";
		}
		return _room.getName();
	}

	@Override
	public String toString() {
		if (_room == null) {
			return "null";
		}
		return _room.toString();
	}

	@Override
	public AdjustRoom clone() {
		AdjustRoom room = new AdjustRoom(_room, _flowType);
		room._metering = _metering.clone();
		room._calculate = _calculate;
		room._claimApprox = _claimApprox;
		return room;
	}
}
