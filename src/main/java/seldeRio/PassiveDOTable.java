package seldeRio;

import alteVan.Lang1;
import alteVan.VCI;

import basicPackage.VRoom;

import componentPackage.OComponent;
import componentPackage.VComponentType;

/**
 * PassiveTable voor de weergave van alle DO componenten gelinkt aan ruimtes
 * 
 * @see PassiveTable
 */
public class PassiveDOTable extends PassiveTable {

	/**
	 * Creëer nieuwe tabel
	 * 
	 * @param passivePanel
	 */
	public PassiveDOTable(PassivePanel passivePanel) {
		super(passivePanel);
		String[] list = new String[] { "typeRoom", "nameRoom", "claimTransit",
				"typeComp", "nameComp", "idComp", "gapWidth", "gapHeight",
				"flowComp" };
		// The column keys are given in display order. The first three are labelled from RoomTable
		// and the rest from PassiveTable.
		_colIndex = new VCI(list, -5, VComponentType.DO);
		_columnNames = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			if (i < 3)
				_columnNames[i] = Lang1.getString("RoomTable." + list[i]);
			else
				_columnNames[i] = Lang1.getString("PassiveTable." + list[i]);
		}
		// initializeTable runs only after _colIndex and _columnNames are set, because the base
		// constructor has no columns yet.
		initializeTable();
	}

	/**
	 * Per passivetable pull-down menu to define the type
	 * 
	 * @return list of types of the PassiveTable
	 */
	@Override
	protected String[] getTypes() {
		return new String[] { P_GAP, P_PRODUCT };
	}

	/**
	 * Per passivetable associated title
	 * 
	 * @return table name
	 */
	@Override
	public String getTitle() {
		return (Lang1.getString("PassiveTable.DO"));
	}

	/**
	 * Type of OComponent associated to this PassiveTable
	 * 
	 * @return VComponentType
	 */
	@Override
	protected VComponentType getComponentType(String passiveType) {
		return VComponentType.DO;
	}

	/**
	 * Controleert of het totale debiet van de componenten van de kamer
	 * minstens het doorstroomdebiet van de kamer dekt.
	 * 
	 * @return boolean
	 * @param row
	 *            = index van room to check the flow of
	 */
	@Override
	protected boolean isFlowOK(int row) {
		VRoom room = null;
		int flow = 0;
		// The row may be a room or a component; for a component, its room is the one checked.
		if (_data[row] instanceof VRoom) {
			room = (VRoom) _data[row];
		} else if (_data[row] instanceof OComponent) {
			room = ((OComponent) _data[row]).getRoom();
		}
		// All components in the table that point to the same room instance are summed. Gaps count
		// their gap flow and products their capacity_qN, and any other type is ignored.
		for (Object object : _data) {
			if (object instanceof OComponent
					&& ((OComponent) object).getRoom() == room) {
				if (((OComponent) object).getType() == VComponentType.DO_GAP)
					flow += ((OComponent) object).getDOGapFlow();
				else if (((OComponent) object).getType() == VComponentType.DO_PRODUCT)
					flow += ((OComponent) object).getCapacity_qN();
			}
		}
		// If the row is neither a room nor a component, room stays null and this call throws.
		if (room.getClaimTransit() <= flow)
			return true;
		else
			return false;
	}
}
