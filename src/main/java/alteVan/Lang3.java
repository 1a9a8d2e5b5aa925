/*
 * Reads texts from the Language3 bundle: a value holding '|' gives the text before the first bar
 * when the language preference is "NL" and the text after it otherwise, and a missing key gives
 * '!key!'. getYesNo picks "ja/nee" or "oui/non" by the same preference.
 */
package alteVan;

import solviZa.Program;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Lang3 {

	private Lang3() {
	}

	private static final String BUNDLE_NAME = "dataPackage.Language3"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	public static String getString(String key) {
		try {
			final String s = RESOURCE_BUNDLE.getString(key);
			final int index = s.indexOf('|');
			if (index == -1) {
				return s;
			} else if (index == s.length() - 1) {
				return s;
			} else {
				if (Program.preferences.getLanguage().equals("NL")) {
					return s.substring(0, index);
				} else {
					return s.substring(index + 1, s.length());
				}
			}
		} catch (final MissingResourceException e) {
			return '!' + key + '!';
		}
	}
	
	public static String[] getYesNo(){
		if (Program.preferences.getLanguage().equals("NL")) {
			return new String[] { "ja", "nee" };
		} else {
			return new String[] { "oui", "non" };
		}
		
	}
}
