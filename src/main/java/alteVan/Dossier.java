/*
 * Keeps the dossier and EPB numbers, the client, the ventilation type and the make and date of the
 * flow and power meters. write prints them as a [DOSSIER] section of key=value lines, and read
 * fills the same fields back in from such a section.
 */
package alteVan;

import basicPackage.Ventilatie;

import solviZa.LogPanel;

import brilaNo.IGM;
import brilaNo.ReadWritable;

import java.io.BufferedReader;
import java.io.PrintWriter;

public class Dossier implements ReadWritable {

	private String _EPBnr = "";
	private String _dossierNr = "";
	/**
	 * read writes into this existing Company through its setters, so a client set beforehand
	 * receives the read values.
	 */
	private Company _client = new Company();
	private VentilationType _type = VentilationType.D_TYPE;

	private String _flowMeterBrand;
	private String _powerMeterBrand;

	private String _flowMeterDate;
	private String _powerMeterDate;

	public String getEPBnr() {
		return _EPBnr;
	}

	public void setEPBnr(String EPBnr) {
		_EPBnr = EPBnr;
	}

	public Company getClient() {
		return _client;
	}

	public void setClient(Company client) {
		_client = client;
	}

	public String getDossierNr() {
		return _dossierNr;
	}

	public void setDossierNr(String dossierNr) {
		_dossierNr = dossierNr;
	}

	public VentilationType getType() {
		return _type;
	}

	public void setType(VentilationType type) {
		_type = type;
	}

	public String getFlowMeterBrand() {
		return _flowMeterBrand;
	}

	public void setFlowMeterBrand(String flowMeterBrand) {
		_flowMeterBrand = flowMeterBrand;
	}

	public String getPowerMeterBrand() {
		return _powerMeterBrand;
	}

	public void setPowerMeterBrand(String powerMeterBrand) {
		_powerMeterBrand = powerMeterBrand;
	}

	public String getFlowMeterDate() {
		return _flowMeterDate;
	}

	public void setFlowMeterDate(String flowMeterDate) {
		_flowMeterDate = flowMeterDate;
	}

	public String getPowerMeterDate() {
		return _powerMeterDate;
	}

	public void setPowerMeterDate(String powerMeterDate) {
		_powerMeterDate = powerMeterDate;
	}

	@Override
	public void write(PrintWriter out, int lang) {
		// The leading blank line separates this section from the one before it; read stops at a
		// blank line, so field values must not be empty lines.
		out.println();
		out.println("[DOSSIER]");
		out.println("Dossier_client=" + getDossierNr());
		out.println("Dossier_EPB=" + getEPBnr());
		out.println("Client_name=" + getClient().getName());
		out.println("Client_street=" + getClient().getStreet());
		out.println("Client_municipality="
				+ getClient().getMunicipality());
		out.println("Client_vat=" + getClient().getVat());
		out.println("Ventilation_type=" + getType().name());
		out.println("Flowmeting_date=" + getFlowMeterDate());
		out.println("Flowmeting_brand=" + getFlowMeterBrand());
		out.println("Powermeting_date=" + getPowerMeterDate());
		out.println("Powermeting_brand=" + getPowerMeterBrand());

	}

	@Override
	public boolean read(String line, BufferedReader in, Ventilatie vent) {
		// DOSSIER
		String blok = "ONBEPAALD";
		try {
			blok = "DOSSIER";
			// Stops at the end of the stream or at the first empty line; keys may come in any
			// order and unknown keys are skipped.
			while ((line = in.readLine()) != null && !line.isEmpty()) {
				if (line.startsWith("Dossier_client")) {
					setDossierNr(IGM.getText(line));
				} else if (line.startsWith("Dossier_EPB")) {
					setEPBnr(IGM.getText(line));
				} else if (line.startsWith("Client_name")) {
					getClient().setName(IGM.getText(line));
				} else if (line.startsWith("Client_street")) {
					getClient().setStreet(IGM.getText(line));
				} else if (line.startsWith("Client_municipality")) {
					getClient().setMunicipality(IGM.getText(line));
				} else if (line.startsWith("Client_vat")) {
					getClient().setVat(IGM.getText(line));
				} else if (line.startsWith("Ventilation_type")) {
					// The type is written with name() and parsed back from that same text.
					setType(VentilationType.parseVentilationType(IGM
							.getText(line)));
				} else if (line.startsWith("Flowmeting_date")) {
					setFlowMeterDate(IGM.getText(line));
				} else if (line.startsWith("Flowmeting_brand")) {
					setFlowMeterBrand(IGM.getText(line));
				} else if (line.startsWith("Powermeting_date")) {
					setPowerMeterDate(IGM.getText(line));
				} else if (line.startsWith("Powermeting_brand")) {
					setPowerMeterBrand(IGM.getText(line));
				}

			}
			return true;
		} catch (Exception e) {
			LogPanel.exception("ImportDossier.decodeDossier " + blok
					+ ": mislukt");
			return false;
		}
	}

	@Override
	public String getPropertyNames(int type) {
		// Gives an empty string for every type.
		return "";
	}

}
