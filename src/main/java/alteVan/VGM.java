package alteVan;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

/**   Hulpklasse met enkele convenientie functies:
* Conversie tussen strings en getallen (int, float, ...), datum naar SQL formaat, ...
*/

public class VGM  {

	// constanten voor functies toString en andere voor de gewenste handling van de nulwaarde.
    public static final int SHOW_DECIMAL_NULL = 0;
    public static final int DROP_DECIMAL_NULL = 1;
    public static final int SHOW_IF_NULL = 2;
    public static final int ROUND = 3;
    public static final int ROUND_UP = 4;
    public static final int SHOW_QUESTIONMARK_DECIMAL = 5;
    public static final int SHOW_QUESTIONMARK_ROUND_UP = 6;
    
    
    /**
     * Scans for the first run of digits and parses each growing prefix of it, so "ab12cd34" yields
     * 12 and "x7" yields 7. A minus sign is never read, so the result is never negative unless
     * defaultValue is. A null value throws NullPointerException, and a run longer than an int
     * holds makes Integer.parseInt throw.
     */
    public static int parseInt(final String value, final int defaultValue) {
    	// zoeken naar een getal in de string en dit returnen als positief integer getal
	    int g = 0, getal = defaultValue;    		
		for(int i = 0; i < value.length(); i++) {
		    final char c = value.charAt(i);
		    if (Character.isDigit(c)) {
		        // Here g is the count of digits already read in this run, so i - g is where the
		        // run starts.
		        getal = Integer.parseInt(value.substring(i - g, i + 1 ));
		        g++;
		    } else if (g > 0) { // einde van het eerste getal
	       return getal;
		    }
		}
	    return getal;
    }    
    
    /**   absolute waarde van parst string (integer getal)
     * 
     * @param value te converteren string
     * @param defaultValue de waarde die wordt teruggegeven als er geen cijfers in deze string zitten
     * @return de getalswaarde van de string
     */
    public static int parseIntPositif(final String value, final int defaultValue) {    //arithmetisch een absolute waarde nemen
        // A negative defaultValue comes back positive as well, because the abs is taken after the
        // fallback.
        final int i = parseInt(value, defaultValue);
        return (Math.abs(i));
    }
    
