package zalriNex;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import garvoZa.Grafo;
import garvoZa.PoligonalApproximation;
import garvoZa.Zone;

/** Correzione delle distorsioni: coppie di diramazioni vicine e rametti esterni. */
public class DistorsioniTest {

	private static ArrayList<Point> r(Point... p) {
		return new ArrayList<>(List.of(p));
	}

	private static final Point P1 = new Point(10, 10), P2 = new Point(14, 10), M = new Point(12, 10);
	private static final Point E1 = new Point(6, 4), E3 = new Point(18, 4), E4 = new Point(18, 16);

	/** Due diramazioni a distanza 4 unite da un ramo; P1 ha gli altri due rami verso e1 ed e2. */
	private static PoligonalApproximation incrocio(Point e1, Point e2) {
		ArrayList<ArrayList<Point>> rami = new ArrayList<>(List.of(r(P1, e1), r(P1, P2), r(P1, e2), r(P2, E3), r(P2, E4)));
		return new PoligonalApproximation(r(P1, P2), r(e1, e2, E3, E4), rami);
	}

	@Test
	public void nearBranchPointsMergeIntoTheirMidpointWhenTheirBranchesOpenWide() {
		int[][] spessore = new int[30][30];
		for (int[] riga : spessore)
			Arrays.fill(riga, 3);
		// il primo ramo di P1 va a un estremo, non alla diramazione vicina
		Point e2 = new Point(6, 16);
		PoligonalApproximation pa = incrocio(E1, e2);
		DistortionsCorrection_Ado.distorsioni1X(pa, 2.7f, spessore);
		assertEquals(List.of(r(M, E1), r(M, e2), r(M, E3), r(M, E4)), pa.getPoligonalApproximationPoints());
		pa = incrocio(E1, e2);
		DistortionsCorrection_Ado.distorsioni2X(pa);
		assertEquals(List.of(r(M, E1), r(M, e2), r(M, E3), r(M, E4)), pa.getPoligonalApproximationPoints());

		// un ramo che termina nella diramazione riceve il punto medio in coda
		pa = new PoligonalApproximation(r(P1, P2), r(E1, E3), new ArrayList<>(List.of(r(E1, P1), r(P1, P2), r(P2, E3))));
		DistortionsCorrection_Ado.correzioneX(pa, new graph.Vertex(P1), new graph.Vertex(P2));
		assertEquals(List.of(r(E1, M), r(M, E3)), pa.getPoligonalApproximationPoints());

		// il primo ramo di P1 quasi allineato con P2: la coppia da P1 cade, quella da P2 resta,
		// perche' da quel lato conta solo che non siano stretti entrambi i rami di P1
		Point stretto = new Point(16, 12);
		pa = incrocio(stretto, e2);
		DistortionsCorrection_Ado.distorsioni2X(pa);
		assertEquals(List.of(r(M, stretto), r(M, e2), r(M, E3), r(M, E4)), pa.getPoligonalApproximationPoints());
	}

	@Test
	public void everyShortBranchBetweenTwoEndPointsIsRemoved() {
		Point a = new Point(40, 40), b = new Point(41, 41), c = new Point(50, 50), d = new Point(51, 52);
		ArrayList<ArrayList<Point>> rami = new ArrayList<>(List.of(r(a, b), r(c, d), r(new Point(20, 20), new Point(20, 60))));
		PoligonalApproximation pa = new PoligonalApproximation(r(), r(a, b, c, d), rami);
		DistortionsCorrection_Ado.rimozioneEsterneIntersecanti(pa, new Zone(0, 0, 0, 0, 0, 0, 100, 100), 3);
		assertEquals(1, pa.getPoligonalApproximationPoints().size());
	}

	@Test
	public void aBranchPointPairsOnlyOnce() {
		// n1 a Y tra n0 e n2: n0 e n2 hanno entrambi solo n1 come diramazione vicina
		Point n0 = new Point(16, 20), n1 = new Point(20, 20), n2 = new Point(22, 23);
		Point a = new Point(13, 16), b = new Point(13, 24), c = new Point(21, 27), d = new Point(26, 23), e = new Point(22, 17);
		ArrayList<ArrayList<Point>> rami = new ArrayList<>(List.of(r(n0, a), r(n0, b), r(n0, n1), r(n1, n2), r(n1, e), r(n2, c), r(n2, d)));
		Grafo g = new Grafo(new PoligonalApproximation(r(n0, n1, n2), r(a, b, c, d, e), rami), new int[40][40]);
		DistortionsCorrection.distorsioni2X(g, false);
		// n1 si unisce a n0 nel punto medio e basta: nessun nodo in piu'
		assertEquals(7, Grafo.getNodes().size());
		assertEquals(List.of(new Point(18, 20)), Grafo.getNodes().stream().filter(n -> n.getCrossingNumber() == 4).map(n -> n.getPoint()).toList());
	}
}
