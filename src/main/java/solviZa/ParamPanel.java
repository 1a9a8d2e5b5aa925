/*
 * Builds a scrolling settings tab that shows the values of the shared Program.parameters object in
 * editable fields and writes them back into it. initializePanel lays out pairs of titled panels,
 * an editable one in the left column and a help-text one in the right, seeding each field from
 * Program.parameters. Later, refreshParameters copies the stored values into the same fields, and
 * saveParameters copies the field contents back into Program.parameters. Saving runs when one of
 * the two apply buttons is pressed and whenever the tab is hidden; the grid-size save also redraws
 * both flow grids. getParameter answers with a stored value as text for one of the integer field
 * ids declared in the class.
 */
package solviZa;

import alteVan.GridBagPanel;
import alteVan.Lang3;
import alteVan.NumberField;
import alteVan.Parameters;
import alteVan.VGM;

import galbeTo.ParamUndoList;

import brilaNo.ExportDatabase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Keeps the editable fields as members so refreshParameters and saveParameters can reach them
 * after layout. The fixed reference-value fields and the labels are created inline, held nowhere,
 * and never read back.
 */
public class ParamPanel extends TabPanel {
        private JButton _applyPanelSize;
        private JButton _applyNewValues;
        private JButton _resetDefaultValues ;

        private NumberField _panelWidth ;
        private NumberField _panelHeight ;
        private NumberField _panelDept ;
        private NumberField _RTOFlow ;
        private NumberField _nameInstall ;
        private NumberField _streetInstall ;
        private NumberField _municipalInstall ;
        private NumberField _vatInstall ;
        private NumberField _nameMetering ;
        private NumberField _streetMetering ;
        private NumberField _municipalMetering ;
        private NumberField _vatMetering ;
        private NumberField _speedNatural ;
        private NumberField _speedLowIn ;
        private NumberField _speedLowOut ;
        private NumberField _speedMiddleIn ;
        private NumberField _speedMiddleOut ;
        private NumberField _speedHighIn ;
        private NumberField _speedHighOut ;
        private NumberField _maxPressureDrop ;
        private NumberField _balance ;
        private NumberField _claimMin ;
        private NumberField _claimMax ;
        private NumberField _designMin ;
        private NumberField _designMax ;
        private NumberField _acousticMarge ;
        private NumberField _acousticDistance ;
        private JComboBox _language;

        /**
         * One constraints object is reused for every sub-panel added to the main grid.
         * GridBagLayout clones the constraints on each add, so changing gridx or gridy afterwards
         * only places later panels. Column gridx 0 holds the settings panels, gridx 1 their info
         * panels, and gridy is the row.
         */
        private GridBagConstraints _mainConstr;
        
	/**
	 * Field ids 1 to 18, each distinct, passed to the NumberFields built with this panel and
	 * tested by getParameter and by the grid check in saveParameters. Callers in this class use 0
	 * to mean no particular field, which matches none of them.
	 */
	public static final int PANEL_WIDTH = 1 ;
	public static final int PANEL_HEIGHT = 2 ;
	public static final int PANEL_DEPT = 3 ;
	public static final int SPEED_LOWIN = 4 ;
	public static final int SPEED_LOWOUT = 5 ;
	public static final int SPEED_MIDDLEIN = 6 ;
	public static final int SPEED_MIDDLEOUT = 7 ;
	public static final int SPEED_HIGHIN = 8 ;
	public static final int SPEED_HIGHOUT = 9 ;
	public static final int PRESSURE_DROP = 10 ;
	public static final int BALANCE = 11 ;
	public static final int CLAIM_MAX = 12 ;
	public static final int CLAIM_MIN = 13 ;
	public static final int DESIGN_MAX = 14 ;
	public static final int DESIGN_MIN = 15 ;
	public static final int RTO_FLOW = 16 ;
	public static final int ACOUSTICS_MARGE = 17 ;
	public static final int ACOUSTICS_DISTANCE = 18 ;


        /**
         * Needs Program.parameters and Program.preferences to be set before construction, because
         * initializePanel reads both while building the fields.
         */
        public ParamPanel() {
                super();

                // _undoList is not declared in this class, so it is an inherited field; the undo
                // list is handed this panel.
                _undoList = new ParamUndoList(this);

                // BorderLayout must be set before initializePanel, since the button row is added
                // at NORTH and the scroll pane at CENTER.
                setLayout(new BorderLayout());
		initializePanel() ;
        }

