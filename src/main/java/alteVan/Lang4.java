/*
 * Reads texts from the Language4 bundle: a value "a|b" yields "a" when the language preference is
 * "NL" and "b" otherwise. A value with no bar, or whose first bar is its last character, is
 * returned whole, and a missing key returns '!key!'.
 */
package alteVan;

import solviZa.Program;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Lang4 {

	private Lang4() {
	}

	private static final String BUNDLE_NAME = "dataPackage.Language4"; //$NON-NLS-1$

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
}
