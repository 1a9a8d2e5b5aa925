/*
 * Models one duct component of a ventilation network as a 3D line segment (start and end come from
 * VLine3D) that also carries catalogue data, order-list quantities, trace data and acoustics. Rows
 * come in through the VCI-indexed constructor or setProperties. Table editors read and write them
 * through getValueAt and setValueAt, which switch on the VCI list type: -1, -3, -4 or -8. write
 * serializes a component in one of several formats chosen by a code, and draw renders it in
 * isometric view. The bit field _user is shared by all these paths and decides title rows,
 * default, extern and order-list membership. Pressure drop and air speed are derived from the
 * flow, the bores and the C/N factors.
 */
package componentPackage;

import calbeLio.Acoustics;

import alteVan.Datatype;
import alteVan.Lang2;
import alteVan.Parameters;
import alteVan.VCI;
import alteVan.VGM;

import basicPackage.AcousticsBand;
import basicPackage.AcousticsValues;
import basicPackage.FlowType;
import basicPackage.Trace;
import basicPackage.VPoint2D;
import basicPackage.VPoint3D;
import basicPackage.VRoom;
import basicPackage.Ventilatie;

import solviZa.DatabasePanel;
import solviZa.LogPanel;
import solviZa.Program;

import brilaNo.ReadWritable;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.io.BufferedReader;
import java.io.PrintWriter;

public class VComponent extends VLine3D implements Cloneable, ReadWritable {

	/**
	 * Most methods compare _type directly, while getType reports every exhaust-valve type as
	 * BUITENROOSTER.
	 */
	protected VComponentType _type;							// het type component
	protected String _brand;								// de producent
	protected String _nameNL;								// de naam
	protected String _nameFR;
	/**
	 * Read from database rows and shown in lists; getId picks the NL or FR one by the language
	 * preference.
	 */
	protected String _IdNL;									// uniek id code
	protected String _IdFR;
	protected String _article;								// de artikelcode
	/**
	 * Bores are in mm, and 0 means not set: isBoresSet needs both above 0, and draw falls back to
	 * a single line when _boreIn is 0.
	 */
	protected int _boreIn;									// de ingangs-boorvoet (mm)
	protected int _boreOut;									// de uitgangs-boorvoet (mm)
	/**
	 * Used by getPressureDrop and getCalculatedSpeed, and copied onto a new conversion piece from
	 * the downstream component in getConversion.
	 */
	protected float _flow;									// het debiet (m3/h)
	protected float _factorC;								// C-waarde voor drukverliesberekening
	protected float _factorN;								// N-waarde voor drukverliesberekening
	/**
	 * Read as a damper length in mm in the -1 list's angle column, and as a semiflex length that
	 * getPressureDrop divides by 1000.
	 */
	protected int _length;									// de lengte van het component (in mm)
	/**
	 * getRoom and setRoom reach this field only for EComponent and OComponent instances, but clone
	 * copies it for every component.
	 */
	protected VRoom _room;

	/**
	 * Shares the -1 list's angle column with the damper length and the angle; getPressureDrop also
	 * uses it as the number of parallel paths that split the flow.
	 */
	protected int _number;									// aantal uitgangen (collector) of ingangen (overgang)
	/**
	 * Shown in the order-list column of list type -4; clone does not copy it.
	 */
	public int order;										// ordernummer
	
	// deze variabelen houden de lijst met de bestelling bij
	protected float _total;									// totaal aantal
	/**
	 * When above 0, it takes over from _total in getAmount, so items sold by length are priced per
	 * length unit and not per piece.
	 */
	protected float _totalLength;							// totale lengte
	protected float _price;									// de prijs (in euro)
	/**
	 * Percentage taken off in getAmountNetto; 10 turns an amount of 54 into 48.6.
	 */
	protected float _condition;								// de korting (in %)
	
	/**
	 * Codes translated by getTraceTypeAsString; -2 also swaps the bore direction in
	 * getConversionBoreIn, getConversionBoreOut and checkConversionType.
	 */
	protected int _tracéType;								// afzuig-type (collector, karkas, hoofdtrace)
	protected int _tracéCount;								// aantal karkassen die aan deze kanaal verbonden zijn
	/**
	 * IN or OUT picks which bore counts as the inlet for conversions; the geometry constructor
	 * sets ALL, and the other constructors leave it null.
	 */
	protected FlowType _flowType;										// aan of afvoer

	protected Acoustics _acoustics;

	/**
	 * Tested and changed only with bit masks, so several flags can hold at once:
	 * setUserDefinedAndDefault stores DATA_USER | DATA_DEFAULT = 12. isTitle tests bit 1, so any
	 * odd value counts as a title row.
	 */
	protected int _user;									// 1) gebruiker (sub) = 0
															// 2) titel rij = 1
															// 3) gedefinieerd door de gebruiker = 4
															// 4) ingeladen van databasebestand = 8
															// 5) in kanalennet verplaatst = 16
															// 6) extern ingeladen (TCV) = 32
															// 7) extra component vanuit lijst = 64 (veld extra voor extra tekst)
															// 8) data vergelijken: nodig of niet = 128
	protected int _previousUser;							// vorige user-waarde

	/**
	 * Bit values tested against _user by the isData methods and set by the setUserData methods.
	 */
	public static final int DATA_NOTFOUND = -1;
	public static final int DATA_NONE = 0;
	public static final int DATA_TITLE = 1;	
	public static final int DATA_BASE = 2;
	public static final int DATA_USER = 4;
	public static final int DATA_DEFAULT = 8;
	public static final int DATA_FIXED = 16;
	public static final int DATA_EXTERN  = 32;
	public static final int DATA_EXTRA_TO_ORDERLIST = 64;
	public static final int DATA_NO_ORDERLIST = 128;
	/**
	 * Masks over the low 8 bits with one flag removed: 255 - 8 = 247 drops DATA_DEFAULT, and 255 -
	 * 128 = 127 drops DATA_NO_ORDERLIST.
	 */
	public static final int DATA_NONDEFAULT = 255 - DATA_DEFAULT;
	public static final int DATA_TO_ORDERLIST = 255 - DATA_NO_ORDERLIST;
	public static final String TITLE_STR = "[title]";
	
	/**
	 * Looked up through Lang2 once, when the class loads; the constructors and changeType then use
	 * these as brand placeholders.
	 */
	public static final String NO_BRAND = Lang2.getString("Comp.noBrand");
	public static final String ALL_BRAND = Lang2.getString("Comp.allBrand");
	public static final String USER = Lang2.getString("Comp.userDefined");
	/**
	 * equalsBrand matches this brand with a stored "generiek", which the VCI constructor also maps
	 * to this value.
	 */
	public static final String GENERIC = "Generic";
	
	/**
	 * Result codes of setValueAt, which returns only NO_CALCULATE and TOTAL_CHANGE.
	 */
	public static final int NO_CALCULATE = 0;
	public static final int CALCULATE = 1;
	public static final int TYPE_CHANGE = 2;
	public static final int TOTAL_CHANGE = 3;
	
	public static final int USER_TYPE = 20; // user components
	public static final int TYPE_NL = 21;
	public static final int TYPE_FR = 22;
	public static final int STARTPOINT = 23;
	public static final int ENDPOINT = 24;
	public static final int ROOM = 25;

	// ==========================================================================
	// constructoren
	// ==========================================================================
	public VComponent() {
		// Placeholders are "-" rather than empty, so toString skips them, whereas getName shows
		// "-" as it is.
		_brand = NO_BRAND;
		_nameNL = "-";
		_nameFR = "-";
		_IdNL = "-";
		_IdFR = "-";
		_article = "-";
		_type = VComponentType.GENERIC;
		_acoustics = new Acoustics();
	}

	public VComponent(VComponentType type) {
		// Names are left empty, so getName shows the bracketed type code until a name is set.
		_brand = USER;
		_nameNL = "";
		_nameFR = "";
		_IdNL = "-";
		_IdFR = "-";
		_article = "-";
		_type = type;
		_acoustics = new Acoustics();
	}

	public VComponent(VComponentType type, String name) {
		_brand = NO_BRAND;
		// A null name falls back to the bracketed type codes; otherwise setName puts the same text
		// in both languages.
		if (name == null) {
			_nameNL = "(" + type.getCodeNL() + ")";
			_nameFR = "(" + type.getCodeFR() + ")";
		} else setName(name);
		_IdNL = "-";
		_IdFR = "-";
		_article = "-";
		_type = type;
		_acoustics = new Acoustics();
	}

	public VComponent(VComponentType type, int user) {
		// this() fills the id and article placeholders; the names, brand and type are then
		// overwritten, and a new Acoustics replaces the one this() created.
		this();
		_brand = NO_BRAND;
		_nameNL = "(" + type.getCodeNL() + ")";
		_nameFR = "(" + type.getCodeFR() + ")";
		_type = type;
		_user = user;
		_acoustics = new Acoustics();
	}

	public VComponent(VComponentType type, VPoint3D start, VPoint3D end) {
		super(start, end);
		_brand = NO_BRAND;
		// Ventilator names are shown without brackets; every other type gets its code wrapped in
		// parentheses.
		if (type == VComponentType.VENTILATOR)
		{
			_nameNL = type.getCodeNL();
			_nameFR = type.getCodeFR();
		}
		else
		{
			_nameNL = "(" + type.getCodeNL() + ")";
			_nameFR = "(" + type.getCodeFR() + ")";
		}
		_type = type;
		_flowType = FlowType.ALL;
		_acoustics = new Acoustics();
	}

