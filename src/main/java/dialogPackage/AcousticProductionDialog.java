/*
 * Shows and edits the sound power level (Lw) per octave band of one component in a modal table,
 * where the user also ticks which source the calculation uses. The constructor sorts the component
 * into one of three cases. A VENTILATOR, VENTIEL_TOEVOER or VENTIEL_AFVOER gets three rows. A
 * collector gets a run of rows per trace. Anything else gets one default row. _compList,
 * _bandNumbers, _rowNumber and _compType are fixed there and read by the model and the renderer.
 * Edits go straight into the component's Acoustics and record an undo step; Apply then
 * recalculates and redraws the panel, while Escape undoes.
 */
package dialogPackage;

import calbeLio.Acoustics;
import calbeLio.Silencevent;

import alteVan.Lang1;
import alteVan.Lang5;
import alteVan.VGM;

import basicPackage.AcousticsBand;
import basicPackage.CollectorTrace;
import basicPackage.FlowType;

import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.FlowPanel;
import solviZa.Program;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import tablePackage.MyTable;

public class AcousticProductionDialog extends JDialog {
	private MyTable 							_tabel;
	private AcousticsProductionModel 	_model;
	private VComponent 					_comp;
	private JButton 						btApply, btEscape, btClose;
	private ArrayList<VComponent>  	_compList;
	/**
	 * Parallel to _compList in collector mode: -2 marks a room row, -1 the collector row, 0 a
	 * component's default row, and Acoustics.GLOBAL or Acoustics.SPECTRAL an EComponent's two
	 * extra rows; null in every other mode.
	 */
	private ArrayList<Integer>  		_bandNumbers;
	private FlowType						_flowType;
	private FlowPanel 					_flowPanel;
	private int								_rowNumber;
	/**
	 * VENT, COLLECTOR, or 0 when the component is neither, which leaves the single default row.
	 */
	private int								_compType;
	private static final int VENT = 1;
	private static final int COLLECTOR = 2;

	
	public AcousticProductionDialog(VComponent comp, FlowPanel panel) {
		super(Program.getFrame(), Lang5.getString("AcousticsProduction.title") + comp.getName(), true);

		_comp = comp; 
		_flowPanel = panel;
		_flowType = panel.getFlowType();
		_rowNumber = 1;
		_compList = new ArrayList<VComponent>();
		
		if (comp != null) {
			// Missing bands are created up front so the model can read them without null checks.
			if (comp.getAcoustics().getBandLw() == null) comp.getAcoustics().setBandLw(new AcousticsBand());
			if (comp.getType() == VComponentType.VENTILATOR || comp.getType() == VComponentType.VENTIEL_TOEVOER || comp.getType() == VComponentType.VENTIEL_AFVOER) {
				_compType = VENT;
				// The row index doubles as the calcul value ticked in column 0, so row 0 is the
				// default band, row 1 the global and row 2 the spectral input.
				_rowNumber = 3;
				if (comp.getAcoustics().getBandLwGlob() == null) comp.getAcoustics().setBandLwGlob(new AcousticsBand());  			     
				if (comp.getAcoustics().getBandLwSpec() == null) comp.getAcoustics().setBandLwSpec(new AcousticsBand());  			     
			}
			else if (comp.getType() == VComponentType.COLLECTOR) {
				_bandNumbers = new ArrayList<Integer>();
				_compType = COLLECTOR;
				// per trace: een ruimte-rij (-2), de collector (-1) en daarna de componenten
				for (CollectorTrace trace : ((ColComponent) comp).getCollectorTraces()) {
					VComponent compRoom = new VComponent(VComponentType.EMPTY, trace.getRoom().toString());
					_compList.add(compRoom); 
					_bandNumbers.add(-2);
					_compList.add(comp); 
					_bandNumbers.add(-1);
					for (VComponent colComp : trace.getComponents()) {
						_compList.add(colComp);			
						_bandNumbers.add(0); 
						if (colComp instanceof EComponent) {
							if (colComp.getAcoustics().getBandLwGlob() == null) colComp.getAcoustics().setBandLwGlob(new AcousticsBand());  			     
							if (colComp.getAcoustics().getBandLwSpec() == null) colComp.getAcoustics().setBandLwSpec(new AcousticsBand());  			     
							// Each EComponent gets two rows after its default one, so a trace with
							// one EComponent and one other component yields six rows: room,
							// collector, default, global, spectral, other.
							_compList.add(colComp);			_bandNumbers.add(Acoustics.GLOBAL);
							_compList.add(colComp);			_bandNumbers.add(Acoustics.SPECTRAL);
						}
					}
				}
				// The list, not the trace count, sets the row count; a collector without traces
				// gives zero rows.
				_rowNumber = _compList.size();
				System.out.println("AcousticProductionDialog(): " + _bandNumbers.toString());
			}
		}	
		
		_model = new AcousticsProductionModel();
		_tabel = new MyTable() {
			
			// kleurt ruimte-rijen en de bewerkbare cellen
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component c = super.prepareRenderer(renderer, row, col);
				// Highlighting ignores the ticked calcul, so it marks where the input cells sit
				// even while they are locked: band number 2 colours columns 2 to 9, band number 1
				// colours column 10.
				if (_compType == COLLECTOR) {
					if (_compList.get(row).getType() == VComponentType.EMPTY) { 
						c.setBackground(Program.preferences.cellFixedColor); 
					}
					else if (_bandNumbers.get(row) == 2 && col > 1 && col < 10)  { 	
						c.setBackground(Program.preferences.pareRowColor);
					}
					else if (_bandNumbers.get(row) == 1 && col == 10) {
						c.setBackground(Program.preferences.pareRowColor);
					}
					else { 
						c.setBackground(getBackground());
					}
					// Room and collector rows, the ones with negative band numbers, get white text
					// in the checkbox column.
					if (col == 0 && _bandNumbers.get(row) < 0) { 
						c.setForeground(Color.WHITE);
					}
					else { 
						c.setForeground(c.getForeground());
					}
				}
				else if (_compType == VENT) {
					if (row == 2 && col > 1 && col < 10) { 		
						c.setBackground(Program.preferences.pareRowColor);
					}
					else if (row == 1 && col == 10) {
						c.setBackground(Program.preferences.pareRowColor);
					}
					else {
						c.setBackground(getBackground());
					}
				}
				else {
					c.setBackground(getBackground());
				}
				return c;
			}
		};
	
