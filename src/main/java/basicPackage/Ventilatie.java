/*
 * Models one dwelling's ventilation installation: a supply (IN) and an exhaust (OUT) network, each
 * held in a TraceNet, plus the room array, passive and user-added component lists and adjustment
 * data for IN, OUT and RECIRC. Most public methods pick the network that matches a FlowType and
 * return 0, false or null for any other type. Room queries filter _roomList by room type, valve
 * count, recirculation and parent room. Acoustics run in a fixed order: calculateAcoustics
 * computes components and traces per network, then calculateLpruimte fills per-room bands and
 * calculateLAinstal fills per-room decibels for single rooms and clusters. Pressure drop and
 * end-component flows are derived from the rooms' design flows.
 */
package basicPackage;

import calbeLio.Acoustics;
import calbeLio.Silencevent;

import alteVan.AdjustData;
import alteVan.Datatype;
import alteVan.Lang1;
import alteVan.VGM;
import alteVan.VWarning;

import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.ExtraComponent;
import componentPackage.OComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.DatabaseActiveTable;
import solviZa.DatabasePassiveTable;
import solviZa.LogPanel;
import solviZa.Program;

import java.util.ArrayList;

/** The Ventilatie class contains properties and methods for representing a ventilation
 *  system for all rooms in a residence.
 *
 */
public class Ventilatie {

  /** Properties of the <b>Ventilatie<b> class.
   */
  public int dataBaseVersion;
  /**
   * Empty until loaded, and formatted together with dataBaseVersion by getDatabaseInfo.
   */
  public String databaseDate = "";

  /**
   * Each network is created once with its own flow type. getTraceNet and every calculation reach
   * the networks only through these two fields.
   */
  private TraceNet _traceNetIn = new TraceNet(FlowType.IN);
  private TraceNet _traceNetOut = new TraceNet(FlowType.OUT);
  /**
   * The three adjustment records stay null until one of the setAdjustData overloads fills them, so
   * getAdjustData can return null.
   */
  private AdjustData _adjustDataIn;
  private AdjustData _adjustDataOut;
  private AdjustData _adjustDataRecirc;

  /**
   * Starts with one default room from the constructor; setRoomList swaps in a whole array. Entries
   * whose getRoom() is set are sub-rooms (VALVE or RECIRC) of that parent, and most queries below
   * depend on that link.
   */
  private VRoom[] _roomList = new VRoom[1];  // AL de ruimtes in de residentie en voor de woning
  /**
   * getPassiveCompList(type) filters this list by DO, RTO or RAO, and updateComponents refreshes
   * it from the passive database.
   */
  private ArrayList<OComponent> _passiveCompList;  // de 'waarde' componenten
  private ArrayList<VComponent> _userCompList;     // de door gebruiker toegevoegde componenten

  public boolean acousticsDone;
  public boolean pressureDone;

  /**
   * Only the room array is seeded, with a single room; the networks come from the field
   * initialisers and the adjustment data stays null.
   */
  public Ventilatie() {
    _roomList[0] = new VRoom();

    _passiveCompList = new ArrayList<>();
    _userCompList = new ArrayList<>();

    acousticsDone = false;
  }

  /**
   * Returns true only when both networks already hold a ventilator with the same name and brand.
   * Otherwise one ventilator is copied onto the other and false is returned, even though both now
   * agree, so a false result means a sync took place. In both cases the acoustic fields of both
   * ventilators are checked afterwards.
   */
  public boolean checkVentilator() {
    boolean check = false;
    if(_traceNetIn.getVentilator().getName().equals(_traceNetOut.getVentilator().getName()) && _traceNetIn.getVentilator().getBrand().equals(_traceNetOut.getVentilator().getBrand())) {
      // check of akoestische velden bestaan, is alles OK
      _traceNetIn.getVentilator().checkAcousticsVentilator();
      _traceNetOut.getVentilator().checkAcousticsVentilator();

      return true;
    }

    // de ventilator met een merk wordt overgenomen in het andere netwerk
    if(_traceNetIn.getVentilator().getBrand().equals(VComponent.NO_BRAND)) {
      // An unbranded IN ventilator takes over the OUT one; in every other case IN is copied onto
      // OUT, even when OUT also has a brand. Example: IN brand NO_BRAND and OUT brand X gives X in
      // both networks.
      cloneVentilator(_traceNetOut.getVentilator(),_traceNetIn.getVentilator());
    }
    else {
      cloneVentilator(_traceNetIn.getVentilator(),_traceNetOut.getVentilator());
    }
    _traceNetIn.getVentilator().checkAcousticsVentilator();
    _traceNetOut.getVentilator().checkAcousticsVentilator();

    return check;
  }

  /**
   * Only catalogue data is copied, that is type, brand, names, ids, article number, price,
   * condition and acoustics; the target keeps its own position and connections. The target
   * receives a cloned Acoustics, not the source's reference, and its calculation mode is reset to
   * Acoustics.DEF.
   */
  private void cloneVentilator(VComponent from, VComponent to) {
    to.setType(from.getType());
    to.setBrand(from.getBrand());
    to.setNameNL(from.getNameNL());
    to.setNameFR(from.getNameFR());
    to.setIdNL(from.getIdNL());
    to.setIdFR(from.getIdFR());
    to.setArticleNumber(from.getArticleNumber());
    to.setPrice(from.getPrice());
    to.setCondition(from.getCondition());

    to.setAcoustics(from.getAcoustics().clone());
    to.getAcoustics().setCalcul(Acoustics.DEF);
  }

  /**
   * ALL is true only when both networks are calculated; any type other than IN, OUT or ALL gives
   * false.
   */
  public boolean isCalculateDone(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn.isCalculateDone();
    else if(flowType == FlowType.OUT)
      return _traceNetOut.isCalculateDone();
    else if(flowType == FlowType.ALL) {
      if(_traceNetIn.isCalculateDone() && _traceNetOut.isCalculateDone())
        return true;
      else
        return false;
    }
    else
      return false;
  }

