package garvoZa;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds a skeleton image, its label matrix, branch points, end points and point components. Arrays
 * and lists are stored and returned by reference, so edits made through a getter change this
 * object. All fields must stay Serializable.
 */
public class SkeletonInk implements Serializable {

	private static final long 	serialVersionUID = 1L;
	private int[][] 			skImage;
	private int[][] 			skLabel;
	private ArrayList<Point> 	branchPoints;
	private ArrayList<Point> 	endPoints;
	
	private ArrayList<ArrayList <Point> > 	components;

	/**
	 * public constructor
	 * 
	 * @param skLabel
	 * @param skImage
	 * @param branchPoints
	 * @param endPoints
	 * @param components
	 */
	public SkeletonInk(int[][] skLabel, int[][] skImage, ArrayList<Point> branchPoints, ArrayList<Point> endPoints, 
			ArrayList<ArrayList<Point>> components) {
		super();
		this.skLabel = skLabel;
		this.skImage = skImage;
		this.branchPoints = branchPoints;
		this.endPoints = endPoints;				
		this.components = components;	
		
	}
	
	/** reduced public constructor
	 * 
	 * @param skImage
	 * @param branchPoints
	 * @param endPoints
	 * @param components
	 */
	public SkeletonInk(int[][] skImage, ArrayList<Point> branchPoints, ArrayList<Point> endPoints, 
			ArrayList<ArrayList<Point>> components) {
		// Leaves skLabel null, so getSkLabel returns null until setSkLabel is called.
		this.skImage = skImage;
		this.branchPoints = branchPoints;
		this.endPoints = endPoints;
		this.components = components;
	}
	
	/**
	 * default constructor
	 */
	public SkeletonInk() {
	}

	/**
	 * @return the skLabel
	 */
	public int[][] getSkLabel() {
		return skLabel;
	}

	/**
	 * @param skLabel the skLabel to set
	 */
	public void setSkLabel(int[][] skLabel) {
		this.skLabel = skLabel;
	}

	/**
	 * @return the skImage
	 */
	public int[][] getSkImage() {
		return skImage;
	}

	/**
	 * @param skImage the skImage to set
	 */
	public void setSkImage(int[][] skImage) {
		this.skImage = skImage;
	}

	/**
	 * @return the branchPoints
	 */
	public ArrayList<Point> getBranchPoints() {
		return branchPoints;
	}

	/**
	 * @param branchPoints the branchPoints to set
	 */
	public void setBranchPoints(ArrayList<Point> branchPoints) {
		this.branchPoints = branchPoints;
	}

	/**
	 * @return the endPoints
	 */
	public ArrayList<Point> getEndPoints() {
		return endPoints;
	}

	/**
	 * @param endPoints the endPoints to set
	 */
	public void setEndPoints(ArrayList<Point> endPoints) {
		this.endPoints = endPoints;
	}

	/**
	 * @return the components
	 */
	public ArrayList<ArrayList <Point> > getComponents() {
		return components;
	}

	/**
	 * @param components the components to set
	 */
	public void setComponents(ArrayList<ArrayList <Point> > components) {
		this.components = components;
	}
	
	
}
