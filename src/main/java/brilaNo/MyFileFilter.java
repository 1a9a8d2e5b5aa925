/*
 * Filters a Swing file chooser so that it shows directories and any file whose lowercased
 * extension matches one of the given extensions. checkExtension rewrites a typed name so that it
 * ends in the first listed extension.
 */
package brilaNo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MyFileFilter extends FileFilter {

	private String _description;

	private String[] _extensies;

	public MyFileFilter(String[] extensie, String description) {
		_extensies = extensie;
		_description = description;
	}

	/**
	 * Directories always pass so the user can browse into them. A file passes only when
	 * getExtension finds an extension equal to one of the listed ones, lowercased.
	 */
	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String extension = getExtension(f);
		for (int i = 0; i < _extensies.length; i++) {
			if (extension != null
					&& (extension.equals((String) _extensies[i]
							.toLowerCase())))
				return true;
		}

		return false;
	}

	public String getDescription() {
		return _description;
	}

	public String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// i > 0 rejects a name starting with a dot, such as ".bashrc", and the upper bound rejects
		// a trailing dot, as in "a.". Both give null.
		if (i > 0 && i < s.length() - 1)
			ext = s.substring(i + 1).toLowerCase();
		return ext;
	}

	/**
	 * Requires at least one extension. With "xml", "report" becomes "report.xml" and "data.txt"
	 * becomes "data.xml".
	 */
	public String checkExtension(String fileName) {
		int i = fileName.lastIndexOf('.');
		if (i == -1)
			return (fileName + "." + _extensies[0]);

		// een punt gevolgd door een padscheidingsteken hoort niet bij de extensie

		if (fileName.length() > i + 1
				&& (fileName.charAt(i + 1) == '/' || fileName.charAt(i + 1) == '\\')) {
			// Drops both the dot and the separator, so "old./report" becomes "oldreport" and then
			// "oldreport.xml".
			fileName = fileName.substring(0, i)
					+ fileName.substring(i + 2, fileName.length());
			i = fileName.lastIndexOf('.');
			if (i == -1)
				return (fileName + "." + _extensies[0]);
		}

		// A dot before the last path separator belongs to a directory, not to the file name.
		int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		// With "dir.v1/report", i is 3 and sep is 6, so ".xml" is appended instead of cutting at
		// the dot.
		if (i < sep)
			return (fileName + "." + _extensies[0]);

		return (fileName.substring(0, i) + "." + _extensies[0]);
	}
}
