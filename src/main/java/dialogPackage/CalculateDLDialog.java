/*
 * Modal dialog that turns per-band damping values typed for a component into a result row, and
 * stores that result in the component's acoustics. The user edits row 0 of a two-row table, and
 * Calculate passes those values with the component's bore diameter to Silencevent.ventielDLtussen,
 * filling row 1. Apply writes row 1 into the component as its DL database band, refreshes the
 * parent panel's selected row and hides the dialog. The two arrays are shared by the buttons and
 * the table model. setComponent lets one hidden instance be reused, keeping the row 0 entries.
 */
package dialogPackage;

import calbeLio.Silencevent;

import alteVan.GridBagPanel;
import alteVan.Lang2;
import alteVan.NumberField;
import alteVan.VGM;

import basicPackage.AcousticsBand;

import componentPackage.VComponent;

import solviZa.DatabasePanel;
import solviZa.Program;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import tablePackage.MyTable;

public class CalculateDLDialog extends JDialog {

	private DatabasePanel _parent;
	private VComponent _component;

	private JPanel panelBasic;
	private NumberField _diameter;
	private NumberField _pressMid;
	private NumberField _zeta;
	private NumberField _zeta2;
	private NumberField _C3;
	private NumberField _n3;
	private NumberField _C4;
	private NumberField _n4;
	private JButton _calculateDL;

	private JButton _apply;

	private MyTable _table;
	private DLTableModel _tablemodel;

	private String[] _columnNames;
	private double[] _dempingIncl;
	private double[] _dempingExcl;

	/**
	 * Main constructor
	 */
	public CalculateDLDialog(DatabasePanel parent, VComponent component) {
		super(Program.getFrame(), Lang2.getString("DLDialog.title")
				+ component.getName(), true);
		_parent = parent;
		_component = component;
		// Index 0 to 7 matches table columns 1 to 8, since column 0 holds the row labels.
		_dempingIncl = new double[8]; // one value per band
		_dempingExcl = new double[8];
		panelBasic = new JPanel();
		panelBasic.setLayout(new BoxLayout(panelBasic, BoxLayout.Y_AXIS));
		_columnNames = new String[9]; // Numberofcolumns
		for (int i = 0; i < _columnNames.length; i++) {
			if (i == 0) {
				_columnNames[i] = Lang2.getString("DLDialog.band");
			} else {
				// Column i takes band name i - 1, so getBandNames must supply at least eight
				// names.
				_columnNames[i] = AcousticsBand.getBandNames()[i - 1];
			}
		}
		// One preferred width per entry in _columnNames, so both arrays must keep the same length:
		// 200 for the label column and 60 for each band.
		int[] kolombreedte = { 200, 60, 60, 60, 60, 60, 60, 60, 60 };

		_tablemodel = new DLTableModel();
		_table = new MyTable() {
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int col) {
				Component c = super.prepareRenderer(renderer, row, col);
				// Every branch sets the background because Swing reuses renderer components, so a
				// colour set for one cell would otherwise carry over to the next. Row 0's label
				// cell keeps the table background.
				if (row == 0 && col > 0) {
					c.setBackground(Program.preferences.pareRowColor);
				} else if (row == 1) {
					c.setBackground(Program.preferences.systemColor);
				} else {
					c.setBackground(getBackground());
				}
				return c;
			}
		};
		_table.setModel(_tablemodel);

