/*
 * Writes the component databases, brand lists, parameters and preferences as ISO8859-1 text files
 * in the directory named by the preferences. saveDatabase is the public entry for component data:
 * it picks the user-defined, external or generic list for a datatype and passes each to
 * saveDatabaseToFile. That method opens the file the preferences name for the datatype and sends
 * generic datatypes to transformDefaultComponents and all others to transformComponents. Every
 * writer creates the directory when it is absent and closes its writer in finally. A failed open
 * or an unsupported encoding prints the stack trace and makes the method return false.
 */
package brilaNo;

import alteVan.Datatype;

import componentPackage.OComponent;
import componentPackage.VComponent;

import solviZa.DatabaseTable;
import solviZa.LogPanel;
import solviZa.Program;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ExportDatabase {
	private static File _currentDirectory;
	private File _controlDirectory = new File("/.");
	private MyFileFilter _fileFilter;
	/**
	 * Write mode handed to each component of a passive list; active and acoustic lists use -1 and
	 * -8 instead.
	 */
	private static int _type = 100;

	// =================
	// * DATABASEFILES *
	// =================
	private boolean saveDatabaseToFile(ArrayList<VComponent> list, boolean toonFileDialog,Datatype datatype) {
		boolean opslaan = true;
		PrintWriter out = null;
		try {
			LogPanel.title("ExportDatabase: " + Program.preferences.getFileNameComponents(datatype));
			// Ga naar de directory
			File file = new File(Program.preferences.getDirectoryName());
			// If the directory cannot be created, the PrintWriter constructor below throws
			// FileNotFoundException and the method returns false.
			if (!file.exists())
				file.mkdir();
			Program.preferences.getFileNameComponents(datatype);
			// Opening by file name creates or truncates the file, so each save replaces the
			// earlier content completely.
			out = new PrintWriter(Program.preferences.getFileNameComponents(datatype), "ISO8859-1");
			if (out != null) {
				// Generic datatypes get only the name list of default components; all other
				// datatypes get the full property table.
				if (datatype.isGeneric())
					transformDefaultComponents(out, list);
				else
					transformComponents(out, list, datatype);
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			opslaan = false;
		} catch (UnsupportedEncodingException use) {
			use.printStackTrace();
			opslaan = false;
		} finally {
			if (out != null)
				out.close();
		}

		return opslaan;
	}
	/**
	 * Every write still runs after an earlier one fails, and any failure makes the result false.
	 * Example: the external list fails while the brands and generic writes succeed, so it returns
	 * false and the brands and generic files are still written.
	 */
	public boolean saveDatabase(boolean saveGeneric, Datatype datatype) {
		boolean saved = true;
		DatabaseTable database = Program.getDatabase(datatype);
		ArrayList<VComponent> list = null;
		if (datatype.isUserDefined()) {
			// Active and acoustic user components share one list, the active database's (the
			// acoustics table shows only part of it), so saving either also writes the other's
			// file; that second result does not affect the return value.
			list = Program.getDatabase(datatype == Datatype.ACOUSTICS_USER ? Datatype.ACTIVE : datatype).getUserDefinedComponentList();
			// bewaar de userdefined component
			if (!saveDatabaseToFile(list, false, datatype))
				saved = false; 
			if (datatype==Datatype.ACTIVE_USER) saveDatabaseToFile(list, false, Datatype.ACOUSTICS_USER); 
			else if (datatype==Datatype.ACOUSTICS_USER) saveDatabaseToFile(list, false, Datatype.ACTIVE_USER); 
		} else {
			// externe database toevoegen in file
			list = database.getExternDataComponentList();
			if (!saveDatabaseToFile(list, false, datatype))
				saved = false;
			// bewaar de brands
			if (!saveBrands())
				saved = false;
		}

		// The generic list always comes from the database of the given datatype and goes to the
		// file of its generic counterpart, whichever branch ran above.
		if (saveGeneric) {
			list = database.getDefaultGenericComponentList();
			if (!saveDatabaseToFile(list, false, datatype.getGenericType()))
				saved = false;
		}

		return saved;
	}
	/**
	 * Writes an active section from the active database and a passive section from
	 * Program.getBrandList. Each section has a BRANDSCOUNT line followed by one brand;date line
	 * per DataFile, so the count always equals the number of lines that follow.
	 */
	private boolean saveBrands() {
		boolean opslaan = true;

		LogPanel.title("ExportBrands: Ventilation/Brands.txt");
		PrintWriter out = null;
		try {
			File file = new File(Program.preferences.getDirectoryName());
			if (!file.exists())
				file.mkdir();
			out = new PrintWriter(Program.preferences.getFileNameBrands(), "ISO8859-1");
			if (out != null) {
				out.println("Creation " + IGM.getCurrentDateTime());

				ArrayList<DataFile> list = Program.getDatabase(Datatype.ACTIVE).getBrandList();
				out.println("[BRANDS ACTIVE DATA]");
				out.println("BRANDSCOUNT=" + list.size());
				for (DataFile dataFile : list)
					out.println(dataFile.getBrand() + ";" + dataFile.getDate());

				out.println();
				list = Program.getBrandList(Datatype.PASSIVE);
				out.println("[BRANDS PASSIVE DATA]");
				out.println("BRANDSCOUNT=" + list.size());
				for (DataFile dataFile : list)
					out.println(dataFile.getBrand() + ";" + dataFile.getDate());
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			opslaan = false;
		} catch (UnsupportedEncodingException use) {
			use.printStackTrace();
			opslaan = false;
		} finally {
			if (out != null)
				out.close();
		}

		return opslaan;
	}
	/**
	 * Only the file handling is done here; the content comes entirely from
	 * Program.parameters.write in mode 0.
	 */
	public boolean exportParameters() {
		boolean opslaan = true;

		LogPanel.title("ExportParameters: Ventilation/Parameters.txt");
		PrintWriter out = null;
		try {
			File file = new File(Program.preferences.getDirectoryName());
			if (!file.exists())
				file.mkdir();
			out = new PrintWriter(Program.preferences.getFileNameParameters(), "ISO8859-1");
			if (out != null) 
				Program.parameters.write(out, 0);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			opslaan = false;
		} catch (UnsupportedEncodingException use) {
			use.printStackTrace();
			opslaan = false;
		} finally {
			if (out != null)
				out.close();
		}

		return opslaan;
	}
	public boolean exportPreferences() {
		boolean opslaan = true;

		LogPanel.title("ExportPreferences: Ventilation/Preferences.txt");
		PrintWriter out = null;
		try {
			File file = new File(Program.preferences.getDirectoryName());
			if (!file.exists())
				file.mkdir();
			out = new PrintWriter(Program.preferences.getFileNamePreferences(), "ISO8859-1");
			if (out != null) 
				transformPreferences(out);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			opslaan = false;
		} catch (UnsupportedEncodingException use) {
			use.printStackTrace();
			opslaan = false;
		} finally {
			if (out != null)
				out.close();
		}

		return opslaan;
	}
	// transformeer de componenten
	private void transformComponents(PrintWriter out, ArrayList<VComponent> list, Datatype type) {
		out.println("Creation " + IGM.getCurrentDateTime());
		out.println("[PROPERTIES] user=title(1),database(2),user defined(4),user default(8),fixed default(16),database default fixed(26),database data_extern(34)");
		if (type==Datatype.PASSIVE || type==Datatype.PASSIVE_USER) {
			out.println(new OComponent().getPropertyNames(0));
			for (VComponent component : list)
				component.write(out, _type);
		} else if (type==Datatype.ACTIVE || type==Datatype.ACTIVE_USER) {
			out.println(new VComponent().getPropertyNames(-1));
			for (VComponent component : list)
				component.write(out, -1);
		} else if (type==Datatype.ACOUSTICS || type==Datatype.ACOUSTICS_USER) {
			out.println(new VComponent().getPropertyNames(-8));
			for (VComponent component : list)
				component.write(out, -8);
		}
	}
	/**
	 * PREFERENCECOUNT=2 matches the file and language lines that follow. The open project's name
	 * is stored when one is set, otherwise the preference's ventilation file.
	 */
	private void transformPreferences(PrintWriter out) {
		out.println("[PREFERENCES]");
		out.println("PREFERENCECOUNT=2");
		if (Program.fileName!="")
			out.println("file=" + Program.fileName);
		else
			out.println("file=" + Program.preferences.getVentilationFile());
		out.println("language=" + Program.preferences.getLanguage());
	}
	/**
	 * COMPONENTCOUNT is the size of the whole list, but only components flagged as data default
	 * get a name line. Example: a list of 5 with 3 defaults prints COMPONENTCOUNT=5 followed by 3
	 * lines.
	 */
	private void transformDefaultComponents(PrintWriter out, ArrayList<VComponent> list) {
		out.println("Creation " + IGM.getCurrentDateTime());
		out.println("[DEFAULT COMPONENTS]");
		out.println("COMPONENTCOUNT=" + list.size());
		for (VComponent component : list)
			if (component.isDataDefault())
				out.println(component.getNameNL() + ";" + component.getNameFR() + ";" + component.getBrand());
	}
}