	/**
	 * Joins comp1 to comp2 with a conversion piece. If their end and start differ, the gap itself
	 * becomes the conversion. If they touch, both are at most 0.25 long and one is a tube, that
	 * tube is turned into the conversion instead of adding a part, and it is returned. Otherwise
	 * the conversion is carved out of a BComponent if one side is one, else out of the longer of
	 * the two.
	 */
	public static VComponent getConversion(VComponent comp1, VComponent comp2) {
		// Starts as a GENERIC placeholder; the shared tail below sets its bores, its type and then
		// its name.
		VComponent conversion = new VComponent();
		// When the two components do not touch, the conversion fills the gap exactly, and neither
		// neighbour is shortened.
		if (!comp1.end.equals(comp2.start)) {
			conversion.start = comp1.getEndPoint();
			conversion.end = comp2.getStartPoint();
		}
		else
			if (comp1.getLength() <= 0.25f && comp2.getLength() <= 0.25f && (comp1.isTube() || comp2.isTube())) {
				// Flow data is taken from comp2 so that checkConversionType can decide between
				// REDUCTIE and VERWIJDING before the tube is converted.
				conversion._flow = comp2.getFlow();
				conversion._flowType = comp2.getFlowType();
				conversion._tracéType = comp2.getTraceType();
				conversion._tracéCount = comp2.getTraceCount();
				conversion.setBoreIn(comp1.getBoreOut());
				conversion.setBoreOut(comp2.getBoreIn());
				conversion.checkConversionType();
				if (comp1.isTube()) {
					// changeType also resets the brand and the names, so the reused tube now reads
					// as a plain conversion of the chosen type.
					comp1.changeType(conversion.getType());
					// The tube keeps its own inlet bore and takes comp2's inlet bore as its
					// outlet, so it bridges the two bores without adding a part.
					comp1.setBoreOut(comp2.getBoreIn());
					return comp1;
				}
				else
				if (comp2.isTube()) {
					comp2.changeType(conversion.getType());
					comp2.setBoreIn(comp1.getBoreOut());
					return comp2;
				}
		}
		else
			if (comp1 instanceof BComponent) {
				// The conversion is placed against comp2, and comp2's start is then moved to the
				// conversion's end, so comp2 becomes shorter by the conversion's length.
				conversion.setConversionPoints(0, comp1.end, comp2); // conversie voor comp2
				((BComponent) comp1).setPoints(null, conversion);
				comp2.start = conversion.getEndPoint();
			}
			else
				if (comp2 instanceof BComponent) {
					// Mirror case: the conversion is taken from the end of comp1, and comp1's end
					// is pulled back to the conversion's start.
					conversion.setConversionPoints(2, comp1.end, comp1); // conversie voor comp1
					((BComponent) comp2).setPoints(conversion, null);
					comp1.end = conversion.getStartPoint();
				}
				else
					if (comp2.getLength() > comp1.getLength()) {
					conversion.setConversionPoints(0, comp1.end, comp2); // conversie voor comp2
					comp2.start = conversion.getEndPoint();
				}
				else {
					conversion.setConversionPoints(2, comp1.end, comp1); // conversie voor comp1
					comp1.end = conversion.getStartPoint();
				}
		// Both the gap case and the carved cases finish here: the inlet bore comes from comp1's
		// outlet, the outlet bore from comp2's inlet, and the flow data from comp2.
		conversion._flow = comp2.getFlow();
		conversion._flowType = comp2.getFlowType();
		conversion._tracéType = comp2.getTraceType();
		conversion._tracéCount = comp2.getTraceCount();
		conversion.setBoreIn(comp1.getBoreOut());
		conversion.setBoreOut(comp2.getBoreIn());
		conversion.checkConversionType();
		// The name becomes the unbracketed type code of the type just chosen, so a newly made
		// piece reads as, for example, REDUCTIE's code.
		conversion.setTypeAndName(conversion.getType());
		return conversion;
	}
	
	// constructie uit een VCI lijst: de property index geeft de kolom per veld
	public VComponent(VCI index, String[] properties, VComponentType type) {
		// this(type) gives the USER brand and empty names; any column that is missing or rejected
		// keeps these defaults.
		this(type);
		// A row can be a title only if its user column is absent or holds exactly "1"; any other
		// user value, such as "8", makes it a normal component.
		boolean noTitle = false;
		// een user-waarde verschillend van "1" is geen titel
		if (VCI.isValue(index.getUser(), properties) && !"1".equals(properties[index.getUser()])) noTitle = true;  
		// Title rows are those with both name columns empty, or with neither present; setAsTitle
		// then overwrites the user flags and the names.
		if (noTitle == false && VCI.isValueEmpty(index.getNameNL(), properties) && VCI.isValueEmpty(index.getNameFR(), properties)) setAsTitle();
		else if (noTitle == false && VCI.isValuePresent(index.getNameNL(), properties) == false && VCI.isValuePresent(index.getNameFR(), properties) == false) setAsTitle(); 
		else {
			// Each field is taken only when VCI.isValue accepts its column, so shorter rows still
			// load the columns they have.
			if (VCI.isValue(index.getNameNL(), properties)) _nameNL = properties[index.getNameNL()];
			if (VCI.isValue(index.getNameFR(), properties)) _nameFR = properties[index.getNameFR()];
			if (VCI.isValue(index.getIdNL(), properties)) _IdNL = properties[index.getIdNL()];
			if (VCI.isValue(index.getIdFR(), properties)) _IdFR = properties[index.getIdFR()];
			if (VCI.isValue(index.getArticle(), properties)) _article = properties[index.getArticle()];
			if (VCI.isValue(index.getBrand(), properties)) {
				_brand = properties[index.getBrand()];
				// Any casing of "generiek" is stored as GENERIC, so it matches the brand
				// equalsBrand checks for.
				if (_brand.equalsIgnoreCase("generiek")) _brand = GENERIC;
			}
			// All numeric columns share one try: the first parse that fails is logged, and the
			// columns after it are skipped, while the ones before it stay set.
			try {
				// Decimal commas are turned into points first, so "12,5" parses as 12.5; total,
				// bores, number and length get no such replacement.
				if (VCI.isValue(index.getPrice(), properties)) _price = Float.parseFloat(properties[index.getPrice()].replace(',', '.'));
				if (VCI.isValue(index.getCondition(), properties)) _condition = Float.parseFloat(properties[index.getCondition()].replace(',', '.'));
				// getUserDefaultValue reads "x" as DATA_DEFAULT and any integer as a raw flag
				// value.
				if (VCI.isValue(index.getUser(), properties)) _user = getUserDefaultValue(properties[index.getUser()]);
				if (VCI.isValue(index.getBoreIn(), properties)) _boreIn = Integer.parseInt(properties[index.getBoreIn()]);
				if (VCI.isValue(index.getBoreOut(), properties)) _boreOut = Integer.parseInt(properties[index.getBoreOut()]);
				if (VCI.isValue(index.getFactorC(), properties)) _factorC = Float.parseFloat(properties[index.getFactorC()].replace(',', '.'));
				if (VCI.isValue(index.getFactorN(), properties)) _factorN = Float.parseFloat(properties[index.getFactorN()].replace(',', '.'));

				if (VCI.isValue(index.getNumber(), properties)) _number = Integer.parseInt(properties[index.getNumber()]);
				if (VCI.isValue(index.getTotal(), properties)) _total = Float.parseFloat(properties[index.getTotal()]);
				if (VCI.isValue(index.getLength(), properties)) _length = Integer.parseInt(properties[index.getLength()]);
				if (VCI.isValue(index.getStart(), properties)) start = VPoint3D.parseVPoint(properties[index.getStart()]);
				if (VCI.isValue(index.getEnd(), properties)) end = VPoint3D.parseVPoint(properties[index.getEnd()]);

			} catch (Exception e) {
				LogPanel.exception("VComponent(): " + type.toString() + ", " + e.toString());
			}
		}
	}
	
	/**
	 * Copies catalogue data only: points, flow, trace data, room and order totals stay as they
	 * are. The user flags are copied only when user is true, and number and length only when
	 * number_length is true.
	 */
	public void setProperties(VComponent component, boolean user, boolean number_length) {
		if (component != null) {
			_type = component.getType();
			if (user) _user = component.getUser();
			_brand = component.getBrand();
			_nameNL = component.getNameNL();
			_nameFR = component.getNameFR();
			_IdNL = component.getIdNL();
			_IdFR = component.getIdFR();
			_article = component.getArticleNumber();
			_factorC = component.getFactorC();
			_factorN = component.getFactorN();
			_boreIn = component.getBoreIn();
			_boreOut = component.getBoreOut();
			setBoreLat(component.getBoreLat());
			if (number_length) {
				_number = component.getNumber();
				_length = component.getComponentLength();
			}
			_price = component.getPrice();
			_condition = component.getCondition();
			// Takes a clone of the source's Acoustics instead of sharing the reference.
			_acoustics = component._acoustics.clone();
		}
	}
	
