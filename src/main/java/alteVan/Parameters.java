/*
 * Holds one ventilation project's settings (volume size, duct speeds per trace type, pressure-drop
 * and balance limits, adjustment bands, acoustic values and the installing and metering companies)
 * and turns them into drawing geometry and duct diameters. The volume size fixes an isometric grid
 * whose centre, converted to pixels by computeVentilatorPixelPoint2D, anchors
 * getIsometricPosition. That point must be computed before it is projected or zoomed, and read
 * does so at its end. The static scale factors are shared by all instances and set by every
 * constructor. write and read exchange the settings as key=value lines, and clone copies them into
 * a fresh instance.
 */
package alteVan;

import basicPackage.FlowType;
import basicPackage.VPoint2D;
import basicPackage.VPoint3D;
import basicPackage.Ventilatie;

import componentPackage.VComponent;

import solviZa.LogPanel;

import brilaNo.IGM;
import brilaNo.ReadWritable;

import java.io.BufferedReader;
import java.io.PrintWriter;

/**
 * Every setter stores its value as given except setAcousticMarge, which turns a negative margin
 * into 0; no other range is checked.
 */
public class Parameters  implements Cloneable, ReadWritable {

	/**
	 * Both companies are created in the constructor; clone and write dereference them, so a setter
	 * must not be given null.
	 */
	private Company _companyInstall;
	private Company _companyMetering;
	/**
	 * Null until set or read; write then prints it as the text "null" through string
	 * concatenation.
	 */
	private String _responsibleMetering;
	private String _dateMetering;

	/**
	 *  Breedte ventilatie volume  in m. Initeel 20 m
	 */
	private int _volumeWidth;
	/**
	 *  Diepte ventilatie volume  in m. Initeel 20 m
	 */
	private int _volumeDept;
	/**
	 *  Hoogte ventilatie volume  in m. Initeel 12 m
	 */
	private int _volumeHeight;
	/**
	 *  Adjust maximum van startwaarden die verwerpt kunnen worden in een meetverslag
	 */
	private int _adjustClaimMax;
	/**
	 *  Adjust maximum van startwaarden die verwerpt kunnen worden in een berekeningsnota
	 */
	private int _adjustDesignMax;
	/**
	 *  Adjust minimum van startwaarden die verwerpt kunnen worden in een meetverslag
	 */
	private int _adjustClaimMin;
	/**
	 *  Adjust minimum van startwaarden die verwerpt kunnen worden in een berekeningsnota
	 */
	private int _adjustDesignMin;
	
	/**
	 * Ventilator center
	 */
	private VPoint2D _ventilatorPixelPoint2D;
	
	/**
	 *  Natural ventilator loss for adjusting measurements, initial 1.0
	 */
	private float _speedNatural;
	/**
	 *  Low ventilator in speed for adjusting measurements, initial 1.5
	 */
	private float _speedLowIn;
	/**
	 *  Low  ventilator out speed for adjusting measurements, , initial 1.5
	 */
	private float _speedLowOut;
	/**
	 *  Middle ventilator in speed for adjusting measurements, , initial 3
	 */
	private float _speedMiddleIn;
	/**
	 *  Middle  ventilator out speed for adjusting measurements, , initial 3
	 */
	private float _speedMiddleOut;
	/**
	 *  High ventilator in speed for adjusting measurements, , initial 4
	 */
	private float _speedHighIn;
	/**
	 *  High  ventilator out speed for adjusting measurements, , initial 4
	 */
	private float _speedHighOut;
	
