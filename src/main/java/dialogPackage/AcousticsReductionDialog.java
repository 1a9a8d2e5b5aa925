/*
 * Shows, read-only, the sound reduction (DL) per octave band of one component in a modal table.
 * The constructor picks the source: a DEMPER with a database band shows that band, and a collector
 * gets rows per trace (room, collector, then the trace's components). Any other component shows
 * its own DL values. _compList and _traces are filled in parallel for collectors only and read by
 * the model and the renderer. The model defines no editable cells, so nothing is written back to
 * the component.
 */
package dialogPackage;

import alteVan.Lang5;

import basicPackage.AcousticsBand;
import basicPackage.CollectorTrace;

import componentPackage.ColComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.Program;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class AcousticsReductionDialog  extends JDialog {
	
	private JTable 							_tabel;
	private AcousticsReductionModel 	_model;
	private AcousticsBand 				_band;
	private VComponent 					_comp;
	private ArrayList<VComponent>  	_compList;
	/**
	 * Parallel to _compList; only the collector rows hold their trace, so getValueAt can read that
	 * trace's collector band.
	 */
	private ArrayList<CollectorTrace> _traces;
	private int								_rowNumber;
	private int								_compType;
	private static final int COMP = 0;
	private static final int VENT = 1;
	private static final int COLLECTOR = 2;

	
	public AcousticsReductionDialog(VComponent comp) {
		super(Program.getFrame(), Lang5.getString("AcousticsReduction.title") + comp.getName(), true);
		
		_comp = comp; 
		_rowNumber = 1;
		// Starts as an empty band and is replaced only by a non-null band, so _band is never null.
		_band = new AcousticsBand();
		
		if (comp != null) {
			if (comp.getType() == VComponentType.DEMPER && comp.getAcoustics().getBandDLdatabase() != null) {
				_band = comp.getAcoustics().getBandDLdatabase();
			}
			else if (comp.getType() == VComponentType.COLLECTOR) {
				_compList = new ArrayList<VComponent>();
				_traces = new ArrayList<CollectorTrace>();
				_compType = COLLECTOR;
				// alleen de collector-rij krijgt zijn trace, de overige rijen null
				for (CollectorTrace trace : ((ColComponent) comp).getCollectorTraces()) {
					VComponent compRoom = new VComponent(VComponentType.EMPTY, trace.getRoom().toString());
					_compList.add(compRoom);
					_traces.add(null); 
					_compList.add(comp);
					_traces.add(trace); 
					for (VComponent colComp : trace.getComponents()) {
						_compList.add(colComp);			_traces.add(null); 
					}
				}
				// Each trace adds two rows plus one per component: two traces with three
				// components each give ten rows.
				_rowNumber = _compList.size();
			}
			else if (comp.getAcoustics().getBandDL() != null) {
				_band = comp.getAcoustics().getBandDL();
			}			
		}
				
		_model = new AcousticsReductionModel();
		
		_tabel = new JTable(_model) {
			
			// kleurt de ruimte-rijen
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component c = super.prepareRenderer(renderer, row, col);
				if (_compType == COLLECTOR) {
					if (_compList.get(row).getType() == VComponentType.EMPTY) {
						c.setBackground(Program.preferences.cellFixedColor);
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
		
		// Nine widths for the nine model columns: the name, then eight bands.
		int[] kolombreedte = {300, 40,40,40,40,40,40,40,40};
		for (int i = 0; i < kolombreedte.length; i++) {
			_tabel.getColumnModel().getColumn(i).setPreferredWidth(kolombreedte[i]);
		}
		
		add(new JScrollPane(_tabel),"Center");

		// Height grows 18 pixels per row on a 110 pixel base.
		setPreferredSize(new Dimension(750, 18 * _rowNumber+ 110)); 
		setLocation(300, 300);
		this.getRootPane().registerKeyboardAction(new EscapeListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);	
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
	}
	
	//-------------    CLASS AcousticsReductionModel   -----------------------------------------------------------------	
	public class AcousticsReductionModel extends AbstractTableModel {

		public String getColumnName(int col)  {
			if (col == 0) 				return Lang5.getString("AcousticsReduction.nameComp"); 	
			// Band columns 1 to 8 map to band names 0 to 7.
			return AcousticsBand.getBandNames()[col-1];
		}	

		public int getColumnCount() { return 9;
		}
		public int getRowCount() {	return _rowNumber;	
		}

		public Object getValueAt(int row, int col) {
			if (_compType == COLLECTOR) {
				if (col == 0) {
					return _compList.get(row).getName();
				}
				// The collector appears once per trace, and each of those rows reads the collector
				// band of its own trace.
				if (_compList.get(row) instanceof ColComponent) {
					return _traces.get(row).getBandDLcollector().getBandItemAsString(col-1);
				}
				return _compList.get(row).getBandDLAsString(col-1);
			}
			else {
				if (col == 0) {
					return _comp.getName();
				}
				// A damper with database data shows the database band chosen in the constructor;
				// other components show their own DL string.
				if (_band == _comp.getAcoustics().getBandDLdatabase())
					return _band.getBandItemAsString(col-1);
				return _comp.getBandDLAsString(col-1);
			}
		}

		/**
		 * With no isCellEditable override, AbstractTableModel keeps every cell read-only.
		 */
		public Class getColumnClass(int c) {
			return String.class;
		}
	}
}
