/*
 * Shows the rooms of one flow type in the adjustment screen as rows, followed by one blank
 * separator row and one totals row. It also computes totals, ratio averages and the per-room and
 * ventilator adjustment values. Every read asks the parent AdjustPanel for its step and flow type,
 * so which cells are filled, editable or coloured changes as the step advances. Edits to the meter
 * column write the first or second metering back into the AdjustRoom objects in _data.
 * setDataFromRooms (and optionally setDataOrdered) must fill _data before the calculations give
 * anything; until then the table has only the two trailing rows.
 */
package solviZa;

import alteVan.AdjustData;
import alteVan.AdjustRoom;
import alteVan.Lang4;
import alteVan.VGM;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import tablePackage.MyTable;

/**
 * De tabel met ruimten in het groepsintelegen-scherm.
 * 
 */
public class AdjustTable extends MyTable {
	private AdjustPanel _parent;
	private AdjustTableModel _model;
	private AdjustRoom[] _data;
	private String[] _columnNames;
	/**
	 * Indices 0 to 7 follow the order of _columnNames. METER2 and RATIO_DESIGN2 are negative so
	 * they never equal a real column; getTotal uses them only to pick the second-metering totals.
	 */
	private static int NAME = 0, CLAIM = 1, DESIGN = 2;
	private static int METER = 3, RATIO_CLAIM = 4, RATIO_DESIGN = 5;
	private static int ORDER = 6, ADJUST = 7, METER2 = -1, RATIO_DESIGN2 = -2;
			
	public AdjustTable(AdjustPanel parent) {
		super();

		_parent = parent;
		_columnNames = new String[] {
				Lang4.getString("Table.name"), Lang4.getString("Table.claim"), Lang4.getString("Table.design"),
				Lang4.getString("Table.flow"), Lang4.getString("Table.ratio_claim"), 
				Lang4.getString("Table.ratio_design"), Lang4.getString("Table.order"), 
				Lang4.getString("Table.adjust")};
		// Starting with an empty array gives a model of two rows, the separator and the totals,
		// before any rooms are loaded.
		_data = new AdjustRoom[0];
		_model = new AdjustTableModel();
		// The model must be set before the loop below, because getColumnCount and getColumnModel
		// come from it. The widths array must therefore hold at least eight entries.
		setModel(_model);

		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		setGridColor(Color.BLACK);
		int[] breedte = _parent.getColomnWidths();
		for (int i = 0; i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(breedte[i]);
			// Columns from DESIGN onward get the right-aligned renderer. Name and claim keep the
			// default renderer.
			if (i > 1) {
				getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
			}
		}
		setCellSelectionEnabled(true);
	}

	/**
	 *  // MODEL-AdjustRoom
	 */
	public class AdjustTableModel extends AbstractTableModel {

		/**
		 * @return String
		 */
		public String getColumnName(int col) {
			return _columnNames[col];
		}

		/**
		 * @return int
		 */
		public int getColumnCount() {
			return _columnNames.length;
		}

		/**
		 * @return int
		 */
		public int getRowCount() {
			// The two extra rows are the separator at index _data.length and the totals at
			// _data.length + 1.
			return _data.length + 2;
		}