	/**
	 *  Drukverseschil leidingen in Pa bij calculation
	 */
	private float _maxPressureDrop;
	/**
	 *  Evenwicht verschil in luchtdebiet in calculation
	 */
	private float _balance;
	/**
	 *  Rto volume in meters voor luchtverladen
	 */
	private float _rtoFlow;
	/**
	 *  Akoestische marge in dB
	 */
	private float _acousticMarge;
	/**
	 *  Akoestische afstand in meters
	 */
	private float _acousticDistance;
	
	
	/**
	 * Arceringspas en Factor horizontaal
	 */
	public static  float TOLERANCE =8;
	/**
	 * Pixels per grid unit at zoom 1; column width, row height, the isometric projection and both
	 * grid conversions scale by it.
	 */
	public static  float FACTOR_PIXEL_METER =80;
	/**
	 * Pixel margin added in front of the ventilator's grid position in
	 * computeVentilatorPixelPoint2D.
	 */
	public static  float MARGE  =100;
	// X_FACTOR en Y_FACTOR worden in de constructor gezet
	public static  float X_FACTOR;
	/**
	 * Both factors are public, static and not final, so every instance shares them; X_FACTOR holds
	 * 0 until a Parameters is constructed, so getGridX needs an instance to exist first.
	 */
	public static  float Y_FACTOR;


	/**
	 * Constructor
	 */		
	public Parameters()  {
		// Every construction, including the one inside clone, rewrites these statics; sqrt(0.75)
		// is about 0.866.
		X_FACTOR =(float)Math.sqrt(0.75);
		Parameters.Y_FACTOR = 1;
		
		_companyInstall=new Company();
		_companyMetering=new Company();		
		
		// These defaults give a 40-column, 32-row grid with the ventilator at grid point (20, 16).
		_volumeWidth=20;
		_volumeDept=20;
		_volumeHeight=12;
		_rtoFlow=50;
		//leidingnetwerksnelheid
		_speedNatural=1.0F;
		_speedLowIn=1.5F;
		_speedLowOut=1.5F;
		_speedMiddleIn=3F;
		_speedMiddleOut=3F;
		_speedHighIn=4F;
		_speedHighOut=4F;
		 
		_maxPressureDrop=0.7F;
		_balance=20; //procent
		// With these defaults isClaimOK accepts ratios from 1.0 to 2.0.
		_adjustClaimMax=100; 
		_adjustClaimMin=0; 
		_adjustDesignMax=20; 
		_adjustDesignMin=-20; 
		
		_acousticMarge=3; //dB
		_acousticDistance=1.5F; //m

		
	}

	public int getVolumeWidth() {
		return _volumeWidth;
	}
	public void setVolumeWidth(int panelWidth) {
		_volumeWidth= panelWidth;
	}
	public int getVolumeDept() {
		return _volumeDept;
	}
	public void setVolumeDept(int panelDept) {
		_volumeDept= panelDept;
	}		
	public int getVolumeHeight() {
		return _volumeHeight;
	}
	public void setVolumeHeight(int panelHeight) {
		_volumeHeight= panelHeight;
	}
	
	public float getRtoFlow() {
		return _rtoFlow;
	}

	public void setRtoFlow(float rtoFlow) {
		this._rtoFlow = rtoFlow;
	}

	/**
	 * een kap van afmeting a en b is a+b//2 = X-offset en Z-offset1 voor isometrische projektie 
	 * voor iso-verticaal met twee vertikale vlakken is dit (a+b/2+offset)/2
	 * met offset = 0.5 als (a+b)/2 = oneven
	 * */
    public int getRowCount() {
         // Integer arithmetic: the defaults 20, 20 and 12 give 40/2 + 12 = 32, and width 21 with
         // depth 20 truncates 41/2 to 20.
         return (getVolumeWidth()+getVolumeDept())/2+ getVolumeHeight() ;    
    	 }
    public int getColumnCount() {
      return getVolumeWidth()+getVolumeDept();
  }

    /**
     * X_FACTOR = sqrt(0.75) = cos30
     * Zo wordt bij Y=1 de lijn verschoven over cos30 i.p.v. 1 naar rechts 
     * */
    public float getColumnWidth() {
       // At the default 80 pixels this is about 69.28 pixels per column.
       return FACTOR_PIXEL_METER* X_FACTOR;
   }
    public float getRowHeight() {
		return FACTOR_PIXEL_METER*Y_FACTOR;
	}
	public  VPoint2D getVentilatorGridPoint() {
        float extra=0;
        // The half-row shift applies only when half the column count is odd: width 22 and depth 20
        // give 42/2 = 21, rows 21 + 12 = 33, so the point is (21, 33/2 + 0.5) = (21, 16.5); both
        // halves use integer division before the shift is added.
        if ((getColumnCount()/2) % 2 ==1) {
        	extra=0.5f;
        }
		return new  VPoint2D(getColumnCount()/2, getRowCount()/2+extra);
	}
	
