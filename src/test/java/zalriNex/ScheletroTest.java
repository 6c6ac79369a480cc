/*
 * Checks the skeleton builder and the spur pruning. The first test draws a self-crossing stroke
 * and turns it into a 0/255 matrix. It builds the skeleton and requires that no arc passes through
 * a branch point in its interior. The second test builds a skeleton by hand, with three long arcs
 * and one short spur from a single branch point. After pruning, only the three long arcs and their
 * endpoints may remain.
 */
package zalriNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import Image.ROI;
import garvoZa.PrunedInk;
import garvoZa.SkeletonInk;
import signature.Disegno;

/** Archi dello scheletro tra diramazioni ed estremi, e potatura dei rametti. */
public class ScheletroTest {

	@Test
	public void arcsCloseAtABranchPointNextToTheirStart() {
		// un tratto che si incrocia: lo scheletro ha diramazioni a contatto tra loro
		BufferedImage img = Disegno.tratti(120, 100, new double[] { 40, 69, 48, 27, 91, 89, 36, 20, 29, 19, 103, 86, 99, 39, 49, 13, 35, 20 });
		// The matrix is indexed [row y][column x], so it is 100 rows by 120 columns, to match the
		// image size.
		int[][] m = new int[100][120];
		// The low byte of the RGB value is the blue channel: below 128 it becomes ink 0, otherwise
		// background 255.
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 120; x++)
				m[y][x] = (img.getRGB(x, y) & 0xff) < 128 ? 0 : 255;
		SkeletonInk sk = Renrotec.genSkeletonInk(new ROI(new Point(0, 0), 100, 120, m));
		// An arc may start or end on a branch point, so only indices 1 to size-2 are checked.
		for (ArrayList<Point> arco : sk.getComponents())
			for (int i = 1; i < arco.size() - 1; i++)
				assertFalse(arco.toString(), sk.getBranchPoints().contains(arco.get(i)));
	}

	@Test
	public void aPrunedSpurTakesItsEndPointAway() {
		// The spur ends two diagonal steps up and to the left of the branch point.
		Point bp = new Point(10, 10), spur = new Point(8, 8);
		ArrayList<ArrayList<Point>> archi = new ArrayList<>();
		ArrayList<Point> estremi = new ArrayList<>();
		for (Point dir : List.of(new Point(0, 1), new Point(1, 0), new Point(1, 1))) {
			ArrayList<Point> arco = new ArrayList<>();
			// i runs from 0 to 15, giving 16 points from bp, so the endpoints are (10,25), (25,10)
			// and (25,25).
			for (int i = 0; i <= 15; i++)
				arco.add(new Point(bp.x + i * dir.x, bp.y + i * dir.y));
			archi.add(arco);
			estremi.add(arco.get(15));
		}
		archi.add(new ArrayList<>(List.of(bp, new Point(9, 9), spur)));
		// It is copied before the spur is added, so it holds only the three long-arc endpoints in
		// their order.
		ArrayList<Point> fine = new ArrayList<>(estremi);
		estremi.add(spur);
		int[][] spessore = new int[30][30];
		spessore[10][10] = 3;
		// spessore 3 per soglia 2: cade il rametto di 3 punti, alla diramazione restano tre archi
		PrunedInk potato = Pruning.genPrunedInk(new SkeletonInk(spessore, new int[30][30], new ArrayList<>(List.of(bp)), estremi, archi), 2);
		assertEquals(3, potato.getComponents().size());
		assertEquals(fine, potato.getEndPoints());
	}
}
