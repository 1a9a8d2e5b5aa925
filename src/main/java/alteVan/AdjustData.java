/*
 * Holds the metering data for one flow type: the ventilator readings, the balancing measurements,
 * and one AdjustRoom row per valve room that the ventilation model reports for that flow type.
 * setAdjustRooms builds the rows fresh and spreads each parent room's claim over its valves.
 * setAdjustRoomsAndCopyValues rebuilds the rows but keeps the previous second metering for rooms
 * that are still present. read parses a block of key=value lines and semicolon room rows up to a
 * blank line, and write emits that same block. Most lookups loop over _adjustRooms, so rows must
 * be set first; isInitialized tells whether they have been.
 */
package alteVan;

import basicPackage.FlowType;
import basicPackage.VRoom;
import basicPackage.VRoomType;
import basicPackage.Ventilatie;

import solviZa.LogPanel;
import solviZa.Program;

import brilaNo.IGM;
import brilaNo.ReadWritable;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.ArrayList;

/*
 * Storage of adjustment (metering) data
 */
public class AdjustData implements Cloneable, ReadWritable {
	/**
	 * Fixed at construction; it selects which valves getFlowValves returns and names the written
	 * section header.
	 */
	private FlowType _flowType;
	private float _ventilatorFlow;
	private float _ventilatorAdjust;
	private float _ventilatorCalcul;
	/**
	 * Defaults to "%" in the constructor, and is stored and read back as free text.
	 */
	private String _ventilatorMeterType;
	/**
	 * One entry per valve room; it is null until set, and every loop over it throws
	 * NullPointerException before then.
	 */
	private AdjustRoom[] _adjustRooms;
	private boolean _accepted;

	// for balansing
	private boolean _inOutTogether;
	/**
	 * Balancing measurements; which ones count toward getVentilatorMetingTotal depends on the
	 * dossier type and _inOutTogether.
	 */
	private float _ventilatorMetingIn;
	private float _ventilatorMetingOut;
	private float _ventilatorMetingRecirc;
	private float _ventilatorMetingInOut;

	public AdjustData(FlowType flowType) {
		_flowType = flowType;
		_ventilatorMeterType = "%";
	}

	/**
	 * Replaces any existing rows with fresh ones in getFlowValves order, so earlier meterings are
	 * lost, then recomputes claims from the full room list.
	 */
	public void setAdjustRooms() {
		ArrayList<VRoom> roomList = Program.getVentilatie().getFlowValves(_flowType);
		_adjustRooms = new AdjustRoom[roomList.size()];
		for (int i = 0; i < roomList.size(); i++) {
			AdjustRoom aRoom = new AdjustRoom(roomList.get(i), _flowType);
			_adjustRooms[i] = aRoom;
		}
		setClaimOfValves(Program.getVentilatie().getRoomList());
	}

	/**
	 * Rows are matched by object identity. Only metering index 1 is carried over, and old rows
	 * whose room is gone are dropped. Unlike setAdjustRooms, claims are not recomputed here.
	 */
	public void setAdjustRoomsAndCopyValues() {
		ArrayList<VRoom> roomList = Program.getVentilatie().getFlowValves(_flowType);
		AdjustRoom[] list = new AdjustRoom[roomList.size()];
		for (int i = 0; i < roomList.size(); i++) {
			AdjustRoom aRoom = new AdjustRoom(roomList.get(i), _flowType);
			list[i] = aRoom;

			if (_adjustRooms != null) {
				// copy values of old valves
				for (AdjustRoom oldRoom : _adjustRooms)
					if (oldRoom.getRoom() == list[i].getRoom())
						list[i].setMetering(1, oldRoom.getMetering(1));
			}
		}
		_adjustRooms = list;
	}

	/**
	 * A parent's claim, minus the design inflow of its recirculation rooms, is split evenly over
	 * its valves. For example, a claim of 150, one recirculation with design-in 30 and 3 valves
	 * gives (150-30)/3 = 40 per valve. Rows without a parent keep their claim. The sum is float,
	 * so a zero valve count yields Infinity or NaN rather than an exception.
	 */
	private void setClaimOfValves(VRoom[] roomList) {
		float recircFlow;
		for (AdjustRoom room : _adjustRooms) {
			VRoom parent = room.getParentRoom();

			if (parent != null) {
				// share claim between valves
				recircFlow = 0;
				if (parent.getRecirculationCount() > 0 && parent.getRoomType().isFlowInRecirculationPossible()) {
					for (VRoom recirc : roomList) {
						if (recirc.isRecirculation() && recirc.getRoom() == parent)
							recircFlow += recirc.getDesignIn();
					}
				}
				room.setClaimApprox((parent.getClaim() - recircFlow) / parent.getValvesCount());
			}
		}
	}

