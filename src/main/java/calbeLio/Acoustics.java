package calbeLio;

import alteVan.VGM;

import basicPackage.AcousticsBand;
import basicPackage.AcousticsValues;

import componentPackage.TComponent;
import componentPackage.VComponent;

/**
* Klasse die de akoestische gegevens bevat 
*
*/

public class Acoustics implements Cloneable
{
	/** geluidsvermogensniveau als toevoer, bepaald uit databank */
	private AcousticsBand _bandLw = new AcousticsBand();
	/** geluidsvermogensniveau als toevoer, bepaald uit databank, tweede kolom */
	private AcousticsBand _bandLwT2;
	/** geluidsvermogensniveau als toevoer, bepaald voor globale berekening */
	private AcousticsBand _bandLwGlob;
	/** geluidsvermogensniveau als toevoer, bepaald voor spectrale berekening */
	private AcousticsBand _bandLwSpec;
	/** DL toevoerkanaal, bepaald uit databank */
	private AcousticsBand _bandDLdatabase;
	/** DL toevoerkanaal */
	private AcousticsBand _bandDL = new AcousticsBand();
	/** DL tweede toevoerkanaal */
	private AcousticsBand _bandDLT2;
	/** geluidsoverdracht door de ventilator, bepaald uit databank */
	private AcousticsBand _bandVenToe;
	/** geluidsoverdracht door de ventilator, bepaald uit databank */
	private AcousticsBand _bandVenAf;
	/** toevoerluchtverliezen van de ventilator, bepaald uit databank */
	private AcousticsValues _venTValues;
	/** afvoerluchtverliezen van de ventilator, bepaald uit databank */
	private AcousticsValues _venAValues;

	
	/** hoe wordt er gecalculeerd */
	private int _calcul;
	
	/** Standaard calculatie, door gebruiker bepaald */
	public static int DEF = 0;
	/** Calculatie volgens 1 globaal getal */
	public static int GLOBAL = 1;
	/** Calculatie volgens spectraal getal */
	public static int SPECTRAL = 2;
	
	/** geef DL waarden van de verschillende spectra die bepaald zijn via de databank */
	public static int DL_DATA = 10;
	/** geef geluidsdemping-spectra die bij het ventilatortoebehoren horen */
	public static int VEN_SPEC_TOE = 11;
	/** geef geluidsdemping-spectra die bij het ventilatortoebehoren horen */
	public static int VEN_SPEC_AF = 12;
	/** geef trekweerstanden van verschillende toevoer kanalen */
	public static int VEN_LW_TOE = 13;
	/** geef trekweerstanden van verschillende afvoer kanalen */
	public static int VEN_LW_AF = 14;
	
	/**
	 * Returns the mode as a double although it is stored and set as an int; comparisons against
	 * DEF, GLOBAL and SPECTRAL still work because the int widens exactly.
	 */
	public double getCalcul() { return _calcul; }
	public void setCalcul(int calcul) { _calcul = calcul; }

	
	public AcousticsBand getBandLw() { return _bandLw; }

	/**
	 * vraag de bandLw als per de vraag 1 globaal, spectraal of default is gespecifieerd
	 * @param tak1
	 * @return
	 */
	public AcousticsBand getBandLwChecked(boolean tak1)
	{
		// Only the default mode tells the two branches apart; GLOBAL and SPECTRAL return the same
		// band for either branch, and any unknown mode falls back to _bandLw.
		if (_calcul==DEF) { 
			if (tak1) { return _bandLw; }
			else      { return _bandLwT2; }
		}
		
		else if (_calcul==GLOBAL)   { return _bandLwGlob; }
		else if (_calcul==SPECTRAL) { return _bandLwSpec; }
		else                        { return _bandLw; }
	}

	public AcousticsBand getBandLwGlob()   { return _bandLwGlob; }
	
	public AcousticsBand getBandLwSpec()   { return _bandLwSpec; }
	
	public AcousticsBand getBandLwT2() { return _bandLwT2; }
	
	public AcousticsBand getBandDL() { return _bandDL; }
	
	public AcousticsBand getBandDLT2() { return _bandDLT2; }

	public AcousticsBand getBandDLChecked(boolean tak1)
	{
		// _bandDLT2 has no initializer, so the second branch yields null until setBandDLT2 has
		// been called.
		return (tak1) ? _bandDL : _bandDLT2;
	}
	
