package brilaNo;

import alteVan.Lang2;

/**
 * Enum TYPE, bevat de 3 mogelijke selecties voor defaultdata:
 * <ol>
 * <li> ALL
 * <li> NONE
 * <li> MANUALLY
 * </ol>
 */
public enum DefaultSelection {
	/** Alles */
	ALL(Lang2.getString("DataManager.selectAll")),
	/** Niets */ 
	NONE(Lang2.getString("DataManager.selectNo")),
	/** Manueel */
	MANUALLY(Lang2.getString("DataManager.selectMan"));
	
	/**
	 * Holds the localized label, fetched once when the enum constants are initialized, so a later
	 * language switch does not change it.
	 */
	private String _name;

	private DefaultSelection(String name) {
		this._name = name;
	}

	public String toString() {
		return _name;
	}
}