		_tabel.setModel(_model);
		
		// One width per model column; the array must not be longer than getColumnCount, or
		// getColumn fails.
		int[] kolombreedte = {30, 300, 60,60,60,60,60,60,60,60, 90};
		for (int i = 0; i < kolombreedte.length; i++) {
			_tabel.getColumnModel().getColumn(i).setPreferredWidth(kolombreedte[i]);
		}
		
		add(new JScrollPane(_tabel),"Center");

		btApply = new JButton(Lang1.getString("apply"));
		// Apply and Escape stay off until setValueAt records a change, and Close is then disabled,
		// so the user must either apply or undo.
		btApply.setEnabled(false);
		btApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (_tabel.getCellEditor() != null) _tabel.getCellEditor().stopCellEditing(); // lopende bewerking eerst in het model zetten
				// Recalculation runs through the program's ventilation object for this panel's
				// flow type before the panel is redrawn.
				Program.getVentilatie().calculateAcoustics(_flowType, false);
				_flowPanel.drawGridPanelAndSelectie();
				dispose();
		}});
		btEscape = new JButton(Lang1.getString("escape"));
		btEscape.setEnabled(false);
		btEscape.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rolls back through the panel's undo list, which setValueAt feeds with
				// addUndoFromTemp on each change.
				_flowPanel.undo();
				dispose();
		}});
		btClose = new JButton(Lang1.getString("Print.close"));
		btClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
		}});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(btApply);
		buttonPanel.add(btEscape);
		buttonPanel.add(btClose);
		add(buttonPanel,"South");
		
		// 18 pixels per row on a 110 pixel base: a three-row VENT dialog asks for a height of 164.
		setPreferredSize(new Dimension(1000, 18 * _rowNumber+ 110)); 
		setLocation(300, 150);
		this.getRootPane().registerKeyboardAction(new EscapeListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);	
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
 	}
	
	//-------------    CLASS AcousticsProductionModel   -----------------------------------------------------------------	
	public class AcousticsProductionModel extends AbstractTableModel {

		/**
		 * Column 0 holds the checkbox, 1 the row label, 2 to 9 map to band names 0 to 7, and 10
		 * holds the global LwA value.
		 */
		public String getColumnName(int col)  {
			if (col == 0) 				return ""; 	
			if (col == 1) 				return "Lw"; 
			if (col == 10) 			return Lang5.getString("AcousticsProduction.globalLwA");   
			return AcousticsBand.getBandNames()[col-2];
		}	

		public int getColumnCount() { return 11;
		}
		public int getRowCount() {	return _rowNumber;	
		}

		/**
		 * Collector rows are resolved through _compList and _bandNumbers, while other modes use
		 * the row index directly; column 10 reads band index 8 from the same source as the band
		 * columns.
		 */
		public Object getValueAt(int row, int col) {	// bepaal de inhoud van cellen
			if (_compType == COLLECTOR) {
				if (_compList.get(row).getType() == VComponentType.EMPTY) {
					if (col == 0) return  false;
					if (col == 1) return  _compList.get(row).getName();
					return "";
				}
				else if (_compList.get(row) instanceof EComponent) {
					if (col == 0) {
						// Ticked on the row whose band number equals the component's calcul, so
						// the tick shows which of its rows is in use.
						if (_bandNumbers.get(row) == _compList.get(row).getAcoustics().getCalcul()) return true;
						else return false; 
					}
					if (col == 1) {
						if (_bandNumbers.get(row) == Acoustics.DEF)           return _compList.get(row).getName()    + "  " + Lang5.getString("AcousticsProduction.default");
						else if (_bandNumbers.get(row) == Acoustics.GLOBAL)   return _compList.get(row).getName()    + "  " + Lang5.getString("AcousticsProduction.global");
						else                                    					  return _compList.get(row).getName() + "  " + Lang5.getString("AcousticsProduction.spectral");
					}
					if (_bandNumbers.get(row) == Acoustics.DEF)           return _compList.get(row).getBandLwAsString(col-2);
					else if (_bandNumbers.get(row) == Acoustics.GLOBAL)   return _compList.get(row).getAcoustics().getBandLwGlob().getBandItemAsString(col-2);
					else 																 return _compList.get(row).getAcoustics().getBandLwSpec().getBandItemAsString(col-2);
				}
				else { 
					// The collector row and components that are not EComponents offer no choice,
					// so they always show a tick.
					if (col == 0) return  true;
					if (col == 1) {
						String name = _compList.get(row).getName(); 
						return name;
					}
					return _compList.get(row).getBandLwAsString(col-2);
				}
			}
			else { 
				if (col == 0) {
					// The row index is compared with calcul directly; with a single row only row 0
					// can match.
					if (_comp.getAcoustics().getCalcul() == row) return true;
					else return false; 
				}
				if (col == 1) {
					if (row == 0) return Lang5.getString("AcousticsProduction.default");
					if (row == 1) return Lang5.getString("AcousticsProduction.importGlobal");
					if (row == 2) return Lang5.getString("AcousticsProduction.importSpectral");
				}
				else {
					if (row == 0) return _comp.getBandLwAsString(col-2);
					if (row == 1) return _comp.getAcoustics().getBandLwGlob().getBandItemAsString(col-2);
					if (row == 2) return _comp.getAcoustics().getBandLwSpec().getBandItemAsString(col-2);
				}
			}
			return "";
		}

		/**
		 * Values arrive as strings and are parsed with VGM.parseDouble; a global edit recomputes
		 * the spectral band and a spectral edit recomputes the global value, so both rows stay
		 * consistent.
		 */
		public void setValueAt(Object value, int row, int col) { 
			boolean change = true; 
			if (_compType == VENT) {
				System.out.println("AcousticProductionDialog.setValueAt()" + value);
				// Ticking a box sets calcul to the row index. Unticking falls through to the
				// branches below and counts as no change.
				if(col == 0 && (Boolean)value) 						_comp.getAcoustics().setCalcul(row);
				else if (col != 0 && _comp.getAcoustics().getCalcul() == Acoustics.GLOBAL && row==1) {
					_comp.getAcoustics().getBandLwGlob().setGlobal(VGM.parseDouble(value.toString()));
					Silencevent.calculateSpectral(_comp, _comp.getAcoustics().getBandLwGlob(), _flowType);
				}
				else if (col != 0 && _comp.getAcoustics().getCalcul() == Acoustics.SPECTRAL && row==2) {
					_comp.getAcoustics().getBandLwSpec().setBandItem(col-2, VGM.parseDouble(value.toString()));
					Silencevent.calculateGlobal(_comp, _comp.getAcoustics().getBandLwSpec());
				}
				else change = false;
				// VENT mode refreshes even when nothing changed, so an unticked box is redrawn
				// from calcul and shows its tick again.
				fireTableDataChanged();
			}
			else if (_compType == COLLECTOR) {
				if (_compList.get(row) instanceof EComponent) {
					if(col == 0 && (Boolean)value) {
						// The row's band number becomes calcul, switching the component to
						// default, global or spectral input.
						_compList.get(row).getAcoustics().setCalcul(_bandNumbers.get(row)); 
						System.out.println("AcousticProductionDialog.setValueAt()" + _compList.get(row).getAcoustics().getCalcul());
					}
					else if (col != 0 && _compList.get(row).getAcoustics().getCalcul() == Acoustics.GLOBAL && _bandNumbers.get(row) == Acoustics.GLOBAL) {
						_compList.get(row).getAcoustics().getBandLwGlob().setGlobal(VGM.parseDouble(value.toString()));
						Silencevent.calculateSpectral(_compList.get(row), _compList.get(row).getAcoustics().getBandLwGlob(), _flowType);
					}
					else if (col != 0 && _compList.get(row).getAcoustics().getCalcul() == Acoustics.SPECTRAL && _bandNumbers.get(row) == Acoustics.SPECTRAL) {
						_compList.get(row).getAcoustics().getBandLwSpec().setBandItem(col-2, VGM.parseDouble(value.toString()));
						Silencevent.calculateGlobal(_compList.get(row), _compList.get(row).getAcoustics().getBandLwSpec());
					}
					else change = false;
				}
			}
			// Each change records one undo step and locks Close until Apply or Escape is pressed.
			if (change) {
				fireTableDataChanged();
				btApply.setEnabled(true);
				btEscape.setEnabled(true);
				btClose.setEnabled(false);
				_flowPanel.getUndoList().addUndoFromTemp();				
			}	
		}

		/**
		 * Boolean for column 0 makes JTable draw checkboxes there.
		 */
		public Class getColumnClass(int c) {
			if (c == 0) 		return Boolean.class;
			return String.class;
		}

		/**
		 * Column 0 is editable on every VENT row and every EComponent row; value cells open only
		 * on the row matching the active calcul, and room, collector and plain component rows stay
		 * read-only.
		 */
		public boolean isCellEditable(int row, int col)	{
			if (_compType == VENT) {
				if (col == 0) return true;
				if (col == 10 && row==1 && _comp.getAcoustics().getCalcul()==Acoustics.GLOBAL)  		return true;
				if (col >1 && col <10 && row==2 && _comp.getAcoustics().getCalcul()==Acoustics.SPECTRAL) 	return true;
			}
			else if (_compType == COLLECTOR) {
				if (_compList.get(row) instanceof EComponent) {
					if (col == 0) return true;
					if (col == 10 && _bandNumbers.get(row) == Acoustics.GLOBAL && 
								_compList.get(row).getAcoustics().getCalcul()==Acoustics.GLOBAL)  
						return true;
					if (col >1 && col <10 && _bandNumbers.get(row) == Acoustics.SPECTRAL && 
								_compList.get(row).getAcoustics().getCalcul()==Acoustics.SPECTRAL) 
						return true;
				}
				else return false;
			}
			return false;
		}
	} 
}
