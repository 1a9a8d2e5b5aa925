/*
 * Keeps undo entries for a flow tab's component grid. getUndo chooses per edit kind what to store.
 * Adds, removals and whole-list edits keep the given object as is, while change edits keep a list
 * of live components, each followed by a clone taken at that moment. useEditData reverses the edit
 * through the FlowPanel's grid panel or through Program.getVentilatie().restoreComponentList.
 * restoreComponents walks the paired list to copy saved state back onto the live objects. Only
 * single-component adds and removals are replayed by redo.
 */
package galbeTo;

import componentPackage.ColComponent;
import componentPackage.VComponent;

import solviZa.FlowPanel;
import solviZa.Program;
import solviZa.TabPanel;

import java.util.ArrayList;

//==============================================================
public class FlowUndoList extends UndoList {
  //============================================================
  /** Undo List die van de object klasse de gewijzigde informatie kopieert naar de undo data object
   * Het copieren wordt gedaan omdat de gegevens van de object referenties bij wijziging meeveranderen.
   * Bij Redo wordt alleen de referentie van de opgeslagen data gebruikt.
   * @param parent
   */
  public FlowUndoList( TabPanel parent ) {
    super( parent );
  }
  //============================================================
  @Override
  public EditData getUndo( Edit edit, Object object ) {
    // Add, remove and whole-list entries store the reference without copying, since undo needs
    // only the object itself to re-add, remove or restore it.
    if( edit == Edit.COMPONENT_REMOVE ) {
      return new EditData( edit, object );
    }
    if( edit == Edit.COMPONENTS_REMOVE ) {
      return new EditData( edit, object );
    }
    if( edit == Edit.COMPONENT_ADD ) {
      return new EditData( edit, object );
    }
    if( edit == Edit.COMPONENTS_ADD ) {
      return new EditData( edit, object );
    }
    if( edit == Edit.COMPONENT_BREAK ) {
      // Change edits go through getList so that the earlier state survives later changes to the
      // live components.
      return new EditData( edit, getList( object ) );
    }
    if( edit == Edit.COMPONENT_SILENCER ) {
      return new EditData( edit, getList( object ) );
    }
    if( edit == Edit.COMPONENT_POINTS ) {
      return new EditData( edit, getList( object ) );
    }
    if( edit == Edit.COMPONENT_CHANGE ) {
      return new EditData( edit, getList( object ) );
    }
    if( edit == Edit.COMPONENTS_CHANGE ) {
      return new EditData( edit, getList( object ) );
    }
    if( edit == Edit.COMPONENT_CHANGE_SILENCER ) {
      return new EditData( edit, getList( object ) );
    }
    if( edit == Edit.COMPONENT_CHANGE_COLLECTOR ) {
      return new EditData( edit, getList( object ) );
    }
    if( edit == Edit.COMPONENT_ALL ) {
      return new EditData( edit, object );
    }
    if( edit == Edit.COMPONENT_ALL_CALCULATED ) {
      return new EditData( edit, object );
    }
    if( edit == Edit.ACOUSTICS ) {
      return new EditData( edit, getList( object ) );
    }
    // Any other edit kind yields no entry, so addUndo stores nothing for it.
    return null;
  }
  //============================================================
  /**
   * @param object is VComponent of een lijst van deze componenten
   * @return een lijst waarin paarsgewijs elk component en een kopie ervan voorkomen.
   */
  private ArrayList<VComponent> getList( Object object ) {
    // The result holds pairs of live component and clone. A single component gives [c, c'], and a
    // list [a, b] gives [a, a', b, b']. Null, an empty list or any other type gives an empty list.
    ArrayList<VComponent> list = new ArrayList<VComponent>();
    if( object instanceof VComponent ) {
      list.add( (VComponent)object );
      list.add( ((VComponent)object).clone() );
    }
    else if( object instanceof ArrayList<?> && ((ArrayList<?>)object).size() > 0 && ((ArrayList<?>)object).get( 0 ) instanceof VComponent ) {
      for( VComponent comp: (ArrayList<VComponent>)object ) {
        list.add( comp  );
        list.add( comp.clone() );
      }
    }
    else {
      return list;
    }
    return list;
  }
  //============================================================
  /**
   * Voer de Undo actie uit afhankelijk van het type wijziging.
   * - Gewijzigde componenten krijgen hun opgeslagen gegevens terug
   * - Toegevoegde componenten worden verwijderd
   * - Verwijderde componenten worden opnieuw toegevoegd
   */
  @Override
  protected void useEditData( EditData edd ) {
    FlowPanel panel = (FlowPanel)_parent;
    // Voeg het verwijderde component weer toe
    if( edd.edit == Edit.COMPONENT_REMOVE ) {
      panel.getGridPanel().addComponent( (VComponent)edd.object, false );
    }
    else if( edd.edit == Edit.COMPONENT_ALL ) {
      // restoreComponentList gets false here but true for COMPONENT_ALL_CALCULATED and
      // COMPONENTS_ADD. Only the calculated kind also refreshes the properties panel.
      Program.getVentilatie().restoreComponentList( panel.getFlowType(), edd.object, false );
    }
    else if( edd.edit == Edit.COMPONENT_ALL_CALCULATED ) {
      Program.getVentilatie().restoreComponentList( panel.getFlowType(), edd.object, true );
      ((FlowPanel)_parent).updatePropertiesPanel();
    }
    else if( edd.edit == Edit.COMPONENT_ADD ) {
      panel.getGridPanel().removeComponent( (VComponent)edd.object, false, true );
    }
    else if( edd.edit == Edit.COMPONENTS_ADD ) {
      panel.getGridPanel().clearSelecties();
      Program.getVentilatie().restoreComponentList( panel.getFlowType(), edd.object, true );
    }
    else if( edd.edit == Edit.COMPONENTS_CHANGE || edd.edit == Edit.COMPONENT_CHANGE 
        || edd.edit == Edit.COMPONENT_CHANGE_SILENCER || edd.edit == Edit.COMPONENT_CHANGE_COLLECTOR ) {
      restoreComponents( edd.object, edd.edit );
    }
    else if( edd.edit == Edit.COMPONENT_BREAK ){
      restoreComponents( edd.object, edd.edit );
    }
    else if( edd.edit == Edit.COMPONENT_SILENCER ){
      restoreComponents( edd.object, edd.edit );
    }
    else if( edd.edit == Edit.COMPONENT_POINTS ) {
      restoreComponents( edd.object, edd.edit );
    }
    else if( edd.edit == Edit.COMPONENTS_REMOVE ) {
      for( VComponent comp: (ArrayList<VComponent>)edd.object ) {
        panel.getGridPanel().addComponent( comp, false );
      }
    }
    else if( edd.edit == Edit.ACOUSTICS ) {
      restoreComponents( edd.object, edd.edit );
    }
  }
  //============================================================
  /**
   * @param object have to be an arraylist which contains paired components as live component, saved copy, live component,..  
   * @param edit specifies the way the components should be changed or deleted.
   */
  private void restoreComponents( Object object, Edit edit ) {
    // Anything other than a non-empty list starting with a VComponent is ignored, including the
    // empty list that getList returns for unusable input.
    if( ! (object instanceof ArrayList<?>) || ((ArrayList<?>)object).size() <= 0 || ! (((ArrayList<?>)object).get( 0 ) instanceof VComponent) ) {
      return;
    }
    ArrayList<VComponent> list = (ArrayList<VComponent>)object;
    // i steps over pairs: list[i] is the live component and list[i+1] its saved clone, and with an
    // odd length the last element is skipped. For BREAK and SILENCER, pairs alternate: with [A,
    // A', B, B'], i=0 reaches the final branch and calls restorePoints(A, A'), while i=2 removes B
    // from the grid. For CHANGE_SILENCER, i=0 restores points and properties, and i=2 gets only
    // restorePoints.
    for( int i=0; i<list.size()-1; i+=2 ) {
      //===================================================
      if( edit == Edit.COMPONENTS_CHANGE || edit == Edit.COMPONENT_CHANGE ) {
        // The live object stays in place and takes the clone's properties, rather than being
        // swapped for the clone.
        list.get( i ).setProperties( list.get( i+1 ), true, true );
      }
      //===================================================
      else if( (edit == Edit.COMPONENT_BREAK || edit == Edit.COMPONENT_SILENCER) && i%4==2 ) {
        // Verwijder het toegevoegde component
        ((FlowPanel)_parent).getGridPanel().removeComponent( list.get( i ), false, false );
      }
      //===================================================
      else if( edit == Edit.COMPONENT_CHANGE_SILENCER && (i%4==0) ) {
        ((FlowPanel)_parent).getGridPanel().restorePoints( list.get( i ), list.get( i+1 ) );
        list.get( i ).setProperties( list.get( i+1 ), true, true );
      }
      //===================================================
      else if( edit == Edit.COMPONENT_CHANGE_COLLECTOR ) {
        // Collector pairs also copy their traces, and both elements are cast to ColComponent, so
        // this kind needs collector components in every pair.
        list.get( i ).setProperties( list.get( i+1 ), true, true );
        ((ColComponent)list.get( i )).setPropertiesTraces( (ColComponent)list.get( i+1 ) );
      }
      //===================================================
      else if( edit == Edit.ACOUSTICS ) {
        System.out.println( "FlowUndoList.restoreComponents(), " + list.get( i ).getName() );
        System.out.println( list.get( i ).getAcoustics().toString() );
        System.out.println( list.get( i+1 ).getAcoustics().toString() );
        // A clone of the saved acoustics is set so that the stored copy stays separate from the
        // live component.
        list.get( i ).setAcoustics( list.get( i+1 ).getAcoustics().clone() );
      }
      //===================================================
      else {
        // Zet de punten terug
        ((FlowPanel)_parent).getGridPanel().restorePoints( list.get( i ), list.get( i+1 ) );
      }
    }
  }
  //============================================================
  @Override
  protected void applyRedo( EditData edd ) {
    // Only COMPONENT_ADD and COMPONENT_REMOVE are replayed, mirroring their undo. Any other redo
    // entry, such as ACOUSTICS, leaves the grid untouched while UndoList.redo still empties the
    // slot.
    FlowPanel panel = (FlowPanel)_parent;
    if( edd.edit == Edit.COMPONENT_ADD ) {
      panel.getGridPanel().addComponent( (VComponent)edd.object, false );
    }
    else if( edd.edit == Edit.COMPONENT_REMOVE ) {
      panel.getGridPanel().removeComponent( (VComponent)edd.object, false, true );
    }
  }
}
