/*
 * Wraps a list of vertex pairs and, at construction, totals their cached distances and counts how
 * many are tagged as retracing. Couplings compare on these two totals, so a sorted list puts fewer
 * retracings first and then shorter total distance.
 */
package graph;

import java.util.ArrayList;

public class Coupling implements Comparable<Coupling>{

	private ArrayList<CoupledVertex> coupledVertices;
	private float euclideanDistance;
	private int retracingsNumber;
	
	/**
	 * Leaves the list null and both totals at zero.
	 */
	public Coupling() {
	}
	/**
	 * A null list fails at size(). Totals are computed once here from the list's current contents.
	 */
	public Coupling(ArrayList<CoupledVertex> coupledVertices) {
		this.coupledVertices = coupledVertices;
		this.euclideanDistance = 0f;
		this.retracingsNumber = 0;
		for(int i=0; i<coupledVertices.size(); i++){
			this.euclideanDistance += coupledVertices.get(i).getEuclideanDistance();
			if(coupledVertices.get(i).isRetracing())
				retracingsNumber++;
		}
	}
	public ArrayList<CoupledVertex> getCoupledVertices() {
		return coupledVertices;
	}
	/**
	 * Replacing the list does not recompute the distance or retracing totals.
	 */
	public void setCoupledVertices(ArrayList<CoupledVertex> coupledVertices) {
		this.coupledVertices = coupledVertices;
	}
	public float getEuclideanDistance() {
		return euclideanDistance;
	}
	public void setEuclideanDistance(float euclideanDistance) {
		this.euclideanDistance = euclideanDistance;
	}
	public int getRetracingsNumber() {
		return retracingsNumber;
	}
	public void setRetracingsNumber(int retracingsNumber) {
		this.retracingsNumber = retracingsNumber;
	}
	
	// Orders by number of retracings first, then by total euclidean distance
    public int compareTo(Coupling c) {
    	// Returns -1 when this has fewer retracings, or equal retracings and a smaller distance.
    	// Example: retracings 1 and distance 5 against retracings 1 and distance 7 gives -1, while
    	// retracings 2 against 1 falls through to 1.
    	if (!(this.retracingsNumber >= c.retracingsNumber && 
    		!(this.retracingsNumber == c.retracingsNumber && this.euclideanDistance < c.euclideanDistance)))
    		return -1;
    	
    	// Reached only with more retracings, or equal retracings and a distance not smaller; 0
    	// only when both values are equal.
    	if (this.retracingsNumber <= c.retracingsNumber && 
       	    !(this.retracingsNumber == c.retracingsNumber && this.euclideanDistance > c.euclideanDistance))
		    return 0;
		else 
			return 1;
	}
	
}
