package basicPackage;

import calbeLio.Silencevent;

import alteVan.Datatype;
import alteVan.Lang1;
import alteVan.VGM;
import alteVan.VWarning;

import componentPackage.BComponent;
import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.ExtraComponent;
import componentPackage.TComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.LogPanel;
import solviZa.Program;

import java.util.ArrayList;

/**
 * Is the trace of the whole drawing (components from 1 flow to all rooms and outside). <br />
 * Is used to see the flow of one drawing, calculate the pressuredrop and set the bores.
 *
 */
public class TraceNet {

	private ArrayList<VComponent> _componentList;
	private float _maxPressureDrop;
	private float _minPressureDrop;
	private float _outsidePressureDrop;
	private ArrayList<VWarning> _warningList;
	private ArrayList<Trace> _traceList; // with ventilator, complete list
											// for 1 flowtype

	private boolean _calculateDone;
	private boolean _log;
	private FlowType _flowType;

	public final static int OUTSIDE = -2;
	public final static int HEAD = -1;
	public final static int NOT_ASSIGN = 0;
	public final static int MIDDLE = 1;
	public final static int END = 2;
	public final static int TEMP = 3;
	public final static int COLLECTOR = 4;
	public final static int COLLECTOR_TRACE = 5;

	public final static int NEXT = 11;
	public final static int NO_END = 10;
	public final static int END_COMP = 12;

	/**
	 * Make a new TNet for this flowtype and start with the ventilator
	 * 
	 * @param type
	 *            FlowType
	 */
	public TraceNet(FlowType type) {
		_componentList = new ArrayList<>();
		_componentList.add(new VComponent(VComponentType.VENTILATOR, new VPoint3D(), new VPoint3D()));
		_calculateDone = false;
		_flowType = type;
	}

	/**
	 * Returns the (unordered) list of components.
	 * 
	 * @return ArrayList<VComponent>
	 */
	public ArrayList<VComponent> getComponentList() {
		return _componentList;
	}

	/**
	 * The flow type for this TraceNet (IN, OUT or both)
	 * 
	 * @return FlowType
	 */
	public FlowType getFlowType() {
		return _flowType;
	}

	/**
	 * Get the ventilator of the list
	 * 
	 * @return VComponent
	 */
	public VComponent getVentilator() {
		// Relies on the ventilator being at index 0. The constructor, clearComponentList and
		// setVentilator keep it there, but setComponentList only inserts one at 0 when none exists
		// anywhere in the list.
		return _componentList.get(0);
	}

	/**
	 * Set the ventilator
	 * 
	 * @param ventilator
	 *            VComponent
	 */
	public void setVentilator(VComponent ventilator) {
		_componentList.set(0, ventilator);
	}

	/**
	 * Override the current list of components with this one
	 * 
	 * @param componentList
	 *            ArrayList<VComponent>
	 */
	public void setComponentList(ArrayList<VComponent> componentList) {
		boolean ventilatorOK = false;
		for (VComponent comp : componentList) {
			if (comp.getType() == VComponentType.VENTILATOR) {
				ventilatorOK = true;
				break;
			}
		}
		if (!ventilatorOK)
			componentList.add(0, new VComponent(VComponentType.VENTILATOR, new VPoint3D(), new VPoint3D()));
		_componentList = componentList;
	}

	/**
	 * Add this component to the list
	 * 
	 * @param component
	 *            VComponent
	 */
	public void addComponent(VComponent component) {
		_componentList.add(component);
	}

	/**
	 * Add this component to the list. 
	 * First, check if the component already exists (not only on start- and end point, but also for the componenttype).
	 * When it already exists, return that existing component, if not, return this component.
	 * 
	 * @param component VComponent
	 * @return VComponent
	 */
	private VComponent addComponentWithCheck(VComponent component) {
		for (VComponent comp : _componentList) //if already in list
			if (comp.equalsPoints(component) && comp.getType() == component.getType()) {
				//do nothing
				return comp;
			}
		_componentList.add(component);
		if (_log) 
			LogPanel.subLine("Voeg toe: " + component.getCodeNameAndPoints());
		return component;
	}

	/**
	 * Remove all components available in this TNet (except the ventilator)
	 */
	public void clearComponentList() {
		_componentList = new ArrayList<>();
		_componentList.add(new VComponent(VComponentType.VENTILATOR, new VPoint3D(), new VPoint3D()));
	}

	/**
	 * Remove the component in the list that matches this component
	 * 
	 * @param component
	 *            VComponent
	 * @return boolean (success)
	 */
	public boolean removeComponent(VComponent component) {
		// The ventilator can never be removed through this method, so the list always keeps its
		// head.
		if (component.getType() == VComponentType.VENTILATOR)
			return false;
		return _componentList.remove(component);
	}

	/**
	 * Get this number component in the list
	 * 
	 * @param index
	 *            Int
	 * @return VComponent
	 */
	public VComponent getComponent(int index) {
		return _componentList.get(index);
	}

	/**
	 * Number of components in the list
	 * 
	 * @return int
	 */
	public int count() {
		return _componentList.size();
	}

	/**
	 * Get the maximal PressureDrop (for the open route)
	 * 
	 * @return Float
	 */
	public float getMaxPressureDrop() {
		// Both the maximum and minimum getters add the outside drop, so the stored fields hold
		// only the inside part.
		return _maxPressureDrop + _outsidePressureDrop;
	}

	/**
	 * Set the maximal PressureDrop (for the open route)
	 * 
	 * @param maxPressureDrop
	 *            Float
	 */
	public void setMaxPressureDrop(float maxPressureDrop) {
		_maxPressureDrop = maxPressureDrop;
	}

	/**
	 * Get the minimal PressureDrop (for the open route)
	 * 
	 * @return Float
	 */
	public float getMinPressureDrop() {
		return _minPressureDrop + _outsidePressureDrop;
	}

	/**
	 * Set the minimal PressureDrop (for the open route)
	 * 
	 * @param minPressureDrop
	 *            Float
	 */
	public void setMinPressureDrop(float minPressureDrop) {
		_minPressureDrop = minPressureDrop;
	}

	/**
	 * Get the PressureDrop for the drawing outside the building.
	 * 
	 * @return Float
	 */
	public float getOutsidePressureDrop() {
		return _outsidePressureDrop;
	}

	/**
	 * Set the PressureDrop for the drawing outside the building.
	 * 
	 * @param outsidePressureDrop
	 *            Float
	 */
	public void setOutsidePressureDrop(float outsidePressureDrop) {
		_outsidePressureDrop = outsidePressureDrop;
	}

	/**
	 * Return the total flow in this network (of the ventilator).
	 * 
	 * @return Float
	 */
	public float getTotalFlow() {
		for (VComponent comp : _componentList)
			if (comp.getType() == VComponentType.VENTILATOR)
				return comp.getFlow();
		return 0f;
	}

	/**
	 * Get a list of warnings (essential parts are missing)
	 * 
	 * @return ArrayList<Warning>
	 */
	public ArrayList<VWarning> getWarningList() {
		return _warningList;
	}

	/**
	 * Set the list of warnings
	 * 
	 * @param warningList
	 *            ArrayList<VWarning>
	 */
	public void setWarningList(ArrayList<VWarning> warningList) {
		_warningList = warningList;
	}

	/**
	 * Get the list of traces; each trace is the route from one outer component
	 * to the ventilator.
	 * 
	 * @return ArrayList<Trace>
	 */
	public ArrayList<Trace> getList() {
		return _traceList;
	}

	/**
	 * Set the list of traces
	 * 
	 * @param list
	 *            ArrayList<Trace>
	 */
	public void setList(ArrayList<Trace> list) {
		_traceList = list;
	}

	/**
	 * Know if all traces are already set and all calculations for pressure drop and flow are done.
	 * 
	 * @return boolean
	 */
	public boolean isCalculateDone() {
		return _calculateDone;
	}

	/**
	 * Set the calculate done
	 * 
	 * @param calculateDone
	 *            boolean
	 */
	public void setCalculateDone(boolean calculateDone) {
		_calculateDone = calculateDone;
	}

	/**
	 * Check if the RoomFlowType correspondents with the TraceFlowType
	 * 
	 * @param room VRoom
	 * @return boolean
	 */
	private boolean isFlowType(VRoom room) {
		if ((_flowType == FlowType.IN && room.isFlowIn()) || (_flowType == FlowType.OUT && room.isFlowOut()))
			return true;
		return false;
	}

	/**
	 * If nothing calculated, no balancing is possible
	 * 
	 * @return boolean
	 */

