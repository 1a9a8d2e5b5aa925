/*
 * A Swing tab panel that guides the user through a stepwise ventilator and valve adjustment for
 * one flow type. The east info panel is rebuilt by setInfoPanel for the current AdjustStep, and
 * the centre shows the ventilator table above the adjust table. Each press of the back or next
 * button goes to StepActionListener, which moves _currentStep on, writes readings into the
 * AdjustData held by Program.getVentilatie() and runs the AdjustTable calculations. updateTables
 * works out the step again from stored data, and tabPanelShown sends the user back to step 3 when
 * that data no longer matches. setInfoPanel recreates the buttons and the ventilator field, so any
 * enabling must come after it.
 */
package solviZa;

import alteVan.AdjustData;
import alteVan.AdjustStep;
import alteVan.Lang4;
import alteVan.NumberField;
import alteVan.VGM;

import galbeTo.AdjustUndoList;
import galbeTo.Edit;

import basicPackage.FlowType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.JTableHeader;

import printPackage.AbstractPrint;
import printPackage.AdjustPrint;

import tablePackage.MultiLineHeaderRenderer;

public class AdjustPanel extends TabPanel {
    private JPanel _tablePanel;
    private JPanel _infoPanel;
    private FlowType _flowType;
    private JScrollPane _scrollPaneTable;
    private JScrollPane _scrollPaneInfo;
    private AdjustTable _adjustTable;
    private AdjustVentilatorTable _ventiTable;
    private JButton _btNextStep;
    private JButton _btPreviousStep;
    /**
     * Decides both the layout setInfoPanel builds and which branch of StepActionListener runs;
     * AcceptDialog also writes it.
     */
    private AdjustStep _currentStep;
    private JLabel _lbTitle;
    /**
     * Recreated by setInfoPanel only for steps 2, 5 and 8; at those steps the listener reads the
     * value the user typed.
     */
    private NumberField _ventilator;
    private JComboBox _ventilatorMeterType;
    public static final int NO_SELECTIE = 0;
    /**
     * Set by updateTables and cleared only after tabPanelShown returns to step 3; while true,
     * showing the tab runs the consistency check.
     */
    public boolean change;

