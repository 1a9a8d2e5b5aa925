/*
 * Lets the user pick a sectioned, semicolon-separated text file, rebuilds a Ventilatie model from
 * it and fills shared program state (dossier, parameters, default flags in the component
 * databases). importVentilation reads the charset and dossier in a first pass, then reopens the
 * file once per section header and hands the reader, positioned just after that header, to a
 * decode method. Most decode methods skip a comment line, turn a column-name line into _colIndex,
 * and read data rows until a blank line or end of file. The call order is fixed: rooms, passive
 * and flow components come before collector traces, and setComponentsToRooms runs last, after all
 * lists are set.
 */
package brilaNo;

import alteVan.AdjustData;
import alteVan.Datatype;
import alteVan.Lang1;
import alteVan.Lang2;
import alteVan.VCI;

import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.VRoom;
import basicPackage.Ventilatie;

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
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class ImportVentilationFile 
{
	private float				_version;
	/**
	 * Created on the first import and then reused, so later imports reopen in the folder last
	 * browsed.
	 */
	private JFileChooser 		_fileDialog;
	private static File 		_currentDirectory;
	private File 				_controlDirectory = new File("/.");
	private MyFileFilter 		_fileFilter;
	private int[] 				_roomIndexList;
	/**
	 * Column map built from the header line of the section being decoded; each decode method
	 * overwrites it, so it is valid only inside the current section.
	 */
	private VCI 				_colIndex;
	private static int			_type = 101;
	
///konstruktoren*******************************************************************************************************

	public ImportVentilationFile()
	{
		_version = 0;
	}
///metodes*************************************************************************************************************
	public Ventilatie importVentilation()
	{
		String string;
		Ventilatie ventilatie = new Ventilatie();		
		// The start folder comes from the preferences with "/." appended; getFilePath removes the
		// resulting "/./" from the chosen path.
		if (_fileDialog == null) 
		{
			_fileDialog = new JFileChooser();
			_fileDialog.setDialogTitle(Lang1.getString("Options.openDialogTitle"));
			_fileFilter = new MyFileFilter(new String[] {"ven"}, Lang1.getString("Options.venFiles"));
			_fileDialog.setFileFilter(_fileFilter);
			_fileDialog.setCurrentDirectory(new File(Program.preferences.getVentilationFile() + "/."));
		}
		// On cancel or error the method returns null and nothing is read.
		int result = _fileDialog.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) 
		{
			// Set before reading, so the frame title at the end shows this file even when the
			// import fails.
			Program.fileName = getFilePath();
			// The header is read in ISO8859-1 until a Charset line is found; every later pass uses
			// the charset named there.
			String charSetVen = "ISO8859-1";
			try
			{
				LogPanel.title("ImportVentilationFile: " + Program.fileName);
				FileInputStream fis = new FileInputStream(Program.fileName);
				BufferedReader buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				// The first line is a title and is skipped.
				string = buffer.readLine();//[title]
				// If no Charset line exists this loop reaches end of file, so the [DOSSIER] search
				// below finds nothing.
				while ((string = buffer.readLine()) != null) //lees tot Charset
				{
					if (string.startsWith("Charset"))
					{
						charSetVen = IGM.getText(string);
						break;
					}
				}
				// Continues on the same reader, so [DOSSIER] is found only if it follows the
				// Charset line.
				while ((string = buffer.readLine()) != null) //lees tot [DOSSIER]
				{
					if (string.startsWith("[DOSSIER]"))
					{
						Program.dossier.read(string, buffer, null);
						break;
					}
				}
				buffer.close();
				//lees rooms
				fis = new FileInputStream(Program.fileName);
				// Every section reopens the file from the start, so sections may appear in any
				// order in the file, while the order they are decoded in stays fixed here.
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //lees tot rooms
				{
					if (string.startsWith("[ROOMS]"))
					{
						decodeRooms(string, buffer, ventilatie);
						break;
					}
				}
				buffer.close();
				//lees passive comps
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //lees tot passive comps
				{
					if (string.startsWith("[PASSIVE COMPS]"))
					{
						decodePassiveComps(string, buffer, ventilatie);
						break;
					}
				}
				buffer.close();

				//lees componenten			
				//lees flowInComponents
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //lees tot componenten
				{
					if (string.startsWith("[COMPONENTS FLOWIN]"))
					{
						decodeComponents(string, buffer, ventilatie, FlowType.IN);
						break;
					}
				}
				buffer.close();
				//lees flowOutComponents
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //lees tot componenten
				{
					if (string.startsWith("[COMPONENTS FLOWOUT]"))
					{
						decodeComponents(string, buffer, ventilatie, FlowType.OUT);
						break;
					}
				}
				buffer.close();
				//Lees CollectorTraces	
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //lees tot collectortraces
				{
					if (string.startsWith("[COLLECTOR TRACES]"))
					{
						// The collector list is read from the ventilatie, so this must run after
						// the flow components are set.
						decodeCollectorTraces(string, buffer, ventilatie, FlowType.OUT);
						break;
					}
				}
				buffer.close();
				//Lees user defined componenten	
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //lees tot componenten
				{
					if (string.startsWith("[USER DEFINED COMPONENTS]"))
					{
						decodeUserDefinedExtraItems(string, buffer, ventilatie);
						break;
					}
				}
				buffer.close();
				//Lees Acoustic properties of defined componenten	
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //lees tot componenten
				{
					if (string.startsWith("[COMPONENTS ACOUSTICS PROPERTIES]"))
					{
						decodeAcousticProperties(string, buffer, ventilatie);
						break;
					}
				}
				buffer.close();
				//lees meter FlowIn	
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null)
				{
					if (string.startsWith("[METERING FLOWIN]"))
					{
						decodeMetering(string, buffer, ventilatie, FlowType.IN);
						break;
					}
				}
				buffer.close();
				//lees meter FlowOut	
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null)
				{
					if (string.startsWith("[METERING FLOWOUT]"))
					{
						decodeMetering(string, buffer, ventilatie, FlowType.OUT);
						break;
					}
				}
				buffer.close();
				//lees meter Recirc	
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null)
				{
					// Prefix without closing bracket, so any header starting with "[METERING
					// RECIRC" matches.
					if (string.startsWith("[METERING RECIRC"))
					{
						decodeMetering(string, buffer, ventilatie, FlowType.RECIRC);
						break;
					}
				}
				buffer.close();
				//lees parameters
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //zoek [PARAMETERS]
				{
					if (string.startsWith("[PARAMETERS]"))
					{
						Program.parameters.read(string, buffer, null);
						break;
					}
				}
				buffer.close();
				//lees Default active Components
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //zoek [DEFAULT COMPONENTS]
				{
					if (string.startsWith("[DEFAULT COMPONENTS]"))
					{
						decodeDefaultComponents(Datatype.ACTIVE, string, buffer);
						// Notifies the database's listeners that its default flags may have
						// changed.
						Program.getDatabase(Datatype.ACTIVE).fireTableDataChanged();
						break;
					}
				}
				buffer.close();
				fis.close();
				//lees Default Passive Components
				fis = new FileInputStream(Program.fileName);
				buffer = new BufferedReader(new InputStreamReader(fis, charSetVen));
				while ((string = buffer.readLine()) != null) //zoek [DEFAULT PASSIVE COMPONENTS]
				{
					if (string.startsWith("[DEFAULT PASSIVE COMPONENTS]"))
					{
						decodeDefaultComponents(Datatype.PASSIVE, string, buffer);
						Program.getDatabase(Datatype.PASSIVE).fireTableDataChanged();
						break;
					}
				}
				buffer.close();
				fis.close();
				// Needs the room list and both flow component lists, so it runs after every
				// section.
				setComponentsToRooms(ventilatie);

			} catch (Exception e) 
			{
				// Any failure, including a missing file, ends the remaining sections; the partly
				// filled ventilatie is still returned below.
				LogPanel.exception("ImportVentilation" + e.toString());
			}
			Program.getFrame().setTitle(Program.title + "    " + Program.fileName);
			return ventilatie;
		}
		return null;
	}

	///private methodes*********************************************************************************************
	
	private void decodeRooms(String string, BufferedReader buffer, Ventilatie ventilatie) 
	{
		String[] data;
		String blok = "ROOMS";
		try
		{
			System.out.println("[ROOMS]");
			ArrayList<VRoom> rooms = new ArrayList<>();
			// The line after the header is a comment and is skipped.
			string = buffer.readLine();//Opmerking
			while ((string = buffer.readLine()) != null && !string.isEmpty())// zolang er lijnen gelezen kunnen worden
			{
				data = string.split(";");
				// A row starting with "type" is the column header; rows are decoded with whatever
				// column map was built last.
				if (string.startsWith("type"))
				{
					_colIndex = new VCI(data, -6);
				} else 
				{
					// The rooms read so far are passed to each new room.
					VRoom r = new VRoom(_colIndex, data, rooms);
					rooms.add(r);
					LogPanel.subLine(r.getPropertiesAsString());
				}
			}
			// An empty section yields one default room, so the list handed to the ventilatie is
			// never empty.
			if (rooms.size() == 0)
				rooms.add(new VRoom());
			else 
				setContigouosRooms(rooms);
			VRoom[] roomslist = new VRoom[rooms.size()];
			// If any row throws, this is not reached and the ventilatie's room list is left
			// unchanged.
			ventilatie.setRoomList(rooms.toArray(roomslist));
		} catch (Exception e) 
		{
			LogPanel.exception("ImportVentilation.decodeRooms " + blok + Lang1.getString("Options.log_fault"));
		}
	}
	
	/**
	 * Replaces each room's contiguous-room reference with the room in the list that has the same
	 * name, first match wins. Example: room A refers to an object named "B"; after this it points
	 * to the B instance in the list. A name with no match keeps its original reference.
	 */
	private void setContigouosRooms(ArrayList<VRoom> rooms)  
	{
		for (VRoom room : rooms)
		{
			if (room.getRoomCont() != null)
			{
				for (VRoom roomC: rooms)
				{
					if (room.getRoomCont().getName().equals(roomC.getName()))
					{
						room.setRoomCont(roomC);
						break;
					}
				}
			}
		}
	}
	
	private void decodePassiveComps(String string, BufferedReader buffer, Ventilatie ventilatie) 
	{
		String blok = Lang1.getString("Options.log_undetermined");
		try
		{
			blok = "PASSIVECOMPS";
			LogPanel.title(Lang1.getString("Options.log_componentsPassive"));
			ArrayList<OComponent> compList = new ArrayList<>();
			// A begin line is skipped, then the next line gives the column names.
			string = buffer.readLine();//begin
			string = buffer.readLine(); // colombenamen
			String[] data = string.split(";");	
			_colIndex = new VCI(data, 0);
			while ((string = buffer.readLine()) != null  && !string.isEmpty())
			{
				data = string.split(";");		
				// The row's type column selects the component type passed to the constructor.
				VComponentType type = VComponentType.parseVComponentType(data[_colIndex.getTypeNL()]);
				OComponent comp = new OComponent(_colIndex, data, type, ventilatie);	
				LogPanel.subLine(comp.getDescription());
				compList.add(comp);
			}
			// Set only when every row parsed; one failing row discards the whole section. An empty
			// section sets an empty list.
			ventilatie.setPassiveCompList(compList);
		} catch (Exception e) 
		{
			LogPanel.exception("ImportVentilation.decodePassiveComps " + blok + Lang1.getString("Options.log_fault"));
		}
	}
	
	
	private void decodeComponents(String string, BufferedReader buffer, Ventilatie ventilatie, FlowType flowType) 
	{
		String blok = Lang1.getString("Options.log_undetermined");
		VComponent comp;
		try
		{
			blok = "COMPONENTS";
			LogPanel.title( Lang1.getString("Options.log_components") + flowType.toString() + "]");
			ArrayList<VComponent> compList = new ArrayList<>();
			string = buffer.readLine();//begin
			string = buffer.readLine(); // colombenamen
			String[] data = string.split(";");	
			_colIndex = new VCI(data, 0);
			VComponentType type; 
			while ((string = buffer.readLine()) != null  && !string.isEmpty())
			{
				data = string.split(";");		
				comp = new VComponent();																		//comp instaat om gegevens op te vragen
				comp.setUserDefinedAndDefault();
				type = VComponentType.parseVComponentType(data[_colIndex.getTypeNL()]);	
				// T_STUK is tested first, then end components, bends and COLLECTOR; any other type
				// stays a plain VComponent. Only end components receive the ventilatie.
				if (type == VComponentType.T_STUK)
				{
					comp = new TComponent(_colIndex, data, type);									//comp is van een subklass

				}
				else if (type.isEndComponent())
				{
					comp = new EComponent(_colIndex, data, type, ventilatie);		//comp is van een subklass
				}
				else if (type.isBend())
				{
					comp = new BComponent(_colIndex, data, type);										//comp is van een subklass
				}
				else if (type == VComponentType.COLLECTOR)
				{
					comp = new ColComponent(_colIndex, data, type);										//comp is van een subklass
				}
				else 
				{
					comp = new VComponent(_colIndex, data, type);										//comp is een VComponent
				}
				comp.setFlowType(flowType);
				LogPanel.subLine(comp.getDescription());
				// A tube whose start and end are the same node is logged and left out of the list.
				if (comp.isTube() && comp.start.equals(comp.end))								//nagaan of begin eind dezelfde node (single node piping) 
				{
					LogPanel.exception(Lang2.getString("Grid.log_faultComp") + comp.getDescription());
					continue;
				}
				compList.add(comp);
			}
			// An empty section still yields one default component, so the stored list is never
			// empty.
			if (compList.size() == 0)
			{
				compList.add(new VComponent());
			}
			// Only IN and OUT lists are stored; for another flow type the list is built and
			// dropped.
			if (flowType == FlowType.IN)
				ventilatie.setFlowInComponentList(compList);
			else if (flowType == FlowType.OUT)
				ventilatie.setFlowOutComponentList(compList);
		} catch (Exception e) 
		{
			LogPanel.exception("ImportVentilation.decodeRooms " + blok + Lang1.getString("Options.log_fault"));
		}
	}
	
	private void decodeCollectorTraces(String string, BufferedReader buffer, Ventilatie ventilatie, FlowType out) 
	{
		String blok = Lang1.getString("Options.log_undetermined");
		try
		{		
			// Skips the comment line; the following line gives the column names.
			string = buffer.readLine();//opmerking
			string = buffer.readLine(); // colombenamen
			String[] data = string.split(";");	
			_colIndex = new VCI(data, 0);
			blok = "COLLECTOR TRACES";
			ArrayList<VComponent> colList = ventilatie.getCollectorList(); //er is al een COL component aangemaakt
			// The outer loop advances only through the else branch, because the inner loop leaves
			// the next "TRACE" line in string for the next round.
			string = buffer.readLine(); 
			while (string != null && !string.isEmpty()) 
			{
			 	if (string.startsWith("TRACE"))
					{
						data = string.split(";");
						CollectorTrace trace = new CollectorTrace(data,  ventilatie);	//eerste lijn van de trace
						// Reads the rows of one trace up to a blank line, end of file or the next
						// TRACE line; rows of other types are ignored.
						while ((string = buffer.readLine()) != null  && !string.isEmpty() && !string.startsWith("TRACE")) 
						{
							data = string.split(";");	
							VComponentType type = VComponentType.parseVComponentType(data[_colIndex.getTypeNL()]);
							if (type == VComponentType.VENTIEL_TOEVOER || type == VComponentType.VENTIEL_AFVOER)
							{																															//verwijst naar een uitlatend ventiel
								trace.setEndValve(new EComponent(_colIndex, data, type, ventilatie), out);
							}
							else if (type == VComponentType.VENTIEL_COLLECTOR)			 										//verwijst naar het collectorventiel
							{
								trace.setColValve(new EComponent(_colIndex, data, type, null), out);
							}
							else if (type == VComponentType.SEMIFLEX_KANAAL)															//verwijst naar de semiflexbuis
							{
								trace.setFlexible(new VComponent(_colIndex, data, type));
							}
							else if (type == VComponentType.OVERGANG)															//verwijst naar de eventuele overgang
							{
								trace.setOvergang(new VComponent(_colIndex, data, type));
							}
						}
						// The trace joins the first collector whose end node equals the flexible
						// pipe's start node; if none matches, the trace is dropped.
						for (VComponent col: colList)
						{
							if (col.end.equals(trace.getFlexible().start))
							{
								((ColComponent)col).addCollectorTrace(trace); 					//voeg  trace toe aan collector
								// The end valve is registered on its room before the trace flow is
								// computed.
								VRoom room = trace.getEndValve().getRoom();
								room.setComponent(trace.getEndValve());
								trace.setFlow();
								// Both valves take IN when the end valve's room is a flow-in room,
								// otherwise OUT.
								FlowType flowtype = FlowType.OUT;
								if (room.isFlowIn())
									flowtype = FlowType.IN;
								trace.getEndValve().setFlowType(flowtype);
								trace.getColValve().setFlowType(flowtype);
								break;
							}
						}
					}
				else 
				{
					string = buffer.readLine();
				}
			}
		} catch (Exception e) 
		{
			LogPanel.exception("ImportVentilation.decodeCollectorTraces " + blok + Lang1.getString("Options.log_fault"));
		}
	}
	
	
	private void decodeUserDefinedExtraItems(String string, BufferedReader buffer, Ventilatie ventilatie)
	{
		try
		{	
			LogPanel.title(("Add user defined components to orderlist"));
			// If this line is a COMPONENTCOUNT line the count is logged; either way it is consumed
			// and the next line is treated as the header.
			string = buffer.readLine();//Opmerking
			if (string == null)
			{
				return;
			}
			if (string.startsWith("COMPONENTCOUNT"))
			{
				LogPanel.start(Lang1.getString("Options.log_componentNew") + IGM.getText(string));
			}
			string = buffer.readLine(); // colombenamen
			String[] data = string.split(";");
			_colIndex = new VCI(data, 102);
			VComponent comp;
			VComponentType type; 
			while ((string = buffer.readLine()) != null  && !string.isEmpty())
			{
				data = string.split(";");				
				comp = new VComponent();																			//comp instaat om gegevens op te vragen
				type = VComponentType.parseVComponentType(data[_colIndex.getTypeNL()]);
				comp = new VComponent(_colIndex, data, type);															//comp is een VComponent
				LogPanel.subLine(comp.getDescription());
				// Each row is added immediately, so rows read before a failure stay in the
				// ventilatie.
				ventilatie.addUserComp(comp);
			}
		} catch (Exception e) 
		{
			LogPanel.exception("ImportVentilation.decodeUserDefinedItems " + e.toString());
		}
	}


	private void decodeAcousticProperties(String string, BufferedReader buffer, Ventilatie ventilatie) 
	{
		LogPanel.title(("Add acoustic properties to components"));
		try
		{
			string = buffer.readLine();//Opmerking
			if (string == null)
				return;
			// With a COMPONENTCOUNT line the header is the next line; otherwise the first line
			// itself is the header.
			if (string.startsWith("COMPONENTCOUNT"))
			{
				string = buffer.readLine(); // colombenamen
			}
			String[] data = string.split(";");
			_colIndex = new VCI(data, -9);

			while ((string = buffer.readLine()) != null  && !string.isEmpty())
			{
				// Each row has its own try, so a bad row is logged and the remaining rows are
				// still read.
				try
				{
					data = string.split(";");
					VComponent comp;
					String name;
					String room = "null";
					String parent = "null";
					// The room column holds "parent|room": "A|B" gives parent "A" and room "B".
					// Without "|", room becomes the whole text and the parent substring throws, so
					// the row is logged and skipped.
					if (VCI.isValue(_colIndex.getRoom(), data))
					{
						name = data[_colIndex.getRoom()];
						room = name.substring(name.indexOf("|") + 1);
						parent = name.substring(0, name.indexOf("|"));
					}
					// When a column is absent, the strings "null" and "NOT_SAVED" are passed to
					// the lookup in place of room, parent and flow type.
					String comType = "NOT_SAVED";
					if (VCI.isValue(_colIndex.getFlowType(), data))
						comType = data[_colIndex.getFlowType()];
					// Searches all flow types; rows with no matching component are silently
					// ignored.
					comp = ventilatie.getComponentOnName(data[_colIndex.getName()], room , parent, comType, FlowType.ALL);
					if (comp != null)
					{
						comp.setAcousticsPropertiesFromVen(data, _colIndex);
						LogPanel.subLine(comp.getName() + ": akoestische eigenschappen geïmporteerd");
					}
				} catch (Exception e)
				{
					LogPanel.exception("acousticProperties " + e.toString());
				}
			}
		} catch (IOException e)
		{
			LogPanel.exception("ImportVentilation.decodeAcousticProperties " + e.toString());
		}
	}


	private void decodeMetering(String string, BufferedReader buffer, Ventilatie ventilatie, FlowType flowType) 
	{
		// AdjustData reads its own rows from the reader; the result is stored in the ventilatie.
		AdjustData data = new AdjustData(flowType);
		data.read(string, buffer, ventilatie);
		ventilatie.setAdjustData(data);
	}
	
	/**
	 * Replaces the set of default components in the database for this datatype with those listed
	 * in the section.
	 */
	public void decodeDefaultComponents(Datatype datatype, String string, BufferedReader buffer) 
	{
		try
		{	
			LogPanel.title(("Set default components"));
			string = buffer.readLine();//Opmerking
			if (string == null)
			{
				return;
			}
			if (string.startsWith("COMPONENTCOUNT"))
			{
				LogPanel.start(Lang1.getString("Options.log_componentNew") + IGM.getText(string));
			}
			//zoek de compo
			VComponent list[] = Program.getDatabase(datatype).getData();
			int aantal = 0;
			// Every component remembers its current user as the previous one and loses its default
			// flag; the count logged is how many were default before.
			for (VComponent comp: list)
			{
				comp.setPreviousUser(comp.getUser());
				if (comp.isDataDefault())
					aantal++;
				comp.setUserDefaultData(false);
			}
			LogPanel.end(Lang1.getString("Options.log_componentOld") + aantal);
			while ((string = buffer.readLine()) != null  && !string.isEmpty())
			{
				String[] data = string.split(";");
				// Three fields match on Dutch name or French name plus brand; two fields match on
				// Dutch name plus brand; both case-insensitive. Example: "x;y;Z" flags a component
				// named "X" in Dutch with brand "z". Rows of other lengths are ignored, and every
				// matching component is flagged.
				if (data.length == 3)
				{
					for (VComponent comp: list)
					{
						if(data[0].equalsIgnoreCase(comp.getNameNL()) || data[1].equalsIgnoreCase(comp.getNameFR())) 
							if (data[2].equalsIgnoreCase(comp.getBrand()) )
							{
								comp.setUserDefaultData(true);
							}
					}
				}
				else if (data.length == 2)
				{
					for (VComponent comp: list)
					{
						if(data[0].equalsIgnoreCase(comp.getNameNL())) 
							if (data[1].equalsIgnoreCase(comp.getBrand()) )
							{
								comp.setUserDefaultData(true);
							}
					}
				}
			}
		} catch (Exception e) 
		{
			LogPanel.exception("ImportVentilation.decodeDefaultComponents " + e.toString());
		}
	}
	
	private void setComponentsToRooms(Ventilatie ventilatie)
	{
		// Each component with a room is registered on the first room in the room list that equals
		// it; inflow components are registered before outflow ones.
		for (VComponent comp: ventilatie.getFlowInComponentList())
		{
			if (comp.getRoom() != null)
			{
				for (VRoom room: ventilatie.getRoomList())
				{
					if (comp.getRoom().equals(room))
					{
						room.setComponent(comp);
						break;
					}
				}
			}
		}
		for (VComponent comp: ventilatie.getFlowOutComponentList())
		{
			if (comp.getRoom() != null)
			{
				for (VRoom room: ventilatie.getRoomList())
				{
					if (comp.getRoom().equals(room))
					{
						room.setComponent(comp);
						break;
					}
				}
			}
		}
	}
	/**
	 * bepaalt het pad van het geselecteerde bestand(File Chooser) verwijderd "/./" uit het pad (deze verschijnen bij Windows)
	 * @return (String)
	 */
	private String getFilePath() 
	{
		if (_fileDialog == null) 
			return null;
		else 
		{
			String pad = _fileDialog.getSelectedFile().getPath();//volledige padnaam van tekst file inclusief /./
			// Only the first "/./" is removed, keeping one slash: "C:\d/./a.ven" becomes "C:\d" +
			// "/a.ven" = "C:\d/a.ven".
			int eerstePlaats = pad.indexOf("/./");
			if (eerstePlaats != -1) 
				pad = pad.substring(0, eerstePlaats) + pad.substring(eerstePlaats + 2); //deze patch is voor OS windows dat in onderstaande bewerking "C:\fgjgkgj[/./]file.sdf --> C:\filgjgj\file.sdf
			return pad;
		}
	}
}
