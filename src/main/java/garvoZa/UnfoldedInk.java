/*
 * Holds the result of unfolding an ink trace: a graph, polyline points, unfolder parameters and
 * the unfolded trace as a list of point lists, plus two derived traces.
 * setUnfoldedtraceNoPenUP(Parametri_Unfolder) builds the pen-up-free trace from unfoldedtrace, so
 * unfoldedtrace must be set first, by constructor or setter. The point counters add up the sizes
 * of every sub-list of their trace.
 */
package garvoZa;

import zalriNex.PoligonalGenerator;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

public class UnfoldedInk implements  Serializable{

	private static final long serialVersionUID = 1L;
	private Grafo pg;
	private ArrayList<Point> puntiSbrogliatiPoligonale;
	private Parametri_Unfolder p_u;
	private ArrayList<ArrayList<Point>> unfoldedtrace;
	private ArrayList<ArrayList<Point>> unfoldedtraceNoPenUp;
	private ArrayList<ArrayList<Point>> unfoldedtraceNoPenUpNoRetracing;
	
	public UnfoldedInk(Grafo pg, ArrayList<Point> puntiSbrogliatiPoligonale, Parametri_Unfolder p_u, ArrayList<ArrayList<Point>> unfoldedtrace) {
		this.pg = pg;
		this.unfoldedtrace = unfoldedtrace;
		this.p_u = p_u;
		this.puntiSbrogliatiPoligonale = puntiSbrogliatiPoligonale;
	}
	
	public UnfoldedInk() {
		
	}
	
	public UnfoldedInk(ArrayList<ArrayList<Point>> unfoldedTrace) {
	 this.unfoldedtrace = unfoldedTrace;
	}


	public Grafo getGrafo() {
		return pg;
	}

	public void setGrafo(Grafo pg) {
		this.pg = pg;
	}

	public ArrayList<ArrayList<Point>> getUnfoldedtrace() {
		return unfoldedtrace;
	}

	public void setUnfoldedtrace(ArrayList<ArrayList<Point>> unfoldedtrace) {
		this.unfoldedtrace = unfoldedtrace;
	}

	public Parametri_Unfolder getParametri_Unfolder() {
		return p_u;
	}

	public void setParametri_Unfolder(Parametri_Unfolder p_u) {
		this.p_u = p_u;
	}

	public ArrayList<Point> getPuntiSbrogliatiPoligonale() {
		return puntiSbrogliatiPoligonale;
	}

	public void setPuntiSbrogliatiPoligonale(ArrayList<Point> puntiSbrogliatiPoligonale) {
		this.puntiSbrogliatiPoligonale = puntiSbrogliatiPoligonale;
	}

	public ArrayList<ArrayList<Point>> getUnfoldedtraceNoPenUpNoRetracing() {
		return unfoldedtraceNoPenUpNoRetracing;
	}

	public void setUnfoldedtraceNoPenUpNoRetracing(ArrayList<ArrayList<Point>> unfoldedtraceNoPenUpNoRetracing) {
		this.unfoldedtraceNoPenUpNoRetracing = unfoldedtraceNoPenUpNoRetracing;
	}
	
	/**
	 * Takes branches from the graph inside pu, not from the pg field, keeps those flagged pen-up,
	 * interpolates them linearly and strips every interpolated point from the first list of
	 * unfoldedtrace. Only that first list reaches the result; any later lists are not carried
	 * over.
	 */
	public void setUnfoldedtraceNoPenUP(Parametri_Unfolder pu) {
		ArrayList<Branch> rami  = pu.getGrafo().getListaRami();
		ArrayList<ArrayList<Point>> unfoldedtracePenUpPoint = new ArrayList<ArrayList<Point>>();
		unfoldedtraceNoPenUp = new ArrayList<ArrayList<Point>>();
		for (int i=0; i < rami.size(); i++) {
			if (rami.get(i).isPenUP()) {
				unfoldedtracePenUpPoint.add(rami.get(i).getAllPoints());
			}
		}
		// Creates slot 0 so the set(0, ...) below has an index to replace.
		unfoldedtraceNoPenUp.add(new ArrayList<Point>());
		ArrayList<ArrayList<Point>> unfoldedtracePenUp = PoligonalGenerator.interpolazioneLineare(unfoldedtracePenUpPoint);
		int numPenUp = unfoldedtracePenUp.size();
		if (numPenUp != 0) {
			ArrayList<Point> AllTrace = unfoldedtrace.get(0);
			for (int i=0; i < unfoldedtracePenUp.size(); i++) {
				ArrayList<Point> PenUP = unfoldedtracePenUp.get(i);
				// AllTrace is the same list object stored in unfoldedtrace, so that trace loses
				// these points too. removeAll matches by coordinates and drops every copy:
				// [(1,1),(2,2),(1,1)] minus [(1,1)] leaves [(2,2)].
				AllTrace.removeAll(PenUP);
			}
			unfoldedtraceNoPenUp.set(0,AllTrace);
		}else{
		  // With no pen-up segments, both fields point to the same list object.
		  unfoldedtraceNoPenUp = unfoldedtrace;
		}
		
		
	}
	
	public ArrayList<ArrayList<Point>> getUnfoldedtraceNoPenUp() {
		return unfoldedtraceNoPenUp;
	}

	public int getNumPointUnfoldedTrace() {
		int numPoints=0;
		for (int i=0; i<unfoldedtrace.size(); i++) {
			ArrayList<Point> ut = unfoldedtrace.get(i);
			numPoints = numPoints + ut.size();
		}
	     return numPoints;
	}

	/**
	 * Replaces the trace directly, with no pen-up filtering.
	 */
	public void setUnfoldedtraceNoPenUP(ArrayList<ArrayList<Point>> components) {
		this.unfoldedtraceNoPenUp = components;
	}

	/**
	 * Throws NullPointerException unless one of the two setUnfoldedtraceNoPenUP overloads has run
	 * first.
	 */
	public int getNumPointUnfoldedTraceNOPenUP() {
		int numPoints=0;
		for (int i=0; i<unfoldedtraceNoPenUp.size(); i++) {
			ArrayList<Point> ut = unfoldedtraceNoPenUp.get(i);
			numPoints = numPoints + ut.size();
		}
	     return numPoints;
	}

	
}
