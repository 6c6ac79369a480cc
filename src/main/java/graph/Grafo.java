/*
 * Builds a multigraph from a polygonal approximation of ink, with end and branch points as
 * vertices and one edge per polyline, then labels a start and an end vertex among the odd-degree
 * vertices. The constructor records each vertex's degree as its initial crossing number, and every
 * later odd/even test uses that stored value rather than the current degree. findStartEndVertex
 * must run before GenerateSemiEulerianGraph, which drops the START and END vertices from the odd
 * set and then pairs the remaining odd vertices. The choices rest on vertical closeness
 * (proximityThreshold) and on the shape of each pair's Feret box.
 */
package graph;

import garvoZa.PoligonalApproximation;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.jgrapht.EdgeFactory;
import org.jgrapht.graph.Pseudograph;

import utility.Combinatorics;
import utility.FeretBox;

public class Grafo extends Pseudograph<Vertex,Edge> implements Serializable  {

	private static final long	serialVersionUID	= 1L;
	/*
	 * threshold per identificare se due vertici sono sulla medesima retta 
	 * orizzontale. Tale retta orizzontale controlla l'esistenza di punti
	 * di inizio e fine: 5 pixel, come Dy<=5 in garvoZa.Grafo.ordinaPosizioni
	 */
	private static double proximityThreshold = 5;

	/**
	 * Every polyline's first and last point must equal the point of an end or branch vertex;
	 * otherwise getVertexThroughCoordinate yields null for addEdge.
	 */
	public Grafo(PoligonalApproximation pa) {
		super(edgeFactory);
		
		for ( int i = 0; i < pa.getEndPoints().size(); i++) {
			this.addVertex(new Vertex(pa.getEndPoints().get(i),Vertex.Type.EP));
		}
		for ( int i = 0; i < pa.getBranchPoints().size(); i++) {
			this.addVertex(new Vertex(pa.getBranchPoints().get(i),Vertex.Type.BP));
		}
		for (int i = 0; i < pa.getPoligonalApproximationPoints().size(); i++) {
			ArrayList<Point> edge = pa.getPoligonalApproximationPoints().get(i);
			Vertex start = getVertexThroughCoordinate(edge.get(0));
			Vertex end =  getVertexThroughCoordinate(edge.get(edge.size()-1));
			this.setEdgeType(this.addEdge(start,end), Edge.Type.REALE);
		}
		// Runs only after all edges exist, so the stored crossing number is each vertex's full
		// degree.
		for (Vertex vertex : this.vertexSet()) {
			vertex.setInitialCrossingNumber(this.degreeOf(vertex));
		}

	}
	
	/**
	 * Pairs odd vertices two by two for every permutation the Combinatorics helper returns for
	 * their count. A pair already joined by an edge becomes RETRACING, and any other pair becomes
	 * PENUP. With four odd vertices, one permutation such as [2,0,3,1] gives the pairs (2,0) and
	 * (3,1). With an odd count, the last index has no partner and is skipped. The sorted couplings
	 * stay local to this method.
	 */
	public void GenerateSemiEulerianGraph() {
		ArrayList<Vertex> oddVertices = getOddVertices();
		// If no vertex holds START or END, the lookup returns null and removing null leaves the
		// list unchanged.
		oddVertices.remove(getVertexThroughPosition(Vertex.Position.START));
		oddVertices.remove(getVertexThroughPosition(Vertex.Position.END));
		ArrayList<ArrayList<Integer>> permutedIndex = Combinatorics.getPermutation(oddVertices.size());
		ArrayList<Coupling> couplings = new ArrayList<>();
		for (int i = 0; i < permutedIndex.size(); i++) {
			ArrayList<Integer> indexes = permutedIndex.get(i);
			ArrayList<CoupledVertex> coupledVertices = new ArrayList<>();
			// accoppia gli indici permutati a due a due
			for (int j = 0; j + 1 < indexes.size(); j = j+2) {
				Vertex v1 = oddVertices.get(indexes.get(j));
				Vertex v2 = oddVertices.get(indexes.get(j+1));
				if (this.getAllEdges(v1,v2).isEmpty()) {
					coupledVertices.add(new CoupledVertex(v1,v2,CoupledVertex.Type.PENUP));
				}
				else {
					coupledVertices.add(new CoupledVertex(v1,v2,CoupledVertex.Type.RETRACING));
				}	
			}
			couplings.add(new Coupling(coupledVertices));		
		}
		Collections.sort(couplings);
	}