	public  VPoint2D getVentilatorPoint2D() {
		// Null until computeVentilatorPixelPoint2D has run; the constructor does not call it.
		return _ventilatorPixelPoint2D;
	}	
	
	public  VPoint2D getVentilatorPixelPoint2D(float zoom) {
		// The stored point is in zoom-1 pixels; a new scaled point is returned and the stored one
		// is left unchanged.
		return new  VPoint2D(_ventilatorPixelPoint2D.X*zoom, _ventilatorPixelPoint2D.Y*zoom);
	}		
	
	public void computeVentilatorPixelPoint2D() {
		// With the defaults x = 100 + 69.28 * 20 ≈ 1485.6 and y = 100 + 80 * 16 = 1380. The volume
		// setters don't update the stored point, so this must be rerun after the size changes.
		float x=MARGE+ getColumnWidth()*getVentilatorGridPoint().X;
		float y=MARGE+ getRowHeight()*getVentilatorGridPoint().Y;
		_ventilatorPixelPoint2D =new  VPoint2D(x,y);

	}
	/**
	 * @param p
	 * @param zoom
	 * @return point2D
	 */
	public VPoint2D getIsometricPosition(VPoint3D p , float zoom) {
		// X and Y both shift right by cos30 per unit, their difference shifts down by half a row,
		// and Z lifts straight up. With the defaults and zoom 1, p = (1, 0, 0) gives x ≈ 1485.6 +
		// 69.28 = 1554.88 and y = 1380 + 0.5 * 80 = 1420; the zoom scales the ventilator offset
		// too.
		float x=zoom*(_ventilatorPixelPoint2D.X +(p.X+p.Y)*X_FACTOR*FACTOR_PIXEL_METER);
		float y=zoom*(_ventilatorPixelPoint2D.Y +((p.X-p.Y)*Y_FACTOR/2-p.Z)*FACTOR_PIXEL_METER);
		return new VPoint2D (x,y);
	}	

	public static float getGridX(float x, float zoom, int snap) {
		// Converts pixels back to grid units rounded to steps of 1/snap: x = 138.56, zoom 1, snap
		// 2 gives 138.56/80/0.866 = 2.0, times 2 is 4, divided by 2 is 2.0. The cast to float
		// before dividing by snap keeps the fraction; no margin or ventilator offset is removed
		// here.
		float t = (float) Math.round(x/zoom/FACTOR_PIXEL_METER/X_FACTOR*snap)/snap;
		return t;
	}
	public static float getGridY(float y, float zoom, int snap) {
		// With Y_FACTOR 1 a row is 80 pixels at zoom 1, so y = 120 with snap 4 gives 6/4 = 1.5.
		float t = (float) Math.round(y/zoom/FACTOR_PIXEL_METER/Y_FACTOR*snap)/snap;
		return t;
	}

	
	
	public Company getCompanyInstall() {
		return _companyInstall;
	}
	public void setCompanyInstall(Company companyInstall) {
		_companyInstall = companyInstall;
	}

	public Company getCompanyMetering() {
		return _companyMetering;
	}
	public void setCompanyMetering(Company companyMetering) {
		_companyMetering = companyMetering;
	}
	
    public String getResponsibleMetering() {
		return _responsibleMetering;
	}
	public void setResponsibleMetering(String nameResponsible) {
		this._responsibleMetering = nameResponsible;
	}		
	
    public String getDateMetering() {
		return _dateMetering;
	}
	public void setDateMetering(String DateMetering) {
		this._dateMetering = DateMetering;
	}	
	

	
	public float getSpeedNatural() {
		return _speedNatural;
	}
	public void setSpeedNatural(float speedNatural) {
		_speedNatural = speedNatural;
	}

