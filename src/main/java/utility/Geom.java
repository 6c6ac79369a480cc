/*
 * Computes 2D geometry over integer java.awt.Point values: angles of lines and rays, point-to-line
 * distance, polygon area, centroids, orientation around a centre, midpoints and Bresenham
 * rasterisation. It also holds a few array helpers: a curvature profile from consecutive angles,
 * vector reversal and a binomial coefficient. Every method is static and independent, and no state
 * is shared between calls.
 */
package utility;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class Geom {
		
	public static float pendenzaRetta(Point p1, Point p2) {
		int x1 = p1.x;
		int y1 = p1.y;
		int x2 = p2.x;
		int y2 = p2.y;
		// atan2 of p1 minus p2 is the direction from p2 to p1, so adding π turns it into the
		// direction from p1 to p2. The result lies in (0, 2π]. For example, p1=(0,0) and p2=(0,5)
		// give atan2(-5, 0.0001) ≈ -π/2, and adding π gives π/2.
		double m1 = Math.atan2(y1-y2, (x1-x2) + 0.0001);
		m1 = m1+Math.PI;
		return (float)m1;
	}
	
	public static float pendenzaRettaV2(Point p1, Point p2) {
		int x1 = p1.x;
		int y1 = p1.y;
		int x2 = p2.x;
		int y2 = p2.y;
		double m1 = Math.atan2(y1-y2, (x1-x2) + 0.0001);
		
		// Only negative angles are shifted, so the result is an undirected line angle in [0, π].
		// For example, p1=(0,0) and p2=(1,1) give about -3π/4, which becomes π/4.
		if(m1<0)
			m1 = m1+Math.PI;
		return (float)m1;
	}
	
	public static float angoloMinoreTraDueRette(Point BP, Point p1, Point p2) {
		
		int xBP = BP.x;
		int yBP = BP.y;
		
		int x1 = p1.x;
		int y1 = p1.y;
		
		
		// The integer x difference plus 0.0001 is never zero, so a vertical line gets a huge slope
		// (atan ≈ ±π/2) instead of a division by zero.
		double m1 = (y1-yBP)/((x1-xBP) + 0.0001);
		m1 = Math.atan(m1);
		
		
		int x2 = p2.x;
		int y2 = p2.y;
		
		
		double m2 = (y2-yBP)/((x2-xBP) + 0.0001);
		m2 = Math.atan(m2);
		
		double  angolo = Math.abs(m1-m2);
		// Both atan values lie in (-π/2, π/2), so the difference is below π. Folding it yields the
		// acute angle in [0, π/2]. For example, BP=(0,0), p1=(1,0) and p2=(0,1) give m1=0 and
		// m2≈π/2, so the angle is about π/2.
		if(angolo > Math.PI/2)
			angolo = Math.PI - angolo;
		
		return (float)angolo;
		
	}
	
	public static float angoloMinoreTraDueSEMIRETTE(Point O, Point A, Point B) {
		
		int Ox = O.x;
		int Oy = O.y;
		
		int Ax = A.x;
		int Ay = A.y;
		
		
		double m1 = Math.atan2(Ay-Oy, (Ax-Ox) + 0.0001);
		m1 = m1+Math.PI;
		
		
		int Bx = B.x;
		int By = B.y;
		
		
		double m2 = Math.atan2(By-Oy, (Bx-Ox) + 0.0001);
		m2 = m2+Math.PI;
		

		double  angolo = Math.abs(m1-m2);
		// The +π added to both rays cancels in the difference. A gap above π is replaced by its
		// complement, so the result is the angle between the rays in [0, π].
		if(angolo > Math.PI)
			angolo = 2*Math.PI - angolo;
		
		
		return (float)angolo;
		
	}
	
	
	
	public static float distanzaPuntoRetta(Point pa, Point pb, Point p0) {
		if(pa.equals(pb))
			throw new MyRuntimeException("per identificare una retta sono necessari 2 punti distinti " +pa);
		
		int x1 = pa.x;
		int y1 = pa.y;
		int x2 = pb.x;
		int y2 = pb.y;
		int x0 = p0.x;
		int y0 = p0.y;
		
		// retta per pa e pb nella forma a*x + b*y + c = 0
		int a = y1-y2;
		// For example, pa=(0,0), pb=(4,0) and p0=(1,3) give a=0, b=4, c=0, so the distance is
		// |12|/4 = 3.
		int b = x2-x1;
		int c = -y1*x2 + x1*y2;
		return (float)( Math.abs ((a*x0 + b*y0 + c)) / Math.sqrt(a*a + b*b) );
	}
	
	public static float distanza(Point a, Point b) {
		int x = a.x-b.x;
		int y = a.y-b.y;
		return (float) Math.sqrt(x*x + y*y);
	}
	


	public static Point polare2cartesiano(int ro, float theta) {
		// Theta is in radians, and both coordinates are rounded to the nearest integer.
		int x = (int)Math.round(ro * Math.cos(theta));
		int y = (int)Math.round(ro * Math.sin(theta));
		return new Point(x, y);
	}
	
	
	public static float schoelace(Collection<?> c) {
		// Each element must be a Point or the cast throws ClassCastException. Iteration order
		// becomes vertex order.
		Iterator<?> iter = c.iterator();
		int size = c.size();
		Point[] poligono = new Point[size];
		for(int i=0; i<size; i++)
			poligono[i] = (Point) iter.next();
		return schoelace(poligono);
	}
	
	// area del poligono con la formula di Gauss (shoelace)
	public static float schoelace(Point[] vertici) {
	   // Vertices must be in boundary order, either direction, because the absolute value drops
	   // the sign. An empty array fails on index -1. For example, the square
	   // (0,0),(2,0),(2,2),(0,2) gives sum1=8 and sum2=0, so the area is 4.
	   int num = vertici.length;
	   double sum1 = 0.0;
	   double sum2 = 0.0;
	   for(int i=0; i<num-1; i++) {
		   sum1 += vertici[i].getX() * vertici[i+1].getY();
		   sum2 += vertici[i+1].getX() * vertici[i].getY();
	   }
	   
	   sum1 += vertici[num-1].getX()*vertici[0].getY();
	   sum2 += vertici[0].getX()*vertici[num-1].getY();

	   float area = (float)(sum1 - sum2) / 2;
	   area = Math.abs(area);
	   return area;
	}

	public static float areaPoligono(Point[] p) {
		float area = 0;
		int num = p.length;
		for(int i=0; i<num-1; i++)
			area += (p[i].y + (p[i+1].y-p[i].y)/2f) * (p[i+1].x-p[i].x) ;
		
		
		area += (p[num-1].y + (p[0].y-p[num-1].y)/2f) * (p[0].x-p[num-1].x) ;
		
		area = Math.abs(area);
		return area;
		
		
	}
	
	
	public static Point calcolaBaricentro(Collection<?> points) {
		Iterator<?> iter = points.iterator();
		int x=0;
		int y=0;
		int num = 0;
		while(iter.hasNext()) {
			Point p = (Point)iter.next();
			x += p.x;
			y += p.y;
			num++;
		}
		// Integer division truncates. An empty collection makes num zero and throws
		// ArithmeticException.
		x = x/num;
		y = y/num;
		return new Point(x, y);
	}
	
	// baricentro dei pixel neri (valore 0), come (riga, colonna)
	public static Point calcolaBaricentro(int[][] mat) {
		int righe= mat.length;
		int colonne = mat[0].length;
		int r_b = 0;
		int c_b = 0;
		int cc = 0;
		for(int i=0; i<righe; i++) {
			for(int j=0; j<colonne; j++) {
				if(mat[i][j] == 0) {
					r_b+=i;
					c_b+=j;
					cc++;
				}
			}
		}
		
		r_b = r_b/cc;
		c_b = c_b/cc;
		// The returned Point holds the row in x and the column in y. Without any 0 cell, cc stays
		// zero and the division throws.
		return new Point(r_b, c_b);
	}
	
	


	public static boolean versoOrario(Point primo, Point secondo, Point terzo, Point baricentro) {
		
		float alfa1 = (float)Math.atan2(primo.y-baricentro.y, primo.x-baricentro.x);
		float alfa2 = (float)Math.atan2(secondo.y-baricentro.y, secondo.x-baricentro.x);
		float alfa3 = (float)Math.atan2(terzo.y-baricentro.y, terzo.x-baricentro.x);
		
		// Angles are measured relative to the first point and wrapped into [0, 2π), so the result
		// is true when the third point comes before the second going from the first in
		// increasing-atan2 order. For example, centre (0,0), primo (1,0), secondo (0,-1) and terzo
		// (0,1) give 3π/2 > π/2, so the result is true.
		alfa2-=alfa1;
		alfa3-=alfa1;
		
		if(alfa2<0)
			alfa2+=2*(float)Math.PI;
		if(alfa3<0)
			alfa3+=2*(float)Math.PI;
		
		if(alfa2>alfa3)
			return true;
		return false;
	}
	
	
	public static Point puntoMedio(Point a, Point b) {
		
		
		float x = (a.x+b.x)/2f;
		float y = (a.y+b.y)/2f;
		// Math.round takes halves upward, so (0,0) and (1,1) give (1,1).
		int xi = Math.round(x);
		int yi = Math.round(y);
		
		return new Point(xi, yi);
	}
	
	

	
	/**
	 * Prints the shoelace area of four fixed vertices to standard output.
	 */
	public static void avvio() {
		Point[] p = new Point[4];
		p[0] = new Point(280, 212);
		p[1] = new Point(264, 201);
		p[2] = new Point(260, 247);
		p[3] = new Point(290, 210);
		
		float area = schoelace(p);
		System.out.println(area);
	}
	
	
	
	
	

	// aggiunge a V i punti del segmento da a a b (algoritmo di Bresenham)
	public static void bresenham(Point a, Point b, ArrayList<Point> V) {
		// Appends max(|dx|,|dy|) points starting at a. The end point b itself is not added, and a
		// == b adds nothing. For example, (0,0)→(4,2) adds (0,0),(1,1),(2,1),(3,2).
		int x1 = (int)a.getX();
		int y1 = (int)a.getY();
		int x2 = (int)b.getX();
		int y2 = (int)b.getY();

		

		int deltax = Math.abs(x2 - x1);
		int deltay = Math.abs(y2 - y1);
		int x = x1;
		int y = y1;
		int xinc1 = 0;
		int xinc2 = 0;
		int yinc1 = 0;
		int yinc2 = 0;
		
		

		if (x2 >= x1)
		{
			xinc1 = 1;
			xinc2 = 1;
		}
		else
		{
			xinc1 = -1;
			xinc2 = -1;
		}
		if (y2 >= y1)
		{
			yinc1 = 1;
			yinc2 = 1;
		}
		else
		{
			yinc1 = -1;
			yinc2 = -1;
		}

		
		
		int den = 0;
		int num = 0;
		int numadd = 0;
		int numpixels = 0;
		int curpixel = 0;

		// The step pairs are xinc2/yinc2, applied every pixel along the dominant axis, and
		// xinc1/yinc1, applied only when the error term num reaches den. Zeroing one of each picks
		// which axis is dominant.
		if (deltax >= deltay)
		{
			xinc1 = 0;
			yinc2 = 0;
			den = deltax;
			num = deltax / 2;
			numadd = deltay;
			numpixels = deltax;
		}
		else
		{
			xinc2 = 0;
			yinc1 = 0;
			den = deltay;
			num = deltay / 2;
			numadd = deltax;
			numpixels = deltay;
		}
		
		for (curpixel = 0; curpixel < numpixels; curpixel++)
		{
			Point P = new Point(x, y);
			V.add(P);
			num += numadd;
			if (num >= den)
			{
				num -= den;
				x += xinc1;
				y += yinc1;
			}
			x += xinc2;
			y += yinc2;
		}
	}

	
	
	// differenza tra angoli consecutivi (in gradi), riportata in (-180, 180]
	public static float[] computaCurvatura(ArrayList<float[]> elleAlfa) {
		// Element 0 supplies only the length, and element 1 holds the angles in degrees. alfa must
		// have at least elle.length entries.
		float[] elle = elleAlfa.get(0);
		float[] alfa = elleAlfa.get(1);
		int dim = elle.length;
		// The output is one longer than the input. Index 0 and the last index stay 0, and entry
		// i+1 holds the change from angle i to angle i+1.
		float[] curvatura = new float[dim+1];
		for(int i=0; i<dim-1; i++) {
			int indice = (i+1);
			// Adding 360 keeps the operand positive for angles in [0, 360). For example, 350→10
			// gives 20, while 10→350 gives 340, which is mapped to -20.
			curvatura[indice] = (alfa[i+1]+360-alfa[i])%360;
			if(curvatura[indice]>180)
				curvatura[indice] = -(360-curvatura[indice]);
		}
		return curvatura;
	}
	
	public static Vector<Point> inversione(Vector<Point> arr) {
		// The new vector holds the same Point references in reverse order, and the input is not
		// modified.
		Vector<Point> out = new Vector<Point>();
		int len = arr.size();
		for(int i=len-1; i>=0; i--)
			out.add(arr.get(i));
		return out;
	}


	// coefficiente binomiale calcolato ricorsivamente
	public static int binom(int n, int k) {
		// For example, binom(4,2) = binom(3,1) + binom(3,2) = 3 + 3 = 6.
		if(k==n || k==0)
			return 1;
		else
			return binom(n-1, k-1) + binom(n-1, k); 
	}

	
	
}