    /**   getal in een string omzetten
    * @param value string te converteren in een integer
     * @return getalswaarde van de ingegeven string
     */
    public static int parseInt(final String value) {
    	return parseInt(value, 0);
    }

/**   string omzetten naar float getal
 * floatingpointwaarde van ingegeven string = getal dat in de string staat
 * @param value string te converteren in een float
 * @param defaultValue waarde die wordt gereturned als er geen getallen in de string werden gevonden
 * @return floatvoorstelling van ingegeven string
 */

public static float parseFloat(String value, float defaultValue) {
	float getal;
	int g = 0, negatif = 1;

	if (value == null){
		return defaultValue;
	}
	try  {
		//de string inscannen voor het getal  eerst voor het comma en dan achter 		
	    value = value.replace(',', '.');

		getal = defaultValue;
		for(int i = 0; i < value.length(); i++) {
		    final char c = value.charAt(i);
		    // A minus only counts while no digit has been parsed yet. If a number in the string
		    // equals defaultValue, a later '-' can still flip the sign.
		    if (c == '-' && getal == defaultValue) {
		    	negatif = -1;
		    } else {
			    if (Character.isDigit(c) || (c == '.' && i + 1 < value.length() && Character.isDigit(value.charAt(i + 1)))) {
			        // A second point inside the run ("1.2.3") makes Float.parseFloat throw, and
			        // the catch below then returns defaultValue.
			        if (Character.isDigit(c)) {
			        	getal = Float.parseFloat( value.substring(i - g, i + 1));
			        }
			        g++;
			    } else if (g > 0) { // einde van het eerste getal
			    	break;
			    }
		    }
		}
	} catch( Exception e) {	    return defaultValue; // er is een fout bij het parsen, geef de defaultvalue
	}
 
	// The sign is also applied when nothing was parsed, so "-" returns -defaultValue.
	return (getal * negatif); 

}

/**   absolute waarde van parst string (float getal)
 * 
 * @param value te converteren string
 * @param defaultValue waarde die wordt gereturned als er geen cijfers in deze string zitten
 * @return de getalswaarde van de string
 */
public static float parseFloatPositif(final String value, final float defaultValue) {    //arithmetisch een absolute waarde nemen
    final float i = parseFloat(value, defaultValue);
    return (Math.abs(i));
}

public static float parseFloat(final String value) {    
	return parseFloat(value, 0);
}

/** Float uit string, naar boven afgerond
 * @param amount String dat een kommagetal voorstelt
 * @return Geheel getal dat omhoog is afgerond
 */
public static float parseFloatRoundup(final String amount)  {
	// Adding 0.49 before rounding lifts any fraction above 0.01 to the next whole number: 2.3
	// gives 3, 2.0 stays 2, and 2.005 stays 2. The sign is dropped first.
	return Math.round(parseFloatPositif(amount, 0) + 0.49f);
}  


/**   string omzetten naar double
 * @param value string te converteren in een double
 * @return doubleswaarde van ingegeven string
 */
public static double parseDouble(final String value) {
	// Parsed as a float, so the result has only float precision (about 7 significant digits).
	return parseFloat(value);
}

/** Formatteer float voor output zodat aan toString formaat van Float voldaan is (komma ipv punt).
 * @param getal Geformatteerde float-waarde
 * @param handleNul (DROP_DECIMAL_NULL, SHOW_IF_NULL, ROUND, ROUND_UP, ...)
 * @return String met één decimaal
 */
public static String getPrintFormat(float getal, final int handleNul)  {
	 
	String s  = String.valueOf(getal).replace(".", ",").trim();   	
	if (getal==0) {
		if (handleNul == SHOW_IF_NULL) {
			return "0 ";
		} else if ((handleNul == SHOW_QUESTIONMARK_DECIMAL) || (handleNul  == SHOW_QUESTIONMARK_ROUND_UP)) {
			return "??? ";
		}
		return "";
	}
	// Scaled to tenths, so 12.34 becomes "123", which is later split into "12" and "3". Negative
	// values keep their '-' in s.
	s = String.valueOf(Math.round(getal*10));

	int lengte  = s.length();
	if (handleNul == ROUND) {
		return (String.valueOf(Math.round(getal)) +  " ");
	} else if ((handleNul == ROUND_UP) || (handleNul == SHOW_QUESTIONMARK_ROUND_UP)) {
		return (String.valueOf(Math.round(getal + 0.49f)) +  " ");
	} else if ( (handleNul == DROP_DECIMAL_NULL) && s.substring(lengte - 1, lengte) .equals( "0")) { //zonder 0 na komma
		return (s.substring(0, lengte - 1)+  " ");
	} else if (handleNul == SHOW_DECIMAL_NULL || (handleNul == SHOW_QUESTIONMARK_DECIMAL) ||  handleNul == SHOW_IF_NULL || handleNul == DROP_DECIMAL_NULL) { //met 1 decimaal
		// Only one digit in tenths, e.g. 0.3 gives "3" and is shown as "0,3". This branch has no
		// trailing space.
		if (lengte  ==  1)  {
			return ("0,"  +  s); //enkel laatste decimaal
		}
	
	return (s.substring(0, lengte - 1) + "," + s.substring(lengte - 1, lengte) + " ");
	}
	// Only reached for an unknown handleNul.
	return "0 ";
}

/** Formatteer float voor output zodat aan toString formaat van Float voldaan is (komma ipv punt) met instelbaar aantal cijfers na de komma
 * @param getal Geformatteerde float-waarde
 * @param aantal Aantal cijfer na de komma
 * @param handleNul (DROP_DECIMAL_NULL, SHOW_IF_NULL, ROUND, ROUND_UP, ...)
 * @return String met instelbaar aantal decimalen
 */
public static String getPrintFormat(float getal, final int aantal, final int handleNul)  {
	String s = String.valueOf(getal).replace(".", ",").trim();  		 
	if (getal == 0) {
		if (handleNul == SHOW_IF_NULL) {
			return "0 ";
		} else if (handleNul == SHOW_QUESTIONMARK_DECIMAL || handleNul == SHOW_QUESTIONMARK_ROUND_UP) {
			return "??? ";
		}
		return "";
	}
	// Scaled to aantal decimals: 1.25 with aantal 2 gives "125", shown as "1,25".
	s = String.valueOf(Math.round(getal*Math.pow(10, aantal)));
	int lengte = s.length();
	if (handleNul == ROUND) {
		return (String.valueOf(Math.round(getal)) +  " ");
	} else if (handleNul == ROUND_UP || handleNul == SHOW_QUESTIONMARK_ROUND_UP) {
		return (String.valueOf(Math.round(getal + 0.49f)) +  " ");
	} else if (handleNul == DROP_DECIMAL_NULL && lengte > aantal && s.substring(lengte-aantal, lengte).matches("0*")) { //zonder 0 na komma
		return (s.substring(0, lengte-aantal) +  " ");
	} else if (handleNul == SHOW_DECIMAL_NULL || handleNul == SHOW_QUESTIONMARK_DECIMAL || handleNul == SHOW_IF_NULL || handleNul == DROP_DECIMAL_NULL) { // met n decimalen
		// Left-pads so at least one digit stands before the comma: 0.05 with aantal 2 gives "5",
		// padded to "005" and shown as "0,05".
		while (lengte < aantal+1)  {
			s =  "0"  +  s; //enkel laatste decimaal
			lengte++;
		}
	return (s.substring(0, lengte - aantal) + "," + s.substring(lengte - aantal, lengte) + " ");
	}
	return "0 ";
}


/** Datum omzetten naar het formaat voor de databank
 * @param datum String in formaat DD-MM-JJJJ
 * @return String in formaat JJJJ-MM-DD
 */
    		
public static String convertDatumUserToSQL(final String datum) {
	try {
    	if (datum.length() != 10) {
    		return null;
    	}
		return (datum.substring(6, 10) + datum.substring(2, 6) + datum.substring(0, 2)); // Datum reversen voor SQL.
	} catch (Exception e) {
		return null;
	}
}

/** Datum uit de databank omzetten naar het gebruikersformaat
 * @param datum String in formaat JJJJ-MM-DD
 * @return String in formaat DD-MM-JJJJ
 */
public static String convertDatumSQLToUser(final String datum) {
	try {
    	if (datum.length() != 10) {
    		return null;
    	}
		// Reverse of convertDatumUserToSQL: "2004-03-05" gives "05-03-2004".
		return (datum.substring(8, 10) + datum.substring(4, 8) + datum.substring(0, 4)); // Datum reversen
	} catch (Exception e) {
		return null;
	}
}

/** Netjes de datum omzetten naar een correcte string.
 * nederlands formaat, bv:
 * 05-05-03 wordt omgezet naar 05-05-2003; ontbrekende dag, maand of jaar worden aangevuld met de huidige datum
 * @param  s String uit tekstveld waarin datum staat
 * @param sqlFormat als true dan wordt de SQL format gereturned, anders niet
 * @return  String die de datum voorstelt
 */
 public static String getDatum(final String s, final boolean sqlFormat)    {
	 String getal = "", gevondenDag = "", gevondenMaand = "", gevondenJaartal = "";
	 int teller = 0, metagetallen = 0;
	 try  {
		for(int i = 1; i <= s.length(); i++) {
		    final char c = s.charAt(i - 1);
		    if (Character.isDigit(c)) {

		    	if (teller == 0) {
		    		// metagetallen counts digit groups, and teller is the length of the current
		    		// group.
		    		metagetallen++;
		    	}
		    	teller++;
		    	getal = s.substring(i - teller, i );
		    	// A day group that grows to 32 or more keeps its last value under 32, so "45"
		    	// keeps "4".
		    	if ( (metagetallen == 1) && (Integer.parseInt(getal) < 32) ) {// de dag is blijkbaar 05 of 05-* of 05 
		    		gevondenDag = getal;
		    	} else if ( (metagetallen == 2) && (Integer.parseInt(getal) <  13)) { //de maand is blijkbaar 05 of 05* of 05
		    		gevondenMaand = getal;
		    	} else if( (metagetallen == 3)  &&  (teller == 2) ) { //er wordt een jaar opgegeven, nl 04 of 2004 (kan ook 66 ofzo zijn) => hieronder vervolledigd met 20 of 19
		    		gevondenJaartal = getal;
		    	} else if  ( (metagetallen == 3) && (teller == 4) ) {//er wordt een jaartal opgegeven, nl 2004
		    		gevondenJaartal = getal;
		    	}
		    } else {
		    	teller = 0;
		    }
		}
		if (gevondenDag.length() == 0)   {
			gevondenDag = String.valueOf(new GregorianCalendar().get(Calendar.DAY_OF_MONTH));
		}
		if (gevondenDag.length() == 1) { //  5 => 05
			gevondenDag = "0" + gevondenDag;
		}
		
		if (gevondenMaand.length() == 0) { //  06
			gevondenMaand =  String.valueOf(new GregorianCalendar().get(Calendar.MONTH) + 1); // Geegt kalender.get(Calendar.MONTH) het aantal van de maand terug(0-based) + 1
		}		
		if (gevondenMaand.length() == 1) { //  6 => 06
			gevondenMaand = "0" + gevondenMaand;
		}
		
		if (gevondenJaartal.length() == 2) { // nog tot 20**?
			final	int tweeDigJaar = Integer.parseInt(gevondenJaartal);
			if (tweeDigJaar < 50) {
				gevondenJaartal = "20" + gevondenJaartal;
			} else {
				gevondenJaartal = "19" + gevondenJaartal;
			}
			
		} else if (gevondenJaartal.length() != 4) {
		    final int nu =	new GregorianCalendar().get(Calendar.YEAR);
            gevondenJaartal = String.valueOf(nu);
		}
	} catch( Exception  e)    {			JOptionPane.showMessageDialog(null, "de conversie van de datum loopt fout\n"	+ e);    }
	if (sqlFormat)	{ 		return (gevondenJaartal +   "-" + gevondenMaand +  "-" + gevondenDag);	}
	else { 	return (gevondenDag +   "-" + gevondenMaand +  "-" + gevondenJaartal);	}
}
 
