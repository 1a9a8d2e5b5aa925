package alteVan;

/** Ventilatietype (A, B, C, D). Uit dit type volgt de aan- en afvoer van lucht.
 */
public enum VentilationType {
	
	A_TYPE (Lang1.getString("VenType.A")), 
	B_TYPE (Lang1.getString("VenType.B")),
	C_TYPE (Lang1.getString("VenType.C")),
	D_TYPE (Lang1.getString("VenType.D"));
	
	private String _text;
	
	/** Enum voor ventilatietypes (A,B,C,D)
	 * @param text Naam van het type
	 */
	VentilationType(String text) {
		_text = text;
	}
	
	@Override
	public String toString() {
		return _text;
	}
	
	/** Geef een ventilatietype terug van een string naam, bv. A_TYPE
	 * @param type String met de naam van het ventilatietype. Als de string geen gekende naam voorstelt, 
	 * wordt D_TYPE teruggegeven.
	 * @return VentilationType die overeenkomt met de string naam
	 */
	public static VentilationType parseVentilationType(String type) {
		if (type.equals("A_TYPE")) {
			return A_TYPE;
		} else  if (type.equals("B_TYPE")) {
			return B_TYPE;
		} else  if (type.equals("C_TYPE")) {
			return C_TYPE;
		} else
			return D_TYPE;		
	}
	
	// Ventilatietype: definiëren wanneer er onze fan is, en welke.
	
	public boolean isFlowInNeeded() {
		// Types B and D need an inflow fan, and types C and D need an outflow fan.
		return (this==B_TYPE || this==D_TYPE);
	}
	
	public boolean isFlowOutNeeded() {
		return (this==C_TYPE || this==D_TYPE);
	}
	
	public boolean isRTOPossible() {
		return (this==A_TYPE || this==C_TYPE);
	}
	
	public boolean isRAOPossible() {
		return (this==A_TYPE || this==B_TYPE);
	}
	
	public boolean isAcousticNeeded() {
		return (this==B_TYPE || this==C_TYPE || this==D_TYPE);
	}
	
}
