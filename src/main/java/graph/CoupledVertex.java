/*
 * Pairs two graph vertices and caches the value Geom.distanza gives for their points at
 * construction. The pair can be tagged as a retracing or pen-up link. Pairs compare by the cached
 * distance, so sorting a list of them puts the closest pairs first.
 */
package graph;

import org.jgrapht.util.VertexPair;

import utility.Geom;

public class CoupledVertex extends VertexPair<Vertex> implements Comparable<CoupledVertex>{

	private static final long serialVersionUID = 1L;
	
	public CoupledVertex(Vertex v1, Vertex v2) {
		super(v1, v2);
		this.euclideanDistance = Geom.distanza(v1.getPoint(),
													v2.getPoint());
	}
	public CoupledVertex(Vertex v1, Vertex v2, Type type) {
		super(v1, v2);
		this.euclideanDistance = Geom.distanza(v1.getPoint(),
													v2.getPoint());
		this.type = type;		
	}
	
	public static enum Type { RETRACING, PENUP};
	private Type type;
	
	
    private float euclideanDistance;
	
	public float getEuclideanDistance() {
		return euclideanDistance;
	}
	/**
	 * The cached value drives compareTo and is never recomputed from the vertices, so setting it
	 * changes the ordering.
	 */
	public void setEuclideanDistance(float euclideanDistance) {
		this.euclideanDistance = euclideanDistance;
	}
	public int compareTo(CoupledVertex cv) {
		if (this.euclideanDistance < cv.euclideanDistance)
			return -1;
		if (this.euclideanDistance > cv.euclideanDistance)
			return 1;
		else return 0;
	}
	public Type getType() {
		return type;
	}
	public void setType(Type type) {
		this.type = type;
	}
	
	/**
	 * Both checks return false when no type was given, since the two-argument constructor leaves
	 * type null.
	 */
	public boolean isPenUP() {
		if(type == Type.PENUP)
			return true;
		else return false;
	}
	public boolean isRetracing() {
		if(type == Type.RETRACING)
			return true;
		else return false;
	}
	
}