	public AcousticsBand getBandDLdatabase() { return _bandDLdatabase; }

	public AcousticsBand getBandVenToe() { return _bandVenToe; }
	
	public AcousticsBand getBandVenAf() { return _bandVenAf; }
	
	public AcousticsValues getVenTValues() { return _venTValues; }
	
	public AcousticsValues getVenAValues() { return _venAValues; }

	public void setBandDLdatabase(AcousticsBand band) { _bandDLdatabase = band; }
	
	public void setBandLw(AcousticsBand band) { _bandLw = band; }
	public void setBandLwT2(AcousticsBand band) { _bandLwT2 = band; }
	public void setBandLwGlob(AcousticsBand band) { _bandLwGlob = band; }
	public void setBandLwSpec(AcousticsBand band) { _bandLwSpec = band; }
	
	
	public void setBandDL(AcousticsBand band) { _bandDL = band; }
	public void setBandDLT2(AcousticsBand band) { _bandDLT2= band; }
	
	public void setBandVenToe(AcousticsBand band) { _bandVenToe = band; }

	public void setBandVenAf(AcousticsBand band) { _bandVenAf = band; }
	
	public void setVenTValues(AcousticsValues values) { _venTValues = values; }
	
	public void setVenAValues(AcousticsValues values) { _venAValues = values; }
	
	
	/**
	 * per sort de status van het te zetten band-niveau, en het oktaafbandnummer
	 * @param sort
	 * @param pos
	 * @param value
	 */
	public void setValue(int sort, int pos, Object value)
	{
		// Each target is created lazily on its first write, so fields that were never filled stay
		// null; an unknown sort is ignored without error.
		if (sort==DL_DATA) { 
			if (_bandDLdatabase==null) { _bandDLdatabase = new AcousticsBand(); }
			// The value goes through toString and parseDouble, so a non-numeric cell text throws
			// NumberFormatException and a null value throws NullPointerException.
			_bandDLdatabase.setBandItem(pos, Double.parseDouble(value.toString())); 
		}
		
		else if (sort==VEN_SPEC_TOE) { 
			if (_bandVenToe==null) { _bandVenToe = new AcousticsBand(); }
			_bandVenToe.setBandItem(pos, Double.parseDouble(value.toString())); 
		}
		
		else if (sort==VEN_SPEC_AF) { 
			if (_bandVenAf==null) { _bandVenAf = new AcousticsBand(); }
			_bandVenAf.setBandItem(pos, Double.parseDouble(value.toString())); 
		}
		
		else if (sort==VEN_LW_TOE) { 
			if (_venTValues==null) { _venTValues = new AcousticsValues(); }
			_venTValues.setValue(pos, Double.parseDouble(value.toString())); 
		}
		
		else if (sort==VEN_LW_AF) { 
			if (_venAValues==null) { _venAValues = new AcousticsValues(); }
			_venAValues.setValue(pos, Double.parseDouble(value.toString())); 
		}
	}
	
	
	/**
	 * vraag de waarde van bandLw terug voor de tabel bij een opgegeven oktaafband index.
	 * Index 8 geeft het globale getal. Voor een T-component wordt een combinatie
	 * van Lw van beide takken teruggegeven.
	 * 
	 * @param comp
	 * @param index
	 * @return
	 */
	public String getBandLwAsString(VComponent comp, int index)
	{
		//is het een T-component, dan worden beide takken getoond met 1 cijfer na de komma
		//--------------------------------------------------------------------------------
		if (comp instanceof TComponent)
		{
			// Index 8 is the global value; indexes 0 to 7 are read straight from the band array,
			// so anything above 8 or below 0 goes out of range.
			if (index == 8) {
				// For a T-component _bandLwT2 must already be set, otherwise this throws
				// NullPointerException; the result looks like "85.0/82.3".
				return VGM.getString(_bandLw.getGlobal(),1) 
					 + "/" 
				     + VGM.getString(_bandLwT2.getGlobal(),1);
			} else {
				return VGM.getString(_bandLw.getBand()[index],1) 
					 + "/" 
					 + VGM.getString(_bandLwT2.getBand()[index],1);
			}
		} 

		if (index == 8) {
			return VGM.getString(_bandLw.getGlobal(),1);
		} else {
			return VGM.getString(_bandLw.getBand()[index],1);
		}
	}
	
	
	/**
	 * vraag de waarde van bandDL terug voor de tabel bij een opgegeven oktaafband index.
	 * Index 8 geeft het globale getal. Voor een T-component wordt een combinatie
	 * van DL van beide takken teruggegeven.
	 * 
	 * @param comp
	 * @param index
	 * @return
	 */
	public String getBandDLAsString(VComponent comp, int index)
	{
		//is het een T-component, dan worden beide takken getoond met 1 cijfer na de komma
		//--------------------------------------------------------------------------------
		if (comp instanceof TComponent)
		{
			// Same layout as getBandLwAsString: index 8 is the global value, and a T-component
			// needs _bandDLT2 to be set.
			if (index == 8) {
				return VGM.getString(_bandDL.getGlobal(),1) 
					 + "/" 
				     + VGM.getString(_bandDLT2.getGlobal(),1);
			} else {
				return VGM.getString(_bandDL.getBand()[index],1) 
					 + "/" 
					 + VGM.getString(_bandDLT2.getBand()[index],1);
			}
		} 

		if (index == 8) {
			return VGM.getString(_bandDL.getGlobal(),1);
		} else {
			return VGM.getString(_bandDL.getBand()[index],1);
		}
	}
	
	
	/* -----------------------*/
	/* clone, set & getProps	*/
	/* -----------------------*/
	 
	
	/**
	 * Voer een clone-operatie uit. Alle aanwezige banden en waarden worden gekloond.
	 */
	@Override
	public Acoustics clone()
	{
		
		Acoustics ac  = new Acoustics();
		
		ac._calcul = this._calcul;
		// This empty band stays in place when the source has no database DL, so a clone always has
		// a non-null _bandDLdatabase, unlike the other optional fields.
		ac.setBandDLdatabase( new AcousticsBand() );
		if (this._bandDLdatabase!=null)  { ac._bandDLdatabase = this._bandDLdatabase.clone(); }

		// Fields that are null in the source keep the copy's own defaults: _bandLw and _bandDL
		// start as fresh empty bands, the rest stay null.
		if (this._bandLw!=null)     { ac._bandLw    = this._bandLw.clone(); }
		if (this._bandLwT2!=null)   { ac._bandLwT2  = this._bandLwT2.clone(); }
		if (this._bandLwGlob!=null) { ac._bandLwGlob= this._bandLwGlob.clone(); }
		if (this._bandLwSpec!=null) { ac._bandLwSpec= this._bandLwSpec.clone(); }
		
		if (this._bandDL!=null)     { ac._bandDL   = this._bandDL.clone(); }
		if (this._bandDLT2!=null)   { ac._bandDLT2 = this._bandDLT2.clone(); }
		
		if (this._bandVenToe!=null) { ac._bandVenToe = this._bandVenToe.clone(); }
		if (this._bandVenAf!=null)  { ac._bandVenAf = this._bandVenAf.clone(); }
		if (this._venTValues!=null) { ac._venTValues = this._venTValues.clone(); }
		if (this._venAValues!=null) { ac._venAValues = this._venAValues.clone(); }
		
		return ac;
	}

