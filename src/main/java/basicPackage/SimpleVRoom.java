package basicPackage;

/**
 * Klasse ruimte, gegevens voor de tabel van de ruimtes: naam, Type, opp, Volume, design.
 */

public class SimpleVRoom implements Cloneable
{
    protected VRoomType _roomType;
    protected String _name;
    protected float _surface;
    protected float _volume;
    protected float _design_in;
    protected float _design_out;
    protected int _index;

    public SimpleVRoom()
    {
    }


  @Override
  public String toString()
  {
    // Throws when no room type is set.
    return _roomType.toString();
  }

  public VRoomType getRoomType()
  {
    return _roomType;
  }


  public void setRoomType(VRoomType aType)
  {
    _roomType = aType;
  }


  public String getName()
  {
      return _name;
  }

  public void setName(String aName)
  {
    _name = aName;
  }


  public float getSurface()
  {
      return _surface;
  }


  public void setSurface(float aSurface)
  {
    _surface = aSurface;
  }


  public float getVolume()
  {
    return _volume;
  }


  public void setVolume(float aVolume)
  {
    _volume = aVolume;
  }


  public float getDesignIn()
  {
    return _design_in;
  }

  public void setDesignIn(float aDesign)
  {
    _design_in = aDesign;
  }

  public float getDesignOut()
  {
    return _design_out;
  }


  public void setDesignOut(float aDesign)
  {
    _design_out = aDesign;
  }

  /**
   * Geef de index van deze ruimte.
   * @return
   */
  public int getIndex()
  {
    return _index;
  }

  public void setIndex(int index)
  {
    _index = index;
  }

    /**
     * build clone of this room
     */
    @Override
  public SimpleVRoom clone()
  {
    SimpleVRoom clone = new SimpleVRoom();

    // A shallow copy: the room type and name are shared, and the numbers are copied by value.
    clone.setRoomType(_roomType);
    clone.setName(_name);
    clone.setSurface(_surface);
    clone.setVolume(_volume);
    clone.setDesignIn(_design_in);
    clone.setDesignOut(_design_out);
    clone.setIndex(_index);
    return clone;
  }


    /**
     * vergelijken met andere ruimte op naam, zonder onderscheid in hoofdletters
     * @param room
     * @return
     */
    public boolean equals(VRoom room)
  {
    // Compares names only, ignoring case; throws when this name or the argument is null.
    if (this._name.equalsIgnoreCase(room.getName()))
    {
      return true;
    }
    return false;
  }
}