	public void setAcousticsProperties(String[] properties, VCI index) {
		try {
			// Bands are read as 8 consecutive columns starting at the indexed column; a bad value
			// is logged together with the component's name.
			if (VCI.isValue(index.getBandDLdatabase(), properties)) _acoustics.setBandDLdatabase(AcousticsBand.getBand(properties, index.getBandDLdatabase(), 8));
			// Only ventilators take correction bands and value sets from the row; other types keep
			// just the DL band.
			if (_type == VComponentType.VENTILATOR) {
				if (VCI.isValue(index.getBandVenToe(), properties)) _acoustics.setBandVenToe(AcousticsBand.getBand(properties, index.getBandVenToe(), 8));
				if (VCI.isValue(index.getBandVenAf(), properties)) _acoustics.setBandVenAf(AcousticsBand.getBand(properties, index.getBandVenAf(), 8));
				if (VCI.isValue(index.getVenTValues(), properties)) _acoustics.setVenTValues(AcousticsValues.getValues(properties, index.getVenTValues()));
				if (VCI.isValue(index.getVenAValues(), properties)) _acoustics.setVenAValues(AcousticsValues.getValues(properties, index.getVenAValues()));
			}
		} catch(Exception e) {
			LogPanel.exception("Import "+getName()+" niet gelukt: "+e.toString());
		}
	}
	
	/**
	 * Reads one row of the -9 acoustics format that writeAcousticsBand produces: one band per row,
	 * with bandType choosing the slot it fills.
	 */
	public void setAcousticsPropertiesFromVen(String[] properties, VCI index) {
	
		if (VCI.isValue(index.getCalcul(), properties)) {
			// Parsed as a double and then truncated, so "2.0" or "2.7" becomes 2.
			_acoustics.setCalcul((int)Double.parseDouble(properties[index.getCalcul()]));
		}
		
		if (VCI.isValue(index.getValvePosition(), properties)) {
			int position = Integer.parseInt(properties[index.getValvePosition()]);
			// writeAcousticsBand writes -1 for a component without a valve position, so only
			// values of 0 or more reach an EComponent.
			if (position > -1 && this instanceof EComponent) ((EComponent)this).setValvePosition(position);
		}
		
		String bandType = properties[index.getBandType()];
		// DL, global and spectral bands read 9 columns and the ventilator corrections 8; a band
		// type such as "noAcoustics" matches no branch, so nothing is set.
		if (bandType.equals("DLdatabase")) _acoustics.setBandDLdatabase(AcousticsBand.getBand(properties, index.getBand(), 9));
		else if (bandType.equals("venCorrectieToe")) _acoustics.setBandVenToe(AcousticsBand.getBand(properties, index.getBand(), 8));
		else if (bandType.equals("venCorrectieAf")) _acoustics.setBandVenAf(AcousticsBand.getBand(properties, index.getBand(), 8));
		else if (bandType.equals("global")) _acoustics.setBandLwGlob(AcousticsBand.getBand(properties, index.getBand(), 9));
		else if (bandType.equals("spectral")) _acoustics.setBandLwSpec(AcousticsBand.getBand(properties, index.getBand(), 9));
		else if (bandType.equals("venToeValues")) _acoustics.setVenTValues(AcousticsValues.getValues(properties, index.getBand()));
		else if (bandType.equals("venAfValues")) _acoustics.setVenAValues(AcousticsValues.getValues(properties, index.getBand()));		
	}

	public void setAcousticsProperties(VComponent source) {
		// Copies only the parts that are non-null in the source, so a part the source lacks keeps
		// this component's current value; the global and spectral bands are not copied.
		System.out.println("VComponent.setAcousticsProperties() " + source.getName() + " -> " + this.getName());
		if (source.getAcoustics().getBandDLdatabase() != null) _acoustics.setBandDLdatabase(source.getAcoustics().getBandDLdatabase().clone());
		if (source.getAcoustics().getBandVenToe() != null) _acoustics.setBandVenToe(source.getAcoustics().getBandVenToe().clone());
		if (source.getAcoustics().getBandVenAf() != null) _acoustics.setBandVenAf(source.getAcoustics().getBandVenAf().clone());
		if (source.getAcoustics().getVenTValues() != null) _acoustics.setVenTValues(source.getAcoustics().getVenTValues().clone());
		if (source.getAcoustics().getVenAValues() != null) _acoustics.setVenAValues(source.getAcoustics().getVenAValues().clone());
    }
	
	public boolean isVentilatorFlowTypeOK(FlowType type) {
		// IN needs the supply value set and OUT the exhaust one; ALL, null or any other flow type
		// gives false.
		if (type == FlowType.IN && _acoustics.getVenTValues() != null) return true;
		else if (type == FlowType.OUT && _acoustics.getVenAValues() != null) return true;
		return false;		
	}
	
	public void setPoint(VPoint3D point) {
		// Both ends refer to the same point object, which makes a zero-length component.
		start = point;
		end = point;
	}
	
	public String getPointsToString() {
		return "start = (" + start.toString() + "), end = (" + end.toString() + ")";
	}
	
	// return: NO_CALCULATE = geen speciale acties nodig
	// return: TOTAL_CHANGE = aantal, lengte, prijs of korting in de bestellijst gewijzigd
	public int setValueAt(int col, Object value, VCI index) {
		// Order list: the text columns are stored as typed. Any other column is parsed as a number
		// and returns TOTAL_CHANGE, even when it matches none of the four numeric columns, so the
		// caller recomputes the totals.
		if (index.getListType() == -4) {
			if (col == index.getBrand()) _brand = value.toString();
			else if (col == index.getNameNL()) _nameNL = value.toString();
			else if (col == index.getNameFR()) _nameFR = value.toString();
			else if (col == index.getIdNL()) _IdNL = value.toString();
			else if (col == index.getIdFR()) _IdFR = value.toString();
			else if (col == index.getArticle()) _article = value.toString();
			else {
				if (col == index.getTotal()) _total = VGM.parseFloat(value.toString());
				else if (col == index.getLength()) _totalLength = VGM.parseFloat(value.toString());
				else if (col == index.getPrice()) _price = VGM.parseFloat(value.toString());
				else if (col == index.getCondition()) _condition = VGM.parseFloat(value.toString());
				
				return TOTAL_CHANGE;
			}
		}

		// Component database list: the same column checks also run for list types -4 and -8, but
		// they match only here, so the text columns of -4 end at NO_CALCULATE.
		if (index.getListType() == -1) {
			if (col == index.getUser()) {
				// Clicking the user column toggles the default bit whatever value is passed in;
				// title rows are left alone by setUserDefaultData.
				if (isDataDefault()) setUserDefaultData(false);
				else setUserDefaultData(true);
			}	
			else if (col == index.getNameNL()) _nameNL = value.toString();
			else if (col == index.getNameFR()) _nameFR = value.toString();
			else if (col == index.getIdNL()) _IdNL = value.toString();
			else if (col == index.getIdFR()) _IdFR = value.toString();
			else if (col == index.getArticle()) _article = value.toString();
			else if (col == index.getBrand()) _brand = value.toString();
			else if (col == index.getBoreIn()) _boreIn = VGM.parseInt(value.toString());
			else if (col == index.getBoreOut()) _boreOut = VGM.parseInt(value.toString());
			else if (col == index.getBoreLat()) setBoreLat(VGM.parseInt(value.toString()));
			else if (col == index.getAngle()) {
				// The angle column is shared: for a damper it holds the length in mm, for a
				// collector or OVERGANG the number of outlets or inlets, and only for other types
				// is it passed to setAngle.
				int value2 = VGM.parseInt(value.toString());
				if (_type == VComponentType.DEMPER) _length = value2;
				else if (_type == VComponentType.COLLECTOR) _number = value2;
				else if (_type == VComponentType.OVERGANG) _number = value2;
				else setAngle(value2);
			}
			else if (col == index.getAngletype()) setAngleType(!getAngletype());
			else if (col == index.getFactorC()) _factorC = VGM.parseFloatPositif(value.toString(), 0.0f);
			else if (col == index.getFactorN()) _factorN = VGM.parseFloatPositif(value.toString(), 0.0f);
			else if (col == index.getValveC()) setValveC(VGM.parseFloatPositif(value.toString(), 0.0f));
			else if (col == index.getValveN()) setValveN(VGM.parseFloatPositif(value.toString(), 0.0f));
			else if (col == index.getPrice()) _price = VGM.parseFloatPositif(value.toString(), 0.0f);		
			else if (col == index.getCondition()) _condition = VGM.parseFloatPositif(value.toString(), 0.0f);	
		}

		if (index.getListType() == -8) {
			if (col == index.getUser()) {
				if (isDataDefault()) setUserDefaultData(false);
				else setUserDefaultData(true);
			}	
			else if (col == index.getNameNL()) _nameNL = value.toString();
			else if (col == index.getNameFR()) _nameFR = value.toString();
			else if (col == index.getBrand()) _brand = value.toString();
			else if (_type == VComponentType.VENTILATOR) {
				// The offset within a range picks the spectral slot, so col = getBandVenToe() + 3
				// writes slot 3. Correction bands span 8 columns and value sets 5.
				if (col >= index.getBandVenToe() && col < index.getBandVenToe()+8) _acoustics.setValue(Acoustics.VEN_SPEC_TOE, col-index.getBandVenToe(), value);
				else if (col >= index.getBandVenAf() && col < index.getBandVenAf()+8) _acoustics.setValue(Acoustics.VEN_SPEC_AF, col-index.getBandVenAf(), value);
				else if (col >= index.getVenTValues() && col < index.getVenTValues()+5) _acoustics.setValue(Acoustics.VEN_LW_TOE, col-index.getVenTValues(), value);
				else if (col >= index.getVenAValues() && col < index.getVenAValues()+5) _acoustics.setValue(Acoustics.VEN_LW_AF, col-index.getVenAValues(), value);
				// The change flag is raised for any column reaching this branch, even when no
				// range matched.
				DatabasePanel.acousticsChanged = true;
			}
			else {
				// Non-ventilators edit only the 8-column DL band.
				if (col >= index.getBandDLdatabase() && col < index.getBandDLdatabase()+8) _acoustics.setValue(Acoustics.DL_DATA, col-index.getBandDLdatabase(), value);
				DatabasePanel.acousticsChanged = true;
			}
		}	
		return NO_CALCULATE;
	}
	
