/*
 * A text field that turns its text into numbers and back: getInt and getFloat take the first run
 * of digits (and dots) in the text, the array readers split the text into runs separated by any
 * other character, and the setters write values in a form the readers accept. Values over the
 * maximum raise a warning dialog titled with the warning text; the single-value readers then fall
 * back to the default, and getInt also raises values below the minimum to it. One constructor ties
 * the field to a ParamPanel so that ENTER records an undo, saves parameter _id and refreshes the
 * panel.
 */
package alteVan;

import galbeTo.Edit;

import solviZa.ParamPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NumberField extends JTextField {
	/**
	 * Only getInt enforces this bound, writing it back into the field when the number is lower.
	 */
	private int _minValue;
	private int _maxValue;
	/**
	 * Returned when the text has no digits, and by getInt and getFloat after an over-maximum
	 * value.
	 */
	private int _defaultValue;
	private int _id; // indien in paramPanel gezet, het id dat gebruikt wordt in saveParameters
	/**
	 * Prefix of the warning dialog titles, as in "<warning>: fout getal".
	 */
	private String _warning;
	/**
	 * Caps how many numbers the int array readers accept; getFloatArray has exactly this many
	 * slots.
	 */
	private static int MAXLENGTH = 20; // max aantal getallen in een nummerreeks

	/**
	 * een getalveld waarvan de standaardwaarde 0 is en de grootste waarde 1000
	 * 
	 */
	public NumberField(int aantalKarakters) { // bvb 20
		super(aantalKarakters);
		_warning = ""; // later toe te kennen in programma
		_defaultValue = 0;
		_minValue = 0;
		_maxValue = 1000;
	}

	/**
	 * een veld met meegegeven tekst en uitlijning rechts
	 */
	public NumberField(int aantalKarakters, boolean editable, String text) {
		this(aantalKarakters);
		setText(text);
		setEditable(editable);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * het veld wordt een parameterveld dat bij ENTER een undo registreert, de nieuwe parameters bewaart en het paneel ververst
	 */
	public NumberField(int aantalKarakters, ParamPanel panel, final int id) {
		this(aantalKarakters);
		setHorizontalAlignment(SwingConstants.RIGHT);
		_id = id;
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The undo is registered before saveParameters stores the new value, then the
				// panel is redrawn; selecting all lets the next typed number replace the old one.
				panel.getUndoList().addUndo(Edit.PARAM_CHANGE, NumberField.this);
				panel.saveParameters(_id);
				panel.refreshParameters(true);
				selectAll();
			}
		});
	}

	/**
	 * een veld met uitlijning rechts bvb 6
	 */
	public NumberField(int aantalKarakters, boolean editable) {
		this(aantalKarakters);
		setEditable(editable);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * een veld met meegegeven tekst dat al dan niet editable is, met uitlijning links
	 */
	public NumberField(String text, boolean editable) {
		super(text);
		setEditable(editable);
		setHorizontalAlignment(SwingConstants.LEFT);
		_warning = ""; // later toe te kennen in programma
		_defaultValue = 0;
		_minValue = 0;
		_maxValue = 1000;
	}

	/**
	 * een niet-editable getalveld met meegegeven uitlijning
	 */
	public NumberField(int aantalKarakters, int align) {
		this(aantalKarakters);
		setEditable(false);
		setHorizontalAlignment(align);
	}

	/**
	 * een veld met meegegeven uitlijning en mogelijkheid tot editatie
	 */
	public NumberField(int aantalKarakters, boolean editable, int align) {
		this(aantalKarakters);
		setEditable(editable);
		setHorizontalAlignment(align);
	}

	/**
	 * veld waarbij standaardwaarden zelf in te stellen zijn; de editatie is standaard ingeschakeld
	 */
	public NumberField(int aantalKarakters, int defaultValue, int maxValue) {
		super(aantalKarakters);
		_minValue = 0;
		_maxValue = maxValue;
		_defaultValue = defaultValue;
	}

	public int getMinimumValue() {
		return _minValue;
	}

	public void setMinimumValue(int value) {
		// Raising the minimum above the default raises the default too, e.g. default 0 and
		// setMinimumValue(5) give default 5; setMaximumValue makes no such adjustment.
		_minValue = value;
		if (_defaultValue < _minValue) {
			_defaultValue = value;
		}
	}

	public int getMaximumValue() {
		return _maxValue;
	}

	public void setMaximumValue(int value) {
		_maxValue = value;
	}

	public int getDefaultValue() {
		return _defaultValue;
	}

	public void setDefaultValue(int value) {
		_defaultValue = value;
	}

	public String getWarning() {
		return _warning;
	}

	public void setWarning(String _warning) {
		this._warning = _warning;
	}

	public int getIdField() {
		return _id;
	}

	/**
	 * lees integer getal uit een veld; bvb "195 sec" -> 195
	 */
	public int getInt() {
		// Only the first run of digits is read: for "195 sec" the run grows "1", "19", "195" and
		// the space ends it, giving 195. Text before the run, a minus sign included, is skipped,
		// and text without digits yields the default, subject to the minimum check.
		final String s = getText();
		int g = 0; // aantal ingelezen cijferkarakters
		int getal = _defaultValue;
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (Character.isDigit(c)) {
				getal = Integer.parseInt(s.substring(i - g, i + 1));
				g++;
			} else if (g > 0) {
				break;
			}
			// Checked as each digit is added, so a run passing the maximum shows the warning,
			// writes the default into the field and continues with the default.
			if (getal > _maxValue) {
				JOptionPane.showMessageDialog(null, "Het getal moet liggen tussen " + _minValue + " en " + _maxValue, _warning + ": fout getal",
						JOptionPane.WARNING_MESSAGE);
				setInt(_defaultValue);
				selectAll();
				getal = _defaultValue;
			}
		}
		// The minimum check runs once, after the loop, and writes the minimum back into the field.
		if (getal < _minValue) {
			JOptionPane.showMessageDialog(null, "Het getal moet liggen tussen " + _minValue + " en " + _maxValue, _warning + ": fout getal",
					JOptionPane.WARNING_MESSAGE);
			setInt(_minValue);
			selectAll();
			getal = _minValue;
		}
		return getal;
	}

	public void setInt(int nummer) {
		setText(String.valueOf(nummer));
	}

	public void setRoundedInt(float nummer) {
		setText(String.valueOf(Math.round(nummer)));
	}

	/**
	 * met deze functie worden max MAXLENGTH waarden ingelezen
	 */
	public ArrayList<Integer> getIntArrayList() {
		final String s = getText();
		final ArrayList<Integer> reeks = new ArrayList<>();
		// Slot 0 starts as the default, so text without digits gives a one-element list holding
		// the default.
		reeks.add(_defaultValue);
		int lengteGetal = 0; // lengte van getal waarvoor ingelezen moet worden
		int indexReeks = 0;
		try {
			// Each digit re-parses the current run into slot indexReeks, and the first non-digit
			// after a run moves to the next slot: "3, 12" puts 3 in slot 0, then 1 and 12 in slot
			// 1, giving [3, 12].
			for (int i = 0; i < s.length(); i++) {
				final char c = s.charAt(i);
				// Reached once a 20th number has been ended by a separator; the next character
				// then shows the dialog and returns the first 20 values.
				if (indexReeks == MAXLENGTH) {
					JOptionPane.showMessageDialog(null, "Je mag maximum " + MAXLENGTH + " getallen opgeven");
					return reeks;
				} else if (Character.isDigit(c)) {
					int getal = Integer.parseInt(s.substring(i - lengteGetal, i + 1));
					lengteGetal++;
					if (getal > _maxValue) {
						// For an over-maximum run the run is selected in the field and the number
						// read before its last digit is inserted at indexReeks.
						JOptionPane.showMessageDialog(null, "Het getal moet liggen tussen 0 en " + _maxValue,
								_warning + ": fout getal", JOptionPane.WARNING_MESSAGE);
						select(i - lengteGetal + 1, i + 1);
						reeks.add(indexReeks, Integer.parseInt(s.substring(i - lengteGetal + 1, i)));
					} else if (reeks.size() > indexReeks) {
						reeks.set(indexReeks, getal);
					} else {
						reeks.add(indexReeks, getal);
					}
				} else if (lengteGetal > 0) {
					indexReeks++;
					lengteGetal = 0;
				}
			}
		} catch (Exception e) {
			// Any parse failure shows its message and the values read so far are returned.
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
		return reeks;
	}

	/**
	 * met deze functie worden max MAXLENGTH waarden ingelezen
	 */
	public int[] getIntArray() {

		final String s = getText();
		final ArrayList<Integer> list = new ArrayList<>();
		// Unlike getIntArrayList, slot 0 starts at 0 rather than the default, and the MAXLENGTH
		// limit breaks out of the loop instead of returning, so the conversion to int[] below
		// still runs.
		list.add(0);

		int lengteGetal = 0; // lengte van getal waarvoor ingelezen moet worden
		int indexArray = 0;
		try {
			for (int i = 0; i < s.length(); i++) {
				final char c = s.charAt(i);
				if (indexArray == MAXLENGTH) {
					JOptionPane.showMessageDialog(null, "Je mag maximum " + MAXLENGTH + " getallen opgeven");
					break;
				} else if (Character.isDigit(c)) {
					final int getal = Integer.parseInt(s.substring(i - lengteGetal, i + 1));
					lengteGetal++;
					if (getal > _maxValue) {
						JOptionPane.showMessageDialog(null, "Het getal moet liggen tussen 0 en " + _maxValue, _warning + ": fout getal",
								JOptionPane.WARNING_MESSAGE);
						select(i - lengteGetal + 1, i + 1);
						// The over-maximum case keeps the value read before the last digit, set in
						// place or appended just as an accepted value would be.
						if (list.size() <= indexArray) {
							list.add(Integer.parseInt(s.substring(i - lengteGetal + 1, i)));
						} else {
							list.set(indexArray, Integer.parseInt(s.substring(i - lengteGetal + 1, i)));
						}
					} else if (list.size() <= indexArray) {
						list.add(getal);
					} else {
						list.set(indexArray, getal);
					}
				} else if (lengteGetal > 0) {
					indexArray++;
					lengteGetal = 0;
				}
			}
		} catch (final Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
		final int[] temp = new int[list.size()];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = list.get(i);
		}
		return temp;
	}

	public void setIntArray(int[] nummerreeks) {
		// Joins with ", ", e.g. {3, 12} gives "3, 12", which getIntArray reads back; an empty
		// array gives empty text.
		String s = "";
		for (int i = 0; i < nummerreeks.length; i++) {
			s = s + nummerreeks[i];
			if (i < nummerreeks.length - 1) {
				s += ", ";
			}
		}
		setText(s);
	}
	
	public float getFloat() {
		String s = getText();
		// A comma is read as a decimal point, so "2,5 m" parses as "2", "2.", "2.5" and stops at
		// the space, giving 2.5.
		s = s.replace(',', '.');
		int g = 0;
		float getal = _defaultValue;
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (Character.isDigit(c) || c == '.') {
				getal = Float.parseFloat(s.substring(i - g, i + 1));
				g++;
			} else if (g > 0) {
				break;
			}
			// Over the maximum the text is selected but left unchanged and the default is used;
			// this reader has no minimum check.
			if (getal > _maxValue) {
				JOptionPane.showMessageDialog(null, "Het getal moet liggen tussen 0 en " + _maxValue, _warning + ": fout getal",
						JOptionPane.WARNING_MESSAGE);
				selectAll();
				getal = _defaultValue;
			}
		}
		return getal;
	}

	/**
	 * leest max MAXLENGTH float-getallen in, gescheiden door andere tekens dan cijfers, '-' of '.'
	 */
	public float[] getFloatArray() {
		String s = getText();
		// Because commas become dots, "1,2" is one number 1.2 while "1, 2" gives the two numbers 1
		// and 2.
		s = s.replace(',', '.');
		final float[] reeks = new float[MAXLENGTH];
		int lengteGetal = 0; // lengte van getal waarvoor ingelezen moet worden
		int indexReeks = 0;
		int aantalGetallen = 0;
		float getal = 0;
		try {

			// A 21st number indexes past the 20 slots; the catch then shows that exception's
			// message and the 20 numbers read so far are returned.
			for (int i = 0; i < s.length(); i++) {
				final char c = s.charAt(i);
				if (Character.isDigit(c) || c == '-' || c == '.') { // getallen met of zonder -
					// A '-' is counted into the run but not parsed alone, so "-1.5" parses "-1",
					// "-1.", "-1.5"; until the first digit the slot holds the previous value of
					// getal.
					if (c != '-') {
						getal = Float.parseFloat(s.substring(i - lengteGetal, i + 1));
					}
					lengteGetal++;
					if (getal > _maxValue) {
						JOptionPane.showMessageDialog(null, "Het getal moet liggen tussen 0 en " + _maxValue, _warning + ": fout getal",
								JOptionPane.WARNING_MESSAGE);
						select(i - lengteGetal + 1, i + 1);
						reeks[indexReeks] = Float.parseFloat(s.substring(i - lengteGetal + 1, i));
					} else {
						reeks[indexReeks] = getal;
					}
					// Only slots that received a value are counted, so the result is sized to the
					// numbers found and empty text gives an empty array.
					aantalGetallen = indexReeks + 1;
				} else if (lengteGetal > 0) {
					indexReeks++;
					lengteGetal = 0;
				}
			}
		} catch (final Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
		System.out.print("NumberField.getFloatArray()");
		final float[] temp = new float[aantalGetallen];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = reeks[i];
			System.out.print("," + temp[i]);
		}
		return temp;
	}
	
	public void setFloat(float nummer) {
		// Writes a decimal comma, e.g. 2.5 becomes "2,5", which getFloat reads back.
		setText(String.valueOf(nummer).replace('.', ','));
	}

	/**
	 * zet de waarden verschillend van 0 in het veld, gescheiden door twee spaties
	 */
	public void setFloatArray(float[] nummerreeks) {
		String s = "";
		for (int i = 0; i < nummerreeks.length; i++) {
			// Zeros are left out, so positions shift when read back: {0, 3} becomes "3.0", read as
			// {3}; two spaces follow each kept value except one at the last index.
			if (nummerreeks[i] != 0.) {
				s = s + nummerreeks[i];
				if (i < nummerreeks.length - 1) {
					s = s + "  ";
				}
			}
		}
		setText(s);
	}

	public double getDouble() {
		// Reads through getFloat, so float precision and its maximum check apply.
		return getFloat();
	}

	public void setDouble(double nummer, int decimals) {
		// Rounds to the given decimals: 3.14159 with 2 gives round(314.159) = 314, divided by 100
		// = 3.14, shown as "3,14".
		float f = (float) (Math.round(nummer * Math.pow(10, decimals)) / Math.pow(10, decimals));
		setText(String.valueOf(f).replace('.', ','));
	}

	public int getRoundedInt(int factor) {
		// Scales before rounding, e.g. "2,5" with factor 10 gives 25.
		return Math.round(getFloat() * factor);
	}
}
