/*
 * Holds the application-wide settings: the interface language and version, the data directory and
 * the file names resolved under it, drawing colors, strokes and sizes, plus colors exposed as
 * public fields. The constructor fills in every default, so getters can be used right after
 * construction. Path getters join _directory, a slash and a stored file name. Stroke getters build
 * a new stroke for each call, scaled by the zoom they are given. Selectie reads its selection
 * color and end-point diameter through Program.preferences.
 */
package alteVan;

import galbeTo.Edit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import javax.swing.UIManager;

public class Preferences
{


// Defaults
// ========

private Stroke _frontStroke;
private Stroke _backStroke;
private Stroke _genericStroke;
private Stroke _connectionStroke;
private Stroke _helpStroke;

private Color _colorVentilator;
private Color _colorConversion;
private Color _colorComponent;
private Color _colorPlaneXY;
private Color _colorPlaneYZ;
private Color _colorPlaneXZ;
private Color _colorPlaneNone;
private Color _colorOnAxis;
private Color _colorPressureToLow;
private Color _colorPressureToHigh;
private Color _colorComponentText;
private Color _colorComponentBackground;
private Color _colorSelectie;
private Color _colorEndComponent;
private Color _colorDemper;
private Color _colorGrid;


private int _diameterEnd;
private int _diameterMid;

private float _conversionLength;

public Color backgroundColor = new Color(210, 210, 210);				// outside pane
/**
 * Read once, when the object is built, so a later look-and-feel change does not update it;
 * UIManager.getColor returns null if the current look and feel has no such key.
 */
public Color systemColor = UIManager.getColor("Panel.background");	// default Swing color

/**
 * These colors are public fields with no accessors, so callers read and change them directly.
 */
public Color cellBorderColor = new Color(0, 160, 120);
public Color cellFixedColor = new Color(220, 220, 220);
public Color cellSelectionColor = new Color(100, 235, 160);
public Color rowSelectionColor = new Color(185, 210, 185);
public Color editableCellColor = new Color(200, 230, 215);
public Color importantCellColor = new Color(20, 200, 205);
public Color badRatioCellColor = new Color(240, 60, 60);
public Color pareRowColor = new Color(235, 245, 255);
public Color titleRowColor = new Color(155, 210, 245);

/**
 * The constructor replaces this empty value with "NL" before any getter can run.
 */
private String _language = "";
private String _version = "";

// Filenames
// ---------

private String _fileName = "";

/**
 * Bare names with no directory; getFileNameComponents puts _directory and a slash in front of
 * them.
 */
private String _fileNameComponents = "Components.csv";
private String _fileNamePassiveComponents = "PassiveComponents.csv";
private String _fileNameAcousticsComponents = "AcousticsComponents.csv";

private String _fileNameUserComponents = "UserComponents.txt";
private String _fileNameUserPassiveComponents = "UserPassiveComponents.txt";
private String _fileNameUserAcousticsComponents = "UserAcousticsComponents.txt";

private String _fileNameBrands;

private String _fileNameComponentsGeneric = "ComponentsGeneric.txt";
private String _fileNamePassiveComponentsGeneric = "PassiveComponentsGeneric.txt";

private String _fileNamePreferences;
private String _fileNameParameters;

/**
 * Relative directory that every path getter uses as its prefix, so the files resolve against the
 * process working directory.
 */
private String _directory;


public Preferences()
{

_language = "NL";
_version = "2.0";
// Follows the same "Preferences" + language + ".txt" pattern that setLanguage builds when hardCode
// is true.
_fileNamePreferences = "PreferencesNL.txt";
_fileNameParameters = "Parameters.txt";
_fileNameBrands = "Brands.txt";
_directory = "Ventilation";

// These fixed-width strokes are not what the zoom-aware getters below return; those build new
// strokes.
_genericStroke = new BasicStroke(2.0f);
_connectionStroke = new BasicStroke(6.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
// Dashed stroke with 3 units drawn and 3 units skipped, starting at dash phase 0.
_helpStroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 30.0f, new float[] {3.0f, 3.0f}, 0.0f);

_colorGrid = Color.LIGHT_GRAY;
_colorComponent = Color.BLACK;

_colorPlaneNone = new Color(200, 0, 255);
_colorPlaneXY = new Color (255, 0, 0);
_colorPlaneYZ = new Color(0, 100, 255);
_colorPlaneXZ = new Color (0, 255, 0);
_colorOnAxis = Color.BLACK;
_colorPressureToLow = new Color(0, 200, 255);
_colorPressureToHigh = new Color(200, 0, 150);
_colorComponentText = new Color(130, 50, 50);
_colorVentilator = new Color(150, 90, 60);
_colorConversion = Color.CYAN;
_colorEndComponent = new Color(100, 50, 10);
_colorDemper = new Color(230, 170, 110);
_colorComponentBackground = Color.LIGHT_GRAY;
_colorSelectie = Color.ORANGE;

// Sizes at zoom 1; Selectie multiplies the end diameter by the zoom before drawing.
_diameterEnd = 8;
_diameterMid = 5;

_conversionLength = 0.25f;

}

public  String getLanguage() { return _language; }
/**
 * With hardCode true the preferences file also changes, e.g. "EN" gives "PreferencesEN.txt" and
 * getFileNamePreferences returns "Ventilation/PreferencesEN.txt"; with false only the language
 * changes and the old file name stays.
 */
public  void setLanguage(String language, boolean hardCode)
{ if (hardCode == true) _fileNamePreferences = "Preferences" + language + ".txt";
_language = language; }

public String getVersion() { return _version; }
public void setVersion(String version) { _version = version; }

/**
 * Maps each Datatype to its file, e.g. PASSIVE gives "Ventilation/PassiveComponents.csv"; any
 * other value, null included, matches no test and returns an empty string, which callers must
 * handle.
 */
public String getFileNameComponents(Datatype database)
{
	if (database == Datatype.ACTIVE) return _directory + "/" + _fileNameComponents;
	if (database == Datatype.PASSIVE) return _directory + "/" + _fileNamePassiveComponents;
	if (database == Datatype.ACOUSTICS) return _directory + "/" + _fileNameAcousticsComponents;
	if (database == Datatype.ACTIVE_USER) return _directory + "/" + _fileNameUserComponents;
	if (database == Datatype.PASSIVE_USER) return _directory + "/" + _fileNameUserPassiveComponents;
	if (database == Datatype.ACOUSTICS_USER) return _directory + "/" + _fileNameUserAcousticsComponents;
	if (database == Datatype.ACTIVE_GENERIC) return _directory + "/" + _fileNameComponentsGeneric;
	if (database == Datatype.PASSIVE_GENERIC) return _directory + "/" + _fileNamePassiveComponentsGeneric;
	return "";
}

public String getFileNameParameters() { return _directory + "/" + _fileNameParameters; }
public String getFileNamePreferences() { return _directory + "/" + _fileNamePreferences; }
public String getFileNameBrands() { return _directory + "/" + _fileNameBrands; }
public String getDirectoryName() { return _directory; }


/**
 * Each call allocates a stroke scaled by zoom, e.g. zoom 1.5 gives a grid width of 1.5 and a
 * connection width of 9.0.
 */
public Stroke getGridStroke(float zoom) { 	return new BasicStroke(1.0f * zoom); }
public Stroke getGenericStroke(float zoom) { return new BasicStroke(2.0f * zoom); }
public Stroke getConnectionStroke(float zoom) { 	return new BasicStroke(6.0f * zoom, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND); }
public Stroke getDemperStroke(float zoom) { return new BasicStroke(3.0f * zoom); }

public Color getColorGrid() { 				return _colorGrid; }
public Color getColorComponent() { 			return _colorComponent; }
public void setColorComponent(Color colorComponent) { _colorComponent = colorComponent; }
public Color getColorXY() { 					return _colorPlaneXY; }
/**
 * Writes the XY-plane color that getColorXY returns.
 */
public void setColorComponentHorizontal(Color colorComponentHorizontal) { _colorPlaneXY = colorComponentHorizontal; }
public Color getColorXZ() { 					return _colorPlaneXZ; }
public Color getColorYZ() { 					return _colorPlaneYZ; }
public Color getColorOnAxis() { 					return _colorOnAxis; }
public Color getColorComponentText() { 					return _colorComponentText; }
public void setColorComponentOnAxis(Color colorComponentOnAxis) { _colorOnAxis = colorComponentOnAxis; }
public Color getColorPressureToLow() { 				return _colorPressureToLow; }
public Color getColorPressureToHigh() { 				return _colorPressureToHigh; }
/**
 * Returns the plane-none color, the same field setColorComponentBevel writes.
 */
public Color getColorComponentBevel() { 				return _colorPlaneNone; }
public void setColorComponentBevel(Color colorComponentBevel) { _colorPlaneNone = colorComponentBevel; }
public Color getColorVentilator() { 				return _colorVentilator; }
public void setColorVentilator(Color colorVentilator) { _colorVentilator=colorVentilator; }
public Color getColorConversion() { 				return _colorConversion; }
/**
 * Writes the field that getColorConversion reads.
 */
public void setColorTransition(Color colorTransition) {  _colorConversion = colorTransition; }
public Color getColorComponentBackground() { 		return _colorComponentBackground; }
public Color getColorSelectie() { 					return _colorSelectie; }
public Color getColorEndComponent() { 				return _colorEndComponent; }
public void setColorEndComponent(Color colorEndComponent) { _colorEndComponent = colorEndComponent; }
public Color getColorDemper() { return _colorDemper; }

public int getDiameterEnd() { return _diameterEnd; }
public float getConversionLength() { return _conversionLength; }

/**
 * Returns a constant rather than a stored field, so there is no setter to change it.
 */
public Edit getMaxBackupValue() { return Edit.BACKUP_MIDDLE; }			// maximum number of backups for editing

/**
 * Returns the stored file name once it is non-empty, otherwise the working directory from the
 * "user.dir" system property; a null name fails the equals test and is returned as null.
 */
public String  getVentilationFile()
{ if (!"".equals(_fileName)) return _fileName;
	else return System.getProperty("user.dir"); }

public void setFileName(String fileName) { _fileName = fileName; }

}