		/**
		 * @return Object
		 */
		public Object getValueAt(int row, int col) {
			AdjustData adjustData = Program.getVentilatie().getAdjustData(_parent.getFlowType());
			// de namen
			if (col == NAME && _parent.getStep() > 2) {
				if (row < _data.length)
					return _data[row].toString();
				else if (row == _data.length + 1 && _parent.getStep() > 3)
					return Lang4.getString("Table.total");
			}
			// claim
			else if (col == CLAIM && _parent.getStep() > 3) {
				if (row < _data.length)
					return _data[row].getClaimAsString();
				else if (row == _data.length + 1 )
					return getTotal(col);
			}
			// ontwerp design
			else if (col == DESIGN && _parent.getStep() > 3) {
				if (row < _data.length)
					return VGM.getPrintFormat(_data[row].getDesign(), 4);
				else if (row == _data.length + 1 )
					return getTotal(col);
			}
			// meting
			else if (col == METER && _parent.getStep() > 2) {
				// Up to step 5 the meter column shows the first metering. From step 6 on it shows
				// the second one, and the second total is hidden at step 6 itself.
				if (_parent.getStep() < 6) {
					if (row < _data.length)
						return VGM.getPrintFormat(_data[row].getMetering(0),6);
					else if (row == _data.length + 1)
						return getTotal(METER);
				}
				else {
					if (row < _data.length)
						return VGM.getPrintFormat(_data[row].getMetering(1),6);
					else if (row == _data.length + 1 && _parent.getStep() > 3 && _parent.getStep() != 6)
						return getTotal(METER2);
				}
			}
			// ratio claim
			else if (col == RATIO_CLAIM && _parent.getStep() > 6) {
				if (row < _data.length)
					return VGM.getStringOrNone(_data[row].getRatio(2), 2);
				else if (row == _data.length + 1 )
					return getTotal(col);
			}
			// ratio design
			else if (col == RATIO_DESIGN && _parent.getStep() > 3) {
				// Steps 4 and 5 show ratio index 0 and step 7 and later show index 1. At step 6
				// the column stays empty.
				if (_parent.getStep() < 6) {
					if (row < _data.length)
						return VGM.getStringOrNone(_data[row].getRatio(0), 2);
					else if (row == _data.length + 1 )
						return getTotal(RATIO_DESIGN);
				}
				else if (_parent.getStep() > 6) {
					if (row < _data.length)
						return VGM.getStringOrNone(_data[row].getRatio(1), 2);
					else if (row == _data.length + 1)
						return getTotal(RATIO_DESIGN2);
				}
			}
			// volgorde
			else if (col == ORDER && _parent.getStep() > 3 && _parent.getStep() < 6) {
				if (row < _data.length)
					return String.valueOf(row + 1);
			}
			// aanpassing
			else if (col == ADJUST && _parent.getStep() > 3 && _parent.getStep() < 6) {
				// Row 0 is the reference room in calculateAdjustmentFlow and is never corrected,
				// so it shows a no-action text instead of a value.
				if (row == 0) 
					return Lang4.getString("Table.noAction");
				if (row < _data.length)
					return VGM.getPrintFormat(_data[row].getCalculate(), 3);
			}
			return null; // lege cel
		}

		/**
		 * @return void
		 */
		public void setValueAt(Object value, int row, int col) {
			AdjustData adjustData = Program.getVentilatie().getAdjustData(_parent.getFlowType());
			// meting bijwerken
			if (col == METER) {
				// The step picks the metering slot: step 3 writes slot 0, and steps 6 or 8 write
				// slot 1. The next button is enabled once checkMetering reports that the slot is
				// complete.
				if (_parent.getStep() == 3) {
					_data[row].setMetering(0, VGM.parseInt(String.valueOf(value)));
					// nakijken of de meting alle kamers heeft
					if (adjustData.checkMetering(0))
						_parent.setButtonNextEnabled(true);
				}
				if (_parent.getStep() == 6 || _parent.getStep() == 8) {
					_data[row].setMetering(1, VGM.parseInt(String.valueOf(value)));
					// nakijken of de 2e meting alle kamers heeft
					if (adjustData.checkMetering(1))
						_parent.setButtonNextEnabled(true);
				}
				fireTableDataChanged();
			}
			// The counter grows on every call, including calls for columns other than METER.
			Program.SAVE_OK++;
		}

		/**
		 * @return boolean
		 */
		public boolean isCellEditable(int row, int col) {
			// Only room rows of the meter column are editable, and only at steps 3 and 6. The
			// separator and totals rows never are.
			if ((_parent.getStep() == 3 || _parent.getStep() == 6) && col == METER && row < _data.length)
				return true;
			else
				return false;
		}
	}
	
	public void setBadRatio() {
		// Each room is checked against the whole array. The isClaimOK and isDesignOK results read
		// by getBadRatio and isCellBadRatio come from these rooms.
		for (int i = 0; i < _data.length; i++) 
			_data[i].checkRatio(_data, false);
	}
	
	// bereken het aantal ongeldige ratio's
	public int getBadRatio() {
		int badRatio = 0;

		for (int i = 0; i < _data.length; i++) 
			if (!_data[i].isClaimOK() || !_data[i].isDesignOK())
				badRatio++;
		return badRatio;
	}
	
	// stel de juiste ruimtedata in
	public void setDataFromRooms() {
		_data = Program.getVentilatie().getAdjustData(_parent.getFlowType()).getAdjustRooms();
	}
	
	// plaats de ruimten gesorteerd in de aanpassings-tabel
	public void setDataOrdered() {
		// Sorts in place using AdjustRoom's own ordering. The ORDER column then numbers rows 1, 2,
		// … in this order, and row 0 becomes the reference for calculateAdjustmentFlow.
		Arrays.sort(_data);
	}
	
