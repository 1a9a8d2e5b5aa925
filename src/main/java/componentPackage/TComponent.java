/*
 * Models a T junction that joins three duct components. setPoints sorts them into two in-line
 * branches and a lateral one, and fixes short drawing points around the shared centre; move and
 * draw then work from those points. The pressure methods compute the loss for a flow that splits
 * or joins. They record the common side in _compCommon and cache the last drop in one of two
 * fields for getPressureDropAsString. The branch flags, the acoustic lookups and the speed text
 * all depend on _compCommon. Bores fall back to the neighbours' bores while the own value is 0.
 */
package componentPackage;

import alteVan.Lang2;
import alteVan.VCI;
import alteVan.VGM;

import basicPackage.AcousticsBand;
import basicPackage.Trace;
import basicPackage.VPoint2D;
import basicPackage.VPoint3D;

import solviZa.LogPanel;
import solviZa.Program;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

// T VOORSTUK (VENTILATOR)  //

public class TComponent extends VComponent {
	
	private VPoint3D _pointLat, _point1, _point2;		     // punten op de lijnen vanuit het centrum van de T
	private VComponent _compLat;							// zijtak
	/**
	 * The two branches that lie in line, set by setPoints. The bore fallbacks and the branch cases
	 * of the pressure methods compare against them.
	 */
	private VComponent _compRec1, _compRec2;
	private VComponent _compCommon;					// component waar beide bij aansluiten
	/**
	 * Last results of the pressure methods. Which field a call writes depends on its branch case,
	 * and a zero value shows as "-" in getPressureDropAsString.
	 */
	private float _pressureDropLat2, _pressureDropRect1;		// drukverliezen
	/**
	 * _angle is read from the properties or set to 90 by setPoints. _realAngle is 180 minus the
	 * angle between the first in-line branch and the lateral one.
	 */
	private int _angle, _realAngle;						// hoek
	private int _boreLat;										// diameter zijtak
	
	/**
	 * Distance passed to getLinePoint for each of the three drawing points around the centre.
	 */
	private static final float lengthToCenter = (float) 0.1; 			// afstand begin - center T voor tekenen
	
	public TComponent () {
		
		super (VComponentType.T_STUK);
		
	}
	
	/**
	 * Builds an unbranded T for a catalogue type, taking its Dutch and French names from the type
	 * codes.
	 */
	public TComponent (VComponentType type, int user) {
		
		super (type);
		
		_brand  = NO_BRAND;
		_nameNL = type.getCodeNL ();
		_nameFR = type.getCodeFR ();
		_user   = user;
		
	}

	/**
	 * If setPoints finds no two components in line, the branches and points stay null and draw
	 * shows nothing.
	 */
	public TComponent (VComponent comp1, VComponent comp2, VComponent comp3) {
	
		super (VComponentType.T_STUK);
		
		setPoints (comp1, comp2, comp3);
	
	}
		
	/**
	 * The lateral bore and the angle are parsed only when VCI.isValue reports a value for their
	 * column. A parse failure is logged, and the failing field and any after it stay 0.
	 */
	public TComponent (VCI index, String [] properties, VComponentType type) {
				
		super (index, properties, type);
		
		try {
					
	// S 
			if ( VCI.isValue ( index.getBoreLat (), properties )) 
				_boreLat = Integer.parseInt (properties [index.getBoreLat ()]);
			
	// D			
			if ( VCI.isValue (index.getAngle (), properties))
				_angle = Integer.parseInt (properties [index.getAngle ()]);
	
		} catch (Exception e) {
			LogPanel.exception ("TComponent():" +
					            properties [index.getAngle ()] + ", " +
								properties [index.getBoreLat ()] + ", " +
								e.toString ());
		
		};
		
	}
	
	/**********************************************************************
	 * Bepaalt zijtak en rechte takken aan de hand van de hoeken;
	 * false als geen twee componenten in lijn liggen.
	 ***********************************************************************/
    
