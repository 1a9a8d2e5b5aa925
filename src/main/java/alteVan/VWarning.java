package alteVan;

import componentPackage.VComponent;

/**   VWarning bevat een waarschuwing voor een of meerdere objecten
 */

public class VWarning {
private Object[]  _objects;    //ge warnede object
private String _warning;     //de tekst van de warning
private boolean _enabled; 

public VWarning() {
}

/** Constructor
	* @param object blijkbaar te warnen object
	* @param warning de tekst die erbij gaat
	*/
public VWarning(final Object object, final String warning) {		
	_objects = new Object[1];
	_objects[0] = object;
	_warning = warning;
	_enabled  = true;
	
}

/** Constructor met meerdere blijkbare te warnen objects
* @param objects Een array van blijkbare te warnen objecten
* @param warning de tekst die erbij gaat
*/
public VWarning(final Object[] objects, final String warning) {		
	_objects = objects;
	_warning = warning;
	_enabled = true;
}

/** Geeft een String terug die de warning voorstelt
	 * @return String die de warning voorstelt. Deze string bev.: naam ged. object + ": " + warning
*/	
@Override
public String toString()  {
	// Without warning text the warning shows as empty, whatever its objects are.
	if (_warning == null) {
		return "";
	}
	if (_objects.length  == 1) {
		  return  _objects[0].toString()+ ": "+ _warning;
			// een string representatie van de warning  = naam object + warning
	} else {
		// Several objects are not named one by one, only the shared text from Lang2.
		return  Lang2.getString("Warning.comps") + _warning;
	}
}

public Object[] get() {
	return _objects;
}

public boolean isEnabled() {
	return _enabled;
}
public void setEnabled(final boolean enabled) {
	_enabled = enabled;
}

/** Vergelijkt of een component in de warning voorkomt
 * @param component Het bedoelde component
 * @return True als de warning over dit component gaat, anders false
 */
public boolean equalsComponent(final VComponent component)  {
	for (final Object object : _objects) {
		if (object instanceof VComponent && ((VComponent) object).equals(component)) {
			return true;
		}
	}
	return false;
}

}