	// bereken het ratio-gemiddelde
	private float getRatioAverage(int meting, boolean claimRatio) {
		// Returns the sum of the chosen metering divided by the sum of design (or claim) values.
		// Example: designs 100 and 50 with measured 80 and 60 give 140 / 150 ≈ 0.933.
		float sumDesign = 0, sumMeting = 0;
		
		for (AdjustRoom room:_data) {
			if (claimRatio) {
				if (room.getClaim() != 0) {
					sumDesign += room.getClaim();
					sumMeting += room.getMetering(meting);
				}
				else {
					// bereken benaderde claim (alleen mogelijk bij doorvoer en aanv. ruimtes)
					if (room.getRoom().isFlowOut() || 
						(room.getRoom().getRoom() != null && 
							room.getRoom().getRoom().getRecirculationCount() == 0)) {
						sumDesign += room.getClaimApprox();
						sumMeting += room.getMetering(meting);
					}
					else
						return 0f;
				}
			}
			else {
				sumDesign += room.getDesign();
				sumMeting += room.getMetering(meting);
			}
		}
		return sumMeting / sumDesign;
	}
	
	// bereken totalen
	private String getTotal(int col) {
		// With no rooms, or for a column without a total, the totals cell is an empty string.
		if (_data.length > 0) {
			if (col == CLAIM) {
				float valueF = 0;
				for (AdjustRoom room:_data) 
					valueF += room.getClaim() + room.getClaimApprox();
				return VGM.getString(valueF, 1);
			}
			else if (col == DESIGN) {
				int value = 0;
				for (AdjustRoom room:_data) 
					value += room.getDesign();
				return String.valueOf(value);
			}
			else if (col == METER) {
				float valueF = 0;
				for (AdjustRoom room:_data) 
					valueF += room.getMetering(0);
				return VGM.getString(valueF, 0);
			}
			else if (col == METER2) {
				float valueF = 0;
				for (AdjustRoom room:_data) 
					valueF += room.getMetering(1);
				return VGM.getString(valueF, 0);
			}
			else if (col == RATIO_CLAIM) {
				// The claim ratio total uses the second metering (index 1), not the first.
				return VGM.getStringOrNone(getRatioAverage(1, true), 2);
			}
			else if (col == RATIO_DESIGN) {
				return VGM.getStringOrNone(getRatioAverage(0, false), 2);
			}
			else if (col == RATIO_DESIGN2) {
				return VGM.getStringOrNone(getRatioAverage(1, false), 2);
			}
		}
		return "";
	}
	
	// bereken de nieuwe flowType per ruimte
	public void calculateAdjustmentFlow() {
		LogPanel.title(Lang4.getString("Table.log_adjust"));
		float sum1 = 0;
		// x holds working copies of the first metering, which are corrected step by step while
		// sum1 keeps the original total.
		float[] x = new float[_data.length];
		// sla de meting in tijdelijke box op & tel de meetingen op
		for (int i = 0; i < _data.length; i++) {
			x[i] = _data[i].getMetering(0);
			sum1 += _data[i].getMetering(0);
		}
		// berekeningen vastleggen
		_data[0].setCalculate(x[0]);
		for (int k = 1; k < _data.length; k++) { 
			float ontwerp1 = _data[0].getDesign();
			float ontwerpk = _data[k].getDesign();
			float meting1 = x[0];
			float metingk = x[k];
			// Worked example: D1*=100, D*=50, D1=80, D=60, sum1=140. Then a=6000−4000=2000 and
			// b=100+4000/80=150, so the correction is ≈13.33. x[1] becomes ≈46.67 and x[0] grows
			// by 80·13.33/80 to ≈93.33.
			float a = (metingk * ontwerp1) - (meting1 * ontwerpk);
			float b = ontwerp1 + meting1 * ontwerpk / (sum1 - metingk);
			float correctie = a / b;
			LogPanel.subLine(_data[k] + ": x=" + VGM.getString(correctie, 3) + ";D1*="+VGM.getString(ontwerp1, 3)+
					";D*="+VGM.getString(ontwerpk, 3)+";D1="+VGM.getString(meting1,3)+";D="+VGM.getString(metingk,3));
			// corrigeer tijdelijke box
			x[k] -= correctie;
			for (int l = 0; l < _data.length; l++) {
				// verdeel de correctie over de andere ruimtes
				if (l != k)
					x[l] += (x[l] * correctie) / (sum1 - metingk);
				LogPanel.start(_data[l].getName() + VGM.getString(_data[l].getCalculate(), 2));
			}
			// sla de tijdelijk box op permanente box
			_data[k].setCalculate(x[k]);
			LogPanel.end("");
			LogPanel.subLine("");
		}
	}
	
