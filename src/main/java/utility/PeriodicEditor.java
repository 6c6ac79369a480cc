/*
 * Turns an open polyline into a closed loop whose point count is a power of two. codex extends
 * both stroke ends, bends each extension with segmenti using the candidates from puntiForchetta,
 * joins the two bent ends with a line, and resizes that line with shrink. cut trims a Point2 array
 * to a prefix.
 */
package utility;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Classe statica che mette a disposizione le operazioni per rendere la lunghezza della poligonale di lunghezza potenza di 2.
 *
 *
 */
public class PeriodicEditor {

	public static int codex(ArrayList<Point> listaPunti, ArrayList<Point> listaPuntiInterpolati) {
		int lunghezzaPoligonale = listaPuntiInterpolati.size();
		int num = lunghezzaPoligonale; //prima componente i punti, poi le parti dei segmenti di prolungamento e di chiusura
		// x is a tenth of the interpolated length, e.g. 20 for 200 points.
		int x = lunghezzaPoligonale/10;
		int dim = listaPunti.size();
		Point a = listaPunti.get(dim-2);
		Point b = listaPunti.get(dim-1);
 		float dist = Geom.distanza(a, b);
 		// s_a lies the a-to-b step repeated floor(x/dist)+1 times past b: x=20 and dist=3 give 7
 		// steps.
 		int mul_ab = (int)(x / dist) + 1;
		int deltaX = b.x - a.x;
		int deltaY = b.y - a.y;
		Point s_a = new Point(b.x + deltaX * mul_ab, b.y + deltaY * mul_ab);
		Point c = listaPunti.get(0);
		Point d = listaPunti.get(1);
		dist = Geom.distanza(c, d);
		int mul_cd = (int)(x / dist) + 1;
		deltaX = c.x - d.x;
		deltaY = c.y - d.y;
		Point s_d = new Point(c.x + deltaX * mul_cd, c.y + deltaY * mul_cd);
		ArrayList<Point> puntiProlungamento1 = new ArrayList<Point>();
		Geom.bresenham(b, s_a, puntiProlungamento1);
		puntiProlungamento1.remove(0);
		ArrayList<Point> puntiProlungamento2 = new ArrayList<Point>();
		Geom.bresenham(c, s_d, puntiProlungamento2);
		puntiProlungamento2.remove(0);
		ArrayList<Point> puntiChiusura1 = new ArrayList<Point>();
		// Each end extension bends toward the tip of the other one, and retta then joins the two
		// bent ends.
		segmenti(s_a, b, s_d, c, puntiChiusura1, x);
		Point end_chiusura1 = puntiChiusura1.get(puntiChiusura1.size()-1);
		ArrayList<Point> puntiChiusura2 = new ArrayList<Point>();
		segmenti(s_d, c, s_a, b, puntiChiusura2, x);
		Point end_chiusura2 = puntiChiusura2.get(puntiChiusura2.size()-1);
		ArrayList<Point> retta = new ArrayList<Point>();
		Geom.bresenham(end_chiusura1, end_chiusura2, retta);
		retta.remove(0);
		num += puntiProlungamento1.size();  //quanti elementi nel segmento di prolungamento
		num += puntiChiusura1.size();	    //quanti elementi nel segmento di chiusura
		num += puntiProlungamento2.size();
		num += puntiChiusura2.size();

		num += retta.size();

		int numPuntiPeriodici = num;
		int powerOfTwo = 2;
		while(powerOfTwo < num)
			powerOfTwo *= 2;

		// Only retta is resized: scarto is the power of two minus every other point, e.g. num 900
		// with a 50-point retta gives 1024-850=174.
		int scarto = powerOfTwo - (num - retta.size());
		retta = shrink(retta, scarto);

		// Reversing the start-side pieces makes the appended points run from the stroke end around
		// to its start.
		ArrayList<Point> addedPoints = new ArrayList<Point>();
		addedPoints.addAll(puntiProlungamento1);
		addedPoints.addAll(puntiChiusura1);
		addedPoints.addAll(retta);
		addedPoints.addAll(ArrayMatrixOperation.reverse(puntiChiusura2));
		addedPoints.addAll(ArrayMatrixOperation.reverse(puntiProlungamento2));
		listaPuntiInterpolati.addAll(addedPoints);

		// Returns num as counted before retta was resized.
		return numPuntiPeriodici;
	}

