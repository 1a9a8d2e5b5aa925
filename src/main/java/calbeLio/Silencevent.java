/*
 * Computes octave-band acoustics for ventilation components: sound power (Lw) spectra they
 * generate and attenuation (DL) spectra they apply, then combines them along a trace into the
 * sound power entering a room and the A-weighted sound pressure there. An instance caches the
 * trace net's flow type, maximum pressure drop and the ventilator band and coefficients matching
 * that flow type. calculateGeluidEnDemping dispatches on component type to the private Lw/DL
 * helpers and stores the results in the component's acoustics. Lwtrace, Lpruimte and LAinstal then
 * turn stored spectra into room levels. All spectra are indexed by the eight octave bands in foct.
 */
package calbeLio;

import basicPackage.AcousticsBand;
import basicPackage.AcousticsValues;
import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.Trace;
import basicPackage.TraceNet;

import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.TComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.Program;

/**
 * Klasse voor de geluid- en demping-berekening en andere geluidsgerelateerde akoestiek berekeningen.
 */
public class Silencevent {

	//Octaafbanden
	public static double[] foct 	= {62.5, 125,   250,   500,  1000,  2000,  4000,  8000}; //Hz
	
	/**
	 * Per-band A-weighting corrections, aligned index by index with foct; LAglob adds them before
	 * summing.
	 */
	public static double[] Acorr	= {-26.2, -16.1, -8.6, -3.2, 0.0, 1.2, 1.0, -1.1}; //dB (A-weging)
	
	/**
	 * Used as the ventilator pressure p in ventilatorLw and as pmax for valves when the instance
	 * computes spectra.
	 */
	private double _maxPressureDrop; //Pa
	
	/**
	 * Spectrum shape and formula coefficients for the ventilator, chosen for the trace's flow type
	 * in the constructor.
	 */
	private AcousticsBand _ventilatorBand;
	private AcousticsValues _ventilatorValues;

	/**
	 * Also decides whether a ventilator is computed at all, via isVentilatorFlowTypeOK.
	 */
	private FlowType _flowType; //TOE of AF
	
	public Silencevent(TraceNet tracenet) {
		
		_flowType = tracenet.getFlowType();
		
		_maxPressureDrop = tracenet.getMaxPressureDrop();
		
		VComponent ventilator = tracenet.getVentilator();
		// When the flow type is neither IN nor OUT, _ventilatorBand and _ventilatorValues stay
		// null.
		if (tracenet.getFlowType()==FlowType.IN) {
			_ventilatorBand = ventilator.getAcoustics().getBandVenToe();
			_ventilatorValues  = ventilator.getAcoustics().getVenTValues();
		} else if (tracenet.getFlowType()==FlowType.OUT) {
			_ventilatorBand = ventilator.getAcoustics().getBandVenAf();
			_ventilatorValues  = ventilator.getAcoustics().getVenAValues();
		}
		
	}
	
    //optelling van 8 octaafbanden 
    public static double Lglob(double[] L) {
        // Energetic sum: each band level becomes 10^(L/10), the powers are added and converted
        // back to dB. Eight bands of 80 dB give 10*log10(8e8) = 89.03 dB. Only the first eight
        // entries are read.
        double Ltot = 0;
        for(int i=0; i<8; i++){
            Ltot += Math.pow(10, (L[i]/10));
        }
        Ltot = 10*Math.log10(Ltot);    
        return Ltot;
    }

