/*
 * Keeps undo entries for the database tab: each DATABASE_CHANGE stores the component array of the
 * DatabasePanel's table, and undo hands that array back to restoreData.
 */
package galbeTo;

import componentPackage.VComponent;

import solviZa.DatabasePanel;
import solviZa.DatabaseTable;
import solviZa.TabPanel;

//==============================================================
public class DatabaseUndoList extends UndoList {
  //============================================================
  public DatabaseUndoList( TabPanel parent ) {
    super( parent );
  }
  //============================================================
  @Override
  public EditData getUndo( Edit edit, Object param ) {
    if( edit == Edit.DATABASE_CHANGE ) {
      VComponent[] data = ((DatabasePanel)_parent).getDataBase().getData();
      for( VComponent comp : data ) {
        // Each component's current user is copied into its previous-user slot before the snapshot
        // is taken, so the stored components carry it.
        comp.setPreviousUser( comp.getUser() );
      }
      // Cloning an array copies only its references, so the stored array shares its VComponent
      // objects with the table.
      VComponent[] temp = data.clone();
      return new EditData( edit, temp );
    }
    return null;
  }
  //============================================================
  @Override
  protected void useEditData( EditData edd ) {
    if( edd.edit == Edit.DATABASE_CHANGE && edd.object != null && edd.object instanceof VComponent[] ) {
      DatabaseTable table = ((DatabasePanel)_parent).getDataBase();
      table.restoreData( (VComponent[])edd.object );
    }
  }
  //============================================================
  @Override
  protected void applyRedo( EditData edd ) {
  }
}
