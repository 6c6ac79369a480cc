/*
 * Checks that copying a TraversedEdge built on a Bridge keeps the inner polyline points and the
 * horizontal and vertical movements of the original.
 */
package drateLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import graph.Edge;
import graph.Vertex;

public class TraversedEdgeTest {

	@Test
	public void copyOfATraversedBridgeKeepsItsPointsAndMovements() {
		Vertex a = new Vertex(new Point(0, 0), Vertex.Type.EP), b = new Vertex(new Point(5, 3), Vertex.Type.EP);
		Edge e = new Edge(a, b);
		e.setPuntiPoligonale(new ArrayList<>(List.of(new Point(0, 0), new Point(2, 1), new Point(5, 3))));
		// The Bridge from a to b is wrapped once, then copied through the copy constructor. Only
		// (2,1) is expected among the ordered points, because the end points (0,0) and (5,3) are
		// the vertices. Going from (0,0) to (5,3), both x and y grow, which the test expects to
		// read as AVANTI and SOTTO.
		TraversedEdge copia = new TraversedEdge(new TraversedEdge(new Bridge(a, b, e, null), a, b, null));
		assertEquals(List.of(new Point(2, 1)), copia.getPuntiOrdinati());
		assertTrue(copia.contienePunto(new Point(2, 1)));
		assertEquals(TraversedEdge.Movimento.AVANTI, copia.getDirezioneOrizzontale());
		assertEquals(TraversedEdge.Movimento.SOTTO, copia.getDirezioneVerticale());
	}
}
