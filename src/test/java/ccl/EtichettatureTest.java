/*
 * Checks several connected-component labelers on small matrices, comparing the boxes, cut images
 * and label counts they return.
 */
package ccl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

import Image.ROI;
import utility.ComponentExtractor;
import utility.ConnectedComponentLabeling2;

public class EtichettatureTest {

	@Test
	public void conected4TestLabelsItsFixturesAsExpected() {
		PrintStream out = System.out;
		ByteArrayOutputStream stampato = new ByteArrayOutputStream();
		// The fixtures' printed output is captured and must be empty; the finally restores
		// System.out even if a fixture throws.
		System.setOut(new PrintStream(stampato));
		try {
			Conected4Test t = new Conected4Test();
			t.testUSA();
			t.testInner();
			t.testSnake();
			t.testWikiSample();
		} finally {
			System.setOut(out);
		}
		assertEquals("", stampato.toString());
	}

	@Test
	public void componentExtractorCutsEachPieceOfImage2() {
		int[][] mat = {
				{ 0, 0, 0, 0, 0, 0 },
				{ 1, 1, 0, 0, 0, 0 },
				{ 0, 1, 0, 0, 1, 0 },
				{ 0, 0, 0, 0, 1, 1 } };
		// There are two pieces: an L at rows 1-2, columns 0-1, and one at rows 2-3, columns 4-5.
		// Their order is not fixed, so the first is picked by x.
		ArrayList<ROI> pezzi = ComponentExtractor.getComponent(mat);
		assertEquals(2, pezzi.size());
		ROI primo = pezzi.get(0).getTopLeft().x == 0 ? pezzi.get(0) : pezzi.get(1);
		ROI secondo = primo == pezzi.get(0) ? pezzi.get(1) : pezzi.get(0);
		// x is the column and y the row of the top-left corner.
		assertEquals(1, primo.getTopLeft().y);
		assertEquals(2, primo.getHeight());
		assertEquals(2, primo.getWidth());
		assertEquals(4, secondo.getTopLeft().x);
		assertEquals(2, secondo.getTopLeft().y);
		assertEquals(2, secondo.getWidth());
		// la matrice passata non viene toccata dall'etichettatura
		assertEquals(1, mat[3][5]);
	}

	@Test
	public void fastCCLCutsEachComponentWithItsWholeBox() {
		int[][] mat = {
				{ 0, 0, 0, 0, 0, 0 },
				{ 0, 1, 0, 0, 0, 0 },
				{ 0, 0, 0, 1, 1, 0 },
				{ 0, 0, 0, 0, 1, 0 },
				{ 0, 0, 0, 0, 0, 0 } };
		// The ROI is 5 by 6 at the origin; the lone pixel at row 1 is cut first, and the L at rows
		// 2-3, columns 3-4, second.
		ArrayList<ROI> pezzi = CCL.fastCCL(new ROI(new Point(0, 0), 5, 6, mat));
		assertEquals(2, pezzi.size());
		// il punto isolato e' un'immagine 1x1, la L una 2x2 con tre punti
		assertArrayEquals(new int[][] { { 1 } }, pezzi.get(0).getImage());
		assertArrayEquals(new int[][] { { 1, 1 }, { 0, 1 } }, pezzi.get(1).getImage());
	}

	@Test
	public void smallAndCheckeredImagesGetALabelForEveryPiece() {
		ConnectedComponentLabeling2 ccl = new ConnectedComponentLabeling2();
		// Here 0 is ink and 255 is background, which gets label 0.
		assertArrayEquals(new int[][] { { 1 } }, ccl.estraiComponenti(new int[][] { { 0 } }, 8));
		assertArrayEquals(new int[][] { { 1, 0, 2 } }, ccl.estraiComponenti(new int[][] { { 0, 255, 0 } }, 8));
		int[][] scacchi = { { 0, 255, 0 }, { 255, 0, 255 }, { 0, 255, 0 } };
		ccl.estraiComponenti(scacchi, 4);
		// Under 4-connectivity the five ink cells are all apart and the count is six, one more
		// than the pieces; the single 8-connected piece likewise gives two.
		assertEquals(6, ccl.getNumberOfLabels());
		// a 8 vicini la scacchiera e' un pezzo solo
		ccl.estraiComponenti(scacchi, 8);
		assertEquals(2, ccl.getNumberOfLabels());
	}

	@Test
	public void utilityFastCCLJoinsARunThatReachesTheFirstColumn() {
		int[][] mat = { { 0, 0, 0 }, { 0, 1, 1 }, { 1, 1, 1 } };
		// The bottom run starts in column 0 and touches the run above at columns 1 and 2, so the
		// whole row must share its label.
		utility.FastCCL.CCL(mat, 3, 3);
		assertEquals(mat[1][1], mat[2][0]);
		assertEquals(mat[1][1], mat[2][2]);
	}
}
