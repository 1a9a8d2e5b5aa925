package componentPackage;

import alteVan.Lang2;

import basicPackage.VPoint2D;
import basicPackage.VPoint3D;

import solviZa.Program;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
 * Class for a straight line of two points VPoint3D
 *
 */
public class VLine3D implements Cloneable{
	
	
	/**
	 * The fields are public and the two-point constructor stores the given points without copying
	 * them, so moving a shared point moves every line that holds it.
	 */
	public VPoint3D start;
	public VPoint3D end;
	
	public static final int START = 0;
	public static final int MID = 1;
	public static final int END = 2;
	
	public static final int NON_TUBE = -1;
	public static final int XY_PLANE = 11;
	public static final int XZ_PLANE = 12;
	public static final int YZ_PLANE = 13;
	public static final int BEVEL = 14;
	public static final int ON_AXIS = 10;	
	public static final int HORIZONTAL = 15;	
	public static final int VERTICAL = 16;	
	
	public VLine3D(){
		start = new VPoint3D();
		end = new VPoint3D();
	}
	
	public VLine3D(VPoint3D start, VPoint3D end){
		this.start = start;
		this.end = end;
	}
	
	/**
	 * Returns the length of the line
	 */
	public float getLength(){
		double xl,yl,zl,length;
		xl = Math.abs(start.X-end.X); //x-lengte
		yl = Math.abs(start.Y-end.Y); //y-lengte
		zl = Math.abs(start.Z-end.Z); //z-lengte
		
		length = Math.sqrt(xl*xl+yl*yl+zl*zl);
		return (float)length;
	}
	
	/**
	 * Returns the length of the line as a string
	 * and bind it to two decimal points
	 */
	public String getLengteAsString(){
		if(getLength()==0)
			return "";
		// The length is rounded to two decimals: 1.236 m becomes 124/100 = "1.24 m". A zero length
		// gives an empty string and no unit.
		return String.valueOf((Math.round(getLength()*100))/100.0f) + " m";
	}
	
	public void draw(Graphics2D g2, float zoom){
		VPoint2D punt1 = start.getIsometricPosition(zoom);
		VPoint2D punt2 = end.getIsometricPosition(zoom);
		Line2D lijn = new Line2D.Float(punt1.X,punt1.Y,punt2.X,punt2.Y);
		g2.draw(lijn);
	}
	
	public VPoint2D[] getIsometricPosition(float zoom){
		VPoint2D[] punten = new VPoint2D[3];
		punten[0] = start.getIsometricPosition(zoom);
		punten[2] = end.getIsometricPosition(zoom);
		// The array is indexed by START, MID and END (0, 1, 2).
		punten[1] = getMidPoint().getIsometricPosition(zoom);
		return punten;
	}
	
	public VPoint3D getEndPoint(){
		return new VPoint3D(end.X,end.Y,end.Z);
	}
	
	public VPoint3D getStartPoint(){
		return new VPoint3D(start.X,start.Y,start.Z);
	}
	
	public VPoint3D getMidPoint(){
		return new VPoint3D((start.X+end.X)/2f,(start.Y+end.Y)/2f,(start.Z+end.Z)/2f);
	}
	
	/**
	 * Get the a point on the line, which is some distance from start or end point
	 * For instance start is (0,1,0) and endpoint is (1,2,1) then getLinePoint(START, sqrt(3)*2)
	 * would return (2,3,2)!
	 * @param startOrEnd
	 * @param distance
	 */
	public VPoint3D getLinePoint(int startOrEnd, float distance){
		// Distance is turned into a divisor, so the result is start + (end-start)*distance/length
		// and may lie past the end. Line (0,0,0)-(2,0,0) with distance 1 gives divide 2 and the
		// point (1,0,0). A zero length or zero distance gives infinite or NaN coordinates. Any
		// value other than START or END gives null.
		float divide = getLength()/distance;
		if(startOrEnd == START){
			//startpoint
			return new VPoint3D(start.X+(end.X-start.X)/divide,
							start.Y+(end.Y-start.Y)/divide,
							start.Z+(end.Z-start.Z)/divide);			
		}
		else if(startOrEnd==END){
			return new VPoint3D(end.X+(start.X-end.X)/divide,
				end.Y+(start.Y-end.Y)/divide,
				end.Z+(start.Z-end.Z)/divide);
		}
		else return null;
	}
	