	public boolean setPoints (VComponent comp1, VComponent comp2, VComponent comp3) {
		
		// A rounded angle of 0 between two components means they are in line. The first matching
		// pair becomes the straight branches and the remaining one the lateral; e.g. if comp1 and
		// comp3 line up, comp2 is the lateral.
		if ( 0 == comp1.getRoundedAngle (comp2)) {
			_compLat  = comp3;
			_compRec1 = comp1;
			_compRec2 = comp2;	
		} else if ( 0 == comp1.getRoundedAngle (comp3)) {
			_compLat  = comp2;
			_compRec1 = comp1;
			_compRec2 = comp3;	
		} else if ( 0 == comp2.getRoundedAngle (comp3)) {
			_compLat  = comp1;
			_compRec1 = comp2;
			_compRec2 = comp3;			
		} else 
			return false;
		
		// The centre is the end that comp1 shares with comp2. The index passed to getLinePoint is
		// 0 when the shared point is a start and 2 when it is an end. _pointLat always comes from
		// comp1 and _point1 from comp2. If they share no end, the centre stays null and no point
		// is set, yet the method still returns true.
		VPoint3D point = null;
		
	// punten langs component
		if  ( comp1.start.equals (comp2.start) ) {
			point        = comp1.start.clone ();
			_pointLat = comp1.getLinePoint (0, lengthToCenter);
			_point1     = comp2.getLinePoint (0, lengthToCenter);
		} else if ( comp1.start.equals (comp2.end)) {
			point        = comp1.start.clone ();
			_pointLat = comp1.getLinePoint (0, lengthToCenter);
			_point1     = comp2.getLinePoint (2,   lengthToCenter);			
		} else if ( comp1.end.equals (comp2.start)) {
			point        = comp1.end.clone ();
			_pointLat = comp1.getLinePoint (2, lengthToCenter);
			_point1     = comp2.getLinePoint (0, lengthToCenter);
		} else if ( comp1.end.equals (comp2.end)) {
			point        = comp1.end.clone ();
			_pointLat = comp1.getLinePoint (2, lengthToCenter);
			_point1     = comp2.getLinePoint (2, lengthToCenter);		
		};
		
		// _point2 is only set when comp3 also touches the centre found above.
		if      (null != point && point.equals (comp3.end))
			_point2 = comp3.getLinePoint (2, lengthToCenter);
		else if (null != point && point.equals (comp3.start))
			_point2 = comp3.getLinePoint (0,   lengthToCenter);
				
		if (null != point)
			setPoint (point.clone ());	
		
		// E.g. if getAngle gives 90 between the first straight branch and the lateral, _realAngle
		// becomes 180 - 90 = 90.
		setAngle (90);
		_realAngle = 180 - _compRec1.getAngle (_compLat);
		
		return true;
		
	}
	
	
	public void move (VPoint3D sourcePoint, VPoint3D targetPoint) {
		
		start.move (sourcePoint, targetPoint);
		// The T is a single point: end is made the same object as start. The three arm points move
		// by the same offset, so the drawing keeps its shape.
		end = start;
		
		if (null != _point1)   _point1.move    (sourcePoint, targetPoint);
		if (null != _point2)   _point2.move    (sourcePoint, targetPoint);
		if (null != _pointLat) _pointLat.move (sourcePoint, targetPoint);

	}
	