 /** Netjes de datum omzetten naar een correcte string.
  * nederlands formaat, bv:
  * 05-05-03 wordt omgezet naar 05-05-2003; een lege string geeft een lege string terug
  * @param  s String uit tekstveld waarin datum staat
   * @return  String die de datum voorstelt
  */
  public static String getDatum(final String s)    {
	  // A null s throws NullPointerException here.
	  if (s.trim().equals("")) {
		  return ""; // lege invoer geeft een lege datum
	  }
	  return getDatum(s,false);
 }

  
  /** netjes de korte datum uit een string halen
   * @param datum gehele datum dd-mm-yyyy
   * @return verkorte datum, dd-mm-yy
    */
  public static String getKorteDatum(final String datum)  {
  	if (datum.length() ==  10) { // anders wordt de string ongewijzigd teruggegeven
  		// Keeps "dd-mm-" plus the last two year digits: "05-03-2004" becomes "05-03-04".
  		return ( datum.substring(0, 6) + datum.substring(8, 10)); //de 20 weglaten
  	}
  	return (datum);
  }
   
/** Geeft het jaar terug van een normale, lange datum, met bijvoorbeeld 4 cijfers, dus ook 2003.
 * 
 * @param datum Datum in standaard formaat dd-mm-jjjj. Probleem: evt. over eeuwen?
 * @return de laatste 4 tekens van de datum, of een lege string
 */
  public static String getJaartal(final String datum) {
	if (datum==null || datum.length() < 4) {
		return "";
	}
	return datum.substring(datum.length() - 4, datum.length());// 2003
  }	
  
