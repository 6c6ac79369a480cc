package zalriNex;

import garvoZa.PrunedInk;
import garvoZa.SkeletonInk;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Removes spurs, meaning paths from a branch point to an end point, and updates the branch and end
 * point lists around them.
 */
public class Pruning {

	/**
	 * Genera i percorsi raffinati mediante l'applicazione dell'operazione di pruning sullo <i>scheletro dell'inchiostro</i>.
	 * 
	 * @param skeletonInk oggetto contenente lo scheltro dell'inchiostro
	 * @param threshold soglia utilizzata per stabilire se ridurre o meno un percorso dello scheletro
	 * 
	 * @return prunedInk oggetto contenente i percorsi raffinati
	 */
	public static PrunedInk genPrunedInk(SkeletonInk skeletonInk, float threshold) {

		ArrayList<Point> branchPointCandidatiRimozione = new ArrayList<Point> ();
		ArrayList<Point> endPointCandidatiRimozione = new ArrayList<Point> ();

		// Indexed as Image[x][y], with Point.x as the first index.
		int[][] Image = skeletonInk.getSkLabel();
		ArrayList<ArrayList<Point>> components = skeletonInk.getComponents();
		ArrayList<Point> branchPoints = skeletonInk.getBranchPoints();
		ArrayList<Point> endPoints =  skeletonInk.getEndPoints();
		ArrayList<Point> component;

		/**
		 * SEZIONE <i>PRUNING</i>
		 */
		int numComp = components.size();
		int compLength;
		for (int i = 0; i < numComp; i++) {
			component = components.get(i);
			compLength = component.size();
			Point a = component.get(0);
			Point b = component.get(compLength - 1);
			
			//nel caso in cui all'inizio c'è il punto di ramificazione e in fondo un punto terminale 
			if (branchPoints.contains(a) && endPoints.contains(b)) {


				int x = a.x;
				int y = a.y;
				// A spur is removed when the label at its branch point times threshold reaches its
				// length. Example: label 3 and threshold 2.0 remove spurs of up to 6 points.
				if (Image[x][y] * threshold >= compLength) {

					//elimino il percorso
					components.remove(i);
					// Stepping i and numComp back after remove keeps the next component from being
					// skipped.
					i--;
					numComp--;
					
					branchPointCandidatiRimozione.add(a);
					endPointCandidatiRimozione.add(b);
				}
			}
			//punto di ramificazione alla fine...inverto
			else if (branchPoints.contains(b) && endPoints.contains(a)) { 
				int x = b.x;
				int y = b.y;
				if (Image[x][y] * threshold >= compLength) {

					//elimino il percorso
					components.remove(i);
					i--;
					numComp--;
					
					branchPointCandidatiRimozione.add(b);
					endPointCandidatiRimozione.add(a);
				}
			}
		}
		
		/**
		 * -- SOTTOSEZIONE <i>RIMOZIONE BP E EP IN CASO DI PRUNING</i> -- 
		 */
		int num = branchPointCandidatiRimozione.size();
		Point BP,EP;

		// All pruning finishes before this pass, so the paths counted at each BP reflect every
		// removed spur. The two candidate lists are paired by index.
		for(int k = 0; k < num; k++) {
			BP = branchPointCandidatiRimozione.get(k);
			EP = endPointCandidatiRimozione.get(k);
			// The pruned spur took its end point with it, whatever is left at BP.
			endPoints.remove(EP);
			
			//ottengo indici e valore booleano della relazione di indice.firstpoint == BP
			ArrayList<Object> vIndici = getIndiciPoligonali(BP,components);
			int indici[] = (int[])vIndici.get(0);
			boolean isFirst[] = (boolean[])vIndici.get(1);
			int dim = indici.length;
			
			//caso di BP candidato alla rimozione con relazione 1-2
			if (dim==1) {
				// Only one path is left at BP, so it is no longer a junction and becomes an end
				// point.
				branchPoints.remove(BP);
				endPoints.remove(EP);
				if (!endPoints.contains(BP)) {
					endPoints.add(BP);
				}
			}
			//caso di BP candidato alla rimozione con relazione 2-3
			else if(dim==2 && (indici[0]!=indici[1])) {
				
				// Two distinct paths meet at BP and are joined into one path through BP. The same
				// index twice means one path has both ends at BP; that case is left alone, as are
				// all other counts.
				int pos1 = indici[0];
				int pos2 = indici[1];
				boolean isFirst1 = isFirst[0];
				boolean isFirst2 = isFirst[1];
				
				
				// fusione appends the merged path before the removal, so pos1 and pos2 still point
				// at the originals. The merged path ends up last.
				fusione(pos1, pos2, isFirst1, isFirst2, components);
				fusione_remove(pos1, pos2, components);
				
				branchPoints.remove(BP);
				endPoints.remove(EP);
			}
		}
		
		return new PrunedInk(branchPoints, endPoints, components, threshold);
	}
	
