/*
 * Lets the user pick an XML file and parses it with entity expansion switched off. Under each
 * "buildings" child of the root, it looks for an attribute whose value equals a fixed string and
 * shows the "valueLabel" attribute of that same element next to the root's "name". importValue
 * runs the dialog, the parsing and the messages. decodeElement does the recursive search and
 * passes its finding back through the shared _result field, which also tells it when to stop. Any
 * exception is logged, reported to the user, and makes importValue return false.
 */
package brilaNo;

import solviZa.Program;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLImport {

	/**
	 * Created on the first import and reused by later calls.
	 */
	private JFileChooser _fileDialog;
	private String _fileName = "";
	private static File _currentDirectory;
	/**
	 * Holds the found valueLabel text. While it is empty the search goes on; once it is filled,
	 * every level of decodeElement returns.
	 */
	private String _result;

	private DocumentBuilderFactory _factory;
	private DocumentBuilder builder;
	private Document document;

	public XMLImport() {
		_factory = DocumentBuilderFactory.newInstance();
		_currentDirectory = new File(Program.preferences.getDirectoryName()
				+ "/.");
	}

	// interactie met gebruiker

	public boolean importValue() {
		String name = "";
		_result = "";
		int dialogResult;
		if (_fileDialog == null) {
			_fileDialog = new JFileChooser();
			// The nested MyFileFilter below is the one built here, because the member class name
			// shadows the package-level class of the same name.
			_fileDialog.setFileFilter(new MyFileFilter(new String[] { "xml" },
					"XML bestand"));

		}

		_fileDialog.setDialogTitle("Open een XML-bestand om bepaalde "
				+ "waarden in te lezen");
		// Cancelling or closing the dialog skips everything and still returns true. Only an
		// exception in the try returns false.
		dialogResult = _fileDialog.showOpenDialog(null);
		if (dialogResult == JFileChooser.APPROVE_OPTION) {
			String temp = _fileName;
			_fileName = _fileDialog.getSelectedFile().getPath();
			String filePath = "file:///"
					+ _fileDialog.getSelectedFile().getPath();
			// gevraagde waarde
			String value = "GENERATOR_TYPE_CHAUDIERE_A_EAU_CHAUDE_A_CONDENSATION";
			try {
				// geen externe entiteiten laden
				_factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				_factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				_factory.setExpandEntityReferences(false);
				builder = _factory.newDocumentBuilder();
				document = builder.parse(filePath);
				Element root = document.getDocumentElement();
				// deel project info
				NamedNodeMap theAttributes = root.getAttributes();
				// XML attribute names are unique per element, so at most one attribute matches. If
				// the root has no "name" attribute, name stays empty in the message.
				for (int k = 0; k < theAttributes.getLength(); k++) {
					Node theAttribute = theAttributes.item(k);
					String naam = theAttribute.getNodeName();
					if (naam.equals("name"))
						name = theAttribute.getNodeValue();
				}
				// alle childNodes van root
				NodeList theNodes = root.getChildNodes();
				// overloop alle childNodes
				for (int i = 0; i < theNodes.getLength(); i++) {
					Node theNode = theNodes.item(i);
					if (theNode instanceof Element) {
						Element interestingNode = (Element) theNode;
						if (interestingNode.getTagName().equals("buildings")) {
							// The search writes into _result, which is reset before each
							// search. Each "buildings" element gets its own message.
							_result = "";
							decodeElement(interestingNode, value);
							if (value != null)
								JOptionPane.showMessageDialog(null,
										"<html>Project name=" + name + "<br />"
												+ "value=" + value + "<br />"
												+ "valueLabel=" + _result
												+ "</html>", "Het bestand "
												+ _fileName, JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}

			} catch (Exception e) {
				System.out.println("fout bij importeren van bestand "
						+ filePath + ": " + e);
				JOptionPane.showMessageDialog(null, "Importeren niet gelukt");
				return false;
			}
		}
		return true;
	}

	// zoek recursief naar de gegeven waarde
	private void decodeElement(Element e, String value) {
		if (_result != "")
			return;
		if (!e.hasChildNodes())
			return;
		// alle childnodes van e
		NodeList theNodes = e.getChildNodes();
		// overloop alle childNodes
		for (int i = 0; i < theNodes.getLength(); i++) {
			if (_result != "")
				return;
			Node theNode = theNodes.item(i);
			if (theNode instanceof Element) {
				Element interestingNode = (Element) theNode;
				// interessante node
				System.out.println("XML.tagname=" + interestingNode.getTagName());
				// recursief uitdiepen van de node
				decodeElement(interestingNode, value);
				// alle attributen in een lijst steken
				NamedNodeMap childNodesList = interestingNode.getAttributes();
				// alle attributen overlopen
				for (int j = 0; j < childNodesList.getLength(); j++) {
					if (_result != "")
						return;
					Node subInValue = childNodesList.item(j);
					// When an attribute holds the value, the same element's attributes are scanned
					// for "valueLabel". If there is none, the loops go on to the next attribute
					// and element.
					if (subInValue.getNodeValue().equals(value)) {
						// zoek valueLabel
						for (int k = 0; k < childNodesList.getLength(); k++) {
							Node subValueLabel = childNodesList.item(k);
							if (subValueLabel.getNodeName().equals(
									"valueLabel")) {
								System.out.println("XMLImport.decodeElement(): "
										+ subValueLabel.getNodeName() + ","
										+ subValueLabel.getNodeValue());
								// gevonden
								_result = subValueLabel.getNodeValue();
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Filters files the same way as the package-level MyFileFilter, and importValue uses only its
	 * accept and getDescription.
	 */
	private class MyFileFilter extends FileFilter {

		private String _description;

		private String[] _extensies;

		public MyFileFilter(String[] extensie, String description) {
			_extensies = extensie;
			_description = description;
		}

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

			if (i > 0 && i < s.length() - 1)
				ext = s.substring(i + 1).toLowerCase();
			return ext;
		}

		/**
		 * With "xml", "data.txt" becomes "data.xml" and "report" becomes "report.xml".
		 */
		public String checkExtension(String fileName) {
			int i = fileName.lastIndexOf('.');
			if (i == -1)
				return (fileName + "." + _extensies[0]);

			// een punt gevolgd door een padscheidingsteken hoort niet bij de extensie

			if (fileName.length() > i + 1
					&& (fileName.charAt(i + 1) == '/' || fileName
							.charAt(i + 1) == '\\')) {
				// Removes the dot and the separator together, so "old./report" turns into
				// "oldreport" and then "oldreport.xml".
				fileName = fileName.substring(0, i)
						+ fileName.substring(i + 2, fileName.length());
				i = fileName.lastIndexOf('.');
				if (i == -1)
					return (fileName + "." + _extensies[0]);
			}

			return (fileName.substring(0, i) + "." + _extensies[0]);
		}
	}

}
