/*
 * Builds a report tab for the recirculation flow type, where the user edits fan adjustment,
 * per-room recirculation flows, meter brands and calibration dates, fan power readings and who
 * measured on which date. Each time the tab is shown, updatePanel loads values from the program's
 * ventilation data, dossier and parameters into the fields, then clears and rebuilds the whole
 * layout. When the tab is hidden, or before printing, save writes the fields back to those same
 * objects. The recirculation AdjustData is held in _dataRecirc and fetched again on every show.
 * The dossier's ventilation type decides which rows appear and which power fields are enabled; D
 * type alone gets the recirculation rows and the in/out-together choice.
 */
package solviZa;

import alteVan.AdjustData;
import alteVan.AdjustRoom;
import alteVan.GridBagPanel;
import alteVan.Lang3;
import alteVan.NumberField;
import alteVan.VGM;
import alteVan.VentilationType;

import galbeTo.RapportUndoList;

import basicPackage.FlowType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import printPackage.AbstractPrint;
import printPackage.RapportPrint;

public class RapportPanel extends TabPanel implements ActionListener
{
	/**
	 * One constraints object is reused for the three stacked section panels; only gridy changes
	 * (0, 1, 2), so they sit top to bottom in one column.
	 */
	private GridBagConstraints _mainConstr;
	private GridBagPanel panelFlowMeting;
	private GridBagPanel panelPowerMeting;
	private GridBagPanel panelCompany;
	
	/**
	 * Fan adjustment value; its unit is chosen in _cbVentilatorMeterType, and save stores both in
	 * the recirculation AdjustData.
	 */
	private NumberField _nuVentilatorAdjustment;
	/**
	 * Holds the combined in/out power when the combo is at index 0, otherwise the inlet power;
	 * _nuPowerM2 is the outlet and _nuPowerM3 the recirculation power.
	 */
	private NumberField _nuPowerM1;
	private NumberField _nuPowerM2;
	private NumberField _nuPowerM3;
	/**
	 * Shown in place of the room rows when the recirculation data has no rooms.
	 */
	private NumberField _nuNoLiving; 
	/**
	 * One input per recirculation room, in getAdjustRooms() order; initializePanel creates it only
	 * for D type, so it is null until a D type layout has been built.
	 */
	private ArrayList<NumberField> _livings;
	
	/**
	 * The captions of _powerT2 and _powerT3 are switched by actionPerformed between the combined
	 * wording and separate in/out wording; _powerT3 starts empty.
	 */
	private JLabel _powerT1;
	private JLabel _powerT2;
	private JLabel _powerT3;
	private JLabel _powerT4;
	private JLabel _ventilatorNominal;
	private JLabel _recirculatie;
	private JLabel _recirculatieFlowIn;
	private JLabel _brandAppliance1;
	private JLabel _dateCalibrate1;
	private JLabel _dateCalibrate2;
	private JLabel _inOutTogether;
	private JLabel _brandAppliance2;
	private JLabel _companyDate;
	private JLabel _companyResponsible;
	
	private JTextField _txBrand1;
	private JTextField _txDate1;
	private JTextField _txBrand2;
	private JTextField _txDate2;
	private JTextField _txDateMetering;
	private JTextField _txResponsibleMeting;
	
	/**
	 * Index 0 means inlet and outlet are measured together and index 1 means separately; save,
	 * updatePanel and actionPerformed all rely on this order.
	 */
	private JComboBox _cbYesNo;
	private JComboBox _cbVentilatorMeterType;
	
	/**
	 * Cleared at the end of each updatePanel; no other code in this class sets it.
	 */
	public boolean change;
	
	private AdjustData _dataRecirc;
	