	/**
	 * Set the conversion points for this bend-pipe, but not the bend itself (this, the line, is the pipe!)
	 */
	protected void setConversionPoints(int startOrEnd, VPoint3D point, VComponent pipe){
		// The bend side keeps the given point, and the other end is placed the conversion length
		// along the pipe from that side.
		if(startOrEnd==START){
			start = point;
			end = pipe.getLinePoint(START,Program.preferences.getConversionLength());
		}
		else if(startOrEnd==END){
			end = point;
			start = pipe.getLinePoint(END,Program.preferences.getConversionLength());
		}
	}

	/**
	 * swaps the start and endpoint values
	 */
	public void invertPoints(){
		VPoint3D temp = start;
		start = end;
		end = temp;
	}
	
	/**
	 * Returns true if start and end coordinates are the same
	 */
	public boolean isOnePoint(){
		return start.equals(end);
	}
	
	public boolean equalsPoints(VLine3D line){
		if(start.equals(line.start) && end.equals(line.end))
			return true;
		else if(start.equals(line.end) && end.equals(line.start))
			return true;
		return false;
	}	
	
	/**
	 * Returns true if this linebegin or endpoint equals one of the other line begin or endpoint 
	 * @param comp
	 */
	public boolean equalsOnePoint(VComponent comp){
		if(comp.start.equals(start) || comp.start.equals(end)  || comp.end.equals(start) || comp.end.equals(end))
			return true;
		return false;
	}
	
	/**
	 * Returns single integer which represents the angle of this line
	 * 14 ... bevel
	 * 15 ... horizontal 
	 * 16 ... vertical
	 */
	public int getDirection(){
		// A line whose points coincide also counts as VERTICAL here, while getDirectionToString
		// returns "" for it.
		if(start.X==end.X && start.Y==end.Y){
			return VLine3D.VERTICAL;
		}
		else if(start.Z==end.Z){
			return VLine3D.HORIZONTAL;
		}
		return VLine3D.BEVEL;
	}
	
	public String getDirectionToString(){
		if(start.equals(end))
			return "";
		else if(start.X==end.X && start.Y==end.Y){
			return Lang2.getString("Comp.vertical");
		}
		else if(start.Z==end.Z){
			return Lang2.getString("Comp.horizontal");
		}
		return Lang2.getString("Comp.bevel");
	}
	
	public int getPosition(){
		// Coordinates are compared with exact float equality, so a tiny rounding difference turns
		// an axis line into a plane or BEVEL.
		if(start.X==end.X){
			if(start.Y==end.Y)
				return VLine3D.ON_AXIS; //Z-axis
			else if(start.Z==end.Z)
				return VLine3D.ON_AXIS; //Y-axis
			else
				return VLine3D.YZ_PLANE; //YZ-plane				
		}
		else if(start.Y==end.Y){
			if(start.Z==end.Z)
				return VLine3D.ON_AXIS; //X-axis
			else
				return VLine3D.XZ_PLANE; //XZ-plane				
		}
		else if(start.Z==end. Z) //XY-plane
			return VLine3D.XY_PLANE;
		return VLine3D.BEVEL;
	}
	
	/**
	 * Return the angle between line this and VLine
	 * The angle is exactly between the two angles as seen in space
	 * @param line2
	 */
	public int getAngle(VLine3D line2){
		float x,y,z,x1,y1,z1, x2,y2,z2; //x,y,z = the center point	
		// The shared endpoint becomes the vertex, and the two other ends set the arms. When no
		// endpoint is shared, the last branch still treats both end points as the vertex.
		if(start.equals(line2.end)){
			x = start.X; y = start.Y; z = start.Z;
			x1 = end.X; y1 = end.Y; z1 = end.Z;
			x2 = line2.start.X; y2 = line2.start.Y; z2 = line2.start.Z;
		}
		else if(start.equals(line2.start)){
			x = start.X; y = start.Y; z = start.Z;
			x1 = end.X; y1 = end.Y; z1 = end.Z;
			x2 = line2.end.X; y2 = line2.end.Y; z2 = line2.end.Z;
		}
		else if(end.equals(line2.end)){
			x = end.X; y = end.Y; z = end.Z;
			x1 = start.X; y1 = start.Y; z1 = start.Z;
			x2 = line2.start.X; y2 = line2.start.Y; z2 = line2.start.Z;
		}
		else{
			x = end.X; y = end.Y; z = end.Z;
			x1 = start.X; y1 = start.Y; z1 = start.Z;
			x2 = line2.end.X; y2 = line2.end.Y; z2 = line2.end.Z;
		}
		// The cosine is divided by 1.0000001 to keep it inside [-1,1] after float error, so acos
		// never returns NaN for straight lines. Radians are converted to degrees, so the result
		// lies in 0..180. A zero-length arm divides by zero.
		double out = Math.acos(((x1-x)*(x2-x)+(y1-y)*(y2-y)+(z1-z)*(z2-z))/(
				Math.sqrt((x1-x)*(x1-x)+(y1-y)*(y1-y)+(z1-z)*(z1-z)) 
				* Math.sqrt((x2-x)*(x2-x)+(y2-y)*(y2-y)+(z2-z)*(z2-z))
		)/1.0000001)*360.0/2.0/Math.PI;	
		return (int)Math.round(out);
	}
	
