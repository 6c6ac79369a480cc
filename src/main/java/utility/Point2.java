/*
 * Float coordinate pair; conversioneInt maps an array to integer Points in the same order,
 * rounding each coordinate with Math.round, so 2.5 becomes 3 and -2.5 becomes -2.
 */
package utility;

import java.awt.Point;

/** classe point2 di punti in floating point
 *
 *
 */

public class Point2 {
	float x;
	float y;
	public Point2(float ax, float ay) {
		x = ax;
		y = ay;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}

	public static Point[] conversioneInt(Point2[] punti) {
		int len = punti.length;
		Point[] pp = new Point[len];
		for(int i=0; i< len; i++){
			pp[i] = new Point(Math.round(punti[i].getX()), Math.round(punti[i].getY()));
		}
		return pp;
	}



}
