package seldeRio;

import alteVan.Lang1;
import alteVan.VCI;

import basicPackage.VRoom;

import componentPackage.OComponent;
import componentPackage.VComponentType;

/**
 * PassiveTable voor de weergave van alle RTO componenten gelinkt aan ruimtes.
 * 
 * @see PassiveTable
 */
public class PassiveRTOTable extends PassiveTable {

	public PassiveRTOTable(PassivePanel passivePanel) {
		super(passivePanel);
		String[] list = new String[] { "typeRoom", "nameRoom", "designIn",
				"typeComp", "nameComp", "idComp", "widthRTOAdvice",
				"widthRTODesign", "flowComp" };
		_colIndex = new VCI(list, -5, VComponentType.RTO);
		_columnNames = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			if (i < 3)
				_columnNames[i] = Lang1.getString("RoomTable." + list[i]);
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
		return (Lang1.getString("PassiveTable.RTO"));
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
		// null asks for the base RTO type; the type is matched by reference against P_FIXED, and
		// anything else counts as variable.
		if (passiveType == null)
			return VComponentType.RTO;
		else if (passiveType == P_FIXED)
			return VComponentType.RTO_FIXED;
		else
			return VComponentType.RTO_VARIABLE;
	}

	/**
	 * Controleert of het totale debiet van de componenten van de kamer
	 * minstens het ontwerpdebiet (toevoer) van de kamer dekt.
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
		// Components of the same room are summed, variable ones by RTO variable flow and fixed
		// ones by capacity_qN, and the sum is compared with designIn.
		for (Object object : _data) {
			if (object instanceof OComponent
					&& ((OComponent) object).getRoom() == room) {
				if (((OComponent) object).getType() == VComponentType.RTO_VARIABLE)
					flow += ((OComponent) object).getRTOVariableFlow();
				else if (((OComponent) object).getType() == VComponentType.RTO_FIXED)
					flow += ((OComponent) object).getCapacity_qN();
			}
		}
		if (room.getDesignIn() <= flow)
			return true;
		else
			return false;
	}
}
