/*
 * Tests the graph of polyline branches. rimuoviBP2 must merge branches that meet at nodes touching
 * exactly two branches, and Loop.loopUnfolder must drop a branch that lies inside a closed loop
 * while keeping loops and outside branches. Nodes and branches are read through static getters on
 * Grafo and Loop, so each assertion reads the state left by the graph built just before it.
 */
package garvoZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Il grafo dei rami della poligonale: unione ai nodi di grado 2, rami dentro un cappio. */
public class GrafoTest {

	/**
	 * List.of is immutable, so the points are copied into an ArrayList that the graph code can
	 * change.
	 */
	private static ArrayList<Point> punti(Point... p) {
		return new ArrayList<>(List.of(p));
	}

	@Test
	public void consecutiveNodesOfDegreeTwoJoinIntoOneBranch() {
		Point a = new Point(1, 1), b = new Point(1, 5), c = new Point(1, 9), d = new Point(1, 13);
		// il primo ramo che tocca b parte da b
		ArrayList<ArrayList<Point>> rami = new ArrayList<>(List.of(punti(b, a), punti(b, c), punti(c, d)));
		// The chain is a-b-c-d, and b and c each touch two branches. The first branch starts at b,
		// so joining must also handle a branch stored in the reverse direction.
		Grafo g = new Grafo(new PoligonalApproximation(punti(b, c), punti(a, d), rami), new int[20][20]);
		g.rimuoviBP2();
		assertEquals(1, Grafo.getBranchs().size());
		ArrayList<Point> unito = new ArrayList<>(Grafo.getBranchs().get(0).getAllPoints());
		// The direction of the merged branch is not fixed, so it is turned to start at a before
		// the comparison.
		if (!unito.get(0).equals(a))
			Collections.reverse(unito);
		assertEquals(List.of(a, b, c, d), unito);
		// Only the end nodes a and d should survive the merge.
		assertEquals(2, Grafo.getNodes().size());
	}

	@Test
	public void branchInsideAClosedLineIsRemoved() {
		Point n = new Point(10, 10), e = new Point(2, 2), a = new Point(15, 15), b = new Point(25, 25);
		// This loop closes on n, and its square spans 10..30, so the branch from (15,15) to
		// (25,25) lies inside it. The branch n-e starts on the loop but leads out to (2,2).
		ArrayList<Point> cappio = punti(n, new Point(10, 30), new Point(30, 30), new Point(30, 10), n);
		// un secondo cappio, vuoto, esaminato dopo la rimozione
		Point m = new Point(50, 50);
		ArrayList<Point> vuoto = punti(m, new Point(50, 60), new Point(60, 60), new Point(60, 50), m);
		ArrayList<ArrayList<Point>> rami = new ArrayList<>(List.of(cappio, punti(n, e), punti(a, b), vuoto));
		// The matrix is 70x70 so that every coordinate, up to 60, falls inside it.
		Grafo g = new Grafo(new PoligonalApproximation(punti(n, m), punti(e, a, b), rami), new int[70][70]);
		Loop.loopUnfolder(g, false);
		assertEquals(1, Loop.getRami_Outline().size());
		assertEquals(List.of(a, b), Loop.getRami_Outline().get(0).getAllPoints());
		// The loop, the branch n-e and the empty loop remain: 3 branches. The removed branch moves
		// to Rami_Outline, and its end points are no longer nodes.
		assertEquals(3, g.getListaRami().size());
		assertTrue(Grafo.getNodes().stream().noneMatch(x -> x.getPoint().equals(a) || x.getPoint().equals(b)));
	}
}
