package solviZa;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@SuppressWarnings("serial")
/**
 * Class LogPanel extends TabPanel and contains a scrollPane with a textArea where the calculation process is printed line by line.
 */
public class LogPanel extends TabPanel {
	/**
	 * Static, so every LogPanel method writes to the text area of the most recently built
	 * instance; calling any of them before a LogPanel exists throws NullPointerException.
	 */
	private static JTextArea _output;
	
	/**
	 * Constructor of a new LogPanel with a JTextArea in a JScrollPane.
	 */
	public LogPanel() {		
		this.setLayout(new BorderLayout());
		_output = new JTextArea();
		_output.setEditable(false);
		this.setSize(800,800);
		JScrollPane scrollPane = new JScrollPane(_output);
		this.add(scrollPane, BorderLayout.CENTER);
	}	
	
	/**
	 * A line of text is printed, which is only started, but not ended.
	 * @param s		the String to be printed
	 */
	public static void start(String s) { // indentation of one tab, no ending
		// start, next and end are meant to be used together: start indents with a tab, next adds
		// text to the same line, and end finishes the line.
		_output.append("\t");
		_output.append(s);
	}
	
	/**
	 * Text is added to the start, without going to the next row.
	 * @param s		the String to be printed
	 */
	public static void next(String s) { 			
		_output.append(s);
	}
	
	/**
	 * Text is ended.
	 * @param s		the String to be printed
	 */
	public static void end(String s) { 		
		_output.append(s);
		_output.append("\n");
	}
		
	/**
	 * A line of text is started and three blank spaces are added (= indentation of the line).
	 * A line is printed, but not really ended.
	 * @param s		the String to be printed
	 */
	public static void startLine(String s) { // indentation of 3 spaces, no ending
		// Three spaces, matching the indentation of line and title.
		_output.append("   ");
		_output.append(s);
	}
	
	/**
	 * Text is added to the start with three blank spaces (= indentation of the line).
	 * A line is printed and finished with a carriage.
	 * @param s		the String to be printed
	 */
	public static void line(String s) { // indentation of 3 spaces, but with ending
		_output.append("   ");
		_output.append(s);
		_output.append("\n");
	}
	
	/**
	 * Text is added with an indentation of one tab and finished with a carriage to start
	 * a new line.
	 * @param s		the String to be printed
	 */
	public static void subLine(String s) { // indentation of one tab
		_output.append("\t");
		_output.append(s);
		_output.append("\n");
	}	
	
	/**
	 * Text is added with an indentation of two tabs and finished with a carriage to start
	 * a new line.
	 * @param s		the String to be printed
	 */
	public static void subsubLine(String s) { // indentation of two tabs
		_output.append("\t\t");
		_output.append(s);
		_output.append("\n");
	}
	
	/**
	 * Text is added to with an indentation of 3 spaces and preceded and finished with a carriage to start
	 * a new line. Text is printed on that line. To be printed title.
	 * @param s		the String to be printed
	 */
	public static void title(String s) { // indentation of 3 spaces
		// The leading newline leaves a blank line before each title when the previous line ended
		// properly.
		_output.append("\n   ");
		_output.append(s);
		_output.append("\n");
	}
	
	/**
	 * Text is added to with an indentation of 9 spaces and finished with a carriage to start
	 * a new line. Text is printed on that line. To be printed subtitle.
	 * @param s		the String to be printed
	 */
	public static void subtitle(String s) { // indentation of 9 spaces
		_output.append("         "+s);
		_output.append("\n");
	}	
	
	/**
	 * Text is added with an indentation of one tab, preceded by the word FOUT or ERREUR (the error)
	 * depending on the language, and finished with a carriage.
	 * @param s		the String to be printed
	 */
	public static void exception(String s) {
		// "NL" gives the FOUT prefix; every other language gets ERREUR. The message is written
		// directly after the dashes with no separator.
		if (Program.preferences.getLanguage().equals("NL"))			
			_output.append("\t----FOUT-------");		
		else _output.append("\t----ERREUR-------");
		_output.append(s);
		_output.append("\n");
	}
	
	/**
	 * Method for retrieving the output text.
	 * @return 		String the output text
	 */
	public static String getOutput() {
		return _output.getText();
	}
	
	/**
	 * Method for clearing the output text.
	 */
	public static void clearLogpanel() {
		_output.setText("");
	}
	
	/**
	 * Method for coping the text of the logpanel to the clipboard.
	 */
	public static void copyLogPanel() {
		Clipboard clip;
		clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection selection = new StringSelection(_output.getText());					
		// A null owner means this code is not told when the clipboard contents are replaced.
		clip.setContents(selection, null);		
	}

	@Override
	protected void tabPanelShown() {	
	}
	
	@Override
	protected void tabPanelHidden() {		
	}
}