	public void draw (Graphics2D g2d, 
			              float zoomFactorX,
			              int drawMode,
			              boolean withPressureDrawn, 
			              boolean withName,
			              boolean layersActivated) {
		
		// Nothing is drawn until all three arm points exist. That requires setPoints to have found
		// a centre that comp3 also touches.
		if (null != _pointLat && null != _point1 && null != _point2) {
			     
			// Mode 0 paints in the ventilator colour and mode 2 in the background colour; any
			// other mode keeps the current paint.
			if      (0 == drawMode) g2d.setPaint (Program.preferences.getColorVentilator ());
			else if (2 == drawMode) g2d.setPaint (Program.preferences.getColorComponentBackground ());
						
			// teken
			Stroke temp = g2d.getStroke ();
						
			// The caller's stroke was saved just above and is restored after drawing.
			g2d.setStroke (Program.preferences.getConnectionStroke (zoomFactorX));
			
			VPoint2D mid = start.getIsometricPosition (zoomFactorX);
			VPoint2D p1    =   _point1.getIsometricPosition (zoomFactorX);
			VPoint2D p2	  =   _point2.getIsometricPosition (zoomFactorX);
			VPoint2D pLat  =   _pointLat.getIsometricPosition (zoomFactorX);
			
			// Three lines from the isometric centre to each arm point form the T.
			Line2D line   = new Line2D.Float (mid.X, mid.Y, p1.X,  p1.Y); 
			g2d.draw (line);
			
			line            = new Line2D.Float (mid.X, mid.Y, p2.X,  p2.Y); 
			g2d.draw (line);
			
			line            = new Line2D.Float (mid.X, mid.Y, pLat.X,  pLat.Y); 
		    g2d.draw (line);

		    // Labels are placed 20 pixels right of the isometric midpoint and are skipped in mode
		    // 2.
		    if ( 2 != drawMode) {				// niet bewegen !!
		    						
				if ( withPressureDrawn && withName)
					g2d.drawString (_brand + "  " + getName () + " - " + getPressureDropAsString (2), getMidPoint ().getIsometricPosition (zoomFactorX).X + 20, getMidPoint ().getIsometricPosition (zoomFactorX).Y);
			    
			    else if (withPressureDrawn)
			    	g2d.drawString (getPressureDropAsString (2), getMidPoint ().getIsometricPosition (zoomFactorX).X + 20, getMidPoint ().getIsometricPosition (zoomFactorX).Y);
				
			    if (withName)
			    	g2d.drawString (_brand + "  " + getName (), getMidPoint ().getIsometricPosition (zoomFactorX).X + 20, getMidPoint ().getIsometricPosition (zoomFactorX).Y);
			    
				
		     };
			
			g2d.setStroke (temp);
			
		};	
			
	}
	
	
  /**
   * Gives the loss when air enters from compCommon and leaves through compOut. It stores
   * compCommon for the later branch lookups, so this method or the outflow variant must run before
   * getAftakkingInOut, the acoustic methods or getSpeedAsString.
   */
  public float getPressureDropFlowIn (VComponent compCommon, VComponent compOut) {
	  
	// algemeen	
		_compCommon = compCommon;
		
        float VIn                = 0; 
    	float VoutIntern   = 0;   
        		
        // Both speeds divide by the common side's bore: 354 times flow over bore squared. E.g.
        // flow 100 and bore 100 give 354*100/10000 = 3.54.
        VIn = ( ( 354 * compCommon.getFlow ()) / (float) Math.pow (compCommon.getBoreIn (), 2));       // hulplijn diameter 1 - oorsprong
    	VoutIntern = ( (354 * compOut.getFlow ()) / (float) Math.pow (compCommon.getBoreIn(), 2)); // hulplijn diameter 2 - gemeenschappelijke kant 
    
	   // A zero speed returns 0 and leaves the cached drops unchanged.
	   if (0 != VIn && 0 != VoutIntern) {	
	
        float boreRatio = (float) compCommon.getBoreIn ()/ (float) compOut.getBoreIn ();
        // Fifth-degree polynomial in the bore ratio common/out. At ratio 1 it sums to about
        // 0.0046.
        double zeta        = (-1.4954 * Math.pow (boreRatio, 5) + 14.653 * Math.pow (boreRatio, 4) - 53.752 * Math.pow (boreRatio, 3) + 96.017 * Math.pow (boreRatio, 2) - 82.503 * boreRatio + 27.085);
        
     // 1 := lijn tussen kleinste en grootste diameter 
        
        if (compCommon != _compLat) {
	        // When the common side is in line, an exit through the lateral uses 1 +
	        // (VIn/VoutIntern)^2 + zeta. An exit through the other in-line branch uses
	        // 0.4*(VIn/VoutIntern - 1)^2 + zeta. Each is multiplied by 0.6 times VoutIntern
	        // squared.
	        if ( compOut == _compLat) {                                      // 2
	     	   _pressureDropLat2 = (float) ((1 + Math.pow ((VIn/VoutIntern), 2) + zeta) * 0.6 * VoutIntern * VoutIntern);
	     	   return _pressureDropLat2;
	        } else {                                                                                                                                                          // alle andere
	     	   _pressureDropRect1 = (float) (((0.4 * Math.pow (((VIn/VoutIntern) - 1), 2)) + zeta) * 0.6 * VoutIntern * VoutIntern);
	     	   return _pressureDropRect1;
	        }
        } else {                                                                 // oorsprong = buitenkant
	        // When the common side is the lateral, both in-line exits use 0.5 + ratio^2 + zeta and
	        // differ only in which cached field gets the result. An outlet that is neither in-line
	        // branch falls through to 0.
	        if ( compOut == _compRec1) {                                     // gelijke lijn	     
	     	    _pressureDropRect1 = (float) ((0.5 + Math.pow ((VIn/VoutIntern), 2) + zeta) * 0.6 * VoutIntern * VoutIntern);
	     	    return _pressureDropRect1;
	        } else if (compOut == _compRec2) {                            // doorkomst
	     	    _pressureDropLat2 = (float) ((0.5 + Math.pow ((VIn/VoutIntern), 2) + zeta) * 0.6 * VoutIntern * VoutIntern);
	     	    return _pressureDropLat2;	     	    
	        }        	
        
        };
        
      };
        
     return 0;

  }
  
