package basicPackage;

import alteVan.VGM;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;

/**
 * Coordinaten van een punt in twee dimensies.
 */


public class VPoint2D implements Cloneable
{
    public float X;
    public float Y;



	/**
	 * Constructor
	 */
	public VPoint2D()
	{
	}


	/**
	 * Constructor
	 */
	public VPoint2D(float left, float top)
	{
		X = left;
		Y = top;
	}



	/**
	 * Teken een punt
	 */
	public void draw(Graphics2D g2, int diameter)
	{
		// The point is the center: diameter 10 at (50, 50) draws the box from (45, 45) with size
		// 10.
		Ellipse2D ellips  = new Ellipse2D.Float(X-diameter/2, Y-diameter/2, diameter, diameter);
        g2.draw(ellips);
    }


	/**
	  * Maak een kopie van dit punt.
	  * @return De kloon
	  */
	@Override
	public VPoint2D clone()
	{
		VPoint2D clone = new VPoint2D(X, Y);
		return clone;
	}


	/**
	 * Punt vergelijken met een ander punt
	 * @return true als beide punten gelijk zijn
	 */
	@Override
	public boolean equals(Object pointOrigin)
	{
      if (pointOrigin == null)
      {
        return false;
      }
      // Exact float comparison with another VPoint2D.
      if ((((pointOrigin instanceof VPoint2D) && (X == ((VPoint2D)pointOrigin).X))     //beide x
		  &&
		  ((Y == ((VPoint2D)pointOrigin).Y))))       //en ook de y
	  {
		return true;
	  }
      // Compares against a java.awt.Point by cutting off the fractions: X 3.9 equals x 3. hashCode
      // is not overridden alongside.
      if ((((pointOrigin instanceof Point) && ((int)X == ((Point)pointOrigin).x))
		  &&
		  (((int)Y == ((Point)pointOrigin).y))))
	  {
		return true;
	  }
	  return false;
	}

    /**
     * Vergelijken met een ander punt, met een marge in x en y.
     * @param pointOrigin
     * @return
     */
    public boolean equalsWithMarge(Object pointOrigin, int zaveMarge)
    {
	  if (pointOrigin == null)
	  {
        return false;
	  }
      // Other object types are compared with (0, 0).
      int x1 = 0;
      int y1 = 0;
      if (pointOrigin instanceof VPoint2D)
      {
          // The other point is cut off to whole numbers, but this point is not.
          x1 = (int)((VPoint2D)pointOrigin).X;
          y1 = (int)((VPoint2D)pointOrigin).Y;
      }
      else
      if (pointOrigin instanceof Point)
      {
          x1 = ((Point)pointOrigin).x;
          y1 = ((Point)pointOrigin).y;
      }
	  
      // Strictly inside the margin: a difference equal to the margin counts as not equal, so
      // margin 0 never matches.
      if (((Y+zaveMarge) > y1) && ((Y-zaveMarge) < y1)      //y binnen de marge
          &&
		((X+zaveMarge) > x1) && ((X-zaveMarge) < x1))  //en hetzelfde voor x
	  {
        return true;
	  }
	  return false;
	}

  @Override
  public String toString()
  {
    return "point x="+VGM.getString(X,3)+", y="+VGM.getString(Y, 3);
  }
}