	/**
	 * With exactly two odd vertices, START and END follow the vertexSet iteration order. With zero
	 * or one, nothing is labelled. With more, START is picked from the first two, then END from
	 * the last two of the remaining list.
	 */
	public void findStartEndVertex() {
		ArrayList<Vertex> oddVertices = getOddVertices();
		int numOddVertices = oddVertices.size();
		
		switch (numOddVertices) {
		case 0:
			System.out.println("non ci sono punti, occorre inserirne due fittizi?");
			break;
		case 1:
			System.out.println("Esiste un solo vertice dispari");
			break;
		case 2:
			setVertexPosition(oddVertices.get(0),Vertex.Position.START);
			setVertexPosition(oddVertices.get(1),Vertex.Position.END);
			break;
		default:
			FindStartVertexAmongVertices(oddVertices);
			// Removing START first keeps the end search from picking the same vertex.
			oddVertices.remove(this.getVertexThroughPosition(Vertex.Position.START));
			FindEndVertexAmongVertices(oddVertices);
			
			break;

		}
	}
	
	/**
	 * Mirrors FindStartVertexAmongVertices on the last two vertices, and also drops START from
	 * every candidate list. For a branch/branch pair, it keeps only end points adjacent to either
	 * vertex and within proximityThreshold vertically of v1. It falls back to the pair itself if
	 * none remain.
	 */
	private void FindEndVertexAmongVertices(ArrayList<Vertex> vertices) {
		Vertex v1 = vertices.get(vertices.size()-2);
		Vertex v2 = vertices.get(vertices.size()-1);
		if (v1.isEP() && v2.isEP()) {
			setVertexPosition(chooseEndingPoint(v1,v2),Vertex.Position.END);
		}
		else if (v1.isBP() && v2.isBP()) {
			ArrayList<Vertex> EPConnectedTov1 = getConnectedEP(v1);
			ArrayList<Vertex> EPConnectedTov2 = getConnectedEP(v2);
			ArrayList<Vertex> EPConnected = new ArrayList<>();
			EPConnected.addAll(EPConnectedTov1);
			EPConnected.addAll(EPConnectedTov2);
			EPConnected.remove(this.getVertexThroughPosition(Vertex.Position.START));
			if (!EPConnected.isEmpty()) {
				EPConnected.removeIf(v -> Math.abs(v.getPoint().getY() - v1.getPoint().getY()) > proximityThreshold);
				if (!EPConnected.isEmpty()) {
					setVertexPosition(chooseEndingPoint(EPConnected),Vertex.Position.END);
				}
				else setVertexPosition(chooseEndingPoint(v1,v2),Vertex.Position.END);
					
			}
			else {
				setVertexPosition(chooseEndingPoint(v1,v2),Vertex.Position.END);
			}
		}
		else {
			// In the mixed case, an end-point v2 wins outright; otherwise v2 is a branch point and
			// v1 the end point.
			if (v2.isEP()) setVertexPosition(v2,Vertex.Position.END);
			else {
				if (this.getAllEdges(v1, v2).isEmpty()) {
					ArrayList<Vertex> EPConnectedTov2 = getConnectedEP(v2);
					EPConnectedTov2.remove(this.getVertexThroughPosition(Vertex.Position.START));
					EPConnectedTov2.removeIf(v -> Math.abs(v.getPoint().getY() - v2.getPoint().getY()) > proximityThreshold);
					if (EPConnectedTov2.isEmpty()) 
					setVertexPosition(v1,Vertex.Position.END);
					else {
						EPConnectedTov2.add(v1);
						
						setVertexPosition(chooseEndingPoint(EPConnectedTov2),Vertex.Position.END);
					}
				}
				else {
					// Adjacent pair on the same row within 5 pixels: the end point v1 is taken;
					// otherwise the branch point v2 is.
					if (Math.abs(v1.getPoint().getY() - v2.getPoint().getY()) <= proximityThreshold) {
						setVertexPosition(v1,Vertex.Position.END);
					}
					else setVertexPosition(v2,Vertex.Position.END);
				}
					
			}
		}
		
	}

