/*
 * Builds a modal dialog that derives a component's flow factors C and n from measured flow and
 * pressure-drop data, and writes them back to the component. The constructor checks the component
 * type, builds the valve layout for the two valve types and the pipe layout for anything else, and
 * then sizes and places the window. Each section pairs a calculate button with an apply button;
 * calculate fills the read-only result fields and enables apply only when the input passed its
 * checks. Apply copies the result fields into the component, tells the parent table that the
 * selected row changed, enables saving and hides the dialog.
 */
package dialogPackage;

import alteVan.GridBagPanel;
import alteVan.Lang2;
import alteVan.NumberField;
import alteVan.VGM;

import componentPackage.EComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.DatabasePanel;
import solviZa.Program;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
*Dialog om verschillende parameters van buis/ventiel/... te berekenen
*van een gegeven tabaldata.  
 */

public class CalculateCnDialog extends JDialog
{
	// variables
	private DatabasePanel _parent;
    /**
     * The component being edited; every apply handler writes its results into this object.
     */
    private VComponent _component;
    //buis
    private NumberField _flowLow1,_flowHigh1,_pressLow1,_pressHigh1,_C1,_n1;
    //ventiel
    private NumberField _flowLow2,_flowHigh2,_pressLow2,_pressHigh2,_C2,_n2;
    //buis: flow and pressureLoss values for calculating C from a single point
    private NumberField _flowMid,_pressMid;
    //zetavalue --> Cv calculation
    private NumberField _zeta,_zeta2,_C3,_n3,_C4,_n4;
    //calculate-button and apply-button
    private JButton _calculateHL,_calculateMid,_calculateZeta,_apply1,_apply2,_apply3;
    /**
     * Stacks the section panels vertically, top to bottom, in the order they are added.
     */
    private JPanel panelBasic;

    /**
     * Only the fields of the chosen layout are created, so in pipe mode the second valve set,
     * _zeta2, _C4 and _n4 stay null, and in valve mode _flowMid, _pressMid, _calculateHL and the
     * third apply button stay null.
     */
    public CalculateCnDialog(DatabasePanel parent, VComponent component)
    {
        // Modal dialog owned by the program's main frame, with the component name appended to the
        // translated title.
        super(Program.getFrame(),Lang2.getString("CnDialog.title")+component.getName(),true);

        _parent = parent;
        _component = component;

        panelBasic = new JPanel();
        panelBasic.setLayout(new BoxLayout(panelBasic,BoxLayout.Y_AXIS));
        // Only the two valve types get the open/closed layout; every other type falls through to
        // the pipe layout.
        if (component.getType()==VComponentType.VENTIEL_AFVOER || component.getType()==VComponentType.VENTIEL_TOEVOER){
        	initializeDialogForValves();
        }else{        	
        initializeDialogForPipes();
        }
        // Must run after the layout is built, because it packs the window to the preferred sizes
        // of the content.
        setFrame();
        
        if (component.getType()==VComponentType.VENTIEL_AFVOER || component.getType()==VComponentType.VENTIEL_TOEVOER){
        	// In valve mode the zeta field, the n result field and the zeta calculate button are
        	// given the sizes of fields from the measurement section, so the columns of both
        	// sections line up.
        	_zeta.setPreferredSize(_C1.getPreferredSize());
        	_n3.setPreferredSize(_pressLow1.getPreferredSize());
        	_calculateZeta.setPreferredSize(_calculateMid.getPreferredSize());
        	// Preferred sizes changed after the first layout, so the panel has to be laid out
        	// again.
        	panelBasic.revalidate();  //rebuild the components .preferredSize()
        	panelBasic.repaint();  //revalidate doesn't repaint
        }        
    }