		for (int i = 0; i < _columnNames.length; i++) {
			_table.getColumnModel().getColumn(i)
					.setPreferredWidth(kolombreedte[i]);
		}
		initializeDialog();
		setFrame();
		_diameter.setInt(_component.getBoreIn());
	}

	/**
	 * Sets dialog location, escape handling, close behaviour and size.
	 * 
	 */
	private void setFrame() {
		setLocation(300, 100);
		getRootPane().registerKeyboardAction(new EscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Hiding keeps the dialog and its entered values for reuse. setComponent refreshes the
		// title, diameter and result for the next component.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
	}

	/**
	 * Initializes components of the dialog
	 * 
	 */
	private void initializeDialog() {
		int row = 0;
		GridBagPanel panel1 = new GridBagPanel(Lang2
				.getString("DLDialog.panelTitle"), 10);

		panel1.addInfo(Lang2.getString("DLDialog.diameter"), 0, row, 1);
		panel1.add(_diameter = new NumberField(5), 1, row, 1);
		_diameter.setEditable(false);
		row++;

		panel1.add(_table.getTableHeader(), 0, row, 4);
		row++;
		panel1.add(_table, 0, row, 4, 3);
		row += 4;
		panel1.add(_calculateDL = new JButton(Lang2
				.getString("CnDialog.button_calculate")), 2, row, 1);
		_calculateDL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The bore is divided by 1000 before the call; a bore of 250 is passed as 0.25.
				// The returned array replaces _dempingExcl, and only row 1 is repainted.
				_dempingExcl = Silencevent.ventielDLtussen(_diameter.getDouble()/1000, _dempingIncl);
				_tablemodel.fireTableRowsUpdated(1, 1);
			}
		});

		panel1.add(_apply = new JButton(Lang2
				.getString("CnDialog.button_apply")), 3, row, 1);
		_apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stores whatever row 1 currently holds, which is all zeros until Calculate has
				// run for this component.
				_component.getAcoustics().setBandDLdatabase(
						new AcousticsBand(_dempingExcl));
				_parent.fireSelectedRowUpdated();
				_parent.setSaveButtonEnabled(true);
				setVisible(false);
			}
		});

		GridBagPanel panel2 = new GridBagPanel(Lang2
				.getString("CnDialog.info"), 10);
		row=0;
		panel2.addInfo(Lang2.getString("DLDialog.infoV1"));
		panel2.addInfo(Lang2.getString("DLDialog.infoV2"));
		panel2.addInfo(Lang2.getString("DLDialog.infoV3"));
		panel2.addInfo(Lang2.getString("DLDialog.infoV4"));
		panel2.addInfo(Lang2.getString("DLDialog.infoV5"));

		panelBasic.add(panel1);
		panelBasic.add(panel2);
		add(panelBasic);

	}

	public class DLTableModel extends AbstractTableModel {
		public int getColumnCount() {
			return 9; // Numberofcolumns
		}

		public String getColumnName(int col) {
			return _columnNames[col];
		}

		public int getRowCount() {
			return 2;
		}

		public Object getValueAt(int row, int col) {

			if (col == 0) {
				if (row == 0) {
					return Lang2.getString("DLDialog.row1");
				} else {
					return Lang2.getString("DLDialog.row2");
				}
			} else {
				if (row == 0) {
					// Column c shows array element c - 1, formatted by VGM.getString with argument
					// 1.
					return VGM.getString(_dempingIncl[col - 1], 1);
				} else {
					return VGM.getString(_dempingExcl[col - 1], 1);
				}
			}

		}

		public void setValueAt(Object value, int row, int col) {
			// Only reached for cells that isCellEditable accepts, so the row is always 0 and col -
			// 1 falls in 0 to 7. The typed text is parsed with VGM.parseDouble.
			_dempingIncl[col - 1] = VGM.parseDouble(value.toString());
		}

		public boolean isCellEditable(int row, int col) {
			// Only the band cells of row 0 accept input. The labels and the computed row 1 are
			// read only.
			if (row == 0 && col > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Component getter
	 */
	public VComponent getComponent() {
		return _component;
	}

	/**
	 * Component setter
	 */
	public void setComponent(VComponent component) {
		_component = component;
		setTitle(Lang2.getString("DLDialog.title") + component.getName());
		// a result calculated for the previous component does not belong to this one
		_dempingExcl = new double[8];
		_tablemodel.fireTableRowsUpdated(1, 1);
		// _dempingIncl is not cleared, so row 0 entries carry over to the next component.
		_diameter.setInt(_component.getBoreIn());
	}
}