  /**
   * Gives the loss when air from compIn joins into compCommon, which is again recorded as the
   * common side.
   */
  public float getPressureDropFlowOut (VComponent compCommon, VComponent compIn) {
	  
		// algemeen	
			_compCommon = compCommon;  // <inkomend
			
	        float VCom           = 0; 
	        float VInIntern     = 0;
	        float VIn             = 0;
	        		
	        // VIn uses compIn's own bore, VInIntern the common bore. Only VIn feeds reductie =
	        // (1.21 - 1.2089*boreRatio)*0.6*VIn^2, which is added in every case; at ratio 1 the
	        // factor is 0.0011.
	        VCom               = ( ( 354 * compCommon.getFlow ()) / (float) Math.pow (compCommon.getBoreIn (), 2));        // hulplijn diameter 1 - oorsprong
	        VIn                  = ( ( 354 * compIn.getFlow ()) / (float) Math.pow (compIn.getBoreIn (), 2));         // hulplijn diameter 1 - oorsprong
	        VInIntern       = ( (354 * compIn.getFlow ()) / (float) Math.pow (compCommon.getBoreIn(), 2));  // hulplijn diameter 2 - gemeenschappelijke kant 
	        
		   if (0 != VCom && 0 != VInIntern) {	
		
	        float boreRatio      = (float) compIn.getBoreIn () / (float) compCommon.getBoreIn ();
	        float reductie        = ((1.21f - 1.2089f * boreRatio) * 0.6f * VIn * VIn);
	            
	     // 1 := lijn tussen kleinste en grootste diameter 
	        
	        if (compCommon != _compLat) {
		        // With r = VCom/VInIntern, a lateral inlet uses 0.6*(1 + 2r - r^2) and the other
		        // in-line inlet uses 0.55r^2 + 0.45r - 1, both times 0.6*VInIntern^2. E.g. r = 1
		        // gives 1.2 and 0.
		        if ( compIn == _compLat) {
		     	   _pressureDropLat2 = (float) (0.6 * (1 + 2 * (VCom/VInIntern) - Math.pow ((VCom/VInIntern), 2))) * 0.6f * VInIntern * VInIntern + reductie;
		     	   return _pressureDropLat2;
		        } else {
		     	   _pressureDropRect1 = (float) ((0.55 * Math.pow ((VCom/VInIntern), 2)) + (0.45 * (VCom/VInIntern)) - 1) * 0.6f * VInIntern * VInIntern + reductie;
		     	   return _pressureDropRect1;
		        }
	        } else {                                                                 // oorsprong = buitenkant
		        // When the common side is the lateral, both in-line inlets use 3 - 3r + 2r^2 (2 at
		        // r = 1), and only the cached field differs.
		        if ( compIn == _compRec1) { 
		     	    _pressureDropRect1 = (float) (3 - ((3 * VCom)/VInIntern) + 2 * (Math.pow ((VCom/VInIntern), 2))) * 0.6f * VInIntern * VInIntern + reductie;
		     	    return _pressureDropRect1;
		        } else if (compIn == _compRec2) {                            // doorkomst
		     	    _pressureDropLat2 = (float) (3 - ((3 * VCom)/VInIntern) + 2 * (Math.pow (( VCom/VInIntern), 2))) * 0.6f * VInIntern * VInIntern + reductie;
		     	    return _pressureDropLat2;	     	    
		        }        	
	        
	        };
	        
	      };
	      
	     return 0;

	  }
	    
  
  /**
   * Formats _pressureDropRect1, a slash, then _pressureDropLat2 and " Pa", writing "-" for a zero
   * field. E.g. with only _pressureDropLat2 set, the text is "- / ", that value, then " Pa".
   */
  public String getPressureDropAsString (int dimension) {
	 
	  String text = "";
	  
	  if (0 == _pressureDropRect1) text += "- / ";
	  else 		                        text += VGM.getString (_pressureDropRect1, dimension) + "/ ";
	  
	  if ( 0 == _pressureDropLat2) text += "-";
	  else                                   text += VGM.getString (_pressureDropLat2, dimension);
	  return text + " Pa";
	  
  }
  
  
  public int  getAngle () {
	  
	  return _angle;
	  
  }
  
