/*
 * Holds a graph edge as its start and end vertices plus the points of its polyline, and tags it
 * with a Type and a Classe value. Helpers detect whether either end has an initial crossing number
 * of 1. Another helper returns the polyline points ordered to begin at a given vertex.
 */
package graph;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

public class Edge implements Serializable {
	
	
	public static enum Type {REALE, CINESE};
	public static enum Classe { LOOP, ARCO, RETRACING, CIRCUITO, BRIDGE};
	private static final long serialVersionUID = 1L;

	private Type tipoEdge;
	private Classe classe;
	
	private ArrayList<Point> puntiPoligonale;
	
	private Vertex vStart;
	private Vertex vEnd;
    
	/**
	 * The polyline starts empty; the type and class stay null until set.
	 */
	public Edge(Vertex v1, Vertex v2){
		this.vStart = v1;
		this.vEnd = v2;
		this.puntiPoligonale = new ArrayList<Point>();
	}
	
	public ArrayList<Point> getPuntiPoligonale() {
		return puntiPoligonale;
	}
	
	public void setPuntiPoligonale(ArrayList<Point> puntiPoligonale) {
		this.puntiPoligonale = puntiPoligonale;
	}
	public Type getTipoEdge() {
		return tipoEdge;
	}
	public void setTipoEdge(Type tipoEdge) {
		this.tipoEdge = tipoEdge;
	}
	public Classe getClasse() {
		return classe;
	}
	public void setClasse(Classe classe) {
		this.classe = classe;
	}
	
	public Vertex getvStart() {
		return vStart;
	}
	public void setvStart(Vertex vStart) {
		this.vStart = vStart;
	}
	public Vertex getvEnd() {
		return vEnd;
	}
	public void setvEnd(Vertex vEnd) {
		this.vEnd = vEnd;
	}
	
	/**
	 * Checks the start before the end, so if both ends have crossing number 1 the start is
	 * returned. Returns null when neither does.
	 */
	public Vertex getEPVertex(){
		if(this.getvStart().getInitialCrossingNumber() == 1)
			return this.getvStart();
		else 
			if(this.getvEnd().getInitialCrossingNumber() == 1)
				return this.getvEnd();
		else return null;
		
	}
	public boolean containsEP(){
		if(this.getvStart().getInitialCrossingNumber() == 1 || this.getvEnd().getInitialCrossingNumber() == 1)
			return true;
		else return false;
	}
	
	/**
	 * If source's point equals the first polyline point, the stored list itself is returned;
	 * otherwise a reversed copy is returned. An empty polyline throws on get(0). Example: points
	 * [A,B,C] with source at C give [C,B,A].
	 */
	public ArrayList<Point> getPuntiPoligonaleOrdinati(Vertex source){
		if(source.getPoint().equals(this.puntiPoligonale.get(0)))
			return this.getPuntiPoligonale(); 
		else {
			ArrayList<Point> puntiInvertiti = new ArrayList<Point>(this.puntiPoligonale.size());
			for(int i=this.puntiPoligonale.size()-1; i>=0; i--)
				puntiInvertiti.add(this.puntiPoligonale.get(i));
			return puntiInvertiti;
		}
	}
	
}