	public boolean isAdjustable() {
		if (_traceList != null) {
			for (Trace trace : _traceList) {
				// Counts as adjustable only when every non-outside trace, with its valve closed,
				// has at least the largest open-route drop. A null _traceList, meaning nothing has
				// been calculated yet, returns false.
				if (trace.getValve().getTraceType() != -2 && trace.getPressureDropClosed() < _maxPressureDrop)
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Check if all valves or ventilatordrawing are connected directly to the
	 * ventilator (what is normally needed, can't be calculated otherwise).
	 * Return 0 if all OK > return >0 -> nr of errors
	 * 
	 * @return int
	 */
	public int isValvesAllConnected(VRoom[] roomlist) {
		if (_warningList == null)
			_warningList = new ArrayList<>();

		int missing = 0;

		for (VRoom room : roomlist) { //for every room where flow belongs to this trace
			if (room.getComponent() != null && room.getRoomType() != VRoomType.RECIRC && room.getValvesCount() == 0 && isFlowType(room)
					&& ((EComponent) room.getComponent()).isConnectedToCollector()) {
				boolean connected = false;
				VPoint3D point = room.getComponent().getStartPoint();
				VComponent comp = room.getComponent();
				while (comp != null) { 
					if (comp.getType() == VComponentType.VENTILATOR) {
						connected = true;
						break;
					}
					// With a null list nothing is marked as visited. The walk can only stop at the
					// ventilator, at a T-piece, or at a dead end, and a loop of components without
					// a T-piece would never end.
					comp = getNextComp(comp, point, null); //comp will be null when no next component is found
				}
				if (!connected) {
					_warningList.add(new VWarning(room.getComponent(), Lang1.getString("Trace.warning_valveToVentilator")));
					missing++;
				}
			}
		}
		return missing;
	}
	
	/**
	 * Check if all valves or ventilator drawing are connected directly to the
	 * ventilator (what is normally needed, can't be calculated otherwise).
	 * Return 0 if all OK > return >0 -> nr of errors
	 * @param list VRoom[]
	 * @return int
	 */
	private int isFlowAllConnected(VRoom[] list) {
		int missing = 0;
		for (VRoom room : list) { //for every room where flow belongs to this trace
			if (room.getComponent() != null && room.getRoomType() != VRoomType.RECIRC 
					&& room.getValvesCount() == 0 && isFlowType(room)) {
				boolean connected = false;
				for (Trace trace : _traceList) {
					for (VComponent comp : trace.getList()) {
						if (comp instanceof ColComponent)  //check trace from collector to collectorend and not check the collector itself
							for (CollectorTrace colTrace : ((ColComponent)comp).getCollectorTraces()) {
								if (room.getComponent() == colTrace.getEndValve()) {
									connected = true;
									break;
								}
							}
						if (room.getComponent() == comp) { //and check normal traces
							connected = true;
							break;
						}
					}
				}
				if (!connected) {
					_warningList.add(new VWarning(room.getComponent(), Lang1.getString("Trace.warning_valveToVentilator")));
					missing++;
				}
			}
		}
		return missing;
	}

	/**
	 * Check if in the list components are with outside valves
	 * 
	 * @return boolean
	 */
	public boolean isOutsideValveAssigned() {
		for (VComponent component : _componentList)
			if (component.getType() == VComponentType.BUITENROOSTER)
				return true;
		return false;
	}

	public ArrayList<Object> getNotAssignedFlowList(FlowType type, VRoom[] roomList) {
		// give back components and rooms not assigned to a component and
		// that are flowType In (when empty, nothing)
		EComponent outsideType = new EComponent(VComponentType.BUITEN_TOEVOER, null);
		if (type == FlowType.OUT)
			outsideType = new EComponent(VComponentType.BUITEN_AFVOER, null);
		ArrayList<Object> list = new ArrayList<>();
		list.add(outsideType);
		// when not used any exhaust valve -> all exhaustomponents and rooms
		// not belonging to a component
		for (VComponent component : _componentList)
			if (component.getType().isExhaustValve()) {
				list.clear();
				break;
			}
		for (VRoom room : roomList) {
			if (room.getComponent() == null && room.isValveFlowType(type))
				list.add(room);
		}
		return list;
	}

	/**
	 * Return the list of components where trace
	 * <ul>
	 * <li>is endcomponent or only middle components</li>
	 * <li>from every side the flow line is ended (only one side a single trace
	 * line, on other side 1 tot many branches of traces)</li>
	 * <li>every trace is in the flow direction (from the ventilator to the
	 * outlet)
	 * </ul>
	 * <ul>
	 * <li>when multiTrace = false</li>
	 * <li>return all components between collection component and first
	 * occurrence of ending component</li>
	 * <li>collection component must be endcomponent of middlecomponent</li>
	 * <li>from there to all sides until an endcomponent is found on a real end
	 * point or on a cross point of 3 tubes, also the collectorcomponent itself
	 * is inserted in the list</li>
	 * <li>use this when only one trace is wanted</li>
	 * <li>when multiTrace = true</li>
	 * <li>find all traces that start from the startcomponent</li>
	 * <li>by finding the endcomponents of each trace always go to
	 * crosspoints</li>
	 * <li>to the other side of the crosspoint select every colliding component
	 * that reaches an ending component and add it to the list (again for every
	 * branch trace line)</li>
	 * </ul>
	 * 
	 * @param startComp
	 *            VComponent : component on where selection starts
	 * @param multiTrace
	 *            boolean
	 * @return ArrayList<Component> : only one recto trace from one side to the other
	 */
	public ArrayList<VComponent> selectCurrentTrace(VComponent startComp, boolean multiTrace) {
		if (multiTrace)
			return selectTracesFromSelectie(startComp);

		ArrayList<VComponent> list = new ArrayList<>();
		if (startComp != null) {
			VPoint3D point;
			VComponent nextComp;
			boolean notStart;

			// In forward direction until an endcomponent is reached
			point = startComp.getStartPoint();
			nextComp = startComp;
			notStart = false;
			while (nextComp != null) {
				list.add(nextComp);
				// The start component is always added and never stops the forward walk, even when
				// it is an end component.
				if (notStart && nextComp instanceof EComponent)
					break;
				nextComp = getNextComp(nextComp, point, list);
				notStart = true;
			}

			// In back direction until an endcomponent is reached
			point = startComp.getEndPoint();
			nextComp = startComp;
			notStart = false;
			while (nextComp != null) {
				if (notStart)
					list.add(nextComp);
				if (notStart && nextComp instanceof EComponent)
					return list;
				nextComp = getNextComp(nextComp, point, list);
				notStart = true;
			}
		}
		return list;
	}

	/**
	 * Search the next component when drawing = open <br />
	 * Criteria for new component:
	 * <ul>
	 * <li>not the former selected components (from comp, p or list)</li>
	 * <li>no T-stuk and no ventilator at this point</li>
	 * <li>a bend at this point is taken at once</li>
	 * </ul>
	 * When a component is found, p is moved to the other point of that component.
	 * 
	 * @param comp VComponent
	 * @param p VPoint3D
	 * @param list ArrayList<VComponent>
	 * @return VComponent
	 */
	public VComponent getNextComp(VComponent comp, VPoint3D p, ArrayList<VComponent> list) {
		VComponent returnComp = null;
		for (VComponent nextComp : _componentList) { 
			// A candidate must be a different object that is not equal to comp and that touches
			// point p.
			if (nextComp == comp || nextComp.equals(comp) || !p.hasEqualPoint(nextComp)) //not the same, not duplicate and at this point
				continue;
			// Reaching a T-piece or the ventilator ends the walk with null. A branch point or the
			// head is never crossed.
			if (nextComp instanceof TComponent || nextComp.getType() == VComponentType.VENTILATOR)
				return null;
			if (list != null && list.contains(nextComp)) //don't go back in previous components
				continue;
			returnComp = nextComp;
			// A bend at p is chosen at once. Otherwise the last matching candidate in list order
			// wins.
			if (nextComp instanceof BComponent) //take a bend at once
				break;
		}

		// p is changed in place to the far end of the chosen component. Callers rely on this to
		// step along the line, so they must pass a point they own.
		if (returnComp != null) { 
			//set the next point for the selected component
			if (returnComp.start.equals(p))
				p.setPoint(returnComp.end);
			else
				p.setPoint(returnComp.start);
		}
		return returnComp;
	}
	
	public ArrayList<VComponent> selectTracesFromSelectie(VComponent startComp) {
		ArrayList<VComponent> list = new ArrayList<>();
		// select from start component along all branches in 1 direction.
		if (!(startComp instanceof EComponent)) {
			getNextComp2(startComp, startComp.end, list);
		} 
		return list;
	}
	
	public VComponent getNextComp2(VComponent comp, VPoint3D point, ArrayList<VComponent> list) {
		ArrayList<VComponent> temp = new ArrayList<>();
		for (VComponent nextComp : _componentList) {
			if (nextComp == comp || nextComp.equals(comp)) //not the same and not duplicate
				continue;
			if (point.hasEqualPoint(nextComp)) { //endpoints has the same point
				if (nextComp.getType() == VComponentType.VENTILATOR) //ventilator is allways the start component
					continue;
				if (list.contains(nextComp)) continue; //was already selected
				temp.add(nextComp);
			}
		}
		for (VComponent listComp : temp) {
			list.add(listComp); //add different components and continue for end points of component
			// Only tube-like components are followed further. Connections and end components are
			// added but end their branch. list guards against revisits, so cycles terminate.
			if (listComp.isTubeSimilar()) {
				VPoint3D newStartPoint = new VPoint3D();
				//define start point on which component should continue (dependent on which point of comp was the start point)
				if (listComp.start.equals(point))
					newStartPoint.setPoint(listComp.end);
				else
					newStartPoint.setPoint(listComp.start);
				getNextComp2(listComp, newStartPoint, list); 
			}
		}
		// Always returns null; the result is the list filled in the list argument.
		return null;
	}
	
	/**
	 * Build the traces starting from the ventilator, then set the flow of every component
	 * and a categorie: HEAD, MIDDLE, END, COLLECTOR, OUTSIDE or NOT_ASSIGN.
	 * @return boolean (false when there are less than 2 components)
	 */
	public boolean setTraces() {
		if (_log) 
			LogPanel.subLine(Lang1.getString("Trace.log_traceList"));
		// With only the ventilator no traces are built, and _traceList is left empty.
		if (_componentList.size() < 2) {
			_traceList = new ArrayList<>();
			return false;
		}
		// clear traces and trace-related information:
		for (VComponent c : _componentList) {
			c.clearTraceCount();
			c.setFlow(0);
			c.setFlowType(_flowType);
			if (c instanceof ColComponent) 
				for (VComponent colComp : ((ColComponent)c).getCollectorComponents()) {
					colComp.setFlow(0);
					colComp.setFlowType(_flowType);
				}
		}
		_traceList = new ArrayList<>();
		// determine start point all traces (ventilator)
		VComponent ventilator = null;
		for (VComponent comp : _componentList) {
			if (comp.getType() == VComponentType.VENTILATOR) {
				comp.setTraceType(HEAD);
				ventilator = comp;
				break;
			}
		}
		// Throws NullPointerException when no ventilator is in the list; setComponentList and the
		// constructor normally ensure there is one.
		getNext(ventilator, ventilator.start, new Trace());

		// Order matters: flows and trace counts from setTraceFlow drive the inside classification,
		// and setTraceTypeOutside runs last so OUTSIDE overrides the inside types on the exhaust
		// trace.
		setTraceFlow();
		setTraceTypeInside();
		setTraceTypeOutside();
		return true; // got through to the traces
	}

	/**
	 * Returns NO_END, NEXT or END_COMP
	 * 
	 * @param comp VComponent (start)
	 * @param p VPoint3D
	 * @param trace Trace (with only the begin of the trace up to comp)
	 * @return int
	 */
	private int getNext(VComponent comp, VPoint3D p, Trace trace) {
		if (comp != null) {
			// Away from the ventilator, reaching a null point is treated as a circular connection
			// and reported as a warning.
			if (comp.getType() == VComponentType.VENTILATOR || !p.isNullPoint()) { // only defined points anymore (not open lines, not detected yet)
				trace.add(comp); // add to trace, but continue further selection

				// IF ENDCOMPONENT: end of recursive part (not check for circle connection)
				if (comp.isEndComponent()) {
					// An end component closes the branch: the trace, which already includes it, is
					// stored as finished.
					_traceList.add(trace);
					return END_COMP;
				}
				
				// IF COLLECTORCOMPONENT ADD
				if (comp instanceof ColComponent) {
					// A collector with rooms adds one full trace per collector branch, each
					// prefixed with the trace so far. A collector without rooms gets a warning and
					// ends the branch.
					if (((ColComponent)comp).hasRoom()) {
						for (CollectorTrace colTrace : ((ColComponent)comp).getCollectorTraces())
							_traceList.add(colTrace.getTraceFromVentilator(trace));
						return END_COMP;
					}
					_warningList.add(new VWarning(comp, Lang1.getString("Trace.warning_noEnd")));
					return END_COMP;
				}

				// IF NOT ENDCOMPONENT: continue
				// add all T-stucken to the traceline (extra traces from other 
				// directions are generated from here)
				boolean hasnext = false;
				for (VComponent nextComp : _componentList) { 
					if (nextComp.isConnection()) {
						boolean inTrace = false;
						for (VComponent compL : trace.getList()) { //not add the same twice
							if (nextComp == compL) {
								inTrace = true;
								break;
							}
						}
						// Connections whose start is at p are added to the trace before branching.
						// Every branch copies them and so cannot step back into them.
						if (!inTrace && p.equals(nextComp.start)) { //always exactly as startpoint added
							trace.add(nextComp); 
						}
					}
				}
			
				// Search all components from starting point (if not already in trace)
				for (VComponent nextComp : _componentList) { 
					boolean inTrace = false;
					for (VComponent compL : trace.getList()) { //not add the same twice
						if (nextComp == compL) {
							inTrace = true;
							break;
						}
					}
					if (inTrace)
						continue;
					if (p.equals(nextComp.start)) {
						// Each branch gets its own copy of the trace, so sibling branches do not
						// see each other's components. Only components already on this path are
						// excluded, which stops loops.
						Trace traceNext = new Trace(trace);
						// The far point is passed on depending on which end touches p. Tubes don't
						// need to be oriented beforehand.
						if (getNext(nextComp, nextComp.end, traceNext) == NO_END)
							_warningList.add(new VWarning(nextComp, Lang1.getString("Trace.warning_noEnd")));
						hasnext = true;
					} else if (p.equals(nextComp.end)) {
						Trace traceNext = new Trace(trace);
						if (getNext(nextComp, nextComp.start, traceNext) == NO_END)
							_warningList.add(new VWarning(nextComp, Lang1.getString("Trace.warning_noEnd")));
						hasnext = true;
					}
				}			
				// NO_END means nothing at p led further. The caller turns that into a warning on
				// this component.
				if (!hasnext)
					return NO_END;
				return NEXT;
			}
			_warningList.add(new VWarning(comp, Lang1.getString("Trace.warning_circleConnect")));
		}
		return NEXT;
	}

	/**
	 * Set traceFlow for flowtype of TNet (in or out)
	 */
	private void setTraceFlow() {
		for (Trace trace : _traceList) {
			VComponent end = trace.getValve();
			// Only traces ending in a valve with a room carry flow. Each component adds that
			// room's design flow once per trace through it, so a shared pipe gets the sum of its
			// rooms.
			if (end.isEndComponent() && end.getRoom() != null) // with room
																// (valvecomponent)
																// for roomflow
				for (VComponent comp : trace.getList()) 
				{
					if (_flowType == FlowType.IN) 
						comp.addFlow(end.getRoom().getDesignIn());  
					else if (_flowType == FlowType.OUT)
						comp.addFlow(end.getRoom().getDesignOut());
					comp.addTrace();
				}
		}
	}

	private void setTraceTypeOutside() {
		// set type for outside drawing and outside trace
		float totalFlow = 0f;
		VComponent endComp = null;
		for (VComponent comp : _componentList) {
			// Reading the ventilator flow here relies on setTraceFlow having summed all room flows
			// into it.
			if (comp.getType() == VComponentType.VENTILATOR) { //every TNet has 1 ventilator
				totalFlow = comp.getFlow();
				comp.setTraceType(HEAD);
			}
			if (comp.getType() == VComponentType.BUITENROOSTER) { 
				endComp = comp;
				// The loop stops at the first outside grille. If that grille comes before the
				// ventilator in the list, totalFlow stays 0. The warning below then refers to that
				// grille, or to null if none exists.
				break;
			}
		}
		boolean rooster = false;
		for (Trace trace : _traceList) {
			if (!trace.getValve().getType().isExhaustValve())
				continue; // other outdoor components are not determining
			for (VComponent comp : trace.getList()) {
				if (comp.getType() != VComponentType.VENTILATOR) {
					// Components on an exhaust-valve trace carry the whole ventilator flow on top
					// of any flow they already had.
					comp.addFlow(totalFlow);
					comp.addTrace();
					comp.setTraceType(OUTSIDE);
				}
			}
			rooster = true;
		}
		if (!rooster)
			_warningList.add(new VWarning(endComp, Lang1.getString("Trace.warning_noValveout")));
	}

	private void setTraceTypeInside() {
		// set all other tracetypes
		VPoint3D start = null;
		for (VComponent comp : _componentList) {
			if (comp.getType() == VComponentType.VENTILATOR) {
				start = comp.start;
				break;
			}
		}
		for (VComponent comp : _componentList) {
			// Classification order matters: untouched components come first, then grilles and
			// collectors, then single-trace branch ends. Only the rest are split into HEAD
			// (starting at the ventilator) and MIDDLE.
			if (comp.getTraceCount() == 0) {
				comp.setTraceType(NOT_ASSIGN);
			} else if (comp.getType() == VComponentType.BUITENROOSTER) {
				comp.setTraceType(HEAD); // from ventilator to outlet
			} else if (comp instanceof ColComponent) {
				comp.setTraceType(COLLECTOR);
			} else if (comp.getTraceCount() == 1) { 
				comp.setTraceType(END);
			} else if (comp.getStartPoint().equals(start)) {
				comp.setTraceType(HEAD);
			} else {
				comp.setTraceType(MIDDLE);
			}
		}
		// set temporary type: components after a head with the same trace count
		for (VComponent comp : _componentList) 
			if (comp.getTraceType() == HEAD) {
				VComponent nextComp = comp;
				boolean notEnd = false;
				// From each HEAD, the walk follows components whose start is at the current end
				// point and whose trace count is the same. These get TEMP first, so the outer loop
				// does not treat them as new heads, and are then turned into HEAD below.
				do {
					notEnd = false;
					for (VComponent next : _componentList) 
						if (!nextComp.equals(next) && nextComp.getEndPoint().equals(next.getStartPoint())) 
							if (next.getTraceType() != TEMP && next.getTraceCount() > 1) {
								if (next.getTraceCount() == nextComp.getTraceCount()) { 
									next.setTraceType(TEMP);
									nextComp = next;
									notEnd = true;
									break;
								}
							}
				} while (notEnd);
			}
		// set temp as head
		for (VComponent comp : _componentList) 
			if (comp.getTraceType() == TEMP) {
				comp.setTraceType(HEAD);
			}
	}

	/**
	 * Implement T-pieces and bends where tubes are tied to each other, and remove connections that are no longer valid.
	 */
	public void setConnections() {
		if (_log) 
			LogPanel.subLine(Lang1.getString("Trace.log_addConnections"));

		ArrayList<VComponent> newConnections = new ArrayList<>();
		ArrayList<VComponent> oldConnections = new ArrayList<>();

		for (VComponent comp : _componentList) {
			ArrayList<VComponent> list = new ArrayList<>();
			VComponent existingConnTube = null;
			if (comp.isConnection()) { //connection with a wrong number of connected components -> not valid -> remove
				for (VComponent nextComp : _componentList) 
					if (nextComp != comp && comp.end.hasEqualPoint(nextComp)) { //hasEqualPoint, because of systembores (not only the exact same points
						list.add(nextComp);
					}
				if (comp instanceof TComponent && list.size() != 3) {
					oldConnections.add(comp);
				} else if (comp instanceof BComponent && list.size() != 2) {
					oldConnections.add(comp);
				}
			}
			list.clear();
			
			if (comp.isTubeSimilar()) {
				// A tube whose end point is still undefined gets no connection.
				if (comp.end.isNullPoint())
					continue;
				
				// Check for connection with different tubes at one point (>2 connections)
				for (VComponent nextComp : _componentList) { 
					if (nextComp == comp)
						continue;
					if (comp.end.hasEqualPoint(nextComp)) { //hasEqualPoint, because of systembores, not only the same point
						if (nextComp.isTubeSimilar())
							list.add(nextComp);
						else if (nextComp.isConnection())
							existingConnTube = nextComp;
						else if (nextComp instanceof EComponent) { //when endcomponent -> connection is allowed -> clear list and break loop
							// An end component at the tube's end allows the joint, so no bend or
							// T-piece is made there.
							list.clear();
							break; 
						}
					}
				}
				
				if (list.size() == 0 && existingConnTube != null) { //no connections (remove the previous connection when there is one)
					oldConnections.add(existingConnTube);
				} else if (list.size() > 0) {
					if (list.size() == 1) { //bend
						int degrees = comp.getRoundedAngle(list.get(0));
						// Bends sharper than 105 degrees are refused with a warning. An angle of 0
						// is a straight joint and needs no bend.
						if (degrees > 105) { //not allowed -> warning
							if (existingConnTube != null)
								oldConnections.add(existingConnTube);
							_warningList.add(new VWarning(new VComponent[] { comp, list.get(0) }, Lang1
									.getString("Trace.warning_bendFault") + degrees + "°"));
						} else if (degrees != 0) {
							// An existing bend is moved onto the new tubes instead of being
							// replaced, which keeps its database data.
							if (existingConnTube != null && existingConnTube instanceof BComponent) {
								((BComponent) existingConnTube).setPoints(comp, list.get(0)); //change tubes
							} else {
								if (existingConnTube != null)
									oldConnections.add(existingConnTube);
								VComponent bocht = new BComponent(comp, list.get(0));
								bocht.setAngle(degrees); //set angle in component (extra VComponent property)
								newConnections.add(bocht);
							}
						}
					} else if (list.size() == 2) { //T-stuk
						boolean newT = true;
						if (existingConnTube != null && existingConnTube instanceof TComponent) {
							// An existing T-piece is kept only when setPoints reports changed
							// points; its bores are then reset to 0 so they get matched again.
							if (((TComponent)existingConnTube).setPoints(comp, list.get(0), list.get(1))) { //points changed
								((TComponent)existingConnTube).setBores(0);
								newT = false;
							}
						}
						if (newT) {
							if (existingConnTube != null)
								oldConnections.add(existingConnTube);
							VComponent tStuk = new TComponent(comp, list.get(0), list.get(1));
							// A T-piece whose angle comes out as 0 cannot be built, so it is
							// reported and not added.
							if (tStuk.getAngle() != 0) //when T-Stuk has an angle -> set to newList
								newConnections.add(tStuk); 
							else //if an angle is not possible
								_warningList.add(new VWarning(comp, String.format(Lang1.getString("Trace.warning_connectionFault"), comp.end)));
						}
					} else { //more than 2 other tubes -> not supported
						_warningList.add(new VWarning(comp, String.format(Lang1.getString("Trace.warning_toManyPipes"), list.size())));
					}
				}
			}
		}
		// Removals and additions are collected and applied after the loop, because changing
		// _componentList while iterating it would throw ConcurrentModificationException.
		for (VComponent oldComp : oldConnections) {
			removeComponent(oldComp);
			if (_log)
				LogPanel.subLine("Verwijder: " + oldComp.getCodeNameAndPoints());
		}
		for (VComponent newComp : newConnections) {
			addComponent(newComp);
			if (_log)
				LogPanel.subLine("Voeg toe: " + newComp.getCodeNameAndPoints());
		}
	}

	private void setConnectionsPoints() {
		// check T-stucken and bends:
		for (VComponent comp : _componentList) {
			if (comp instanceof TComponent || comp instanceof BComponent) {
				ArrayList<VComponent> tubes = new ArrayList<>();
				for (VComponent tube : _componentList)
					if (!tube.isConnection() && tube.equalsOnePoint(comp))
						tubes.add(tube);
				if (tubes.size() == 3 && comp instanceof TComponent)
					((TComponent)comp).setPoints(tubes.get(0), tubes.get(1), tubes.get(2));
				else if (tubes.size() == 2 && comp instanceof BComponent)
					((BComponent)comp).setPoints(tubes.get(0), tubes.get(1));
			}		
		}
	}
	
	/**
	 * Match the components directly before and after this component (in the first trace that contains it)
	 * with the database: T-stukken and bends get a database component, other components are compared on bore.
	 * @param component VComponent (previously selected by the user)
	 */
	public void checkBoresOfConnections (VComponent component) {
		//check for every trace if 'component' is used (can be bend or T-stuk before and after it)
		for (Trace trace : _traceList) {
			boolean previousParallel = true;
			boolean nextParallel = true;
			// Starts at 1 so the ventilator at index 0 is never matched. Only the first trace
			// containing the component is handled.
			for (int i=1; i < trace.count(); i++)
				if (trace.get(i) == component) {
					// The component right before or after is rematched only when it is a T-piece
					// or bend. The parallel flags are computed but not used.
					if (i > 1) { //if not first on trace
						if (trace.get(i-1) instanceof TComponent)
							previousParallel = setDatabaseTComponent((TComponent)trace.get(i-1));
						else if (trace.get(i-1) instanceof BComponent)
							previousParallel = setDatabaseBComponent((BComponent)trace.get(i-1));
						else
							previousParallel = trace.get(i-1).getBoreOut() == component.getBoreIn();
					}
					if (trace.count() > i+1) { 
						if (trace.get(i+1) instanceof TComponent)
							nextParallel = setDatabaseTComponent((TComponent)trace.get(i+1));
						else if (trace.get(i+1) instanceof BComponent)
							nextParallel = setDatabaseBComponent((BComponent)trace.get(i+1));
						else
							nextParallel = trace.get(i+1).getBoreIn() == component.getBoreOut();
					}
					return;
				}
		}
	}
	
	/**
	 * Get the minimal value database component of the genericComp, but containing a Bore In >= the current bore In <br />
	 * If not available on the APart database, check on the component database.
	 * @param genericComp VComponent (only type and a calculated boreIn are used)
	 * @return boolean
	 */
	private boolean setDatabaseTubesOrEndcomponents(VComponent genericComp) {
		VComponent bestMatchingComp = null;
		for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(genericComp.getType(), false)) {
			// Picks the smallest database bore that is at least the calculated bore. Example:
			// calculated 126 with 125, 160 and 200 available gives 160.
			if (databaseComp.getBoreIn() >= genericComp.getBoreIn())
				if (bestMatchingComp == null || bestMatchingComp.getBoreIn() > databaseComp.getBoreIn())
					bestMatchingComp = databaseComp;
		}
		if (bestMatchingComp == null) {
			// The second lookup, with true, is searched only when the first finds no bore large
			// enough.
			for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(genericComp.getType(), true)) {
				if (databaseComp.getBoreIn() >= genericComp.getBoreIn())
					if (bestMatchingComp == null || bestMatchingComp.getBoreIn() > databaseComp.getBoreIn())
						bestMatchingComp = databaseComp;
			}
		}
		if (bestMatchingComp != null) {
			genericComp.setUser(bestMatchingComp.getUser());
			genericComp.setNameNL(bestMatchingComp.getNameNL());
			genericComp.setNameFR(bestMatchingComp.getNameFR());
			genericComp.setBrand(bestMatchingComp.getBrand());
			genericComp.setArticleNumber(bestMatchingComp.getArticleNumber());
			genericComp.setIdNL(bestMatchingComp.getIdNL());
			genericComp.setIdFR(bestMatchingComp.getIdFR());
			genericComp.setBoreIn(bestMatchingComp.getBoreIn());
			genericComp.setBoreOut(bestMatchingComp.getBoreOut());
			genericComp.setFactorC(bestMatchingComp.getFactorC());
			genericComp.setFactorN(bestMatchingComp.getFactorN());
			genericComp.setValveC(bestMatchingComp.getValveC());
			genericComp.setValveN(bestMatchingComp.getValveN());	
			genericComp.setPrice(bestMatchingComp.getPrice());
			genericComp.setCondition(bestMatchingComp.getCondition());
			// The acoustic data is cloned so the component never shares it with the database
			// entry.
			genericComp.setAcoustics(bestMatchingComp.getAcoustics().clone());
			return true;
		}			
		return false;
	}
	
	/**
	 * Get the best matching database collector or overgang of the genericComp <br />
	 * If not available on the APart database, check on the component database.
	 * @param genericComp VComponent (only type, number and the current boreIn en boreOut are used)
	 * @return boolean
	 */
	private boolean setDatabaseCollectorsOrOvergangen(VComponent genericComp) {
		VComponent bestMatchingComp = null;
		for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(genericComp.getType(), false)) {
			// boreOut must match exactly, boreIn and number may be larger. The tie rule prefers a
			// smaller number or a smaller boreIn, so which candidate wins can depend on database
			// order.
			if (databaseComp.getBoreIn() >= genericComp.getBoreIn() && databaseComp.getBoreOut() == genericComp.getBoreOut()) //bores in = current or bigger (if bigger -> oversize)
				if (databaseComp.getNumber() >= genericComp.getNumber()) //number must be same or larger then real calculated number
					if (bestMatchingComp == null || bestMatchingComp.getNumber() > databaseComp.getNumber() ||
							bestMatchingComp.getBoreIn() > databaseComp.getBoreIn())
						bestMatchingComp = databaseComp;
		}
		if (bestMatchingComp == null) {
			for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(genericComp.getType(), true)) {
				if (databaseComp.getBoreIn() >= genericComp.getBoreIn() && databaseComp.getBoreOut() == genericComp.getBoreOut())
					if (databaseComp.getNumber() >= genericComp.getNumber()) 
						if (bestMatchingComp == null || bestMatchingComp.getNumber() > databaseComp.getNumber() ||
								bestMatchingComp.getBoreIn() > databaseComp.getBoreIn())
							bestMatchingComp = databaseComp;
			}
		}
		if (bestMatchingComp != null) {
			genericComp.setUser(bestMatchingComp.getUser());
			genericComp.setNameNL(bestMatchingComp.getNameNL());
			genericComp.setNameFR(bestMatchingComp.getNameFR());
			genericComp.setBrand(bestMatchingComp.getBrand());
			genericComp.setArticleNumber(bestMatchingComp.getArticleNumber());
			genericComp.setIdNL(bestMatchingComp.getIdNL());
			genericComp.setIdFR(bestMatchingComp.getIdFR());
			genericComp.setBoreIn(bestMatchingComp.getBoreIn());
			genericComp.setNumber(bestMatchingComp.getNumber());
			genericComp.setFactorC(bestMatchingComp.getFactorC());
			genericComp.setFactorN(bestMatchingComp.getFactorN());
			genericComp.setPrice(bestMatchingComp.getPrice());
			genericComp.setCondition(bestMatchingComp.getCondition());
			return true;
		}			
		return false;
	}
	
