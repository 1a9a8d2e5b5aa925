/*
 * A searchable picker: two combo boxes, a text field and a checkbox each rerun search, which asks
 * the LookupModel for matching items and refills the result list. A click (single-selection mode
 * only) or Enter hands the selected value to the model and hides the dialog. Arrow, page, Enter
 * and Escape keys are bound on the root pane, so they move through the results while focus stays
 * in the text field. The _initializing flag stops searches while the fields are being built or
 * refilled. Callers must call addModel before updateFields or any search, because search reads
 * _lookupModel.
 */
package dialogPackage;

import alteVan.Lang2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LookupDialog extends JDialog
{
	JComboBox _combobox1;
	JComboBox _combobox2;
	JTextField _searchText;
	JList _searchList;
	JCheckBox _checkAllover;
	JButton _btMultipleItems;
	DefaultListModel _listModel;
	Vector<String> _searchVector;
	
	LookupModel _lookupModel;
	boolean _multipleSelection;
	/**
	 * While true, search does nothing; it is set during construction and while updateFields
	 * refills the combo boxes.
	 */
	boolean _initializing;
	
	public LookupDialog(String title, Point p, boolean multipleSelection)
	{
		setModalityType(ModalityType.APPLICATION_MODAL);
		this.setTitle(title);
		_multipleSelection = multipleSelection;
		this.setMinimumSize(new Dimension(400, 600));
		this.setLocation(p);
		_initializing = true;
		initializeDialog();
		_initializing = false;
	}
	
	public void initializeDialog()
	{
		JPanel panelNorth = new JPanel(new GridBagLayout());
		GridBagConstraints constr = new GridBagConstraints();
		constr.insets = new Insets(5, 5, 5, 5);
		constr.fill = GridBagConstraints.BOTH;
		
		constr.gridx = 0;
		constr.gridy = 0;
		constr.gridwidth = 2;
		panelNorth.add(new JLabel(Lang2.getString("DataTable.brand")), constr);
		constr.gridx = 2;
		panelNorth.add(new JLabel(Lang2.getString("DataTable.typeNL")), constr);
		
		constr.gridx = 0;
		constr.gridy = 1;
		_combobox1 = new JComboBox();
		_combobox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Each change of the combo box reruns the search and returns focus to the text
				// field, so typing can go on.
				search();
				_searchText.requestFocus();
			}});
		panelNorth.add(_combobox1, constr);
		
		_combobox2 = new JComboBox();
		_combobox2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				search();
				_searchText.requestFocus();
			}});
		constr.gridx = 2;
		panelNorth.add(_combobox2, constr);
		
		constr.gridx = 0;
		constr.gridy = 2;
		constr.gridwidth = 1;
		panelNorth.add(new JLabel(Lang2.getString("OrderList.search")), constr);
		_searchText = new JTextField(20);
		_searchText.setBackground(Color.WHITE);
		_searchText.getDocument().addDocumentListener(new DocumentListener() {
			// A plain text field only reports typing through insertUpdate and removeUpdate;
			// changedUpdate is for attribute changes.
			public void changedUpdate(DocumentEvent e) {}
			public void insertUpdate(DocumentEvent e) {
				search();
			}

			public void removeUpdate(DocumentEvent e) {
				search();
				
			}
		});
		constr.gridx = 1;
		constr.gridwidth = 3;
		panelNorth.add(_searchText, constr);
		
		// Checked by default. search passes the inverse of this box as the second argument of
		// getListItems, so a checked box passes false.
		_checkAllover = new JCheckBox(Lang2.getString("OrderList.onlyInitials"), true);
		_checkAllover.setMnemonic('z');
		_checkAllover.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				search();
				_searchText.requestFocus();
			}});
		constr.gridx = 0;
		constr.gridy = 3;
		constr.gridwidth = 4;
		panelNorth.add(_checkAllover, constr);
		
		_searchVector = new Vector<String>();
		_listModel = new DefaultListModel();
		_searchList = new JList(_listModel);
		// Mouse clicks pick an item only in single-selection mode, yet the list always allows
		// selecting several intervals.
		if (!_multipleSelection)
			_searchList.addMouseListener(new ClickAction());
		_searchList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		add(panelNorth, BorderLayout.NORTH);			
		add(new JScrollPane(_searchList), BorderLayout.CENTER);

		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		// Each key name is both the KeyStroke text and the name KeyboardAction branches on; the
		// second string links the input map to the action map.
		maakAction("DOWN", "pijl.down");
		maakAction("UP", "pijl.up");
		maakAction("PAGE_DOWN", "page.down");
		maakAction("PAGE_UP", "page.up");
		maakAction("ENTER", "enter");
		maakAction("ESCAPE", "escape");
	}
	
	public void addModel(LookupModel model)
	{
		_lookupModel = model;
	}
	
	/**
	 * With _initializing set, adding the first item to an empty combo box (which selects it and
	 * fires an item event) starts no search. A single search runs once both boxes are filled.
	 */
	public void updateFields()
	{
		_initializing = true;
		Object[] list1 = _lookupModel.getItemsCombobox1();
		_combobox1.removeAllItems();
		for (Object object : list1)
			_combobox1.addItem(object);
		Object[] list2 = _lookupModel.getItemsCombobox2();
		_combobox2.removeAllItems();
		for (Object object : list2)
			_combobox2.addItem(object);
		// Selecting all the text lets the next keystroke replace the previous search term.
		_searchText.requestFocus();
		_searchText.selectAll();
		_initializing = false;
		search();
	}
	
	/**
	 * Removes the search field and checkbox from the north panel. A second call does nothing,
	 * because the checkbox then has no parent.
	 */
	public void hideTextBoxAndCheckbox()
	{
		Container noord = _checkAllover.getParent();
		if (noord != null)
		{
			noord.remove(_searchText);
			noord.remove(_checkAllover);
			noord.validate();
			noord.repaint();
		}
	}
	
	public Object getComboBox1Item()
	{
		return _combobox1.getSelectedItem();
	}
	
	public Object getComboBox2Item()
	{
		return _combobox2.getSelectedItem();
	}
	
	public void search()
	{
		if (!_initializing)
		{
			String woord = _searchText.getText();
			// The whole result list is replaced on every search, so the selection is lost each
			// time.
			Vector<Object> zoekLijst = _lookupModel.getListItems(woord, !_checkAllover.isSelected());
			_listModel.removeAllElements();
			for (Object mapping : zoekLijst)
			{
				_listModel.addElement(mapping);
			}
		}
	}
	
	/**
	 * Hands the model only the first selected value, even when several rows are selected; with no
	 * selection it does nothing and the dialog stays open.
	 */
	private void selectResultaat()
	{
		if (_searchList.getSelectedIndex() >= 0)
		{
			_lookupModel.selectOneItemInList(_searchList.getSelectedValue());
			setVisible(false);
		}
	}

	private class ClickAction extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			selectResultaat();
		}
	}

	/**
	 * One action per bound key. The name is compared with == against the same string literals that
	 * maakAction is called with.
	 */
	private class KeyboardAction extends AbstractAction
	{
		public KeyboardAction(String naam)
		{
			putValue(Action.NAME, naam);
		}

		public void actionPerformed(ActionEvent e)
		{
			if (getValue(Action.NAME) == "ENTER")
			{
				selectResultaat();
			}
			else if (getValue(Action.NAME) == "ESCAPE")
			{
				setVisible(false);
			}
			else if (_searchList.getModel().getSize() != 0)
			{
				// With nothing selected the index is -1; UP ends on row 0 through the clamp below,
				// while DOWN moves it to 0.
				int selectie = _searchList.getSelectedIndex();
				if (getValue(Action.NAME) == "UP" && selectie > 0)
					selectie--;
				if (getValue(Action.NAME) == "DOWN" && selectie < _listModel.size() - 1)
					selectie++;
				// Moves up ten rows, but never above row 0. Example: from index 7, PAGE_UP goes to
				// 0; from 25 it goes to 15.
				if (getValue(Action.NAME) == "PAGE_UP")
				{
					if (selectie < 10)
						selectie = 0;
					else
					selectie -= 10;
				}
				if (getValue(Action.NAME) == "PAGE_DOWN")
				{
					// Example with 30 rows: from index 18 the test is 18 > 18, false, so the
					// selection goes to 28; from 19 it jumps to the last row, 29.
					if (selectie > _listModel.size() - 12)
						selectie = _listModel.size() - 1;
					else
						selectie += 10;
				}
				if (selectie < 0)
					selectie = 0;
				_searchList.setSelectedIndex(selectie);
				// Scrolls the list so the newly selected row is in view.
				_searchList.scrollRectToVisible(_searchList
						.getCellBounds(selectie, selectie));
			}
		}
	}

	/**
	 * Binds the keystroke named by key, with window-wide focus scope, to a new KeyboardAction in
	 * the root pane's maps.
	 */
	private void maakAction(String key, String instantie)
	{
		Action action = new KeyboardAction(key);
		InputMap imap = this.getRootPane().getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		imap.put(KeyStroke.getKeyStroke(key), instantie);
		ActionMap amap = this.getRootPane().getActionMap();
		amap.put(instantie, action);
	}
}
