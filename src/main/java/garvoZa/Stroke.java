package garvoZa;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stroke's points, plus a feature letter, a letter description read by
 * SegmentedInk.descriptionToPoint, and scalar measures. Each constructor leaves the fields it does
 * not take null or 0.
 */
public class Stroke implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<Point> strokePoints;
	private Character feature;
	private int length;
	private float orientation;
	private float curvature;
	private ArrayList<Character> description;
	
	/**
	 * default constructor
	 * 
	 */
	public Stroke() {

	}

	/**
	 * public constructor
	 * 
	 * @param strokePoints
	 * @param feature
	 */
	public Stroke(ArrayList<Point> strokePoints, Character feature) {
		this.strokePoints = strokePoints;
		this.feature = feature;
	}
	
	/**
	 * @param strokePoints
	 */
	public Stroke(ArrayList<Point> strokePoints) {
		this.strokePoints = strokePoints;
	}
	
	/**
	 * Leaves feature null. SegmentedInk.estimateAngle needs a description, so strokes built by the
	 * other constructors fail there.
	 */
	public Stroke(ArrayList<Point> strokePoints, ArrayList<Character> description) {
		this.strokePoints = strokePoints;
		this.description = description;
	}

	/**
	 * @return the strokePoints
	 */
	public ArrayList<Point> getStrokePoints() {
		return strokePoints;
	}

	/**
	 * @param strokePoints the strokePoints to set
	 */
	public void setStrokePoints(ArrayList<Point> strokePoints) {
		this.strokePoints = strokePoints;
	}

	/**
	 * @return the feature
	 */
	public Character getFeature() {
		return feature;
	}

	/**
	 * @param feature the feature to set
	 */
	public void setFeature(Character feature) {
		this.feature = feature;
	}

	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}

	/**
	 * @param length the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * @return the orientation
	 */
	public float getOrientation() {
		return orientation;
	}

	/**
	 * @param orientation the orientation to set
	 */
	public void setOrientation(float orientation) {
		this.orientation = orientation;
	}

	/**
	 * @return the curvature
	 */
	public float getCurvature() {
		return curvature;
	}

	/**
	 * @param curvature the curvature to set
	 */
	public void setCurvature(float curvature) {
		this.curvature = curvature;
	}

	/**
	 * @return the description
	 */
	public ArrayList<Character> getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(ArrayList<Character> description) {
		this.description = description;
	}
	
	/**
	 * With no points this returns Integer.MAX_VALUE, and a null point list throws. In
	 * SegmentedInk.print x indexes image rows, so this is the smallest row.
	 */
	public int getXmin() {
		int min = Integer.MAX_VALUE;
		for(int i=0; i<strokePoints.size(); i++) {
			if (strokePoints.get(i).x < min) {
				min = strokePoints.get(i).x;
			}
		}
		return min;
	}
	
	/**
	 * With no points this returns Integer.MIN_VALUE, so max below min marks an empty stroke.
	 */
	public int getXmax() {
		int max = Integer.MIN_VALUE;
		for(int i=0; i<strokePoints.size(); i++) {
			if (strokePoints.get(i).x > max) {
				max = strokePoints.get(i).x;
			}
		}
		return max;
	}
	
	/**
	 * Follows the same empty-list rule as getXmin, over y, which indexes columns in
	 * SegmentedInk.print.
	 */
	public int getYmin() {
		int min = Integer.MAX_VALUE;
		for(int i=0; i<strokePoints.size(); i++) {
			if (strokePoints.get(i).y < min) {
				min = strokePoints.get(i).y;
			}
		}
		return min;
	}
	
	public int getYmax() {
		int max = Integer.MIN_VALUE;
		for(int i=0; i<strokePoints.size(); i++) {
			if (strokePoints.get(i).y > max) {
				max = strokePoints.get(i).y;
			}
		}
		return max;
	}
	

}
