/*
 * Builds a tab with a status grid at the top and two stacked tables below: one of rooms and one of
 * valves. refresh runs each time the tab is shown. It reloads both tables, then fills the four
 * status fields from the dossier type and the ventilation model, and enables the calculate button
 * only when the model reports a flow type other than NONE. The calculate button runs the acoustic
 * calculation for all flows and then notifies both tables. After an accepted edit the room table
 * calls back into checkVolumesAllAssigned, so the volume status and the button stay current
 * without a full refresh.
 */
package calbeLio;

import alteVan.Lang2;
import alteVan.NumberField;

import basicPackage.FlowType;

import solviZa.Program;
import solviZa.PropertiesPanel;
import solviZa.TabPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import printPackage.AbstractPrint;
import printPackage.AcousticsPrint;

/**
 * In de klasse AccousticsPanel wordt er een scherm opgebouwd, waar de akoestische waarden van de  
 * verschillende ruimtes en ventielen in terug te vinden zijn, samen met de status van de gegevens
 * die nodig zijn voor de akoestische berekening.
 *
 */
@SuppressWarnings("serial")
public class AcousticsPanel extends TabPanel {
  
	/**
	 * Created in the constructor, before any refresh; its model calls back into this panel through
	 * getAcousticsValveTable and checkVolumesAllAssigned.
	 */
	private AcousticsTable _roomTable;
	private AcousticsValveTable _valveTable;
	private JButton _calculate, _showImage;
	private JPanel _tablePanel;
	/**
	 * Used only as text displays. The two flow fields show "-" when the dossier type needs no such
	 * flow; otherwise each field shows the localized OK or missing text.
	 */
	private NumberField _flowInOK, _flowOutOK, _valvesAcousticsOK, _ventilatorOK;	
	private JCheckBox _chCalculateAuto;
    