	/**
	 * Ottiene gli indici di tutte le joint associate allo specifico punto di ramificazione. 
	 * L'array di boolean indica se BP è il primo punto della componente corrispondente.
	 * 
	 * @param  BP punto di ramificazione di cui si vogliono ricavare tutti gli indici corrispondenti a O<sub>+</sub> o <sub>-</sub>
	 * @param  components punti poligonali relativi alle componenti ottenuti dall'applicazione dell'algoritmo <code>splitAndMerge</code>
	 * @return vv
	 */
	private static ArrayList<Object> getIndiciPoligonali(Point BP, ArrayList<ArrayList<Point>> components) {

		// The result holds an int[] of indices at 0 and a boolean[] isFirst at 1, trimmed to the
		// number of matches. A path with both ends at BP appears twice with the same index, first
		// true, then false.
		int compNum = components.size();
		int indici[] = new int[compNum];
		boolean isFirst[] = new boolean[compNum];
		int index = 0;

		for (int i = 0; i < compNum; i++) {
			ArrayList<Point> component = components.get(i);
			int compLength = component.size();
			Point primo = component.get(0);
			Point ultimo = component.get(compLength - 1);

			// setto index di conseguenza a seconda a quale estremo corrisponde BP
			if (primo.equals(BP) && index < compNum) { 
				indici[index] = i;
				isFirst[index] = true;
				index++;
			}
			
			if (ultimo.equals(BP) && index < compNum) {
				indici[index] = i;
				isFirst[index] = false;
				index++;
			}
		}

		int indici2[] = new int[index];
		boolean isFirst2[] = new boolean[index];

		for (int i = 0; i < index; i++) {
			indici2[i] = indici[i];
			isFirst2[i] = isFirst[i];
		}

		ArrayList<Object> vv = new ArrayList<Object>();
		vv.add(indici2);
		vv.add(isFirst2);
		return vv;
	}

	/**
	 * Mantiene merge_pos l'ordine del primo ramo e attacca in coda quella del secondo 
	 */
	private static void fusione(int pos1, int pos2, boolean isFirst1, boolean isFirst2,
		ArrayList<ArrayList<Point>> component) {

		// The merged path runs from v1's far end to BP, then on along v2, with BP appearing once.
		// Example: v1=[BP,p,q] and v2=[BP,r], both first, give [q,p,BP,r].
		ArrayList<Point> v1 = component.get(pos1);
		int len1 = v1.size();

		ArrayList<Point> v2 = component.get(pos2);
		int len2 = v2.size();

		ArrayList<Point> v = new ArrayList<Point> (len1+len2);

		if(isFirst1) {
			for(int i = len1 - 1; i >= 0; i--) {
				Point p = v1.get(i);
				v.add(p);
			} 
		} else {
			for(int i = 0; i < len1; i++) {
				Point p = v1.get(i);
				v.add(p);
			} 
		}

		if(isFirst2) {
			for(int i = 1; i < len2; i++) {
				Point p = v2.get(i);
				v.add(p);
			} 
		} else {
			for(int i = len2 - 2; i >= 0; i--) {
				Point p = v2.get(i);
				v.add(p);
			} 
		}

		component.add(v);

	}
	
	/**
	 * Rimuove polyI e poly2 (i due piani poligonali) dall'insieme di tutti i piani poligonali
	 */
	private static void fusione_remove(int pos1, int pos2, ArrayList<ArrayList<Point>> component) {
		
		// Removing the larger index first keeps the smaller one valid.
		if(pos1 > pos2) {
			component.remove(pos1);
			component.remove(pos2);
		}
		else {
			component.remove(pos2);
			component.remove(pos1);
		}
	}
}