	// bereken de nieuwe flowType ventilator
	public boolean calculateVentilator() {
		AdjustData ad = Program.getVentilatie().getAdjustData(_parent.getFlowType());
		// Nothing is computed while the first ventilator adjustment is 0. The return value tells
		// the caller whether a new value was set.
		if (ad.getVentilatorAdjustment1() != 0) {
			float ratio = getRatioAverage(0, false);
			// Example: an adjustment of 70 with a design ratio of 0.933 gives ≈75.
			ad.setVentilatorCalcul(ad.getVentilatorAdjustment1() / ratio);
			_model.fireTableDataChanged();
			return true;
		}
		return false;
	}

	/**
	 * @return void
	 */
	public void fireTableDataChanged() {
		_model.fireTableDataChanged();
	}
	
	/**
	 * Kleuren voor de verschillende opties.
	 * 
	 * @param renderer TableCellRenderer
	 * @param row int
	 * @param col int
	 * @return Component
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component component = super.prepareRenderer(renderer, row, col);
		JComponent jcomponent = (JComponent) component;
		// The branches set the base colours. Later rules then override them in order: bad-ratio
		// text, row and editable-cell selection, and finally the grey separator row, which wins
		// over everything.
		if (isCellEditable(row, col))
			jcomponent.setBackground(Program.preferences.editableCellColor);
		else if (isCellRelevant(row, col)) {
			if (row == _data.length + 1) {
				jcomponent.setFont(jcomponent.getFont().deriveFont(Font.BOLD));
				jcomponent.setBackground(Program.preferences.backgroundColor);
			}
			else {
				jcomponent.setFont(jcomponent.getFont().deriveFont(Font.PLAIN));
				jcomponent.setBackground(Program.preferences.backgroundColor);
			}
			jcomponent.setForeground(Color.BLACK);
		}
		else if (isCellImportant(row, col))
			jcomponent.setBackground(Program.preferences.importantCellColor);
		else {
			jcomponent.setForeground(Color.BLACK);
			jcomponent.setFont(jcomponent.getFont().deriveFont(Font.PLAIN));
			jcomponent.setBackground(Program.preferences.systemColor);
		}
		if (isCellBadRatio(row, col)) {
			System.out.println("AdjustTable.prepareRenderer():" + row + "," + col + "," + "badRatio");
			jcomponent.setForeground(Program.preferences.badRatioCellColor);
			jcomponent.setFont(jcomponent.getFont().deriveFont(Font.BOLD));
		}
		
		// kleuren voor de rijen
		if (row < _data.length) {
			if (isRowSelected(row))
				jcomponent.setBackground(Program.preferences.rowSelectionColor);
			if (isCellSelected(row, col) && isCellEditable(row, col))
				jcomponent.setBackground(Program.preferences.cellSelectionColor);	
		}
		
		// lege scheidingslijn boven de som in grijs
		if (row == _data.length)
			jcomponent.setBackground(Color.GRAY);
		return jcomponent;
	}
	
	// bevat de cel belangrijke informatie?
	private boolean isCellImportant(int row, int col) {
		// Only at step 4 are the order and adjustment cells of room rows marked as important.
		if (_parent.getStep() == 4 && row < _data.length && (col == ORDER || col == ADJUST))
			return true;
		else
			return false;
	}
	
	// bevat de cel relevante informatie?
	private boolean isCellRelevant(int row, int col) {
		// At step 3 only the name and meter cells of room rows count. After step 3, columns up to
		// METER count everywhere, and the ratio columns count except at step 6.
		if (_parent.getStep() == 3 && row < _data.length && (col == NAME || col == METER))
			return true;
		if (_parent.getStep() > 3 && col < RATIO_CLAIM)
			return true;
		if (_parent.getStep() > 3 && _parent.getStep() != 6 && (col == RATIO_CLAIM || col == RATIO_DESIGN))
			return true;
		else
			return false;
	}
	
	// is de cel een slecht ratio?
	private boolean isCellBadRatio(int row, int col) {
		// Bad ratios are only highlighted at step 7, and only on room rows.
		if (_parent.getStep() == 7 && row < _data.length) {
			if (col == RATIO_CLAIM && !_data[row].isClaimOK())
				return true;
			if (col == RATIO_DESIGN && !_data[row].isDesignOK())
				return true;
		}
		return false;
	}
}