  /**
   * Only IN and OUT are stored; ALL and the other types leave both flags untouched.
   */
  public void setCalculateDone(FlowType flowType, boolean done) {
    if(flowType == FlowType.IN)
      _traceNetIn.setCalculateDone(done);
    else if(flowType == FlowType.OUT)
      _traceNetOut.setCalculateDone(done);
  }

  /**
   * This getter and the three that follow return 0 for any type other than IN or OUT, so a 0 can
   * mean either a real value or an unsupported type.
   */
  public float getMaxPressureDrop(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn.getMaxPressureDrop();
    else if(flowType == FlowType.OUT)
      return _traceNetOut.getMaxPressureDrop();
    else
      return 0;
  }

  public float getMinPressureDrop(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn.getMinPressureDrop();
    else if(flowType == FlowType.OUT)
      return _traceNetOut.getMinPressureDrop();
    else
      return 0;
  }

  public float getOutsidePressureDrop(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn.getOutsidePressureDrop();
    else if(flowType == FlowType.OUT)
      return _traceNetOut.getOutsidePressureDrop();
    else
      return 0;
  }

  public float getTotalFlow(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn.getTotalFlow();
    else if(flowType == FlowType.OUT)
      return _traceNetOut.getTotalFlow();
    else
      return 0;
  }

  /**
   * False for any type other than IN or OUT.
   */
  public boolean isAdjustable(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn.isAdjustable();
    else if(flowType == FlowType.OUT)
      return _traceNetOut.isAdjustable();
    else
      return false;
  }

