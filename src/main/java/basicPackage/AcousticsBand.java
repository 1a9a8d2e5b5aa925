package basicPackage;

import calbeLio.Silencevent;

import alteVan.VGM;

import java.util.Arrays;

/**
 * Klasse met een band van 8 waarden (octaafwaarden: 63 Hz, 125 Hz, 250 Hz 500 Hz 1 kHz, 2 kHz, 4 kHz, 8 kHz) en een globale waarde.
 * Voor de globale waarde is de class Silencevent nodig.
 * @see Silencevent
 */

public class  AcousticsBand implements Cloneable
{
	/**
	 * Index 0 is the 63 Hz band and index 7 the 8 kHz band, in the order returned by getBandNames.
	 */
	private double[] _band;
	/**
	 * Only the double constructor and setGlobal fill this; the other constructors leave it at 0.
	 */
	private double  _global;


	/**
	 * Geef de namen van de octaafbanden.
	 * @return De namen van de octaafbanden
	 */
	public static String[] getBandNames()
	{
	  // A new array on every call, so a caller may change it without affecting later calls.
	  return new String[]{"63 Hz", "125 Hz", "250 Hz", "500 Hz", "1 kHz", "2 kHz", "4 kHz", "8 kHz"};
	}


	/**
	 * Constructor
	 */

	public AcousticsBand()
	{
		_band = new double[8];
	}


	/**
	 * Constructor
	 */

	public AcousticsBand(double aValue)
	{
		_band = new double[8];    //Voor alle items dezelfde waarde
		for (int i=0; i<_band.length; i++)
		{
		  _band[i] = aValue;
		}
		// The global value is derived from the eight band values; the other constructors do not
		// compute it.
		_global = Silencevent.Lglob(_band);
	}


	/**
	 * Constructor
	 */
	public AcousticsBand(double[] aArray)
	{
		// The array is kept by reference, not copied, so later changes by the caller show up in
		// this band.
		_band = aArray;
	}


	/**
	 * Lees een aantal decibelgetallen en maak een geluidsband (AcousticsBand) van de gegevens.
	 * @param dbValues Array waarin de decibelgetallen staan
	 * @param index Startpunt van de decibelgetallen.
	 * @param count Aantal decibelgetallen
	 * @return Geluidsband, gevuld met decibelwaarden.
	 */
	public static AcousticsBand getBand(String[] dbValues, int index, int count)
	{
	  double[] band = new double[8];
	  // Stays 0 unless a ninth value (i == 8) is read; it then becomes the global value, not a
	  // band value.
	  double marge = 0;
	  
	  for (int i=0; i<count; i++)
	  {
		// A "-" entry leaves that band at 0. With count above 9, i reaches 9 and band[i] throws
		// past the array; the catch only wraps the parse.
		if (!dbValues[i+index].equals("-"))
		{  
		  try
		  {
		    // With count 9, the ninth value goes to the global value; with count 8 the global
		    // value stays 0.
		    if ((i == 8) && (dbValues.length > (i+index)))    //Is het de laatste waarde?
		    {
		      marge = Double.parseDouble(dbValues[i+index].replace(",","."));
		    }  
		    else
		    {	      
		      // A comma decimal separator is accepted: "52,5" becomes 52.5.
		      band[i] = Double.parseDouble(dbValues[i+index].replace(",","."));
		    }  
		  }
		  catch(Exception ex)
		  {System.out.println("AcousticsBand.getBand()"+ex.toString());}
		}
	  }
	  AcousticsBand ab = new AcousticsBand(band);
	  ab.setGlobal(marge);  //Zet de globale waarde
	  return ab;
	}
	
	
	/**
	 * Geluidsband ophalen in array-vorm.
	 * @return De band in array-vorm
	 */
	public double[] getBand()
	{
		// The internal array itself is returned, so writes to it change this band.
		return _band;
	}


	/**
	 * Een band opslaan in de huidige geluidsband.
	 * @param aBand De geluidsband die wordt ingevoegd
	 */
	public void setBand(double[] aBand)
	{
		_band = aBand;
	}

    /**
	 * Een bepaald item van een band opslaan in de huidige geluidsband.
	 * @param item index van het item
	 * @param db Geluidssterkte op te slaan
	 */
	public void setBandItem(int item, double db)
	{
	    _band[item] = db;
	}

	/**
	 * Geef voor een band op bepaalde index de double-waarde in Stringformat
	 * @param item de index van het item in de band
	 * @return Geluidsdruk als String
	 */
	public String getBandItemAsString(int item)
	{
		// Index 8 is read as the global value, matching the ninth column in getBand(String[], int,
		// int).
		if (item==8)
		{
			return VGM.getString(_global, 1);
		}
		return VGM.getString(_band[item], 1);
	}
	

	/** Geef de globale waarde
	 * @return Globale waarde als String
	 */
	public String getGlobalAsString()
	{
	  return VGM.getString(_global, 1);
	}


	/** get globale waarde
	 * @return Globale waarde van deze band
	  */
	public double getGlobal()
	{
	  return _global;
	}


   /**
	 * Geef de items van een band waarden, gescheiden door ";"
	 * @param global als true dan de globale waarde bijvoegen
	 * @return Geluidsdruk als String
	 */
	public String getBandAsString(boolean global)
	{
		String text = "";
		for (int i=0; i<_band.length; i++)
		{
		  // Unformatted double text, such as "52.5;", with a trailing ";" even after the last
		  // item.
		  text = text + _band[i]+";";
		}
		if (global)
		{
			text = text+_global+";";
		}
		return text;
	}


	/**
	 * Globale waarde opslaan in de huidige geluidsband.
	 * @param aGlobal Globale waarde, die wordt ingevoegd
	 */

	public void setGlobal(double aGlobal)
	{
		_global = aGlobal;
	}


	@Override
	public AcousticsBand clone()
	{
		// The band array is copied, so the clone and this band do not share values.
		AcousticsBand clone = new AcousticsBand(_band.clone());
		clone._global = _global;
		return clone;
	}

	/**
	 * Vergelijk twee geluidsbanden.
	 * @param band de band waarmee vergeleken wordt
	 * @return true als de banden en de globale waarden gelijk zijn
	 */
	public boolean equals(AcousticsBand band)
	{
	  // Exact double comparison, without tolerance; a null band throws.
	  if (Arrays.equals(band.getBand(), _band) && band._global==_global)
	  {
		return true;
	  }
	  return false;
	}

	/**
	 * Zet de band om in een String, met de globale waarde.
	 * @return De inhoud van de geluidsband in de vorm van een string
	 */
	@Override
	public String toString()
	{
	  String text = "Db ";

	  for (int i=0; i<_band.length; i++)
	  {
		text = text + VGM.getString(_band[i], 1) + "/";
	  }
	  text = text + "global: " + VGM.getString(_global, 1);

	  return text;
	}

	/**
	 * Zet de band om in een String, zonder de globale waarde.
	 * @return De inhoud van de geluidsband in de vorm van een string
	 */
	public String toStringDL()
	{
	  String text = "Db ";

	  for (int i=0; i<_band.length; i++)
	  {
		text = text + VGM.getString(_band[i], 1) + "/";
	  }

	  return text;
	}
}
