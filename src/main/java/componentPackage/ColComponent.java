package componentPackage;

import alteVan.Lang2;
import alteVan.Parameters;
import alteVan.VCI;

import basicPackage.AcousticsBand;
import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.Trace;
import basicPackage.VPoint3D;
import basicPackage.VRoom;

import solviZa.Program;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Collector met n tracés als component in een canaalsysteem.
 */
public class ColComponent extends VComponent implements Cloneable {
	/** Tracés met componenten. */
	private ArrayList<CollectorTrace> _traces = new ArrayList<>();

	/**
	 * constructor.
	 */
	public ColComponent(FlowType flow) {
		// Sets _tracéType to 4 for every collector made by this constructor.
		super(VComponentType.COLLECTOR);
		this._flowType = flow;
		this._tracéType = 4;
	}

	/**
	 * constructor, lees uit input-file.
	 * 
	 * @param index VCI
	 * @param properties items
	 */
	public ColComponent(VCI index, String[] properties, VComponentType type) {
		super(index, properties, type);
	}

	/**
	 * Verplaats collector, overschrijft in VComponent.
	 * 
	 * @param sourcePoint
	 * @param targetPoint
	 */
	@Override
	public void move(VPoint3D sourcePoint, VPoint3D targetPoint) {
		start.move(sourcePoint, targetPoint);
		// The collector is a single point, so end is made the same object as start.
		end = start;
	}

	/**
	 * Teken een collector met de gegevens van zijn tracés.
	 * 
	 * @param color 0=overzicht;1=selectie;2=toevoegen canaal.
	 */
	@Override
	public void draw(Graphics2D g2, float zoom, int color, boolean allPressures, boolean showNames, boolean showAcoustics) {
		if (color == 2) {
			g2.setPaint(Program.preferences.getColorComponentBackground());
		} else if (color == 1) {
			g2.setPaint(Program.preferences.getColorSelectie());
		} else {
			g2.setPaint(Program.preferences.getColorVentilator());
		}
		float diameter = Program.preferences.getDiameterEnd() * zoom;
		// A known inlet bore sets the drawing size. For example, a bore of 150 mm gives 150 × zoom
		// × FACTOR_PIXEL_METER / 1000 / 1.5 pixels.
		if (_boreIn > 0) {
			diameter = (_boreIn * zoom * Parameters.FACTOR_PIXEL_METER / 1000) / 1.5f;
		}
		start.draw(g2, zoom, diameter);
		int number = this._number;
		// When no branch count is set, the box is drawn three diameters tall for every trace.
		if (number == 0) {
			number = _traces.size() * 3;
		}
		float height = (number * diameter);
		// The box is centred vertically on the collector point and is two diameters wide.
		Rectangle2D.Float collector = new Rectangle2D.Float(start.getIsometricPosition(zoom).X - diameter, end.getIsometricPosition(zoom).Y - height / 2, 2 * diameter, number * diameter);

		g2.draw(collector);
		if (color != 2) {
			float offset = 12 * zoom;
			if (showNames) {
				float line = g2.getFont().getSize2D();
				g2.drawString(_brand + "  " + getName(), getMidPoint().getIsometricPosition(zoom).X, end.getIsometricPosition(zoom).Y - height / 2 - line);
			}
		}
		if (_traces.size() > 0) {
			float offset = 10 * zoom + 5;
			for (int i = 0; i < _traces.size(); i++) {
				// The label shows the room's design flow unless the trace has an end valve. In
				// that case the valve's flow is shown instead.
				String flow = String.valueOf("" + Math.round(_traces.get(i).getRoom().getDesign()) + Lang2.getString("Comp.m3h"));
				if (_traces.get(i).getEndValve() != null) {
					flow = _traces.get(i).getEndValve().getFlowToString();
				}
				String room = _traces.get(i).getRoom().toString() + "  " + flow + " ";
				if (color != 2) {
					if (allPressures) {
						room = room + _traces.get(i).getPressureDropToString(2) + " - ";
					} 
					room = room + _traces.get(i).getTotalPressureDropToString();
					if (showAcoustics && _traces.get(i).getEndValve() != null) {
						// With showAcoustics on, each end valve needs a room.
						room = room + "   " + _traces.get(i).getEndValve().getRoom().getAcousticBand().getGlobalAsString() + " dB";
					}
					// Balance state 2 uses the too-high pressure colour and -1 the too-low colour.
					// Both take priority over the selection colour.
					if (_traces.get(i).getRoom().getBalanceState() == 2) {
						g2.setPaint(Program.preferences.getColorPressureToHigh());
					} else  if (_traces.get(i).getRoom().getBalanceState() == -1) {
						g2.setPaint(Program.preferences.getColorPressureToLow());
					} else if (color == 1) {
						g2.setPaint(Program.preferences.getColorSelectie());
					} else {
						g2.setPaint(Program.preferences.getColorVentilator());
					}
				}
				// Trace labels start one third of the height above the centre and are spaced
				// height / trace count apart.
				g2.drawString(room, start.getIsometricPosition(zoom).X + offset, start.getIsometricPosition(zoom).Y - height / 3 + height / _traces.size() * i);
			}
		}
	}

