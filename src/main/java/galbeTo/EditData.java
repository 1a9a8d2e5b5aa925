package galbeTo;

import basicPackage.SimpleVRoom;
import basicPackage.VRoom;

/** Bewerkings gegeven en de object referenties die betrokken zijn bij een verandering in het programma */
//==============================================================================
public class EditData {
  public Edit edit;
  public SimpleVRoom room;
  public SimpleVRoom[] roomList;
  public int[] intArray;
  // Een object om bestaande openstaande lijst om te copieren naar de undo manager
  public Object object;
  // Een pointer om een object te wijzigen bij de vereiste redo handeling
  public Object pointer;
  //============================================================
  public EditData( Edit editType, VRoom vroom ) {
    edit = editType;
    // The room is cloned so the entry keeps its state at save time, not later changes.
    room =  vroom.clone();
  }
  //============================================================
  public EditData( Edit editType, VRoom[] rooms ) {
    edit = editType;
    roomList = new SimpleVRoom[rooms.length];
    for( int i=0; i<rooms.length; i++ ) {
      // Each room is cloned separately; a null element in rooms would throw here.
      roomList[i] =  rooms[i].clone();
    }
  }
  //============================================================
  public EditData( Edit editType, int[] rowsSelected ) {
    edit = editType;
    // The array is stored by reference, not copied.
    intArray = rowsSelected;
  }
  //============================================================
  public EditData( Edit editType, Object obj ) {
    edit = editType;
    object = obj;
  }
  //============================================================
  public EditData( Edit editType, Object pointerObj, Object obj ) {
    edit = editType;
    // pointer is the object that redo or undo changes again; object holds the value to put back.
    pointer = pointerObj;
    object = obj;
  }
}