	/**
	 * Returns true only when the sizes match and each current valve room has a row with that
	 * identical room object. Adding a valve, or swapping one room for another, makes it false.
	 */
	public boolean checkAdjustData() {
		ArrayList<VRoom> roomList = Program.getVentilatie().getFlowValves(_flowType);
		if (roomList.size() != _adjustRooms.length)
			return false;

		int count = 0;
		for (VRoom vRoom : roomList) {
			for (AdjustRoom aRoom : _adjustRooms)
				if (aRoom.getRoom() == vRoom) {
					count++;
					break;
				}
		}
		if (count == roomList.size())
			return true;
		else
			return false;
	}

	public FlowType getFlowType() {
		return _flowType;
	}

	public boolean isInitialized() {
		if (_adjustRooms != null)
			return true;
		else
			return false;
	}

	public boolean isAccepted() {
		return _accepted;
	}

	public void setAccepted(boolean accepted) {
		_accepted = accepted;
	}

	public String getAccepted() {
		if (_accepted)
			return "true";
		else
			return "false";
	}

	/**
	 * Adjustment1 is stored in _ventilatorFlow (key ventilatorFlow) and Adjustment2 in
	 * _ventilatorAdjust (key ventilatorAdjust).
	 */
	public float getVentilatorAdjustment1() {
		return _ventilatorFlow;
	}

	public void setVentilatorAdjustment1(float ventilatorAdjustment) {
		_ventilatorFlow = ventilatorAdjustment;
	}

	public float getVentilatorAdjustment2() {
		return _ventilatorAdjust;
	}

	public void setVentilatorAdjustment2(float ventilatorAdjustment) {
		_ventilatorAdjust = ventilatorAdjustment;
	}

	public float getVentilatorCalcul() {
		return _ventilatorCalcul;
	}

	public void setVentilatorCalcul(float ventilatorCalcul) {
		_ventilatorCalcul = ventilatorCalcul;
	}

	public String getVentilatorMeterType() {
		return _ventilatorMeterType;
	}

	public void setVentilatorMeterType(String ventilatorMeterType) {
		_ventilatorMeterType = ventilatorMeterType;
	}

	public boolean isInOutTogether() {
		return _inOutTogether;
	}

	public void setInOutTogether(boolean inOutTogether) {
		_inOutTogether = inOutTogether;
	}

	public float getVentilatorMetingIn() {
		return _ventilatorMetingIn;
	}

	public void setVentilatorMetingIn(float ventilatorMetingIn) {
		_ventilatorMetingIn = ventilatorMetingIn;
	}

	public float getVentilatorMetingOut() {
		return _ventilatorMetingOut;
	}

	public void setVentilatorMetingOut(float ventilatorMetingOut) {
		_ventilatorMetingOut = ventilatorMetingOut;
	}

	public float getVentilatorMetingRecirc() {
		return _ventilatorMetingRecirc;
	}

	public void setVentilatorMetingRecirc(float ventilatorMetingRecirc) {
		_ventilatorMetingRecirc = ventilatorMetingRecirc;
	}

	public float getVentilatorMetingInOut() {
		return _ventilatorMetingInOut;
	}

	public void setVentilatorMetingInOut(float ventilatorMetingInOut) {
		_ventilatorMetingInOut = ventilatorMetingInOut;
	}

