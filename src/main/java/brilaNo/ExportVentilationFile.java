/*
 * Saves the open ventilation project as an ISO8859-1 .ven text file. exportVentilation first
 * settles the target path: when no file name is set, or when the caller asks for it, a file
 * chooser is shown and the user is asked before an existing file is overwritten. It then writes a
 * fixed sequence of sections: header, dossier, rooms, passive and flow components, collector
 * traces, acoustics, user items, metering, parameters, default component names and the log. The
 * chooser and its filter are created once and reused on later calls.
 */
package brilaNo;

import alteVan.Datatype;
import alteVan.Lang1;
import alteVan.VCI;

import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.VRoom;
import basicPackage.Ventilatie;

import componentPackage.ColComponent;
import componentPackage.OComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.LogPanel;
import solviZa.Program;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExportVentilationFile {
	private float _version;
	private JFileChooser _fileDialog; 
	private static File _currentDirectory;
	private File _controlDirectory = new File("/.");
	private MyFileFilter _fileFilter;
	/**
	 * Write mode for rooms and for passive and flow components; the user-defined and acoustics
	 * sections pass 102 and -9 instead.
	 */
	private static int _type = 101;

	public ExportVentilationFile() {
		_version = (float)0;
	}
	public boolean exportVentilation(Ventilatie ventilatie, boolean toonFileDialog) {
		boolean opslaan = true;

		LogPanel.title("ExportVentilationFile: " + Program.fileName);
		// Without the dialog, the existing Program.fileName is written again without asking.
		if (Program.fileName.equals("") || toonFileDialog) {
			// Created once, so the chooser keeps its last directory and selection between calls.
			// The filter limits the choice to .ven files and later adds the extension.
			if (_fileDialog == null) {
				_fileDialog = new JFileChooser();
				_fileFilter = new MyFileFilter(new String[] {"ven"}, Lang1.getString("Options.venFiles"));
				_fileDialog.setFileFilter(_fileFilter);
				_fileDialog.setCurrentDirectory(new File(Program.preferences.getVentilationFile() + "/."));
			}
			_fileDialog.setDialogTitle(Lang1.getString("Options.saveDialogTitle"));
			int dialogResult = _fileDialog.showSaveDialog(null);
			if (dialogResult == JFileChooser.APPROVE_OPTION) {
				// The chosen path is only stored in Program.fileName once the overwrite question,
				// if any, has not been declined.
				String gekozenNaam = _fileFilter.checkExtension(getFilePath());
				File file = new File(gekozenNaam);
				// Closing the confirm dialog returns CLOSED_OPTION rather than NO_OPTION, so only
				// an explicit No stops the save.
				if (file.exists())
					if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(null, Lang1.getString("Options.message_overwriteFile"), Lang1.getString("Options.message_alreadyExist"), JOptionPane.YES_NO_OPTION))
						opslaan = false;
				if (opslaan)
					Program.fileName = gekozenNaam;
			} else
				opslaan = false;
		}

		// The return value reflects only the dialog decisions. If opening the file throws, a
		// message is shown and the method still returns true.
		if (opslaan) {
			PrintWriter out = null;
			try {
				out = new PrintWriter(Program.fileName, "ISO8859-1");
				transformHeader(out);
				Program.dossier.write(out, 0);
				transformRooms(out, ventilatie);
				transformPassiveComps(out, ventilatie);
				transformComponentsIn(out, ventilatie);
				transformComponentsOut(out, ventilatie);
				transformCollectorTraces(out, ventilatie);
				transformAcousticsProperties(out, ventilatie);
				transformUserDefinedItems(out, ventilatie);
				transformMetering(out, FlowType.IN);
				transformMetering(out, FlowType.OUT);
				transformMetering(out, FlowType.RECIRC);
				// The parameter panel's saveParameters(0) is called right before
				// Program.parameters is written.
				Program.getParamPanel().saveParameters(0);
				Program.parameters.write(out, 0);
				transformDefaultComponents(out, Datatype.ACTIVE);
				transformDefaultComponents(out, Datatype.PASSIVE);
				transformLogger(out);
				// This line is skipped when opening the file throws, because the catch blocks take
				// over before it.
				Program.FILENAME = true;
			} catch (FileNotFoundException fnfe) {
				JOptionPane.showMessageDialog(null, "Het opslaan loopt mis\n" + fnfe.toString());
			} catch (UnsupportedEncodingException use) {
				JOptionPane.showMessageDialog(null, "Het opslaan loopt mis\n" + use.toString());
			} finally {
				if (out != null) {
					out.flush();
					out.close();
				}
				// The title is updated in finally, so it shows Program.fileName even after a
				// failed open.
				Program.getFrame().setTitle(Program.title + "    " + Program.fileName);
			}
		}
		return opslaan;
	}
	private void transformHeader(PrintWriter out) {
		out.println("Version=1.1");    	
		out.println("Date=01/06/2013");
		out.println("Developers=Peeters");
		out.println("Language=" + Program.preferences.getLanguage());
		out.println("Charset=ISO8859-1");
		out.println();
		// Same timestamp pattern as IGM.getCurrentDateTime.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        out.println("Creation " + dateFormat.format(cal.getTime()));
	}
	private void transformRooms(PrintWriter out, Ventilatie ventilatie) {
		out.println();
		out.println("[ROOMS]");
		out.println("ROOMCOUNT=" + ventilatie.getRoomList().length);
		out.println(new VRoom().getPropertyNames(0));
		for (VRoom room : ventilatie.getRoomList())
			room.write(out, _type);
	}
	private void transformPassiveComps(PrintWriter out, Ventilatie ventilatie) {
		out.println();
		out.println("[PASSIVE COMPS]");
		out.println("COMPONENTCOUNT=" + ventilatie.getPassiveCompList().size());
		// The column header uses mode -2, while the rows below are written with _type.
		out.println(VCI.getPropertyNames(-2));
		for (OComponent comp : ventilatie.getPassiveCompList())
			comp.write(out, _type);
	}
	/**
	 * COMPONENTCOUNT is the full list size, but GENERIC components are skipped. Example: 4
	 * components of which 1 is generic print COMPONENTCOUNT=4 and 3 written components.
	 */
	private void transformComponentsOut(PrintWriter out, Ventilatie ventilatie) {
		out.println();
		out.println("[COMPONENTS FLOWOUT]");
		out.println("COMPONENTCOUNT=" + ventilatie.getFlowOutComponentList().size());
		out.println(VCI.getPropertyNames(101));
		for (VComponent component : ventilatie.getFlowOutComponentList())
			if (component.getType() != VComponentType.GENERIC)
				component.write(out, _type);
	}
	/**
	 * exportVentilation writes this FLOWIN section before FLOWOUT.
	 */
	private void transformComponentsIn(PrintWriter out, Ventilatie ventilatie) {
		out.println();
		out.println("[COMPONENTS FLOWIN]");
		out.println("COMPONENTCOUNT=" + ventilatie.getFlowInComponentList().size());
		out.println(VCI.getPropertyNames(101));
		for (VComponent component : ventilatie.getFlowInComponentList())
			if (component.getType() != VComponentType.GENERIC)
				component.write(out, _type);
	}
	/**
	 * COMPONENTCOUNT counts collectors, but what follows are their traces. Each non-generic
	 * collector is cast to ColComponent, and its traces get an index that starts at 0 and restarts
	 * for each collector. Example: 2 collectors with 3 and 2 traces give COMPONENTCOUNT=2 and
	 * indices 0,1,2 then 0,1.
	 */
	private void transformCollectorTraces(PrintWriter out, Ventilatie ventilatie) {
		out.println();
		out.println("[COLLECTOR TRACES]");
		out.println("COMPONENTCOUNT=" + ventilatie.getCollectorList().size());
		out.println(VCI.getPropertyNames(101));
		for (VComponent collector : ventilatie.getCollectorList())
			if (collector.getType() != VComponentType.GENERIC) {
				int index = 0;
				for (CollectorTrace trace : ((ColComponent)collector).getCollectorTraces())
					trace.write(out, index++);
			}
	}
	private void transformUserDefinedItems(PrintWriter out, Ventilatie ventilatie) {
		out.println();
		out.println("[USER DEFINED COMPONENTS]");
		out.println("COMPONENTCOUNT=" + ventilatie.getUserCompList().size());
		out.println(VCI.getPropertyNames(102));
		for (VComponent component : ventilatie.getUserCompList())
			component.write(out, 102);
	}
	private void transformAcousticsProperties(PrintWriter out, Ventilatie ventilatie) {
		out.println();
		out.println("[COMPONENTS ACOUSTICS PROPERTIES]");
		out.println("COMPONENTCOUNT=" + ventilatie.getAcousticsCompList().size());
		out.println(VCI.getPropertyNames(-9));
		for (VComponent component : ventilatie.getAcousticsCompList())
			component.write(out, -9);
	}
	/**
	 * A datatype other than ACTIVE or PASSIVE gets no header line. getDefaultData is called twice,
	 * once for the count and once for the name lines.
	 */
	private void transformDefaultComponents(PrintWriter out, Datatype type) {
		out.println();
		if (type == Datatype.ACTIVE)
			out.println("[DEFAULT COMPONENTS]");
		else if (type == Datatype.PASSIVE)
			out.println("[DEFAULT PASSIVE COMPONENTS]");
		out.println("COMPONENTCOUNT=" + Program.getDatabase(type).getDefaultData(null,false).length);
		for (VComponent component : Program.getDatabase(type).getDefaultData(null,false)) 
			out.println(component.getNameNL() + ";" + component.getNameFR() + ";" + component.getBrand());
	}
	/**
	 * The block for a flow type appears only when its adjust data exists and is initialized;
	 * otherwise nothing is written for it, not even a header.
	 */
	private void transformMetering(PrintWriter out, FlowType flowType) {
		if (Program.getVentilatie().getAdjustData(flowType)!=null && Program.getVentilatie().getAdjustData(flowType).isInitialized())
			Program.getVentilatie().getAdjustData(flowType).write(out, 0);
	}
	private void transformLogger(PrintWriter out) {
		out.println();
		out.println("[LOGPANEL]");
		// write, not println: the log output goes out as it is, as the last section.
		out.write(LogPanel.getOutput());
	}
	/**
	 * Removes the first "/./", which the "/." added to the chooser's starting directory can leave
	 * in the path. Example: "/home/a/./x.ven" gives substring(0,7)="/home/a" plus
	 * substring(9)="/x.ven", which is "/home/a/x.ven".
	 */
	private String getFilePath() {
		if (_fileDialog==null) return null;
		String pad = _fileDialog.getSelectedFile().getPath();
		// verwijder een "/./" uit het pad
		int eerstePlaats = pad.indexOf("/./");
		if (eerstePlaats!=-1)
			pad = pad.substring(0, eerstePlaats) + pad.substring(eerstePlaats+2);
		return pad;
	}
}
