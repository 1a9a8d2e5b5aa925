/*
 * Holds one brand entry for the data manager: either a file queued for import or a brand name with
 * its update date, plus a delete mark and a pair of default-selection values. The current
 * selection is what the user edits and the previous one is the last applied baseline, so comparing
 * them tells whether an edit is still pending. The brand-list methods read and change the shared
 * list that Program returns for a datatype.
 */
package brilaNo;

import alteVan.Datatype;

import componentPackage.VComponent;

import solviZa.Program;

import java.io.File;
import java.util.ArrayList;

public class DataFile {
	private File _file;
	/**
	 * Delete mark set from the delete table's checkbox column and cleared again when the dialog
	 * closes.
	 */
	private boolean _toDelete;
	private String _brand;
	private String _date;
	private DefaultSelection _defaultSelection;
	private DefaultSelection _defaultSelectionPrevious;

	public DataFile(File file) {
		_file = file;
		_defaultSelection = DefaultSelection.NONE;
		_defaultSelectionPrevious = DefaultSelection.NONE;
	}

	public DataFile(String brand, String date) {

		_brand = brand;
		_date = date;
		_defaultSelection = DefaultSelection.NONE;
		_defaultSelectionPrevious = DefaultSelection.NONE;
	}

	/**
	 * Merges this entry into the datatype's list: an existing entry whose brand matches ignoring
	 * case only takes over this date, so adding ABC when abc is listed updates abc's date and adds
	 * no second row.
	 */
	public void addToBrandList(Datatype type) {
		boolean exist = false;
		for (DataFile dataFile : Program.getBrandList(type)) {
			if (dataFile.getBrand().equalsIgnoreCase(this.getBrand())) {
				dataFile.setDate(this.getDate());
				exist = true;
				break;
			}
		}
		if (!exist) {
			Program.getBrandList(type).add(this);
		}
	}

	/**
	 * Removes only the first entry whose brand matches ignoring case.
	 */
	public void removeFromBrandList(Datatype type) {
		boolean exist = false;
		for (DataFile dataFile : Program.getBrandList(type)) {
			if (dataFile.getBrand().equalsIgnoreCase(this.getBrand())) {
				Program.getBrandList(type).remove(dataFile);
				break;
			}
		}
	}

	/**
	 * Returns false and changes nothing when no date is set; otherwise builds one entry per
	 * distinct component brand, compared case-sensitively, all carrying this date, and appends
	 * them. Components branded X, X and Y add two entries.
	 */
	public boolean updateBrandList(ArrayList<VComponent> list, Datatype datatype) {
		if (_date == null || _date.equals("")) {
			return false;
		}
		ArrayList<DataFile> brandList = new ArrayList<DataFile>();
		for (VComponent comp : list) {
			boolean exist = false;
			for (DataFile dataFile : brandList) {
				if (dataFile.getBrand().equals(comp.getBrand())) {
					exist = true;
				}
			}
			if (!exist) {
				brandList.add(new DataFile(comp.getBrand(), this.getDate()));
			}
		}
		for (DataFile dataFile : brandList) {
			Program.getBrandList(datatype).add(dataFile);
		}
		return true;
	}

	public File getFile() {
		return _file;
	}

	public void setFile(File file) {
		_file = file;
	}

	public boolean isToDelete() {
		return _toDelete;
	}

	public void setToDelete(boolean toDelete) {
		_toDelete = toDelete;
	}

	public String getBrand() {
		return _brand;
	}

	public void setBrand(String brand) {
		_brand = brand;
	}

	public String getDate() {
		return _date;
	}

	public void setDate(String date) {
		_date = date;
	}

	public DefaultSelection getDefaultSelection() {
		return _defaultSelection;
	}

	public void setDefaultSelection(DefaultSelection type) {
		_defaultSelection = type;
	}

	public boolean isDefaultSelectionPreviousEqual() {
		if (_defaultSelectionPrevious == _defaultSelection) {
			return true;
		} else {
			return false;
		}
	}

	public void setDefaultSelectionPrevious() {
		_defaultSelectionPrevious = _defaultSelection;
	}

	/**
	 * Setting both values at once leaves no pending change for this brand.
	 */
	public void setDefaultSelectionBoth(DefaultSelection type) {
		_defaultSelection = type;
		_defaultSelectionPrevious = type;
	}

	@Override
	public String toString() {
		return _file.getPath();
	}
}