    private void setFrame(){
        // plaats scherm
        setLocation(300, 100);

        // Lets the Escape key act on the dialog whenever the window has focus.
        getRootPane().registerKeyboardAction(new EscapeListener(this),
        			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
        			JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Closing only hides the window, so the instance and its field values stay alive after
        // closing.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        // Pack sizes the window to its content, which the constructor built before calling this
        // method.
        pack();
    }

    private void initializeDialogForPipes(){
		// One row counter is shared by all sections and reset to 0 at the start of each one;
		// fields added in the same pass share a row.
		int row=0;
        
        //BUIS
    	GridBagPanel panel1 = new GridBagPanel(Lang2.getString("CnDialog.base2point"),10);
        panel1.addInfo(Lang2.getString("CnDialog.flow"),1,row,1);
        panel1.addInfo(Lang2.getString("CnDialog.pressureDrop"),2,row,1);
        row++;
        //lowpoint
        panel1.addInfo(Lang2.getString("CnDialog.pointLow"),0,row,1);
        panel1.add( _flowLow1 = new NumberField(5),1,row,1);
        panel1.add( _pressLow1 = new NumberField(5),2,row,1);
        row++;
        //highpoint
        panel1.addInfo(Lang2.getString("CnDialog.pointHigh"),0,row,1);
        panel1.add( _flowHigh1 = new NumberField(5),1,row,1);
        panel1.add( _pressHigh1 = new NumberField(5),2,row,1);
        row++;

        //calculate button
        panel1.add(_calculateHL = new JButton(Lang2.getString("CnDialog.button_calculate")),0,row,1);
        // Two-point fit: finds the exponent n and the factor C of Q = C·p^n from a low and a high
        // measuring point.
        _calculateHL.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {
        		// Disabling apply first means a failed or rejected calculation can never leave an
        		// older result ready to apply.
        		_apply1.setEnabled(false);
        		// All four values must be positive because they are passed to Math.log and used as
        		// divisors; otherwise a warning is shown.
        		if ((_flowLow1.getDouble()>0 && _flowHigh1.getDouble()>0 && _pressLow1.getDouble()>0 && _pressHigh1.getDouble()>0)){
		        	// n = ln(Qlow/Qhigh) / ln(plow/phigh); for example Qlow=10, Qhigh=20, plow=4,
		        	// phigh=16 gives ln(0.5)/ln(0.25) = 0.5.
		        	double n=(Math.log(_flowLow1.getDouble() / _flowHigh1.getDouble()))/
		        			(Math.log(_pressLow1.getDouble()) - Math.log(_pressHigh1.getDouble())); 
		        	
		        	// The result is shown as text with two decimals; the apply handler later reads
		        	// the value back from this field.
		        	_n1.setText("n = "+VGM.getString((float)n,2));

		        	//Cvalue calculation
		        	double Cvalue=_flowHigh1.getDouble()/Math.pow(_pressHigh1.getDouble(),n);
		        	
		        	// C = Qhigh / phigh^n; with the numbers above this is 20 / 16^0.5 = 5. An n
		        	// below 0.47 or above 1 shows a warning, and apply stays disabled.
		        	_C1.setText("C = "+VGM.getString((float)Cvalue,2));

		            //message
		            if (n<0.47 || n>1)
		            	JOptionPane.showMessageDialog(null, Lang2.getString("CnDialog.message1"),
		            			Lang2.getString("CnDialog.message2")+VGM.getString((float)n,2),
		            			JOptionPane.WARNING_MESSAGE);
		                else
		            	   _apply1.setEnabled(true);
		            		
        		}else{
		            // Reached when any of the four inputs is zero or negative; apply stays
		            // disabled.
		            JOptionPane.showMessageDialog(null, Lang2.getString("CnDialog.messageGive4value"),
	        			Lang2.getString("CnDialog.messageNoCalculate"),
        			JOptionPane.WARNING_MESSAGE);
        		}
        	}
        });
        //resultaat weergeven
        panel1.add( _C1 = new NumberField("C =",false),1,row,1);
        // Read-only result fields; their text is replaced by each successful calculation.
        panel1.add( _n1 = new NumberField("n =",false),2,row,1);
       //apply button
        panel1.add(_apply1 = new JButton(Lang2.getString("CnDialog.button_apply")),3,row,1);
        // Apply becomes usable only after a calculation has accepted its input.
        _apply1.setEnabled(false);
        _apply1.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {
        		 // Stores both factors, refreshes the parent's selected row, enables its save
        		 // button and hides the dialog.
        		 _component.setFactorC(_C1.getFloat());
        		 _component.setFactorN(_n1.getFloat());
            	 _parent.fireSelectedRowUpdated();
            	 _parent.setSaveButtonEnabled(true);
        		 setVisible(false);
        	}
        });
       