	/**
	 * Creates every component exactly once. Each field is seeded from Program.parameters as it
	 * stands at this moment, so later changes to the parameters appear only after
	 * refreshParameters is called.
	 */
	private void initializePanel() {
                // Buttons at the top
                JPanel panelButton = new JPanel(new FlowLayout());

                // Button: Apply new size Grid
                _applyPanelSize = new JButton(Lang3.getString("Param.button_applyGrid"));
                _applyPanelSize.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                                // A grid-size id makes saveParameters redraw both flow grids after
                                // storing the values; PANEL_DEPT or PANEL_HEIGHT would give the
                                // same result.
                                saveParameters(PANEL_WIDTH);
                        }
                });
                panelButton.add(_applyPanelSize);

                // Button: Apply new values
                _applyNewValues = new JButton(Lang3.getString("Param.button_apply"));
                _applyNewValues.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                                // Id 0 matches no grid id, so this stores all fields without
                                // redrawing the grids, then exports the updated parameters through
                                // a fresh ExportDatabase.
                                saveParameters(0);
                                ExportDatabase exportStaalnetwerk = new ExportDatabase() ;
                                exportStaalnetwerk.exportParameters() ;
                        }
                });
                panelButton.add(_applyNewValues);

                // Button: Reset values to default
                _resetDefaultValues = new JButton(Lang3.getString("Param.button_reset"));
                _resetDefaultValues.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                                // Replaces the shared object instead of editing it, so any
                                // reference to the previous Parameters taken earlier still points
                                // at the old values.
                                Program.parameters = new Parameters() ;

                                // false leaves the address fields showing their current text, and
                                // the next save writes that text into the new Parameters object.
                                refreshParameters(false);
                                Program.getFlowInPanel().drawGridPanel() ;
                        }
                });
                panelButton.add(_resetDefaultValues);

		// Add the buttons to the frame
		add(panelButton, BorderLayout.NORTH);


                // Main panel, containing all information
                JPanel panelMain = new JPanel(new GridBagLayout());

		// Read once; every field below is seeded from this same object.
		Parameters param = Program.parameters ;
                _mainConstr = new GridBagConstraints();
                // Five pixels of space on each side of every sub-panel.
                _mainConstr.insets = new Insets(5, 5, 5, 5);
                // BOTH makes each sub-panel fill its cell, so the settings panel and the info
                // panel of a row stretch to the same height.
                _mainConstr.fill = GridBagConstraints.BOTH;

                // Panel Install company
                GridBagPanel panelInstallCompany = new GridBagPanel(Lang3.getString("Param.install_title"));
                
                panelInstallCompany.add(new JLabel(Lang3.getString("Param.name")), 0, 1, 2);
                // Address fields are filled from the parameters here and by refreshParameters(true),
                // and saveParameters always writes them back.
                _nameInstall = new NumberField(20);
                _nameInstall.setText(param.getCompanyInstall().getName());
                panelInstallCompany.add(_nameInstall, 2, 1, 2);

                panelInstallCompany.add(new JLabel(Lang3.getString("Param.street")), 0, 2, 2);
                _streetInstall = new NumberField(20);
                _streetInstall.setText(param.getCompanyInstall().getStreet());
                panelInstallCompany.add(_streetInstall, 2, 2, 2);

                panelInstallCompany.add(new JLabel(Lang3.getString("Param.city")), 0, 4, 2);
                _municipalInstall = new NumberField(20);
                _municipalInstall.setText(param.getCompanyInstall().getMunicipality());
                panelInstallCompany.add(_municipalInstall, 2, 4, 2);

                panelInstallCompany.add(new JLabel(Lang3.getString("Param.vat")), 0, 5, 2);
                _vatInstall = new NumberField(20);
                _vatInstall.setText(param.getCompanyInstall().getVat());
                panelInstallCompany.add(_vatInstall, 2, 5, 2);
                panelInstallCompany.addRightSpace();

                // Install company is row 1 left and metering company row 1 right; the main grid
                // never uses row 0.
                _mainConstr.gridx=0;
                _mainConstr.gridy=1;
                _mainConstr.gridwidth=1;
                panelMain.add(panelInstallCompany, _mainConstr) ;


                // Panel Metering company
                GridBagPanel panelMeteringCompany = new GridBagPanel(Lang3.getString("Param.metering_title") );
                
                panelMeteringCompany.add(new JLabel(Lang3.getString("Param.name") ), 0, 1, 2);
                _nameMetering=new NumberField(20);
                _nameMetering.setText(param.getCompanyMetering().getName());
                panelMeteringCompany.add(_nameMetering, 2, 1, 2);

                panelMeteringCompany.add(new JLabel(Lang3.getString("Param.street") ), 0, 2, 2);
                _streetMetering=new NumberField(20);
                _streetMetering.setText(param.getCompanyMetering().getStreet());
                panelMeteringCompany.add(_streetMetering, 2, 2, 2);

                panelMeteringCompany.add(new JLabel(Lang3.getString("Param.city") ), 0, 4, 2);
                _municipalMetering=new NumberField(20);
                _municipalMetering.setText(param.getCompanyMetering().getMunicipality());
                panelMeteringCompany.add(_municipalMetering, 2, 4, 2);

                panelMeteringCompany.add(new JLabel(Lang3.getString("Param.vat") ), 0, 5, 2);
                _vatMetering=new NumberField(20);
                _vatMetering.setText(param.getCompanyMetering().getVat());
                panelMeteringCompany.add(_vatMetering, 2, 5, 2);
                panelMeteringCompany.addRightSpace();
                
                // Only gridx changes here; gridy 1 and gridwidth 1 are still set from the previous
                // add.
                _mainConstr.gridx=1;
                panelMain.add(panelMeteringCompany, _mainConstr);



		// Panel grid, containing the fields to change grid size
                GridBagPanel panelGrid = new GridBagPanel(Lang3.getString("Param.grid_title"));

                panelGrid.add(new JLabel(Lang3.getString("Param.grid_width") ), 0, 0, 2);
                // The three grid-size fields carry the ids PANEL_WIDTH, PANEL_DEPT and
                // PANEL_HEIGHT, which are the ids that trigger a grid redraw in saveParameters.
                _panelWidth=new NumberField(5, this, PANEL_WIDTH);
                // Sizes are integers here and in saveParameters, which reads them back with
                // getInt.
                _panelWidth.setInt(param.getVolumeWidth()) ;
                panelGrid.add(_panelWidth, 2, 0, 1);
                panelGrid.add(new JLabel(Lang3.getString("Param.grid_m") ), 3, 0, 2);

                panelGrid.add(new JLabel(Lang3.getString("Param.grid_dept") ), 0, 1, 2);
                _panelDept=new NumberField(5, this, PANEL_DEPT);
                _panelDept.setInt(param.getVolumeDept()) ;
                panelGrid.add(_panelDept, 2, 1, 1);
                panelGrid.add(new JLabel(Lang3.getString("Param.grid_m") ), 3, 1, 2);

                panelGrid.add(new JLabel(Lang3.getString("Param.grid_height") ), 0, 2, 2);
                _panelHeight=new NumberField(5, this, PANEL_HEIGHT);
                _panelHeight.setInt(param.getVolumeHeight()) ;
                panelGrid.add(_panelHeight, 2, 2, 1);
                panelGrid.add(new JLabel(Lang3.getString("Param.grid_m") ), 3, 2, 2);

                _mainConstr.gridx=0;
                _mainConstr.gridy=2;
                _mainConstr.gridwidth=1;
		panelMain.add(panelGrid, _mainConstr) ;

		// Panel containing the information for the grid settings
                GridBagPanel panelGridInfo = new GridBagPanel(Lang3.getString("Param.info") );

                panelGridInfo.add(new JLabel(Lang3.getString("Param.grid1") ), 0, 0, 1);
                panelGridInfo.add(new JLabel(Lang3.getString("Param.grid2") ), 0, 1, 1);
                panelGridInfo.add(new JLabel(Lang3.getString("Param.grid3") ), 0, 2, 1);
                panelGridInfo.addBottomSpace();
                panelGridInfo.addRightSpace();
                
                _mainConstr.gridx=1;
		panelMain.add(panelGridInfo, _mainConstr);


                // Panel for RTO settngs
                GridBagPanel panelRTOFlow = new GridBagPanel(Lang3.getString("Param.rto_title") );
                
                panelRTOFlow.add(new JLabel(Lang3.getString("Param.rto_flow") ), 0, 0, 2);
                _RTOFlow=new NumberField(5, this, RTO_FLOW);
		// Set as a float, unlike the integer grid sizes; saveParameters reads it back with
		// getFloat.
		_RTOFlow.setFloat(param.getRtoFlow()) ;
		panelRTOFlow.add(_RTOFlow, 0, 1, 1);

		panelRTOFlow.add(new JLabel(Lang3.getString("Param.rto_m") ), 1, 1, 1);

                _mainConstr.gridx=0;
                _mainConstr.gridy=3;
                _mainConstr.gridwidth=1;
		panelMain.add(panelRTOFlow, _mainConstr) ;

		// Panel containing the information for the RTO settings
                GridBagPanel panelRTOInfo = new GridBagPanel(Lang3.getString("Param.info") );

                panelRTOInfo.add(new JLabel(Lang3.getString("Param.rto1") ), 0, 0, 1);
                panelRTOInfo.add(new JLabel(Lang3.getString("Param.rto2") ), 0, 1, 1);
                panelRTOInfo.add(new JLabel(Lang3.getString("Param.rto3") ), 0, 2, 1);
                panelRTOInfo.add(new JLabel(Lang3.getString("Param.rto4") ), 0, 3, 1);
                panelRTOInfo.add(new JLabel(Lang3.getString("Param.rto5") ), 0, 4, 1);
                panelRTOInfo.addBottomSpace();
                panelRTOInfo.addRightSpace();
                
                _mainConstr.gridx=1;
		panelMain.add(panelRTOInfo, _mainConstr);


		// Panel for recommended and maximum speed values
                GridBagPanel panelSpeed = new GridBagPanel(Lang3.getString("Param.speed_title") );

                // Row counter for the speed panel: the last add of each row uses y++, so the next
                // row starts one lower. Traced through, the rows are 0 natural title, 1 natural
                // speed, 2 mechanical title, 3 column headers, 4 low, 5 middle, 6 high, 7 second
                // header pair and 8 pressure drop.
                int y = 0 ;
		// row title Natural Ventilation
                panelSpeed.add(new JLabel("     ") , 0, y, 1);
		panelSpeed.add(new JLabel(Lang3.getString("Param.speed_AB") ), 1, y++, 4);

                // sub title Natural Ventilation
                panelSpeed.add(new JLabel(Lang3.getString("Param.speed") ), 0, y, 3);
		// This field is not tied to this panel or to a field id, unlike the duct-speed fields. It
		// is filled from the parameters here and in refreshParameters.
		_speedNatural = new NumberField(5, false, "1") ;
		_speedNatural.setFloat(param.getSpeedNatural()) ;
                panelSpeed.add(_speedNatural, 3, y, 1);
                panelSpeed.add(new JLabel(Lang3.getString("Param.ms") ), 4, y++, 1);
		// end sub title Natural

		// row title Mechanical Ventilation
                panelSpeed.add(new JLabel("     ") , 0, y, 1);
		// The blank label added just before puts this title one column in from the sub-row labels.
		panelSpeed.add(new JLabel(Lang3.getString("Param.speed_D") ), 1, y++, 4);

                // sub title Mechanical Ventilation
                panelSpeed.add(new JLabel(Lang3.getString("Param.speed") ), 0, y, 3);
                panelSpeed.add(new JLabel(Lang3.getString("Param.flowin") ), 2, y, 1);
                panelSpeed.add(new JLabel(Lang3.getString("Param.flowout") ), 3, y, 1);
                panelSpeed.add(new JLabel(Lang3.getString("Param.recommend") ), 5, y, 1);
                // Column headers: inflow in column 2, outflow in column 3, units in 4, recommended
                // in 5 and maximum in 6; the rows below place their fields to match.
                panelSpeed.add(new JLabel(Lang3.getString("Param.max") ), 6, y++, 1);

		// row title Low speed
		panelSpeed.add(new JLabel(Lang3.getString("Param.speed_low")), 0, y, 2);
		// Inflow and outflow speeds get separate ids, so getParameter can return each one on its
		// own.
		_speedLowIn = new NumberField(5, this, SPEED_LOWIN) ;
		_speedLowIn.setFloat(param.getSpeedLowIn()) ;
		panelSpeed.add(_speedLowIn, 2, y, 1);
		_speedLowOut = new NumberField(5, this, SPEED_LOWOUT) ;
		_speedLowOut.setFloat(param.getSpeedLowOut()) ;
		panelSpeed.add(_speedLowOut, 3, y, 1);
		panelSpeed.add(new JLabel(Lang3.getString("Param.ms")), 4, y, 1);
		// The recommended and maximum values are fixed text, not held in any member, so
		// saveParameters never reads them and they do not follow the parameters.
		panelSpeed.add(new NumberField(4, false, "1,5"), 5, y, 1);
		panelSpeed.add(new NumberField(4, false, "2"), 6, y++, 1);

		// row title Middle speed
		panelSpeed.add(new JLabel(Lang3.getString("Param.speed_middle")), 0, y, 2);
		_speedMiddleIn = new NumberField(5, this, SPEED_MIDDLEIN) ;
		_speedMiddleIn.setFloat(param.getSpeedMiddleIn()) ;
		panelSpeed.add(_speedMiddleIn, 2, y, 1);
		_speedMiddleOut = new NumberField(5, this, SPEED_MIDDLEOUT) ;
		_speedMiddleOut.setFloat(param.getSpeedMiddleOut()) ;
		panelSpeed.add(_speedMiddleOut, 3, y, 1);
		panelSpeed.add(new JLabel(Lang3.getString("Param.ms")), 4, y, 1);
		panelSpeed.add(new NumberField(4, false, "3"), 5, y, 1);
		panelSpeed.add(new NumberField(4, false, "4"), 6, y++, 1);

		// row title High speed
		panelSpeed.add(new JLabel(Lang3.getString("Param.speed_high")), 0, y, 2);
		_speedHighIn = new NumberField(5, this, SPEED_HIGHIN) ;
		_speedHighIn.setFloat(param.getSpeedHighIn()) ;
		panelSpeed.add(_speedHighIn, 2, y, 1);
		_speedHighOut = new NumberField(5, this, SPEED_HIGHOUT) ;
		_speedHighOut.setFloat(param.getSpeedHighOut()) ;
		panelSpeed.add(_speedHighOut, 3, y, 1);
		panelSpeed.add(new JLabel(Lang3.getString("Param.ms")), 4, y, 1);
		panelSpeed.add(new NumberField(4, false, "4"), 5, y, 1);
		panelSpeed.add(new NumberField(4, false, "6"), 6, y++, 1);

		// sub title Max allowable pressure drop
		panelSpeed.add(new JLabel(Lang3.getString("Param.recommend")), 5, y, 1);
		panelSpeed.add(new JLabel(Lang3.getString("Param.max")), 6, y++, 1);
		// Row 8; y is not incremented after it because it is the last row of this panel.
		panelSpeed.add(new JLabel(Lang3.getString("Param.pressureDrop")), 0, y, 2);
		_maxPressureDrop = new NumberField(5, this, PRESSURE_DROP) ;
		_maxPressureDrop.setFloat(param.getMaxPressureDrop()) ;
		// Placed in column 3, under the outflow header; column 2 of this row is left empty.
		panelSpeed.add(_maxPressureDrop, 3, y, 1);
		panelSpeed.add(new JLabel(Lang3.getString("Param.pm")), 4, y, 1);
		panelSpeed.add(new NumberField(4, false, "0,7"), 5, y, 1);
		panelSpeed.add(new NumberField(4, false, "1"), 6, y, 1);
		
                _mainConstr.gridx=0;
                _mainConstr.gridy=4;
                // gridwidth is not reset here; it is still 1 from the earlier rows.
                panelMain.add(panelSpeed, _mainConstr);

		// Panel containing the information for the speed settings
                GridBagPanel panelSpeedInfo = new GridBagPanel(Lang3.getString("Param.info"));

                // The speed info rows use addInfo, while the other info panels add JLabel rows.
                panelSpeedInfo.addInfo(Lang3.getString("Param.speed1") ,0,0,1) ;
                panelSpeedInfo.addInfo(Lang3.getString("Param.speed2") ,0,1,1) ;
                panelSpeedInfo.addInfo(Lang3.getString("Param.speed3") ,0,2,1) ;
                panelSpeedInfo.addInfo(Lang3.getString("Param.speed4") ,0,3,1) ;
                panelSpeedInfo.addBottomSpace();
                panelSpeedInfo.addBottomSpace();
                panelSpeedInfo.addRightSpace();
                
                _mainConstr.gridx=1;
		panelMain.add(panelSpeedInfo, _mainConstr);

		// Panel for the maximum balance value
                GridBagPanel panelBalance = new GridBagPanel(Lang3.getString("Param.balance_title"));

                panelBalance.add(new JLabel(Lang3.getString("Param.balance_max")),0,0,3) ;
                panelBalance.add(new JLabel(Lang3.getString("Param.recommend")),7,0,1) ;
                panelBalance.add(new JLabel(Lang3.getString("Param.max")),8,0,1) ;

		_balance = new NumberField(5, this, BALANCE) ;
		// Seeded as text through VGM.getString with 2 as the second argument, whereas
		// refreshParameters sets the same value with setFloat.
		_balance.setText(VGM.getString(param.getBalance(), 2));
                panelBalance.add(_balance, 5,1,1);
                panelBalance.add(new JLabel("Pa"), 6,1,1);

		// Fixed recommended and maximum balance values, shown only and never saved.
		panelBalance.add(new NumberField(4, false, "20"), 7,1, 1);
		panelBalance.add(new NumberField(4, false, "50"), 8,1, 1);
		
                _mainConstr.gridx=0;
                _mainConstr.gridy=5;
                panelMain.add(panelBalance, _mainConstr);

		// Panel containing the information for the balance settings
                GridBagPanel panelBalanceInfo = new GridBagPanel(Lang3.getString("Param.info"));

                panelBalanceInfo.add(new JLabel(Lang3.getString("Param.balance1")), 0,0,1) ;
                panelBalanceInfo.add(new JLabel(Lang3.getString("Param.balance2")), 0,1,1) ;
                panelBalanceInfo.add(new JLabel(Lang3.getString("Param.balance3")), 0,2,1) ;
                panelBalanceInfo.addBottomSpace();
                panelBalanceInfo.addRightSpace();
                
                _mainConstr.gridx=1;
		panelMain.add(panelBalanceInfo, _mainConstr);



		// Panel for adjust settings
                GridBagPanel panelAdjust = new GridBagPanel(Lang3.getString("Param.adjust_title"));

                panelAdjust.add(new JLabel(Lang3.getString("Param.adjust_deviationClaim")), 0,0,5) ;
                panelAdjust.add(new JLabel(Lang3.getString("Param.flow")), 5,0,1) ;
                panelAdjust.add(new JLabel(Lang3.getString("Param.recommend")), 7,0,1) ;

                panelAdjust.add(new JLabel(Lang3.getString("Param.adjust_min")), 0,1,5) ;
		// CLAIM_MIN and the other adjust ids are passed as well, so each adjust field can be
		// looked up through getParameter.
		_claimMin = new NumberField(5, this, CLAIM_MIN) ;
		_claimMin.setText(VGM.getString(param.getAdjustClaimMin(), 2));
                panelAdjust.add(_claimMin, 5, 1, 1);
                panelAdjust.add(new JLabel("%"), 6,1,1);
		// The recommended column is fixed text; only the fields in column 5 are read back on save.
		panelAdjust.add(new NumberField(4, false, "- 0 %"), 7,1, 1);

                panelAdjust.add(new JLabel(Lang3.getString("Param.adjust_max")), 0,2,5) ;
		_claimMax = new NumberField(5, this, CLAIM_MAX) ;
		_claimMax.setText(VGM.getString(param.getAdjustClaimMax(), 2));
                panelAdjust.add(_claimMax, 5, 2, 1);
                panelAdjust.add(new JLabel("%"), 6,2,1);
		panelAdjust.add(new NumberField(4, false, "+100 %"), 7,2, 1);

                // This heading spans 6 columns, one more than the other row labels of the adjust
                // panel.
                panelAdjust.add(new JLabel(Lang3.getString("Param.adjust_deviationDesign")), 0,3,6) ;

                panelAdjust.add(new JLabel(Lang3.getString("Param.adjust_min")), 0,4,5) ;
		_designMin = new NumberField(5, this, DESIGN_MIN) ;
		_designMin.setText(VGM.getString(param.getAdjustDesignMin(), 2));
                panelAdjust.add(_designMin, 5,4, 1);
                panelAdjust.add(new JLabel("%"), 6,4,1);
		panelAdjust.add(new NumberField(4, false, "- 20 %"), 7,4, 1);

                panelAdjust.add(new JLabel(Lang3.getString("Param.adjust_max")), 0,5,5) ;
		_designMax = new NumberField(5, this, DESIGN_MAX) ;
		_designMax.setText(VGM.getString(param.getAdjustDesignMax(), 2));
                panelAdjust.add(_designMax, 5,5,1);
                panelAdjust.add(new JLabel("%"), 6,5,1);
		panelAdjust.add(new NumberField(4, false, "+20 %"), 7,5, 1);
                
                _mainConstr.gridx=0;
                _mainConstr.gridy=6;
                panelMain.add(panelAdjust, _mainConstr);

		// Panel containing the information for the adjust settings
                GridBagPanel panelAdjustInfo = new GridBagPanel(Lang3.getString("Param.info"));

                panelAdjustInfo.add(new JLabel(Lang3.getString("Param.adjust1")), 0,0,1);
                panelAdjustInfo.add(new JLabel(Lang3.getString("Param.adjust2")), 0,1,1);
                panelAdjustInfo.add(new JLabel(Lang3.getString("Param.adjust3")), 0,2,1);
                panelAdjustInfo.addBottomSpace();
                panelAdjustInfo.addRightSpace();
                
                _mainConstr.gridx=1;
		panelMain.add(panelAdjustInfo, _mainConstr);




		// Panel for acoustic settings
		GridBagPanel panelAcoustics = new GridBagPanel(Lang3.getString("Param.acoustics_title")) ;

		panelAcoustics.add(new JLabel(Lang3.getString("Param.acoustics_default")), 3,0,1) ;
		panelAcoustics.add(new JLabel(Lang3.getString("Param.acoustics_minimum")), 4,0,1) ;

		panelAcoustics.add(new JLabel(Lang3.getString("Param.acoustics_distance")), 0,1,1) ;
		_acousticDistance = new NumberField(5, this, ACOUSTICS_DISTANCE) ;
		// The acoustic values use 1 as the second VGM.getString argument, against 2 for the
		// balance and adjust values.
		_acousticDistance.setText(VGM.getString(param.getAcousticDistance(), 1));
		panelAcoustics.add(_acousticDistance, 1,1, 1);
		panelAcoustics.add(new JLabel("m"), 2,1,1);

		// Default and minimum reference values sit in columns 3 and 4, under the headers added in
		// row 0.
		panelAcoustics.add(new NumberField(4, false, "1.5"), 3,1, 1);
		panelAcoustics.add(new NumberField(4, false, "1.5"), 4,1, 1);

		panelAcoustics.add(new JLabel(Lang3.getString("Param.acoustics_marge")), 0,2,1) ;
		_acousticMarge = new NumberField(5, this, ACOUSTICS_MARGE) ;
		_acousticMarge.setText(VGM.getString(param.getAcousticMarge(), 1));
		panelAcoustics.add(_acousticMarge, 1,2, 1);
		panelAcoustics.add(new JLabel("dB"), 2,2,1);

		// The margin row has only a default value; column 4 stays empty.
		panelAcoustics.add(new NumberField(4, false, "3"), 3,2, 1);
		
                _mainConstr.gridx=0;
                _mainConstr.gridy=7;
		panelMain.add(panelAcoustics, _mainConstr);

		// Panel containing the information for the acoustics settings
                GridBagPanel panelAcousticsInfo = new GridBagPanel(Lang3.getString("Param.info"));

                panelAcousticsInfo.add(new JLabel(Lang3.getString("Param.acoustics1")), 0,0,1);
                panelAcousticsInfo.add(new JLabel(Lang3.getString("Param.acoustics2")), 0,1,1);
                panelAcousticsInfo.add(new JLabel(Lang3.getString("Param.acoustics3")), 0,2,1);
                panelAcousticsInfo.addBottomSpace();
                panelAcousticsInfo.addRightSpace();
                
                _mainConstr.gridx=1;
		panelMain.add(panelAcousticsInfo, _mainConstr);



                // Panel for language selection
                GridBagPanel panelLanguage = new GridBagPanel(Lang3.getString("Param.lang_title")) ;
                
                // The entries are in a fixed order: index 0 pairs with NL and index 1 with FR,
                // both in the setup below and in the listener.
                _language = new JComboBox(new String[] {"Nederlands", "Français"});
		// Any stored language other than NL selects index 1. The selection is made before the
		// listener is added, so setting it here neither fires the listener nor exports the
		// preferences.
		if(Program.preferences.getLanguage().equals("NL")) _language.setSelectedIndex(0) ;
		else _language.setSelectedIndex(1) ;
		
                // Unlike the parameter fields, the language is stored and exported on every change
                // of selection, not when the tab is hidden or a button is pressed.
                _language.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                                String lang = "NL" ;
                                // Compares against the displayed name, so renaming the entry in
                                // the array above also needs this string changed, or every choice
                                // would store NL.
                                if(_language.getSelectedItem().toString().equals("Français")) lang = "FR" ;

				// The preference is exported right after it is set, using a fresh ExportDatabase.
				Program.preferences.setLanguage(lang, false) ;
				ExportDatabase exportStaalnetwerk = new ExportDatabase() ;
				exportStaalnetwerk.exportPreferences() ;
                        }
                });

                panelLanguage.add(_language, 0,0,5);

                _mainConstr.gridx=0;
                _mainConstr.gridy=8;
		panelMain.add(panelLanguage, _mainConstr);

                // panel containing the information for the language settings
                GridBagPanel panelLanguageInfo = new GridBagPanel(Lang3.getString("Param.info"));

                panelLanguageInfo.add(new JLabel(Lang3.getString("Param.lang1")), 0,0,1);
                panelLanguageInfo.add(new JLabel(Lang3.getString("Param.lang2")), 0,1,1);
                panelLanguageInfo.addBottomSpace();
                panelLanguageInfo.addRightSpace();
                
                _mainConstr.gridx=1;
		panelMain.add(panelLanguageInfo, _mainConstr);




                // Make the main panel scrollable
		JScrollPane scrollPane = new JScrollPane(panelMain) ;
                // Each unit step of the vertical scroll bar moves the long form by 10 pixels.
                scrollPane.getVerticalScrollBar().setUnitIncrement(10) ;
		add(scrollPane, BorderLayout.CENTER) ;
	}

	/**
	 * Copies stored values from Program.parameters into the fields without saving first, so any
	 * unsaved edits in those fields are overwritten. Address fields are copied only when address
	 * is true; the reset button passes false.
	 */
	public void refreshParameters(boolean address) {
		Parameters param = Program.parameters ;

                // Panel grid
                _panelWidth.setInt(param.getVolumeWidth()) ;
		_panelDept.setInt(param.getVolumeDept()) ;
                _panelHeight.setInt(param.getVolumeHeight()) ;

		// RTO flow and duct speed
		_RTOFlow.setFloat(param.getRtoFlow()) ;
                // The natural speed field has no id, but it is refreshed here and saved like the
                // others.
                _speedNatural.setFloat(param.getSpeedNatural()) ;
		_speedLowIn.setFloat(param.getSpeedLowIn()) ;
		_speedLowOut.setFloat(param.getSpeedLowOut()) ;
		_speedMiddleIn.setFloat(param.getSpeedMiddleIn()) ;
		_speedMiddleOut.setFloat(param.getSpeedMiddleOut()) ;
		_speedHighIn.setFloat(param.getSpeedHighIn()) ;
		_speedHighOut.setFloat(param.getSpeedHighOut()) ;
                _maxPressureDrop.setFloat(param.getMaxPressureDrop()) ;

		// Balance
		_balance.setFloat(param.getBalance()) ;

		// Adjust
		_claimMax.setInt(param.getAdjustClaimMax()) ;
		// Minimum deviations are shown negated: a stored 20 appears as -20. saveParameters stores
		// the absolute value and then writes the field back in this same negated form.
		_claimMin.setInt(param.getAdjustClaimMin()*-1) ;
		_designMax.setInt(param.getAdjustDesignMax()) ;
		_designMin.setInt(param.getAdjustDesignMin()*-1) ;
		

		// acoustics
		_acousticMarge.setFloat(param.getAcousticMarge()) ;
		// The acoustic values are refreshed with setFloat, while initializePanel seeded them as
		// text.
		_acousticDistance.setFloat(param.getAcousticDistance()) ;


		// Addresses
		if(address) {
			// Install
			_nameInstall.setText(param.getCompanyInstall().getName());
			// Address text is copied as is; an address field is not parsed as a number.
			_streetInstall.setText(param.getCompanyInstall().getStreet());
			_municipalInstall.setText(param.getCompanyInstall().getMunicipality());
			_vatInstall.setText(param.getCompanyInstall().getVat());

			// Metering
			_nameMetering.setText(param.getCompanyMetering().getName());
			_streetMetering.setText(param.getCompanyMetering().getStreet());
			_municipalMetering.setText(param.getCompanyMetering().getMunicipality());
			_vatMetering.setText(param.getCompanyMetering().getVat());
		}
	}

        /**
         * Writes the editable fields into Program.parameters, for every valueId. valueId only
         * decides whether the flow grids are redrawn. The redraw comes after the sizes, speeds,
         * balance and adjust values are stored, but before the acoustics and addresses.
         */
        public void saveParameters(int valueId) {
                // Panel grid
                Program.parameters.setVolumeWidth(_panelWidth.getInt());  // Width panel
                // Order of the three sizes does not matter here; they are all set before the
                // redraw check below.
                Program.parameters.setVolumeHeight(_panelHeight.getInt());  // Height panel
                Program.parameters.setVolumeDept(_panelDept.getInt());  // Depth panel

            // RTO flow and duct speed
                Program.parameters.setRtoFlow(_RTOFlow.getFloat());
                // The natural speed field is saved on every call, though it carries no id.
                Program.parameters.setSpeedNatural(_speedNatural.getFloat());
		Program.parameters.setSpeedLowIn(_speedLowIn.getFloat());
		Program.parameters.setSpeedLowOut(_speedLowOut.getFloat());
		Program.parameters.setSpeedMiddleIn(_speedMiddleIn.getFloat());
		Program.parameters.setSpeedMiddleOut(_speedMiddleOut.getFloat());
		Program.parameters.setSpeedHighIn(_speedHighIn.getFloat());
		Program.parameters.setSpeedHighOut(_speedHighOut.getFloat());
		Program.parameters.setMaxPressureDrop(_maxPressureDrop.getFloat());

		// Balance
		Program.parameters.setBalance(_balance.getFloat());

		// Adjust
		Program.parameters.setAdjustClaimMax(_claimMax.getInt());
		// Math.abs accepts either sign, so typing 15 or -15 stores 15. The next line then rewrites
		// the field as -15, so after a save the minimum always shows with a minus sign.
		Program.parameters.setAdjustClaimMin(Math.abs(_claimMin.getInt())) ;
		// Reads the value back from the parameters instead of reusing the typed text, so the field
		// shows what was stored.
		_claimMin.setInt(Program.parameters.getAdjustClaimMin()*-1) ;

		Program.parameters.setAdjustDesignMax(_designMax.getInt());
		// Same as the claim minimum: a typed -20 or 20 is stored as 20 and redisplayed as -20.
		Program.parameters.setAdjustDesignMin(Math.abs(_designMin.getInt()));
		_designMin.setInt(Program.parameters.getAdjustDesignMin()*-1);

		// Draw grid
		if(valueId == PANEL_DEPT || valueId == PANEL_WIDTH || valueId == PANEL_HEIGHT) {
                	// Both flow grids redraw here, after the new width, height and depth were
                	// stored above, so they are drawn with the new sizes.
                	Program.getFlowInPanel().drawGridPanel() ;
                	Program.getFlowOutPanel().drawGridPanel() ;

		}
		

		// acoustics
		Program.parameters.setAcousticMarge(_acousticMarge.getFloat());
		// Reads back what the setter stored and shows that in the field, rather than the text that
		// was typed.
		_acousticMarge.setFloat(Program.parameters.getAcousticMarge());

		// The distance is stored without the read-back done for the margin.
		Program.parameters.setAcousticDistance(_acousticDistance.getFloat());


		// Install
		Program.parameters.getCompanyInstall().setName(_nameInstall.getText());
		// Address text is written on every save, including the save run when the tab is hidden.
		Program.parameters.getCompanyInstall().setStreet(_streetInstall.getText());
		Program.parameters.getCompanyInstall().setMunicipality(_municipalInstall.getText());
		Program.parameters.getCompanyInstall().setVat(_vatInstall.getText());

		// Metering
		Program.parameters.getCompanyMetering().setName(_nameMetering.getText());
                Program.parameters.getCompanyMetering().setStreet(_streetMetering.getText());
		Program.parameters.getCompanyMetering().setMunicipality(_municipalMetering.getText());
                Program.parameters.getCompanyMetering().setVat(_vatMetering.getText());
        }
        
        /**
         * Returns the stored value for a field id as text through String.valueOf. Float values
         * come back in Java's default form, such as 1.5, and integers without decimals. CLAIM_MIN
         * and DESIGN_MIN return the stored value, without the minus sign their fields show. Any
         * other id, including 0, gives an empty string; the natural speed and the address fields
         * have no id.
         */
        public String getParameter(int field) {
		Parameters param = Program.parameters ;

                if(field == PANEL_WIDTH) return String.valueOf(param.getVolumeWidth()) ;
                else if(field == PANEL_DEPT) return String.valueOf(param.getVolumeDept()) ;
                else if(field == PANEL_HEIGHT) return String.valueOf(param.getVolumeHeight()) ;
		else if(field == RTO_FLOW) return String.valueOf(param.getRtoFlow()) ;
		else if(field == SPEED_LOWIN) return String.valueOf(param.getSpeedLowIn()) ;
		else if(field == SPEED_LOWOUT) return String.valueOf(param.getSpeedLowOut()) ;
		else if(field == SPEED_MIDDLEIN) return String.valueOf(param.getSpeedMiddleIn()) ;
		else if(field == SPEED_MIDDLEOUT) return String.valueOf(param.getSpeedMiddleOut()) ;
		else if(field == SPEED_HIGHIN) return String.valueOf(param.getSpeedHighIn()) ;
		else if(field == SPEED_HIGHOUT) return String.valueOf(param.getSpeedHighOut()) ;
		else if(field == PRESSURE_DROP) return String.valueOf(param.getMaxPressureDrop()) ;
		else if(field == BALANCE) return String.valueOf(param.getBalance()) ;
		else if(field == CLAIM_MAX) return String.valueOf(param.getAdjustClaimMax()) ;
		else if(field == CLAIM_MIN) return String.valueOf(param.getAdjustClaimMin()) ;
		else if(field == DESIGN_MAX) return String.valueOf(param.getAdjustDesignMax()) ;
		else if(field == DESIGN_MIN) return String.valueOf(param.getAdjustDesignMin()) ;
		else if(field == ACOUSTICS_MARGE) return String.valueOf(param.getAcousticMarge()) ;
		else if(field == ACOUSTICS_DISTANCE) return String.valueOf(param.getAcousticDistance()) ;
		else return "" ;
		
	}


	/**
	 * Nothing is done on show; the fields change only through refreshParameters or through user
	 * edits.
	 */
	protected void tabPanelShown() {
	}
        
	/**
	 * Hiding the tab stores whatever is in the fields using id 0. So the grids are not redrawn and
	 * nothing is exported to the database, unlike with the apply button.
	 */
	protected void tabPanelHidden() {
		// Save the modified values
		saveParameters(0);
	}
}
