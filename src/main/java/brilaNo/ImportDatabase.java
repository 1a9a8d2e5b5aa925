/*
 * Reads the program's text data: the component databases packed in the jar, and the user's
 * component, preference, parameter and brand files on disk. Results go into shared objects reached
 * through Program. Each component reader first scans header lines (brand, version, date) up to a
 * properties label line, builds the static _compIndex from that line, and only then decodes the
 * semicolon-separated rows after it. Both getComponent and setAcousticsProperties read _compIndex,
 * so a header must be read before any row, and each new file read replaces the index. Acoustics
 * rows create no components: they add properties to components already in the active database,
 * which must therefore be loaded first. Most failures are logged through LogPanel rather than
 * thrown.
 */
package brilaNo;

import alteVan.Datatype;
import alteVan.VCI;

import componentPackage.BComponent;
import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.OComponent;
import componentPackage.TComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.LogPanel;
import solviZa.Program;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class ImportDatabase {
	private static JFileChooser	_fileDialog;
	private static	MyFileFilter	_fileFilter;
	/**
	 * Resource paths picked by Datatype.ordinal() in getComponentListFromJar, so their order must
	 * follow the Datatype constants; restoreDefaultComponents uses indexes 0 and 1 directly.
	 */
	private static	String[]		DATAPACKAGE	= {
							"/dataPackage/database.txt",
							"/dataPackage/database_passive.txt",
							"",																		// empty
							"",																		// empty
							"",																		// empty
							"",																		// empty
							"/dataPackage/database_acoustics.txt"};
							
	/**
	 * Rebuilt from the latest label line read; acoustics sources build it with -8 where the others
	 * pass 0.
	 */
	private static	VCI			_compIndex;						// index with the properties set
	private String		_brand					= "";

	// get the active or passive components from jar
	static public VComponent[] getComponentListFromJar(Datatype datatype) {
		ArrayList<VComponent> list = new ArrayList<VComponent>();

		// The datatype's ordinal selects the resource, so every Datatype reaching here needs a
		// matching slot in DATAPACKAGE.
		String source = DATAPACKAGE[datatype.ordinal()];
		
		InputStream is = ImportDatabase.class.getResourceAsStream(source);
		LogPanel.title("ImportDataBase: " + ImportDatabase.class.getResource(source).getFile());
		// Line counter used only in decoder error messages; it is incremented for each recognised
		// header line and each data row.
		int index = 1;
		String brand = "";
		String date = "";
		try {

			BufferedReader buffer = new BufferedReader(new InputStreamReader(is, "ISO8859-15"));
			boolean wait = true;
			//std database first lines contain some info
			String line;
			//lines before [properties
			while (wait && (line = buffer.readLine()) != null && !line.startsWith("EOF")) {
				if (line.toLowerCase().replace("[", "").startsWith("brand")) {
					brand = getString(line);
					index++;
					continue;
				} else if (line.toLowerCase().replace("[", "").startsWith("version")) {
					// The version and date are stored on the shared ventilation object as well as
					// kept locally for the brand entry.
					Program.getVentilatie().dataBaseVersion = Integer.parseInt(getString(line));
					index++;
					continue;					
				} else if (line.toLowerCase().replace("[", "").startsWith("date")) {
					Program.getVentilatie().databaseDate = getString(line);
					date = getString(line);
					index++; 
					continue;
				} else if (line.toLowerCase().startsWith("[properties") ) {
					// The label line directly follows the properties header and defines which
					// column holds each property.
					line = buffer.readLine();
					if (datatype == Datatype.ACOUSTICS) {
						_compIndex = new VCI(line.split(";"), -8);
					} else {
						_compIndex = new VCI(line.split(";"), 0);				// properties labelline is expected	
					}
					index++;
					wait = false;
				}				
			}
			
			String line1;
			// Decodes every remaining row up to EOF or end of stream. Unlike decodeComponents, an
			// empty line does not stop it and no row is filtered out, so title and generic rows
			// are returned too.
			while ((line1 = buffer.readLine()) != null && !line1.startsWith("EOF")) {
				if (datatype == Datatype.ACOUSTICS) {
					// Acoustics rows only update components already in the active database, so for
					// ACOUSTICS the returned array stays empty.
					setAcousticsProperties(line1, index++);
				} else {
					list.add(getComponent(line1, index++));
				}
			}
			buffer.close();
			// A brand is registered only when the header held a non-empty brand value.
			if (brand != null && !brand.isEmpty()) {
				new DataFile(brand, date).addToBrandList(datatype);						
			}
		} catch (IOException e) {
			LogPanel.exception(e.toString());
		}
		VComponent[] temp = new VComponent[list.size()];
		return list.toArray(temp);
	}

	
	// extract default values from the database file in the jar and store them in the current database
	public static void restoreDefaultComponents(Datatype datatype) {
		ArrayList<VComponent> list = new ArrayList<VComponent>();
		String line;
		
		// Only the main and passive databases hold defaults; every non-passive datatype reads the
		// main one.
		String source = datatype.isPassiveType() ? DATAPACKAGE[1] : DATAPACKAGE[0];
		InputStream is = ImportDatabase.class.getResourceAsStream(source);
		LogPanel.title("Reset default components -> ImportDataBase: " + ImportDatabase.class.getResource(source).getFile());

		try {
			BufferedReader buffer = new BufferedReader(new InputStreamReader(is, "ISO8859-15"));
			// The first line is discarded unread as the brand line. The search for "[PROPERTIES"
			// below is case-sensitive, unlike the one in getComponentListFromJar.
			line = buffer.readLine();			// brand line
			while ((line = buffer.readLine()) != null) {
				if (line.startsWith("[PROPERTIES")) {
					line = buffer.readLine();
					_compIndex = new VCI(line.split(";"), 0);
					break;
				}
			}
			// This reads from the jar's passive database for passive datatypes and from the main
			// database otherwise. The datatype also filters which decoded rows are kept.
			list = decodeComponents(buffer, datatype);
			buffer.close();
			
			// update default values of the matching components (name and brand) in the current database
			VComponent[] data = Program.getDatabase(datatype).getData();
			// A stored component matches a default one when either its NL or its FR name and its
			// brand are equal, ignoring case. Every match is updated, so duplicates in the
			// database all receive the flag.
			for (VComponent defaultComp : list) {
				for (VComponent comp : data) {
					if ((defaultComp.getNameNL().equalsIgnoreCase(comp.getNameNL()) ||
								defaultComp.getNameFR().equalsIgnoreCase(comp.getNameFR()))
								&& defaultComp.getBrand().equalsIgnoreCase(comp.getBrand())) {
						// The current user is kept as the previous user before the default flag
						// from the jar row is applied.
						comp.setPreviousUser(comp.getUser());
						comp.setUserDefaultData(defaultComp.isDataDefault());								
					}	
				}
			}			
		} catch (Exception e) {
			LogPanel.exception(e.toString());
		}
	}

	
	// set default components from the "fileName".pref.compon
	public static void setDefaultComponents(Datatype datatype) {
		try {
			File file = new File(Program.preferences.getFileNameComponents(datatype));
			LogPanel.title("ImportExtraComponents: " + file.getAbsolutePath());
			FileInputStream fis = new FileInputStream(file);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(fis, "ISO8859-15"));
			String line = "";

			// Only the first line starting with "[DEFAULT" matters. That line and the reader,
			// positioned just after it, go to ImportVentilationFile, which decodes the rest for
			// the datatype's basic type. A missing file ends in a logged exception.
			while ((line = buffer.readLine()) != null) {
				if (line.startsWith("[DEFAULT")) {
					new ImportVentilationFile().decodeDefaultComponents(datatype.getBasicType(), line, buffer);
					break;
				}
			}			
			buffer.close();
		} catch (Exception e) {
			LogPanel.exception("ImportDatabase.getExtraComponents(): " + e.toString());
		}
	}	
	
	// Extract the default active of passive components from the "fileName".pref.compon
	// updating the default components from the specified file
	public static ArrayList<VComponent> getExternComponents(Datatype datatype, DataFile dataFile) {
		ArrayList<VComponent> list = new ArrayList<VComponent>();
		String line;
		File file;
		
		try {
			// The preference file is used unless a DataFile is given, in which case its file
			// replaces it. Otherwise a new DataFile wraps the preference file, so brand and date
			// are always recorded on some DataFile.
			file = new File(Program.preferences.getFileNameComponents(datatype));
			if (dataFile != null) {
				file = dataFile.getFile();
			} else {
				dataFile = new DataFile(file);
			}
			LogPanel.title("ImportExtraComponents: " + file.getAbsolutePath());
			FileInputStream fis = new FileInputStream(file);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(fis, "ISO8859-15"));
			line = "";
			// The header ends either at a line starting with "user;", which is itself the label
			// line, or at a properties header whose next line is the label. Brand and date lines
			// found before either are stored on the DataFile.
			while ((line = buffer.readLine()) != null) {
				if (line.toLowerCase().replace("[", "").startsWith("brand")) {
					String brand = getString(line);
					dataFile.setBrand(brand);
				} else if (line.toLowerCase().replace("[", "").startsWith("date")) {
					String date = getString(line);
					dataFile.setDate(date);
				} else if (line.startsWith("user;")) {
					if (datatype.isAcousticsType()) {
						_compIndex = new VCI(line.split(";"), -8);
					} else {
						_compIndex = new VCI(line.split(";"), 0);
					}					
					break;
				} else if (line.toLowerCase().startsWith("[properties") ) {
					line = buffer.readLine();
					if (datatype.isAcousticsType()) {
						_compIndex = new VCI(line.split(";"), -8);
					} else {
						_compIndex = new VCI(line.split(";"), 0);
					}					
					break;
				}
			}
			list = decodeComponents(buffer, datatype);
			// The brand list is updated from the decoded components, after the filtering in
			// decodeComponents.
			dataFile.updateBrandList(list, datatype);
			buffer.close();
			return list;
		} catch (Exception e) {
			LogPanel.exception("ImportDatabase.getExtraComponents(): " + e.toString());
		}
		return list;
	}
	
	private static ArrayList<VComponent> decodeComponents(BufferedReader buffer, Datatype datatype) throws Exception {
		ArrayList<VComponent> list = new ArrayList<VComponent>();
		// Row numbers start at 2 and are used only in error messages.
		int index = 2;
		String line = "";

		while ((line = buffer.readLine()) != null) {
			// An empty line ends the list as well as EOF, so rows after a blank line are never
			// read.
			if (line.isEmpty() || line.startsWith("EOF")) {
				break;
			}
			if (datatype.isAcousticsType()) {
				setAcousticsProperties(line, index++);
			} else {
				VComponent comp = getComponent(line, index++);
				// Title rows and GENERIC rows are dropped. OComponent rows are kept only for
				// passive datatypes and every other component only for active ones; for example, a
				// passive datatype drops an EComponent row. Kept active components of acoustics
				// type also take their acoustic properties from the same row.
				if (!(comp.isTitle() || comp.getType() == VComponentType.GENERIC)) {
					if (comp instanceof OComponent) {
						if (datatype.isPassiveType()) {
							list.add(comp);
						} 
					} else if (datatype.isActiveType()) {
						if (comp.isAcousticsType()) {
							comp.setAcousticsProperties(line.split(";"), _compIndex);
						}
						list.add(comp);
					}
				}
			}
		}
		return list;
	}


	private static VComponent getComponent(String line, int index) {
		// Double quotes are stripped from the whole line before it is split on semicolons.
		String temp = line.replace("\"", "");
		String[] properties = temp.split(";");
		VComponentType type = VComponentType.GENERIC;
		try {
			// The type column comes from the index; a GENERIC result is reported with its line
			// number but still built as a plain VComponent below.
			type = VComponentType.parseVComponentType(properties[_compIndex.getTypeNL()]);
			if (type == VComponentType.GENERIC) {
				System.out.println("ImportDatabase.getComponent(): type=generic;lijn=" + index);
			}
			// The checks run in a fixed order: T_STUK first, then end components, bends, passive
			// types and the collector. A type meeting more than one test gets the class of the
			// first test it meets.
			if (type == VComponentType.T_STUK) {
				return new TComponent(_compIndex, properties, type);
			} else if (type.isEndComponent()) {
				return new EComponent(_compIndex, properties, type, null);
			} else if (type.isBend()) {
				return new BComponent(_compIndex, properties, type);
			} else if (type.isPassiveComponent()) {
				return new OComponent(_compIndex, properties, type, null);
			} else if (type == VComponentType.COLLECTOR) {
				return new ColComponent(_compIndex, properties, type);
			} else {
				return new VComponent(_compIndex, properties, type);
			}
		} catch (Exception e) {
			LogPanel.exception("Import van component op lijn " + index + " uit database loopt mis");
			return new VComponent();
		}
	}

	private static VComponent setAcousticsProperties(String line, int index) {
		VComponent comp = null;
		try {
			String[] list = line.split(";");
			// Rows whose user column is "1" are skipped and null is returned. Other rows are
			// looked up by name in the active database and their fields are copied onto that
			// component.
			if  (!list[_compIndex.getUser()].equals("1")) {
				comp = Program.getDatabase(Datatype.ACTIVE).getComponentOnName(list[_compIndex.getName()]);
				comp.setAcousticsProperties(list, _compIndex);			
				LogPanel.subLine(comp.getName() + ": akoestische eigenschappen geïmporteerd" + comp.getAcoustics().getBandDLdatabase());
			}
		} catch (Exception e) {
			LogPanel.exception("Import van akoestische eigenschappen op lijn " + index + " uit database loopt mis");
		}
		return comp;
	}

	@SuppressWarnings("unused")
	private static ArrayList<VComponent> getAcousticsComponents(ArrayList<VComponent> list) {
		ArrayList<VComponent> newList = new ArrayList<VComponent>();
		for (VComponent comp : list) {
			if (comp.isAcousticsType()) {
				newList.add(comp);
			}
		}
		return newList;
	}


	
	static public boolean getPreferences() {
		String language;
		
		// extract language of database and version number from jar
		try {
			// lang.txt is read as UTF-8 and is expected to hold a mainlang line first and a
			// version line second; each is applied only if its line starts with the key.
			InputStream is = ImportDatabase.class.getResourceAsStream("/dataPackage/lang.txt");
			BufferedReader buffer = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = buffer.readLine();
			if (line.toLowerCase().startsWith("mainlang")) {
				language = getString(line);
				Program.preferences.setLanguage(language, true);
			}
			line = buffer.readLine();
			if (line.toLowerCase().startsWith("version")) {
				String version = getString(line);
				Program.preferences.setVersion(version);
			}
			buffer.close();
		} catch (Exception e) {
			LogPanel.exception("ImportLang: " + e.toString());
		}
		
		// now get file name and language for external files
		try {
			// Only this second part decides the result: true once the preference file has been
			// opened and read, even when the lang.txt step above failed.
			File file;
			file = new File(Program.preferences.getFileNamePreferences());

			LogPanel.title("ImportPreferences: " + file.getAbsolutePath() + " (default file=" +  Program.preferences.getVentilationFile() +")");					

			FileInputStream fis = new FileInputStream(file);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(fis, "ISO8859-1"));
			String line = null;
			while ((line = buffer.readLine()) != null) {
				if (line.startsWith("[PREFERENCES]")) {
					decodePreferences(line, buffer);
					break;
				}
			}
			buffer.close();
			return true;
		} catch (Exception e) {
			LogPanel.exception("ImportPreferences: " + e.toString());
			return false;
		}
	}


	private static void decodePreferences(String line, BufferedReader buffer) {
		try {
			// The line right after the section header is skipped before the loop starts. Keys
			// follow as "file=..." and "language=..." lines until an empty line; for example,
			// "file=abc" sets the file name "abc".
			line = buffer.readLine();
			while ((line = buffer.readLine()) != null) {
				if (line.isEmpty()) {												// lege regel betekent einde van sectie
					break;
				} else if (line.startsWith("file")) {
					Program.preferences.setFileName(getString(line));
				} else if (line.startsWith("language")) {
					Program.preferences.setLanguage(getString(line), false);
				} 			
			}
		} catch (Exception e) {
			LogPanel.exception("ImportPreferences " + e.toString());
		}

	}

	
	// Extract parameters from the "fileNamePrefences".pref.param
	// The main extretion is done in Parameters class, here only the leading header line is checked
	// The parameters are saved into Program.parameters
	static public boolean getParameters() {
		try {
			File file = new File(Program.preferences.getFileNameParameters());
			LogPanel.title("ImportParameters: " + file.getAbsolutePath());
			String charset = "ISO8859-1";
			InputStreamReader reader = new InputStreamReader(new FileInputStream(Program.preferences.getFileNameParameters()), charset);
			BufferedReader buffer = new BufferedReader(reader);
			String line = null;
			// Only the header is located here; Program.parameters.read receives the header line
			// and the reader, positioned just after it, and parses the section.
			while ((line = buffer.readLine()) != null) {
				if (line.startsWith("[PARAMETERS]")) {
					Program.parameters.read(line, buffer, null);
					break;
				}
			}
			buffer.close();
			return true;
		} catch (Exception e) {
			LogPanel.exception("ImportParameters: " + e.toString());
			return false;
		}
	}
	
	static public boolean getBrands() {
		try {
			File file = new File(Program.preferences.getFileNameBrands());
			LogPanel.title("ImportParameters: " + file.getAbsolutePath());
			String charset = "ISO8859-1";
			InputStreamReader reader = new InputStreamReader(new FileInputStream(Program.preferences.getFileNameBrands()), charset);
			BufferedReader buffer = new BufferedReader(reader);
			String line = null;
			// Skips to the active section header; the line after it is discarded as a label. Each
			// following non-empty "brand;date" line is then registered, with the date optional:
			// "Foo" gives an empty date.
			while ((line = buffer.readLine())  != null && !line.startsWith("[BRANDS ACTIVE DATA]")) {}
			line = buffer.readLine();
			while ((line = buffer.readLine()) != null && !line.isEmpty()) {
				String[] brands = line.split(";");
				String brand = brands[0];
				String date = "";
				if (brands.length > 1) { 
					date = brands[1];
				}
				new DataFile(brand, date).addToBrandList(Datatype.ACTIVE);
			}
			// The passive section is read the same way. If a header is missing, the reads hit end
			// of stream, the loops end and true is still returned.
			while ((line = buffer.readLine())  != null && !line.startsWith("[BRANDS PASSIVE DATA]")) {}
			line = buffer.readLine();
			while ((line = buffer.readLine()) != null && !line.isEmpty()) {
				String[] brands = line.split(";");
				String brand = brands[0];
				String date = "";
				if (brands.length > 1) { 
					date = brands[1];
				}
				new DataFile(brand, date).addToBrandList(Datatype.PASSIVE);
			}
			buffer.close();
			return true;
		} catch (Exception e) {
			LogPanel.exception("ImportParameters: " + e.toString());
			return false;
		}
	}

	// return string between "=" and the next "]" or ";"
	private static String  getString(String line) {
		// The cut point is the later of "]" and ";", not the nearer one. Example: "[brand=Foo]"
		// has last 10, leaving "[brand=Foo"; '=' sits at 6, so teken is 7 and the result is "Foo".
		// Likewise "version=3;x" cuts at 9 and gives "3".
		int last  = line.indexOf("]");
		int komma = line.indexOf(';');
		if (komma > last) {
			last = komma;
		}
		String temp = line;
		if (last != -1) {
			temp = line.substring(0, last);
		}
		// Without '=', teken is 0 and the whole cut string is returned.
		int teken = temp.indexOf('=') + 1;
		if (temp.length() < teken) {
			return "0";
		}
		return temp.substring(teken);
	}

	static private String getFilePath() {
		if (_fileDialog == null) {
			return null;
		}
		String pad = _fileDialog.getSelectedFile().getPath();
		int eerstePlaats = pad.indexOf("/./"); 					// net van de windows '/./' bij het versturen maken
		if (eerstePlaats != -1) {
			pad = pad.substring(0, eerstePlaats) + pad.substring(eerstePlaats + 2);
		}
		return pad;
	}
	
	static private String[] getFilesPath() {
		String[] paths = null;
		
		if (_fileDialog != null) {
			File[] fileList = _fileDialog.getSelectedFiles();
			paths = new String[fileList.length];
			for(int i = 0; i < fileList.length; i++) {
				String pad = fileList[i].getPath();
				int place = pad.indexOf("/./"); 					// net van de windows '/./' bij het versturen maken
				if (place != -1) {
					pad = pad.substring(0, place) + pad.substring(place + 2);
				}
				paths[i] = pad;
			}
		}
		return paths;
	}
}