	/**
	 * Adding 0.49 before Math.round rounds up, except for whole numbers. For example, 12.3 gives
	 * 13, while 12.0 gives 12.49, which rounds to 12. B uses only In and C uses only Out. D uses
	 * InOut or In plus Out, and then adds Recirc. D with separate In 50.2, Out 48 and Recirc 10.6
	 * totals 51+48+11=110. Any other type returns 0.
	 */
	public int getVentilatorMetingTotal() {
		int total = 0;
		if (Program.dossier.getType() == VentilationType.B_TYPE)
			total = Math.round(_ventilatorMetingIn + 0.49f);
		else if (Program.dossier.getType() == VentilationType.C_TYPE)
			total = Math.round(_ventilatorMetingOut + 0.49f);
		else if (Program.dossier.getType() == VentilationType.D_TYPE) {
			if (_inOutTogether)
				total += Math.round(_ventilatorMetingInOut + 0.49f);
			else {
				total += Math.round(_ventilatorMetingIn + 0.49f);
				total += Math.round(_ventilatorMetingOut + 0.49f);
			}
			total += Math.round(_ventilatorMetingRecirc + 0.49f);
		}
		return total;
	}

	public AdjustRoom[] getAdjustRooms() {
		return _adjustRooms;
	}

	/**
	 * Claims are recomputed from the given room list rather than from Program's, which lets read
	 * use the ventilation being loaded.
	 */
	public void setAdjustRooms(AdjustRoom[] adjustRooms, VRoom[] roomList) {
		_adjustRooms = adjustRooms;
		setClaimOfValves(roomList);
	}

	/**
	 * The index chooses which metering to reset (0 or 1, the two values write stores per row).
	 */
	public void clearMetering(int index) {
		for (AdjustRoom room : _adjustRooms)
			room.setMetering(index, 0.0f);
	}

	/**
	 * A zero metering counts as not yet entered. With no rows, the method returns true.
	 */
	public boolean checkMetering(int index) {
		for (AdjustRoom room : _adjustRooms)
			if (room.getMetering(index) == 0.0f)
				return false;
		return true;
	}

	/**
	 * Matches by identity and returns null when no row holds this room.
	 */
	public AdjustRoom getAdjustRoom(VRoom room) {
		for (AdjustRoom adjustRoom : _adjustRooms)
			if (adjustRoom.getRoom() == room)
				return adjustRoom;
		return null;
	}

	/**
	 * Three stages are used. First, an exact row returns its metering 1. Otherwise it sums
	 * metering 1 over rows whose room's getRoom() is this room. For a living room with
	 * recirculation, it also adds every row of Program's RECIRC data. For example, valves of 40
	 * and 35 plus a recirculation of 20 give 95.
	 */
	public float getMetering(VRoom room) {
		for (AdjustRoom adjustRoom : _adjustRooms)
			if (adjustRoom.getRoom() == room)
				return adjustRoom.getMetering(1);

		float metering = 0.0f;
		for (AdjustRoom adjustRoom : _adjustRooms) {
			if (adjustRoom.getRoom() != null && adjustRoom.getRoom().getRoom() == room)
				metering += adjustRoom.getMetering(1);
		}

		if (room.getRoomType() == VRoomType.LIVING && room.getRecirculationCount() > 0 && Program.getVentilatie().getAdjustData(FlowType.RECIRC) != null) {
			for (AdjustRoom recirculatie : Program.getVentilatie().getAdjustData(FlowType.RECIRC).getAdjustRooms())
				metering += recirculatie.getMetering(1);
		}
		return metering;
	}

	/**
	 * Deep-copies each row through AdjustRoom.clone, so _adjustRooms must be non-null. The meter
	 * type String is shared, which is harmless because Strings are immutable.
	 */
	@Override
	public AdjustData clone() {
		AdjustData newData = new AdjustData(_flowType);
		newData._adjustRooms = new AdjustRoom[_adjustRooms.length];
		for (int i = 0; i < _adjustRooms.length; i++)
			newData._adjustRooms[i] = _adjustRooms[i].clone();
		newData._ventilatorFlow = _ventilatorFlow;
		newData._ventilatorAdjust = _ventilatorAdjust;
		newData._ventilatorCalcul = _ventilatorCalcul;
		newData._ventilatorMeterType = _ventilatorMeterType;
		newData._accepted = _accepted;
		newData._inOutTogether = _inOutTogether;
		newData._ventilatorMetingIn = _ventilatorMetingIn;
		newData._ventilatorMetingOut = _ventilatorMetingOut;
		newData._ventilatorMetingInOut = _ventilatorMetingInOut;
		newData._ventilatorMetingRecirc = _ventilatorMetingRecirc;

		return newData;
	}

