/*
 * Builds the dossier tab as a scrollable form with client fields, a ventilation-type dropdown, a
 * fixed disclaimer text and a button that opens a manual link, and keeps that form in step with
 * the shared Program.dossier. updatePanel copies the dossier into the fields and enables the tabs
 * for its type. saveDossier copies the fields back, and hiding the tab calls it, so edits are
 * committed whenever the user leaves the tab. Choosing a ventilation type writes it to the dossier
 * at once and switches the enabled tabs.
 */
package solviZa;

import alteVan.Dossier;
import alteVan.GridBagPanel;
import alteVan.Lang3;
import alteVan.NumberField;
import alteVan.VentilationType;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel that manages the Dossier information
 *
 */
public class DossierPanel extends TabPanel
{

	/**
	 * Text inputs for the client and dossier data. They are filled by updatePanel and read by
	 * saveDossier, so a new field needs a line in both methods.
	 */
	private NumberField _nameClient;
	private NumberField _streetClient;
	private NumberField _municipalClient; 
	private NumberField _EPBnr;
	private NumberField _dossierNr;
	
	/**
	 * Holds the VentilationType values. Its selection is the type stored in the dossier and
	 * decides which tab panels are enabled.
	 */
	private JComboBox _cbVentilationType;
	
	private JButton _btLinkToVideo;
	