	public Object getValueAt(int col, VCI index) {
		// Network list: a column that matches nothing, or a null flow type or room, falls through
		// to the empty string at the end.
		if (index.getListType() == -3) {
			if (col == index.getBrand()) return _brand;
			else if (col == index.getTypeNL()) return _type;
			else if (col == index.getNameNL()) return _nameNL;
			else if (col == index.getNameFR()) return _nameFR;
			else if (col == index.getLength()) return getLengteAsString();
			else if (col == index.getStart()) return start.toString();
			else if (col == index.getEnd()) return end.toString();
			else if (col == index.getAngle()) return getAngle();
			else if (col == index.getAngletype()) return getAngle();
			else if (col == index.getFlowType() && _flowType != null) return _flowType.toString();
			else if (col == index.getTracePart()) return getTraceTypeAsString();
			else if (col == index.getTraceCount()) return getTraceCount();
			else if (col == index.getRoom() && _room != null) return _room.getName();
			
		}
		else if (index.getListType() == -1) {
			// The angle-type column is answered before the title check, so title rows show it too.
			if (col == index.getAngletype()) return getAngletype();
			else if (!isTitle()) {
				if (col == index.getUser()) return isDataDefault();
				else if (col == index.getBrand()) return _brand;
				else if (col == index.getNameNL()) return _nameNL;
				else if (col == index.getNameFR()) return _nameFR;
				else if (col == index.getIdNL()) return _IdNL;
				else if (col == index.getIdFR()) return _IdFR;
				else if (col == index.getArticle()) return _article;
				else if (col == index.getBoreIn()) return _boreIn;
				else if (col == index.getBoreOut()) return _boreOut;
				else if (col == index.getBoreLat()) return getBoreLat();
				else if (col == index.getAngle()) {
					if (_type == VComponentType.DEMPER) return _length;
					else if (_type == VComponentType.COLLECTOR) return _number;
					else if (_type == VComponentType.OVERGANG) return _number;
					else return getAngle();
				}
				else if (col == index.getAngletype()) return getAngletype();
				else if (col == index.getFactorC()) return _factorC;
				else if (col == index.getFactorN()) return _factorN;
				else if (col == index.getValveC()) return getValveC();
				else if (col == index.getValveN()) return getValveN();
				else if (col == index.getPrice()) return _price;
				else if (col == index.getCondition()) return _condition;
				else return "--";
			}
			else
			{
				// Title rows show the type code in the name columns and a header for the angle
				// column. For other types, and for columns not matched here, the result falls
				// through to the empty string at the end.
				if (col == index.getUser()) return null;
				else if (col == index.getNameNL()) return _type.getCodeNL();
				else if (col == index.getNameFR()) return _type.getCodeFR();
				else if (col == index.getAngle()) {
					if (_type == VComponentType.DEMPER) return "lengte (mm)";
					else if (_type == VComponentType.COLLECTOR) return "uitgangen";
					else if (_type == VComponentType.OVERGANG) return "ingangen";
				}		
			}
		}
		else if (index.getListType() == -8) {						
				// Title rows answer only the user and name columns here; any other column drops
				// through to the normal rows' checks below.
				if (isTitle()) {
					if (col == index.getUser()) return null;
					else if (col == index.getNameNL()) return _type.getCodeNL();
					else if (col == index.getNameFR()) return _type.getCodeFR();
				}
				if (col == index.getUser()) return isDataDefault();
				else if (col == index.getNameNL()) return _nameNL;
				else if (col == index.getNameFR()) return _nameFR;
				else if (col == index.getBrand()) return _brand;
				else if (col >= index.getBandDLdatabase() && col < index.getBandDLdatabase()+8) {
					// A ventilator has no DL band in this list, so it shows "-", the same as a
					// missing band.
					if (_type != VComponentType.VENTILATOR && _acoustics.getBandDLdatabase() != null) return _acoustics.getBandDLdatabase().getBandItemAsString(col-index.getBandDLdatabase());
					else return "-";
				}
				else if (col >= index.getBandVenToe() && col < index.getBandVenToe()+8) {
					if (_acoustics.getBandVenToe() != null) return _acoustics.getBandVenToe().getBandItemAsString(col-index.getBandVenToe());
					else return "-";
				}
				else if (col >= index.getBandVenAf() && col < index.getBandVenAf()+8) {
					if (_acoustics.getBandVenAf() != null) return _acoustics.getBandVenAf().getBandItemAsString(col-index.getBandVenAf());
					else return "-";
				}
				else if (col >= index.getVenTValues() && col < index.getVenTValues()+5) {
					if (_acoustics.getVenTValues() != null) return _acoustics.getVenTValues().getValue(col-index.getVenTValues());
					else return "-";
				}
				else if (col >= index.getVenAValues() && col < index.getVenAValues()+5) {
					if (_acoustics.getVenAValues() != null) return _acoustics.getVenAValues().getValue(col-index.getVenAValues());
					else return "-";
				}
				else return null;
		}
		else if (index.getListType() == -4) {
			// Order list: every number is formatted through VGM.getString, and unmatched columns
			// show "--".
			if (col == index.getTypeNL()) return _type.toString();
			else if (col == index.getOrder()) return order;
			else if (col == index.getBrand()) return _brand;
			else if (col == index.getNameNL()) return _nameNL;
			else if (col == index.getNameFR()) return _nameFR;
			else if (col == index.getIdNL()) return _IdNL;
			else if (col == index.getIdFR()) return _IdFR;
			else if (col == index.getArticle()) return _article;
			else if (col == index.getTotal()) {
				// For tubes and semiflex ducts, the piece count is shown in parentheses.
				if (_type.isTube() || _type == VComponentType.SEMIFLEX_KANAAL) return "(" + VGM.getString(_total, 2) + ")";
				else return VGM.getString(_total, 2);
			}
			else if (col == index.getLength()) return VGM.getString(_totalLength, 3);
			else if (col == index.getPrice()) return VGM.getString(_price, 2);
			else if (col == index.getAmount()) return VGM.getString(getAmount(), 2); 
			else if (col == index.getCondition()) return VGM.getString(_condition, 2);
			else if (col == index.getAmountNetto()) return VGM.getString(getAmountNetto(), 2);
			else return "--";
		}
		// Reached when no list type matched, or when a matched branch found no column.
		return "";
	}	
	
