package basicPackage;

import alteVan.Lang1;

/**
 * Opsomming van de stromingstypes: aanvoer, afvoer, tussenin en recirculatie<BR>
 * ALL: alle types<br>
 * NONE: geen type
 */
public enum FlowType
{
  /**
   * The display name is read once, when the enum is loaded.
   */
  IN(Lang1.getString("Flow.in")),
  OUT(Lang1.getString("Flow.out")),
  BETWEEN(Lang1.getString("Flow.between")),
  RECIRC(Lang1.getString("Flow.recirc")),
  /**
   * ALL and NONE have an empty display name.
   */
  ALL(""),
  NONE("");

  private String _name; //weergegeven naam

  /**
   * Constructor
   * @param name weergegeven naam voor dit type
   */
  FlowType(String name)
  {
    _name = name;
  }

  @Override
  public String toString()
  {
    return _name;
  }


  public String getTypeName()
  {
    if (this == IN)
    {
      return "FLOWIN";
    }
    if (this == OUT)
    {
      return "FLOWOUT";
    }
    if (this == RECIRC)
    {
      return "RECIRCULATIE";
    }
    // BETWEEN, ALL and NONE give an empty type name.
    return "";
  }
  /**
   * Geef de tekst op een knop waarmee het andere type getoond of verborgen wordt
   * @param hide
   * @return
   */
  public String getButtonText(boolean hide)
  {
    // The text refers to the opposite flow type: IN toggles the OUT display and the reverse.
    if (this == IN && (!hide))
    {
      return Lang1.getString("Flow.showFlowOut");
    }
    if (this == IN && hide)
    {
      return Lang1.getString("Flow.hideFlowOut");
    }
    if (this == OUT && (!hide))
    {
      return Lang1.getString("Flow.showFlowIn");
    }
    if (this == OUT && hide)
    {
      return Lang1.getString("Flow.hideFlowIn");
    }
    // Only IN and OUT have a button text.
    return "";
  }
}
