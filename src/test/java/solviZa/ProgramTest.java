/*
 * JUnit 5 tests that build the whole Swing program once, then drive it as a user would. The tests
 * cover the rooms table, network drawing and calculation, the product databases, project-file
 * round trips, undo and redo, the adjust wizard, the order list and the language texts. The
 * helpers find components by class, text or accelerator, fill room rows through the table model,
 * and run code on the event thread with onEdt. Every test shares the one program's static state:
 * rooms, networks, databases, parameters and preferences. So many tests start from newProject,
 * overwrite room row 0, or put back what they changed, such as the language in a finally block and
 * a parameter by a last undo.
 */
package solviZa;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alteVan.AdjustStep;
import alteVan.Datatype;
import alteVan.Lang1;
import alteVan.Lang2;
import alteVan.NumberField;
import alteVan.VCI;
import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.VPoint3D;
import basicPackage.VRoom;
import basicPackage.VRoomType;
import brilaNo.DataManagerDialog;
import componentPackage.BComponent;
import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.OComponent;
import componentPackage.TComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;
import dialogPackage.CollectorDialog;
import galbeTo.Edit;
import galbeTo.UndoList;
import seldeRio.RoomTable;
import tablePackage.GroupableTableHeader;

/**
 * The jobs of the program, through the program as main() builds it (under an X server).
 */
public class ProgramTest {