  /**
   * Only rooms whose valve flow type matches are checked, and each must report balance state 1.
   * Rooms of the other direction are ignored. An empty room array gives false rather than true.
   */
  public boolean isBalance(FlowType flowType) {
    if(_roomList.length > 0) {
      for(VRoom room : _roomList) {
        if(room.isValveFlowType(flowType)) {
          if(room.getBalanceState() != 1)
            return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Returns null for ALL, RECIRC and NONE. Several methods below dereference the result directly,
   * so they need IN or OUT.
   */
  public TraceNet getTraceNet(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn;
    else if(flowType == FlowType.OUT)
      return _traceNetOut;
    else
      return null;
  }

  // bekom een unieke lijst voor alle traceIn en traceOut
  public Trace[] getTraceListBoth() {
    // A null trace list counts as empty, so this never fails before the traces are built.
    int sizeIn = 0;
    int sizeOut = 0;
    if(_traceNetIn.getList() != null)
      sizeIn = _traceNetIn.getList().size();
    if(_traceNetOut.getList() != null)
      sizeOut = _traceNetOut.getList().size();
    // IN traces fill the front of the array and OUT traces follow. Example: 3 IN and 2 OUT traces
    // give indexes 0 to 2 for IN and 3 to 4 for OUT. No duplicates are removed.
    Trace[] traceIO = new Trace[sizeIn + sizeOut];

    int i = 0;
    if(sizeIn > 0) {
      for(Trace trace : _traceNetIn.getList()) {
        traceIO[i] = trace;
        i++;
      }
    }
    if(sizeOut > 0) {
      for(Trace trace : _traceNetOut.getList()) {
        traceIO[i] = trace;
        i++;
      }
    }
    return traceIO;
  }

  /**
   * Delegates to the matching network and returns null for any other flow type.
   */
  public ArrayList<VComponent> selectCurrentTrace(FlowType flowType, VComponent component, boolean fromStart) {
    if(flowType == FlowType.IN)
      return _traceNetIn.selectCurrentTrace(component, fromStart);
    else if(flowType == FlowType.OUT)
      return _traceNetOut.selectCurrentTrace(component, fromStart);
    return null;
  }

  /**
   * Searches from the end point of fromComp, so fromComp must not be null. Other flow types give
   * null.
   */
  public VComponent getNextComp(FlowType flowType, VComponent fromComp) {
     if(flowType == FlowType.IN)
       return _traceNetIn.getNextComp(fromComp, fromComp.getEndPoint(), null);
     else if(flowType == FlowType.OUT)
       return _traceNetOut.getNextComp(fromComp, fromComp.getEndPoint(), null);
     return null;
  }

  public String getDatabaseInfo() {
    // The localised pattern receives the version number first and the date second.
    return String.format(Lang1.getString("Ven.versie"), dataBaseVersion, databaseDate);
  }

  public VRoom[] getRoomList() {
    return _roomList;
  }

  /**
   * Lists candidate rooms for a component type. Entries of type NOROOM and valve or recirculation
   * sub-rooms are always skipped. RTO and RAO also need the dossier type to allow them, and a
   * positive design supply (RTO) or exhaust (RAO) flow. DO takes every remaining room. Any other
   * type gives an empty array.
   */
  public VRoom[] getRoomOnlyList(VComponentType compType) {
    ArrayList<VRoom> list = new ArrayList();

    if(compType == VComponentType.RTO) {
      if(Program.dossier.getType().isRTOPossible()) {
        for(VRoom room : _roomList) {
          if(room.getRoomType() != VRoomType.NOROOM) {
            if(!room.isValveOrRecirculation()) {  // geen ruimten over voor RTO
              if(room.getDesignIn() > 0)
                list.add(room);
            }
          }
        }
      }
    }
    else if(compType == VComponentType.RAO) {
      if(Program.dossier.getType().isRAOPossible()) {
        for(VRoom room : _roomList) {
          if(room.getRoomType() != VRoomType.NOROOM) {
            if(!room.isValveOrRecirculation()) {  // geen ruimten over voor RAO
              if(room.getDesignOut() > 0)
                list.add(room);
            }
          }
        }
      }
    }
    else if(compType == VComponentType.DO) {
      for(VRoom room : _roomList) {
        if(room.getRoomType() != VRoomType.NOROOM) {
          if(!room.isValveOrRecirculation()) {  // geen ruimten over voor DO
            list.add(room);
          }
        }
      }
    }
    return list.toArray(new VRoom[list.size()]);
  }

  /**
   * Drops valve and recirculation sub-rooms. Unlike the typed overload it keeps NOROOM entries and
   * applies no flow test.
   */
  public VRoom[] getRoomOnlyList() {
    ArrayList<VRoom> list = new ArrayList();

    for(VRoom room : _roomList) {
      if(!room.isValve() && !room.isRecirculation())
        list.add(room);
    }
    return list.toArray(new VRoom[list.size()]);
  }

  /**
   * Keeps rooms that have no valve sub-rooms and are not recirculation, so each one is served by
   * its own component. calculateLpruimte relies on this and casts that component to EComponent.
   */
  public VRoom[] getRoomWithValveList() {
    ArrayList<VRoom> list = new ArrayList();
    for(VRoom room : _roomList) {
      if(room.getValvesCount() == 0 && !room.isRecirculation())
        list.add(room);
    }
    return list.toArray(new VRoom[list.size()]);
  }

  // toont geen enkele ruimte
  private ArrayList<VRoom> getRoomClusterList() {
    // A cluster head is a room without a container that at least one other room names as its
    // container. Example: if B.getRoomCont() is A, A is listed and B is not. The scan compares
    // every pair, so it is quadratic in the room count.
    ArrayList<VRoom> listCont = new ArrayList();
    for(VRoom room : getRoomOnlyList()) {
      if(room.getRoomCont()==null) {
        for(VRoom rc : getRoomOnlyList()) {
          if(rc.getRoomCont()==room) {
            listCont.add(room);
            break;
          }
        }
      }
    }
    return listCont;
  }

  // toont geen enkel cluster
  private ArrayList<VRoom> getRoomSingleList() {
    // Keeps rooms that have no container and are named as container by no other room. Rooms that
    // do have a container appear in neither this list nor the cluster list; calculateLAinstal
    // reaches them through their head's getRoomContList.
    ArrayList<VRoom> listSingle = new ArrayList();
    for(VRoom room : getRoomOnlyList()) {
      boolean single = false;
      if(room.getRoomCont()==null) {
        single = true;
        for(VRoom rc : getRoomOnlyList()) {
          if(rc.getRoomCont()==room) {
            single = false;
            break;
          }
        }
      }
      if(single)
        listSingle.add(room);
    }
    return listSingle;
  }

  /**
   * True as soon as any recirculation room has a positive design supply flow.
   */
  public boolean hasRoomWithRecirculatieIn() {
    for (VRoom room : _roomList) {
      if(room.isRecirculation()) {
        if(room.getDesignIn() > 0)
          return true;
      }
    }
    return false;
  }

  public void setRoomList(VRoom[] roomList) {
    _roomList = roomList;
  }

  /**
   * Returns the live list, so callers that change it change this object.
   */
  public ArrayList<OComponent> getPassiveCompList() {
    return _passiveCompList;
  }
  /**
   * Builds a new list, so adding to or removing from it leaves the stored list unchanged; the
   * elements themselves are shared.
   */
  public ArrayList<VComponent> getPassiveCompListAsVComponent() {
    ArrayList<VComponent> list = new ArrayList();
    for (OComponent comp : _passiveCompList) {
      list.add(comp);
    }
    return list;
  }
  /**
   * DO must match exactly, while RTO and RAO match by family through isRTO and isRAO. Because of
   * the else-if chain each component is added at most once.
   */
  public ArrayList<OComponent> getPassiveCompList(VComponentType compType) {
    ArrayList<OComponent> list = new ArrayList();
    for ( OComponent comp : _passiveCompList) {
      if(compType == VComponentType.DO && comp.getType().isDO())
        list.add(comp);
      else if(compType.isRTO() && comp.getType().isRTO())
        list.add(comp);
      else if(compType.isRAO() && comp.getType().isRAO())
        list.add(comp);
    }
    return list;
  }
  public void addPassiveComp(OComponent comp) {
    _passiveCompList.add(comp);
  }
  public boolean removePassiveComp(OComponent comp) {
    // Removes the first element equal to comp and reports whether one was found.
    return _passiveCompList.remove(comp);
  }
  public void setPassiveCompList(ArrayList<OComponent> compList) {
    _passiveCompList = compList;
  }

  public ArrayList<VComponent> getUserCompList() {
    return _userCompList;
  }
  /**
   * Collects acoustics-relevant components of IN, then OUT. A collector that is not itself an
   * acoustics type is opened up and its acoustics children are added. A collector that is an
   * acoustics type is added whole and its children are not examined.
   */
  public ArrayList<VComponent> getAcousticsCompList() {
    ArrayList<VComponent> list = new ArrayList();
    for(VComponent component : _traceNetIn.getComponentList()) {
      if(component.isAcousticsType())
        list.add(component);
      else if(component instanceof ColComponent) {
        for (VComponent collectorComponent : ((ColComponent)component).getCollectorComponents()) {
          if(collectorComponent.isAcousticsType())
            list.add(collectorComponent);
        }
      }
    }
    for(VComponent component : _traceNetOut.getComponentList()) {
      if(component.isAcousticsType())
        list.add(component);
      else if(component instanceof ColComponent) {
        for (VComponent collectorComponent : ((ColComponent)component).getCollectorComponents()) {
          if(collectorComponent.isAcousticsType())
            list.add(collectorComponent);
        }
      }
    }
    return list;
  }
  /**
   * Compares with equalsWithoutPoints, so two components in different places still count as
   * identical.
   */
  private boolean checkIdenticComponent(VComponent component, ArrayList<VComponent> list) {
    for(VComponent comp : list) {
      if(comp.equalsWithoutPoints(component))
        return true;
    }
    return false;
  }
  public void addUserComp(VComponent comp) {
    _userCompList.add(comp);
  }
  public boolean removeUserComp(VComponent comp) {
    return _userCompList.remove(comp);
  }

  /**
   * IN and OUT return the networks' own lists. ALL returns a fresh combined list, IN first, so
   * changing it does not change either network. Other types give null.
   */
  public ArrayList<VComponent> getComponentList(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _traceNetIn.getComponentList();
    else if(flowType == FlowType.OUT)
      return _traceNetOut.getComponentList();
    else if(flowType == FlowType.ALL) {
      ArrayList<VComponent> list = new ArrayList<>(_traceNetIn.getComponentList());
      list.addAll(_traceNetOut.getComponentList());
      return list;
    }
    else
      return null;
  }
  /**
   * Returns the network's own list, as does the OUT getter below.
   */
  public ArrayList<VComponent> getFlowInComponentList() {
    return _traceNetIn.getComponentList();
  }
  public ArrayList<VComponent> getFlowOutComponentList() {
    return _traceNetOut.getComponentList();
  }
  // met collectoren
  public ArrayList<VComponent> getComponentAllList() {
    ArrayList<VComponent> list  =new ArrayList<>();
    for (VComponent comp : getComponentList(FlowType.ALL)) {
      list.add(comp);
      if(comp instanceof ColComponent) {
        for (VComponent colcomp : ((ColComponent)comp).getCollectorComponents()) {
          list.add(colcomp);
        }
      }
    }
    return list;
  }
  /**
   * Only ColComponent instances, IN network first.
   */
  public ArrayList<VComponent> getCollectorList() {
    ArrayList<VComponent> list  =new ArrayList<>();
    for (VComponent comp : _traceNetIn.getComponentList()) {
      if(comp instanceof ColComponent) {
        list.add(comp);
      }
    }
    for (VComponent comp : _traceNetOut.getComponentList()) {
      if(comp instanceof ColComponent) {
        list.add(comp);
      }
    }
    return list;
  }
  /**
   * Hands the list to the network, which then uses it as its component list; the OUT setter below
   * does the same.
   */
  public void setFlowInComponentList(ArrayList<VComponent> compList) {
    _traceNetIn.setComponentList(compList);
  }
  public void setFlowOutComponentList(ArrayList<VComponent> compList) {
    _traceNetOut.setComponentList(compList);
  }

  // alle mogelijke componenten
  public VComponent getComponentOnName(String nameNL, String roomName, String parentName, String flowTypeName, FlowType flowType) {
    ArrayList<VComponent> list = new ArrayList<>();
    for (VComponent comp : getComponentAllList()) {
      if(comp.getNameNL().equals(nameNL) || comp.getNameFR().equals(nameNL)) { // dezelde component
        if(flowTypeName.equals("NOT_SAVED"))
          return comp;
        else if(flowTypeName.equals(comp.getFlowType().getTypeName())) {  // dezelfde FlowType
          if(roomName.startsWith("null")) {
            if(comp.getRoom() == null)
              return comp;
          }
          else if(comp.getRoom() != null && roomName.equals(comp.getRoom().getName())) {  // dezelfde ruimte
            // A room without a parent matches only when parentName is "null".
            if(parentName.equals("null") && comp.getRoom().getRoom() == null)  // ruimte zonder parent ruimte
              return comp;
            else if(comp.getRoom().getRoom() != null && parentName.equals(comp.getRoom().getRoom().getName()))  // dezelfde parent ruimte
              return comp;
          }
        }
      }
    }
    return null;
  }

  /**
   * Matches by identity, and the break keeps each trace in the result at most once, even if it
   * holds the component several times.
   */
  public ArrayList<Trace> getTraceWithComponent(VComponent component) {
    ArrayList<Trace> list = new ArrayList();
    for(Trace trace : getTraceListBoth()) {
      for(VComponent comp : trace.getList()) {
        if(comp == component) {
          list.add(trace);
          break;
        }
      }
    }
    return list;
  }

  /**
   * Unlike most dispatchers this one also serves RECIRC. Any value may be null until it is set.
   */
  public AdjustData getAdjustData(FlowType flowType) {
    if(flowType == FlowType.IN)
      return _adjustDataIn;
    else if(flowType == FlowType.OUT)
      return _adjustDataOut;
    else if(flowType == FlowType.RECIRC)
      return _adjustDataRecirc;
    else
      return null;
  }
  /**
   * The slot is chosen by the record's own flow type; a record of any other type is dropped
   * silently.
   */
  public void setAdjustData(AdjustData adjustData) {
    if(adjustData.getFlowType() == FlowType.IN) {
      _adjustDataIn = adjustData;
    }
    else if(adjustData.getFlowType() == FlowType.OUT) {
      _adjustDataOut = adjustData;
    }
    else if(adjustData.getFlowType() == FlowType.RECIRC) {
      _adjustDataRecirc = adjustData;
    }
  }
  /**
   * Replaces any earlier record with a fresh one and lets it fill its room data at once through
   * setAdjustRooms.
   */
  public void setAdjustData(FlowType flowType) {
    if(flowType == FlowType.IN) {
      _adjustDataIn = new AdjustData(flowType);
      _adjustDataIn.setAdjustRooms();
    }
    else if(flowType == FlowType.OUT) {
      _adjustDataOut = new AdjustData(flowType);
      _adjustDataOut.setAdjustRooms();
    }
    else if(flowType == FlowType.RECIRC) {
      _adjustDataRecirc = new AdjustData(flowType);
      _adjustDataRecirc.setAdjustRooms();
    }
  }

  /**
   * Room links are cleared before the network list, so no room keeps pointing at a removed
   * component. ALL and the other types do nothing.
   */
  public void clearComponentList(FlowType flowType) {
    if(flowType==FlowType.IN) {
      for(VRoom room : _roomList) {
        if(room.isFlowIn())
          room.setComponent(null);
      }
      _traceNetIn.clearComponentList();
    }
    else if(flowType==FlowType.OUT) {
      for(VRoom room : _roomList) {
        if(room.isFlowOut())
          room.setComponent(null);
      }
      _traceNetOut.clearComponentList();
    }
  }

  /**
   * obj must be an ArrayList of VComponent; a wrong type fails with a ClassCastException. The
   * network is emptied and refilled in list order, leaving out VENTILATOR entries. End components
   * are linked again to the room object they point at, and collectors hand their end valves to
   * rooms. For a flow type other than IN or OUT nothing is added to a network, but those room
   * links are still set.
   */
  public void restoreComponentList(FlowType flowType, Object obj, boolean calculateDone) {
    ArrayList<VComponent> list = (ArrayList) obj;
    if(flowType == FlowType.IN) {
      _traceNetIn.clearComponentList();
    }
    else if(flowType == FlowType.OUT)
      _traceNetOut.clearComponentList();

    for(VComponent component : list) {
      if(flowType == FlowType.IN) {
        if(component.getType() != VComponentType.VENTILATOR)
          _traceNetIn.addComponent(component);
      }

      else if(flowType == FlowType.OUT) {
        if(component.getType() != VComponentType.VENTILATOR)
          _traceNetOut.addComponent(component);
      }

      if(component instanceof EComponent && component.getRoom() != null) {
        for(VRoom room : _roomList) {
          if(room == component.getRoom()) {
            room.setComponent(component);
          }
        }
      }
      else if(component instanceof ColComponent) {
        ((ColComponent)component).setEndvalveToRoom(_roomList);
      }
    }
    // The stored calculation state is restored only after the components are back in place.
    setCalculateDone(flowType, calculateDone);
    Program.setDeleteAllMenuItemEnabled(true);  // ook terug inschakelen
  }

  /**
   * Refreshes component data from the databases: both networks and the user list from the active
   * table, and the passive list from the passive table.
   */
  public void updateComponents() {
    DatabaseActiveTable activeDB = (DatabaseActiveTable) Program.getDatabase(Datatype.ACTIVE);
    activeDB.updateComponents(_traceNetIn.getComponentList());
    activeDB.updateComponents(_traceNetOut.getComponentList());
    activeDB.updateComponents(_userCompList);
    DatabasePassiveTable passiveDB = (DatabasePassiveTable) Program.getDatabase(Datatype.PASSIVE);
    passiveDB.updateComponents(_passiveCompList);
    // Opletten dat er enkel OComponent update gebeurt
    ArrayList<OComponent> temp = new ArrayList();
    for(VComponent comp : _userCompList) {
      if(comp instanceof OComponent)
        temp.add((OComponent)comp);
    }
    passiveDB.updateComponents(temp);
  }

  public ArrayList<VWarning> getWarningList(FlowType flowType) {
    if(flowType == FlowType.IN) {
      return _traceNetIn.getWarningList();
    }
    else if(flowType == FlowType.OUT) {
      return _traceNetOut.getWarningList();
    }
    else
      return null;
  }

  /**
   * RECIRC returns recirculation rooms whose parent is a LIVING; these rooms must have a parent.
   * For IN or OUT it returns non-recirculation rooms without valve sub-rooms that flow in that
   * direction and hold no supplying recirculation. Example: an IN room with a recirculation
   * sub-room of design supply 50 is left out.
   */
  public ArrayList<VRoom> getFlowValves(FlowType flowType) {
    ArrayList<VRoom> list = new ArrayList<>();
    for (VRoom room : _roomList) {
      if(flowType == FlowType.RECIRC) {
        if(room.getRoomType() == VRoomType.RECIRC  // alleen recirculatie ruimten
          && room.getRoom().getRoomType() == VRoomType.LIVING) {  // in een living
          list.add(room);
        }
      }
      // ruimten zonder ventielen met de gevraagde stroomrichting
      else if(room.getRoomType()!=VRoomType.RECIRC && room.getValvesCount() == 0
        && (!hasRecirculationIn(room)) // en zonder recirculationIn in deze ruimte
        && ((flowType == FlowType.IN && room.isFlowIn()) || (flowType == FlowType.OUT && room.isFlowOut()))) {
        list.add(room);
      }
    }
    return list;
  }

  /**
   * Other flow types give null.
   */
  public ArrayList<Object> getNotAssignedFlowList(FlowType flowType) {
    if(flowType == FlowType.IN) {
      return _traceNetIn.getNotAssignedFlowList(flowType, _roomList);
    }
    else if(flowType == FlowType.OUT) {
      return _traceNetOut.getNotAssignedFlowList(flowType, _roomList);
    }
    else
      return null;
  }

  // is ALLES geassignt
  public boolean isFlowAllAssigned(FlowType flowType) {
    if(flowType == FlowType.IN) {
      for(VRoom room : _roomList) {
        if(room.getComponent() == null && room.isFlowIn()
          && room.getRoomType() != VRoomType.RECIRC
          && room.getValvesCount() == 0 && !hasRecirculationIn(room)) // en geen recirculationIn in deze ruimte
          return false;
      }
      return true;
    }
    else if(flowType == FlowType.OUT) {
      for(VRoom room : _roomList) {
        if(room.getComponent() == null && room.isFlowOut()
          && room.getRoomType() != VRoomType.RECIRC
          && room.getValvesCount() == 0)
          return false;
      }
      return true;
    }
    else
      return true;
  }

  // controleer of alle ruimten een volume hebben
  public boolean isVolumesAllAssigned() {
    for(VRoom room : _roomList) {
      if(room.isNonValveRecirculation() &&  // zonder valven
        room.getRoomType() != VRoomType.NOROOM &&
         room.getVolume() == 0)  // en zonder volume
        return false;
    }
    return true;
  }

  /**
   * The ventilator counts as unassigned while component 0 still carries the bare VENTILATOR code
   * as its name. This needs IN or OUT and a network that is not empty.
   */
  public boolean isVentilatorAssigned(FlowType flowType) {
    if(getTraceNet(flowType).getComponent(0).getName().equals(VComponentType.VENTILATOR.getCode()))
      return false;
    else
      return true;
  }

  // geeft aan voor welke netwerken (IN, OUT of beide) de akoestiek berekend kan worden
  public FlowType isCalculateAcousticsPossible() {
    FlowType flowType = FlowType.NONE;
    if(isVolumesAllAssigned()) {
      if(_traceNetIn.isCalculateDone() && isVentilatorAssigned(FlowType.IN)) {
        if(_traceNetOut.isCalculateDone() && isVentilatorAssigned(FlowType.OUT))
          flowType = FlowType.ALL;
        else
          flowType = FlowType.IN;
      }
      else if(_traceNetOut.isCalculateDone() && isVentilatorAssigned(FlowType.OUT)) {
        flowType = FlowType.OUT;
      }
    }
    return flowType;
  }

  // controleert of de ruimte een recirculatie met toevoer bevat
  public boolean hasRecirculationIn(VRoom room) {
    for(VRoom recirc : _roomList) {
      if(recirc.isRecirculation() && recirc.getRoom() == room && recirc.getDesignIn() > 0)
        return true;
    }
    return false;
  }

  /**
   * Needs IN or OUT, since getTraceNet returns null for other types.
   */
  public boolean isOutsideValveAssigned(FlowType flowType) {
    return getTraceNet(flowType).isOutsideValveAssigned();
  }

  /**
   * After the network is calculated, Program decides whether the acoustics are recomputed
   * automatically.
   */
  public void calculateVentilation(FlowType flowType) {
    getTraceNet(flowType).calculateVentilation(_roomList);
    Program.calculateAcousticsAuto(flowType, false);
  }

  /**
   * Recalculates from the given component; like the two methods below it passes the room array and
   * needs IN or OUT.
   */
  public void reCalculateVentilation(FlowType flowType, VComponent component) {
    getTraceNet(flowType).reCalculateVentilation(component, _roomList);
  }

  public void calculateCollector(FlowType flowType, ColComponent collector, boolean calculation, String collectorBrand, String endBrand) {
    getTraceNet(flowType).calculateCollector(collector, calculation, collectorBrand, endBrand, _roomList);
  }

  public void calculateOpenVentilation(FlowType flowType) {
    getTraceNet(flowType).calculateOpenVentilation(_roomList);
  }

  /**
   * A network is recomputed only when setTraces succeeds. One try block covers both, so an
   * exception in IN also skips OUT and is only logged.
   */
  public void computePressureDrop() {
    try {
      if(_traceNetIn.setTraces())
        _traceNetIn.computePressureDrop(_roomList);
      if(_traceNetOut.setTraces())
        _traceNetOut.computePressureDrop(_roomList);
    }
    catch(Exception e) {
      LogPanel.exception("Herberekenen van de totale drukval mislukt: " + e.toString());
    }
  }

  public void setFlowOfEndComponents(FlowType flowType) {
    setFlowOfEndComponents(getTraceNet(flowType));
  }
  /**
   * Walks the network's end components and collector traces so that each valve carries the design
   * flow of the room it serves, moving it to a valve sub-room where the room has been split.
   */
  private void setFlowOfEndComponents(TraceNet traceNet) {
    VRoom newRoom;
    for(VComponent component : traceNet.getComponentList()) {
      // When a room has been split into valve sub-rooms, the end component moves to the first
      // VALVE sub-room and takes its design flow for this network. If there is none, the room stays null.
      if(component instanceof EComponent && component.getRoom() != null) {
        // merk componenten op die gebruikt zijn op een squared ruimte
        VRoom room = component.getRoom();
        // A room with valve sub-rooms must not keep the component itself; it is cleared first, so
        // it stays null when no VALVE child exists.
        if(room.getValvesCount() > 0) {
          component.setRoom(null);
          for(VRoom roomAll : _roomList) {
            if(roomAll.getRoomType() == VRoomType.VALVE && roomAll.getRoom() == room) {
              newRoom = roomAll;
              component.setRoom(newRoom);
              // The exhaust network uses the exhaust design flow, the supply network the supply design flow.
              component.setFlow(traceNet == _traceNetOut ? newRoom.getDesignOut() : newRoom.getDesignIn());
              newRoom.setComponent(component);
              break;
            }
          }
        }
        else {
          component.setFlow(traceNet == _traceNetOut ? room.getDesignOut() : room.getDesignIn());
        }
      }
      // Collector traces follow the same rule as plain end components, but only an end valve that
      // already has a room gets a new flow and a room link.
      if(component instanceof ColComponent) {
        for (CollectorTrace collectorTrace : ((ColComponent)component).getCollectorTraces()) {
          if(collectorTrace.getRoom() != null) {
            // merk componenten op die gebruikt zijn op een squared ruimte
            VRoom room = collectorTrace.getRoom();
            // As above, the trace loses its room until the first VALVE sub-room of the original
            // room is found.
            if(room.getValvesCount() > 0) {
              collectorTrace.setRoom(null);
              for(VRoom roomAll : _roomList) {
                if(roomAll.getRoomType() == VRoomType.VALVE && roomAll.getRoom() == room) {
                  newRoom = roomAll;
                  collectorTrace.setRoom(newRoom);
                  if(collectorTrace.getEndValve().getRoom() != null) {
                    collectorTrace.getEndValve().setFlow(traceNet == _traceNetOut ? newRoom.getDesignOut() : newRoom.getDesignIn());
                    newRoom.setComponent(collectorTrace.getEndValve());
                  }
                  break;
                }
              }
            }
            else {
              if(collectorTrace.getEndValve().getRoom() != null) {
                collectorTrace.getEndValve().setFlow(traceNet == _traceNetOut ? room.getDesignOut() : room.getDesignIn());
              }
            }
          }
        }
      }
    }
  }

  /**
   * Needs IN or OUT; for other types getTraceNet returns null.
   */
  public boolean isLineOverlap(FlowType flowType, VComponent component) {
   return getTraceNet(flowType).isLineOverlap(component);
  }

  /**
   * For other flow types a fallback ExtraComponent with no component is returned instead of null.
   */
  public ExtraComponent getLineOverlap(FlowType flowType, VComponent component) {
    if(flowType == FlowType.IN)
      return _traceNetIn.getLineOverlap(component);
    else if(flowType == FlowType.OUT)
      return _traceNetOut.getLineOverlap(component);
    else
      return new ExtraComponent(null, 10.0);
  }

  /**
   * Brings the dossier's acoustics in line with the acoustics database, matched by component name.
   * A field is replaced by a clone of the database value only when the dossier already has it, the
   * database value is not null and the two differ. Components missing from the database are
   * collected and added to it together at the end. flowType must be IN, OUT or ALL, or compList
   * stays null.
   */
  public void checkAcousticsBands(FlowType flowType, boolean log) {
    LogPanel.title("Update het dossier met akoestische gegevens uit de database");
    ArrayList<VComponent> compList = null;
    if(flowType == FlowType.IN)
      compList = _traceNetIn.getComponentList();
    else if(flowType == FlowType.OUT)
      compList = _traceNetOut.getComponentList();
    else if(flowType == FlowType.ALL) {
      // ALL works on a clone of the IN list so that adding the OUT components does not change the
      // network itself.
      compList = (ArrayList) _traceNetIn.getComponentList().clone();
      compList.addAll(_traceNetOut.getComponentList());
    }
    ArrayList<VComponent> extraCompList = new ArrayList();
    for(VComponent comp : compList) {
      if(comp.getType() == VComponentType.VENTILATOR) {
        VComponent dataComp = Program.getDatabase(Datatype.ACOUSTICS).getComponentOnName(comp.getName());
        if(dataComp != null) {
          boolean change = false;
          if(comp.getAcoustics().getBandVenToe() != null) {
            AcousticsBand band = dataComp.getAcoustics().getBandVenToe();
            if(band != null && !band.equals(comp.getAcoustics().getBandVenToe())) {
              comp.getAcoustics().setBandVenToe(band.clone());
              change = true;
            }
          }
          if(comp.getAcoustics().getBandVenAf() != null) {
            AcousticsBand band = dataComp.getAcoustics().getBandVenAf();
            if(band != null && !band.equals(comp.getAcoustics().getBandVenAf())) {
              comp.getAcoustics().setBandVenAf(band.clone());
              change = true;
            }
          }
          if(comp.getAcoustics().getVenTValues() != null) {
            AcousticsValues values = dataComp.getAcoustics().getVenTValues();
            if(values != null && !values.equals(comp.getAcoustics().getVenTValues())) {
              comp.getAcoustics().setVenTValues(values.clone());
              change = true;
            }
          }
          if(comp.getAcoustics().getVenAValues() != null) {
            AcousticsValues values = dataComp.getAcoustics().getVenAValues();
            if(values != null && !values.equals(comp.getAcoustics().getVenAValues())) {
              comp.getAcoustics().setVenAValues(values.clone());
              change = true;
            }
          }
          if(log && change) {
            LogPanel.subLine("Akoestische waarden voor " + comp.getName() + " worden opgehaald uit de database");
          }
        }
        else
          extraCompList.add(comp);
      }
      else if(comp.isAcousticsType() && comp.getAcoustics().getBandDLdatabase() != null) {  // tussenschakel
        VComponent dataComp = Program.getDatabase(Datatype.ACOUSTICS).getComponentOnName(comp.getName());
        if(dataComp != null) {
          AcousticsBand DL = dataComp.getAcoustics().getBandDLdatabase();
          if(DL != null && !DL.equals(comp.getAcoustics().getBandDLdatabase())) {
            comp.getAcoustics().setBandDLdatabase(DL.clone());
            if(log)
              LogPanel.subLine("Tussenschakeldemping voor " + comp.getName() + " wordt opgehaald uit de database");
          }
        }
        else
          extraCompList.add(comp);
      }
    }
    if(extraCompList.size() > 0) {
      Program.getDatabase(Datatype.ACOUSTICS).addExternComponents(extraCompList, false, true);
      LogPanel.line(extraCompList.size() + "componenten werden toegevoegd aan de database Akoestiek");
    }
  }

  // berekent de akoestiek van componenten en traces, daarna Lpruimte en LAinstal
  public void calculateAcoustics(FlowType flowType, boolean logger) {
    if(flowType == FlowType.IN || flowType == FlowType.ALL) {
      _traceNetIn.calculateAcousticComponents(logger);
      if(_traceNetIn.getList() != null)
        _traceNetIn.calculateAcousticTraces(logger);
    }
    if(flowType == FlowType.OUT || flowType == FlowType.ALL) {
      _traceNetOut.calculateAcousticComponents(logger);
      if(_traceNetOut.getList() != null)
        _traceNetOut.calculateAcousticTraces(logger);
    }
    calculateLpruimte(logger);
    calculateLAinstal(logger);

    acousticsDone = true;
  }

  public void calculateLAinstal(boolean logger) {
    if(logger)
      LogPanel.line("Berekening LAinstal");
    // Single rooms: the room's valves, their positions and trace bands, and the room volume give
    // one decibel value per room.
    ArrayList<VRoom> list = getRoomSingleList();
    System.out.println("Ventilatie.calculateLAinstal() " + list.size() + " alleenstaande ruimten");
    for(VRoom room : list) {
      System.out.println(room.toString());
    }
    for(VRoom room : list) {  // individuele volumes met minimaal 1 ventiel
      int[] positie;
      AcousticsBand[] Lwtrace;
      ArrayList<VComponent> compList = getValves(room);
      for(VComponent comp : compList)
        System.out.println(room.getName() + ": " + comp.getName());
      positie = new int[compList.size()];
      Lwtrace = getAcousticsFromTraces(compList, positie);
      double volume = room.getVolume();
      room.setDecibel(Silencevent.LAinstal(compList.size(), Lwtrace, positie, volume, Program.parameters.getAcousticDistance()));
      if(logger) {
        LogPanel.subLine(room.getName() + ", aantal ventielen: " + compList.size() +
          ", volume: " + (int)volume + "m\u00B3" +
          ", decibel: " + VGM.getString(room.getDecibel(), 2));
      }
    }

    list = getRoomClusterList();
    System.out.println("Ventilatie.calculateLAinstal() " + list.size() + " clusters van ruimten");
    for(VRoom room : list) {
      System.out.println(room.toString());
    }
    for(VRoom room : list) {  // clusters van verbonden ruimten
      // The head is appended after its contained rooms, so in every per-member array index i
      // refers to multiList.get(i). One call returns one decibel value per member, in that same
      // order.
      ArrayList<VRoom> multiList = room.getRoomContList();
      multiList.add(room);
      int[] Nventielen = new int[multiList.size()];
      int[][] posities = new int[multiList.size()][];
      AcousticsBand[][] LwtraceAll = new AcousticsBand[multiList.size()][];
      double[] volumes = new double[multiList.size()];

      // per kamer alle ventielen met hun positie en akoestische band
      for(int i=0; i<multiList.size(); i++) {
        ArrayList<VComponent> compList = getValves(multiList.get(i));
        for(VComponent comp : compList)
          System.out.println(room.getName() + ": " + comp.getName());
        int[] positie = new int[compList.size()];
        AcousticsBand[] Lwtrace = getAcousticsFromTraces(compList, positie);

        LwtraceAll[i] = Lwtrace;
        Nventielen[i] = compList.size();
        posities[i] = positie;
        volumes[i] = multiList.get(i).getVolume();
      }
      double[] decibels = Silencevent.LAinstal(multiList.size(), Nventielen, LwtraceAll, posities, volumes, Program.parameters.getAcousticDistance());
      for(int i=0; i<multiList.size(); i++) {
        multiList.get(i).setDecibel(decibels[i]);
        if(logger) {
          LogPanel.subLine(multiList.get(i).getName() + ", aantal ventielen: " + Nventielen[i] +
              ", volume: " + (int)volumes[i] + "m\u00B3" +
              ", decibel: " + VGM.getString(decibels[i], 2));
        }
      }
      if(logger)
        LogPanel.line("");
    }
  }

  // berekent de akoestische band per ruimte uit de trace van het ventiel
  private void calculateLpruimte(boolean logger) {
    if(logger)
      LogPanel.line("Berekening Lpruimte");
    // Walks the rooms of the ventilation object held by Program, not this instance's own array. It
    // uses the first trace whose valve is the room's own end component.
    for (VRoom room : Program.getVentilatie().getRoomWithValveList()) {

      EComponent bron = (EComponent)room.getComponent();
      Trace[] allTraces = getTraceListBoth();
      for(Trace trace : allTraces) {
        if(trace.getValve() == bron) {
          AcousticsBand LwBron = trace.getAcousticBand();
          // A valve without a computed band is given a constant band of -100.0, so the room still
          // gets a result.
          if(LwBron == null)
            LwBron = new AcousticsBand(-100.0);

          // For a sub-room the total volume of its parent room is used instead of its own.
          double volume = bron.getRoom().getVolumeTotal(_roomList);
          if(bron.getRoom().getRoom() != null)
            volume = bron.getRoom().getRoom().getVolumeTotal(_roomList);
          if(logger)
            LogPanel.subLine(room.getName() + ", Lw: " + LwBron.toString() + "; positie-> " + bron.getValvePosition() + "; volume->" + volume
                + "; afstand->" + Program.parameters.getAcousticDistance());

          room.setAcousticBand(Silencevent.Lpruimte(LwBron, bron.getValvePosition(), volume, Program.parameters.getAcousticDistance()));
          if(logger)
            LogPanel.subsubLine("Lpruimte: result -> " + room.getAcousticBand().toString());
          break;
        }
      }
    }// for roomWithValveList
  }

  // alle ventielen op een room-tree
  private ArrayList<VComponent> getValves(VRoom room) {
    ArrayList<VComponent> compList= new ArrayList();
    if(room.getComponent()==null) {
      for(VRoom cRoom : _roomList) {
        // Recirculation sub-rooms are left out; only valve sub-rooms make up the room's valves.
        // Sub-rooms without a component are skipped.
        if(!cRoom.isRecirculation()) {  // alleen de valven samen bepalend voor dB
          if(cRoom.getRoom() == room && cRoom.getComponent() != null)
            compList.add(cRoom.getComponent());
        }
      }
    }
    else
      compList.add(room.getComponent());

    return compList;
  }

  // akoestische band uit de trace van elk ventiel, en de positie van elk ventiel
  private AcousticsBand[] getAcousticsFromTraces(ArrayList<VComponent> compList, int[] positie) {
    AcousticsBand[] Lwtrace = new AcousticsBand[compList.size()];
    for(int i=0; i<compList.size(); i++) {
      positie[i] = ((EComponent) compList.get(i)).getValvePosition();
      Trace[] allTraces = getTraceListBoth();
      for(Trace trace : allTraces) {
        if(trace.getValve() == compList.get(i)) {
          Lwtrace[i] = trace.getAcousticBand();
          if(Lwtrace[i] == null)
            Lwtrace[i] = new AcousticsBand(-100.0);
          break;
        }
      }
    }
    return Lwtrace;
  }


}
