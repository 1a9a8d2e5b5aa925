package basicPackage;

/**
 * Class voor de correctie waarden voor de akoestiek: de dB-waarden voor de volgende parameters:<BR>
 * -Lwsm (korting voor KK-units omgevingsgeluid)<BR>
 * -Cq (correctiewaarde voor debiet)<BR>
 * -Cp (correctiewaarde voor drukverschil)<BR>
 * -Ck (korting voor ventilatie-unit op gevel)<BR>
 * -Ck2 (korting voor ventilatie-unit op dak)<BR>
 *
 *
 * @see Silencevent
 */
public class AcousticsValues implements Cloneable
{
	private double _lwsm;  //korting voor KK-units
	private double _cq; //correctiewaarde voor debiet
	private double _cp; //correctiewaarde voor drukverschil
	private double _ck; //korting voor ventilatie-unit op gevel
	private double _ck2; //korting voor ventilatie-unit op dak


	/**
	 * All-in-one: creer correctiewaarden voor de akoestiek
	 * @param list Waarden in de volgorde Lwsm, Cq, Cp, Ck, Ck2
	 */
	public AcousticsValues(double[] list)
	{
		// The array needs at least 5 items in the order Lwsm, Cq, Cp, Ck, Ck2; extra items are
		// ignored.
		_lwsm = list[0];
		_cq = list[1];
		_cp = list[2];
		_ck = list[3];
		_ck2 = list[4];
	}

	/**
	 * Leeg object
	 */
	public AcousticsValues()
	{
	}


	/**
	 * convert to acoustics values
	 * @param values String with values to convert to a number
	 * @param index index of the values
	 * @return de correctiewaarden, of null als een waarde niet gelezen kan worden
	 */
	public static AcousticsValues getValues(String[] values, int index)
	{
	  double[] list = new double[5];

	  try
	  {
		for (int i=0; i<list.length; i++)
		{
		  // Five values are read from values[index] to values[index+4]; a comma decimal separator
		  // is accepted.
		  list[i] = Double.parseDouble(values[i+index].replace(",", ".")); //"," vervangen door "."
		}
	  }
	  catch (Exception ex)
	  {
	    // A parse error or too short an array gives null instead of a partly filled object.
	    return null;
	  }
	  return new AcousticsValues(list);
	}
	/**
	 * Get de gewenste waarde als double
	 * @return aantal dB bijv. _cq = 8;
	 */
	public double getValue(int type)
	{
		// Type 0..3 gives Lwsm, Cq, Cp, Ck; any other number, even a negative one, gives Ck2.
		if (type == 0)
		{
			return _lwsm;
		}
		else
		if (type == 1)
		{
			return _cq;
		}
		else
		if (type == 2)
		{
			return _cp;
		}
		else
		if (type == 3)
		{
			return _ck;
		}
		else return _ck2;
	}

	/**
	 * Set de gewenste waarde als double
	 * aantal dB bijv. _cq = 8;
	 */

	public void setValue(int type, double value)
	{
		// Unlike getValue, a type outside 0..4 is ignored here.
		if (type == 0)
		{
			_lwsm = value;
		}
		else
		if (type == 1)
		{
			_cq = value;
		}
		else
		if (type == 2)
		{
			_cp = value;
		}
		else
		if (type == 3)
		{
			_ck = value;
		}
		else
		if (type == 4)
		{
			_ck2 = value;
		}
	}
	public double getLwsm()
	{
		return _lwsm;
	}

	public void setLwsm(double value)
	{
		_lwsm = value;
	}


	public double getCq()
	{
		return _cq;
	}


	public void setCq(double value)
	{
		_cq = value;
	}


	public double getCp()
	{
		return _cp;
	}


	public void setCp(double value)
	{
		_cp = value;
	}


	public double getCk()
	{
		return _ck;
	}


	public void setCk(double value)
	{
		_ck = value;
	}


	public double getCk2()
	{
		return _ck2;
	}


	public void setCk2(double value)
	{
		_ck2 = value;
	}

	public String getValuesAsString()
	{
	    String temp = "";
	    // Always five values in getValue order, each followed by ";".
	    for (int i=0; i<5; i++)
		{
		  temp = temp+getValue(i)+";";
		}
		return temp;		
	}



	@Override
	public AcousticsValues clone()
	{
		AcousticsValues clone = new AcousticsValues();
		clone._lwsm = _lwsm;
		clone._cq = _cq;
		clone._cp = _cp;
		clone._ck = _ck;
		clone._ck2 = _ck2;
		return clone;
	}


	public boolean equals(AcousticsValues cw)
	{
	  // Exact double comparison of all five values; a null argument throws.
	  if ((cw._lwsm == _lwsm) && (cw._cq == _cq) && (cw._cp == _cp) && (cw._ck == _ck) && (cw._ck2 == _ck2))
	  {
		return true;
	  }
	  return false;
	}
}
