/*
 * Keeps undo entries for the adjust tab. getUndo snapshots the current inflow or outflow
 * AdjustData from Program.getVentilatie(). Undo puts that snapshot back through setAdjustData and
 * refreshes the AdjustPanel tables. Redo passes the same stored snapshot through the same restore
 * path.
 */
package galbeTo;

import alteVan.AdjustData;

import basicPackage.FlowType;

import solviZa.AdjustPanel;
import solviZa.Program;
import solviZa.TabPanel;

//==============================================================
public class AdjustUndoList extends UndoList
{
  //============================================================
  public AdjustUndoList( TabPanel parent ) {
    super( parent );
  }
  //============================================================
  @Override
  public EditData getUndo( Edit id, Object param ) {
    // param must be a FlowType; any other non-null object makes the cast throw. Only ADJUSTDATA
    // with IN or OUT yields an entry, anything else returns null and addUndo then stores nothing.
    FlowType flow = (FlowType)param;
    if( flow == FlowType.IN && id == Edit.ADJUSTDATA ) {
      // The entry is tagged with the IN or OUT variant, which is redo-enabled while ADJUSTDATA is
      // not. All three weigh 20, so the weight addUndo adds for ADJUSTDATA matches what undo later
      // subtracts for the tagged entry.
      id = Edit.ADJUSTDATA_IN;
      // A clone is stored so that later edits to the live adjust data leave the snapshot
      // unchanged.
      return new EditData(id, Program.getVentilatie().getAdjustData( FlowType.IN ).clone() );
    }
    if( flow == FlowType.OUT && id == Edit.ADJUSTDATA ) {
      id = Edit.ADJUSTDATA_OUT;
      return new EditData(id, Program.getVentilatie().getAdjustData( FlowType.OUT ).clone() );
    }
    return null;
  }
  //============================================================
  @Override
  protected void useEditData( EditData edd ) {
    if( edd.edit == Edit.ADJUSTDATA_IN ) {
      Program.getVentilatie().setAdjustData( (AdjustData)edd.object );
      ((AdjustPanel)_parent).updateTables();
    }
    else if( edd.edit == Edit.ADJUSTDATA_OUT ) {
      Program.getVentilatie().setAdjustData( (AdjustData)edd.object );
      ((AdjustPanel)_parent).updateTables();
    }
  }
  //============================================================
  @Override
  protected void applyRedo( EditData edd ) {
    useEditData( edd );
  }
}