	// color = 0 -> kleuren
	// color = 1 -> 1 kleur selectie
	// color = 2 -> 1 kleur karkasbestelling
	public void draw(Graphics2D g2, float zoom, int color, boolean allPressures, boolean showNames, boolean showAcoustics) {
		// Color 1 sets the selection color once; every later paint call is guarded so that it is
		// not replaced, and the whole drawing stays in that color.
		if (color == 1) g2.setPaint(Program.preferences.getColorSelectie());
		// Only ducts and dampers get outlines, end points and labels. Ventilators and conversions
		// get simpler drawings below, and every other type draws nothing.
		if ((getType() == VComponentType.KANAAL) || (getType() == VComponentType.DEMPER))
		{
			// kleur volgens de ligging van het component
			if (color == 0)
			if (getPosition() == 10) g2.setPaint(Program.preferences.getColorOnAxis());
			else if (getPosition() == 11) g2.setPaint(Program.preferences.getColorXY());
			else if (getPosition() == 12) g2.setPaint(Program.preferences.getColorXZ());
			else if (getPosition() == 13) g2.setPaint(Program.preferences.getColorYZ());
			else if (getPosition() == 14) g2.setPaint(Program.preferences.getColorComponentBevel());
			
			// Color 2 overrides the position color with the background color.
			if (color == 2) g2.setPaint(Program.preferences.getColorComponentBackground());
			// Without an inlet bore there is no width to draw, so VLine3D draws the centre line;
			// otherwise two parallel lines show the bore.
			if (getBoreIn() == 0) super.draw(g2, zoom);
			else drawParallel(g2, zoom, false);
			float diameter = Program.preferences.getDiameterEnd() * zoom;
			// A known bore sizes the end dots from the bore, scaled by zoom and FACTOR_PIXEL_METER
			// / 1000 and divided by 1.5; otherwise the preferred end diameter times zoom is used.
			if (_boreIn > 0) diameter = ((float) (_boreIn) * zoom * Parameters.FACTOR_PIXEL_METER / 1000) / 1.5f;
			// End dots are left out in the selection color; labels are left out in the order
			// color.
			if (color != 1) {
				start.draw(g2, zoom, diameter);
				end.draw(g2, zoom, diameter);
			}
			if (color != 2) {
				// Labels are placed 12 pixels per zoom unit to the right of the midpoint.
				// allPressures adds the pressure drop, and showNames swaps the bore text for the
				// brand and name.
				float offset = 12f * zoom;
				getMidPoint().draw(g2, zoom, diameter/2f);
				if (allPressures && showNames) {
					g2.drawString(_brand + "  " + getName() + " - " + getPressureDropAsString(2), getMidPoint().getIsometricPosition(zoom).X + offset, getMidPoint().getIsometricPosition(zoom).Y);
				}
				else if (allPressures) {
					g2.drawString(getBoreAsString(false) + "  " + getPressureDropAsString(2), getMidPoint().getIsometricPosition(zoom).X + offset, getMidPoint().getIsometricPosition(zoom).Y);
				} else if (showNames) {
					g2.drawString(_brand + "  " + getName(), getMidPoint().getIsometricPosition(zoom).X + offset, getMidPoint().getIsometricPosition(zoom).Y);
				} else {
					g2.drawString(getBoreAsString(false), getMidPoint().getIsometricPosition(zoom).X + offset, getMidPoint().getIsometricPosition(zoom).Y);
				}
			}
			// Dampers get a second, wider pair of lines (extra factor 1.8) in their own stroke and
			// color, and the previous stroke is restored afterwards.
			if (getType() == VComponentType.DEMPER) {
				Stroke temp = g2.getStroke();
				g2.setStroke(Program.preferences.getDemperStroke(zoom));
				g2.setPaint(Program.preferences.getColorDemper());
				drawParallel(g2, zoom, true);
				g2.setStroke(temp);
			}
		}
		else if ((getType() == VComponentType.VENTILATOR) && (color != 2)) {
			// A ventilator is always drawn at the origin, 30 pixels per zoom unit wide, whatever
			// its own points are; in the order color it is not drawn.
			if (color == 1); // kleur selectie
			else g2.setPaint(Program.preferences.getColorVentilator());
			(new VPoint3D(0f, 0f, 0f)).draw(g2, zoom, 30f * zoom);
		}
		else if (isConversion()) {
			// Conversions use the ventilator color unless they are in the order or selection
			// color.
			if (color == 2) g2.setPaint(Program.preferences.getColorComponentBackground());
			else if (color == 1); // kleur selectie
			else g2.setPaint(Program.preferences.getColorVentilator());
			// Because offsets follow _boreIn at the start and _boreOut at the end, the two lines
			// taper between the two bores.
			drawParallel(g2, zoom, false);
		}
	}
	
	// tekent twee evenwijdige lijnen aan weerszijden van de as, op afstand volgens de boorvoet
	private void drawParallel(Graphics2D g2, float zoom, boolean demper) {
		// Dampers are widened by 1.8 so that their outline sits outside the normal bore lines.
		float extra = 1f;
		if (demper) extra = 1.8f;
		VPoint2D punt1 = start.getIsometricPosition(zoom);
		VPoint2D punt2 = end.getIsometricPosition(zoom);
		// Length in screen pixels of the isometric segment, used to turn the direction into a unit
		// normal.
		float L = (float) Math.sqrt(Math.pow(punt1.X - punt2.X, 2) + Math.pow(punt1.Y - punt2.Y, 2));
		// Each offset is a third of the bore times extra, scaled to pixels; a zero _boreIn gives
		// offset 0.
		float offset1 = _boreIn * extra * zoom * Parameters.FACTOR_PIXEL_METER / 1000 / 3;
		float offset2 = _boreOut * extra * zoom * Parameters.FACTOR_PIXEL_METER / 1000 / 3;
		// The first pass draws the line on the positive side. Negating both offsets gives the
		// mirror line, and the loop stops once offset1 is no longer negative. With offset1 at 0,
		// -0.0f is not below 0, so only one line is drawn.
		do {
			float x1p = punt1.X + offset1 * (punt2.Y - punt1.Y) / L;
			float x2p = punt2.X + offset2 * (punt2.Y - punt1.Y) / L;
			float y1p = punt1.Y + offset1 * (punt1.X - punt2.X) / L;
			float y2p = punt2.Y + offset2 * (punt1.X - punt2.X) / L;
			Line2D lijn = new Line2D.Float(x1p, y1p, x2p, y2p);
			g2.draw(lijn);
			offset1 = -offset1;
			offset2 = -offset2;
		} while (offset1 < 0);
	}

	// kloon met de opgegeven punten
	public VComponent copy(VPoint3D start, VPoint3D end) {
		// The copy gets the given point objects as they are, in place of the cloned ones.
		VComponent copy = clone();
		copy.start = start;
		copy.end = end;
		return copy;
	}

	// verplaats de punten van sourcePoint naar targetPoint
	public void move(VPoint3D sourcePoint, VPoint3D targetPoint) {
		// Both ends are moved with the same source and target points, so the component shifts as a
		// whole.
		start.move(sourcePoint, targetPoint);
		end.move(sourcePoint, targetPoint);
	}

	// vaste start punt
	public void moveEndPoint(Float length) {
		// The start stays fixed, and getNewEndPoint computes the end at the given length.
		end = getNewEndPoint(length);
	}

	public String toString() {
		// Language codes ending in "NL" prefer the Dutch name unless it is "" or "-". Otherwise
		// the French name is used if set, and the Dutch one is the last resort: NL language, "-"
		// and "Coude" returns "Coude".
		if (Program.preferences.getLanguage().endsWith("NL") && (_nameNL.equals("") == false) && (_nameNL.equals("-") == false)) return _nameNL;
		else if ((_nameFR.equals("") == false) && (_nameFR.equals("-") == false)) return _nameFR;
		else return _nameNL;
	}
	
	public String getDescription() {
		return _type.getCode() + "-" + getName() + " (" + getBrand() + ")";
	}	
	
	public String getCodeNameAndPoints() {
		// The hash code tells apart components whose code, name and points are the same.
		return _type.getCode() + "-" + getName() + "(" + hashCode() + "), " + " (" + start.toString() + " -> " + end.toString() + ")";
	}	
	
	public String getNameAndPoints() {
		return getName() + " (" + start.toString() + " -> " + end.toString() + ")";
	}	
	
	/**
	 * Overloads rather than overrides equals(Object), so it runs only when the argument's static
	 * type is VComponent. Brand is not compared.
	 */
	public boolean equals(VComponent component) {
		if (component == null) return false;
		else if (component.start.equals(start) && component.end.equals(end) && (component._type == _type) && component._nameNL.equals(_nameNL) && component._nameFR.equals(_nameFR)) return true;
		else return false;
	}	
	
	/**
	 * Matches catalogue identity: same raw type, same brand under equalsBrand, and display names
	 * equal ignoring case.
	 */
	public boolean equalsWithoutPoints(VComponent component) {
		if (component == null) return false;
		else if ((component._type == _type) && equalsBrand(component) && component.getName().equalsIgnoreCase(getName())) return true;
		else return false;
	}	

	public boolean equalsBrand(VComponent component) {
		if (component == null) return false;
		else if ((component._brand.equalsIgnoreCase(_brand)) || (component._brand.equalsIgnoreCase("generiek")) && (_brand.equals(GENERIC))){
			return true;
		}
		else return false;
	}	
		
	public boolean equalsName(String nameNL, String nameFR) {
		// Names match when one language agrees and the other is equal or a placeholder ("" or "-")
		// on either side: ("Bocht", "-") matches a stored ("Bocht", "Coude").
		if (_nameNL.equals(nameNL)) {
			if (_nameFR.equals(nameFR)) return true;
			if (_nameFR.equals("")) return true;
			if (_nameFR.equals("-")) return true;
			if (nameFR.equals("")) return true;
			if (nameFR.equals("-")) return true;
			else return false;
		}
		else if (_nameFR.equals(nameFR)) {
			if (_nameNL.equals("")) return true;
			if (_nameNL.equals("-")) return true;
			if (nameNL.equals("")) return true;
			if (nameNL.equals("-")) return true;
			else return false;
		}
		else return false;
	}	
	
	// zoek een component in de actieve database op zijn Nederlandse naam
	public static VComponent parseComponent(String name) {
		// Returns the first exact Dutch-name match in the active database, or null when there is
		// none.
		for (VComponent component : Program.getDatabase(Datatype.ACTIVE).getData()) {
			if (component.getNameNL().equals(name)) return component;
		}
		return null;
	}

	public VComponent clone() {
		// Builds a fresh VComponent field by field. Flow type, order, total length and the
		// previous user are not copied, so the clone's flow type stays null. The points are
		// cloned, while the room is shared.
		VComponent component = new VComponent();
		component.start = start.clone();
		component.end = end.clone();
		component._type = _type;
		component._brand = _brand;
		component._nameNL = _nameNL;
		component._nameFR = _nameFR;
		component._IdNL = _IdNL;
		component._IdFR = _IdFR;
		component._article = _article;
		component._boreIn = _boreIn;
		component._boreOut = _boreOut;
		component._number = _number;
		component._length = _length;
		component._factorC = _factorC;
		component._factorN = _factorN;
		component._room = _room;
		
		component._user = _user;
		component._tracéCount = _tracéCount;
		component._tracéType = _tracéType;
		component._flow = _flow;
		component._price = _price;
		component._condition = _condition;
		if (_acoustics != null) {
			component._acoustics = _acoustics.clone();
			// This adds an empty DL band to this component's own Acoustics, after its copy was
			// taken.
			if (getType() != VComponentType.VENTILATOR && _acoustics.getBandDLdatabase() == null) _acoustics.setBandDLdatabase(new AcousticsBand());
		}
		return component;
	}

