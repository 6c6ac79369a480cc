/*
 * Holds a pruned ink skeleton: lists of branch points and end points, the point lists of its
 * components, and a float threshold. All lists are kept and handed back by reference, so outside
 * changes to them show up here.
 */
package garvoZa;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Classe Pruned Ink
 * Definizione dello scheletro pruned di un inchiostro
 */
public class PrunedInk implements Serializable{

	private static final long serialVersionUID = 1L;
	private ArrayList<Point> branchPoints;
	private ArrayList<Point> endPoints;
	private ArrayList<ArrayList<Point>> components;
	private float threshold;
	
	public PrunedInk(ArrayList<Point> branchPoints, ArrayList<Point> endPoints,
			ArrayList<ArrayList<Point>> components, float threshold) {
		super();
		this.branchPoints = branchPoints;
		this.endPoints = endPoints;
		this.components = components;
		this.threshold = threshold;
	}
	
	/**
	 * Sets only the components. The branch and end point lists stay null and the threshold stays
	 * 0, so callers of those getters must handle null.
	 */
	public PrunedInk(ArrayList<ArrayList<Point>> components){
		this.components=components;
		
	}

	public float getThreshold() {
		return threshold;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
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

	public ArrayList<ArrayList<Point>> getComponents() {
		return components;
	}

	public void setComponents(ArrayList<ArrayList<Point>> components) {
		this.components = components;
	}

}
