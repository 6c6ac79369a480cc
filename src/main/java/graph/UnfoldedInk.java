/*
 * Serializable holder for a list of Grafo graphs and a list of point sequences; setters keep the
 * given lists by reference and getters return them as is, so callers share and mutate the same
 * lists.
 */
package graph;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gestisce la traccia unfolded e i grafi ad essa associati.
 *
 */
public class UnfoldedInk implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<Grafo> pg;
	/**
	 * Each inner list is one ordered point sequence; both fields stay null until their setters are
	 * called.
	 */
	private ArrayList<ArrayList<Point>> unfoldedtrace;
	
	public ArrayList<Grafo> getPg() {
		return pg;
	}
	public void setPg(ArrayList<Grafo> pg) {
		this.pg = pg;
	}
	public ArrayList<ArrayList<Point>> getUnfoldedtrace() {
		return unfoldedtrace;
	}
	public void setUnfoldedtrace(ArrayList<ArrayList<Point>> unfoldedtrace) {
		this.unfoldedtrace = unfoldedtrace;
	}
	
	
}