	public float getSpeedLowIn() {
		return _speedLowIn;
	}
	public void setSpeedLowIn(float speedLowIn) {
		_speedLowIn = speedLowIn;
	}

	public float getSpeedLowOut() {
		return _speedLowOut;
	}
	public void setSpeedLowOut(float speedLowOut) {
		_speedLowOut = speedLowOut;
	}

	public float getSpeedMiddleIn() {
		return _speedMiddleIn;
	}
	public void setSpeedMiddleIn(float speedMiddleIn) {
		_speedMiddleIn = speedMiddleIn;
	}

	public float getSpeedMiddleOut() {
		return _speedMiddleOut;
	}
	public void setSpeedMiddleOut(float speedMiddleOut) {
		_speedMiddleOut = speedMiddleOut;
	}

	public float getSpeedHighIn() {
		return _speedHighIn;
	}
	public void setSpeedHighIn(float speedHighIn) {
		_speedHighIn = speedHighIn;
	}

	public float getSpeedHighOut() {
		return _speedHighOut;
	}
	public void setSpeedHighOut(float speedHighOut) {
		_speedHighOut = speedHighOut;
	}

	public float getSpeedFlowIn(int traceType) {
		// Trace types -1 and -2 get the high speed, 1, 4 and 5 the middle speed, and 2 and every
		// other value, including 0 and 3, the low speed; getSpeedFlowOut uses the same mapping for
		// the out speeds.
		if (traceType==-1 || traceType==-2) {
			return _speedHighIn;
		}
		
		else if (traceType==1) {
			return _speedMiddleIn;
		}
		
		else if (traceType==2) {
			return _speedLowIn;
		}

		else if (traceType==4) {
			return _speedMiddleIn;
		}
		else if (traceType==5) {
			return _speedMiddleIn;
		}
		else
		 return _speedLowIn;
	}

	public float getSpeedFlowOut(int traceType) {
		if (traceType==-1 || traceType==-2) {
			return _speedHighOut;
		}
		
		else if (traceType==1) {
			return _speedMiddleOut;
		}
		
		else if (traceType==2) {
			return _speedLowOut;
		}

		else if (traceType==4) {
			return _speedMiddleOut;
		}
		else if (traceType==5) {
			return _speedMiddleOut;
		}
		
		else
		 return _speedLowOut;
	}
	
	public float getMaxPressureDrop() {
		return _maxPressureDrop;
	}
	public void setMaxPressureDrop(float MaxPressureDrop) {
		_maxPressureDrop = MaxPressureDrop;
	}	

	public float getBalance() {
		return _balance;
	}
	public void setBalance(float balance) {
		_balance = balance;
	}	
	
	public int getAdjustClaimMax() {
		return _adjustClaimMax;
	}
	public void setAdjustClaimMax(int adjustClaimMax) {
		_adjustClaimMax = adjustClaimMax;
	}

	public int getAdjustClaimMin() {
		return _adjustClaimMin;
	}
	public void setAdjustClaimMin(int adjustClaimMin) {
		_adjustClaimMin = adjustClaimMin;
	}

	/**
	 *@param ratio
	 *@return ratio OK per parameter
	 */
	public boolean isClaimOK(float ratio) {
		// Both bounds are inclusive percentages around 1.0: a minimum of 5 and a maximum of 10
		// give the band 0.95 to 1.10, so 0.95 passes and 0.94 fails.
		if (  ratio>= 1.0f-_adjustClaimMin/100f  &&   ratio<=1.0f+_adjustClaimMax/100f ){
			return true;
		}
		return false;
	}

	public int getAdjustDesignMax() {
		return _adjustDesignMax;
	}
	public void setAdjustDesignMax(int adjustDesignMax) {
		_adjustDesignMax = adjustDesignMax;
	}

	public int getAdjustDesignMin() {
		return _adjustDesignMin;
	}
	public void setAdjustDesignMin(int adjustDesignMin) {
		_adjustDesignMin = adjustDesignMin;
	}

