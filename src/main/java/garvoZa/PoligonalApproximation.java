package garvoZa;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Classe Poligonal approximation
 * Definizione della struttura del componente
 **/
public class PoligonalApproximation implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private ArrayList<Point> branchPoints;
	private ArrayList<Point> endPoints;
	private ArrayList<ArrayList<Point>> poligonalApproximationPoints;
	
		public PoligonalApproximation(ArrayList<Point> branchPoints, ArrayList<Point> endPoints,
			ArrayList<ArrayList<Point>> poligonalApproximationPoints) {
		super();
		this.branchPoints = branchPoints;
		this.endPoints = endPoints;
		this.poligonalApproximationPoints = poligonalApproximationPoints;
	}
	
		public ArrayList<Point> getBranchPoints() {
		return branchPoints;
	}


	public void setBranchPoints(ArrayList<Point> branchPoints) {
		this.branchPoints = branchPoints;
	}


	public ArrayList<Point> getEndPoints() {
		return endPoints;
	}


	public void setEndPoints(ArrayList<Point> endPoints) {
		this.endPoints = endPoints;
	}


	public ArrayList<ArrayList<Point>> getPoligonalApproximationPoints() {
		return poligonalApproximationPoints;
	}


	public void setPoligonalApproximationPoints(
			ArrayList<ArrayList<Point>> poligonalApproximationPoints) {
		this.poligonalApproximationPoints = poligonalApproximationPoints;
	}
	
	/**
	 * Flattens the edges in order; a point shared by several edges appears once per edge.
	 */
	public ArrayList<Point> getAllPoligonalApproximationPoints(){
		ArrayList<Point> poligonalApproximationPoints = new ArrayList<Point>();
		for(int i=0;i<this.poligonalApproximationPoints.size();i++){
			for(int j=0;j<this.poligonalApproximationPoints.get(i).size();j++){
				poligonalApproximationPoints.add(this.poligonalApproximationPoints.get(i).get(j));
			}
		}
		return poligonalApproximationPoints;
	}
	
	/**
	 * Metodo che aggiunge il punto p in posizione indice agli spigoli con gli stessi estremi di edge
	 * 
	 * @param edge
	 * @param p
	 * @param indice
	 */
	

	public void addPunto(ArrayList<Point> edge, Point p, int indice){
		// Edges are matched by their end points only, so every edge with the same ends gets p.
		// indice must lie between 0 and that edge's size.
		for(ArrayList<Point> e: this.getPoligonalApproximationPoints()){
			if(e.get(0).equals(edge.get(0)) && e.get(e.size()-1).equals(edge.get(edge.size()-1))){
				e.add(indice,p);
			}
		}
	}
	
	/**
	 * Metodo che rimuove un punto della poligonale
	 * 
	 * @param edge
	 * @param p
	 */
	
	public void rimuoviPunto(ArrayList<Point> edge, Point p){
		// ArrayList.remove(Object) drops only the first occurrence of p.
		for(ArrayList<Point> e: this.getPoligonalApproximationPoints()){
			if(e.get(0).equals(edge.get(0)) && e.get(e.size()-1).equals(edge.get(edge.size()-1))){
				if(e.contains(p))
					e.remove(p);
				else System.out.println("Il ramo non contiene il punto");
			}
		}
	}
	
	/**
	 * Metodo che rimuove un tratto poligonale da una poligonale generale
	 * 
	 * @param edge
	 */
	
	public void rimuoviEdge(ArrayList<Point> edge){
		// The iterator's remove is used so the list can shrink during the scan. An edge is dropped
		// only when it equals edge point by point, not just at its ends.
		Iterator<ArrayList<Point>> it = this.getPoligonalApproximationPoints().iterator();
		while(it.hasNext()){
			ArrayList<Point> e = it.next();
			if(e.get(0).equals(edge.get(0)) && e.get(e.size()-1).equals(edge.get(edge.size()-1))){
				if(e.equals(edge)){
					it.remove();
					System.out.println("Il ramo è stato eliminato dalla poligonale");
				}
				else System.out.println("Il ramo non può essere eliminato dalla poligonale");
			}
		}
	}

	/**
	 * Metodo che determina gli spigoli di una poligonale adiacenti a p1
	 * 
	 * @param p1
	 * @return spigoli adiacenti p1
	 */
	
	public ArrayList<ArrayList<Point>> getAdiacenti(Point p1) {
		// An edge counts as adjacent when it holds p1 anywhere, not only at an end. The returned
		// lists are the stored ones, not copies.
		ArrayList<ArrayList<Point>> adiacenti=new ArrayList<ArrayList<Point>>();
		ArrayList<ArrayList<Point>> puntiAP = getPoligonalApproximationPoints();
		for(ArrayList<Point> p : puntiAP){
			if(p.contains(p1)){
				adiacenti.add(p);
			}
		}
		return adiacenti;
	}
	
	/**
	 * Metodo che individua i branch point dell'n-esimo ordine
	 * 
	 * @param order
	 * @return branch point dell'n-esimo ordine
	 */

	public ArrayList<Point> getn_OrderBP(int order) {
		// Pairs the i-th branch point with the i-th edge list, so there must be at least as many
		// edges as branch points. The order is 1 plus the occurrences of the point, e.g. two
		// occurrences give order 3.
		ArrayList<Point> BP = new ArrayList<Point>();
		for(int i=0;i<getBranchPoints().size();i++){
			int o=1;
			final Point p=getBranchPoints().get(i);
			for(int j=0;j<poligonalApproximationPoints.get(i).size();j++){
				Point p2=poligonalApproximationPoints.get(i).get(j);
				if(p2.equals(p)) o++;
			}
			if(order==o) BP.add(p);
		}
		return BP;
	}
	
	
	/**
	 * True when some single edge holds both points, in any order.
	 */
	public boolean areSameEdgePoints(Point p1, Point p2) {
		ArrayList<ArrayList<Point>> paPoints = getPoligonalApproximationPoints();
		for (ArrayList<Point> p : paPoints){
			if (p.contains(p1) && p.contains(p2))
				return true;
		}
		return false;
	}
}
