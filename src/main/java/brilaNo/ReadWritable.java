package brilaNo;

import basicPackage.Ventilatie;

import java.io.BufferedReader;
import java.io.PrintWriter;

/**
 * Data that can be read, and written in the VEN or DATABASE format.
 */
public interface ReadWritable {

	/**
	 * Format codes for write and getPropertyNames.
	 */
	public final int VEN = 1;
	public final int DATABASE = 2;

	// data inlezen uit een BufferedReader
	// return false =exception
	boolean read(String arg, BufferedReader in, Ventilatie ventilatie);

	// data wegschrijven naar een PrintWriter
	void write(PrintWriter pw, int format);

	// return alle redelijke propertynames
	String getPropertyNames(int format);

}
