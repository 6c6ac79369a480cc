package zalriNex;

import garvoZa.Branch;
import garvoZa.Parametri_Unfolder;
import garvoZa.PoligonalApproximation;
import garvoZa.PrunedInk;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import utility.Geom;

/**
 * Turns pruned skeleton paths into polylines and rasterizes polylines back into pixel chains.
 * Point.x is used as the row and Point.y as the column.
 */
public class PoligonalGenerator {

	/**
	 * Each component becomes one polyline in the same order, so index i of the result still
	 * matches component i. Branch and end points pass through unchanged.
	 */
	public static PoligonalApproximation genPoligonalApproximation(PrunedInk prunedInk, float threshold) {

	ArrayList<ArrayList<Point>> components = prunedInk.getComponents();
	int len = components.size();
	ArrayList<ArrayList<Point>> puntiPoligonali = new ArrayList<>(len);
	ArrayList<Point> component;
	ArrayList<Point> poligonale;

	for(int i = 0; i < len; i++) {
		component = components.get(i);
		poligonale = splitAndMerge(component, threshold);
		puntiPoligonali.add(poligonale);
	}

	PoligonalApproximation poligonalApproximation = new PoligonalApproximation(prunedInk.getBranchPoints(),prunedInk.getEndPoints(),puntiPoligonali);
	return poligonalApproximation;
	}

	/**
	 * The component must hold at least two points. The result starts at the first point and ends
	 * at the last. In between it keeps, in path order, only direction-change points from
	 * determinaPuntiIntermedi.
	 */
	private static ArrayList<Point> splitAndMerge(ArrayList<Point> component, float soglia) {

		ArrayList<Point> puntiIntermedi = determinaPuntiIntermedi(component);
		int len = component.size();
		int numPuntiIntermedi = puntiIntermedi.size();
		Point p = new Point();
		float distanzaMassima = (float)0, distanza = (float)0;
		int indicePuntoDistanzaMassima = -1;
		Point primo  = component.get(0), ultimo = component.get(len - 1);
		int start,end;
		ArrayList<Point> approssimantePoligonale = new ArrayList<> ();

		approssimantePoligonale.add(primo);

		// On a closed path the first and last points are equal, so the chord would collapse to one
		// point. The second point defines the line instead.
		if(primo.equals(ultimo)) {
			primo = component.get(1);
		}
		start = 0;
		end = numPuntiIntermedi;

		while(true) {

			// Candidates are searched only in [start, end). Because the maximum starts at 0, a
			// split needs some candidate in this pass to lie farther than soglia.
			distanzaMassima = (float)0;

			for(int i = start; i < end; i++) {
				p = puntiIntermedi.get(i);
				distanza = Geom.distanzaPuntoRetta(primo, ultimo, p);
				if (distanza > distanzaMassima) {
					distanzaMassima = distanza;
					indicePuntoDistanzaMassima = i;
				}
			}

			// The farthest candidate becomes the new chord end and the window shrinks to the
			// candidates before it, so the left part is settled first. end strictly decreases, so
			// this branch cannot repeat forever.
			if(distanzaMassima > soglia) {
				end = indicePuntoDistanzaMassima;
				ultimo = puntiIntermedi.get(end);
			}
			else {
				// The chord fits. Its end becomes a vertex, and the search restarts from it toward
				// the real last point over the candidates after it.
				if(ultimo.equals(component.get(len - 1))) {
					approssimantePoligonale.add(ultimo);
					return approssimantePoligonale;
				}
				else {
					approssimantePoligonale.add(ultimo);
					primo = puntiIntermedi.get(end);
					start = end+1;
					ultimo = component.get(len - 1);
					end = numPuntiIntermedi;
				}
			}
		}
	}