	/**
	 * Runs once before any test and builds the program on the event thread. The new Program is not
	 * stored; every later access goes through Program's static getters.
	 */
	@BeforeAll
	static void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> new Program());
	}

	/** runs the call on the event thread, as the program's own listeners do */
	static <T> T onEdt(Callable<T> call) throws Exception {
		// invokeAndWait blocks until the lambda has run, so the result and any caught exception in
		// these holders can be read safely on the test thread afterwards.
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> fault = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				// An Error such as a failed assertion is not caught here. It leaves the lambda and
				// reaches the test through invokeAndWait, so it still fails the test.
				fault.set(e);
			}
		});
		// Rethrows the callable's own exception rather than a wrapped one, so the test sees its
		// real type. A callable that returns null gives null.
		if (fault.get() != null) throw fault.get();
		return result.get();
	}

	/**
	 * Linear search of the active product database by Dutch name; it returns the first match, or
	 * null when no product has that name.
	 */
	static VComponent activeProduct(String nameNL) {
		for (VComponent comp : Program.getDatabase(Datatype.ACTIVE).getData())
			if (comp.getNameNL().equals(nameNL)) return comp;
		return null;
	}

	/** the rooms table as the user fills it: type, surface and design supply flow of one row */
	static VRoom enterRoom(int row, VRoomType type, String surface, String design) {
		// Values go in through the table model, as a user's typing does, so the model updates the
		// room itself; the surface and flow are given as typed strings.
		RoomTable table = Program.getRoomPanel().getRoomTable();
		TableModel model = table.getModel();
		VCI index = table.getColumnIndex();
		// Only one row is added, so row may be at most the current room count. For example, with
		// one room and row 1, row 0 is selected and addRow inserts row 1.
		if (row >= Program.getVentilatie().getRoomList().length) {
			// the button "Ruimte toevoegen" below the selected row
			table.changeSelection(row - 1, 0, false, false);
			table.addRow();
		}
		// The room type is set before the surface and the design flow.
		model.setValueAt(type, row, index.getTypeRoom());
		model.setValueAt(surface, row, index.getSurface());
		model.setValueAt(design, row, index.getDesignIn());
		// Returns the VRoom now held at that index of the project's room list, not a copy built
		// here.
		return Program.getVentilatie().getRoomList()[row];
	}

	/** the first component of the class under the container, depth first */
	static <T> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
		// Depth first: each child is tested before its own children are searched, so an outer
		// match wins over one nested inside it. It returns null when nothing matches.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	static JButton button(Container c, String text) {
		// The text must not be null, since it is the receiver of equals; the match is exact.
		return find(c, JButton.class, b -> text.equals(b.getText()));
	}

	/** the menu item with this shortcut */
	static JMenuItem menuItem(String keyStroke) {
		// Each menu-bar component is cast to JMenu, and only its direct menu components are
		// checked, so items inside submenus are not found. KeyStroke.getKeyStroke parses a form
		// such as "control N"; items without an accelerator never match.
		for (Component menu : Program.getFrame().getJMenuBar().getComponents())
			for (Component item : ((JMenu) menu).getMenuComponents())
				if (item instanceof JMenuItem && KeyStroke.getKeyStroke(keyStroke).equals(((JMenuItem) item).getAccelerator()))
					return (JMenuItem) item;
		return null;
	}

	static JTabbedPane tabs() {
		// Relies on the tabbed pane being the first child of the frame's content pane.
		return (JTabbedPane) Program.getFrame().getContentPane().getComponent(0);
	}

	/** File > New, on a project that has been saved */
	static void newProject() {
		// SAVE_OK is set to 0 just before the click. doClick runs the New item's listeners
		// synchronously, on whatever thread calls it.
		Program.SAVE_OK = 0;
		menuItem("control N").doClick();
	}

	/** every text that a screen shows, menus and table headers included */
	static void texts(Component c, List<String> list) {
		// Null texts are added too; callers must allow for them.
		if (c instanceof JLabel) list.add(((JLabel) c).getText());
		if (c instanceof AbstractButton) list.add(((AbstractButton) c).getText());
		// A menu's items live in its popup, not among its children, so they are walked through
		// getMenuComponents. The menu's own text is added above, as a JMenu is also an
		// AbstractButton.
		if (c instanceof JMenu) for (Component item : ((JMenu) c).getMenuComponents()) texts(item, list);
		// Tab titles and column names are not component texts, so they are read from the pane and
		// the table directly.
		if (c instanceof JTabbedPane)
			for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) list.add(((JTabbedPane) c).getTitleAt(i));
		if (c instanceof JTable)
			for (int i = 0; i < ((JTable) c).getColumnCount(); i++) list.add(((JTable) c).getColumnName(i));
		if (c instanceof Container) for (Component child : ((Container) c).getComponents()) texts(child, list);
	}

	@Test
	void startShowsEveryTabAndGroupedHeadersInDutch() throws Exception {
		JTabbedPane tabs = onEdt(() -> tabs());
		// Fifteen tabs are expected in the built frame.
		assertEquals(15, tabs.getTabCount());
		List<String> list = onEdt(() -> {
			List<String> all = new ArrayList<>();
			texts(Program.getFrame().getRootPane(), all);
			return all;
		});
		// A lower bound that shows the walk reached the menus, tabs and tables, not just a few
		// labels.
		assertTrue(list.size() > 300);
		// The pattern finds a key between exclamation marks, such as "!nokey!", which is what
		// Lang1 returns for an unknown key (see the last test). (?s) lets texts that span lines
		// match as well.
		for (String text : list)
			assertFalse(text != null && text.matches("(?s).*![\\w.]+!.*"), text);
		assertEquals("Ruimten", tabs.getTitleAt(1));
		assertTrue(Program.getFrame().getTitle().startsWith("Ventilatieberekening 2.0"));
		// The rooms table header must have been replaced by the grouped header.
		assertTrue(Program.getRoomPanel().getRoomTable().getTableHeader() instanceof GroupableTableHeader);
	}

	@Test
	void roomsGetTheirClaimFromTheirSurface() throws Exception {
		VRoom living = onEdt(() -> enterRoom(0, VRoomType.LIVING, "30", "110"));
		// 30 m² of living gives a claim of 108; with the 144 for 40 m² in the undo test, both fit
		// 3.6 per m². The typed design flow of 110 is kept as it is.
		assertEquals(108f, living.getClaimIn(), 0.01f);
		assertEquals(110f, living.getDesignIn(), 0.01f);
	}

	/** the supply network of two rooms, as drawn on the supply tab, calculated */
	static void drawSupplyNetwork() {
		// Two rooms with design supply flows of 110 and 45, which the valves below take over.
		VRoom living = enterRoom(0, VRoomType.LIVING, "30", "110");
		VRoom sleep = enterRoom(1, VRoomType.SLEEP, "12", "45");
		// outside grille, a T-piece at (-3,3), a bend at (-5,1)
		solviZa.GridPanel grid = Program.getFlowInPanel().getGridPanel();
		VPoint3D o = new VPoint3D(), g = new VPoint3D(-2.25f, -2.5f, 0), t = new VPoint3D(-3, 3, 0),
				b = new VPoint3D(-5, 1, 0), v1 = new VPoint3D(-7, 3, 0), v2 = new VPoint3D(-2, 4, 0);
		grid.addComponent(new VComponent(VComponentType.KANAAL, o.clone(), g.clone()), false);
		EComponent grille = new EComponent(VComponentType.BUITEN_TOEVOER);
		grille.setPoint(g.clone());
		grid.addComponent(grille, false);
		// Three channels meet at t (from o, to b, to v2) and two at b (from t, to v1). The test
		// below then expects a T-piece and a bend, though neither is added here.
		grid.addComponent(new VComponent(VComponentType.KANAAL, o.clone(), t.clone()), false);
		grid.addComponent(new VComponent(VComponentType.KANAAL, t.clone(), b.clone()), false);
		grid.addComponent(new VComponent(VComponentType.KANAAL, t.clone(), v2.clone()), false);
		grid.addComponent(new VComponent(VComponentType.KANAAL, b.clone(), v1.clone()), false);
		for (Object[] end : new Object[][] { { living, v1 }, { sleep, v2 } }) {
			VRoom room = (VRoom) end[0];
			EComponent valve = new EComponent(VComponentType.VENTIEL_TOEVOER);
			// Each valve takes its room's design flow, and the link is set both ways: valve to
			// room and room to valve.
			valve.setFlow(room.getDesignIn());
			valve.setRoom(room);
			room.setComponent(valve);
			valve.setPoint(((VPoint3D) end[1]).clone());
			grid.addComponent(valve, false);
		}
		// The supply calculation runs only after the whole network is drawn.
		Program.getVentilatie().calculateVentilation(FlowType.IN);
	}

	@Test
	void supplyNetworkOfTwoRoomsGetsProductsAndPressureLosses() throws Exception {
		onEdt(() -> {
			drawSupplyNetwork();
			return null;
		});
		boolean bend = false, tee = false;
		for (VComponent comp : Program.getVentilatie().getComponentList(FlowType.IN)) {
			// If there are several bends or T-pieces, the last one in the list decides the flag,
			// since it is reassigned on each match.
			if (comp.getType() == VComponentType.BOCHT) bend = comp.getNameNL().equals("Bocht 90° Ø180");
			if (comp.getType() == VComponentType.T_STUK) tee = comp.getBrand().equals(VComponent.GENERIC);
		}
		assertTrue(bend && tee);
		// Both the lowest and the highest supply pressure drop must fall between 10 and 100.
		assertTrue(Program.getVentilatie().getMinPressureDrop(FlowType.IN) > 10);
		assertTrue(Program.getVentilatie().getMaxPressureDrop(FlowType.IN) < 100);
	}

	@Test
	void passiveTablesOfferTheOpeningsOfEachKind() {
		// Each of the five opening kinds must have at least one product when the search covers
		// every brand.
		for (VComponentType type : new VComponentType[] { VComponentType.RTO_FIXED, VComponentType.RTO_VARIABLE,
				VComponentType.RAO_FIXED, VComponentType.RAO_VARIABLE, VComponentType.DO_PRODUCT })
			assertTrue(Program.getDatabase(Datatype.PASSIVE).getPassiveComponentsFromBrand(VComponent.ALL_BRAND, new OComponent(type)).length > 0, type.name());
	}

	@Test
	void acousticsDatabaseFillsTheActiveProductsByName() {
		VComponent silencer = activeProduct("Geluiddemper Ø125 L1000");
		// Index 3 is the fourth band of the database sound values of this silencer.
		assertEquals(25.0, silencer.getAcoustics().getBandDLdatabase().getBand()[3], 0.01);
		assertNotNull(activeProduct("Ventilator 350 m³/h").getAcoustics().getVenTValues());
	}

	@Test
	void savedDefaultsAreTheGenericProducts() {
		// The default list must hold the generic Ø125 channel and must not hold the 500 m³/h fan.
		var defaults = Program.getDatabase(Datatype.ACTIVE).getDefaultGenericComponentList();
		assertFalse(defaults.isEmpty());
		assertTrue(defaults.contains(activeProduct("Kanaal Ø125")));
		assertFalse(defaults.contains(activeProduct("Ventilator 500 m³/h")));
	}

	@Test
	void roundBendKeepsItsAngleTypeThroughAProjectFile() {
		// A clone, so the shared database product is not changed.
		BComponent bend = (BComponent) activeProduct("Bocht 90° Ø125").clone();
		bend.setAngleType(false);
		StringWriter text = new StringWriter();
		// Written in the project-file layout. The column index for reading is built from that
		// layout's property names, as a header line would give them.
		bend.write(new PrintWriter(text, true), VCI.DOSSIER);
		VCI index = new VCI(VCI.getPropertyNames(VCI.DOSSIER).split(";"), VCI.WTCB);
		// trim removes the line end that println wrote, so the last field splits cleanly on ';'.
		BComponent read = new BComponent(index, text.toString().trim().split(";"), VComponentType.BOCHT);
		assertFalse(read.getAngletype());
		// The angle of 90 must survive along with the round-angle flag.
		assertEquals(90, read.getAngle());
	}

	@Test
	void passiveOpeningKeepsItsAcousticValueGapAndRoomThroughAProjectFile() throws Exception {
		VRoom living = onEdt(() -> enterRoom(0, VRoomType.LIVING, "30", "110"));
		OComponent opening = new OComponent(VComponentType.DO_GAP);
		opening.setAcoustics(31f);
		opening.setRoom(living);
		// A two-column index used only to set and read the gap width and height through setValueAt
		// and getValueAt.
		VCI edit = new VCI(new String[] { "gapWidth", "gapHeight" }, VCI.PASSIVECOMP_LIST, VComponentType.DO);
		opening.setValueAt(edit.getGapWidth(), "700", edit);
		opening.setValueAt(edit.getGapHeight(), "15", edit);
		StringWriter text = new StringWriter();
		opening.write(new PrintWriter(text, true), VCI.DOSSIER);
		// The read-back index comes from the opening's own property names for layout 0.
		VCI index = new VCI(opening.getPropertyNames(0).split(";"), VCI.WTCB);
		// The project is passed in so the room can be resolved. assertSame below proves the read
		// opening points at the very same VRoom, not at a new one.
		OComponent read = new OComponent(index, text.toString().trim().split(";"), VComponentType.DO_GAP, Program.getVentilatie());
		// The acoustic value is read through the passive database column layout, a different
		// layout from the one it was written in.
		VCI table = new VCI(VCI.getPropertyNames(VCI.DATABASE_PASSIVE).split(";"), VCI.DATABASE_PASSIVE);
		assertEquals(31f, read.getValueAt(table.getAcoustic(), table));
		assertEquals(opening.getValueAt(edit.getGapWidth(), edit), read.getValueAt(edit.getGapWidth(), edit));
		assertEquals(opening.getValueAt(edit.getGapHeight(), edit), read.getValueAt(edit.getGapHeight(), edit));
		assertSame(living, read.getRoom());
	}

	@Test
	void adjustStepsReadTheirNumberedInstructions() {
		// Step 1 has three instruction lines, step 3 has two, and the start step has none.
		assertEquals(3, AdjustStep.INITIALISATION_1.getLineCount());
		assertEquals(2, AdjustStep.METING_OPEN_3.getLineCount());
		assertEquals(0, AdjustStep.START_0.getLineCount());
	}

	@Test
	void newProjectStartsWithoutUndoAndShowsTheMenusOfItsTab() throws Exception {
		// the tab is shown through an event, as a click on it
		onEdt(() -> {
			// setSelectedComponent fires the tab's change event, as a click would. Any events
			// queued by it run on the event thread before the next onEdt block, which is queued
			// behind them.
			tabs().setSelectedComponent(Program.getFlowInPanel());
			return null;
		});
		onEdt(() -> {
			// Added with true, and newProject is called right after it; the asserts then show undo
			// is off on the supply tab.
			Program.getFlowInPanel().getGridPanel().addComponent(new VComponent(VComponentType.KANAAL, new VPoint3D(), new VPoint3D(2, 0, 0)), true);
			newProject();
			assertTrue(menuItem("control UP").isEnabled());
			assertTrue(menuItem("alt DOWN").isEnabled());
			assertFalse(menuItem("control Z").isEnabled());
			assertFalse(Program.getFlowInPanel().getUndoList().isUndoEnable());
			// an extract network beside an empty supply network
			Program.getFlowOutPanel().getGridPanel().addComponent(new VComponent(VComponentType.KANAAL, new VPoint3D(), new VPoint3D(2, 0, 0)), true);
			tabs().setSelectedComponent(Program.getFlowOutPanel());
			return null;
		});
		// A menu's items sit in its popup menu, so the popup is searched for the delete-all item
		// of the extract network.
		JMenuItem deleteAll = onEdt(() -> find(Program.getFrame().getJMenuBar().getMenu(1).getPopupMenu(), JMenuItem.class,
				item -> Lang1.getString("Prog.menu_deleteall_out").equals(item.getText())));
		assertTrue(deleteAll.isEnabled());
	}

	@Test
	void undoOfARoomValueRestoresItsClaimAndDiameter() throws Exception {
		onEdt(() -> {
			VRoom living = enterRoom(0, VRoomType.LIVING, "30", "110");
			// The bore is saved first, so the undo can be checked to restore it along with the
			// claim.
			int bore = living.getBoreIn();
			VCI index = Program.getRoomPanel().getRoomTable().getColumnIndex();
			TableModel model = Program.getRoomPanel().getRoomTable().getModel();
			model.setValueAt("40", 0, index.getSurface());
			model.setValueAt("150", 0, index.getDesignIn());
			assertEquals(144f, living.getClaimIn(), 0.01f);
			// Two undos, one for each of the two edits above, bring back 30 m² and its claim of
			// 108.
			Program.getRoomPanel().undo();
			Program.getRoomPanel().undo();
			assertEquals(108f, living.getClaimIn(), 0.01f);
			assertEquals(bore, living.getBoreIn());
			// an entry for the whole room list
			enterRoom(1, VRoomType.SLEEP, "12", "45");
			// One ROOMLIST entry is recorded before both rows go, so a single undo brings back the
			// whole list, with the sleep room at row 1.
			Program.getRoomPanel().getUndoList().addUndo(galbeTo.Edit.ROOMLIST);
			Program.getRoomPanel().getRoomTable().removeRows(new int[] { 0, 1 });
			Program.getRoomPanel().undo();
			assertEquals(VRoomType.SLEEP, Program.getRoomPanel().getRoomTable().getData()[1].getRoomType());
			return null;
		});
	}

	@Test
	void dossierKeepsTheClientAndMeterDatesThroughAProjectFile() throws Exception {
		alteVan.Dossier dossier = new alteVan.Dossier();
		dossier.getClient().setVat("BE 0123.456.789");
		// Two-digit years: the asserts expect "66" to come back as 1966 and "04" as 2004, each
		// shown as dd-MM-yyyy.
		dossier.setFlowMeterDate(alteVan.VGM.getDatum("5-5-66"));
		dossier.setPowerMeterDate(alteVan.VGM.getDatum("5-5-04"));
		StringWriter text = new StringWriter();
		dossier.write(new PrintWriter(text, true), 0);
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.StringReader(text.toString()));
		// The first written line is skipped. read gets the second line and the reader for the
		// rest, and must return true.
		in.readLine();
		alteVan.Dossier read = new alteVan.Dossier();
		assertTrue(read.read(in.readLine(), in, Program.getVentilatie()));
		assertEquals("BE 0123.456.789", read.getClient().getVat());
		assertEquals("05-05-1966", read.getFlowMeterDate());
		assertEquals("05-05-2004", read.getPowerMeterDate());
	}

	@Test
	void redoOfAParameterBringsBackTheEditedValue() throws Exception {
		onEdt(() -> {
			ParamPanel panel = Program.getParamPanel();
			// The low supply speed field is found by its id, not by its place in the panel.
			NumberField low = find(panel, NumberField.class, field -> field.getIdField() == ParamPanel.SPEED_LOWIN);
			float before = Program.parameters.getSpeedLowIn();
			low.setText("2");
			// postActionEvent fires the field's action listeners, as Enter would, and that stores
			// the value and records an undo entry.
			low.postActionEvent();
			panel.undo();
			assertEquals(before, Program.parameters.getSpeedLowIn(), 0.001f);
			panel.redo();
			assertEquals(2f, Program.parameters.getSpeedLowIn(), 0.001f);
			// The last undo puts back the original speed, so later tests see the starting
			// parameters.
			panel.undo();
			return null;
		});
	}

	@Test
	void cancellingANewCollectorLeavesTheDrawing() throws Exception {
		onEdt(() -> {
			newProject();
			FlowPanel extract = Program.getFlowOutPanel();
			// Added with true on a fresh project, so the extract tab has something to undo before
			// the dialog opens.
			extract.getGridPanel().addComponent(new VComponent(VComponentType.KANAAL, new VPoint3D(), new VPoint3D(2, 0, 0)), true);
			int count = Program.getVentilatie().getComponentList(FlowType.OUT).size();
			CollectorDialog dialog = new CollectorDialog(extract.getGridPanel());
			// The escape button cancels the new collector. The component count must stay the same
			// and the earlier undo entry must remain.
			button(dialog.getContentPane(), Lang1.getString("escape")).doClick();
			assertEquals(count, Program.getVentilatie().getComponentList(FlowType.OUT).size());
			assertTrue(extract.getUndoList().isUndoEnable());
			return null;
		});
	}

	@Test
	void adjustWizardGoesBackToTheStartFromStepTwo() throws Exception {
		onEdt(() -> {
			newProject();
			drawSupplyNetwork();
			AdjustPanel adjust = Program.getAdjustInPanel();
			// Clicking the button labelled for step 1 moves the wizard to step 2; the button
			// labelled for the start step goes back to step 1.
			button(adjust, AdjustStep.INITIALISATION_1.getButtonLabel()).doClick();
			assertEquals(2, adjust.getStep());
			button(adjust, AdjustStep.START_0.getButtonLabel()).doClick();
			assertEquals(1, adjust.getStep());
			return null;
		});
	}

	@Test
	void orderListTotalsTheQuantities() throws Exception {
		onEdt(() -> {
			newProject();
			drawSupplyNetwork();
			// The first order-list panel under the tabs; there is no other test on it.
			OrderListPanel panel = find(tabs(), OrderListPanel.class, p -> true);
			panel.updateTable();
			OrderListTable table = find(panel, OrderListTable.class, t -> true);
			float total = 0;
			// The sum of the quantities of the data rows only; separator and total rows are not in
			// getData.
			for (VComponent comp : table.getData()) total += comp.getTotal();
			assertTrue(total > 5);
			// Rows run: data, then the grey separator at data.length, then totals at data.length +
			// 1. With 3 data rows the total sits at row 4, as the integer text of the sum.
			assertEquals(alteVan.VGM.getString(total, 0), table.getModel().getValueAt(table.getData().length + 1, table.getColumnIndex().getTotal()));
			// the grey separator row selected, then sorted on a column
			table.setRowSelectionInterval(table.getData().length, table.getData().length);
			// Sorting with the separator selected must keep every row: the data rows plus the two
			// extra ones.
			table.getRowSorter().toggleSortOrder(table.getColumnIndex().getTotal());
			assertEquals(table.getData().length + 2, table.getRowCount());
			return null;
		});
	}

	@Test
	void passiveOrderItemKeepsBrandPriceAndQuantityThroughAProjectFile() {
		VComponent door = null;
		for (VComponent comp : Program.getDatabase(Datatype.PASSIVE).getData())
			if (comp.getNameNL().equals("Deurrooster 25 m³/h")) door = comp.clone();
		door.setTotal(2);
		StringWriter text = new StringWriter();
		door.write(new PrintWriter(text, true), VCI.EXTRA_ITEMS);
		// as the project file reads the user items back
		VCI index = new VCI(VCI.getPropertyNames(VCI.EXTRA_ITEMS).split(";"), VCI.EXTRA_ITEMS);
		String[] data = text.toString().trim().split(";");
		// The component type is taken from the written type column itself, as the project file
		// reader needs it before building the item.
		VComponent read = new VComponent(index, data, VComponentType.parseVComponentType(data[index.getTypeNL()]));
		assertEquals(VComponent.GENERIC, read.getBrand());
		assertEquals(door.getPrice(), read.getPrice(), 0.001f);
		assertEquals(2f, read.getTotal(), 0.001f);
	}

	@Test
	void savingOnTheAcousticsTabKeepsTheOtherUserProducts() throws Exception {
		List<VComponent> user = onEdt(() -> {
			// A user product is added to the active database, so there is one to keep when saving
			// from another tab.
			Program.getDatabase(Datatype.ACTIVE).addRow(activeProduct("Kanaal Ø125"), false);
			DatabasePanel acoustics = Program.getDatabase(Datatype.ACOUSTICS).getPanel();
			// The save button is enabled by hand, since no edit on the acoustics tab has enabled
			// it.
			acoustics.setSaveButtonEnabled(true);
			button(acoustics, Lang2.getString("Data.button_save")).doClick();
			return Program.getDatabase(Datatype.ACTIVE).getUserDefinedComponentList();
		});
		// The user product file is read as ISO-8859-1. Each name is then looked for between
		// semicolons, so it must match a whole field.
		String file = Files.readString(Path.of(Program.preferences.getFileNameComponents(Datatype.ACTIVE_USER)), StandardCharsets.ISO_8859_1);
		assertFalse(user.isEmpty());
		for (VComponent comp : user)
			assertTrue(file.contains(";" + comp.getNameNL() + ";"), comp.getNameNL());
	}

	@Test
	void cancellingTheDataManagerUndoesOnlyThatVisit() throws Exception {
		onEdt(() -> {
			DatabaseTable table = Program.getDatabase(Datatype.ACTIVE);
			table.addRow(activeProduct("Kanaal Ø125"), false);
			int rows = table.getData().length;
			// The brand of the first user product; deleting that brand must drop rows.
			String brand = table.getUserDefinedComponentList().get(0).getBrand();
			UndoList undo = table.getPanel().getUndoList();
			// Cleared, then two entries: one for an earlier visit and one for this visit.
			undo.clear();
			// an earlier visit of "Databank beheren", then this one
			undo.addUndo(Edit.DATABASE_CHANGE);
			undo.addUndo(Edit.DATABASE_CHANGE);
			DataManagerDialog dialog = new DataManagerDialog(table);
			// The brand table is the one with three columns whose third header is the delete
			// column.
			JTable brands = find(dialog.getContentPane(), JTable.class, t -> t.getColumnCount() == 3 && Lang2.getString("DataManager.deleteComps").equals(t.getColumnName(2)));
			for (int row = 0; row < brands.getRowCount(); row++)
				if (brand.equals(brands.getModel().getValueAt(row, 0))) brands.getModel().setValueAt(true, row, 2);
			button(dialog.getContentPane(), Lang2.getString("DataManager.deleteBrand")).doClick();
			assertTrue(table.getData().length < rows);
			// Cancelling must restore every row and remove only this visit's entry, leaving the
			// earlier one, so size 1.
			button(dialog.getContentPane(), Lang2.getString("DataManager.escapeChanges")).doClick();
			assertEquals(rows, table.getData().length);
			assertEquals(1, undo.size());
			return null;
		});
	}

	@Test
	void adjustAcceptsTheDesignFlowWithinTheDefaultBand() throws Exception {
		onEdt(() -> {
			// the band as first built, then as the parameters tab stores it
			Program.parameters.setAdjustDesignMin(-20);
			// With the lower edge set to −20, a ratio of 1.0 passes.
			assertTrue(Program.parameters.isDesignOK(1.0f));
			Program.getParamPanel().saveParameters(0);
			// After the parameters tab stores the band, 0.85 must pass and 0.75 fail, so the lower
			// edge lies between them.
			assertTrue(Program.parameters.isDesignOK(0.85f));
			assertFalse(Program.parameters.isDesignOK(0.75f));
			return null;
		});
	}

	@Test
	void numbersAreShownAndReadAsTyped() {
		// A comma is used as the decimal mark, and DROP_DECIMAL_NULL leaves a trailing space in
		// both outputs. 5 with two decimals prints as "5 ", with no zeros.
		assertEquals("5,3 ", alteVan.VGM.getPrintFormat(5.3f, alteVan.VGM.DROP_DECIMAL_NULL));
		assertEquals("5 ", alteVan.VGM.getPrintFormat(5f, 2, alteVan.VGM.DROP_DECIMAL_NULL));
		assertEquals("-0,05", alteVan.VGM.getString(-0.05f, 2));
		// The leading text "Nr. " is skipped and 5 is read.
		assertEquals(5f, alteVan.VGM.parseFloat("Nr. 5", 0), 0.001f);
	}

	@Test
	void leavingTheRoomsWithOnlyEmptyRowsKeepsOneRow() throws Exception {
		onEdt(() -> {
			newProject();
			RoomTable table = Program.getRoomPanel().getRoomTable();
			table.changeSelection(0, 0, false, false);
			table.addRow();
			// After one empty row is added to the new project's row, checkNoRoom leaves a single
			// row.
			table.checkNoRoom();
			assertEquals(1, Program.getVentilatie().getRoomList().length);
			return null;
		});
	}

	@Test
	void extractValvesTakeTheExtractDesignFlow() throws Exception {
		onEdt(() -> {
			newProject();
			RoomTable table = Program.getRoomPanel().getRoomTable();
			table.getModel().setValueAt(VRoomType.BATH, 0, table.getColumnIndex().getTypeRoom());
			table.getModel().setValueAt("60", 0, table.getColumnIndex().getDesignOut());
			VRoom bath = Program.getVentilatie().getRoomList()[0];
			EComponent valve = new EComponent(VComponentType.VENTIEL_AFVOER);
			valve.setRoom(bath);
			valve.setPoint(new VPoint3D(2, 0, 0));
			Program.getFlowOutPanel().getGridPanel().addComponent(valve, false);
			// Copies each extract valve's room design flow onto the valve, 60 here.
			Program.getVentilatie().setFlowOfEndComponents(FlowType.OUT);
			assertEquals(60f, valve.getFlow(), 0.01f);
			return null;
		});
	}

	@Test
	void copiesOfFittingsKeepTheirAngleFlowAndOwnPoints() throws Exception {
		VComponent in = new VComponent(VComponentType.KANAAL, new VPoint3D(), new VPoint3D(2, 0, 0));
		VComponent out = new VComponent(VComponentType.KANAAL, new VPoint3D(2, 0, 0), new VPoint3D(4, 2, 0));
		BComponent bend = new BComponent(in, out);
		// The bend's angle comes from the two channels meeting at (2,0,0), and a clone must keep
		// it.
		assertEquals(bend.getRealAngle(), ((BComponent) bend.clone()).getRealAngle());
		TComponent tee = new TComponent(in, new VComponent(VComponentType.KANAAL, new VPoint3D(2, 0, 0), new VPoint3D(4, 0, 0)),
				new VComponent(VComponentType.KANAAL, new VPoint3D(2, 0, 0), new VPoint3D(2, 2, 0)));
		String points = tee.getTPoints();
		TComponent moved = tee.clone();
		// Moving the clone by (1,1,0) must not move the original. The clone's start goes from
		// (2,0,0) to (3,1,0).
		moved.move(new VPoint3D(), new VPoint3D(1, 1, 0));
		assertEquals(points, tee.getTPoints());
		assertEquals(new VPoint3D(3, 1, 0).toString(), moved.start.toString());
		ColComponent collector = new ColComponent(FlowType.IN);
		// One trace for the living room gives the collector its 110; the clone must carry that
		// flow.
		collector.addCollectorTrace(new CollectorTrace(onEdt(() -> enterRoom(0, VRoomType.LIVING, "30", "110")), FlowType.IN));
		assertEquals(110f, collector.clone().getFlow(), 0.01f);
		// every trace removed
		for (CollectorTrace trace : new ArrayList<>(collector.getCollectorTraces())) collector.removeCollectorTrace(trace);
		assertEquals(0f, collector.getFlow(), 0.01f);
	}

	@Test
	void reducerBetweenTwoShortPartsJoinsThem() {
		VComponent ventilator = new VComponent(VComponentType.VENTILATOR, new VPoint3D(1, 1, 0), new VPoint3D(1, 1, 0));
		VComponent silencer = new VComponent(VComponentType.DEMPER, new VPoint3D(1, 1, 0), new VPoint3D(1.25f, 1, 0));
		ventilator.setBoreOut(160);
		silencer.setBoreIn(125);
		// The bores differ, 160 out against 125 in. The reducer must close the joint: afterwards
		// its start equals the fan's end and its end equals the silencer's start.
		VComponent reducer = VComponent.getConversion(ventilator, silencer);
		assertTrue(ventilator.end.equals(reducer.start));
		assertTrue(silencer.start.equals(reducer.end));
	}

	@Test
	void companyAddressesSurviveTheParametersTabBeforeItsFirstRefresh() throws Exception {
		onEdt(() -> {
			Program.parameters.getCompanyInstall().setName("Installateur Peeters");
			// A freshly built panel, not yet refreshed, must save without overwriting the
			// installer company's name.
			new ParamPanel().saveParameters(0);
			assertEquals("Installateur Peeters", Program.parameters.getCompanyInstall().getName());
			return null;
		});
	}

	@Test
	void passiveDefaultsAreRestoredFromThePassiveDatabase() throws Exception {
		onEdt(() -> {
			DatabaseTable table = Program.getDatabase(Datatype.PASSIVE);
			VComponent door = null;
			for (VComponent comp : table.getData())
				if (comp.getNameNL().equals("Deurrooster 25 m³/h")) door = comp;
			boolean given = door.isDataDefault();
			// Flips the flag; setDefaultComponents must set it back to the passive database's own
			// value.
			door.setUserDefaultData(!given);
			table.setDefaultComponents();
			assertEquals(given, door.isDataDefault());
			return null;
		});
	}

	@Test
	void textsFollowTheChosenLanguage() {
		String language = Program.preferences.getLanguage();
		// The finally block puts back the saved language even when an assert fails, so later tests
		// still read Dutch.
		try {
			Program.preferences.setLanguage("FR", false);
			assertEquals("Locaux", Lang1.getString("Prog.rooms"));
			// The French text is a format string with %s for the name.
			assertEquals("Le nom x existe déjà", String.format(Lang1.getString("Room.choose_name_title"), "x"));
		} finally {
			Program.preferences.setLanguage(language, false);
		}
		assertEquals("Ruimten", Lang1.getString("Prog.rooms"));
		// An unknown key comes back between exclamation marks, the form the first test looks for.
		assertEquals("!nokey!", Lang1.getString("nokey"));
	}
}