	@Override
	public boolean read(String line, BufferedReader buffer, Ventilatie ventilatie) {
		String exception = Lang1.getString("Options.log_undetermined");
		try {
			ArrayList<AdjustRoom> list = new ArrayList<AdjustRoom>();
			// The header line passed in is overwritten, and reading stops at end of stream or the
			// first empty line. ventilatorMetingInOut is tested before ventilatorMetingIn because
			// the shorter prefix also matches the longer key. The bare ventilator branch keeps
			// unknown ventilator keys from being parsed as room rows.
			while ((line = buffer.readLine()) != null && !line.isEmpty()) {
				if (line.startsWith("inOutTogether"))
					setInOutTogether(Boolean.parseBoolean(IGM.getText(line)));
				else if (line.startsWith("accepted"))
					setAccepted(Boolean.parseBoolean(IGM.getText(line)));
				else if (line.startsWith("ventilatorFlow"))
					setVentilatorAdjustment1(IGM.getFloat(line));
				else if (line.startsWith("ventilatorAdjust") || line.startsWith("ventilatorMeter1"))
					setVentilatorAdjustment2(IGM.getFloat(line));
				else if (line.startsWith("ventilatorMeterType"))
					setVentilatorMeterType(IGM.getText(line));
				else if (line.startsWith("ventilatorMetingInOut"))
					setVentilatorMetingInOut(IGM.getFloat(line));
				else if (line.startsWith("ventilatorMetingIn"))
					setVentilatorMetingIn(IGM.getFloat(line));
				else if (line.startsWith("ventilatorMetingOut"))
					setVentilatorMetingOut(IGM.getFloat(line));
				else if (line.startsWith("ventilatorMetingRecirc"))
					setVentilatorMetingRecirc(IGM.getFloat(line));
				else if (line.startsWith("ventilator")) {
					// other ventilator lines are ignored
				} else {
					// Any other line is a room row in the form write produces: full name, metering
					// 0 and metering 1, separated by semicolons.
					String[] props = line.split(";");
					AdjustRoom room = new AdjustRoom(props, _flowType, ventilatie);
					list.add(room);
				}
			}
			// With no room rows, the existing array is left as it was, possibly still null.
			if (list.size() > 0) {
				AdjustRoom[] temp = new AdjustRoom[list.size()];
				setAdjustRooms(list.toArray(temp), ventilatie.getRoomList());
			}
			return true;
		} catch (Exception e) {
			LogPanel.exception(("ImportVentilation.decodeMetering " + exception + Lang1.getString("Options.log_fault")));
			return false;
		}

	}

	/**
	 * read matches keys by prefix, so the order here need not match its checks. Room rows sit
	 * between the ventilator keys and the balancing keys.
	 */
	public void write(PrintWriter out, int type) {
		out.println();
		out.println("[METERING " + _flowType.getTypeName() + "]");
		out.println("accepted=" + _accepted);
		out.println("ventilatorFlow=" + _ventilatorFlow);
		out.println("ventilatorAdjust=" + _ventilatorAdjust);
		out.println("ventilatorMeterType=" + _ventilatorMeterType);
		// Rows are identified by full room name, which AdjustRoom's parsing constructor must
		// resolve against the ventilation on read.
		for (AdjustRoom room : _adjustRooms)
			out.println(room.getRoom().getFullName() + ";" + room.getMetering(0) + ";" + room.getMetering(1));
		out.println("inOutTogether=" + _inOutTogether);
		out.println("ventilatorMetingIn=" + _ventilatorMetingIn);
		out.println("ventilatorMetingOut=" + _ventilatorMetingOut);
		out.println("ventilatorMetingInOut=" + _ventilatorMetingInOut);
		out.println("ventilatorMetingRecirc=" + _ventilatorMetingRecirc);
	}

	public String getPropertyNames(int typeDoc) {
		return "";
	}

	/**
	 * Each threshold is an inclusive upper bound: 0.21 gives SFP2, 0.22 gives SFP3, and anything
	 * above 1.25 gives SFP7.
	 */
	public static String getSFPClass(float fanPower) {
		if (fanPower <= 0.14f)
			return "SFP1";
		if (fanPower <= 0.21f)
			return "SFP2";
		if (fanPower <= 0.35f)
			return "SFP3";
		if (fanPower <= 0.56f)
			return "SFP4";
		if (fanPower <= 0.83f)
			return "SFP5";
		if (fanPower <= 1.25f)
			return "SFP6";
		return "SFP7";
	}
}