	/**
	 * Return the rounded angle (degrees) between line this and line2
	 * This method is mainly used for bending pipes, where it only makes sense to use fixed angles degrees
	 * @param line2
	 */
	public int getRoundedAngle(VLine3D line2){
		// A straight run gives 180 from getAngle, which becomes 0 here, so the rounded value is
		// the deviation from straight.
		int angle = getAngle(line2); //it is important to acquire the non-rounded angle here first
		return getRoundedAngle(180-angle);
	}
	/**
	 * Return the rounded angle (degrees) of the given angle
	 * Double-angles are not possible BECAUSE the angle is between the absolute 0 and 180 degrees
	 * So single angles for regular components is the way to go
	 * @param angle
	 */
	public int getRoundedAngle(int angle){		
		// Nearby values snap to 0, 15, 30, 45, 60 or 90. For example 50 gives 45 and 80 gives 90.
		// Values of 105 or more, and negative values, come back unchanged.
		if(angle<5 && angle >=0)
			return 0;
		else if(angle<22 && angle >=5)
			return 15;
		else if(angle<37 && angle >=22)
			return 30;
		else if(angle<52 && angle >=37)
			return 45;
		else if(angle<75 && angle >=52)
			return 60;
		else if(angle<105 && angle >=75)
			return 90;
		return angle;
	}

	public ArrayList<VPoint2D> getSnapPointList(int snap, float zoom) {
		ArrayList<VPoint2D> list = new ArrayList<VPoint2D>();
		VPoint2D start2D = start.getIsometricPosition(zoom);
		VPoint2D end2D = end.getIsometricPosition(zoom);
		// The snap count is meters times snaps per meter, truncated, so a 2.5 m line with snap 4
		// gives 10 divisions and 9 inner points. The ends are left out, and a line shorter than
		// two divisions gives an empty list.
		int points = (int)(getLength() * snap); //points to snap to
		for(int i = 1; i < points; i++){
			VPoint2D point = new VPoint2D(((end2D.X-start2D.X)/points*i + start2D.X),
											((end2D.Y-start2D.Y)/points*i + start2D.Y));
			list.add(point);
		}
		return list;
	}

	/**
	 * Returns the new endpoint, providing the new length of the components
	 * ! the new endpoint is calculated after el-straightening, and it's only the VLine3D that is of concern for the comp, because the comp is overlapping the VLine3D
	 * @param breakLength
	 */
	public VPoint3D getNewEndPoint(float breakLength) {
		// A zero-length line divides by zero, which gives NaN coordinates.
		float ratio = breakLength / getLength();
		return new VPoint3D(((end.X-start.X)*ratio + start.X),
							((end.Y-start.Y)*ratio + start.Y),
							((end.Z-start.Z)*ratio + start.Z));
	}

	/**
	 * Returns a point on the line which ratio indicates the length of the free line to the LineBySnap object-length
	 * @param breakPointSnap - Snap-points amount which is respective to the snapping form Line O-maggnet
	 * @param snap - the setting in the model which represents the amount of snaps in one meter
	 */
	public VPoint3D getBreakPoint(int breakPointSnap, int snap) {
		// When the snap count truncates to 0, the division below gives infinite or NaN
		// coordinates.
		int points = (int)(getLength() * snap); //points on snappable line
		if(breakPointSnap==0) //snappoint==0 == midpoint of line
			breakPointSnap=points/2;
		return new VPoint3D(((end.X-start.X)/points*breakPointSnap + start.X ),
							((end.Y-start.Y)/points*breakPointSnap + start.Y ),
							((end.Z-start.Z)/points*breakPointSnap + start.Z ));
	}

	public void cloneStartEndPoint(VLine3D line) {
		start = line.start.clone();
		end = line.end.clone();
	}

	@Override
	public VLine3D clone() {
		return new VLine3D(this.start.clone(), this.end.clone());
	}

}
