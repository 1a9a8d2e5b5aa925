/*
 * Looks up texts in the Language1 bundle, where a value may hold two language variants separated
 * by '|'.
 */
package alteVan;

import solviZa.Program;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Lang1 {
	private static final String BUNDLE_NAME = "dataPackage.Language1";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Lang1() {
	}

	public static String getString(String key) {
		try {
			String text = RESOURCE_BUNDLE.getString(key);
			// For "A|B" the NL preference gives "A" and any other language gives "B"; a value
			// without '|' or ending in '|' is returned whole, '|' included.
			int index = text.indexOf('|');
			if (index == -1) {// enkel taal 1
				return text;
			}
			if (index == text.length() - 1) {// geen tekst na het scheidingsteken
				return text;
			}
			// The preference is read on every call, so a language change applies to the next
			// lookup.
			if (Program.preferences.getLanguage().equals("NL")) {
				return text.substring(0, index);
			}
			return text.substring(index + 1, text.length());
		} catch (MissingResourceException e) {
			// A missing key comes back as "!key!" instead of throwing.
			return '!' + key + '!';
		}
	}

	public static String[] getStringArray(String key) {
		try {
			String text = RESOURCE_BUNDLE.getString(key);
			int index = text.indexOf('|');
			String result = null;
			if (index == -1) {// enkel taal 1
				result = text;
			} else if (index == text.length() - 1) {// geen tekst na het scheidingsteken
				result = text;
			} else if (Program.preferences.getLanguage().equals("NL")) {
				result = text.substring(0, index);
			} else {
				result = text.substring(index + 1, text.length());
			}
			// After choosing the variant the text is split on commas, e.g. "a,b|c,d" with NL gives
			// {"a", "b"}.
			String arr[] = result.split(",");
			return arr;
		} catch (MissingResourceException e) {
			return new String[] { '!' + key + '!' };
		}
	}
}
