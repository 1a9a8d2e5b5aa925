/*
 * Undo list for the report tab; it never records anything, so its undo and redo find no entries
 * and do nothing.
 */
package galbeTo;

import solviZa.TabPanel;

//==============================================================
public class RapportUndoList extends UndoList {
  //============================================================
  public RapportUndoList( TabPanel parent ) {
    super( parent );
  }
  //============================================================
  @Override
  public EditData getUndo( Edit id, Object param ) {
    // Reports take no undo entries; null is returned, and addUndo then stores nothing.
    return null;
  }
  //============================================================
  @Override
  protected void useEditData( EditData edd ) {
  }
  //============================================================
  @Override
  protected void applyRedo( EditData edd ) {
  }
}