//----------------------------------------------------------------------
        //BUIS --> 1 punttabel in 0-punt
        GridBagPanel panel2 = new GridBagPanel(Lang2.getString("CnDialog.base1point"),10);
        // Row counting restarts for the single-point section.
        row=0;
        panel2.addInfo(Lang2.getString("CnDialog.flow"),1,row,1);
        panel2.addInfo(Lang2.getString("CnDialog.pressureDrop"),2,row,1);
        row++;
        //middlepoint
        panel2.addLabelRight(Lang2.getString("CnDialog.pointMiddle"),0,row,1);
        panel2.add( _flowMid = new NumberField(5),1,row,1);
        panel2.add( _pressMid = new NumberField(5),2,row,1);
        row++;
        //calculate button
        panel2.add(_calculateMid = new JButton(Lang2.getString("CnDialog.button_calculate")),0,row,1);
        //preferredSize is bigger then calculat-button of panel1
        _calculateMid.setPreferredSize(new JLabel(Lang2.getString("CnDialog.pointHigh")+"12").getPreferredSize());
        // Single-point fit with the exponent fixed at 0.5: C = Q / p^0.5; for example Q=30, p=9
        // gives 30/3 = 10.
        _calculateMid.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {
        		// Cleared first so that only a successful calculation re-enables apply.
        		_apply2.setEnabled(false);
        		// Both values must be positive; a non-positive pressure would give a zero or
        		// undefined root.
        		if ( (_flowMid.getDouble()>0 && _pressMid.getDouble()>0)){
		        	//Cvalue calculation to apply 0,5
		        	double Cvalue=_flowMid.getDouble()/Math.pow(_pressMid.getDouble(),0.5);
		        	
		        	_C2.setText("C = "+VGM.getString((float)Cvalue,2));
		        	_apply2.setEnabled(true);		            		
        		}else{
		            JOptionPane.showMessageDialog(null, Lang2.getString("CnDialog.messageGive2value"),
	        			Lang2.getString("CnDialog.messageNoCalculate"),
        			JOptionPane.WARNING_MESSAGE);
        		}
        	}
        });
        //resultaat weergeven
        panel2.add( _C2 = new NumberField("C =",false),1,row,1);
        // The exponent here is not calculated; this fixed text is what apply stores as n.
        panel2.add( _n2 = new NumberField("n = 0,5",false),2,row,1);
        //apply button
        panel2.add(_apply2 = new JButton(Lang2.getString("CnDialog.button_apply")),3,row,1);
        // Disabled until the single-point calculation succeeds.
        _apply2.setEnabled(false);
        _apply2.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {

        		 // Same write-back sequence as the two-point section, using this section's result
        		 // fields.
        		 _component.setFactorC(_C2.getFloat());
        		 _component.setFactorN(_n2.getFloat());
            	 _parent.fireSelectedRowUpdated();
            	 _parent.setSaveButtonEnabled(true);
        		 setVisible(false);
        	}
        });
       