	/**
	 * Works on the first two odd vertices. Two end points are decided by chooseStartingPoint. Two
	 * branch points defer to adjacent end points lying within proximityThreshold vertically of v1.
	 * In a mixed pair an end-point v1 wins; otherwise the rules below apply to branch v1 and
	 * end-point v2.
	 */
	private void FindStartVertexAmongVertices(ArrayList<Vertex> vertices) {
		Vertex v1 = vertices.get(0);
		Vertex v2 = vertices.get(1);
		if (v1.isEP() && v2.isEP()) {
			setVertexPosition(chooseStartingPoint(v1,v2),Vertex.Position.START);
		}
		else if (v1.isBP() && v2.isBP()) {
			ArrayList<Vertex> EPConnectedTov1 = getConnectedEP(v1);
			ArrayList<Vertex> EPConnectedTov2 = getConnectedEP(v2);
			ArrayList<Vertex> EPConnected = new ArrayList<>();
			EPConnected.addAll(EPConnectedTov1);
			EPConnected.addAll(EPConnectedTov2);
			
			if (!EPConnected.isEmpty()) {
				EPConnected.removeIf(v -> Math.abs(v.getPoint().getY() - v1.getPoint().getY()) > proximityThreshold);
				if (!EPConnected.isEmpty()) {
					setVertexPosition(chooseStartingPoint(EPConnected),Vertex.Position.START);
				}
				else setVertexPosition(chooseStartingPoint(v1,v2),Vertex.Position.START);
					
			}
			else {
				setVertexPosition(chooseStartingPoint(v1,v2),Vertex.Position.START);
			}
		}
		else {
			if (v1.isEP()) setVertexPosition(v1,Vertex.Position.START);
			else {
				// When v1 and v2 are not adjacent, end points near v1's row compete with v2; with
				// none near, v2 is chosen directly.
				if (this.getAllEdges(v1, v2).isEmpty()) {
					ArrayList<Vertex> EPConnectedTov1 = getConnectedEP(v1);
					EPConnectedTov1.removeIf(v -> Math.abs(v.getPoint().getY() - v1.getPoint().getY()) > proximityThreshold);
					if (EPConnectedTov1.isEmpty()) 
					setVertexPosition(v2,Vertex.Position.START);
					else {
						EPConnectedTov1.add(v2);
						
						setVertexPosition(chooseStartingPoint(EPConnectedTov1),Vertex.Position.START);
					}
				}
				else {
					// Adjacent and within 5 pixels vertically, the end point v2 starts; otherwise
					// the branch point v1 does.
					if (Math.abs(v1.getPoint().getY() - v2.getPoint().getY()) <= proximityThreshold) {
						setVertexPosition(v2,Vertex.Position.START);
					}
					else setVertexPosition(v1,Vertex.Position.START);
				}
					
			}
		}
		
	}
	
