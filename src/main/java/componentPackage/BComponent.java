package componentPackage;

import alteVan.VCI;

import basicPackage.VPoint2D;
import basicPackage.VPoint3D;

import solviZa.LogPanel;
import solviZa.Program;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

/**
 * Bochtstuk in een canaalsysteem.
 */
public class BComponent extends VComponent implements Cloneable {
	/** Punt op de binnenkomende buis. */
	private VPoint3D _pointIn;
	/** Punt op de uitgaande buis. */
	private VPoint3D _pointOut;

	/** Buizen verbonden voor/na bocht. */
	private VComponent _compIn;
	private VComponent _compOut;

	/** Grootte van de hoek (afgerond). */
	protected int _angle;
	/** Grootte van de hoek (echte hoek tussen lijnen. */
	protected int _realAngle;

	/** True: scherpe hoek; False: ronde hoek. */
	private boolean _angletype = true;

	/** Afstand ingang/uitgang in functie v.d. middenverbindingslijn. */
	private static final float lengthToCenter = 0.08f;

	/**
	 * constructor, default.
	 */
	public BComponent() {
		super(VComponentType.BOCHT);
	}

	public BComponent(VComponentType type, int user) {
		super(type);
		this._brand = NO_BRAND;
		this._nameNL = type.getCodeNL();
		this._nameFR = type.getCodeFR();
		this._user = user;
	}

	/**
	 * constructor, n.a.v. in- en uitgaande lijn.
	 * 
	 * @param lineIn van binnenkomende buis
	 * @param lineOut van uitgaande buis
	 */
	public BComponent(VLine3D lineIn, VLine3D lineOut) {
		super(VComponentType.BOCHT);
		this.setPoint(lineIn.end.clone());
		this._pointIn = lineIn.getLinePoint(2, lengthToCenter);
		// When lineOut starts where lineIn ends, the out-point sits near lineOut's start (index
		// 0). Otherwise it sits near lineOut's end (index 2).
		if (lineOut.start.equals(lineIn.end)) {
			this._pointOut = lineOut.getLinePoint(0, lengthToCenter);
		} else {
			this._pointOut = lineOut.getLinePoint(2, lengthToCenter);
		}
	}

	public BComponent(VComponent compIn, VComponent compOut) {
		super(VComponentType.BOCHT);
		this.setPoints(compIn, compOut);
	}

	/**
	 * constructor, lees uit input-file.
	 * 
	 * @param index VCI
	 * @param properties items
	 */
	public BComponent(VCI index, String[] properties, VComponentType type) {
		super(index, properties, type);
		// Angle and angletype are read only when their column holds a value. A value that fails to
		// parse is logged and the field keeps its default.
		try {
			if (VCI.isValue(index.getAngle(), properties)) {
				this._angle = Integer.parseInt(properties[index.getAngle()]);
			}
			if (VCI.isValue(index.getAngletype(), properties)) {
				this._angletype = Boolean.parseBoolean(properties[index.getAngletype()]);
			}
		} catch (Exception e) {
			// The message always reads the angle column, even when the failure came from the
			// angletype field.
			LogPanel.exception("BComponent():" + properties[index.getAngle()] + ", " + e.toString());
		}
	}

	/**
	 * Stel nieuwe punten in n.a.v. verandering kanaal(en).
	 * 
	 * @param compIn
	 * @param compOut
	 */
	public void setPoints(VComponent compIn, VComponent compOut) {
		// A null argument keeps the tube that was set before, so one side can be updated alone.
		if (compIn != null) {
			this._compIn = compIn;
		}
		if (compOut != null) {
			this._compOut = compOut;
		}
		// Nothing is recomputed until both tubes are known.
		if (_compIn != null && _compOut != null) {
			VPoint3D point = null;
			// The four checks try each pairing of tube ends in turn and stop at the first shared
			// point. Each tube gets a point at lengthToCenter from that shared end.
			if (_compIn.start.equals(_compOut.start)) {
				point = _compIn.start.clone();
				this._pointIn = _compIn.getLinePoint(0, lengthToCenter);
				this._pointOut = _compOut.getLinePoint(0, lengthToCenter);
			} else if (_compIn.start.equals(_compOut.end)) {
				point = _compIn.start.clone();
				this._pointIn = _compIn.getLinePoint(0, lengthToCenter);
				this._pointOut = _compOut.getLinePoint(2, lengthToCenter);
			} else if (_compIn.end.equals(_compOut.start)) {
				point = _compIn.end.clone();
				this._pointIn = _compIn.getLinePoint(2, lengthToCenter);
				this._pointOut = _compOut.getLinePoint(0, lengthToCenter);
			} else if (_compIn.end.equals(_compOut.end)) {
				point = _compIn.end.clone();
				this._pointIn = _compIn.getLinePoint(2, lengthToCenter);
				this._pointOut = _compOut.getLinePoint(2, lengthToCenter);
			}
			// When the tubes share no end, the bend position, _pointIn and _pointOut keep their
			// earlier values, but the angles below are still recomputed.
			if (point != null) {
				this.setPoint(point.clone());
			}
			this.setAngle(_compIn.getRoundedAngle(_compOut));
			// _realAngle stores 180 minus the angle between the tubes. For example, an angle of 90
			// between the tubes gives a real angle of 90, and 135 gives 45.
			this._realAngle = 180 - _compIn.getAngle(_compOut);
		}
	}