	public RapportPanel()
	{
		super();
		// Undo list bound to this panel, used through TabPanel's undo and redo.
		_undoList = new RapportUndoList(this);
		
		// Calls setAdjustData for the recirculation type before reading it back; updatePanel later
		// creates a new AdjustData itself if the lookup returns null.
		Program.getVentilatie().setAdjustData(FlowType.RECIRC);
		_dataRecirc = Program.getVentilatie().getAdjustData(FlowType.RECIRC);
		setLayout(new BorderLayout());
		
		_ventilatorNominal = new JLabel(Lang3.getString("Rapport.ventilatorNominal"),SwingConstants.LEFT);
		_recirculatie = new JLabel(Lang3.getString("Rapport.recirculatie"));
		_recirculatieFlowIn = new JLabel(Lang3.getString("Rapport.recircFlowIn"),SwingConstants.LEFT);
		_brandAppliance1 = new JLabel(Lang3.getString("Rapport.brandAppliance1"));
		_dateCalibrate1 = new JLabel(Lang3.getString("Rapport.dateCalibrate"));
		_inOutTogether = new JLabel(Lang3.getString("Rapport.inOutTogether"));
		_brandAppliance2 = new JLabel(Lang3.getString("Rapport.brandAppliance2"));
		_dateCalibrate2 = new JLabel(Lang3.getString("Rapport.dateCalibrate"));
		_companyDate = new JLabel(Lang3.getString("Rapport.companyDate"));
		_companyResponsible = new JLabel(Lang3.getString("Rapport.companyResponsible"));
		
		_nuVentilatorAdjustment = new NumberField(8,true,4);
		 _cbVentilatorMeterType = new JComboBox(new String[]{"%","m\u00B3/h"});
		_nuNoLiving = new NumberField(20,false,Lang3.getString("Rapport.noLiving"));
		_cbYesNo = new JComboBox(Lang3.getYesNo());
		// Lets a yes/no change relabel the power rows and reload their values at once, without
		// waiting for the next show.
		_cbYesNo.addActionListener(this);

		_txBrand1 = new JTextField(50);
		_txBrand2 = new JTextField(50);
		_txDate1 = new JTextField(10);
		_txDate2 = new JTextField(10);
		_powerT1 = new JLabel(Lang3.getString("Rapport.metingPower"));
		_powerT2 = new JLabel(Lang3.getString("Rapport.ventilatorAll"));
		_powerT3 = new JLabel("");
		_powerT4 = new JLabel(Lang3.getString("Rapport.ventilatorRecirculatie"));
		_nuPowerM1 = new NumberField(8,true,4);
		_nuPowerM2 = new NumberField(8,true,4);
		// Starts disabled to match the combined state; updatePanel sets the real state from the
		// dossier type.
		_nuPowerM2.setEnabled(false);
		_nuPowerM3 = new NumberField(8,true,4);
		_txDateMetering = new JTextField(10);
		_txResponsibleMeting = new JTextField(20);
	}
	