//----------------------------------------------------------------------        
        //BUIS --> enkel zetawaarde
        GridBagPanel panel3 = new GridBagPanel(Lang2.getString("CnDialog.baseZeta"),10);
        // Row counting restarts for the zeta section.
        row=0;
        panel3.addLabelRight(Lang2.getString("CnDialog.zeta"),1,row,1);
        panel3.add( _zeta = new NumberField(5),2,row,1);
        row++;
        //calculate button
        panel3.add(_calculateZeta = new JButton(Lang2.getString("CnDialog.button_calculate")),0,row,1);
        //preferredSize is bigger then calculat-button of panel1
        _calculateZeta.setPreferredSize(new JLabel(Lang2.getString("CnDialog.pointHigh")+"12").getPreferredSize());
        // Computes C from the component's inner bore and a zeta value as 0.004·bore² /
        // sqrt(zeta·1.2); for example bore 100 and zeta 1.2 give 40 / 1.2 ≈ 33.33.
        _calculateZeta.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {
        		_apply3.setEnabled(false);
        		// Zeta must be positive, because it sits under the square root in the divisor.
        		if ( (_zeta.getDouble()>0)){
        			// flow coefficient C from the inner bore diameter and the zeta value
		        	double Cvalue=(0.004 * Math.pow(_component.getBoreIn(),2))/(Math.sqrt(_zeta.getDouble() * 1.2));
        		
		        	_C3.setText("C = "+VGM.getString((float)Cvalue,2));
		        	_apply3.setEnabled(true);		            		
        		}else{
		            JOptionPane.showMessageDialog(null, Lang2.getString("CnDialog.messageGiveZeta"),
	        			Lang2.getString("CnDialog.messageNoCalculate"),
        			JOptionPane.WARNING_MESSAGE);
        		}
        	}        
        });
        //resultaat weergeven
        panel3.add( _C3 = new NumberField("C =",false),1,row,1);
        // Result fields are sized from the header label texts so they line up with the column
        // headers.
        _C3.setPreferredSize(new JLabel(Lang2.getString("CnDialog.flow")+"1").getPreferredSize());
        panel3.add( _n3 = new NumberField("n = 0,5",false),2,row,1);
        _n3.setPreferredSize(new JLabel(Lang2.getString("CnDialog.pressureDrop")+"1").getPreferredSize());
        //apply button
        panel3.add(_apply3 = new JButton(Lang2.getString("CnDialog.button_apply")),3,row,1);
        // Disabled until the zeta calculation succeeds.
        _apply3.setEnabled(false);
        _apply3.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {

        		 // Stores the zeta-based C together with the fixed n from the field beside it.
        		 _component.setFactorC(_C3.getFloat());
        		 _component.setFactorN(_n3.getFloat());
            	 _parent.fireSelectedRowUpdated();
            	 _parent.setSaveButtonEnabled(true);
        		 setVisible(false);
        	}
        });
        
// panel weergeven met info        
        GridBagPanel panel4 = new GridBagPanel(Lang2.getString("CnDialog.info"),10);
        row=0;
        // Explanatory lines are added one after another without explicit row positions.
        panel4.addInfo(Lang2.getString("CnDialog.info1"));
        panel4.addInfo(Lang2.getString("CnDialog.info2"));
        panel4.addInfo(Lang2.getString("CnDialog.info3"));
        panel4.addInfo(Lang2.getString("CnDialog.info4"));
        panel4.addInfo(Lang2.getString("CnDialog.info5"));
        panel4.addInfo(Lang2.getString("CnDialog.info6"));
        panel4.addInfo(Lang2.getString("CnDialog.info7"));
        panel4.addInfo(Lang2.getString("CnDialog.info8"));
        panel4.addRidgidAreaLeft(200,10);

        