	/**
	 * Geef aantal tracés terug.
	 * 
	 * @return aantal.
	 */
	public int getBranchCount() {
		// Returns the stored count _number, which can differ from the number of traces in the
		// list.
		return this._number;
	}

	/**
	 * Stel het aantal tracés af.
	 * 
	 * @param branchCount
	 */
	public void setBranchCount(int branchCount) {
		this._number = branchCount;
	}

	/**
	 * @return the _traces
	 */
	public ArrayList<CollectorTrace> getCollectorTraces() {
		return _traces;
	}

	/**
	 * @return the VComponents in _traces
	 */
	public ArrayList<VComponent> getCollectorComponents() {
		ArrayList<VComponent> result = new ArrayList<>();
		for (CollectorTrace comp : _traces) {
			result.addAll(comp.getComponents());
		}
		return result;
	}
	
	/**
	 * 
	 * @return arraylist met alle collector-eindventielen
	 */
	public ArrayList<EComponent> getCollectorValves() {
		ArrayList<EComponent> collectorvalves = new ArrayList<>();
		for (CollectorTrace collectorTrace : _traces) {
			if (collectorTrace.getColValve() != null) {
				collectorvalves.add(collectorTrace.getColValve());
			}
		}
		return collectorvalves;
	}
	
	/**
	 * roep room op aan de hand van traceId
	 * 
	 * @param traceId
	 * @return room
	 */
	public VRoom getRoom(int traceId) {
		return _traces.get(traceId).getRoom();
	}

	/**
	 * Verwijder alle ruimtes uit traces.
	 */
	public void removeRooms() {
		for (CollectorTrace trace : _traces) {
			// Every trace needs a room here; a null room throws.
			trace.getRoom().setComponent(null);
		}
	}

	/**
	 * Stel bij de ruimtes van de tracés het eindventiel als component in.
	 * 
	 * @param roomList
	 */
	public void setEndvalveToRoom(VRoom[] roomList) {
		for (CollectorTrace trace : _traces) {
			for (VRoom room : roomList) {
				// Rooms are matched by identity, not by equals.
				if (room == trace.getRoom()) {
					room.setComponent(trace.getEndValve());
					break;
				}
			}
		}
	}

	/**
	 * Voeg tracé toe.
	 * 
	 * @param room
	 */
	public void addCollectorTrace(VRoom room, FlowType flow) {
		// This overload does not add the room's design flow to _flow, unlike the one below.
		_traces.add(new CollectorTrace(room,flow));
	}

	/**
	 * Voeg tracé toe.
	 * 
	 * @param trace
	 */
	public void addCollectorTrace(CollectorTrace trace) {
		_traces.add(trace);
		if (trace.getRoom() != null) {
			_flow += trace.getRoom().getDesign();
		}
	}

	/**
	 * Verwijder tracé.
	 * 
	 * @param trace
	 * @return echt als verwijderd.
	 */
	public boolean removeCollectorTrace(CollectorTrace trace) {
		// The room is unlinked even when the trace is not in the list.
		trace.getRoom().setComponent(null);
		boolean removed = _traces.remove(trace);
		if (removed) _flow -= trace.getRoom().getDesign(_flowType);
		return removed;
	}

	/**
	 * Geef aantal tracés.
	 * 
	 * @return aantal
	 */
	@Override
	public int getAngle() {
		// For a collector the angle field holds the branch count.
		return _number;
	}

	/**
	 * Stel de properties in van deze collector n.a.v. een andere collector.
	 * 
	 * @param collector
	 */
	public void setPropertiesTraces(ColComponent collector) {
		// Unlinks the rooms of the current traces before they are dropped. The traces of the other
		// collector are then shared, not copied, and their rooms are linked to their end valves.
		this.removeRooms();
		_traces.clear();
		for (CollectorTrace trace : collector.getCollectorTraces()) {
			_traces.add(trace);
			trace.getRoom().setComponent(trace.getEndValve());
System.out.println("ColComponent.setProperties()-" + trace.toString() + "-" + trace.getEndValve().getAcoustics().getBandLw());			
		}
	}

	/**
	 * Naam van de te tonen table-kolommen
	 * 
	 * @return stringarray met de titels.
	 */
	public static String[] getColumnNames(FlowType flow) {
		String ventiel = VComponentType.VENTIEL_TOEVOER.toString();
		if (flow == FlowType.OUT) {
			ventiel = VComponentType.VENTIEL_AFVOER.toString();
		}
		return new String[] { "ruimte/ventiel", VComponentType.VENTIEL_COLLECTOR.toString(), VComponentType.SEMIFLEX_KANAAL.toString(), "aantal",  "lengte (m)",
				VComponentType.OVERGANG.toString(), ventiel };
	}

	/**
	 * Geef totaal aantal flexibele buizen in de traces terug.
	 * 
	 * @return aantal.
	 */
	public int getTotalFlexCount() {
		int count = 0;
		for (CollectorTrace trace : _traces) {
			count += trace.getFlexCount();
		}
		return count;
	}
	
