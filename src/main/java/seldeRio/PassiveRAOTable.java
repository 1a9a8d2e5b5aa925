package seldeRio;

import alteVan.Lang1;
import alteVan.VCI;

import basicPackage.VRoom;

import componentPackage.OComponent;
import componentPackage.VComponentType;

/**
 * PassiveTable voor de weergave van alle RAO componenten gelinkt aan ruimtes.
 * 
 * @see PassiveTable
 */
public class PassiveRAOTable extends PassiveTable {

	public PassiveRAOTable(PassivePanel passivePanel) {
		super(passivePanel);
		// Columns 6 and 7 have empty keys and get empty titles, because RAO has no width columns.
		String[] list = new String[] { "typeRoom", "nameRoom", "designOut",
				"typeComp", "nameComp", "idComp", "", "", "flowComp" };
		_colIndex = new VCI(list, -5, VComponentType.RAO);
		_columnNames = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			if (i < 3)
				_columnNames[i] = Lang1.getString("RoomTable." + list[i]);
			else if (i >= 6 && i <= 7)
				_columnNames[i] = "";
			else
				_columnNames[i] = Lang1.getString("PassiveTable." + list[i]);
		}
		initializeTable();
	}

	/**
	 * Per passivetable pull-down menu to define the type
	 * 
	 * @return list of types of the PassiveTable
	 */
	@Override
	protected String[] getTypes() {
		return new String[] { P_NO, P_FIXED, P_VARIABLE };
	}

	/**
	 * Per passivetable associated title
	 * 
	 * @return table name
	 */
	@Override
	public String getTitle() {
		return (Lang1.getString("PassiveTable.RAO"));
	}

	/**
	 * Type of OComponent associated to this PassiveTable
	 * 
	 * @param passiveType
	 * 
	 * @return VComponentType
	 */
	@Override
	protected VComponentType getComponentType(String passiveType) {
		// P_FIXED is compared by reference, so passiveType must be the same constant instance. Any
		// other non-null value maps to RAO_VARIABLE.
		if (passiveType == null)
			return VComponentType.RAO;
		else if (passiveType == P_FIXED)
			return VComponentType.RAO_FIXED;
		else
			return VComponentType.RAO_VARIABLE;
	}

	/**
	 * Controleert of het totale debiet van de componenten van de kamer
	 * minstens het ontwerpdebiet (afvoer) van de kamer dekt.
	 * 
	 * @return boolean
	 * @param row
	 *            = index van room to check the flow of
	 */
	@Override
	protected boolean isFlowOK(int row) {
		VRoom room = null;
		int flow = 0;
		if (_data[row] instanceof VRoom) {
			room = (VRoom) _data[row];
		} else if (_data[row] instanceof OComponent) {
			room = ((OComponent) _data[row]).getRoom();
		}
		// Variable components add their RAO variable flow and fixed ones their capacity_qN. The
		// sum must reach the room's designOut.
		for (Object object : _data) {
			if (object instanceof OComponent
					&& ((OComponent) object).getRoom() == room) {
				if (((OComponent) object).getType() == VComponentType.RAO_VARIABLE)
					flow += ((OComponent) object).getRAOVariableFlow();
				else if (((OComponent) object).getType() == VComponentType.RAO_FIXED)
					flow += ((OComponent) object).getCapacity_qN();
			}
		}
		// A room with no components passes only when designOut is at most 0.
		if (room.getDesignOut() <= flow)
			return true;
		else
			return false;
	}
}