	/**
	 * Returns the interior points where the step direction changes; the two end points are never
	 * included. Example: (0,0),(0,1),(0,2),(1,3) gives steps a,a,h, so only (0,2) is returned.
	 */
	private static ArrayList<Point> determinaPuntiIntermedi(ArrayList<Point>  component) {

		ArrayList<Point> pi = new ArrayList<> ();
		int len = component.size();
		Point pa = component.get(0);
		Point ps = component.get(1);
		char direzionePunto = direzionePunto(pa, ps);
		char direzionePuntoSuccessivo = ' ';

		for(int i = 1; i < len-1; i++) {
			pa = ps;
			ps = component.get(i+1);
			direzionePuntoSuccessivo = direzionePunto(pa,ps);
			if(direzionePunto != direzionePuntoSuccessivo)
				pi.add(pa);
			direzionePunto = direzionePuntoSuccessivo;
		}
		return pi;
	}

	/**
	 * Chain code of the step from pa to ps, with x as the row offset and y as the column offset.
	 * Any step not matched above yields 'h', including (+1,+1), a repeated point or a jump of more
	 * than one pixel.
	 */
	private static char direzionePunto(Point pa, Point ps) {
		int r_pa = pa.x, c_pa = pa.y, r_ps = ps.x, c_ps = ps.y;
		r_pa= r_ps-r_pa;
		c_pa= c_ps-c_pa;
		if (r_pa==0 && c_pa==1)
			return 'a'; //..N
		if (r_pa==-1 && c_pa==1) 
			return 'b'; //..NW
		if (r_pa==-1 && c_pa==0)
			return 'c'; // ..W
		if (r_pa==-1 && c_pa==-1) 
			return 'd'; // ..SW
		if (r_pa==0 && c_pa==-1)
			return 'e'; //..S
		if (r_pa==1 && c_pa==-1)
			return 'f'; //..SE
		if (r_pa==1 && c_pa==0)
			return 'g' ;//..E
		
		return 'h';
		//:NE
	}

	/**
	 * Genera i punti interpolati tra i punti poligonali ottenuti dal metodo <code>splitAndMerge</code>.
	 * 
	 * @param  PuntiPoligonali punti relativi la poligonale ottenuta dall'applicazione dell'algoritmo <code>{@link #splitAndMerge}</code>
	 * @return arrayPoligonali insieme dei punti interpolati
	 */
	public static ArrayList<ArrayList<Point>>  interpolazioneLineare(ArrayList<ArrayList<Point>> PuntiPoligonali) {

		// Every polyline must be non-empty, or get(0) throws. A one-vertex polyline yields just
		// that vertex.
		int len = PuntiPoligonali.size();
		ArrayList<ArrayList<Point>> arrayPoligonali = new ArrayList<> (len);

		ArrayList<Point> component;

		for (int i=0; i < len; i++) {
			component= PuntiPoligonali.get(i);
			int num = component.size();

			Point pa = component.get(0);
			Point ps = null;

			ArrayList<Point> v = new ArrayList<> ();
			for (int j=1;j<num;j++) {
				ps = component.get(j);
				Geom.bresenham(pa, ps, v);
				pa = ps;
			}

			//aggiungo anche l'ultimo punto
			v.add(pa);

			arrayPoligonali.add(v);
		}

		return arrayPoligonali;
	}

	public static ArrayList<Point> interpola(ArrayList<Point>  punti) {
		
		ArrayList<Point> puntiInterpolati = new ArrayList<> ();
		int len = punti.size();
		// An empty list makes next() throw NoSuchElementException. The list must not change while
		// it is walked, since len is read beforehand.
		Iterator<Point> iter = punti.iterator();
		Point a = iter.next();
		Point b = null;
		
		for (int i=1; i < len; i++) {
			b = iter.next();
			Geom.bresenham(a, b, puntiInterpolati);
			a = b;
		}
		//aggiungo anche l'ultimo punto
		puntiInterpolati.add(a);

		return puntiInterpolati;
	}
	
