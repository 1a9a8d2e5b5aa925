/*
 * Holds the undo stack used by every tab's undo list. Subclasses build entries in getUndo and
 * reverse them in useEditData, while this class stores entries newest last, caps their total
 * weight and keeps one redo slot. Each entry's Edit weight is added to _size, and trim drops the
 * oldest entries while _size exceeds the maximum backup value in Program.preferences. Undo removes
 * the newest entry, applies it and, for redo-enabled kinds, keeps it for a single redo. Any new
 * entry empties the redo slot, and the Program undo and redo menu items are updated along the way.
 */
package galbeTo;

import alteVan.Lang3;

import solviZa.LogPanel;
import solviZa.Program;
import solviZa.TabPanel;

import java.util.ArrayList;

//==============================================================================
public abstract class UndoList {
  
  protected TabPanel _parent;
  private ArrayList<EditData> _undoList = new ArrayList<EditData>( 40 );
  /**
   * Entry captured by addTemp and then committed or dropped by addUndoFromTemp.
   */
  private EditData _tempObject;
  /**
   * Single redo slot: only the most recently undone redo-enabled entry can be redone.
   */
  private EditData _redoObject;
  /**
   * Sum of the Edit weights of the stored entries, not their count; size() returns the count.
   */
  private int _size;
  
  //============================================================
  /**
   * @param parent is het tabpaneel waar deze undo lijst aan gekoppeld is voor het goed kunnen wijzigen van
   * gegevens wanneer de undo lijst in werking treedt. */
  public UndoList( TabPanel parent ) {
    _parent = parent;
    _redoObject = null;
    _size = 0;
  }
  //============================================================
  public int size() {
    return _undoList.size();
  }
  //============================================================
  public void clear() {
    _undoList.clear();
    _redoObject = null;
    _size = 0;
  }
  //============================================================
  /** Verwijder als de undolijst te groot wordt de oudste data */
  private void trim() {
    // Trimming runs before the new entry is added, so the total can exceed the limit by one entry
    // until the next add. Example with a limit of 100: ROOMLIST (100) alone stays, adding a
    // COMPONENT_CHANGE brings the total to 110, and the next add removes ROOMLIST first.
    while( _size > Program.preferences.getMaxBackupValue().getValue() ) {
      EditData edd = _undoList.get( 0 );
      _size -= edd.edit.getValue();
      _undoList.remove( edd );
    }
    Program.SAVE_OK++;
    System.out.println( "UndoList.trim(): " + toString() );
  }
  //============================================================
  public void addUndo( Edit edit ) {
    addUndo( edit, null );
  }
  //============================================================
  public void addUndo( Edit edit, Object object ) {
    // getUndo may return null; then nothing is stored.
    EditData edd = getUndo( edit, object );
    if( edd == null ) {
      return;
    }
    trim();
    _undoList.add( edd );
    if( _undoList.size() > 0 ) {
      Program.setUndoMenuItem( true, getLastUndoToString() );
    }
    _size += edit.getValue();
    _redoObject = null;
  }
  //============================================================
  public void addTemp( Edit edit, Object object ) {
    // Replaces any earlier pending entry without storing it; a null result from getUndo clears the
    // pending entry.
    _tempObject = getUndo( edit, object );
  }
  //============================================================
  public void addUndoFromTemp() {
    if( _tempObject != null ) {
      trim();
      _undoList.add( _tempObject );
      if( _undoList.size() > 0 ) {
        Program.setUndoMenuItem( true, getLastUndoToString() );
      }
      _size += _tempObject.edit.getValue();
      _redoObject = null;
    }
    // The pending entry is consumed either way, so a second call stores nothing.
    _tempObject = null;
  }
  //============================================================
  /* op basis van de Undo actie id wordt een undo gegeven bepaald.
   * param is de object referentie die in Undo aangepast wordt */
  abstract public EditData getUndo( Edit id, Object param );
  //============================================================
  public boolean undo() {
    EditData edd;
    if( _undoList.size() > 0 ) {
      edd = _undoList.get( _undoList.size()-1 );
      _undoList.remove( edd );
      _size -= edd.edit.getValue();
      LogPanel.line( "--- Undo: " + edd.edit.toString() );
      useEditData( edd );
      Program.setUndoMenuItem( _undoList.size() > 0, getLastUndoToString() );
      // For kinds without redo the slot is left as it was, so an earlier redo entry can still be
      // redone.
      if( edd.edit.isRedoEnabled() ) {
        _redoObject = edd;
        Program.setRedoMenuItemEnabled( true );
      }
      return true;
    }
    return false;
  }
  //============================================================
  protected abstract void useEditData( EditData edd );
  //============================================================
  public boolean redo() {
    if( _redoObject != null ) {
      applyRedo( _redoObject );
      _redoObject  = null;
      Program.setRedoMenuItemEnabled( false );
      return true;
    }
    return false;
  }
  //============================================================
  protected abstract void applyRedo( EditData edd );
  //============================================================
  public boolean isRedoEnable() {
    if( _redoObject != null ) {
      return true;
    }
    return false;
  }
  //============================================================
  public boolean isUndoEnable() {
    if( _undoList.size() > 0) {
      return true;
    }
    return false;
  }
  //============================================================
  public String getLastUndoToString() {
    // With an empty list the label is only the Undo.makeUndo text; otherwise it is the Undo.undo
    // text followed by the newest entry's edit label.
    String antw = Lang3.getString( "Undo.makeUndo" );
    if( _undoList.size() > 0 ) {
      antw = Lang3.getString( "Undo.undo" );
      Object object = _undoList.get( _undoList.size()-1 );
      if( object instanceof Edit ) {
        antw += ((Edit)object ).toString();
      }
      else if( object instanceof EditData ) {
        antw += ((EditData)object ).edit.toString();
      }
      else {
        // Onbekend type: gebruik de klassenaam
        antw += object.getClass().getSimpleName().toLowerCase();
      }
    }
    return antw;
  }
  //============================================================
  /** @see java.lang.Object#toString() */
  @Override
  public String toString() {
    String antw = "";
    for( int i=0; i<_undoList.size(); i++ ) {
      antw += _undoList.get( i ).edit.toString() + " (" + _undoList.get( i ).edit.getValue() + "), ";
    }
    // Each entry appears as its label and weight, and the total comes last; for example, weights
    // 10 and 30 give "A (10), B (30), 40".
    antw += String.valueOf( _size );
    return antw;
  }
}
