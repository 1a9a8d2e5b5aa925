/*
 * Keeps undo entries for the room tab, stored through RoomPanel and restored through its room
 * table. Removals and whole-list edits snapshot the panel's rooms, value edits keep the given
 * room, and inserts keep the inserted row numbers, which undo removes again. No room edit is
 * redo-enabled, so applyRedo is never handed an entry.
 */
package galbeTo;

import basicPackage.SimpleVRoom;

import solviZa.TabPanel;

import seldeRio.RoomPanel;

// ============================================================
public class RoomUndoList extends UndoList {
  //============================================================
  public RoomUndoList( TabPanel parent ) {
    super( parent );
  }
  //============================================================
  @Override
  public EditData getUndo( Edit edit, Object object ) {
    RoomPanel panel = (RoomPanel)_parent;
    if( edit == Edit.ROOMLIST ) {
      // useEditData reads edd.roomList, which only the VRoom[] constructor of EditData fills, and
      // that constructor clones each room.
      return new EditData( edit, panel.getRoomList() );
    }
    if( edit == Edit.ROOM_REMOVE ) {
      return new EditData( edit, panel.getRemovedRooms() );
    }
    if( edit == Edit.ROOM_VALUE ) {
      return new EditData( edit, object );
    }
    // object bevat de rijnummers van de ingevoegde rijen
    if( edit == Edit.ROOM_INSERT ) {
      return new EditData(edit, (int[])object );
    }
    // Any other edit kind with a non-null object is kept as a plain object; useEditData has no
    // branch for it, so undoing it changes nothing.
    if( object != null ) {
      return new EditData(edit, object );
    }
    return null;
  }
  //============================================================
  @Override
  protected void useEditData( EditData edd ) {
    RoomPanel panel = (RoomPanel)_parent;
    if( edd.edit == Edit.ROOM_REMOVE ) {
      panel.getRoomTable().insertRooms( edd.roomList, 0 );
    }
    else if( edd.edit == Edit.ROOM_VALUE ) {
      panel.getRoomTable().setRoom( (SimpleVRoom)edd.object );
    }
    else if( edd.edit == Edit.ROOMLIST ) {
      // The whole stored list replaces every current row.
      panel.getRoomTable().insertRooms( edd.roomList, panel.getRoomTable().getData().length );
    }
    else if( edd.edit == Edit.ROOM_INSERT ) {
      panel.getRoomTable().removeRows( edd.intArray );
    }
  }
  //============================================================
  @Override
  protected void applyRedo( EditData edd ) {
  }
}