	/**
	 * filter welke acoustische data behouden moet blijven 
	 * @param ac
	 */
	public void setProperties(Acoustics ac)
	{
		// Copies only the database and ventilator data; the Lw and DL bands and _calcul of this
		// object stay unchanged, and null source fields never clear existing ones.
		if (ac._bandDLdatabase!=null) { this._bandDLdatabase = ac._bandDLdatabase.clone(); }
		
		if (ac._bandVenToe!=null) { this._bandVenToe = ac._bandVenToe.clone(); }

		if (ac._bandVenAf!=null)  { this._bandVenAf = ac._bandVenAf.clone(); }

		if (ac._venTValues!=null) { this._venTValues = ac._venTValues.clone(); }
		
		if (ac._venAValues!=null) { this._venAValues = ac._venAValues.clone(); }

	}
	
	
	@Override
	public String toString()
	{
		String s = "";
		
		// _bandLw is only null after setBandLw(null), in which case this throws; the optional
		// bands are printed only when present.
		s += "bandLw: " + _bandLw.toString();
		
		if (_bandLwGlob!=null) {
			s += "\nbandLwGlob: " + _bandLwGlob.toString();
		}
		
		if (_bandLwSpec!=null) {
			s += "\nbandLwSpec: " + _bandLwSpec.toString();
		}
		
		return s;
	}
}
