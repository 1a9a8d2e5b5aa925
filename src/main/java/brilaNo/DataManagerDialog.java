/*
 * Shows a modal dialog over the current database with three tables: files queued for import,
 * brands that can be marked for deletion, and each brand's default selection. Import, delete and
 * default actions change the database at once through DatabaseTable, then refresh the brand list
 * and both brand tables and enable the apply, escape and save buttons. Closing keeps the changes,
 * saves them through ExportDatabase, or calls undo once on the panel's undo list.
 */
package brilaNo;

import alteVan.GridBagPanel;
import alteVan.Lang2;

import componentPackage.VComponent;

import solviZa.DatabaseTable;
import solviZa.Program;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import tablePackage.MyTable;

public class DataManagerDialog extends JDialog {
	private JFileChooser _fileDialog;
	private DatabaseTable _database;
	private JButton _btApply, _btSave, _btEscape, _btClose, _btAddFile, _btRemoveFile, _btImportFile,
			_btDeleteBrand, _btDefaultEscape, _btDefaultBrand;
	/**
	 * With _chRemove checked, a brand's existing components are removed before its import;
	 * _chOverride is only enabled while _chRemove is unchecked, and its state is passed to
	 * addExternComponents.
	 */
	private JCheckBox _chOverride, _chRemove;
	private JLabel _labelImport;
	private ActionListener _dataFileListener;
	private DefaultBrandTableModel _modelDefaultBrand;
	private ImportTableModel _modelImportFile;
	private DeleteTableModel _modelDeleteComps;
	private MyTable _tableImport, _tableBrand, _tableDelete;
	/**
	 * _listImport holds the queued files in table row order; _listBrand backs both the delete and
	 * default tables, which read the field on every call, so each action that changes brands
	 * reassigns it from the database.
	 */
	private ArrayList<DataFile> _listImport, _listBrand;