	/**
	 * When dx (the box height) exceeds twice dy (the box width), the vertex with the smaller x
	 * wins; otherwise v1 is kept regardless of coordinates.
	 */
	private Vertex chooseStartingPoint(Vertex v1, Vertex v2) {
		ArrayList<Point> linea = new ArrayList<>();
		linea.add(v1.getPoint());
		linea.add(v2.getPoint());
		Rectangle r = FeretBox.getFeretBox(linea);
		int dy = r.width;
		int dx = r.height;
		if (dx>2*dy) {
			if (v1.getPoint().getX() < v2.getPoint().getX()) return v1;
			else return v2;
		}
		else return v1;
	}
	/**
	 * Runs a pairwise tournament from the first element. Each candidate replaces the current pick
	 * if its x is not greater (tall-box case) or its y is not greater (otherwise), so ties go to
	 * the later element. For example, (2,2) against (6,4) in the second case keeps (2,2), since 2
	 * >= 4 is false. The list must be non-empty.
	 */
	private Vertex chooseStartingPoint(ArrayList<Vertex> EPConnected) {
		Vertex spVertex = EPConnected.get(0);
		ArrayList<Point> linea = new ArrayList<>();
		for (int i = 1; i < EPConnected.size(); i++) {
			linea = new ArrayList<>();
			linea.add(spVertex.getPoint());
			linea.add(EPConnected.get(i).getPoint());
			Rectangle r = FeretBox.getFeretBox(linea);
			int dy = r.width;
			int dx = r.height;
			if (dx>2*dy) {
				if (spVertex.getPoint().getX() >= EPConnected.get(i).getPoint().getX()) 
					spVertex = EPConnected.get(i);
			}
			else {
				if (spVertex.getPoint().getY() >= EPConnected.get(i).getPoint().getY()) 
					spVertex = EPConnected.get(i);
			}
				
				
			
		}
		return spVertex;
	}
	/**
	 * Opposite of chooseStartingPoint: in the tall-box case the larger x wins, else v2 is kept.
	 */
	private Vertex chooseEndingPoint(Vertex v1, Vertex v2) {
		ArrayList<Point> linea = new ArrayList<>();
		linea.add(v1.getPoint());
		linea.add(v2.getPoint());
		Rectangle r = FeretBox.getFeretBox(linea);
		int dy = r.width;
		int dx = r.height;
		if (dx>2*dy) {
			if (v2.getPoint().getX() > v1.getPoint().getX()) return v2;
			else return v1;
		}
		else return v2;
	}
	/**
	 * Same tournament as chooseStartingPoint(ArrayList) but keeps the larger x or larger y. Strict
	 * comparisons here mean ties keep the earlier pick.
	 */
	private Vertex chooseEndingPoint(ArrayList<Vertex> EPConnected) {
		Vertex spVertex = EPConnected.get(0);
		ArrayList<Point> linea = new ArrayList<>();
		for (int i = 1; i < EPConnected.size(); i++) {
			linea = new ArrayList<>();
			linea.add(spVertex.getPoint());
			linea.add(EPConnected.get(i).getPoint());
			Rectangle r = FeretBox.getFeretBox(linea);
			int dy = r.width;
			int dx = r.height;
			if (dx>2*dy) {
				if (spVertex.getPoint().getX() < EPConnected.get(i).getPoint().getX()) 
					spVertex = EPConnected.get(i);
			}
			else {
				if (spVertex.getPoint().getY() < EPConnected.get(i).getPoint().getY()) 
					spVertex = EPConnected.get(i);
			}
				
				
			
		}
		return spVertex;
	}

	/**
	 * Adds one entry per incident edge that contains an end point, so parallel edges can repeat a
	 * vertex in the result.
	 */
	private ArrayList<Vertex> getConnectedEP(Vertex v1) {
		Set<Edge> connectedEdges = this.edgesOf(v1);
		ArrayList<Vertex> connectedEP = new ArrayList<>();
		for (Edge edge : connectedEdges) {
			if (edge.containsEP()) {
				connectedEP.add(edge.getEPVertex());
			}
		}
		return connectedEP;
	}

	private ArrayList<Vertex> getEPVertices(){
		ArrayList<Vertex> vertices = new ArrayList<>();
		for (Vertex vertex : this.vertexSet()) {
			if (vertex.getTipo() == Vertex.Type.EP) {
				vertices.add(vertex);
			}
		}
		return vertices;
	}

