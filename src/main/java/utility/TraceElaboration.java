package utility;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;

public class TraceElaboration {

	/*
	 * Funzione che calcola il punto più in basso di una traccia (a parità di
	 * altezza il più a destra)
	 */
	public static Point findBottomLeft(ArrayList<ArrayList<Point>> input) {
		Point BL = new Point(0, Integer.MAX_VALUE); // Inizializza il suo punto alle coordinate BL (0,+inf)
		for (ArrayList<Point> list : input) { // Scorro la traccia
			for (Point p : list) {
				if (p.y < BL.y) {// Se y è minore dell'altezza più bassa trovata fino ad adesso la sostituisco
					// The point stored in the trace is returned, not a copy. Among points with
					// equal y, the one with the larger x wins.
					BL = p;
				} else if (p.y == BL.y) {
					// Se hanno la stessa altezza considero il punto più a destra
					if (p.x > BL.x) {
						BL = p;
					}
				}
			}
		}
		// With an empty trace the result is (0, Integer.MAX_VALUE).
		return BL;
	}

	/*
	 * Funzione che calcola il punto più in alto a sinistra (TL = top left)
	 */
	public static Point findTopLeft(ArrayList<ArrayList<Point>> input) {
		// Inizializzo TL al punto (0,+inf)
		Point TL = new Point(0, Integer.MAX_VALUE);
		for (ArrayList<Point> list : input) { // Scorro la traccia 
			for (Point p : list) { 
				if (p.y < TL.y) { //Controllo qual è il punto con y minima
					TL = p;
				} else if (p.y == TL.y) {
					// Among points with equal minimum y, the smaller x wins.
					if (p.x < TL.x) {
						TL = p;
					}
				}
			}
		}
		return TL;
	}

	/*
	 * Funzione che trasla la sequenza in modo che il punto di offset corrisponda
	 * all'origine
	 */
	public static ArrayList<ArrayList<Point>> Translate(Point offset, ArrayList<ArrayList<Point>> trace) {
		// The points are changed in place, and the same list is returned.
		for (ArrayList<Point> list : trace) {// Scorro la traccia
			for (Point p : list) {
				p.y -= offset.y;// Sottraggo i valori di coordinate
				p.x -= offset.x;// che corrispondono all'offset corrispondente
			}
		}
		return trace;
	}

	/*
	 * Funzione che inverte la traccia: questa funzione ti da la traccia
	 * trasposta, con x e y scambiate
	 */
	public static ArrayList<ArrayList<Point>> invert(ArrayList<ArrayList<Point>> input) {
		for (ArrayList<Point> list : input) {// Scorro la traccia
			for (Point p : list) {
				// The copy keeps the old x after p.x has been overwritten.
				Point t = new Point(p.x, p.y);// Copio l'attuale punto
				p.x = t.y; // Inverto
				p.y = t.x; // le coordinate
			}
		}

		return input;
	}

	/*
	 * data una traccia ritorna una traccia con stessa struttura ma con i punti con
	 * minima distanza alla prima traccia
	 */
	public static ArrayList<ArrayList<Point>> findMinDistancePoints(ArrayList<ArrayList<Point>> trace1,
			ArrayList<ArrayList<Point>> trace2) {
		ArrayList<Point> trace2expanded = ArrayMatrixOperation.expand(trace2);
		ArrayList<Point> trace1expanded = ArrayMatrixOperation.expand(trace1);

		ArrayList<Point> output = new ArrayList<Point>();
		ArrayList<Integer> outputIndex = new ArrayList<Integer>();

		for (int i = 0; i < trace2expanded.size(); i++) {
			Point p = trace2expanded.get(i);
			double minima = Integer.MAX_VALUE;
			Point temp = new Point();
			for (int j = 0; j < trace1expanded.size(); j++) {
				Point t = trace1expanded.get(j);
				double dist = Math.sqrt(Math.pow(t.x - p.x, 2) + Math.pow(t.y - p.y, 2));
				if (dist < minima) {
					minima = dist;
					temp = t;
				}
			}

			// indexOf matches by coordinates, so a point that appears twice always maps to its
			// first position.
			outputIndex.add(trace1expanded.indexOf(temp));
			output.add(temp);
		}
		// Sorting puts the chosen points back in trace1 order. Each trace2 point still contributes
		// one index, so repeated choices stay.
		Collections.sort(outputIndex);

		ArrayList<ArrayList<Point>> finalOutput = new ArrayList<>();
		int indexOrd = 0;

		for (int i = 0; i < trace2.size(); i++) {
			finalOutput.add(new ArrayList<Point>());
			for (int j = 0; j < trace2.get(i).size(); j++) {
				// The result takes the shape of trace2: sizes [2,1] give [[a,b],[c]] from the
				// sorted indices.
				finalOutput.get(i).add(trace1expanded.get(outputIndex.get(indexOrd)));
				indexOrd++;
			}

		}

		return finalOutput;
	}

	/*
	 * Sottocampiona la prima traccia a intervalli regolari, restituendo una
	 * traccia con la stessa struttura della seconda
	 */
	public static ArrayList<ArrayList<Point>> underSample(ArrayList<ArrayList<Point>> trace1,
			ArrayList<ArrayList<Point>> trace2) {
		ArrayList<Point> trace2expanded = ArrayMatrixOperation.expand(trace2);
		ArrayList<Point> trace1expanded = ArrayMatrixOperation.expand(trace1);

		int lengthtrace2 = trace2expanded.size();
		int lengthtrace1 = trace1expanded.size();

		double lenRatio = (double) lengthtrace1 / lengthtrace2;

		int selectedIndex[] = new int[lengthtrace2];

		int cc = 0;
		// The first index is 1/lengthtrace2 and each step adds lenRatio, so there is one index per
		// point of trace2. For example, 10 points in trace1 and 4 in trace2 give a ratio of 2.5
		// and steps 0.25, 2.75, 5.25, 7.75, so the indices are 0, 2, 5, 7.
		for (double i = 1 / (double) lengthtrace2; i < lengthtrace1; i += lenRatio) {
			selectedIndex[cc] = (int) Math.floor(i);
			cc++;
		}

		ArrayList<ArrayList<Point>> finalOutput = new ArrayList<>();

		cc = 0;
		for (int i = 0; i < trace2.size(); i++) {
			finalOutput.add(new ArrayList<Point>());
			for (int j = 0; j < trace2.get(i).size(); j++) {
				finalOutput.get(i).add(trace1expanded.get(selectedIndex[cc]));
				cc++;
			}
		}

		return finalOutput;
	}
	
	/*
	 * Divide le coordinate di ogni punto per il rispettivo valore massimo; i punti normalizzati
	 * sono in virgola mobile
	 */
	public static ArrayList<Point2> normalizeTrace(ArrayList<Point> trace) {
		ArrayList<Double> xvalues = new ArrayList<Double>();
		ArrayList<Double> yvalues = new ArrayList<Double>();
		for (int i = 0; i < trace.size(); i++) {
			xvalues.add(trace.get(i).getX());
			yvalues.add(trace.get(i).getY());
		}
		
		double xmax = ArrayMatrixOperation.findMaxALDouble(xvalues);
		double ymax = ArrayMatrixOperation.findMaxALDouble(yvalues);
		
		ArrayList<Point2> normalizedTrace = new ArrayList<Point2>();
		for (int i = 0; i < trace.size(); i++) {
			double x = trace.get(i).getX()/ xmax;
			double y = trace.get(i).getY()/ ymax;
			
			normalizedTrace.add(new Point2((float) x, (float) y));
		}
		
		return normalizedTrace;
	}

}