	public String getPropertyNames(int ReadOrWrite) {
		return VCI.getPropertyNames(ReadOrWrite);
	}
		
	// het type bepaalt het formaat: bestelling, componentenlijst of akoestische lijsten
	public void write(PrintWriter out, int type) {
		// Formats are 102 for the order list, 101 and -1 for the component list (101 also writes
		// the points and room), -9 for one row per acoustic band, and -8 for the acoustics table.
		// Any other code writes nothing.
		StringBuilder sb = new StringBuilder();
		// bestelling
		if (type == 102) {
			// Order rows have 11 fields and a trailing separator, and hold quantities and prices
			// rather than geometry.
			sb.append(_user + ";" + _type.getCode() + ";" + _brand + ";" + _nameNL + ";" + _nameFR + ";" + _IdNL + ";" + _IdFR + ";" + _total + ";" + _totalLength + ";" + _price + ";" + _condition + ";");
		} else if (type == 101 || type == -1) {
			sb.append(_user + ";" + _type.getCode() + ";" + _nameNL + ";" + _nameFR + ";" + _IdNL + ";" + _IdFR + ";" + _article + ";" + _boreIn + ";" + _boreOut + ";" + getBoreLat() + ";" + getAngle() + ";" + getAngletype() + ";" + _length + ";" + _number + ";" + _factorC + ";" + _factorN+ ";" + getValveC() + ";" + getValveN() + ";" + _brand + ";" + _price + ";" + _condition);
			if (type == 101) sb.append(";" + start + ";" + end + ";" + getRoomsForExport());
			// Missing parts are filled with "-" columns, 8 per band and 5 per value set, so the
			// columns after them keep fixed positions. The order is DL band, supply values,
			// exhaust values, supply correction, exhaust correction.
			if (isAcousticsType()) {
				sb.append(";");
				if (_acoustics.getBandDLdatabase() != null) sb.append(_acoustics.getBandDLdatabase().getBandAsString(false));
				else sb.append("-;-;-;-;-;-;-;-;");
				if (_acoustics.getVenTValues() != null) sb.append(_acoustics.getVenTValues().getValuesAsString());
				else sb.append("-;-;-;-;-;");
				if (_acoustics.getVenAValues() != null) sb.append(_acoustics.getVenAValues().getValuesAsString());
				else sb.append("-;-;-;-;-;");
				if (_acoustics.getBandVenToe() != null) sb.append(_acoustics.getBandVenToe().getBandAsString(false));
				else sb.append("-;-;-;-;-;-;-;-;");
				if (_acoustics.getBandVenAf() != null) sb.append(_acoustics.getBandVenAf().getBandAsString(false));
				else sb.append("-;-;-;-;-;-;-;-;");				
			}
		} else if (type == -9) {
			// Each present band goes on its own line; "noAcoustics" is written when there is no DL
			// band, so every component still gets at least one acoustics row.
			if (_acoustics.getBandDLdatabase() != null) writeAcousticsBand(out, "DLdatabase");
			else writeAcousticsBand(out, "noAcoustics");
  			if (_acoustics.getBandVenToe() != null) writeAcousticsBand(out, "venCorrectieToe");
			if (_acoustics.getBandVenAf() != null) writeAcousticsBand(out, "venCorrectieAf"); 			
			if (_acoustics.getBandLwGlob() != null) writeAcousticsBand(out, "global");
			if (_acoustics.getBandLwSpec() != null) writeAcousticsBand(out, "spectral");
			if (_acoustics.getVenTValues() != null) writeAcousticsBand(out, "venToeValues");
			if (_acoustics.getVenAValues() != null) writeAcousticsBand(out, "venAfValues");
		} else if (type == -8) {
			sb.append(_user + ";" + _type.getCodeNL() + ";" + _nameNL + ";" + _nameFR + ";");
			if (_acoustics.getBandDLdatabase() != null) sb.append(_acoustics.getBandDLdatabase().getBandAsString(false));
			else sb.append("-;-;-;-;-;-;-;-;");
			if (_acoustics.getVenTValues() != null) sb.append(_acoustics.getVenTValues().getValuesAsString());
			else sb.append("-;-;-;-;-;");
			if (_acoustics.getVenAValues() != null) sb.append(_acoustics.getVenAValues().getValuesAsString());
			else sb.append("-;-;-;-;-;");
			if (_acoustics.getBandVenToe() != null) sb.append(_acoustics.getBandVenToe().getBandAsString(false));
			else sb.append("-;-;-;-;-;-;-;-;");
			if (_acoustics.getBandVenAf() != null) sb.append(_acoustics.getBandVenAf().getBandAsString(false));
			else  sb.append("-;-;-;-;-;-;-;-;");
        }	
		// The -9 format writes straight to out, so its builder stays empty and no extra line is
		// printed.
		if (sb.length() > 0) out.println(sb);
	}
	
	private void writeAcousticsBand(PrintWriter out, String bandType) {
		StringBuilder sb = new StringBuilder();
		// Row layout: user; code; NL name; FR name; brand; valve position; room; flow type; band
		// type; calcul; then the values. setAcousticsPropertiesFromVen reads this layout back.
		sb.append(_user + ";" + _type.getCode() + ";" + _nameNL + ";" + _nameFR + ";" + _brand + ";");
		if (this instanceof EComponent) sb.append(((EComponent)this).getValvePosition());
		else sb.append(-1);
		sb.append(";");
		// A missing room and a missing flow type are written as placeholder text instead of
		// leaving the columns out.
		if (_room != null) sb.append(_room.getFullName());
		else sb.append("null|null");
		sb.append(";");
		if (_flowType == null) sb.append("null");
		else sb.append(_flowType.getTypeName());
		sb.append(";");
		sb.append(bandType + ";" + _acoustics.getCalcul()+";");
		// The caller writes a band type only when that band is non-null; "noAcoustics" matches no
		// branch and adds no values.
		if (bandType.equals("DLdatabase")) sb.append(_acoustics.getBandDLdatabase().getBandAsString(true));
		else if (bandType.equals("global")) sb.append(_acoustics.getBandLwGlob().getBandAsString(true));
		else if (bandType.equals("spectral")) sb.append(_acoustics.getBandLwSpec().getBandAsString(true));
    	else if (bandType.equals("venCorrectieToe")) sb.append(_acoustics.getBandVenToe().getBandAsString(true));
	    else if (bandType.equals("venCorrectieAf")) sb.append(_acoustics.getBandVenAf().getBandAsString(true));	    
	    else if (bandType.equals("venAfValues")) {
	    	// Value sets always write exactly 5 entries.
	    	for (int i = 0; i < 5; ++i) {
        		sb.append(_acoustics.getVenAValues().getValue(i));
       			sb.append(";");
	    	}
	    }
	    else if (bandType.equals("venToeValues")) {
	    	for (int i = 0; i < 5; ++i) {
	    		sb.append(_acoustics.getVenTValues().getValue(i));
				sb.append(";");
	    	}
	    }
		out.println(sb);
	}

	protected String getRoomsForExport() {
		if (_room == null) return "null";
		else return _room.getFullName();
	}

	public VComponentType getType() {
		// Every exhaust-valve type is reported as BUITENROOSTER, while _type keeps the specific
		// type for the class's own checks.
		if (_type.isExhaustValve()) return VComponentType.BUITENROOSTER;
		return _type;
	}
	
	public boolean isAcousticsType() {
		// Only exhaust and supply valves, dampers and ventilators carry acoustic columns in the
		// component-list format.
		if (_type != VComponentType.VENTIEL_AFVOER && _type != VComponentType.VENTIEL_TOEVOER && _type != VComponentType.DEMPER && _type != VComponentType.VENTILATOR) return false;
		return true;
	}

	public VComponentType getGeneralType() {
		// The exhaust-valve check comes first, so a type that matches several families is reported
		// as BUITENROOSTER.
		if (_type.isExhaustValve()) return VComponentType.BUITENROOSTER;
		else if (_type.isDO()) return VComponentType.DO;
		else if (_type.isRTO()) return VComponentType.RTO;
		else if (_type.isRAO()) return VComponentType.RAO;
		else return _type;
	}
	
	public void setType(VComponentType type) {
		_type = type;
	}
	
	public void setTypeAndName(VComponentType type) {
		_type = type;
		// Unlike changeType, the brand is kept.
		_nameNL = type.getCodeNL();
		_nameFR = type.getCodeFR();
	}
	
	public void changeType(VComponentType type) {
		// Used when a tube is reused as a conversion: the brand goes back to NO_BRAND, and the
		// names become the bare type code.
		_type = type;
		_brand = NO_BRAND;
		_nameNL = type.getCodeNL();
		_nameFR = type.getCodeFR();
	}
	
	public boolean isEndComponent() {
		if (_type == VComponentType.BUITENROOSTER || _type == VComponentType.BUITEN_TOEVOER || _type == VComponentType.BUITEN_AFVOER || _type == VComponentType.VENTIEL_TOEVOER || _type == VComponentType.VENTIEL_AFVOER) return true;
		else return false;
	}
	
