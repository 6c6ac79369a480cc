/*
 * Checks geometric helpers: the 3x3 determinant as the orientation of three points, the bounding
 * box of points and of ink, the permutations of indices, and the area of a polygon.
 */
package utility;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class GeometriaTest {

	@Test
	public void determinantGivesTheOrientationOfThreePoints() {
		// Expanding on the first row gives 6(-14-40) - 1(28-10) + 1(32+4) = -324 - 18 + 36 = -306.
		assertEquals(-306, new MatriceQuadrata(3, new double[][] { { 6, 1, 1 }, { 4, -2, 5 }, { 2, 8, 7 } }).determinante(), 1e-9);
		// (0,0), (1,0), (0,1) in un verso e nell'altro
		double[][] antiorario = { { 0, 0, 1 }, { 1, 0, 1 }, { 0, 1, 1 } };
		double[][] orario = { { 0, 0, 1 }, { 0, 1, 1 }, { 1, 0, 1 } };
		// With rows (x, y, 1), the determinant is twice the signed area of the triangle. This unit
		// triangle gives +1 in one order, -1 in the other, and 0 when the points are collinear.
		assertEquals(1, new MatriceQuadrata(3, antiorario).determinante(), 1e-9);
		assertEquals(-1, new MatriceQuadrata(3, orario).determinante(), 1e-9);
		assertEquals(0, new MatriceQuadrata(3, new double[][] { { 1, 1, 1 }, { 2, 2, 1 }, { 3, 3, 1 } }).determinante(), 1e-9);
	}

	@Test
	public void feretBoxOfPointsAndOfInk() {
		// The box starts at the minimum x 2 and minimum y 1, and its width and height are max
		// minus min: 10-2=8 and 6-1=5.
		assertEquals(new Rectangle(2, 1, 8, 5), FeretBox.getFeretBox(Arrays.asList(new Point(5, 6), new Point(2, 3), new Point(10, 1))));
		int[][] mat = new int[6][9];
		for (int[] riga : mat)
			Arrays.fill(riga, 255);
		mat[1][2] = 0;
		mat[4][7] = 0;
		mat[3][5] = 120;
		// x lungo le righe, y lungo le colonne
		assertEquals(new Rectangle(1, 2, 3, 5), FeretBox.getFeretBox(mat));
	}

	@Test
	public void permutationsOfTheIndices() {
		ArrayList<ArrayList<Integer>> p = Combinatorics.getPermutation(4);
		// 4! = 24, and the HashSet confirms that none is repeated. For 0, a single empty
		// permutation is expected.
		assertEquals(24, p.size());
		assertEquals(24, new HashSet<>(p).size());
		for (ArrayList<Integer> q : p)
			assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3)), new HashSet<>(q));
		assertEquals(1, Combinatorics.getPermutation(0).size());
	}

	@Test
	public void areaOfASmallRightTriangle() {
		assertEquals(0.5, Geom.areaPoligono(new Point[] { new Point(0, 0), new Point(1, 0), new Point(0, 1) }), 1e-6);
	}
}
