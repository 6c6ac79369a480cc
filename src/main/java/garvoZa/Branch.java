/*
 * Stores the ordered points of one branch with an integer ID and pen-up, retracing and cinese
 * flags. The first and last element accessors throw on an empty branch. The point list is shared
 * with the caller that supplied it and is returned as is by getAllPoints, so edits through either
 * side affect both.
 */
package garvoZa;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Classe Ramo
 * Gestisce i rami estratti dai componenti della poligonale.
 * Ogni ramo ha un proprio ID ed è costituito da un insieme di punti del componente iniziale
 **/
public class Branch implements Serializable{

	private static final long serialVersionUID = 1L;
	private ArrayList<Point> points;
	private int ID_ramo;
	private boolean isPenUP;
	private boolean isRetracing;
	private boolean cinese;
	
	/**
	 * The caller's list becomes this branch's list and is not copied.
	 */
	public Branch(ArrayList<Point> punti,int ID){
		this.points=new ArrayList<Point>();
		this.points=punti;
		this.ID_ramo=ID;
		this.cinese=false;
	}
	
	public Branch(ArrayList<Point> punti){
		this.points=new ArrayList<Point>();
		this.points=punti;
		this.cinese=false;
	}
	
	public Branch(){
		this.points=new ArrayList<Point>();
	}
	
	/**
	 * Returns this very object, so changing the result changes the original.
	 */
	public Branch clone(){
		this.points=this.getAllPoints();
		this.ID_ramo=this.getID();
		this.cinese=this.isCinese();
		return this;
	}
	
	/**
	 * Replaces this branch's own list with a reversed copy and then returns this, so the receiver
	 * itself ends up reversed, e.g. points A,B,C become C,B,A.
	 */
	public Branch cloneRev(){
		this.points=this.getAllPoints_Reversed();
		this.ID_ramo=this.getID();
		this.cinese=this.isCinese();
		return this;
	}
	
	public Point firstElement() {
		return points.get(0);
		
	}

	public boolean isPenUP() {
		return isPenUP;
	}

	public void setPenUP(boolean isPenUP) {
		this.isPenUP = isPenUP;
	}
	
	public boolean isRetracing() {
		return isRetracing;
	}

	public void setRetracing(boolean isRetracing) {
		this.isRetracing = isRetracing;
	}


	public Point lastElement() {
		return points.get(points.size()-1);
	}

	public Point get(int posiz) {
		return points.get(posiz);
	}

	public ArrayList<Point> getAllPoints(){
		return points;
	}
	
	public ArrayList<Point>getAllPoints_Reversed(){
		ArrayList<Point> points_reversed= new ArrayList<Point>();
		for(int i=points.size()-1;i>=0;i--){
			Point p = points.get(i);
			points_reversed.add(p);
		}
		return points_reversed;
	}

	public int size() {
		return points.size();
	}
	
	public boolean contains(Point p) {
		return(points.contains(p));
	}

	public void addInPlace(int i, Point p) {
		points.add(i,p);
	}

	public int getID() {
		return ID_ramo;
	}

	/**
	 * Compares position by position over this branch's length only: extra points in r are ignored,
	 * and a shorter r makes get throw IndexOutOfBoundsException.
	 */
	public boolean equals(Branch r) {
		for(int i=0;i<points.size();i++)
			if(!(points.get(i).equals(r.get(i))))
				return false;
		return true;
	}

	/**
	 * Overwrites the first point rather than inserting, so the size stays the same.
	 */
	public void addinHead(Point ep) {
		if(!(this.firstElement().equals(ep)))
			points.set(0, ep);
	}

	public void addInTail(Point ep) {
		points.set(points.size()-1, ep);
	}

	public boolean isCinese() {
		return cinese;
	}

	public void setCinese(boolean cinese) {
		this.cinese = cinese;
	}
	

}