	public boolean isConnection() {
		if (_type == VComponentType.BOCHT || _type == VComponentType.BOCHT_DEMPER || _type == VComponentType.T_STUK) return true;
		else return false;
	}
	
	public boolean isTube() {
		return _type.isTube();
	}

	public boolean isConversion() {
		if (_type == VComponentType.REDUCTIE || _type == VComponentType.VERWIJDING) return true;
		else return false;	
	}

	public boolean isTubeSimilar() {
		if (_type == VComponentType.KANAAL || _type == VComponentType.REDUCTIE || _type == VComponentType.VERWIJDING || _type == VComponentType.DEMPER) return true;
		else return false;	
	}
	
	private int getUserDefaultValue(String value) {
		// An integer is used as the raw flag value ("12" gives user plus default). "x" in any
		// case, with spaces around it, gives DATA_DEFAULT, and any other text gives 0.
		try {
			return Integer.parseInt(value);
		} catch(Exception e) {
			if (value.trim().equalsIgnoreCase("x")) return DATA_DEFAULT	;
		}
		return 0;
	}
	
	public int getUser() {
		return _user;
	}

	public void setUser(int user) {
		_user = user;
	}

	public int getPreviousUser() {
		return _previousUser;
	}

	public void setPreviousUser(int user) {
		_previousUser = user;
	}
	
	public void setAsTitle() {
		// Both the user value and the previous value become DATA_TITLE, so the row stays a title
		// after any restore of the previous value.
		_user = VComponent.DATA_TITLE;
		_previousUser = DATA_TITLE;
		setBrand("");
		setName(TITLE_STR);
	}
	
	public void setUserDefinedAndDefault() {
		_user = DATA_USER | DATA_DEFAULT;
	}
	
	public void setUserDefaultData(boolean defaultComp) {
		// Title rows never get the default bit.
		if (isTitle()) return;
		// The clearing mask is 247, which also drops any bits above 8: 12 becomes 4.
		if (defaultComp) _user |= DATA_DEFAULT;
		else _user &= (1 << 8) - 1 - DATA_DEFAULT; // wist de DATA_DEFAULT bit binnen de laagste 8 bits
	}
	
	public void setUserDataFromExternDatabase() {
		_user |= DATA_EXTERN;
	}
	
	public void setUserDataExtraToOrderList() {
		_user |= DATA_EXTRA_TO_ORDERLIST;
	}
	
	public void setUserDataRemovedFromOrderList(boolean remove) {
		// The clearing mask is 127.
		if (remove) _user |= DATA_NO_ORDERLIST;
		else _user &= (1 << 8) - 1 - DATA_NO_ORDERLIST; // wist de DATA_NO_ORDERLIST bit binnen de laagste 8 bits
	}
	
	public boolean isTitle() {
		// Tests only bit 1, so a value such as 9 also counts as a title.
		if ((_user & VComponent.DATA_TITLE) == VComponent.DATA_TITLE) return true;
		else return false;
	}
	
	public boolean isUserDefined() {	
		if ((_user & VComponent.DATA_USER) == VComponent.DATA_USER) return true;
		else return false;
	}

	public void setUserDataExtern() {
		// Unlike setUserDataFromExternDatabase, title rows are skipped.
		if (isTitle()) return;
		_user |= DATA_EXTERN;
	}
		
	public boolean isDataExtern() {	
		if ((_user & VComponent.DATA_EXTERN) == VComponent.DATA_EXTERN) return true;
		else return false;
	}
		
	public boolean isDataRemovedFromOrderList() {	
		if ((_user & DATA_NO_ORDERLIST) == DATA_NO_ORDERLIST) return true;
		else return false;
	}
			
	public boolean isDataDefault() {
		if ((_user & DATA_DEFAULT) == DATA_DEFAULT) return true;
		else return false;
	}
	
	public boolean isDataFixed() {
		if ((_user & DATA_FIXED) == DATA_FIXED) return true;
		else return false;
	}
	
	public boolean isDataExtraToOrderList() {
		if ((_user & DATA_EXTRA_TO_ORDERLIST) == DATA_EXTRA_TO_ORDERLIST) return true;
		else return false;
	}
	
	public FlowType getFlowType() {
		return _flowType;
	}
	
	public void setFlowType(FlowType type) {
		_flowType = type;
	}

	public int getTraceType() {
		return _tracéType;
	}
	
	public void setTraceType(int type) {
		_tracéType = type;
	}

	public String getTraceTypeAsString() {
		// Codes 2, 1, -1 and -2 map to localized labels, 4 and 5 to fixed text, and any other code
		// to an empty string.
		if (_tracéType == 2) return Lang2.getString("Comp.traceEnd");
		else if (_tracéType == 1) return Lang2.getString("Comp.traceMid");
		else if (_tracéType == -1) return Lang2.getString("Comp.traceHead");
		else if (_tracéType == -2) return Lang2.getString("Comp.traceOut");
		else if (_tracéType == 4) return "collector";
		else if (_tracéType == 5) return "collector tracé";
		else return "";
	}
	
	public int getTraceCount() {
		return _tracéCount;
	}
	
	public void addTrace() {
		_tracéCount++;
	}
	
	public void clearTraceCount() {
		_tracéCount = 0;
	}
	
	public VRoom getRoom() {
		// Only EComponent and OComponent report a room; every other type returns null, even when
		// _room was set by clone.
		if (this instanceof EComponent) return ((EComponent) this)._room;
		else if (this instanceof OComponent) return ((OComponent) this)._room;
		else return null;
	}
	
	public boolean setRoom(VRoom room) {
		// Returns true only for EComponent; an OComponent stores the room but returns false, and
		// other types store nothing.
		if (this instanceof EComponent) {
			((EComponent) this)._room = room;
			return true;
		}
		if (this instanceof OComponent) {
			_room = room;
			return false;
		}
		return false;
	}
	
	// voor undefined component
	public void setUndefined() {
		_brand = NO_BRAND;
		// The Dutch name is the bracketed toString of the type, not its Dutch code, and the French
		// name becomes the "-" placeholder.
		_nameNL = "(" + _type.toString() + ")";
		_nameFR = "-";
	}

	public String getBrand() {
		return _brand;
	}

	public void setBrand(String brand) {
		_brand = brand;
	}

	public String getNameNL() {
		return _nameNL;
	}

	public void setNameNL(String nameNL) {
		_nameNL = nameNL;
	}

	public String getNameFR() {
		return _nameFR;
	}

	public void setNameFR(String nameFR) {
		_nameFR = nameFR;
	}

	public void setName(String name) {
		_nameNL = name;
		_nameFR = name;
	}

	public String getName() {
		// Needs the language to equal "NL" exactly, unlike toString's endsWith. Only an empty name
		// falls back to the bracketed type code; "-" is shown as it is.
		if (Program.preferences.getLanguage().equals("NL")) {
			if (_nameNL.equals("")) return "(" + _type.getCode() + ")";
			else return _nameNL;
		}
		else {
			if (_nameFR.equals("")) return "(" + _type.getCode() + ")";
			else return _nameFR;
		}
	}

	public String getIdNL() {
		return _IdNL;
	}

	public void setIdNL(String idNL) {
		_IdNL = idNL;
	}
	
	public String getIdFR() {
		return _IdFR;
	}

	public void setIdFR(String idFr) {
		_IdFR = idFr;
	}

	public String getId() {
		if (Program.preferences.getLanguage().equals("NL")) return _IdNL;
		else return _IdFR;
	}

	public String getArticleNumber() {
		return _article;
	}

	public void setArticleNumber(String article) {
		_article = article;
	}

	public int getNumber() {
		return _number;
	}

	public void setNumber(int number) {
		_number = number;
	}

	public int getComponentLength() {
		return _length;
	}
	
	public void setComponentLength(int length) {
		_length = length;
	}
	
	/**
	 * At this level the angle, angle type and angle text are fixed values and their setters do
	 * nothing, so write and the lists show 0 and false for plain components.
	 */
	public int getAngle() {
		return 0;
	}
	
	public boolean getAngletype() {
		return false;
	}

	public void setAngleType(boolean scherp) {}
	
	public String getAngleAsString() {
		return "";
	}
	
	public void setAngle(int angle) {}

	public int getBoreIn() {
		return _boreIn;
	}
	
	// boorvoet aan de ingang, volgens stroomrichting en tracé-type
	public int getConversionBoreIn() {
		// Gives the bore on the air's inlet side. A flow type other than IN, including null or
		// ALL, counts as outgoing, and trace type -2 swaps the sides. Example: OUT, trace 1, bores
		// 125 in and 160 out gives 160.
		if (_flowType == FlowType.IN) { 
			if (_tracéType == -2) return _boreOut;
			else return _boreIn;
		}
		else {
			if (_tracéType == -2) return _boreIn;
			else return _boreOut;
		}
	}
	
	public void checkConversionType() {
		// Three conditions each flip the result, so only their parity counts. IN, trace 1, boreIn
		// 160, boreOut 125 gives REDUCTIE; with OUT instead it gives VERWIJDING; equal bores count
		// as not widening.
		boolean reductie = true;
		if ((_flowType == FlowType.OUT)) reductie = !reductie;
		if (_tracéType == -2) reductie = !reductie;
		if (_boreOut > _boreIn) reductie = !reductie;
		if (reductie) _type = VComponentType.REDUCTIE;
		else _type = VComponentType.VERWIJDING;
	}

