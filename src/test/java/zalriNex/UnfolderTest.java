/*
 * Tests how Unfolder chains branches. addNextBridge must append a bridge to the branch list even
 * when no bridge centroid lies below the last point. ricostruisciSb must end the chain when no
 * component starts where the previous one ended. The helper ramo wraps points in a Branch with the
 * next id from a static counter.
 */
package zalriNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import garvoZa.Branch;
import garvoZa.Grafo;
import garvoZa.Node;
import garvoZa.Parametri_Unfolder;
import garvoZa.PoligonalApproximation;

/** Concatenazione delle componenti srotolate attraverso i ponti. */
public class UnfolderTest {

	/**
	 * The counter is shared by all tests and never reset, so each Branch gets a distinct id.
	 */
	private static int id = 0;

	private static Branch ramo(Point... p) {
		return new Branch(new ArrayList<>(List.of(p)), id++);
	}

	@Test
	public void aBridgeIsTakenEvenWhenNoneLiesBelow() {
		Point n = new Point(10, 10);
		// The only branch ends at n, where both bridges touch.
		ArrayList<Branch> rami = new ArrayList<>(List.of(ramo(new Point(20, 20), n)));
		// i baricentri dei due ponti hanno y minore dell'ultimo punto
		Branch primo = ramo(n, new Point(5, 2));
		// Centroids: (10,10) and (5,2) give (7.5,6), and (3,4) and (10,10) give (6.5,7). Both have
		// y below 10.
		ArrayList<Branch> ponti = new ArrayList<>(List.of(primo, ramo(new Point(3, 4), n)));
		Unfolder.addNextBridge(rami, ponti);
		assertSame(primo, rami.get(1));
	}

	/**
	 * The timeout fails the test if building the chain does not finish within 20 seconds.
	 */
	@Test(timeout = 20000)
	public void theChainStopsWhereNoComponentStarts() {
		Point s = new Point(5, 5), a = new Point(5, 15), f = new Point(20, 20);
		Grafo g = new Grafo(new PoligonalApproximation(new ArrayList<>(), new ArrayList<>(List.of(s, a)),
				new ArrayList<>(List.of(new ArrayList<>(List.of(s, a))))), new int[30][30]);
		Parametri_Unfolder p_u = new Parametri_Unfolder(g);
		p_u.setInizio(new Node(s, 1, false, 0));
		p_u.setFine(new Node(f, 1, false, 0));
		Branch componente = ramo(s, a);
		// The second component runs from f to s, so it starts neither at a nor at the chain start.
		ArrayList<ArrayList<Branch>> componenti = new ArrayList<>(List.of(new ArrayList<>(List.of(componente)), new ArrayList<>(List.of(ramo(f, s)))));
		// dopo la prima componente nessuna parte da a
		assertEquals(List.of(componente), Unfolder.ricostruisciSb(p_u, componenti));
	}
}