	/**
	 * Builds a new component tree on each call from updatePanel, so the rows follow the current
	 * dossier type and room list; the local y is the grid row, and each branch advances it so
	 * later rows follow whatever came before.
	 */
	private void initializePanel()
	{
		JPanel panelMain = new JPanel(new GridBagLayout());
		
		this._mainConstr = new GridBagConstraints();
		this._mainConstr.insets = new Insets(5,5,5,5);
		this._mainConstr.fill = GridBagConstraints.BOTH;
		
		int y = 0;
		this.panelFlowMeting = new GridBagPanel(Lang3.getString("Rapport.metingFlow"));
		if(Program.dossier.getType() == VentilationType.D_TYPE) // alleen bij D type
		{
			this.panelFlowMeting.add(this._ventilatorNominal, 0, y,2);
			this.panelFlowMeting.addWithSpace(this._recirculatie, 2, y,1,30);
			this.panelFlowMeting.add(this._nuVentilatorAdjustment,4, y,1);
			this.panelFlowMeting.addWithSpace(this._cbVentilatorMeterType,5, y,1,30);
			y++;
			this.panelFlowMeting.add(this._recirculatieFlowIn, 0, y,2);
			
			this._livings = new ArrayList<NumberField>();
			NumberField nuLiving;
			// Example: with three rooms, the rooms fill rows 1 to 3 beside the flow-in caption, y
			// ends at 4 and the spacer goes there; with no rooms, _nuNoLiving takes row 1 and the
			// spacer goes to row 2.
			if(this._dataRecirc.getAdjustRooms().length > 0)
			{
				for (AdjustRoom room : this._dataRecirc.getAdjustRooms()) 
				{
					this.panelFlowMeting.add(new NumberField(20,false,room.toString()), 2,y,2);
					nuLiving = new NumberField(8,true,4);
					// Prefills from metering slot 1 of the room, the same slot save writes back
					// to.
					nuLiving.setRoundedInt(room.getMetering(1));
					this._livings.add(nuLiving);
					this.panelFlowMeting.add(nuLiving,4, y,1);
					this.panelFlowMeting.addWithSpace(new JLabel("(m\u00B3/h)"), 5, y,1,15);
					y++;
				}
			}
			else
			{
				this.panelFlowMeting.add(this._nuNoLiving, 2,y,2);
				y++;
			}
		}
		// On non-D types nothing was added above, so this spacer takes row 0.
		this.panelFlowMeting.add(new JLabel("          "),0,y,5); // voor het uitschuiven van de grote kolom
		y++;
		this.panelFlowMeting.add(this._brandAppliance1,0, y,4);
		y++;
		this.panelFlowMeting.add(this._txBrand1,0, y,6);
		y++;
		this.panelFlowMeting.add(this._dateCalibrate1, 0, y,4);
		y++;
		this.panelFlowMeting.add(this._txDate1, 0, y,1);
		
		panelMain.add(this.panelFlowMeting,this._mainConstr);
		
		y = 0;
		this.panelPowerMeting = new GridBagPanel(Lang3.getString("Rapport.powerTitle"));
		// The yes/no row exists only for D type; updatePanel forces B and C to separate measuring,
		// so their hidden combo stays at index 1.
		if(Program.dossier.getType() == VentilationType.D_TYPE) // alleen bij D type
		{
			this.panelPowerMeting.add(this._inOutTogether,0,y,3);
			this.panelPowerMeting.addWithSpace(this._cbYesNo,3,y,1,10);
		}
		// Rows 1 to 3 are fixed whether or not row 0 was filled, so B and C leave row 0 empty.
		y = 1;
		this.panelPowerMeting.add(this._powerT1,0,y,2);
		y = 2;
		this.panelPowerMeting.add(this._powerT2,0,y,2);
		this.panelPowerMeting.addWithSpace(this._nuPowerM1,2,y,1,30);
		this.panelPowerMeting.addWithSpace(new JLabel("(W)"),3,y,1,10);
		y = 3;
		this.panelPowerMeting.add(this._powerT3,0,y,2);
		this.panelPowerMeting.addWithSpace(this._nuPowerM2,2,y,1,30);
		this.panelPowerMeting.addWithSpace(new JLabel("(W)"),3,y,1,10);
		y = 4;
		if(Program.dossier.getType() == VentilationType.D_TYPE)
		{
			this.panelPowerMeting.add(this._powerT4,0,y,2);
			this.panelPowerMeting.addWithSpace(this._nuPowerM3,2,y,1,30);
			this.panelPowerMeting.addWithSpace(new JLabel("(W)"),3,y,1,10);
			y++;
			this.panelPowerMeting.add(new JLabel("      "),0,y,5); // voor het uitschuiven van de grote kolom
		}
		// For non-D types y is still 4 here, so the brand caption lands on row 5; for D type the
		// recirculation row and spacer use rows 4 and 5, and the brand moves to row 6.
		y++;
		this.panelPowerMeting.add(this._brandAppliance2,0,y,4);
		y++;
		this.panelPowerMeting.add(this._txBrand2,0,y,5);
		y++;
		this.panelPowerMeting.add(this._dateCalibrate2,0,y,4);
		y++;
		this.panelPowerMeting.add(this._txDate2,0,y,1);

		this.panelPowerMeting.addRightSpace();
		this._mainConstr.gridy = 1;
		panelMain.add(this.panelPowerMeting,this._mainConstr);
		
		this.panelCompany = new GridBagPanel(Lang3.getString("Rapport.companyTitle"));
		this.panelCompany.add(this._companyDate,0,0,3);
		this.panelCompany.add(this._txDateMetering,0,1,2);
		this.panelCompany.add(this._companyResponsible,0,2,3);
		this.panelCompany.add(this._txResponsibleMeting,0,3,5);
		this.panelCompany.addRightSpace();
		this._mainConstr.gridy = 2;

		panelMain.add(this.panelCompany,this._mainConstr);
		
		JScrollPane scrollPane = new JScrollPane(panelMain);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		add(scrollPane,BorderLayout.CENTER);

	}

