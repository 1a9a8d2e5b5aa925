package alteVan;

/** Mogelijke inzoomfactoren van een projectbladzijde.
 *
 */
public enum Zoom {	
	/**
	 * The entries must stay in ascending zoom factor order, because getNextZoom, getPreviousZoom
	 * and changeZoom walk them by ordinal.
	 */
	Z05 ("0,5 %", '0', 1.0f/4.0f),
	Z1  ("1 %", '5', 1.0f/2.0f),
	Z2  ("2 %", '2', 1),
	Z3  ("3 %", '3', 1.5f),
	Z4  ("4 %", '4', 2),
	Z6  ("6 %", '6', 3),
	Z8  ("8 %", '8', 4),
	Z10 ("10 %", '%', 5f);
	
	private String _comboText; 
	private char _mnemonic;
	/**
	 * Package-private so the static lookups in this enum can read it directly.
	 */
	float _zoomFactor;
	
	/**  geef hem de waardes die in de combo van zoom moeten komen
	 * @param comboText naam van het veld in zoom combo (kan getal zijn)
	 * @param mnemonic mnemonic character
	 * @param zoomFactor inzoomfactor dat hierbij hoort
	 */
	Zoom(final String comboText, final char mnemonic, final float zoomFactor) {
		_comboText = comboText;
		_mnemonic = mnemonic;
		_zoomFactor = zoomFactor;
	}
	
	@Override
	public String toString() {
		return _comboText;
	}
	
	public char getMnemonic() {
		return _mnemonic;
	}
	
	public float getZoomFactor() {
		return _zoomFactor;
	}
	
	/** Ratio van het bijbehorende inzoomnivo
	 * @param inzoomen Aantal inzoomniveaus szoals Zoom.values, maar dan relatief tot het huidige inzoomnivo, bijv -1 of 2
	 * @return Het hoogstens iets grotere of kleinere Zoom op basis van het gekozen absolute verzet vanaf het huid. inzoomnivo
	 */
	public Zoom changeZoom(final int inzoomen) {
		// The index is clamped to the range 0..7, so zooming past either end stays at Z05 or Z10.
		// The mapping repeats the declaration order.
		final int i = this.ordinal() + inzoomen;			
		if (i <= 0 ) return Zoom.Z05; // Bij een te ver uitzoomen de kleinste zoom
		else if (i == 1 ) return Zoom.Z1;
		else if (i == 2 ) return Zoom.Z2;
		else if(i == 3)	return Zoom.Z3; 
		else if(i == 4) return Zoom.Z4;
		else if (i == 5) return Zoom.Z6;
		else if (i == 6) return Zoom.Z8;
		else if (i >= 7) return Zoom.Z10; // Bij een te ver inzoomen de grootste zoom
		else return null;
	} 

	
	/** Geef aan of er maximaal ingezoomd is
	 * @param zoom Huidige zoom
	 * @return True als de huidige zoom het hoogste nivo heeft, anders false
	 */
	public static boolean isZoomTop(final Zoom zoom) {
		if (zoom == Z10) 
			return true;
		return false;
	}

	/** Geef aan of er maximaal uitgezoomd is
	 * @param zoom Huidige zoom
	 * @return True als de huidige zoom het laagste nivo heeft, anders false
	 */
	public static boolean isZoomBottom(final Zoom zoom) {
		if (zoom == Z05) 
			return true;
		return false;
	}
	
	/** Geeft de volgende grotere inzoomfactor terug
	 * @param zoomFactor De bron waarvan minimaal het inzoomnivo groter moet zijn. 
	 * @return Het kleinste voorgedefinieerde inzoomnivo dat groter is dan het gegeven inzoomnivo
	 */
	public static Zoom getNextZoom(final float zoomFactor) {
		// The first factor strictly above the given one, taken in declaration order. An exact
		// match moves to the next level up, so 2 gives Z3.
		for (Zoom zoom: Zoom.values())
			if (zoom._zoomFactor > zoomFactor)
				return zoom;
		return Zoom.Z10; // Bij een te groot inzoomnivo wordt de grootst mogelijke geven	
	}
	
	/** Geeft de volgende kleinere inzoomfactor terug
	 * @param zoomFactor De bron waarvan maximaal het inzoomnivo kleiner moet zijn. 
	 * @return Het grootste voorgedefinieerde inzoomnivo dat kleiner is dan het gegeven inzoomnivo
	 */
	public static Zoom getPreviousZoom(final float zoomFactor) {
		// Walks down from the top, so 2 gives Z1, and 0.25 or less gives Z05.
		for (int i=Zoom.values().length -1; i>=0; i--)
			if (Zoom.values()[i]._zoomFactor < zoomFactor)
				return Zoom.values()[i];
		return Zoom.Z05; // Bij een kleinere inzoomfactor dan de kleinst mogelijke wordt de kleinst mogelijke gegeven		
	}
}
