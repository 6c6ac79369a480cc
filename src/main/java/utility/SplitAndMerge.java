package utility;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Classe statica che esegue SplitAndMerge.
 *
 *
 */
public class SplitAndMerge {

	/**
	 *
	 * @param component Poligonale dei punti
	 * @param soglia Soglia di distanza oltre la quale la poligonale viene suddivisa
	 * @return Poligonale approssimata
	 */
	public static ArrayList<Point> splitAndMerge(ArrayList<Point> component, float soglia) {
		// Only points where the chain direction changes are split candidates; the first and last
		// points come from component itself.
		ArrayList<Point> puntiIntermedi = determinaPuntiIntermedi(component);
		int numPuntiIntermedi = puntiIntermedi.size();
		Point p = new Point();
		float distanzaMassima = 0, distanza = 0;
		int indicePuntoDistanzaMassima = -1;
		Point primo = component.get(0);
		Point ultimo = component.get(component.size()-1);
		ArrayList<Point> approssimantePoligonale = new ArrayList<Point>();
		approssimantePoligonale.add(primo);

		int start, end;
		// For a closed component, a chord from the first point to the last would have zero length,
		// so the chord starts from the second point instead.
		if (primo.equals(ultimo)) //controllo se la componente è chiusa, elimino in tal caso un punto in corrispondenza della chiusura
			primo = component.get(1);
		start = 0;
		end = numPuntiIntermedi;

		while(true) {
			distanzaMassima = 0;
			for(int i = start; i < end; i++) {
				p = puntiIntermedi.get(i);
				distanza = Geom.distanzaPuntoRetta(primo, ultimo, p);
				if(distanza > distanzaMassima) {
					distanzaMassima = distanza;
					indicePuntoDistanzaMassima = i;
				}
			}
			// Too far from the chord: shorten it to the farthest point and search again before
			// that point.
			if(distanzaMassima > soglia) {
				end = indicePuntoDistanzaMassima;
				ultimo = puntiIntermedi.get(end);
				continue;
			}
			else {
				if (ultimo.equals(component.get(component.size()-1))) {
					approssimantePoligonale.add(ultimo);
					return approssimantePoligonale;
				}
				else {
					// Within the threshold: keep ultimo as a vertex and restart from it toward the
					// real last point.
					approssimantePoligonale.add(ultimo);
					primo = puntiIntermedi.get(end);
					start = end+1;
					ultimo = component.get(component.size()-1);
					end = numPuntiIntermedi;
				}
			}
		}
	}

	/**
	 * Restituisce i punti in cui cambia la direzione di percorrenza della componente.
	 */
	private static ArrayList<Point> determinaPuntiIntermedi(ArrayList<Point> component) {
		ArrayList<Point> pi = new ArrayList<Point>();

		int len = component.size();

		// Needs at least two points. The first and last points are never reported.
		Point pa = component.get(0);
		Point ps = component.get(1);

		char direzionePunto = direzionePunto(pa, ps);

		char direzionePuntoSuccessivo = ' ';
		for (int i = 1; i < len - 1; i++) {
			pa = ps;
			ps = component.get(i + 1);
			direzionePuntoSuccessivo = (direzionePunto(pa, ps));
			if (!(direzionePunto == direzionePuntoSuccessivo))
				pi.add(pa);
			direzionePunto = direzionePuntoSuccessivo;
		}

		return pi;
	}

	/**
	 * Codifica la direzione del punto ps rispetto al punto pa, supposti contigui;
	 * restituisce 'h' per ogni spostamento non riconosciuto.
	 */
	private static char direzionePunto(Point pa, Point ps) {
		int r_pa = pa.x, c_pa = pa.y, r_ps = ps.x, c_ps = ps.y;

		r_pa = r_ps -r_pa ;
		c_pa = c_ps -c_pa ;

		if ((r_pa == 0	&&	 c_pa == 1))
			return 'a';
		if ((r_pa == -1	&&	 c_pa == 1))
			return 'b';
		if ((r_pa == -1	&&	 c_pa == 0))
			return 'c';
		if ((r_pa == -1	&&	 c_pa == -1))
			return 'd';
		if ((r_pa == 0	&&	 c_pa == -1))
			return 'e';
		if ((r_pa == 1	&&	 c_pa == -1))
			return 'f';
		if ((r_pa == 1	&&	 c_pa == 0))
			return 'g';
		else
			return 'h';
	}

}
