package basicPackage;

import componentPackage.EComponent;
import componentPackage.VComponent;

import java.util.ArrayList;

/**
 * Een trace is een aantal componenten (kanaal, bocht, ventiel ...) die aan elkaar geschakeld zijn.
 * Hiermee wordt het drukverlies in aanvoer en afvoer berekend.
 */

public class Trace
{
	/**
	 * Only stored here; set and read by other code.
	 */
	private float _pressureDropOpen;     //Drukverlies wanneer ventiel open
	private float _pressureDropClosed;   //Drukverlies wanneer ventiel dicht
	private ArrayList<VComponent> _list; //De components van deze trace
	private AcousticsBand _band;         //Resulterende geluidsband Db voor deze trace


	/**
	 * Constructor
	 */
	public Trace()
	{
		_list = new ArrayList<VComponent>();
	}


    /**
	 * Constructor die de componenten van een Trace overneemt
	 */
	public Trace(Trace source)
	{
		_list = new ArrayList<VComponent>();
		// A new list with the same component objects, so changes to one component show in both
		// traces.
		for (VComponent component : source.getList())
		{
		  _list.add(component);
		}
	}



	/**
	 * Voeg een component toe aan deze lijst
	 * @param component Het toegevoegde component
	 */
	public void add(VComponent component)
	{
		_list.add(component);
	}


	/**
	 * Voeg een component toe aan deze lijst op bepaalde index.
	 * Het component wordt alleen toegevoegd als de index binnen de lijst (of direct erna) ligt
	 * @param index positie waar in de lijst het component wordt toegevoegd
	 * @param component Het toegevoegde component
	 * @return true als het toevoegen gelukt is
	 */
	public boolean add(int index, VComponent component)
	{
	  // Index 0 to size is accepted; size appends at the end.
	  if ((index <= _list.size()) && (index >= 0))
	  {
		_list.add(index, component);
		return true;
	  }
	  return false;
    }

    /**
     * Verwijder een component uit deze lijst
     * @param component
     */
    public boolean remove(VComponent component)
    {
      return _list.remove(component);
    }


    /**
	 * Geef het component uit de lijst op bepaalde index
	 * @param index positie van het gezochte component
	 * @return Het gezochte component of null indien niet gevonden
	 */
	public VComponent get(int index)
	{
		// A negative index still throws, because only the upper bound is checked.
		if (index < _list.size())
		{
		  return _list.get(index);
		}
    return null;
  }

  /**
   * geef het laatste component in deze lijst als het een eindventiel is
   * @return
   */
  public EComponent getValve()
  {
    // Throws on an empty trace; an end valve is expected as the last component.
    VComponent valve = _list.get(_list.size()-1);

    if (valve instanceof EComponent)
    {
      return (EComponent)valve;
    }
    return null;
  }

	/**
	 * Vervang een component in de lijst door een ander component
	 * @param component0 component dat in deze lijst wordt opgezocht
	 * @param component1 het component waarmee moet worden vervangen
	 */
	public void set(VComponent component0, VComponent component1)
	{
		int index = _list.indexOf(component0);
		// If component0 is not in the list, indexOf gives -1 and set throws.
		_list.set(index, component1);
	}


	/**
	 * Maak deze lijst leeg
	 */
	public void clear()
	{
		_list.clear();
	}

	/**
	 * Geef de lijst
	 * @return De lijst
	 */
	public ArrayList<VComponent> getList()
	{
		// The internal list itself is returned; changes go straight into this trace.
		return _list;
	}


           /**
	 * Geef het aantal componenten in deze lijst
	 * @return aantal componenten
	 *
	 */
	public int count()
	{
	  return _list.size();
	}



	/**
	 * Geef het drukverlies when the damper is open in Pa
	 * @return drukverlies in Pa
	 */
	public float getPressureDropOpen()
	{
	  return _pressureDropOpen;
	}


	/**
	 * Stel het drukverlies when the damper is open in Pa in
	 * @param pressureDrop drukverlies in Pa
	 */
	public void setPressureDropOpen(float pressureDrop)
	{
	   _pressureDropOpen = pressureDrop;
	}


	/**
	 * Geef het drukverlies wanneer de damper dicht is
	 * @return drukverlies in Pa
	 */
	public float getPressureDropClosed()
	{
	  return _pressureDropClosed;
	}


	/**
	 * Stel het drukverlies wanneer de damper dicht is in Pa in
	 * @param pressureDrop drukverlies in Pa
	 */
	public void setPressureDropClosed(float pressureDrop)
	{
	   _pressureDropClosed = pressureDrop;
	}

	/**
	 * Geef de geluidsniveaus voor deze trace in dBs.
	 * @return geluidsdrukband
	 */
	public  AcousticsBand getAcousticBand()
	{
	  return _band;
	}

	/**
	 * Stel de geluidsniveaus voor deze trace in dBs in.
	 * @param band geluidsdrukband
	 */
	public void setAcousticBand(AcousticsBand band)
	{
	  this._band = band;
	}


	/**
	 * Maak deze lijst een string: de ruimte van het laatste component, of anders dat component zelf

	 * @return de lijst in de vorm van een string
	 */
	@Override
	public String toString()
	{
	  // Throws on an empty trace.
	  VRoom room = _list.get(_list.size()-1).getRoom();
	  if (room != null)
      {
        return room.toString();
      }
      return _list.get(_list.size()-1).toString();
	}
}
