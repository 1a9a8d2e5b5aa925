package printPackage;

import alteVan.Lang1;

import solviZa.Program;

import tablePackage.MyTable;

/**
 * Bevat de parameters voor het printen
 */
public class PrintOptions {
  private MyTable _table;
  private String _lang;
  private int _type, _paper;
  /**
   * Type and paper values use separate ranges (0 to 2 and 10 to 11), so the two kinds are never
   * equal to each other.
   */
  public static final int INSTALLER = 0, STORAGE = 1, CLIENT = 2,
    PORTRAIT = 10, LANDSCAPE = 11;
  
  /**
   * @param table de MyTable component die moet geprint worden
   */
  public PrintOptions(MyTable table) {
    _table = table;
    _lang = Program.preferences.getLanguage();
    _type = INSTALLER;
    _paper = PORTRAIT;
  }
  
  /**
   * Geef de MyTable component
   *
   * @return de MyTable component die moet geprint worden
   */
  public MyTable getTable() {
    return _table;
  }
  
  /**
   * Geef de taal
   *
   * @return de ISO-taal die geprint moet worden
   */
  public String getLang() {
    return _lang;
  }
  
  /**
   * Stel de taal in
   *
   * @param lang de ISO-taal die geprint moet worden
   */
  public void setLang(String lang) {
    // Print layouts compare this value with "NL"; any other value selects the alternative columns.
    _lang = lang;
  }
  
  /**
   * Geef het type
   *
   * @return het type van de print
   */
  public int getType() {
    return _type;
  }
  
  /**
   * Stel het type in
   *
   * @param type het type van de print
   */
  public void setType(int type) {
    // No check is made here; a value outside the three type constants prints without columns and
    // gives an empty type title.
    _type = type;
  }
  
  /**
   * Geef het type als string
   *
   * @return het type van de print als string
   */
  public String getTypeAsString() {
    if(_type==CLIENT)
      return Lang1.getString("PrintOptions.client");
    else if(_type==STORAGE)
      return Lang1.getString("PrintOptions.storage");
    else if(_type==INSTALLER)
      return Lang1.getString("PrintOptions.installer");
    else
      return "";
  }
    
   /**
   * Geef de papieroriëntatie
   *
   * @return de papieroriëntatie van de print (PORTRAIT of LANDSCAPE)
   */
  public int getPaper() {
    return _paper;
  }
  
  /**
   * Stel de papieroriëntatie in
   *
   * @param paper de papieroriëntatie van de print (PORTRAIT of LANDSCAPE)
   */
  public void setPaper(int paper) {
    _paper = paper;
  }
  
}
