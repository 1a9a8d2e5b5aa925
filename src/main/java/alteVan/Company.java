/*
 * Holds the name, street, municipality and VAT number of a firm or client, all empty strings by
 * default.
 */
package alteVan;

// Firma of klant

public class Company implements Cloneable {
	private String _name;
	private String _street;
	private String _municipality;
	private String _vat;

	public Company() {
		_name = "";
		_street = "";
		_municipality = "";
		_vat = "";
	}

	public Company(String name, String street, String postCode,
			String municipality, String vat, String dossierNr) {
		_name = name;
		_street = street;
		_municipality = municipality;
		_vat = vat;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getStreet() {
		return _street;
	}

	public void setStreet(String street) {
		_street = street;
	}

	public String getMunicipality() {
		return _municipality;
	}

	public void setMunicipality(String municipality) {
		_municipality = municipality;
	}

	public String getVat() {
		return _vat;
	}

	public void setVat(String vat) {
		_vat = vat;
	}

	@Override
	public Company clone() {
		// Builds a new Company through the setters, so the clone gets the same four values.
		Company cl = new Company();
		cl.setName(_name);
		cl.setStreet(_street);
		cl.setMunicipality(_municipality);
		cl.setVat(_vat);
		return cl;
	}
}