    //optelling van A-gewogen 8 octaafbanden    
    private static double LAglob(double[] L){
        // Same as Lglob but each band is first shifted by its A-weighting correction, so the
        // result is an A-weighted total.
        double LAtot = 0;
        for(int i=0; i<8; i++){
            LAtot += Math.pow(10,(L[i]+Acorr[i])/10);
        }
        LAtot = 10*Math.log10(LAtot);    
        return LAtot;
    }
	
    
    //LwAtotal = Lwsm + cQ*log(Q/3600) + cp*log(p) + cK*log(K) + cK2*log(K)log(K)
    //voor berekende mode
    private static AcousticsBand ventilatorLw(double Q, double p, AcousticsValues LWdata, AcousticsBand ventilatorBand) {

    	double LWSM  = LWdata.getLwsm();
    	double cQ    = LWdata.getCq();
    	double cp    = LWdata.getCp();
    	double cK    = LWdata.getCk();
    	double cK2   = LWdata.getCk2();
    	double DLfreq[]= ventilatorBand.getBand();

        double Lw[] = new double[8];
        
        // K relates pressure to flow squared. The A-weighted total LwAtot comes from the
        // coefficient formula in the comment above.
        double K = p / Math.pow(Q,2);
        double LwAtot = LWSM + cQ*Math.log10(Q/3600) + cp*Math.log10(p) + cK*Math.log10(K) + cK2*Math.log10(K)*Math.log10(K);
    
        // The stored shape is shifted so that its A-weighted total equals LwAtot. If the shape
        // totals 10 dB(A) and LwAtot is 70, every band is raised by 60 dB.
        double DLfreqtot = LAglob(DLfreq);

        for (int i = 0; i < 8; i++) {
            Lw[i] = LwAtot - DLfreqtot + DLfreq[i];
        }
        AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LwAtot );
        return band;
    }

    //voor handmatige mode                                                  ;met berekende LWaTotal
    private static AcousticsBand ventilatorLw(double LwAuser, double[] DLfreq) {

        double Lw[] = new double[8];
        
        // The user-given A-weighted total is spread over the bands using the shape DLfreq, exactly
        // as in the calculated overload.
        double DLfreqtot = LAglob(DLfreq);

        for (int i = 0; i < 8; i++) {
            Lw[i] = LwAuser - DLfreqtot + DLfreq[i];
        }
        AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LwAuser );
        return band;
    }
    
    //recalculate
    private static void ventilatorLwSpec(AcousticsBand aBand, double DLfreq[]) {

        double Lw[] = new double[8];        
        // Keeps aBand's global value and rewrites only its bands from the shape, so the A-weighted
        // total of the new bands equals the existing global.
        double DLfreqtot = LAglob(DLfreq);

        for (int i = 0; i < 8; i++) {
            Lw[i] = aBand.getGlobal() - DLfreqtot + DLfreq[i];
        }
        aBand.setBand(Lw);
    }

	//voor handmatige mode                                                  ;met berekende LWa
    private static AcousticsBand ventilatorLw(double[] Lwuser) {
    	    	
        // Bands are copied one by one, so the band object does not share the caller's array; the
        // global is their A-weighted sum.
        double Lw[] = new double[8];
        
        for (int i = 0; i < 8; i++) {
            Lw[i] = Lwuser[i];
        }
        AcousticsBand band = new AcousticsBand(Lw);
        //Octaafband berekening (Lwuser)
        band.setGlobal( LAglob(Lwuser) );
        return band;
    }
    
    private static AcousticsBand leidingLw(double Q, double d) {

    	AcousticsBand band = new AcousticsBand();
        double L;
        // Circular duct area from diameter; Q/3600/S turns an hourly flow into air velocity.
        double S = Math.PI*d*d/4;
        double v = Q/3600/S;
        L = 7 + 50*Math.log10(v) + 10*Math.log10(S);
        for (int i=0; i<8; i++) {
        	// Flow-noise spectrum falls with frequency relative to velocity. leidingLw, demperLw
        	// and flexibelLw all use this same formula.
        	band.setBandItem(i, L - 2 - 26 * Math.log10(1.14 + (0.02*foct[i]/v)) );
        }
        band.setGlobal(LAglob(band.getBand()));
    	return band;
    }
    
    private static AcousticsBand leidingDL(double L, double d) {
    	
    	double[] DL = new double[8];
    	
    	//demping per meter, rijen voor d <= 0.2, 0.4, 0.8 en groter
    	double[][] DL1m = {
    													{0.1,  0.1,  0.15, 0.15, 0.3,  0.3,  0.3,  0.3},
    													{0.05, 0.1,  0.1,  0.15, 0.2,  0.2,  0.2,  0.2},
    													{0.0,  0.05, 0.05, 0.1,  0.15, 0.15, 0.15, 0.15},    		 
    													{0.0,  0.0,  0.0,  0.05, 0.05, 0.05, 0.05, 0.05}
    													}; 
    	// Diameter picks the per-metre attenuation row; the result is length times that row. For d
    	// = 0.3 and L = 10 the bands become 0.5, 1, 1, 1.5, 2, 2, 2, 2.
    	int j;
    	if (d<=0.2) j=0;
    	else if (d<=0.4) j=1;
    	else if (d<=0.8) j=2;
    	else j=3;
    	
    	for (int i=0; i<8; i++) {
    		DL[i]=L*DL1m[j][i];
    	}
    	return new AcousticsBand(DL);
    
    }
    
    private static AcousticsBand bochtLw(double Q, double d) {

    	AcousticsBand band = new AcousticsBand();
    	// Bend noise depends on diameter and velocity. DI is a per-band
    	// frequency-diameter-velocity ratio, clamped to at least 1 so its logarithm is never
    	// negative.
    	double S = Math.PI*d*d/4;
    	double v = Q/3600/S;
    	double DI;
    	double L;
    	L = 12 + 30*Math.log10(d) + 50*Math.log10(v);
    	for (int i=0; i<8; i++) {
    		DI = foct[i]*d/v;
    		if (DI<1) DI=1;
    		band.setBandItem(i, L - 21.5 * Math.pow(Math.log10(DI), 1.268) + 10*Math.log10(0.7071*foct[i]) );
    	}
        band.setGlobal(LAglob(band.getBand()));
    	return band;

    }

    //Figuur 10.7
    private static double[] bochtDL(double d, double hoek, boolean scherp) {

    	double[] DL = new double[8];
    	    	
    	// Bends under 80 degrees get no attenuation in any band.
    	if (hoek<80) {
    		for (int i=0; i<8; i++) {
        		DL[i] = 0;
        	}
    		return DL;
    	}
    	
    	double[] focthigh 	= {44.19, 88.39, 176.78, 353.55, 707.11, 1414.21, 2828.43, 5656.85, 11313.71, 22627.42};
    	double[] DLgebogen 	= {0.0, 1.0, 2.0, 3.0, 3.0, 3.0, 3.0, 3.0, 3.0};
    	double[] DLscherp	= {0.0, 3.0, 7.0, 6.0, 3.0, 3.0, 3.0, 3.0, 3.0};
    	// fG scales inversely with diameter; octnr counts how many entries of focthigh lie below
    	// it.
    	double fG = 200.998 / d;
    	int octnrref = 2;
    	int octnr = 0;
    	int j;
    	for (int i=0; i<10; i++) {
    		if (fG>focthigh[i]) octnr=i+1;
    	}
    	for (int i=0; i<8; i++) {
    		// The table index shifts with octnr and is clamped to 0..8. For d = 0.2, fG is about
    		// 1005, so octnr = 5 and j = i - 2. Bands 0-2 get 0, and the 500 Hz band gets 1
    		// (rounded) or 3 (sharp).
    		j = Math.min(Math.max(0, i + octnrref - octnr +1), 8);
    		if (scherp) DL[i] = DLscherp[j];
    		else DL[i] = DLgebogen[j];
    	}

    	return DL;
    }

    //Figuur 10.7
    private static AcousticsBand bochtDL(double d, double hoek ) {

    	double[] DL = new double[8];
    	    	
    	// Same lookup as the three-argument bochtDL, but always with the rounded-bend table, and
    	// wrapped in a band.
    	if (hoek<80) {
    		for (int i=0; i<8; i++) {
        		DL[i] = 0;
        	}
    	} else {
    		double[] focthigh 	= {44.19, 88.39, 176.78, 353.55, 707.11, 1414.21, 2828.43, 5656.85, 11313.71, 22627.42};
    		double[] DLgebogen 	= {0.0, 1.0, 2.0, 3.0, 3.0, 3.0, 3.0, 3.0, 3.0};
    		double fG = 200.998 / d;
    		int octnrref = 2;
    		int octnr = 0;
    		int j;
    		for (int i=0; i<10; i++) {
    			if (fG>focthigh[i]) octnr=i+1;
    		}
    		for (int i=0; i<8; i++) {
    			j = Math.min(Math.max(0, i + octnrref - octnr +1), 8);
    			DL[i] = DLgebogen[j];
    		}
    	}

    	return new AcousticsBand(DL);
    }

    private static AcousticsBand aftakkingLw(double[] Q, double[] d, int in, int uit) {

    	double Lw[] = new double[8];

    	// vh is the velocity in the incoming leg in.
    	double Sh = Math.PI*d[in]*d[in]/4;
    	double vh = Q[in]/3600/Sh;
    	double Sa, da, va;
    	// The second velocity va comes from leg uit when flow enters via leg 2, and from leg 2
    	// otherwise.
    	if (in==2) {
    		da = d[uit];
    		Sa = Math.PI*da*da/4;
    		va = Q[uit]/3600/Sa;
    	} else {
    		da = d[2];
    		Sa = Math.PI*da*da/4;
    		va = Q[2]/3600/Sa;
    	}
        
    	double L;
    	double DI;
    	// The level depends on the velocity ratio vh/va as well as on the reference leg's diameter
    	// and velocity.
    	L = 12 + 32 * Math.log10(vh / va) + 30 * Math.log10(da) + 50 * Math.log10(va);
    	for (int i=0; i<8; i++) {
    		DI = foct[i]*da/va;
    		if (DI<1) DI=1;
    		Lw[i] = L - 21.5 * Math.pow(Math.log10(DI), 1.268) + 13*Math.log10(DI) *Math.log10(vh/va) +10*Math.log10(0.7071*foct[i]);
    	}
    	AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(band.getBand()) );
    	return band;
    }
    
    private static AcousticsBand aftakkingDL(double[] d, int in, int uit) {

    	int uit2 = 0;
    	boolean bocht = false;
    	
    	// Maps the inlet/outlet pair to the third leg uit2 and decides whether the path turns
    	// (bocht). Any pair not listed, such as uit == in, leaves uit2 = 0 and bocht false.
    	switch(in) {
    	case(0):
    	{
    		if (uit==1) {
    			uit2 = 2;
    			bocht = false;
    		}
    		if (uit==2) {
    			uit2 = 1;
    			bocht = true;
    		}    		
    		break;
    	}
    	case(1):
    	{
    		if (uit==0) {
    			uit2 = 2;
    			bocht = false;
    		}
    		if (uit==2) {
    			uit2 = 0;
    			bocht = true;
    		}    		
    		break;
    	}
    	case(2):
    	{
    		if (uit==0) {
    			uit2 = 1;
    			bocht = true;
    		}
    		if (uit==1) {
    			uit2 = 0;
    			bocht = true;
    		}    		
    		break;
    	}
    	}
    	
    	
    	
    	double[] DL = new double[8];

    	double[] S = new double[3];
    	for (int i=0; i<S.length; i++) {
    		S[i] = Math.PI*d[i]*d[i]/4;
    	}
    	// Power splits by area. With equal outlet areas this is -10*log10(0.5) = 3.01 dB.
    	double DLsec = -10 * Math.log10(S[uit] / (S[uit] + S[uit2]));
    	// Turning paths add the sharp 90-degree bend attenuation of the outlet diameter.
    	double[] DLbocht = bochtDL(d[uit],90, true);
        double fG = 200.998 / d[uit];
    	double[] foctlow = {44.19, 88.39, 176.78, 353.55, 707.11, 1414.21, 2828.43, 5656.85};
    	
    	if (bocht) {
    		double red = 1;
    		// When the outlet is leg 2 and the other leg is under 95% of the inlet area, the bend
    		// part is halved.
    		if (S[uit2]<0.95*S[in] & uit==2) red = 0.5;  
    		for (int i=0; i<8; i++) {
        		DL[i] = DLsec + DLbocht[i]*red;
        	}

    	} else {
    		// On a straight path, bands above fG get no attenuation and the rest get the split
    		// loss minus 1 dB.
    		for (int i=0; i<8; i++) {
    			if (foctlow[i]>fG) DL[i] = 0;
    			else DL[i] = DLsec -1;
    		}
    	}
    	return new AcousticsBand(DL);
    }

    private static AcousticsBand doorsnedeveranderingLw() {
    	double Lw[] = new double[9];
        for (int i = 0; i < 8; i++) {
            Lw[i] = -100;
        }
        AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(Lw) );
    	return band;
    }

    private static AcousticsBand doorsnedeveranderingDL(double d1, double d2) {
    	double DL[] = new double[8];

    	double S1 = Math.PI*d1*d1/4;
    	double S2 = Math.PI*d2*d2/4;
    	
    	// Area ratio between the two sections; the reflection loss 10*log10((r+1)^2/(4r)) is
    	// capped at 5 dB. For r = 4 it is 1.94 dB.
    	double r = S1/S2;
        double fG1 = 200.998 / d1;
    	double reductie = Math.min(5, 10*Math.log10( (r+1)*(r+1)/4/r ) );
        for (int i = 0; i < 8; i++) {
        	    // For an expansion (d2 > d1), bands above fG1 pass without loss.
        	    if (d2>d1 & foct[i]>fG1 )  DL[i] = 0;
        	    else  DL[i] = reductie;
        }
        return new AcousticsBand(DL);
    }

    public static AcousticsBand demperLw(double Q, double d) {
    	double Lw[] = new double[8];
        
    	double S = Math.PI*d*d/4;
    	double v = Q/3600/S;
    	double L = 7 + 50*Math.log10(v) + 10*Math.log10(S);
    	for (int i=0; i<8; i++) {
    		Lw[i] =  L - 2 - 26 * Math.log10(1.14 + (0.02*foct[i]/v));
    	}

    	AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(Lw) );
    	return band;
    }
    
    private static AcousticsBand ventielLw(double Q, double d, double popen, double ptak, double pmax, boolean regelklep) {

    	double Lw[] = new double[8];
        
    	// With a regulating valve in the trace only the valve's own drop counts. Otherwise the
    	// valve also absorbs the excess pmax - ptak.
    	double p = 0;
    	if (regelklep) p = popen;
    	else p = popen + pmax-ptak;
    	
    	double S = Math.PI*d*d/4;
    	double v = Q/3600/S;
    	
    	double rho=1.2;
    	// zeta is the pressure-loss coefficient from drop p and dynamic pressure using air density
    	// 1.2.
    	double zeta = 2 * p/(rho*v*v);
        double L = 10 + 60*Math.log10(v) + 25*Math.log10(zeta) + 10*Math.log10(S);
    	double frel;
    	double abs;
        // Spectrum shape is a parabola in log10(frel) peaking where frel = 15, 5 dB below the
        // peak's zero.
        for (int i=0; i<8; i++) {
            frel = foct[i]/v/zeta;
            abs = Math.abs(Math.log10(15)-Math.log10(frel));
        	Lw[i] = -11 * abs*abs -5 ;
        }
        // Shape is normalised so its unweighted total equals L; the stored global is the
        // A-weighted total.
        double Lwtot = Lglob(Lw);
        for (int i=0; i<8; i++) {
            Lw[i] = Lw[i]+L-Lwtot;
        }
    	AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(Lw) );
        return band;
    }
    
    //recalculate
    private static double[] ventielLwSpec(double Q, double d, double popen, double ptak, double pmax, boolean regelklep, double LwAuser) {

    	double Lw[] = new double[8]; 
    	double p = 0;
    	if (regelklep) p = popen;
    	else p = popen + pmax-ptak;
    	
    	double S = Math.PI*d*d/4;
    	double v = Q/3600/S;
    	
    	double rho=1.2;
    	double zeta = 2 * p/(rho*v*v);
    	double frel;
    	double abs;
        for (int i=0; i<8; i++) {
            frel = foct[i]/v/zeta;
            abs = Math.abs(Math.log10(15)-Math.log10(frel));
        	Lw[i] = -11 * abs*abs -5 ;
        }
        // Unlike ventielLw, this normalises the A-weighted total to the user value LwAuser, so
        // LAglob of the result equals LwAuser.
        double LwAtot = LAglob(Lw);
        for (int i=0; i<8; i++) {
            Lw[i] = Lw[i]+LwAuser-LwAtot;
        }
		return Lw;
    }

    private static AcousticsBand ventielLw(double[] Lwuser) {
    	double Lw[] = new double[8];
    	for (int i=0; i<8; i++) {
    		Lw[i] = Lwuser[i];
    	}
    	AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal(LAglob(Lwuser));
    	return band;
    }

    private static AcousticsBand ventielDL(double d, int positie, double[] DLtussen) {

    	double DL[] = new double[8]; 
    	
    	double S = Math.PI*d*d/4;
    	
    	// Solid angle of the valve's radiation by mounting position 0-3. Any other position leaves
    	// omega 0.
    	double omega=0; //ruimtehoek per positie
    	switch (positie) {
    	case 0:	omega=Math.PI/2;	break;
    	case 1:	omega=Math.PI;		break;
    	case 2:	omega=2*Math.PI;	break;
    	case 3:	omega=4*Math.PI;	break;
    	}

        double cf=0;
    	for (int i=0; i<8; i++) {
    		cf = 340/(4*Math.PI*foct[i]);
    		// End-reflection loss is capped at 15 dB; cf is the wavelength over 4*pi, using a
    		// speed of sound of 340. DLtussen adds the part of the database attenuation not
    		// explained by end reflection.
    		DL[i] = Math.min(15, 10*Math.log10(1+cf*cf*omega/S)+0.04283*Math.log10(foct[i]*Math.sqrt(S))-0.0303)+ DLtussen[i];
    	}

    	return new AcousticsBand(DL);
    }

    //DL tussen bore en eindkanaal: deel van DL boven de eindreflectie (minimaal 0)
    public static double[] ventielDLtussen(double d, double DL[] ) {

    	double DLtussen [] = new double[8]; 
    	double S = Math.PI*d*d/4;
    	
    	// The database value is taken relative to half-space radiation (2*pi). Only the excess
    	// above that end reflection is kept, floored at 0, so ventielDL can re-apply the
    	// reflection for the real position.
    	double omega=2*Math.PI;
    	double cf=0;
    	double DLeind;
    	
    	for (int i=0; i<8; i++) {
    		cf = 340/(4*Math.PI*foct[i]);
    		DLeind = Math.min(15, 10*Math.log10(1+cf*cf*omega/S)+0.04283*Math.log10(foct[i]*Math.sqrt(S))-0.0303);
    		DLtussen[i] = Math.max(0, DL[i] - DLeind );
    	}

    	return DLtussen;
    }

    private static AcousticsBand collectorventielLw(double Q, double d, double popen, double ptak, double pmax ) {

    	double Lw[] = new double[8];
        
    	// Collector valves always include the excess pmax - ptak; there is no regulating-valve
    	// case.
    	double p = popen + pmax-ptak;
    	
    	double S = Math.PI*d*d/4;
    	double v = Q/3600/S;
    	
    	double rho=1.2;
    	double zeta = 2 * p/(rho*v*v);
    	
    	double L = 10 + 60*Math.log10(v) + 22*Math.log10(zeta+1) + 10*Math.log10(S);
    	double z=0;

    	double z1=0;
    	double z2=0;
    	double z3=0;
    	double z4=0;
        for (int i=0; i<8; i++) {
    		// The shape is a fourth-order polynomial in log10 of a frequency-velocity-zeta ratio.
    		z = foct[i]/v/Math.pow(zeta, 0.3);
    		z1=Math.log10(z);
    		z2=z1*z1;
    		z3=z2*z1;
    		z4=z3*z1;
        	Lw[i] = -0.8774*z4 + 6.5804*z3 - 21.817*z2 + 28.284*z1 - 16.682; 
        }

        // Normalised to an unweighted total L, the same way as ventielLw.
        double Lwtot = Lglob(Lw);
        for (int i=0; i<8; i++) {
            Lw[i] = Lw[i]+L-Lwtot;
        }
        AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(Lw) );
    	return band;
    }
    
    //recalculate met Luser
    public static double[] collectorventielLwSpec(double Q, double d, double popen, double ptak, double pmax, double LwAuser ) {

    	double Lw[] = new double[8];
        
    	double p = popen + pmax-ptak;
    	
    	double S = Math.PI*d*d/4;
    	double v = Q/3600/S;
    	
    	double rho=1.2;
    	double zeta = 2 * p/(rho*v*v);
    	
    	double L = 10 + 60*Math.log10(v) + 22*Math.log10(zeta+1) + 10*Math.log10(S);
    	double z=0;
    	
    	double z1=0;
    	double z2=0;
    	double z3=0;
    	double z4=0;
    	for (int i=0; i<8; i++) {
    		z = foct[i]/v/Math.pow(zeta, 0.3);
    		z1=Math.log10(z);
    		z2=z1*z1;
    		z3=z2*z1;
    		z4=z3*z1;
    		Lw[i] = -0.8774*z4 + 6.5804*z3 - 21.817*z2 + 28.284*z1 - 16.682; 
    	}
    	
    	// Normalised so the A-weighted total equals LwAuser.
    	double LwAtot = LAglob(Lw);
    	for (int i=0; i<8; i++) {
    		Lw[i] = Lw[i]+LwAuser-LwAtot;
    	}
        return Lw;
    }

    //voor handmatige mode                                                  ;met berekende LWa
    public static double[] collectorventielLw(double[] Lwuser) {
    	// Returns nine values: the eight bands and, at index 8, their A-weighted total.
    	double Lw[] = new double[9];
    	for (int i=0; i<8; i++) {
    		Lw[i] = Lwuser[i];
    	}
    	Lw[8] = LAglob(Lwuser);	
        return Lw;
    }

    /**
     * A collector valve adds no attenuation in any band.
     */
    private static AcousticsBand collectorventielDL() {
    	//geen demping
    	double DL[] = {0,0,0,0,0,0,0,0};

    	AcousticsBand band = new AcousticsBand(DL);

    	return band;
    }

    private static AcousticsBand collectorLw() {
    	double Lw[] = new double[8];
        for (int i = 0; i < 8; i++) {
            Lw[i] = -100;
        }
        AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(Lw) );
    	return band;
    }
    
    private static AcousticsBand collectorDL(double duit, int ntak, int ntot) {

    	double DL[] = new double[8]; 
    	
    	// Area of the flexes leaving through this trace versus all flexes, all of diameter duit.
    	// With 1 of 4 flexes, every band gets -10*log10(0.25) = 6.02 dB.
    	double Suit = ntak * Math.PI*duit*duit/4;
    	double Stot = ntot * Math.PI*duit*duit/4;
    	double DLsec = -10 * Math.log10(Suit/Stot);
    	
    	for (int i=0; i<8; i++) {
    		DL[i] = DLsec;
    	}

    	return new AcousticsBand(DL);
    }
    
    //zelfde als leiding
    private static AcousticsBand flexibelLw(double Q, double d) {
        double Lw[] = new double[8];
        double S = Math.PI*d*d/4;
    	double v = Q/3600/S;
        double L;
        L = 7 + 50*Math.log10(v) + 10*Math.log10(S);
        for (int i=0; i<8; i++) {
            Lw[i] = L - 2 - 26 * Math.log10(1.14 + (0.02*foct[i]/v));
        }
    	AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(Lw) );
        return band;
    }
    
    private static AcousticsBand flexibelDL(double L, double d) {
    	//als leiding
    	double DL[] = new double[8];
    	
    	// Same per-metre table and diameter thresholds as leidingDL.
    	double DL1m[][] = {
    													{0.1,  0.1,  0.15, 0.15, 0.3,  0.3,  0.3,  0.3},
    													{0.05, 0.1,  0.1,  0.15, 0.2,  0.2,  0.2,  0.2},
    													{0.0,  0.05, 0.05, 0.1,  0.15, 0.15, 0.15, 0.15},    		 
    													{0.0,  0.0,  0.0,  0.05, 0.05, 0.05, 0.05, 0.05}
    													};
    	int j;
    	if (d<=0.2) j=0;
    	else if (d<=0.4) j=1;
    	else if (d<=0.8) j=2;
    	else j=3;
    	
    	for (int i=0; i<8; i++) {
    		DL[i]=L*DL1m[j][i];
    	}
    	
    	return new AcousticsBand(DL);
    }
    
    //Overgang = geen bron maar wel geluidsniveau doorlaten !!
    //-100 dB draagt niets bij aan de som
    private static AcousticsBand overgangEindventielLw() {
    	double Lw[] = new double[8];
    	for (int i=0; i<8; i++) {
    		Lw[i] = -100;
    	}
    	AcousticsBand band = new AcousticsBand(Lw);
        band.setGlobal( LAglob(Lw) );
    	return band;
    }
    
    private static AcousticsBand overgangEindventielDL() {
    	
    	double DL[] = {0,0,0,0,0,0,0,0};

    	AcousticsBand band = new AcousticsBand(DL);

    	return band;
    }

    /**
	 * Recalculates the spectral values of aBand for ventilators, ventils and
	 * collector ventils, keeping the global value constant.
	 */
	public static void calculateSpectral(VComponent comp, AcousticsBand aBand, FlowType type) {

		if (comp.getType() == VComponentType.VENTILATOR) {
			AcousticsBand bandSpecCor = new AcousticsBand();
			// Falls back to a fresh band when no flow-type-specific shape is stored.
			if (type==FlowType.IN && comp.getAcoustics().getBandVenToe() != null) bandSpecCor = comp.getAcoustics().getBandVenToe();
			else if (type==FlowType.OUT && comp.getAcoustics().getBandVenAf() != null) bandSpecCor = comp.getAcoustics().getBandVenAf();

			ventilatorLwSpec(aBand, bandSpecCor.getBand());
		}

		else if (comp.getType() == VComponentType.VENTIEL_TOEVOER
				|| comp.getType() == VComponentType.VENTIEL_AFVOER) { 

			// Maximum pressure drop comes from the global ventilation program for this flow type,
			// not from an instance field.
			float maxPressureDrop = Program.getVentilatie().getMaxPressureDrop(type);
			float tracePressureDrop = comp.getRoom().getTotalPressureDrop(); 

			boolean hasregelventiel = comp.hasRegelventielInTrace();

			aBand.setBand(ventielLwSpec(comp.getFlow(), comp.getBoreIn()/1000.0, comp.getPressureDrop(), tracePressureDrop, maxPressureDrop, hasregelventiel, aBand.getGlobal()));

		}

		else if (comp.getType() == VComponentType.VENTIEL_COLLECTOR) {
			float maxPressureDrop = Program.getVentilatie().getMaxPressureDrop(type);
			// ptak is the total pressure drop of the room of the valve on the first trace
			// containing this collector valve.
			double ptak = ((Trace) Program.getVentilatie().getTraceWithComponent(comp).get(0)).getValve().getRoom().getTotalPressureDrop();

			aBand.setBand( collectorventielLwSpec(comp.getFlow(), comp.getBoreIn()/1000.0, comp.getPressureDrop(), ptak, maxPressureDrop, aBand.getGlobal()) );
		}
	}

	public static void calculateGlobal(VComponent comp, AcousticsBand aBand) {
		// Only the global is recomputed, as the A-weighted sum of the current bands; comp is not
		// read.
		aBand.setGlobal( LAglob(aBand.getBand()) );
	}

    /**
	 * Calculates the sound power (Lw) and attenuation (DL) spectra of the component.
	 * Returns false for the ventilator, true otherwise.
	 */
	public boolean calculateGeluidEnDemping(VComponent comp ) {

		// A ventilator gets only an Lw band, and only when its flow type matches the trace's. The
		// false return separates it from the other components.
		if (comp.getType() == VComponentType.VENTILATOR) {
			if (comp.isVentilatorFlowTypeOK(_flowType) ) 
				comp.getAcoustics().setBandLw(ventilatorLw(comp.getFlow(), _maxPressureDrop, _ventilatorValues, _ventilatorBand));
			return false;
		}
		else if (comp.getType() == VComponentType.KANAAL) {
			
			comp.getAcoustics().setBandLw(leidingLw( comp.getFlow(), comp.getBoreIn()/1000.0 ));
			comp.getAcoustics().setBandDL(leidingDL( comp.getLength(), comp.getBoreIn()/1000.0 ));
		}
		else if (comp.getType() == VComponentType.BOCHT) {
			comp.getAcoustics().setBandLw(bochtLw( comp.getFlow(), comp.getBoreIn()/1000.0 ));
			comp.getAcoustics().setBandDL(bochtDL( comp.getBoreIn()/1000.0, comp.getAngle() ));
		}
		else if (comp.getType() == VComponentType.T_STUK) {
			// A T-piece stores two Lw/DL pairs: inlet takken[0] to outlet takken[1], and inlet to
			// the second outlet takken[2].
			int[] takken = ((TComponent)comp).getAftakkingInOut();
			comp.getAcoustics().setBandLw(aftakkingLw(((TComponent)comp).getFlows(), ((TComponent)comp).getBores(), takken[0], takken[1]));
			comp.getAcoustics().setBandDL(aftakkingDL(((TComponent)comp).getBores(), takken[0], takken[1]));
			comp.getAcoustics().setBandLwT2(aftakkingLw(((TComponent)comp).getFlows(), ((TComponent)comp).getBores(), takken[0], takken[2]));
			comp.getAcoustics().setBandDLT2(aftakkingDL(((TComponent)comp).getBores(), takken[0], takken[2]));
		}
		else if (comp.getType() == VComponentType.VENTIEL_TOEVOER
				|| comp.getType() == VComponentType.VENTIEL_AFVOER) { 

			// Room pressure drop of this valve's trace; it is subtracted from _maxPressureDrop
			// inside ventielLw unless a regulating valve exists.
			float tracePressureDrop = comp.getRoom().getTotalPressureDrop();
			boolean hasregelventiel = comp.hasRegelventielInTrace();
			double pout=Program.getVentilatie().getOutsidePressureDrop(_flowType) ;
			
			comp.getAcoustics().setBandLw(ventielLw(comp.getFlow(), comp.getBoreIn()/1000.0, comp.getPressureDrop(), tracePressureDrop, _maxPressureDrop, hasregelventiel));
			
			//zonder DL database geldt een lege band
			if ( comp.getAcoustics().getBandDLdatabase()==null ) comp.getAcoustics().setBandDLdatabase(new AcousticsBand());
			// Valve attenuation combines the end reflection for the valve position with the stored
			// database part.
			comp.getAcoustics().setBandDL( ventielDL(comp.getBoreIn()/1000.0, ((EComponent)comp).getValvePosition(), comp.getAcoustics().getBandDLdatabase().getBand() ));
			System.out.println("Silencevent: "+comp.getName()+" -> "+ ((EComponent)comp).getValvePositionAsString());
		}
		else if (comp.getType() == VComponentType.VENTIEL_COLLECTOR) {
			// Uses the first trace containing this collector valve, as calculateSpectral does.
			double ptak = ((Trace) Program.getVentilatie().getTraceWithComponent(comp).get(0)).getValve().getRoom().getTotalPressureDrop();
			comp.getAcoustics().setBandLw(collectorventielLw(comp.getFlow(), comp.getBoreIn()/1000.0, comp.getPressureDrop(), ptak, _maxPressureDrop));
			System.out.println("Silencevent.calculateGeluidEnDemping() collector ventiel: "+ptak);
			comp.getAcoustics().setBandDL(collectorventielDL());
		}
		else if (comp.getType() == VComponentType.COLLECTOR) {

			comp.getAcoustics().setBandLw(collectorLw());
			
			// Collector attenuation is stored per collector trace, since each trace carries a
			// different share of the flexes.
			for (CollectorTrace trace : ((ColComponent)comp).getCollectorTraces() ) {
				trace.setBandDLcollector(collectorDL(comp.getBoreIn()/1000.0, trace.getFlexCount(), ((ColComponent)comp).getTotalFlexCount() ));
			}
			
			return true;
		}
		else if (comp.getType() == VComponentType.SEMIFLEX_KANAAL) {
			// Flow is split over getNumber() parallel hoses before computing noise.
			comp.getAcoustics().setBandLw(flexibelLw( comp.getFlow() / comp.getNumber(), comp.getBoreIn()/1000.0 ));
			comp.getAcoustics().setBandDL(flexibelDL( comp.getComponentLength()/1000, comp.getBoreIn()/1000.0 ));
		}
		else if (comp.getType() == VComponentType.REDUCTIE || comp.getType() == VComponentType.VERWIJDING) {
			comp.getAcoustics().setBandLw(doorsnedeveranderingLw());
			// Diameters are scaled by 1/1000 like the other bores before computing the reflection
			// loss.
			comp.getAcoustics().setBandDL(doorsnedeveranderingDL(comp.getBoreIn()/1000.0, comp.getBoreOut()/1000.0));
		}
		else if (comp.getType() == VComponentType.DEMPER || comp.getType() == VComponentType.BOCHT_DEMPER) {
			//demper does make noise -> source !!
			comp.getAcoustics().setBandLw(demperLw( comp.getFlow(), comp.getBoreIn()/1000.0 ));
			//demper absorbs some noise
			comp.getAcoustics().setBandDL(comp.getAcoustics().getBandDLdatabase());
			
		}
		else if (comp.getType() == VComponentType.OVERGANG) {
			//overgang is geen bron maar wel geluidsniveau doorlaten !!
			comp.getAcoustics().setBandLw(overgangEindventielLw()); //-100
			comp.getAcoustics().setBandDL(overgangEindventielDL()); //0
		}
		
		// Types not matched above reach here without any band being set.
		return true;
	}


	/**
	 * Prints the two T-piece spectra for fixed flows and bores, from inlet 0 to outlets 1 and 2.
	 */
	public static void test(double V) {
		System.out.println("Silencevent.test(): aftakkingLw({210,60,150},new double[]{0.200,0.125,0.160}, 0, 1/2)");
		System.out.println(aftakkingLw(new double[]{210,60,150},new double[]{0.200,0.125,0.160}, 0, 1).toString() );
		System.out.println(aftakkingLw(new double[]{210,60,150},new double[]{0.200,0.125,0.160}, 0, 2).toString() );

	}
	
	
    //referentie nagalmtijd
    private static double Tref(double V) {
        double T=0;
        // Over 30 gives 0.5, 20 to 30 is linear (V = 25 gives 0.4), and 20 or less gives 0.3.
        if (V>30) T = 0.5;
        else if (V>20) T = 0.02*V-0.1;
        else T=0.3;      
        return T;
    }
    

	/**
	 * Calculates the Lw spectrum entering a room: the accumulated level is
	 * attenuated by the DL of the previous component and summed with the Lw
	 * of the next component.
	 */
	public static AcousticsBand Lwtrace(double[][] Lw, double[][] DL) {

		// Rows run in trace order; DL must have at least N - 1 rows, and Lw at least one.
		int N = Lw.length;

		double[] Lwrad = new double[8];

		for(int i=0; i<8; i++){
			Lwrad[i] = Lw[0][i];
			for(int j=1; j<N; j++){
				// The level so far is reduced by the previous component's DL, then summed
				// energetically with the next Lw. For 60 dB after a 3 dB DL plus a new 57 dB
				// source the result is 60.01 dB.
				Lwrad[i] = 10*Math.log10(Math.pow(10, 0.1*(Lwrad[i]-DL[j-1][i]))+Math.pow(10, 0.1*Lw[j][i]));
			}
		}
		
		AcousticsBand band = new AcousticsBand(Lwrad);
        band.setGlobal( LAglob(Lwrad) );
        return band;
	}



	public static AcousticsBand Lpruimte(AcousticsBand Lwtrace, int positie, double V, double r) {

		double[] Lp = new double[8];
		double[] LpA = new double[8];
		double T = Tref(V);
		// A specific program version preference overrides the reverberation time with 0.5.
		if (Program.preferences.getVersion().equals("2.1")) {
			T=0.5;
		}
		
		double Q = 0; //richtingsfactor per positie
		
		switch (positie) {
		case 0	: Q=8;	break;
		case 1	: Q=4;	break;
		case 2	: Q=2;	break;
		case 3	: Q=1;	break;
		}

		// Equivalent absorption area from Sabine's formula 0.16*V/T; directivity Q is 8, 4, 2 or 1
		// by position.
		double A = 0.16*V/T;
		// Direct plus diffuse field. For V = 50 (T = 0.5, A = 16), r = 1 and Q = 2, the sum is
		// 0.409, so Lp = Lw - 3.88 dB.
		double DLruimte = - 10*Math.log10(Q/(4*Math.PI*r*r) + 4/A);
		for (int i=0; i<8; i++) {
			Lp[i] = Lwtrace.getBand()[i] - DLruimte;
		}

		for (int i=0; i<8; i++) {
			LpA[i] = Lp[i] + Acorr[i];
		}
		
		AcousticsBand band = new AcousticsBand(LpA);
        // The bands hold A-weighted levels, but the global is computed from the unweighted Lp, so
        // LAglob applies the weighting once.
        band.setGlobal( LAglob(Lp) );
        return band;
	}

	public static AcousticsBand Lpruimte(AcousticsBand Lwtrace, double V) {
		double[] Lp = new double[8];
		double[] LpA = new double[8];

		double T = Tref(V);

		double A = 0.16*V/T;
		// Diffuse field only; for A = 16 this gives DLruimte = 6.02 dB.
		double DLruimte = - 10*Math.log10(4/A);
		for (int i=0; i<8; i++) {
			Lp[i] = Lwtrace.getBand()[i] - DLruimte;
		}

		for (int i=0; i<8; i++) {
			LpA[i] = Lp[i] + Acorr[i];
		}
		
		AcousticsBand band = new AcousticsBand(LpA);
        band.setGlobal( LAglob(Lp) );
        return band;
	}

	public static double LAinstal(int N,AcousticsBand Lwtrace[], int positie[], double V, double r) {

		double LAinstalnT = 0.0;
		double Lp = 0;
		
		// With several traces, the loudest (direct plus diffuse) is found first. max starts at 0,
		// so if no level exceeds 0, index stays 0.
		if (N!=1) {
			double max = 0;
			int index = 0;
			for (int i=0; i<N; i++) {
				Lp = Lpruimte(Lwtrace[i], positie[i], V, r).getGlobal();
				if (max<Lp) {
					max = Lp;
					index = i;
				}
			}

			//alleen de luidste trace met direct veld, de rest diffuus
			for (int i=0; i<N; i++) {
				// Only the loudest trace includes its direct field; all others are summed as
				// diffuse only.
				if (i==index){
					Lp = Lpruimte(Lwtrace[i], positie[i], V, r).getGlobal();
				} else {
					Lp = Lpruimte(Lwtrace[i], V).getGlobal();
				}
				LAinstalnT += Math.pow(10,0.1*Lp);
			}
			LAinstalnT = 10*Math.log10(LAinstalnT);
		}else{
			LAinstalnT = Lpruimte(Lwtrace[0], positie[0], V, r).getGlobal();
		}
		return LAinstalnT;
	}

	public static double[] LAinstal(int Ndeelruimte, int N[], AcousticsBand Lwtrace[][], int positie[][], double V[], double r) {

		double LAinstalnT[] = new double[Ndeelruimte];
		
		// Every subroom is evaluated with the total volume of all subrooms.
		double Vtot = 0.0;
		for (int j=0; j<Ndeelruimte; j++) {
			Vtot += V[j];
		}
		double Lp = 0;
		int index = 0;
		
		for (int j=0; j<Ndeelruimte; j++) {


			double max = 0;
			// The loudest trace is searched only within subroom j.
			index = 0;
			for (int i=0; i<N[j]; i++) {
				Lp = Lpruimte(Lwtrace[j][i], positie[j][i], Vtot, r).getGlobal();
				if (max<Lp) {
					max = Lp;
					index = i;
				}
			}


			// Subroom j's level sums every trace of every subroom, with the direct field only for
			// j's loudest trace. If no traces exist the sum stays 0 and the log gives negative
			// infinity.
			for (int k=0; k<Ndeelruimte; k++) {
				for (int i=0; i<N[k]; i++) {
					if (k==j && i==index){
						Lp = Lpruimte(Lwtrace[k][i], positie[k][i], Vtot, r).getGlobal();
					} else {
						Lp = Lpruimte(Lwtrace[k][i], Vtot).getGlobal();
					}
					LAinstalnT[j] += Math.pow(10,0.1*Lp);
				}
			}
			LAinstalnT[j] = 10*Math.log10(LAinstalnT[j]);

		}
		return LAinstalnT;
	}

}