	/**
	 * Genera i punti interpolati partendo dai punti poligonali ottenuti con <code>splitAndMerge</code>:<br>
	 * <li> il primo punto della poligonale viene preso di default e inserito in <code>arrayPoligonali</code>;
	 * <li> per ogni coppia di punti adiacenti, li si collega con una retta e determinati gli altri punti compresi compresi
	 * tra loro vengono inseriti in <code>arrayPoligonali</code>;
	 * 
	 * @param  PuntiPoligonali punti relativi la poligonale ottenuta dall'applicazione dell'algoritmo <code>{@link #splitAndMerge}</code>
	 * @return arrayPoligonali insieme dei punti interpolati
	 */
	public static ArrayList<Point> interpLin(ArrayList<Point>  PuntiPoligonali) {

		int len = PuntiPoligonali.size();
		ArrayList<Point> arrayPoligonali = new ArrayList<> ();

		Point pa = PuntiPoligonali.get(0);
		Point ps = null;
		for (int j=1;j<len;j++) {
			ps = PuntiPoligonali.get(j);
			Geom.bresenham(pa, ps, arrayPoligonali);
			pa = ps;
		}

		//aggiungo anche l'ultimo punto
		arrayPoligonali.add(pa);

		return arrayPoligonali;
	}

	/**
	 * Genera i punti interpolati tra i punti poligonali ottenuti dal metodo <code>splitAndMerge</code>,
	 * escludendo dall'interpolazione i punti dei rami da non tracciare.
	 * 
	 * @param  PuntiPoligonali punti relativi la poligonale ottenuta dall'applicazione dell'algoritmo <code>splitAndMerge</code>
	 * @param  p_u parametri dell'unfolder
	 * @return arrayPoligonali insieme dei punti interpolati, escludendo dall'interpolazione i punti dei rami da non tracciare
	 */
	public static ArrayList<ArrayList<Point>>  interpolazioneLineareNoPenUp(ArrayList<ArrayList<Point>> PuntiPoligonali, Parametri_Unfolder p_u) {

		int len = PuntiPoligonali.size();

		ArrayList<Branch> branches = p_u.getGrafo().getListaRami();
		ArrayList<ArrayList<Point>> arrayPoligonali = new ArrayList<> (len);

		ArrayList<Point> component;

		for (int i=0; i < len; i++) {
			component= PuntiPoligonali.get(i);
			int num = component.size();

			Point pa = component.get(0);
			Point ps = null;
			boolean connect;

			ArrayList<Point> v = new ArrayList<> ();
			for (int j=1;j<num;j++) {
				ps = component.get(j);
				connect=false;
				int k=0;
				// Only the first branch holding both ends decides. If it is pen-up, the segment is
				// skipped even when a later branch would draw it. Segments lying in no branch are
				// skipped too, but pa still advances, so the output can have gaps.
				for (k=0;k<branches.size();k++) {
					if (branches.get(k).contains(ps) && branches.get(k).contains(pa)){
						connect=true;
						break;
					}
				}

				if (connect==true) {
					if (branches.get(k).isPenUP()==false) {
						Geom.bresenham(pa, ps, v);
					}
				}
				pa = ps;
			}

			//aggiungo anche l'ultimo punto
			v.add(pa);

			arrayPoligonali.add(v);
		}

		return arrayPoligonali;
	}
	