	/**
	 * Initiate the gui elements
	 */
	public DossierPanel()
	{
		// set layout
		this.setLayout(new BorderLayout());
		
		// GUI elements
		initializePanel();
	}

	
	/**
	 * Create the GUI elements of the panel
	 */
	private void initializePanel()
	{
		JPanel panelMain = new JPanel();
		panelMain.setLayout(new GridBagLayout());
				
		// get dossier information
		Dossier dossier = Program.dossier;

		// Insets: padding for all sides
		GridBagConstraints _mainConstr = new GridBagConstraints();
		// The same constraints object is reused for every section and only gridy changes, so the
		// sections stack in one column with 5-pixel padding and fill their cells both ways.
		_mainConstr.insets = new Insets(5,5,5,5);
		_mainConstr.fill = GridBagConstraints.BOTH;

		// Client data
		GridBagPanel panelClient = new GridBagPanel(Lang3.getString("Dossier.data"));

		panelClient.add(new JLabel(Lang3.getString("Dossier.name")),0,1,2);
		_nameClient = new NumberField(20);
		panelClient.add(_nameClient,2,1,2);

		panelClient.add(new JLabel(Lang3.getString("Dossier.street")),0,2,2);
		_streetClient = new NumberField(20);
		panelClient.add(_streetClient,2,2,2);

		panelClient.add(new JLabel(Lang3.getString("Dossier.city")),0,3,2);
		_municipalClient = new NumberField(20); 
		panelClient.add(_municipalClient,2,3,2);

		panelClient.add(new JLabel(Lang3.getString("Dossier.client_number")),0,4,2);
		_dossierNr = new NumberField(20);
		panelClient.add(_dossierNr,2,4,2);

		panelClient.add(new JLabel(Lang3.getString("Dossier.EPB_number")),0,5,2);
		_EPBnr = new NumberField(20);
		panelClient.add(_EPBnr,2,5,2);		

		// Sections take rows 1 to 4 of panelMain, in this order: client data, ventilation type,
		// disclaimer, manual link.
		_mainConstr.gridx = 0;
		_mainConstr.gridy = 1;
		_mainConstr.gridwidth = 1;
		panelMain.add(panelClient, _mainConstr);

		// Dropdownlist ventilation type
		GridBagPanel panelType = new GridBagPanel(Lang3.getString("Dossier.system"));
		
		_cbVentilationType = new JComboBox<VentilationType>(VentilationType.values());
		_cbVentilationType.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// The tabs are enabled before the type is stored, and both steps use the
						// same selected item, so the enabled tabs match the stored type after each
						// choice.
						Program.enableTabPanels((VentilationType) _cbVentilationType.getSelectedItem());
						Program.dossier.setType((VentilationType) _cbVentilationType.getSelectedItem());
					}
				});
		
		panelType.add(_cbVentilationType, 0, 1, 2);

		_mainConstr.gridy = 2;
		panelMain.add(panelType, _mainConstr);

		// disclaimer
		GridBagPanel panelDisclaimer = new GridBagPanel(Lang3.getString("Dossier.disclaimer"));

		// The disclaimer is 21 localized lines, one label per row, from row 0 to row 20.
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis1")),0,0,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis2")),0,1,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis3")),0,2,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis4")),0,3,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis5")),0,4,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis6")),0,5,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis7")),0,6,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis8")),0,7,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis9")),0,8,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis10")),0,9,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis11")),0,10,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis12")),0,11,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis13")),0,12,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis14")),0,13,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis15")),0,14,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis16")),0,15,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis17")),0,16,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis18")),0,17,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis19")),0,18,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis20")),0,19,1);
		panelDisclaimer.add(new JLabel(Lang3.getString("Dossier.dis21")),0,20,1);

		panelDisclaimer.addBottomSpace();
		panelDisclaimer.addRightSpace();

		_mainConstr.gridy = 3;
		panelMain.add(panelDisclaimer, _mainConstr);

		// Link to video
		GridBagPanel panelLink = new GridBagPanel(Lang3.getString("Dossier.manuel"));
		
		panelLink.add(new JLabel(Lang3.getString("Dossier.man1")),0,0,1);
		panelLink.add(new JLabel(Lang3.getString("Dossier.man2")),0,1,1);
		panelLink.add(new JLabel(Lang3.getString("Dossier.man3")),0,2,1);

		_btLinkToVideo = new JButton(Lang3.getString("Dossier.button"));
		_btLinkToVideo.addActionListener(
				new ActionListener()
				{ 
					public void actionPerformed(ActionEvent event)
					{
						if( Desktop.isDesktopSupported() )
						{
							try
							{
								// The URI is built from the same localized string that is shown as
								// the third manual label, so that text must parse as a URI. If it
								// does not, URISyntaxException is caught and only a stack trace is
								// printed, and the user sees nothing.
								Desktop.getDesktop().browse(new URI(Lang3.getString("Dossier.man3")));
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							catch (URISyntaxException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							// Without desktop support the button has no visible effect; only a
							// console message is written.
							System.out.println("DossierPanel: Desktop not supported");
						}
					}
				});	
		
		panelLink.add(_btLinkToVideo,0,3,1);
		panelLink.addBottomSpace();
		panelLink.addRightSpace();

		_mainConstr.gridy = 4;
		panelMain.add(panelLink, _mainConstr);
		
		// scroll pane (needed to view all data)
		JScrollPane scrollPane = new JScrollPane(panelMain);
		// Each unit scroll step moves the view 10 pixels through the long form.
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		
		// add scrollpanel to tabpanel
		this.add(scrollPane,BorderLayout.CENTER);	
	}
	


	
	/**
	 * Save the information entered by the user in the Program.dossier
	 */
	public void saveDossier()
	{
		Program.dossier.getClient().setName(_nameClient.getText());
		Program.dossier.getClient().setStreet(_streetClient.getText());
		Program.dossier.getClient().setMunicipality(_municipalClient.getText());
		Program.dossier.setDossierNr(_dossierNr.getText());
		Program.dossier.setEPBnr(_EPBnr.getText());
		// The type is written again here, although the dropdown listener already sets it, so the
		// dossier matches the panel after every save.
		Program.dossier.setType((VentilationType) _cbVentilationType.getSelectedItem());	
	}
	

	/**
	 * Update the information shown in the panel to the current frame Program.dossier
	 */
	public void updatePanel()
	{
		Dossier dossier = Program.dossier;
		_nameClient.setText(dossier.getClient().getName());
		_streetClient.setText(dossier.getClient().getStreet());
		_municipalClient.setText(dossier.getClient().getMunicipality());
		_dossierNr.setText(dossier.getDossierNr());
		_EPBnr.setText(dossier.getEPBnr());	
		// Selecting the stored type can also run the dropdown listener. The explicit
		// enableTabPanels call below still makes the tabs match the dossier type whether or not it
		// runs.
		_cbVentilationType.setSelectedItem(dossier.getType());
		Program.enableTabPanels(dossier.getType());
	}
	
	
	
	/**
	 * Do this when the Tab is shown
	 */
	@Override
	protected void tabPanelShown()
	{
	}


	/**
	 * Do this when the Tab is hidden
	 */
	@Override
	protected void tabPanelHidden()
	{	
		// Leaving the tab commits the form, so Program.dossier holds the current entries once
		// another tab is shown.
		this.saveDossier();  // save data for the dossier from this panel
	}

}
