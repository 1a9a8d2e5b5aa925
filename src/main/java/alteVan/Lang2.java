/*
 * Looks up texts in the Language2 bundle, picking the variant before '|' for the NL preference and
 * the one after it otherwise; a missing key returns "!key!".
 */
package alteVan;

import solviZa.Program;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Lang2 {
	private static final String BUNDLE_NAME = "dataPackage.Language2";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Lang2() {
	}

	public static String getString(String toets) {
		try {
			String text = RESOURCE_BUNDLE.getString(toets);
			// A value without '|' or ending in '|' is returned whole, '|' included.
			int index = text.indexOf('|');
			if (index == -1) {// enkel taal 1
				return text;
			}
			if (index == text.length() - 1) {// geen tekst na het scheidingsteken
				return text;
			}
			if (Program.preferences.getLanguage().equals("NL")) {
				return text.substring(0, index);
			}
			return text.substring(index + 1, text.length());
		} catch (MissingResourceException e) {
			return '!' + toets + '!';
		}
	}
	
	// volledige tekst, zonder taalkeuze
	public static String getAllString(String toets) {
		try {
			String text = RESOURCE_BUNDLE.getString(toets);
			return text;			
		} catch (MissingResourceException e) {
			return '!' + toets + '!';
		}
	}

}