	private ArrayList<Vertex> getBPVertices(){
		ArrayList<Vertex> vertices = new ArrayList<>();
		for (Vertex vertex : this.vertexSet()) {
			if (vertex.getTipo() == Vertex.Type.BP) {
				vertices.add(vertex);
			}
		}
		return vertices;
	}
	/**
	 * Parity comes from the initial crossing number, not from degreeOf, so edges added later do
	 * not change the result.
	 */
	private ArrayList<Vertex> getOddVertices(){
		ArrayList<Vertex> oddVertices = new ArrayList<>();
		for (Vertex vertex : this.vertexSet()) {
			if ((vertex.getInitialCrossingNumber() % 2) != 0) {
				oddVertices.add(vertex);
			}
		}
		return oddVertices;
	}
	private ArrayList<Vertex> getEvenVertices(){
		ArrayList<Vertex> EvenVertices = new ArrayList<>();
		for (Vertex vertex : this.vertexSet()) {
			if ((vertex.getInitialCrossingNumber() % 2) == 0) {
				EvenVertices.add(vertex);
			}
		}
		return EvenVertices;
	}

	/**
	 * Sets the position on the matching vertex only; other vertices keep any earlier position, so
	 * a second START is never cleared here.
	 */
	private void setVertexPosition(Vertex v, Vertex.Position p) {
		for (Vertex vertex : this.vertexSet()) {
			if (vertex.equals(v)) {
				vertex.setPosizione(p);
				break;
			}
		}		
	}
	
	/**
	 * Returns the first vertex met with that position, or null when none has it.
	 */
	private Vertex getVertexThroughPosition(Vertex.Position position) {
		for (Vertex vertex : this.vertexSet()) {
			if (vertex.getPosizione() == position) {
				return vertex;
			}
		}
		return null;		
	}
	private Vertex getVertexThroughCoordinate(Point p) {
		for (Vertex vertex : this.vertexSet()) {
			if (vertex.getPoint().equals(p)) {
				return vertex;
			}
		}
		return null;		
	}
	/**
	 * Unlike setVertexPosition, this does not stop at the first match, so every equal edge gets
	 * the type.
	 */
	private void setEdgeType(Edge e,Edge.Type t) {
		for (Edge edge : this.edgeSet()) {
			if (edge.equals(e)) {
				edge.setTipoEdge(t);
			}
		}
		
	}

	/**
	 * Static so that it already exists when the constructor passes it to super, before any
	 * instance field is set.
	 */
	private static EdgeFactory<Vertex, Edge> edgeFactory = new EdgeFactory<Vertex, Edge>(){
		public Edge createEdge(Vertex start, Vertex stop) {
			return new Edge(start,stop);
		}};

	/**
	 * Five end points are each joined to one branch point at (2,6). This gives five degree-1
	 * vertices and one degree-5 vertex, six odd in all, so findStartEndVertex takes its default
	 * branch.
	 */
	public static void main(String[] args) {
		ArrayList<Point> EP = new ArrayList<>();
		for (int i = 1; i <= 5; i++) {
			EP.add(new Point(i*2, i+1));
		}
		ArrayList<Point> BP = new ArrayList<>();
		BP.add(new Point(2,6));
		ArrayList<ArrayList<Point>> all = new ArrayList<>();
		ArrayList<Point> uno = new ArrayList<>();
		uno.add(new Point(4,3));
		uno.add(new Point(2,6));
		all.add(uno);
		ArrayList<Point> due = new ArrayList<>();
		due.add(new Point(2,2));
		due.add(new Point(2,6));
		all.add(due);
		ArrayList<Point> tre = new ArrayList<>();
		tre.add(new Point(6,4));
		tre.add(new Point(2,6));
		all.add(tre);
		ArrayList<Point> quattro = new ArrayList<>();
		quattro.add(new Point(8,5));
		quattro.add(new Point(2,6));
		all.add(quattro);
		ArrayList<Point> cinque = new ArrayList<>();
		cinque.add(new Point(10,6));
		cinque.add(new Point(2,6));
		all.add(cinque);
		PoligonalApproximation pa = new PoligonalApproximation(BP, EP, all);
		Grafo g = new Grafo(pa);
		g.findStartEndVertex();
		g.GenerateSemiEulerianGraph();
		g.vertexSet();
		g.edgeSet();
	}

}
