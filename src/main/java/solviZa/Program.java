package solviZa;

import calbeLio.AcousticsPanel;

import alteVan.Datatype;
import alteVan.Dossier;
import alteVan.Lang1;
import alteVan.MyOptions;
import alteVan.Parameters;
import alteVan.Preferences;
import alteVan.VentilationType;

import basicPackage.FlowType;
import basicPackage.Ventilatie;

import brilaNo.DataFile;
import brilaNo.ExportDatabase;
import brilaNo.ExportVentilationFile;
import brilaNo.ImportDatabase;
import brilaNo.ImportVentilationFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import printPackage.AbstractPrint;
import printPackage.MyFont;
import printPackage.PreviewDialog;

import seldeRio.PassivePanel;
import seldeRio.RoomPanel;

/******************************************************************************/
/*****																  *****/
/*****            K L A S S E    P R O G R A M	 			          *****/
/*****				  +++++++++++++++++++++++++++++++++++++++++++++++		  *****/
/*****							 													  *****/
/******************************************************************************/


public class Program
	{
		private static JFrame 					_frame;				// frame van de applicatie

		private static JMenuBar 				_menuBar;			// menubar

		private static MyMenu 					_fileMenu, 			// filemenu in menubar
												_editMenu, 			// editmenu in menubar
												_viewMenu, 			// viewmenu in menubar
												_drawMenu,
												_infoMenu;

		// filemenuitems
		private static JMenuItem 				_miNewFile, 		// new
												_miOpenFile, 		// open
												_miSaveFile, 		// save
												_miSaveAsFile, 		// save as
												_miClose,			// close
												_miPrint,			// print
												_miPrintPreview,   	// print preview
												_miPrintOptions;	// print options

		// editmenuitems
		private static JMenuItem 				_miUndo, 			// undo
												_miRedo, 			// redo
												_miCopy, 			// copy
												_miPaste, 			// paste
												_miDelete, 			// delete
												_miDeleteAll,		// delete all
												_miEscape;			// escape

		// viewmenuitems
		private static JMenuItem 				_miZoomIn, 			// zoom in
												_miZoomOut, 		// zoom uit
												_miZoomDefault,		// zoom default,
												_miCalculate,		// hertekenen va de leidingen
												_clearLogPanel,		// logpanel clearen
												_copyLogPanel;		// logpanel kopiëren naar..
		private static JRadioButtonMenuItem[] 	_radioButtonsFont;	// radiobuttonmenuitems voor de keuze font

		private static JCheckBoxMenuItem 		_checkCalculate,	// leidingen herberekenen automatisch
												_checkLogPanel,		// checkbox logpanel	(visible)
												_checkInventoryPanel;// checkbox inventoryPanel (visible)

		private static ActionListener 			_menuListener;

		// panels in tabbladen
		private static JTabbedPane 				_tabbedPane;		// tabbedpane voor alle andere panels

		// glasspane, waarop we alles moeten tekenen of etsen...
		private static GlassPane 				_glassPane;

		private static DossierPanel 			_dossierPanel;		// panel voor algemene gegeens zoals naam project etc.

		// panels voor toevoerlucht
		private static FlowPanel 				_flowInPanel;		// tabblad voor kanaalnet toevoerlucht
		private static PassivePanel 			_passivePanel;		// tabblad voor schakels in kanaalnet
		private static AdjustPanel				_adjustInPanel;		// tabblad voor afregelen van toevoer

		// panels voor afvoerlucht
		private static FlowPanel 				_flowOutPanel;		// tabblad voor kanaalnet afvoerlucht
		private static AdjustPanel				_adjustOutPanel;	// tabblad voor afregelen van afvoer

		// andere panels
		private static RoomPanel 				_roomPanel;			// tabblad om ruimten in het project aan te duiden
		private static AcousticsPanel			_acousticPanel;		// tabblad voor acoustische berekeningen.
		private static DatabasePanel 			_databaseActivePanel;
		private static DatabasePanel			_databasePassivePanel;
		private static DatabasePanel			_databaseAcousticsPanel;	// tabblad om databank van producten te tonen en bijsturen voor acoustiek
		private static ParamPanel 				_paramPanel;		// tabblad om parameters aan te passen
		private static ComponentListPanel 		_compListPanel;		// inventory frame
		private static OrderListPanel 			_orderListPanel;	// orderlijst tabblad
		private static RapportPanel				_rapportPanel;

		private static LogPanel					_logPanel;			// venster voor ontvangen info en mededelingen


		private static JLabel 					_statusBar;			// statusbalk onderaan het programmavenster

		private static Ventilatie 				_ventilatie; 		// het object ventilatie

		private static ImportVentilationFile 	_import; 			// object om een bestand te importeren
		private static ExportVentilationFile 	_export; 			// object om een bestand te exporteren


		public static PreviewDialog 			previewDialog; 		// dialoog voor preview printen

		public static Dossier 					dossier; 			// dossier van het project dat we maken
		public static Preferences 				preferences;		// voorkeuren
		public static Parameters 				parameters;			// parameters
		private static ArrayList<DataFile> 		_brandListActive;	// lijst van actieve merken
		private static ArrayList<DataFile> 		_brandListPassive;	// lijst van passieve merken
		private static ArrayList<DataFile> 		_brandListAcoustics;// lijst van merken voor akoestische gegevens

		public static String 					title = ""; 		// titel van het programma
		/**
		 * Counts unsaved changes: 0 means everything is saved, any value above 0 means there are
		 * pending changes. setSaveOk only ever resets it to 0; raising it is left to the callers.
		 */
		public static int 						SAVE_OK = 0; 		// 0: alles opgeslagen / > 0: nog niet opgeslagen
		/**
		 * True once the project has a file on disk (set after a successful open). While false,
		 * save goes through the save-as path, because exportVentilation receives !FILENAME.
		 */
		public static boolean 					FILENAME = false; 	// geen bestandsnaam voor project bekend



		public static boolean 					ACOUSTICS_AUTO = true;// bereken akoestische prestaties (als akoestische gegevens komplkeet zijn...)
		private static boolean 					_importParamsDone = false;

		public static String 					fileName = "";		// bestandsnaam van het project

		/**
		 * Tab indices are positions in the addTab order in the constructor: dossier 0, rooms 1,
		 * passive 2, flow in 3, flow out 4, acoustics 5, adjust in 6, adjust out 7, rapport 8.
		 * Inserting or reordering a tab there shifts these and makes enableTabPanels and the
		 * window listener act on the wrong tab.
		 */
		private static final int 				FLOWIN = 3, 		// tabpanel toevoerlucht (index 3)
												FLOWOUT = 4, 		// tabpanel afvoerlucht (inedx 4)
												ACOUSTIC = 5, 		// tabpanel akoestiek
												ADJUSTIN = 6, 		// tabpanel afregelen toevoerlucht
												ADJUSTOUT = 7, 		// tabpanel afregelen afvoerlucht
												RAPPORT = 8;		// tabpanel rapport (index 8)


		private static final boolean 			BIS = true;

	// **************************************** constructor ****************************************************************************************************************

		public Program()
			{	super();
				// The log panel is created first so that the imports below can already write
				// messages to it.
				_logPanel = new LogPanel();  	// panel voor het afdrukken van mededelingen
				Program.preferences = new Preferences();
				// Preferences must exist before they are filled from the database and before
				// MyOptions and the title use them.
				ImportDatabase.getPreferences(); // voorkeuren toepasen
				MyOptions.setOptions();
				dossier = new Dossier();
				parameters = new Parameters();
				// Remembered so the parameter panel, which does not exist yet, can be refreshed
				// with the imported values once it is built.
				_importParamsDone = ImportDatabase.getParameters();
				_brandListActive = new ArrayList<>();
				_brandListPassive = new ArrayList<>();
				_brandListAcoustics = new ArrayList<>();
				_ventilatie = new Ventilatie();

				_import = new ImportVentilationFile();
				_export = new ExportVentilationFile();

				// The version is appended straight to the localised title; New resets the frame to
				// this text.
				title = Lang1.getString("Prog.title") +  preferences.getVersion();

				_frame = new JFrame(title);

				// icon bestelij
				URL url = Program.class.getResource("/images/logo_rekentool.png");
				// A missing icon is not fatal; the frame just keeps the default icon and a line
				// goes to the console.
				if (url != null)
					{	System.out.println("icon wordt gevonden");
						_frame.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
					}
				else
					System.out.println("icon wordt niet gevonden (/images/logo_rekentool.png)");


				_tabbedPane = new JTabbedPane();
				// Ctrl+Up is the zoom-in shortcut of the drawing, not the tabbed pane's own focus key
				_tabbedPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("control UP"), "none");

				_menuBar = new JMenuBar();
				_fileMenu = new MyMenu(Lang1.getString("Prog.file"));
				_editMenu = new MyMenu(Lang1.getString("Prog.edit"));
				_viewMenu = new MyMenu(Lang1.getString("Prog.view"));
				_drawMenu = new MyMenu(Lang1.getString("Prog.calculate"));

				_menuBar.add(_fileMenu);
				_menuBar.add(_editMenu);
				_menuBar.add(_drawMenu);
				_menuBar.add(_viewMenu);


				_frame.setJMenuBar(_menuBar);


				// These items are created here, before their menus are filled, so that panels
				// built below can already enable or disable them through the static setters.
				_miUndo =	 		new JMenuItem();
				_miRedo = 			new JMenuItem();
				_miDelete = 		new JMenuItem();
				_miDeleteAll = 		new JMenuItem();
				_miEscape = 		new JMenuItem();
				_miCalculate = 		new JMenuItem();

				// eerst de lijst van alle databanken laden, zodat er een idee is welke merken er zijn
				ImportDatabase.getBrands();

				// dan de verschillende panels met de databases...
				_databaseActivePanel = 		new DatabasePanel(Datatype.ACTIVE);
				_databasePassivePanel = 	new DatabasePanel(Datatype.PASSIVE);
				_databaseAcousticsPanel = 	new DatabasePanel(Datatype.ACOUSTICS);

				// de componentenlijst voor voor ontbrekende componenten in het project
				ImportDatabase.setDefaultComponents(Datatype.ACTIVE_GENERIC);

				_dossierPanel =			new DossierPanel();
				_paramPanel = 			new ParamPanel();
				// Only refresh when the parameter import succeeded; otherwise the panel keeps the
				// default Parameters.
				if (_importParamsDone)
					_paramPanel.refreshParameters(true);

				_roomPanel = 			new RoomPanel();

				_acousticPanel = 		new AcousticsPanel();

				_passivePanel = 		new PassivePanel();
				_flowInPanel = 			new FlowPanel(FlowType.IN);
				_flowOutPanel = 		new FlowPanel(FlowType.OUT);
				_adjustInPanel =		new AdjustPanel(FlowType.IN);
				_adjustOutPanel = 		new AdjustPanel(FlowType.OUT);

				_compListPanel = 		new ComponentListPanel();
				_orderListPanel = 		new OrderListPanel();

				_rapportPanel =			new RapportPanel();


				// The order of these addTab calls fixes the indices FLOWIN..RAPPORT; keep both in
				// step. Tabs added later by the view menu (inventory, log) go at the end, so they
				// never disturb indices 0 to 8.
				_tabbedPane.addTab(Lang1.getString("Prog.dossier"), 		_dossierPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.rooms"),   		_roomPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.passive"),    		_passivePanel);
				_tabbedPane.addTab(Lang1.getString("Prog.flowin"), 			_flowInPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.flowout"),    		_flowOutPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.acoustic"),   		_acousticPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.adjust_flowin"), 	_adjustInPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.adjust_flowout"), 	_adjustOutPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.rapport"),	 		_rapportPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.orderlist"),		_orderListPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.params"), 			_paramPanel);
				_tabbedPane.addTab(Lang1.getString("Prog.databaseActivelist"), 			_databaseActivePanel);
				_tabbedPane.addTab(Lang1.getString("Prog.databasePassivelist"), 		_databasePassivePanel);
				_tabbedPane.addTab(Lang1.getString("Prog.databaseAcousticslist"), 		_databaseAcousticsPanel);
				// The log tab is added last, matching the log checkbox in the view menu, which
				// starts selected.
				_tabbedPane.addTab(Lang1.getString("Prog.log"), 			_logPanel);		// tabblad voor mededelingen


				_frame.getContentPane().add(_tabbedPane);

				// en de statusbalk onderaan
				_statusBar = new JLabel("");
				_frame.add(_statusBar, BorderLayout.SOUTH);

				_menuListener = new ProgramMenuListener();

				// de verschillende menu's initialiseren we door de overeenkomstige onderdelen er aan toe te voegen....
				initializeFileMenu();
				initializeEditMenu();
				initializeDrawMenu();
				initializeViewMenu();

				// Menus start in the state for the dossier tab, which is selected first (index 0).
				showMenus(_dossierPanel);
				_dossierPanel.updatePanel();

				_frame.addWindowListener(new ProgramWindowListener());
				// pack must run before the viewport is positioned, because the viewport needs its
				// real size.
				_frame.pack();

				_flowInPanel.setVentilatorInViewport();
				// Closing the window is left to ProgramWindowListener.windowClosing, so the
				// unsaved-changes question in closeProgram can still stop it.
				_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

			}  // constructor


	/*************************************** method voor toevoegen van de menu items in de verschillende menu's ********************************************************/


		private void initializeFileMenu()
			{	_fileMenu.addMenuItem(_miNewFile = new JMenuItem(), 		Lang1.getString("Prog.menu_new"),		"control N",		_menuListener);
				_fileMenu.addMenuItem(_miOpenFile = new JMenuItem(), 		Lang1.getString("Prog.menu_open"), 		"control O",   		_menuListener);
				_fileMenu.addMenuItem(_miSaveFile = new JMenuItem(), 		Lang1.getString("Prog.menu_save"), 		"control S",   		_menuListener);
				_fileMenu.addMenuItem(_miSaveAsFile = new JMenuItem(),		Lang1.getString("Prog.menu_saveas"), 	"control shift S",	_menuListener);
				_fileMenu.addMenuItem(_miPrint = new JMenuItem(),			Lang1.getString("Prog.menu.print"), 	"control P",		_menuListener);
				_fileMenu.addMenuItem(_miPrintPreview = new JMenuItem(),	Lang1.getString("Prog.menu.preview"),	"control shift P",	_menuListener);
				_fileMenu.addMenuItem(_miPrintOptions = new JMenuItem(), 	Lang1.getString("Prog.menu.options"),	null,		_menuListener);
				_fileMenu.addMenuItem(_miClose = new JMenuItem(),   		Lang1.getString("Prog.menu_close"), 	"alt F4",			_menuListener);
			}

		// menu voor bewerken

		private void initializeEditMenu()
			{	// deze knop krijgt een action
				// Undo is bound through an Action instead of the shared listener; showMenus and
				// setUndoMenuItem still change its text and enabled state.
				MyAction action = new MyAction(Lang1.getString("Prog.menu_undo"), null, "control Z")
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	((TabPanel) _tabbedPane.getSelectedComponent()).undo();
							}
					};

				// This replaces the _miUndo created in the constructor, so anything holding that
				// earlier object no longer refers to the item in the menu.
				_miUndo = new JMenuItem(action);
				_editMenu.addMenuItemWithAction(_miUndo, action);

				_editMenu.addMenuItem(_miRedo, 		Lang1.getString("Prog.menu_redo"), 		"control Y",	_menuListener);
				_editMenu.addMenuItem(_miDelete, 	Lang1.getString("Prog.menu_delete"), 	"DELETE",		_menuListener);
				_editMenu.addMenuItem(_miDeleteAll,	Lang1.getString("Prog.menu_deleteall"), null,			_menuListener);
				_editMenu.addMenuItem(_miEscape, 	Lang1.getString("Prog.menu_escape"), 	"ESCAPE",		_menuListener);
			}

		// menu voor tekenen

		private void initializeDrawMenu()
			{	_drawMenu.addMenuItem(_miCalculate, Lang1.getString("Prog.menu_recalculate"), 			"control H",	_menuListener);
			}

		// menu voor view

		private void initializeViewMenu()
			{	MyFont[] fontList = {new MyFont(8), new MyFont(10), new MyFont(12), new MyFont(14), new MyFont(16), new MyFont(18)};
				final ButtonGroup groupFont = new ButtonGroup();

				_radioButtonsFont = new JRadioButtonMenuItem[fontList.length];
				for (int i = 0; i < fontList.length; i++)
					{	final MyFont font = fontList[i];
						final ActionListener action = new ActionListener()
							{	@Override
									public void actionPerformed(ActionEvent e)
									{	((FlowPanel) _tabbedPane.getSelectedComponent()).getGridPanel().setCurrentFont(font);
										((FlowPanel) _tabbedPane.getSelectedComponent()).drawGridPanelAndSelectie();
									}
							};

						JRadioButtonMenuItem rbFont = new JRadioButtonMenuItem();
						_radioButtonsFont[i] = rbFont;
						_viewMenu.addRadioButtonMenuItem(rbFont, font.getButtonName(), action, groupFont, false);
						// Index 2 is the 12-point font, the default for both flow panels, so the
						// radio selection and the panels start out in agreement.
						if (i == 2)
							{	rbFont.setSelected(true);
								_flowInPanel.getGridPanel().setCurrentFont(font);
								_flowOutPanel.getGridPanel().setCurrentFont(font);			// FONT
							}
					}



				// drukknoppen om te zoomen (ook in het tekeningsmenu)
				_miZoomIn = new JMenuItem();
				_miZoomOut = new JMenuItem();
				_miZoomDefault = new JMenuItem();

				// checkbox om het inventoryframe al dan nie te tonen
				_checkInventoryPanel = new JCheckBoxMenuItem();

				// checkbox om log-panel al dan nie op het scherm te tonen
				_checkLogPanel = new JCheckBoxMenuItem();

				_clearLogPanel = new JMenuItem();
				_copyLogPanel = new JMenuItem();

				// doZoom(2) zooms in, -2 zooms out and 0 goes back to the default zoom.
				_viewMenu.addMenuItem(_miZoomIn, 		Lang1.getString("Prog.menu_zoomin"),  			"control UP", 	new ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	((FlowPanel) _tabbedPane.getSelectedComponent()).getGridPanel().doZoom(2);}
					});
				_viewMenu.addMenuItem(_miZoomOut,		Lang1.getString("Prog.menu_zoomout"), 			"alt DOWN", 	new ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	((FlowPanel) _tabbedPane.getSelectedComponent()).getGridPanel().doZoom(-2);}
					});
				_viewMenu.addMenuItem(_miZoomDefault,	Lang1.getString("Prog.menu_zoomdefault"),		null, 		new ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	((FlowPanel) _tabbedPane.getSelectedComponent()).getGridPanel().doZoom(0);}
					});

				// menuitem voor checkbox van het inventoryFrame oproepen
				_viewMenu.addCheckBoxMenuItem(_checkInventoryPanel, Lang1.getString("Prog.menu_showInventory"),  null, false, new ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	if (_checkInventoryPanel.isSelected())
									_tabbedPane.addTab(Lang1.getString("Prog.inventory"), _compListPanel);// tabblad voor inventoryLijst
								else
									_tabbedPane.remove(_compListPanel);
							}
					});

				// menuitem voor checkbox van het Log-frame oproepen
				_viewMenu.addCheckBoxMenuItem(_checkLogPanel, Lang1.getString("Prog.menu_showLog"),  null, true, new ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	if (_checkLogPanel.isSelected())
									_tabbedPane.addTab(Lang1.getString("Prog.log"), _logPanel);			// tabblad voor mededelingen
								else
									_tabbedPane.remove(_logPanel);
							}
					});

				// drukknop om panel te clearen
				_viewMenu.addMenuItem(_clearLogPanel,		Lang1.getString("Prog.menu_clearlog"), new ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	LogPanel.clearLogpanel(); }
					});

				// drukknop om log naar klipbord te kopiëren
				_viewMenu.addMenuItem(_copyLogPanel,		Lang1.getString("Prog.menu_copylog"), new ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	LogPanel.copyLogPanel(); }
					});
			}

		// infomenu met uitleg over het tekenen

		@SuppressWarnings("unused")
		private void initializeInfoMenu()
			{	JMenuItem traceInfoMenu = new JMenuItem("Info voor de tekening");
				_infoMenu.add(traceInfoMenu);
				traceInfoMenu.addActionListener(new java.awt.event.ActionListener()
					{	@Override
							public void actionPerformed(ActionEvent e)
							{	JOptionPane.showMessageDialog(_frame, "TOEVOER KANALENNET TEKENEN\n" +
																	"Met de view 'HORIZONTAAL' kan je kanaalstukken tussen een bestaande component en een\n" +
																	"rasterpunt maken, die kanaalstukken lopen altijd horizontaal (waterpas).\n\n" +
																	"Met de view 'VOOR ACHTER' kan je kanaalstukken tussen een bestaande component en een\n" +
																	"rasterpunt maken, die kanaalstukken lopen altijd in het vlak voor-achter-vertikaal.\n\n" +
																	"Met de view 'LINKS RECHTS' kan je kanaalstukken tussen een bestaand component en een\n" +
																	"rasterpunt maken, die kanaalstukken lopen altijd in het vlak links-rechts-vertikaal.\n\n" +
																	"Met de view 'ALLE LIJNEN' kan je enkel bestaande componenten aanklikken.\n" +
																	"Je kan verbindingen tussen bestaande componenten trekken.\n\n" +
																	"Kanaalstukken die waterpas lopen zijn blauw, die vertikaal lopen zijn zwart, de andere\n" +
																	"zijn groen.\n\n" +
																	"Om een kanaalstuk te tekenen, moet je op begin of eindpunt van een component klikken \n" +
																	"en dan slepen naar een rasterpunt.\n" +
																	"Je kan kanaalstukken selecteren door erop te klikken, met 'shift' ingedrukt, kan je \n" +
																	"meerdere kanaalstukken selecteren.\n" +
																	"Klik dan rechts op een punt van de selectie, in het contextmenu kan je dan kiezen om: \n" +
																	"- de selectie te verwijderen\n" +
																	"- een rooster of ventiel toe te voegen (als er op het tabblad 'debiet' ruimten zijn \n" +
																	"aangemaakt\n" +
																	"- een punt te verplaatsen: klik op een punt van de selectie en sleep\n" +
																	"- een kanaalstuk in 2 stukken te breken: klik op het middenpunt van een kanaalstuk en \n" +
																	"versleep dat in de richting van begin of eindpunt van het kanaal.",
																	"Info over het tekenen van de ventilatie",
																	javax.swing.JOptionPane.PLAIN_MESSAGE);
							}
					});


			}

	/*************************************** listeners voor de menuitems *********************************************************************************************************/

		private static class ProgramMenuListener implements ActionListener
			{	@Override
					public void actionPerformed(ActionEvent e)
					{	if (e.getSource() == _miNewFile)		// bewaar indien modifications...
							{	((TabPanel) _tabbedPane.getSelectedComponent()).cancelCellEditing();

								// With unsaved changes the user chooses: Yes saves first (and a
								// failed or cancelled save aborts New), No discards the changes,
								// Cancel aborts.
								if (SAVE_OK != 0)
									{	String s = fileName + ")?";
										if (!FILENAME)
											s = "...)?";

										int option = JOptionPane.showConfirmDialog(null, Lang1.getString("Prog.confirm_save_dossier") + s, Lang1.getString("Prog.confirm_save_dossier_title"), JOptionPane.YES_NO_CANCEL_OPTION);

										if (option == JOptionPane.YES_OPTION)
											{	_dossierPanel.saveDossier();
												if (!_export.exportVentilation(_ventilatie, !FILENAME))
													return;
												setSaveOk(true);
											}
										else if (option == JOptionPane.CANCEL_OPTION)
											return;
									}

								// The new project has no file yet, so the next save becomes a
								// save-as.
								FILENAME = false;

								// algemene gegevens dossier
								dossier = new Dossier();
								_dossierPanel.updatePanel();

								// opnieuw een lege "ventilatie"
								_ventilatie = new Ventilatie();

								// en alle panels die met deze ventilatie te maken hebben moeten geïnitialiseerd worden
								_roomPanel.updateRoomTable(_ventilatie);
								_paramPanel.refreshParameters(false);

								_flowInPanel.updatePropertiesPanel();
								_flowInPanel.initializeFlow(false);
								_flowOutPanel.updatePropertiesPanel();
								_flowOutPanel.initializeFlow(false);

								_acousticPanel.refresh();

								_adjustInPanel.initializeAll();
								_adjustOutPanel.initializeAll();

								_rapportPanel.updatePanel();
								clearUndoLists();
								showMenus((TabPanel) _tabbedPane.getSelectedComponent());

								_frame.setTitle(title);
							}
						else if (e.getSource() == _miSaveAsFile)		// save as
							{	((TabPanel) _tabbedPane.getSelectedComponent()).cancelCellEditing();

								_dossierPanel.saveDossier();

								// Save-as always asks for a file name; SAVE_OK is only cleared
								// when the export succeeds.
								if (_export.exportVentilation(_ventilatie, true))
									setSaveOk(true);
							}
						else if (e.getSource() == _miSaveFile)			// save
							{	((TabPanel) _tabbedPane.getSelectedComponent()).cancelCellEditing();

								_dossierPanel.saveDossier();

								// Without a known file name this falls back to save-as.
								if (_export.exportVentilation(_ventilatie, !FILENAME))
									setSaveOk(true);
							}
						else if (e.getSource() == _miOpenFile)			// openen => bewaar indien modificaties....
							{	TabPanel current = ((TabPanel) _tabbedPane.getSelectedComponent());		// rekentool panel
								if (current != null)
									current.cancelCellEditing();

								if (SAVE_OK != 0)
									{	String s = fileName + ")?";
										if (!FILENAME)
											s = "...)?";

										int option = JOptionPane.showConfirmDialog(null, Lang1.getString("Prog.confirm_save_dossier") + s, Lang1.getString("Prog.confirm_save_dossier_title"), JOptionPane.YES_NO_CANCEL_OPTION);

										if (option == JOptionPane.YES_OPTION)
											{	_dossierPanel.saveDossier();
												if (!_export.exportVentilation(_ventilatie, !FILENAME))
													return;
												setSaveOk(true);
											}
										else if (option == JOptionPane.CANCEL_OPTION)
											return;
									}

								// A null result means the open was cancelled or failed; the
								// current project is then kept unchanged.
								Ventilatie temp = _import.importVentilation();
								// alles ok ?
								if (temp != null)
									{	FILENAME = true;
										_ventilatie = temp;
										// checkVentilator returns false when supply and extract
										// fans differed and were set to the same type; the user is
										// told this.
										if (!_ventilatie.checkVentilator())
											JOptionPane.showMessageDialog(null, "De ventilator is naar hetzelfde type gezet", "Ventilator toevoer en afvoer zijn verschillend", JOptionPane.WARNING_MESSAGE);

										LogPanel.title(Lang1.getString("Prog.log.extracomps"));
										// Components in the file that are not in the active or
										// passive databases are added to them and listed in the
										// log under a title.
										Program.getDatabase(Datatype.ACTIVE).addComponentsFromVenToDatabase(_ventilatie);
										Program.getDatabase(Datatype.PASSIVE).addComponentsFromVenToDatabase(_ventilatie);

										_paramPanel.refreshParameters(true);
										_roomPanel.updateRoomTable(_ventilatie);

										_passivePanel.updateTable();

										_dossierPanel.updatePanel();
										_paramPanel.refreshParameters(true);

										_flowInPanel.updatePropertiesPanel();
										_flowInPanel.initializeFlow(true);
										_flowOutPanel.updatePropertiesPanel();
										_flowOutPanel.initializeFlow(true);

										_adjustInPanel.initializeAll();
										// The adjust tables are only filled when the project holds
										// adjust data for that flow direction.
										if (_ventilatie.getAdjustData(FlowType.IN) != null)
											_adjustInPanel.updateTables();
										_adjustOutPanel.initializeAll();
										if (_ventilatie.getAdjustData(FlowType.OUT) != null)
											_adjustOutPanel.updateTables();

										_rapportPanel.updatePanel();

										_orderListPanel.updateTable();

										_acousticPanel.updatePanel();
										_acousticPanel.refresh();

										clearUndoLists();
										showMenus((TabPanel) _tabbedPane.getSelectedComponent());

										// A project that has just been opened counts as saved.
										setSaveOk(true);
									}
							}
						else if (e.getSource() == _miPrint)				// afdrukken
							{	AbstractPrint print = (((TabPanel) _tabbedPane.getSelectedComponent()).getPrintable());
								if (print != null)
									print.print();
							}
						else if (e.getSource() == _miPrintPreview)		// preview afdruk
							{	AbstractPrint print = (((TabPanel) _tabbedPane.getSelectedComponent()).getPrintable());
								if (print != null)
									print.showPreview();
							}
						else if (e.getSource() == _miPrintOptions)		// opties afdruk
							{	AbstractPrint print = (((TabPanel) _tabbedPane.getSelectedComponent()).getPrintable());
								if (print != null)
									print.showOptionDialog((TabPanel) _tabbedPane.getSelectedComponent());
							}
						else if (e.getSource() == _miClose)				// sluiten
							{	closeProgram(); }
						else if (e.getSource() == _miUndo)	// undo
							{	((TabPanel) _tabbedPane.getSelectedComponent()).undo();}
						else if (e.getSource() == _miRedo)	// redo
							{	((TabPanel) _tabbedPane.getSelectedComponent()).redo();}
						else if (e.getSource() == _miDelete)	// delete
							{	((TabPanel) _tabbedPane.getSelectedComponent()).delete();}
						else if (e.getSource() == _miDeleteAll)	// delete all
							{	((TabPanel) _tabbedPane.getSelectedComponent()).deleteAll();}
						else if (e.getSource() == _miEscape)	// escape
							{	((TabPanel) _tabbedPane.getSelectedComponent()).escape();}
						else if (e.getSource() == _miCalculate)	// (her)teken de leidingen
							{	((TabPanel) _tabbedPane.getSelectedComponent()).calculate();
							}
					}
			}

	/**************************************** undo van een vorig project wissen bij nieuw/openen ****************************************************************************/

		private static void clearUndoLists()
			{	for (TabPanel panel : new TabPanel[] {_roomPanel, _passivePanel, _paramPanel, _flowInPanel, _flowOutPanel, _adjustInPanel, _adjustOutPanel, _rapportPanel})
					panel.getUndoList().clear();
			}

	/**************************************** method om aan te geven dat het dossier moet bewaard worden *****************************************************************/

		public static void setSaveOk(boolean OK)
			{	if (OK)
					SAVE_OK = 0;
			}


	/**************************************** method voor sluiten van applicatie op vraag van OK *************************************************************************/

		private static void closeProgram()
			{	if (SAVE_OK == 0)			// is alles opgeslagen??
					{	new ExportDatabase().exportPreferences();
						System.exit(0);
					}

				// Three buttons: index 0 saves first (YES_OPTION), 1 closes without saving
				// (NO_OPTION), 2 (escape) returns 2, the same value as CANCEL_OPTION. The default
				// button is "without saving".
				String[] knoppen = {Lang1.getString("Prog.option.save_first"), Lang1.getString("Prog.option_no_save"), Lang1.getString("escape")};
				int result = JOptionPane.showOptionDialog(_frame, Lang1.getString("Prog.option_close"), Lang1.getString("Prog.option_close_title"),
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															knoppen,
															knoppen[1]);

				if (result == JOptionPane.YES_OPTION)						// save maar
					{	_dossierPanel.saveDossier();
						if (_export.exportVentilation(_ventilatie, true))	// eerst operation saveAs
							{	setSaveOk(true);
								new ExportDatabase().exportPreferences();
							}
						else
							result = JOptionPane.CANCEL_OPTION;				// geen klik op save as
					}

				// Closing the dialog returns CLOSED_OPTION, which also leaves the program open.
				// Preferences are only stored when the project was saved.
				if ((result == JOptionPane.YES_OPTION) || (result == JOptionPane.NO_OPTION))	// opgeslagen of zonder opslaan sluiten
					{	_frame.dispose();						// het applicatievenster mag weg...
						System.exit(0);
					}
				}


	/**************************************** method voor visueel wijzigen van de menubalk in een bepaalde context *******************************************************/

		public static void showMenus(TabPanel panel)
			{	_editMenu.setEnabled(false);	// default tonen we de editmenu en viewmenu niet
				showViewMenus(false);
				_miPrint.setEnabled(false);			// print
				_miPrintPreview.setEnabled(false);	// print preview
				_miPrintOptions.setEnabled(false);	// print opties

				if (panel == _paramPanel)
					{	_editMenu.setEnabled(true);
						_miUndo.setEnabled(_paramPanel.getUndoList().isUndoEnable());
						_miUndo.setText(_paramPanel.getUndoList().getLastUndoToString());
						_miRedo.setEnabled(_paramPanel.getUndoList().isRedoEnable());

						setDeleteMenuItemEnabled(false);
						setDeleteAllMenuItemEnabled(false);
					}
				else if (panel == _roomPanel)	// tabblad met algemene gegevens
					{	_miPrint.setEnabled(true);	// print
						_miPrintPreview.setEnabled(true);	// print preview

						_editMenu.setEnabled(true);
						_miUndo.setEnabled(_roomPanel.getUndoList().isUndoEnable());
						_miUndo.setText(_roomPanel.getUndoList().getLastUndoToString());
						_miRedo.setEnabled(_roomPanel.getUndoList().isRedoEnable());

						setDeleteMenuItemEnabled(_roomPanel.isRoomSelected());
						setDeleteAllMenuItemEnabled(false);
					}
				else if ((panel == _flowInPanel) || (panel == _flowOutPanel))	// tabbladen voor toevoer/afvoer kanaalnet
					{	_miPrint.setEnabled(true);	// print
						_miPrintPreview.setEnabled(true);	// print preview

						_editMenu.setEnabled(true);
						showViewMenus(true);
						_miCalculate.setText(Lang1.getString("Prog.menu_recalculate_") + ((FlowPanel) panel).getFlowType().toString());

						// het font van het actieve paneel aanduiden in het menu
						FlowPanel flowpanel = (FlowPanel) _tabbedPane.getSelectedComponent();
						// The current font's index selects its radio button; this relies on the
						// order of fontList in initializeViewMenu.
						_radioButtonsFont[flowpanel.getGridPanel().getCurrentFont().getIndex()].setSelected(true);

						_miUndo.setEnabled(((FlowPanel) panel).getUndoList().isUndoEnable());
						_miUndo.setText(((FlowPanel) panel).getUndoList().getLastUndoToString());
						_miRedo.setEnabled(((FlowPanel) panel).getUndoList().isRedoEnable());

						setDeleteMenuItemEnabled(((FlowPanel) panel).isComponentSelected());

						if (panel == _flowInPanel)
							_miDeleteAll.setText(Lang1.getString("Prog.menu_deleteall_in"));
						else if (panel == _flowOutPanel)
							_miDeleteAll.setText(Lang1.getString("Prog.menu_deleteall_out"));

						// Delete-all only becomes enabled when the network of this tab holds more
						// than one component.
						setDeleteAllMenuItemEnabled((getVentilatie().getComponentList(panel.getFlowType()).size() > 1));
					}
				else if ((panel == _adjustInPanel) || (panel == _adjustOutPanel))	// tabbladen voor afregelen op debiet
					{	boolean enabled = (getVentilatie().getAdjustData(panel.getFlowType()) != null);	// check of er elementen zijn...

						_miPrint.setEnabled(enabled);	// print
						_miPrintPreview.setEnabled(enabled);	// print preview

						_editMenu.setEnabled(true);
						_miUndo.setEnabled(panel.getUndoList().isUndoEnable());
						_miUndo.setText(panel.getUndoList().getLastUndoToString());
						_miRedo.setEnabled(panel.getUndoList().isRedoEnable());

						setDeleteMenuItemEnabled(false);
						setDeleteAllMenuItemEnabled(false);
					}
				else if ((panel == _orderListPanel) || (panel == _rapportPanel)) // tabblad voor orderlijst of voor rapport
					{	_miPrint.setEnabled(true);	// print
						_miPrintPreview.setEnabled(true);	// print preview
						_miPrintOptions.setEnabled(panel == _orderListPanel);
					}
				else if (panel == _acousticPanel)
					{	_miPrint.setEnabled(true);	// print
						_miPrintPreview.setEnabled(true);	// print preview
					}
				else if ((panel == _databaseActivePanel) || (panel == _databasePassivePanel))
					{	_miPrint.setEnabled(false);	// print
						_miPrintPreview.setEnabled(false);	// print preview

						_editMenu.setEnabled(true);
						_miUndo.setEnabled(panel.getUndoList().isUndoEnable());
						_miUndo.setText(panel.getUndoList().getLastUndoToString());
						_miRedo.setEnabled(panel.getUndoList().isRedoEnable());

						setDeleteMenuItemEnabled(false);
						setDeleteAllMenuItemEnabled(false);
					}
			}

		// Menu om viewmenus aan/uit te zetten...

		private static void showViewMenus(boolean show)
			{	_miZoomIn.setEnabled(show);
				_miZoomOut.setEnabled(show);
				_miZoomDefault.setEnabled(show);
				for (JRadioButtonMenuItem mi : _radioButtonsFont)
					mi.setEnabled(show);
			}


	/**************************************** method die tabbladen enable/disable afhankelijk van type ventilatie ************************************************************/

		public static void enableTabPanels(VentilationType type)
			{	_tabbedPane.setEnabledAt(FLOWIN, type.isFlowInNeeded());
				_tabbedPane.setEnabledAt(FLOWOUT, type.isFlowOutNeeded());
				_tabbedPane.setEnabledAt(ACOUSTIC, type.isAcousticNeeded());

				_tabbedPane.setEnabledAt(ADJUSTIN, type.isFlowInNeeded());		// afregelen toevoer
				_tabbedPane.setEnabledAt(ADJUSTOUT, type.isFlowOutNeeded());	// afregelen afvoer

				_tabbedPane.setEnabledAt(RAPPORT, type != VentilationType.A_TYPE);
			}


	/**************************************** methods die op enabled-zijn van undo/redo/delete en opschrift van item zetten **********************************************/

		public static void setUndoMenuItem(boolean enabled, String text)
			{	_miUndo.setEnabled(enabled);
				_miUndo.setText(text);
			}

		public static void setRedoMenuItemEnabled(boolean enabled)
			{	_miRedo.setEnabled(enabled);
			}

		/**
		 * Escape is tied to delete, so both follow whether there is a selection.
		 */
		public static void setDeleteMenuItemEnabled(boolean enabled)
			{	_miDelete.setEnabled(enabled);
				_miEscape.setEnabled(enabled);
			}

		public static void setDeleteAllMenuItemEnabled(boolean enabled)
			{	_miDeleteAll.setEnabled(enabled);
			}

		/**
		 * FlowType.ALL marks both directions. The rapport panel is marked changed by either one.
		 */
		public static void notifyRoomChange(FlowType type)
			{	if ((type == FlowType.ALL) || (type == FlowType.IN))
					{	_flowInPanel.change = true;
						_adjustInPanel.change = true;
						_rapportPanel.change = true;
					}
				if ((type == FlowType.ALL) || (type == FlowType.OUT))
					{	_flowOutPanel.change = true;
						_adjustOutPanel.change = true;
						_rapportPanel.change = true;
					}
			}

	/**************************************** method voor verbergen van een preview-dialoog ******************************************************************************/

		public static void hidePreviewDialog()
			{	if (previewDialog != null)
					previewDialog.setVisible(false);
			}

	/**************************************** method voor preparatie van glasspane op een panel **************************************************************************/

		public static void setGlassPane(FlowPanel panel)
			{	_glassPane = new GlassPane(panel.getViewport(), panel.getGridPanel().getView());
				_frame.setGlassPane(_glassPane);
			}

	/**************************************** method voor updaten en hertekenen van de windroos **************************************************************************/

		public static void redrawCompass(int view)
			{	_glassPane.draw(view);	}

	/**************************************** getters ********************************************************************************************************************/

		public static JFrame getFrame()
			{	return _frame;	}

		public static Ventilatie getVentilatie()
			{	return _ventilatie;	}

		/**
		 * Returns null when the type is not active, passive or acoustics; the caller has to handle
		 * that.
		 */
		public static DatabaseTable getDatabase(Datatype database)
			{	if (database.isActiveType())
					return _databaseActivePanel.getDataBase();
				else if (database.isPassiveType())
					return _databasePassivePanel.getDataBase();
				else if (database.isAcousticsType())
					return _databaseAcousticsPanel.getDataBase();
				else
					return null;	// MAG NIET
			}

		public static FlowPanel getFlowInPanel()
			{	return _flowInPanel;	}

		public static FlowPanel getFlowOutPanel()
			{	return _flowOutPanel;	}

		public static RoomPanel getRoomPanel()
			{	return _roomPanel;	}

		public static ParamPanel getParamPanel()
			{	return _paramPanel;	}

		public static AdjustPanel getAdjustInPanel()
			{	return _adjustInPanel;	}

		public static AdjustPanel getAdjustOutPanel()
			{	return _adjustOutPanel;	}

	/**************************************** methods voor akoestische berekening automatisch ***************************************************************************/

		public static boolean calculateAcousticsAuto(FlowType type, boolean log)
			{	if (ACOUSTICS_AUTO && _ventilatie.acousticsDone)
					{	FlowType flowtype = _ventilatie.isCalculateAcousticsPossible();
						if (flowtype == FlowType.NONE)
							return false;

						if ((flowtype == type) || (flowtype == FlowType.ALL))
							{	_ventilatie.calculateAcoustics(type, log);
								return true;
							}
						if (type == FlowType.ALL)
							{	_ventilatie.calculateAcoustics(flowtype, log);
								return true;
							}
					}
				return false;
			}

	/**************************************** method voor opvragen van alle merken in de database *************************************************************************/

		public static ArrayList<DataFile> getBrandList(Datatype database)
			{	if (database == Datatype.ACTIVE)
					return _brandListActive;
				else if (database == Datatype.PASSIVE)
					return _brandListPassive;
				else if (database == Datatype.ACOUSTICS)
					return _brandListAcoustics;
				else
					return null;
			}

	/**************************************** windowlistener **************************************************************************/

		private class ProgramWindowListener extends WindowAdapter
			{	@Override
					public void windowActivated(WindowEvent e)
					{	// toont eventueel de dialoogvenster van de 'ongedane keuzes' voor hetdebiet van componenten in toevoerkanalen
						// Compared against the fixed tab positions 3 and 4, so the warning dialog
						// only appears for the flow tab that is showing.
						if (_tabbedPane.getSelectedIndex() == FLOWIN)
							_flowInPanel.getPropertiesPanel().showWarningDialog(true);
						else if (_tabbedPane.getSelectedIndex() == FLOWOUT)
							_flowOutPanel.getPropertiesPanel().showWarningDialog(true);
					}

				@Override
					public void windowDeactivated(WindowEvent e)
					{	// en hierdoor verdwijnt de dialoog weer als die actief was....
						// Only the supply panel's dialog is hidden here; the extract panel's
						// dialog is not touched.
						_flowInPanel.getPropertiesPanel().showWarningDialog(false);
					}

				@Override
					public void windowClosing(WindowEvent we)
					{	closeProgram();	}
			}

		/*****************************************************************
		 ***																*
		 ***                     L A U N C H   A P P                		*
		 ***           	  = = = = = = = = = = = = = = = = = 			*
		 ***																*
		 ***																*
		 *****************************************************************/




	public static void main(final String args[])
		{	EventQueue.invokeLater(new Runnable()
			{	@Override
					public void run()
					{	new Program(); 		// het programma-frame creëren

						// Bounds and minimum size are set before the frame is made visible, so it
						// first appears maximised within the usable screen area.
						getFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);

						// verkrijg de omgeving
						GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

						// maximum window bounds
						getFrame().setMaximizedBounds(env.getMaximumWindowBounds());

						// zet de minimale omvang
						getFrame().setMinimumSize(new Dimension(300, 300));

						// Sleeping here blocks the event dispatch thread for 2 seconds before the
						// frame is shown, so nothing is painted and no events are handled during
						// that time.
						try {TimeUnit.SECONDS.sleep(2);} 	// 2 seconden wachten
						catch (InterruptedException e) {e.printStackTrace();}

						getFrame().setVisible(true); 		// het programma-frame zichtbaar maken
					}
			});

	}



}