  /** Jaar terug getallen, uit een normale, lange datum.
   * 
   * @param datum String in formaat dd-mm-jjjj
   * @return int met correct kalenderjaar.
   */
  	public static int getJaar(final String datum) {
  		if (datum.length() < 4) {
  			return -1;
  		}
  		// Throws NumberFormatException if the last four characters are not digits.
  		return Integer.parseInt(datum.substring(datum.length() - 4));
  }
  
/** Geeft de maand terug in een getalswaarde van een normale, lange datum, met 2 cijfers, bijv.  07 bij dd-07-jjjj
  * @param datum String in formaat dd-mm-jjjj 
  * @return int met correcte kalendermaand
  */

public static int getMaand(final String datum) {
		if (datum.length() < 5) {
			return -1;
		}
 // Assumes "dd-mm" at fixed positions, and throws on a non-digit month.
 return Integer.parseInt(datum.substring(3, 5)); 	
}


public static String getHuidigeDatum() {
	
    final Calendar nu = new GregorianCalendar();
    
	// aangezien maand van 0 tot 11 telt
	String maand = String.valueOf(nu.get(Calendar.MONTH) + 1);
	if(maand.length() == 1) {
    	maand = "0" + maand;
	}
	
    String dag = String.valueOf(nu.get(Calendar.DAY_OF_MONTH) ); 
    if(dag.length() == 1) {
    	dag  = "0" + dag;
    }
	
    return dag +"-"+ maand +"-"+ nu.get(Calendar.YEAR);	
}

/** String terug geven van een getal, 0 wordt gereturned als '0'
* @param amount geheel getal om te converteren naar string
* @return  de string van amount
*/
public static String getString(final int amount)  {
	if (amount == 0)   {
		return "0";
	}
	return String.valueOf(amount);
}

/** String terug geven van een getal
* @param number te converteren float
* @param aantal nr van getallen na de komma (een float wordt geconverteerd naar een string) 0 geeft een geheel getal, anders het aantal decimalen dat je nodig hebt.
* @return string met hetvoorgestelde aantal getallen na de komma
*/
public static String getString(final float number, final int aantal) {
	if (Float.isNaN(number)) {
		return "NaN";
	} else if (number == 0) {
		return "0";
	}
	
	// Adds 0.49 at the scaled precision and then truncates toward zero, so 1.234 with aantal 2
	// gives "123" and prints as "1,23".
	String temp = String.valueOf( (int) (((number * Math.pow(10, aantal)) + 0.49f)));
	
	if (number < 0)   {
		temp = String.valueOf( (int) (((number * Math.pow(10, aantal)) - 0.49f)));
	}
	final boolean negatief = temp.startsWith("-");
	if (negatief) {
		temp = temp.substring(1);
	}
	int length = temp.length();
	// Pads so a digit precedes the comma. For negatives the '-' is set aside while padding, so -0.05
	// with aantal 2 prints as "-0,05".
	if (length < aantal +1) {
		for (int i = 0; i < aantal +1 -length; i++) {
			temp =  "0"  +  temp;
		}
	}
	if (negatief) {
		temp = "-" + temp;
	}
	
	if (aantal == 0) {
		return temp.substring(0, temp.length() - aantal);
	} else{
		return temp.substring(0, temp.length() - aantal ) + "," + temp.substring(temp.length() - aantal, temp.length());
	}
}

/** String terug geven van een getal
* @param number te converteren double
* @param aantal nr van getallen na de komma (een float wordt geconverteerd naar een string) 0 geeft standaardformaat double met 1 decimaal, anders het aantal decimalen dat je nodig hebt.  (min 1)
* @return string met hetvoorgestelde aantal getallen na de komma
*/
public static String getString(final double number, final int aantal)  {
	if (Double.isNaN(number)) {
		return "NaN";
	} else if (number== 0) {
		return "0";
	}

	// Rounds at aantal decimals but prints with a point, not a comma, unlike the float overload.
	return String.valueOf(Math.round(number*Math.pow(10, aantal))/Math.pow(10, aantal));
}

/** String terug geven van een getal, 0 wordt gereturned als '- ' (null)
* @param number te converteren float
* @param aantal nr van getallen na de komma (een float wordt geconverteerd naar een string) 0 geeft een geheel getal, anders het aantal decimalen dat je nodig hebt.
* @return string met hetvoorgestelde aantal getallen na de komma
*/
public static String getStringOrNone(final float number, final int aantal)  {
	if (Float.isNaN(number)) {
		return "NaN";
	} else if (number == 0) {
		return "- ";
	}

	return (getString(number, aantal));
}	



}
