/*
 * Keeps undo entries for the parameter tab. A PARAM_CHANGE entry holds the edited NumberField as
 * pointer and the parameter's value as object, and undo and redo swap values through that field
 * and save them via the ParamPanel. PARAM_SETDEFAULT keeps a clone of Program.parameters for undo,
 * and its redo installs a new Parameters instance.
 */
package galbeTo;

import alteVan.NumberField;
import alteVan.Parameters;

import solviZa.ParamPanel;
import solviZa.Program;
import solviZa.TabPanel;

// ============================================================
public class ParamUndoList extends UndoList {
  //============================================================
  public ParamUndoList( TabPanel parent ) {
    super( parent );
  }
  //============================================================
  @Override
  public EditData getUndo( Edit edit, Object object ) {
    ParamPanel panel = (ParamPanel)_parent;
    if( edit == Edit.PARAM_CHANGE ) {
      // object must be a NumberField; its id selects which parameter value is read from the panel.
      return new EditData( edit, object, panel.getParameter( ((NumberField)object).getIdField() ) );
    }
    if( edit == Edit.PARAM_SETDEFAULT ) {
      return new EditData( edit, Program.parameters.clone() );
    }
    return null;
  }
  //============================================================
  @Override
  protected void useEditData( EditData edd ) {
    if( edd.edit == Edit.PARAM_CHANGE ) {
      // Undo swaps values: for example, with 5 stored and the parameter now at 8, undo shows 5 and
      // leaves 8 in edd.object, so applyRedo writes 8 back.
      String value = edd.object.toString();
      // de waarde van voor de undo blijft bewaard voor de redo
      edd.object = ((ParamPanel)_parent).getParameter( ((NumberField)edd.pointer).getIdField() );
      ((NumberField)edd.pointer).setText( value );
      ((ParamPanel)_parent).saveParameters( ((NumberField)edd.pointer).getIdField() );
    }
    else if( edd.edit == Edit.PARAM_SETDEFAULT ) {
      Program.parameters = (Parameters)edd.object;
      ((ParamPanel)_parent).refreshParameters( true );
    }
  }
  //============================================================
  @Override
  protected void applyRedo( EditData edd ) {
    // Redo sets the value that the undo replaced.
    if( edd.edit == Edit.PARAM_CHANGE ) {
      ((NumberField)edd.pointer).setText( edd.object.toString() );
      ((ParamPanel)_parent).saveParameters( ((NumberField)edd.pointer).getIdField() );
    }
    else if( edd.edit == Edit.PARAM_SETDEFAULT ) {
      Program.parameters = new Parameters();
      ((ParamPanel)_parent).refreshParameters( true );
    }
  }
}
