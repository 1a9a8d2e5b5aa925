/*
 * Lists every kind of change the undo lists can record, each with a menu label, a weight and a
 * redo flag. UndoList adds each entry's weight to its running size. It drops the oldest entries
 * once that size passes the preferred maximum backup value, so heavy kinds such as ROOMLIST or the
 * BACKUP kinds push older entries out sooner. Only kinds flagged true keep a redo after being
 * undone.
 */
package galbeTo;

import alteVan.Lang3;

/** Enumeration with possible edit commands, disclosing Undo- and Redo information. */
//==============================================================================
public enum Edit {
    /**
     * Labels are fetched from Lang3 once, when the enum is first initialized; DATABASE_CHANGE,
     * BACKUP_LOW and BACKUP_HIGH use fixed text instead. Some constants share a key, so
     * COMPONENT_ALL and COMPONENT_ALL_CALCULATED show the same label, as do the three ADJUSTDATA
     * kinds.
     */
    ONBEPAALD          ( Lang3.getString( "Edit.indefinited" ), 0, false )
  , ROOM_VALUE         ( Lang3.getString( "Edit.roomChange" ), 10, false )
  , ROOM_REMOVE        ( Lang3.getString( "Edit.roomRemove" ), 10, false )
  , ROOM_INSERT        ( Lang3.getString( "Edit.roomInsert" ), 1, false )
  , ROOMLIST           ( Lang3.getString( "Edit.roomList" ), 100, false )
  , COMPONENT_ADD      ( Lang3.getString( "Edit.compAdd" ), 10, true )
  , COMPONENTS_ADD     ( Lang3.getString( "Edit.compAddSelectie" ), 10, false )
  , COMPONENT_REMOVE   ( Lang3.getString( "Edit.compRemove" ), 10, true )
  , COMPONENTS_REMOVE  ( Lang3.getString( "Edit.compRemoveSelectie" ), 30, false )
  , COMPONENT_POINTS   ( Lang3.getString( "Edit.compPoints" ), 30, false )
  , COMPONENT_BREAK    ( Lang3.getString( "Edit.compBreak" ), 10, false )
  , COMPONENT_SILENCER ( Lang3.getString( "Edit.compSilencer" ), 10, false )
  , COMPONENT_CHANGE   ( Lang3.getString( "Edit.compChange" ), 10, false )
  , COMPONENTS_CHANGE  ( Lang3.getString( "Edit.compChangeSelectie" ), 30, false )
  , COMPONENT_CHANGE_SILENCER  ( Lang3.getString( "Edit.compChangeSilencer" ), 30, false )
  , COMPONENT_CHANGE_COLLECTOR ( Lang3.getString( "Edit.compChangeCollector" ), 30, false )
  , COMPONENT_ALL            ( Lang3.getString( "Edit.compAll" ), 100, false )
  , COMPONENT_ALL_CALCULATED ( Lang3.getString( "Edit.compAll" ), 100, false )
  , PARAM_CHANGE       ( Lang3.getString( "Edit.paramChange" ), 5, true )
  , PARAM_SETDEFAULT   ( Lang3.getString( "Edit.compSetDefault" ), 20, true )
  , ADJUSTDATA         ( Lang3.getString( "Edit.adjustData" ), 20, false )
  , ADJUSTDATA_IN      ( Lang3.getString( "Edit.adjustData" ), 20, true )
  , ADJUSTDATA_OUT     ( Lang3.getString( "Edit.adjustData" ), 20, true )
  , ACOUSTICS          ( Lang3.getString( "Edit.acoustics" ), 30, true )
  , DATABASE_CHANGE    ( "database gewijzigd", 100, false )
  , BACKUP_LOW         ( "Kleine opslag van wijzigingen", 300, false )
  , BACKUP_MIDDLE      ( Lang3.getString( "Edit.backupMiddle" ), 600, false )
  , BACKUP_HIGH        ( "Grote opslag van wijzigingen", 900, false )
  ;
  //============================================================================
  private String _text;
  /**
   * Weight counted toward UndoList's size limit; for example, ROOM_INSERT costs 1 while ROOMLIST
   * costs 100.
   */
  private int _value;
  /**
   * When true, UndoList.undo keeps the undone entry so that one redo can replay it.
   */
  private boolean _redoEnable;
  //============================================================================
  private Edit( String text, int value, boolean redoEnable ) {
    _text = text;
    _value = value;
    _redoEnable = redoEnable;
  }
  //============================================================================
  @Override
  public String toString() {
    // This label is what the undo menu item and the undo log line show after their prefix.
    return _text;
  }
  //============================================================================
  public int getValue() {
    return _value;
  }
  //============================================================================
  public boolean isRedoEnabled() {
    return _redoEnable;
  }
}