	/**
	 *@param ratio
	 *@return ratio OK per parameter
	 */
	public boolean isDesignOK(float ratio) {
		// The minimum counts as a magnitude, as ParamPanel stores it: the default -20 and a saved
		// 20 both give the band 0.8 up to 1.2 with the maximum 20.
		if (  ratio>= 1.0f-Math.abs(_adjustDesignMin)/100f  &&   ratio<=1.0f+_adjustDesignMax/100f ){
			return true;
		}
		return false;
	}
	
	public float getAcousticMarge() {
		return _acousticMarge;
	}

	public void setAcousticMarge(float marge) {
		// read and clone also pass through this clamp, so the stored margin is never below zero.
		if (marge<0){
			_acousticMarge=0;
		} else
		 _acousticMarge = marge;
	}

	public float getAcousticDistance() {
		return _acousticDistance;
	}

	public void setAcousticDistance(float distance) {
		_acousticDistance = distance;
	}

	@Override
	public  Object clone() {
		// The constructor's defaults are overwritten field by field; the ventilator pixel point is
		// not copied and stays null until computeVentilatorPixelPoint2D is called on the copy.
		Parameters 	params = new Parameters();
		
    	params.setVolumeWidth(getVolumeWidth());
		params.setVolumeHeight(getVolumeHeight());
    	params.setVolumeDept(getVolumeDept());
    	params.setRtoFlow(getRtoFlow());
    	
		params.setSpeedNatural(getSpeedNatural());
		params.setSpeedLowIn(getSpeedLowIn());
		params.setSpeedLowOut(getSpeedLowOut());
		params.setSpeedMiddleIn(getSpeedMiddleIn());
		params.setSpeedMiddleOut(getSpeedMiddleOut());
		params.setSpeedHighIn(getSpeedHighIn());
		params.setSpeedHighOut(getSpeedHighOut());
     	 
    	params.setMaxPressureDrop(getMaxPressureDrop());
    	params.setBalance(getBalance());

    	params.setAcousticMarge(getAcousticMarge());
    	params.setAcousticDistance(getAcousticDistance());
    	params.setAdjustClaimMax(getAdjustClaimMax());
    	params.setAdjustClaimMin(getAdjustClaimMin());
    	params.setAdjustDesignMax(getAdjustDesignMax());
    	params.setAdjustDesignMin(getAdjustDesignMin());

       	// The companies are cloned so edits to the copy's companies don't reach this instance; the
       	// two strings are shared references, and Strings are immutable.
       	params.setCompanyInstall((Company)_companyInstall.clone());
       	params.setCompanyMetering((Company)_companyMetering.clone());		 	 	
       	params.setResponsibleMetering(getResponsibleMetering());	
       	params.setDateMetering(getDateMetering());	
       	return params;
	}
	/**
	 * @param out
	 * @param type
	 */
	@Override
	public void write(PrintWriter out, int type) {
		// The leading blank line separates this section from earlier output; read stops at the
		// first empty line, and every line written here is non-empty because each starts with its
		// key.
		out.println();		
		out.println("[PARAMETERS]");
		// Fixed text, not derived from the lines that follow.
		out.println("PARAMETERCOUNT=25");
		
		// The volume fields use the keys panelWidth, panelHeight and panelDept, which read maps
		// back to the volume setters.
		out.println("panelWidth="+getVolumeWidth());
		out.println("panelHeight="+getVolumeHeight());
		out.println("panelDept="+getVolumeDept());
		 
		out.println("rtoFlow="+getRtoFlow());
		
		out.println("speedNatural="+getSpeedNatural());
		out.println("speedLowIn="+getSpeedLowIn());
		out.println("speedLowOut="+getSpeedLowOut());
		out.println("speedMiddleIn="+getSpeedMiddleIn());
		out.println("speedMiddleOut="+getSpeedMiddleOut());
		out.println("speedHighIn="+getSpeedHighIn());
		out.println("speedHighOut="+getSpeedHighOut());

		out.println("maxPressureDrop="+getMaxPressureDrop());
		out.println("balance="+getBalance());
		out.println("adjustClaimMax="+getAdjustClaimMax());
		out.println("adjustClaimMin="+getAdjustClaimMin());
		out.println("adjustDesignMax="+getAdjustDesignMax());
		out.println("adjustDesignMin="+getAdjustDesignMin());
		
		out.println("acousticMarge="+getAcousticMarge());
		out.println("acousticDistance="+getAcousticDistance());		
		
		out.println("Install_name="+getCompanyInstall().getName());		
		out.println("Install_street="+getCompanyInstall().getStreet());	
		out.println("Install_municipality="+getCompanyInstall().getMunicipality());	
		out.println("Install_vat="+getCompanyInstall().getVat());	

		out.println("Metering_name="+getCompanyMetering().getName());		
		out.println("Metering_street="+getCompanyMetering().getStreet());	
		out.println("Metering_municipality="+getCompanyMetering().getMunicipality());	
		out.println("Metering_vat="+getCompanyMetering().getVat());	
		
		out.println("Metering_responsible="+getResponsibleMetering());	
		out.println("Metering_date="+getDateMetering());	
	}