	private static void segmenti(Point p1, Point p2, Point p_end, Point p4, ArrayList<Point> puntiChiusura, int x) {
		ArrayList<Point> puntiForchetta;
		Point pa;
		Point pb;
		// Bend lengths are x/2, x/3 and x/4, which are 10, 6 and 5 for x=20.
		for(int cc = 0; cc < 3; cc++) {
			puntiForchetta = puntiForchetta(p1, p2, x/(2+cc));
			pa = puntiForchetta.get(0);
			pb = puntiForchetta.get(1);
			// The candidate nearer p_end wins and becomes the origin of the next step.
			if (Geom.distanza(pa, p_end) < Geom.distanza(pb, p_end)) {
				Geom.bresenham(p1, pa, puntiChiusura);
				p2 = p1; p1 = pa;
			}
			else {
				Geom.bresenham(p1, pb, puntiChiusura);
				p2 = p1; p1 = pb;
			}
		}
	}

	private static ArrayList<Point> puntiForchetta(Point p1, Point p2, int len) {
		float deltaX = (float)(p1.x - p2.x);
		float deltaY = (float)(p1.y - p2.y);
		// Candidates lie len from p1 at 60 degrees either side of the heading from p2 to p1.
		float alfa = (float)Math.atan2(deltaY, deltaX);
		float theta1 = (float)((alfa + Math.PI/3.0));
		float theta2 = (float)((alfa - Math.PI/3.0));
		Point a = (Geom.polare2cartesiano(len, theta1));
		Point b = (Geom.polare2cartesiano(len, theta2));
		Point out_a = new Point(a.x + p1.x, a.y + p1.y);
		Point out_b = new Point(b.x + p1.x, b.y + p1.y);
		ArrayList<Point> puntiForchetta = new ArrayList<Point>();
		puntiForchetta.add(out_a);
		puntiForchetta.add(out_b);
		return puntiForchetta;
	}

	/**
	 * value array di punti da riempire
	 * N lunghezza della soluzione
	 */
	private static ArrayList<Point> shrink(ArrayList<Point> value, int N) {
		// Builds N points from value: each point is repeated N/dim times, and the remainder is
		// filled by evenly spread duplicates; an empty value or N below dim gives an empty list.
		int dim = value.size();
		ArrayList<Point> v;
		int r=0;
		v = new ArrayList<Point>(N);
		if(dim!=0)
			r = N/dim;
		for (int j=0; j < dim; j++)
			for (int k=0; k < r; k++)
				v.add(value.get(j));

		//ora colmo la parte che manca
		int x = N-r*dim; //numero di elementi rimasti
		if(x!=0) {
			// Example: dim 3 and N 8 give r 2, x 2 and passo 8/3, so duplicates are inserted at
			// indices 3 and 5.
			float passo = (float)N/(x+1);
			for (int j=1; j<=x; j++) {
				int posizioneInserimento = Math.round(passo*j);
				if (v.size() > 0) {
				Point elem = v.get(posizioneInserimento-1);
				v.add(posizioneInserimento,elem);
				}
			}
			return v;
		}
		else
			return v;
	}

	/** esegue il taglio della linea passata, a num componenti
	 */
	public static Point2[] cut(int num, Point2[] linea){
		// Copies references only; num beyond linea.length throws ArrayIndexOutOfBoundsException.
		Point2[] cutted = new Point2[num];
		for (int i = 0; i < num; i++) {
			cutted[i] = linea[i];
		}
		return cutted;
	}

}