	/**
	 * omschrijving verkorte versie op basis van aantal uitgangen en diameter.
	 * 
	 * @return de omschrijving.
	 */
	public String getDescriptionBranchCountAndBore() {
		return this._type.getCode() + " met " + _number + " uitgangen van " + _boreOut + " mm";
	}

	/**
	 * Overzicht van rooms van trace voor exportfile.
	 * 
	 * @return de naam
	 */
	@Override
	protected String getRoomsForExport() {
		// Returns the text "null" when there are no traces. Rooms are joined with a trailing "|"
		// each.
		if (_traces == null || _traces.size() == 0) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (CollectorTrace trace : _traces) {
			if (trace.getRoom() != null) {
				sb.append(trace.getRoom().getName());
				sb.append("|");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Kijk na of een kolom trace tot een room behoort.
	 * 
	 * @return true als room gekend.
	 */
	public boolean hasRoom() {
		for (CollectorTrace trace : _traces) {
			// Every trace needs an end valve here.
			if (trace.getEndValve().getRoom() != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * onderdelen toevoegen indien later te bestellen is & tellen aantal componenten.
	 * 
	 * @param list van bestellijn
	 * @param comp te toevoegen/tellen component
	 */
	public void addToOrderList(ArrayList<VComponent> list, VComponent comp) {
		for (CollectorTrace ct : _traces) {
			// A collector valve without a brand is left out of the order list. Flexibles, adapters
			// and end valves are always counted.
			if (!ct.getColValve().getBrand().equals(NO_BRAND)) {
				// Clones are added so that setting totals does not change the components inside
				// the traces.
				this.addToList(list, ct.getColValve().clone());
			}
			this.addToList(list, ct.getFlexible().clone());
			this.addToList(list, ct.getOvergang().clone());
			this.addToList(list, ct.getEndValve().clone());
		}
	}

	/**
	 * Tel component bij een gelijke component in de lijst of voeg hem toe.
	 * 
	 * @param list van besteloverzicht
	 * @param newComp te tellen component
	 */
	private void addToList(ArrayList<VComponent> list, VComponent newComp) {
		// tellen
		boolean addComp = true;
		for (VComponent comp : list) {
			if (newComp.equalsWithoutPoints(comp)) {
				// Semiflex ducts add their count and length in metres. For example, 2 pieces of
				// 1500 mm add a total of 2 and 3.0 m. Other components count one each.
				if (comp.getType() == VComponentType.SEMIFLEX_KANAAL) {
					comp.setTotal(comp.getTotal() + newComp.getNumber());
					comp.addLength(newComp.getComponentLength() / 1000.0f * newComp.getNumber());
				} else {
					comp.addTotal();
				}
				addComp = false;
				break;
			}
		}
		if (addComp) {
			if (newComp.getType() == VComponentType.SEMIFLEX_KANAAL) {
				newComp.setTotal(newComp.getNumber());
				newComp.setTotalLength(newComp.getComponentLength() / 1000.0f * newComp.getNumber());
			} else {
				newComp.addTotal();
			}
			list.add(newComp);
		}
	}
	
	/**
	 * Cloneer deze component.
	 * 
	 * @return de gekloneerde component.
	 */
	@Override
	public ColComponent clone() {
		// Traces are added through addCollectorTrace(CollectorTrace), which adds each room's
		// design flow to _flow. The original _flow is therefore copied after the traces.
		ColComponent entry = new ColComponent(_flowType);
		entry.start = this.start.clone();
		entry.end = this.end.clone();
		entry._brand = this._brand;
		entry._nameNL = this._nameNL;
		entry._nameFR = this._nameFR;
		entry._IdNL = this._IdNL;
		entry._IdFR = this._IdFR;
		entry._article = this._article;
		entry._boreIn = this._boreIn;
		entry._boreOut = this._boreOut;
		entry._factorC = this._factorC;
		entry._factorN = this._factorN;
		entry._user = this._user;
		entry._tracéCount = this._tracéCount;
		entry._tracéType = this._tracéType;
		entry._price = this._price;
		entry._condition = this._condition;
		for (CollectorTrace trace : this._traces) {
			entry.addCollectorTrace(trace.clone());
		}
		entry._flow = this._flow;
		return entry;
	}
	
	/**
	 * Verplaats de flexibels in collector-traces.
	 */
	public void moveFlexibels() {
		for (CollectorTrace trace : _traces) {
			// Every flexible gets the collector's own start point object, not a copy.
			trace.getFlexible().setPoint(this.start);
		}
	}
	
	/**
	 * Geef de band van niet proportioneel verdeelde ductluidniveaus.
	 * 
	 * @param trace
	 * @return de niet proportioneel verdeelde ductlawaai
	 */
	@Override
	public AcousticsBand getBandDLChecked(Trace trace) {
		VComponent ventiel = trace.getValve();
		for (CollectorTrace colTrace : _traces) {
			// The trace is matched on its end valve by identity. Null is returned when no trace of
			// this collector ends in that valve.
			if (colTrace.getEndValve() == ventiel) {
				return colTrace.getBandDLcollector();
			}
		}
		return null;
	}

}