	/**
	 * Verplaats component, overschrijft in VComponent.
	 * 
	 * @param sourcePoint
	 * @param targetPoint
	 */
	@Override
	public void move(VPoint3D sourcePoint, VPoint3D targetPoint) {
		start.move(sourcePoint, targetPoint);
		// The bend is a single point, so end is made the same object as start and follows every
		// later move.
		end = start;
		// The in- and out-points move by the same offset so the two drawn legs keep their shape.
		_pointIn.move(sourcePoint, targetPoint);
		_pointOut.move(sourcePoint, targetPoint);
	}

	/**
	 * Teken een bochtstuk. start is punt van bocht, end gelijk aan start.
	 * 
	 * @param color 0=overzicht;1=selectie;2=toevoegen canaal.
	 */
	@Override
	public void draw(Graphics2D g2, float zoom, int color, boolean allPressures, boolean showNames, boolean showAcoustics) {
		// Nothing is drawn until both leg points exist, for instance after setPoints with both
		// tubes.
		if (_pointIn != null && _pointOut != null) {
			// With color 1 the current paint of g2 is kept.
			if (color == 0) {
				g2.setPaint(Program.preferences.getColorVentilator());
			} else if (color == 2) {
				g2.setPaint(Program.preferences.getColorComponentBackground());
			}
			Stroke temp = g2.getStroke();
			g2.setStroke(Program.preferences.getConnectionStroke(zoom));
			VPoint2D mid = start.getIsometricPosition(zoom);
			VPoint2D in = _pointIn.getIsometricPosition(zoom);
			VPoint2D out = _pointOut.getIsometricPosition(zoom);
			Line2D line = new Line2D.Float(mid.X, mid.Y, in.X, in.Y);
			g2.draw(line);
			line = new Line2D.Float(mid.X, mid.Y, out.X, out.Y);
			g2.draw(line);
			if (color != 2) {
				// When both flags are set, the name is drawn twice at the same position, once with
				// the pressure drop and once without.
				if (allPressures && showNames) {
					g2.drawString(_brand + "  " + getName() + " - " + this.getPressureDropAsString(2), getMidPoint().getIsometricPosition(zoom).X + 20, getMidPoint().getIsometricPosition(zoom).Y);
				} else if (allPressures) {
					g2.drawString(this.getPressureDropAsString(2), getMidPoint().getIsometricPosition(zoom).X + 20, getMidPoint().getIsometricPosition(zoom).Y);
				}
				if (showNames) {
					g2.drawString(_brand + "  " + getName(), getMidPoint().getIsometricPosition(zoom).X + 20, getMidPoint().getIsometricPosition(zoom).Y);
				}
			}
			// Restores the caller's stroke, which was swapped for the connection stroke.
			g2.setStroke(temp);
		}
	}

	/**
	 * @return grootte van de hoek.
	 */
	@Override
	public int getAngle() {
		return _angle;
	}

	@Override
	public boolean getAngletype() {
		return this._angletype;
	}
	
	@Override
	public void setAngleType(boolean scherp) {
		this._angletype = scherp;
	}

	/**
	 * Stel grootte van de hoek in.
	 * 
	 * @param angle
	 */
	@Override
	public void setAngle(int angle) {
		this._angle = angle;
	}

	/**
	 * @return echte grootte van de hoek.
	 */
	public int getRealAngle() {
		return _realAngle;
	}

	@Override
	public String getAngleAsString() {
		return String.valueOf(_realAngle) + " \u00B0";
	}
	
	/**
	 * Vergelijk bepaalde en afgeronde hoek.
	 * 
	 * @return echt als gelijk.
	 */
	public boolean isAngleEqual() {
		// Rounds _realAngle the same way and checks it against the stored rounded angle.
		if (_angle == this.getRoundedAngle(_realAngle)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return buis aan het begin v.d. bocht.
	 */
	public VComponent getTubeIn() {
		return _compIn;
	}

	/*
	 * @return buis aan het einde v.d. bocht.
	 */
	public VComponent getTubeOut() {
		return _compOut;
	}

	/**
	 * cloneer dit bochtstuk.
	 * 
	 * @return de kopie
	 */
	@Override
	public VComponent clone() {
		// The tubes (_compIn, _compOut) are not copied.
		BComponent entry = new BComponent();

		entry.start = this.start.clone();
		entry.end = this.end.clone();
		entry._type = this._type;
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
		entry._flow = this._flow;
		entry._angle = this._angle;
		entry._realAngle = this._realAngle;
		entry._angletype = this._angletype;
		// The in- and out-points are copied, so each bend moves its own points.
		entry._pointIn = this._pointIn == null ? null : this._pointIn.clone();
		entry._pointOut = this._pointOut == null ? null : this._pointOut.clone();
		entry._price = this._price;
		entry._condition = this._condition;

		return entry;
	}

}