	public AcousticsPanel()
	{
		setLayout( new BorderLayout() );

		//-----------------------------------------------------------------------
		//toevoegen panel dat de huidige standen van de acoustisch relevante data
		//aangeeft
		//-----------------------------------------------------------------------
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		// One constraints object is reused for every cell; each add reads the current gridx and
		// gridy. Labels go in columns 0 and 3 and their fields in 1 and 4, over rows 0 and 1.
		GridBagConstraints _constr = new GridBagConstraints();
		_constr.insets = new Insets(5,5,5,5);
		
		_constr.gridx = 0;
		_constr.gridy = 0;
		buttonPanel.add(new JLabel(Lang2.getString("Prop.flowInCalculated")), _constr);
		_constr.gridx = 1;
		buttonPanel.add(_flowInOK = new NumberField(10,2), _constr);
		_constr.gridx = 0;
		_constr.gridy = 1;
		buttonPanel.add(new JLabel(Lang2.getString("Prop.flowOutCalculated")), _constr);
		_constr.gridx = 1;
		buttonPanel.add(_flowOutOK = new NumberField(10,2), _constr);
		
		_constr.gridx = 3;
		_constr.gridy = 0;
		buttonPanel.add(new JLabel(Lang2.getString("Prop.roomsVolume_OK")), _constr);
		_constr.gridx = 4;
		buttonPanel.add(_valvesAcousticsOK = new NumberField(10,2), _constr);
		_constr.gridx = 3;
		_constr.gridy = 1;
		buttonPanel.add(new JLabel(Lang2.getString("Prop.ventilator_OK")), _constr);
		_constr.gridx = 4;
		buttonPanel.add(_ventilatorOK = new NumberField(10,2), _constr);
		
		_constr.gridx = 5;
		_constr.gridy = 0;
		buttonPanel.add(_calculate = new JButton(Lang2.getString("Prop.calculateAcoustics")), _constr);
		// Starts disabled; only refresh and checkVolumesAllAssigned turn it on, once the model
		// reports that a calculation is possible.
		_calculate.setEnabled(false);
		_calculate.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Calculates for FlowType.ALL, then notifies both tables so they show the new
				// results.
				Program.getVentilatie().calculateAcoustics(FlowType.ALL, true);
				_roomTable.fireTableDataChanged();
				_valveTable.fireTableDataChanged();
			}
		});
		
		_constr.gridy = 1;
		buttonPanel.add(_chCalculateAuto = new JCheckBox(Lang2.getString("Prop.acousticAuto")), _constr);
		// The box starts selected, but Program.ACOUSTICS_AUTO is written only when the user
		// toggles it, so until then the flag keeps whatever value Program gave it.
		_chCalculateAuto.setSelected(true);
		_chCalculateAuto.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				Program.ACOUSTICS_AUTO = _chCalculateAuto.isSelected();
			}
		});
		add(buttonPanel, BorderLayout.NORTH);
		//--------------------------------------------------------------
		
		//------------------------------------------
		//toevoegen button: positie van de ventielen
		//------------------------------------------
		_showImage = new JButton(Lang2.getString("Prop.valvePosition"));
		// Each click builds a new dialog at a fixed position and fixed size, and no reference to
		// it is kept. Repeated clicks therefore open separate windows.
		_showImage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				JDialog imageFrame = new JDialog();
				imageFrame.setTitle( Lang2.getString("Prop.valvePosition") );
				imageFrame.add(new ImagePanel(), BorderLayout.CENTER);
				imageFrame.setLocation(300, 300);
				imageFrame.setSize(650, 260);
				imageFrame.setResizable(false);
				imageFrame.setVisible(true);
			}
		});
		//----------------------------

		
		//--------------------
		//plaatsing acouticstble
		//--------------------
		_roomTable = new AcousticsTable(this);
		
		// Wrapping each table in its own scroll pane gives it a visible header and its own
		// scrolling.
		JScrollPane scrollPane = new JScrollPane( _roomTable );

		//---------------------
		//plaatsing valveTable
		//---------------------
		_valveTable = new AcousticsValveTable(this);
		
		JScrollPane scrollPane2 = new JScrollPane( _valveTable );
		//------------------------------------------

		_tablePanel = new JPanel();
		// From top to bottom: the room table, a 15-pixel gap, the valve-position button, a 5-pixel
		// gap, and the valve table.
		_tablePanel.setLayout(new BoxLayout(_tablePanel, BoxLayout.Y_AXIS));
		_tablePanel.add(scrollPane);
		_tablePanel.add(Box.createRigidArea(new Dimension(0,15)));
		_tablePanel.add(_showImage);
		_tablePanel.add(Box.createRigidArea(new Dimension(0,5)));
		_tablePanel.add(scrollPane2);
		add(_tablePanel, BorderLayout.CENTER);
	}

	public AcousticsTable getAcousticsTable() { return _roomTable; }
	
	public AcousticsValveTable getAcousticsValveTable() { return _valveTable; }
	
	@Override
	public AbstractPrint getPrintable() {
		return new AcousticsPrint(this);
	}
	
	/**
	 * The tables are reloaded first; the status fields and the button state below are then read
	 * from the ventilation model.
	 */
	public void refresh()
	{
		_roomTable.recalculate();
		_valveTable.recalculate();
		
		//status van de berekening van de ingaande en uitgaande luchthoeveelheden
		//-------------------------------------------------------------------------------
	    if (!Program.dossier.getType().isFlowInNeeded()) {
	    	_flowInOK.setText("-");
	    } else if (Program.getVentilatie().isCalculateDone(FlowType.IN)) {
	    	_flowInOK.setText(Lang2.getString("Prop.OK"));
	    }else {
	    	_flowInOK.setText(Lang2.getString("Prop.missing1"));
	    }

	    if (!Program.dossier.getType().isFlowOutNeeded()) {
	    	_flowOutOK.setText("-");
	    } else if (Program.getVentilatie().isCalculateDone(FlowType.OUT)) {
	    	_flowOutOK.setText(Lang2.getString("Prop.OK"));
	    } else {
	    	_flowOutOK.setText(Lang2.getString("Prop.missing1"));
	    }

	    if (Program.getVentilatie().isVolumesAllAssigned()) {
	    	_valvesAcousticsOK.setText(Lang2.getString("Prop.OK"));
	    } else {
	    	_valvesAcousticsOK.setText(Lang2.getString("Prop.missing1"));
	    }
	    
	    // Only the supply (IN) side is checked for an assigned ventilator.
	    if (Program.getVentilatie().isVentilatorAssigned(FlowType.IN)) {
	    	_ventilatorOK.setText(Lang2.getString("Prop.OK"));
	    } else {
	    	_ventilatorOK.setText(Lang2.getString("Prop.missing1"));
	    }
	    
	    // Any result other than FlowType.NONE enables the button.
	    FlowType flowtype = Program.getVentilatie().isCalculateAcousticsPossible();
	    _calculate.setEnabled( flowtype!=FlowType.NONE );
	    //------------------------------------------------------------------------------
	}
	
	
	
	/**
	 * wanneer de panel getoond wordt, worden de paneldata ververst.
	 */
	@Override
	protected void tabPanelShown() {
      refresh();
	}
	
		
	/**
	 * A lighter version of refresh. It updates only the volume status and the button, and leaves
	 * both tables as they are; the room table's model calls it after an edit it accepts.
	 */
	public void checkVolumesAllAssigned()
	{
	    if (Program.getVentilatie().isVolumesAllAssigned()) {
	    	_valvesAcousticsOK.setText(Lang2.getString("Prop.OK"));
	    } else {
	    	_valvesAcousticsOK.setText(Lang2.getString("Prop.missing1"));
	    }
	    
	    FlowType flowtype = Program.getVentilatie().isCalculateAcousticsPossible();
	    _calculate.setEnabled( flowtype!=FlowType.NONE );
	}	

	@Override
	protected void tabPanelHidden() {}
	
	
	/**
	 * hulpklasse om de image te tonen van de posities 
     * van zowel toe- en afvoerventielen		
	 *
	 */
	public class ImagePanel extends JPanel {
	    
		private BufferedImage image;
		
		/**
		 * The preference "NL" selects the Dutch image and any other language the FR image; both
		 * are resources looked up through PropertiesPanel's class. If an IOException occurs, the
		 * message is printed and image stays unset.
		 */
		public ImagePanel() {
			try {
			  if (Program.preferences.getLanguage().equals("NL"))
			  {
				  image = ImageIO.read(PropertiesPanel.class.getResource("/dataPackage/valvePosition_NL1.png"));
			  } else {
				  image = ImageIO.read(PropertiesPanel.class.getResource("/dataPackage/valvePosition_FR1.png"));
			  }
			} catch (IOException ex) {
			  System.out.println("PropertiesPanel.ImagePanel.ImagePanel()" + ex.toString());
			}
		}

		@Override
		protected void paintComponent(Graphics g) {
		  super.paintComponent(g);
		  // The image is drawn unscaled at the top-left corner, inside the dialog's fixed 650x260
		  // size.
		  g.drawImage(image, 0, 0, this);
		}
	}
    
	
	
    /**
     * Reloads both tables only; unlike refresh, it leaves the status fields and the calculate
     * button as they are.
     */
    public void updatePanel()
    {
    	_roomTable.recalculate();
    	_valveTable.recalculate();
    }
}
