/*
 * Looks up texts in the Language5 bundle and splits a value at its first '|': the part before it
 * for the "NL" preference, the part after it otherwise. Values without a bar or ending in one come
 * back unchanged, and missing keys as the key between '!' marks.
 */
package alteVan;

import solviZa.Program;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Lang5 {

	private Lang5() {
	}

	private static final String BUNDLE_NAME = "dataPackage.Language5"; //$NON-NLS-1$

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