	/**
	 * Genera i punti interpolati tra i punti poligonali ottenuti dal metodo <code>splitAndMerge</code>,
	 * escludendo dall'interpolazione i punti dei rami da non tracciare.
	 *
	 *
	 * @param  PuntiPoligonali punti relativi la poligonale ottenuta dall'applicazione dell'algoritmo <code>{@link #splitAndMerge}</code>
	 * @param  p_u parametri dell'unfolder
	 * @return arrayPoligonali insieme dei punti interpolati, escludendo dall'interpolazione i punti dei rami da non tracciare
	 */
	public static ArrayList<ArrayList<Point>> interpolazioneLineareNoPenUpNoRetr(ArrayList<ArrayList<Point>> PuntiPoligonali, Parametri_Unfolder p_u) {

		int len = PuntiPoligonali.size();

		ArrayList<Branch> branches = p_u.getGrafo().getListaRami();
		ArrayList<ArrayList<Point>> arrayPoligonali = new ArrayList<> (len);

		ArrayList<Point> component;

		for (int i=0; i < len; i++) {
			component= PuntiPoligonali.get(i);
			int num = component.size();

			Point pa = component.get(0);
			Point ps = null;
			boolean FakeRetrFound = false;

			ArrayList<Point> v = new ArrayList<> ();
			for (int j=1;j<num;j++) {
				ps = component.get(j);
				FakeRetrFound = false;

				/**
				 * Verifica di ritraccioni finti.
				 * Se trova il ramo finto non traccia la linea di interpolazione.
				 */
				int k=0;
				// Only a retracing branch running from pa to ps in that direction suppresses the
				// segment; the reverse orientation is not matched.
				for (k=0;k<branches.size();k++) {

					if (branches.get(k).firstElement().equals(pa) && branches.get(k).lastElement().equals(ps) && branches.get(k).isRetracing()) {
						FakeRetrFound=true;
						break;
					}
				}


				if (FakeRetrFound==false) {
					// Here pen-up branches do not end the search, unlike in
					// interpolazioneLineareNoPenUp. The first non-pen-up branch holding both ends
					// draws the segment, at most once.
					for (k=0;k<branches.size();k++) {
						if (branches.get(k).contains(ps) && branches.get(k).contains(pa)){
							if (branches.get(k).isPenUP()==false) {
								Geom.bresenham(pa, ps, v);
								break;
							}
						}
					}
				}

				pa = ps;
			}

			//aggiungo anche l'ultimo punto
			v.add(pa);

			arrayPoligonali.add(v);
		}

		return arrayPoligonali;
	}

	/**
	 * Verifica se il ramo 	r è un ritraccioamento finto (se cioè il suo inverso r1
	 * non sia molto più addietro nel cammino da seguire);
	 * <br><i>Se l'approssimazione manuale non è troppo complessa si avranno due punti tracciati che
	 * sembrerà un ritraccioamento, ma la distanza induce a pensare che non c'è un reale ritraccioamento.</i>
	 * 
	 * @param r Ramo da verificare
	 * @param all_branchs insieme di tutti i rami
	 * 
	 * @return  boolean vero o falso se è un finto ritraccioamento
	 */
	private static boolean isFakeRetracing(Branch r, ArrayList<Branch> all_branchs) {

		// Stays true when no non-retracing branch joins r's end points in reverse.
		boolean isFake = true;

		double RMSE =0;
		for (int i=0;i<all_branchs.size();i++) {
			Branch r1 = all_branchs.get(i);
			if (r1.isRetracing()==false) {
				//se l'inizio e la fine si toccano
				if(r1.firstElement().equals(r.lastElement()) && r.firstElement().equals(r1.lastElement())) { //NB: r1.isRetracing()==false

					int length=0;
					ArrayList<Point> r1Points = PoligonalGenerator.interpLin(r1.getAllPoints()); //P1
					ArrayList<Point>  rPoints = PoligonalGenerator.interpLin(r.getAllPoints());	 //P2

					// Points are compared index by index over the shorter chain. interpLin always
					// returns at least one point, so length is at least 1 and the division below
					// is defined.
					if (r1Points.size()>rPoints.size()) {
						length = rPoints.size();
					}else {
						length = r1Points.size();
					}

					for (int k=0;k<length;k++) {
						Point p1 = r1Points.get(k);
						Point p = rPoints.get(k);
						RMSE = RMSE + Math.pow(p1.getX()-p.getX(),2) + Math.pow(p1.getY()-p.getY(),2);
					}

					// The root of the summed squared distances is scaled by the size difference
					// over twice the common length. Example: sum 16 with sizes 10 and 14 gives
					// 4*4/20 = 0.8, not above 5, so not fake. Equal sizes always give 0.
					RMSE = Math.sqrt(RMSE);
					RMSE = RMSE*Math.abs(rPoints.size()-r1Points.size())/(2*length);

					if (RMSE>5) {
						isFake = true;
					}else {
						isFake = false;
					}
					
					// Only the first matching reversed branch is compared.
					break;
				}
			}
		}
		return isFake;
	}
}