	/**
	 * @param read
	 * @param buffer
	 * @param ventilatie
	 * @return true als de parameters gelezen zijn
	 */
	@Override
	public boolean read(String read, BufferedReader buffer, Ventilatie ventilatie) {

		// False is returned only when an exception leaves the loop; end of stream and an empty
		// line both count as success.
		boolean returnValue = false;
		String exception = "ONBEPAALD";
		
	    try {
	    	exception="COMPONENTS";	
			// eerste regel overslaan, daarna lezen tot een lege regel
			read=buffer.readLine();
			
			// Keys are matched by prefix in this order, and no key is a prefix of a later one, so
			// each line reaches its own branch; unknown keys are ignored. A new key that begins
			// with an existing key must be tested before it.
			while ( (read = buffer.readLine()) !=null && !read.isEmpty()) {
					if (read.startsWith("panelWidth")){
						setVolumeWidth(IGM.getInt(read));
					}
		            else if (read.startsWith("panelHeight")){
		            	setVolumeHeight(IGM.getInt(read));
		            }
		            else if (read.startsWith("panelDept")){
		            	setVolumeDept(IGM.getInt(read));
		            }
					else  if (read.startsWith("rtoFlow")){
						setRtoFlow(IGM.getFloat(read));
					}
		            else  if (read.startsWith("speedNatural")){
		            	setSpeedNatural(IGM.getFloat(read));
		            }
					else  if (read.startsWith("speedLowIn")){
						setSpeedLowIn(IGM.getFloat(read));
					}
		            else  if (read.startsWith("speedLowOut")){
		            	setSpeedLowOut(IGM.getFloat(read));
		            }
					else  if (read.startsWith("speedMiddleIn")){
						setSpeedMiddleIn(IGM.getFloat(read));
					}
		            else  if (read.startsWith("speedMiddleOut")){
		            	setSpeedMiddleOut(IGM.getFloat(read));
		            }
					else  if (read.startsWith("speedHighIn")){
						setSpeedHighIn(IGM.getFloat(read));
					}
		            else  if (read.startsWith("speedHighOut")){
		            	setSpeedHighOut(IGM.getFloat(read));
		            }
					else  if (read.startsWith("maxPressureDrop")){
						setMaxPressureDrop(IGM.getFloat(read));
					}
		            else  if (read.startsWith("balance")){
		            	setBalance(IGM.getFloat(read));
		            }
					else  if (read.startsWith("adjustClaimMax")){
						setAdjustClaimMax(IGM.getInt(read));
					}
		            else  if (read.startsWith("adjustClaimMin")){
		            	setAdjustClaimMin(IGM.getInt(read));
		            }
					else  if (read.startsWith("adjustDesignMax")){
						setAdjustDesignMax(IGM.getInt(read));
					}
		            else  if (read.startsWith("adjustDesignMin")){
		            	setAdjustDesignMin(IGM.getInt(read));
		            }
					else  if (read.startsWith("acousticMarge")){
						setAcousticMarge(IGM.getFloat(read));
					}
		            else  if (read.startsWith("acousticDistance")){
		            	setAcousticDistance(IGM.getFloat(read));
		            }
					else  if (read.startsWith("Install_name")){
						getCompanyInstall().setName(IGM.getText(read));
					}
		            else  if (read.startsWith("Install_street")){
		            	getCompanyInstall().setStreet(IGM.getText(read));
		            }
					else  if (read.startsWith("Install_municipality")){
						getCompanyInstall().setMunicipality(IGM.getText(read));
					}	            
		            else  if (read.startsWith("Install_vat")){
		            	getCompanyInstall().setVat(IGM.getText(read));
		            }
					else  if (read.startsWith("Metering_name")){
						getCompanyMetering().setName(IGM.getText(read));
					}
		            else  if (read.startsWith("Metering_street")){
		            	getCompanyMetering().setStreet(IGM.getText(read));
		            }
					else  if (read.startsWith("Metering_municipality")){
						getCompanyMetering().setMunicipality(IGM.getText(read));
					}	            
		            else  if (read.startsWith("Metering_vat")){
		            	getCompanyMetering().setVat(IGM.getText(read));
		            }		            
		            else  if (read.startsWith("Metering_responsible")){
		            	setResponsibleMetering(IGM.getText(read));
		            }
		            else  if (read.startsWith("Metering_date")){
		            	setDateMetering(IGM.getText(read));
		            }

			}	
			returnValue = true;

		} 
		
		catch (Exception e) {

			// On failure the values read so far stay set and the rest of the section is not read;
			// the label is always COMPONENTS by this point.
			LogPanel.exception( "ImportParameters.decodeParameters " + exception
					+ Lang3.getString("Param.failure")
					);
		}	
		// Runs on success and failure alike, so the ventilator point matches whatever volume size
		// is now held.
		computeVentilatorPixelPoint2D();
		
		return returnValue;
	}
		

	
	// Berekening van de diameter
	public  int getBore (VComponent component,  FlowType flowType, boolean addLog) {
		
		// The in-speed is taken first and replaced by the out-speed only for FlowType.OUT; any
		// other flow type keeps the in-speed.
		double speed=getSpeedFlowIn(component.getTraceType());
		if (flowType==FlowType.OUT) {
			speed=getSpeedFlowOut(component.getTraceType());
		}
		
		double flowRate=component.getFlow();
		double qt = flowRate / speed; 
		// m3/h/m/s =  m2/h
		// diameter in mm: sqrt(qt*4/3600/pi)*1000, met 4000000/3600/pi ~ 353.68
		double diameterVelocity= Math.sqrt(qt*353.68);
		
		// Second sizing rule from the allowed pressure drop R: d = 1000 * (C * Q^m / R)^y with Q
		// in m3/s. Worked: 100 m3/h at middle speed 3 gives sqrt(33.33 * 353.68) ≈ 108.6 mm by
		// velocity, and Q ≈ 0.0278 with R = 0.7 gives about 125.3 mm by drop.
		double R =_maxPressureDrop;
	    double C = 0.0194; 
	    double m = 1.81;
	    double y = 0.2062;
		double Q = flowRate/3600;
		double diameterDrop  = 1000*(Math.pow(C*Math.pow(Q,m)/R, y));

		// The larger diameter is kept, so both the speed and the pressure-drop limit are met. Zero
		// flow gives 0, and zero speed or R with positive flow makes a diameter infinite, which
		// the int cast turns into Integer.MAX_VALUE.
		double result=diameterVelocity;
		if (diameterDrop>diameterVelocity){
			result=diameterDrop;
		}
		
		// The format takes flow, speed and the velocity diameter; the drop diameter and the chosen
		// result are appended after it, each truncated to int.
		if (addLog) {
			LogPanel.subLine(
					String.format(
							Lang1.getString("Trace.log_pipeValues"), flowRate, speed, (int) diameterVelocity )			
					+ (int) diameterDrop + " => "	+(int) result
					) ;
		}		
		
		// Truncates toward zero: 125.3 becomes 125.
		return (int)result;
	}

	@Override
	public String getPropertyNames(int type) {
		// Returns the empty string for every type.
		return "";
	}

	
}