	public DataManagerDialog(DatabaseTable database) {
		setTitle(Lang2.getString("Data.manage"));
		setModal(true);
		_database = database;

		_dataFileListener = new DataFileListener();

		JPanel panelMain = new JPanel(new GridBagLayout());
		GridBagConstraints constr = new GridBagConstraints();
		constr.insets = new Insets(5, 5, 5, 5);
		constr.fill = GridBagConstraints.BOTH;

		constr.gridx = 0;
		constr.gridy = 0;
		constr.gridwidth = 4;
		panelMain.add(initializeImportPanel(), constr);

		constr.gridy = 1;
		panelMain.add(initializeDeletePanel(), constr);

		constr.gridy = 2;
		panelMain.add(initializeDefaultPanel(), constr);

		_btApply = new JButton(Lang2.getString("DataManager.apply"));
		// Apply, escape and save stay disabled until an import, delete or default change has run,
		// since setButtonsEnabled(true) is the only place that enables them.
		_btApply.setEnabled(false);
		_btApply.addActionListener(_dataFileListener);
		constr.gridy = 3;
		constr.gridwidth = 2;
		panelMain.add(_btApply, constr);

		constr.gridx = 2;
		_btEscape = new JButton(Lang2.getString("DataManager.escapeChanges"));
		_btEscape.setEnabled(false);
		_btEscape.addActionListener(_dataFileListener);
		panelMain.add(_btEscape, constr);

		constr.gridx = 0;
		constr.gridy = 4;
		constr.gridwidth = 3;
		_btSave = new JButton(Lang2.getString("DataManager.save"));
		_btSave.setEnabled(false);
		_btSave.addActionListener(_dataFileListener);
		panelMain.add(_btSave, constr);

		constr.gridx = 3;
		constr.gridwidth = 1;
		_btClose = new JButton(Lang2.getString("DataManager.close"));
		_btClose.addActionListener(_dataFileListener);
		panelMain.add(_btClose, constr);

		add(panelMain);
		setPreferredSize(new Dimension(600, 720));
		setLocation(300, 100);
		// Closing is routed through the listener below so the prompt can run; an enabled save
		// button is the sign that something changed during this visit.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (_btSave.isEnabled()) {
					if (JOptionPane.showConfirmDialog(null, Lang2.getString("DataManager.confirm"), "",
							JOptionPane.YES_NO_OPTION) == 1) {
						// No: discard changes
						close(true);
					} else {
						// Keep changes
						close(false);
					}
				} else {
					// Nothing changed, so closing only clears the delete marks and disposes.
					close(false);
				}
			}
		});

		pack();
	}

	private GridBagPanel initializeImportPanel() {
		GridBagPanel panelImport = new GridBagPanel(Lang2.getString("DataManager.panelImport"));

		_listImport = new ArrayList<DataFile>();
		_modelImportFile = new ImportTableModel();
		_tableImport = new MyTable();
		_tableImport.setModel(_modelImportFile);
		_tableImport.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (_tableImport.getSelectedRow() != -1) {
					_btRemoveFile.setEnabled(true);
				} else {
					_btRemoveFile.setEnabled(false);
				}
			}
		});

		JScrollPane scrollPaneI = new JScrollPane(_tableImport);
		scrollPaneI.setMinimumSize(new Dimension(300, 100));
		panelImport.add(scrollPaneI, 0, 0, 3, 5);

		_btAddFile = new JButton(Lang2.getString("DataManager.addFile"));
		_btAddFile.addActionListener(_dataFileListener);
		panelImport.add(_btAddFile, 3, 0, 1, 1);

		_btRemoveFile = new JButton(Lang2.getString("DataManager.removeFile"));
		_btRemoveFile.addActionListener(_dataFileListener);
		_btRemoveFile.setEnabled(false);
		panelImport.add(_btRemoveFile, 3, 1, 1, 1);

		_labelImport = new JLabel("");
		panelImport.add(_labelImport, 3, 2, 1, 1);
		panelImport.addBottomSpace(2);

		_chRemove = new JCheckBox(Lang2.getString("DataManager.removeBrand"));
		_chRemove.addActionListener(_dataFileListener);
		// Starts checked, which is why the override box starts disabled, the same rule the
		// listener keeps when the box is toggled.
		_chRemove.setSelected(true);
		panelImport.add(_chRemove, 0, 6, 4, 1);

		_chOverride = new JCheckBox(Lang2.getString("DataManager.override"));
		_chOverride.setSelected(true);
		_chOverride.setEnabled(false);
		panelImport.add(_chOverride, 0, 7, 4, 1);

		_btImportFile = new JButton(Lang2.getString("DataManager.importFile"));
		_btImportFile.addActionListener(_dataFileListener);
		_btImportFile.setEnabled(false);
		panelImport.add(_btImportFile, 0, 8, 4, 1);

		return panelImport;
	}

	private GridBagPanel initializeDeletePanel() {
		GridBagPanel panelDelete = new GridBagPanel(Lang2.getString("DataManager.panelDelete"));
		// Loads the brand list with a null argument; initializeDefaultPanel runs afterward and
		// reassigns _listBrand, so once the constructor finishes both tables show the list loaded
		// there.
		_listBrand = _database.getBrandList(null);

		_modelDeleteComps = new DeleteTableModel();
		_tableDelete = new MyTable();
		_tableDelete.setModel(_modelDeleteComps);
		_tableDelete.getColumnModel().getColumn(0).setPreferredWidth(150);
		_tableDelete.getColumnModel().getColumn(1).setPreferredWidth(100);
		_tableDelete.getColumnModel().getColumn(2).setPreferredWidth(180);
		JScrollPane scrollPaneD = new JScrollPane(_tableDelete);
		scrollPaneD.setMinimumSize(new Dimension(500, 100));
		panelDelete.add(scrollPaneD, 0, 0, 4, 5);

		_btDeleteBrand = new JButton(Lang2.getString("DataManager.deleteBrand"));
		_btDeleteBrand.addActionListener(_dataFileListener);
		_btDeleteBrand.setEnabled(false);
		panelDelete.add(_btDeleteBrand, 0, 7, 4, 1);

		return panelDelete;
	}

	private GridBagPanel initializeDefaultPanel() {
		GridBagPanel panelDefault = new GridBagPanel(Lang2.getString("DataManager.panelDefault"));
		_listBrand = _database.getBrandList();

		for (DataFile dataFile : _listBrand) {
			// Seeding both current and previous selection from the database means no brand starts
			// with a pending change, so the default button stays disabled.
			DefaultSelection def = _database.getDefaultSelectionOfBrand(dataFile.getBrand());
			dataFile.setDefaultSelectionBoth(def);
		}

		_modelDefaultBrand = new DefaultBrandTableModel();
		_tableBrand = new MyTable();
		_tableBrand.setModel(_modelDefaultBrand);
		JComboBox box = new JComboBox(DefaultSelection.values());
		// Column 2 is edited with a combo holding every DefaultSelection value; the chosen value
		// reaches DefaultBrandTableModel.setValueAt.
		_tableBrand.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(box));
		_tableBrand.getColumnModel().getColumn(0).setPreferredWidth(150);
		_tableBrand.getColumnModel().getColumn(1).setPreferredWidth(100);
		_tableBrand.getColumnModel().getColumn(2).setPreferredWidth(180);
		JScrollPane scrollPaneB = new JScrollPane(_tableBrand);
		scrollPaneB.setMinimumSize(new Dimension(500, 100));
		panelDefault.add(scrollPaneB, 0, 0, 4, 5);

		_btDefaultEscape = new JButton(Lang2.getString("DataManager.escape"));
		_btDefaultEscape.addActionListener(_dataFileListener);

		_btDefaultBrand = new JButton(Lang2.getString("DataManager.defaultBrand"));
		_btDefaultBrand.addActionListener(_dataFileListener);
		_btDefaultBrand.setEnabled(false);
		panelDefault.add(_btDefaultBrand, 0, 7, 4, 1);

		return panelDefault;
	}

	private void importFile() {
		for (DataFile dataFile : _listImport) {
			// Each queued file is handled on its own: a file yielding no components shows a
			// message and is skipped, and cancelling the confirmation skips only that file.
			ArrayList<VComponent> compListTemp = ImportDatabase.getExternComponents(_database.getDataType(), dataFile);
			int compIn = compListTemp.size();

			if (compIn == 0) {
				// Fehler: keine Komponenten
				JOptionPane.showMessageDialog(null, Lang2.getString("DataManager.messageNoImport"));
				continue;
			}

			int option = JOptionPane.OK_OPTION;
			int compOut = _database.getComponentCount(dataFile.getBrand());
			// With no existing components for this brand, no prompt appears and the import goes
			// ahead.
			if (compOut > 0) {
				String message = "";
				if (_chRemove.isSelected()) {
					// Both messages get the existing and incoming counts, for example 12 and 30;
					// only the wording depends on whether old components will be removed.
					message = String.format(Lang2.getString("DataManager.messageImport1"), compOut, compIn);
				} else {
					message = String.format(Lang2.getString("DataManager.messageImport2"), compOut, compIn);
				}
				option = JOptionPane.showConfirmDialog(null, message,
						String.format(Lang2.getString("DataManager.messageImport3"), dataFile.getBrand()),
						JOptionPane.OK_CANCEL_OPTION);
			}

			if (option == JOptionPane.OK_OPTION) {
				if (_chRemove.isSelected()) {
					// Removal runs before the add, so the brand's old components are cleared
					// before the new ones go in.
					_database.removeExternComponents(dataFile.getBrand());
				}
				// Registers the brand, or only refreshes its date when it is already listed under
				// any letter case.
				dataFile.addToBrandList(_database.getDataType());

				// Add Brand to Componentlist, if not exist
				for (VComponent comp : compListTemp) {
					comp.setUserDataExtern();
					// Components with an empty brand or the USER brand are relabelled with the
					// file's brand so they fall under the entry just registered.
					if (comp.getBrand().equals("") || comp.getBrand().equals(VComponent.USER)) {
						comp.setBrand(dataFile.getBrand());
					}
				}
				_database.addExternComponents(compListTemp, _chOverride.isSelected(), false);
				// Reports compIn, the number of components read from the file.
				_labelImport.setText(compIn + Lang2.getString("DataManager.labelImport"));
				_database.fireTableDataChanged();

				// Reloads the brand list and seeds each entry's selections from the database, so
				// the new brand shows in both tables with no pending default change.
				_listBrand = _database.getBrandList();
				for (DataFile dataFile2 : _listBrand) {
					DefaultSelection def = _database.getDefaultSelectionOfBrand(dataFile2.getBrand());
					dataFile2.setDefaultSelectionBoth(def);
				}

				_modelDeleteComps.fireTableDataChanged();
				_modelDefaultBrand.fireTableDataChanged();
				setButtonsEnabled(true);
			}
		}
	}

	private void deleteBrand() {
		ArrayList<DataFile> temp = new ArrayList<DataFile>();
		for (DataFile dataFile : _listBrand) {
			// Generic is never deleted even if marked; marks are gathered in a first pass so
			// _listBrand is not walked while brands are being removed.
			if (dataFile.isToDelete() && !dataFile.getBrand().equalsIgnoreCase("Generic")) {
				temp.add(dataFile);
			}
		}
		for (DataFile dataFile : temp) {
			_database.removeExternComponents(dataFile.getBrand());
			dataFile.removeFromBrandList(_database.getDataType());
		}

		_database.fireTableDataChanged();
		// Reloads with the null argument, the same call the delete panel used at start.
		_listBrand = _database.getBrandList(null);
		for (DataFile dataFile2 : _listBrand) {
			DefaultSelection def = _database.getDefaultSelectionOfBrand(dataFile2.getBrand());
			dataFile2.setDefaultSelectionBoth(def);
		}
		_modelDeleteComps.fireTableDataChanged();
		_modelDefaultBrand.fireTableDataChanged();
		setButtonsEnabled(true);
	}

	private void setDefaultBrand() {
		// Applies the current selection of every listed brand, unchanged ones included, then makes
		// it the new baseline so later edits are compared against what was applied.
		for (DataFile dataFile : _listBrand) {
			_database.setComponentsOfBrandDefault(dataFile.getBrand(), dataFile.getDefaultSelection());
			dataFile.setDefaultSelectionPrevious();
		}

		_database.fireTableDataChanged();
		setButtonsEnabled(true);
	}

	private void setButtonsEnabled(boolean enabled) {
		_btApply.setEnabled(enabled);
		_btEscape.setEnabled(enabled);
		_btSave.setEnabled(enabled);
	}

	private void close(boolean undo) {
		if (undo) {
			_database.getPanel().getUndoList().undo();
		}
		// Delete marks are cleared whichever way the dialog closes.
		for (DataFile dataFile : _listBrand) {
			dataFile.setToDelete(false);
		}
		dispose();
	}

	private class DataFileListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == _btApply) {
				// Apply
				close(false);
			} else if (e.getSource() == _btSave) {
				// Save
				if (new ExportDatabase().saveDatabase(true, _database.getDataType())) {
					_database.setSavedToFile();
				}
				close(false);

			} else if (e.getSource() == _btEscape) {
				// Escape: close(true) undoes this visit
				close(true);
			} else if (e.getSource() == _btClose) {
				// Close - Cancel
				close(false);
			} else if (e.getSource() == _chRemove) {
				// Remove check
				_chOverride.setEnabled(!_chRemove.isSelected());
			} else if (e.getSource() == _btRemoveFile) {
				// Remove File from ImportList
				int row = _tableImport.getSelectedRow();
				// The selected row index maps straight to _listImport because the import model
				// lists it in order.
				if (row != -1) {
					_listImport.remove(row);
				}
				_modelImportFile.fireTableDataChanged();

				// Importing needs at least one queued file.
				if (_listImport.size() == 0) {
					_btImportFile.setEnabled(false);
				}
			} else if (e.getSource() == _btAddFile) {
				// Add File to ImportList
				if (_fileDialog == null) {
					_fileDialog = new JFileChooser();
					_fileDialog.setDialogTitle(Lang2.getString("DataManager.openFile"));
					MyFileFilter fileFilter = new MyFileFilter(new String[] { "csv" },
							Lang2.getString("DataManager.csv"));
					_fileDialog.setFileFilter(fileFilter);
					_fileDialog.setCurrentDirectory(new File(Program.preferences.getVentilationFile() + "/."));
					_fileDialog.setMultiSelectionEnabled(true);
				}

				int dialogResult = _fileDialog.showOpenDialog(null);
				if (dialogResult == JFileChooser.APPROVE_OPTION) {
					// Several files can be picked; a file already queued, compared with
					// File.equals, is not added twice.
					for (File file : _fileDialog.getSelectedFiles()) {
						boolean excist = false;
						for (DataFile oldFile : _listImport) {
							if (oldFile.getFile().equals(file)) {
								excist = true;
							}
						}
						if (!excist) {
							_listImport.add(new DataFile(file));
						}
					}
					_modelImportFile.fireTableDataChanged();
					_btImportFile.setEnabled(true);
				}
			} else if (e.getSource() == _btImportFile) {
				importFile();
			} else if (e.getSource() == _btDeleteBrand) {
				deleteBrand();
			} else if (e.getSource() == _btDefaultBrand) {
				setDefaultBrand();
				// Disabled after applying because every brand's previous selection now equals its
				// current one.
				_btDefaultBrand.setEnabled(false);
			}
		}
	}

	/**
	 * Table of brand, update date and default selection, where only the selection column can be
	 * edited.
	 */
	private class DefaultBrandTableModel extends AbstractTableModel {

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public int getRowCount() {
			return _listBrand.size();
		}

		@Override
		public String getColumnName(int col) {
			if (col == 0)
				return Lang2.getString("DataManager.brand");
			else if (col == 1)
				return Lang2.getString("DataManager.update");
			return Lang2.getString("DataManager.preference");
		}

		@Override
		public Object getValueAt(int row, int col) {
			if (col == 0)
				return _listBrand.get(row).getBrand();
			else if (col == 1)
				return _listBrand.get(row).getDate();
			return _listBrand.get(row).getDefaultSelection();
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			if (col == 2) {
				_listBrand.get(row).setDefaultSelection((DefaultSelection) value);

				// The apply-default button is enabled when at least one brand has a selection
				// other than MANUALLY that differs from its last applied value; changing a brand
				// from NONE to MANUALLY alone leaves it disabled.
				boolean enable = false;
				for (DataFile dataFile : _listBrand) {
					if (dataFile.getDefaultSelection() != DefaultSelection.MANUALLY
							&& !dataFile.isDefaultSelectionPreviousEqual()) {
						enable = true;
						break;
					}
				}
				_btDefaultBrand.setEnabled(enable);
			}
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			if (col == 2)
				return true;
			return false;
		}

		public Class getColumnClass(int col) {
			return String.class;
		}
	}

	/**
	 * Single-column table listing the queued files by path through DataFile.toString.
	 */
	private class ImportTableModel extends AbstractTableModel {

		public int getColumnCount() {
			return 1;
		}

		public int getRowCount() {
			return _listImport.size();
		}

		public String getColumnName(int col) {
			return Lang2.getString("DataManager.fileName");
		}

		public Object getValueAt(int row, int col) {
			return _listImport.get(row).toString();
		}

		public boolean isCellEditable(int row, int col) {
			if (col == 0)
				return true;
			return false;
		}

		public Class getColumnClass(int col) {
			return String.class;
		}
	}

	/**
	 * Table of brand, update date and a delete checkbox; returning Boolean as column 2's class
	 * makes that column render and edit as a checkbox.
	 */
	private class DeleteTableModel extends AbstractTableModel {

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public int getRowCount() {
			return _listBrand.size();
		}

		@Override
		public String getColumnName(int col) {
			if (col == 0)
				return Lang2.getString("DataManager.brand");
			else if (col == 1)
				return Lang2.getString("DataManager.update");
			return Lang2.getString("DataManager.deleteComps");
		}

		@Override
		public Object getValueAt(int row, int col) {
			if (col == 0)
				return _listBrand.get(row).getBrand();
			else if (col == 1)
				return _listBrand.get(row).getDate();
			return _listBrand.get(row).isToDelete();
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			if (col == 2) {
				_listBrand.get(row).setToDelete((Boolean) value);
				this.fireTableRowsUpdated(row, row);

				// The delete button is enabled while any brand is marked, recomputed over the
				// whole list after each toggle.
				boolean delete = false;
				for (int r = 0; r < _listBrand.size(); r++) {
					if (_listBrand.get(r).isToDelete()) {
						delete = true;
					}
				}
				_btDeleteBrand.setEnabled(delete);
			}
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// The Generic row's checkbox cannot be ticked, matching the check in deleteBrand.
			if (col == 2 && !_listBrand.get(row).getBrand().equalsIgnoreCase("Generic"))
				return true;
			return false;
		}

		@Override
		public Class getColumnClass(int col) {
			if (col == 2)
				return Boolean.class;
			return String.class;
		}
	}
}