  public void setAngle (int angle) {
	  
	  _angle = angle;
	  
  }
  
  public int getRealAngle () {
	  
	  return _realAngle;
	  
  }
  
  
  public String getAngleAsString () {
	  
	  return  String.valueOf (_realAngle) + " \u00b0";
	  
  }
  
	/**
	 * A non-zero own bore wins. A zero bore falls back to the first in-line branch, and stays 0
	 * before any branches are set.
	 */
	public  int getBoreIn         () {
		
		if ( 0 == _boreIn && null != _compRec1) 	return _compRec1.getBoreIn ();
		
		else                                                            return _boreIn;
		
	}
	
	/**
	 * Falls back to the second in-line branch's inlet bore while the own value is 0.
	 */
	public int getBoreOut      () {
		
		if ( 0 == _boreOut && null != _compRec2 ) 	return _compRec2.getBoreIn ();
		
		else                                                             return _boreOut;
		
	}

	/**
	 * Falls back to the lateral branch's inlet bore while the own value is 0.
	 */
	public int getBoreLat      () {
		
		if ( 0 == _boreLat && null != _compLat) return _compLat.getBoreIn ();   // buitenkant
		
		else                                                           return _boreLat;
		
	}
	
	public void setBoreLat (int bore) {
		
	    _boreLat = bore;
		
	}
	
	/**
	 * Uses the stored bores, not the fallbacks, divided by 1000 (e.g. 125 gives 0.125), in the
	 * order in, out, lateral.
	 */
	public double [] getBores () {
		
		return new double [] { _boreIn/1000.0, _boreOut/1000.0, _boreLat/1000.0 };
		
	}
	
	/**
	 * Slots follow the order first, second, third. A lateral common side gives {2,0,1}, the first
	 * in-line {0,1,2}, the second in-line {1,0,2}, and no match all zeros.
	 */
	public int [] getAftakkingInOut () {
		
		int [] takken = new int [3];
	    
	    if (_compCommon == _compLat) {
	    	int [] flags = new int [3];
	    	flags [0] = 2;  // out1
	    	flags [2] = 1; // in
	    	return flags;
	    	
	    } else if ( _compCommon == _compRec1) {
	    	int [] flags = new int [3];
	    	flags [1] = 1; // out2
	    	flags [2] = 2; // in
	    	return flags;
	    	
	    } else if ( _compCommon == _compRec2) {
	    	int [] flags = new int [3];
	    	flags [0] = 1; // out1
	    	flags [2] = 2; // in
	    	return flags;	    	
	    };
			
	    return new int [3];
		
	}
	
	/**
	 * Returns the two branches other than _compCommon, with an in-line branch first. Both are null
	 * when _compCommon matches none of the three.
	 */
	private VComponent[] getTakken () {
	
		
	    VComponent comp1 = null;
	    VComponent comp2 = null;
		
	    if (_compCommon == _compLat) {
	    	comp1 = _compRec1;
	    	comp2 = _compRec2;
	    } else if (_compCommon == _compRec1) {
	    	comp1 = _compRec2;
	    	comp2 = _compLat;
	    } else if (_compCommon == _compRec2) {
	    	comp1 = _compRec1;
	    	comp2 = _compLat;
	    };
	
		return new VComponent [] { comp1, comp2};
	
	}
	
	/**
	 * Finds this T in the trace and picks the band by the next element. The first other branch
	 * selects the true variant and the second the false one; otherwise null is returned.
	 */
	public AcousticsBand getBandLwChecked (Trace trace) {
		
		VComponent [] takken = getTakken ();
	    
	    // geval 
	    for ( int i=0; i<trace.getList ().size (); i++) {
	    	
	    	if (trace.get (i) == this) {
	    		
	    		if (trace.get (i+1) == takken [0]) return _acoustics.getBandLwChecked (true);
	    		else                                       if (trace.get (i+1) == takken [1]) return _acoustics.getBandLwChecked (false);
	    	}
	    };
			
	    return null;
		
	}
	