    public AdjustPanel(FlowType flowType) {
        super();
        _undoList = new AdjustUndoList(this);
        _flowType = flowType;
        _currentStep = AdjustStep.INITIALISATION_1;
        setLayout(new BorderLayout());

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 10));

        _infoPanel = new JPanel();
        _infoPanel.setLayout(new GridBagLayout());
        // A fixed preferred size makes the surrounding scroll pane scroll once the viewport is
        // smaller than 500 by 1000.
        _infoPanel.setPreferredSize(new Dimension(500, 1000));

        // Needs _infoPanel to exist, and it creates the _btNextStep and _btPreviousStep that later
        // calls act on.
        setInfoPanel();

        _scrollPaneInfo = new JScrollPane(_infoPanel);
        add(_scrollPaneInfo, BorderLayout.EAST);

        _tablePanel = new JPanel();

        _tablePanel.setLayout(new BoxLayout(_tablePanel, BoxLayout.Y_AXIS));

        _tablePanel.add(Box.createVerticalStrut(15));
        _ventiTable = new AdjustVentilatorTable(this);
        _tablePanel.add(_ventiTable);

        _tablePanel.add(Box.createVerticalStrut(25));
        _adjustTable = new AdjustTable(this);
        JTableHeader header = _adjustTable.getTableHeader();
        for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
            header.getColumnModel().getColumn(i).setHeaderRenderer(new MultiLineHeaderRenderer(3));
        }
        // A JTable shows its header on its own only inside a scroll pane's column header, so the
        // header is added to the box layout by hand, above the table.
        _tablePanel.add(header);
        _tablePanel.add(_adjustTable);

        _scrollPaneTable = new JScrollPane(_tablePanel);
        add(_scrollPaneTable, BorderLayout.CENTER);
    }

    /**
     * Returns to step 1 and rebuilds the info panel, but leaves the stored adjust data as it is.
     */
    public void initializeAll() {
        _currentStep = AdjustStep.INITIALISATION_1;
        setInfoPanel();

        Program.showMenus(this);
    }

    /**
     * Clears and rebuilds the whole info panel for _currentStep, with new button and field objects
     * each time. Any reference kept to an older _btNextStep or _ventilator therefore stops
     * affecting the visible panel.
     */
    private void setInfoPanel() {
        GridBagConstraints constr;
        _infoPanel.removeAll();
        constr = new GridBagConstraints();
        constr.insets = new Insets(5, 5, 5, 5);
        constr.fill = GridBagConstraints.BOTH;
        constr.gridx = 0;
        constr.gridwidth = 3;

        // 0: Return-button
        _btPreviousStep = new JButton(AdjustStep.START_0.getButtonLabel());
        _btPreviousStep.addActionListener(new StepActionListener());
        _infoPanel.add(_btPreviousStep, constr);

        if (_currentStep == AdjustStep.INITIALISATION_1) {
            // At the first step there is nothing to go back from.
            _btPreviousStep.setEnabled(false);
        } else {
            _btPreviousStep.setEnabled(true);
        }

        // 1: Title
        constr.gridy = 1;
        constr.gridwidth = 3;
        _lbTitle = new JLabel(_currentStep.getTitle());
        _infoPanel.add(_lbTitle, constr);

        // 1-info: Info-text
        constr.gridy++;
        _infoPanel.add(Box.createVerticalStrut(10));
        for (int i = 0; i < _currentStep.getLineCount(); i++) {
            constr.gridy++;
            _infoPanel.add(new JLabel(_currentStep.getInfo(i)), constr);
        }

        // 1-data: Extra info
        if (_currentStep == AdjustStep.NOTE_VENTILATOR_2) {
            constr.gridy++;
            constr.gridwidth = 1;
            _infoPanel.add(new JLabel(Lang4.getString("Panel.ventilator")), constr);
            constr.gridy++;
            _infoPanel.add(new JLabel(Lang4.getString("Adjust.current")), constr);
            _ventilator = new NumberField(15);
            _ventilator.getDocument().addDocumentListener(new TextfieldListener());
            constr.gridx = 1;
            _infoPanel.add(_ventilator, constr);
            constr.gridx = 2;
            _ventilatorMeterType = new JComboBox(new String[]{"%", "m\u00b3/h"});
            _infoPanel.add(_ventilatorMeterType, constr);
        } else if (_currentStep == AdjustStep.ADJUST_VENTILATOR_5) {
            // Validate or enter new value
            AdjustData data = Program.getVentilatie().getAdjustData(_flowType);
            constr.gridy++;
            constr.gridwidth = 1;
            _infoPanel.add(new JLabel(Lang4.getString("Panel.ventilator")), constr);
            constr.gridy++;
            _infoPanel.add(new JLabel(Lang4.getString("Panel.proposal")), constr);
            constr.gridx = 1;
            _infoPanel.add(new NumberField(15, false, VGM.getString(data.getVentilatorCalcul(), 0)), constr);
            constr.gridx = 2;
            _infoPanel.add(new JLabel(data.getVentilatorMeterType()), constr);
            constr.gridy++;
            constr.gridx = 0;
            _infoPanel.add(new JLabel(Lang4.getString("Panel.choice")), constr);
            constr.gridx = 1;
            _ventilator = new NumberField(10);
            _ventilator.setMinimumSize(new Dimension(80, 20));
            _ventilator.getDocument().addDocumentListener(new TextfieldListener());
            _infoPanel.add(_ventilator, constr);
            constr.gridx = 2;
            _infoPanel.add(new JLabel(data.getVentilatorMeterType()), constr);
        } else if (_currentStep == AdjustStep.FINE_TUNING_8) {
            // Enter new value
            AdjustData data = Program.getVentilatie().getAdjustData(_flowType);
            constr.gridy++;
            constr.gridwidth = 1;
            _infoPanel.add(new JLabel(Lang4.getString("Panel.ventilator")), constr);
            constr.gridy++;
            _infoPanel.add(new JLabel(Lang4.getString("Panel.newChoice")), constr);
            constr.gridx = 1;
            _ventilator = new NumberField(10);
            _ventilator.getDocument().addDocumentListener(new TextfieldListener());
            _infoPanel.add(_ventilator, constr);
            constr.gridx = 2;
            _infoPanel.add(new JLabel(data.getVentilatorMeterType()), constr);
        }

        // 2: Forward-button
        constr.gridx = 0;
        constr.gridwidth = 3;
        constr.gridy++;
        _btNextStep = new JButton(_currentStep.getButtonLabel());
        _infoPanel.add(_btNextStep, constr);
        _btNextStep.addActionListener(new StepActionListener());

        // 2-extra: Text about acceptance
        if (_currentStep == AdjustStep.ACCEPT_REJECT_7 && Program.getVentilatie().getAdjustData(_flowType).isAccepted()) {
            constr.gridy++;
            _infoPanel.add(new JLabel(Lang4.getString("Panel.accepted")), constr);
        }
        constr.gridy++;
        // An empty panel with weighty 1 takes the leftover height, so the rows above stay packed
        // at the top.
        constr.weighty = 1;
        _infoPanel.add(new JPanel(), constr);
        _infoPanel.repaint();
        _infoPanel.doLayout();
        // Logs a Dutch title made of the flow type's name, the step's ordinal and the step's
        // title.
        LogPanel.title(new StringBuilder("Afstelling ").append(_flowType.getTypeName()).append(", stap ").append(_currentStep.ordinal()).append(": ").append(_currentStep.getTitle()).toString());
    }

    /**
     * Shared by both buttons: the back button is recognised by its event source, and every other
     * press is handled by the current step.
     */
    private class StepActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Each step change scrolls the info panel back to the top.
            _scrollPaneInfo.getVerticalScrollBar().setValue(0);
            if (e.getSource() == _btPreviousStep) {
                // Records an undo entry before the adjust data is reset, so going back to the
                // start can be undone; before step 2 is left there is no adjust data to keep.
                if (Program.getVentilatie().getAdjustData(_flowType) != null)
                    _undoList.addUndo(Edit.ADJUSTDATA, _flowType);
                Program.getVentilatie().setAdjustData(_flowType);
                _currentStep = AdjustStep.INITIALISATION_1;
                setInfoPanel();
            } else if (_currentStep == AdjustStep.INITIALISATION_1) {
                // With no valves the press is refused and the step stays at 1. With more than ten,
                // the user must confirm. Only an explicit No stops here; closing the dialog
                // returns CLOSED_OPTION and carries on.
                int valves = Program.getVentilatie().getFlowValves(_flowType).size();
                if (valves == 0) {
                    JOptionPane.showMessageDialog(null, Lang4.getString("Panel.message_noValves"));
                    return;
                } else if (valves > 10) {
                    int OK = JOptionPane.showConfirmDialog(null, Lang4.getString("Panel.message_noResult1"), Lang4.getString("Panel.message_noResult2"), JOptionPane.YES_NO_OPTION);
                    if (OK == JOptionPane.NO_OPTION) {
                        return;
                    }
                }
                _currentStep = AdjustStep.NOTE_VENTILATOR_2;
                setInfoPanel();
                // Disabled after the rebuild; TextfieldListener turns it back on once the field
                // holds a value from 1 to 100.
                _btNextStep.setEnabled(false);
            } else if (_currentStep == AdjustStep.NOTE_VENTILATOR_2) {
                // Leaving step 2 starts fresh adjust data and fills the table from the rooms
                // before the reading and its unit are stored.
                Program.getVentilatie().setAdjustData(_flowType);
                _adjustTable.setDataFromRooms();
                // Need some error trapping here, all text-values should be found in the meter list.
                float ventilatorFlow = _ventilator.getFloat();
                Program.getVentilatie().getAdjustData(_flowType).setVentilatorAdjustment1(ventilatorFlow);
                Program.getVentilatie().getAdjustData(_flowType).setVentilatorMeterType(_ventilatorMeterType.getSelectedItem().toString());
                _currentStep = AdjustStep.METING_OPEN_3;
                setInfoPanel();
                _btNextStep.setEnabled(false);
                _ventiTable.fireTableRowsUpdated();
                Program.showMenus(AdjustPanel.this);
            } else if (_currentStep == AdjustStep.METING_OPEN_3) {
                // The table is ordered before the adjustment flows are calculated, ready for step
                // 4.
                _adjustTable.setDataOrdered();
                _adjustTable.calculateAdjustmentFlow();
                _currentStep = AdjustStep.ADJUST_VALVES_4;
                setInfoPanel();
            } else if (_currentStep == AdjustStep.ADJUST_VALVES_4) {
                _currentStep = AdjustStep.ADJUST_VENTILATOR_5;
                // Must run before setInfoPanel, because the step 5 layout reads
                // getVentilatorCalcul from the adjust data.
                _adjustTable.calculateVentilator();
                setInfoPanel();
                _btNextStep.setEnabled(false);
            } else if (_currentStep == AdjustStep.ADJUST_VENTILATOR_5) {
                float flow = _ventilator.getFloat();
                Program.getVentilatie().getAdjustData(_flowType).setVentilatorAdjustment2(flow);
                _currentStep = AdjustStep.METING_NEW_6;
                setInfoPanel();
                _btNextStep.setEnabled(false);
                _ventiTable.fireTableRowsUpdated();
            } else if (_currentStep == AdjustStep.METING_NEW_6) {
                _currentStep = AdjustStep.ACCEPT_REJECT_7;
                // Works out the bad ratio before the step 7 layout; the next press reads it
                // through getBadRatio.
                _adjustTable.setBadRatio();
                setInfoPanel();
            } else if (_currentStep == AdjustStep.ACCEPT_REJECT_7
                    ) {
                // A bad ratio of 0 shows a message and keeps step 7, which counts as accepted.
                // Otherwise the modal dialog sets the step: Accept and Escape keep 7, Fine-tune
                // gives 8 and Restart gives 1.
                if (showOptions(_adjustTable.getBadRatio() == 0)) {
                    Program.getVentilatie().getAdjustData(_flowType).setAccepted(true);
                    setInfoPanel();
                } else {
                    Program.getVentilatie().getAdjustData(_flowType).setAccepted(false);
                    setInfoPanel();
                    // After fine-tune or restart, the user can go on from the new step at once.
                    _btNextStep.setEnabled(true);
                }
            } else if (_currentStep == AdjustStep.FINE_TUNING_8) {
                // Fine-tuning stores a new second ventilator value and goes back to step 6.
                // Clearing metering 1 makes the second measurement be taken again, which
                // updateTables checks with checkMetering(1).
                float flow = _ventilator.getFloat();
                Program.getVentilatie().getAdjustData(_flowType).setVentilatorAdjustment2(flow);
                _currentStep = AdjustStep.METING_NEW_6;
                setInfoPanel();
                _btNextStep.setEnabled(false);
                Program.getVentilatie().getAdjustData(_flowType).clearMetering(1);
                _ventiTable.fireTableRowsUpdated();
            }
            // Refreshes the table after every handled press. The early returns at step 1 skip it.
            _adjustTable.fireTableDataChanged();
        }
    }

    /**
     * Works only because AcceptDialog is modal: setVisible(true) blocks until an AcceptListener or
     * EscapeListener hides it, and the step it leaves behind decides the result.
     */
    private boolean showOptions(boolean OK) {
        // returns true if finished
        if (OK) {
            JOptionPane.showMessageDialog(null, Lang4.getString("Panel.message_accepted"));
        } else {
            AcceptDialog dialog = new AcceptDialog();
            dialog.setVisible(true);
        }
        if (_currentStep == AdjustStep.ACCEPT_REJECT_7) { // _currentStep set in Dialog
            return true;
        } else {
            return false;
        }
    }

    /**
     * A modal dialog on the program frame that offers three ways out of a rejected result, each a
     * button that picks the next step.
     */
    private class AcceptDialog extends JDialog {
        private JButton _btAccept;
        private JButton _btTune;
        private JButton _btInit;

        public AcceptDialog() {
            super(Program.getFrame(), Lang4.getString("Panel.message_notOK1"), true);
            JPanel panelBasic = new JPanel(new GridBagLayout());
            GridBagConstraints constr;
            constr = new GridBagConstraints();
            constr.insets = new Insets(5, 15, 5, 15);
            constr.fill = GridBagConstraints.BOTH;
            JLabel label = new JLabel(Lang4.getString("Panel.message_notOK2"));
            _btAccept = new JButton(Lang4.getString("Panel.button_accept"));
            _btAccept.addActionListener(new AcceptListener(AdjustStep.ACCEPT_REJECT_7));
            _btTune = new JButton(Lang4.getString("Panel.button_fineTune"));
            _btTune.addActionListener(new AcceptListener(AdjustStep.FINE_TUNING_8));
            _btInit = new JButton(Lang4.getString("Panel.button_restart"));
            _btInit.addActionListener(new AcceptListener(AdjustStep.INITIALISATION_1));
            constr.gridy = 1;
            panelBasic.add(label, constr);
            constr.gridy++;
            panelBasic.add(_btAccept, constr);
            constr.gridy++;
            panelBasic.add(_btTune, constr);
            constr.gridy++;
            panelBasic.add(_btInit, constr);
		
		add(panelBasic);
		setLocation(300,100);
		
		// Keyboardlistener: op <escape> moet dit venster worden verborgen
		getRootPane().registerKeyboardAction(new EscapeListener(),
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Closing the window only hides it and leaves _currentStep at step 7, so it has the same
		// effect as Escape.
		setDefaultCloseOperation(javax.swing.JDialog.HIDE_ON_CLOSE);
		pack();
	}
	/**
	 * Stores the step its button stands for, writes it into the enclosing panel's _currentStep and
	 * hides the dialog, which lets showOptions continue.
	 */
	private class AcceptListener implements ActionListener {
		private AdjustStep nextStep;
		public AcceptListener(AdjustStep step) {
			nextStep = step;
		}
		public void actionPerformed(ActionEvent e) {
			_currentStep = nextStep;
			setVisible(false);
		}
	}
	private class EscapeListener implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
			setVisible(false);
		}
	}
}

	public int[] getColomnWidths() {
		// Eight fixed column widths; the first two are wider than the other six.
		return new int[]{150,100,70,70,70,70,70,70};
	}

	/**
	 * Works out the step from the stored adjust data, with each nested check needing the stage
	 * before it. For example, adjustment 1 above 0, metering 0 complete and adjustment 2 at 0
	 * gives step 4 with next enabled. Expects adjust data to exist for this flow type, because it
	 * is read without a null check.
	 */
	public void updateTables() {
		// determine the current step from the stored adjust data
		boolean enableButton=true;
		AdjustData adjustData = Program.getVentilatie().getAdjustData(_flowType);

		// If no first ventilator value is stored, _currentStep keeps whatever value it had and the
		// next button is enabled.
		if (adjustData.getVentilatorAdjustment1() > 0) {
			_adjustTable.setDataFromRooms();
			_currentStep = AdjustStep.METING_OPEN_3;
			enableButton=false;

			if (adjustData.checkMetering(0)) {
				_adjustTable.setDataOrdered();
				_adjustTable.calculateAdjustmentFlow();
				_currentStep = AdjustStep.ADJUST_VALVES_4;
				enableButton=true;

				if (adjustData.getVentilatorAdjustment2() > 0) {
					_adjustTable.calculateVentilator();
					_currentStep = AdjustStep.METING_NEW_6;
					enableButton=false;

					if (adjustData.checkMetering(1)) {
						_currentStep = AdjustStep.ACCEPT_REJECT_7;
						enableButton=true;

						if (_adjustTable.getBadRatio()==0) {
							// if everything is OK we can leave this step
							enableButton=true;
			}	}	}	}	}
		setInfoPanel();
		setButtonNextEnabled(enableButton);
		_adjustTable.fireTableDataChanged();
		// Marks the data as loaded, so tabPanelShown checks it against the rooms the next time the
		// tab is shown.
		change=true;
	}

	/**
	 * Acts on the button built by the latest setInfoPanel call, so it must be called after any
	 * rebuild.
	 */
	public void setButtonNextEnabled(boolean enabled) {
					_btNextStep.setEnabled(enabled);
	}

	/**
	 * Only ever enables the next button, for a whole number from 1 to 100 whatever the unit.
	 * Typing 50 enables it and 150 does not. Once enabled, editing the value never disables it
	 * again.
	 */
	private class TextfieldListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e) {}
		public void insertUpdate(final DocumentEvent e) {
					if (_ventilator.getInt() > 0 && _ventilator.getInt() <= 100) {
						setButtonNextEnabled(true);
		}	}	
		public void removeUpdate(final DocumentEvent e) {
					if (_ventilator.getInt() > 0 && _ventilator.getInt() <= 100) {
						setButtonNextEnabled(true);
}	}	}

	public FlowType getFlowType() {
		return _flowType;
	}

	public int getStep() {
		// The ordinal depends on the order of the constants in AdjustStep; tabPanelShown compares
		// it with 2.
		return _currentStep.ordinal();
	}

	public AdjustTable getTable() {
		return _adjustTable;
	}

	public AbstractPrint getPrintable() {
		return new AdjustPrint(this);
	}

	/**
	 * When the tab is shown after a load, at a step with an ordinal above 2, and the stored data
	 * no longer matches the rooms, the user may return to step 3. OK records an undo entry, resets
	 * the adjust rooms, reloads the table and clears change. Cancel leaves change set, so the
	 * question comes back the next time the tab is shown.
	 */
	protected void tabPanelShown() {
		/*
		 * Called when the Panel is unhidden
		 */
		if (change && getStep() > 2) {
			if (!Program.getVentilatie().getAdjustData(_flowType).checkAdjustData()) {
                int option = JOptionPane.showConfirmDialog(null, Lang4.getString("Panel.message_returnTo3"), Lang4.getString("Panel.message_roomsChanged"), JOptionPane.OK_CANCEL_OPTION);
				if (option == JOptionPane.OK_OPTION) {
					_undoList.addUndo(Edit.ADJUSTDATA,_flowType);
					Program.getVentilatie().getAdjustData(_flowType).setAdjustRooms();
					_adjustTable.setDataFromRooms();
					_adjustTable.fireTableDataChanged();
					_currentStep = AdjustStep.METING_OPEN_3;
					setInfoPanel();
					_btNextStep.setEnabled(false);
					change=false;
		}	}	}	}

	protected void tabPanelHidden() {
		/*
		 * Called when the Panel is hidden
		 */
		// Hide the PreviewDialog, if visible
		Program.hidePreviewDialog();
	}

	public boolean isAdjustDataUpToDate() {
		// Without adjust data for this flow type, the data counts as out of date.
		if (Program.getVentilatie().getAdjustData(_flowType) == null) {
			return false;
		} else {
			return Program.getVentilatie().getAdjustData(_flowType).checkAdjustData();
		}
	}
}