	public void setBoreIn(int boreIn) {
		_boreIn = boreIn;
	}

	public int getBoreOut() {
		return _boreOut;
	}
	
	public void setBores(int bore) {
		_boreIn = bore;
		_boreOut = bore;
	}
	
	// boorvoet aan de uitgang, volgens stroomrichting en tracé-type
	public int getConversionBoreOut() {
		// Mirror of getConversionBoreIn, with the same flow-type and trace rules.
		if (_flowType == FlowType.IN) { 
			if (_tracéType == -2) return _boreIn;
			else return _boreOut;
		}
		else {
			if (_tracéType == -2) return _boreOut;
			else return _boreIn;
		}
	}

	public void setBoreOut(int boreOut) {
		_boreOut = boreOut;
	}

	public int getBoreMax() {
		// With equal bores, either one is returned.
		if (_boreIn > _boreOut) return _boreIn;
		else return _boreOut;
	}

	public boolean isBoresSet() {
		if ((_boreIn > 0) && (_boreOut > 0)) return true;
		else return false;
	}
	
	public Acoustics getAcoustics() {
		return _acoustics;
	}
	
	public void setAcoustics(Acoustics acoustics) {
		_acoustics = acoustics;
	}

	public AcousticsBand getBandLwChecked(Trace trace) {
		// The trace argument is not used at this level; the call goes to Acoustics with true.
		return _acoustics.getBandLwChecked(true);
	}
	
	public AcousticsBand getBandDLChecked(Trace trace) {
		return _acoustics.getBandDLChecked(true);
	}
	
	public String getBandDLAsString(int columnIndex) {
		return _acoustics.getBandDLAsString(this, columnIndex);
	}
	
	public String getBandLwAsString(int columnIndex) {
		return _acoustics.getBandLwAsString(this, columnIndex);
	}

	public void checkAcousticsVentilator() {
		// database ventilator
		VComponent ventilator = Program.getDatabase(Datatype.ACTIVE).getComponentOnName(_nameNL);
	    	
		// Each missing part is filled from a clone of the database entry's part, or else from an
		// empty band or value set; parts already present are left alone.
		if (_acoustics.getBandVenAf() == null) {
			if (ventilator != null && ventilator.getAcoustics().getBandVenAf() != null) _acoustics.setBandVenAf(ventilator.getAcoustics().getBandVenAf().clone());
			else _acoustics.setBandVenAf(new AcousticsBand());
		}
		
		if (_acoustics.getBandVenToe() == null) {
			if (ventilator != null && ventilator.getAcoustics().getBandVenToe() != null) _acoustics.setBandVenToe(ventilator.getAcoustics().getBandVenToe().clone());
			else _acoustics.setBandVenToe(new AcousticsBand());
		}
		
		if (_acoustics.getVenAValues() == null) {
			if (ventilator != null && ventilator.getAcoustics().getVenAValues() != null) _acoustics.setVenAValues(ventilator.getAcoustics().getVenAValues().clone());
			else _acoustics.setVenAValues(new AcousticsValues());
		}
		
		if (_acoustics.getVenTValues() == null) {
			if (ventilator != null && ventilator.getAcoustics().getVenTValues() != null) _acoustics.setVenTValues(ventilator.getAcoustics().getVenTValues().clone());
			else _acoustics.setVenTValues(new AcousticsValues());
		}
	}	

	/**
	 * At this level the lateral bore and the valve factors are fixed zeros and their setters do
	 * nothing, so getBoreAsString adds no lateral part.
	 */
	public int getBoreLat() {
		return 0;
	}
	
	public void setBoreLat(int boreLat) {}

	public float getValveC() {
		return 0f;
	}
	
	public void setValveC(float valveC) {}
	
	public float getValveN() {
		return 0f;
	}

	public void setValveN(float valveN) {}

	public float getFactorC() {
		return _factorC;
	}

	public void setFactorC(float factorC) {
		_factorC = factorC;
	}

	public float getFactorN() {
		return _factorN;
	}

	public void setFactorN(float factorN) {
		_factorN = factorN;
	}

	public String getBoreAsString(boolean showNull) {
		// Without showNull, a missing inlet bore gives an empty label; with showNull, 0 and 0 give
		// "0 mm".
		if (!showNull && (getBoreIn() == 0)) return "";
		int in = getBoreIn();
		int out = getBoreOut();
		// Conversions show their bores in flow direction instead of as stored.
		if (isConversion()) {
			in = getConversionBoreIn();
			out = getConversionBoreOut();
		}
		String temp = "";
		if (in > 0) temp = String.valueOf(in);
		if (out > 0) temp += "/" + String.valueOf(out);
		// A lateral bore is always appended. Without one, equal bores collapse to a single value:
		// 125 and 125 give "125 mm", while 160 and 125 give "160/125 mm".
		if (getBoreLat() > 0) temp += "/" + String.valueOf(getBoreLat());
		else
		if (in == out) temp = String.valueOf(in);
		temp += " mm";
		return temp;
	}

	public float getFlow() {
		return _flow;
	}

	public void setFlow(float flow) {
		_flow = flow;
	}

	public void addFlow(float flow) {
		_flow += flow;
	}

	public String getFlowToString() {
		// A zero flow gives an empty string instead of "0".
		if (_flow == 0) return "";
		return String.valueOf(Math.round(_flow)) + Lang2.getString("Comp.m3h");
	}

	public float getPressureDrop() {
		if ((_factorC != 0) && (_factorN != 0))
		{
			// The drop is (flow / C)^(1/N): flow 100, C 10, N 0.5 gives 10^2 = 100 Pa. Tubes
			// multiply this by the segment length from VLine3D.
			if (isTube()) return (float) Math.pow((_flow / _factorC), 1.0f / _factorN) * getLength();
			else if ((_type == VComponentType.SEMIFLEX_KANAAL) && (_number > 0)) return (float) Math.pow((_flow / _factorC / _number), 1.0f / _factorN) * _length / 1000;
			else if((_type == VComponentType.VENTIEL_COLLECTOR) && (_number > 0)) return (float) Math.pow((_flow / _factorC / _number), 1.0f / _factorN);
			else return (float) Math.pow((_flow / _factorC), 1.0f / _factorN);
		}
		else {
			// Without both factors the drop cannot be computed, so it is logged and 0 is returned.
			LogPanel.exception(getName() + Lang2.getString("Comp.log_noCalculatePress"));
			return 0;
		}
	}

	public String getPressureDropAsString(int round) {
		// Only C is checked here; a zero N goes through getPressureDrop, which logs and returns 0.
		if (_factorC == 0) return Lang2.getString("Comp.noCalculate");
		return VGM.getString(getPressureDrop(), round) + " Pa";
	}

	private float getCalculatedSpeed() {
		if (_boreIn == 0) return 0;
		// Example: flow 100 with bore 125 gives 100 * 354 / 125 / 125 = 2.2656. A zero bore
		// returns 0, which getSpeedAsString shows as not calculated.
		return _flow * 354 / _boreIn / _boreIn;
	}

	public String getSpeedAsString() {
		if (getCalculatedSpeed() == 0) return Lang2.getString("Comp.noCalculate");
		return VGM.getString(getCalculatedSpeed(), 2) + Lang2.getString("Comp.ms");
	}

	public float getTotal() {
		return _total;
	}

	public void setTotal(float count) {
		this._total = count;
	}

	public void addTotal() {
		this._total++;
	}

	public float getTotalLength() {
		return _totalLength;
	}

	public void setTotalLength(float _totalLength) {
		this._totalLength = _totalLength;
	}

	public void addLength(float length) {
		_totalLength += length;
	}

	public float getPrice() {
		return _price;
	}

	public void setPrice(float _price) {
		this._price = _price;
	}


	public float getAmountNetto() {
		// Applies the discount percentage: an amount of 54 with 10 % gives 48.6.
		return getAmount() * (100 - _condition) / 100;
	}

	// De totale lengte wordt gebruikt wanneer lengte is ingesteld (>0), anders het aantal.
	public float getAmount() {
		// Price 4.5 with total length 12 gives 54; with no length set, the price is multiplied by
		// the piece count instead.
		if (_totalLength > 0) return _price * _totalLength;
		else return _price * _total;
	}
	
	public float getCondition() {
		return _condition;
	}

	public void setCondition(float condition) {
		_condition = condition;
	}
	
	public boolean read(String line, BufferedReader buffer, Ventilatie ventilatie) {
		// At this level nothing is read, and false is returned.
		return false;
	}

	public boolean hasRegelventielInTrace() {
		// Searches the supply and exhaust traces together for the ones whose valve is this
		// component.
		Trace[] list = Program.getVentilatie().getTraceListBoth();
		for (int i = 0; i < list.length; ++i) {
			Trace trace = list[i];
			if (trace.getValve() == this) {
				// The last entry of each trace is not checked. getType is used here, so exhaust
				// valves are compared as BUITENROOSTER.
				for (int j = 0; j < trace.count()-1; ++j) {
					if ((trace.get(j).getType() == VComponentType.REGELVENTIEL) || (trace.get(j).getType() == VComponentType.VENTIEL_COLLECTOR)) return true; 
				}
			}
		}
		return false;
	}
	
}