	/**
	 * Writes every field back to the ventilation data, dossier and parameters; runs when the tab
	 * is hidden and before printing, and dates are converted through VGM.getDatum.
	 */
	private void save()
	{
		this._dataRecirc.setVentilatorAdjustment2(this._nuVentilatorAdjustment.getFloat());
		this._dataRecirc.setVentilatorMeterType(this._cbVentilatorMeterType.getSelectedItem().toString());
		
		// Room meterings are written back only for D type, and index i of _livings must match room
		// i; _livings is filled in initializePanel in the same room order, so room values are
		// written back only when a layout was built for the current room list.
		if(Program.dossier.getType() == VentilationType.D_TYPE && this._livings != null && this._livings.size() == this._dataRecirc.getAdjustRooms().length) // alleen bij D type
			for (int i = 0; i < this._dataRecirc.getAdjustRooms().length; i++) 
				this._dataRecirc.getAdjustRooms()[i].setMetering(1, this._livings.get(i).getFloat());
		
		Program.dossier.setFlowMeterBrand(this._txBrand1.getText());
		Program.dossier.setFlowMeterDate(VGM.getDatum(this._txDate1.getText()));
		
		Program.dossier.setPowerMeterBrand(this._txBrand2.getText());
		Program.dossier.setPowerMeterDate(VGM.getDatum(this._txDate2.getText()));
		
		// In combined mode only InOut is written, and in separate mode only In and Out, so the
		// value for the mode not chosen keeps its stored value. For example, switching yes to no
		// leaves the old combined reading in place.
		this._dataRecirc.setInOutTogether(this._cbYesNo.getSelectedIndex() == 0);
		if(this._cbYesNo.getSelectedIndex() == 0)
			this._dataRecirc.setVentilatorMetingInOut(this._nuPowerM1.getFloat());
		else
		{
			this._dataRecirc.setVentilatorMetingIn(this._nuPowerM1.getFloat());
			this._dataRecirc.setVentilatorMetingOut(this._nuPowerM2.getFloat());
		}
		// Saved for every dossier type, even when its row is not shown.
		this._dataRecirc.setVentilatorMetingRecirc(this._nuPowerM3.getFloat());
		
		Program.parameters.setResponsibleMetering(this._txResponsibleMeting.getText());
		Program.parameters.setDateMetering(VGM.getDatum(this._txDateMetering.getText()));
		
	}
	
