/*
 * Static helpers that read values from key=value lines and format timestamps. The getters take the
 * text after the first '=', or the whole line when there is none. Parse failures give 0; a null
 * line gives "" from getText. Example: getInt("COUNT= 5") fails on the space and returns 0.
 */
package brilaNo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IGM {
	public static int getInt(String line) {
		try {
			String temp = line.substring(line.indexOf('=') + 1);
			return Integer.parseInt(temp);
		} catch (Exception ex) {
		}
		return 0;
	}
	public static float getFloat(String line) {
		try {
			String temp = line.substring(line.indexOf('=') + 1);
			return Float.parseFloat(temp);
		} catch (Exception ex) {
		}
		return 0;
	}
	public static String getText(String line) {
		String text = "";
		try {
			text = line.substring(line.indexOf('=') + 1);
		} catch (Exception ex) {}
		return text;
	}
	public static String getCurrentDateTime() {
    	DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}
}