// add panels to panelBasic        
        panelBasic.add(panel1);
        // Panels appear top to bottom in this order: two-point, single-point, zeta and info.
        panelBasic.add(panel2);
        panelBasic.add(panel3);
        panelBasic.add(panel4);
        // The stacked panel becomes the dialog's content.
        add(panelBasic);
    }

    /**
     * Valve layout: each section holds one data set for the open position and one for the closed
     * position, and applying a section writes both sets.
     */
    private void initializeDialogForValves(){
		int row=0;
        
		// flowPressure prepare panel
        GridBagPanel panel1 = new GridBagPanel(Lang2.getString("CnDialog.base2point"),10);
        //flowPressure prepare --> openPosition
        panel1.addInfo(Lang2.getString("CnDialog.flow"),1,row,1);
        panel1.addInfo(Lang2.getString("CnDialog.pressureDrop"),2,row,1);
        row++;
        //openPosition
        panel1.addInfo(Lang2.getString("CnDialog.openPosition"),0,row,4);
        row++;
        //lowpoint
        panel1.addInfo(Lang2.getString("CnDialog.pointLow"),0,row,1);
        panel1.add( _flowLow1 = new NumberField(5),1,row,1);
        panel1.add( _pressLow1 = new NumberField(5),2,row,1);
        row++;
        //highpoint
        panel1.addInfo(Lang2.getString("CnDialog.pointHigh"),0,row,1);
        panel1.add( _flowHigh1 = new NumberField(5),1,row,1);
        panel1.add( _pressHigh1 = new NumberField(5),2,row,1);
        row++;
        //closedPosition
        panel1.addInfo(Lang2.getString("CnDialog.closedPosition"),0,row,4);
        row++;
        //lowpoint
        panel1.addInfo(Lang2.getString("CnDialog.pointLow"),0,row,1);
        // Second measurement set, for the closed position, is held in the same field pattern as
        // the open set.
        panel1.add( _flowLow2 = new NumberField(5),1,row,1);
        panel1.add( _pressLow2 = new NumberField(5),2,row,1);
        row++;
        //highpoint
        panel1.addInfo(Lang2.getString("CnDialog.pointHigh"),0,row,1);
        panel1.add( _flowHigh2 = new NumberField(5),1,row,1);
        panel1.add( _pressHigh2 = new NumberField(5),2,row,1);
        row++;

        //result openPosition
        panel1.add( _C1 = new NumberField("C =",false),1,row,1);
        // The open-position results share a row; the closed-position results go on the calculate
        // button's row.
        panel1.add( _n1 = new NumberField("n =",false),2,row,1);
        row++;
        //calculate button
        panel1.add(_calculateMid = new JButton(Lang2.getString("CnDialog.button_calculate")),0,row,1);
        // Evaluates the open and closed sets on their own; a valid set updates its result fields
        // even when the other set is rejected.
        _calculateMid.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {
        		_apply1.setEnabled(false);            		

        		// Each flag records whether its set had four positive values and was calculated.
        		boolean calc1=false,calc2=false;
        		// result openPosition calculation
        		if ((_flowHigh1.getDouble()>0 && _flowLow1.getDouble()>0 && _pressHigh1.getDouble()>0 && _pressLow1.getDouble()>0)){
		        	// Same two-point formula as the pipe layout, applied to the open-position
		        	// values.
		        	double n=(Math.log(_flowLow1.getDouble() / _flowHigh1.getDouble()))/
		        			(Math.log(_pressLow1.getDouble()) - Math.log(_pressHigh1.getDouble())); 
		        	
		        	_n1.setText("n = "+VGM.getString((float)n,2));

		        	//Cvalue calculation
		        	double Cvalue=_flowHigh1.getDouble()/Math.pow(_pressHigh1.getDouble(),n);
		        	
		        	_C1.setText("C = "+VGM.getString((float)Cvalue,2));
        			calc1=true;
        		}
        		// result closedPosition calculation
        		if ((_flowHigh2.getDouble()>0 && _flowLow2.getDouble()>0 && _pressHigh2.getDouble()>0 && _pressLow2.getDouble()>0)){
		        	// Closed-position fit; its results are labelled with primes to tell them apart
		        	// from the open-position results.
		        	double n=(Math.log(_flowLow2.getDouble() / _flowHigh2.getDouble()))/
		        			(Math.log(_pressLow2.getDouble()) - Math.log(_pressHigh2.getDouble())); 
		        	
		        	_n2.setText("n' = "+VGM.getString((float)n,2));

		        	//Cvalue calculation
		        	double Cvalue=_flowHigh2.getDouble()/Math.pow(_pressHigh2.getDouble(),n);
		        	
		        	_C2.setText("C' = "+VGM.getString((float)Cvalue,2));
        			calc2=true;
        		}
        		//button enable
        		if ((calc1 && calc2)){
        			_apply1.setEnabled(true);
        		}else{
		            // Shown whenever either set is incomplete, even if the other set was already
		            // calculated and displayed.
		            JOptionPane.showMessageDialog(null, Lang2.getString("CnDialog.messageGive8value"),
	        			Lang2.getString("CnDialog.messageNoCalculate"),
        			JOptionPane.WARNING_MESSAGE);
        		}
        	}
        });
        //resultaat weergeven closedPosition
        panel1.add( _C2 = new NumberField("C' =",false),1,row,1);
        // The primed labels are set again as text so that the fields show them before any
        // calculation.
        panel1.add( _n2 = new NumberField("n' =",false),2,row,1);
        _C2.setText("C' =");
        _n2.setText("n' =");
        //apply button
        panel1.add(_apply1 = new JButton(Lang2.getString("CnDialog.button_apply")),3,row,1);
        // Disabled until both valve sets are calculated.
        _apply1.setEnabled(false);
        _apply1.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {
        		// accept button clicked
        		 _component.setFactorC(_C1.getFloat());
        		 // Open-position values go to the general factors and closed-position values to
        		 // the valve factors; the cast requires the component to be an EComponent.
        		 _component.setFactorN(_n1.getFloat());
        		 ((EComponent)_component).setValveC(_C2.getFloat());
        		 ((EComponent)_component).setValveN(_n2.getFloat());
            	 // The parent is notified only after all four values are stored.
            	 _parent.fireSelectedRowUpdated();
            	 _parent.setSaveButtonEnabled(true);
        		 setVisible(false);
        	}
        });
       