	/**
	 * Fills the reused fields first and then rebuilds the layout; because the same components are
	 * re-added, the values set before removeAll remain visible.
	 */
	public void updatePanel()
	{
		// flow meting
		if(Program.getVentilatie().getAdjustData(FlowType.RECIRC) == null)
			Program.getVentilatie().setAdjustData(new AdjustData(FlowType.RECIRC));
			
		this._dataRecirc = Program.getVentilatie().getAdjustData(FlowType.RECIRC);
		// Must run before initializePanel, which reads getAdjustRooms to create one _livings field
		// per room.
		this._dataRecirc.setAdjustRoomsAndCopyValues(); // neem waarde van adjustroom.
		this._nuVentilatorAdjustment.setRoundedInt(this._dataRecirc.getVentilatorAdjustment2());
		this._cbVentilatorMeterType.setSelectedItem(this._dataRecirc.getVentilatorMeterType());
		this._txBrand1.setText(Program.dossier.getFlowMeterBrand()); 
		this._txDate1.setText(Program.dossier.getFlowMeterDate()); 
		
		// power meting
		this._txBrand2.setText(Program.dossier.getPowerMeterBrand()); 
		this._txDate2.setText(Program.dossier.getPowerMeterDate()); 

		// B and C types are forced to separate measuring, so the else branch below always runs for
		// them.
		if(Program.dossier.getType() == VentilationType.B_TYPE || Program.dossier.getType() == VentilationType.C_TYPE)
			this._dataRecirc.setInOutTogether(false);
		
		if(this._dataRecirc.isInOutTogether()) // afhankelijk van dossiertype (b of c = false)
		{
			// When the selection changes, the listener registered in the constructor also relabels
			// the power rows.
			this._cbYesNo.setSelectedIndex(0);
			this._nuPowerM1.setRoundedInt(this._dataRecirc.getVentilatorMetingInOut());
			this._nuPowerM1.setEnabled(true);
			this._nuPowerM2.setEnabled(false);
		}
		else
		{
			this._cbYesNo.setSelectedIndex(1);
			this._nuPowerM1.setRoundedInt(this._dataRecirc.getVentilatorMetingIn());
			this._nuPowerM2.setRoundedInt(this._dataRecirc.getVentilatorMetingOut());
			// In separate mode, enabling follows whether the type needs inlet or outlet flow; the
			// type checks below can then override it.
			this._nuPowerM1.setEnabled(Program.dossier.getType().isFlowInNeeded());
			this._nuPowerM2.setEnabled(Program.dossier.getType().isFlowOutNeeded());
		}
		this._powerT2.setEnabled(true);
		this._powerT3.setEnabled(true);
		// Example: B type disables the outlet field and its caption, and C type disables the inlet
		// field and its caption; D type keeps the state set above.
		if(Program.dossier.getType() == VentilationType.B_TYPE)// alleen D type = true, B = false
		{
			this._nuPowerM2.setEnabled(false);
			this._powerT3.setEnabled(false);
		}
		else if(Program.dossier.getType() == VentilationType.C_TYPE)// alleen D type = true, C = false
		{
			this._nuPowerM1.setEnabled(false);
			this._powerT2.setEnabled(false);
		}
		
		this._nuPowerM3.setRoundedInt(this._dataRecirc.getVentilatorMetingRecirc());
		
		// company
		this._txResponsibleMeting.setText(Program.parameters.getResponsibleMetering()); 
		this._txDateMetering.setText(Program.parameters.getDateMetering()); 	
		// Without revalidate the rebuilt component tree would not be laid out again.
		this.removeAll();
		this.initializePanel();
		this.revalidate();
		
		this.change = false;
	}

	@Override
	protected void tabPanelShown()
	{
		this.updatePanel();
	}
	
	@Override
	protected void tabPanelHidden()
	{
		
		// Called by TabPanel's component listener when the tab is hidden, so edits are stored
		// before another tab reads the data.
		this.save();
	}

	public AbstractPrint getPrintable()
	{
		// Saves first so the print object sees the values currently in the fields.
		this.save();
		return new RapportPrint(this);
	}
	
	/**
	 * Reacts only to the yes/no combo; it reloads the power fields from the stored _dataRecirc
	 * values, so an unsaved number typed into _nuPowerM1 is replaced.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == this._cbYesNo)
		{
			if(this._cbYesNo.getSelectedIndex() == 0) // ja
			{
				this._powerT2.setText(Lang3.getString("Rapport.ventilatorAll"));
				this._powerT3.setText("");
				this._nuPowerM2.setEnabled(false);
				this._nuPowerM1.setRoundedInt(this._dataRecirc.getVentilatorMetingInOut());
			}
			else
			{
				this._powerT2.setText(Lang3.getString("Rapport.ventilatorIn"));
				this._powerT3.setText(Lang3.getString("Rapport.ventilatorOut"));
				this._nuPowerM2.setEnabled(true);
				
				this._nuPowerM1.setRoundedInt(this._dataRecirc.getVentilatorMetingIn());
				this._nuPowerM2.setRoundedInt(this._dataRecirc.getVentilatorMetingOut());
			}
		}
	}
}
