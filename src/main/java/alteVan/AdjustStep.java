/*
 * Lists the steps 0 to 8 of an adjustment procedure, each loading its title, info lines and button
 * label from Lang4 through keys built from the step number.
 */
package alteVan;

import java.util.ArrayList;

public enum AdjustStep {

	START_0(0), INITIALISATION_1(1), NOTE_VENTILATOR_2(2), METING_OPEN_3(3), ADJUST_VALVES_4(4), ADJUST_VENTILATOR_5(
			5), METING_NEW_6(6), ACCEPT_REJECT_7(7), FINE_TUNING_8(8);

	private int _step;
	private String _title;
	private String _infoList[];
	private String _buttonLabel;

	AdjustStep(int step) {
		_step = step;
		_title = Lang4.getString("Step" + _step + "_title");

		// infoList
		ArrayList<String> temp = new ArrayList<String>();
		String line = "";
		int count = 0;
		// Fetches Step<n>_info1, _info2 and so on until a result starts with '!', e.g. with two
		// info keys the loop runs three times and the third result is then removed.
		do {
			count++;
			line = Lang4.getString("Step" + _step + "_info" + count);
			temp.add(line);
		} while (!line.startsWith("!"));
		temp.remove(count - 1);// ontbrekende sleutel (!...!) verwijderen
		_infoList = new String[temp.size()];
		_infoList = temp.toArray(_infoList);

		_buttonLabel = Lang4.getString("Step" + _step + "_button");
	}

	public String getTitle() {
		return _title;
	}

	public String getInfo(int line) {
		return _infoList[line];
	}

	public int getLineCount() {
		return _infoList.length;
	}

	public String getButtonLabel() {
		return _buttonLabel;
	}

}
