/*
 * A mutable 3D point with public float coordinates, used for isometric drawing, text output and
 * parsing, and simple vector arithmetic. Screen projection is handed to Program.parameters, and
 * getGridPosition offsets the point from the ventilator grid point that Program.parameters
 * supplies.
 */
package basicPackage;

import alteVan.VGM;

import componentPackage.VLine3D;

import solviZa.Program;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

public class VPoint3D implements Cloneable {

	public VPoint3D(){
	}
	
	public VPoint3D(float x, float y, float z) {
		X = x;
		Y = y;
		Z = z;
	}
	
	//in isometrisch punt 2D omrekenen
	public VPoint2D getIsometricPosition(float zoom) {
		return Program.parameters.getIsometricPosition(this, zoom);
	}
	
	//isometrisch punt in raster punt 2D omrekenen
	//aan de hand van de positie van het ventilatortoestel in dak
	public VPoint2D getGridPosition(){
		VPoint2D ventilatorPoint = Program.parameters.getVentilatorGridPoint();
		// Isometric mapping: X and Y both move right, their difference shifts half a unit
		// vertically, and Z moves up; e.g. ventilator (0,0) with X=2, Y=1, Z=1 gives x=3,
		// y=0.5-1=-0.5.
		float x = ventilatorPoint.X + X + Y;
		float y = ventilatorPoint.Y + (X - Y) / 2 - Z;
		return new VPoint2D(x, y);
	}
	
	//teken punt in raster
	public void draw(Graphics2D g2, float zoom, float diameter) {
		VPoint2D punt = getIsometricPosition(zoom);
		// The ellipse's top-left corner is offset by half the diameter so the circle is centred on
		// the projected point.
		Ellipse2D ellips = new Ellipse2D.Float(punt.X - diameter / 2, punt.Y - diameter / 2, diameter, diameter);
		g2.draw(ellips);
	}
	
	public void setPoint(VPoint3D point) {
		X = point.X;
		Y = point.Y;
		Z = point.Z;
	}
	
	public VPoint3D clone() {
		return new VPoint3D(X, Y, Z);
	}
	
	public boolean equals(VPoint3D punt) {
		if (punt.X == X && punt.Y == Y && punt.Z == Z) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasEqualPoint(VLine3D line) {
		if (equals(line.start) || equals(line.end)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isNullPoint() {
		if (X == 0 && Y == 0 && Z == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	//voor wegschrijven punt
	public String toString() {
		return "x=" + getFloat(X) + ", y=" + getFloat(Y) + ", z=" + getFloat(Z);
	}

	//float afronden op 2 decimalen als string
	private String getFloat(float f) {
		// Math.round yields an int, and dividing by a float restores two decimals; e.g. 1.236
		// becomes 123.6, then 124, then 1.24.
		return String.valueOf(Math.round(f * 100) / (float) 100);
	}

	//punt parseren uit string
	public static VPoint3D parseVPoint(String string) {
		try{
			// Fewer than three comma-separated parts, or a null string, throws inside the try, so
			// the catch returns a point at 0,0,0.
			String[] points = string.split(",");
			float x = VGM.parseFloat(points[0], 0f);
			float y = VGM.parseFloat(points[1], 0f);
			float z = VGM.parseFloat(points[2], 0f);
			return new VPoint3D(x, y, z);
		}catch (Exception e){
			return new VPoint3D();
		}
	}
	
	public VPoint3D getDistanceTo(VPoint3D point) {
		if(point != null){
			// Result is the vector from this point to the argument, not a scalar length; a null
			// argument yields null.
			return new VPoint3D (point.X - this.X, point.Y - this.Y, point.Z - this.Z);
		}else{
			return null;
		}
	}
	
	//as string
	public String getX(){
		return VGM.getString(X, 2);
	}
	
	public void move(VPoint3D sourcePoint, VPoint3D targetPoint) {	
		// Translates by the offset between the two reference points; e.g. source (1,1,0) and
		// target (3,0,0) add 2 to X and -1 to Y.
		X += (targetPoint.X - sourcePoint.X);
		Y += (targetPoint.Y - sourcePoint.Y);
		Z += (targetPoint.Z - sourcePoint.Z);
	}
	
	public float X;
	public float Y;
	public float Z;
	
}//end class