	/**
	 * Get the best matching database conversion component of the genericComp <br />
	 * If not available on the APart database, check on the component database. <br />
	 * Returns true if a correct database component is set
	 * @param genericComp VComponent (only type, conversionBoreIn and conversionBoreOut are used)
	 * @return boolean
	 */
	private boolean setDatabaseConversion(VComponent genericComp) {
		VComponent bestMatchingComp = null;
		for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(genericComp.getType(), false)) {
			// A conversion needs an exact match on both conversion bores. The first hit is used.
			if (databaseComp.getBoreIn() == genericComp.getConversionBoreIn() && databaseComp.getBoreOut() == genericComp.getConversionBoreOut()) { 
				bestMatchingComp = databaseComp;
				break;
			}
		}
		if (bestMatchingComp == null) {
			for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(genericComp.getType(), true)) {
				if (databaseComp.getBoreIn() == genericComp.getConversionBoreIn() && databaseComp.getBoreOut() == genericComp.getConversionBoreOut()) { 
					bestMatchingComp = databaseComp;
					break;
				}
			}
		}
		if (bestMatchingComp != null) {
			genericComp.setUser(bestMatchingComp.getUser());
			genericComp.setNameNL(bestMatchingComp.getNameNL());
			genericComp.setNameFR(bestMatchingComp.getNameFR());
			genericComp.setBrand(bestMatchingComp.getBrand());
			genericComp.setArticleNumber(bestMatchingComp.getArticleNumber());
			genericComp.setIdNL(bestMatchingComp.getIdNL());
			genericComp.setIdFR(bestMatchingComp.getIdFR());
			genericComp.setFactorC(bestMatchingComp.getFactorC());
			genericComp.setFactorN(bestMatchingComp.getFactorN());
			genericComp.setPrice(bestMatchingComp.getPrice());
			genericComp.setCondition(bestMatchingComp.getCondition());
			return true;
		}
		return false; //no matching component
	}
	
	/**
	 * Get the best matching database component for every bend and T-stuk of the traceNet <br />
	 * If not available on the APart database, check on the component database. 
	 * @param allConnections boolean (when false, only connections without bores set or with a changed angle)
	 */
	public void setDatabaseConnections(boolean allConnections) {
		for (VComponent component : _componentList) {
			if (component instanceof BComponent && (allConnections || !component.isBoresSet() || ! ((BComponent)component).isAngleEqual()) ) {
				setDatabaseBComponent((BComponent)component);
			} else if (component instanceof TComponent && (allConnections || !(component.isBoresSet()))) {
				setDatabaseTComponent((TComponent)component);
			}
		}			
	}
	
	/**
	 * Get the best matching database bend component of the genericComp <br />
	 * If not available in the APart database, check on the component database. <br />
	 * Returns true if a correct component is set
	 * @param genericComp VComponent (only angle and bores are used)
	 * @return boolean
	 */
	private boolean setDatabaseBComponent(BComponent genericComp) {
		int bore = genericComp.getTubeIn().getBoreIn();
		// Uses the larger of the incoming tube's inlet bore and the outgoing tube's outlet bore,
		// so the bend fits the wider side.
		if (genericComp.getTubeIn().getBoreIn() < genericComp.getTubeOut().getBoreOut()) //oversize
			bore = genericComp.getTubeOut().getBoreOut();
		VComponent bestMatchingComp = null;
		// first: look in fittings/accessories
		for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(VComponentType.BOCHT, false)) {
			if (databaseComp.getAngle() == genericComp.getAngle() && databaseComp.getBoreIn() == bore) {
				bestMatchingComp = databaseComp;
				break;
			}
		}
		// none: look in components
		if (bestMatchingComp == null) {
			for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(VComponentType.BOCHT, true)) {
				if (databaseComp.getAngle() == genericComp.getAngle() && databaseComp.getBoreIn() == bore) {
					bestMatchingComp = databaseComp;
					break;
				}
			}
		}
		if (bestMatchingComp != null) {
			genericComp.setUser(bestMatchingComp.getUser());
			genericComp.setNameNL(bestMatchingComp.getNameNL());
			genericComp.setNameFR(bestMatchingComp.getNameFR());
			genericComp.setBrand(bestMatchingComp.getBrand());
			genericComp.setArticleNumber(bestMatchingComp.getArticleNumber());
			genericComp.setIdNL(bestMatchingComp.getIdNL());
			genericComp.setIdFR(bestMatchingComp.getIdFR());
			genericComp.setBoreIn(bestMatchingComp.getBoreIn());
			genericComp.setBoreOut(bestMatchingComp.getBoreOut());
			genericComp.setFactorC(bestMatchingComp.getFactorC());
			genericComp.setFactorN(bestMatchingComp.getFactorN());
			genericComp.setPrice(bestMatchingComp.getPrice());
			genericComp.setCondition(bestMatchingComp.getCondition());
			return true;
		}
		return false; //no matching component
	}
	
	/**
	 * Get the best matching database T-component of the genericComp <br />
	 * If not available in the APart database, check on the component database  <br />
	 * Returns true if a correct component is set
	 * @param genericComp VComponent (only boreIn, boreOut and boreLat are used)
	 * @return boolean
	 */
	private boolean setDatabaseTComponent(TComponent genericComp) {
		// first: look in fittings/accessories
		VComponent bestMatchingComp = null;
		for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(VComponentType.T_STUK, false)) {
			// In and out bores may match either way round; the lateral bore must match exactly.
			if (databaseComp.getBoreLat() == genericComp.getBoreLat() && 
				(databaseComp.getBoreIn() == genericComp.getBoreIn() && databaseComp.getBoreOut() == genericComp.getBoreOut() ||
				databaseComp.getBoreIn() == genericComp.getBoreOut() && databaseComp.getBoreOut() == genericComp.getBoreIn())) { //same bores (also with In and Out swapped)

				bestMatchingComp = databaseComp;
				break;
			}
		}
		// none: look in components
		if (bestMatchingComp == null) {
			for (VComponent databaseComp : Program.getDatabase(Datatype.ACTIVE).getDefaultData(VComponentType.T_STUK, true)) {
				if (databaseComp.getBoreLat() == genericComp.getBoreLat() && 
					(databaseComp.getBoreIn() == genericComp.getBoreIn() && databaseComp.getBoreOut() == genericComp.getBoreOut() ||
					databaseComp.getBoreIn() == genericComp.getBoreOut() && databaseComp.getBoreOut() == genericComp.getBoreIn())) { //same bores (also with In and Out swapped)

					bestMatchingComp = databaseComp;
					break;
				}
			}
		}
		if (bestMatchingComp != null) {
			genericComp.setUser(bestMatchingComp.getUser());
			genericComp.setNameNL(bestMatchingComp.getNameNL());
			genericComp.setNameFR(bestMatchingComp.getNameFR());
			genericComp.setBrand(bestMatchingComp.getBrand());
			genericComp.setArticleNumber(bestMatchingComp.getArticleNumber());
			genericComp.setIdNL(bestMatchingComp.getIdNL());
			genericComp.setIdFR(bestMatchingComp.getIdFR());
			genericComp.setBoresAccordingToComps();
			genericComp.setPrice(bestMatchingComp.getPrice());
			genericComp.setCondition(bestMatchingComp.getCondition());
			return true;
		} else {
			// Without a match the T-piece is marked undefined but still takes its bores from the
			// connected tubes.
			genericComp.setUndefined();
			genericComp.setBoresAccordingToComps();
		}
		return false;
	}
	
	/**
	 * Set conversions where needed -> with the correct bore on both sides. <br />
	 * An existing conversion just before the last component of a trace is removed. <br />
	 * An existing conversion with equal bores on both sides is adjusted or removed.
	 * @return boolean (true: retrace TNet)
	 */
	private boolean setConversions() { //conversions and adapt traces
		boolean redoTraces = false;
		if (_log) 
			LogPanel.title(Lang1.getString("Trace.log_connections"));
		for (Trace trace : _traceList) {
			// Index 0 is the ventilator, and the last index is never comp1, so comp2 always
			// exists.
			for (int i = 1; i < trace.count()-1; i++) { //start with first tube (0 = ventilator), end with next to last
				VComponent comp1 = trace.get(i);
				// Collector subtraces are not touched here.
				if (comp1 instanceof ColComponent)
					break;
				VComponent comp2 = trace.get(i+1);
				if (comp2.isConversion()) { //is already a conversion 
					// A conversion directly before the end component is removed. If it follows a
					// connection, the traces must be rebuilt.
					if (i == trace.count()-2) { //conversion before last component -> remove
						_componentList.remove(comp2);
						trace.remove(comp2);
						if (_log)
							LogPanel.subLine("Verwijder: " + comp2.getCodeNameAndPoints());
						if (comp1.isConnection())
							redoTraces = true;
					} else {
						comp2.setBoreIn(comp1.getBoreOut());
						comp2.setBoreOut(trace.get(i+2).getBoreIn());
						// A conversion between equal bores is removed everywhere, unless it is
						// kept and retyped as a duct.
						if (comp2.getBoreIn() == comp2.getBoreOut()) {
							if (!adjustConversionConnections(comp1, comp2, trace.get(i+2))) {
								// no conversion if boreIn equals BoreOut -> also remove it from every trace
								_componentList.remove(comp2);
								if (_log)
									LogPanel.subLine("Verwijder: " + comp2.getCodeNameAndPoints());
								for (Trace trace2 : _traceList) {
									trace2.remove(comp2);
								}
							}
						} else {
							comp2.checkConversionType();
							setDatabaseConversion(comp2);
						}
					}
				}
				
				// A new conversion is placed only where both bores are known (non-zero) and
				// differ, and never beside a T-piece.
				if (comp1.getBoreOut() != comp2.getBoreIn() && comp1.getBoreOut() != 0 && comp2.getBoreIn() != 0//conversion
						&& !(comp1 instanceof TComponent) && !(comp2 instanceof TComponent)) {	//not next to a T-stuk
					VComponent conversion = VComponent.getConversion(comp1, comp2);
					setDatabaseConversion(conversion); 
					// getConversion may return one of the two neighbours; then nothing is
					// inserted.
					if (conversion == comp1 || conversion == comp2) {
						//do nothing, no new component
					} else {
						// Reuses an existing component with the same points and type, so traces
						// that share a joint share one conversion.
						conversion = addComponentWithCheck(conversion);
						trace.add(i+1, conversion);
					}
					// Skips the inserted conversion so it is not checked against its own
					// neighbour.
					i++;
				}
			}
		}
		return redoTraces;
	}
	
	/**
	 * Adjust connection when no conversion is allowed <br />
	 * <ul>
	 * <li>If neither component is tube-similar -> change type to kanaal (to avoid wrong conversion error messages) and set the database data.</li>
	 * <li>If one of the components is a bend -> connect the other component directly to that bend</li>  
	 * <li>Other 2 components -> adjust the point of the longest component.</li>
	 * </ul>
	 * @param comp1 VComponent
	 * @param conversion VComponent
	 * @param comp2 VComponent
	 * @return boolean (true when the conversion is kept as kanaal, false when not)
	 */
	private boolean adjustConversionConnections(VComponent comp1, VComponent conversion, VComponent comp2) {
		if (!comp1.isTubeSimilar() && !comp2.isTubeSimilar()) {
			conversion.changeType(VComponentType.KANAAL); 
			setDatabaseTubesOrEndcomponents(conversion);
			return true;
		} else {
			if (comp2 instanceof BComponent) {
				// Rewires the point fields directly. The conversion's span is absorbed by the bend
				// side or by the longer component.
				comp1.end = comp2.getStartPoint();
				((BComponent)comp2).setPoints(comp1, null);
			} else if (comp1 instanceof BComponent) {
				comp2.start = comp1.getStartPoint();
				((BComponent)comp1).setPoints(null, comp2);
			} else if (comp1.getLength() >= comp2.getLength()) {
				if (comp1.start.equals(conversion.end))
					comp1.start = conversion.getStartPoint();
				else if (comp1.end.equals(conversion.start))
					comp1.end = conversion.getEndPoint();
			} else {
				if (comp2.start.equals(conversion.end)) 
					comp2.start = conversion.getStartPoint();
				else if (comp2.end.equals(conversion.start))
					comp2.end = conversion.getEndPoint();
			}
		}
		return false;
	}
	
	/**
	 * Remove all conversions that are not connected on both sides, and when all is true also the connected ones
	 * (the connected components are then adjusted).
	 * @param all boolean
	 * @return int (number of removed conversions)
	 */
	private int removeConversions(boolean all) {
		ArrayList<VComponent> list = new ArrayList<>();
		for (VComponent conversion : _componentList) {
			if (conversion.isConversion()) {
				VComponent comp1 = null;
				VComponent comp2 = null;
				boolean startComp = false;
				boolean endComp = false;
				// Select components with start- or end-point of conversion:
				for (VComponent comp : _componentList) {
					if (comp == conversion)
						continue;
					if (startComp && endComp)
						break;
					// A match on the start point takes precedence, so one component touching both
					// ends counts only as comp1.
					if (comp.start.equals(conversion.start) || comp.end.equals(conversion.start)) {
						startComp = true;
						comp1 = comp;
					} else if (comp.start.equals(conversion.end) || comp.end.equals(conversion.end)) {
						endComp = true;
						comp2 = comp;
					}
				}
				// Conversions that are not joined on both ends are always removed. Joined ones are
				// removed only when all is true, and their neighbours are reconnected first.
				if ((startComp && endComp)) {
					if (all) {
						list.add(conversion);
						adjustConversionConnections(comp1, conversion, comp2);
					}
				} else {
					list.add(conversion);
				}
			}
		}
		if (_log)
			LogPanel.subLine(Lang1.getString("Trace.log_removeConversion"));

		for (VComponent component : list) {
			_componentList.remove(component);
			if (_log) 
				LogPanel.next(component.getName());							
		}
		return list.size();
	}
	
	/**
	 * Remove all but one of the exactly at the same place overlapping components.
	 */
	private void removeIdenticalComponents() {
		ArrayList<VComponent> clone = new ArrayList<>();
		for (VComponent comp : _componentList) //make a copy of componentList				
			clone.add(comp);
		ArrayList<VComponent> listToRemove = new ArrayList<>();
		for (VComponent comp : _componentList) {
			// A component later in the list still matches one earlier in the list, but that
			// earlier one was already removed from clone. So of each identical group only the last
			// survives.
			clone.remove(comp); //remove this component, else equals to himself
			boolean identical = false;
			for (int i = 0; i < clone.size(); i++) 
				if (clone.get(i).equalsPoints(comp)) {
					identical = true;
					break;
				}
			if (identical) {
				listToRemove.add(comp);
				_warningList.add(new VWarning(comp, Lang1.getString("Trace.warning_removeIdentical")));				
			}
		}
		for (VComponent component : listToRemove) {
			// Through removeComponent, so a duplicate ventilator is never removed.
			removeComponent(component);							
		}
	}
	
	/**
	 * Check if the start- and/or endpoint of this component lies on another tube in the list
	 * @param compNew VComponent
	 * @return boolean
	 */
	public boolean isLineOverlap(VComponent compNew) {
		if (getPointOverlapComponent(compNew, compNew.start) != null) 
			return true;
		if (getPointOverlapComponent(compNew, compNew.end) != null) 
			return true;
		return false;
	}
	
	/**
	 * Return the overlapped component; the point must lie on another tube in the same direction.
	 * @param compNew VComponent
	 * @param p VPoint3D
	 * @return VComponent
	 */
	private VComponent getPointOverlapComponent(VComponent compNew, VPoint3D p) {
		for (VComponent comp : _componentList) {
			if (comp.isTube() && comp != compNew) {
				VPoint3D start = comp.start;
				VPoint3D end = comp.end;
				// Orders the ends by X so the projection fraction lies between 0 and 1.
				if (comp.start.X > comp.end.X) {
					start = comp.end;
					end = comp.start;
				}
				if (p.X >= start.X && p.X <= end.X && comp.getAngle(compNew) == 0) {
					// Divides by zero for a tube parallel to the Y-Z plane. p then only matches if
					// the float result lets the rounded comparison pass.
					float x = (p.X - start.X) / (end.X - start.X);
					float y = x * (end.Y - start.Y) + start.Y;
					// Compares to two decimals by scaling by 100 and rounding.
					if (Math.round(y * 100) == Math.round(p.Y * 100)) {
						float z = x * (end.Z - start.Z) + start.Z;
						if (Math.round(z * 100) == Math.round(p.Z * 100))
							return comp;
					}
				}
			}
		}
		return null;
	}

	public ExtraComponent getLineOverlap(VComponent compNew) {
		// 10 is the starting "not found" distance. A component farther away is never returned.
		ExtraComponent earlier = new ExtraComponent(null, 10.0);
		double distance  = 10;
		for (VComponent comp : _componentList) {
			if (!comp.isConnection() && comp != compNew && !comp.equalsOnePoint(compNew)) {
				distance = getDistance(comp, compNew);
				if (distance < earlier.getDistance()) {
					earlier.setComponent(comp);
					earlier.setDistance(distance);
					// The required distance is half of this component's largest bore plus the new
					// component's inlet bore.
					earlier.setRequired((comp.getBoreMax() + compNew.getBoreIn()) / 2);
				}
			}
		}
		return earlier;
	}
	
	/**
	 * Return an approximation of the closest distance between the 2 components (steps of 1/units).
	 * @param comp1
	 * @param comp2
	 * @return double
	 */
	private double getDistance(VComponent comp1, VComponent comp2) {
		int units = 10;
		double mindistance  = 10;
		float dx1 = 0f;
		float dy1 = 0f;
		float dz1 = 0f;
		if (comp1.getLength() > 0) {
			// Step vectors of 1/units length, so the points are sampled every 0.1 unit along each
			// component.
			dx1 = (comp1.end.X - comp1.start.X) / comp1.getLength() / units;
			dy1 = (comp1.end.Y - comp1.start.Y) / comp1.getLength() / units;
			dz1 = (comp1.end.Z - comp1.start.Z) / comp1.getLength() / units;
		}
		float dx2 = 0f;
		float dy2 = 0f;
		float dz2 = 0f;
		if (comp2.getLength() > 0) {
			dx2 = (comp2.end.X - comp2.start.X) / comp2.getLength() / units;
			dy2 = (comp2.end.Y - comp2.start.Y) / comp2.getLength() / units;
			dz2 = (comp2.end.Z - comp2.start.Z) / comp2.getLength() / units;
		}
		
		double tempMin1 = 10;
		for (int i=0; i <= comp1.getLength()*units; i++) {
			double tempMin2 = 10;
			for (int j=0; j <= comp2.getLength()*units; j++) {
				VPoint3D point1 = new VPoint3D(comp1.start.X + dx1*i, comp1.start.Y + dy1*i, comp1.start.Z + dz1*i);
				VPoint3D point2 = new VPoint3D(comp2.start.X + dx2*j, comp2.start.Y + dy2*j, comp2.start.Z + dz2*j);
				double distance = Math.sqrt(Math.pow(point1.X - point2.X,2) + Math.pow(point1.Y - point2.Y,2) + Math.pow(point1.Z - point2.Z, 2));
				// tempMin2 is never 1000, so the inner scan stops as soon as the distance rises
				// above the best found in this row. This assumes the distance along a straight
				// segment first falls and then rises.
				if (distance > tempMin2 && tempMin2 != 1000) {
					break;
				}
				if (distance < mindistance) {
					mindistance = distance;
					tempMin2 = distance;
					tempMin1 = distance;
				}
			}
			if (mindistance > tempMin1 && tempMin1 != 1000) {
				return mindistance;
			}
		}
		
		return mindistance;
	}
	
	/**
	 * Change the direction of the component (tube) to define the in and out points of the component.
	 * When the start point of another tube equals the start point of this component (or end equals end), the points of this component are inverted;
	 * when there is a connection with a component in the same direction -> quit algoritm
	 * @param component VComponent
	 * @return boolean (true when inverted)
	 */
	public boolean setDirectionOfPipe(VComponent component) {
		if (!component.isTube())
			return false;
		// A tube with an undefined end is flipped so its defined point becomes the end.
		if (component.end.isNullPoint()) {
			component.invertPoints();
			return true;
		} else if (component.start.isNullPoint())
			return false;
		// Check for connection with different tubes at one point:
		for (VComponent nextComp : _componentList) { 
			if (nextComp == component)
				continue;
			if (nextComp.isTubeSimilar()) {
				// Sharing a start with start, or an end with end, means the tubes point against
				// each other, so this one is inverted. The first neighbour found decides.
				if (nextComp.start.equals(component.start) || nextComp.end.equals(component.end)) {
					component.invertPoints();
					return true;
				} else if (nextComp.start.equals(component.end) || nextComp.end.equals(component.start)) {
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Set the direction of all pipes in the traceList -> from the ventilator outwards
	 */
	public void setDirectionOfPipes() {
		LogPanel.subLine(Lang1.getString("Trace.log_changePipeDirection"));
		VComponent ventilator = null;
		for (VComponent comp : _componentList) {
			if (comp.getType() == VComponentType.VENTILATOR) {  
				ventilator = comp;
				break;
			}
		}
		if (ventilator != null)
			setNextDirection(ventilator, ventilator.start, new Trace());
	}
	
	/**
	 * Works basic the same as getNext, but inverts the tubes that point towards this point
	 */
	private void setNextDirection(VComponent comp, VPoint3D p, Trace trace) {
		if (comp != null) {	
			trace.add(comp); 
			
			//search pipe for every connection when this point as endpoint
			for (VComponent nextComp : _componentList) { 
				if (nextComp.getType().isTube()) {
					boolean inTrace = false;
					for (VComponent compL : trace.getList()) { //not add the same twice
						if (nextComp == compL) {
							inTrace = true;
							break;
						}
					}
					if (inTrace)
						continue;	
					if (p.equals(nextComp.start)) {
						Trace traceNext = new Trace(trace);
						setNextDirection(nextComp, nextComp.end, traceNext);
					} else if (p.equals(nextComp.end)) { //invert if this point is the endpoint
						nextComp.invertPoints();
						Trace traceNext = new Trace(trace);
						setNextDirection(nextComp, nextComp.end, traceNext);
					}
				}
			}
		}
	}
	
	/**
	 * warning when end component has more then 1 connection
	 */
	public void checkEndComponentConnections() {
		LogPanel.subLine(Lang1.getString("Trace.log_valvesConnected"));
		for (VComponent comp : _componentList) {
			if (comp.isEndComponent()) {
				int count = 0;
				for (VComponent nextComp : _componentList) { 
					if (nextComp.equals(comp)) 
						continue;
					// More than one other component at the valve's start point gets a warning.
					if (nextComp.start.equals(comp.start) || nextComp.end.equals(comp.start))
						count++;
				}
				if (count > 1) 
					_warningList.add(new VWarning(comp, String.format(Lang1.getString("Trace.warning_valveMoreconnections"), comp.start.toString())));				
			}
		}
	}
	
	/**
	 * Check every single component if it is connected minimal to 1 other component in the traceList
	 */
	private void checkComponentConnection() {
		LogPanel.subLine(Lang1.getString("Trace.log_pipesAllConnected"));
		//minimally one other component has the same dots
		for (VComponent comp : _componentList) {
			boolean startP = false;
			boolean endP = false;
			for (VComponent nextComp : _componentList) 
				if (nextComp != comp && comp.start.hasEqualPoint(nextComp)) {
					startP = true;
					break;
				}
			for (VComponent nextComp : _componentList) 
				if (nextComp != comp && comp.end.hasEqualPoint(nextComp)) {
					endP = true;
					break;
				}
			// Components joined to a collector are exempt, because their connection is not made
			// through shared points.
			if (!endP && !startP && !(comp instanceof EComponent && ((EComponent)comp).isConnectedToCollector()))
				_warningList.add(new VWarning(comp, Lang1.getString("Trace.warning_notConnected")));
		}
	}

	/**
	 * Set the bores of the tubes in a trace and of the endcomponents, and match them with the database.
	 * @param allComponents boolean (when true -> overwrite bores, else only component with no boreIn)
	 */
	private void setComponentsOnPipesAndEndComponents(boolean allComponents) {
		if (_log)
			LogPanel.subLine(Lang1.getString("Trace.log_setBores"));

		for (VComponent component : _componentList) {
			// Tubes that lie on a trace, and all end components, are given bores. On a partial
			// recalculation only those without a bore are done.
			if ((component.getTraceType() != NOT_ASSIGN && component.getType().isTube() || component.isEndComponent()
					) && (allComponents || component.getBoreIn() == 0)) {
				component.setBores(Program.parameters.getBore(component, _flowType, true));
				setDatabaseTubesOrEndcomponents(component);
			}
		}			
	}
	
	/**
	 * (Re-)Calculate the dimensions of flexibles, bore to ending and length of collectorElement (number of flexibles)
	 * When collectorbores already set (bore != 0), only change the dimensions when calculateAll = true
	 * @param collector ColComponent (end of tracelist)
	 * @param calculateAll boolean (when false, only the (new added) bores = 0 will be calculated)
	 * @param colBrand String
	 * @param endBrand String
	 */
	private void setComponentsOnCollector(ColComponent collector, boolean calculateAll, String colBrand, String endBrand) {
		CollectorTrace temp = new CollectorTrace(null, _flowType);
		int boreFlex = 0;
		float totalFlow = 0;
		if (collector.getBoreOut() == 0) { //calculate only when boreOut = 0
			//first, select the collectorTrace with max flow
			for (CollectorTrace trace : collector.getCollectorTraces()) {
				float flow = trace.getRoom().getDesign(_flowType);
				totalFlow += flow;
				// temp starts as a CollectorTrace with no room, so the first trace always replaces
				// it. If the collector has no traces, temp.getRoom() stays null and the next line
				// fails.
				if (temp.getRoom() == null || flow > temp.getRoom().getDesign(_flowType))
					temp = trace;
			}
			// The trace with the largest room flow is always given 3 flexibles, so the flexible
			// bore is sized for one third of that flow. Every other trace then gets as many
			// flexibles of that bore as it needs.
			boreFlex = calculateBore(COLLECTOR_TRACE, (temp.getRoom().getDesign(_flowType)/3)); //3 flexibles for the largest trace
			temp.getFlexible().setBores(boreFlex);
			setDatabaseTubesOrEndcomponents(temp.getFlexible());
			// The bore is read back after the database match, because the matched part may be
			// wider than the calculated bore.
			boreFlex = temp.getFlexible().getBoreIn();
		} else {
			boreFlex = collector.getBoreOut();
		}
		int total = 0;
		for (CollectorTrace trace : collector.getCollectorTraces()) {
			// This compares references: only the trace chosen as temp gets the fixed count of 3.
			// When boreOut was already set, temp is never one of the collector's traces, so every
			// trace is counted.
			if (trace == temp) {
				setComponentsOfCollectorTrace(trace, boreFlex, 3, calculateAll);
				total += 3;
			} else {
				int number = calculateNumberOfFlexibels(COLLECTOR_TRACE, trace.getRoom().getDesign(_flowType), boreFlex);
				setComponentsOfCollectorTrace(trace, boreFlex, number, calculateAll);
				total += number;
			}
		}
		// A collector with boreOut already set keeps its bores and count unless calculateAll is
		// true. An existing boreIn is kept even then.
		if (collector.getBoreOut() == 0 || calculateAll) {
			int bore =  collector.getBoreIn();
			if (bore == 0) 
				bore = calculateBore(COLLECTOR, totalFlow);
			collector.setBoreIn(bore);
			collector.setBoreOut(boreFlex);
			collector.setNumber(total);
			setDatabaseCollectorsOrOvergangen(collector);
		}
	}

	private void setComponentsOfCollectorTrace(CollectorTrace trace, int boreFlex, int number, boolean calculateAll) {
		trace.setFlexCount(number);
		if (calculateAll || trace.getFlexible().getBoreIn() == 0) {
			trace.getFlexible().setBores(boreFlex);
			setDatabaseTubesOrEndcomponents(trace.getFlexible());
			trace.getFlexible().setNumber(number);
		}
		if (calculateAll || trace.getEndValve().getBoreIn() == 0) {
			int boreEnd = calculateBore(END, trace.getRoom().getDesign(_flowType)); 
			trace.getEndValve().setBores(boreEnd);
			setDatabaseTubesOrEndcomponents(trace.getEndValve());
		}


		// The transition piece always goes from the flexible bore to the valve bore, and it is
		// rematched on every call, even when neither bore was recalculated.
		trace.getOvergang().setBoreIn(boreFlex); 
		trace.getOvergang().setBoreOut(trace.getEndValve().getBoreIn());
		trace.getOvergang().setNumber(number); 
		setDatabaseCollectorsOrOvergangen(trace.getOvergang());
	}
	
	/**
	 * Calculate the bore/diameter (mm) of a tube with this traceType for the flow. <br />
	 * @param traceType int (-2: Outside, -1: Head, 1: Middle, 2: End, 3: temp [same components], 4: Collector or 5: Collectortrace)
	 * @param flow float (m³/h)
	 * @return int (mm)
	 */
	private int calculateBore(int traceType, float flow) {
		double speed = Program.parameters.getSpeedFlowIn(traceType);
		if (_flowType == FlowType.OUT) {
			speed = Program.parameters.getSpeedFlowOut(traceType);
		}
		// Boreminimal = Sqrt((4 * flow) / (3600 * 3,1415 * speedType)) * 1000
		double boreForSpeed = Math.sqrt(flow / speed * 353.68); //mm
		// Boremax(Drukval)= ((0,0194 * (fvol/3600)^1,81) / R)^0,2062 (*1000 for mm)
		double R = Program.parameters.getMaxPressureDrop(); 
		// Pipe diameter in mm that keeps the friction loss per metre at or under the maximum
		// pressure drop parameter R. The exponent 0.2062 is about 1/4.85, so halving R widens the
		// bore by only about 15%.
		double boreForPressureDrop = Math.pow((0.0194 * Math.pow(flow/3600, 1.81) / R), 0.2062)*1000; //mm
		
		double bore = boreForSpeed;
		// Takes the larger of the two bores, so the pipe meets both the speed limit and the
		// pressure drop limit. Collector traces are sized on speed alone.
		if (traceType != COLLECTOR_TRACE && boreForPressureDrop > boreForSpeed) 
			bore = boreForPressureDrop; //pipes not on pressuredrop when collector
		
		// The cast truncates rather than rounds: 126.9 becomes 126. Fitting a database part with
		// at least this bore is left to setDatabaseTubesOrEndcomponents.
		return (int)bore;
	}
	
	/**
	 * Count (calculate) the number of flexibles (maximal 3) needed to go the flow trough the wanted flexiblesbore.
	 * @param traceType int (-2: Outside, -1: Head, 1: Middle, 2: End, 3: temp [same components], 4: Collector or 5: Collectortrace)
	 * @param flow float (m³/h), real flow for one trace
	 * @param boreFlex int (mm)
	 * @return int 
	 */
	private int calculateNumberOfFlexibels(int traceType, float flow, int boreFlex) {
		double speed = Program.parameters.getSpeedFlowIn(traceType);
		if (_flowType == FlowType.OUT) 
			speed = Program.parameters.getSpeedFlowOut(traceType);
		// Tries 1, 2, then 3 parallel flexibles and returns the first count whose speed-based bore
		// fits within boreFlex. Example: 90 m³/h at 3 m/s needs about 103 mm, so with boreFlex 75
		// it checks 103 mm and then 73 mm and returns 2.
		for (int i=1; i <= 3; i++) { //maximal 3 flexible branches
			double flow2 = flow / i;
			//Calculate flexible bore(mm) for this number of elements
			double boreForSpeed = Math.sqrt(flow2 / speed * 353.68); //mm
			//Boremax(Drukval)= ((0,0194 * (fvol/3600)^1,81) / R)^0,2062 (*1000 for mm), only for info
			double R = Program.parameters.getMaxPressureDrop(); 
			// This result does not affect the returned count; only boreForSpeed is compared.
			double boreForPressureDrop = Math.pow((0.0194 * Math.pow(flow2/3600, 1.81) / R), 0.2062)*1000; //mm
			
			double bore = boreForSpeed;
			if (bore <= boreFlex)
				return i;
		}
		// When even 3 flexibles are too narrow, 3 is still returned, so the speed on such a trace
		// can exceed the parameter.
		return 3;
	}
	
	/**
	 * Compute the pressure drop for all traces of this TNet and set the adjustable state of the rooms.
	 * @param roomList VRoom[] 
	 */
	public void computePressureDrop(VRoom[] roomList) {
		for (VRoom room : roomList) 
			if (isFlowType(room))
				room.setTotalPressureDrop(0); //only for treated rooms
		float totalMaxPressureDrop = 0;
		float totalMinPressureDrop = 0;
		float pressOut = 0;
		float average = 0;
		if (_log)
			LogPanel.title(_flowType.toString()+Lang1.getString("Trace.log_pressureDrop"));
		for (Trace trace : _traceList) {
			float pressOpen = 0;
			float pressClosed = 0;
			String output = "";
			// Index 1 is the first component after the ventilator; setTraceTypeOutside marks every
			// non-ventilator component of an outside trace as OUTSIDE (-2). A trace with fewer
			// than 2 components would fail here.
			if (trace.get(1).getTraceType() == -2) { //outside
				for (int i = 0; i < trace.getList().size(); i++) {
					VComponent comp = trace.getList().get(i);
					if (comp.getType() != VComponentType.VENTILATOR) {
						float press = 0;
						// A T-piece gets a direction-dependent drop from its neighbours only when
						// it has one on both sides. At the start or end of the trace its plain
						// drop is used instead.
						if (comp instanceof TComponent && i > 1 && i < trace.count()-1) {
							if (_flowType == FlowType.IN) {
								press = ((TComponent) comp).getPressureDropFlowIn(trace.getList().get(i-1), trace.getList().get(i+1));
							} else if (_flowType == FlowType.OUT) {
								press = ((TComponent) comp).getPressureDropFlowOut(trace.getList().get(i-1), trace.getList().get(i+1));
							}
						} else { //if normal tube or T-stuk on the end position
							press = comp.getPressureDrop();
						}
						// pressOut adds up over all outside traces; only the total is kept as
						// _outsidePressureDrop. Traces without a BUITENROOSTER still add their
						// whole drop to it.
						pressOut += press;
						output = output +	"+ " + VGM.getString(press, 2); 
						if (comp.getType() == VComponentType.BUITENROOSTER) {
							trace.setPressureDropOpen(pressOut);
							if (_log) 
								LogPanel.subLine(String.format(Lang1.getString("Trace.log_traceOut"), pressOut, output));
							break;
						}
					}
				}
				continue;
			} else {
				for (int i = 0; i < trace.getList().size(); i++) {
					VComponent comp = trace.getList().get(i);
					if (comp.getType() != VComponentType.VENTILATOR) {
						float press = 0;
						if (comp instanceof TComponent && i > 1 && i < trace.count()-1) {
							if (_flowType == FlowType.IN) {
								press = ((TComponent) comp).getPressureDropFlowIn(trace.getList().get(i-1), trace.getList().get(i+1));
							} else if (_flowType == FlowType.OUT) {
								press = ((TComponent) comp).getPressureDropFlowOut(trace.getList().get(i-1), trace.getList().get(i+1));
							}
						} else { //if normal tube or T-stuk on the end position
							press = comp.getPressureDrop();
						}
						pressOpen += press;
						output = output +	"+ " + VGM.getString(press, 2);
						if (comp.isEndComponent() && comp.getRoom() != null) {
							// The closed-valve drop is the open drop with this valve's open drop
							// swapped for its drop when closed.
							pressClosed = pressOpen - press + ((EComponent)comp).getPressureDropValveClosed(_log);
							comp.getRoom().setTotalPressureDrop(pressOpen);
							if (totalMaxPressureDrop < pressOpen)
								totalMaxPressureDrop = pressOpen;
							// 0 means "not set yet". An open-route drop of exactly 0 never becomes
							// the minimum, and it resets the search.
							if (totalMinPressureDrop == 0 || totalMinPressureDrop > pressOpen)
								totalMinPressureDrop = pressOpen;
							trace.setPressureDropOpen(pressOpen);
							trace.setPressureDropClosed(pressClosed);
							average += pressOpen;
							if (_log) {
								LogPanel.subLine(String.format(Lang1.getString("Trace.log_valveValues"), comp.toString(), comp.getRoom().toString(), pressOpen, output, pressClosed));
							}
							break;
						}	
					}
				}
			}
		}
		_maxPressureDrop = totalMaxPressureDrop;
		_minPressureDrop = totalMinPressureDrop;
		_outsidePressureDrop = pressOut;
		// Divides by the trace count minus one, which assumes exactly one trace is the outside
		// trace that contributes nothing to average. With a single trace this is a division by
		// zero; in float arithmetic that gives Infinity or NaN, not an exception.
		average = average / (_traceList.size() -1);
		if (_log) {
			LogPanel.subtitle(String.format(Lang1.getString("Trace.log_pressureDropAverage"), VGM.getString(average, 2)));
		}
		for (Trace trace : _traceList) {
			VRoom room = trace.getValve().getRoom();
			if (room != null) {
				if (_log)
					LogPanel.start(room.toString()+": "+ VGM.getString(trace.getPressureDropOpen(), 2)); //open
				// A room is marked -1 when its open-route drop is more than the balance parameter
				// below the average, 2 when it is more than that above, and 1 otherwise. Example:
				// average 80 and balance 10 give OK for 70 to 90.
				if (trace.getPressureDropOpen() < average - Program.parameters.getBalance()) {
					room.setAdjustableState(-1);
					if (_log)
						LogPanel.end(Lang1.getString("Trace.log_low"));
				} else if (trace.getPressureDropOpen() > average + Program.parameters.getBalance()) { //alarm when higher pressure drop as acceptable
					room.setAdjustableState(2);
					if (_log)
						LogPanel.end(Lang1.getString("Trace.log_high"));
				} else { //everything OK (open)
					room.setAdjustableState(1);
					if (_log)
						LogPanel.end(" -> OK");
				}
			}
		}
		if (_log)
			LogPanel.end("");
	}
	
	/**
	 * Calculate the whole ventilation for this trace (of one flow). Calculate dimensions and pressureDrop
	 * (ventilator flow and dimension is given, flow of rooms known).
	 * @param roomList VRoom[]
	 */
	public void calculateVentilation(VRoom[] roomList) {
		_log = true;
		LogPanel.subLine("Calculate ventilation");
		LogPanel.subLine("---------------------");
		_warningList = new ArrayList<>();
		
		// Order matters: duplicates and conversions are cleared before pipe direction and
		// connections are worked out. Traces are then built on the cleaned graph before bores and
		// pressure drops are set.
		removeIdenticalComponents();
		removeConversions(true);
		setDirectionOfPipes();
		
		//2. Check verbindingen:
		checkComponentConnection();
		checkEndComponentConnections();
		setConnections(); //T and bend components
		//3. Trace structuur opzetten
		setTraces(); //returns false when only ventilator
		isFlowAllConnected(roomList);
		logTraces();
		
		//5. Dimensioneringen en AdPart componenten toekennen
		//5.1. Berekeningen eindcomponenten en kanalen 
		//5.2. Berekeningen collectoren + verbindingsstukken
		setComponentsOnPipesAndEndComponents(true);
		for (VComponent component : _componentList) {
			// Collectors that already have a bore are left as they are on a full calculation.
			if (component instanceof ColComponent && component.getBoreIn() == 0)
				setComponentsOnCollector((ColComponent)component, false, null, null);
		}
		//6. Database componenten toekennen
		setDatabaseConnections(true);
		// The returned retrace flag is not used here.
		setConversions();
		//7. Drukval berekenen
		computePressureDrop(roomList);
		logComponents(false);
		_calculateDone = true;
		_log = false;
	}

	/**
	 * (Re-)Calculate the diameter of pipes, endcomponent bore to ending, connections and pressure drop.
	 * Only bores = 0 are calculated.
	 * @param component VComponent (changed component of this TNet, when null the calculation is logged)
	 * @param roomList VRoom[]
	 */
	public void reCalculateVentilation(VComponent component, VRoom[] roomList) {
		if (component == null)
			_log = true;
		_warningList = new ArrayList<>();
		
		LogPanel.title(_flowType.toString()+Lang1.getString("Trace.log_calculate"));
		removeIdenticalComponents();
		removeConversions(false);
		setDirectionOfPipes();
		// Generic components and connections are not reoriented or rematched against their
		// neighbours.
		if (component != null && component.getType() != VComponentType.GENERIC && !component.isConnection()) {
			setDirectionOfPipe(component);
			checkBoresOfConnections(component);
		}
		setConnections();
		setTraces();
		isFlowAllConnected(roomList);
		
		//5. Dimensioneringen en AdPart componenten toekennen
		//5.1. Berekeningen eindcomponenten en kanalen 
		setComponentsOnPipesAndEndComponents(false);
		
		//6. Database componenten toekennen
		setDatabaseConnections(false);
		setConversions();
		//7. Drukval berekenen
		computePressureDrop(roomList);
		
		_log = false;
		Program.calculateAcousticsAuto(_flowType, false);
	}
	
	public void calculateCollector(ColComponent collector, boolean calculateCol, String colBrand, String endBrand, VRoom[] roomList) {
		_warningList = new ArrayList<>();
		
		//3. Trace structuur opzetten
		setTraces(); //returns false when only ventilator
		isFlowAllConnected(roomList);
		setComponentsOnCollector(collector, calculateCol, colBrand, endBrand);
	}
	
	public void calculateOpenVentilation(VRoom[] roomList) {
		_log = true;
		_warningList = new ArrayList<>();
		
		//3. Trace structuur opzetten
		setTraces(); //returns false when only ventilator
		// The drawing is not cleaned, sized or matched. Only traces, connection points and
		// pressure drops are refreshed.
		setConnectionsPoints();
		
		//7. Drukval berekenen
		computePressureDrop(roomList);
		
		_calculateDone = true;
		_log = false;
	}

	/**
	 * Log a short overview of the traces
	 */
	private void logTraces() {
		LogPanel.title(_flowType.toString()+Lang1.getString("Trace.log_traceOverview"));
		int n = 1;
		for (Trace trace : _traceList) {
			VRoom room = trace.getValve().getRoom();
			String s = ")";
			if (room != null) 
				s = ")   ->   " + room.toString();
			LogPanel.subtitle("TRACE " + n++ + "  (" + trace.get(1).getTraceTypeAsString() + s);
			for (VComponent comp : trace.getList())
				LogPanel.subLine (comp.toString() + ": " + comp.start.toString());
		}
	}
	
	/**
	 * Log an overview of all components
	 */
	private void logComponents(boolean longDescription) {
		LogPanel.title(_flowType.toString()+Lang1.getString("Trace.log_allComps"));
		for (VComponent c : _componentList) {
			if (longDescription) { 		
				// Trace types not listed below, including NOT_ASSIGN and COLLECTOR, are logged as
				// END.
				String tracétype = "END";
				if (c.getTraceType() == -1) tracétype = "HEAD";
				else if (c.getTraceType() == 3) tracétype = "TEMP";
				else if (c.getTraceType() == 1) tracétype = "MIDDLE";
				else if (c.getTraceType() == -2) tracétype = "OUTSIDE";
				LogPanel.subLine(c.getDescription() + "; type=" + tracétype + "; count=" + c.getTraceCount());
			} else {
				LogPanel.subLine(c.getDescription());
			}
		}
	}

	/**
	 * Calculate the sound power and sound damping of every component (also of the subcomponents of the collectors).
	 * Log=True: giving the results to the Logpanel.
	 */
	public void calculateAcousticComponents(boolean logger) {
		if (logger) {
			LogPanel.title("Startberekening akoestiek: geluidvermogen per component ("+_flowType+")");	
		}
		
		Silencevent silencevent = new Silencevent(this);
		
		for (VComponent comp : _componentList) {
			
			//1a) Calculate sound power and sound damping for every component separately.
			silencevent.calculateGeluidEnDemping(comp);
			
			//1b) log the results
			if (logger) {
				if ( comp.getRoom() != null) {
					LogPanel.start(comp.getName() + "(" + comp.getRoom().getName() + "): ");
				} else { LogPanel.start(comp.getName() + ": "); }
				if (comp instanceof EComponent) {
					LogPanel.end(comp.getName() + ": met regelventiel? " + comp.hasRegelventielInTrace());	
				} else { 
					LogPanel.end("");  
				}
				if (comp.getAcoustics().getBandLw() != null) {
					LogPanel.subsubLine( "geluidvermogen: " + comp.getAcoustics().getBandLw().toString());
				}
				if (comp instanceof ColComponent) {
					for (CollectorTrace trace : ((ColComponent)comp).getCollectorTraces()) {
						
						LogPanel.subsubLine(trace.getEndValve().getName() + ", geluiddemping: " + trace.getBandDLcollector().toStringDL());
					}					
				} else { //normal components
					if (comp.getAcoustics().getBandDL() != null) {
						LogPanel.subsubLine( "geluiddemping: " + comp.getAcoustics().getBandDL().toStringDL());
					} else {
						LogPanel.exception(comp.getName() + ", geen tussenschakeldemping gegevens");
					}
				}
			}
			
			//1c) the collector elements are seen as composed of (sub)components; 
			//    these subcomponents are used to calculate the sound data.
			if (comp instanceof ColComponent) {
				calculateAcousticCollector((ColComponent)comp, silencevent, logger);
			}

		} //end foreach
	} 
	
	
	/**
	 * Calculate the sound power per trace (not for the outside traces) from the sound power (Lw)
	 * and the sound damping (DL) of every component in the trace.
	 * @param logger
	 */
	public void calculateAcousticTraces(boolean logger) {
		if (logger) {
			LogPanel.title("Berekening akoestiek tracés: LwTrace  ("+_flowType+")");
		}	
		int n = 1;
		for (Trace trace : _traceList) {
			if (trace.get(1).getTraceType() != OUTSIDE) {
				VRoom room = trace.getValve().getRoom();
				String s = ")";
				if (room != null) 
					s = ")   ->   " + room.toString();
				if (logger) {
					LogPanel.subtitle("TRACE " + n++ + "  (" + trace.get(1).getTraceTypeAsString() + s);
				}
					//8 frequency bands for every component of the trace
					double Lw[][]= new double[trace.count()][8]; 
					// DL has one row fewer than Lw: row i-1 holds the damping of component i, so
					// component 0 contributes only sound power.
					double DL[][]= new double[trace.count()-1][8]; //one row less: the damping of the first component is not used
					for(int i=0;i<trace.count()-0;i++){
						System.out.println("TraceNet.AcousticTraces(): "+ trace.get(i).getName()+", "+trace.get(i).getBandLwChecked(trace));
						if (trace.get(i).getBandLwChecked(trace) != null) {
							Lw[i] = trace.get(i).getBandLwChecked(trace).getBand();
						} else {
							Lw[i] = new double[8];
						}
						// Missing bands are filled with zeros so Lwtrace always gets full 8-band
						// rows.
						if(i>0) { 
							if (trace.get(i).getBandDLChecked(trace) != null) {
								DL[i-1] = trace.get(i).getBandDLChecked(trace).getBand();
							} else {
								DL[i-1] = new double[8];
							}
						}
						if (logger) {
							LogPanel.subsubLine(trace.get(i).getName()+" -> Lw: "+ getBandToString(Lw[i])); 
							if(i>0) {
								LogPanel.subsubLine("\t-> DL: "+ getBandToString(DL[i-1])); 
							}
						}
					} // end foreach for every Component of the trace
					trace.setAcousticBand(Silencevent.Lwtrace( Lw, DL) );
					
			}	
		} //end foreach trace
	} 
	
	private void calculateAcousticCollector(ColComponent colComp, Silencevent silencevent, boolean logger) {
		for (VComponent comp : colComp.getCollectorComponents()) {
			silencevent.calculateGeluidEnDemping(comp);
			if (logger) {
				if ( comp.getRoom() != null) {
					LogPanel.start("       "+comp.getName() + "(" + comp.getRoom().getName() + "): ");
				} else {
					LogPanel.start("       "+comp.getName() + ": ");
				}
				if (comp instanceof EComponent) {
					LogPanel.end(comp.getName() + ": met regelventiel? " + comp.hasRegelventielInTrace());	
				} else { 
					LogPanel.end("");
				}
				if (comp.getAcoustics().getBandLw() != null) {
					LogPanel.subsubLine("      geluidvermogen: " + comp.getAcoustics().getBandLw().toString());
				}
				if (comp.getAcoustics().getBandDL() != null) {
					LogPanel.subsubLine("      geluiddemping: " + comp.getAcoustics().getBandDL().toStringDL());
				} else {
					LogPanel.exception(comp.getName() + ", geen tussenschakeldemping gegevens");
				}
			}
		}
	}

	
	private String getBandToString(double[] band) {
		String text = "";
		for(int i=0;i<band.length;i++){
			// Every band value, the last included, is followed by a slash.
			text = text + VGM.getString(band[i], 1) + "/";
		}
		return text;
	}

}