//----------------------------------------------------------------------
        //calculationPanel --> enkel zetawaarde + kiezen tussen open en close
        row=0;
        // Zeta section for valves: one zeta for each position, each with n fixed at 0.5.
        GridBagPanel panel2 = new GridBagPanel(Lang2.getString("CnDialog.baseZeta"),10);
        //zetaPrepar --> openPosition
        panel2.addInfo(Lang2.getString("CnDialog.openPosition"),0,row,3);
        row++;
        //openPosition
        panel2.addInfo(Lang2.getString("CnDialog.zeta"),1,row,1);
        panel2.add( _zeta = new NumberField(5),2,row,1);
        row++;
        //closedPosition
        panel2.addInfo(Lang2.getString("CnDialog.closedPosition"),0,row,4);
        row++;
        //closedPosition zeta
        panel2.addInfo(Lang2.getString("CnDialog.zeta"),1,row,1);
        panel2.add( _zeta2 = new NumberField(5),2,row,1);
        row++;
        //result openPosition
        panel2.add( _C3 = new NumberField("C =",false),1,row,1);
        panel2.add( _n3 = new NumberField("n = 0,5",false),2,row,1);
        // Narrows the n field to the width of the pressure-drop header.
        _n3.setPreferredSize(new JLabel(Lang2.getString("CnDialog.pressureDrop")).getPreferredSize());
        row++;
        //calculate button zeta
        panel2.add(_calculateZeta = new JButton(Lang2.getString("CnDialog.button_calculate")),0,row,1);
        //preferredSize is bigger then calculat-button of panel1
        _calculateZeta.setPreferredSize(new JLabel(Lang2.getString("CnDialog.pointHigh")+"12").getPreferredSize());
        // Applies the pipe zeta formula to each position's zeta, using the same inner bore for
        // both.
        _calculateZeta.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {
        		_apply2.setEnabled(false);
        		boolean calc1=false,calc2=false;
        		// flow coefficient C from the inner bore diameter and the zeta value
        		// openPosition
        		if ( (_zeta.getDouble()>0)){

		        	// Open-position C from _zeta; setDouble with 2 sets the value with two
		        	// decimals.
		        	double Cvalue=(0.004 * Math.pow(_component.getBoreIn(),2))/(Math.sqrt(_zeta.getDouble() * 1.2));

		        	// Unlike the pipe sections, the value is set as a number and not as labelled
		        	// text.
		        	_C3.setDouble(Cvalue,2);
		            calc1=true;
        		}
        		// closedPosition
        		if ((_zeta2.getDouble()>0)){

		        	// Closed-position C uses _zeta2 and the same formula.
		        	double Cvalue=(0.004 * Math.pow(_component.getBoreIn(),2))/(Math.sqrt(_zeta2.getDouble() * 1.2));

		        	// _C4 is created after this listener is registered, but before the dialog can
		        	// be shown and clicked.
		        	_C4.setDouble(Cvalue,2);
		            calc2=true;
        		}
        		// Both zetas must be positive before apply is enabled; otherwise a warning is
        		// shown.
        		if ((calc1 && calc2)){
        			_apply2.setEnabled(true);
        		}else{
		            JOptionPane.showMessageDialog(null, Lang2.getString("CnDialog.messageGiveZetas"),
	        			Lang2.getString("CnDialog.messageNoCalculate"),
        			JOptionPane.WARNING_MESSAGE);
        		}
        	}        
        });
        //result closedPosition 
        panel2.add( _C4 = new NumberField("C' =",false),1,row,1);
        // Sizes are taken from the header texts so the primed results align under the headers.
        _C4.setPreferredSize(new JLabel(Lang2.getString("CnDialog.flow")+"1").getPreferredSize());
        panel2.add( _n4 = new NumberField("n' = 0,5",false),2,row,1);
        _n4.setPreferredSize(new JLabel(Lang2.getString("CnDialog.pressureDrop")+"1").getPreferredSize());
        
        //apply button
        panel2.add(_apply2 = new JButton(Lang2.getString("CnDialog.button_apply")),3,row,1);
        // Disabled until both zeta values are calculated.
        _apply2.setEnabled(false);
        _apply2.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent arg0) {

        		// accept button clicked
        		 _component.setFactorC(_C3.getFloat());
        		 // Stores the fixed open-position n, then the closed-position C and fixed n' as
        		 // valve factors through the EComponent cast.
        		 _component.setFactorN(_n3.getFloat());
        		 ((EComponent)_component).setValveC(_C4.getFloat());
        		 ((EComponent)_component).setValveN(_n4.getFloat());
            	 // Same parent refresh, save enabling and hiding as every other apply button.
            	 _parent.fireSelectedRowUpdated();
            	 _parent.setSaveButtonEnabled(true);
        		 setVisible(false);
        	}
        });
        
// infoPanel weergeven
        GridBagPanel panel3 = new GridBagPanel(Lang2.getString("CnDialog.info"),10);
        // Valve info lines use their own set of translation keys.
        row=0;
        panel3.addInfo(Lang2.getString("CnDialog.infoV1"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV2"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV3"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV4"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV5"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV6"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV7"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV8"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV9"));
        panel3.addInfo(Lang2.getString("CnDialog.infoV10"));
        // Adds fixed spacing at the bottom of the info panel.
        panel3.addRidgidAreaLeft(200,10);
        
// add panels to panelBasic        
        panelBasic.add(panel1);
        panelBasic.add(panel2);
        panelBasic.add(panel3);
        // The valve layout has three sections; there is no single-point section.
        add(panelBasic);
    }
    
// end of initializeDialogForValves
    
    public VComponent getComponent(){ return _component;}
}