	/**
	 * Makes the same branch choice as getBandLwChecked, for the DL band.
	 */
	public AcousticsBand getBandDLChecked (Trace trace) {
		
		  // takken
	    VComponent [] takken = getTakken ();
	    
	    // geval 
	    for ( int i=0; i<trace.getList ().size (); i++) {
	    	
	    	if (trace.get (i) == this) {
	    		
	    		if (trace.get (i+1) == takken [0]) return _acoustics.getBandDLChecked (true);
	    		else                                       if (trace.get (i+1) == takken [1]) return _acoustics.getBandDLChecked (false);
	    	}
	    };
			
	    return null;
		
	}
	
	
	public void setBores (int bore) {
		
	    _boreIn     = bore;
	    _boreOut  = bore;
	    _boreLat   = bore;
		
	}
	
	/**
	 * Copies each neighbour's inlet bore into the own fields, making the getter fallbacks
	 * permanent. A null neighbour leaves its field unchanged.
	 */
	public void setBoresAccordingToComps () {
		
		if (null != _compRec1) _boreIn   = _compRec1.getBoreIn ();
		
		if (null != _compRec2) _boreOut = _compRec2.getBoreIn ();
		
		if (null != _compLat     ) _boreLat  = _compLat.getBoreIn ();
		
	}
	
	/**
	 * Order is first in-line, second in-line, lateral; all three branches must be set.
	 */
	public double [] getFlows () {
		
		return new double [] { _compRec1.getFlow (), _compRec2.getFlow (), _compLat.getFlow ()};
		
	}
	
	/**
	 * Speed in the common branch by the same 354*flow/bore^2 rule. It is 0 when no common side is
	 * known or its bore is not positive.
	 */
	private float getCalculatedSpeed () {
		
		if ( null != _compCommon && _compCommon.getBoreIn () > 0)
				return (354 * _compCommon.getFlow ()) / (float) Math.pow (_compCommon.getBoreIn (), 2);
			else
				return 0;
		
	}
	
	
	/**
	 * A zero speed shows the no-calculation text instead of a number.
	 */
	public String getSpeedAsString () {
		
		if (0 == getCalculatedSpeed ()) 
			                    return Lang2.getString ("Comp.noCalculate");

		else	
		                        return VGM.getString (getCalculatedSpeed (), 2) + Lang2.getString ("Comp.ms");

	}
	
	public String getTPoints () {
		
		if      (null != _pointLat) 	return _pointLat.toString ();
		else                                      return "null";
		
		
	}
	
	
	/**
	 * Puts the second and third arm points near the start of comp2 and comp3 and takes their inlet
	 * bores as the out and lateral bores. The branch references and _pointLat keep their values.
	 */
	public void adjustProperties (VComponent comp2, VComponent comp3) {
		
      // E1
		
	_point1 = comp2.getLinePoint (0, lengthToCenter);   // begin want punt op de lijn 
	_boreOut    = comp2.getBoreIn ();
		
	_point2 = comp3.getLinePoint (0, lengthToCenter);   
	_boreLat    = comp3.getBoreIn ();
		
	};
	
	/**
	 * Copies the catalogue, bore, trace and cost fields into a fresh T_STUK instance. end is
	 * cloned apart from start, so in the copy they are separate objects until move runs.
	 */
	public TComponent clone () {
		
		TComponent component = new TComponent ();
		
		component.start      = start.clone ();
		component.end       = end.clone ();
				
		component._type       = _type;
		component._brand    = _brand;
		component._nameNL  = _nameNL;
		component._nameFR = _nameFR;
		component._IdNL       = _IdNL;
		component._IdFR      = _IdFR;
		component._article    = _article;
		component._boreIn    = _boreIn;
		component._boreOut = _boreOut;
		component._boreLat  = _boreLat;
		component._factorC = _factorC;
		component._factorN   = _factorN;
		component._user       = _user;
		component._tracéCount = _tracéCount;
		component._tracéType  = _tracéType;
		
	// eigen
		component._flow          = _flow;
		// The point objects are cloned, so each copy moves its own points. _compRec1, _compRec2,
		// _compLat and the stored pressure drops are not
		// copied.
		component._pointLat  = (null != _pointLat) ? _pointLat.clone () : null;
		component._point1      = (null != _point1) ? _point1.clone () : null;
	    component._point2      = (null != _point2) ? _point2.clone () : null;
	    component._angle       = _angle;
	
	// kosten
		component._price         =  _price;		
		component._condition   = _condition;
		
		return component; 
	
	}
    
}
